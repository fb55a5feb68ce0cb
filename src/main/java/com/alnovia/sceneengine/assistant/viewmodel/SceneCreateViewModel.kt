/*
 * Keeps the in-progress state of a scene being created or edited: trigger groups, action groups,
 * name, frequency, execute-ask type and the devices the chosen abilities run on. The page calls
 * the add, update and remove methods on the main thread. Each one changes the group lists and
 * keeps device reference counts and exclusion entries in step through addSceneDevice and
 * removeSceneDevice. It then sends a CreateSceneState through LiveData and recomputes whether
 * saving is allowed. initSceneInfo loads an existing scene and validates its items on IO
 * afterwards, and getCreateSceneData and getEditSceneData add a manual trigger if missing, stamp
 * flow ids and package the groups into one script.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.abilityimpl.device.DeviceManager
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.model.CreateSceneResult
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.model.CreateSceneUIAbilityGroupData
import com.alnovia.sceneengine.assistant.model.CreateSceneUIExtraData
import com.alnovia.sceneengine.assistant.model.HighLeveActionEditData
import com.alnovia.sceneengine.assistant.model.SceneRunResult
import com.alnovia.sceneengine.assistant.model.UnPeekLiveData
import com.alnovia.sceneengine.assistant.ui.common.SceneIconInfo
import com.alnovia.sceneengine.assistant.util.TextUtil
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.sensitiveword.RiskLevel
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordRespCode
import com.alnovia.sceneengine.common.utils.CharsetUtil
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityDataActionType
import com.alnovia.sceneengine.engine.AbilityDataType
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.AbilitySign
import com.alnovia.sceneengine.engine.ExecuteAskType
import com.alnovia.sceneengine.engine.FrequencyType
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutuExclusiveManager
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DeviceInfoValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.engine.script.model.script.FrequencyInfo
import com.alnovia.sceneengine.engine.script.model.script.IGroup
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptFlow
import com.alnovia.sceneengine.engine.script.repository.CreateSceneRepository
import com.alnovia.sceneengine.engine.script.repository.LlmSceneNameRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Open, so subclasses can override checkLocationValue and isHasEdit. The lists, maps and flags
 * below are read and written without locks, so callers stay on the main thread except where a
 * method switches dispatcher itself.
 */
open class SceneCreateViewModel : ViewModel(), ISceneCreateViewModel {

    /**
     * Limits read by the check...Limit methods; reaching one switches the emitted state to its
     * _LIMIT variant instead of the add state.
     */
    companion object {
        private const val TAG = "SceneCreateViewModel"

        /**
         * Counts are compared with >=, so with 20 trigger groups already present the next add is
         * refused. Effective conditions count every item in a group except the first.
         */
        const val MAX_CONDITION_NUM = 20
        const val MAX_ACTION_GROUP_NUM = 50
        const val MAX_ACTION_NUM = 50
        const val MAX_EFFECTIVE_NUM = 10

        /**
         * Inclusive bounds on name length in characters: a 3-character name passes, 2 characters
         * give NAME_TOO_SHOR and 15 give NAME_TOO_LONG.
         */
        const val MIN_SCENE_NAME_LENGTH = 3
        const val MAX_SCENE_NAME_LENGTH = 14

    }

    /**
     * One-shot state events for the page. Each is set from a viewModelScope coroutine, so it
     * reaches observers on the main dispatcher.
     */
    internal val mCreateSceneStateChangeLiveData = UnPeekLiveData<CreateSceneDataStateChange>()

    /**
     * Outcome of the create flow, handed out by getCreateSceneResult.
     */
    internal val mCreateSceneResultData = MutableLiveData<CreateSceneResult>()
    /**
     * Carries the trigger and action group lists together with the creator name and share code.
     */
    private val mAbilityDataChangeData = MutableLiveData<CreateSceneUIAbilityGroupData>()
    /**
     * Name, frequency and execute-type states. Several methods send partial objects with only the
     * fields they changed filled in.
     */
    private val mExtraDataChangeData = MutableLiveData<CreateSceneUIExtraData>()
    private val mSceneRunResultChangeData = MutableLiveData<SceneRunResult>()
    /**
     * Created on first use.
     */
    internal val mCreateSceneRepository: CreateSceneRepository by lazy { CreateSceneRepository() }

    /**
     * Set by every user edit through setHasEdit and otherwise changed only through setMHasEdit. It
     * differs from isHasEdit, which only checks that groups exist.
     */
    internal var mHasEdit: Boolean = false
    internal var mSceneDetailInfo: SceneDetailInfo? = null
    /**
     * Trigger groups in display order. In each group the first item is the trigger, and any
     * further items are effective conditions appended by addEffective.
     */
    private var mTriggerMatchGroups: ArrayList<AbilityGroups> = arrayListOf()
    /**
     * Action groups. A plain group holds one true act; a high-level group may hold effective
     * conditions in abilities plus true and false acts.
     */
    internal var mActionMatchGroups: ArrayList<ActPreMatchGroups> = arrayListOf()
    /**
     * Defaults to unlimited runs; updateFrequency only ever sets ONE_CAR_CYCLE or UNLIMITED.
     */
    private var mFrequencyInfo: FrequencyInfo = FrequencyInfo().apply {
        frequencyType = FrequencyType.UNLIMITED.type
    }
    /**
     * Starts as AUTO. getHighestExecuteTypeFromChosenAbility may raise it from the chosen
     * abilities, and initSceneInfo loads it from the stored script.
     */
    internal var mExecuteAskType: ExecuteAskType = ExecuteAskType.AUTO
    internal var mSceneName: String = ""
    private var mScriptId: String = ""

    /**
     * Distinct devices used by the scene, matched by crossDevId. It is written into the scene's
     * deviceInfos when the request or edit data is built.
     */
    internal val mSceneDeviceList = arrayListOf<SceneDevice>()
    private var mCreatorName: String? = null
    private var mShareCode: String? = null
    private var mAdviceScene: Boolean = false

    private val mChosenDeviceMap = mutableMapOf<SceneDevice, ArrayList<AbilityData>>()

    /**
     * Reference count per crossDevId. Each addSceneDevice registration adds one and each
     * removeSceneDevice takes one away; a device leaves mSceneDeviceList when its count reaches
     * zero.
     */
    private val mSceneDeviceCountMap = mutableMapOf<String, Int>()
    private var mLlmSceneNameRepository: LlmSceneNameRepository = LlmSceneNameRepository()
    /**
     * Last non-empty name produced by getLlmSceneName.
     */
    private var mAutoSceneName: String = ""


    /**
     * Checks run in order and the first failing one wins, e.g. "ab" gives NAME_TOO_SHOR before the
     * character check runs. The duplicate check looks up the stored mSceneName with mSceneId,
     * which is why updateSceneName stores the name before calling this. autoGen only picks which
     * valid state is reported.
     */
    private fun getExtraNameState(nameStr: String, autoGen: Boolean): CreateSceneState {
        return when {
            nameStr.isEmpty() -> CreateSceneState.NAME_EMPTY
            nameStr.length < MIN_SCENE_NAME_LENGTH -> CreateSceneState.NAME_TOO_SHOR
            nameStr.length > MAX_SCENE_NAME_LENGTH -> CreateSceneState.NAME_TOO_LONG
            !CharsetUtil.checkDigitChEn(nameStr) -> CreateSceneState.NAME_INVALID_LETTER
            SceneDataManager.hasSameNameInMyScenes(mSceneName, mSceneId) -> CreateSceneState.NAME_ALREADY_EXIST
            autoGen -> CreateSceneState.NAME_VALID_AUTO_GENERATE
            else -> CreateSceneState.NAME_VALID
        }
    }

    /**
     * Null for a new scene. It is set from the loaded scene in initSceneInfo and passed to the
     * duplicate-name check along with the name.
     */
    internal var mSceneId: String? = null
    internal var mLlmGenerateSessionId: String? = null
    /**
     * Device used by the most recent addSceneDevice call that had one; handed out by
     * getLastChosenSceneDevice.
     */
    private var mLastChosenSceneDevice: SceneDevice? = null
    /**
     * Becomes true once the user toggles ask-before-run. From then on the user's AUTO or
     * RUN_AFTER_ASK choice overrides the type derived from the chosen abilities.
     */
    private var mHasEditExecuteType: Boolean = false

    /**
     * Returns true when any true or false act in the action groups has the sign of a car action
     * ability. Device abilities are fetched by the car type id, entries configured for the phone
     * type id are dropped, and the action abilities of the rest are pooled. A null or empty
     * ability list gives false without scanning. Effective conditions in abilities are not looked
     * at.
     */
    override fun checkHasCarAction(): Boolean {
        val deviceAbilityListAll: List<DeviceAbilities>? =
            AbilityManager.getDeviceAbilitiesList(DeviceType.CAR.getDeviceTypeId())
        deviceAbilityListAll?.let { deviceAbilityList ->
            if (deviceAbilityList.isEmpty()) return false
            val carActionList: MutableList<BaseAbility> = mutableListOf()
            val list: MutableList<DeviceAbilities> = mutableListOf()
            for (abilities in deviceAbilityList) {
                if (abilities.cfgDeviceTypeId != DeviceType.PHONE.getDeviceTypeId()) {
                    list.add(abilities)
                }
            }
            for (abilities in list) {
                val abilitiesList = abilities.getAbilities(AbilityLogicType.Action.type)
                carActionList.addAll(abilitiesList)
            }
            if (deviceAbilityList.isEmpty()) return false
            // Returns on the first match. Signs are compared with TextUtils.equals, which also
            // treats two nulls as equal.
            for (actPreMatchGroups in mActionMatchGroups) {
                actPreMatchGroups.trueActs?.let { trueActs ->
                    for (data in trueActs) {
                        if (carActionList.firstOrNull { TextUtils.equals(data.abilitySign, it.getAbilitySign()) } != null) {
                            return true
                        }
                    }
                }
                actPreMatchGroups.falseActs?.let { falseActs ->
                    for (data in falseActs) {
                        if (carActionList.firstOrNull { TextUtils.equals(data.abilitySign, it.getAbilitySign()) } != null) {
                            return true
                        }
                    }
                }

            }
        }
        return false
    }

    /**
     * The frequency option is shown only when a car action is present. In that case ONE_CAR_CYCLE
     * maps to the checked state and any other type to the unchecked one.
     */
    private fun getExtraFrequencyInfoState(frequencyType: Int): CreateSceneState {
        if (!checkHasCarAction()) return CreateSceneState.FREQUENCY_UI_NOT_SHOW
        return if (FrequencyType.ONE_CAR_CYCLE.type == frequencyType) {
            CreateSceneState.FREQUENCY_CHANGE_CHECK
        } else {
            CreateSceneState.FREQUENCY_CHANGE_NOT_CHECK
        }
    }

    /**
     * Exhaustive over ExecuteAskType: AUTO_NOT_SHOW hides the option, AUTO shows it unchecked,
     * RUN_AFTER_ASK checked, and RUN_FORCE_AFTER_ASK maps to the force-checked state.
     */
    private fun getExtraExecuteTypeState(executeAskType: ExecuteAskType): CreateSceneState {
        return when (executeAskType) {
            ExecuteAskType.AUTO_NOT_SHOW -> CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_SHOW
            ExecuteAskType.AUTO -> CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_CHECK
            ExecuteAskType.RUN_AFTER_ASK -> CreateSceneState.EXECUTE_TYPE_CONFIG_CHECK
            ExecuteAskType.RUN_FORCE_AFTER_ASK -> CreateSceneState.EXECUTE_TYPE_CONFIG_FORCE_CHECK
        }
    }

    fun getMCreateSceneRepository(): CreateSceneRepository {
        return mCreateSceneRepository
    }

    /**
     * Runs on the main dispatcher, so the LiveData can be set directly. The name is stored before
     * its state is computed because the duplicate check reads the stored name. The save-button
     * state then follows the new name state.
     */
    override fun updateSceneName(name: String, autoGen: Boolean) {
        viewModelScope.launch {
            setMSceneName(name)
            val nameState = getExtraNameState(name, autoGen)
            mExtraDataChangeData.value = CreateSceneUIExtraData(
                nameState = nameState, name = getMSceneName()
            )
            refreshSaveBtnEnableState(nameState)
            setHasEdit()
        }
    }

    /**
     * Only records the choice and marks the scene edited; no state event is sent.
     */
    override fun updateFrequency(isExeOnce: Boolean) {
        viewModelScope.launch {
            mFrequencyInfo.frequencyType =
                if (isExeOnce) FrequencyType.ONE_CAR_CYCLE.type else FrequencyType.UNLIMITED.type
            setHasEdit()
        }
    }

    /**
     * Marks the execute type as user-chosen. This lets getHighestExecuteTypeFromChosenAbility keep
     * the AUTO or RUN_AFTER_ASK set here instead of the type derived from abilities.
     */
    override fun updateExecuteType(isAskBeforeRun: Boolean) {
        viewModelScope.launch {
            mExecuteAskType =
                if (isAskBeforeRun) ExecuteAskType.RUN_AFTER_ASK else ExecuteAskType.AUTO
            //是否编辑和用户操作有关
            mHasEditExecuteType = true
            setHasEdit()
        }
    }

    /**
     * Resets name, frequency and execute type to their defaults. It publishes nothing and leaves
     * mHasEdit and mHasEditExecuteType as they are.
     */
    override fun undoExtraDataUpdate() {
        viewModelScope.launch {
            setMSceneName("")
            mFrequencyInfo = FrequencyInfo().apply { frequencyType = FrequencyType.UNLIMITED.type }
            mExecuteAskType = ExecuteAskType.AUTO
        }
    }

    /**
     * Builds the full extra-data state for the page. The execute type is recomputed from the
     * chosen abilities before its state is derived, so an ability that requires asking is
     * reflected even when nothing was just added.
     */
    override fun getExtraData() {
        val extraData = CreateSceneUIExtraData().apply {
            name = mSceneName
            nameState = getExtraNameState(mSceneName, false)
            freState = getExtraFrequencyInfoState(mFrequencyInfo.frequencyType)
            frequencyInfo = mFrequencyInfo
            mExecuteAskType = getHighestExecuteTypeFromChosenAbility()

            exeState = getExtraExecuteTypeState(mExecuteAskType)
            executeType = mExecuteAskType.type
        }
        mExtraDataChangeData.value = extraData
    }

    /**
     * Same as getExtraData, except the execute type is used as loaded and not recomputed from
     * abilities, so an existing scene's stored choice is shown unchanged.
     */
    fun requestExtraDataWhenEnterMySceneEditPage() {
        val extraData = CreateSceneUIExtraData().apply {
            name = mSceneName
            nameState = getExtraNameState(mSceneName, false)
            freState = getExtraFrequencyInfoState(mFrequencyInfo.frequencyType)
            frequencyInfo = mFrequencyInfo
            exeState = getExtraExecuteTypeState(mExecuteAskType)
            executeType = mExecuteAskType.type
        }
        logD(TAG, "extraDataChangeData: exeState ${extraData.exeState} executeType ${mExecuteAskType.type}")
        mExtraDataChangeData.value = extraData
    }

    /**
     * Uses postValue, so it may be called off the main thread. The save state then follows the
     * current name's validity.
     */
    override fun getAbilityGroupData() {
        mAbilityDataChangeData.postValue(
            CreateSceneUIAbilityGroupData(
                triggerMatchGroups = mTriggerMatchGroups, actPreMatchGroups = mActionMatchGroups,
                creatorName = mCreatorName, shareCode = mShareCode
            )
        )
        refreshSaveBtnEnableState(getExtraNameState(mSceneName, false))
    }

    /**
     * Checked before the user adds a true act: once the group holds 50 acts, the limit state is
     * sent instead of the add state. A null list counts as zero.
     */
    override fun checkTrueActionDataLimit(actionGroup: ActPreMatchGroups) {
        val highState =
            if ((actionGroup.trueActs?.size ?: 0) >= MAX_ACTION_NUM
            ) CreateSceneState.ADD_ACTION_TRUE_LIMIT
            else CreateSceneState.ADD_TRUE_ACTION
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(highState)
        }
    }

    override fun checkFalseActionDataLimit(actionGroup: ActPreMatchGroups) {
        val highState =
            if ((actionGroup.falseActs?.size ?: 0) >= MAX_ACTION_NUM
            ) CreateSceneState.ADD_FALSE_ACTION_LIMIT
            else CreateSceneState.ADD_FALSE_ACTION
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(highState)
        }
    }

    /**
     * Sends the current group count with the state; e.g. with 50 groups the page receives
     * ADD_ACTION_GROUP_LIMIT together with 50.
     */
    override fun checkActionGroupDataLimit() {
        val highState = if (mActionMatchGroups.size >= MAX_ACTION_GROUP_NUM
        ) CreateSceneState.ADD_ACTION_GROUP_LIMIT
        else CreateSceneState.ADD_ACTION_GROUP
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                highState, mActionMatchGroups.size
            )
        }
    }

    /**
     * The group index is sent back with the state so the page can tell which trigger group the
     * condition is for.
     */
    override fun checkConditionEffectDataLimit(conditionGroupIndex: Int) {
        val highState =
            if (getConditionEffectiveSize(conditionGroupIndex) >= MAX_EFFECTIVE_NUM
            ) CreateSceneState.ADD_EFFECTIVE_LIMIT
            else CreateSceneState.ADD_EFFECTIVE
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                highState, conditionGroupIndex
            )
        }
    }

    /**
     * Counts the action group's effective conditions in abilities against the same limit of 10
     * used for trigger groups.
     */
    override fun checkActionEffectiveDataLimit(actionGroup: ActPreMatchGroups) {
        val highState =
            if ((actionGroup.abilities?.size ?: 0) >= MAX_EFFECTIVE_NUM
            ) CreateSceneState.ADD_ACTION_EFFECTIVE_LIMIT
            else CreateSceneState.ADD_ACTION_EFFECTIVE
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                highState, actionGroup = actionGroup
            )
        }
    }

    /**
     * Subtracts one for the group's trigger item, so a group holding a trigger and 3 conditions
     * gives 3. A null list gives -1, and an index outside the list throws.
     */
    private fun getConditionEffectiveSize(conditionGroupIndex: Int): Int {
        return (mTriggerMatchGroups.get(conditionGroupIndex).abilities?.size ?: 0) - 1
    }

    /**
     * Sends the trigger group count along with the add or limit state.
     */
    override fun checkConditionTrigDataLimit() {
        val state = if (mTriggerMatchGroups.size >= MAX_CONDITION_NUM
        ) CreateSceneState.ADD_TRIGGER_LIMIT
        else CreateSceneState.ADD_TRIGGER
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                state, mTriggerMatchGroups.size
            )
        }
    }

    override fun getCreateSceneResult() = mCreateSceneResultData

    /**
     * Derives the execute-ask type from every chosen ability, starting from the current value. A
     * manual trigger in a group not marked autoAdd, or a voice TTS trigger, returns AUTO_NOT_SHOW
     * at once. The first ability requiring RUN_FORCE_AFTER_ASK also returns at once, and any
     * RUN_AFTER_ASK ability raises the result. Example: starting from AUTO with one action marked
     * RUN_AFTER_ASK and no user toggle, the result is RUN_AFTER_ASK; if the user had turned asking
     * off, it is AUTO.
     */
    private fun getHighestExecuteTypeFromChosenAbility(): ExecuteAskType {
        var executeAskType = mExecuteAskType
        mTriggerMatchGroups.forEach { ga ->
            ga.abilities?.forEach { ot ->
                if ((!ga.autoAdd && ot.abilitySign == "phone_manual_trigger")
                    || ot.abilitySign == "phone_voice_tts_trigger"
                ) {
                    return ExecuteAskType.AUTO_NOT_SHOW
                }
                val ability = SceneEngineClientManager.getAbility(ot.abilityLogicType, ot.abilitySign)
                val exeType = ability.abilityInfo.exeAskType
                if (exeType == ExecuteAskType.RUN_FORCE_AFTER_ASK.type) {
                    return ExecuteAskType.RUN_FORCE_AFTER_ASK
                } else if (exeType == ExecuteAskType.RUN_AFTER_ASK.type) {
                    executeAskType = ExecuteAskType.RUN_AFTER_ASK
                }
            }
        }

        // Action groups are scanned in the same way across effective conditions, true acts and
        // false acts.
        mActionMatchGroups.forEach { ga ->
            ga.abilities?.forEach { ot ->
                val ability = SceneEngineClientManager.getAbility(ot.abilityLogicType, ot.abilitySign)
                val exeType = ability.abilityInfo.exeAskType
                if (exeType == ExecuteAskType.RUN_FORCE_AFTER_ASK.type) {
                    return ExecuteAskType.RUN_FORCE_AFTER_ASK
                } else if (exeType == ExecuteAskType.RUN_AFTER_ASK.type) {
                    executeAskType = ExecuteAskType.RUN_AFTER_ASK
                }
            }
            ga.trueActs?.forEach { ot ->
                val ability = SceneEngineClientManager.getAbility(ot.abilityLogicType, ot.abilitySign)
                val exeType = ability.abilityInfo.exeAskType
                if (exeType == ExecuteAskType.RUN_FORCE_AFTER_ASK.type) {
                    return ExecuteAskType.RUN_FORCE_AFTER_ASK
                } else if (exeType == ExecuteAskType.RUN_AFTER_ASK.type) {
                    executeAskType = ExecuteAskType.RUN_AFTER_ASK
                }
            }
            ga.falseActs?.forEach { ot ->
                val ability = SceneEngineClientManager.getAbility(ot.abilityLogicType, ot.abilitySign)
                val exeType = ability.abilityInfo.exeAskType
                if (exeType == ExecuteAskType.RUN_FORCE_AFTER_ASK.type) {
                    return ExecuteAskType.RUN_FORCE_AFTER_ASK
                } else if (exeType == ExecuteAskType.RUN_AFTER_ASK.type) {
                    executeAskType = ExecuteAskType.RUN_AFTER_ASK
                }
            }
        }
        // A user choice wins over AUTO and RUN_AFTER_ASK. A RUN_FORCE_AFTER_ASK reaching this
        // point can only be the starting value, since the scans return that type directly, and it
        // is lowered to RUN_AFTER_ASK. AUTO_NOT_SHOW passes through unchanged.
        if (mHasEditExecuteType
            && (executeAskType == ExecuteAskType.AUTO || executeAskType == ExecuteAskType.RUN_AFTER_ASK)
        ) {
            executeAskType = mExecuteAskType
        } else if (executeAskType == ExecuteAskType.RUN_FORCE_AFTER_ASK) {
            executeAskType = ExecuteAskType.RUN_AFTER_ASK
        }
        return executeAskType
    }

    /**
     * Called after every add or remove. It sends the frequency state first, then, only if the
     * derived type differs, stores it and sends the execute state. It uses setValue, so it must
     * run on the main thread.
     */
    private fun refreshExtraDataStateWhenAddOrRemoveAbility() {
        mExtraDataChangeData.value = CreateSceneUIExtraData().apply {
            freState = getExtraFrequencyInfoState(mFrequencyInfo.frequencyType)
        }
        val highestExecuteType = getHighestExecuteTypeFromChosenAbility()
        if (highestExecuteType != mExecuteAskType) {
            mExecuteAskType = highestExecuteType
            mExtraDataChangeData.value = CreateSceneUIExtraData().apply {
                executeType = highestExecuteType.type
                exeState = getExtraExecuteTypeState(highestExecuteType)
            }
        }
    }

    override fun getSceneExtraDataStateChange() = mExtraDataChangeData

    override fun getSceneAbilityDataStateChange() = mAbilityDataChangeData

    override fun getSceneDataState() = mCreateSceneStateChangeLiveData

    override fun getSceneRunResultStateChange() = mSceneRunResultChangeData

    /**
     * The new trigger gets its own group with the given orderIndex. The device and exclusion entry
     * are registered before the group joins the list. The success event, the extra-data refresh
     * and the save state then follow, in that order.
     */
    override fun addTrigger(
        index: Int, ability: BaseAbility, abilityData: AbilityData, sceneDevice: SceneDevice?
    ) {
        //添加手动触发能力时，移除已插入的手动触发器
        removeDefaultManualTrigger(abilityData)
        val group = AbilityGroups().apply {
            abilities = arrayListOf(abilityData)
            orderIndex = index
        }
        addSceneDevice(ability, abilityData, sceneDevice, group)
        mTriggerMatchGroups.add(group)
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                CreateSceneState.ADD_TRIGGER_SUCCESS, index, conditionData = abilityData
            )
        }
        refreshExtraDataStateWhenAddOrRemoveAbility()
        refreshSaveBtnEnableState(getExtraNameState(mSceneName, false))
        setHasEdit()
    }

    /**
     * Appends an effective condition to an existing trigger group, creating the group's list when
     * it is null. The index must be in range, or the list lookup throws.
     */
    override fun addEffective(
        conditionGroupIndex: Int, ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?
    ) {
        val conditionGroup = mTriggerMatchGroups[conditionGroupIndex]
        if (conditionGroup.abilities == null) {
            conditionGroup.abilities = arrayListOf()
        }
        conditionGroup.abilities!!.add(data)
        addSceneDevice(ability, data, sceneDevice, conditionGroup)
        refreshExtraDataStateWhenAddOrRemoveAbility()
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                CreateSceneState.ADD_EFFECTIVE_SUCCESS, conditionGroupIndex, conditionData = data
            )
        }
    }

    /**
     * Replaces one item of a trigger group by position. If the group's item list is null, nothing
     * happens and no event is sent.
     */
    override fun updateCondition(
        conditionGroupIndex: Int,
        conditionAbilityItemIndex: Int,
        ability: BaseAbility,
        data: AbilityData,
        sceneDevice: SceneDevice?
    ) {
        val conditionGroup = mTriggerMatchGroups[conditionGroupIndex]
        conditionGroup.abilities?.let {
            // The item is replaced at the same position, so the order of conditions is kept. Its
            // device and exclusion entry are released and the new item's added, as removeEffective
            // and addEffective do; an item handed back unchanged (a no-parameter ability) keeps
            // its own.
            if (it[conditionAbilityItemIndex] !== data) {
                removeSceneDevice(it[conditionAbilityItemIndex], conditionGroup.getGroupId())
                addSceneDevice(ability, data, sceneDevice, conditionGroup)
            }
            it.removeAt(conditionAbilityItemIndex)
            it.add(conditionAbilityItemIndex, data)
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                    CreateSceneState.UPDATE_CONDITION_SUCCESS, conditionGroupIndex,
                    conditionData = data, conditionGroup = conditionGroup
                )
            }
            setHasEdit()
        }
    }

    /**
     * A group holding anything other than exactly one item, such as a trigger with effective
     * conditions or an empty list, needs confirmation unless removeGroupIgnoreConfirm is set.
     * Example: a trigger plus 2 conditions with the flag false sends REMOVE_TRIGGER_CONFIRM.
     * Otherwise every item's device and exclusion entry are released, and the whole group goes,
     * not just data.
     */
    override fun removeTrigger(index: Int, data: AbilityData, removeGroupIgnoreConfirm: Boolean) {
        val group = mTriggerMatchGroups[index]
        if (!removeGroupIgnoreConfirm && (group.abilities == null || group.abilities!!.size != 1)) {
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                    CreateSceneState.REMOVE_TRIGGER_CONFIRM,
                    index,
                    conditionData = data,
                    conditionGroup = mTriggerMatchGroups[index]
                )
            }
        } else {
            group.abilities?.forEach {
                removeSceneDevice(it, group.getGroupId())
            }
            // The removed group travels with the event because the list no longer holds it.
            val deletedGroup = mTriggerMatchGroups.removeAt(index)
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                    CreateSceneState.REMOVE_TRIGGER_SUCCESS,
                    index,
                    conditionData = data,
                    conditionGroup = deletedGroup
                )
            }
            refreshExtraDataStateWhenAddOrRemoveAbility()
            refreshSaveBtnEnableState(getExtraNameState(mSceneName, false))
            setHasEdit()
        }
    }

    /**
     * The device and exclusion entry are released under the group's id before the item is removed
     * from the list by equality.
     */
    override fun removeEffective(
        conditionGroupIndex: Int,
        data: AbilityData,
        forceRemove: Boolean
    ) {
        val conditionGroup = mTriggerMatchGroups[conditionGroupIndex]
        removeSceneDevice(data, conditionGroup.getGroupId())
        conditionGroup.abilities?.remove(data)
        refreshExtraDataStateWhenAddOrRemoveAbility()
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                CreateSceneState.REMOVE_EFFECTIVE_SUCCESS, conditionGroupIndex, conditionData = data
            )
        }
    }

    /**
     * With data, builds a plain group holding one true act; ability must then be non-null or the
     * !! throws. With null data, adds an empty high-level group. Such a group keeps saving
     * disabled until it has true acts.
     */
    override fun addActionGroup(
        index: Int, ability: BaseAbility?, data: AbilityData?, sceneDevice: SceneDevice?
    ) {
        val actionGroup: ActPreMatchGroups
        if (data != null) {
            actionGroup = ActPreMatchGroups().apply {
                trueActs = arrayListOf(data)
                highLevel = false
                orderIndex = index
            }
            addSceneDevice(ability!!, data, sceneDevice, actionGroup)
        } else {
            actionGroup = ActPreMatchGroups().apply {
                highLevel = true
            }
        }
        mActionMatchGroups.add(actionGroup)
        refreshExtraDataStateWhenAddOrRemoveAbility()
        Log.d(TAG, "addActionGroup")
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                CreateSceneState.ADD_ACTION_SUCCESS,
                index,
                actionGroup = actionGroup
            )
        }
        refreshSaveBtnEnableState(getExtraNameState(mSceneName, false))
        setHasEdit()
    }

    override fun updateAction(
        actionGroupIndex: Int,
        actionGroup: ActPreMatchGroups,
        ability: BaseAbility?,
        trueAction: AbilityData,
        sceneDevice: SceneDevice?
    ) {
        // All existing true acts are replaced by the single new one. If trueActs is null, nothing
        // is stored. The replaced acts' devices and exclusion entries are released first, as in
        // updateActionGroup; an act handed back unchanged (a no-parameter ability) keeps its own.
        actionGroup.trueActs?.filter { it !== trueAction }?.forEach {
            removeSceneDevice(it, actionGroup.getGroupId())
        }
        actionGroup.trueActs?.clear()
        actionGroup.trueActs?.add(trueAction)
        // With a null ability only the list changes, and no device or exclusion entry is added for
        // the new act.
        ability?.let {
            addSceneDevice(ability, trueAction, sceneDevice, actionGroup)
        }
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                CreateSceneState.UPDATE_ACTION_SUCCESS,
                actionGroupIndex,
                actionGroup = actionGroup
            )
        }
        // Called without a name state, so the name is not checked here.
        refreshSaveBtnEnableState()
        setHasEdit()
    }

    /**
     * nameState 是CreateSceneState字段，不指定时使用默认值null
     */
    fun refreshSaveBtnEnableState(nameState: CreateSceneState? = null) {
        // Conditions are checked in order: no trigger groups, no action groups, a high-level group
        // without true acts, any group with no true acts or with an invalid one, and only then the
        // name. Example: one trigger and one action whose act failed the checks in initAbilityData
        // give the no-action state even with a valid name.
        val state: CreateSceneState
        if (mTriggerMatchGroups.size == 0) {
            state = CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION
        } else if (mActionMatchGroups.size == 0) {
            state = CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION
        } else if (mActionMatchGroups.firstOrNull {
                it.highLevel && it.trueActs.isNullOrEmpty()
            } != null) {
            state = CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION
        } else if (mActionMatchGroups.size > 0 && mActionMatchGroups.firstOrNull {
                it.trueActs.isNullOrEmpty() || it.trueActs?.firstOrNull { ta -> !ta.isValid } != null
            } != null
        ) {
            state = CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION
        } else {
            // A null nameState skips the name check. Any other state that is not NAME_VALID or
            // NAME_VALID_AUTO_GENERATE disables saving.
            state = if (nameState != null && nameState != CreateSceneState.NAME_VALID
                && nameState != CreateSceneState.NAME_VALID_AUTO_GENERATE) {
                CreateSceneState.SAVE_CONFIRM_DISABLE_NAME_INVALID
            } else {
                CreateSceneState.SAVE_CONFIRM_ENABLE_STATE
            }
        }
        logD(TAG, "refreshSaveBtnEnableState state $state")
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(state)
        }
    }

    /**
     * Runs on IO and checks the stored name through checkSceneNameRegulations. No network, a 10 s
     * timeout, a non-success code or any other risk level all report NAME_CHECK_NO_NETWORK. PASS
     * gives NAME_CHECK_PASS, and REJECT or REVIEW gives NAME_INVALID. postValue is used because
     * this runs off the main thread.
     */
    override fun checkSceneNameWhenSave() {
        viewModelScope.launch(Dispatchers.IO) {
            val state: CreateSceneState = if (!BaseApplication.appContext.isNetworkConnected()) {
                CreateSceneState.NAME_CHECK_NO_NETWORK
            } else {
                val resp = withTimeoutOrNull(10_000) {
                    checkSceneNameRegulations()
                }
                logD(TAG, "checkSceneNameWhenSave resp : $resp")
                if (resp == null) {
                    CreateSceneState.NAME_CHECK_NO_NETWORK
                } else if (resp.code == SensitiveWordRespCode.SUCCESS.code && resp.riskLevel == RiskLevel.PASS.value) {
                    CreateSceneState.NAME_CHECK_PASS
                } else if (resp.code == SensitiveWordRespCode.SUCCESS.code && (resp.riskLevel == RiskLevel.REJECT.value || resp.riskLevel == RiskLevel.REVIEW.value)) {
                    CreateSceneState.NAME_INVALID
                } else {
                    CreateSceneState.NAME_CHECK_NO_NETWORK
                }
            }
            mExtraDataChangeData.postValue(
                CreateSceneUIExtraData(nameState = state, name = getMSceneName())
            )
        }
    }

    /**
     * Returns the icon source for a scene whose first act opens a chosen app. The first action
     * group with true acts must start with the customize-app action, and the first app package in
     * its params with a cached icon is used. Any other first act, or no cached icon, gives null.
     */
    fun getUGCPkg(): SceneIconInfo? {
        mActionMatchGroups.firstOrNull {
            !it.trueActs.isNullOrEmpty()
        }?.trueActs?.get(0)?.let {
            if (it.abilitySign != "phone_taskrobot_customize_app_action") return null
            AbilityManager.getAbility(AbilityLogicType.Action.type, it.abilitySign)
            val paramList = AbilityParamParser.parserAppValueParam(
                "app_pkg",
                it.params,
                AbilityManager.getAbility(AbilityLogicType.Action.type, it.abilitySign).abilityInfo
            )
            paramList?.forEach { appInfo ->
                if (AppListCacheManager.getIconCache(appInfo.pkg) != null) {
                    return SceneIconInfo(appInfo.pkg, appInfo.isSpare, null, null)
                }
            }
        }
        return null
    }

    private fun getDeviceTypeId(abilityLogicType: Int, abilitySign: String): Int {
        return AbilityManager.getAbility(abilityLogicType, abilitySign).getDeviceTypeId()
    }

    /**
     * Finds the device id an item runs on. Abilities of the current device's type map to the
     * current device's id; others use the device info parsed from their params, or "" when they
     * have none. Any exception also gives "", which matches no registered device because
     * addSceneDevice never stores an empty crossDevId.
     */
    private fun getCrossDevId(data: AbilityData): String {
        try {
            val crossDevId = if (data.params.isNullOrEmpty()) {
                ""
            } else {
                AbilityParamParser.parserDeviceInfo(
                    AbilityParamKey.DEVICE_INFO.key,
                    data.params!!,
                    SceneEngineClientManager.getAbility(data.abilityLogicType, data.abilitySign)
                        .abilityInfo
                )
            } ?: ""

            return if (getDeviceTypeId(
                    data.abilityLogicType,
                    data.abilitySign
                ) == AbilityManager.getCurrentDevice().deviceTypeId
            ) {
                AbilityManager.getCurrentDevice().deviceId
            } else {
                crossDevId
            }
        } catch (e: Exception) {
            Log.d(TAG, "removeSceneDevice failed: $e")
        }
        return ""
    }

    /**
     * Lipro items all resolve to the fixed crossDevId that addSceneDevice gives the vendor device;
     * other items go through getCrossDevId. Returns null when no registered device matches.
     */
    fun getSceneDevice(nonNullAbilityData: AbilityData): SceneDevice? {
        val crossDevId: String =
            if (nonNullAbilityData.channelCode == ServiceChannelEnum.LIPRO.code.toString()) "lipro_2024" else getCrossDevId(
                nonNullAbilityData
            )
        Log.d(TAG, "getSceneDevice crossDevId: $crossDevId")
        return mSceneDeviceList.firstOrNull {
            it.crossDevId == crossDevId
        }
    }

    /**
     * Releases one use of the item's device. The count is lowered, stored no lower than zero, and
     * the device is dropped when the lowered count is zero or less. Example: a count of 2 becomes
     * 1 and the device stays; 1 becomes 0 and it is removed; a missing entry becomes -1, is stored
     * as 0, and the device is removed.
     */
    private fun removeSceneDevice(nonNullAbilityData: AbilityData, groupId: String?) {
        // The exclusion entry is released first, even when no device matches.
        AbilityMutuExclusiveManager.removeAbilityData(groupId, nonNullAbilityData)
        val crossDevId: String = getCrossDevId(nonNullAbilityData)
        Log.d(TAG, "removeSceneDevice crossDevId: $crossDevId")
        mSceneDeviceList.firstOrNull {
            it.crossDevId == crossDevId
        }?.let {
            var deviceCount: Int = mSceneDeviceCountMap.get(it.crossDevId) ?: 0
            mSceneDeviceCountMap.put(it.crossDevId, maxOf(--deviceCount, 0))
            if (deviceCount <= 0) mSceneDeviceList.remove(it)
        }
    }

    /**
     * Returns the devices an item should register and may add a DEVICE_INFO param to data. Lipro
     * devices expand to one device per id in data.crossDevIds, copying type, brand, model and
     * channel from data. Otherwise a copy of sceneDevice takes the ability's type and model. When
     * that type is the current device's, the current device id becomes its crossDevId.
     */
    private fun addDefaultDeviceInfoParam(
        ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice
    ): List<SceneDevice> {
        if (sceneDevice.channelCode == ServiceChannelEnum.LIPRO.code.toString()) {
            return ArrayList<SceneDevice>().apply {
                data.crossDevIds?.forEach {
                    val liproDevice = SceneDevice().apply {
                        deviceTypeId = data.deviceTypeId
                        deviceBrand = data.deviceBrand
                        deviceModel = data.deviceModel
                        channelCode = data.channelCode
                        deviceId = it
                        crossDevId = it
                    }
                    add(liproDevice)
                }
            }
        }

        val device = sceneDevice.deepCopy().apply {
            deviceTypeId = ability.getDeviceTypeId()
            deviceModel = ability.getDeviceModel()
            crossDevId =
                if (deviceTypeId == AbilityManager.getCurrentDevice().deviceTypeId) AbilityManager.getCurrentDevice().deviceId else crossDevId
        }
        // Without a cross id, one is taken from the DEVICE_INFO param. If that is missing too, the
        // device is returned with an empty id, which addSceneDevice then skips.
        if (device.crossDevId.isEmpty()) {
            val deviceInfo = if (data.params.isNullOrEmpty()) null else AbilityParamParser.parserDeviceInfo(
                AbilityParamKey.DEVICE_INFO.key,
                data.params!!,
                ability.abilityInfo
            ) ?: ""
            if (deviceInfo.isNullOrEmpty()) {
                //不再处理没有参数类型deviceInfo，没有参数就不展示设备属性了
                return listOf(device)
            }
            device.apply {
                crossDevId = deviceInfo
                this.deviceId = deviceInfo
            }
        }

        // When the device's id differs from its cross id, the id is recorded on the item as an
        // EQUAL DEVICE_INFO param holding that deviceId.
        if (device.deviceId != device.crossDevId) {
            if (data.params == null) {
                data.params = ArrayList()
            }
            data.params?.add(AbilityValueParams().apply {
                key = AbilityParamKey.DEVICE_INFO.key
                oper = OPerSymbol.EQUAL.oper
                valueInfo = GsonCache.json.toJson(DeviceInfoValueParam().apply {
                    //deviceInfo参数下的deviceId
                    deviceId = device.deviceId
                })
                paramType = AbilityParamConfig.CarKeyDevInfo.paramType
            })
        }
        return listOf(device)
    }

    /**
     * Registers an item under its group. The exclusion entry is always added before any device is
     * looked at. Lipro items ignore sceneDevice and use a fixed vendor device, and with no device
     * at all only the exclusion entry is kept. Each returned device with a non-empty cross id has
     * its count raised and is listed only once.
     */
    private fun addSceneDevice(
        ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?, group: IGroup
    ) {
        AbilityMutuExclusiveManager.addAbilityData(group, data)
        //添加联级设备处理
        val venderSceneDevice =
            if (data.channelCode == ServiceChannelEnum.LIPRO.code.toString()) SceneDevice().apply {
                deviceTypeId = LiproDeviceManager.getDeviceTypeId()
                channelCode = ServiceChannelEnum.LIPRO.code.toString()
                deviceBrand = "lipro"
                deviceModel = "lipro_model_001"
                deviceId = "lipro_2024"
                crossDevId = "lipro_2024"
                deviceName = "lipro"
            } else sceneDevice
        if (venderSceneDevice == null) return
        mLastChosenSceneDevice = venderSceneDevice
        addDefaultDeviceInfoParam(ability, data, venderSceneDevice).forEach { device ->

            Log.i(TAG, "addSceneDevice device: ${device.crossDevId}")
            if (device.crossDevId.isEmpty()) {
                Log.e(TAG, "addSceneDevice invalid data: " + data.abilitySign)
                return@forEach
            }
            val deviceCount = mSceneDeviceCountMap.get(device.crossDevId) ?: 0
            mSceneDeviceCountMap.put(device.crossDevId, deviceCount + 1)
            val find = mSceneDeviceList.find { device.crossDevId == it.crossDevId }
            if (find == null) mSceneDeviceList.add(device)
        }
    }


    /**
     * Returns null instead of throwing for an index outside the list.
     */
    override fun getActionGroupData(actGroupPos: Int): ActPreMatchGroups? {
        return if (actGroupPos >= 0 && actGroupPos < mActionMatchGroups.size) {
            mActionMatchGroups[actGroupPos]
        } else {
            null
        }
    }

    /**
     * Example: type 1 and index 3 give "1_3".
     */
    override fun getGroupId(type: Int, index: Int) = "$type" + "_" + "$index"

    override fun getLastChosenSceneDevice() = mLastChosenSceneDevice

    /**
     * High-level groups need confirmation unless removeGroupIgnoreConfirm is set; plain groups are
     * removed at once. All acts and effective conditions release their devices before the group
     * leaves the list.
     */
    override fun removeAction(actionGroupIndex: Int, removeGroupIgnoreConfirm: Boolean) {
        val group = mActionMatchGroups[actionGroupIndex]
        if (!removeGroupIgnoreConfirm && group.isHighLevel()) {
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                    CreateSceneState.REMOVE_ACTION_CONFIRM,
                    actionGroupIndex,
                    actionGroup = group
                )
            }
        } else {
            group.trueActs?.forEach {
                removeSceneDevice(it, group.getGroupId())
            }
            group.falseActs?.forEach {
                removeSceneDevice(it, group.getGroupId())
            }
            group.abilities?.forEach {
                removeSceneDevice(it, group.getGroupId())
            }
            mActionMatchGroups.removeAt(actionGroupIndex)
            viewModelScope.launch {
                mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                    CreateSceneState.REMOVE_ACTION_SUCCESS,
                    actionGroupIndex,
                    actionGroup = group
                )
            }
            refreshExtraDataStateWhenAddOrRemoveAbility()
            refreshSaveBtnEnableState(getExtraNameState(mSceneName, false))
            setHasEdit()
        }
    }

    /**
     * Runs createSceneFlow on an IO coroutine in viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    override fun createScene(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            createSceneFlow(context)
        }
    }

    /**
     * Sends the request with a 5 s limit and returns the response list, a code and an error
     * message. The code slot is -1 in every return. An empty request returns at once with a
     * message and no list, and a timeout leaves the list null with a timeout message.
     * fetchCreateSceneResult fills the two refs; exceptions other than the timeout propagate.
     */
    internal suspend fun createScene(
        createSceneReq: CreateSceneReq,
        isLogin: Boolean
    ): Triple<List<CreateSceneRespData>?, Int, String> {
        var respDataList: List<CreateSceneRespData>? = null
        var errorMsg = ""
        val code = -1
        try {
            if (createSceneReq.datas.isNullOrEmpty()) {
                return Triple(null, -1, "无数据")
            }
            withTimeout(5000L) {
                val data = Ref.ObjectRef<ArrayList<CreateSceneRespData>>()
                val msg = Ref.ObjectRef<String>()
                fetchCreateSceneResult(isLogin, createSceneReq, data, msg)
                respDataList = data.element
                errorMsg = msg.element ?: ""
            }
        } catch (e: TimeoutCancellationException) {
            errorMsg = "新建场景超时"
            Log.e(TAG, "createScript timeout ")
        }
        return Triple(respDataList, code, errorMsg)
    }

    /**
     * Builds the stored scene from the request data and the server reply. Name and devices come
     * from this ViewModel; id, required infos and version come from the reply. Only the first
     * script of each side is merged: the request's script object is updated in place with the
     * reply's ids, siddhi, device type and logic pack, then reused. Any exception gives null.
     */
    fun getSceneDataDetail(
        createSceneData: CreateSceneData,
        createSceneReq: CreateSceneRespData
    ): SceneDetailInfo? {
        try {
            val respId = createSceneReq.id
            val sceneDetailInfo = SceneDetailInfo().apply {
                name = mSceneName
                id = if (respId.isNullOrEmpty()) "" else respId
                icon = createSceneData.icon
                requireInfos = createSceneReq.requireInfos
                deviceInfos = mSceneDeviceList
                sceneVer = createSceneReq.sceneVer
                userSceneStatus = UserSceneStatus.ENABLED.status
            }
            val scriptList = ArrayList<ScriptDetailInfo>()
            // With either script list empty, the scene is still returned, but with no scripts.
            if (createSceneData.scripts.isNullOrEmpty()) {
                Log.e(TAG, "getSceneDataDetail: createSceneData.scripts is null or empty")
            } else if (createSceneReq.scripts.isNullOrEmpty()) {
                Log.e(TAG, "getSceneDataDetail: createSceneReq.scripts is null or empty")
            } else {
                val script = createSceneData.scripts!![0]
                val respScript = createSceneReq.scripts!![0]
                script.sceneId = createSceneReq.id
                script.siddhi = respScript.siddhi
                script.id = respScript.id
                script.exeDevType = respScript.exeDevType
                script.logicPack = respScript.logicPack
                scriptList.add(script)
            }
            sceneDetailInfo.scripts = scriptList
            return sceneDetailInfo
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Replaces an action group with the one edited in the high-level editor. The old group's
     * devices are released under its id first, and the new group is inserted at the same index.
     * Its items are registered in a fixed order: true acts inside the exclusion manager's
     * true-acts context, false acts outside it, then effective conditions with the context
     * cleared. Finally the editor's own device adds and removes are applied.
     */
    override fun updateActionGroup(
        actionGroupIndex: Int,
        highLeveActionEditData: HighLeveActionEditData
    ) {
        val actionGroupItem = mActionMatchGroups.get(actionGroupIndex)
        val oldGroupId = actionGroupItem.getGroupId()
        actionGroupItem.trueActs?.forEach {
            removeSceneDevice(it, oldGroupId)
        }
        actionGroupItem.falseActs?.forEach {
            removeSceneDevice(it, oldGroupId)
        }
        actionGroupItem.abilities?.forEach {
            removeSceneDevice(it, oldGroupId)
        }
        // Removing by object and then inserting at the index keeps the group's position.
        mActionMatchGroups.remove(actionGroupItem)
        mActionMatchGroups.add(actionGroupIndex, highLeveActionEditData.actData)
        // A group without effective conditions is stored as a plain group.
        highLeveActionEditData.actData.apply {
            if (highLeveActionEditData.actData.abilities.isNullOrEmpty()) highLeveActionEditData.actData.highLevel =
                false
        }
        AbilityMutuExclusiveManager.setInTrueActsContext(true)
        highLeveActionEditData.actData.trueActs?.forEach {
            AbilityManager.getAbilityNullable(AbilityLogicType.Action.type, it.abilitySign)
                ?.let { trueActAbility ->
                    addSceneDevice(
                        trueActAbility, it, null, highLeveActionEditData.actData
                    )
                }
        }
        AbilityMutuExclusiveManager.setInTrueActsContext(false)
        highLeveActionEditData.actData.falseActs?.forEach {
            AbilityManager.getAbilityNullable(AbilityLogicType.Action.type, it.abilitySign)
                ?.let { falseActAbility ->
                    addSceneDevice(
                        falseActAbility, it, null, highLeveActionEditData.actData
                    )
                }
        }
        AbilityMutuExclusiveManager.clearTrueActsContext()
        highLeveActionEditData.actData.abilities?.forEach {
            AbilityManager.getAbilityNullable(AbilityLogicType.Effective.type, it.abilitySign)
                ?.let { effectiveAbility ->
                    addSceneDevice(
                        effectiveAbility, it, null, highLeveActionEditData.actData
                    )
                }
        }
        // Device changes made inside the editor are applied against the new group's id.
        highLeveActionEditData.sceneDeviceOperateDataList.forEach {
            if (it.isAdd) {
                it.abilitySign?.let { abilitySign ->
                    AbilityManager.getAbilityNullable(it.logicType, abilitySign)
                        ?.let { someAbility ->
                            addSceneDevice(
                                someAbility,
                                it.abilityData,
                                it.sceneDevice,
                                highLeveActionEditData.actData
                            )
                        }
                }
            } else {
                removeSceneDevice(it.abilityData, highLeveActionEditData.actData.getGroupId())
            }
        }
        refreshExtraDataStateWhenAddOrRemoveAbility()
        // The save state is computed inside the coroutine, after the success event.
        viewModelScope.launch {
            mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(
                CreateSceneState.UPDATE_ACTION_SUCCESS,
                actionGroupIndex,
                actionGroup = highLeveActionEditData.actData
            )
            refreshSaveBtnEnableState(
                getExtraNameState(
                    getMSceneName(), false
                )
            )
        }
        setHasEdit()
    }

    /**
     * Replaces the action list with the reordered one. Each group's orderIndex is renumbered to
     * its position, and each effective condition's orderIndex to its position in its group; true
     * and false acts keep their own. An empty list is ignored, so this cannot clear all groups.
     */
    fun updateActionOrder(newActionOrder: ArrayList<ActPreMatchGroups>) {
        Log.d(TAG, "updateActionOrder called with ${newActionOrder.size} items")
        if (newActionOrder.isEmpty()) {
            Log.w(TAG, "Warning: newActionOrder is empty, skipping update")
            return
        }
        mActionMatchGroups.clear()
        mActionMatchGroups.addAll(newActionOrder)
        newActionOrder.forEachIndexed { index, group ->
            Log.d(TAG, "Before update - group[$index]: orderIndex=${group.orderIndex}")
            group.orderIndex = index
            group.abilities?.forEachIndexed { abilityIndex, ability ->
                Log.d(TAG, "Before update - ability[$abilityIndex]: orderIndex=${ability.orderIndex}")
                ability.orderIndex = abilityIndex
                Log.d(TAG, "After update - ability[$abilityIndex]: orderIndex=${ability.orderIndex}")
            }
            val orderIndex = group.orderIndex
            val abilitiesSize = group.abilities?.size ?: 0
            val trueActsSize = group.trueActs?.size ?: 0
            val falseActsSize = group.falseActs?.size ?: 0
            Log.d(
                TAG,
                "Updated group[$index] orderIndex: $orderIndex, abilities: $abilitiesSize, trueActs: $trueActsSize, falseActs: $falseActsSize"
            )
        }
        setHasEdit()
        Log.d(TAG, "Action order updated successfully: ${mActionMatchGroups.size} items")
    }

    /**
     * Clears the exclusion manager's cache and the device refresh flag; the ViewModel's own lists
     * are untouched.
     */
    override fun clearCacheFlag() {
        Log.d(TAG, "clearCacheFlag")
        AbilityMutuExclusiveManager.clearCache()
        DeviceManager.clearRefreshFlag()
    }

    /**
     * For a weather broadcast set to the current location, replaces the stored location with the
     * current one when the city has changed. It then rewrites the param's JSON and the item's
     * display text. Other abilities, missing params, a fixed-city location or no current location
     * leave the item alone.
     */
    private suspend fun checkWeatherBroadcastAction(ability: BaseAbility, data: AbilityData) {
        if (ability.getAbilitySign() != AbilitySign.WeatherBroadcast.type) return
        val info = ability.abilityInfo
        val params = data.params ?: return
        for (param in params) {
            if (param != null &&
                param.key == ActionAbility.ACTION_VALUE
            ) {
                val iValueParam = AbilityParamParser.parserValue(param, info)
                if (iValueParam is LocationValueParam) {
                    val locationValueParam = iValueParam
                    var values = locationValueParam.value
                    // Only the first location entry is looked at.
                    if (values.isNullOrEmpty()) {
                        values = null
                    }
                    values?.let {
                        val valueInfo = it.first()
                        valueInfo?.let {
                            val location = MapServiceManager.getCurrentLocation()
                            if (location != null && location.city != it.city) {
                                if (it.type == LocationInfoType.LOCATION_CURRENT.type) {
                                    location.type = LocationInfoType.LOCATION_CURRENT.type
                                    locationValueParam.value?.remove(valueInfo)
                                    locationValueParam.value?.add(location)
                                    param.valueInfo = GsonCache.json.toJson(locationValueParam)
                                    data.showText = AbilityManager.getAbilityShowText(
                                        info, data.params
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty here; subclasses may override it.
     */
    open suspend fun checkLocationValue(scriptDetailInfo: ScriptDetailInfo) {

    }

    /**
     * Prepares one loaded item. It refreshes the weather location and registers the item with the
     * first scene device whose type id and model match the ability's. It then runs the
     * availability checks and stores the result in isValid. An unknown sign skips registration,
     * but the checks still run with a null ability.
     */
    internal suspend fun initAbilityData(
        data: AbilityData, group: IGroup, needRefreshShowText: Boolean
    ) {
        val sceneDeviceList: List<SceneDevice> = AbilityManager.getAllSceneDeviceList()
        val ability = AbilityManager.getAbilityNullable(data.abilityLogicType, data.abilitySign)
        if (ability != null) {
            checkWeatherBroadcastAction(ability, data)
            // The device is matched by both type id and model; with no match, only the ability is
            // registered. It is registered on the main thread, where the user's adds and removes
            // change the same device counts.
            val device = sceneDeviceList.find {
                it.deviceTypeId == ability.getDeviceTypeId() && it.deviceModel == ability.getDeviceModel()
            }
            withContext(Dispatchers.Main) { addSceneDevice(ability, data, device, group) }
        }
        // These six check types are run for an item counted as user-selected.
        val checkResSign =
            listOf(
                AvaiCheckType.ATOMIC_CHECK,
                AvaiCheckType.ABILITY_EXISTS,
                AvaiCheckType.DATA_CHECK,
                AvaiCheckType.PERMISSION,
                AvaiCheckType.REQUIRE_INFO,
                AvaiCheckType.ALPHA_ME_CHECK
            )
        val avaiCheckResult: AvaiCheckResult =
            AvaiCheckerManager.doAbilityCheck(
                ability, data, checkResSign, AbilityUseEventType.SELECTED
            )
        data.isValid = avaiCheckResult.isSucc()

        // Valid items always get fresh display text. Invalid ones keep their existing text and
        // only get new text when they have none.
        if (needRefreshShowText) {
            ability?.let { absAbility ->
                if (data.isValid) {
                    data.showText = AbilityManager.getAbilityShowText(
                        absAbility.abilityInfo, data.params
                    )
                } else if (data.showText.isNullOrEmpty()) {
                    data.showText = AbilityManager.getAbilityShowText(
                        absAbility.abilityInfo, data.params
                    )
                }
            }
        }

    }

    /**
     * Loads an existing scene for editing, taking name, id, creator, share code and session id
     * from its copy. For each script, the execute type is matched by its number, falling back to
     * AUTO. Frequency, script id and any non-null group lists replace the current ones, so with
     * several scripts the last one wins.
     */
    override fun initSceneInfo(model: SceneDetailInfo, needRefreshShowText: Boolean) {
        mSceneDetailInfo = model.deepCopy()
        mSceneName = mSceneDetailInfo!!.name ?: ""
        mSceneId = mSceneDetailInfo!!.id
        mCreatorName = mSceneDetailInfo!!.creatorName
        mShareCode = mSceneDetailInfo!!.shareCode
        mAdviceScene = mSceneDetailInfo!!.adviceScene
        mLlmGenerateSessionId = mSceneDetailInfo!!.llmGenerateSessionId
        mSceneDetailInfo!!.scripts?.forEach { scripts ->
            var foundExecuteAskType = false
            for (tempExecuteAskType in ExecuteAskType.values()) {
                if (tempExecuteAskType.type == scripts.executeType) {
                    mExecuteAskType = tempExecuteAskType
                    foundExecuteAskType = true
                    break
                }
            }
            if (!foundExecuteAskType) {
                mExecuteAskType = ExecuteAskType.AUTO
            }
            mScriptId = scripts.id
            scripts.frequencyInfo?.let {
                mFrequencyInfo = it
            }
            scripts.scriptFlow?.deepCopy()?.let { flow ->
                flow.triggerMatchGroups?.let {
                    mTriggerMatchGroups.clear()
                    mTriggerMatchGroups.addAll(it)
                }
                flow.actPreMatchGroups?.let {
                    mActionMatchGroups.clear()
                    mActionMatchGroups.addAll(it)
                }
            }
        }

        // A stored AUTO becomes AUTO_NOT_SHOW when a manual trigger in a group not marked autoAdd,
        // or a voice TTS trigger, exists. This is the same rule
        // getHighestExecuteTypeFromChosenAbility applies.
        if (mExecuteAskType == ExecuteAskType.AUTO) {
            mTriggerMatchGroups.forEach { group ->
                group.abilities?.firstOrNull {
                    (!group.autoAdd && it.abilitySign == "phone_manual_trigger") || it.abilitySign == "phone_voice_tts_trigger"
                }?.let {
                    mExecuteAskType = ExecuteAskType.AUTO_NOT_SHOW
                }
            }
        }
        // Device registration and validity checks run on IO after this method returns, so the
        // device list and isValid flags fill in later. The user may add or remove abilities on
        // the main thread meanwhile, so copies of the lists are walked here.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                mTriggerMatchGroups.toList().forEach { triggerGroup ->
                    triggerGroup.abilities?.toList()?.forEach {
                        initAbilityData(it, triggerGroup, needRefreshShowText)
                    }
                }
                mActionMatchGroups.toList().forEach { actionGroup ->
                    actionGroup.abilities?.toList()?.forEach {
                        initAbilityData(it, actionGroup, needRefreshShowText)
                    }
                    actionGroup.trueActs?.toList()?.forEach {
                        initAbilityData(it, actionGroup, needRefreshShowText)
                    }
                    actionGroup.falseActs?.toList()?.forEach {
                        initAbilityData(it, actionGroup, needRefreshShowText)
                    }
                }
            }
        }
    }

    fun getTriggers(): ArrayList<AbilityGroups> {
        return mTriggerMatchGroups
    }

    fun getActions(): ArrayList<ActPreMatchGroups> {
        return mActionMatchGroups
    }

    fun getAutoSceneName(): String {
        return mAutoSceneName
    }

    override suspend fun getLlmSceneName(): String {
        val llmSceneName = mLlmSceneNameRepository.getLlmSceneName(mTriggerMatchGroups, mActionMatchGroups)
        val sceneName = TextUtil.filter(llmSceneName)
        if (sceneName.isNotEmpty()) {
            mAutoSceneName = sceneName
            withContext(Dispatchers.Main) {
                updateSceneName(sceneName, true)
            }
        }
        return sceneName
    }

    override fun exitPage(btnConfirm: Boolean) {
        Log.d(TAG, "exitPage: confirm = $btnConfirm")
        exitPageOrConfirm(btnConfirm)
    }

    /**
     * Stamps a flowId on every item, then packs both group lists into a new ScriptFlow. Conditions
     * get condition type, group order and item order. Action effective conditions get action type,
     * group order, condition type and item order. True and false acts get action type, the act's
     * own order and the TRUE or FALSE value. Example: a condition group with order 2 and an item
     * with order 1 give "<condition type>_2_1". The ids are set on the items held here.
     */
    private fun getScriptFlow(): ScriptFlow {
        mActionMatchGroups.forEachIndexed { index, it ->
            val orderIndex = it.orderIndex
            val abilitiesSize = it.abilities?.size ?: 0
            val trueActsSize = it.trueActs?.size ?: 0
            val falseActsSize = it.falseActs?.size ?: 0
            Log.d(
                TAG,
                "getScriptFlow called, Group[$index]: orderIndex=$orderIndex, abilities=$abilitiesSize, trueActs=$trueActsSize, falseActs=$falseActsSize"
            )
        }
        val scriptFlow = ScriptFlow()
        mTriggerMatchGroups.forEach {
            it.abilities?.forEach { ab ->
                ab.flowId =
                    "${AbilityDataType.CONDITION.type}" + "_" + "${it.orderIndex}" + "_" + "${ab.orderIndex}"
            }
        }

        scriptFlow.triggerMatchGroups = ArrayList<AbilityGroups>().apply {
            addAll(mTriggerMatchGroups)
        }

        mActionMatchGroups.forEach {
            it.abilities?.forEach { ab ->
                ab.flowId =
                    "${AbilityDataType.ACTION.type}" + "_" + "${it.orderIndex}" + "_" + "${AbilityDataType.CONDITION.type}" + "_" + "${ab.orderIndex}"
            }
            it.trueActs?.forEach { trueAb ->
                trueAb.flowId =
                    "${AbilityDataType.ACTION.type}" + "_" + "${trueAb.orderIndex}" + "_" + "${AbilityDataActionType.TRUE}"
            }
            it.falseActs?.forEach { falseAb ->
                falseAb.flowId =
                    "${AbilityDataType.ACTION.type}" + "_" + "${falseAb.orderIndex}" + "_" + "${AbilityDataActionType.FALSE}"
            }
        }

        scriptFlow.actPreMatchGroups = ArrayList<ActPreMatchGroups>().apply {
            addAll(mActionMatchGroups)
        }
        return scriptFlow
    }

    override fun getSceneDetailInfo() = mSceneDetailInfo

    /**
     * 判断是否有编辑
     */
    open fun isHasEdit(): Boolean {
        // True as soon as any group exists, even one loaded unchanged; mHasEdit tracks actual user
        // edits.
        return mTriggerMatchGroups.isNotEmpty() || mActionMatchGroups.isNotEmpty()
    }

    fun getMHasEdit() = mHasEdit

    fun setMHasEdit(mHasEdit: Boolean) {
        this.mHasEdit = mHasEdit
    }

    fun getMSceneName(): String {
        return mSceneName
    }

    fun setMSceneName(mSceneName: String) {
        this.mSceneName = mSceneName
    }

    fun getMSceneDetailInfo(): SceneDetailInfo? {
        return mSceneDetailInfo
    }

    fun setMSceneDetailInfo(mSceneDetailInfo: SceneDetailInfo?) {
        this.mSceneDetailInfo = mSceneDetailInfo
    }

    /**
     * Writes the current state into the loaded scene and returns it, or null when no scene was
     * loaded. A manual trigger is added first if none exists. The single script keeps the loaded
     * script id and the scene's id.
     */
    fun getEditSceneData(): SceneDetailInfo? {
        addManualTrigger()
        mSceneDetailInfo?.apply {
            name = mSceneName
            deviceInfos = mSceneDeviceList

            val script = ScriptDetailInfo().apply {
                sceneId = mSceneDetailInfo!!.id
                id = mScriptId

                frequencyInfo = mFrequencyInfo
                executeType = mExecuteAskType.type
                scriptFlow = getScriptFlow()
            }
            scripts = arrayListOf(script)
        }
        return mSceneDetailInfo
    }

    /**
     * Gives the icon of the first true act's ability, using the first group whose trueActs list is
     * non-null. Returns "" when there is no such group and null when its first act is null.
     */
    fun getTrueActionIconUrl(): String? {
        val actionGroup = mActionMatchGroups.firstOrNull {
            it.trueActs != null
        }
        if (actionGroup != null) {
            val abilitySign = if (actionGroup.trueActs?.get(0) != null)
                actionGroup.trueActs?.get(0)?.abilitySign
            else null
            val ability = abilitySign?.let {
                AbilityManager.getAbility(
                    AbilityLogicType.Action.type, abilitySign
                )
            }
            val iconUrl = ability?.abilityInfo?.iconUrl
            Log.d(TAG, "getTrueActionIconUrl: iconUrl = $iconUrl")
            return ability?.abilityInfo?.iconUrl
        }
        return ""
    }

    /**
     * Builds the request data for a new scene after making sure a manual trigger exists.
     * tempSceneId joins the current time in milliseconds with this object's hash code, e.g. 1000
     * and 42 give "100042".
     */
    fun getCreateSceneData(): CreateSceneData {
        addManualTrigger()
        val createSceneData = CreateSceneData().apply {
            tempSceneId = "${System.currentTimeMillis()}${hashCode()}"
            name = mSceneName
            icon = getTrueActionIconUrl()
            deviceInfos = mSceneDeviceList
            scripts = listOf(ScriptDetailInfo().apply {
                frequencyInfo = mFrequencyInfo
                executeType = mExecuteAskType.type
                scriptFlow = getScriptFlow()
            })
        }
        return createSceneData
    }

    /**
     * Makes sure the scene has a manual trigger. If any group already holds one, nothing happens.
     * Otherwise the group from createAutoAddTriggerManualGroup is appended with an index equal to
     * the current count, so 3 existing groups give 3, and a null group adds nothing.
     */
    fun addManualTrigger() {
        getManualTrigger().first?.run {
            return
        }
        val manualGroup: AbilityGroups? =
            SceneEngineClientManager.createAutoAddTriggerManualGroup(0 + mTriggerMatchGroups.size)
        manualGroup?.let {
            mTriggerMatchGroups.add(it)
        }
    }

    /**
     * Removes the first manual trigger's group only when that group is marked autoAdd; a manual
     * trigger in any other group stays.
     */
    fun removeManualTrigger() {
        getManualTrigger().takeIf {
            it.first != null
        }?.second.takeIf {
            it?.autoAdd ?: false
        }?.apply {
            mTriggerMatchGroups.remove(this)
        }
    }

    /**
     * Returns the first manual trigger in list order with its group, or a pair of nulls when there
     * is none.
     */
    private fun getManualTrigger(): Pair<AbilityData?, AbilityGroups?> {
        mTriggerMatchGroups.forEach { abilityGroup ->
            abilityGroup.abilities?.forEach { abilityData ->
                if (SceneEngineClientManager.isTriggerManual(abilityData)) {
                    return Pair(abilityData, abilityGroup)
                }
            }
        }
        return Pair(null, null)
    }

    private fun setHasEdit() {
        mHasEdit = true
    }

    /**
     * Acts only when the incoming item is a manual trigger and one is already present. The
     * existing trigger's whole group is removed, including any effective conditions in it, without
     * releasing their devices.
     */
    private fun removeDefaultManualTrigger(abilityData: AbilityData) {
        if (!SceneEngineClientManager.isTriggerManual(abilityData)) return
        val manualTrigger = getManualTrigger()
        manualTrigger.first ?: return
        mTriggerMatchGroups.remove(manualTrigger.second)
    }

    /**
     * Returns a string resource warning about user-defined content. App-launch and custom-URL
     * actions are looked for in every action group's conditions and acts. Both found give the
     * combined warning, one gives its own warning, and neither gives null.
     */
    fun getRiskContent(): Int? {
        var hasAppActivity = false
        var hasUrl = false
        this.mActionMatchGroups.forEach {
            val all =
                listOfNotNull(it.abilities, it.trueActs, it.falseActs).flatten()
            all.forEach {
                if (it.abilitySign == "phone_taskrobot_customize_app_action") {
                    hasAppActivity = true
                }

                if (it.abilitySign == "phone_open_custom_url_action") {
                    hasUrl = true
                }
            }
        }

        return if (hasAppActivity && hasUrl) {
            R.string.recommend_scene_risk_ugc_url
        } else if (hasAppActivity) {
            R.string.recommend_scene_risk_ugc
        } else if (hasUrl) {
            R.string.recommend_scene_risk_url
        } else null
    }

}
