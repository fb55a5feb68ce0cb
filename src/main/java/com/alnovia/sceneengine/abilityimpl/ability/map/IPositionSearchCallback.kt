/*
 * Receives the LocationInfo results of a position search through onSearched.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

interface IPositionSearchCallback {

    fun onSearched(locationInfoList: List<LocationInfo>)
}
