/*
 * Declares a recommended-scene editor that loads a scene by share code or by id, checks its name
 * and rules, and shares it.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import androidx.lifecycle.LiveData

import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.model.SceneListEditStateChange
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.availability.AvaiFinalCheckResult

interface IRecommendSceneEditViewModel {

    fun getSceneListEditStateLivedata(): LiveData<SceneListEditStateChange>

    /**
     * 检查场景名称状态
     */
    fun checkNameState(): CreateSceneState

    /**
     * 检查场景规则，用于场景的创建或修改
     * @return 最终的排他校验结果
     */
    suspend fun checkScene(): AvaiFinalCheckResult?

    suspend fun initWithShareCode(shareCode: String)

    /**
     * Suspends, like initWithShareCode and checkScene, so callers run it from a coroutine;
     * checkScene may return null.
     */
    suspend fun initWithId(sceneId: String)

    /**
     * 分享场景
     */
    fun shareScene(sceneType: SharedSceneType, sceneId: String)

}
