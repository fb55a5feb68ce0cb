/*
 * Lets the user pick one ability of a smart device for a given logic type, build input widgets for
 * that ability's parameters, and post the result as a SmartAbilitySelectEvent on EventBus.
 * onViewCreated calls setArgs, which loads the device, its abilities and an optional saved value
 * from the arguments, and then initView, which binds the ability list and the save and back
 * buttons. Choosing an ability clears the previous widgets and selections. It then adds one Number
 * or DefChoose widget per input key, and each widget's callback writes into two maps keyed by the
 * parameter key. On save, postSelect copies the internal values into the collected params and
 * finishes the activity.
 */
package com.alnovia.sceneengine.home.ui

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartDeviceAbilityUiBinding
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityParamIoType
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.SmartUiParam
import com.alnovia.sceneengine.home.ability.SmartUiParamConfig
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.ui.component.SmartItemData
import com.alnovia.sceneengine.home.ui.component.SmartItemSelectComponent
import com.alnovia.sceneengine.home.ui.component.SmartItemSelectListener
import com.alnovia.sceneengine.home.ui.component.SmartScrollComponent
import com.alnovia.sceneengine.home.ui.component.SmartValueSelectListener
import com.tencent.mars.xlog.Log
import java.util.ArrayList
import java.util.HashMap

private const val TAG = "SmartDeviceAbilityUIFragment"

class SmartDeviceAbilityUIFragment : Fragment(), ConsumeOnBackPressedCallback {

    /**
     * Set to -1 while nothing is selected; postSelect indexes mAbilityList with it, so the save
     * guard must keep it non-negative.
     */
    private var mSelectAbilityIndex = -1                            // mAbilityList 中 item 的 index
    /**
     * Filled together with mSelectValueInfoMap by the widget callbacks; this map feeds the show
     * text and the save check.
     */
    private var mSelectValueShowMap = HashMap<String, String>()     // 选择的参数-显示值
    private var mSelectValueInfoMap = HashMap<String, String>()     // 选择的参数-内部值， 保存时使用
    /**
     * One entry per Number or DefChoose parameter handled by addComponent, in the order the input
     * keys are visited; valueInfo is filled only in postSelect.
     */
    private val mSmartValueParams = ArrayList<SmartAbilityValueParams>()

    private lateinit var mViewBinding: FragmentSmartDeviceAbilityUiBinding
    /**
     * Kept so that switching ability removes exactly these widgets from layoutContainer.
     */
    private var mValueViews = ArrayList<View>()                     // 参数 View

    private val mAbilityList = ArrayList<SmartBaseAbility>()        // 设备支持的功能列表
    /**
     * Stays SET until setArgs overrides it; it picks the matching logicParams entry and the
     * ability list from SmartDeviceManager.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SET.type  // 逻辑类型
    private var mDeviceInfo: SmartDeviceInfo? = null                // 功能所属的设备

    /**
     * When present, it prefills widget defaults, preselects the ability whose sign matches, and
     * makes back finish the whole activity.
     */
    private var mDefaultAbilityValue: SmartAbilityValue? = null     // nullable

    /**
     * Only Number and DefChoose config types produce a widget and a value-param entry; any other
     * paramType adds nothing.
     */
    private fun addComponent(param: SmartUiParam, paramConfig: SmartUiParamConfig, abilityInfo: SmartAbilityInfo) {
        if(paramConfig.paramType == AbilityParamConfig.Number.paramType) {
            addStepComponent(abilityInfo.abilityName, param, paramConfig)
            val valueParam = SmartAbilityValueParams()
            valueParam.apply {
                key = param.key
                oper = OPerSymbol.EQUAL.oper
                paramType = AbilityParamConfig.Number.paramType
            }
            mSmartValueParams.add(valueParam)
        }
        else if(paramConfig.paramType == AbilityParamConfig.DefChoose.paramType) {
            addItemSelectComponent(abilityInfo.abilityName, param, paramConfig)
            val valueParam = SmartAbilityValueParams()
            valueParam.apply {
                key = param.key
                oper = OPerSymbol.EQUAL.oper
                paramType = AbilityParamConfig.DefChoose.paramType
            }
            mSmartValueParams.add(valueParam)
        }
    }

    private fun addItemSelectComponent(title: String, uiParam: SmartUiParam, paramConfig: SmartUiParamConfig) {
        // If Gson yields null for confInfo, no widget is added for this parameter.
        val confParam = GsonCache.json.fromJson(paramConfig.confInfo, DefChooseConfParam::class.java) ?: return

        // Prefill: the saved param with the same key is parsed as StringValue, and its value
        // replaces defValue so the widget starts on the saved choice.
        val defaultParam = mDefaultAbilityValue?.params?.find { it.key == uiParam.key }
        if(defaultParam != null) {
            val valueParam = GsonCache.json.fromJson(defaultParam.valueInfo, StringValue::class.java)
            if(valueParam != null) confParam.defValue = valueParam.value
        }

        val component = SmartItemSelectComponent(requireContext())
        component.setData(title, confParam, object: SmartValueSelectListener {
            // Unlike the step widget, every selection is stored, with no empty-value check.
            override fun onSelect(valueShow: String, valueInfo: String) {
                mSelectValueShowMap[uiParam.key] = valueShow
                mSelectValueInfoMap[uiParam.key] = valueInfo
            }
        })
        mValueViews.add(component)

        // A 16dp margin is applied on top, left and right, but not at the bottom.
        val margin = requireContext().resources.getDimensionPixelOffset(R.dimen.margin_16)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.apply {
            topMargin = margin
            leftMargin = margin
            rightMargin = margin
        }
        mViewBinding.layoutContainer.addView(component, params)
    }

    private fun addStepComponent(title: String, uiParam: SmartUiParam, paramConfig: SmartUiParamConfig) {
        val confParam = GsonCache.json.fromJson(paramConfig.confInfo, NumberConfParam::class.java) ?: return
        // Same prefill as the item select widget, except the saved valueInfo is parsed as
        // NumberValue.
        val defaultParam = mDefaultAbilityValue?.params?.find { it.key == uiParam.key }

        if(defaultParam != null) {
            val valueParam = GsonCache.json.fromJson(defaultParam.valueInfo, NumberValue::class.java)
            if(valueParam != null) confParam.defValue = valueParam.value
        }

        val component = SmartScrollComponent(requireContext())
        component.setData(title, confParam, object: SmartValueSelectListener {
            override fun onSelect(valueShow: String, valueInfo: String) {
                // An empty show or info value removes the key, so the cleared value no longer
                // counts for the save check and gives a null valueInfo in postSelect.
                if(valueShow.isEmpty() || valueInfo.isEmpty()) {
                    mSelectValueShowMap.remove(uiParam.key)
                    mSelectValueInfoMap.remove(uiParam.key)
                    return
                }
                mSelectValueShowMap[uiParam.key] = valueShow
                mSelectValueInfoMap[uiParam.key] = valueInfo
            }
        })
        mValueViews.add(component)

        val margin = requireContext().resources.getDimensionPixelOffset(R.dimen.margin_16)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.apply {
            topMargin = margin
            leftMargin = margin
            rightMargin = margin
        }
        mViewBinding.layoutContainer.addView(component, params)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentSmartDeviceAbilityUiBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    private fun finishOrPopBack() {
        // With a saved value the whole activity is finished; otherwise only the fragment back
        // stack is popped.
        if(mDefaultAbilityValue == null) {
            with(FragmentExtensionFunc) { popBackStack() }
        }
        else {
            activity?.finish()
        }
    }

    override fun handleOnBackPressed(): Boolean {
        finishOrPopBack()
        // Returning true marks the back press as consumed.
        return true
    }

    /**
     * 拼接功能名与所选参数的显示文本
     */
    private fun getAbilityShowText(abilityInfo: SmartAbilityInfo): String {
        // Show values are added in paramInfos order with no separator, and missing keys add
        // nothing. For example, name "Light" with show values "On" and "50%" gives "Light On50%".
        var text = abilityInfo.abilityName + " "
        abilityInfo.paramInfos?.forEach {
            text += mSelectValueShowMap[it.key] ?: ""
        }

        return text
    }

    private fun initView() {
        mViewBinding.tvDeviceName.text = mDeviceInfo?.deviceName

        // Items are built in the same order as mAbilityList, so a list position is also the index
        // into mAbilityList.
        val abilityNameList = arrayListOf<SmartItemData>().also { list ->
            mAbilityList.forEach {
                list.add(SmartItemData(it.abilityInfo.iconUrl, it.abilityInfo.abilityName))
            }
        }
        var defaultIndex = -1

        // The loop does not break, so if several abilities match the saved sign, the last one
        // becomes defaultIndex; any match enables save.
        for (index in mAbilityList.indices) {
            val ability = mAbilityList[index]
            if((mDefaultAbilityValue != null) && (mDefaultAbilityValue?.abilitySign == ability.abilityInfo.formalAbilitySign)) {
                defaultIndex = index
                mViewBinding.btnSave.isEnabled = true
            }
        }
        // defaultIndex is passed as -1 when no saved value matches.
        mViewBinding.listAbility.setData(abilityNameList, object : SmartItemSelectListener {
            override fun onSelect(position: Int) {
                // Save is enabled on every selection, including a repeat of the current one.
                mViewBinding.btnSave.isEnabled = true

                // Reselecting the same position keeps the current widgets and values.
                if(mSelectAbilityIndex == position) {
                    return
                }

                // Old widgets, maps and params are cleared so keys from the previous ability
                // cannot leak into the saved params or the show text.
                mValueViews.forEach { mViewBinding.layoutContainer.removeView(it) }
                mValueViews.clear()

                mSelectValueShowMap.clear()
                mSelectValueInfoMap.clear()
                mSmartValueParams.clear()

                // The index is set before the early returns below. An ability with no params or no
                // matching logic type still counts as selected, and save is then blocked only by
                // the empty show map.
                mSelectAbilityIndex = position

                // 功能参数
                val abilityInfo = mAbilityList[position].abilityInfo
                if(abilityInfo.paramInfos.isNullOrEmpty()) {
                    return
                }
                // The first logicParams entry for the current logic type decides which keys get
                // widgets and in what order.
                val param = abilityInfo.logicParams?.find { it.abilityLogicType == mAbilityLogicType } ?: return

                param.inputKeys?.forEach { inputKey ->
                    val uiParam = abilityInfo.paramInfos?.find { it.key == inputKey }
                    if(uiParam != null) {
                        // Only the first conf with INPUT or IN_OUT direction is used; a parameter
                        // with neither gets no widget.
                        val paramConfig = uiParam.paramConfs.find {
                            it.paramIoType == SmartAbilityParamIoType.INPUT.type || it.paramIoType == SmartAbilityParamIoType.IN_OUT.type
                        }
                        if(paramConfig != null) {
                            // Qualified because this code runs inside the anonymous listener
                            // object.
                            this@SmartDeviceAbilityUIFragment.addComponent(uiParam, paramConfig, abilityInfo)
                        }
                    }
                }
            }
        }, defaultIndex)

        // 保存
        mViewBinding.btnSave.setOnClickListener {
            if(mSelectAbilityIndex < 0) {
                Toast.makeText(context, "未选择操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Both guards show the same toast. An ability whose widgets never reported a value
            // cannot be saved.
            if(mSelectValueShowMap.isEmpty()) {
                Toast.makeText(context, "未选择操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            postSelect()
        }

        // 返回
        mViewBinding.ibBack.setOnClickListener {
            finishOrPopBack()
        }
    }

    private fun postSelect() {
        val ability = mAbilityList[mSelectAbilityIndex]
        // Keys absent from the info map give a null valueInfo.
        mSmartValueParams.forEach {
            it.valueInfo = mSelectValueInfoMap[it.key]
        }
        EventBus.getDefault().post(SmartAbilitySelectEvent(SmartAbilityValue().apply {
            // A missing device falls back to empty channel and id strings.
            this.devChannel = mDeviceInfo?.devChannel ?: ""
            this.devId = mDeviceInfo?.devId ?: ""
            this.abilityLogicType = mAbilityLogicType
            this.abilityName = ability.abilityInfo.abilityName
            this.abilitySign = ability.abilityInfo.formalAbilitySign
            this.params = mSmartValueParams
            this.showText = getAbilityShowText(ability.abilityInfo)
        }))

        // Save always finishes the activity, whatever mDefaultAbilityValue is, unlike back.
        activity?.finish()
    }

    /**
     * Each failure finishes the activity and returns early, leaving the device and ability list
     * unset; onViewCreated still calls initView afterwards.
     */
    private fun setArgs() {
        mAbilityList.clear()
        val arguments = this.arguments
        if(arguments == null) {
            activity?.finish()
            return
        }

        val args = SmartDeviceAbilityUIFragmentArgs.fromBundle(arguments)
        mAbilityLogicType = args.abilityLogicType
        val device = SmartDeviceManager.getDevice(args.devChannel, args.deviceId)

        if(device == null) {
            Log.e("SmartDeviceAbilityUIFragment", "getDevice Fail = ${args.devChannel}, ${args.deviceId}")
            activity?.finish()
            return
        }
        mDeviceInfo = device

        val abilityInfos = SmartDeviceManager.getAbilities(device, mAbilityLogicType)
        // Only a null result ends the screen; an empty list is accepted and shows no abilities.
        if(abilityInfos == null) {
            Log.e("SmartDeviceAbilityUIFragment", "abilities is empty = ${args.devChannel}, ${args.deviceId}")
            activity?.finish()
            return
        }
        else {
            mAbilityList.addAll(abilityInfos)
        }

        // Read last, so it stays null on every early-return path.
        mDefaultAbilityValue = args.abilityValue
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setArgs must run first because initView reads the device, the ability list and the saved
        // value it loads.
        setArgs()
        initView()

    }
}
