package smoothpath

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone

/** Converts a solar (Gregorian) date to the Chinese lunar calendar through the platform's ICU. */
object LunarConverter {
    /**
     * [month] is one-based. Returns [lunar year, lunar month (one-based), lunar day, 1 if the month
     * is a leap month else 0].
     */
    fun convert(year: Int, month: Int, day: Int): IntArray {
        val solar = GregorianCalendar(TimeZone.getTimeZone("GMT+8"))
        solar.clear()
        solar.set(year, month - 1, day, 12, 0)
        val lunar = ChineseCalendar(solar.timeZone)
        lunar.timeInMillis = solar.timeInMillis
        return intArrayOf(
            lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
            lunar.get(ChineseCalendar.MONTH) + 1,
            lunar.get(ChineseCalendar.DAY_OF_MONTH),
            lunar.get(ChineseCalendar.IS_LEAP_MONTH)
        )
    }
}
