/*
 * Room access to Host rows: an insert replaces any row with the same key, and the read looks only
 * at primaryId 1.
 */
package com.talridor.delivery_shop_5ka.chooseHostDevActivity.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setHost(host: Host)

    /**
     * Returns null until a row with key 1 has been written.
     */
    @Query("SELECT * FROM Host WHERE primaryId = 1 LIMIT 1")
    fun getHost(): Host?
}
