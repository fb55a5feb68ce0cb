/*
 * Builds flat string-to-string parameter maps that describe a saved scene and sends them through
 * PhoneUsageStatsProxy.reportData, as "save_create_scene_success" on success or
 * "save_create_scene_fail" on failure. The three success overloads take different scene shapes,
 * but each fills the same thirteen keys. Private helpers reduce script and device lists to numeric
 * codes written as strings. The object keeps no state between calls, so the methods can be called
 * in any order.
 */
package com.alnovia.sceneengine.assistant.usage

import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.engine.ExecuteAskType
import com.alnovia.sceneengine.engine.FrequencyType
import com.alnovia.sceneengine.engine.SpecialAbilityManager
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrap
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrapLogout
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo

object UsageReportUtils {

    /**
     * Looks only at the first script's executeType. A null or empty list gives "0", the same code
     * as an unrecognised type.
     */
    private fun getQuerySwitch(scripts: ArrayList<ScriptDetailInfo>?): String {
        if (!scripts.isNullOrEmpty()) {
            return getQuerySwitch(scripts[0].executeType)
        }
        return "0"
    }

    /**
     * Takes the scene id and the device-based station type from the first entry of
     * createSceneRespData. The script-derived fields come from the scripts of the first request
     * data entry. When either section is missing, fallbacks still put every key into the map.
     */
    fun reportSceneCreateSuccess(
        page: String,
        nameSource: SceneNameSource,
        saveMethod: UsageSaveMethod,
        discoveryType: UsageDiscoveryType,
        resp: CreateSceneRespWrap
    ) {
        val params = HashMap<String, String>()
        params["scene_name"] = resp.name
        params["scene_name_source"] = "${nameSource.type}"
        if (!resp.createSceneRespData.isNullOrEmpty()) {
            val respData = resp.createSceneRespData?.get(0)
            params["scene_id"] = respData?.id ?: ""
            params["multistation_type"] = getMultiStationType(respData?.deviceInfos)
        } else {
            params["scene_id"] = ""
            params["multistation_type"] = "0"
        }
        // Without request data, the script fields become empty strings. Passing an empty list to
        // the helpers would give something else: "2" for scene_opstype and run_once_switch, and
        // "0" for script_multistation_type.
        if (resp.createSceneReq?.datas != null && resp.createSceneReq?.datas!!.isNotEmpty()) {
            val scripts = resp.createSceneReq?.datas?.get(0)?.scripts
            params["scene_opstype"] = getSceneRunType(scripts)
            params["run_once_switch"] = getFrequencyInfo(scripts)
            params["script_multistation_type"] = getScriptMultiStationType(scripts)
            params["script_content"] = getScriptContent(scripts)
            params["advanced_action_number"] = getAdvancedActionNumber(scripts)
        } else {
            params["scene_opstype"] = ""
            params["run_once_switch"] = ""
            params["script_multistation_type"] = ""
            params["script_content"] = ""
            params["advanced_action_number"] = ""
        }
        // Unlike the SceneDetailInfo overload, this reads executeType from the wrapper itself
        // rather than from its scripts.
        params["run_query_switch"] = getQuerySwitch(resp.executeType)
        params["save_method"] = "${saveMethod.type}"
        params["discovery_scene_classification"] = "${discoveryType.type}"
        params["share_type"] = "${UsageShareType.NONE.type}"//默认非分享场景
        PhoneUsageStatsProxy.reportData(
            "save_create_scene_success",
            page,
            params
        )
    }

    /**
     * RUN_AFTER_ASK gives "1" and RUN_FORCE_AFTER_ASK gives "2". Anything else, null included,
     * gives "0".
     */
    private fun getQuerySwitch(executeType: Int?): String {
        val querySwitch = if (executeType == ExecuteAskType.RUN_AFTER_ASK.type) {
            "1"
        } else if (executeType == ExecuteAskType.RUN_FORCE_AFTER_ASK.type) {
            "2"
        } else {
            "0"
        }
        return querySwitch
    }

    /**
     * Every field is read straight from the flat wrapper, so no first-entry lookup or fallback
     * branch is needed.
     */
    fun reportSceneCreateSuccess(
        page: String,
        nameSource: SceneNameSource,
        saveMethod: UsageSaveMethod,
        discoveryType: UsageDiscoveryType,
        resp: CreateSceneRespWrapLogout
    ) {
        val params = HashMap<String, String>()
        params["scene_name"] = resp.name
        params["scene_name_source"] = "${nameSource.type}"
        params["scene_id"] = resp.id
        params["scene_opstype"] = getSceneRunType(resp.scripts)
        params["run_query_switch"] = getQuerySwitch(resp.executeType)
        params["run_once_switch"] = getFrequencyInfo(resp.scripts)
        params["multistation_type"] = getMultiStationType(resp.deviceInfos)
        params["script_multistation_type"] = getScriptMultiStationType(resp.scripts)
        params["script_content"] = getScriptContent(resp.scripts)
        params["advanced_action_number"] = getAdvancedActionNumber(resp.scripts)
        params["save_method"] = "${saveMethod.type}"
        params["discovery_scene_classification"] = "${discoveryType.type}"
        params["share_type"] = "${UsageShareType.NONE.type}"//默认非分享场景
        PhoneUsageStatsProxy.reportData(
            "save_create_scene_success",
            page,
            params
        )
    }

    /**
     * Reports the scene with fixed values: name source "1", save method EDIT and discovery type
     * NONE. The query switch comes from the first script's executeType.
     */
    fun reportSceneCreateSuccess(
        page: String,
        info: SceneDetailInfo
    ) {
        val params = HashMap<String, String>()
        params["scene_name"] = info.name ?: ""
        params["scene_name_source"] = "1"
        params["scene_id"] = info.id
        params["scene_opstype"] = getSceneRunType(info.scripts)
        params["run_query_switch"] = getQuerySwitch(info.scripts)
        params["run_once_switch"] = getFrequencyInfo(info.scripts)
        params["multistation_type"] = getMultiStationType(info.deviceInfos)
        params["script_multistation_type"] = getScriptMultiStationType(info.scripts)
        params["script_content"] = getScriptContent(info.scripts)
        params["advanced_action_number"] = getAdvancedActionNumber(info.scripts)
        params["save_method"] = "${UsageSaveMethod.EDIT.type}"
        params["discovery_scene_classification"] = "${UsageDiscoveryType.NONE.type}"
        params["share_type"] = "${UsageShareType.NONE.type}"//默认非分享场景
        PhoneUsageStatsProxy.reportData(
            "save_create_scene_success",
            page,
            params
        )
    }

    /**
     * Counts the highLevel groups in actPreMatchGroups across all scripts. Scripts without a flow
     * add nothing. For example, scripts with one and two high-level groups give "3", and a null or
     * empty list gives "".
     */
    private fun getAdvancedActionNumber(scripts: List<ScriptDetailInfo>?): String {
        if (scripts.isNullOrEmpty()) {
            return ""
        }
        var count = 0
        scripts.forEach {
            it.scriptFlow?.actPreMatchGroups?.forEach { group ->
                if (group.highLevel) {
                    count++
                }
            }
        }
        return "$count"
    }

    /**
     * Only the first script's frequencyInfo counts. UNLIMITED gives "0" and ONE_CAR_CYCLE gives
     * "1". A missing list, missing info or any other type gives "2".
     */
    private fun getFrequencyInfo(scripts: List<ScriptDetailInfo>?): String {
        if (scripts.isNullOrEmpty() || scripts[0].frequencyInfo == null) {
            return "2"
        }
        return when (scripts[0].frequencyInfo!!.frequencyType) {
            FrequencyType.UNLIMITED.type -> "0"
            FrequencyType.ONE_CAR_CYCLE.type -> "1"
            else -> "2"
        }
    }

    /**
     * Multi-device takes precedence over car, and car over phone, giving the base codes 3, 2 and
     * 1. A LIPRO device raises the chosen code by three, so car plus LIPRO gives "5". LIPRO with
     * none of the other three types falls through to "0".
     */
    private fun getMultiStationType(devices: List<SceneDevice>?): String {
        if (devices.isNullOrEmpty()) {
            return "0"
        }
        var multiStationType = "0"
        val isContainLiPro = devices.find {
            it.deviceTypeId == DeviceType.LIPRO.deviceTypeId
        } != null
        val isContainMultiDevice = devices.find {
            it.deviceTypeId == DeviceType.MULTI_DEVICE.deviceTypeId
        } != null
        val isContainCar = devices.find {
            it.deviceTypeId == DeviceType.CAR.deviceTypeId
        } != null
        val isContainPhone = devices.find {
            it.deviceTypeId == DeviceType.PHONE.deviceTypeId
        } != null
        if (isContainMultiDevice) {
            multiStationType = if (isContainLiPro) "6" else "3"
        } else if (isContainCar) {
            multiStationType = if (isContainLiPro) "5" else "2"
        } else if (isContainPhone) {
            multiStationType = if (isContainLiPro) "4" else "1"
        } else {
            multiStationType = "0"
        }
        return multiStationType
    }

    /**
     * Every script that has a trigger group with exactly one ability overwrites the flag, so the
     * last such script decides the result. Scripts without such a group leave the flag unchanged.
     * No match at all, or a null list, gives "2".
     */
    private fun getSceneRunType(scripts: List<ScriptDetailInfo>?): String {
        var isMainLine = false
        scripts?.forEach {
            val singleAbilityGroup = it.scriptFlow?.triggerMatchGroups?.find { groups ->
                groups.abilities?.size == 1
            }
            //以最后一个含单能力触发组的脚本为准
            if (singleAbilityGroup != null) {
                // abilities cannot be null here, because find only matched a group whose size is
                // 1.
                val abilitySign = singleAbilityGroup.abilities!!.first().abilitySign
                // && binds tighter than ||, so this reads as (manual trigger and not autoAdd) or
                // voice trigger. A voice trigger counts as main line even when it was auto-added.
                isMainLine = abilitySign == SpecialAbilityManager.manualTriggerAbilitySign
                        && !singleAbilityGroup.autoAdd
                        || abilitySign == SpecialAbilityManager.voiceTriggerAbilitySign
            }
        }
        return if (isMainLine) {
            "1"
        } else {
            "2"
        }
    }

    /**
     * Three flags record whether any script's logicPack holds a multi-device pack among its
     * triggers, trigger effects or action preconditions. They combine as follows: trigger alone
     * "1", effect alone "2", precondition alone "3", trigger plus effect "4", trigger plus
     * precondition "5", effect plus precondition "6", all three "7", none "0".
     */
    private fun getScriptMultiStationType(scripts: List<ScriptDetailInfo>?): String {
        if (scripts.isNullOrEmpty()) {
            return "0"
        }
        var scriptMultiStationType = "0"
        var isMultiTrigger = false
        var isMultiAct = false
        var isMultiActPrefix = false

        // Each flag stays set once it is found, and its guard skips that search for the remaining
        // scripts.
        scripts.forEach {
            it.logicPack?.let { logicPack ->
                //存在多设备触发
                if (!isMultiTrigger && logicPack.triggerPacks?.find { triggerPack ->
                        triggerPack.deviceTypeId == DeviceType.MULTI_DEVICE.deviceTypeId
                    } != null) {
                    isMultiTrigger = true
                }
                //存在多设备效果
                if (!isMultiAct && logicPack.trigEffePacks?.find { effectivePack ->
                        effectivePack.deviceTypeId == DeviceType.MULTI_DEVICE.deviceTypeId
                    } != null) {
                    isMultiAct = true
                }
                //存在多设备前置条件
                if (!isMultiActPrefix && logicPack.actPrePacks?.find { effectivePack ->
                        effectivePack.deviceTypeId == DeviceType.MULTI_DEVICE.deviceTypeId
                    } != null) {
                    isMultiActPrefix = true
                }
            }
        }
        if (isMultiTrigger) {
            scriptMultiStationType = if (!isMultiAct && !isMultiActPrefix) {
                //有多设备触发+无多设备效果+无多设备前置条件
                "1"
            } else if (isMultiAct && !isMultiActPrefix) {
                //有多设备触发+有多设备效果+无多设备前置条件
                "4"
            } else if (!isMultiAct && isMultiActPrefix) {
                //有多设备触发+无多设备效果+有多设备前置条件
                "5"
            } else {
                //有多设备触发+有多设备效果+有多设备前置条件
                "7"
            }
        } else if (!isMultiTrigger) {
            scriptMultiStationType = if (isMultiAct && isMultiActPrefix) {
                //无多设备触发+有多设备效果+有多设备前置条件
                "6"
            } else if (isMultiAct && !isMultiActPrefix) {
                //无多设备触发+有多设备效果+无多设备前置条件
                "2"
            } else if (!isMultiAct && isMultiActPrefix) {
                //无多设备触发+无多设备效果+有多设备前置条件
                "3"
            } else {//无多设备
                "0"
            }
        }
        return scriptMultiStationType
    }

    /**
     * Appends ability signs per script in a fixed order. Trigger group abilities come first. Then,
     * for each action group, its precondition abilities, trueActs and falseActs. Every sign is
     * followed by a comma, so two signs give "a,b," with a trailing comma. A null or empty list
     * gives "".
     */
    fun getScriptContent(scripts: List<ScriptDetailInfo>?): String {
        if (scripts.isNullOrEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        scripts.forEach {
            it.scriptFlow?.triggerMatchGroups?.forEach { group ->
                group.abilities?.forEach { ability ->
                    builder.append(ability.abilitySign)
                    builder.append(",")
                }
            }
            it.scriptFlow?.actPreMatchGroups?.forEach { group ->
                group.abilities?.forEach { ability ->
                    builder.append(ability.abilitySign)
                    builder.append(",")
                }
                group.trueActs?.forEach { ability ->
                    builder.append(ability.abilitySign)
                    builder.append(",")
                }
                group.falseActs?.forEach { ability ->
                    builder.append(ability.abilitySign)
                    builder.append(",")
                }
            }
        }
        return builder.toString()
    }

    /**
     * 保存新建场景失败
     *
     * @param sceneName String 场景名称
     * @param method UsageSaveMethod 保存方式
     * @param reason UsageFailReason 错误来源
     */
    fun reportSceneCreateFail(
        page: String,
        sceneName: String,
        method: UsageSaveMethod,
        reason: UsageFailReason
    ) {
        // Sends only the name, save method and fail source, with no scene id or script-derived
        // fields.
        PhoneUsageStatsProxy.reportData(
            "save_create_scene_fail",
            page,
            mapOf(
                "scene_name" to sceneName,
                "save_method" to "${method.type}",
                "fail_source" to "${reason.type}"
            )
        )
    }
}
