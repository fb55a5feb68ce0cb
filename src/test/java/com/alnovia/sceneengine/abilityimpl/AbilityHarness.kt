package com.alnovia.sceneengine.abilityimpl

import android.os.Looper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.function.Function

/**
 * Abilities made by the engine's factory from Constant's configs (as AbilityJobsTest makes them): actions run, conditions asked,
 * and a scene's condition "value == x" registered on a trigger as the script runtime registers it.
 */
object AbilityHarness {
    val script = AbilityScriptInfo().apply { sceneId = "scene-1" }

    private fun valueKey(logic: AbilityLogicType) = when (logic) {
        AbilityLogicType.Action -> ActionAbility.ACTION_VALUE
        AbilityLogicType.Trigger -> PerceptionTriggerAbility.TRIGGER_VALUE
        else -> "effective_value"
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseAbility> ability(sign: String, logic: AbilityLogicType, type: AbilityParamConfig = AbilityParamConfig.DefChoose,
                                  key: String = valueKey(logic)): T {
        AbilityManager.setAbilityConfigs(Constant.sAbilityConfigs)
        val info = AbilityInfo(abilityLogicType = logic.type, abilitySign = sign,
            params = arrayListOf(CtrParam(key = key, paramType = type.paramType)))
        return (AbilityManager.AbilityFactory.createAbility(info) as T).also { it.init() }
    }

    fun param(key: String, valueJson: String) = AbilityValueParams().apply { this.key = key; oper = "=="; valueInfo = valueJson }

    /** Runs the action with its value given as the value class's JSON. */
    fun action(sign: String, valueJson: String, type: AbilityParamConfig = AbilityParamConfig.DefChoose) =
        ability<ActionAbility>(sign, AbilityLogicType.Action, type).doAction(script, mutableListOf(param(ActionAbility.ACTION_VALUE, valueJson)))

    fun state(sign: String, valueJson: String? = null, type: AbilityParamConfig = AbilityParamConfig.DefChoose, key: String = "effective_value") =
        ability<PerceptionEffectiveAbility>(sign, AbilityLogicType.Effective, type, key)
            .getValue(script, listOfNotNull(valueJson?.let { param(key, it) }))

    class Condition(params: String) : AbilityValueChangeCallback(script, params) {
        val matches = LinkedBlockingQueue<Boolean>()
        @Suppress("UNCHECKED_CAST")
        override fun onValueChanged(param: Any?) {
            matches.add((param as Function<String?, Boolean>).apply(params))
        }

        /** Whether the next dispatch matched (null: none came). */
        fun next(): Boolean? {
            shadowOf(Looper.getMainLooper()).idle()
            return matches.poll(5, TimeUnit.SECONDS)
        }
    }

    /** The trigger [sign] with a scene's condition "trigger value == [valueJson]" (none: any event) registered on it. */
    fun trigger(sign: String, valueJson: String?, type: AbilityParamConfig = AbilityParamConfig.DefChoose) =
        Condition(valueJson?.let { GsonCache.json.toJson(listOf(param(PerceptionTriggerAbility.TRIGGER_VALUE, it))) } ?: "").also {
            ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger, type).registerCallback(it)
        }

    fun value(v: String) = """{"value":"$v"}"""
}
