/*
 * Holds a recommended scene's metadata, its device and ability requirement lists and its scripts,
 * and turns them into a new SceneDetailInfo in draft status; toString renders the object as JSON.
 */
package com.alnovia.sceneengine.engine.script.model.script

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.script.model.SceneDevice

import java.util.ArrayList

data class RecommendSceneInfo(
    var id: String = "",
    var icon: String? = "",
    var name: String? = "",
    var description: String? = "",
    var sceneVer: Int = 0,
    var maxAbilityVer: Int = 0,
    var sceneDeviceType: Int = 0,
    var sourceType: Int = 0,
    var exeDevType: Int = 0, // 执行设备类型
    var deviceInfos: ArrayList<SceneDevice>? = null,
    var requireInfos: ArrayList<AbilityRequireInfo>? = null,
    var scripts: ArrayList<ScriptDetailInfo>? = null,
    var creatorName: String? = null,
    var shareCode: String? = null,
    var adviceScene: Boolean = false //建议场景
) {

    /**
     * Builds the scene with status UserSceneStatus.DRAFT and passes the positional 0 and false
     * unchanged; each list is a fresh ArrayList, so adding to or removing from it leaves this
     * object's lists as they are.
     */
    fun convert(): SceneDetailInfo {
        return SceneDetailInfo(
            id,
            icon,
            name,
            description,
            sceneVer,
            0,
            UserSceneStatus.DRAFT.status,
            sceneDeviceType,
            arrayListOf<SceneDevice>().apply {
                // A null list becomes empty; the same device objects are added, not copies, as
                // with the requirement entries below.
                addAll(deviceInfos ?: arrayListOf())
            },
            arrayListOf<AbilityRequireInfo>().apply {
                addAll(requireInfos ?: arrayListOf())
            },
            arrayListOf<ScriptDetailInfo>().apply {
                scripts?.forEach {
                    // Unlike devices and requirements, each script goes through deepCopy() instead
                    // of being shared.
                    add(it.deepCopy())
                }
            },
            false,
            creatorName = creatorName,
            shareCode = shareCode,
            adviceScene = adviceScene
        )
    }

    override fun toString(): String {
        // Replaces the data-class default string with JSON from GsonCache.json.
        return GsonCache.json.toJson(this)
    }
}
