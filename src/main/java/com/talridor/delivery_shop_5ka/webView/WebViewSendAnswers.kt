/*
 * Extension functions that send native results into the page's JavaScript by posting
 * evaluateJavascript calls to the WebView's message queue, so they can be called from any thread.
 * String arguments go through the private escaper so quotes and line breaks cannot end the
 * single-quoted literal early. Each script's result is ignored because its callback is null.
 */
package com.talridor.delivery_shop_5ka.webView

import android.webkit.WebView

// Escapes a value for use inside a single-quoted JavaScript string literal
private fun String.toJsStringContent(): String =
    replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\u2028", "\\u2028")
        .replace("\u2029", "\\u2029")

fun WebView.sendResultOfCheckPushStatusJS(status: String?) {
    this.post {
        // A null status still becomes the text null inside quotes, so the page receives the string
        // 'null', not a null value.
        evaluateJavascript("checkStatusResolve('${status?.toJsStringContent()}')", null)
    }
}

fun WebView.onBoardingFinish() {
    this.post {
        evaluateJavascript("App.Geo.onboardingFinishResolver.resolve()", null)
    }
}

fun WebView.setValueOfPermissionInJSFun(result: Boolean) {
    this.post {
        // The Boolean is sent quoted, as the string 'true' or 'false'.
        evaluateJavascript("resolveMobile('$result')", null)
    }
}

fun WebView.pushRout(path: String) {
    this.post {
        evaluateJavascript("App.Router.pushAsync('${path.toJsStringContent()}')", null)
    }
}

fun WebView.getGeoStatusResolver(result: String) {
    this.post {
        evaluateJavascript("App.Geo.getGeoStatusResolver.resolve('${result.toJsStringContent()}')", null)
    }
}

fun WebView.askGeoPermissionResolver(result: String) {
    this.post {
        evaluateJavascript("App.Geo.askGeoPermissionResolver.resolve('${result.toJsStringContent()}')", null)
    }
}

fun WebView.closeDrawer() {
    this.post {
        evaluateJavascript("App.Drawer.close()", null)
    }
}

fun WebView.getCoordsResolver(lat: Double? = null, lon: Double? = null, errorText: String? = null) {
    this.post {
        // Coordinates win when both are given, even if errorText is set. With either coordinate
        // missing, errorText is sent if present; otherwise resolve() gets no argument.
        if (lat != null && lon != null) {
            evaluateJavascript("App.Geo.getCoordsResolver.resolve({lat: $lat, lon: $lon})", null)
        } else if (errorText != null) {
            evaluateJavascript("App.Geo.getCoordsResolver.resolve({errorText: '${errorText.toJsStringContent()}'})", null)
        } else {
            evaluateJavascript("App.Geo.getCoordsResolver.resolve()", null)
        }
    }
}
