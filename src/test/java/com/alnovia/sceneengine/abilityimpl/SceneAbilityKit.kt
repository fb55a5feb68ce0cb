package com.alnovia.sceneengine.abilityimpl

import android.os.Looper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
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
 * Abilities made by the engine's factory from Constant's configs (as SceneEngineClientManager hands them on), with
 * a scene's trigger conditions registered and actions run as the script runtime does (AbilityJobsTest's pattern).
 */
internal object SceneAbilityKit {
    /** A scene of its own: SceneDataManager keeps scenes for the process, and a stored scene that is not auto-run takes no trigger. */
    val script = AbilityScriptInfo().apply { sceneId = "ability-kit-scene" }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseAbility> ability(sign: String, logic: AbilityLogicType, vararg params: Pair<String, AbilityParamConfig>): T {
        AbilityManager.setAbilityConfigs(Constant.sAbilityConfigs)
        val info = AbilityInfo(abilityLogicType = logic.type, abilitySign = sign,
            params = params.mapTo(ArrayList()) { (key, type) -> CtrParam(key = key, paramType = type.paramType) })
        return (AbilityManager.AbilityFactory.createAbility(info) as T).also { it.init() }
    }

    /** Runs the action once with these values, each given as key to (type, value JSON). */
    fun action(sign: String, vararg values: Pair<String, Pair<AbilityParamConfig, String>>) =
        ability<ActionAbility>(sign, AbilityLogicType.Action, *values.map { (key, v) -> key to v.first }.toTypedArray())
            .doAction(script, values.mapTo(ArrayList()) { (key, v) -> AbilityValueParams().apply { this.key = key; valueInfo = v.second } })

    fun params(vararg params: Pair<String, String>): String = GsonCache.json.toJson(params.map { (key, value) ->
        AbilityValueParams().apply { this.key = key; oper = "="; valueInfo = value }
    })

    /** A scene's condition on a trigger: it keeps each dispatch's match. */
    class Condition(params: String, script: AbilityScriptInfo = SceneAbilityKit.script) : AbilityValueChangeCallback(script, params) {
        val matches = LinkedBlockingQueue<Boolean>()
        @Suppress("UNCHECKED_CAST")
        override fun onValueChanged(param: Any?) {
            matches.add((param as Function<String?, Boolean>).apply(params))
        }
    }

    /** The next match of the trigger's one condition, after the main looper has run. */
    fun PerceptionTriggerAbility.nextMatch(): Boolean? {
        shadowOf(Looper.getMainLooper()).idle()
        return (callbackList.single() as Condition).matches.poll(5, TimeUnit.SECONDS)
    }
}
