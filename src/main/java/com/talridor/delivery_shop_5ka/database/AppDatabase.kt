/*
 * Room database that declares the User and Host tables and exposes a DAO for each. MyApplication
 * builds the instance, and other code reaches it through MyApplication's companion.
 */
package com.talridor.delivery_shop_5ka.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.data.Host
import com.talridor.delivery_shop_5ka.chooseHostDevActivity.data.HostDao
import com.talridor.delivery_shop_5ka.webView.data.User
import com.talridor.delivery_shop_5ka.webView.data.UserDao

@Database(
    entities = [User::class, Host::class],
    version = 129
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDAO(): UserDao
    abstract fun hostDAO(): HostDao
}
