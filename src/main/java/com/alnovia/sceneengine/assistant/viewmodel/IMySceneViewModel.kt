/*
 * Declares the scene-list contract: LiveData getters for the scene list, edit mode, scene state,
 * edit and run results and clipboard share matches, plus commands for loading, multi-selection,
 * enabling, auto-run, deletion, sharing and checks. getSelectedScenes is the only member that
 * returns data directly rather than as LiveData, and every command returns nothing.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import androidx.lifecycle.LiveData
import com.alnovia.sceneengine.assistant.model.SceneListEditStateChange
import com.alnovia.sceneengine.assistant.model.SceneStateChange
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp

import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.script.event.SceneOperateEvent
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * State for the scene list screen, as LiveData.
 */
interface IMySceneViewModel {
    /**
     * 是否处于编辑状态中的livedata
     */
    fun getSceneListEditStateLivedata(): LiveData<SceneListEditStateChange>

    fun getScenesLivedata(): LiveData<List<SceneDetailInfo>>

    /**
     * Edit results (EditSceneStateChange), the same type ISceneEditViewModel exposes.
     */
    fun getEditSceneStateChange(): LiveData<Any>

    /**
     * Typed as SceneStateChange, whereas edit and run results are exposed only as LiveData<Any>,
     * so observers cast those themselves.
     */
    fun getSceneStateLivedata(): LiveData<SceneStateChange>

    fun getAbilityChangedLivedata(): LiveData<Boolean>

    /**
     * 分享场景的剪贴板匹配结果livedata
     */
    fun getShareSceneClip(): LiveData<ShareSceneResp>
    /**
     * Result of a scene's run.
     */
    fun getSceneRunResultStateChange(): LiveData<Any>

    /**
     * A copy of the selection, which changes only through selectScene or unselectScene.
     */
    fun getSelectedScenes(): List<SceneDetailInfo>

    /**
     * fromCloud defaults to false; because the default comes before a required parameter, callers
     * that omit it must pass sceneOperateEvent by name, and implementations cannot declare their
     * own default.
     */
    fun refresh(
        fromCloud: Boolean = false,
        sceneOperateEvent: SceneOperateEvent
    )

    /**
     *  取消选择所有场景
     */
    fun allUnSelectScene()

    /**
     *  全部选中选中所有场景
     */
    fun allSelectScene()

    /**
     * 重置场景选定状态到初始未选中所有场景
     */
    fun cancelSelectScene()

    /**
     * 单条场景被选中
     */
    fun selectScene(scene: SceneDetailInfo)

    /**
     * 单条场景被取消选中
     */
    fun unselectScene(scene: SceneDetailInfo)

    /**
     * 设置场景自动执行状态
     */
    fun setSceneAutoRunEnable(position: Int, sceneInfo: SceneDetailInfo, enable: Boolean)

    /**
     * 处理剪贴板场景匹配逻辑
     */
    fun matchShareSceneByClip()

    /**
     * enableScene and disableScene take only the scene, while setSceneAutoRunEnable also needs its
     * list position.
     */
    fun enableScene(sceneDetailInfo: SceneDetailInfo)

    fun disableScene(sceneDetailInfo: SceneDetailInfo)

    /**
     * Also declared by IRecommendViewModel with the same signature.
     */
    fun checkAbilityReadyState()

    /**
     * 删除场景
     */
    fun delScenes(positionList: List<SceneDetailInfo>, confirm: Boolean)

    fun checkAddSceneState(isFromShare: Boolean)

    /**
     * 触发桌面快捷方式状态
     */
    fun triggerDesktopShortcutState()

    /**
     * 检查时间区间限制
     */
    fun checkMaximumTimeTriggerAtMidnightLimit()

    /**
     * 校验待分享的场景
     */
    fun checkPostSceneValues()

    /**
     * 分享场景（分享其实是分享场景码）
     */
    fun shareScene(sceneType: SharedSceneType)
}
