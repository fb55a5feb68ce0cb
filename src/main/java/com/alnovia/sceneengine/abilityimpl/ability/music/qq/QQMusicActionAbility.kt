/*
 * Opens a music deep link. The extern parameter must be a Constant.ActionQQMusic, and its
 * intention string is parsed as the URI of an ACTION_VIEW intent. The intent is started from the
 * application context only when some activity can handle it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.music.qq

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class QQMusicActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    private val TAG = "QQMusicActionAbility"

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // A null parameter, or one of any other type, logs a warning and does nothing.
        if (mExternParam !is Constant.ActionQQMusic) {
            Log.w(TAG, "doAction: mExternParam type error")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(getIntention(mExternParam as Constant.ActionQQMusic))
        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // throws when no app handles the URI.
        if (intent.resolveActivity(BaseApplication.appContext.packageManager) != null) {
            BaseApplication.appContext.startActivity(intent)
        } else {
            Log.e("NavigatorActionAbility", "doAction: qqmusic is not found")
        }
    }

    fun getIntention(action: Constant.ActionQQMusic): String {
        return action.intention
    }
}
