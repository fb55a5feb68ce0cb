/*
 * Carries a shared scene and turns it into a local draft through convert(). The draft's device,
 * ability and script lists are always fresh ArrayLists, so adding to or removing from them never
 * changes this response's lists, though device and ability elements are the same objects.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import androidx.annotation.Keep
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityRequireInfo
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo

@Keep
data class ShareSceneDetailResp (
    var name: String? = "",
    var description: String? = "",
    var maxAbilityVer: Int = 0,
    var sceneDeviceType: Int = 0,
    var exeDevType: Int = 0,
    var creatorName: String? = null,
    var deviceInfos: ArrayList<SceneDevice>? = null,
    var requireInfos: ArrayList<AbilityRequireInfo>? = null,
    var scripts: ArrayList<ScriptDetailInfo>? = null
) {

    /**
     * Builds a draft scene without ids from the shared data; scripts are deep-copied.
     */
    fun convert() : SceneDetailInfo {
        val sceneName = name
        val sceneDescription = description
        val status = UserSceneStatus.DRAFT.status
        val deviceType = sceneDeviceType
        val devices = ArrayList<SceneDevice>().apply {
            // A null deviceInfos gives an empty list, never null; requireInfos below is handled
            // the same way.
            addAll(deviceInfos ?: ArrayList())
        }
        val requiredAbilities = ArrayList<AbilityRequireInfo>().apply {
            addAll(requireInfos ?: ArrayList())
        }
        val scriptsDetail = ArrayList<ScriptDetailInfo>().apply {
            scripts?.let { list ->
                for (item in list) {
                    add(item.deepCopy())
                }
            }
        }
        val creator = creatorName

        // maxAbilityVer and exeDevType are not passed on; each argument other than the copied
        // fields is a fixed empty string, zero, false or null.
        return SceneDetailInfo(
            "",
            "",
            sceneName,
            sceneDescription,
            0,
            0,
            status,
            deviceType,
            devices,
            requiredAbilities,
            scriptsDetail,
            false,
            0,
            0,
            creator,
            null,
            false
        )
    }
}
