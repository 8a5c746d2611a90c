/*
 * Calls the bridge the way page script would and checks the script that each call sends back: push
 * status, geolocation status, permission and coordinates, analytics forwarding, and in-app
 * updates. Each test builds a fresh WebViewActivity after resetting the update store's shadow, and
 * takes the bridge object that the activity registered on its WebView. Replies are read as the
 * last script the WebView evaluated.
 */
package com.talridor.delivery_shop_5ka.webView

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.webkit.WebView
import com.appsflyer.AppsFlyerLib
import com.google.android.play.core.install.model.AppUpdateType
import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.crashlyticsLog
import com.talridor.delivery_shop_5ka.database.SharedPreference
import com.talridor.delivery_shop_5ka.database.TypeShareData
import com.talridor.delivery_shop_5ka.idleFor
import com.talridor.delivery_shop_5ka.lastJs
import com.talridor.delivery_shop_5ka.startFirebase
import com.talridor.delivery_shop_5ka.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import stubs.ShadowAppUpdateManagerFactory
import android.location.LocationManager as AndroidLocationManager

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private lateinit var controller: ActivityController<WebViewActivity>
    private lateinit var activity: WebViewActivity
    private lateinit var webView: WebView
    private lateinit var bridge: JavaScriptInterface
    private val location get() = activity.getSystemService(Context.LOCATION_SERVICE) as AndroidLocationManager

    @Before
    fun start() {
        ShadowAppUpdateManagerFactory.reset()
        controller = Robolectric.buildActivity(WebViewActivity::class.java).setup()
        activity = controller.get()
        webView = activity.requireViewById(R.id.webView)
        bridge = shadowOf(webView).getJavascriptInterface("JSInterface") as JavaScriptInterface
    }

    // AppUpdate keeps its manager for the whole run (one process): leave no update for later tests
    @After
    fun noUpdateLeft() = ShadowAppUpdateManagerFactory.storeService(activity).setUpdateNotAvailable()

    /**
     * Every reply is read after idling 10 ms, which gives a reply delivered later the chance to
     * arrive. The result is the whole script, resolver call included.
     */
    private fun answer(): String? {
        idleFor(10)
        return webView.lastJs
    }

    private fun grantGeo() = shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun pushStatusComesBackFromThePreferences() {
        bridge.checkStatus()
        // Nothing is stored yet, and the reply carries the word null in quotes, not an empty
        // string.
        assertEquals("checkStatusResolve('null')", answer())
        bridge.setPushStatus("granted")
        bridge.checkStatus()
        assertEquals("checkStatusResolve('granted')", answer())
    }

    @Test
    fun geoStatusIsAllowedUnsolicitedOrDenied() {
        bridge.getGeoStatus()
        assertEquals("App.Geo.getGeoStatusResolver.resolve('Unsolicited')", answer())

        // With first open cleared, a missing permission with no rationale to show reads as Denied.
        SharedPreference.setSharedPreferenceData(TypeShareData.FIRST_OPEN, false)
        bridge.getGeoStatus()
        assertEquals("App.Geo.getGeoStatusResolver.resolve('Denied')", answer())

        // A rationale to show means the user can still be asked, and the status is Unsolicited
        // again.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        bridge.getGeoStatus()
        assertEquals("App.Geo.getGeoStatusResolver.resolve('Unsolicited')", answer())

        // A granted permission gives Allowed, whatever the first-open flag and the rationale say.
        grantGeo()
        bridge.getGeoStatus()
        assertEquals("App.Geo.getGeoStatusResolver.resolve('Allowed')", answer())
    }

    @Test
    fun askingForGeoShowsTheSystemRequestAndAnswersAfterIt() {
        bridge.askGeoPermission()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(WebViewActivity.GEO_RESULT_CODE, request.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        assertEquals(false, SharedPreference.getSharedPreferenceData(TypeShareData.FIRST_OPEN))

        activity.onRequestPermissionsResult(WebViewActivity.GEO_RESULT_CODE, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("App.Geo.askGeoPermissionResolver.resolve('Denied')", answer())
        // The permission is granted both on the app and in the result array, so the reply is
        // Allowed whichever of the two the activity reads.
        grantGeo()
        activity.onRequestPermissionsResult(WebViewActivity.GEO_RESULT_CODE, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("App.Geo.askGeoPermissionResolver.resolve('Allowed')", answer())
    }

    @Test
    fun coordinatesComeFromTheDeviceLocation() {
        grantGeo()
        bridge.getCoords()
        // The updates are requested first; the simulated fix then reaches them and goes back as a
        // lat/lon object.
        idleFor(100)
        shadowOf(location).simulateLocation(Location(AndroidLocationManager.GPS_PROVIDER).apply {
            latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis()
        })
        assertEquals("App.Geo.getCoordsResolver.resolve({lat: 55.75, lon: 37.62})", answer())
    }

    @Test
    fun coordinatesWithoutPermissionOrWithLocationOff() {
        bridge.getCoords()
        // Without the permission, the reply has no argument and comes without waiting for a
        // location.
        assertEquals("App.Geo.getCoordsResolver.resolve()", answer())

        grantGeo()
        // With both providers off, the reply carries a text for the page to show instead of
        // coordinates.
        shadowOf(location).setProviderEnabled(AndroidLocationManager.GPS_PROVIDER, false)
        shadowOf(location).setProviderEnabled(AndroidLocationManager.NETWORK_PROVIDER, false)
        bridge.getCoords()
        idleFor(100)
        assertEquals("App.Geo.getCoordsResolver.resolve({errorText: 'Включите геолокацию на своём телефоне'})", answer())
    }

    // The only test that starts Firebase: Crashlytics keeps the files of the app that started it
    @Test
    fun analyticsReachAppsFlyerAndBadJsonIsReportedNotThrown() {
        startFirebase()
        // Debug logging makes AppsFlyer log each event it sends, which is how the test sees what
        // reached it.
        AppsFlyerLib.getInstance().setDebugLog(true)
        bridge.sendAnalyticEvent("""{"typeAnalytic":"af","eventName":"view_item","data":{"id":"42"}}""")
        // An fb event isn't sent to AppsFlyer, which is why fb_only is missing from the expected
        // list.
        bridge.sendAnalyticEvent("""{"typeAnalytic":"fb","eventName":"fb_only","data":{}}""")
        bridge.addLoyaltyCard("""{"card":"1234"}""")
        bridge.orderCreateSuccess("""{"priceOrder":1500}""")
        // Without priceOrder the order isn't sent; it is reported as priceOrder not found instead.
        bridge.orderCreateSuccess("""{"items":2}""")
        val sent = {
            ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("******* sendTrackingWithEvent: ") }
                .map { it.substringAfter(": ") }
        }
        waitFor { sent().size >= 3 }
        // Once three names are in, a short wait lets a fourth show up too, so the exact list also
        // catches one too many. Sorting removes the order of arrival from the check.
        Thread.sleep(300)
        assertEquals(listOf("add_loyalty_card", "order_create_success", "view_item"), sent().sorted())

        bridge.sendAnalyticEvent("{not json")
        bridge.setCustomData("""{"provider":["appsFlyer"]}""")
        // An array where an object is wanted fails just like text that isn't JSON. Each failure
        // reaches the Crashlytics log, and none is thrown out of the bridge.
        bridge.toOrderCreate("[1]")
        val reported = listOf("eventName - priceOrder is not found", "sendAnalyticEvent - JSONException",
            "setCustomData - JSONException", "convertParamsAF_to_order_create - jsonToMap JSONException")
        waitFor { reported.all { it in crashlyticsLog() } }
    }

    @Test
    fun immediateUpdateOpensTheStoreWithoutAnUpdateAndStartsTheFlowWithOne() {
        // With no update on offer, the immediate type opens the app's store page.
        bridge.updateApp(1)
        idleFor(10)
        assertEquals("market://details?id=com.talridor.delivery_shop_5ka", shadowOf(activity).nextStartedActivity.dataString)

        val store = ShadowAppUpdateManagerFactory.storeService(activity)
        store.setUpdateAvailable(38)
        // Once an update is on offer, the same call starts the immediate flow.
        bridge.updateApp(1)
        idleFor(10)
        assertTrue(store.isImmediateFlowVisible)
    }

    @Test
    fun onResumeResumesAnImmediateUpdateInProgress() {
        val store = ShadowAppUpdateManagerFactory.storeService(activity)
        store.setUpdateAvailable(38)
        bridge.updateApp(1)
        idleFor(10)
        val shown = shadowOf(activity).lastIntentSenderRequest
        // While the update is only offered, a resume starts nothing new: the last request is the
        // same object.
        controller.pause().resume()
        idleFor(10)
        assertSame(shown, shadowOf(activity).lastIntentSenderRequest)

        store.userAcceptsUpdate()
        store.downloadStarts()
        // With a download under way, a resume starts the immediate flow again, so a new request is
        // made.
        controller.pause().resume()
        idleFor(10)
        assertNotSame(shown, shadowOf(activity).lastIntentSenderRequest)
    }

    @Test
    fun flexibleUpdateDownloadsThenInstalls() {
        // A flexible update with nothing on offer starts nothing, unlike the immediate type.
        bridge.updateApp(0)
        idleFor(10)
        assertNull(shadowOf(activity).nextStartedActivity)

        val store = ShadowAppUpdateManagerFactory.storeService(activity)
        store.setUpdateAvailable(38, AppUpdateType.FLEXIBLE)
        bridge.updateApp(0)
        idleFor(10)
        assertTrue(store.isConfirmationDialogVisible)
        store.userAcceptsUpdate()
        store.downloadStarts()
        // When the download completes, the install follows, without switching to the immediate
        // flow.
        store.downloadCompletes()
        idleFor(10)
        assertTrue(store.isInstallSplashScreenVisible)
        assertFalse(store.isImmediateFlowVisible)
    }
}
