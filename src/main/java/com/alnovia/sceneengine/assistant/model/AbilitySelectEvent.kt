/*
 * Mutable selection event carrying an event type, plus an ability, a scene device and ability data
 * that all start null.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

class AbilitySelectEvent {
    /**
     * Defaults to a plain selection until it is set.
     */
    var type = AbilitySelectEventType.TypeOnSelected

    var ability: BaseAbility? = null

    var sceneDevice: SceneDevice? = null

    var data: AbilityData? = null
}
