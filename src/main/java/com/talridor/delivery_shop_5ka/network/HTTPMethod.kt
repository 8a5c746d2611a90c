package com.talridor.delivery_shop_5ka.network

/**
 * The request method of an EndPoint; method is the name that BasicUtils sends.
 */
enum class HTTPMethod(val method: String) {
    POST("POST")
}
