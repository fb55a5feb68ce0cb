package smoothpath

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone

/** Converts a Chinese lunar date to the solar (Gregorian) calendar through the platform's ICU. */
object LunarCalendarConverter {
    /**
     * [lunarMonth] is one-based; [isLeapMonth] picks the leap month of that number. Returns [solar
     * year, solar month (one-based), solar day].
     */
    fun lunarToSolar(lunarYear: Int, lunarMonth: Int, lunarDay: Int, isLeapMonth: Boolean): IntArray {
        val zone = TimeZone.getTimeZone("GMT+8")
        val lunar = ChineseCalendar(zone)
        lunar.clear()
        lunar.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + 2637)
        lunar.set(ChineseCalendar.MONTH, lunarMonth - 1)
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, if (isLeapMonth) 1 else 0)
        lunar.set(ChineseCalendar.DAY_OF_MONTH, lunarDay)
        lunar.set(ChineseCalendar.HOUR_OF_DAY, 12)
        val solar = GregorianCalendar(zone)
        solar.timeInMillis = lunar.timeInMillis
        return intArrayOf(
            solar.get(GregorianCalendar.YEAR),
            solar.get(GregorianCalendar.MONTH) + 1,
            solar.get(GregorianCalendar.DAY_OF_MONTH)
        )
    }
}
