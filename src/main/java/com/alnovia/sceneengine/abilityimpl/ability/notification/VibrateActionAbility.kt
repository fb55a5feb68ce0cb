/*
 * Vibrates the device for the duration given in the action's integer parameter whenever the scene
 * engine runs this action. init fetches the system Vibrator and keeps it, doAction uses it, and
 * destroy cancels any vibration in progress. Before init has run, the field is null and doAction
 * silently does nothing.
 */
package com.alnovia.sceneengine.abilityimpl.ability.notification

import android.content.Context
import android.os.Vibrator
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class VibrateActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    private var mVibrator: Vibrator? = null
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // A null result skips the vibration entirely; a value of 3 becomes vibrate(3000), that is,
        // three seconds in milliseconds.
        val paramValue = AbilityParamParser.parserIntValue(ACTION_VALUE, valueParams, info)
        // the configured value is in seconds
        paramValue?.run {
            mVibrator?.vibrate(1000 * this.toLong())
        }
    }

    override fun destroy() {
        super.destroy()
        mVibrator?.cancel()
    }

    override fun init() {
        super.init()
        mVibrator = BaseApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
}
