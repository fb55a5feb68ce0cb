/*
 * Checks the given scenes and then starts them through MainActivityRepository. Any exception is
 * caught and its stack trace printed.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.data.repositories.MainActivityRepository
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

internal class CheckAppInstallScenesAction(
    private val updateSceneList: ArrayList<SceneDetailInfo>
) {

    suspend operator fun invoke() {
        try {
            // Checking runs before starting; if the check throws, starting is skipped for every
            // scene.
            MainActivityRepository.checkMyScenes(updateSceneList)
            MainActivityRepository.startMyScenes(updateSceneList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
