/*
 * Reads today's app usage summary from a system content provider and writes it to the log, and
 * turns time and location parameters into plain strings. init does nothing but run that one read.
 * The column constants name the provider's fields, but the read takes its values by position 0 to
 * 4, in the same order as the constants.
 */
package com.alnovia.sceneengine.abilityimpl.alphame

import android.database.Cursor
import android.net.Uri

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.tencent.mars.xlog.Log

object AlphameDataManger {
    private const val TAG = "AlphameDataManger"
    private const val AUTHORITY = "com.meizu.alphame.behavior.provider"
    // 今日简单信息 URI
    private val URI_TODAY_SIMPLE = Uri.parse("content://$AUTHORITY/today_simple")
    // 今日 24 小时信息 URI
    private val URI_TODAY_HOURS = Uri.parse("content://$AUTHORITY/today_hours")
    // 按天信息 URI
    private val URI_DAYS = Uri.parse("content://$AUTHORITY/days")

    // 程序总使用时长
    const val COLUMN_TOTAL_USED_TIME = "total_used_time"

    // 最常使用的应用使用时长
    const val COLUMN_TOP_USED_TIME = "top_used_time"

    // 亮屏次数
    const val COLUMN_SCREEN_ON_TIMES = "screen_on_times"

    // 通知次数
    const val COLUMN_NOTIFICATIONS = "notifications"

    // 各应用使用时长信息
    const val COLUMN_APP_DETAILS = "app_details"


    fun init() {
        getAppUsedData()
    }

    /**
     * 获取今日应用使用数据并打印日志
     */
    fun getAppUsedData() {
        // The cursor is declared outside the try so that the finally block can still close it when
        // the query or a getter throws.
        var cursor: Cursor? = null
        try {
            // A null projection, selection and sort order ask for every column of the provider's
            // default rows; a null cursor skips the logging.
            cursor = BaseApplication.appContext.contentResolver.query(
                URI_TODAY_SIMPLE,
                null,
                null,
                null,
                null
            )
            if (cursor != null) {
                // The result of moveToFirst is not checked, so on an empty cursor the getters
                // below throw and the catch block logs the exception.
                cursor.moveToFirst()
                Log.d("AlphameDataManger", "totalUsed: ${cursor.getLong(0)}")
                Log.d("AlphameDataManger", "topUsed: ${cursor.getLong(1)}")
                Log.d("AlphameDataManger", "screenOnTimes: ${cursor.getInt(2)}")
                Log.d("AlphameDataManger", "notifications: ${cursor.getInt(3)}")
                Log.d("AlphameDataManger", "appDetail: ${cursor.getString(4)}")
                cursor.close()
            }
        } catch (e: Exception) {
            // Every exception here is logged and swallowed, so callers never see a failed read.
            Log.e(TAG, "getAppUsedData failed: $e")
        } finally {
            cursor?.close()
        }
    }

    /**
     * The parameter's raw value is returned unchanged, with no formatting.
     */
    fun getTime(timeValueParam: TimeValueParam): String {
        return timeValueParam.value
    }

    /**
     * Only a custom location gives a string with content: its address, or "" when the address is
     * null. Home, company and any other type give "".
     */
    fun getAddress(locationValue: LocationValue): String {
        return if (locationValue.type == LocationInfoType.LOCATION_HOME.type) {
            ""
        } else if (locationValue.type == LocationInfoType.LOCATION_COMPANY.type) {
            ""
        } else if (locationValue.type == LocationInfoType.LOCATION_CUSTOM.type) {
           locationValue.address ?: ""
        } else {
            ""
        }
    }
}
