package com.alnovia.sceneengine.abilityimpl.ability.screen

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

private const val TAG = "ScreenFaceDownEffectiveAbility"

class ScreenFaceDownEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    private val mFaceDownSensor = PhoneFaceDownSensor()

    /**
     * The sensor listener is registered at construction, so setEnable knows the sensor's support
     * before init(); destroy() releases it and a later init() registers it again.
     */
    init {
        mFaceDownSensor.init(BaseApplication.appContext)
    }

    override fun init() {
        super.init()
        mFaceDownSensor.init(BaseApplication.appContext)
    }

    override fun destroy() {
        super.destroy()
        mFaceDownSensor.destroy()
    }

    /**
     * Without sensor support the ability is never enabled, whatever the script asks.
     */
    override fun setEnable(enable: Boolean) {
        super.setEnable(enable && mFaceDownSensor.isSupport())
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        return mFaceDownSensor.isFaceDown().toString()
    }

}
