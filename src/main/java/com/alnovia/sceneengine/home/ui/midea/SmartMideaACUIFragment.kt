/*
 * Shows a screen for choosing one air-conditioner action (power on, power off, mode, fan speed or
 * temperature) for a device and emits it as a SmartAbilityValue. onViewCreated reads the arguments
 * into the device, logic type and optional existing value, then initView wires the rows and
 * restores any existing choice. Each row handler marks its index as selected, shows the matching
 * detail panel and fills the shared mAbilityValueParam, either at once (power) or through a
 * SmartValueSelectListener callback (mode, speed, temperature). Save posts the result on EventBus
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
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.FragmentSmartMideaAcUiBinding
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

/**
 * 美的空调UI
 */
class SmartMideaACUIFragment : Fragment(), ConsumeOnBackPressedCallback {
    /**
     * Log tag used when the device lookup fails in setArgs.
     */
    private val tag = "SmartMideaACUIFragment"
    // 开启和关闭对应同一个能力标识
    private val mAbilities = arrayOf(
        "iot_havc_power", "iot_havc_power",
        "iot_havc_mode",
        "iot_havc_speed", "iot_havc_temp"
    )

    /**
     * Display names kept parallel to mAbilities by index, so the same mSelectAbilityIndex picks
     * both the sign and the name in postSelect.
     */
    private val mAbilityNames = arrayOf(
        "空调开启", "空调关闭",
        "空调模式",
        "空调风速", "空调温度"
    )
    /**
     * Starts as SET and is replaced by the argument value in setArgs; SUBSCRIBE also hides every
     * row except open and close.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SET.type

    private lateinit var mViewBinding: FragmentSmartMideaAcUiBinding

    private val mTitleViews = ArrayList<TextView>()
    private val mIconViews = ArrayList<ImageView>()

    /**
     * Index into mAbilities, mAbilityNames, mTitleViews and mIconViews; -1 means nothing is
     * picked, and the save button refuses to post in that state.
     */
    private var mSelectAbilityIndex = -1 // 选择的设备能力索引
    private var mSelectValueShowText = ""

    private var mDeviceInfo: SmartDeviceInfo? = null

    /**
     * Non-null means an existing value is being edited; it drives the restore in initView, the
     * default values in getUiParamConfig and the exit path in finishOrPopBack.
     */
    private var mDefaultAbilityValue: SmartAbilityValue? = null // 默认有个能力

    // 模式
    private val mAbilityValueParam = SmartAbilityValueParams().apply {
        // Only initial values; each selection rewrites key, valueInfo and paramType before this
        // object is used.
        key = "mode"
        oper = OPerSymbol.EQUAL.oper
        paramType = AbilityParamConfig.Number.paramType
    }
    /**
     * When set, this points at the single shared mAbilityValueParam object, so a later selection
     * changes the same instance that an earlier one stored.
     */
    private var mSelectValueParam: SmartAbilityValueParams? = null // 选择的参数

    // 控制参数配置
    // 空调温度
    private var mTemperatureParamConfig: NumberConfParam? = null

    // 空调风速
    private var mSpeedParamConfig: NumberConfParam? = null

    /**
     * A new value (no default) returns by popping the back stack; an edited value closes the whole
     * activity.
     */
    private fun finishOrPopBack(){
        // 是否是新增
        if (mDefaultAbilityValue == null) {
            with(FragmentExtensionFunc) { popBackStack() }
        } else {
            activity?.finish()
        }
    }

    // 获取UI控制配置
    private fun getUiParamConfig(sign: String, key: String): NumberConfParam? {
        // Walks device, ability, abilityInfo, paramInfos, matching param and input config,
        // returning null as soon as any link is missing.
        val device = mDeviceInfo ?: return null
        val ability = SmartDeviceManager.getAbility(
            device.devChannel,
            device.devId, mAbilityLogicType, sign) ?: return null
        val abilityInfo = ability.abilityInfo ?: return null
        val paramInfos = abilityInfo.paramInfos ?: return null
        val param = paramInfos.find {
            it.key == key
        } ?: return null
        // Only a config usable as input (INPUT or IN_OUT) can be shown in the picker.
        val paramConf = param.paramConfs.find {
            it.paramIoType == SmartAbilityParamIoType.INPUT.type || it.paramIoType == SmartAbilityParamIoType.IN_OUT.type
        } ?: return null
        // 能力配置
        val conf = GsonCache.json.fromJson(paramConf.confInfo, NumberConfParam::class.java)
            ?: return null

        // 编辑时取默认值
        val defaultAbilityValue = mDefaultAbilityValue
        // When editing, the saved number for this key replaces the config's defValue so the picker
        // opens on the stored value.
        if (defaultAbilityValue != null) {
            // 解析默认参数
            val params = defaultAbilityValue.params ?: return conf
            val defParam = params.find {
                it.key == param.key // 选择存在的参数
            }
            if (defParam != null){
                // 解析数值
                val numberValue = GsonCache.json.fromJson(defParam.valueInfo, NumberValue::class.java)
                conf.defValue = numberValue.value
            }

        }
        return conf
    }

    /**
     * Title and icon lists are filled in the same order as mAbilities (open, close, mode, speed,
     * temperature), so one index highlights the matching row in each.
     */
    private fun initView() {
        // 操作标题视图集
        mTitleViews.clear()
        mTitleViews.add(mViewBinding.tvOpenTitle)
        mTitleViews.add(mViewBinding.tvCloseTitle)
        mTitleViews.add(mViewBinding.tvModeTitle)
        mTitleViews.add(mViewBinding.tvSpeedTitle)
        mTitleViews.add(mViewBinding.tvTemperatureTitle)

        // 勾选状态图标视图集
        mIconViews.clear()
        mIconViews.add(mViewBinding.ivOpenCheck)
        mIconViews.add(mViewBinding.ivCloseCheck)
        mIconViews.add(mViewBinding.ivModeCheck)
        mIconViews.add(mViewBinding.ivSpeedCheck)
        mIconViews.add(mViewBinding.ivTemperatureCheck)

        // Shows null as empty text when no device was resolved.
        mViewBinding.tvDeviceName.text = mDeviceInfo?.deviceName

        // 开启
        mViewBinding.layoutOpen.setOnClickListener {
            selectSwitchAbility(0)
        }

        // 关闭
        mViewBinding.layoutClose.setOnClickListener {
            selectSwitchAbility(1)
        }

        // 模式
        mViewBinding.layoutMode.setOnClickListener {
            selectModeAbility()
        }

        // 风速
        mViewBinding.layoutSpeed.setOnClickListener {
            // The numbers passed here are positions in mAbilities: 3 is fan speed and 4 is
            // temperature.
            selectScrollAbility(3, "speed")
        }

        // 温度
        mViewBinding.layoutTemperature.setOnClickListener {
            selectScrollAbility(4, "temperature")
        }

        // Save stays disabled until some action is chosen.
        updateSaveEnable(false) // 首次不可保存

        // 默认有值
        if (mDefaultAbilityValue != null) run {
            // The stored sign is mapped back to a row; for example "iot_havc_temp" gives index 4
            // and opens the temperature panel, and an unknown sign leaves nothing selected.
            val value = mDefaultAbilityValue?.abilitySign
            val selectIndex = mAbilities.indexOf(value)
            // 美的没有查询能力，是选择状态类的能力需处理开启和关闭的多个能力
            if (selectIndex < 0) {
                return@run
            }
            mSelectAbilityIndex = selectIndex
            // 开和关
            if (selectIndex < 2) {
                // Open and close share one sign, so indexOf always returns 0 for power; the stored
                // "power" value then decides: "1" selects open (0), anything else selects close
                // (1).
                mSelectAbilityIndex = if (SmartAbilityConvertUtils.isKeyValueEqual(
                        mDefaultAbilityValue!!,
                        "power",
                        "1"
                    )
                ) 0 else 1

                // 选择开启或关闭
                selectSwitchAbility(mSelectAbilityIndex)
            } else if (selectIndex < 3) {
                // 模式
                val value = mDefaultAbilityValue?.let {
                    // 去 params 下取值
                    val params = it.params ?: return@let null
                    // 遍历找 value
                    val param = params.find {
                        it.key == "mode"
                    }
                    param ?: return@let null

                    // The stored mode is parsed from its NumberValue JSON and passed as the mode
                    // panel's preselected value; a missing params list or mode param passes null.
                    val numberValue = GsonCache.json.fromJson(param.valueInfo, NumberValue::class.java)
                    numberValue?.value?.toInt()
                }

                selectModeAbility(value)

            } else if (selectIndex < 4) {
                // 风速
                selectScrollAbility(3, "speed")
            } else {
                // 温度
                selectScrollAbility(4, "temperature")
            }
            // Restoring a known sign enables save, even though the mode and scroll panels set
            // mSelectValueParam only when their listeners fire.
            updateSaveEnable(true)
        }

        // 保存
        mViewBinding.btnSave.setOnClickListener {
            // 判断有无操作，无操作提示

            if (mSelectAbilityIndex < 0) {
                // Blocks saving when no row has been picked.
                Toast.makeText(context, "未选择操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 判断有无选择参数
            if (mSelectValueParam == null) {
                // Blocks saving when a row is picked but its panel has not delivered a non-empty
                // value.
                Toast.makeText(context, "未选择参数", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Both checks above ensure the index and the non-null param that postSelect relies on.
            postSelect()
        }

        // The on-screen back button follows the same exit path as the system back press.
        mViewBinding.ibBack.setOnClickListener {
            finishOrPopBack()
        }
    }

    // 发送选择数据
    private fun postSelect() {
        // 上传选中值
        val result = SmartAbilitySelectEvent(
            SmartAbilityValue().apply {
                // A missing device falls back to empty channel and id strings.
                devChannel = mDeviceInfo?.devChannel ?: ""
                devId = mDeviceInfo?.devId ?: ""
                abilityLogicType = mAbilityLogicType
                abilityName = mAbilityNames[mSelectAbilityIndex]
                abilitySign = mAbilities[mSelectAbilityIndex]
                // The list holds the shared param object itself; both guards in the save handler
                // make the !! hold on this path.
                params = arrayListOf(mSelectValueParam!!)
                showText = mSelectValueShowText
            }
        )
        // Delivers the choice to whatever subscriber is registered for SmartAbilitySelectEvent
        // before the activity closes.
        EventBus.getDefault().post(result)
        // 结束当前activity
        activity?.finish()
    }

    // 选择模式能力
    private fun selectModeAbility(defaultValue: Int? = null) {
        // 更新选中状态
        updateCheckedAbilityUI(2)
        // Mode uses its own detail panel; the scroll panel is hidden so only one detail view shows
        // at a time.
        mViewBinding.layoutModeDetail.visibility = View.VISIBLE
        mViewBinding.layoutScrollDetail.visibility = View.GONE

        // Clears any earlier choice so saving needs a fresh mode pick from the listener.
        mSelectValueParam = null
        // The panel is set up from the device type and the optional preselected mode; the listener
        // fires with the shown text and the value JSON.
        mViewBinding.layoutModeDetail.initValue(mDeviceInfo!!.devTypeId, defaultValue, object : SmartValueSelectListener {
            override fun onSelect(valueShow: String, valueInfo: String) {
                // 更新保存状态
                updateSaveEnable(true)
                // 设置数据
                mAbilityValueParam.key = "mode"
                mAbilityValueParam.valueInfo = valueInfo
                // Mode values are stored as DefChoose, unlike power, speed and temperature, which
                // use Number.
                mAbilityValueParam.paramType = AbilityParamConfig.DefChoose.paramType
                mSelectValueShowText = valueShow
                // An empty text or value clears the selection and disables save; otherwise the
                // shared param becomes the selection.
                if (valueShow.isEmpty() || valueInfo.isEmpty()) {
                    updateSaveEnable(false)
                    mSelectValueParam = null
                } else {
                    updateSaveEnable(true)
                    mSelectValueParam = mAbilityValueParam
                }
            }

        })
    }

    // 响应滑动UI
    private fun selectScrollAbility(index: Int, key: String) {
        // Sets mSelectAbilityIndex first, because the next setParamConfig call reads the sign
        // through that index.
        updateCheckedAbilityUI(index)
        mSelectValueParam = null
        // Fills the scroll panel with the config for this sign and key, for example
        // "iot_havc_speed" and "speed" for index 3.
        setParamConfig(mAbilities[mSelectAbilityIndex], key)
        mViewBinding.layoutModeDetail.visibility = View.GONE
        mViewBinding.layoutScrollDetail.visibility = View.VISIBLE
    }

    // 开启或关闭
    private fun selectSwitchAbility(index: Int) {
        // Power needs no further input, so save is enabled right away.
        updateCheckedAbilityUI(index)
        updateSaveEnable(true)

        mViewBinding.layoutModeDetail.visibility = View.GONE
        mViewBinding.layoutScrollDetail.visibility = View.GONE

        if (index == 0) {
            // The shown text is copied from the row's own title label.
            mSelectValueShowText = mViewBinding.tvOpenTitle.text.toString()
            // Open stores a NumberValue with value "1" and close stores "0", serialized to JSON as
            // the param's valueInfo.
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                value = "1"
            })
        } else {
            mSelectValueShowText = mViewBinding.tvCloseTitle.text.toString()
            mAbilityValueParam.valueInfo = GsonCache.json.toJson(NumberValue().apply {
                value = "0"
            })
        }
        // Key and type are reset here because mode, speed or temperature may have changed them on
        // the shared object.
        mAbilityValueParam.key = "power"
        mAbilityValueParam.paramType = AbilityParamConfig.Number.paramType
        mSelectValueParam = mAbilityValueParam
    }

    private fun setArgs() {
        // Missing arguments close the activity.
        arguments?.let {
            val args = SmartMideaACUIFragmentArgs.fromBundle(it)
            mAbilityLogicType = args.abilityLogicType
            val device = SmartDeviceManager.getDevice(args.devChannel, args.deviceId)
            // A device that cannot be found closes the activity and leaves mDeviceInfo and
            // mDefaultAbilityValue null.
            if (device == null) {
                Log.e(tag, "getDevice Fail = ${args.devChannel}, ${args.deviceId}")
                activity?.finish()
            } else {
                mDeviceInfo = device
                mDefaultAbilityValue = args.abilityValue
            }

        } ?: run {
            activity?.finish()
        }
    }

    // 设置选择控制参数
    private fun setParamConfig(sign: String, key: String) {
        // Each config is fetched once and cached in its field, so the defValue from an edited
        // value is applied only on the first fetch.
        if (key == "temperature") {
            if (mTemperatureParamConfig == null) {
                mTemperatureParamConfig = getUiParamConfig(sign, key)
            }
            // When no config resolves, setData is skipped and the scroll panel is left as it was.
            mTemperatureParamConfig?.let {
                mViewBinding.layoutScrollDetail.setData(
                    "空调温度",
                    it,
                    object : SmartValueSelectListener {
                        override fun onSelect(valueShow: String, valueInfo: String) {
                            // The key captured from setParamConfig ("temperature" here) names the
                            // param written into the shared object.
                            mAbilityValueParam.key = key
                            mAbilityValueParam.valueInfo = valueInfo
                            mAbilityValueParam.paramType = AbilityParamConfig.Number.paramType
                            mSelectValueShowText = valueShow
                            if (valueShow.isEmpty() || valueInfo.isEmpty()) {
                                updateSaveEnable(false)
                                mSelectValueParam = null
                            } else {
                                updateSaveEnable(true)
                                mSelectValueParam = mAbilityValueParam
                            }
                        }

                    })
            }
        } else if (key == "speed") {
            // 风速
            if (mSpeedParamConfig == null) {
                mSpeedParamConfig = getUiParamConfig(sign, key)
            }
            mSpeedParamConfig?.let {
                mViewBinding.layoutScrollDetail.setData(
                    "空调风速",
                    it,
                    object : SmartValueSelectListener {
                        // Same handling as the temperature listener, storing the chosen fan speed
                        // under the "speed" key.
                        override fun onSelect(valueShow: String, valueInfo: String) {
                            mAbilityValueParam.key = key
                            mAbilityValueParam.valueInfo = valueInfo
                            mAbilityValueParam.paramType = AbilityParamConfig.Number.paramType
                            mSelectValueShowText = valueShow
                            if (valueShow.isEmpty() || valueInfo.isEmpty()) {
                                updateSaveEnable(false)
                                mSelectValueParam = null
                            } else {
                                updateSaveEnable(true)
                                mSelectValueParam = mAbilityValueParam
                            }
                        }

                    })
            }
        }
    }

    // 选中的能力UI
    private fun updateCheckedAbilityUI(index: Int) {
        // Every row selection goes through here, so this is where the selected index is recorded.
        mSelectAbilityIndex = index
        mTitleViews.forEachIndexed { i, textView ->
            textView.setTextColor(
                if (i == index) {
                    // Only the chosen row's title uses the highlight color; the rest use the
                    // normal color.
                    requireContext().getColor(R.color.textHighlight)
                } else {
                    requireContext().getColor(R.color.textNormal)
                }
            )
        }

        // Only the chosen row shows its check icon; the others are removed from layout.
        mIconViews.forEachIndexed { i, imageView ->
            imageView.visibility = if (i == index) View.VISIBLE else View.GONE
        }
    }

    private fun updateSaveEnable(enable: Boolean) {
        // Enabled state and text color change together so a disabled save also looks disabled.
        mViewBinding.btnSave.isEnabled = enable
        mViewBinding.btnSave.setTextColor(
            if (enable) {
                requireContext().getColor(R.color.textHighlight)
            } else {
                requireContext().getColor(R.color.textDisabled)
            }
        )
    }

    // 返回 true 表示已消费返回事件
    override fun handleOnBackPressed(): Boolean {
        // Always reports the back press as consumed after leaving the screen through
        // finishOrPopBack.
        finishOrPopBack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated here and read by every view update, so those updates must run
        // only after this point.
        mViewBinding = FragmentSmartMideaAcUiBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setArgs must run before initView, which reads the device name and the value being
        // edited.
        setArgs()
        initView()
        // In SUBSCRIBE mode only open and close remain visible.
        if (mAbilityLogicType == SmartAbilityLogicType.SUBSCRIBE.type){
            // 订阅时只保留开启和关闭
            mViewBinding.layoutMode.visibility = View.GONE
            mViewBinding.layoutSpeed.visibility = View.GONE
            mViewBinding.layoutTemperature.visibility = View.GONE
            // Close becomes the last visible row, so it takes the last-item background.
            mViewBinding.layoutClose.setBackgroundResource(R.drawable.lastItemBackground)
        }
    }


}
