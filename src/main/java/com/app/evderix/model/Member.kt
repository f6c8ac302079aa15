/*
 * Maps one member record to and from Firebase Realtime Database, and its defaults allow building
 * it without arguments.
 */
package com.app.evderix.model

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Extra stored keys are ignored on read, and id is kept out of the stored fields.
 */
@IgnoreExtraProperties
@Keep
data class Member(
    @get:Exclude @set:Exclude @field:Exclude
    var id: String = "",
    var device_id: String = "",
    var name: String = "",
    var join_date: String = "",
    var rank_type: String = "",
    var type: String = "",
)
