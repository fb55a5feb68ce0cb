/*
 * Launches an app shortcut from the external parameter: if mExternParam is a
 * Constant.ShortcutParam, its package name and shortcut id go to ShortcutsHelper.startShortcut;
 * otherwise an error is logged and nothing starts.
 */
package com.alnovia.sceneengine.abilityimpl.ability.shortcut

import android.util.Log
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class ShortcutActionAbility(info: AbilityInfo) : ActionAbility(info) {


    companion object{
        private const val TAG = "ShortcutActionAbility"
    }


    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // The value params are ignored; only the type of the external parameter decides whether
        // the action runs.
        if (mExternParam !is Constant.ShortcutParam) {
            Log.e(TAG, "doAction: mExternParam type error")
            return
        }

        val extraParam = mExternParam as Constant.ShortcutParam
        Log.d(TAG,"doAction: packageName = ${extraParam.packageName}; id = ${extraParam.id}")
        // The bounds, options and user keep the helper's defaults.
        ShortcutsHelper.startShortcut(extraParam.packageName, extraParam.id)

    }






}
