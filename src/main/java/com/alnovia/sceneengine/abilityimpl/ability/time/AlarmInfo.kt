/*
 * Holds one alarm record: a string key, the hour and minute of day, a repeat rule, and a mutable
 * currentAlarm value.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam

data class AlarmInfo(
    val hashCode: String,
    val hour: Int,
    val minutes: Int,
    val repeat: DateRepeatValueParam,
    var currentAlarm: Long
)
