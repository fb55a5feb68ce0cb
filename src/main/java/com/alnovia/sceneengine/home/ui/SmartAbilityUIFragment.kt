/*
 * Shows an editor for the parameters of one smart ability and hands the chosen values back over
 * EventBus. On the first onViewCreated, setArgs resolves the ability from the navigation arguments
 * and SmartAbilityManager. initData then builds one parameter component per matching UI config
 * entry by reflection, seeds it from any default value and adds it to the container. Components
 * report back through onParamSelected, which records selections, and onParamValidData, which
 * enables the save button. Save posts a SmartAbilitySelectEvent and finishes the activity. Cancel
 * and back cancel every component, then finish or pop depending on whether a default value was
 * passed.
 */
package com.alnovia.sceneengine.home.ui

import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.assistant.AbilityUIConfig
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc.popBackStack
import com.alnovia.sceneengine.assistant.util.setValid
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentSmartAbilityUiBinding
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SimpleBaseAbility
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility
import com.tencent.mars.xlog.Log

private const val TAG = "SmartAbilityUIFragment"

class SmartAbilityUIFragment : Fragment(), ConsumeOnBackPressedCallback {
    /**
     * Shadows the top-level TAG inside this class, so log calls here use this one.
     */
    private val TAG = "SmartAbilityUIFragment"

    private var mViewBinding: FragmentSmartAbilityUiBinding? = null

    private lateinit var mAbility: SmartBaseAbility
    private lateinit var mAbilityInfo: SmartAbilityInfo
    private lateinit var mBaseAbility: SimpleBaseAbility
    /**
     * Components in creation order; only initData adds to it and onDestroy clears it.
     */
    private val mParamComponents = mutableListOf<BaseAbilityParamComponent<IConfParam, IValueParam>>()
    /**
     * Latest selection per parameter key; save compares its size with the ability's parameter
     * count.
     */
    private val mCustomDataMap = mutableMapOf<String, SmartAbilityValueParams>()
    /**
     * Validity per key, overwritten but never removed, so a key reported invalid keeps counting as
     * false until it reports true again.
     */
    private val mInvalidDataMap = mutableMapOf<String?, Boolean>()
    /**
     * A non-null value also makes cancel and back finish the activity instead of popping the back
     * stack.
     */
    private var mDefaultValue: SmartAbilityValue? = null

    /**
     * Stops setArgs and initView from running again when the view is recreated on the same
     * instance.
     */
    private var mHasInit = false

    private fun finishOrPopBack() {
        if (mDefaultValue != null) {
            activity?.finish()
        } else {
            popBackStack()
        }
    }

    private fun initData(activity: Activity) {
        try {
            // 增加当前界面需要显示的组件
            val addedKeys = mutableListOf<String>()
            // With no config whose uiIdentity matches the ability's uiParamIdentity, no components
            // are built.
            val uiConfig = AbilityUIConfig.entries .firstOrNull { TextUtils.equals(mAbilityInfo.uiParamIdentity, it.uiIdentity) }
            // Each config entry takes the first parameter with its identity whose key is unused,
            // so two entries for identity X over parameters a and b get a, then b.
            uiConfig?.componentIdentityList?.forEach { info ->
                mAbility.abilityInfo.paramInfos?.firstOrNull {
                    TextUtils.equals(it.uiParamIdentity, info.identity)
                            && addedKeys.firstOrNull { key -> TextUtils.equals(it.key, key) } == null
                }
                    ?.let {
                        addedKeys.add(it.key)
                        // The component class is created through its constructor with the
                        // context. Any failure here lands in the catch below, which keeps the
                        // components built so far.
                        val component = Class.forName(info.component).getConstructor(android.content.Context::class.java)
                            .newInstance(context) as BaseAbilityParamComponent<IConfParam, IValueParam>
                        // When a default value exists, its parameter with the same key is copied
                        // into a fresh AbilityValueParams as the starting value.
                        component.setParam(
                            activity = activity,
                            param = SmartAbilityConvertUtils.toCtrParam(it),
                            ability = mBaseAbility,
                            abilityValueParams = mDefaultValue?.let { value ->
                                value.params?.firstOrNull { param -> TextUtils.equals(it.key, param.key) }?.let { param ->
                                    AbilityValueParams().also { data ->
                                        data.key = param.key
                                        data.oper = param.oper
                                        data.valueInfo = param.valueInfo
                                        data.paramType = param.paramType
                                    }
                                }
                            },
                            sceneDevice = SmartAbilityManager.getSmartPhoneDevice()
                        )
                        component.addParamSelectedCallback(
                            SmartAbilityParamSelectedCallback(this)
                        )
                        // Full width, with margins taken from the config entry.
                        component.layoutParams = LinearLayout.LayoutParams(
                            /* width = */ LinearLayout.LayoutParams.MATCH_PARENT,
                            /* height = */ LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = info.topMargin
                            leftMargin = info.horizontalMargin
                            rightMargin = info.horizontalMargin
                        }
                        mParamComponents.add(component)
                    }
            }
            mViewBinding?.tvAbilityName?.text = mAbilityInfo.abilityName
            // Views are attached in a posted runnable, so they appear after the current message
            // finishes.
            mViewBinding?.layoutContainer?.post {
                mParamComponents.forEach {
                    mViewBinding?.layoutContainer?.addView(it)
                }
            }
        } catch (t: Throwable) {
            // The throwable is logged and swallowed, so setup continues with initView.
            com.tencent.mars.xlog.Log.d(TAG, "add param component error: $t")
        }

    }

    private fun initView() {
        mViewBinding?.btnSave?.setOnClickListener {
            // onConfirm runs on every component before the count check below.
            mParamComponents.forEach {
                it.onConfirm()
            }
            // Only counts are compared: with 3 parameters and 2 keys selected, the user sees a
            // toast and the fragment pops without posting.
            if (mCustomDataMap.size < mAbilityInfo.paramInfos!!.size) {
                ToastUtil.showShortToast(context, "您未选择相关参数")
                popBackStack()
                return@setOnClickListener
            }
            // Both the logic type and the display text use the first entry of abilityLogicTypes;
            // params follow the insertion order of the first selection for each key.
            EventBus.getDefault().post(SmartAbilitySelectEvent(
                SmartAbilityValue().also {
                    it.abilityLogicType = mAbilityInfo.abilityLogicTypes[0]
                    it.abilityName = mAbilityInfo.abilityName
                    it.abilitySign = mAbilityInfo.formalAbilitySign
                    it.params = ArrayList<SmartAbilityValueParams>().apply {
                        mCustomDataMap.forEach { (_, param) ->
                            this.add(param)
                        }
                    }
                    it.showText = SmartAbilityManager.getAbilityShowText(
                        logicType = mAbilityInfo.abilityLogicTypes[0],
                        ability = mAbilityInfo,
                        params = it.params!!
                    )
                }
            ))
            // The activity is finished right after the event is posted.
            activity?.finish()
        }
        // Does the same as a back press, but without its return value.
        mViewBinding?.btnCancel?.setOnClickListener {
            Log.d(TAG, "cancel btn click: start")
            mParamComponents.forEach {
                it.onCancel()
            }
            finishOrPopBack()
        }
    }

    /**
     * A missing bundle or an unknown ability finishes the activity; otherwise the lateinit fields
     * are set before initData reads them.
     */
    private fun setArgs() {
        arguments?.let { bundle ->
            val abilitySign = SmartAbilityUIFragmentArgs.fromBundle(bundle).abilitySign
            val abilityLogicType = SmartAbilityUIFragmentArgs.fromBundle(bundle).abilityLogicType
            val ability = SmartAbilityManager.getAbility(abilityLogicType, abilitySign!!)
            if (ability == null) {
                activity?.finish()
                return@let
            }
            mAbility = ability
            mAbilityInfo = ability.abilityInfo
            mBaseAbility = SimpleBaseAbility(AbilityInfo().apply {
                this.abilityLogicType = abilityLogicType
                this.abilitySign = abilitySign
            })

            mDefaultValue = SmartAbilityUIFragmentArgs.fromBundle(bundle).abilityValue
            activity?.let {
                initData(it)
            }
        } ?: run {
            activity?.finish()
        }
    }

    /**
     * Cancels all components like the cancel button and returns true to mark the back press as
     * handled here.
     */
    override fun handleOnBackPressed(): Boolean {
        Log.d(TAG, "cancel btn click: start")
        mParamComponents.forEach {
            it.onCancel()
        }
        finishOrPopBack()
        return true
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "this: $this")
        // The binding is inflated once and reused when the view is recreated, so components
        // already added stay in the container.
        if (mViewBinding == null) {
            mViewBinding = FragmentSmartAbilityUiBinding.inflate(layoutInflater)
        }
        return mViewBinding!!.root
    }

    /**
     * Cancels components and drops their callbacks before emptying both the list and the
     * container.
     */
    override fun onDestroy() {
        super.onDestroy()
        mParamComponents.forEach {
            it.onCancel()
            it.clearParamSelectedCallback()
        }
        mParamComponents.clear()
        mViewBinding?.layoutContainer?.removeAllViews()
    }


    /**
     * Stores a converted copy under the data's key, replacing any earlier pick, then passes the
     * raw data to every other component through addRequireData.
     */
    fun onParamSelected(component: IAbilityParamComponent, data: AbilityValueParams) {
        Log.d(TAG, "on select: ${GsonCache.json.toJson(data)}")
        mCustomDataMap[data.key] = SmartAbilityValueParams().apply {
            update(data)
        }
        mParamComponents.forEach {
            if (it != component) {
                it.addRequireData(data)
            }
        }
    }

    /**
     * Save is enabled only when the keys currently marked true equal the parameter count: with
     * parameters a and b and only a true, 1 ≠ 2 keeps it disabled.
     */
    fun onParamValidData(key: String?, valid: Boolean) {
        mInvalidDataMap[key] = valid
        val isValid =
            mInvalidDataMap.filterValues { it }.size == mAbilityInfo.paramInfos!!.size
        mViewBinding?.btnSave?.isEnabled = isValid
        mViewBinding?.btnSave?.setValid(isValid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs setup once per instance, even though onViewCreated may run again.
        if (!mHasInit) {
            setArgs()
            initView()
            mHasInit = true
        }
    }
}
