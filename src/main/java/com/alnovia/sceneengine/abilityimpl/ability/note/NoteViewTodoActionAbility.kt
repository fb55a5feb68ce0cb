/*
 * Launches one notes activity by its explicit package and class name, passing an index extra of 1.
 * If that component is not installed, it logs an error instead of launching.
 */
package com.alnovia.sceneengine.abilityimpl.ability.note

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class NoteViewTodoActionAbility(info: AbilityInfo) : ActionAbility(info) {
    companion object {
        private const val TAG = "NoteViewTodoActionAbility"
        const val ACTIVITY_NOTE_VIEW_TODO = "com.meizu.flyme.notepaper.app.NotePaperActivity"
        const val KEY_NOTE_VIEW_TODO = "key_notepaper_index"
        const val NOTE_PACKAGE = "com.meizu.notepaper"
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val intent = Intent()
        intent.component = ComponentName(NOTE_PACKAGE, ACTIVITY_NOTE_VIEW_TODO)
        // The value is stored as an Int extra, so a reader must fetch it as an Int under this same
        // key to get the 1.
        intent.putExtra(KEY_NOTE_VIEW_TODO, 1)
        // Needed because startActivity is called on the application context, not on an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An explicit component that is not installed fails to resolve here, so the launch is
        // skipped instead of throwing.
        if (intent.resolveActivity(BaseApplication.appContext.packageManager) != null) {
            BaseApplication.appContext.startActivity(intent)
        } else {
            Log.e(TAG, "doAction: NotePaperActivity not found")
        }
    }
}
