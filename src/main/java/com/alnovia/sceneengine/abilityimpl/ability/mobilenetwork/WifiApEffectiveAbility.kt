/*
 * Reports whether the Wi-Fi hotspot is on, as the string "true" or "false". It calls the hidden
 * WifiManager.getWifiApState through reflection and compares the result with the
 * WIFI_AP_STATE_ENABLED constant, which it reads the same way.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.content.Context
import android.net.wifi.WifiManager

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class WifiApEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    private fun isWifiApOpen(context: Context): Boolean {
        try {
            val manager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val method: Method = manager.javaClass.getDeclaredMethod("getWifiApState")
            val state = method.invoke(manager) as Int
            // The constant is static, so the manager argument to get is ignored, and the
            // comparison uses whatever value the platform defines.
            val field: Field = manager.javaClass.getDeclaredField("WIFI_AP_STATE_ENABLED")
            val value = field.get(manager) as Int
            return state == value
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        // Only the four reflection exceptions caught above fall through to false. Others, such as
        // a ClassCastException from the casts, propagate to the caller of getValue.
        return false
    }

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any = isWifiApOpen(BaseApplication.appContext).toString()


    override fun init() {
        super.init()
    }
}
