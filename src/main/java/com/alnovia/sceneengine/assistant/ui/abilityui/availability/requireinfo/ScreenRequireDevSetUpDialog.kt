/*
 * Handles a screen requirement without showing anything or changing any setting. doShow only
 * reports onCancel straight away, whenever a callback is given.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo

import android.app.Activity

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.availability.requireinfo.model.ScreenRequireDevSetUp

class ScreenRequireDevSetUpDialog : BaseRequireDevSetUpDialog<ScreenRequireDevSetUp>() {

    override fun doShow(activity: Activity, callback: CheckResultCallback?) {
        callback?.onCancel()
    }

}
