/*
 * Turns phone call states reported by CallHelper into trigger values for the scene engine. On init
 * the ability registers one listener with CallHelper, which calls it back only for the state this
 * ability listens for, and destroy removes that listener again. The listened state and whether the
 * incoming number is dispatched both come from mExternParam, read again on each callback.
 */
package com.alnovia.sceneengine.abilityimpl.ability.call

import android.util.Log
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

/**
 * 通话事件触发能力
 */
class CallEventTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    companion object {
        private const val TAG = "CallReceiverTriggerAbility"
    }

    /**
     * CallHelper compares every state it emits with this listener's getListenState before calling
     * onStateChanged.
     */
    private val mCallStateChangeListener = object : CallHelper.CallStateChangeListener {
        override fun getListenState(): CallHelper.CallState {
            return initListenState()
        }

        override fun onStateChanged(state: CallHelper.CallState, inComingNumber: String?) {
            Log.d(TAG, "onStateChanged: state = $state, inComingNumber = $inComingNumber")
            when (state) {
                // CallHelper has already filtered on getListenState, so this is the branch
                // expected to run.
                getListenState() -> {
                    val configType = mExternParam as? Constant.CallTriggerConfigType
                    // A missing config dispatches with no value. Otherwise the number is passed
                    // only for types whose value is at or above CALL_RECEIVE_SPECIFIC's, so the
                    // ordering of the type values in Constant decides which triggers carry it.
                    if (configType == null || configType.type < Constant.CallTriggerConfigType.CALL_RECEIVE_SPECIFIC.type) {
                        dispatchValue()
                    } else {
                        dispatchValue(inComingNumber)
                    }
                }
                else -> {
                    //no need handle
                }
            }
        }
    }

    override fun init() {
        super.init()
        CallHelper.addStateChangeListener(mCallStateChangeListener)
    }

    /**
     * Each plain type and its _SPECIFIC variant map to the same call state; for example
     * CALL_ANSWER_SPECIFIC gives CALL_IN_ANSWER. A config that is missing, of another type or
     * unknown falls back to CALL_IN.
     */
    private fun initListenState(): CallHelper.CallState {
        if (mExternParam !is Constant.CallTriggerConfigType) {
            return CallHelper.CallState.CALL_IN
        }

        val triggerType = (mExternParam as Constant.CallTriggerConfigType).type
        return when {
            triggerType == Constant.CallTriggerConfigType.CALL_UP.type -> CallHelper.CallState.CALL_UP
            triggerType == Constant.CallTriggerConfigType.CALL_RECEIVE.type -> CallHelper.CallState.CALL_IN
            triggerType == Constant.CallTriggerConfigType.CALL_ANSWER.type -> CallHelper.CallState.CALL_IN_ANSWER
            triggerType == Constant.CallTriggerConfigType.CALL_FINISH.type -> CallHelper.CallState.CALL_IN_FINISH
            triggerType == Constant.CallTriggerConfigType.CALL_UP_SPECIFIC.type -> CallHelper.CallState.CALL_UP
            triggerType == Constant.CallTriggerConfigType.CALL_RECEIVE_SPECIFIC.type -> CallHelper.CallState.CALL_IN
            triggerType == Constant.CallTriggerConfigType.CALL_ANSWER_SPECIFIC.type -> CallHelper.CallState.CALL_IN_ANSWER
            triggerType == Constant.CallTriggerConfigType.CALL_FINISH_SPECIFIC.type -> CallHelper.CallState.CALL_IN_FINISH
            else -> CallHelper.CallState.CALL_IN
        }
    }

    /**
     * Removing the listener lets CallHelper unregister its broadcast receiver once no listener is
     * left.
     */
    override fun destroy() {
        super.destroy()
        CallHelper.removeStateChangeListener(mCallStateChangeListener)
    }
}
