/*
 * Direction of a geofence crossing, each carrying an integer code in type.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

enum class BreachType(val type: Int) {
    /**
     * 入
     */
    ENTER(1),

    /**
     * 出
     */
    EXIT(2),
}
