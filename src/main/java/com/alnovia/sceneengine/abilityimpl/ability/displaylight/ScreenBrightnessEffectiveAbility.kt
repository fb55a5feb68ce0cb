/*
 * Reads the default display's current brightness as a whole percent and returns it as a string
 * value. ScreenBrightnessTriggerAbility also calls the companion function, so both abilities
 * report the same scale.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.content.Context
import android.util.Log
import android.view.Display

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.ReflectionUtils
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import kotlin.math.roundToInt

class ScreenBrightnessEffectiveAbility(info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    companion object {
        private const val TAG = "ScreenBrightness"
        /**
         * Calls DisplayManager's getBrightness for the default display through reflection, turns
         * the float into a fraction through BrightnessUtils and rounds it to a percent. A null
         * result or any exception returns 0, so 0 also stands for failure.
         */
        fun getBrightnessPercent(): Int {
            try {
                BaseApplication.appContext.getSystemService(Context.DISPLAY_SERVICE)!!
                    .let { displayMgr ->
                        val brightness = ReflectionUtils.invokeMethod(
                            displayMgr,
                            "getBrightness",
                            Int::class.javaPrimitiveType to Display.DEFAULT_DISPLAY
                        )

                        if (brightness != null) {
                            val result = BrightnessUtils.getPercentFromBrightness(brightness as Float)
                            // Rounds to the nearest whole number: a fraction of 0.456 gives 45.6,
                            // which returns 46.
                            val resultPercent = (result * 100).roundToInt()
                            Log.d(TAG, "getBrightness = $brightness, $result, $resultPercent")
                            return resultPercent
                        } else {
                            Log.d(TAG, "getBrightness is null")
                        }
                    }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return 0
        }
    }

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>,
    ): Any? {
        // The percent is returned as a string, for example "46", and a failed read gives "0".
        return getBrightnessPercent().toString()
    }
}
