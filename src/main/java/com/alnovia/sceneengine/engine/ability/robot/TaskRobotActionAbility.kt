/*
 * Turns a scene-script action into one "task_agent_execute" atomic ability call. doAction builds a
 * readable query from the supplied values, gathers the parsed parameter values into a JSON object
 * and adds configured defaults for parameters that have no parsed value. It then sends the call
 * through AtomicAbilityManager. isSupport also requires TaskRobotManager to know this ability.
 */
package com.alnovia.sceneengine.engine.ability.robot

import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.remote.IRemoteAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import org.json.JSONObject

open class TaskRobotActionAbility(private val info: AbilityInfo) : ActionAbility(info), IRemoteAbility {

    companion object {
        private const val TAG = "TaskRobotActionAbility"
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val abilityBuilder = AtomicAbility.Builder()
            .setAbilitySign("task_agent_execute").setOperateType("set")
        // The text builder gets a fresh ArrayList copy, so the caller's valueParams list is not
        // passed to it directly.
        val description = AbilityManager.getAbilityShowText(info, ArrayList<AbilityValueParams>().apply {
            addAll(valueParams)
        })
        val atomicParams = arrayListOf(
            AtomicAbility.AtomicAbilityParam("query", description),
            // 来源
            AtomicAbility.AtomicAbilityParam("calling_source", 1)
        )
        val jsonObject = JSONObject()
        // A null params list counts as empty: only "query" and "calling_source" are sent, and
        // "task_params" is left out.
        for (param in info.params ?: listOf()) {
            // Only the first value whose key matches is used, so later entries with the same key
            // are ignored.
            val valueParam = valueParams.find { it.key == param.key }
            val commonParam =
                if (valueParam != null) AbilityParamParser.parserValue(valueParam, info) else null
            val value: CharSequence? = when (commonParam) {
                is StringValue -> {
                    commonParam.value
                }

                is NumberValue -> {
                    commonParam.value
                }

                is TimeValueParam -> {
                    commonParam.value
                }

                is LocationValueParam -> {
                    // Only the first location entry counts, and only when its point is non-empty;
                    // otherwise the value stays null.
                    if (commonParam.value.isNullOrEmpty()
                            .not() && commonParam.value!![0].point.isNullOrEmpty()
                            .not()
                    ) {
                        commonParam.value!![0].point
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }
            // A parameter that parsed to a known type but yielded an empty value falls through
            // both branches and is sent nowhere.
            if (!(value.isNullOrEmpty())) {
                jsonObject.put(param.key, value)
            } else if (commonParam == null) {
                // Fall back to the configured default only when no parsed value exists
                val defValue = (param.abilityParam.conf as? StringConfParam)?.defValue
                if (defValue != null) {
                    // Defaults become separate top-level atomic params, not entries inside the
                    // "task_params" JSON.
                    atomicParams.add(AtomicAbility.AtomicAbilityParam(param.key, defValue))
                }
            }
        }
        // With params {a → "x"} and b having no value but defValue "y", this adds task_params =
        // {"a":"x"}, while b goes out separately as "y".
        if (jsonObject.length() > 0) {
            atomicParams.add(
                AtomicAbility.AtomicAbilityParam(
                    "task_params",
                    jsonObject.toString()
                )
            )
        }
        abilityBuilder.setParams(atomicParams)
        AtomicAbilityManager.getInstance().callAbility(abilityBuilder.build()) {
            com.tencent.mars.xlog.Log.d(TAG, "${it.abilitySign}, ${it.code}, ${it.msg}")
            // Only result code -2 shows an error through TaskRobotManager; every other result is
            // just logged.
            if (it.code == -2) {
                TaskRobotManager.showErrorMessage(it)
            }
        }
    }

    override fun isSupport(): Boolean {
        // Both checks must pass, so an ability the base class supports is still hidden when
        // TaskRobotManager does not report it as existing.
        return super<ActionAbility>.isSupport() && TaskRobotManager.isAbilityExist(info)
    }
}
