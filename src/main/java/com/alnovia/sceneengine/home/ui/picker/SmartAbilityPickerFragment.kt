/*
 * Shows the abilities of one logic type, grouped by category, and routes the user's pick.
 * onViewCreated reads the logic type from the arguments, then initView sets the title and wires
 * the list, and initData fills the adapter; both read mShowAbilityLogicType, so it must be set
 * first. Tapping the device entry navigates to the device picker. Tapping any other entry runs the
 * phone check and then toAbilityUI, which opens a parameter dialog, navigates to the parameter
 * page, or posts a SmartAbilitySelectEvent on EventBus and finishes the activity. The close button
 * and back press both finish the host activity.
 */
package com.alnovia.sceneengine.home.ui.picker

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.AbilityUIConfig
import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.IAbilityUIDialog
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentSmartAbilityPickerBinding
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityChecker
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ui.SmartAbilityUIFragmentArgs

/**
 * 能力选择页面
 */
class SmartAbilityPickerFragment : Fragment(), ConsumeOnBackPressedCallback {

    companion object {
        private const val TAG = "SmartAbilityPickerFragment"
    }

    /**
     * Set in onCreateView and read by initView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: FragmentSmartAbilityPickerBinding
    private lateinit var mAbilityListAdapter: SmartAbilityCategoryAdapter

    // 当前待选展示的能力类型
    private var mShowAbilityLogicType: Int = SmartAbilityLogicType.SUBSCRIBE.type
    /**
     * Category name paired with that category's filtered items; initData rebuilds it and hands it
     * to the adapter.
     */
    private val mAbilityListPair =
        ArrayList<Pair<String, List<SmartAbilityPickerData>>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment framework.
        mViewBinding = FragmentSmartAbilityPickerBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The adapter must exist before initView, which attaches it to the list and sets its
        // listener.
        mAbilityListAdapter = SmartAbilityCategoryAdapter(context)

        // 解析参数
        val arg = arguments
        if (arg != null) {
            val args = SmartAbilityPickerFragmentArgs.fromBundle(arg)
            // If the bundle lacks the key, fromBundle yields -1, so initData keeps only abilities
            // whose type is -1.
            mShowAbilityLogicType = args.abilityLogicType
        } else {
            // Execution continues after finish(), so initView and initData still run with the
            // default SUBSCRIBE type.
            activity?.finish()
        }
        initView()
        initData()
    }

    private fun initView() {
        // SET gets the action title; every other type gets the condition title.
        if (mShowAbilityLogicType == SmartAbilityLogicType.SET.type) {
            mViewBinding.tvTitle.text = "选择动作"
        } else {
            mViewBinding.tvTitle.text = "选择条件"
        }
        mViewBinding.ibClose.setOnClickListener {
            activity?.finish()
        }
        // 关闭上下滑动 禁止下拉
        mViewBinding.rvAbility.setTopOverScrollEnable(false)
        mViewBinding.rvAbility.setBottomOverScrollEnable(false)
        mViewBinding.rvAbility.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvAbility.adapter = mAbilityListAdapter
        // The position argument is ignored; the handler works only from the tapped item's data,
        // and does nothing once the activity is gone or finishing.
        mAbilityListAdapter.setItemSelectedListener { _, data ->
            val activity = activity
            if (activity == null || activity.isFinishing) {
                return@setItemSelectedListener
            }

            // An item whose sign is "smart_device_sign" stands for device selection rather than a
            // single ability.
            if (data.sign == "smart_device_sign") {
                // 设备选择
                toDevicePickerUI()
            } else {
                // 能力
                if (SmartAbilityChecker.checkPhoneAbility(activity, data.logicType, data.sign)) {
                    // Reached only when checkPhoneAbility returns true; otherwise the tap has no
                    // further effect here.
                    toAbilityUI(data.logicType, data.sign)
                }
            }
        }
    }

    private fun initData() {
        // Clearing first keeps repeated calls from adding categories twice.
        mAbilityListPair.clear()

        SmartAbilityManager.getCategoryAbilities().forEach { (category, abilities) ->
            val list = ArrayList<SmartAbilityPickerData>()
            if (abilities.isNotEmpty()) {
                abilities.forEach { ability ->
                    if (ability.abilityLogicType != mShowAbilityLogicType) {
                        // Skips only this ability, as continue would, so items of other logic
                        // types never reach the list.
                        return@forEach
                    }
                    val item = SmartAbilityPickerData().apply {
                        logicType = ability.abilityLogicType
                        sign = ability.abilityInfo.formalAbilitySign
                        name = ability.abilityInfo.abilityName
                        desc = ability.abilityInfo.desc
                        icon = ability.abilityInfo.iconUrl
                        isCanSelect = ability.isCanSelect
                    }
                    list.add(item)
                }
            }
            // Categories with no matching ability are dropped. For example, a category holding
            // only SET abilities is hidden while conditions are shown.
            if (list.size > 0) {
                mAbilityListPair.add(Pair(category, list))
            }
        }

        mAbilityListAdapter.setData(mAbilityListPair)
    }

    /**
     * 选中能力后：配置参数或直接返回结果
     */
    private fun toAbilityUI(abilityLogicType: Int, abilitySign: String) {
        // An unknown type/sign pair returns silently.
        val ability = SmartAbilityManager.getAbility(abilityLogicType, abilitySign) ?: return
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        // 根据不同能力使用不同参数界面
        if (!ability.abilityInfo.paramInfos.isNullOrEmpty()) {
            // The dialog is chosen by matching uiParamIdentity against the AbilityUIConfig
            // entries; the first match wins.
            val dialogClaz = AbilityUIConfig.values().find {
                it.uiIdentity == ability.abilityInfo.uiParamIdentity
            }?.dialogClaz
            if (dialogClaz != null) {
                // Instantiated reflectively through the first constructor with no arguments, so
                // the class needs such a constructor and must implement IAbilityUIDialog.
                val dialog = dialogClaz.constructors.first().call() as IAbilityUIDialog
                // If setArgs returns false, no dialog is shown and a parameter-error toast appears
                // instead.
                if (dialog.setArgs(SmartAbilityConvertUtils.toBaseAbility(ability), null)) {
                    dialog.showDialog(activity)
                } else {
                    ToastUtil.showShortToast(activity.applicationContext,
                        R.string.ability_param_error)
                }
            } else {
                // 无对应弹窗，则跳转参数配置页面
                NavHostFragment.findNavController(this)
                    .navigate(R.id.abilityUIFragment,
                        SmartAbilityUIFragmentArgs(abilityLogicType, abilitySign).toBundle())
            }
        } else {
            // 不包含属性，直接设置结果
            EventBus.getDefault().post(SmartAbilitySelectEvent(SmartAbilityValue().apply {
                // The event carries only type, name and sign. The activity finishes right after
                // posting, so receivers must already be registered.
                this.abilityLogicType = abilityLogicType
                this.abilityName = ability.abilityInfo.abilityName
                this.abilitySign = abilitySign
            }))
            activity.finish()
        }
    }

    /**
     * 跳转至设备选择页面
     */
    private fun toDevicePickerUI() {
        // Forwards this picker's logic type so the device picker works with the same kind of
        // ability.
        val directions = SmartDevicePickerFragmentArgs(
            mShowAbilityLogicType)
        NavHostFragment.findNavController(this).navigate(R.id.devicePickerFragment, directions.toBundle())

    }

    override fun handleOnBackPressed(): Boolean {
        // Back closes the whole host activity, like the close button, and reports the press as
        // handled.
        activity?.finish()
        return true
    }
}
