/*
 * Maps one stored file record to and from Firebase Realtime Database, and is Serializable as a
 * whole.
 */
package com.app.evderix.model

import android.net.Uri
import androidx.annotation.Keep
import com.app.evderix.util.Status
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
@Keep
data class
/**
 * The excluded id, uri and status stay out of the database and live only on the in-memory object.
 */
Content(
    @get:Exclude @set:Exclude @field:Exclude
    var id: String = "",
    var name: String? = "",
    var size: Double? = 0.0,
    var mime: String? = "",
    var url: String? = "",
    var uploaded_on: String? = "",
    var owner_name: String? = "",
    var owner_id: String? = "",
    @get:Exclude @set:Exclude @field:Exclude
    var uri: Uri?,
    @get:Exclude @set:Exclude @field:Exclude
    var status: Status?,
    var type: String = "",
) : Serializable {
    // Firebase's mapper needs this no-argument constructor, which leaves uri and status null.
    constructor() : this("", "", 0.0, "", "", "", "", "", null, null, "")
}
