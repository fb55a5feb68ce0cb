/*
 * Lets the user pick one of four washing-machine actions for a device (power on, power off, start
 * or pause) and posts the choice as a SmartAbilityValue on the EventBus. onViewCreated first reads
 * the arguments to load the device and an optional preselected value, then initView wires the four
 * rows and the save button. A row click runs selectSwitchAbility, which highlights that row and
 * rewrites one shared parameter object with key power or control and a number value of 1 or 0.
 * Save posts that parameter with the matching ability sign and name, then finishes the activity.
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
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartMideaWmUiBinding
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.tencent.mars.xlog.Log

/**
 * 设备操作界面设置
 */
class SmartMideaWMUIFragment : Fragment(), ConsumeOnBackPressedCallback {
    private val tag = "SmartMideaEleHeaterUIFragment"

    /**
     * These four arrays are indexed in step with mAbilityNames, the title and icon lists and the
     * row click indices: 0 is open, 1 close, 2 start and 3 pause. Signs repeat in pairs, so a sign
     * alone does not pick a row; the power or control value decides.
     */
    private val mAbilities = arrayOf(
        "iot_wm_power",
        "iot_wm_power",
        "iot_wm_control",
        "iot_wm_control"
    )
    private val mAbilityNames = arrayOf(
        "洗衣机开启",
        "洗衣机关闭",
        "开始洗衣",
        "暂停洗衣"
    )
    private lateinit var mViewBinding: FragmentSmartMideaWmUiBinding
    private var mDeviceInfo: SmartDeviceInfo? = null
    private var mDefaultAbilityValue: SmartAbilityValue? = null
    /**
     * Defaults to SET. Any other type passed in the arguments hides the start and pause rows.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SET.type

    private val mTitleViews = ArrayList<TextView>()
    private val mIconViews = ArrayList<ImageView>()

    /**
     * -1 means nothing is selected yet, and save refuses to post until a row sets this.
     */
    private var mSelectAbilityIndex = -1
    private var mSelectValueShowText = ""
    private var mSelectValueParam: SmartAbilityValueParams? = null
    /**
     * One instance is reused for every selection. selectSwitchAbility overwrites its key and
     * valueInfo, so the initial mode key is never posted, and mSelectValueParam points at this
     * same object.
     */
    private val mAbilityValueParam = SmartAbilityValueParams().apply {
        key = "mode"
        oper = OPerSymbol.EQUAL.oper
        paramType = AbilityParamConfig.Number.paramType
    }

    /**
     * Always returns true, so the back press is consumed here and handled by finishOrPopBack.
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
        mViewBinding = FragmentSmartMideaWmUiBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setArgs()
        initView()
        // Outside SET mode only the open and close rows stay visible. Close becomes the last card,
        // so it gets the single-card background.
        if (mAbilityLogicType != SmartAbilityLogicType.SET.type) {
            mViewBinding.layoutStart.visibility = View.GONE
            mViewBinding.layoutPause.visibility = View.GONE
            mViewBinding.layoutClose.setBackgroundResource(R.drawable.flyme_auto_bg_emui_auto_single_card)
        }
    }

    private fun setArgs() {
        val arguments = arguments
        if (arguments != null) {
            val args = SmartMideaWMUIFragmentArgs.fromBundle(arguments)
            mAbilityLogicType = args.abilityLogicType
            val device =
                SmartDeviceManager.getDevice(args.devChannel, args.deviceId)
            // finish does not end this setup. onViewCreated still goes on to initView with
            // mDeviceInfo null, so the device name shows empty.
            if (device == null) {
                Log.e(tag, "getDevice Fail = ${args.devChannel}, ${args.deviceId}")
                activity?.finish()
                return
            }
            mDeviceInfo = device
            mDefaultAbilityValue = args.abilityValue
        } else {
            activity?.finish()
        }
    }

    private fun initView() {
        mTitleViews.clear()
        mTitleViews.add(mViewBinding.tvOpenTitle)
        mTitleViews.add(mViewBinding.tvCloseTitle)
        mTitleViews.add(mViewBinding.tvStartTitle)
        mTitleViews.add(mViewBinding.tvPauseTitle)

        mIconViews.clear()
        mIconViews.add(mViewBinding.ivOpenCheck)
        mIconViews.add(mViewBinding.ivCloseCheck)
        mIconViews.add(mViewBinding.ivStartCheck)
        mIconViews.add(mViewBinding.ivPauseCheck)

        mViewBinding.tvDeviceName.text = mDeviceInfo?.deviceName

        mViewBinding.layoutOpen.setOnClickListener {
            selectSwitchAbility(0)
        }
        mViewBinding.layoutClose.setOnClickListener {
            selectSwitchAbility(1)
        }
        mViewBinding.layoutStart.setOnClickListener {
            selectSwitchAbility(2)
        }
        mViewBinding.layoutPause.setOnClickListener {
            selectSwitchAbility(3)
        }

        // Save starts disabled; only a restored value or a row click enables it.
        updateSaveEnable(false)
        if (mDefaultAbilityValue != null) run {
            val value = mDefaultAbilityValue!!
            // indexOf returns the first match, so this is only 0 or 2. For example, sign
            // iot_wm_control gives 2; a control value of 1 keeps 2 (start) and anything else gives
            // 3 (pause).
            val index = mAbilities.indexOf(value.abilitySign)
            if (index < 0) return@run
            mSelectAbilityIndex = index
            if (index < 2) {
                mSelectAbilityIndex =
                    if (SmartAbilityConvertUtils.isKeyValueEqual(value, "power", "1")) 0 else 1
            } else if (index < 4) {
                mSelectAbilityIndex =
                    if (SmartAbilityConvertUtils.isKeyValueEqual(value, "control", "1")) 2 else 3
            }
            // Re-runs the row selection so the highlight and the shared parameter match the
            // restored value.
            selectSwitchAbility(mSelectAbilityIndex)
            updateSaveEnable(true)
        }

        mViewBinding.btnSave.setOnClickListener {
            // Both checks guard the array index and the !! in postSelect.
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

        mViewBinding.ibBack.setOnClickListener {
            finishOrPopBack()
        }
    }

    private fun postSelect() {
        val postData = SmartAbilityValue().apply {
            // Device channel and id fall back to empty strings when no device was loaded.
            devChannel = mDeviceInfo?.devChannel ?: ""
            devId = mDeviceInfo?.devId ?: ""
            abilityLogicType = mAbilityLogicType
            abilityName = mAbilityNames[mSelectAbilityIndex]
            abilitySign = mAbilities[mSelectAbilityIndex]
            // The list holds the shared mAbilityValueParam instance itself.
            params = arrayListOf(mSelectValueParam!!)
            showText = mSelectValueShowText
        }
        EventBus.getDefault().post(SmartAbilitySelectEvent(postData))

        activity?.finish()
    }

    /**
     * Indices 0 to 3 map to power 1, power 0, control 1 and control 0. Any other index highlights
     * no row but still enables save, and it clears mSelectValueParam, so save then stops at the
     * missing-parameter toast.
     */
    private fun selectSwitchAbility(index: Int) {
        updateCheckedAbilityUI(index)
        updateSaveEnable(true)
        if (index == 0) {
            mAbilityValueParam.key = "power"
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                this.value = "1"
            })
        } else if (index == 1) {
            mAbilityValueParam.key = "power"
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                this.value = "0"
            })
        } else if (index == 2) {
            mAbilityValueParam.key = "control"
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                this.value = "1"
            })
        } else if (index == 3) {
            mAbilityValueParam.key = "control"
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                this.value = "0"
            })
        } else {
            mSelectValueParam = null
            return
        }
        mAbilityValueParam.paramType = AbilityParamConfig.Number.paramType
        mSelectValueShowText = mAbilityNames[index]
        mSelectValueParam = mAbilityValueParam
    }

    private fun updateCheckedAbilityUI(check: Int) {
        // The selected index is recorded here, not in selectSwitchAbility, so any call that
        // highlights a row also sets what save will post.
        mSelectAbilityIndex = check
        mTitleViews.forEachIndexed { index, textView ->
            if (index == check) {
                textView.setTextColor(requireContext().getColor(R.color.f_fg_color_brand))
            } else {
                textView.setTextColor(requireContext().getColor(R.color.f_fg_color_primary))
            }
        }
        mIconViews.forEachIndexed { index, imageView ->
            if (index == check) {
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    private fun updateSaveEnable(enable: Boolean) {
        mViewBinding.btnSave.isEnabled = enable
        // A disabled button is also dimmed with the tertiary color, and an enabled one uses the
        // brand color.
        if (enable) {
            mViewBinding.btnSave.setTextColor(requireContext().getColor(R.color.f_fg_color_brand))
        } else {
            mViewBinding.btnSave.setTextColor(requireContext().getColor(R.color.f_fg_color_tertiary))
        }
    }

    /**
     * A preselected value decides how the screen exits. With none, popBackStack is called in the
     * FragmentExtensionFunc scope; with one, the whole activity is finished.
     */
    private fun finishOrPopBack() {
        if (mDefaultAbilityValue == null) {
            with(FragmentExtensionFunc) { popBackStack() }
        } else {
            activity?.finish()
        }
    }
}
