package com.talridor.delivery_shop_5ka.options.notificationManager

import com.talridor.delivery_shop_5ka.database.RoomRepository
import com.talridor.delivery_shop_5ka.network.EndPoint
import com.talridor.delivery_shop_5ka.network.PushObj
import com.talridor.delivery_shop_5ka.network.fetchRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * @property TAG constant for all repositories: OptionsRepository
 * @property scopeDispatchers the root  of children
 * @property roomRepository the Room database repository
 */

object PushNotificationFirebaseRepository : PushNotificationInterface {

    /**
     * The label passed to fetchRepository, shared with other repositories.
     */
    private const val TAG = "OptionsRepository"
    /**
     * The scope is never cancelled, so launched work outlives callers, and callbacks run on a
     * Default-dispatcher thread.
     */
    private val scopeDispatchers = CoroutineScope(Dispatchers.Default)
    private val roomRepository = RoomRepository


    private fun <T> fetchPushNotificationFirebaseRepository(
        endPoint: EndPoint,
        parser: (String) -> T
    ): Any? {
        return fetchRepository(endPoint, TAG, parser)
    }

    interface AuthPushFirebaseCallback {
        fun onSuccess()
        fun onError()
    }


    /**
     * [authPushFirebase] - sends the user token and device token to the server
     * and reports the result to [callback]
     */
    override fun authPushFirebase(
        token: String,
        userId: String,
        callback: AuthPushFirebaseCallback
    ) {
        scopeDispatchers.launch {
            val endPoint = PushObj.authPushFirebase(token, userId)
            // A null result from fetchRepository falls to the else branch, so every failure path
            // ends in onError.
            when (val data = fetchPushNotificationFirebaseRepository(endPoint, ::parseAuthPushFirebase)) {
                is Boolean -> {
                    if (data){
                        callback.onSuccess()
                    } else {
                        callback.onError()
                    }
                }
                else -> {
                    callback.onError()
                }
            }
        }
    }

    /**
     * [parseAuthPushFirebase] - takes a JSON string and returns true when its TYPE is SUCCESS
     */
    private fun parseAuthPushFirebase(jsonString: String): Boolean {
        return try {
            val jsonObject = JSONObject(jsonString)
            // A missing TYPE throws JSONException and yields false. The match is case-sensitive.
            jsonObject.getString("TYPE") == "SUCCESS"
        } catch (e: JSONException) {
            false
        }
    }
}
