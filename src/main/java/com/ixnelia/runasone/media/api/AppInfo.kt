/*
 * Describes a media source app by name and package, with an optional base64 icon.
 */
package com.ixnelia.runasone.media.api

import androidx.annotation.Keep

@Keep
data class AppInfo(
    val appName: String,
    val pkg: String,
    var iconBase64: String? = null,
)
