/*
 * Turns incoming Firebase Cloud Messaging data messages into high-priority notifications that open
 * WebViewActivity, and registers refreshed device tokens with the server. onMessageReceived reads
 * text, title, click_action and type from the data payload and passes them to sendNotification,
 * which builds the intent, the pending intent, the channel and the notification. onNewToken loads
 * the stored user from RoomRepository and sends the user's token and the new device token to
 * PushNotificationFirebaseRepository.authPushFirebase. It then reports the result to the page in
 * WebViewActivity.mWebView, if that view exists.
 */
package com.talridor.delivery_shop_5ka.options.notificationManager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.database.RoomRepository
import com.talridor.delivery_shop_5ka.options.Extensions
import com.talridor.delivery_shop_5ka.webView.WebViewActivity
import com.talridor.delivery_shop_5ka.webView.setValueOfPermissionInJSFun
import com.talridor.delivery_shop_5ka.webView.data.User
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Date

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        try{
            // If the text or title key is missing, toString() turns it into the string "null" and
            // no exception is thrown; click_action and type stay nullable and are left out of the
            // intent when absent.
            sendNotification(
                remoteMessage.data["text"].toString(),
                remoteMessage.data["title"].toString(),
                remoteMessage.data["click_action"],
                remoteMessage.data["type"]
            )
        } catch (e: NullPointerException) {
            Extensions.logToCrashlytics(e, "onMessageReceived - NullPointerException")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            RoomRepository.getUser(object : RoomRepository.UserGetCallback {
                override fun userSuccess(user: User) {
                    // The stored user's token goes in as the server token and the fresh FCM token
                    // goes in as userId, which is the order authPushFirebase expects.
                    PushNotificationFirebaseRepository.authPushFirebase(
                        user.token,
                        token,
                        object :
                            PushNotificationFirebaseRepository.AuthPushFirebaseCallback {
                            override fun onSuccess() {
                                // The callback runs on the repository's Default-dispatcher
                                // coroutine; when no WebView is alive, the permission result is
                                // dropped.
                                val mWebView = WebViewActivity.mWebView
                                if (mWebView != null) {
                                    mWebView.setValueOfPermissionInJSFun(true)
                                }
                            }

                            override fun onError() {
                                val mWebView = WebViewActivity.mWebView
                                if (mWebView != null) {
                                    mWebView.setValueOfPermissionInJSFun(false)
                                }

                            }

                        })
                }
            })
        } catch (e: Exception) {
            Extensions.logToCrashlytics(e, "onNewToken getUser()")
        }
    }

    private fun sendNotification(
        messageBody: String,
        messageTitle: String,
        url: String?,
        type: String?
    ) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            // Using CLEAR_TOP together with SINGLE_TOP reuses a WebViewActivity already at the top
            // of the task and hands it these extras through onNewIntent, instead of stacking a new
            // copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (url != null) {
                putExtra("URL", url)
            }
            if (type != null) {
                putExtra("urlType", type)
            }
        }

        // time-based id, used both as the PendingIntent request code and the notification id
        val requestID = (Date().time / 10 % Int.MAX_VALUE).toInt()

        // The request code is the time in 10 ms units, for example 4294967300 ms / 10 = 429496730,
        // which is below Int.MAX_VALUE. Because each notification gets a distinct code,
        // FLAG_UPDATE_CURRENT does not rewrite the extras of older pending notifications. Two
        // messages within the same 10 ms share an id, so the later one replaces the earlier.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                requestID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        val channelId = getString(R.string.notification_channel_id)
        val channelName = getString(R.string.notification_channel_name)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.push_logo)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setColorized(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists only updates it, so repeating this for every message keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        // This runs after the channel is created, so on O and later the channel is in place before
        // the notification is posted to it.
        notificationManager.notify(requestID, notificationBuilder.build())
    }
}
