package smoothpath

import android.icu.util.ChineseCalendar
import android.icu.util.TimeZone

/** Leap months of the Chinese lunar calendar, and lunar dates to solar ones, through the platform's ICU. */
object LunarUtil {
    /** The number (1-12) of the month that lunar [year] repeats as a leap month, 0 if it has none. */
    fun getLeapMonth(year: Int): Int {
        val lunar = ChineseCalendar(TimeZone.getTimeZone("GMT+8"))
        lunar.clear()
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year + 2637)
        lunar.set(ChineseCalendar.MONTH, 0)
        lunar.set(ChineseCalendar.DAY_OF_MONTH, 1)
        lunar.set(ChineseCalendar.HOUR_OF_DAY, 12)
        val extendedYear = lunar.get(ChineseCalendar.EXTENDED_YEAR)
        while (lunar.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear) {
            if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return lunar.get(ChineseCalendar.MONTH) + 1
            }
            lunar.add(ChineseCalendar.MONTH, 1)
        }
        return 0
    }

    /** [month] is one-based; returns [solar year, solar month (one-based), solar day]. */
    fun toSolar(year: Int, month: Int, day: Int, isLeapMonth: Boolean): IntArray =
        LunarCalendarConverter.lunarToSolar(year, month, day, isLeapMonth)
}
