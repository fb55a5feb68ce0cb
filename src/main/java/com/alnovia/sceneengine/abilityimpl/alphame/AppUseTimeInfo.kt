package com.alnovia.sceneengine.abilityimpl.alphame

/**
 * startTimestamp 0 means no resume is open. countDuration is in milliseconds and
 * triggerUserTimeMin in minutes. countTimestamp is when countDuration was last added to, so its
 * day is the day that countDuration counts.
 */
data class AppUseTimeInfo(
    val packageName: String,
    val type: AppUseType,
    val triggerUserTimeMin: Long,
    var startTimestamp: Long = 0,
    var countDuration: Long = 0,
    var countTimestamp: Long = System.currentTimeMillis(),
)
