package com.talridor.delivery_shop_5ka.options

import com.talridor.delivery_shop_5ka.database.SharedPreference
import com.talridor.delivery_shop_5ka.database.TypeShareData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun formatPhoneNumberDropsCountryCodeAndPunctuation() {
        assertEquals("9123456789", Extensions.formatPhoneNumber("+7(912)345-67-89"))
        assertEquals("912 345", Extensions.formatPhoneNumber("912 +7345"))
    }

    @Test
    fun jsonToMapConvertsNestedValues() {
        val map = Extensions.jsonToMap(JSONObject("""{"a":1,"b":{"c":[1,{"d":"e"}]},"n":null}"""))
        assertEquals(1, map["a"])
        assertEquals(mapOf("c" to listOf(1, mapOf("d" to "e"))), map["b"])
        assertEquals(JSONObject.NULL, map["n"])
    }

    @Test
    fun olderThan30DaysIsStrict() {
        val day = 24L * 60 * 60 * 1000
        val now = Date().time
        assertTrue(Extensions.olderThan30Days(now - 31 * day))
        assertFalse(Extensions.olderThan30Days(now - 29 * day))
    }

    @Test
    fun sharedPreferenceKeepsEachTypeAndTellsUnsetApart() {
        val values = mapOf(
            TypeShareData.FIRST_OPEN to true,
            TypeShareData.NOTIFICATION to "granted",
            TypeShareData.DATE_RATE to 1_700_000_000_000L,
            TypeShareData.COUNT_CANCEL_RATE to 3
        )
        values.forEach { (type, value) ->
            assertNull(SharedPreference.getSharedPreferenceData(type))
            SharedPreference.setSharedPreferenceData(type, value)
            assertEquals(value, SharedPreference.getSharedPreferenceData(type))
        }
        SharedPreference.setSharedPreferenceData(TypeShareData.NOTIFICATION, 1.5)
        assertEquals("granted", SharedPreference.getSharedPreferenceData(TypeShareData.NOTIFICATION))
    }
}
