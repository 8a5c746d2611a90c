/*
 * Runs Play Core in-app updates from an activity. updateApp stores the requested type and a fresh
 * AppUpdateManager in this object's fields, fetches update info asynchronously and either starts
 * the flow or, for an immediate request that cannot run, opens the store listing. The flexible
 * path registers an install listener that completes the update once downloaded and unregisters
 * itself when installed. checkUpdateInProgress reuses the stored manager, does nothing before
 * updateApp has run, and resumes an update that is still in progress.
 */
package com.talridor.delivery_shop_5ka.options.appUpdateManager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdate {
    /**
     * The flow's result is delivered to the activity's onActivityResult with this code.
     */
    private const val UPDATE_REQUEST_CODE = 17363
    /**
     * Replaced on every updateApp call and read by all other methods, including the listener.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var listener: InstallStateUpdatedListener
    /**
     * Last requested update type, null until updateApp is called; only this object can change it.
     */
    var typeUpdate: Int? = null
        private set

    //complete types:
    // AppUpdateType.FLEXIBLE
    // AppUpdateType.IMMEDIATE

    fun updateApp(context: AppCompatActivity, updateType: Int) {
        typeUpdate = updateType
        appUpdateManager = AppUpdateManagerFactory.create(context)

        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow in update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(updateType)
            ) {
                // Reached only when an update is available and the requested type is allowed; a
                // failed info task runs neither branch, since only a success listener is attached.
                requestUpdate(context, appUpdateInfo, updateType)
            } else {
                // When an immediate in-app update cannot run, the store page opens instead; a
                // flexible request just does nothing.
                if (updateType == AppUpdateType.IMMEDIATE) {
                    openGooglePlay(context)
                }
            }
        }
    }

    /** Request update to the Play Store **/
    private fun requestUpdate(
        context: AppCompatActivity,
        appUpdateInfo: AppUpdateInfo,
        updateType: Int
    ) {
        // Any type other than FLEXIBLE takes the immediate path.
        if (updateType == AppUpdateType.FLEXIBLE) {
            startFlexibleUpdate(context, appUpdateInfo, updateType)
        } else {
            startImmediateUpdate(context, appUpdateInfo, updateType)
        }
    }

    private fun startFlexibleUpdate(
        context: AppCompatActivity,
        appUpdateInfo: AppUpdateInfo,
        updateType: Int
    ) {
        // Kept in a field so the listener can unregister itself; registered before the flow starts
        // so it sees install states from the beginning.
        listener = createListener()
        appUpdateManager.registerListener(listener)
        startUpdate(context, appUpdateInfo, updateType)
    }

    private fun startImmediateUpdate(
        context: AppCompatActivity,
        appUpdateInfo: AppUpdateInfo,
        updateType: Int
    ) {
        // No listener here, as the immediate flow downloads and installs inside Play's own
        // full-screen UI.
        startUpdate(context, appUpdateInfo, updateType)
    }

    private fun startUpdate(context: AppCompatActivity, appUpdateInfo: AppUpdateInfo, updateType: Int) {
        appUpdateManager.startUpdateFlowForResult(
            // Pass the info that is returned by 'getAppUpdateInfo()'.
            appUpdateInfo,
            // the update type
            updateType,
            //the activity that is starting the update flow
            context,
            UPDATE_REQUEST_CODE
            // Include a request code to later monitor this update request.
        )
    }

    /** Open play store **/
    private fun openGooglePlay(context: Context) {
        // The running app's package name selects its store listing.
        val packageName = context.packageName
        try {
            // The market: link needs an installed store app; if no activity handles it, the web
            // listing is opened instead.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    fun checkUpdateInProgress(context: Activity) {
        // Without this guard, reading the lateinit manager before updateApp ran would throw
        // UninitializedPropertyAccessException.
        if (::appUpdateManager.isInitialized) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        context,
                        UPDATE_REQUEST_CODE
                    )
                }
            }
        }
    }

    private fun createListener(): InstallStateUpdatedListener {
        return InstallStateUpdatedListener { state ->
            if (::appUpdateManager.isInitialized) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // Installs the downloaded flexible update, which restarts the app.
                    appUpdateManager.completeUpdate()
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    // Once installed, the listener stored in the field is removed from the
                    // manager.
                    appUpdateManager.unregisterListener(listener)
                }
            }
        }
    }
}
