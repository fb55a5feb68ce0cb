/*
 * Reads every row from the alarm clock content provider into AlarmInfo objects, one per row, in
 * cursor order. getAlarmList is the only entry point. A null cursor or any exception during the
 * query yields an empty list, and finally closes the cursor on every path.
 */
package com.alnovia.sceneengine.abilityimpl.ability.alarm

import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmInfo

object AlarmDataHelper {
    private const val TAG = "AlarmDataHelper"
    /**
     * The provider is queried with no projection, selection or sort order, so all rows and columns
     * come back.
     */
    private const val URI_ALARM = "content://com.android.alarmclock/alarms"

    fun getAlarmList(): List<AlarmInfo> {
        Log.d(TAG, "query: start")
        var cursor: Cursor? = null
        try {
            cursor = BaseApplication.appContext.contentResolver.query(
                Uri.parse(URI_ALARM), null, null, null, null
            )
            if (cursor == null) return emptyList()
            val alarmInfoList: MutableList<AlarmInfo> = ArrayList()
            // getColumnIndexOrThrow throws if any listed column is absent. That lands in the
            // catch, so the alarms already read are discarded and an empty list is returned rather
            // than a partial one.
            while (cursor.moveToNext()) {
                val info = AlarmInfo()
                info.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                // Integer flags become booleans through > 0, so any positive value counts as true;
                // the other int columns are copied unchanged.
                info.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) > 0
                info.hour = cursor.getInt(cursor.getColumnIndexOrThrow("hour"))
                info.minutes = cursor.getInt(cursor.getColumnIndexOrThrow("minutes"))
                info.daysOfWeek = cursor.getInt(cursor.getColumnIndexOrThrow("daysofweek"))
                info.vibrate = cursor.getInt(cursor.getColumnIndexOrThrow("vibrate")) > 0
                info.label = cursor.getString(cursor.getColumnIndexOrThrow("label"))
                info.deleteAfterUse = cursor.getInt(cursor.getColumnIndexOrThrow("delete_after_use"))
                info.ringtone = cursor.getString(cursor.getColumnIndexOrThrow("ringtone"))
                info.volume = cursor.getInt(cursor.getColumnIndexOrThrow("volume"))
                info.snooze = cursor.getInt(cursor.getColumnIndexOrThrow("snooze"))
                info.festival = cursor.getInt(cursor.getColumnIndexOrThrow("festival"))
                info.snoozeTimes = cursor.getInt(cursor.getColumnIndexOrThrow("snooze_times"))
                info.dailyEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("DAILY_ENABLED")) > 0
                info.dailyPlayType = cursor.getInt(cursor.getColumnIndexOrThrow("DAILY_PLAY_TYPE"))
                Log.d(TAG, "query: info " + GsonCache.json.toJson(info))
                alarmInfoList.add(info)
            }
            return alarmInfoList
        } catch (e: Exception) {
            Log.w(TAG, "query: IllegalArgumentException")
        } finally {
            cursor?.close()
        }
        // Reached only after an exception, since the success path returns inside try.
        return emptyList()
    }
}
