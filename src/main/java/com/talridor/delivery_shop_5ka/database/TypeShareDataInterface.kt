/*
 * Gives each setting constant a storage key and an untyped default.
 */
package com.talridor.delivery_shop_5ka.database

interface TypeShareDataInterface {

    var fieldName : String
    var defValue: Any?
}
