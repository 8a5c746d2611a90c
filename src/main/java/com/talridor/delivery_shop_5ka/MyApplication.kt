/*
 * Sets up app-wide state when the process starts. The instance is recorded at construction so the
 * companion can hand out the application context. onCreate then builds the Room database before
 * starting the attribution SDK. Code elsewhere reaches the database through the companion, so it
 * must not be read before onCreate has run.
 */
package com.talridor.delivery_shop_5ka

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.talridor.delivery_shop_5ka.database.AppDatabase

class MyApplication : Application() {
    companion object {
        private var instance: MyApplication? = null
        /**
         * Throws a NullPointerException if called before the Application object has been
         * constructed.
         */
        fun applicationContext(): Context = instance!!.applicationContext
        /**
         * Reading this before initRoomDatabase runs throws UninitializedPropertyAccessException.
         */
        lateinit var database: AppDatabase
    }

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        initRoomDatabase()
        addAppsFlyer()
    }

    private fun addAppsFlyer() {
        val devKey = getString(R.string.appsFlyerKEY)

        val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {

            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            }

            override fun onConversionDataFail(errorMessage: String?) {
            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
            }

            override fun onAttributionFailure(errorMessage: String?) {
            }
        }

        AppsFlyerLib.getInstance()
            .init(devKey, conversionListener, applicationContext)
        AppsFlyerLib.getInstance().start(this)
    }

    private fun initRoomDatabase() {
        // When the schema version changes, tables are dropped and recreated instead of migrated,
        // so stored rows are lost.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "app_database")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }
}
