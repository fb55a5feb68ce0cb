/*
 * Lets the user pick one of three electric water heater operations for a device (power on, power
 * off, or a water temperature) and posts the choice as a SmartAbilityValue over EventBus before
 * finishing the activity. onViewCreated reads the arguments through setArgs, may swap the
 * temperature ability sign, then runs initView, which binds the rows and restores any value passed
 * in for editing. The click handlers all fill one shared SmartAbilityValueParams and set the
 * selected index and display text. onSaveClicked checks that state and hands it to postSelect.
 * Positions 0, 1 and 2 link mAbilities, mAbilityNames, mTitleViews and mIconViews.
 */
package com.alnovia.sceneengine.home.ui.midea

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartMideaElecHeaterBinding
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityParamIoType
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.ui.component.SmartValueSelectListener
import com.tencent.mars.xlog.Log
import com.alnovia.sceneengine.R
import java.util.ArrayList

/**
 * 处理: 电热水器操作
 */
class SmartMideaEleHeaterUIFragment : Fragment(), ConsumeOnBackPressedCallback {
    private val tag = SmartMideaEleHeaterUIFragment::class.java.simpleName

    /**
     * Indices 0 and 1 share the same power sign and differ only in the power value written by
     * selectSwitchAbility. The array is mutable so that onViewCreated can replace index 2.
     */
    private val mAbilities = arrayOf(
        "iot_elewaterheater_power",
        "iot_elewaterheater_power",
        "iot_elewaterheater_temp",
    )
    /**
     * Parallel to mAbilities by index. Each entry is posted as abilityName and also serves as the
     * display text for the two power choices.
     */
    private val mAbilityNames = arrayOf("电热水器开启", "电热水器关闭", "电热水器水温")

    /**
     * Stays SET unless setArgs reads another logic type from the arguments.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SET.type

    private var mDeviceInfo: SmartDeviceInfo? = null
    /**
     * Holds the value passed in for editing. When it is present, initView preselects a row,
     * getUiParamConfig uses its matching param as the default, and back finishes the activity
     * instead of popping.
     */
    private var mDefaultAbilityValue: SmartAbilityValue? = null

    private val mTitleViews = ArrayList<TextView>()
    private val mIconViews = ArrayList<ImageView>()
    /**
     * A value of -1 means nothing is selected, and onSaveClicked refuses to save in that state.
     */
    private var mSelectAbilityIndex = -1
    /**
     * Null until a complete choice exists. Once set, it refers to mAbilityValueParam, not to a
     * copy.
     */
    private var mSelectValueParam: SmartAbilityValueParams? = null
    private var mSelectValueShowText = ""
    /**
     * Filled on the first temperature selection and reused on later ones.
     */
    private var mTemperatureParamConfig: NumberConfParam? = null

    /**
     * Both selection paths mutate this one instance. Its initial key "mode" is always overwritten
     * with "power" or the scroll param key before it can be selected.
     */
    private val mAbilityValueParam = SmartAbilityValueParams().apply {
        key = "mode"
        oper = OPerSymbol.EQUAL.oper
        paramType = AbilityParamConfig.Number.paramType
    }

    private lateinit var mViewBinding: FragmentSmartMideaElecHeaterBinding

    /**
     * The views are added in the same order as mAbilities, so each list index names the same
     * operation.
     */
    private fun initView() {
        mTitleViews.clear()
        mTitleViews.add(mViewBinding.tvOpenTitle)
        mTitleViews.add(mViewBinding.tvCloseTitle)
        mTitleViews.add(mViewBinding.tvTemperatureTitle)

        mIconViews.clear()
        mIconViews.add(mViewBinding.ivOpenCheck)
        mIconViews.add(mViewBinding.ivCloseCheck)
        mIconViews.add(mViewBinding.ivTemperatureCheck)

        mViewBinding.tvDeviceName.text = mDeviceInfo?.deviceName

        mViewBinding.layoutOpen.setOnClickListener {
            selectSwitchAbility(0)
        }

        mViewBinding.layoutClose.setOnClickListener {
            selectSwitchAbility(1)
        }

        mViewBinding.layoutTemperature.setOnClickListener {
            selectScrollAbility(2, "temperature")
        }

        updateSaveEnable(false)
        mDefaultAbilityValue?.apply {
            // indexOf returns the first match, so either power sign gives 0. An unknown sign
            // returns early and leaves nothing selected.
            val abilityPos = mAbilities.indexOf(abilitySign)
            if (abilityPos < 0) {
                return@apply
            }
            mSelectAbilityIndex = abilityPos
            // For a power value, the row comes from the "power" key. For example, power "0" fails
            // the equality check with "1", so the index is 1, the close row.
            if (abilityPos < 2) {
                val status = SmartAbilityConvertUtils.isKeyValueEqual(this, "power", "1")
                mSelectAbilityIndex = if (status) 0 else 1
                selectSwitchAbility(mSelectAbilityIndex)
            } else {
                selectScrollAbility(2, "temperature")
            }
            updateSaveEnable(true)
        }

        mViewBinding.btnSave.setOnClickListener {
            onSaveClicked()
        }

        mViewBinding.ibBack.setOnClickListener {
            finishOrPopBack()
        }
    }

    private fun onSaveClicked() {
        if (mSelectAbilityIndex < 0) {
            Toast.makeText(context, "未选择操作", Toast.LENGTH_SHORT).show()
            return
        }

        val param = mSelectValueParam
        if (param == null) {
            Toast.makeText(context, "未选择参数", Toast.LENGTH_SHORT).show()
            return
        }

        postSelect()
    }

    /**
     * The !! relies on onSaveClicked having rejected a null param. A missing device falls back to
     * empty channel and id strings.
     */
    private fun postSelect() {
        EventBus.getDefault().post(
            SmartAbilitySelectEvent(SmartAbilityValue().apply {
                devChannel = mDeviceInfo?.devChannel ?: ""
                devId = mDeviceInfo?.devId ?: ""
                abilityLogicType = mAbilityLogicType
                abilityName = mAbilityNames[mSelectAbilityIndex]
                abilitySign = mAbilities[mSelectAbilityIndex]
                params = arrayListOf(mSelectValueParam!!)
                showText = mSelectValueShowText
            })
        )

        activity?.finish()
    }

    /**
     * The param is cleared first, so a temperature selection counts only after the listener
     * supplies a value. updateCheckedAbilityUI has already set mSelectAbilityIndex, so the lookup
     * below reads the sign at index 2.
     */
    private fun selectScrollAbility(checked: Int, paramKey: String) {
        updateCheckedAbilityUI(checked)
        mSelectValueParam = null

        mViewBinding.layoutScrollDetail.visibility = View.VISIBLE
        if (paramKey == "temperature") {
            if (mTemperatureParamConfig == null) {
                mTemperatureParamConfig =
                    getUiParamConfig(mAbilities[mSelectAbilityIndex], paramKey)
            }

            mTemperatureParamConfig?.apply {
                mViewBinding.layoutScrollDetail.setData(
                    "电热水器水温",
                    this,
                    object : SmartValueSelectListener {
                        // Rewrites the shared param with the scroll key and the chosen value. Save
                        // is enabled only when both strings are non-empty, otherwise the selection
                        // is cleared.
                        override fun onSelect(valueShow: String, valueInfo: String) {
                            mAbilityValueParam.apply {
                                key = paramKey
                                this.valueInfo = valueInfo
                                paramType = AbilityParamConfig.Number.paramType
                            }

                            mSelectValueShowText = valueShow
                            if (valueShow.isEmpty() || valueInfo.isEmpty()) {
                                updateSaveEnable(false)
                                mSelectValueParam = null
                            } else {
                                updateSaveEnable(true)
                                mSelectValueParam = mAbilityValueParam
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Writes NumberValue JSON with "1" for index 0 and "0" for any other index under the "power"
     * key. For example, index 1 gives value "0" and display text "电热水器关闭".
     */
    private fun selectSwitchAbility(selectIndex: Int) {
        updateCheckedAbilityUI(selectIndex)
        updateSaveEnable(true)
        mViewBinding.layoutScrollDetail.visibility = View.GONE

        if (selectIndex == 0) {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                value = "1"
            })
        } else {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                value = "0"
            })
        }

        mAbilityValueParam.key = "power"
        mAbilityValueParam.paramType = AbilityParamConfig.Number.paramType
        mSelectValueShowText = mAbilityNames[selectIndex]
        mSelectValueParam = mAbilityValueParam
    }

    /**
     * A missing bundle or a device the manager cannot find finishes the activity. In that case
     * mDeviceInfo and mDefaultAbilityValue stay null.
     */
    private fun setArgs() {
        val bundle = arguments
        if (bundle != null) {
            val args = SmartMideaEleHeaterUIFragmentArgs.fromBundle(bundle)
            mAbilityLogicType = args.abilityLogicType
            val deviceInfo =
                SmartDeviceManager.getDevice(args.devChannel, args.deviceId)
            if (deviceInfo == null) {
                Log.e(tag, "getDevice Fail = ${args.devChannel}, ${args.deviceId}")
                activity?.finish()
                return
            }

            mDeviceInfo = deviceInfo
            mDefaultAbilityValue = args.abilityValue
        } else {
            activity?.finish()
        }
    }

    /**
     * The counter steps through each list in the same order, so only the view at selectIndex gets
     * the highlight colour or a visible check icon.
     */
    private fun updateCheckedAbilityUI(selectIndex: Int) {
        mSelectAbilityIndex = selectIndex
        var index = 0
        mTitleViews.forEach {
            it.setTextColor(
                if (index++ == selectIndex) {
                    requireContext().getColor(R.color.colorHighlight)
                } else {
                    requireContext().getColor(R.color.colorTextNormal)
                }
            )
        }

        index = 0
        mIconViews.forEach {
            it.isVisible = index++ == selectIndex
        }
    }

    private fun updateSaveEnable(enable: Boolean) {
        mViewBinding.btnSave.isEnabled = enable
        mViewBinding.btnSave.setTextColor(
            if (enable) {
                requireContext().getColor(R.color.colorHighlight)
            } else {
                requireContext().getColor(R.color.colorTextDisabled)
            }
        )
    }

    /**
     * With no value passed in, the fragment pops back within the host's stack. When editing a
     * passed-in value, it finishes the whole activity.
     */
    private fun finishOrPopBack() {
        if (mDefaultAbilityValue == null) {
            with(FragmentExtensionFunc) { popBackStack() }
        } else {
            activity?.finish()
        }
    }

    /**
     * Finds the device ability, then the param info whose key matches, then the first conf whose
     * io type is INPUT or IN_OUT, and parses its JSON into NumberConfParam. It returns null if the
     * device, ability, param or conf is missing.
     */
    private fun getUiParamConfig(abilitySign: String, key: String): NumberConfParam? {
        val deviceInfo = mDeviceInfo ?: return null
        val ability = SmartDeviceManager.getAbility(
            deviceInfo.devChannel, deviceInfo.devId, mAbilityLogicType, abilitySign
        ) ?: return null

        return ability.abilityInfo?.paramInfos?.firstOrNull {
            it.key == key
        }?.let {
            it.paramConfs.firstOrNull { cf ->
                cf.paramIoType == SmartAbilityParamIoType.INPUT.type
                        || cf.paramIoType == SmartAbilityParamIoType.IN_OUT.type
            }?.let { conf ->
                GsonCache.json.fromJson(conf.confInfo, NumberConfParam::class.java)
            }
        }?.apply {
            // If the edited value carries a param with the same key, its parsed number becomes
            // defValue, so the scroll control starts at the saved temperature.
            mDefaultAbilityValue?.params?.firstOrNull {
                it.key == key
            }?.apply {
                val curValue = GsonCache.json.fromJson(valueInfo, NumberValue::class.java)
                defValue = curValue.value
            }
        }
    }

    /**
     * Returning true consumes the back press, so the custom finish or pop decides navigation.
     */
    override fun handleOnBackPressed(): Boolean {
        finishOrPopBack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before onViewCreated runs initView and before any helper touches
        // mViewBinding.
        mViewBinding = FragmentSmartMideaElecHeaterBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logic type comes from the arguments, so read them before choosing the temperature ability
        setArgs()
        // Reading and subscribing use the current-temperature sign. initView then matches a
        // passed-in temperature value against the updated array, so this swap must happen before
        // it.
        if (mAbilityLogicType == SmartAbilityLogicType.SUBSCRIBE.type
            || mAbilityLogicType == SmartAbilityLogicType.GET.type
        ) {
            mAbilities[2] = "iot_elewaterheater_current_temp"
        }

        initView()
    }
}
