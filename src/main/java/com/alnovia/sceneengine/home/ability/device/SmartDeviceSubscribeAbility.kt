/*
 * Turns device status changes into scene triggers. onAdd stores each scene's expected params,
 * registers the device with SmartDeviceSubscriberManager, and registers this object on the default
 * EventBus. The handler ignores events from any other channel or id and takes the status entry for
 * this ability's sign. It compares that entry with every stored scene. A scene fires once when its
 * state starts to match and is armed again after a mismatch.
 */
package com.alnovia.sceneengine.home.ability.device

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartSubscribeAbility
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import com.alnovia.sceneengine.home.scene.SmartSceneManager

class SmartDeviceSubscribeAbility(
    info: SmartAbilityInfo,
    devInfo: SmartDeviceInfo
) : SmartSubscribeAbility(info) {

    /**
     * Scenes waiting on this ability, each with its own dispatch flag.
     */
    private val mTriggerScenes = ArrayList<SmartSubscriberScene>()

    init {
        this.devInfo = devInfo
    }

    override fun onAdd(sceneId: String, params: ArrayList<SmartAbilityValueParams>?) {
        if (params.isNullOrEmpty()) {
            logD("params is empty")
            return
        }
        // Without devInfo the scene is not stored, so EventBus registration below needs a stored
        // scene from this or an earlier call.
        devInfo?.let {
            mTriggerScenes.add(SmartSubscriberScene(sceneId, params))
            SmartDeviceSubscriberManager.add(it)
        } ?: run {
            logD("devInfo is empty")
        }

        if (mTriggerScenes.isNotEmpty() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onRemove(sceneId: String) {
        devInfo?.let {
            // Removes every entry with this id, so a scene added twice is fully cleared by one
            // onRemove.
            mTriggerScenes.removeIf { scene ->
                scene.id == sceneId
            }
            SmartDeviceSubscriberManager.remove(it)
        } ?: run {
            logD("devInfo is empty")
        }

        if (mTriggerScenes.isEmpty()) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun onDeviceStatusChangeEvent(event: SmartDeviceStatusChangeEvent) {
        val dev = event.statusInfo.devInfo ?: return
        if (dev.devChannel != devInfo?.devChannel) {
            return
        }
        if (dev.devId != devInfo?.devId) {
            return
        }

        logD("status = ${event.statusInfo.abilityDataInfos}")

        val data = event.statusInfo.abilityDataInfos?.firstOrNull {
            it.formalAbilitySign == abilityInfo.formalAbilitySign
        } ?: return
        mTriggerScenes.forEach {
            val isMatched = SmartDeviceGetAbility.isParamsEqual(it.params, data.abilityOutputValues)
            logD("isMatched = $isMatched, isDispatched = ${it.isDispatched}, id = ${it.id}")

            // Edge-triggered: match, match, mismatch, match triggers the scene on the first and
            // the fourth event only.
            if (isMatched) {
                if (!it.isDispatched) {
                    it.isDispatched = true

                    val scene = SmartSceneManager.getScene(it.id)
                    scene?.trigger(abilityInfo.formalAbilitySign)
                }
            } else {
                it.isDispatched = false
            }
        }

    }

    /**
     * Holds one scene's subscription, where isDispatched records whether the current matching
     * state has already fired.
     */
    data class SmartSubscriberScene (
        val id: String,
        val params: ArrayList<SmartAbilityValueParams>,
        var isDispatched: Boolean = false
    )

}
