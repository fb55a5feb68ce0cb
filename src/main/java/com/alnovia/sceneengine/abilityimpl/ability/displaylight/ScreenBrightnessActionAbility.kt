/*
 * Sets the default display's brightness from a percentage given in the action parameters. doAction
 * turns the percent into a 0 to 1 fraction and maps it to a brightness through BrightnessUtils. It
 * then passes that value to DisplayManager's setBrightness through reflection.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class ScreenBrightnessActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    companion object {
        private const val TAG = "ScreenBrightnessActionAbility"
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // A missing value falls back to 80 percent, which becomes 0.8f before the BrightnessUtils
        // mapping.
        val brightnessPercent = AbilityParamParser.parserIntValue(ACTION_VALUE, valueParams, info)?.toInt()
            ?: 80
        val brightness = BrightnessUtils.getBrightnessFromPercent(brightnessPercent.toFloat() * 1.0f / 100)
        Log.d(TAG, "doAction: brightnessPercent = $brightnessPercent, $brightness")

        val displayManager = BaseApplication.appContext
            .getSystemService(Context.DISPLAY_SERVICE)
        try {

            // setBrightness is not public API, so it is invoked via reflection
            val method = DisplayManager::class.java.getDeclaredMethod(
                "setBrightness",
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType
            )
            method.isAccessible = true
            // Any failure, such as the method not existing on this platform or access being
            // refused, is caught below and only printed, so the action leaves brightness unchanged
            // without reporting an error.
            method.invoke(displayManager, Display.DEFAULT_DISPLAY, brightness)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
