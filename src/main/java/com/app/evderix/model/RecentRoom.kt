/*
 * Summary of a recently entered room; every field has a default, so no-argument construction
 * works.
 */
package com.app.evderix.model

import androidx.annotation.Keep

@Keep
data class RecentRoom(
    val id: String = "",
    val name: String = "",
    val created_on: String = "",
    val duration: Int = 0,
    val last_entered: String = "",
    val owner_name: String = "",
    val owner_id: String = "",
    val type: String = ""
)
