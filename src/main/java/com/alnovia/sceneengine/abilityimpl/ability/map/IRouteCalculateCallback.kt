/*
 * Reports a route calculation's cost time, as a Long, through onCostTime.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

interface IRouteCalculateCallback {

    fun onCostTime(time: Long)
}
