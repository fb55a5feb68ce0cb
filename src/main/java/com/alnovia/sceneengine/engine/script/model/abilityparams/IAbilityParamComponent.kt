/*
 * Contract between a parameter-editing view and its host: the host passes data through setParam,
 * registers selection callbacks and ends the session with onConfirm or onCancel.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams

import android.app.Activity
import android.view.View

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

interface IAbilityParamComponent {

    fun getComponent(): View

    fun setParam(
        activity: Activity,
        param: CtrParam,
        ability: BaseAbility,
        abilityValueParams: AbilityValueParams?,
        sceneDevice: SceneDevice
    )

    fun addRequireData(value: AbilityValueParams)

    fun addParamSelectedCallback(callback: IAbilityParamSelectedCallback)

    fun removeParamSelectedCallback(callback: IAbilityParamSelectedCallback)

    fun clearParamSelectedCallback()

    fun onConfirm()

    fun onCancel()

    /**
     * When true, the base component reports a valid value even without a saved one.
     */
    fun hasDefaultValue(): Boolean = false

}
