// Stand-in for the Play Store's update service (a host that these machines lack): Robolectric puts
// this shadow on AppUpdateManagerFactory (robolectric.properties), so the app's own
// AppUpdateManagerFactory.create(context) reaches the library's FakeAppUpdateManager, one for the
// whole run. It answers "no update available" until a caller's own call on storeService() makes
// one available; the update flows and the flexible flow's install states go through it.
package stubs;

import android.content.Context;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static FakeAppUpdateManager storeService;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return storeService(context);
    }

    public static synchronized FakeAppUpdateManager storeService(Context context) {
        if (storeService == null) storeService = new FakeAppUpdateManager(context.getApplicationContext());
        return storeService;
    }

    @Resetter
    public static synchronized void reset() {
        storeService = null;
    }
}
