package com.alnovia.sceneengine.common

import android.content.Context
import android.provider.Settings
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import oaid.OaidHelper
import org.greenrobot.eventbus.EventBus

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

    /**
     * Reads the OAID now: when there is one and it is not the id in use, OAIDChangedEvent tells the
     * subscribers (the scenes move to the new id, which is then saved).
     */
    fun checkOAID(context: Context) {
        val oaid = OaidHelper.getOaid(context)
        val current = getDeviceId(context)
        if (oaid.isNotEmpty() && oaid != current) {
            EventBus.getDefault().post(OAIDChangedEvent(current, oaid))
        }
    }
}
