/*
 * Shows an editing screen for the parameters of one ability. setArgs resolves the ability, its
 * info, the target device and any earlier AbilityData from the fragment arguments, then initData
 * builds one param component per matching UI config entry and adds them to the container.
 * Components report values and validity through AbilityParamSelectedCallback into mCustomDataMap
 * and mInvalidDataMap, which drive the Save button and the save check. Saving posts an
 * AbilitySelectEvent with a freshly built AbilityData on EventBus. Cancel and back either pop the
 * back stack or finish the activity and post a cancel event. Setup runs once in onViewCreated, and
 * onDestroy detaches the components and unregisters from EventBus.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.AbilityUIConfig
import com.alnovia.sceneengine.assistant.domain.message.SelectShortcutEvent
import com.alnovia.sceneengine.assistant.model.AbilitySelectEvent
import com.alnovia.sceneengine.assistant.model.AbilitySelectEventType
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.assistant.util.setValid
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentAbilityUiBinding
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.HouseDeviceValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val TAG = "AbilityUIDialog"

class AbilityUIFragment : Fragment(), ConsumeOnBackPressedCallback {

    /**
     * These three are set in setArgs, so no code that reads them may run before onViewCreated has
     * called setArgs.
     */
    private lateinit var mAbility: BaseAbility
    private lateinit var mAbilityInfo: AbilityInfo
    private lateinit var mDefaultSceneDevice: SceneDevice
    /**
     * Earlier data when an existing ability is edited and null when adding a new one; this also
     * decides between popping back and finishing in finishOrPopBack.
     */
    private var mDefaultValue: AbilityData? = null
    /**
     * Kept across onCreateView calls so a recreated view reuses the same binding and the
     * components already added to it.
     */
    private var mViewBinding: FragmentAbilityUiBinding? = null
    private val mParamComponents = ArrayList<BaseAbilityParamComponent<IConfParam, IValueParam>>()
    /**
     * Chosen values keyed by param key; a later selection for the same key replaces the earlier
     * one, and the entry count is checked against the UI param count on save.
     */
    private val mCustomDataMap = mutableMapOf<String, AbilityValueParams>()
    /**
     * Latest validity per param key, where true means valid; a null key is accepted as its own
     * entry.
     */
    private val mInvalidDataMap = mutableMapOf<String?, Boolean>()
    /**
     * Set after the first onViewCreated so that registration and component building happen once
     * per fragment instance.
     */
    private var mHasInit = false

    /**
     * When adding a new ability, only the back stack is popped; when editing, the activity is
     * finished and TypeOnCancel is posted so the listener knows no change was made.
     */
    private fun finishOrPopBack() {
        if (mDefaultValue == null) {
            with(FragmentExtensionFunc) { popBackStack() }
        } else {
            activity?.finish()
            val selectedEvent = AbilitySelectEvent().apply {
                ability = mAbility
                type = AbilitySelectEventType.TypeOnCancel
            }
            EventBus.getDefault().post(selectedEvent)
        }
    }

    /**
     * Builds the components without adding them to the view; they are added later in a posted
     * runnable, and any error outside the per-component try is logged and stops the build.
     */
    private fun initData(activity: Activity) {
        try {
            val addedParamKeys = mutableListOf<String>()
            // The first config whose uiIdentity matches the ability's identity is used; with no
            // match, no components are built but the ability name is still shown.
            val abilityUI = AbilityUIConfig.values().firstOrNull {
                it.uiIdentity == mAbilityInfo.uiCtrInfo?.uiParamIdentity
            }
            abilityUI?.componentIdentityList?.forEach { componentInfo ->

                val paramByIdentity = mAbility.abilityInfo.params?.firstOrNull {
                    it.uiCtrInfo?.uiParamIdentity ==
                            componentInfo.identity &&
                            addedParamKeys.none { key ->
                                it.key == key
                            }
                }
                paramByIdentity?.let {
                    addedParamKeys.add(it.key)
                    // The component class is loaded by name and built through its (Context)
                    // constructor with the context; a failure here skips only this component.
                    try {
                    val clazz = Class.forName(componentInfo.component)
                    val component =
                        clazz.getConstructor(android.content.Context::class.java)
                            .newInstance(context) as BaseAbilityParamComponent<IConfParam, IValueParam>
                    // The earlier value for this param is matched by key, so a component starts
                    // from the saved value when editing.
                    val defaultParam =
                        mDefaultValue?.params?.firstOrNull { data -> it.key == data.key }
                    component.setParam(activity, it, mAbility, defaultParam, mDefaultSceneDevice)
                    // A new callback per component, all of them feeding onParamSelected and
                    // onParamValidData on this fragment.
                    component.addParamSelectedCallback(AbilityParamSelectedCallback(this))

                    // Full width, with top and side margins taken from the config entry.
                    component.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = componentInfo.topMargin
                        leftMargin = componentInfo.horizontalMargin
                        rightMargin = componentInfo.horizontalMargin
                    }

                    mParamComponents.add(component)
                    } catch (e: Throwable) {
                        Log.e(TAG, "add param component error: $e")
                    }
                }
            }
            mAbilityInfo.abilityName?.let {
                mViewBinding?.tvAbilityName?.text = it
            }
            // The add runs in a runnable posted to the container, after initData has returned,
            // using the list as it is when the runnable runs.
            mViewBinding?.layoutContainer?.post {
                mParamComponents.forEach { component ->
                    mViewBinding?.layoutContainer?.addView(component)
                }
            }

        } catch (e: Throwable) {
            Log.d(TAG, "add param component error: $e")
        }
    }

    /**
     * Cancel asks every component to cancel before leaving, as handleOnBackPressed also does.
     */
    private fun initView() {
        mViewBinding?.btnSave?.setOnClickListener {
            saveAbility()
        }
        mViewBinding?.btnCancel?.setOnClickListener {
            Log.d(TAG, "cancel btn click: start")
            mParamComponents.forEach { it.onCancel() }
            finishOrPopBack()
        }
    }

    /**
     * Each component gets onConfirm first, so values a component dispatches on confirm can reach
     * mCustomDataMap before the count check.
     */
    private fun saveAbility() {
        // 保存
        mParamComponents.forEach {
            it.onConfirm()
        }
        // With 3 UI params and only 2 keys chosen, 2 < 3 shows a toast and pops back without
        // posting any event.
        if (mCustomDataMap.size < SceneEngineClientManager.getUiParamSize(mAbilityInfo)) {
            ToastUtil.showShortToast(context, "您未选择相关参数")
            with(FragmentExtensionFunc) { popBackStack() }
            return
        }
        // The activity is finished before the event is posted; the post goes through the
        // process-wide default EventBus, so the event is still delivered.
        activity?.finish()
        val data = AbilityData().apply {
            abilityLogicType = mAbilityInfo.abilityLogicType
            iotAbilityId = mAbilityInfo.id
            deviceTypeId = mAbilityInfo.deviceTypeId
            abilitySign = mAbilityInfo.abilitySign
            // The params follow the insertion order of the map, because mutableMapOf keeps that
            // order.
            params = ArrayList(mCustomDataMap.values)
            crossDevIds = ArrayList()

            // For the LIPRO channel, the device-list param is parsed into devices and each device
            // id is added. Brand, model and channel are assigned per device, so the last device in
            // the list sets them. A parse error is logged and leaves crossDevIds empty.
            params?.firstOrNull {
                it.key == AbilityParamKey.DEVICE_LIST.key
            }?.let { abilityParam ->
                try {
                    if (mDefaultSceneDevice.channelCode == ServiceChannelEnum.LIPRO.code) {
                        val houseDeviceList =
                            GsonCache.json
                                .fromJson(
                                    abilityParam.valueInfo, HouseDeviceValueParam::class.java
                                ).deviceList
                        houseDeviceList?.forEach {
                            deviceBrand = it.brandCode ?: ""
                            deviceModel = it.deviceModel ?: ""
                            channelCode = it.channelCode ?: ""
                            abilityName = mAbilityInfo.abilityName ?: ""
                            crossDevIds!!.add(it.deviceId ?: "")
                        }
                    }
                } catch (e: Throwable) {
                    Log.e(TAG, "initView save error: $e")
                }
            }

            // If no ids were collected (no device-list param, another channel, an empty list or a
            // parse error), the default device supplies the device fields and its single id.
            if (crossDevIds!!.isEmpty()) {
                deviceBrand = mDefaultSceneDevice.deviceBrand
                deviceModel = mDefaultSceneDevice.deviceModel
                channelCode = mDefaultSceneDevice.channelCode ?: ""
                abilityName = mAbilityInfo.abilityName ?: ""
                crossDevIds!!.add(mDefaultSceneDevice.crossDevId)
            }
            // The display text is computed after params is set, from the ability info and the
            // chosen params.
            showText = AbilityManager.getAbilityShowText(mAbilityInfo, params)
        }
        val eventData = AbilitySelectEvent().apply {
            ability = mAbility
            this.data = data
            sceneDevice = mDefaultSceneDevice
            type = AbilitySelectEventType.TypeOnSelected
        }
        EventBus.getDefault().post(eventData)
    }

    /**
     * Without arguments the activity is finished and nothing is set. An unknown ability throws,
     * and initData runs only while the fragment is attached to an activity.
     */
    private fun setArgs() {
        arguments?.let {
            mAbility = AbilityManager.getAbility(
                AbilityUIFragmentArgs.fromBundle(it).abilityLogicType,
                AbilityUIFragmentArgs.fromBundle(it).abilitySign!!
            ) ?: throw UninitializedPropertyAccessException(
                "mAbility"
            )
            mAbilityInfo = mAbility.abilityInfo
            // An explicit device from the arguments wins; otherwise the current device from
            // AbilityManager is used.
            mDefaultSceneDevice =
                AbilityUIFragmentArgs.fromBundle(it).defaultDevice
                    ?: AbilityManager.getCurrentDevice()
            mDefaultValue = AbilityUIFragmentArgs.fromBundle(it).abilityData
            activity?.let { activity -> initData(activity) }
        } ?: activity?.finish()
    }

    /**
     * Back is always consumed (true) and behaves exactly like the Cancel button.
     */
    override fun handleOnBackPressed(): Boolean {
        Log.d(TAG, "cancel btn click: start")
        mParamComponents.forEach { it.onCancel() }
        finishOrPopBack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Log.d(TAG, "this: $this")
        if (mViewBinding == null) {
            mViewBinding = FragmentAbilityUiBinding.inflate(layoutInflater)
        }
        return mViewBinding!!.root
    }

    /**
     * Each component is cancelled and has its callbacks cleared, so no later event can reach this
     * fragment; then the list and container are emptied.
     */
    override fun onDestroy() {
        super.onDestroy()
        mParamComponents.forEach {
            it.onCancel()
            it.clearParamSelectedCallback()
        }
        mParamComponents.clear()
        mViewBinding?.layoutContainer?.removeAllViews()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The value is stored under its key and handed to every other component through
     * addRequireData, but not back to the component that sent it.
     */
    fun onParamSelected(component: IAbilityParamComponent, data: AbilityValueParams) {
        Log.d(TAG, "on select: ${GsonCache.json.toJson(data)}")
        mCustomDataMap[data.key] = data

        mParamComponents.forEach {
            if (it != component) {
                it.addRequireData(data)
            }
        }
    }

    /**
     * Save is enabled only when the number of keys marked valid equals the UI param count. With 2
     * params, a=true and b=false gives 1 ≠ 2, so Save is disabled; once b turns true it is
     * enabled.
     */
    fun onParamValidData(key: String?, valid: Boolean) {
        mInvalidDataMap[key] = valid
        val validParam = mInvalidDataMap.filter { it.value }
        val isAllValid = validParam.size == SceneEngineClientManager.getUiParamSize(mAbilityInfo)
        mViewBinding?.btnSave?.isEnabled = isAllValid
        mViewBinding?.btnSave?.setValid(isAllValid)
    }

    /**
     * A selected shortcut saves at once. hideSaveBtn makes Save invisible, but the button keeps
     * its layout space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectShortcutEventReceive(event: SelectShortcutEvent) {
        if (event.hasSelected) {
            saveAbility()
        }
        if (event.hideSaveBtn) {
            mViewBinding?.btnSave?.visibility = View.INVISIBLE
        }
    }

    /**
     * The fragment registers on EventBus before setArgs, and the mHasInit guard stops a recreated
     * view from registering or building the components a second time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mHasInit) {
            EventBus.getDefault().register(this)
            setArgs()
            initView()
            mHasInit = true
        }
    }

    companion object {
        private const val TAG = "AbilityUIDialog"
    }

}
