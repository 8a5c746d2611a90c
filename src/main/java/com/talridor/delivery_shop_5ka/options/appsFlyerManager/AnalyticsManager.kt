/*
 * Turns JSON strings into AppsFlyer events and additional data. sendAnalyticEvent reads a typed
 * envelope and forwards its nested data object. The fixed-name helpers go through trackEventToAF,
 * which uses convertParamsAF to build a parameter map. When the payload is empty or not valid
 * JSON, that map is empty and the failure is logged to Crashlytics. orderCreateSuccess builds its
 * revenue parameters itself, and setCustomData pushes a customData object to each provider listed.
 */
package com.talridor.delivery_shop_5ka.options.appsFlyerManager

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.talridor.delivery_shop_5ka.options.Extensions
import org.json.JSONException
import org.json.JSONObject

object AnalyticsManager {
    fun sendAnalyticEvent(data: String, context: Context) {
        // The envelope must be valid JSON with string keys typeAnalytic, eventName and data. A bad
        // envelope or a missing key throws JSONException out of this method, because only the
        // inner parse is guarded.
        val jsonObject: JSONObject = JSONObject(data)
        val typeAnalytic = jsonObject.getString("typeAnalytic")
        val eventName = jsonObject.getString("eventName")
        val dataForSend = jsonObject.getString("data")

        if (typeAnalytic == "af") {
            // The data string is parsed a second time as an object. If it is not valid JSON, the
            // event is still logged, with no parameters.
            val dataSend: MutableMap<String, Any> = try {
                Extensions.jsonToMap(JSONObject(dataForSend))
            } catch (e: JSONException) { HashMap() }

            AppsFlyerLib.getInstance().logEvent(context, eventName, dataSend)

        }
        else if (typeAnalytic == "fb") {

        }
    }

    fun setCustomData(data: String) {
        // An empty string becomes an empty object, so the customData lookup below throws, and the
        // catch logs the exception.
        val jsonObject: JSONObject = if (data.isNotEmpty()) JSONObject(data) else JSONObject()
        try {
            val customData = Extensions.jsonToMap(jsonObject.getJSONObject("customData"))

            val providers = jsonObject.getJSONArray("provider")
            for (i in 0 until providers.length()) {
                // Only the provider name appsFlyer has an effect. Other names in the array are
                // ignored, and a duplicate entry sets the same data again.
                when (providers.getString(i)) {
                    "appsFlyer" -> AppsFlyerLib.getInstance().setAdditionalData(customData)
                }
            }
        }
        catch (e: JSONException) {Extensions.logToCrashlytics(e, "setCustomData - JSONException")}
    }

    fun addLoyaltyCard(data: String, context: Context) { trackEventToAF(data, "add_loyalty_card", context) }
    fun removeLoyaltyCard(data: String, context: Context) { trackEventToAF(data, "remove_loyalty_card", context) }

    fun toOrderCreate(data: String, context: Context) {trackEventToAF(data, "to_order_create", context)}
    fun orderCreateBtn(data: String, context: Context) {trackEventToAF(data, "order_create_btn", context)}
    fun addressError(data: String, context: Context) {trackEventToAF(data, "address_error", context)}

    fun orderCreateSuccess(data: String, context: Context) {
        val eventName = "order_create_success"
        val revenue = "af_revenue"
        val currency = "af_currency"

        val afDataSend: MutableMap<String, Any> = HashMap()
        // A non-empty string that is not valid JSON throws from this parse, and nothing catches
        // it.
        val jsonObject: JSONObject = if (data.isNotEmpty()) JSONObject(data) else JSONObject()

        // Without priceOrder no event is sent. Example: {"priceOrder": 1200} logs
        // order_create_success with af_revenue 1200 and af_currency RUB, keeping whatever JSON
        // type the value had.
        if (jsonObject.has("priceOrder")) {
            val priceOrder = jsonObject.get("priceOrder")
            afDataSend[revenue] = priceOrder
            afDataSend[currency] = "RUB"

            AppsFlyerLib.getInstance().logEvent(context, eventName, afDataSend)
        }
        else {
            Extensions.logToCrashlytics(Throwable(), "eventName - priceOrder is not found")
        }
    }

    private fun trackEventToAF(data: String, eventName: String, context: Context) {
        // The event is logged even when conversion yields an empty map.
        AppsFlyerLib.getInstance().logEvent(context, eventName, convertParamsAF(data, eventName))
    }
    private fun convertParamsAF(data: String, eventName: String): MutableMap<String, Any> {
        // Both fallbacks put the event name into the Crashlytics message, so failures can be told
        // apart per event.
        return if(data.isNotEmpty()) {
            try { Extensions.jsonToMap(JSONObject(data)) }
            catch (e: JSONException) {
                Extensions.logToCrashlytics(e, "convertParamsAF_$eventName - jsonToMap JSONException")
                HashMap()
            }
        } else {
            Extensions.logToCrashlytics(Throwable(), "convertParamsAF_$eventName - data is Empty")
            HashMap()
        }
    }
}
