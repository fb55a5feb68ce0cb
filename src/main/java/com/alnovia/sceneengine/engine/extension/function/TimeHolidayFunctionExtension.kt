/*
 * Siddhi function that takes an optional date string in yyyy-MM-dd form and returns a boolean from
 * MainlandHolidays.isWeekendDate for that date's year, month and day. init only checks the
 * argument count and type and keeps no state; the single-argument execute does the work, falling
 * back to the current date when its input is null.
 */
package com.alnovia.sceneengine.engine.extension.function

import com.alnovia.sceneengine.engine.extension.source.MainlandHolidays

import io.siddhi.core.config.SiddhiQueryContext
import io.siddhi.core.executor.ExpressionExecutor
import io.siddhi.core.executor.function.FunctionExecutor
import io.siddhi.core.util.config.ConfigReader
import io.siddhi.core.util.snapshot.state.State
import io.siddhi.core.util.snapshot.state.StateFactory
import io.siddhi.query.api.definition.Attribute
import io.siddhi.query.api.exception.SiddhiAppValidationException

import java.util.Calendar

import kotlinx.coroutines.runBlocking

import org.apache.commons.lang3.time.FastDateFormat

class TimeHolidayFunctionExtension : FunctionExecutor<State>() {
    /**
     * Built on first use; FastDateFormat is thread-safe, so one instance can serve concurrent
     * events.
     */
    private val fastDayFormat: FastDateFormat by lazy { FastDateFormat.getInstance("yyyy-MM-dd") }

    override fun init(
        attributeExpressionExecutors: Array<out ExpressionExecutor>,
        configReader: ConfigReader?,
        siddhiQueryContext: SiddhiQueryContext?
    ): StateFactory<State> {
        // Zero arguments or one STRING argument pass; any other count, or a non-string argument,
        // fails validation when the app is created.
        attributeExpressionExecutors.let {
            when (it.size) {
                0 -> {
                }
                1 -> {
                    if (it[0].getReturnType() != Attribute.Type.STRING) {
                        throw SiddhiAppValidationException(
                            "Invalid parameter type found for the second argument of xj-time:isHoliday(dateStr) function"
                                    + " required " + Attribute.Type.STRING
                                    + " but found " + it[0].getReturnType()
                        )
                    }
                }

                else -> throw SiddhiAppValidationException(
                    "Invalid no of arguments passed to xj-time:isHoliday(dateStr)function, "
                            + "required 1, but found " + it.size
                )
            }
        }
        // No per-query state is kept, so the factory yields null.
        return object : StateFactory<State> {
            override fun createNewState(): State? {
                return null;
            }
        }
    }

    /**
     * Array form returns null; init allows at most one argument.
     */
    override fun execute(
        data: Array<out Any?>,
        state: State?
    ): Any? {
        return null
    }

    override fun execute(
        data: Any?,
        state: State?
    ): Any? {
        val date: Calendar = Calendar.getInstance()
        // With no value the Calendar keeps the current date and time; otherwise the string is
        // parsed, and one not matching yyyy-MM-dd makes parse throw ParseException.
        if (data != null) {
            date.clear()
            date.time = fastDayFormat.parse(data.toString())
        }
        // runBlocking holds the calling event thread until the lookup returns. Calendar.MONTH is
        // zero-based, so "2024-03-05" is passed as 2024, 2, 5.
        return runBlocking {
            MainlandHolidays.isWeekendDate(
                date[Calendar.YEAR],
                date[Calendar.MONTH],
                date[Calendar.DAY_OF_MONTH]
            )
        }
    }

    override fun getReturnType(): Attribute.Type {
        return Attribute.Type.BOOL
    }
}
