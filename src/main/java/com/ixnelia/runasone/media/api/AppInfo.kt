package com.ixnelia.runasone.media.api

import adapter.DeviceConnectionAdapter

/**
 * Identifies the source app; iconBase64 is optional and mutable.
 */
@DeviceConnectionAdapter
data class AppInfo(
    val appName: String,
    val pkg: String,
    var iconBase64: String? = null,
)
