/*
 * Forwards events from a parameter component to an AbilityUIFragment that it holds only through a
 * WeakReference, so a component keeping this callback does not keep the fragment alive. onSelected
 * and onValidData pass their arguments on to the fragment; once the fragment has been collected
 * they are only logged. onCancel only logs.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamSelectedCallback
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log
import java.lang.ref.WeakReference

class AbilityParamSelectedCallback(fragment: AbilityUIFragment) : IAbilityParamSelectedCallback {

    /**
     * A null result from get() means the fragment is gone, and every forwarding call is then
     * skipped.
     */
    private val mFragment = WeakReference(fragment)

    override fun onCancel() {
        Log.d("AbilityUIDialog", "AbilityParamSelectedCallback onCancel")
    }

    override fun onSelected(component: IAbilityParamComponent, data: AbilityValueParams) {
        Log.d("AbilityUIDialog", "AbilityParamSelectedCallback onSelected = ${component.javaClass.name}")
        mFragment.get()?.onParamSelected(component, data)
    }

    override fun onValidData(key: String?, valid: Boolean) {
        Log.d("AbilityUIDialog", "AbilityParamSelectedCallback onValidData = $key, $valid")
        mFragment.get()?.onParamValidData(key, valid)
    }
}
