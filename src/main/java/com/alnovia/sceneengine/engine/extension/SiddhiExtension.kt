/*
 * Registers three custom extensions on a SiddhiManager so Siddhi apps can use them by name: the
 * flyme_runState sink, the xj-time source and the time:isHoliday function.
 */
package com.alnovia.sceneengine.engine.extension

import com.alnovia.sceneengine.engine.extension.function.TimeHolidayFunctionExtension
import com.alnovia.sceneengine.engine.extension.sink.RunStateSink
import com.alnovia.sceneengine.engine.extension.source.TimePeriodSource

import io.siddhi.core.SiddhiManager

fun SiddhiManager.loadExtension() {
    setExtension("sink:flyme_runState", RunStateSink::class.java)
    setExtension("source:xj-time",TimePeriodSource::class.java)
    setExtension("time:isHoliday",TimeHolidayFunctionExtension::class.java)
}
