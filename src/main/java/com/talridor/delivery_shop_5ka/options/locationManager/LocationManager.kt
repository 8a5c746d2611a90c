/*
 * Fetches one current device location for the web view screen and reports it through a
 * LastLocationCallBack. getLastCoords stores the callback, the fused client and the system
 * location service in shared singleton state, then checks permissions. getLastLocation waits for
 * the last-known-location task to succeed before it starts high-accuracy updates. The update
 * callback delivers the first fix and unsubscribes, or reports disabled location when both GPS and
 * network providers are off. Because this state is shared, a new getLastCoords call replaces the
 * callback used by any request still running.
 */
package com.talridor.delivery_shop_5ka.options.locationManager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.annotation.RequiresPermission
import com.talridor.delivery_shop_5ka.options.hasAllPermissions
import com.talridor.delivery_shop_5ka.webView.WebViewActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

object LocationManager {
    private var fusedLocationClient: FusedLocationProviderClient? = null
    internal var locationManager : android.location.LocationManager? = null

    /**
     * The request asks for updates every 500 ms at high accuracy, but it is removed after the
     * first result.
     */
    private val mLocationRequest = LocationRequest()
        .setInterval(500)
        .setFastestInterval(500)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    /**
     * Every callback created here reads this field when it delivers, so it always reaches the most
     * recently stored listener.
     */
    internal var lastLocationCallBack: LastLocationCallBack? = null

    fun getLastCoords(context: WebViewActivity, fusedLocationClient: FusedLocationProviderClient,
                      lastLocationCallBack: LastLocationCallBack) {
        this.lastLocationCallBack = lastLocationCallBack
        this.fusedLocationClient = fusedLocationClient
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? android.location.LocationManager

        // Without the permissions no location work starts, and only onErrorCallback fires.
        if (hasAllPermissions(WebViewActivity.REQUIRED_GEOPERMISSION, context)) {
            getLastLocation()
        }
        else {
            this.lastLocationCallBack?.onErrorCallback()
        }
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION])
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        // The last known location itself is ignored: a successful task only triggers a fresh
        // update request. If the task fails, no listener runs and no callback fires.
        fusedLocationClient?.lastLocation
            ?.addOnSuccessListener {
                requestLocationUpdates(getLocationCallback())
            }
    }
    private fun getLocationCallback(): LocationCallback =
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // Only the first location in the batch is reported. The updates are then removed,
                // so this subscription stops after its first result.
                if (locationResult!=null && locationResult.locations.isNotEmpty()) {
                    lastLocationCallBack?.onSuccessCallback(locationResult.locations[0])
                    removeLocationUpdates(this)
                }
            }
            override fun onLocationAvailability(availability: LocationAvailability?) {
                // Disabled location is reported only when the system service reports both GPS and
                // network providers off. If locationManager is null, both comparisons yield null
                // rather than false, so nothing is reported.
                if (availability?.isLocationAvailable ?: false) {

                }
                else if(locationManager?.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) == false
                    && locationManager?.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER) == false){
                    lastLocationCallBack?.onErrorLocationDisabled()
                    removeLocationUpdates(this)
                }
            }
        }

    private fun requestLocationUpdates(locationCallback: LocationCallback) {
        try {
            fusedLocationClient?.requestLocationUpdates(mLocationRequest, locationCallback, null)
        }catch (unlikely: SecurityException) { }
    }

    /**
     * Returns the removal Task, or null when no client has been stored yet.
     */
    internal fun removeLocationUpdates(locationCallback: LocationCallback) =
        fusedLocationClient?.removeLocationUpdates(locationCallback)

    interface LastLocationCallBack {
        fun onErrorCallback()
        fun onSuccessCallback(location: Location?)
        // Callers may omit textError to get the default user-facing message.
        fun onErrorLocationDisabled(textError: String = "Включите геолокацию на своём телефоне")
    }
}
