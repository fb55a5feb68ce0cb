/*
 * Lets the user pick an on or off power action for one smart device and posts the choice through
 * EventBus. onViewCreated calls setArgs first: it looks up the device from the navigation
 * arguments and sets both ability signs and labels for a light, electric heater or air purifier,
 * and it finishes the activity for any other type or a failed lookup. initView then wires the two
 * rows and preselects one when an existing ability value was passed in. A row tap fills the one
 * shared power parameter, and Save builds a SmartAbilityValue from the selected index, posts it
 * and finishes the activity.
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
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc.popBackStack
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartMideaSwitchDeviceBinding
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.device.SmartDeviceType
import com.tencent.mars.xlog.Log

class SmartMideaSwitchDeviceUIFragment : Fragment(), ConsumeOnBackPressedCallback {

    private val tag = "SmartMideaLightUIFragment"

    private lateinit var mViewBinding: FragmentSmartMideaSwitchDeviceBinding

    private var mDeviceInfo: SmartDeviceInfo? = null

    private var mDefaultAbilityValue: SmartAbilityValue? = null

    /**
     * Both entries hold the same sign, so the rows differ only in the power value written by
     * selectSwitchAbility. Index 0 is the open row and index 1 the close row, and that order must
     * match mAbilityNames, mTitleViews and mIconViews.
     */
    private val mAbilities = arrayOf(
        "iot_airpurifier_power",
        "iot_airpurifier_power"
    )

    private val mAbilityNames = arrayOf(
        "空气净化器开启",
        "空气净化器关闭",
    )

    private var mAbilityLogicType: Int = SmartAbilityLogicType.SET.type

    private val mTitleViews = arrayListOf<TextView>()

    private val mIconViews = arrayListOf<ImageView>()

    /**
     * -1 means no row is chosen yet, and the Save handler refuses to post while it is negative.
     */
    private var mSelectAbilityIndex: Int = -1

    private var mSelectValueParam: SmartAbilityValueParams? = null

    private var mSelectValueShowText: String = ""

    /**
     * A single instance is reused for every tap, and mSelectValueParam points at this same object,
     * so the posted parameter always carries the value of the last row tapped.
     */
    private val mAbilityValueParam = SmartAbilityValueParams().apply {
        key = "power"
        oper = OPerSymbol.EQUAL.oper
        paramType = AbilityParamConfig.DefChoose.paramType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so initView and updateSaveEnable must not run before this
        // assignment.
        mViewBinding = FragmentSmartMideaSwitchDeviceBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setArgs must run before initView, because initView reads the device name and the labels
        // that setArgs replaces according to device type.
        setArgs()
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            tvOpenTitle.text = mAbilityNames[0]
            tvCloseTitle.text = mAbilityNames[1]
            mTitleViews.clear()
            mTitleViews.add(tvOpenTitle)
            mTitleViews.add(tvCloseTitle)
            mIconViews.clear()
            mIconViews.add(ivOpenCheck)
            mIconViews.add(ivCloseCheck)

            tvDeviceName.text = mDeviceInfo?.deviceName

            layoutOpen.setOnClickListener {
                selectSwitchAbility(0)
            }

            layoutClose.setOnClickListener {
                selectSwitchAbility(1)
            }

            // Save starts disabled and is enabled only by a row tap or by a matching default value
            // below.
            updateSaveEnable(false)

            mDefaultAbilityValue?.let { defValue ->
                val signIndex = mAbilities.indexOf(defValue.abilitySign)
                // indexOf gives -1 when the stored sign belongs to another device type, and then
                // nothing is preselected. Both entries are equal, so a match always gives 0. For
                // example, a light device with the default sign "iot_light_power" gets 0, while
                // "iot_airpurifier_power" gets -1.
                if (signIndex < 0 || signIndex > 1) return@let
                // Both rows share the sign; a stored power of "false" is the close row.
                val index = if (SmartAbilityConvertUtils.isKeyValueEqual(defValue, "power", false.toString())) 1 else 0
                mSelectAbilityIndex = index
                selectSwitchAbility(index)
                updateSaveEnable(true)
            }

            btnSave.setOnClickListener {
                // This check and the next one guard postSelect, which indexes the arrays with
                // mSelectAbilityIndex and force-unwraps mSelectValueParam.
                if (mSelectAbilityIndex < 0) {
                    Toast.makeText(context, "未选择操作", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (mSelectValueParam == null) {
                    Toast.makeText(context, "未选择参数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                postSelect()
            }

            ibBack.setOnClickListener {
                finishOrPopBack()
            }
        }
    }

    private fun postSelect() {
        EventBus.getDefault().post(
            SmartAbilitySelectEvent(
                SmartAbilityValue().apply {
                    // A missing device falls back to empty channel and id strings.
                    devChannel = mDeviceInfo?.devChannel ?: ""
                    devId = mDeviceInfo?.devId ?: ""
                    abilityLogicType = mAbilityLogicType
                    abilityName = mAbilityNames[mSelectAbilityIndex]
                    abilitySign = mAbilities[mSelectAbilityIndex]
                    params = arrayListOf(mSelectValueParam!!)
                    showText = mSelectValueShowText
                }
            )
        )
        // The activity closes right after posting, so the result reaches the screen only through
        // the EventBus subscriber.
        activity?.finish()
    }

    private fun selectSwitchAbility(index: Int) {
        updateCheckedAbilityUI(index)
        updateSaveEnable(true)


        // Row 0 stores the JSON of a StringValue holding "true", and any other index stores
        // "false". This is the value that initView later checks to pick the close row.
        if (index == 0) {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply {
                value = true.toString()
            })
        }else{
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply {
                value = false.toString()
            })
        }
        // The key and type are reset on every tap, even though the initializer already set them.
        mAbilityValueParam.key = "power"
        mAbilityValueParam.paramType = AbilityParamConfig.DefChoose.paramType

        mSelectValueShowText = mAbilityNames[index]
        mSelectValueParam = mAbilityValueParam
    }

    private fun setArgs() {
        arguments?.let {
            val safeArgs = SmartMideaSwitchDeviceUIFragmentArgs.fromBundle(it)
            mAbilityLogicType = safeArgs.abilityLogicType
            // If no device matches the channel and id, the activity finishes and the return skips
            // every step below, so the ability arrays keep their air purifier values.
            SmartDeviceManager.getDevice(safeArgs.devChannel, safeArgs.deviceId)?.let {
                mDeviceInfo = it
            } ?: let {
                Log.e(tag, "getDevice Fail = ${safeArgs.devChannel}, ${safeArgs.deviceId}")
                activity?.finish()
                return
            }
            mDefaultAbilityValue = safeArgs.abilityValue
            Log.d(tag, "devTypeId = ${mDeviceInfo?.devTypeId}")

            // Each supported type overwrites both signs and both labels. Any other type finishes
            // the activity before the labels are used.
            if (mDeviceInfo?.devTypeId == SmartDeviceType.LIGHT.type) {
                mAbilities[0] = "iot_light_power"
                mAbilities[1] = "iot_light_power"
                mAbilityNames[0] = "灯具开启"
                mAbilityNames[1] = "灯具关闭"
            } else if (mDeviceInfo?.devTypeId == SmartDeviceType.ELECTRIC_HEATER.type) {
                mAbilities[0] = "iot_eleheater_power"
                mAbilities[1] = "iot_eleheater_power"
                mAbilityNames[0] = "取暖机开启"
                mAbilityNames[1] = "取暖机关闭"
            } else if (mDeviceInfo?.devTypeId == SmartDeviceType.AIR_PURIFIER.type) {
                mAbilities[0] = "iot_airpurifier_power"
                mAbilities[1] = "iot_airpurifier_power"
                mAbilityNames[0] = "空气净化器开启"
                mAbilityNames[1] = "空气净化器关闭"
            } else {
                // Unsupported device type
                activity?.finish()
                return
            }

        } ?: let {
            // Without arguments there is no device to configure, so the activity is closed.
            activity?.finish()
        }
    }

    /**
     * The chosen row's title gets the brand color and its check icon is shown. Every other row
     * gets the primary color and a GONE icon.
     */
    private fun updateCheckedAbilityUI(checked: Int) {
        mSelectAbilityIndex = checked
        mTitleViews.forEachIndexed { index, view ->
            view.setTextColor(
                if (index == checked) {
                    requireContext().getColor(R.color.f_fg_color_brand)
                } else {
                    requireContext().getColor(R.color.f_fg_color_primary)
                }
            )
        }
        mIconViews.forEachIndexed { index, imageView ->
            imageView.visibility = if (index == checked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * A disabled button is shown in the tertiary color so that it looks inactive as well as
     * ignoring clicks.
     */
    private fun updateSaveEnable(enabled: Boolean) {
        mViewBinding.btnSave.isEnabled = enabled
        mViewBinding.btnSave.setTextColor(
            if (enabled) {
                requireContext().getColor(R.color.f_fg_color_brand)
            } else {
                requireContext().getColor(R.color.f_fg_color_tertiary)
            }
        )
    }

    private fun finishOrPopBack() {
        // With no default value passed in, only this fragment is popped from the back stack. When
        // a default exists, the whole activity is finished instead.
        if (mDefaultAbilityValue == null) {
            popBackStack()
        } else {
            activity?.finish()
        }
    }

    override fun handleOnBackPressed(): Boolean {
        finishOrPopBack()
        // Returning true marks the back press as handled, so the default back behavior does not
        // run as well.
        return true
    }
}
