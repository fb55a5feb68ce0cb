/*
 * Ties the base ability-parameter component to a cascade-choose config and a string value,
 * forwarding each constructor form to the base class.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet

import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.CascadeChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue

class CascadePickerComponent : BaseAbilityParamComponent<CascadeChooseConfParam, StringValue> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Default arguments only help Kotlin callers; Java sees just this four-argument form.
     */
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Left empty, so this class inflates and adds no views of its own.
     */
    override fun initView() {

    }
}
