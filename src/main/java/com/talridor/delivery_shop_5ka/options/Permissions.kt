/*
 * Checks and requests runtime permissions and reduces the location permission state to "Allowed",
 * "Unsolicited" or "Denied". getGeoStatusPermission tests hasAllPermissions first and then uses
 * the FIRST_OPEN preference to decide whether the rationale flag from shouldAskPermission can be
 * read as a denial.
 */
package com.talridor.delivery_shop_5ka.options

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talridor.delivery_shop_5ka.database.SharedPreference
import com.talridor.delivery_shop_5ka.database.TypeShareData
import com.talridor.delivery_shop_5ka.webView.WebViewActivity

fun hasAllPermissions(requiredPermission: Array<String>, context: Context): Boolean {
    // An empty array grants nothing to check, so the result is true.
    for (reqPermission in requiredPermission) {
        if (ContextCompat.checkSelfPermission(
                context,
                reqPermission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}

fun askPermissions(requiredPermission: Array<String>, permissionCode: Int, activity: Activity) {
    // The outcome arrives later in the activity's onRequestPermissionsResult under permissionCode.
    ActivityCompat.requestPermissions(activity, requiredPermission, permissionCode)
}

fun shouldAskPermission(activity: Activity, requiredPermission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermission)

/** @return true, если для всех разрешений следует показать объяснение */
fun shouldAskPermission(activity: Activity, requiredPermission: Array<String>): Boolean {
    // Every permission is queried before any result is checked; an empty array yields true.
    var whatAsk: Array<Boolean> = emptyArray()
    for (permission in requiredPermission) {
        whatAsk =
            whatAsk.plus(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
    }
    for (bool in whatAsk) {
        if (!bool) {
            return false
        }
    }
    return true
}

fun getGeoStatusPermission(context: Activity): String {
    // Null when the preference is missing or not a Boolean.
    val firstLoad: Boolean? = SharedPreference.getSharedPreferenceData(TypeShareData.FIRST_OPEN) as? Boolean
    return if (hasAllPermissions(
            WebViewActivity.REQUIRED_GEOPERMISSION,
            context
        )
    ) {
        "Allowed"
    } else if (firstLoad == null) {
        // The rationale flag is also false for a permission never asked, which would read as
        // Denied, so before FIRST_OPEN is stored the status is Unsolicited.
        getGeoStatusPermissionForFirstTime()
    } else getGeoStatusPermissionStandard(context)
}

/**
 * Unsolicited when a rationale should be shown for every location permission, Denied if any one
 * returns false.
 */
private fun getGeoStatusPermissionStandard(context: Activity): String =
    if (shouldAskPermission(
            context,
            WebViewActivity.REQUIRED_GEOPERMISSION
        )
    ) "Unsolicited" else "Denied"

private fun getGeoStatusPermissionForFirstTime(): String = "Unsolicited"
