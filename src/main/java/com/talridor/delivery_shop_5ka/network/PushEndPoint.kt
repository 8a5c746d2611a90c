/*
 * The enum constant is a single shared instance, and its fields are mutable. Values assigned to it
 * therefore remain for every later use of the push-registration request.
 */
package com.talridor.delivery_shop_5ka.network

enum class PushEndPoint : EndPoint {

    AUTH_PUSH_FIREBASE() {

        override var protokol: String = "https://"
        override var baseUrl: String = "auth.api-host.example/"
        override var path: String = "api/user/push/add-device"
        override var method: HTTPMethod =  HTTPMethod.POST
        override var headers: HashMap<String, String> = HashMap()
        override var params: HashMap<String, String>? = null
        override var body: String? = null


    }

}
