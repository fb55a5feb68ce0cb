/*
 * Opens a new-note screen through an implicit intent action when a scene runs this action. If no
 * activity handles that action, it logs an error instead.
 */
package com.alnovia.sceneengine.abilityimpl.ability.note

import android.content.Intent
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class NoteCreateActionAbility(info: AbilityInfo) : ActionAbility(info) {
    companion object {
        const val TAG = "NoteCreateActionAbility"
        const val ACTION_NOTE_CREATE = "com.meizu.notepaper.intent.action.SHORTCUT_NEW"
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val intent = Intent(ACTION_NOTE_CREATE)
        // The intent is started from the application context rather than an activity, which
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when nothing handles the action.
        if (intent.resolveActivity(BaseApplication.appContext.packageManager) != null) {
            BaseApplication.appContext.startActivity(intent)
        } else {
            Log.e(TAG, "doAction: NoteEditActivity not found")
        }
    }
}
