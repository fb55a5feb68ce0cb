package com.alnovia.sceneengine.engine.ability.time

import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId

/**
 * The holiday calendar downloads this year's days from the holiday server (the stand-in) and
 * answers what kind of day a date is.
 */
@RunWith(RobolectricTestRunner::class)
class HolidayManagerTest {

    private fun type(date: LocalDate) = runBlocking {
        HolidayManager.getDateType(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
    }

    @Test
    fun holidaysWorkedWeekendsAndRestDays() {
        val year = LocalDate.now().year
        // the National Day week is made up on the weekend day before it
        val madeUp = generateSequence(LocalDate.of(year, 9, 30)) { it.minusDays(1) }
            .first { it.dayOfWeek == DayOfWeek.SATURDAY || it.dayOfWeek == DayOfWeek.SUNDAY }
        val plainSaturday = generateSequence(LocalDate.of(year, 3, 1)) { it.plusDays(1) }
            .first { it.dayOfWeek == DayOfWeek.SATURDAY }

        assertEquals(DateTimeRepeatInfoType.HOLIDAY.type, type(LocalDate.of(year, 10, 3)))
        assertEquals(DateTimeRepeatInfoType.WORKDAY.type, type(madeUp))
        assertEquals(DateTimeRepeatInfoType.WEEKEND_NO_WORK.type, type(plainSaturday))
        assertEquals(DateTimeRepeatInfoType.WORKDAY.type, type(plainSaturday.plusDays(2)))
    }
}
