/*
 * Stateless helpers shared across the app: phone string cleanup, recursive conversion of org.json
 * trees into Kotlin collections, a 30-day age check, Crashlytics reporting, turning intent:,
 * mailto: and tel: links into launchable Intents, and status bar coloring. jsonToMap hands off to
 * the private toMap, which calls toList and itself recursively so every nested level is converted.
 * handleUri chooses a private builder by URI prefix, and a parse failure inside openScheme is
 * caught there, logged through logToCrashlytics and turned into a null result.
 */
package com.talridor.delivery_shop_5ka.options

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URISyntaxException
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

object Extensions {


        fun formatPhoneNumber(phoneNumber: String): String {
            /**
             * Конвертация номера в читаемом формате (без кода страны)
             */
            var string = phoneNumber
            // Every key is replaced by an empty string wherever it occurs, not only at the start,
            // e.g. "+7(912)345-67-89" becomes "9123456789".
            val map: HashMap<String, String> = hashMapOf("+7" to "", "-" to "", "(" to "", ")" to "")
            for (old in map.keys.toTypedArray()) {
                string = string.replace(old, map[old] as String)
            }
            return string
        }

        fun jsonToMap(json: JSONObject): HashMap<String, Any> {
            /*
            преобразование json в HashMap
             */
            var retMap: HashMap<String, Any> = HashMap()
            if (json !== JSONObject.NULL) {
                retMap = toMap(json)
            }


            return retMap
        }

        private fun toMap(`object`: JSONObject): HashMap<String, Any> {
            val map: HashMap<String, Any> = HashMap<String, Any>()

            val keysItr: Iterator<String> = `object`.keys()
            while (keysItr.hasNext()) {
                val key: String = keysItr.next()
                // A JSON null comes back as the JSONObject.NULL sentinel and is stored as is, not
                // as a Kotlin null.
                var value: Any = `object`.get(key)

                // Nested arrays become Lists and nested objects become HashMaps, so no org.json
                // container is left at any depth.
                if (value is JSONArray) {
                    value = toList(value)
                } else if (value is JSONObject) {
                    value = toMap(value)
                }
                map[key] = value
            }
            return map
        }

        private fun toList(array: JSONArray): List<Any?> {
            val list: MutableList<Any?> = java.util.ArrayList()
            for (i in 0 until array.length()) {
                // Same conversion as in toMap, so arrays nested in arrays are converted too.
                var value: Any = array.get(i)
                if (value is JSONArray) {
                    value = toList(value)
                } else if (value is JSONObject) {
                    value = toMap(value)
                }
                list.add(value)
            }
            return list
        }

        fun olderThan30Days(dateTime: Long): Boolean {
            // 720 hours is 30 days, 720 * 60 * 60 * 1000 = 2,592,000,000 ms, which exceeds
            // Int.MAX_VALUE (2,147,483,647), so the 720L literal keeps the product in Long.
            val oldDate: Long = Date().time - 720L * 60 * 60 * 1000
            // dateTime is epoch milliseconds; the test is strict, so a value exactly 30 days old
            // gives false.
            return if (dateTime < oldDate) true else false
        }

        fun logToCrashlytics(throwable: Throwable, message: String) {
            // The message is logged first so it is attached to the non-fatal exception recorded
            // next.
            val instance: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
            instance.log(message)
            instance.recordException(throwable)
        }

        fun handleUri(uri: Uri?, context: Context): Intent? {
            var intent: Intent? = null
            if (uri == null) {
                return null
            }
            val stringUri = uri.toString()
            try {
                // Prefixes are matched case-sensitively; any other scheme, such as http, matches
                // no branch and null is returned for the caller to handle.
                if (stringUri.startsWith("intent:")) {
                    intent = openScheme(stringUri, context)
                } else if (stringUri.startsWith("mailto:")) {
                    val mailTo: MailTo = MailTo.parse(stringUri)
                    // Only the To address is used; any subject or body in the mailto link is
                    // replaced by sendEmail's empty defaults.
                    intent = sendEmail(mailTo.getTo())
                } else if (stringUri.startsWith("tel:")) {
                    intent = callPhone(stringUri)
                }
            } catch (e: URISyntaxException) {
                // Only URISyntaxException is caught, which Intent.parseUri in openScheme can throw
                // for a malformed intent: URI.
                logToCrashlytics(e, "email URISyntaxException")
                intent = null
            }
            return intent
        }

        private fun callPhone(uriString: String): Intent {
            // ACTION_DIAL only prefills the dialer and places no call, so no call permission is
            // needed.
            return Intent(Intent.ACTION_DIAL, Uri.parse(uriString))
        }

        @Throws(java.net.URISyntaxException::class)
        private fun openScheme(url: String, context: Context): Intent? {
            // URI_INTENT_SCHEME reads the action, package, extras and other fields encoded in the
            // intent: URI.
            var intent: Intent? = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            if (intent != null) {
                // Adding BROWSABLE and clearing component and selector keeps the parsed link from
                // targeting a specific component and limits it to activities that accept browsable
                // links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setComponent(null)
                intent.setSelector(null)
                if (context.getPackageManager()
                        .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null
                ) {
                    // When no activity can handle the parsed intent, the browser_fallback_url
                    // extra is opened instead; without one, null is returned.
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    intent = fallbackUrl?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
                }
            }
            return intent
        }

        private fun sendEmail(email: String, subject: String = "", text: String = ""): Intent {
            // SENDTO with a mailto Uri offers only apps that handle email addresses.
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, text)
            return Intent.createChooser(emailIntent, "Send email by")
        }

        fun setStatusBarColor(activity: AppCompatActivity, color: Int) {
            with(activity) {
                val window: Window = window
                // The window must draw the system bar backgrounds for setStatusBarColor to have
                // any effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // color is a color resource id, resolved without a theme on API 23 and later and
                // through the older single-argument call below that.
                window.setStatusBarColor(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(
                        color, null
                    ) else resources.getColor(color)
                )
            }
        }


}
