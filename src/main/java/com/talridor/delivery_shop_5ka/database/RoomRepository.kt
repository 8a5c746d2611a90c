/*
 * Wraps the host and user DAOs so that callers get results on the main thread. Each async call
 * launches a coroutine in a main-dispatcher scope, runs the DAO work on Dispatchers.Default, and
 * then calls the caller's callback back on main. Both DAOs are taken from MyApplication.database
 * once, when the object is first touched, so the database must already exist by then. Each async
 * call returns its Job, which callers can cancel.
 */
package com.talridor.delivery_shop_5ka.database

import com.talridor.delivery_shop_5ka.MyApplication
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.data.Host
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.data.HostDao
import com.talridor.delivery_shop_5ka.webView.data.User
import com.talridor.delivery_shop_5ka.webView.data.UserDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RoomRepository {

    private val hostDao : HostDao = MyApplication.database.hostDAO()

    private val userDao : UserDao = MyApplication.database.userDAO()

    private val scopeMain = CoroutineScope(Dispatchers.Main)


    fun getHost(hostGetCallback: HostGetCallback): Job = scopeMain.launch {
        val host = withContext(Dispatchers.Default) {
            hostDao.getHost()
        }
        hostGetCallback.hostSuccess(host)
    }

    /**
     * Runs the query on the caller's own thread with no dispatcher switch, so it must not be
     * called from the main thread.
     */
    fun getHostTest() : Host? {
        return hostDao.getHost()
    }

    fun setHost(host: Host, hostSetCallback: HostSetCallback): Job = scopeMain.launch {
        withContext(Dispatchers.Default) {
            hostDao.setHost(host)
        }
        hostSetCallback.hostSuccess()
    }

    fun getUser(callback: UserGetCallback): Job = scopeMain.launch {
        val user = withContext(Dispatchers.Default) { userDao.getUser() }
        // A null user means the callback is never called at all, unlike getHost, which passes a
        // null host through.
        if (user != null) {
            callback.userSuccess(user)
        }
    }

    /**
     * There is no callback, so callers cannot tell when the write has finished.
     */
    fun setUser(user: User): Job = scopeMain.launch {
        withContext(Dispatchers.Default) {
            userDao.setUser(user)
        }
    }

    interface HostGetCallback {

        fun hostSuccess(host : Host?)
    }

    interface HostSetCallback {

        fun hostSuccess()
    }

    interface UserGetCallback {
        fun userSuccess(user: User)
    }
}
