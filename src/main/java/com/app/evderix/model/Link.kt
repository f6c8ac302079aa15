/*
 * Maps one link record, with its member fields, to and from Firebase Realtime Database.
 */
package com.app.evderix.model

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Unknown stored keys are ignored on read, and id is never written to the database.
 */
@IgnoreExtraProperties
@Keep
data class Link(
    @get:Exclude @set:Exclude @field:Exclude
    var id: String = "",
    var link: String = "",
    var created_on: String = "",
    var member_id: String = "",
    var member_name: String = ""
)
