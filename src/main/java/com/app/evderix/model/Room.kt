/*
 * Describes a room, its owner, type and member count, mapped from Firebase Realtime Database data.
 */
package com.app.evderix.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName
import java.io.Serializable

/**
 * Stored keys with no matching property are ignored during mapping.
 */
@IgnoreExtraProperties
@Keep
data class Room(
    @field:PropertyName("id") @get:PropertyName("id") @set:PropertyName("id") var id: String = "",
    var name: String = "",
    var created_on: String = "",
    var duration: Int = 0,
    var owner_name: String = "",
    var owner_id: String = "",
    var type: String = "",
    var member_size: Int = 0,
    var s_uploader:String = "all_members",
    var s_sharer:String = "all_members",
    @field:PropertyName("link") @get:PropertyName("link") @set:PropertyName("link") var link: String = "",
): Serializable
