/*
 * Holds the editing state of one smart scene while it is being created or edited. That state is a
 * list of trigger groups, where each group holds alternative condition abilities, plus a flat list
 * of actions, a name and an execute type. UI calls to the add, remove and update methods change
 * these lists in memory. Most of them then send an event with the affected position through the
 * state LiveData, refresh the save-button state, set the edit flag and recompute which abilities
 * in the shared ability catalog can still be selected. initSceneInfo seeds the state from an
 * existing scene, getSceneData builds a deep-copied SmartSceneInfo from it, and createScene stores
 * that result through SmartSceneManager. Because the selection flags live on shared catalog
 * objects, clearCacheFlag has to reset them when the page exits.
 */
package com.alnovia.sceneengine.home.ui.create

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnovia.sceneengine.assistant.model.UnPeekLiveData
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.sensitiveword.RiskLevel
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordRespCode
import com.alnovia.sceneengine.common.utils.CharsetUtil
import com.alnovia.sceneengine.home.ability.SmartAbilityChecker
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.scene.SmartAbilityGroup
import com.alnovia.sceneengine.home.scene.SmartCreateSceneDataStateChange
import com.alnovia.sceneengine.home.scene.SmartCreateSceneResult
import com.alnovia.sceneengine.home.scene.SmartCreateSceneState
import com.alnovia.sceneengine.home.scene.SmartCreateSceneUIExtraData
import com.alnovia.sceneengine.home.scene.SmartExecuteType
import com.alnovia.sceneengine.home.scene.SmartSceneAbilityResult
import com.alnovia.sceneengine.home.scene.SmartSceneInfo
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * SceneCreateViewModel
 *
 */
open class SmartSceneCreateViewModel : ViewModel() {
    /**
     * Set to true by setHasEdit after most edits and exposed through getMHasEdit; exitPage decides
     * whether to ask for confirmation through isHasEdit instead, which looks only at the lists.
     */
    private var mHasEdit: Boolean = false

    /**
     * 执行类型是否改变过
     */
    private var mHasEditExecuteType: Boolean = false
    /**
     * Null for a new scene; initSceneInfo sets it, and it is passed to the duplicate-name check so
     * the scene does not clash with its own stored name.
     */
    private var mSceneId: String? = null
    /**
     * Carries one-off UI events, such as add, remove, limit and save-button states, each with an
     * optional list position; sceneDataState exposes the same object.
     */
    val mCreateSceneStateChangeLiveData = UnPeekLiveData<SmartCreateSceneDataStateChange>()
    private val mCreateSceneResultData = MutableLiveData<SmartCreateSceneResult>()
    private val mAbilityDataChangeData = MutableLiveData<SmartSceneAbilityResult>()
    private val mExtraDataChangeData = MutableLiveData<SmartCreateSceneUIExtraData>()
    /**
     * Each group's abilities are alternatives for one trigger slot; the position arguments of the
     * trigger methods index into this list.
     */
    private var mTriggerMatchGroups = arrayListOf<SmartAbilityGroup>()
    /**
     * Action order matters: the first action supplies the scene icon in getSceneIconUrl.
     */
    private var mActionMatchGroups = arrayListOf<SmartAbilityValue>()
    /**
     * Changed by the user toggle, by each added trigger, and by initSceneInfo; getSceneData saves
     * its type value.
     */
    private var mExecuteAskType: SmartExecuteType = SmartExecuteType.AUTO
    var mSceneName = ""

    /**
     * 根据用户选择更新对应类型
     */
    fun updateExecuteType(isAskBeforeRun: Boolean) {
        // viewModelScope runs on the main dispatcher, so the field writes happen on the main
        // thread, as do the other launches below that call setValue.
        viewModelScope.launch {
            mExecuteAskType =
                if (isAskBeforeRun) SmartExecuteType.ASK_AUTO else SmartExecuteType.AUTO
            mHasEditExecuteType = true
            setHasEdit()
        }
    }

    /**
     * 根据功能动态更新执行类型
     */
    private fun updateExecuteType(data: SmartAbilityValue) {
        // Only the most recently added trigger decides this: a manual ability gives MANUAL, and
        // anything else gives AUTO, which replaces an ASK_AUTO the user chose earlier.
        mExecuteAskType =
            if (SmartAbilityManager.isManual(data.abilitySign)) SmartExecuteType.MANUAL else SmartExecuteType.AUTO
        val extraData = SmartCreateSceneUIExtraData()
        extraData.executeType = mExecuteAskType.type
        // Uses setValue, so this needs the main thread; it is reached only from addTrigger.
        mExtraDataChangeData.setValue(extraData)
    }

    /**
     * 条件互斥数量
     */
    private fun getConditionEffectiveSize(position: Int): Int {
        // Counts the alternatives beyond a group's first ability, so a group of 3 gives 2. Against
        // MAX_EFFECTIVE_NUM of 10, the limit is reported once a group holds 11 abilities.
        return mTriggerMatchGroups.get(position).abilities.size - 1
    }

    /**
     * The checks run in order and the first match wins, so "ab" gives NAME_TOO_SHOR before any
     * character check. The duplicate check reads mSceneName rather than the argument, so callers
     * must set mSceneName first, as updateSceneName does.
     */
    private fun getExtraNameState(name: String): SmartCreateSceneState {
        return when {
            name.isEmpty() -> {
                SmartCreateSceneState.NAME_EMPTY
            }
            name.length < MIN_SCENE_NAME_LENGTH -> {
                SmartCreateSceneState.NAME_TOO_SHOR
            }
            name.length > MAX_SCENE_NAME_LENGTH -> {
                SmartCreateSceneState.NAME_TOO_LONG
            }
            !CharsetUtil.checkDigitChEn(name) -> {
                SmartCreateSceneState.NAME_INVALID_LETTER
            }
            SmartSceneManager.hasSameSceneName(mSceneId, mSceneName) -> {
                SmartCreateSceneState.NAME_ALREADY_EXIST
            }
            else -> SmartCreateSceneState.NAME_VALID
        }
    }

    /**
     * Looks up the first action in the full ability catalog; it returns null when there are no
     * actions or the lookup fails, and getSceneData turns null into "".
     */
    private fun getSceneIconUrl(): String? {
        if (mActionMatchGroups.isEmpty()) {
            return null
        }
        val abilityValue = SmartAbilityManager.getAbilityFromAll(mActionMatchGroups[0])
        return abilityValue?.abilityInfo?.iconUrl
    }

    /**
     * Marks an ability loaded from a saved scene as valid or invalid; an invalid one shows the
     * checker's description as its text.
     */
    private fun initAbilityData(abilityData: SmartAbilityValue) {
        val result = SmartAbilityChecker.checkValid(abilityData)
        if (SmartAbilityChecker.SmartAbilityCheckResult.SUCCESS == result) {
            abilityData.isValid = true
        } else {
            abilityData.isValid = false
            abilityData.showText = result.desc
        }
    }

    /**
     * Compares the given sign against the sign of every ability in every trigger group;
     * updateAbilitySelect passes a catalog entry's formal sign.
     */
    private fun isAdded(abilitySign: String): Boolean {
        for (group in mTriggerMatchGroups) {
            for (data in group.abilities) {
                if (data.abilitySign == abilitySign) {
                    return true
                }
            }
        }
        return false
    }

    private fun setHasEdit() {
        mHasEdit = true
    }

    /**
     * Rewrites isCanSelect on the shared SmartAbilityManager.abilities objects, not on copies, so
     * the flags persist beyond this ViewModel until clearCacheFlag resets them.
     */
    private fun updateAbilitySelect() {
        // True when any ability in any trigger group is manual; manual and automatic subscribe
        // triggers are kept mutually exclusive.
        val triggerHasManualAbility =
            mTriggerMatchGroups.find { group ->
                group.abilities.find { data ->
                    SmartAbilityManager.isManual(data.abilitySign)
                } != null
            } != null
        SmartAbilityManager.abilities.forEach { data ->
            // 能力不需要添加和选择逻辑
            if (data.abilityLogicType == SmartAbilityLogicType.SET.type) {
                data.isCanSelect = true
            } else {
                // With no triggers chosen yet, every non-SET ability is selectable.
                if (mTriggerMatchGroups.isEmpty()) {
                    data.isCanSelect = true
                } else {
                    // Example: when the triggers already hold a manual ability, an unused manual
                    // subscribe ability stays selectable, while an unused automatic one is
                    // blocked. A subscribe ability already used as a trigger is always blocked.
                    if (data.abilityLogicType == SmartAbilityLogicType.SUBSCRIBE.type) {
                        // 1. 订阅能力，如果触发已经选择，则不可以再选择。
                        if (isAdded(data.abilityInfo.formalAbilitySign)) {
                            data.isCanSelect = false
                        } else {
                            // 2. 手动类型能力，只有触发中已有手动能力时才可选
                            if (SmartAbilityManager.isManual(data.abilityInfo.formalAbilitySign)) {
                                data.isCanSelect = triggerHasManualAbility
                            } else {
                                // 3. 触发有有手动能力，自动不可以选
                                data.isCanSelect = !triggerHasManualAbility
                            }
                        }
                    } else if (data.abilityLogicType == SmartAbilityLogicType.GET.type) {
                        // 获取数据与手动执行不互斥
                        data.isCanSelect = true
                    } else {
                        data.isCanSelect = true
                    }
                }
            }
        }
    }

    /**
     * 添加动作组
     *
     * @param position
     * @param data
     */
    fun addActionGroup(
        position: Int,
        data: SmartAbilityValue
    ) {
        // The action is always appended at the end; position is only echoed in the event.
        mActionMatchGroups.add(data)
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    SmartCreateSceneState.ADD_ACTION_SUCCESS,
                    position
                )
            )
        }
        // Recomputes the name state so the save button also reflects the current name, not only
        // the list sizes.
        refreshSaveBtnEnableState(getExtraNameState(mSceneName))
        setHasEdit()
        updateAbilitySelect()
    }

    /**
     * 添加条件互斥
     *
     * @param position
     * @param data
     */
    fun addEffective(
        position: Int,
        data: SmartAbilityValue
    ) {
        // Adds an alternative to the existing group at position, which must be a valid index.
        // Unlike addTrigger, this does not refresh the save button or set the edit flag.
        mTriggerMatchGroups.get(position).abilities.add(data)
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    SmartCreateSceneState.ADD_EFFECTIVE_SUCCESS,
                    position
                )
            )
        }
        updateAbilitySelect()
    }

    /**
     * 添加触发
     *
     * @param position
     * @param data
     */
    fun addTrigger(
        position: Int,
        data: SmartAbilityValue
    ) {
        // A new group is appended at the end of the list, whatever value position has; orderIndex
        // only records that value.
        val group = SmartAbilityGroup()
        group.orderIndex = position
        group.abilities.add(data)
        mTriggerMatchGroups.add(group)
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    SmartCreateSceneState.ADD_TRIGGER_SUCCESS,
                    position
                )
            )
        }
        refreshSaveBtnEnableState(getExtraNameState(mSceneName))
        setHasEdit()
        updateAbilitySelect()
        // Runs last, so the execute type follows the newest trigger and the UI receives it as
        // extra data.
        updateExecuteType(data)
    }

    /**
     * 检查动作组是否超过数量
     */
    fun checkActionGroupDataLimit() {
        // Checked before an add, so the size sent in the event is the index the next action would
        // take. With 50 actions already present, ADD_ACTION_GROUP_LIMIT is sent.
        val stateChange =
            if (mActionMatchGroups.size >= MAX_ACTION_GROUP_NUM)
                SmartCreateSceneState.ADD_ACTION_GROUP_LIMIT
            else
                SmartCreateSceneState.ADD_ACTION_GROUP
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    stateChange,
                    mActionMatchGroups.size
                )
            )
        }
    }

    /**
     * 检查条件互斥是否超过数量
     *
     * @param position
     */
    fun checkConditionEffectDataLimit(position: Int) {
        // Example: a group with 11 abilities gives a count of 10, which is at least 10, so
        // ADD_EFFECTIVE_LIMIT is sent.
        val stateChange =
            if (getConditionEffectiveSize(position) >= MAX_EFFECTIVE_NUM)
                SmartCreateSceneState.ADD_EFFECTIVE_LIMIT
            else
                SmartCreateSceneState.ADD_EFFECTIVE
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    stateChange,
                    position
                )
            )
        }
    }

    /**
     * 检查条件触发是否超过数量
     */
    fun checkConditionTrigDataLimit() {
        // With 20 trigger groups present, ADD_TRIGGER_LIMIT is sent; otherwise the current size is
        // the position for the new group.
        val stateChange =
            if (mTriggerMatchGroups.size >= MAX_CONDITION_NUM)
                SmartCreateSceneState.ADD_TRIGGER_LIMIT
            else
                SmartCreateSceneState.ADD_TRIGGER
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    stateChange,
                    mTriggerMatchGroups.size
                )
            )
        }
    }

    /**
     * 保存前检查场景名称，保存前确认要调用此接口进行名称检查是否有效
     */
    fun checkSceneNameWhenSave() {
        // Runs on the Dispatchers.IO dispatcher rather than the main thread, so the result goes out
        // through postValue. Without a network the state stays NAME_CHECK_NO_NETWORK and no
        // request is made.
        viewModelScope.launch(Dispatchers.IO) {
            // This default also covers a timeout, a failed response or an unexpected response, so
            // those are all reported as NAME_CHECK_NO_NETWORK.
            var state = SmartCreateSceneState.NAME_CHECK_NO_NETWORK
            if (BaseApplication.appContext.isNetworkConnected()) {
                val resp =
                    withTimeoutOrNull(3000L) {
                        SensitiveWordFilter.requestToCheckNameRegulations(mSceneName)
                    }
                logD(TAG, "checkSceneNameWhenSave resp : $resp")
                // Only a success code with PASS gives NAME_CHECK_PASS; a success code with REJECT
                // or REVIEW gives NAME_INVALID; any other combination falls back to the no-network
                // state.
                if (resp != null && resp.code == SensitiveWordRespCode.SUCCESS.code && resp.riskLevel == RiskLevel.PASS.value) {
                    state = SmartCreateSceneState.NAME_CHECK_PASS
                } else if (resp != null && resp.code == SensitiveWordRespCode.SUCCESS.code && (resp.riskLevel == RiskLevel.REJECT.value || resp.riskLevel == RiskLevel.REVIEW.value)) {
                    state = SmartCreateSceneState.NAME_INVALID
                } else {
                    state = SmartCreateSceneState.NAME_CHECK_NO_NETWORK
                }
            }
            val data = SmartCreateSceneUIExtraData()
            data.nameState = state
            data.name = mSceneName
            // postValue is needed because this runs on an IO thread.
            mExtraDataChangeData.postValue(data)
        }
    }

    /**
     * 清理缓存标志位
     */
    fun clearCacheFlag() {
        Log.d(TAG, "clearCacheFlag")
        // Resets the selection flags that updateAbilitySelect left on the shared catalog, and on
        // every device ability, so the next scene page starts with everything selectable.
        SmartAbilityManager.abilities.forEach {
            it.isCanSelect = true
        }
        SmartDeviceManager.mDeviceAbilityMap.values.flatten().forEach {
            it.isCanSelect = true
        }
    }

    /**
     * 创建Scene
     */
    fun createScene(context: Context) {
        // Nothing is saved unless at least one trigger group and one action exist; each missing
        // part shows its own toast and returns.
        if (mTriggerMatchGroups.isEmpty()) {
            Toast.makeText(context, "未添加执行条件", Toast.LENGTH_SHORT).show()
            return
        }
        if (mActionMatchGroups.isEmpty()) {
            Toast.makeText(context, "未添加执行动作", Toast.LENGTH_SHORT).show()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Builds deep copies of the current lists, so the stored scene does not share objects
            // with the editing state.
            val sceneInfo = getSceneData()
            // 新建时，时间戳作为id
            sceneInfo.id = "${System.currentTimeMillis()}"
            SmartSceneManager.createScene(sceneInfo)
            // CREATE_SCENE_SUCCESS is posted once SmartSceneManager.createScene returns.
            mCreateSceneResultData.postValue(
                SmartCreateSceneResult(
                    SmartCreateSceneState.CREATE_SCENE_SUCCESS
                )
            )
        }
    }

    /**
     * 退出创建页面判断
     *
     * @param confirm
     */
    fun exitPage(confirm: Boolean) {
        Log.d(TAG, "exitPage: confirm = $confirm")
        // With confirm false and at least one trigger or action present, the UI is asked to
        // confirm. Otherwise the shared flags are cleared before EXIT_PAGE_SUCCESS is sent.
        viewModelScope.launch {
            if (!confirm && isHasEdit()) {
                mCreateSceneStateChangeLiveData.setValue(
                    SmartCreateSceneDataStateChange(
                        SmartCreateSceneState.EXIT_PAGE_CONFIRM
                    )
                )
            } else {
                clearCacheFlag()
                mCreateSceneStateChangeLiveData.setValue(
                    SmartCreateSceneDataStateChange(
                        SmartCreateSceneState.EXIT_PAGE_SUCCESS
                    )
                )
            }
        }
    }

    /**
     * 获取场景能力信息
     */
    fun getAbilityGroupData() {
        // Sends the current trigger groups and actions so the UI can redraw both lists.
        mAbilityDataChangeData.postValue(
            SmartSceneAbilityResult(
                mTriggerMatchGroups,
                mActionMatchGroups
            )
        )
        // Refreshes the save button together with the lists, including the name check.
        refreshSaveBtnEnableState(getExtraNameState(mSceneName))
    }

    /**
     * 获取创建场景结果
     */
    val createSceneResult: LiveData<SmartCreateSceneResult> get() {
        return mCreateSceneResultData
    }

    /**
     * 获取 extra 数据
     */
    fun getExtraData() {
        val data = SmartCreateSceneUIExtraData()
        data.name = mSceneName
        data.nameState = getExtraNameState(mSceneName)
        data.executeType = mExecuteAskType.type
        mExtraDataChangeData.setValue(data)
    }

    /**
     * 获取场景组id
     *
     * @param type
     * @param orderIndex
     */
    fun getGroupId(
        type: Int,
        orderIndex: Int
    ): String {
        // Example: type 1 and orderIndex 3 give "1_3".
        return "${type}_$orderIndex"
    }

    fun getMHasEdit(): Boolean {
        return mHasEdit
    }

    /**
     * 获取场景能力数据
     */
    val sceneAbilityDataStateChange: LiveData<SmartSceneAbilityResult> get() {
        return mAbilityDataChangeData
    }

    /**
     * 从界面上获取的SceneInfo
     */
    fun getSceneData(): SmartSceneInfo {
        // The id is "" for a new scene; createScene then replaces it with a timestamp.
        val sceneInfo = SmartSceneInfo()
        sceneInfo.id = mSceneId ?: ""
        sceneInfo.name = mSceneName
        sceneInfo.icon = getSceneIconUrl() ?: ""
        sceneInfo.executeType = mExecuteAskType.type
        mTriggerMatchGroups.forEach {
            // Groups emptied by removeEffective are skipped. A rebuilt group gets a new
            // SmartAbilityGroup, so fields other than abilities, such as orderIndex, are not
            // copied here.
            if (!it.abilities.isEmpty()) {
                val group = SmartAbilityGroup()
                it.abilities.forEach { data ->
                    group.abilities.add(data.deepCopy())
                }
                sceneInfo.triggers.add(group)
            }
        }
        // Each action is deep-copied as well, so later edits on this page cannot change the
        // returned scene.
        mActionMatchGroups.forEach {
            sceneInfo.actions.add(it.deepCopy())
        }
        return sceneInfo
    }

    val sceneDataState: LiveData<SmartCreateSceneDataStateChange> get() {
        return mCreateSceneStateChangeLiveData
    }

    /**
     * 获取 extra 数据变化
     */
    val sceneExtraDataStateChange: LiveData<SmartCreateSceneUIExtraData> get() {
        return mExtraDataChangeData
    }

    /**
     * 创建，构造SceneInfo数据
     *
     * @param sceneInfo
     */
    fun initSceneInfo(sceneInfo: SmartSceneInfo) {
        // Abilities come from a clone, so validity marking and later edits do not touch the
        // caller's scene. They are appended to the current lists, so this is meant for a ViewModel
        // whose lists are still empty.
        val sceneData = sceneInfo.cloneScene()
        mSceneId = sceneInfo.id
        mSceneName = sceneInfo.name
        mExecuteAskType =
            if (sceneInfo.executeType == SmartExecuteType.MANUAL.type) {
                SmartExecuteType.MANUAL
            } else if (sceneInfo.executeType == SmartExecuteType.AUTO.type) {
                SmartExecuteType.AUTO
            } else if (sceneInfo.executeType == SmartExecuteType.ASK_AUTO.type) {
                SmartExecuteType.ASK_AUTO
            } else {
                SmartExecuteType.AUTO
            }
        sceneData.actions.forEach {
            // Each loaded ability is marked valid or invalid before it is shown.
            initAbilityData(it)
            mActionMatchGroups.add(it)
        }
        sceneData.triggers.forEach {
            it.abilities.forEach { data ->
                initAbilityData(data)
            }
            mTriggerMatchGroups.add(it)
        }
    }

    /**
     * Open, so subclasses may change what counts as edited; here any trigger or action counts,
     * whether or not setHasEdit was called.
     */
    open fun isHasEdit(): Boolean {
        return mTriggerMatchGroups.isNotEmpty() || mActionMatchGroups.isNotEmpty()
    }

    /**
     * Conditions are checked in order: no triggers, then no actions, then an invalid name. A null
     * nameState skips the name condition, so one trigger, one action and a null name state enable
     * saving.
     */
    fun refreshSaveBtnEnableState(nameState: SmartCreateSceneState? = null) {
        val stateChange =
            if (mTriggerMatchGroups.size == 0)
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION
            else if (mActionMatchGroups.size == 0)
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION
            else if (nameState != null && nameState != SmartCreateSceneState.NAME_VALID)
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_NAME_INVALID
            else
                SmartCreateSceneState.SAVE_CONFIRM_ENABLE_STATE
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    stateChange
                )
            )
        }
    }

    /**
     * 删除动作组
     *
     * @param position
     * @param confirm
     */
    fun removeAction(
        position: Int,
        confirm: Boolean
    ) {
        // Works in two steps: confirm false only asks the UI to confirm, and the UI calls again
        // with true to remove the action.
        if (confirm) {
            mActionMatchGroups.removeAt(position)
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.setValue(
                    SmartCreateSceneDataStateChange(
                        SmartCreateSceneState.REMOVE_ACTION_SUCCESS,
                        position
                    )
                )
            }
            refreshSaveBtnEnableState(getExtraNameState(mSceneName))
            setHasEdit()
            updateAbilitySelect()
        } else {
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.setValue(
                    SmartCreateSceneDataStateChange(
                        SmartCreateSceneState.REMOVE_ACTION_CONFIRM,
                        position
                    )
                )
            }
        }
    }

    /**
     * 删除条件互斥选项
     *
     * @param position
     * @param data
     */
    fun removeEffective(
        position: Int,
        data: SmartAbilityValue
    ) {
        // Removes by equality; a group that becomes empty stays in the list until getSceneData
        // skips it.
        mTriggerMatchGroups.get(position).abilities.remove(data)
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    SmartCreateSceneState.REMOVE_EFFECTIVE_SUCCESS,
                    position
                )
            )
        }
        updateAbilitySelect()
    }

    /**
     * 删除触发
     *
     * @param position
     * @param confirm  用户是否确定删除
     */
    fun removeTrigger(
        position: Int,
        confirm: Boolean
    ) {
        val group = mTriggerMatchGroups.get(position)
        // A group holding a single ability is removed at once without asking; larger groups need
        // confirm true.
        if (confirm || group.abilities.size == 1) {
            mTriggerMatchGroups.removeAt(position)
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.setValue(
                    SmartCreateSceneDataStateChange(
                        SmartCreateSceneState.REMOVE_TRIGGER_SUCCESS,
                        position
                    )
                )
            }
            refreshSaveBtnEnableState(getExtraNameState(mSceneName))
            setHasEdit()
            updateAbilitySelect()
        } else {
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.setValue(
                    SmartCreateSceneDataStateChange(
                        SmartCreateSceneState.REMOVE_TRIGGER_CONFIRM,
                        position
                    )
                )
            }
        }
    }

    /**
     * 进入编辑页时请求 extra 数据
     */
    fun requestExtraDataWhenEnterMySceneEditPage() {
        // Builds the same payload as getExtraData: the name, its local validation state and the
        // execute type.
        val data = SmartCreateSceneUIExtraData()
        data.name = mSceneName
        data.nameState = getExtraNameState(mSceneName)
        data.executeType = mExecuteAskType.type
        mExtraDataChangeData.setValue(data)
    }

    /**
     * Lets callers reset or force the edit flag that setHasEdit sets.
     */
    fun setMHasEdit(mHasEdit: Boolean) {
        this.mHasEdit = mHasEdit
    }

    /**
     * 跳转到智慧生活
     */
    fun startIntelliLife(context: Context) {
        // Explicit package plus action. FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity
        // context, and startActivity throws ActivityNotFoundException when nothing matches.
        val intent = Intent("flyme.intent.action.INTELLILIFE_SCENE")
        intent.setPackage("com.alnovia.intelliLife")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Resets only the name and execute type; triggers, actions and the edit flag stay as they are.
     */
    fun undoExtraDataUpdate() {
        viewModelScope.launch {
            mSceneName = ""
            mExecuteAskType = SmartExecuteType.AUTO
        }
    }

    /**
     * 更新动作组
     *
     * @param position
     * @param action
     */
    fun updateAction(
        position: Int,
        action: SmartAbilityValue
    ) {
        // Replaces the action at an existing index. The catalog selection flags are not recomputed
        // here, unlike updateCondition.
        mActionMatchGroups[position] = action
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    SmartCreateSceneState.UPDATE_ACTION_SUCCESS,
                    position
                )
            )
        }
        setHasEdit()
    }

    /**
     * 更新条件
     *
     * @param position
     * @param dataPosition
     * @param data
     */
    fun updateCondition(
        position: Int,
        dataPosition: Int,
        data: SmartAbilityValue
    ) {
        val group = mTriggerMatchGroups.get(position)
        // Removing and then inserting at the same index replaces the ability while keeping its
        // place in the group.
        group.abilities.removeAt(dataPosition)
        group.abilities.add(dataPosition, data)
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.setValue(
                SmartCreateSceneDataStateChange(
                    SmartCreateSceneState.UPDATE_CONDITION_SUCCESS,
                    position
                )
            )
        }
        setHasEdit()
        updateAbilitySelect()
    }

    /**
     * 更新场景名称
     *
     * @param name
     */
    fun updateSceneName(name: String) {
        // The name is stored before validation because the duplicate-name check in
        // getExtraNameState reads mSceneName.
        viewModelScope.launch {
            mSceneName = name
            val state = getExtraNameState(name)
            mExtraDataChangeData.setValue(
                SmartCreateSceneUIExtraData(
                    state,
                    mSceneName
                )
            )
            // 添加是否可以点击
            refreshSaveBtnEnableState(state)
            setHasEdit()
        }
    }

    /**
     * Limits on trigger groups (20), abilities per group beyond the first (10) and actions (50),
     * plus name length bounds of 3 to 14 characters checked by getExtraNameState.
     */
    companion object {
        private const val TAG = "SceneCreateViewModel"

        // 触发最多20个
        const val MAX_CONDITION_NUM = 20

        // 互斥条件最多10个
        const val MAX_EFFECTIVE_NUM = 10

        // 动作最多50个
        const val MAX_ACTION_GROUP_NUM = 50

        // 名称最大长度
        const val MAX_SCENE_NAME_LENGTH = 14

        // 名称最小长度
        const val MIN_SCENE_NAME_LENGTH = 3
    }
}
