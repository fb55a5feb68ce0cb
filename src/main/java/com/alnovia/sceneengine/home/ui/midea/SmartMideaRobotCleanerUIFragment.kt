/*
 * Lets the user pick one of four robot-cleaner control commands for a device and posts the pick on
 * EventBus as a SmartAbilitySelectEvent. onViewCreated runs setArgs before initView, because
 * initView reads the device and any prior ability value that setArgs stores. Row clicks and
 * restored values both go through selectSwitchAbility, which fills the shared control param and
 * records the index and display text. The save button reads that state and hands it to postSelect,
 * which posts the event and finishes the activity. mAbilities, mAbilityNames and the control
 * strings are parallel arrays indexed 0..3.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartMideaRobotCleanerBinding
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
import org.greenrobot.eventbus.EventBus
import com.alnovia.sceneengine.R

class SmartMideaRobotCleanerUIFragment : Fragment(), ConsumeOnBackPressedCallback {

    private val tag = "SmartMideaLightUIFragment"

    private lateinit var mViewBinding: FragmentSmartMideaRobotCleanerBinding

    /**
     * All four entries hold the same sign, so the row is told apart only by the control value, not
     * by the sign.
     */
    private val mAbilities = arrayOf(
        "iot_robcleaner_func",
        "iot_robcleaner_func",
        "iot_robcleaner_func",
        "iot_robcleaner_func"
    )
    private val mAbilityNames = arrayOf("开始清洁", "暂停清洁", "继续清洁", "返回充电")
    /**
     * Default for new picks; setArgs replaces it with the value from the navigation arguments.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SET.type

    private var mDeviceInfo: SmartDeviceInfo? = null
    /**
     * Non-null only when the arguments carried an ability value; it decides both the restored
     * selection and how finishOrPopBack leaves.
     */
    private var mDefaultAbilityValue: SmartAbilityValue? = null

    private val mTitleViews = ArrayList<TextView>()
    private val mIconViews = ArrayList<ImageView>()
    /**
     * -1 means nothing is chosen, and the save click refuses to post in that state.
     */
    private var mSelectAbilityIndex = -1
    private var mSelectValueShowText = ""
    private var mSelectValueParam: SmartAbilityValueParams? = null
    /**
     * A single instance is reused by every selection, so mSelectValueParam always points at this
     * object once any row is picked.
     */
    private val mAbilityValueParam = SmartAbilityValueParams().apply {
        key = "control"
        oper = OPerSymbol.EQUAL.oper
        paramType = AbilityParamConfig.DefChoose.paramType
    }

    /**
     * With no prior value the fragment pops its back stack; when a value was passed in, the whole
     * activity finishes instead.
     */
    private fun finishOrPopBack() {
        if (mDefaultAbilityValue == null) {
            with(FragmentExtensionFunc) { popBackStack() }
        } else {
            activity?.finish()
        }
    }

    private fun initView() {
        // The lists are cleared before refilling so a second call cannot double them; their order
        // must match the indexes 0..3 used by the click handlers.
        mTitleViews.clear()
        mTitleViews.add(mViewBinding.tvOpenTitle)
        mTitleViews.add(mViewBinding.tvCloseTitle)
        mTitleViews.add(mViewBinding.tvPauseTitle)
        mTitleViews.add(mViewBinding.tvChargeTitle)

        mIconViews.clear()
        mIconViews.add(mViewBinding.ivOpenCheck)
        mIconViews.add(mViewBinding.ivCloseCheck)
        mIconViews.add(mViewBinding.ivPauseCheck)
        mIconViews.add(mViewBinding.ivChargeCheck)

        mViewBinding.tvDeviceName.text = mDeviceInfo?.deviceName

        mViewBinding.layoutOpen.setOnClickListener {
            selectSwitchAbility(0)
        }

        mViewBinding.layoutClose.setOnClickListener {
            selectSwitchAbility(1)
        }

        mViewBinding.layoutPause.setOnClickListener {
            selectSwitchAbility(2)
        }

        mViewBinding.layoutCharge.setOnClickListener {
            selectSwitchAbility(3)
        }

        // Save starts disabled and is enabled only by a restored or clicked selection.
        updateSaveEnable(false)

        // 恢复已选择的能力，无法匹配时不选择任何能力
        mDefaultAbilityValue?.let {
            // All four commands share one sign, so the stored control value picks the row. A sign
            // not in mAbilities or an unknown value gives -1, which the check below rejects,
            // leaving nothing selected.
            val index = if (mAbilities.contains(it.abilitySign)) {
                // Order matches the branches in selectSwitchAbility, e.g. a stored control
                // "continueCleaning" gives index 2, which highlights the layoutPause row.
                arrayOf("startCleanAll", "pauseCleaning", "continueCleaning", "startCharging")
                    .indexOfFirst { control ->
                        SmartAbilityConvertUtils.isKeyValueEqual(it, "control", control)
                    }
            } else -1
            // indexOfFirst returns -1 on no match, so this also covers a missing or unknown
            // control value.
            if (index < 0 || index > 3) {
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
            // After any selection this field references mAbilityValueParam, so this branch is
            // reached only if nothing was ever chosen.
            if (mSelectValueParam == null) {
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
        EventBus.getDefault().post(SmartAbilitySelectEvent(SmartAbilityValue().apply {
            // With no device these fall back to empty strings rather than null.
            devChannel = mDeviceInfo?.devChannel ?: ""
            devId = mDeviceInfo?.devId ?: ""
            abilityLogicType = mAbilityLogicType
            abilityName = mAbilityNames[mSelectAbilityIndex]
            abilitySign = mAbilities[mSelectAbilityIndex]
            // The guards in the save click make the non-null assertion hold here.
            params = arrayListOf(mSelectValueParam!!)
            showText = mSelectValueShowText
        }))
        activity?.finish()
    }

    /**
     * @param index 0：开始清洁， 1: 暂停清洁，2: 继续， 3：返回充电
     */
    private fun selectSwitchAbility(index: Int) {
        updateCheckedAbilityUI(index)
        updateSaveEnable(true)
        if (index == 0) {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply {
                value = "startCleanAll"
            })
        } else if (index == 1) {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply {
                value = "pauseCleaning"
            })
        } else if (index == 2) {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply {
                value = "continueCleaning"
            })
        } else {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(StringValue().apply {
                value = "startCharging"
            })
        }
        mAbilityValueParam.key = "control"
        mAbilityValueParam.paramType = AbilityParamConfig.DefChoose.paramType
        mSelectValueShowText = mAbilityNames[index]
        mSelectValueParam = mAbilityValueParam
    }

    private fun setArgs() {
        arguments?.let {
            // Missing arguments finish the activity through the elvis branch below.
            val args = SmartMideaRobotCleanerUIFragmentArgs.fromBundle(it)
            mAbilityLogicType = args.abilityLogicType
            val device = SmartDeviceManager.getDevice(args.devChannel, args.deviceId)
            // An unknown device finishes the activity, but onViewCreated still calls initView
            // afterwards, which then sees a null mDeviceInfo.
            if (device == null) {
                Log.e(tag, "getDevice Fail = ${args.devChannel}, ${args.deviceId}")
                activity?.finish()
                return
            }
            mDeviceInfo = device
            mDefaultAbilityValue = args.abilityValue
        } ?: activity?.finish()
    }

    private fun updateCheckedAbilityUI(checked: Int) {
        // Storing the index here means a row click updates the index that the save click later
        // checks.
        mSelectAbilityIndex = checked
        mTitleViews.forEachIndexed { index, textView ->
            textView.setTextColor(
                if (index == checked) {
                    requireContext().getColor(R.color.textHighlight)
                } else {
                    requireContext().getColor(R.color.textNormal)
                }
            )
        }

        // Only the chosen row shows its check icon; the others are GONE, so they take no layout
        // space.
        mIconViews.forEachIndexed { index, imageView ->
            imageView.visibility = if (index == checked) View.VISIBLE else View.GONE
        }
    }

    private fun updateSaveEnable(enable: Boolean) {
        mViewBinding.btnSave.isEnabled = enable
        mViewBinding.btnSave.setTextColor(
            if (enable) {
                requireContext().getColor(R.color.textHighlight)
            } else {
                requireContext().getColor(R.color.textDisabled)
            }
        )
    }

    /**
     * Returning true reports the back press as handled after leaving through finishOrPopBack.
     */
    override fun handleOnBackPressed(): Boolean {
        finishOrPopBack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, so any use of mViewBinding before onCreateView would throw
        // on the lateinit field.
        mViewBinding = FragmentSmartMideaRobotCleanerBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setArgs()
        initView()
    }
}
