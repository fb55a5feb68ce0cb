/*
 * A data-binding page whose layout binds to SceneRecordMainStates. The activity only listens to
 * the PageMessenger view model and finishes when it receives FinishActivity. Both objects come
 * from viewModels(), so each is scoped to this activity instance.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import androidx.activity.viewModels
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.domain.message.Messages
import com.alnovia.sceneengine.assistant.domain.message.PageMessenger
import com.alnovia.sceneengine.common.arch.ui.page.BaseActivity
import com.alnovia.sceneengine.common.arch.ui.page.DataBindingConfig
import com.alnovia.sceneengine.common.arch.ui.page.StateHolder
import com.alnovia.sceneengine.common.log.logD

class SceneRecordActivity : BaseActivity() {
    companion object {
        const val TAG = "SceneRecordActivity"
    }

    private val states: SceneRecordMainStates by viewModels()
    private val messenger: PageMessenger by viewModels()

    override fun getDataBindingConfig(): DataBindingConfig {
        logD(TAG, "getDataBindingConfig")
        // 4：布局中状态变量的 BR id
        return DataBindingConfig(R.layout.activity_scene_record, 4, states)
    }

    override fun onOutput() {
        logD(TAG, "onOutput")

        messenger.output(this) {
            // Other message types are ignored on this page.
            if (it is Messages.FinishActivity) {
                finish()
            }
        }
    }

    /**
     * Holds no fields, but it is still the object handed to the layout's state variable.
     */
    class SceneRecordMainStates : StateHolder() {

    }
}
