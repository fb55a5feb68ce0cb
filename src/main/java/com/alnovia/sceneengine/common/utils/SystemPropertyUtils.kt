package com.alnovia.sceneengine.common.utils

import android.os.Build

/** Device facts read from the system's build properties. */
object SystemPropertyUtils {
    private const val MODEL_M2431 = "M2431"

    val model: String
        @JvmName("model") get() = Build.MODEL ?: ""

    fun getModel(): String = model

    fun getBrand(): String = Build.BRAND ?: ""

    fun getSystemDisplayVersion(): String? = Build.DISPLAY

    fun isPhoneModelM2431(): Boolean = model.contains(MODEL_M2431, ignoreCase = true)

    /** Geofencing needs the location feature of the platform. */
    fun isNotSupportGeofenceFeature(): Boolean =
        !com.alnovia.sceneengine.common.BaseApplication.appContext.packageManager
            .hasSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION)
}
