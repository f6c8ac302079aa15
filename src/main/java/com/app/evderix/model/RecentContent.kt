/*
 * Holds one content entry with a path and category, and has no Firebase annotations, so id is
 * treated like every other field.
 */
package com.app.evderix.model

import androidx.annotation.Keep

@Keep
data class RecentContent(
    var id: String = "",
    var name: String = "",
    var size: Double = 0.0,
    var mime: String = "",
    var downloaded_on: String = "",
    var path: String = "",
    var category: String = "",
    var type: String = ""
)
