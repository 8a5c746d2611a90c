// Stand-in for Google Play services' fused location provider, the host that these machines lack
// (under Robolectric the real client gets no location: Play services is absent). Reached through
// the app's own LocationServices.getFusedLocationProviderClient(activity) (see
// stubs.ShadowLocationServices). It serves the device's location from Android's own location
// service: under Robolectric a caller sets that location and switches its providers on and off.
// In this package only for LocationAvailability's package-private constructor.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StandInFusedLocationProviderClient extends FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public StandInFusedLocationProviderClient(Activity activity) {
        super(activity);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Task<Location> getLastLocation() {
        Location last = null;
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        return Tasks.forResult(last);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper callbackLooper = looper != null ? looper : Looper.myLooper();
        boolean available = false;
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, callbackLooper);
                available = true;
            }
        }
        listeners.put(callback, listener);
        // a first status, as the fused provider reports one: unavailable while every provider is off
        LocationAvailability availability =
                new LocationAvailability(available ? 0 : 1000, 1, 1, 0L, null);
        new Handler(callbackLooper).post(() -> callback.onLocationAvailability(availability));
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
