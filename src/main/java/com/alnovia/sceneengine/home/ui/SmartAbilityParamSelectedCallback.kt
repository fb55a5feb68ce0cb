/*
 * Forwards parameter picker events to a SmartAbilityUIFragment held through a weak reference, so
 * this callback does not keep the fragment alive. Selection and validity results reach the
 * fragment only while it has not been collected. After that, they are logged and dropped. Cancel
 * is only logged.
 */
package com.alnovia.sceneengine.home.ui

import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamSelectedCallback
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log
import java.lang.ref.WeakReference

class SmartAbilityParamSelectedCallback(fragment: SmartAbilityUIFragment) :
    IAbilityParamSelectedCallback {
    private val mFragment: WeakReference<SmartAbilityUIFragment>

    init {
        mFragment = WeakReference(fragment)
    }

    override fun onSelected(component: IAbilityParamComponent, data: AbilityValueParams) {
        Log.d("SmartAbilityUIFragment", "AbilityParamSelectedCallback onSelected")
        // get() returns null once the fragment has been garbage collected, which makes the
        // selection a no-op.
        val smartAbilityUIFragment = mFragment.get()
        if (smartAbilityUIFragment != null) {
            smartAbilityUIFragment.onParamSelected(component, data)
        }
    }

    override fun onCancel() {
        Log.d("SmartAbilityUIFragment", "AbilityParamSelectedCallback onCancel")
    }

    override fun onValidData(key: String?, valid: Boolean) {
        Log.d("SmartAbilityUIFragment", "AbilityParamSelectedCallback onValidData")
        val smartAbilityUIFragment = mFragment.get()
        if (smartAbilityUIFragment != null) {
            smartAbilityUIFragment.onParamValidData(key, valid)
        }
    }
}
