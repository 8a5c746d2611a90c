/*
 * Room row for the users table, keyed by primaryId, holding a token.
 */
package com.talridor.delivery_shop_5ka.webView.data

import androidx.room.Entity

@Entity(tableName = "users", primaryKeys = ["primaryId"])
data class User(
    val primaryId: Int,
    val token: String
)
