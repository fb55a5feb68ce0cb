/*
 * Drives an ability picker: it loads devices from AbilityManager, keeps the supported ones that
 * have abilities of the shown logic type, picks the current device, sets each ability's show and
 * select flags, and publishes the results through LiveData. getCurrentDevice is the main path, and
 * the listener registered in init reruns it with the last device and logic type whenever
 * AbilityManager reports changed ability data. initShowParams stores the group id and the
 * high-level and edit flags, so they only affect calls made after it. checkAbilityClick posts one
 * result per click, and onCleared unregisters the listener and, in high-level mode, clears the
 * high-level context.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.abilityimpl.device.DeviceManager
import com.alnovia.sceneengine.abilityimpl.device.SelneRexDeviceManager
import com.alnovia.sceneengine.assistant.model.AbilityClickAvaiCheckData
import com.alnovia.sceneengine.assistant.model.AbilityDataState
import com.alnovia.sceneengine.assistant.model.AbilityDeviceChangedData
import com.alnovia.sceneengine.assistant.model.DeviceExchangeData
import com.alnovia.sceneengine.assistant.model.UnPeekLiveData
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityUsageType
import com.alnovia.sceneengine.engine.RequireScriptInfoScope
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutuExclusiveManager
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AbilityPickerViewModel"

class AbilityPickerViewModel : ViewModel(), IAbilityPickerViewModel {

    companion object {
        private const val TAG = "AbilityPickerViewModel"
    }

    /**
     * Null or empty gives SCRIPT scope for abilities added outside a group; any other value gives
     * GROUP scope and is also passed to the mutual-exclusion check.
     */
    private var mGroupId: String? = null
    /**
     * When true, high_level_action abilities are hidden, and onCleared clears the high-level
     * context in AbilityMutuExclusiveManager.
     */
    private var mIsInHighLevel = false
    /**
     * When true, exchangeDevice and getCurrentDevice skip both the mutual-exclusion check and the
     * show/select pass, so ability flags are not recomputed.
     */
    private var mIsEdit = false
    /**
     * Set by each getCurrentDevice call and read by the data-change listener and by
     * checkAbilityClick, which singles out high-level abilities only when this equals the Action
     * type.
     */
    internal var mShowAbilityLogicType = AbilityLogicType.Trigger.type
    private var mScope = RequireScriptInfoScope.NONE.type

    private val mCurrentDeviceLivedata = MutableLiveData<BaseDevice?>()
    /**
     * Gets one DeviceExchangeData per getCurrentDevice run: whether more than one device
     * qualifies, whether the exchange tip may show, and a copy of the qualifying devices.
     */
    private val mDeviceExchangeLivedata = UnPeekLiveData<DeviceExchangeData>()
    internal val mAbilityClickCheckLivedata = UnPeekLiveData<AbilityClickAvaiCheckData>()
    /**
     * Set with postValue, and only in exchangeDevice, so the value reaches observers on the main
     * thread later rather than at once.
     */
    private val mDeviceChangeLiveData = MutableLiveData<AbilityDeviceChangedData>()

    private val mSceneExclusiveLivedata = MutableLiveData<Any>()
    private val mAbilityRequireLivedata = MutableLiveData<Any>()

    /**
     * 上次选中的设备，能力数据变化时用它重新获取当前设备
     */
    private var mCurrentSceneDevice: SceneDevice = AbilityManager.getCurrentDevice()

    /**
     * Reruns getCurrentDevice with the stored device and logic type, so a data refresh keeps the
     * user's selection while that device still qualifies.
     */
    private val mAbilityDataChangedListener = object : AbilityManager.AbilityDataChangedListener {
        override fun onChanged() {
            getCurrentDevice(mCurrentSceneDevice, mShowAbilityLogicType)
        }
    }

    init {
        // Paired with the removal in onCleared; without that removal AbilityManager would keep
        // calling a cleared ViewModel.
        AbilityManager.addAbilityDataChangedListener(mAbilityDataChangedListener)
    }

    /**
     * Updates the device's ability objects in place, and the first matching rule wins.
     * high_level_action is shown only outside the high-level context. On a car device, abilities
     * not bound to FLYME_PAY are selectable only with CROSS usage, and car_manual_trigger is
     * hidden. FLYME_PAY-bound abilities on any device are shown only if SelneRexDeviceManager
     * supports them. Other abilities keep their flags, and a null device is a no-op.
     */
    private fun checkDeviceAbilityShow(showAbilityLogicType: Int, device: BaseDevice?) {
        if (device == null) {
            return
        }
        Log.d(TAG, "checkDeviceAbilityShow groupId: $mGroupId, isInHighLevel: $mIsInHighLevel")

        device.deviceAbilities.getAbilities(showAbilityLogicType).forEach {
            if (checkIsHighLevelAbility(it)) {
                it.isCanShow = !mIsInHighLevel

            } else if (device.device.deviceTypeId == DeviceType.CAR.deviceTypeId
                && it.abilityInfo.bindDeviceTypeId != BindDeviceType.FLYME_PAY.deviceTypeId
            ) {

                // For example, a car ability with non-CROSS usage gets isCanSelect false, which
                // checkAbilityClick later reports as ABILITY_CLICK_CHECK_CROSS_FORBIDDEN.
                it.isCanSelect = it.abilityInfo.usageType == AbilityUsageType.CROSS.type
                it.isCanShow = it.abilitySign != "car_manual_trigger"

            } else if (it.abilityInfo.bindDeviceTypeId == BindDeviceType.FLYME_PAY.deviceTypeId) {
                it.isCanShow = SelneRexDeviceManager.checkAbilitySupport(device.deviceModel, device.deviceId, it.abilitySign)
            }
        }
    }

    internal fun checkIsHighLevelAbility(ability: BaseAbility): Boolean {
        return ability.abilitySign == "high_level_action"
    }

    /**
     * True when the device has at least one ability category for the given logic type; devices
     * without any are left out of the picker list.
     */
    private fun deviceContainAbilities(
        device: BaseDevice,
        showAbilityLogicType: Int
    ): Boolean {
        val abilityCategoryList =
            device.deviceAbilities.getAbilityCategoryList(showAbilityLogicType)
        return abilityCategoryList.isEmpty().not()
    }

    /**
     * The checks run in a fixed order and the first failure is posted: cross-forbidden,
     * cannot-select, availability, high-level action, no-parameter, then pass.
     */
    override fun checkAbilityClick(ability: BaseAbility) {

        viewModelScope.launch {
            // Tested before the generic cannot-select case so that a car ability blocked by its
            // usage type gets the more specific state.
            if (ability.isCanSelect.not() && ability.deviceTypeId == DeviceType.CAR.deviceTypeId
                && ability.abilityInfo.usageType != AbilityUsageType.CROSS.type
            ) {
                Log.d(TAG, "checkAbilityClick ABILITY_CLICK_CHECK_CROSS_FORBIDDEN")
                mAbilityClickCheckLivedata.value = AbilityClickAvaiCheckData(
                    AbilityDataState.ABILITY_CLICK_CHECK_CROSS_FORBIDDEN, ability
                )
                return@launch
            }

            if (ability.isCanSelect.not()) {
                mAbilityClickCheckLivedata.value = AbilityClickAvaiCheckData(
                    AbilityDataState.ABILITY_CLICK_CHECK_CANNOT_SELECT, ability
                )
                return@launch
            }

            // The availability check runs off the main thread; the coroutine resumes on
            // viewModelScope's main dispatcher, so the .value assignments below stay on the main
            // thread.
            val aviResult = withContext(Dispatchers.Default) {
                AvaiCheckerManager.doAbilitySelectCheck(ability)
            }
            if (aviResult.result.not()) {
                Log.d(TAG, "checkAbilityClick ABILITY_CLICK_CHECK_NOT_AVAI")
                mAbilityClickCheckLivedata.value = AbilityClickAvaiCheckData(
                    AbilityDataState.ABILITY_CLICK_CHECK_NOT_AVAI, ability, aviResult
                )
                return@launch
            }

            if (mShowAbilityLogicType == AbilityLogicType.Action.type && checkIsHighLevelAbility(ability)) {
                Log.d(TAG, "checkAbilityClick ABILITY_CLICK_CHECK_HIGH_LEVEL_ACTION")
                mAbilityClickCheckLivedata.value = AbilityClickAvaiCheckData(
                    AbilityDataState.ABILITY_CLICK_CHECK_HIGH_LEVEL_ACTION, ability
                )
                return@launch
            }

            /// 如果是无参能力
            if (SceneEngineClientManager.isNoParamAbility(ability)) {
                Log.d(TAG, "checkAbilityClick ABILITY_CLICK_CHECK_NO_PARAM")
                mAbilityClickCheckLivedata.value = AbilityClickAvaiCheckData(
                    AbilityDataState.ABILITY_CLICK_CHECK_NO_PARAM, ability
                )
                return@launch
            }

            mAbilityClickCheckLivedata.value = AbilityClickAvaiCheckData(
                AbilityDataState.ABILITY_CLICK_CHECK_PASS, ability
            )
        }
    }

    override fun disableDeviceExchangeTipShow() {
        DeviceManager.disableShowDeviceExchangeTip()
    }


    /**
     * Remembers the device for later listener refreshes, recomputes its ability flags unless
     * editing, and reports the switch; it does not update currentDeviceLivedata.
     */
    override fun exchangeDevice(device: BaseDevice) {
        viewModelScope.launch {
            mCurrentSceneDevice = device.device
            if (mIsEdit.not()) {
                AbilityMutuExclusiveManager.checkDeviceAbilities(
                    mGroupId,
                    mShowAbilityLogicType,
                    device
                )
                checkDeviceAbilityShow(mShowAbilityLogicType,device)
            }
            mDeviceChangeLiveData.postValue(
                AbilityDeviceChangedData(
                    AbilityDataState.SELECTED_DEVICE_EXCHANGED,
                    device
                )
            )
        }
    }

    override val currentDeviceLivedata: LiveData<BaseDevice?>
        get() = mCurrentDeviceLivedata

    override val deviceChangeLiveData: LiveData<AbilityDeviceChangedData>
        get() = mDeviceChangeLiveData

    override val deviceExchangeDataChange: LiveData<DeviceExchangeData>
        get() = mDeviceExchangeLivedata

    override val abilityAaviCheckDataChange: LiveData<AbilityClickAvaiCheckData>
        get() = mAbilityClickCheckLivedata

    override val sceneExclusiveLivedata: LiveData<Any>
        get() = mSceneExclusiveLivedata

    override val abilityRequireLivedata: LiveData<Any>
        get() = mAbilityRequireLivedata

    override fun refreshDevice() {
    }

    /**
     * The high-level context is only ever set to true here; onCleared clears it, and only when
     * this was called with isInHighLevel true.
     */
    override fun initShowParams(groupId: String?, isInHighLevel: Boolean, isEdit: Boolean) {
        Log.d(TAG, "initShowParams groupId: $groupId, isInHighLevel: $isInHighLevel")
        mGroupId = groupId
        mIsInHighLevel = isInHighLevel
        mIsEdit = isEdit
        if (isInHighLevel) {
            AbilityMutuExclusiveManager.setInHighLevelContext(true)
        }
    }

    /**
     * Example: if the previously selected device no longer qualifies, the manager's current device
     * is tried instead. If that is also absent, null goes to the exclusion check and to
     * currentDeviceLivedata, and checkDeviceAbilityShow returns early.
     */
    override fun getCurrentDevice(
        selectedSceneDevice: SceneDevice,
        showAbilityLogicType: Int
    ) {
        viewModelScope.launch {
            mCurrentSceneDevice = selectedSceneDevice
            mShowAbilityLogicType = showAbilityLogicType
            mScope = if (mGroupId.isNullOrEmpty()) {
                // 添加到组外的能力，范围为当前规则
                RequireScriptInfoScope.SCRIPT.type
            } else {
                // 添加到组内的能力，范围为整个组
                RequireScriptInfoScope.GROUP.type
            }

            // 拿设备列表 + 设备对应能力列表
            val deviceSupportList = AbilityManager.getDeviceList()
            val resultList = arrayListOf<BaseDevice>()
            deviceSupportList.forEach {
                if (deviceContainAbilities(it, mShowAbilityLogicType) && it.isSupport) {
                    resultList.add(it)
                }
            }
            var currentDevice: BaseDevice? = resultList.find {
                it.deviceId == mCurrentSceneDevice.deviceId
                        && deviceContainAbilities(it, showAbilityLogicType)
            }
            // Also overwrites mCurrentSceneDevice with the fallback, so later listener refreshes
            // start from it.
            if (currentDevice == null) {
                mCurrentSceneDevice = AbilityManager.getCurrentDevice()
                currentDevice = resultList.find { it.deviceId == mCurrentSceneDevice.deviceId }
            } else {
                mCurrentSceneDevice = selectedSceneDevice
            }

            if (mIsEdit.not()) {
                AbilityMutuExclusiveManager.checkDeviceAbilities(
                    mGroupId,
                    mShowAbilityLogicType,
                    currentDevice
                )
                checkDeviceAbilityShow(mShowAbilityLogicType,currentDevice)
            }
            mCurrentDeviceLivedata.value = currentDevice
            // The exchange flag is true only with two or more qualifying devices, and the list is
            // copied so observers get their own list rather than resultList.
            mDeviceExchangeLivedata.value = DeviceExchangeData(
                resultList.size > 1,
                DeviceManager.canShowDeviceExchangeTip(),
                ArrayList<BaseDevice>().apply { addAll(resultList) }
            )

            withContext(Dispatchers.Default) {
                DeviceManager.refresh()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        AbilityManager.removeAbilityDataChangedListener(mAbilityDataChangedListener)
        if (mIsInHighLevel) {
            // 高级设置场景下，清除高级设置上下文
            AbilityMutuExclusiveManager.clearHighLevelContext()
        }
    }
}
