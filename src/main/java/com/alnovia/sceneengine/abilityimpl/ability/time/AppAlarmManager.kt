/*
 * Schedules time-of-day triggers with repeat rules on the platform AlarmManager and turns each
 * firing into a TimeEvent posted on EventBus. setAlarm finds the next instant with
 * getNextAlarmTime, records the logical alarm in mAlarmMap under an id built from hashCode, hour
 * and minutes, and counts it in mAlarmCounter under that instant, so alarms landing on the same
 * millisecond share one real alarm. When the broadcast arrives, the receiver posts the event,
 * drops every entry due at that instant and calls setAlarm again for the ones that repeat, while
 * removeAlarm cancels a real alarm once its count reaches zero. init must run first to obtain the
 * AlarmManager and register the receiver, and init and destroy are counted so that only the final
 * destroy tears down. Both maps are guarded by the object's own lock, taken by the @Synchronized
 * methods and by the receiver's synchronized block.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.TimeFormatUtils
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.ability.time.HolidayManager
import com.alnovia.sceneengine.engine.script.event.TimeEvent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.YearMonth
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE

/**
 * 定时类，底层统一使用的AlarmManager
 */
object AppAlarmManager {
    private const val TAG = "AppAlarmManager"

    // 定时器的广播
    private const val TIME_TRIGGER_ACTION = "com.alnovia.sceneengine.ACTION_TIME_TRIGGER"

    // 定时器的key
    private const val ALARM_TIME_KEY = "alarm_time"

    // 定时器map key为唯一ID value为包含触发时间参数在内的定时器信息
    val mAlarmMap: MutableMap<String, AlarmInfo> = mutableMapOf()

    // 定时器counter key为触发时间，value为关联该定时器的数量
    val mAlarmCounter: MutableMap<Long, Int> = mutableMapOf()

    // 定时器广播接收器
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        // Receivers registered this way run on the main thread, so the work moves to an IO
        // coroutine; getTimeEvent is a suspend function and setAlarm can block in runBlocking.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != TIME_TRIGGER_ACTION) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                // A missing extra yields -1, which the check below rejects; the value is the exact
                // instant setRealAlarm scheduled, which is also the mAlarmCounter key and each
                // AlarmInfo.currentAlarm.
                val alarmTime = intent.getLongExtra(ALARM_TIME_KEY, -1)
                // 目前的逻辑是，收到广播以后则代表定时时间已经到了
                if (alarmTime > 0) {
                    Log.i(TAG, "trigger time: ${TimeFormatUtils.getFormatTime(alarmTime)}")
                    // alarm的时间是固定精度
                    EventBus.getDefault().post(getTimeEvent(alarmTime))
                    // The event is posted before the lock is taken. This block locks the same
                    // object as the @Synchronized methods, so setAlarm and removeAlarm cannot
                    // interleave with the bookkeeping below, and the nested setAlarm call
                    // re-enters the lock.
                    synchronized(this@AppAlarmManager) {
                        // Matches are collected and rescheduled only after the loop, because
                        // setAlarm writes into mAlarmMap and would invalidate the live iterator.
                        val removeAlarms = mutableListOf<AlarmInfo>()
                        val iterator = mAlarmMap.iterator()
                        while (iterator.hasNext()) {
                            val alarmInfo = iterator.next().value
                            if (alarmInfo.currentAlarm == alarmTime) {
                                iterator.remove()
                                removeAlarms.add(alarmInfo)
                                // Each match takes one off the count, and a missing count is
                                // treated as 1 so it lands at 0. The key is kept at 0 rather than
                                // removed; setAlarm treats 0 like a missing count and schedules a
                                // new real alarm. Example: three entries due at T with count 3
                                // leave T at 0.
                                mAlarmCounter[alarmTime] = (mAlarmCounter[alarmTime] ?: 1) - 1
                            }
                        }

                        for (alarmItem in removeAlarms) {
                            // One-time entries stay removed; every other repeat type gets a fresh
                            // entry.
                            if (alarmItem.repeat.type == DateTimeRepeatInfoType.ONE_TIME.type) {
                                continue
                            }
                            // setAlarm recomputes from the current time, which is at or past the
                            // fired instant, so isTimeCanSetAlarm rejects it: an everyday 08:00
                            // alarm fired at 08:00 is re-armed for 08:00 the next day. The id is
                            // rebuilt from the same three values, so ids held by callers stay
                            // valid.
                            setAlarm(
                                alarmItem.hashCode,
                                alarmItem.hour,
                                alarmItem.minutes,
                                alarmItem.repeat
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the event for a fired instant entirely from HolidayManager: the string from
     * getTimeStr goes into time, and the date type plus the calendar for that instant go into a
     * DateInfo, so the event carries both the clock time and the kind of day.
     */
    suspend fun getTimeEvent(currentTime: Long): TimeEvent {
        val triggerHHmm = HolidayManager.getTimeStr(currentTime)
        Log.i(TAG, "getTimeEvent:: triggerHHmm:$triggerHHmm")

        val timeEvent = TimeEvent()
        timeEvent.time = triggerHHmm
        val type = HolidayManager.getDateType(currentTime)
        val calendar = HolidayManager.getCalendar(currentTime)
        timeEvent.dateInfo = DateInfo(type, calendar)
        return timeEvent
    }

    /**
     * 获得request code 每秒的精度
     */
    private fun getAlarmRequestCode(alarmTime: Long): Int {
        // Request codes are the instant in whole seconds, e.g. 1,700,000,000,123 ms gives
        // 1,700,000,000. Every instant getNextAlarmTime returns has zero seconds and milliseconds,
        // so distinct instants get distinct codes.
        return (alarmTime / 1000).toInt()
    }

    /**
     * 获取定时的唯一id
     */
    private fun getAlarmUniqueId(hashCode: String, hour: Int, minutes: Int): String {
        // Example: hashCode "abc", hour 7, minutes 5 give "abc_7:5", with no zero padding. The
        // same three values always yield the same id, so a repeated setAlarm replaces the earlier
        // map entry.
        return "${hashCode}_$hour:$minutes"
    }

    /**
     * Every call is counted, but only the first call after start or after a full destroy fetches
     * the AlarmManager and registers the receiver. mIsInit is set before that work, so a
     * registration failure is printed and later calls do not retry it.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Synchronized
    fun init() {
        Log.i(TAG, "init")
        mInitCount++
        if (mIsInit) {
            return
        }
        mIsInit = true
        mAlarmManager = BaseApplication.appContext
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager

        try {
            // The overload that takes a flag exists from API 33; below it ContextCompat guards the
            // receiver with the app's own signature permission. Either keeps other apps' broadcasts
            // of this action out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BaseApplication.appContext.registerReceiver(
                    mBroadcastReceiver,
                    IntentFilter(TIME_TRIGGER_ACTION),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                ContextCompat.registerReceiver(
                    BaseApplication.appContext,
                    mBroadcastReceiver,
                    IntentFilter(TIME_TRIGGER_ACTION),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Number of init calls not yet matched by destroy; destroy tears down only when this drops to
     * 0 or below.
     */
    private var mInitCount = 0
    /**
     * True from the first init until the destroy that tears down; keeps the receiver from being
     * registered twice.
     */
    private var mIsInit = false

    @Synchronized
    fun destroy() {
        Log.i(TAG, "destroy")
        mInitCount--
        if (mInitCount > 0) {
            return
        }
        mIsInit = false
        Log.i(TAG, "real destroy")
        try {
            // The map can go first because cancelling needs only the instants, which come from
            // mAlarmCounter; that map is cleared after the loop it drives.
            mAlarmMap.clear()
            for (it in mAlarmCounter) {
                val alarmTime = it.key
                // Instants left at 0 by the receiver have already fired, so only positive counts
                // still have a pending real alarm to cancel.
                if (it.value > 0) {
                    realCancelAlarm(alarmTime)
                }
            }
            mAlarmCounter.clear()
            // Any exception in these steps is printed and the steps after it are skipped.
            BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Set by init; while it is null the platform alarm calls are skipped, yet the counters still
     * change.
     */
    private var mAlarmManager: AlarmManager? = null

    /**
     * 起一个真正的闹钟
     */
    @SuppressLint("MissingPermission")
    private fun setRealAlarm(alarmTime: Long) {
        val requestCode = AppAlarmManager.getAlarmRequestCode(alarmTime)
        Log.i(TAG, "setRealAlarm requestCode: $requestCode")

        // The extra tells the receiver which instant fired. Extras are not part of PendingIntent
        // identity, so action, package and request code select the PendingIntent, and
        // FLAG_UPDATE_CURRENT writes this instant into it.
        val intent = Intent()
        intent.action = TIME_TRIGGER_ACTION
        // Limits delivery to this app, matching the receiver registered as not exported.
        intent.setPackage(BaseApplication.appContext.packageName)
        intent.putExtra(ALARM_TIME_KEY, alarmTime)

        // FLAG_IMMUTABLE states the mutability newer Android versions require; the receiver only
        // reads the intent.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(
            BaseApplication.appContext,
            requestCode, intent, flags
        )
        try {
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device, and the
            // AllowWhileIdle variant also fires in Doze. A SecurityException, raised when exact
            // alarms are not permitted, is printed and no alarm is set.
            mAlarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                alarmTime,
                pendingIntent
            )
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds an intent equal in action, package and request code to the one setRealAlarm used,
     * so getBroadcast finds that same PendingIntent; the extra has no effect on the match.
     */
    private fun realCancelAlarm(alarmTime: Long) {
        val requestCode = AppAlarmManager.getAlarmRequestCode(alarmTime)
        Log.i(TAG, "cancelAlarm requestCode: $requestCode")
        val intent = Intent()
        intent.action = TIME_TRIGGER_ACTION
        intent.setPackage(BaseApplication.appContext.packageName)
        intent.putExtra(ALARM_TIME_KEY, alarmTime)

        // 只查找已存在的PendingIntent，不新建
        val flags = PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(
            BaseApplication.appContext,
            requestCode, intent,
            flags
        )
        // A null result means no matching PendingIntent exists, so there is nothing to cancel.
        if (pendingIntent != null) {
            mAlarmManager?.cancel(pendingIntent)
            // Cancelling the PendingIntent itself as well means a later FLAG_NO_CREATE lookup for
            // this instant returns null.
            pendingIntent.cancel()
        }
    }

    /**
     * Drops one logical alarm and releases its share of the real alarm. Unknown ids, including ids
     * setAlarm returned without scheduling anything, do nothing.
     */
    @Synchronized
    fun removeAlarm(uniqueId: String) {
        Log.i(TAG, "removeAlarm: uniqueId: $uniqueId")
        val alarmInfo = mAlarmMap[uniqueId] ?: return
        mAlarmMap.remove(uniqueId)

        // With no counter entry the map entry is still removed, but nothing is cancelled.
        val count = mAlarmCounter[alarmInfo.currentAlarm] ?: return
        Log.i(
            TAG, "removeAlarm: currentAlarm: ${
                TimeFormatUtils.getFormatTime(alarmInfo.currentAlarm)
            }, count: ${count - 1}"
        )
        mAlarmCounter[alarmInfo.currentAlarm] = count - 1
        // Example: three alarms at the same instant have count 3; removing one leaves 2 and the
        // real alarm stays, while removing the last reaches 0, cancels it and deletes the key.
        if (count - 1 <= 0) {
            Log.i(TAG, "real removeAlarm")
            realCancelAlarm(alarmInfo.currentAlarm)
            mAlarmCounter.remove(alarmInfo.currentAlarm)
        }
    }

    /**
     * 设置一个定时器
     */
    @Synchronized
    fun setAlarm(
        hashCode: String,
        hour: Int,
        minutes: Int,
        repeat: DateRepeatValueParam
    ): String {
        Log.i(TAG, "setAlarm hour: $hour, minutes: $minutes")
        val uniqueId = getAlarmUniqueId(hashCode, hour, minutes)
        val alarmTime = getNextAlarmTime(hour, minutes, repeat)
        // A negative instant means no next trigger exists; the id is still returned, but nothing
        // is recorded, so removeAlarm on it does nothing.
        if (alarmTime < 0) {
            Log.e(
                TAG,
                "no need to set alarm: $hour : $minutes, currentAlarm: ${
                    TimeFormatUtils.getFormatTime(alarmTime)
                }"
            )
            return uniqueId
        }
        Log.i(TAG, "setAlarm uniqueId: $uniqueId")

        val alarmCount = mAlarmCounter[alarmTime]
        // A positive count means a real alarm for this exact instant is already pending and is
        // shared; a missing or 0 count needs a new one. Example: two everyday 07:30 alarms get the
        // same instant, so the second only raises the count to 2.
        if (alarmCount != null && alarmCount > 0) {
            mAlarmCounter[alarmTime] = alarmCount + 1
        } else {
            // 一个毫秒的闹钟
            mAlarmCounter[alarmTime] = 1
            setRealAlarm(alarmTime)
        }

        // currentAlarm keeps the instant so removeAlarm and the receiver can find the counter key.
        mAlarmMap[uniqueId] = AlarmInfo(hashCode, hour, minutes, repeat, alarmTime)
        return uniqueId
    }

    /**
     * Returns the next trigger instant in epoch milliseconds for hour:minutes under the repeat
     * rule, or -1 when there is none. Each branch starts from today at hour:minutes with seconds
     * and milliseconds zeroed, and a candidate is usable only if isTimeCanSetAlarm accepts it.
     */
    @Synchronized
    private fun getNextAlarmTime(hour: Int, minutes: Int, repeat: DateRepeatValueParam): Long {
        Log.i(
            TAG, "getNextAlarmTime hour: $hour, " +
                "minutes: $minutes, repeat type: ${repeat.type}"
        )
        var result: Long = -1
        try {
            var currentDate = -1
            // runBlocking runs the date-type lookup here and waits for it on the calling thread
            // while the lock is held; the WORKDAY and HOLIDAY branches compare today's type
            // against it.
            runBlocking {
                currentDate = HolidayManager.getDateType(Calendar.getInstance().timeInMillis)
            }

            val calendar = Calendar.getInstance()
            // 设定好时间
            calendar[HOUR_OF_DAY] = hour
            calendar[MINUTE] = minutes
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            result = calendar.timeInMillis
            when (repeat.type) {
                DateTimeRepeatInfoType.ONE_TIME.type -> {
                    // Example: at 08:59:58 a 09:00 target is only 2 s ahead, so it moves to 09:00
                    // tomorrow.
                    if (!isTimeCanSetAlarm(result)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                        result = calendar.timeInMillis
                    }
                }

                // Same rule as one-time; only the receiver's re-arming makes it repeat.
                DateTimeRepeatInfoType.EVERYDAY.type -> {
                    if (!isTimeCanSetAlarm(result)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                        result = calendar.timeInMillis
                    }
                }

                DateTimeRepeatInfoType.WORKDAY.type -> {
                    // Taken when HolidayManager does not report today as a workday or today's time
                    // has passed; a negative next workday yields -1.
                    if (currentDate != DateTimeRepeatInfoType.WORKDAY.type ||
                        !isTimeCanSetAlarm(result)
                    ) {
                        // Only the day of the returned instant is used; its clock fields are
                        // overwritten below.
                        result = HolidayManager.getNextWorkday()
                        if (result < 0) {
                            result = -1
                        } else {
                            val tempCalendar = Calendar.getInstance()
                            tempCalendar.timeInMillis = result
                            // 设定好时间
                            tempCalendar[HOUR_OF_DAY] = hour
                            tempCalendar[MINUTE] = minutes
                            tempCalendar[Calendar.SECOND] = 0
                            tempCalendar[Calendar.MILLISECOND] = 0
                            result = tempCalendar.timeInMillis
                        }
                    }
                }

                DateTimeRepeatInfoType.HOLIDAY.type -> {
                    // Same pattern as the workday branch, using today's holiday type and the next
                    // holiday.
                    if (currentDate != DateTimeRepeatInfoType.HOLIDAY.type ||
                        !isTimeCanSetAlarm(result)
                    ) {
                        runBlocking {
                            result = HolidayManager.getNextHoliday()
                            if (result < 0) {
                                result = -1
                            } else {
                                val tempCalendar = Calendar.getInstance()
                                tempCalendar.timeInMillis = result
                                // 设定好时间
                                tempCalendar[HOUR_OF_DAY] = hour
                                tempCalendar[MINUTE] = minutes
                                tempCalendar[Calendar.SECOND] = 0
                                tempCalendar[Calendar.MILLISECOND] = 0
                                result = tempCalendar.timeInMillis
                            }
                        }
                    }
                }

                DateTimeRepeatInfoType.MONDAY_TO_FRIDAY.type -> {
                    // With Monday-first weeks, setting DAY_OF_WEEK to MONDAY picks the Monday of
                    // the current Monday–Sunday week. From Saturday, a week later is next
                    // Saturday, whose week starts two days after today; from Sunday, a week later
                    // is next Sunday, whose week starts tomorrow. Both reach the coming Monday,
                    // which is in the future, so no time check is needed.
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                    if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                        calendar.add(Calendar.WEEK_OF_YEAR, 1)
                        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                    } else if (!isTimeCanSetAlarm(result)) {
                        // A Friday whose time has passed rolls to Saturday, which is then moved to
                        // the following Monday in the same way.
                        calendar.add(Calendar.DAY_OF_YEAR, 1)
                        // 检查获取的日期是否为周六或周日
                        val nextDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                        if (nextDayOfWeek == Calendar.SATURDAY || nextDayOfWeek == Calendar.SUNDAY) {
                            // 如果下一天是周六或周日，将日期设为下一个周一
                            calendar.add(Calendar.WEEK_OF_YEAR, 1)
                            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                        }
                    }
                    result = calendar.timeInMillis
                }

                DateTimeRepeatInfoType.DAY_OF_WEEK.type -> {
                    val repeatInfos = repeat.configInfo
                    if (repeatInfos == null || repeatInfos.isEmpty()) {
                        result = -1
                    } else {
                        calendar.firstDayOfWeek = Calendar.MONDAY
                        val days = mutableListOf<Int>()
                        // The entries are treated as Calendar day constants, where SUNDAY is 1,
                        // and are sorted ascending.
                        days.addAll(repeatInfos.map { it.toInt() }.sorted())

                        // 护栏逻辑：如果第一个日期时间是星期日的话
                        if (days.first() == Calendar.SUNDAY) {
                            // Sunday sorts first as 1 but is the last day of a Monday-first week,
                            // so it moves to the end: [1, 3] becomes [3, 1], Tuesday then Sunday.
                            days.removeAt(0)
                            days.add(Calendar.SUNDAY)
                        }

                        var found = false
                        // Each listed day is tried within the current week in order, and the first
                        // one more than 3 s ahead wins.
                        for (weed in days) {
                            calendar[Calendar.DAY_OF_WEEK] = weed
                            result = calendar.timeInMillis
                            if (isTimeCanSetAlarm(result)) {
                                found = true
                                break
                            }
                        }
                        // 本周都已过去，则定时到下周的第一个日期
                        if (!found) {
                            // Example: Wednesday 10:00 with Monday and Tuesday at 08:00 finds
                            // nothing this week and takes next week's Monday.
                            calendar.add(Calendar.WEEK_OF_YEAR, 1)
                            calendar[Calendar.DAY_OF_WEEK] = days.first()
                            result = calendar.timeInMillis
                        }
                    }
                }

                DateTimeRepeatInfoType.DAY_OF_MONTH.type -> {
                    val repeatInfos = repeat.configInfo
                    if (repeatInfos == null || repeatInfos.isEmpty()) {
                        result = -1
                    } else {
                        val days = repeatInfos.map {
                            it.toInt()
                        }.sorted()

                        // This month's length; listed days beyond it are skipped.
                        val yearMonth = AppAlarmManager.lengthOfMonth(calendar)
                        var found = false
                        // Example: days [15, 31] in a 30-day month after the 15th has passed: 31
                        // is skipped, nothing is found, and the 15th of next month is used.
                        for (day in days) {
                            if (day > yearMonth) {
                                // 跳过这个月没有的日期，包括29号，30号，31号
                                continue
                            }
                            calendar[Calendar.DAY_OF_MONTH] = day
                            result = calendar.timeInMillis
                            // 当天的时间已经过去，就按照下个月的设置
                            if (isTimeCanSetAlarm(result)) {
                                found = true
                                break
                            }
                        }

                        if (!found) {
                            // 如果本月的时间已经过去，则定时到下个月
                            calendar.add(Calendar.MONTH, 1)
                            // Only the first listed day is tried in later months; if the next
                            // month lacks it, e.g. the 30th with February next, the month after
                            // that is used.
                            if (AppAlarmManager.lengthOfMonth(calendar) < days.first()) {
                                // 下个月都没有的时间，定时到下下个月
                                calendar.add(Calendar.MONTH, 1)
                                if (AppAlarmManager.lengthOfMonth(calendar) >= days.first()) {
                                    calendar[Calendar.DAY_OF_MONTH] = days.first()
                                    result = calendar.timeInMillis
                                }
                            } else {
                                calendar[Calendar.DAY_OF_MONTH] = days.first()
                                result = calendar.timeInMillis
                            }
                        }
                    }
                }

                DateTimeRepeatInfoType.ONE_DAY.type -> {
                    val repeatInfos = repeat.configInfo
                    if (repeatInfos == null || repeatInfos.isEmpty()) {
                        result = -1
                    } else {
                        // 默认只有一个值
                        val parts = repeatInfos[0].split("/")
                        if (parts.size != 3) {
                            result = -1
                        } else {
                            val triggerCalendar = Calendar.getInstance()
                            triggerCalendar[Calendar.YEAR] = parts[0].toInt()
                            triggerCalendar[Calendar.MONTH] = parts[1].toInt()
                            triggerCalendar[Calendar.DAY_OF_MONTH] = parts[2].toInt()
                            triggerCalendar[HOUR_OF_DAY] = hour
                            triggerCalendar[MINUTE] = minutes
                            triggerCalendar[Calendar.SECOND] = 0
                            triggerCalendar[Calendar.MILLISECOND] = 0

                            // A one-day alarm is never moved; if it is not more than 3 s ahead the
                            // result is -1.
                            if (isTimeCanSetAlarm(triggerCalendar.timeInMillis)) {
                                result = triggerCalendar.timeInMillis
                            } else {
                                Log.e(
                                    TAG,
                                    "currentTime is bigger " +
                                        "than oneDay time: ${
                                            TimeFormatUtils.getFormatTime(triggerCalendar.timeInMillis)
                                        }"
                                )
                                // 设定的时间已经过去了，不再提醒
                                result = -1
                            }
                        }
                    }
                }

                DateTimeRepeatInfoType.DAY_OF_YEAR.type -> {
                    val repeatInfos = repeat.configInfo
                    if (repeatInfos == null || repeatInfos.isEmpty()) {
                        result = -1
                    } else {
                        // 默认只有一个值
                        val parts = repeatInfos.first().split("/")
                        // Same year/month/day form, but the year part is not read: the current
                        // year is tried first, then following years.
                        if (parts.size != 3) {
                            result = -1
                        } else {
                            var yearAdd = 0
                            var triggerCalendar: Calendar?
                            var triggerUsable: Boolean
                            try {
                                triggerCalendar = Calendar.getInstance()
                                triggerCalendar[Calendar.YEAR] = calendar[Calendar.YEAR]
                                triggerCalendar[Calendar.MONTH] = parts[1].toInt()
                                triggerCalendar[Calendar.DAY_OF_MONTH] = parts[2].toInt()
                                triggerCalendar[HOUR_OF_DAY] = hour
                                triggerCalendar[MINUTE] = minutes
                                triggerCalendar[Calendar.SECOND] = 0
                                triggerCalendar[Calendar.MILLISECOND] = 0
                                // Calendar.getInstance() is lenient and rolls a missing day into
                                // the next month, e.g. the 29th of month 1 (February) in a
                                // non-leap year becomes the 1st of March, so comparing
                                // DAY_OF_MONTH with the requested day rejects such dates.
                                triggerUsable = isTimeCanSetAlarm(triggerCalendar.timeInMillis) &&
                                    triggerCalendar[Calendar.DAY_OF_MONTH] == parts[2].toInt()
                            } catch (e: ArrayIndexOutOfBoundsException) {
                                // 如果该年没有对应的日期，顺延一年
                                triggerUsable = false
                                triggerCalendar = null
                            }

                            // The loop adds one year at a time until the requested day exists;
                            // later years are already in the future, so only the day check is
                            // made. For the 29th of February it stops at the next leap year.
                            if (!triggerUsable) {
                                // 如果该年不可用，寻找一个满足条件的日期
                                while (true) {
                                    try {
                                        yearAdd++
                                        triggerCalendar = Calendar.getInstance()
                                        triggerCalendar[Calendar.YEAR] =
                                            calendar[Calendar.YEAR] + yearAdd
                                        triggerCalendar[Calendar.MONTH] = parts[1].toInt()
                                        triggerCalendar[Calendar.DAY_OF_MONTH] = parts[2].toInt()
                                        triggerCalendar[HOUR_OF_DAY] = hour
                                        triggerCalendar[MINUTE] = minutes
                                        triggerCalendar[Calendar.SECOND] = 0
                                        triggerCalendar[Calendar.MILLISECOND] = 0
                                        if (triggerCalendar[Calendar.DAY_OF_MONTH] != parts[2].toInt()) {
                                            continue
                                        }
                                        triggerUsable = true
                                        break
                                    } catch (e: ArrayIndexOutOfBoundsException) {
                                        // 寻找下一年，如果下一年有满足条件的日期，则找到，否则继续寻找
                                        triggerUsable = false
                                    }
                                }
                            }

                            result = triggerCalendar?.timeInMillis ?: -1
                        }
                    }
                }

                else -> {
                    // Unknown repeat types have no next instant.
                    result = -1
                }
            }
        } catch (e: Throwable) {
            // Any exception, including a non-numeric entry in configInfo, is printed, and result
            // keeps whatever value it held at that point.
            e.printStackTrace()
        }
        Log.i(TAG, "getNextAlarmTime: ${TimeFormatUtils.getFormatTime(result)}")
        return result
    }

    /**
     * The candidate must be strictly more than 3000 ms ahead: with now at 10:00:00.000,
     * 10:00:03.000 is rejected and 10:00:03.001 accepted.
     */
    private fun isTimeCanSetAlarm(alarmTime: Long): Boolean {
        // 最小要保证3秒以上的时间，才能设定定时
        return Calendar.getInstance().timeInMillis + 3000 < alarmTime
    }

    /**
     * 获取月份的天数
     */
    private fun lengthOfMonth(calendar: Calendar): Int {
        // Calendar.MONTH counts from 0 and YearMonth from 1, hence the +1: a calendar in February
        // (1) asks for month 2 and gets 28 or 29.
        val yearMonth: YearMonth = YearMonth.of(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1)
        return yearMonth.lengthOfMonth()
    }
}
