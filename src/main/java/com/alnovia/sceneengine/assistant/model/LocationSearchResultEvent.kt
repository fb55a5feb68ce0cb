/*
 * Event that carries a location result along with an optional parameter key.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.abilityimpl.ability.map.LocationInfo

class LocationSearchResultEvent(
    var paramKey: String? = null,
    var locationInfo: LocationInfo? = null
)
