/*
 * Reads and writes calendar entries in two stores: the system CalendarContract provider for
 * ordinary schedules, and a custom personalization provider for birthdays, memorial days and
 * countdown days, told apart by EventDayType.type. getCalenderEvent and insertCalenderSchedule
 * pick the store from the type and hide the difference from callers. Date helpers turn stored
 * "yyyy/M/d" strings, solar or lunar, into epoch millis at local midnight and find the next yearly
 * occurrence on or after today. The get*Param functions shift an event start by beforeMin minutes
 * and compare it with the current clock at minute granularity. On a match they return beforeMin,
 * otherwise null, so they only report a match when called within that minute.
 */
package com.alnovia.sceneengine.abilityimpl.ability.calendar

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import androidx.core.net.toUri
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEvent
import smoothpath.LunarCalendarConverter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object CalendarUtil {
    private const val TAG = "CalendarUtil"

    /**
     * Provider for the non-schedule event types; insertCalenderSchedule writes to this same
     * address through its own literal, so both must change together.
     */
    private const val CUSTOM_EVENT_URI = "content://com.alnovia.calendar.personalization/events"
    /**
     * Column names in the custom provider; the insert branch of insertCalenderSchedule uses the
     * same names as literal strings.
     */
    private const val EVENT_TYPE = "eventType"
    private const val COMMENT = "comment"
    private const val DATE = "date"
    private const val DATE_TYPE = "dateType"
    private const val REMINDERS = "reminders"

    const val ORGANIZER_FESTIVAL_DAYS = "FestivalDays-"

    const val AM_0 = " 00:00"
    const val AM_9 = " 09:00"

    /**
     * Single-letter M and d also accept zero-padded input when parsing, so "2024/3/5" and
     * "2024/03/05" give the same timestamp.
     */
    const val CALENDAR_DATA_FORMAT = "yyyy/M/d"
    const val EVENT_DATA_FORMAT = "yyyy/MM/dd HH:mm"
    /**
     * type is the value stored in and filtered on in the provider's eventType column; SCHEDULE (0)
     * is the only type served by the system calendar instead.
     */
    enum class EventDayType(val type: Int, val desc: String) {
        SCHEDULE(0, "日程列表"),
        BIRTHDAY(1, "生日列表"),
        MEMORIAL_DAY(2, "纪念日列表"),
        COUNTDOWN_DAY(3, "倒数日列表")
    }

    private fun getCalendarCustomEvent(
        context: Context, eventDayType: EventDayType
    ): ArrayList<CalendarEvent> {
        val calenderEvents = ArrayList<CalendarEvent>()
        try {
            val uri: Uri = Uri.parse(CUSTOM_EVENT_URI)
            // The selection argument is the type number as a string, e.g. "1" for BIRTHDAY.
            val eventCursor = context.contentResolver.query(uri, null, "eventType=?", arrayOf(eventDayType.type.toString()), null)
            // use closes the cursor even when a row throws; a null cursor makes the loop condition
            // false, giving an empty list.
            eventCursor.use {
                while (it?.moveToNext() == true) {
                    val calenderEvent = CalendarEvent()
                    calenderEvent.id = it.getLong(it.getColumnIndexOrThrow("_id"))
                    calenderEvent.title = it.getString(it.getColumnIndexOrThrow("title"))
                    calenderEvent.comment = it.getString(it.getColumnIndexOrThrow(COMMENT))
                    calenderEvent.date = it.getString(it.getColumnIndexOrThrow(DATE))
                    calenderEvent.eventType = it.getString(it.getColumnIndexOrThrow(EVENT_TYPE))
                    calenderEvent.remindersJson = it.getString(it.getColumnIndexOrThrow(REMINDERS))
                    
                    // dateType 0 means a solar date, any other value a lunar one, and 2 marks a
                    // lunar leap month, so 1 is a plain lunar date.
                    calenderEvent.isLunar = it.getInt(it.getColumnIndexOrThrow(DATE_TYPE)) != 0
                    calenderEvent.isLeapMonth = it.getInt(it.getColumnIndexOrThrow(DATE_TYPE)) == 2

                    // Replaces the eventType read from the row, so every returned event carries
                    // the requested type.
                    calenderEvent.eventType = eventDayType.type.toString()

                    //return 0 when parse crash.
                    calenderEvent.startTime =
                        if (calenderEvent.isLunar == true) getLunarDateTimestamp(calenderEvent.date, calenderEvent.isLeapMonth == true) ?: 0L
                        else getDateTimestamp(calenderEvent.date)
                    
                    // startTime is 0 when the date is null or cannot be parsed, solar or lunar.
                    calenderEvents.add(calenderEvent)
                }
            }
        } catch (e: Exception) {
            // The whole loop sits in this try, so one failing row stops reading and the rows
            // collected so far are returned.
            Log.e(TAG, "getCalendarCustomEvent failed: ${e}")
        }
        return calenderEvents
    }
    
    /**
     * Returns the _ID of the last row the Calendars table yields in the provider's default order,
     * or -1 when there is no calendar or the query throws (for example without calendar
     * permission).
     */
    private fun getCalendarId(): Int {
        var calendarId = -1
        try {
            val calendarCursor = BaseApplication.appContext.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                null,
                null,
                null,
                null
            )
            calendarCursor.use {
                if (it?.moveToLast() == true) {
                    calendarId = it.getInt(it.getColumnIndexOrThrow(CalendarContract.Calendars._ID))
                    Log.d(TAG, "calendarId: $calendarId")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return calendarId
    }

    /**
     * 获取日历日程
     */
    @SuppressLint("Range")
    private fun getCalenderSchedule(
        context: Context
    ): ArrayList<CalendarEvent> {
        // Reads every event of every calendar, with no selection or time window.
        val calenderEvents = ArrayList<CalendarEvent>()
        try {
            val eventCursor =
                context.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)
            eventCursor?.let {
                while (it.moveToNext()) {
                    // A per-row try: a row that throws is logged and skipped while the remaining
                    // rows are still read.
                    try {
                        val calenderEvent = CalendarEvent()
                        // id receives the calendar's ID, not the event's, which is what
                        // getCalenderTime below filters on as calendar_id.
                        calenderEvent.id = it.getLong(it.getColumnIndex(CalendarContract.Events.CALENDAR_ID))
                        calenderEvent.title = it.getString(it.getColumnIndex(CalendarContract.Events.TITLE))
                        calenderEvent.description =
                            it.getString(it.getColumnIndex(CalendarContract.Events.DESCRIPTION))
                        calenderEvent.startTime = it.getLong(it.getColumnIndex(CalendarContract.Events.DTSTART))
                        calenderEvent.endTime = it.getLong(it.getColumnIndex(CalendarContract.Events.DTEND))
                        calenderEvent.eventTimeZone =
                            it.getString(it.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE))
                        calenderEvent.eventLocation =
                            it.getString(it.getColumnIndex(CalendarContract.Events.EVENT_LOCATION))
                        calenderEvent.eventEndTimeZone =
                            it.getString(it.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE))
                        calenderEvent.duration = it.getLong(it.getColumnIndex(CalendarContract.Events.DURATION))
                        calenderEvent.allDay = it.getInt(it.getColumnIndex(CalendarContract.Events.ALL_DAY)) != 0
                        calenderEvent.repeatRule = it.getString(it.getColumnIndex(CalendarContract.Events.RRULE))
                        calenderEvent.repeatDate = it.getString(it.getColumnIndex(CalendarContract.Events.RDATE))
                        // getEventOrganizer uses !!, so a null owner or organizer column throws
                        // here and the catch drops this row.
                        calenderEvent.organizer = getEventOrganizer(it)
                        calenderEvent.eventType = EventDayType.SCHEDULE.type.toString()
                        // A null DTEND reads as 0 through getLong, so the end is then looked up
                        // among this calendar's instances with the same title.
                        if (calenderEvent.endTime == 0L) {
                            calenderEvent.endTime = getCalenderTime(
                                context, calenderEvent.id, calenderEvent.title
                            )
                        }
                        Log.d(TAG, "event: $calenderEvent")
                        calenderEvents.add(calenderEvent)
                    } catch (e: Exception) {
                        Log.d(TAG, "calender event read exception: $e")
                    }
                }
                // The cursor is closed only after all rows are read.
                it.close()
            }
        } catch (e: Exception) {
            Log.d(TAG, "getCalenderSchedule failed: $e")
        }
        return calenderEvents
    }

    /**
     * Returns the END of the last matching instance the cursor yields within roughly the next
     * year, or 0 when none match or the query fails.
     */
    private fun getCalenderTime(context: Context, id: Long, title: String): Long {
        var endTime: Long = 0L
        try {
            val startTime = System.currentTimeMillis()
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            // The Instances URI takes the window as two path segments: begin and end in millis.
            ContentUris.appendId(builder, startTime)
            // 31968000000 ms is 370 days, so the window runs from now to 370 days ahead.
            ContentUris.appendId(builder, startTime + 31968000000L)

            val cursor = context.contentResolver.query(
                builder.build(), null, "(calendar_id=?) AND (title=?)",
                arrayOf(id.toString(), title), null
            )

            cursor.use {
                while (it?.moveToNext() == true) {
                    // Each row overwrites endTime, so only the last row's value survives.
                    endTime = it.getLong(it.getColumnIndexOrThrow(CalendarContract.Instances.END))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getCalenderTime failed: ${e}")
            return 0L
        }
        return endTime
    }


    @SuppressLint("Range")
    private fun getEventOrganizer(eventCursor: Cursor): String {
        // Logged-in users get the calendar owner account; otherwise the event's organizer field is
        // used.
        return if (AccountManagerImpl.isLoginIn()) {
            eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.OWNER_ACCOUNT))!!
        } else {
            eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORGANIZER))!!
        }
    }

    /**
     * Converts a lunar "y/m/d" string to local midnight of the matching solar day, using the
     * stored year. Returns null for null input, a part count other than three, non-numeric parts,
     * a converter error, or a result shorter than three elements.
     */
    private fun getLunarDateTimestamp(lunarDateStr: String?, isLeapMonth: Boolean): Long? {
        lunarDateStr ?: return null
        try {
            val parts = lunarDateStr.split("/")
            if (parts.size != 3) return null

            // Example: "2024/1/1" with isLeapMonth false calls lunarToSolar(2024, 1, 1, false);
            // the returned month is 1-based, hence the -1 below for Calendar.MONTH.
            val solar = LunarCalendarConverter.lunarToSolar(
                parts[0].toInt(),
                parts[1].toInt(),
                parts[2].toInt(),
                isLeapMonth
            )

            if (solar.size >= 3) {
                val calendar = Calendar.getInstance()
                calendar.set(solar[0], solar[1] - 1, solar[2], 0, 0, 0)
                // Calendar.set on the fields does not touch milliseconds, so they are cleared
                // separately to land exactly on the second boundary.
                calendar.set(Calendar.MILLISECOND, 0)
                return calendar.timeInMillis
            }
        } catch (e: Exception) {
            Log.e(TAG, "getLunarDateTimestamp failed: ${e}")
        }
        return null
    }

    /**
     * The new event's ID is the trailing number of the insert URI; the reminder alerts minutes
     * before the start. The insert result is not checked.
     */
    private fun insertReminder(event: Uri, minutes: Int) {
        val reminderValues = ContentValues()
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(event))
        reminderValues.put(CalendarContract.Reminders.MINUTES, minutes)
        reminderValues.put(
            CalendarContract.Reminders.METHOD,
            CalendarContract.Reminders.METHOD_ALERT
        )
        BaseApplication.appContext.contentResolver.insert(
            CalendarContract.Reminders.CONTENT_URI,
            reminderValues
        )
    }

    /**
     * Uses the default locale and default time zone.
     */
    fun fullDateFormat(timestamp: Long): String {
        val pattern = "yyyy-MM-dd HH:mm:ss"
        val format = SimpleDateFormat(pattern)
        return format.format(Date(timestamp))
    }

    /**
     * SCHEDULE goes to the system calendar; every other type goes to the custom provider filtered
     * by its type number.
     */
    fun getCalenderEvent(
        context: Context,
        eventDayType: EventDayType
    ): ArrayList<CalendarEvent> {
        if (eventDayType.type == EventDayType.SCHEDULE.type) {
            return getCalenderSchedule(context)
        } else {
            return getCalendarCustomEvent(context, eventDayType)
        }
    }

    /**
     * Matches once a day at the shifted time, ignoring the date. beforeMin is added, so a negative
     * value moves earlier. Example: start 08:45 and beforeMin 15 give 09:00, and any call made
     * during 09:00 on any day returns 15.
     */
    fun getDailyParam(eventStartTime: Long, beforeMin: Long): Long? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = eventStartTime + TimeUnit.MINUTES.toMillis(beforeMin)
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)

        val currentCal = Calendar.getInstance()
        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCal.get(Calendar.MINUTE)

        if (hour == currentHour && minute == currentMinute) {
            return beforeMin
        }
        return null
    }

    fun getDateStringFromTimestamp(timestamp: Long): String {
        // 0 is the failure value of the lunar helpers, so it maps to an empty string, not the
        // epoch date.
        if (timestamp == 0L) return ""
        val format = SimpleDateFormat(CALENDAR_DATA_FORMAT, Locale.getDefault())
        return format.format(Date(timestamp))
    }

    /**
     * Parses to local midnight; returns 0 for null or unparseable input. SimpleDateFormat is
     * lenient by default, so "2024/2/30" yields 1 March 2024.
     */
    fun getDateTimestamp(value: String?) : Long {
        value ?: return 0L
        val format = SimpleDateFormat(CALENDAR_DATA_FORMAT, Locale.getDefault())
        try {
            val date = format.parse(value)
            date ?: return 0L
            return date.time
        } catch (e: Exception) {
            e.printStackTrace()
            return 0L
        }
    }

    /**
     * Like getLunarDateTimestamp but replaces the stored year with targetYear, giving that year's
     * occurrence of the lunar month and day; 0 on any failure.
     */
    fun getLunarOccurrenceTimestamp(lunarDateStr: String?, isLeapMonth: Boolean, targetYear: Int): Long {
        lunarDateStr ?: return 0L
        try {
            val parts = lunarDateStr.split("/")
            if (parts.size != 3) return 0L
            val solar = LunarCalendarConverter.lunarToSolar(
                targetYear,
                parts[1].toInt(),
                parts[2].toInt(),
                isLeapMonth
            )
            if (solar.size >= 3) {
                val calendar = Calendar.getInstance()
                calendar.set(solar[0], solar[1] - 1, solar[2], 0, 0, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                return calendar.timeInMillis
            }
        } catch (e: Exception) {
            Log.e(TAG, "getLunarOccurrenceTimestamp failed: ${e}")
        }
        return 0L
    }

    fun getMonthlyParam(eventStartTime: Long, beforeMin: Long): Long? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = eventStartTime + TimeUnit.MINUTES.toMillis(beforeMin)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)

        val currentCal = Calendar.getInstance()
        val currentDay = currentCal.get(Calendar.DAY_OF_MONTH)
        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCal.get(Calendar.MINUTE)
        
        if (day == currentDay && hour == currentHour && minute == currentMinute) {
            return beforeMin
        }
        return null
    }

    /**
     * The occurrence this year counts if it falls on or after today's midnight. Otherwise next
     * year's is returned, e.g. a date that fell yesterday moves to next year. A failed first
     * conversion also returns 0, which is below today, so next year is tried.
     */
    fun getNextSolarTimestampForLunar(lunarDateStr: String?, isLeapMonth: Boolean): Long {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0)
        currentCalendar.set(Calendar.MINUTE, 0)
        currentCalendar.set(Calendar.SECOND, 0)
        currentCalendar.set(Calendar.MILLISECOND, 0)
        val currentTimestamp = currentCalendar.timeInMillis

        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val ts = getLunarOccurrenceTimestamp(lunarDateStr, isLeapMonth, currentYear)

        if (ts < currentTimestamp) {
            return getLunarOccurrenceTimestamp(lunarDateStr, isLeapMonth, currentYear + 1)
        } else {
            return ts
        }
    }

    /**
     * Uses only month and day, so the stored year is ignored. Example: "1990/3/5" checked on 1
     * June 2024 gives 5 March 2024, which is before today, so 5 March 2025 at 00:00 is returned.
     */
    fun getNextSolarTimestampForSolar(dateStr: String?): Long {
        dateStr ?: return 0L
        if (dateStr.isEmpty()) return 0L

        try {
            val parts = dateStr.split("/")
            // Fewer than three parts give 0; any parts beyond the third are ignored.
            if (parts.size < 3) return 0L

            val month = parts[1].toInt()
            val day = parts[2].toInt()

            val currentCalendar = Calendar.getInstance()
            val nowCalendarStart = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val currentTimestamp = nowCalendarStart.timeInMillis
            val currentYear = currentCalendar.get(Calendar.YEAR)
            // Calendar is lenient, so 2/29 in a non-leap year rolls over to 1 March.
            val thisYearCalendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, currentYear)
                set(Calendar.MONTH, month - 1)
                set(Calendar.DAY_OF_MONTH, day)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val thisYearTimestamp = thisYearCalendar.timeInMillis
            if (thisYearTimestamp >= currentTimestamp) {
                return thisYearTimestamp
            } else {
                val nextYearCalendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, currentYear + 1)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                return nextYearCalendar.timeInMillis
            }
        } catch (e: Exception) {
            Log.e(TAG, "getNextSolarTimestampForSolar failed: ${e}")
        }

        return 0L
    }

    /**
     * Compares absolute epoch minutes, so unlike the other *Param checks it matches in exactly one
     * minute and does not depend on the time zone. Example: start 1,700,000,000,000 ms is minute
     * 28,333,333; with beforeMin -10 it matches only at minute 28,333,323.
     */
    fun getOnceParam(eventStartTime: Long, beforeMin: Long): Long? {
        val eventMin = TimeUnit.MILLISECONDS.toMinutes(eventStartTime) + beforeMin
        val curMin = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis())
        Log.d(TAG, "getOnceParam: eventMin = $eventMin, curMin = $curMin")
        if (eventMin == curMin) {
            return beforeMin
        }
        return null
    }

    /**
     * Returns an empty string when the lunar date cannot be converted for that year.
     */
    fun getSolarDateStringForLunarInYear(lunarDateStr: String, isLeapMonth: Boolean, targetYear: Int): String {
        val ts = getLunarOccurrenceTimestamp(lunarDateStr, isLeapMonth, targetYear)
        return getDateStringFromTimestamp(ts)
    }

    /**
     * Unlike getDateTimestamp, a string that does not match the format throws ParseException to
     * the caller here.
     */
    fun getTimestamp(value: String, format: String): Long? {
        val date = SimpleDateFormat(format, Locale.getDefault()).parse(value)
        return date?.time
    }

    /**
     * Matches when weekday, hour and minute of the shifted start all equal the current ones.
     */
    fun getWeeklyParam(eventStartTime: Long, beforeMin: Long): Long? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = eventStartTime + TimeUnit.MINUTES.toMillis(beforeMin)
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)

        val currentCal = Calendar.getInstance()
        val currentDay = currentCal.get(Calendar.DAY_OF_WEEK)
        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCal.get(Calendar.MINUTE)

        if (day == currentDay && hour == currentHour && minute == currentMinute) {
            return beforeMin
        }
        return null
    }

    /**
     * Only the current day is checked against Monday to Friday; the event's own weekday is not, so
     * any event time fires on every workday at its shifted hour and minute.
     */
    fun getWorkdayParam(eventStartTime: Long, beforeMin: Long): Long? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = eventStartTime + TimeUnit.MINUTES.toMillis(beforeMin)

        val currentCal = Calendar.getInstance()
        val currentDay = currentCal.get(Calendar.DAY_OF_WEEK)
        if (currentDay !in listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY)) {
            return null
        }
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)

        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCal.get(Calendar.MINUTE)

        if (hour == currentHour && minute == currentMinute) {
            return beforeMin
        }
        return null
    }

    /**
     * Month and day must also match, so an event on 29 February only matches in leap years.
     */
    fun getYearlyParam(eventStartTime: Long, beforeMin: Long): Long? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = eventStartTime + TimeUnit.MINUTES.toMillis(beforeMin)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)

        val currentCal = Calendar.getInstance()
        val currentMonth = currentCal.get(Calendar.MONTH)
        val currentDay = currentCal.get(Calendar.DAY_OF_MONTH)
        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCal.get(Calendar.MINUTE)

        if (month == currentMonth && day == currentDay && hour == currentHour && minute == currentMinute) {
            return beforeMin
        }
        return null
    }

    /**
     * Default locale and time zone, 24-hour clock.
     */
    fun hourMinFormat(timestamp: Long): String {
        val pattern = "HH:mm"
        val format = SimpleDateFormat(pattern)
        return format.format(Date(timestamp))
    }

    /**
     * Returns true when the row is stored and false when there is no calendar, the insert gives a
     * null URI, or anything throws. SCHEDULE events go into the last calendar with a 15-minute
     * alert; other types go to the custom provider.
     */
    fun insertCalenderSchedule(calendarEvent: CalendarEvent, type: EventDayType): Boolean {
        try {
            if (type == EventDayType.SCHEDULE) {
                val calendarId = getCalendarId()
                if (calendarId < 0) {
                    Log.d(TAG, "calendarId: failed")
                    return false
                }
                // 插入日历
                val contentValues = ContentValues()
                contentValues.put(CalendarContract.Events.CALENDAR_ID, calendarId)
                contentValues.put(CalendarContract.Events.TITLE, calendarEvent.title)
                contentValues.put(
                    CalendarContract.Events.EVENT_TIMEZONE,
                    TimeZone.getDefault().id
                )

                // The description put here is overwritten by the put below.
                calendarEvent.description?.let {
                    contentValues.put(
                        CalendarContract.Events.DESCRIPTION, it
                    )
                }
                calendarEvent.eventLocation?.let {
                    contentValues.put(
                        CalendarContract.Events.EVENT_LOCATION, it
                    )
                }
                // Stores description if set, otherwise comment; if both are null the column is
                // explicitly null.
                contentValues.put(
                    CalendarContract.Events.DESCRIPTION, calendarEvent.description ?: calendarEvent.comment
                )
                contentValues.put(
                    CalendarContract.Events.DTSTART, calendarEvent.startTime
                )
                contentValues.put(
                    CalendarContract.Events.DTEND, calendarEvent.endTime
                )

                val uri = BaseApplication.appContext.contentResolver.insert(
                    CalendarContract.Events.CONTENT_URI, contentValues
                ) ?: return false

                // If the reminder insert throws, the catch returns false although the event row
                // already exists.
                insertReminder(uri, 15)
            } else {
                val contentValues = ContentValues()
                // The keys match the column names read in getCalendarCustomEvent; eventType is
                // stored as an Int here, while reading uses the string form.
                contentValues.put("title", calendarEvent.title)
                // With a null date the column is left out entirely rather than set to null.
                calendarEvent.date?.let { contentValues.put("date", it) }
                contentValues.put("eventType", type.type)
                contentValues.put("comment", calendarEvent.comment)
                contentValues.put("reminders", calendarEvent.remindersJson)
                val uri = BaseApplication.appContext.contentResolver.insert(
                    ("content://com.alnovia.calendar.personalization/events").toUri(),
                    contentValues
                )
                uri ?: return false

            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
