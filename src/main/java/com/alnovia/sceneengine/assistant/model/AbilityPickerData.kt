/*
 * Describes one picker entry; by default it has the Trigger logic type code and is neither
 * selectable nor new.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.AbilityLogicType

data class AbilityPickerData(
    var sign: String = "",
    var logicType: Int = AbilityLogicType.Trigger.type,
    var name: String? = "",
    /**
     * 能力不合理或当前不可选（原子能力变化）
     */
    var isCanSelect: Boolean = false,
    /**
     * 是否新晋为开放能力
     */
    var isNew: Boolean = false,
)
