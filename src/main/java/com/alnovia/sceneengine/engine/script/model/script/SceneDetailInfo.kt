/*
 * Holds one scene's details, its devices, ability requirements and scripts, and derives flags from
 * them. deepCopy builds a new instance with fresh lists, and the status getters read the stored
 * fields on each access. The availability check result is attached afterwards through
 * setCheckResult and is only read by isEnabled.
 */
package com.alnovia.sceneengine.engine.script.model.script

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.SpecialAbilityManager
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.availability.AvaiFinalCheckResult
import com.alnovia.sceneengine.engine.script.model.SceneDevice

/**
 * Description: 场景详细信息
 */
data class SceneDetailInfo(
    var id: String = "",
    var icon: String? = "",
    var name: String? = "",
    var description: String? = "",
    var sceneVer: Int = 0,
    var syncDeTypeId: Int = 0,
    var userSceneStatus: Int = UserSceneStatus.DRAFT.status,
    var sceneDeviceType: Int = 0,
    var deviceInfos: ArrayList<SceneDevice>? = null,
    var requireInfos: ArrayList<AbilityRequireInfo>? = null,
    var scripts: ArrayList<ScriptDetailInfo>? = null,
    var hasShowed: Boolean = false,
    var createTimeMillis: Long = 0,
    var updateTimeMillis: Long = 0,
    var creatorName: String? = null,
    var shareCode: String? = null,
    var adviceScene: Boolean = false,
    var customIconBackupInfo: String? = null,
) {

    var llmGenerateSessionId: String? = null

    /**
     * The JVM transient flag keeps this check result out of Gson output under Gson's default
     * settings, so toString omits it.
     */
    @Transient
    var mFinalCheckResult: AvaiFinalCheckResult? = null

    fun setCheckResult(finalCheckResult: AvaiFinalCheckResult) {
        mFinalCheckResult = finalCheckResult
    }

    /**
     * Null lists become empty lists in the copy, devices and requirements are new lists holding
     * the same element objects, and each script is copied through its own deepCopy.
     */
    fun deepCopy(): SceneDetailInfo {
        return SceneDetailInfo(
            id, icon, name,
            description, sceneVer, syncDeTypeId, userSceneStatus, sceneDeviceType,
            ArrayList<SceneDevice>().apply { addAll(deviceInfos ?: ArrayList()) },
            ArrayList<AbilityRequireInfo>().apply { addAll(requireInfos ?: ArrayList()) },
            ArrayList<ScriptDetailInfo>().apply { scripts?.forEach { add(it.deepCopy()) } },
            hasShowed, creatorName = creatorName, shareCode = shareCode, adviceScene = adviceScene
        )
    }

    val isAutoRun: Boolean get() {
        return userSceneStatus == UserSceneStatus.ENABLED.status
    }

    val isEnabled: Boolean get() {
        // A scene with no attached check result counts as enabled.
        return mFinalCheckResult?.isSucc() ?: true
    }

    val isHasScript: Boolean get() {
        // Only the first script's siddhi is tested, so a scene whose first script has an empty
        // siddhi reports false even when later scripts have one.
        val first = scripts?.takeIf { it.isNotEmpty() }?.first()
        return first?.siddhi?.isNotEmpty() ?: false
    }

    /**
     * 遍历脚本，取首个仅含一个能力的触发分组，判断其是否为手动（非自动添加）或语音触发
     */
    val isManualOrVoiceTrigger: Boolean get() {
        // The first script that has a trigger group with exactly one ability decides the result,
        // and later scripts are not looked at.
        scripts?.forEach { scriptDetail ->
            val triggerMatchGroups = scriptDetail.scriptFlow?.triggerMatchGroups
            if (triggerMatchGroups != null) {
                val triggerAbilityGroup =
                    triggerMatchGroups.firstOrNull { abilityGroups -> abilityGroups.abilities?.size == 1 }
                if (triggerAbilityGroup != null) {
                    val abilitySign = triggerAbilityGroup.abilities!!.first().abilitySign
                    // Because && binds tighter than ||, the autoAdd flag only matters for the
                    // manual sign, and a voice sign returns true whatever autoAdd is.
                    if (abilitySign == SpecialAbilityManager.manualTriggerAbilitySign && !triggerAbilityGroup.autoAdd
                        || abilitySign == SpecialAbilityManager.voiceTriggerAbilitySign
                    ) {
                        return true
                    } else {
                        return false
                    }
                }
            }
        }
        // Null scripts, or no single-ability trigger group in any script, give true.
        return true
    }


    override fun toString(): String {
        return try {
            GsonCache.json.toJson(this)
        } catch (e: Exception) {
            e.printStackTrace()
            // If serialization throws, this falls back to Any's class-name-and-hash form.
            super.toString()
        }
    }
}
