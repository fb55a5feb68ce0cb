/*
 * Base class for requirement UIs: setRequireInfo stores the ability, the requirement and its
 * set-up model cast to T, and subclasses read these fields in doShow.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.requireinfo.DeviceRequireInfo
import com.alnovia.sceneengine.engine.availability.requireinfo.model.IRequireDevSetUp

abstract class BaseRequireDevSetUpDialog<T : IRequireDevSetUp> : IRequireInfoUI {
    var ability: BaseAbility? = null
    /**
     * These lateinit fields throw if read before setRequireInfo runs.
     */
    lateinit var requireInfo: DeviceRequireInfo
    lateinit var requireDevSetUp: T
    override fun setRequireInfo(ability: BaseAbility?, requireInfo: DeviceRequireInfo) {
        this.ability = ability
        this.requireInfo = requireInfo
        // The cast is unchecked because T is erased at runtime. A mismatched model only fails
        // later, when a subclass uses requireDevSetUp as T.
        this.requireDevSetUp = requireInfo.requireSetUpModel as T
    }
}
