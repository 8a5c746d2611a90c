package com.talridor.delivery_shop_5ka.network

import com.talridor.delivery_shop_5ka.echoServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PushServer
import javax.net.ssl.HttpsURLConnection

@RunWith(RobolectricTestRunner::class)
class BasicUtilsTest {
    private val echo = echoServer()
    private val defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun trustTheEchoServer() = HttpsURLConnection.setDefaultSSLSocketFactory(PushServer.clientContext().socketFactory)

    @After
    fun stop() {
        echo.stop(0)
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets)
    }

    private fun post(body: String?, params: HashMap<String, String>?) = object : EndPoint {
        override var protokol = "https://"
        override var baseUrl = "localhost:${echo.address.port}/"
        override var path = "echo"
        override var method = HTTPMethod.POST
        override var headers = hashMapOf("Content-Type" to "text/plain")
        override var params = params
        override var body = body
    }

    @Test
    fun postSendsItsBodyOrElseItsFormParams() {
        val form = hashMapOf("a" to "1", "b" to "x&y")
        assertEquals("""{"a":1}""", fetchRepository(post("""{"a":1}""", form), "test") { it })
        assertEquals("a=1&b=x%26y", fetchRepository(post(null, form), "test") { it })
    }
}
