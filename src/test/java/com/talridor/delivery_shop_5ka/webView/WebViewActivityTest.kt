/*
 * Checks the shop's WebView screen: which of the loading, page and no-connection layers show and
 * when, how links that aren't web pages leave the WebView, the order of the back key's steps, and
 * the onboarding round trip through the stories screen. Each test builds a fresh activity, and
 * link handling is driven straight through the WebView client's shouldOverrideUrlLoading.
 */
package com.talridor.delivery_shop_5ka.webView

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.databinding.ActivityWebViewBinding
import com.talridor.delivery_shop_5ka.idleFor
import com.talridor.delivery_shop_5ka.lastJs
import com.talridor.delivery_shop_5ka.storiesActivity.StoriesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private lateinit var controller: ActivityController<WebViewActivity>
    private lateinit var activity: WebViewActivity
    private lateinit var binding: ActivityWebViewBinding
    private val webView get() = binding.webView
    private val bridge get() = shadowOf(webView).getJavascriptInterface("JSInterface") as JavaScriptInterface

    @Before
    fun start() {
        // The drawer flag is set through the class, so it survives from one test to the next in
        // the same process. A test that left the drawer open would change what back does here.
        WebViewActivity.drawerIsShown = false
        controller = Robolectric.buildActivity(WebViewActivity::class.java).setup()
        activity = controller.get()
        binding = ActivityWebViewBinding.bind(activity.requireViewById(R.id.webview_main_container))
    }

    private fun statusBar(color: Int) = assertEquals(ContextCompat.getColor(activity, color), activity.window.statusBarColor)

    /**
     * The loading screen shows the onboarding layer and the loading view over a WebView that is
     * invisible rather than gone, with the red status bar.
     */
    private fun assertLoadingScreen() {
        assertEquals(View.VISIBLE, binding.onBoardingConstraintLayout.visibility)
        assertEquals(View.VISIBLE, binding.loadingView.visibility)
        assertEquals(View.INVISIBLE, webView.visibility)
        assertEquals(View.INVISIBLE, binding.noInternetConstraintLayout.visibility)
        statusBar(R.color.redSystemBarColor)
    }

    private fun click(url: String): Boolean {
        // Builds a main-frame GET with a user gesture, as a tapped link gives. The client answers
        // true when the app took the link itself and false when the WebView should load it.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    @Test
    fun loadsTheSiteBehindTheLoadingScreenUntilThePageIsReady() {
        // The site is loaded at once, behind the loading screen, with script and DOM storage on
        // for the page.
        assertEquals("https://webshop.example", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        assertLoadingScreen()

        // Without onboarding, the page is revealed after a delay: it is still hidden 2,000 ms
        // after the call and shown by 3,100.
        bridge.showOnBoarding(false)
        idleFor(2_000)
        assertEquals(View.INVISIBLE, webView.visibility)
        idleFor(1_100)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.INVISIBLE, binding.onBoardingConstraintLayout.visibility)
        assertEquals(View.INVISIBLE, binding.loadingView.visibility)
        statusBar(R.color.greySystemBarColor)
    }

    @Test
    fun noConnectionScreenThenRetryReloadsTheLastUrl() {
        val client = shadowOf(webView).webViewClient
        val page = "https://webshop.example/cart"
        // The page events are fed by hand: a host-lookup failure on the page that was started.
        client.onPageStarted(webView, page, null)
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", page)
        client.onPageFinished(webView, page)
        // The no-connection screen comes after a delay: it is hidden at 900 ms and shown by 1,100.
        idleFor(900)
        assertEquals(View.INVISIBLE, binding.noInternetConstraintLayout.visibility)
        idleFor(200)
        assertEquals(View.VISIBLE, binding.noInternetConstraintLayout.visibility)
        assertEquals(View.INVISIBLE, binding.onBoardingConstraintLayout.visibility)
        assertTrue(binding.noInternetButton.isEnabled)
        statusBar(R.color.greySystemBarColor)

        // Retry reloads the page that failed, the cart page here, rather than the site's start.
        // The button is left disabled.
        binding.noInternetButton.performClick()
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        assertLoadingScreen()
        assertFalse(binding.noInternetButton.isEnabled)
    }

    @Test
    fun otherErrorsAndCleanLoadsKeepTheLoadingScreen() {
        val client = shadowOf(webView).webViewClient
        // A timeout is not a lost connection and shows no screen. The host-lookup error that
        // follows is cleared by the new page start, so the clean finish after it shows none
        // either.
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "timeout", "https://webshop.example")
        client.onPageFinished(webView, "https://webshop.example")
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://webshop.example")
        client.onPageStarted(webView, "https://webshop.example", null)
        client.onPageFinished(webView, "https://webshop.example")
        idleFor(2_000)
        assertLoadingScreen()
    }

    @Test
    fun telMailtoAndIntentLinksLeaveTheWebView() {
        // tel and mailto links are taken from the WebView: a dial screen with the same number, and
        // a chooser around a SENDTO intent for the address.
        assertTrue(click("tel:+79123456789"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+79123456789", dial.dataString)

        assertTrue(click("mailto:help@webshop.example"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("help@webshop.example", mail.data?.schemeSpecificPart)

        // An ordinary web link is left to the WebView and starts no activity.
        assertFalse(click("https://webshop.example/catalog"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun intentLinkOpensItsAppOrTheFallbackUrl() {
        // no app and no fallback: the WebView keeps the link, nothing is started
        assertFalse(click("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"))
        assertNull(shadowOf(activity).nextStartedActivity)

        // The fallback is URL-encoded in the link and decoded before it is opened.
        val link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;" +
            "S.browser_fallback_url=https%3A%2F%2Fscanner.example;end"
        assertTrue(click(link))
        val fallback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, fallback.action)
        assertEquals("https://scanner.example", fallback.dataString)

        // Registers an app for the link's target. With it installed, the link opens that app
        // instead of the fallback, keeping the package and setting no component.
        val target = Intent(Intent.ACTION_VIEW, Uri.parse("zxing://scan/"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage("com.example.scanner")
        shadowOf(activity.packageManager).addResolveInfoForIntent(target, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply {
                packageName = "com.example.scanner"; name = "Scan"
            }
        })
        assertTrue(click(link))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("zxing://scan/", opened.dataString)
        assertEquals("com.example.scanner", opened.`package`)
        assertNull(opened.component)
    }

    @Test
    fun backClosesTheDrawerThenGoesBackThenCloses() {
        // Back first asks the page to close its drawer, then goes back in the WebView history, and
        // finishes only when neither applies.
        bridge.drawerIsShown(true)
        activity.onBackPressed()
        idleFor(10)
        assertEquals("App.Drawer.close()", webView.lastJs)
        assertFalse(activity.isFinishing)

        bridge.drawerIsShown(false)
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onboardingRunsTheStoriesThenTellsThePage() {
        bridge.showOnBoarding(true)
        idleFor(10)
        val stories = shadowOf(activity).nextStartedActivityForResult
        assertEquals(StoriesActivity::class.java.name, stories.intent.component?.className)
        // The stories end with result 10, as the stories screen itself returns. The page is then
        // told onboarding is over, and the page is shown within 4,000 ms.
        shadowOf(activity).receiveResult(stories.intent, 10, null)
        idleFor(10)
        assertEquals("App.Geo.onboardingFinishResolver.resolve()", webView.lastJs)
        idleFor(4_000)
        assertEquals(View.VISIBLE, webView.visibility)
    }
}
