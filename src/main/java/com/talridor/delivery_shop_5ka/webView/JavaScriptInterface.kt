package com.talridor.delivery_shop_5ka.webView

import android.location.Location
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.talridor.delivery_shop_5ka.database.RoomRepository
import com.talridor.delivery_shop_5ka.database.SharedPreference
import com.talridor.delivery_shop_5ka.database.TypeShareData
import com.talridor.delivery_shop_5ka.options.Extensions
import com.talridor.delivery_shop_5ka.options.appUpdateManager.AppUpdate
import com.talridor.delivery_shop_5ka.options.appsFlyerManager.AnalyticsManager
import com.talridor.delivery_shop_5ka.options.askPermissions
import com.talridor.delivery_shop_5ka.options.getGeoStatusPermission
import com.talridor.delivery_shop_5ka.options.locationManager.LocationManager
import com.talridor.delivery_shop_5ka.webView.data.User

import org.json.JSONException

/**
 * The bridge that the page calls as window.JSInterface. The page calls it on a thread of its own,
 * so whatever touches views or the activity runs on the main thread; answers go back through
 * WebViewSendAnswers.
 */
class JavaScriptInterface(private val activity: WebViewActivity, private val webView: WebView) {

    // The page is loaded; onBoarding asks for the stories first
    @JavascriptInterface
    fun showOnBoarding(onBoarding: Boolean) {
        activity.showOnBoardingFun(onBoarding)
    }

    @JavascriptInterface
    fun drawerIsShown(isShown: Boolean) {
        WebViewActivity.drawerIsShown = isShown
    }

    // GEO
    @JavascriptInterface
    fun getGeoStatus() {
        webView.getGeoStatusResolver(getGeoStatusPermission(activity))
    }

    @JavascriptInterface
    fun askGeoPermission() {
        activity.runOnUiThread {
            SharedPreference.setSharedPreferenceData(TypeShareData.FIRST_OPEN, false)
            askPermissions(WebViewActivity.REQUIRED_GEOPERMISSION, WebViewActivity.GEO_RESULT_CODE, activity)
        }
    }

    // Called by WebViewActivity with the result of the system's permission dialog
    fun askGeoPermissionNative() {
        webView.askGeoPermissionResolver(getGeoStatusPermission(activity))
    }

    @JavascriptInterface
    fun getCoords() {
        activity.runOnUiThread {
            LocationManager.getLastCoords(activity, activity.fusedLocationClient,
                object : LocationManager.LastLocationCallBack {
                    override fun onErrorCallback() {
                        webView.getCoordsResolver()
                    }

                    override fun onSuccessCallback(location: Location?) {
                        webView.getCoordsResolver(location?.latitude, location?.longitude)
                    }

                    override fun onErrorLocationDisabled(textError: String) {
                        webView.getCoordsResolver(errorText = textError)
                    }
                })
        }
    }

    // PUSH
    @JavascriptInterface
    fun setPushStatus(status: String) {
        SharedPreference.setSharedPreferenceData(TypeShareData.NOTIFICATION, status)
    }

    @JavascriptInterface
    fun checkStatus() {
        webView.sendResultOfCheckPushStatusJS(
            SharedPreference.getSharedPreferenceData(TypeShareData.NOTIFICATION) as String?
        )
    }

    @JavascriptInterface
    fun setUserToken(token: String) {
        RoomRepository.setUser(User(1, token))
    }

    // ANALYTICS
    @JavascriptInterface
    fun sendAnalyticEvent(data: String) = analytics("sendAnalyticEvent") { AnalyticsManager.sendAnalyticEvent(data, activity) }

    @JavascriptInterface
    fun setCustomData(data: String) = analytics("setCustomData") { AnalyticsManager.setCustomData(data) }

    @JavascriptInterface
    fun addLoyaltyCard(data: String) = analytics("addLoyaltyCard") { AnalyticsManager.addLoyaltyCard(data, activity) }

    @JavascriptInterface
    fun removeLoyaltyCard(data: String) = analytics("removeLoyaltyCard") { AnalyticsManager.removeLoyaltyCard(data, activity) }

    @JavascriptInterface
    fun toOrderCreate(data: String) = analytics("toOrderCreate") { AnalyticsManager.toOrderCreate(data, activity) }

    @JavascriptInterface
    fun orderCreateBtn(data: String) = analytics("orderCreateBtn") { AnalyticsManager.orderCreateBtn(data, activity) }

    @JavascriptInterface
    fun addressError(data: String) = analytics("addressError") { AnalyticsManager.addressError(data, activity) }

    @JavascriptInterface
    fun orderCreateSuccess(data: String) = analytics("orderCreateSuccess") { AnalyticsManager.orderCreateSuccess(data, activity) }

    // The page's JSON is not trusted: a bad one is reported, not thrown into the page's call
    private fun analytics(name: String, send: () -> Unit) {
        try {
            send()
        } catch (e: JSONException) {
            Extensions.logToCrashlytics(e, "$name - JSONException")
        }
    }

    // UPDATE: 0 flexible, 1 immediate
    @JavascriptInterface
    fun updateApp(type: Int) {
        activity.runOnUiThread { AppUpdate.updateApp(activity, type) }
    }
}
