/*
 * Opens the ability picker dialog for a tapped condition. The dialog is preloaded with the tapped
 * ability data, its device from the view model, and the Trigger group id for the row. The chosen
 * ability comes back through ConditionAbilitySelectCallback, and confirming a check redraws the
 * row through ConditionCheckResultCallback.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.common.AbilityPickerDialogManager
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

/**
 * 功   能：	条件点击事件
 */
class ConditionClickHandler(
    private val act: FragmentActivity,
    private val fragment: RecommendSceneEditFragment,
    private val position: Int,
    private val dataPosition: Int,
    private val abilityData: AbilityData,
) {
    fun handle() {
        val selectCallback = ConditionAbilitySelectCallback(fragment, position, dataPosition)
        val param = ShowAbilityPickerParam()
        param.goingToShowAbility = abilityData
        param.defaultDevice = fragment.mViewModel.getSceneDevice(abilityData)
        // The logic type comes from the ability data itself, while the group id is always looked
        // up as a Trigger group at position.
        param.abilityLogicType = abilityData.abilityLogicType
        param.groupId = fragment.mViewModel.getGroupId(AbilityLogicType.Trigger.type, position)
        param.isInHighLevel = false
        param.checkCallback = ConditionCheckResultCallback(fragment, position)
        // The caller supplies the activity, so unlike the action handler there is no check here
        // for a detached fragment.
        AbilityPickerDialogManager.showAbilityPickerDialog(act, "ConditionClick", selectCallback, param)
    }
}
