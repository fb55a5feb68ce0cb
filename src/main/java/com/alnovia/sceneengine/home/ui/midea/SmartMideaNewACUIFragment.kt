/*
 * Lets the user pick one of four on/off actions for a device and hands the choice back as a
 * SmartAbilityValue posted on the default EventBus. When the view is created, setArgs reads the
 * navigation arguments, looks up the device and stores an optional default ability, and then
 * initView wires the four rows and preselects that default. Each row click calls
 * selectSwitchAbility, which rewrites one shared SmartAbilityValueParams in place and records the
 * index. The save button then builds the event from the parallel sign and name arrays at that
 * index and finishes the activity.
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
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc.popBackStack
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartMideaNewAcBinding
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
import com.tencent.mars.xlog.Log
import com.alnovia.sceneengine.R

class SmartMideaNewACUIFragment : Fragment(), ConsumeOnBackPressedCallback {
    private val tag = "SmartMideaLightUIFragment"

    private var mDeviceInfo: SmartDeviceInfo? = null

    private var mDefaultAbilityValue: SmartAbilityValue? = null

    /**
     * Parallel to mAbilityNames and to the four rows: even indices switch a feature on, odd
     * indices switch it off, so each sign appears twice.
     */
    private val mAbilities = arrayOf("iot_havc_power", "iot_havc_power", "iot_havc_autowind_power", "iot_havc_autowind_power")

    private val mAbilityNames = arrayOf("新风机开启", "新风机关闭", "打开自动风模式", "关闭自动风模式")

    /**
     * Holds SET until setArgs replaces it with the value passed in the arguments.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SET.type

    /**
     * -1 means nothing is selected yet, which the save button rejects.
     */
    private var mSelectAbilityIndex = -1

    private var mSelectValueShowText = ""
    private var mSelectValueParam: SmartAbilityValueParams? = null

    private lateinit var mViewBinding: FragmentSmartMideaNewAcBinding

    /**
     * A single instance that every selection mutates; mSelectValueParam refers to this same
     * object, so the posted param always holds the last selection's key and value. The initial key
     * "control" is overwritten by the first selection.
     */
    private val mAbilityValueParam = SmartAbilityValueParams().apply {
        key = "control"
        oper = OPerSymbol.EQUAL.oper
        paramType = AbilityParamConfig.DefChoose.paramType
    }

    /**
     * Filled in row order 0 to 3, so a list position equals the ability index used by
     * updateCheckedAbilityUI.
     */
    private val mTitleViews = ArrayList<TextView>()
    private val mIconViews = ArrayList<ImageView>()

    // 返回按钮
    private fun finishOrPopBack() {
        // With no default ability the fragment pops itself off the back stack; with one it
        // finishes the whole host activity.
        if (null == mDefaultAbilityValue)
            this.popBackStack()
        else
            activity?.finish()
    }


    private fun initView() {
        mTitleViews.clear()
        mTitleViews.add(mViewBinding.tvOpenTitle)
        mTitleViews.add(mViewBinding.tvCloseTitle)
        mTitleViews.add(mViewBinding.tvAutoOpenTitle)
        mTitleViews.add(mViewBinding.tvAutoCloseTitle)

        mIconViews.clear()
        mIconViews.add(mViewBinding.ivOpenCheck)
        mIconViews.add(mViewBinding.ivCloseCheck)
        mIconViews.add(mViewBinding.ivAutoOpenCheck)
        mIconViews.add(mViewBinding.ivAutoCloseCheck)

        mViewBinding.tvDeviceName.text = mDeviceInfo?.deviceName

        mViewBinding.layoutOpen.setOnClickListener {
            selectSwitchAbility(0)
        }
        mViewBinding.layoutClose.setOnClickListener {
            selectSwitchAbility(1)
        }
        mViewBinding.layoutAutoOpen.setOnClickListener {
            selectSwitchAbility(2)
        }
        mViewBinding.layoutAutoClose.setOnClickListener {
            selectSwitchAbility(3)
        }

        // Save stays disabled until a row is chosen, either by the user or by the default below.
        updateSaveEnable(false)
        mDefaultAbilityValue?.let {
            // indexOf gives -1 for an unknown sign. Because signs repeat, a known sign resolves to
            // the first of its pair, 0 or 2, and moves to the "off" entry when its value is false.
            val index = mAbilities.indexOf(it.abilitySign).let { i ->
                val key = if (i < 2) "power" else "autoWindSwitch"
                // Example: an unknown sign gives i = -1, which picks key "power" because -1 < 2,
                // but the i >= 0 test keeps it at -1, so the range check below skips it.
                if (i >= 0 && SmartAbilityConvertUtils.isKeyValueEqual(it, key, "false")) i + 1 else i
            }
            // 默认能力无效时跳过默认选择
            if (index !in 0..3) {
                // Only the default selection is skipped; the save and back buttons below still get
                // their click listeners.
                return@let
            }
            mSelectAbilityIndex = index
            selectSwitchAbility(index)
            updateSaveEnable(true)
        }

        mViewBinding.btnSave.setOnClickListener {
            if (mSelectAbilityIndex < 0) {
                Toast.makeText(context, "未选择操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // selectSwitchAbility sets this together with the index, so once any row is chosen
            // both checks pass.
            if (null == mSelectValueParam) {
                Toast.makeText(context, "未选择参数", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            postSelect()
        }
        mViewBinding.ibBack.setOnClickListener {
            finishOrPopBack()
        }
    }

    private fun postSelect() {
        val selectEvent = EventBus.getDefault()
        val abilityInfo = SmartAbilityValue()
        abilityInfo.devChannel = mDeviceInfo?.devChannel ?: ""
        abilityInfo.devId = mDeviceInfo?.devId ?: ""
        abilityInfo.abilityLogicType = mAbilityLogicType

        // The index is at least 0 here because the save listener rejects -1.
        abilityInfo.abilityName = mAbilityNames[mSelectAbilityIndex]
        abilityInfo.abilitySign = mAbilities[mSelectAbilityIndex]
        // Wraps the shared param object in a one-element list.
        abilityInfo.params = arrayListOf(mSelectValueParam!!)
        abilityInfo.showText = mSelectValueShowText
        selectEvent.post(SmartAbilitySelectEvent(abilityInfo))
        // Finishes the activity after posting, whatever the back-stack state.
        activity?.finish()
    }

    /**
     * Callers pass 0 to 3, either from the row listeners or from the range-checked default; the
     * index also reads mAbilityNames below.
     */
    private fun selectSwitchAbility(index: Int) {
        updateCheckedAbilityUI(index)
        updateSaveEnable(true)
        when(index) {
            0 -> {
                mAbilityValueParam.key = "power"
                // The value is stored as the JSON of a StringValue holding the string "true", not
                // a boolean.
                mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply { value = "true" })
            }
            1 -> {
                mAbilityValueParam.key = "power"
                mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply { value = "false" })
            }
            2 -> {
                mAbilityValueParam.key = "autoWindSwitch"
                mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply { value = "true" })
            }
            else -> {
                mAbilityValueParam.key = "autoWindSwitch"
                mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply { value = "false" })
            }
        }
        // Reset on every selection so the shared param always carries the choose type.
        mAbilityValueParam.paramType = AbilityParamConfig.DefChoose.paramType
        mSelectValueShowText = mAbilityNames[index]
        mSelectValueParam = mAbilityValueParam
    }

    private fun setArgs() {
        arguments?.let {
            val args = SmartMideaNewACUIFragmentArgs.fromBundle(it)
            mAbilityLogicType = args.abilityLogicType
            // If the lookup fails, the activity is finished and mDeviceInfo and
            // mDefaultAbilityValue stay null.
            val device = SmartDeviceManager.getDevice(args.devChannel, args.deviceId)
            if (null == device) {
                Log.e(tag, "getDevice Fail = ${args.devChannel}, ${args.deviceId}")
                activity?.finish()
                return
            }
            mDeviceInfo = device
            mDefaultAbilityValue = args.abilityValue
            // Makes the let block yield a non-null value, so the run block below runs only when
            // arguments is null.
            Unit
        } ?: run {
            activity?.finish()
        }
    }

    /**
     * 更新选中的操作项
     */
    private fun updateCheckedAbilityUI(checked: Int) {
        // Recording the index here keeps mSelectAbilityIndex in step with whatever row is
        // highlighted.
        mSelectAbilityIndex = checked
        for (index in mTitleViews.indices) {
            mTitleViews[index].setTextColor(
                if (index == checked)
                    requireContext().getColor(R.color.colorSelected)
                        else requireContext().getColor(R.color.colorUnselected))
        }
        for (index in mIconViews.indices) {
            // Only the checked row shows its check icon; an index outside 0 to 3 would hide them
            // all.
            mIconViews[index].visibility = if (index == checked) View.VISIBLE else View.GONE
        }
    }


    private fun updateSaveEnable(enabled: Boolean) {
        mViewBinding.btnSave.isEnabled  = enabled
        // The text colour follows the enabled state, selected colour when usable and disabled
        // colour otherwise.
        mViewBinding.btnSave.setTextColor(if (enabled)
            requireContext().getColor(R.color.colorSelected)
                else requireContext().getColor(R.color.colorDisabled))
    }

    override fun handleOnBackPressed(): Boolean {
        finishOrPopBack()
        // Returning true marks the back press as handled, so the default back behaviour does not
        // also run.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without attaching to the container.
        mViewBinding = FragmentSmartMideaNewAcBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, which reads the device name and the default ability that
        // setArgs stores.
        setArgs()
        initView()
    }
}
