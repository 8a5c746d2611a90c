/*
 * Room access to the users table, with upsert semantics on write.
 */
package com.talridor.delivery_shop_5ka.webView.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserDao {
    /**
     * Returns null unless a row with primaryId 1 exists.
     */
    @Query("select * from users where primaryId = 1")
    fun getUser(): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setUser(user: User)
}
