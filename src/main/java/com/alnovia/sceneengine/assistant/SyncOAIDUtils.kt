/*
 * Replaces a changed phone OAID across scenes in memory and then persists the change. sync writes
 * the new id to phone-type device infos and swaps the old id for the new one in the crossDevIds of
 * phone abilities in trigger, pre-match, true and false groups. A background coroutine then saves
 * the id directly when there are no scenes. Otherwise it uploads the scenes, and it saves the id,
 * reinitialises the phone device and reloads scenes only after an upload succeeds.
 */
package com.alnovia.sceneengine.assistant

import com.alnovia.sceneengine.abilityimpl.device.phone.PhoneDeviceManager
import com.alnovia.sceneengine.assistant.data.repositories.MySceneRepository
import com.alnovia.sceneengine.common.DeviceIdManager
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.OAIDChangedEvent
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SyncOAIDUtils {

    /**
     * Callers may supply a repository; when it is null, each attempt below builds a new
     * SceneDataRepository.
     */
    fun sync(event: OAIDChangedEvent, sceneList: List<SceneDetailInfo>?, sceneDataRepository: SceneDataRepository? = null) {
        sceneList?.forEach { scene ->
            scene.deviceInfos?.forEach { device ->
                if (device.deviceTypeId == DeviceType.PHONE.deviceTypeId) {
                    device.deviceId = event.newId
                    device.crossDevId = event.newId
                }
            }
            scene.scripts?.forEach { script ->
                script.scriptFlow?.triggerMatchGroups?.forEach { group ->
                    group.abilities?.forEach { ability ->
                        replaceAbilityCrossId(ability, event.oldId, event.newId)
                    }
                }
                script.scriptFlow?.actPreMatchGroups?.forEach { group ->
                    group.abilities?.forEach { ability ->
                        replaceAbilityCrossId(ability, event.oldId, event.newId)
                    }
                    group.trueActs?.forEach { ability ->
                        replaceAbilityCrossId(ability, event.oldId, event.newId)
                    }
                    group.falseActs?.forEach { ability ->
                        replaceAbilityCrossId(ability, event.oldId, event.newId)
                    }
                }
            }
        }

        // The scope is not stored, so sync returns at once and the uploads continue on their own.
        CoroutineScope(Dispatchers.Default).launch {
            if (sceneList == null || sceneList.isEmpty()) {
                DeviceIdManager.saveOAID(event.newId)
                PhoneDeviceManager.reinit(event.newId)
            } else {
                // Up to three attempts, spaced 10 seconds apart. For example, three failures run
                // at 0s, 10s and 20s, then end at 30s without calling saveOAID.
                for (i in 0 until 3) {
                    val repository = sceneDataRepository ?: SceneDataRepository()
                    val result = repository.updateScene(sceneList)
                    if (result is HttpResult.Success) {
                        DeviceIdManager.saveOAID(event.newId)
                        PhoneDeviceManager.reinit(event.newId)
                        MySceneRepository.loadAllScenes(true)
                        // Cancelling the scope makes the delay below throw a cancellation, which
                        // ends the loop after the first success.
                        cancel()
                    } else {
                        Log.d("MySceneViewModel", "onOAIDEvent, update scene fail = $result")
                    }
                    delay(10 * 1000L)
                }
            }
        }
    }

    /**
     * The new id is added only if the old id was removed, so collections without it stay as they
     * are. A null crossDevIds is skipped.
     */
    private fun replaceAbilityCrossId(data: AbilityData, oldId: String, newId: String) {
        if (data.deviceTypeId == DeviceType.PHONE.deviceTypeId) {
            data.crossDevIds?.run {
                if (remove(oldId)) {
                    add(newId)
                }
            }
        }
    }
}
