/*
 * Answers condition checks with whether an enhanced Link device is connected, returned as the
 * string "true" or "false". An install listener registered with FlymeLinkeManager keeps
 * mHasInstalled current, and while it reports the SDK as not installed the answer is "false"
 * without any device query. init and destroy add and remove that listener.
 */
package com.alnovia.sceneengine.abilityimpl.ability.flymelink

import com.alnovia.link.callback.LinkInstallListener
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * flyme link 的条件能力
 * @property info AbilityInfo 模块相关信息
 */
class FlymeLinkEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    companion object {
        const val ON = 1

        const val OFF = 0
    }

    /**
     * Starts false and changes only through mInstallListener callbacks.
     */
    private var mHasInstalled: Boolean = false

    private val mInstallListener = object : LinkInstallListener {
        override fun onInstalled() {
            mHasInstalled = true
        }

        override fun onUninstalled() {
            mHasInstalled = false
        }
    }

    /**
     * 条件检查相关的api
     * @param scriptInfo AbilityScriptInfo
     * @param valueParams List<AbilityValueParams>
     * @return Any?
     */
    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        // The Boolean is turned into a String, so callers compare against "true" or "false".
        return hasConnectedDevice().toString()
    }

    override fun init() {
        super.init()
        // The listener is added before the manager's init, so the immediate onInstalled replay for
        // an already-installed SDK reaches this instance.
        FlymeLinkeManager.run {
            addInstallListener(mInstallListener)
            init()
        }
    }

    override fun destroy() {
        // If this was the last listener, the manager destroys itself: it clears its list,
        // unregisters from the SDK and unbinds its message service.
        FlymeLinkeManager.removeInstallListener(mInstallListener)
        super.destroy()
    }

    private fun hasConnectedDevice(): Boolean {
        if (!mHasInstalled) {
            return false
        }
        return FlymeLinkeManager.hasConnectedDevice()
    }
}
