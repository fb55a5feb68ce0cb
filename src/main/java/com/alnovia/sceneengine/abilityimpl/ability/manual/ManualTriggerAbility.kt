/*
 * Turns a manual click on a scene into a trigger. The EventBus subscription is tied to the
 * ability's lifecycle: init registers it after the base setup, and destroy unregisters it after
 * the base teardown. Between those two calls, every ManualClickEvent is delivered on the main
 * thread. The clicked scene id is then pushed through dispatchValue.
 */
package com.alnovia.sceneengine.abilityimpl.ability.manual

import com.alnovia.sceneengine.abilityimpl.action.ActionPreHandler
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val TAG = "ManualTriggerAbility"

class ManualTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {
    /**
     * Returning true asks the base trigger to dispatch on every click, even when the same scene is
     * clicked repeatedly.
     */
    override fun isAlwaysDispatch(): Boolean {
        return true
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
    }

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ManualClickEvent) {
        Log.d(TAG, "click ${event.sceneId}")
        // The scene is recorded with ActionPreHandler before dispatching, so the record already
        // exists when the triggered scene's actions are handled.
        ActionPreHandler.addNotNotifyScene(event.sceneId)
        dispatchValue("", event.sceneId)
    }

    companion object {
        const val SELECT = 1
        const val DEFAULT = 0
    }
}
