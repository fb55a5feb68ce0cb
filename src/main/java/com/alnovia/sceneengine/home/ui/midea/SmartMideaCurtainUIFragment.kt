/*
 * A screen for choosing one of three curtain commands (open, close, pause) for a single device. It
 * turns the choice into a "control" parameter and posts it as a SmartAbilitySelectEvent on the
 * default EventBus. setArgs must run before initView, because initView reads the device and any
 * previously saved value that setArgs loads. A row tap is handled by selectSwitchAbility, which
 * updates the shared selection fields and the highlight. The save button then hands those fields
 * to postSelect, which posts the event and closes the activity.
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
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartMideaCurtainBinding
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

class SmartMideaCurtainUIFragment : Fragment(), ConsumeOnBackPressedCallback {
    private val tag = "SmartMideaLightUIFragment"
    private lateinit var mViewBinding: FragmentSmartMideaCurtainBinding

    /**
     * All three rows share one ability sign and differ only in the control value; entries line up
     * by index with mAbilityNames and the row views.
     */
    private val mAbilities =
        arrayOf("iot_elecurtain_func", "iot_elecurtain_func", "iot_elecurtain_func")
    private val mAbilityNames = arrayOf("打开窗帘", "关闭窗帘", "暂停窗帘开闭")
    /**
     * This holds until setArgs replaces it with the logic type from the navigation arguments.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SET.type
    private val mTitleViews = arrayListOf<TextView>()
    private val mIconViews = arrayListOf<ImageView>()
    /**
     * A value of -1 means no row is picked, so a save click shows a toast instead of posting.
     */
    private var mSelectAbilityIndex = -1
    private var mSelectValueShowText = ""
    private var mSelectValueParam: SmartAbilityValueParams? = null
    private var mDeviceInfo: SmartDeviceInfo? = null
    private var mDefaultAbilityValue: SmartAbilityValue? = null

    /**
     * Returning true marks the back press as handled, so the default back behaviour does not run.
     */
    override fun handleOnBackPressed(): Boolean {
        finishOrPopBack()
        return true
    }

    /**
     * When no existing value was passed in, only this fragment's back stack entry is popped; when
     * editing an existing value, the whole activity is finished.
     */
    private fun finishOrPopBack() {
        if (mDefaultAbilityValue == null) {
            with(FragmentExtensionFunc) { popBackStack() }
        } else {
            activity?.finish()
        }
    }

    /**
     * This single instance is mutated on every row tap, and mSelectValueParam points at the same
     * object rather than a copy.
     */
    private val mAbilityValueParam = SmartAbilityValueParams().apply {
        key = "control"
        oper = OPerSymbol.EQUAL.oper
        paramType = AbilityParamConfig.DefChoose.paramType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentSmartMideaCurtainBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because initView uses mDeviceInfo and
        // mDefaultAbilityValue.
        setArgs()
        initView()
    }

    private fun initView() {
        mTitleViews.clear()
        mTitleViews.add(mViewBinding.tvOpenTitle)
        mTitleViews.add(mViewBinding.tvCloseTitle)
        mTitleViews.add(mViewBinding.tvPauseTitle)

        mIconViews.clear()
        mIconViews.add(mViewBinding.ivOpenCheck)
        mIconViews.add(mViewBinding.ivCloseCheck)
        mIconViews.add(mViewBinding.ivPauseCheck)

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

        // Save starts disabled and is enabled by a row tap or by restoring a valid default below.
        updateSaveEnable(false)
        mDefaultAbilityValue?.let {
            // The sign is the same for all three rows, so the stored control value picks the row.
            val selectIndex = if (mAbilities.contains(it.abilitySign)) {
                // For example, a stored control of "close" gives index 1, which selects the second
                // row; a control matching none of the three gives -1.
                arrayOf("open", "close", "pause").indexOfFirst { control ->
                    SmartAbilityConvertUtils.isKeyValueEqual(it, "control", control)
                }
            } else -1
            // An index outside 0..2 leaves nothing selected; the save and back listeners below
            // are still set.
            if (selectIndex < 0 || selectIndex > 2) return@let
            mSelectAbilityIndex = selectIndex
            selectSwitchAbility(selectIndex)
            updateSaveEnable(true)
        }

        mViewBinding.btnSave.setOnClickListener {
            if (mSelectAbilityIndex < 0) {
                Toast.makeText(context, "未选择操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Every selection also sets mSelectValueParam, so this check is only reached when no
            // row was ever chosen.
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
        // postSelect is only reached from the save click after both checks pass, so the index is
        // within 0..2 and the param is non-null when it is read here.
        EventBus.getDefault().post(
            SmartAbilitySelectEvent(
                SmartAbilityValue().also {
                    it.devChannel = mDeviceInfo?.devChannel ?: ""
                    it.devId = mDeviceInfo?.devId ?: ""
                    it.abilityLogicType = mAbilityLogicType
                    it.abilityName = mAbilityNames[mSelectAbilityIndex]
                    it.abilitySign = mAbilities[mSelectAbilityIndex]
                    it.params = arrayListOf(mSelectValueParam!!)
                    it.showText = mSelectValueShowText
                }
            )
        )
        // The event is posted before the activity closes, so subscribers receive the selection
        // first.
        activity?.finish()
    }

    private fun selectSwitchAbility(checked: Int) {
        updateCheckedAbilityUI(checked)

        updateSaveEnable(true)

        // Any index other than 0 or 1 falls into the pause branch; for example, index 2 stores a
        // JSON StringValue holding "pause".
        if (checked == 0) {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(
                StringValue().also {
                    it.value = "open"
                }
            )
        } else if (checked == 1) {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(
                StringValue().also {
                    it.value = "close"
                }
            )
        } else {
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(
                StringValue().also {
                    it.value = "pause"
                }
            )
        }
        // The key and paramType are set again here, even though they already hold these values
        // from initialisation.
        mAbilityValueParam.key = "control"
        mAbilityValueParam.paramType = AbilityParamConfig.DefChoose.paramType

        // The label shown for the choice is the row's entry in mAbilityNames, at the same index as
        // the control value.
        mSelectValueShowText = mAbilityNames[checked]
        mSelectValueParam = mAbilityValueParam
    }

    private fun setArgs() {
        arguments?.let {
            val args = SmartMideaCurtainUIFragmentArgs.fromBundle(it)
            mAbilityLogicType = args.abilityLogicType
            // If the device cannot be found, the error is logged, the activity is finished, and
            // the method returns before mDefaultAbilityValue is set.
            SmartDeviceManager.getDevice(args.devChannel, args.deviceId)?.let { dev ->
                mDeviceInfo = dev
            } ?: run {
                Log.e(tag, "getDevice Fail = ${args.devChannel}, ${args.deviceId}")
                activity?.finish()
                return
            }

            mDefaultAbilityValue = args.abilityValue
        } ?: run {
            // Without arguments there is no device to configure, so the activity is closed.
            activity?.finish()
        }
    }

    private fun updateCheckedAbilityUI(checked: Int) {
        // The selected index is stored here, so every caller of this method also updates the
        // selection state.
        mSelectAbilityIndex = checked
        // Only the selected row's title uses the checked colour; every other row uses the normal
        // colour.
        mTitleViews.forEachIndexed { index, textView ->
            textView.setTextColor(
                if (index == checked) {
                    requireContext().getColor(R.color.colorChecked)
                } else {
                    requireContext().getColor(R.color.colorNormal)
                }
            )
        }

        // Only the selected row's check icon is visible; the others are removed from layout with
        // GONE.
        mIconViews.forEachIndexed { index, imageView ->
            imageView.visibility = if (index == checked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both the enabled flag and the text colour change together, so a disabled button also looks
     * disabled.
     */
    private fun updateSaveEnable(enable: Boolean) {
        mViewBinding.btnSave.isEnabled = enable
        mViewBinding.btnSave.setTextColor(
            if (enable) {
                requireContext().getColor(R.color.colorChecked)
            } else {
                requireContext().getColor(R.color.colorDisabled)
            }
        )
    }
}
