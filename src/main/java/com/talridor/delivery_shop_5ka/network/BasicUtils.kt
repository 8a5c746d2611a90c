/*
 * Performs blocking HTTPS requests described by an EndPoint and hands the response text to a
 * parser supplied by the caller. fetchRepository is the public entry point. It calls
 * getUrlAsString, which opens the connection, applies the headers and, for POST, writes a JSON
 * body or form-encoded params. getUrlAsString then requires status 200 and reads the reply through
 * convertStreamToString. Network failures are raised as IOException inside and become an error
 * string outside.
 */
package com.talridor.delivery_shop_5ka.network

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import javax.net.ssl.HttpsURLConnection

// Given a URL, establishes an HttpUrlConnection and retrieves
// the web page content as a InputStream, which it returns as
// a string.
@Throws(IOException::class)
private fun getUrlAsString(type: EndPoint): String {
    var result: String = ""

    val urlString = type.protokol + type.baseUrl + type.path

    val connection = URL(urlString).openConnection()  as HttpsURLConnection
    val myBody: ByteArray
    val requestMethod = type.method.method
        connection.requestMethod =  requestMethod
    for (key in type.headers.keys) {
        connection.setRequestProperty(key, type.headers[key] as String)
    }
    try {
        var inputStream: InputStream? = null
        var stream: OutputStream? = null
        if (requestMethod == "POST" ) {
            connection.doOutput = true
            // body takes precedence over params; when both are set, params are ignored.
            if  (type.body != null) {
                val myBodyJson = type.body.toString()
                myBody = myBodyJson.toByteArray(StandardCharsets.UTF_8)
                // Fixed-length mode needs the byte count rather than the character count, so the
                // size is taken from the UTF-8 array.
                connection.setFixedLengthStreamingMode(myBody.size)
                stream = connection.getOutputStream()
                try {
                    stream.write(myBody)
                } catch (e: Exception) {
                    throw IOException(e)
                }
                connection.connect()

            } else if (type.params != null) {
                val postParams = type.params as HashMap<String, String>
                val postData = StringBuilder()
                for ((key, value) in postParams) {
                    // Pairs are joined as k1=v1&k2=v2, with both sides URL-encoded; their order
                    // follows HashMap iteration, not insertion.
                    if (postData.length > 0) postData.append('&')
                    postData.append(URLEncoder.encode(key, "UTF-8"))
                    postData.append('=')
                    postData.append(URLEncoder.encode(value, "UTF-8"))
                }
                val postDataBytes = postData.toString().toByteArray(Charset.forName("UTF-8"))
                connection.setFixedLengthStreamingMode(postDataBytes.size)

                stream = connection.getOutputStream()
                try {
                    stream.write(postDataBytes)
                } catch (e: Exception) {
                    throw IOException(e)
                }
                connection.connect()
            } else {
                inputStream = connection.inputStream
            }
        }
            else {
                inputStream = connection.inputStream
            }

        // Reading responseCode sends the request if it is still pending. Any status other than
        // 200, including other 2xx codes, raises IOException.
        val statusCode = connection.responseCode
        if (statusCode ==  200) {

            if (inputStream !=null || stream != null) {

                if (stream !=null) {
                    // When a request body was written, the response stream is opened only here,
                    // once the status is known.
                    inputStream = connection.getInputStream()
                    result = convertStreamToString(inputStream!!)
                }  else {
                        result =  convertStreamToString(inputStream!!)
                }

            } else {
                result = "Error retrieving " + urlString
            }
        } else {
            throw IOException("${connection.responseMessage} for $urlString")
        }
    } finally {
        connection.disconnect()
    }
    return result
}



// Converts the contents of an InputStream to a String.
    private fun convertStreamToString(inputStream: InputStream):String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()
        var line:String? = reader.readLine()
        while (line != null) {
            // readLine strips line terminators, so a multi-line response comes back with its lines
            // joined and no newline between them.
            stringBuilder.append(line)
            line = reader.readLine()
        }
        reader.close()
        return stringBuilder.toString()
    }

// Requests the endpoint and passes the response to the parser;
// on a network error returns an error message instead.
fun fetchRepository(type: EndPoint, TAG: String, parser: (String) -> Any?): Any? {
    var urlData: String
    var result: Any?

    try {
        urlData = getUrlAsString(type)
        result = parser(urlData)
    } catch (e: IOException) {
        Log.e(TAG, "Error retrieving gists: " + e.localizedMessage)
        // In this case the caller gets a String instead of the parser's result type, so results
        // must be type-checked.
        result = "Сервер не отвечает($TAG, $type)"

    }

    return result
}
