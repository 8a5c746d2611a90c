package com.talridor.delivery_shop_5ka.options.notificationManager

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.talridor.delivery_shop_5ka.MyApplication
import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.echoServer
import com.talridor.delivery_shop_5ka.freshDatabase
import com.talridor.delivery_shop_5ka.idleFor
import com.talridor.delivery_shop_5ka.lastJs
import com.talridor.delivery_shop_5ka.network.PushEndPoint
import com.talridor.delivery_shop_5ka.waitFor
import com.talridor.delivery_shop_5ka.webView.JavaScriptInterface
import com.talridor.delivery_shop_5ka.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.PushServer
import java.net.ServerSocket
import javax.net.ssl.HttpsURLConnection

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    private lateinit var server: PushServer
    private val defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun pushServer() {
        freshDatabase()
        server = PushServer(0)
        HttpsURLConnection.setDefaultSSLSocketFactory(PushServer.clientContext().socketFactory)
        PushEndPoint.AUTH_PUSH_FIREBASE.baseUrl = "localhost:${server.port()}/"
    }

    @After
    fun stop() {
        server.stop()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets)
    }

    private fun notification(type: String?): Notification {
        val data = Bundle().apply {
            putString("title", "Sale")
            putString("text", "Everything -20%")
            putString("click_action", "https://webshop.example/catalog/42")
            if (type != null) putString("type", type)
        }
        service.onMessageReceived(RemoteMessage(data))
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.last()
    }

    private fun tap(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    private fun shop(intent: Intent = Intent()) =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()

    private val WebViewActivity.webView: WebView get() = requireViewById(R.id.webView)

    @Test
    fun messageBecomesANotificationThatRoutesThePage() {
        val shown = notification(null)
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Everything -20%", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(service.getString(R.string.notification_channel_id), shown.channelId)
        val intent = tap(shown)
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals("https://webshop.example/catalog/42", intent.getStringExtra("URL"))

        // a tap while the shop runs
        val running = shop()
        running.newIntent(intent)
        idleFor(10)
        assertEquals("App.Router.pushAsync('/catalog/42')", running.get().webView.lastJs)
        running.destroy()

        // a tap that starts the shop: routed once the page is ready
        val started = shop(intent).get()
        (shadowOf(started.webView).getJavascriptInterface("JSInterface") as JavaScriptInterface).showOnBoarding(false)
        idleFor(1_100)
        assertEquals("App.Router.pushAsync('/catalog/42')", started.webView.lastJs)
    }

    @Test
    fun externalTypeOpensTheBrowser() {
        val intent = tap(notification("external_webview"))
        assertEquals("external_webview", intent.getStringExtra("urlType"))
        val activity = shop().newIntent(intent).get()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://webshop.example/catalog/42", browser.dataString)
    }

    private fun registerWith(userToken: String?): WebView {
        val activity = shop().get()
        if (userToken != null) {
            (shadowOf(activity.webView).getJavascriptInterface("JSInterface") as JavaScriptInterface).setUserToken(userToken)
            waitFor { MyApplication.database.userDAO().getUser() != null }
        }
        service.onNewToken("device-1")
        return activity.webView
    }

    @Test
    fun newDeviceTokenIsRegisteredForTheUser() {
        val webView = registerWith("user-token")
        waitFor { webView.lastJs != null }
        assertEquals("resolveMobile('true')", webView.lastJs)
        assertEquals(setOf("device-1"), server.devices("user-token"))
    }

    @Test
    fun serverErrorAnswerGivesFalse() {
        val webView = registerWith("")
        waitFor { webView.lastJs != null }
        assertEquals("resolveMobile('false')", webView.lastJs)
    }

    @Test
    fun serverThatDoesNotAnswerGivesFalse() {
        val closed = ServerSocket(0).use { it.localPort }
        PushEndPoint.AUTH_PUSH_FIREBASE.baseUrl = "localhost:$closed/"
        val webView = registerWith("user-token")
        waitFor { webView.lastJs != null }
        assertEquals("resolveMobile('false')", webView.lastJs)
    }

    @Test
    fun answerWithoutTypeGivesFalse() {
        val echo = echoServer()
        PushEndPoint.AUTH_PUSH_FIREBASE.baseUrl = "localhost:${echo.address.port}/"
        val webView = registerWith("user-token")
        waitFor { webView.lastJs != null }
        echo.stop(0)
        assertEquals("resolveMobile('false')", webView.lastJs)
    }

    @Test
    fun noStoredUserSendsNothing() {
        val webView = registerWith(null)
        Thread.sleep(500)
        idleFor(10)
        assertNull(webView.lastJs)
        assertTrue(server.devices("user-token").isEmpty())
    }
}
