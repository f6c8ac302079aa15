/*
 * Holds a single image URL, defaulting to empty so the class can be built without arguments.
 */
package com.app.evderix.model

import androidx.annotation.Keep

@Keep
data class Help(
    var img_url: String = ""
)
