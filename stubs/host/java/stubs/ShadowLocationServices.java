// Stand-in hook for Google Play services' location (a host that these machines lack): Robolectric
// puts this shadow on LocationServices (robolectric.properties), so the app's own
// getFusedLocationProviderClient(activity) returns the client that serves Android's location.
package stubs;

import android.app.Activity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.StandInFusedLocationProviderClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new StandInFusedLocationProviderClient(activity);
    }
}
