/*
 * Routes a tap on an action row. High-level groups open HighLevelActionActivity through the
 * fragment's result launcher. Other groups open an ability picker dialog for the group's first
 * candidate ability. On the dialog path, ActionAbilitySelectCallback writes the choice back
 * through the view model, and ActionCheckResultCallback redraws the row after a check is
 * confirmed.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.content.Intent
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.activity.HighLevelActionActivity
import com.alnovia.sceneengine.assistant.ui.common.AbilityPickerDialogManager
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

class ActionClickHandler(
    private val actPreMatchGroups: ActPreMatchGroups,
    private val fragment: RecommendSceneEditFragment,
    private val position: Int,
    private val abilityData: AbilityData
) {
    fun handle() {
        // 检测到是高级动作
        if (actPreMatchGroups.isHighLevel()) {
            val intent = Intent(fragment.context, HighLevelActionActivity::class.java)
            intent.putExtra("lastChosenSceneDevice", fragment.mViewModel.getLastChosenSceneDevice())
            intent.putExtra("position", position)
            // The whole group is passed as an extra, so ActPreMatchGroups must be a type that
            // Intent.putExtra accepts, such as Parcelable or Serializable.
            intent.putExtra("actData", actPreMatchGroups)
            fragment.toHighLevelActionActivityLauncher.launch(intent)
        } else {
            // 展示弹窗
            val trueActs = actPreMatchGroups.trueActs
            // A null or empty trueActs list means nothing happens, so the tap is silently ignored.
            if (trueActs != null && !trueActs.isEmpty()) {
                // If the fragment is not attached to an activity, the handler returns without
                // showing the dialog.
                val activity = fragment.activity ?: return
                val selectCallback = ActionAbilitySelectCallback(fragment, position, actPreMatchGroups)
                val param = ShowAbilityPickerParam()
                // Only the first candidate is shown: with three entries in trueActs, the picker
                // still opens on index 0.
                param.goingToShowAbility = trueActs[0]
                param.defaultDevice = fragment.mViewModel.getSceneDevice(abilityData)
                param.abilityLogicType = AbilityLogicType.Action.type
                // The group id comes from the group itself, whereas the condition handler looks
                // its group id up from the view model.
                param.groupId = actPreMatchGroups.groupId
                param.isInHighLevel = false
                param.checkCallback = ActionCheckResultCallback(fragment, position)
                AbilityPickerDialogManager.showAbilityPickerDialog(activity, "ActionClick", selectCallback, param)
            }
        }
    }
}
