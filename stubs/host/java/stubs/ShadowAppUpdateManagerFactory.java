// Stand-in for the Play Store's update service (a host that these machines lack): Robolectric puts
// this shadow on AppUpdateManagerFactory (robolectric.properties), so the app's own
// AppUpdateManagerFactory.create(context) reaches the library's FakeAppUpdateManager, one for the
// whole run. It answers "no update available" until a caller's own call on storeService() makes
// one available; the update flows and the flexible flow's install states go through it. As the
// store does, a started flow shows the store's update screen over the activity.
package stubs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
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
        if (storeService == null) storeService = new StoreService(context.getApplicationContext());
        return storeService;
    }

    private static class StoreService extends FakeAppUpdateManager {
        StoreService(Context context) {
            super(context);
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
            // the store resumes an immediate update in progress, which the fake alone refuses
            boolean resumes = type == AppUpdateType.IMMEDIATE
                    && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
            if (!super.startUpdateFlowForResult(info, type, activity, requestCode) && !resumes) return false;
            Intent screen = new Intent("stubs.STORE_UPDATE_FLOW").putExtra("appUpdateType", type);
            try {
                activity.startIntentSenderForResult(PendingIntent.getActivity(activity, requestCode, screen,
                        PendingIntent.FLAG_IMMUTABLE).getIntentSender(), requestCode, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // When the pending intent can't be sent, this returns false, whereas the real Play
                // Store manager declares IntentSender.SendIntentException and lets it reach the
                // caller.
                return false;
            }
            return true;
        }
    }

    @Resetter
    public static synchronized void reset() {
        storeService = null;
    }
}
