/*
 * Base Android view for editing one ability parameter: setParam must run before anything else, as
 * it stores the device, ability and config, creates an empty value object by reflection, and
 * decodes any saved value from JSON into mDefaultValueParam along with its operator. initView runs
 * once, on first attach. Subclasses fill mValueParam and call dispatchSelectedValue, which
 * serializes it to JSON and passes it to every registered callback. Validity goes out through
 * dispatchSelectedValueValid, and onConfirm or onCancel drops the Activity reference.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

import java.lang.ref.SoftReference

/**
 * @param C conf config
 * @param V value config
 */
abstract class BaseAbilityParamComponent<C : IConfParam, V : IValueParam> constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), IAbilityParamComponent {

    lateinit var mParam: CtrParam
    lateinit var mAbility: BaseAbility
    lateinit var mSceneDevice: SceneDevice
    lateinit var mConfParam: C
    lateinit var mValueParam: V
    /**
     * Value decoded from previously saved params; stays null when setParam receives none.
     */
    var mDefaultValueParam: V? = null

    /**
     * Guards initView so detaching and reattaching the view does not build it again.
     */
    private var mHasInitView = false
    /**
     * Cleared by onConfirm and onCancel, so the Activity is only reachable while the component is
     * in use.
     */
    var mActivity: SoftReference<Activity>? = null
    var mSelectedCallbackList: MutableList<IAbilityParamSelectedCallback> = mutableListOf()

    /**
     * addRequireData keeps at most one entry per key.
     */
    var mRequiredDataList = arrayListOf<AbilityValueParams>()

    var mOper: String? = null


    override fun setParam(
        activity: Activity,
        param: CtrParam,
        ability: BaseAbility,
        abilityValueParams: AbilityValueParams?,
        sceneDevice: SceneDevice
    ) {
        this.mActivity = SoftReference(activity)
        this.mAbility = ability
        this.mParam = param
        this.mSceneDevice = sceneDevice
        this.mConfParam = param.abilityParam.conf as C
        // Instantiate the value param through its no-arg constructor
        param.abilityParam.valueClazz.constructors.forEach {
            if (it.parameters.isEmpty()) {
                mValueParam = it.call() as V
            }
        }
        // Without saved params, mOper stays null and dispatchSelectedValue falls back to EQUAL.
        if (abilityValueParams != null) {
            mDefaultValueParam = GsonCache.json.fromJson(
                abilityValueParams.valueInfo,
                param.abilityParam.valueClazz.java
            ) as V?
            this.mOper = abilityValueParams.oper
        }
    }

    abstract fun initView()

    override fun getComponent(): View = this

    override fun addParamSelectedCallback(callback: IAbilityParamSelectedCallback) {
        if (!mSelectedCallbackList.contains(callback)) {
            mSelectedCallbackList.add(callback)
        }

        // Every add, duplicates included, reports validity to all callbacks: true if the saved
        // value gives non-empty show text or the config or component has a default. For example,
        // empty show text and no defaults gives false.
        val valueInfo = mDefaultValueParam?.getShowValue(mConfParam)
        dispatchSelectedValueValid(
            (!valueInfo.isNullOrEmpty()) ||
                    mConfParam.hasDefaultValue() ||
                    hasDefaultValue()
        )
    }

    override fun removeParamSelectedCallback(callback: IAbilityParamSelectedCallback) {
        mSelectedCallbackList.remove(callback)
    }

    override fun clearParamSelectedCallback() {
        mSelectedCallbackList.clear()
    }

    override fun addRequireData(value: AbilityValueParams) {
        // Drops any entry with the same key so the newest value replaces it.
        mRequiredDataList.removeIf { it.key == value.key }
        mRequiredDataList.add(value)
    }

    fun dispatchSelectedValue() {
        val valueParam = AbilityValueParams()
        valueParam.key = this.mParam.key
        // A null or empty operator becomes OPerSymbol.EQUAL.oper.
        valueParam.oper = if (this.mOper.isNullOrEmpty()) OPerSymbol.EQUAL.oper else this.mOper
        valueParam.valueInfo = GsonCache.json.toJson(mValueParam)
        valueParam.paramType = this.mParam.paramType
        mSelectedCallbackList.forEach { it.onSelected(this, valueParam) }
    }

    fun dispatchSelectedValueValid(valid: Boolean) {
        mSelectedCallbackList.forEach { it.onValidData(mParam.key, valid) }
    }

    fun cancel() {
        mSelectedCallbackList.forEach { it.onCancel() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferring to first attach lets setParam fill the lateinit fields before subclasses build
        // their views.
        if (!mHasInitView) {
            mHasInitView = true
            initView()
        }
    }

    override fun onConfirm() {
        mActivity?.clear()
    }

    override fun onCancel() {
        mActivity?.clear()
    }

}
