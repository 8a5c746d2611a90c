package com.talridor.delivery_shop_5ka.startActivity

import android.content.Intent
import android.net.Uri
import com.talridor.delivery_shop_5ka.webView.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    private fun launch(intent: Intent): Pair<StartActivity, Intent> {
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun launcherOpensTheShopScreen() {
        val (_, started) = launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertFalse(started.hasExtra("URL"))
    }

    @Test
    fun deepLinkIsForwarded() {
        val link = "https://webshop.example/catalog/42"
        val (_, started) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals(link, started.getStringExtra("URL"))
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    }
}
