/*
 * Hosts a single WebView that loads the shop's start URL and switches between a loading panel, a
 * no-connection panel and the page itself. onCreate picks the URL, then obtainUI configures the
 * WebView, attaches the JavaScript interface and the client, and loadWebView starts the first load
 * in the loading state. The client flags host-lookup failures, and onPageFinished turns them into
 * the no-connection panel, while the page is only revealed by showOnBoardingFun. Push intents are
 * routed either into the page or to an external browser, and isHandle keeps the launch intent from
 * being handled twice.
 */
package com.talridor.delivery_shop_5ka.webView

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.storiesActivity.StoriesActivity
import com.talridor.delivery_shop_5ka.database.RoomRepository
import com.talridor.delivery_shop_5ka.databinding.ActivityWebViewBinding
import com.talridor.delivery_shop_5ka.options.Constants
import com.talridor.delivery_shop_5ka.options.Extensions
import com.talridor.delivery_shop_5ka.options.appUpdateManager.AppUpdate
import com.talridor.delivery_shop_5ka.ui.binding.viewBindingActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.play.core.install.model.AppUpdateType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewActivity : AppCompatActivity(R.layout.activity_web_view) {
    /**
     * Other code can check whether this is ready through isFusedLocationClientInitialized, because
     * it is only assigned in onCreate.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * This starts as the start URL and is then overwritten in onPageFinished with each finished
     * URL, so a retry reloads the last page rather than the start page.
     */
    lateinit var urlSite: String


    //WEBVIEW
    private val viewBinding by viewBindingActivity(ActivityWebViewBinding::bind, R.id.webview_main_container)
    /**
     * This is assigned in setWebViewOptions, and onRequestPermissionsResult relies on that having
     * happened first.
     */
    private lateinit var jsInterface: JavaScriptInterface
    /**
     * The scope is cancelled in onDestroy, so pending delayed status changes never touch the views
     * of a destroyed activity.
     */
    private val scopeMain = CoroutineScope(Dispatchers.Main)
    /**
     * This is reset at every page start and set only on ERROR_HOST_LOOKUP, so it reflects the
     * current load only.
     */
    var receivedError = false

    // Permissions
    companion object {
        val REQUIRED_GEOPERMISSION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        const val GEO_RESULT_CODE = 1

        // Текущее состояние WebView
        const val WebView_LOADING = 0
        /**
         * setStatusWebView accepts these three values, and any other value changes nothing.
         */
        const val WebView_SUCCESS_SHOW = 1
        const val WebView_ERROR_NOCONNECTION = -1

        var drawerCount: Int = 0
        /**
         * This is a shared static reference to the current WebView, used by onActivityResult.
         */
        var mWebView: WebView? = null
        /**
         * onBackPressed reads this to close the drawer before any back navigation.
         */
        var drawerIsShown = false
    }

    /**
     * This is set once a push URL has been acted on, so the delayed handleIntent in
     * showOnBoardingFun does not replay it.
     */
    var isHandle = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Инициализаруем fusedLocationClient
        fusedLocationClient = initFusedLocationClient()
        // Формируем начальный АДРЕС
        urlSite = getMainUrl()

        obtainUI()

    }

    /**
     * A null test-host record yields an empty host, and the toast shows the resulting URL for
     * checking.
     */
    private fun getMainUrl(): String {
        return if (Constants.PRODUCTION) {
            Constants.getMainUrl()
        } else {
            //hostTest
            RoomRepository.getHostTest().let {
                Constants.getMainUrl(it?.host ?: "")
                    .also { url ->
                        Toast.makeText(this, url, Toast.LENGTH_SHORT).show()
                    }
            }
        }
    }

    /**
     * The WebView is configured before loadWebView, so the client and the JavaScript interface are
     * attached before the first request.
     */
    private fun obtainUI() {
        // Настройки вебВью
        setWebViewOptions()
        // Кнопка по ошибке сети
        viewBinding.noInternetButton.setOnClickListener(onErrorClick)

        // Загрузка сайта и кнопка НЕТ ИНТЕРНЕТА
        loadWebView()
    }

    // Получаем местоположение
    private fun initFusedLocationClient() = LocationServices.getFusedLocationProviderClient(this)

    fun isFusedLocationClientInitialized() =
        ::fusedLocationClient.isInitialized


    private fun setWebViewOptions() {
        viewBinding.webView.settings.apply {
            // The zoom controls are shown, and geolocation is allowed so pages can ask for the
            // device position.
            setDisplayZoomControls(true) //Включаем контролы масштабирования вебстраницы
            javaScriptEnabled = true //important for web
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            setGeolocationEnabled(true) //Включаем доступ к местоположению для нужд вебстраниц
        }

        //Инициализируем js-инрефейс
        jsInterface = JavaScriptInterface(this, viewBinding.webView)
        // Page scripts reach jsInterface under the name "JSInterface".
        viewBinding.webView.addJavascriptInterface(jsInterface, "JSInterface")



        mWebView = viewBinding.webView

        // webViewClient is a property initialised at construction, so it already exists when
        // onCreate reaches this line.
        viewBinding.webView.webViewClient = webViewClient
    }

    private val webViewClient = object : WebViewClient() {


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            receivedError = false

        }

        // This older overload and the request-based one below both flag only ERROR_HOST_LOOKUP.
        // Any other error leaves the page panel as it is.
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (errorCode == ERROR_HOST_LOOKUP)
                receivedError = true
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (error?.errorCode == ERROR_HOST_LOOKUP)
                receivedError = true
        }


        // Returning true means an external intent took the link and the WebView must not load it.
        // Returning false lets the WebView load it itself.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val intent = Extensions.handleUri(request?.url, this@WebViewActivity)
            if (intent != null) {
                startActivity(intent)
            }
            return intent != null
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            scopeMain.launch {

                // After a failed lookup this waits one second, then shows the no-connection panel
                // over whatever the WebView rendered.
                if (receivedError) {
                    delay(1_000)
                    setStatusWebView(WebView_ERROR_NOCONNECTION)
                }
                url?.let { urlSite = it }
            }
        }
    }

    private val onErrorClick = View.OnClickListener {
        // The button stays disabled until setStatusWebView re-enables it on success or on error,
        // which blocks repeated reloads.
        viewBinding.noInternetButton.isEnabled = false
        loadWebView()
    }

    // Загрузка вебВью
    private fun loadWebView() {
        // Setting the loading state first hides the WebView before the request starts.
        setStatusWebView(WebView_LOADING)
        viewBinding.webView.loadUrl(urlSite)
    }

    // Переходим сразу сюда,минуя onCreate  при Active singTask  запуск от PUSH
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // handleIntent reads the "URL" and "urlType" extras. Only "external_webview" opens the
        // browser, and any other or missing type routes inside the page.
        handleIntent(intent)
    }

    // Дополнительные методы PUSH
    internal fun handleIntent(intent: Intent?) {
        if (intent != null) {

            val notificationUrl = intent.getStringExtra("URL")

            if (notificationUrl != null) {
                val urlType = intent.getStringExtra("urlType")
                if (urlType != null && urlType == "external_webview") {
                    pushOpenBrowser(notificationUrl)
                } else {
                    pushRout(notificationUrl)
                }
            }
        }
    }
    // Принудительное изменение Роута
    private fun pushRout(notificationUrl: String) {

        isHandle = true

        val text: String = "shop.example"
        val endIndex: Int = notificationUrl.indexOf(text) + text.length
        val newStr: String = notificationUrl.removeRange(0, endIndex)

        viewBinding.webView.pushRout(newStr)
    }

    // Открываем ссылку внешним браузером
    private fun pushOpenBrowser(notificationUrl: String) {
        isHandle = true
        // A failure to start the view intent is logged instead of crashing the activity.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(notificationUrl)))
        } catch (e: Exception) {
            Extensions.logToCrashlytics(e, "pushOpenBrowser - Exception")
        }
    }

    // Обработчик экранов ВебВью
    internal fun setStatusWebView(status: Int) {

        // Each branch sets all three panels and the button, so the result never depends on the
        // state before it.
        when (status) {

            WebView_LOADING -> {
                showLoading()
                Extensions.setStatusBarColor(this, R.color.redSystemBarColor)
                viewBinding.onBoardingConstraintLayout.visibility = View.VISIBLE
                viewBinding.noInternetConstraintLayout.visibility = View.INVISIBLE
                viewBinding.webView.visibility = View.INVISIBLE
                viewBinding.noInternetButton.isEnabled = false
            }

            WebView_SUCCESS_SHOW -> {

                hideLoading()
                Extensions.setStatusBarColor(this, R.color.greySystemBarColor)
                viewBinding.webView.visibility = View.VISIBLE
                viewBinding.onBoardingConstraintLayout.visibility = View.INVISIBLE
                viewBinding.noInternetConstraintLayout.visibility = View.INVISIBLE
                viewBinding.noInternetButton.isEnabled = true
            }

            WebView_ERROR_NOCONNECTION -> {
                hideLoading()
                Extensions.setStatusBarColor(this, R.color.greySystemBarColor)
                viewBinding.noInternetConstraintLayout.visibility = View.VISIBLE
                viewBinding.onBoardingConstraintLayout.visibility = View.INVISIBLE
                viewBinding.webView.visibility = View.INVISIBLE
                viewBinding.noInternetButton.isEnabled = true
            }


        }
    }

    fun showOnBoardingFun(onBoarding: Boolean) {
        // With onboarding, the stories screen opens, then waits 1 + 1 seconds, handles the pending
        // intent, and waits 2 more seconds before showing the page, about 4 seconds in all.
        // Without onboarding it takes about 3 seconds.
        scopeMain.launch {

            if (onBoarding) {
                val onBoardingIntent = Intent(this@WebViewActivity, StoriesActivity::class.java)
                startActivityForResult(onBoardingIntent, StoriesActivity.REQUEST_CODE_STORIES)

                delay(1_000)
            }
            delay(1000)

            if (!isHandle) {
                handleIntent(intent)
            }
            delay(2000)
            setStatusWebView(WebView_SUCCESS_SHOW)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever the result code, the page is told when the stories screen closes.
        if (requestCode == StoriesActivity.REQUEST_CODE_STORIES) {
            mWebView?.onBoardingFinish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The page's geolocation flow continues after the permission dialog, whether or not
        // permission was granted.
        if (requestCode == GEO_RESULT_CODE)
            jsInterface.askGeoPermissionNative()
    }


    // Переопределяем выход из вебВью



    override fun onBackPressed() {


        // The order is to close the drawer first, then go back in WebView history, and only then
        // leave the activity.
        if(drawerIsShown)
            viewBinding.webView.closeDrawer()
        else {
            if (viewBinding.webView.canGoBack()) {
                viewBinding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }


    }

    override fun onResume() {
        super.onResume()

        // Проверка на обновление
        AppUpdate.typeUpdate?.let {
            // Only an immediate update, recorded elsewhere in AppUpdate, is checked again on every
            // resume.
            if (it == AppUpdateType.IMMEDIATE) {
                AppUpdate.checkUpdateInProgress(this)
            }
        }
    }


    override fun onDestroy() {
        scopeMain.cancel()
        // The static reference is cleared only when it still points to this activity's WebView, so
        // a reference set by a newer instance is kept.
        if (mWebView === viewBinding.webView) mWebView = null
        super.onDestroy()
    }

    private fun showLoading() {
        viewBinding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        viewBinding.loadingView.visibility = View.INVISIBLE
    }



}
