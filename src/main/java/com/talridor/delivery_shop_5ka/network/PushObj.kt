/*
 * Prepares the push-registration request by writing the token header, the JSON content type and a
 * JSON body onto the shared enum constant. It then returns that same constant so it can be passed
 * to fetchRepository.
 */
package com.talridor.delivery_shop_5ka.network

import org.json.JSONObject

object PushObj {
    fun authPushFirebase(token: String, userId : String): EndPoint {
        val point = PushEndPoint.AUTH_PUSH_FIREBASE
        point.headers.put("App-token", token)
        point.headers.put("Content-Type", "application/json")

        val jsonParam: JSONObject = JSONObject()
        jsonParam.put("token", userId)
        jsonParam.put("platform", "android_web")
        jsonParam.put("app", "client")
        point.body = jsonParam.toString()
        return point
    }

}
