/*
 * Handles an app requirement by calling AppRecallUtil.recallApp for every package in the set-up
 * model. It then reports onCancel in every case, including when no packages are listed.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo

import android.app.Activity

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.assistant.util.AppRecallUtil
import com.alnovia.sceneengine.engine.availability.requireinfo.model.AppRequireDevSetUp

class AppRequireDevSetUpDialog : BaseRequireDevSetUpDialog<AppRequireDevSetUp>() {
    override fun doShow(activity: Activity, callback: CheckResultCallback?) {
        // A null or empty pkgs list skips the loop, but onCancel still follows.
        requireDevSetUp.pkgs?.takeIf { it.isNotEmpty() }?.let {
            for (pkg in it) {
                AppRecallUtil.recallApp(activity, pkg)
            }
        }
        callback?.onCancel()
    }

}
