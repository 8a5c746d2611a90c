/*
 * Builds the shop's base HTTPS URL: the bare domain in production, otherwise prefixed by the given
 * host as a subdomain.
 */
package com.talridor.delivery_shop_5ka.options

object Constants {

    const val domen = "webshop.example"


    val PRODUCTION: Boolean = true
    fun getMainUrl(host: String = ""): String {
        return if (PRODUCTION) {
            "https://$domen"
        } else {
            "https://$host.$domen"
        }
    }

    const val versionCode = 37

}
