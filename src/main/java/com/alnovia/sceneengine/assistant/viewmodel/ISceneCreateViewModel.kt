/*
 * Declares the scene create and edit contract: a SceneDetailInfo set by initSceneInfo is changed
 * through add, update and remove calls on triggers, effective conditions and action groups
 * addressed by list position, saved by createScene and left through exitPage. State comes back
 * through the LiveData getters, while getSceneDetailInfo, getActionGroupData,
 * getLastChosenSceneDevice, getGroupId, checkHasCarAction and the suspending getLlmSceneName
 * return values directly. The check...Limit methods return nothing.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.model.CreateSceneResult
import com.alnovia.sceneengine.assistant.model.CreateSceneUIAbilityGroupData
import com.alnovia.sceneengine.assistant.model.CreateSceneUIExtraData
import com.alnovia.sceneengine.assistant.model.HighLeveActionEditData
import com.alnovia.sceneengine.assistant.model.SceneRunResult
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * The default arguments declared here, setShowText and isAutoGenerate, both false, apply to every
 * implementation and cannot be redeclared by overrides.
 */
interface ISceneCreateViewModel {

    /**
     * 检查当前的扩展数据，用于控制前端刷新等
     */
    fun getSceneExtraDataStateChange(): LiveData<CreateSceneUIExtraData>

    /**
     * 检查当前的场景状态，用于控制前端页面刷新等
     */
    fun getSceneDataState(): LiveData<CreateSceneDataStateChange>

    /**
     * 用于控制外部跳转
     */
    fun getSceneRunResultStateChange(): LiveData<SceneRunResult>

    /**
     * Result of createScene.
     */
    fun getCreateSceneResult(): LiveData<CreateSceneResult>

    /**
     * Null until initSceneInfo is called.
     */
    fun getSceneDetailInfo(): SceneDetailInfo?
    /**
     * 用于更新能力机型限制
     */
    fun getSceneAbilityDataStateChange(): LiveData<CreateSceneUIAbilityGroupData>

    /**
     * 初始化场景详情（并不保存）
     */
    fun initSceneInfo(sceneDetailInfo: SceneDetailInfo, setShowText: Boolean = false)

    /**
     * 检查当前场景是否含车控动作
     */
    fun checkHasCarAction(): Boolean

    /**
     * 获取扩展数据
     */
    fun getExtraData()

    /**
     * 获取能力组数据
     */
    fun getAbilityGroupData()

    /**
     * 通过llm接口获取场景名称
     */
    suspend fun getLlmSceneName(): String

    /**
     * Maps a type and an order index to a String group id.
     */
    fun getGroupId(type: Int, orderIndex: Int): String

    /**
     * sceneDevice is nullable here and in the other add and update calls, so callers may pass no
     * device.
     */
    fun addTrigger(position: Int, ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?)

    /**
     * removeTrigger, removeAction and removeEffective share a confirm flag with exitPage;
     * removeAction needs only the position, not the AbilityData.
     */
    fun removeTrigger(position: Int, data: AbilityData, confirm: Boolean)

    fun removeAction(position: Int, confirm: Boolean)

    /**
     * 重置场景名称
     */
    fun updateSceneName(name: String, isAutoGenerate: Boolean = false)

    /**
     * 同步场景执行类型（是否每次询问）
     */
    fun updateExecuteType(isAskBeforeRun: Boolean)

    /**
     * 同步场景执行频率（一次和持续）
     */
    fun updateFrequency(isExeOnce: Boolean)

    /**
     * Takes the high-level edit data for the action group at position.
     */
    fun updateActionGroup(
        position: Int,
        highLeveActionEditData: HighLeveActionEditData
    )

    /**
     * Takes two indexes, position and dataPosition, unlike updateAction, which has one index and
     * receives the ActPreMatchGroups itself.
     */
    fun updateCondition(
        position: Int,
        dataPosition: Int,
        ability: BaseAbility,
        data: AbilityData,
        sceneDevice: SceneDevice?
    )

    /**
     * ability is nullable here, as in addActionGroup, while trueAction must be given.
     */
    fun updateAction(
        position: Int,
        actionGroup: ActPreMatchGroups,
        ability: BaseAbility?,
        trueAction: AbilityData,
        sceneDevice: SceneDevice?
    )

    /**
     * Same shape as removeTrigger: the position, the AbilityData to remove, and a confirm flag.
     */
    fun removeEffective(position: Int, data: AbilityData, confirm: Boolean)

    /**
     * 添加生效条件
     */
    fun addEffective(position: Int, ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?)

    /**
     * 添加动作组
     */
    fun addActionGroup(position: Int, ability: BaseAbility?, data: AbilityData?, sceneDevice: SceneDevice?)

    /**
     * 点击保存
     */
    fun createScene(context: Context)

    /**
     * 退出页面数据保存
     */
    fun exitPage(confirm: Boolean)

    /**
     * 获取场景动作组数据
     */
    fun getActionGroupData(position: Int): ActPreMatchGroups?

    /**
     * 保存时校验场景名称
     */
    fun checkSceneNameWhenSave()

    /**
     * 撤销扩展数据的更新
     */
    fun undoExtraDataUpdate()

    /**
     * 获取保存的设备信息
     */
    fun getLastChosenSceneDevice(): SceneDevice?

    /**
     * 清除上一次扩展数据的时间戳
     */
    fun clearCacheFlag()

    /*
        检查触发条件是否到达数量限制
     */
    fun checkConditionTrigDataLimit()

    /*
        检查执行动作是否到达数量限制
     */
    fun checkActionGroupDataLimit()


    /*
        检查动作条件是否到达数量限制
     */
    fun checkConditionEffectDataLimit(position: Int)

    /**
     * 检查动作组生效条件数量限制
     */
    fun checkActionEffectiveDataLimit(actionGroup: ActPreMatchGroups)

    /**
     * 检查分支action限制 false
     */
    fun checkFalseActionDataLimit(actionGroup: ActPreMatchGroups)

    /**
     * 检查分支action限制 true
     */
    fun checkTrueActionDataLimit(actionGroup: ActPreMatchGroups)

}
