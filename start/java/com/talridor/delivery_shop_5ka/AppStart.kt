/*
 * Chains the activities by hand, each built from the intent that its predecessor started: the
 * launcher's StartActivity, the WebView screen it opens, and the stories screen that screen starts
 * for a result, whose code is handed back as the system would on return. What each step shows is
 * printed rather than asserted.
 */
package com.talridor.delivery_shop_5ka

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.talridor.delivery_shop_5ka.databinding.ActivityWebViewBinding
import com.talridor.delivery_shop_5ka.databinding.StoriesActivityBinding
import com.talridor.delivery_shop_5ka.startActivity.StartActivity
import com.talridor.delivery_shop_5ka.storiesActivity.StoriesActivity
import com.talridor.delivery_shop_5ka.webView.JavaScriptInterface
import com.talridor.delivery_shop_5ka.webView.WebViewActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start with Robolectric as its host: the launcher's part (StartActivity from the
 * MAIN/LAUNCHER intent, then the activity that it starts) and the page's first call, printing what
 * the app shows. Not part of the test run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    private fun started(activity: Activity) = println("started: ${activity.javaClass.simpleName}")

    private fun screens(shop: ActivityWebViewBinding) {
        // Lists the visible layers among loading, page and no connection; when none of them is
        // visible, the printed line ends empty.
        val shown = listOf(
            "loading" to shop.onBoardingConstraintLayout,
            "page" to shop.webView,
            "no internet" to shop.noInternetConstraintLayout
        ).filter { it.second.visibility == View.VISIBLE }.joinToString { it.first }
        println("screen shown: $shown")
    }

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val start = Robolectric.buildActivity(StartActivity::class.java, launcher).setup().get()
        started(start)
        // This is the intent StartActivity started. The WebView screen is built from it, so
        // whatever it carries reaches the shop as it would on a device.
        val next = shadowOf(start).nextStartedActivity
        println("StartActivity finished: ${start.isFinishing}")

        val shop = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        started(shop)
        val binding = ActivityWebViewBinding.bind(shop.requireViewById(R.id.webview_main_container))
        val webView: WebView = binding.webView
        println("WebView loaded: ${shadowOf(webView).lastLoadedUrl}")
        screens(binding)

        println("page calls JSInterface.showOnBoarding(true)")
        (shadowOf(webView).getJavascriptInterface("JSInterface") as JavaScriptInterface).showOnBoarding(true)
        idleFor(10)
        val storiesRequest = shadowOf(shop).nextStartedActivityForResult
        val stories = Robolectric.buildActivity(StoriesActivity::class.java, storiesRequest.intent).setup().get()
        started(stories)
        val story = StoriesActivityBinding.bind(stories.requireViewById(R.id.stories_main_container)).storyTextView
        var shown = ""
        // Runs until the stories finish by themselves, sampling every 100 ms and printing a story
        // only when its text changes. A stories screen that never finished would keep this loop
        // going.
        while (!stories.isFinishing) {
            // Newlines become spaces, so the title and what follows it print on one line.
            val text = story.text.toString().replace('\n', ' ').trim()
            if (text != shown) println("story: $text")
            shown = text
            idleFor(100)
        }
        val resultCode = shadowOf(stories).resultCode
        println("StoriesActivity finished with result $resultCode")
        // The result code goes back to the shop with the request's intent, as if the stories
        // screen had returned to it.
        shadowOf(shop).receiveResult(storiesRequest.intent, resultCode, null)
        idleFor(10)
        println("page gets: ${webView.lastJs}")
        idleFor(4_000)
        screens(binding)
    }
}
