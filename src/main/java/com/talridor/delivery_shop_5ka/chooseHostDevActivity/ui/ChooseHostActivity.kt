/*
 * Lets the user pick a host name in a spinner filled from the hosts string array. It stores the
 * choice as Host row 1 through RoomRepository and then opens WebViewActivity. A URL extra received
 * at launch is kept and passed unchanged to the web view. This activity then finishes, so it
 * leaves the back stack.
 */
package com.talridor.delivery_shop_5ka.chooseHostDevActivity.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.data.Host
import com.talridor.delivery_shop_5ka.database.RoomRepository
import com.talridor.delivery_shop_5ka.databinding.ActivityChoosehostBinding
import com.talridor.delivery_shop_5ka.ui.binding.viewBindingActivity
import com.talridor.delivery_shop_5ka.webView.WebViewActivity

class ChooseHostActivity : AppCompatActivity(R.layout.activity_choosehost) {

    private var intentUrl: String? = null

    private val viewBinding by viewBindingActivity(
        ActivityChoosehostBinding::bind,
        R.id.choose_host_container
    )

    /**
     * Stays "dev" until onItemSelected reports a choice, and then holds the chosen array entry.
     */
    private var host = "dev"
    private val roomRepository = RoomRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleUrlFromIntent(intent)

        ArrayAdapter.createFromResource(
            this,
            R.array.hosts,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears.
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Apply the adapter to the spinner.
            viewBinding.spinner.adapter = adapter
        }


        viewBinding.spinner.setSelection(0)
        viewBinding.spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position indexes the same array the adapter was built from, so position
                    // 1 maps to the second entry.
                    host = resources.getStringArray(R.array.hosts)[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        viewBinding.button8.setOnClickListener {
            // The key is always 1, so each press overwrites the one row that getHost reads.
            setHost(Host(1, host))
        }
    }

    private fun handleUrlFromIntent(intent: Intent?) {
        intentUrl = intent?.getStringExtra("URL")
    }

    private fun setHost(host: Host) {
        roomRepository.setHost(host, object : RoomRepository.HostSetCallback {
            override fun hostSuccess() {
                intentTo()
            }
        })
    }

    private fun intentTo() {
        val intent = Intent(this, WebViewActivity::class.java)
        // The URL is forwarded only when the launching intent carried a URL extra.
        if (intentUrl != null) intent.putExtra("URL", intentUrl)
        startActivity(intent)
        finish()
    }
}
