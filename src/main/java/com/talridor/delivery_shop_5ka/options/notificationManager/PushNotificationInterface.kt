package com.talridor.delivery_shop_5ka.options.notificationManager

/**
 * The shown implementation calls exactly one of onSuccess or onError, possibly off the main
 * thread.
 */
interface PushNotificationInterface {
    /**
     *  [authPushFirebase] - takes the user token and the device token from FirebaseMessaging
     *                       and registers them on the server
     */
    fun authPushFirebase(
        token: String,
        userId: String,
        callback: PushNotificationFirebaseRepository.AuthPushFirebaseCallback,
        )
}
