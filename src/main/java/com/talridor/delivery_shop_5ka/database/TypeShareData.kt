/*
 * Pairs each stored setting's storage key with its default value. The defaults differ in type
 * (Boolean, String, Long, Int), so code that reads them must cast to match.
 */
package com.talridor.delivery_shop_5ka.database

enum class TypeShareData : TypeShareDataInterface{

    FIRST_OPEN {
        override var fieldName: String = "firstOpen"
        override var defValue: Any? = false
    },
    NOTIFICATION {
        override var fieldName: String = "isAllowedNotification"
        override var defValue: Any? = ""
    },
    DATE_RATE {
        override var fieldName: String = "dateRate"
        override var defValue: Any? = 0L
    },
    COUNT_CANCEL_RATE {
        override var fieldName: String = "countCancelRate"
        override var defValue: Any? = 0
    }

}
