package com.alnovia.sceneengine.common

import android.content.Context
import android.provider.Settings
import com.alnovia.sceneengine.common.utils.AssistantSpUtils

/**
 * The device id sent to the server: the advertising id (OAID) once one was saved, else the
 * device's ANDROID_ID.
 */
object DeviceIdManager {
    private const val SP_OAID_KEY = "oaid"

    fun getDeviceId(context: Context): String {
        val oaid = AssistantSpUtils.getSpString(SP_OAID_KEY)
        if (!oaid.isNullOrEmpty()) return oaid
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun saveOAID(oaid: String) {
        AssistantSpUtils.saveSpString(SP_OAID_KEY, oaid)
    }
}
