/*
 * Reads and writes single values in the private "application" preferences file, keyed by
 * TypeShareData.fieldName. A read picks its getter from the runtime type of the entry's defValue.
 * A write picks its putter from the type of the value passed. The two types must match for a
 * stored value to read back.
 */
package com.talridor.delivery_shop_5ka.database

import android.content.Context
import com.talridor.delivery_shop_5ka.MyApplication

object SharedPreference {

    /** 저장되어 있는 SharedPreference 값을 가져오기 위한 함수.
     */
    fun getSharedPreferenceData(type: TypeShareData): Any? {
        return MyApplication.applicationContext()
            .getSharedPreferences(
                "application",
                Context.MODE_PRIVATE,
            )
            .run {
                // A missing key yields null rather than defValue, so defValue only selects the
                // getter.
                if (contains(type.fieldName)) {
                    // For example, with an Int defValue of 0 and a stored 5, getInt returns 5.
                    when (type.defValue) {
                        is Boolean -> getBoolean(type.fieldName, type.defValue as Boolean)
                        is String -> getString(type.fieldName, type.defValue as String)
                        is Int -> getInt(type.fieldName, type.defValue as Int)
                        is Long -> getLong(type.fieldName, type.defValue as Long)
                        else -> null
                    }
                } else {
                    null
                }
            }
    }

    /** 값을 sharedPreference에 저장하기 위한 함수.
     */
    fun setSharedPreferenceData(type: TypeShareData, value: Any) {
        MyApplication
            .applicationContext()
            .getSharedPreferences(
                "application",
                Context.MODE_PRIVATE,
            )
            .edit()
            .run {
                val key = type.fieldName
                // Any other type, such as Float, matches no branch, so no value is put, but apply
                // still runs.
                when (value) {
                    is Boolean -> putBoolean(key, value)
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                }
                // apply updates memory at once and writes to disk in the background.
                apply()
            }
    }
}
