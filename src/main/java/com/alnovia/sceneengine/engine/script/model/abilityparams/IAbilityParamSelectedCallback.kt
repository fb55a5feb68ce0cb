/*
 * Listener told whether a parameter key holds valid data, given each chosen value in serialized
 * form, and told of cancellation.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams

import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

interface IAbilityParamSelectedCallback {

    fun onValidData(key: String?, valid: Boolean)

    fun onSelected(
        component: IAbilityParamComponent,
        data: AbilityValueParams
    )

    fun onCancel()

}
