/*
 * Declares a two-step contract: first hand over the ability and the permissions to check, then run
 * the check on an activity and report the outcome through the callback.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission

import androidx.fragment.app.FragmentActivity

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.ability.BaseAbility

interface IPermissionCheckView {
    fun setPermissions(ability: BaseAbility?, permissions: Array<String>)

    fun doShow(activity: FragmentActivity, callback: CheckResultCallback?)
}
