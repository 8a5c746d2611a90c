/*
 * Room entity that stores one host string for each integer primary key.
 */
package com.talridor.delivery_shop_5ka.chooseHostDevActivity.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Host(
    @PrimaryKey val primaryId: Int,
    @ColumnInfo(name = "host")
    val host: String
)
