/*
 * Contract for UIs that resolve an unmet device requirement: setRequireInfo supplies the
 * requirement, and doShow later reports the result through the callback.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo

import android.app.Activity

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.requireinfo.DeviceRequireInfo

interface IRequireInfoUI {
    fun setRequireInfo(ability: BaseAbility?, requireInfo: DeviceRequireInfo)
    fun doShow(activity: Activity, callback: CheckResultCallback?)
}
