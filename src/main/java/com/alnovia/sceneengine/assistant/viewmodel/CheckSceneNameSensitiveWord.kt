/*
 * Passes the current mSceneName to SensitiveWordFilter's name-regulation check and returns its
 * nullable response to the suspending caller.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordResp

suspend fun SceneCreateViewModel.checkSceneNameRegulations(): SensitiveWordResp? {
    return SensitiveWordFilter.requestToCheckNameRegulations(mSceneName)
}
