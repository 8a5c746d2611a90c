/*
 * Decides which screen the app opens first and passes along any link it was launched with.
 * onCreate picks WebViewActivity when Constants.PRODUCTION is true and ChooseHostActivity
 * otherwise. handleIntent stores the link's URL, then intentTo starts the chosen activity and
 * finishes this one. handleIntent must run first because intentTo reads intentUrl.
 */
package com.talridor.delivery_shop_5ka.startActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.talridor.delivery_shop_5ka.chooseHostDevActivity.ui.ChooseHostActivity
import com.talridor.delivery_shop_5ka.options.Constants
import com.talridor.delivery_shop_5ka.webView.WebViewActivity

class StartActivity : AppCompatActivity() {

    private var intentUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityToGo =
            if (Constants.PRODUCTION) WebViewActivity::class.java else ChooseHostActivity::class.java
        handleIntent(intent)
        intentTo(activityToGo)
    }

    private fun handleIntent(intent: Intent?) {
        val appLinkAction = intent?.action
        val url: Uri? = intent?.data
        // A null intent or any action other than ACTION_VIEW leaves intentUrl null, so the next
        // screen gets no URL extra.
        this.intentUrl = if (Intent.ACTION_VIEW == appLinkAction) {
            url.toString()
        } else {
            null
        }
    }

    private fun <T> intentTo(act: Class<T>) {
        val intent = Intent(this, act)
        // The REORDER_TO_FRONT flag and the "URL" extra are added only when a link URL was
        // captured.
        intentUrl?.let {
            with(intent) {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("URL", intentUrl)
            }
        }
        startActivity(intent)
        // Zero animation ids switch screens without a transition, and finish removes this screen
        // from the back stack.
        overridePendingTransition(0, 0)
        finish()
    }
}
