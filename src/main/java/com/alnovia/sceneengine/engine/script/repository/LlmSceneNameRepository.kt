/*
 * Builds a scene-name request from trigger and action match groups and fetches the generated name
 * through SceneReqApi. getLlmSceneName first maps the groups into LlmSceneNameQueryData, then
 * serializes that with Gson as the query input. It wraps the input with fixed request fields and
 * posts it as a JSON body. A code-200 reply has its data parsed as LlmSceneNameResp to yield the
 * answer, other codes give null, and any throwable gives an empty string. A second converts
 * overload reshapes the query data into ordered maps keyed by the companion's labels, skipping
 * entries whose name or text is null or empty.
 */
package com.alnovia.sceneengine.engine.script.repository

import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.script.model.resp.LlmSceneNameResp
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.engine.script.net.SceneReqApi
import com.tencent.mars.xlog.Log
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LlmSceneNameRepository {

    /**
     * Created once per repository and reused by every getLlmSceneName call.
     */
    private val mLLmReqApi = HttpManager.create(SceneReqApi::class.java)


    /**
     * In each trigger group, the first ability becomes the condition's trigger and the rest become
     * its effects. A group with null abilities adds no condition. Actions come only from each
     * group's trueActs, in order.
     */
    private fun converts(
        triggerMatchGroups: ArrayList<AbilityGroups>,
        actionMatchGroups: ArrayList<ActPreMatchGroups>
    ): LlmSceneNameQueryData {
        val queryData = LlmSceneNameQueryData()
        triggerMatchGroups.forEach { matchGroups ->
            val abilities = matchGroups.abilities
            if (abilities != null) {
                val condition = LlmSceneNameQueryData.Condition()
                val effects = mutableListOf<LlmSceneNameQueryData.AbilityShowData>()
                abilities.forEachIndexed { index, ability ->
                    val abilityShowData = LlmSceneNameQueryData.AbilityShowData()
                    // The index picks the lookup type. For example, abilities [A, B, C] give
                    // trigger A, looked up as Trigger, and effects B and C, looked up as
                    // Effective.
                    if (index == 0) {
                        abilityShowData.abilityName =
                            AbilityManager.getAbility(AbilityLogicType.Trigger.type, ability.abilitySign).name
                        abilityShowData.showText = ability.showText
                        condition.trigger = abilityShowData
                    } else {
                        abilityShowData.abilityName =
                            AbilityManager.getAbility(AbilityLogicType.Effective.type, ability.abilitySign).name
                        abilityShowData.showText = ability.showText
                        effects.add(abilityShowData)
                    }
                }
                condition.effect = effects
                queryData.conditionList.add(condition)
            }
        }

        // A group whose trueActs is null contributes nothing, and each act's name is looked up
        // with the Action type.
        actionMatchGroups.forEach { group ->
            group.trueActs?.forEach {
                val item = AbilityManager.getAbility(AbilityLogicType.Action.type, it.abilitySign)
                val show = LlmSceneNameQueryData.AbilityShowData(item.name, it.showText)
                queryData.action.add(show)
            }
        }
        return queryData
    }


    /**
     * Action becomes a list of single-entry name-to-text maps. Each condition becomes a map with
     * an optional trigger map and an effect list that is always present. Linked maps keep
     * insertion order in the output.
     */
    private fun converts(data: LlmSceneNameQueryData): Map<String, Any> {
        val queryMap = linkedMapOf<String, Any>()

        val actionList = arrayListOf<Any>()
        data.action.forEach {
            // Entries with a null or empty name or text are dropped, so the !! below only runs on
            // values that passed this check.
            if (!it.abilityName.isNullOrEmpty() && !it.showText.isNullOrEmpty()) {
                val actionShowMap = linkedMapOf<String, String>()
                actionShowMap[it.abilityName!!] = it.showText!!
                actionList.add(actionShowMap)
            }
        }
        queryMap[KEY_ACTION] = actionList

        val conditionList = arrayListOf<Any>()
        data.conditionList.forEach {
            val conditionMap = linkedMapOf<String, Any>()
            // The trigger key is written only when both the trigger name and text are non-empty,
            // so a null trigger leaves only the effect list.
            if (!(it.trigger?.abilityName.isNullOrEmpty() || it.trigger?.showText.isNullOrEmpty())) {
                val triggerList = linkedMapOf<String, String>()
                triggerList[it.trigger?.abilityName!!] = it.trigger?.showText!!
                conditionMap[KEY_CONDITION_TRIGGER] = triggerList
            }

            val effectList = arrayListOf<Any>()
            it.effect.forEach { effect ->
                if (!effect.abilityName.isNullOrEmpty() && !effect.showText.isNullOrEmpty()) {
                    val effectMap = linkedMapOf<String, String>()
                    effectMap[effect.abilityName!!] = effect.showText!!
                    effectList.add(effectMap)
                }
            }
            conditionMap[KEY_CONDITION_EFFECT] = effectList
            // A condition is still added when its trigger and effects are both filtered out,
            // leaving a map that holds only an empty effect list.
            conditionList.add(conditionMap)
        }
        queryMap[KEY_CONDITION] = conditionList
        return queryMap
    }


    companion object {
        private const val TAG = "LlmSceneNameRepository"
        /**
         * Labels used as map keys by the second converts overload.
         */
        private const val KEY_CONDITION = "条件"
        private const val KEY_CONDITION_TRIGGER = "触发条件"
        private const val KEY_CONDITION_EFFECT = "生效条件"
        private const val KEY_ACTION = "执行"
        /**
         * Sent as the request's user field.
         */
        private const val VALUE_USER = "androidPhone"
    }

    /**
     * 获取大模型生成的场景名称
     * @param triggerMatchGroups [ArrayList]<[AbilityGroups]>
     * @param actionMatchGroups [ArrayList]<[ActPreMatchGroups]>
     * @return String?
     */
    suspend fun getLlmSceneName(
        triggerMatchGroups: ArrayList<AbilityGroups>,
        actionMatchGroups: ArrayList<ActPreMatchGroups>,
    ): String? {
        try {
            val queryData = converts(triggerMatchGroups, actionMatchGroups)

            Log.d(TAG, "getAutoSceneName: queryData = ${GsonCache.json.toJson(queryData)}")
            val queryInfoMap = linkedMapOf<String, Any>()
            // The query data goes in as a JSON string nested inside inputs, so the body carries
            // JSON encoded twice.
            queryInfoMap["query"] = GsonCache.json.toJson(queryData)

            val reqMap = linkedMapOf<String, Any>()
            reqMap["inputs"] = queryInfoMap
            // These request fields are the same on every call.
            reqMap["query"] = "zh"
            reqMap["response_mode"] = "blocking"
            reqMap["user"] = VALUE_USER
            val reqData = GsonCache.json.toJson(reqMap)
            val requestBody = reqData.toRequestBody("application/json".toMediaTypeOrNull())

            val response = mLLmReqApi.getAutoSceneName(requestBody)
            // Only code 200 counts as success. Data is cast to String before parsing, so a
            // non-string payload throws and ends in the catch.
            return if (response.code == 200) {
                val llmResp = GsonCache.json.fromJson(response.data as String, LlmSceneNameResp::class.java)
                // A null parse result and a null answer both give null.
                llmResp?.answer
            } else {
                Log.e(TAG, "error:${response.msg}")
                null
            }
        } catch (e :Throwable){
            Log.d(TAG, "getAutoSceneName: $e")
            return ""
        }

    }
}
