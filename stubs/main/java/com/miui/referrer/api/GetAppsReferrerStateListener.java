// Stand-in: the listener interface of a store's install-referrer library that no registry serves.
// AppsFlyer's SDK ships a class that implements it, and the JVM refuses that class (and with it the
// SDK's start) while the interface is missing. The SDK looks the library's client up by name and,
// not finding it, never calls these: the two methods are the ones that its implementation declares.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
