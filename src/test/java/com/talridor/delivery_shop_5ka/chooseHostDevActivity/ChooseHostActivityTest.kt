package com.talridor.delivery_shop_5ka.chooseHostDevActivity

import android.content.Intent
import android.webkit.WebView
import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.data.Host
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.ui.ChooseHostActivity
import com.talridor.delivery_shop_5ka.database.RoomRepository
import com.talridor.delivery_shop_5ka.databinding.ActivityChoosehostBinding
import com.talridor.delivery_shop_5ka.freshDatabase
import com.talridor.delivery_shop_5ka.options.Constants
import com.talridor.delivery_shop_5ka.setStatic
import com.talridor.delivery_shop_5ka.startActivity.StartActivity
import com.talridor.delivery_shop_5ka.waitFor
import com.talridor.delivery_shop_5ka.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The development build: Constants.PRODUCTION false. */
@RunWith(RobolectricTestRunner::class)
class ChooseHostActivityTest {

    @Before
    fun developmentBuild() {
        setStatic(Constants::class.java, "PRODUCTION", false)
        freshDatabase()
    }

    @After
    fun productionBuild() = setStatic(Constants::class.java, "PRODUCTION", true)

    @Test
    fun launcherOpensTheHostChooser() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(ChooseHostActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
    }

    @Test
    fun chosenHostIsStoredAndLoaded() {
        val intent = Intent().putExtra("URL", "https://webshop.example/promo")
        val chooser = Robolectric.buildActivity(ChooseHostActivity::class.java, intent).setup().get()
        val binding = ActivityChoosehostBinding.bind(chooser.requireViewById(R.id.choose_host_container))
        val hosts = chooser.resources.getStringArray(R.array.hosts)
        assertEquals(hosts.size, binding.spinner.adapter.count)

        binding.spinner.setSelection(1)
        binding.spinner.onItemSelectedListener!!.onItemSelected(binding.spinner, null, 1, 1)
        binding.button8.performClick()
        waitFor { chooser.isFinishing }
        val next = shadowOf(chooser).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        assertEquals("https://webshop.example/promo", next.getStringExtra("URL"))
        assertEquals(Host(1, hosts[1]), RoomRepository.getHostTest())

        val shop = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        val url = "https://${hosts[1]}.webshop.example"
        assertEquals(url, shadowOf(shop.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(url, ShadowToast.getTextOfLatestToast())
    }
}
