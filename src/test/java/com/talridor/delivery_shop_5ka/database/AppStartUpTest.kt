package com.talridor.delivery_shop_5ka.database

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.talridor.delivery_shop_5ka.MyApplication
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.data.Host
import com.talridor.delivery_shop_5ka.freshDatabase
import com.talridor.delivery_shop_5ka.waitFor
import com.talridor.delivery_shop_5ka.webView.data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class AppStartUpTest {

    @Test
    fun databaseIsUsableAndAppsFlyerStarted() {
        freshDatabase()
        var readHost: Host? = Host(0, "unset")
        RoomRepository.getHost(object : RoomRepository.HostGetCallback {
            override fun hostSuccess(host: Host?) { readHost = host }
        })
        waitFor { readHost == null }

        var stored = false
        RoomRepository.setHost(Host(1, "stage"), object : RoomRepository.HostSetCallback {
            override fun hostSuccess() { stored = true }
        })
        waitFor { stored }
        RoomRepository.getHost(object : RoomRepository.HostGetCallback {
            override fun hostSuccess(host: Host?) { readHost = host }
        })
        waitFor { readHost == Host(1, "stage") }

        val saving = RoomRepository.setUser(User(1, "user-token"))
        waitFor { saving.isCompleted }
        var readUser: User? = null
        RoomRepository.getUser(object : RoomRepository.UserGetCallback {
            override fun userSuccess(user: User) { readUser = user }
        })
        waitFor { readUser != null }
        assertEquals(User(1, "user-token"), readUser)

        // The SDK is one object for the whole run, so what it holds may come from an earlier start
        val appsFlyer = AppsFlyerLib.getInstance()
        val held = appsFlyer.javaClass.declaredFields.map { field ->
            field.isAccessible = true
            field.get(if (Modifier.isStatic(field.modifiers)) null else appsFlyer)
        }
        assertTrue(held.any { it is AppsFlyerConversionListener && it.javaClass.name.startsWith(MyApplication::class.java.name) })
        assertTrue(held.any { it is MyApplication })
        assertFalse(appsFlyer.isStopped)
    }
}
