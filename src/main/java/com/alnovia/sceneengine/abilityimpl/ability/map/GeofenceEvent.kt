/*
 * Carries one GeofenceInfo as an event payload, with data-class value equality.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

data class GeofenceEvent(val geofenceInfo: GeofenceInfo)
