/*
 * Classifies calendar days as holiday, make-up workday, weekend or ordinary workday, using a
 * yearly holiday list. The list is a JSON file under the app's files directory, named after the
 * current year. It is downloaded once if absent, and a bundled asset is read instead when no local
 * file can be obtained. Entries with status 1 fill holidaysSet and status 2 fill
 * workDayInWeekendSet, both keyed by local-midnight epoch millis. The suspend queries reload
 * through cacheHoliday when their set is empty or the year has changed, and in getDateType a
 * listed holiday or make-up day takes precedence over the plain Saturday/Sunday rule.
 */
package com.alnovia.sceneengine.engine.ability.time

import android.icu.text.SimpleDateFormat
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.tencent.mars.xlog.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.apache.commons.lang3.time.FastDateFormat
import retrofit2.Call
import retrofit2.Response

object HolidayManager {
    private const val TAG = "HolidayManager"
    /**
     * True once this year's file exists locally, whether it was already there or just downloaded;
     * while false, cacheHoliday parses the bundled asset instead.
     */
    var initSuccess = false
    var HOLIDAY_DIR = BaseApplication.appContext.filesDir.absolutePath + File.separator + "holiday"
    /**
     * Keys are epoch millis at local midnight, so a lookup only matches when its time has been
     * normalized the same way.
     */
    val holidaysSet = HashSet<Long>()
    val workDayInWeekendSet = HashSet<Long>()
    /**
     * Four-digit year of the last successful load; it only advances when cacheHoliday returns
     * true, so a failed load is retried on the next query.
     */
    private var currentYear = ""
    private val HOLIDAY_DOWNLOAD_URL =
        System.getProperty("holiday.url", "http://calendar.example/static/update/vacation/mainland.json")//节假日下载地址
    private val holidayReqApi = HttpManager.create(HolidayDownloadApi::class.java)
    private const val STATUS_HOLIDAY = 1
    private const val STATUS_WORKDAY_IN_WEEKEND = 2

    /**
     * Truncates to local midnight so the millis can match set keys, e.g. 14:30 on a listed holiday
     * becomes that day's 00:00 and returns HOLIDAY.
     */
    suspend fun getDateType(currentTime: Long): Int {
        val calendar = getCalendar(currentTime)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val calendarTime = calendar.timeInMillis
        if (isHoliday(calendarTime)) {
            return DateTimeRepeatInfoType.HOLIDAY.type
        }
        if (isWorkInWeekend(calendarTime)) {
            return DateTimeRepeatInfoType.WORKDAY.type
        }
        return if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY
            || calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY
        ) {
            DateTimeRepeatInfoType.WEEKEND_NO_WORK.type
        } else {
            DateTimeRepeatInfoType.WORKDAY.type
        }
    }

    /**
     * Unlike the Long overload this does not truncate, so the calendar must already sit at local
     * midnight or both set lookups miss and only the weekday rule decides.
     */
    suspend fun getDateType(calendar: Calendar): Int {
        val calendarTime = calendar.timeInMillis
        if (isHoliday(calendarTime)) {
            return DateTimeRepeatInfoType.HOLIDAY.type
        }
        if (isWorkInWeekend(calendarTime)) {
            return DateTimeRepeatInfoType.WORKDAY.type
        }
        return if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY
            || calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY
        ) {
            DateTimeRepeatInfoType.WEEKEND_NO_WORK.type
        } else {
            DateTimeRepeatInfoType.WORKDAY.type
        }
    }

    private suspend fun cacheHoliday(): Boolean = withContext(Dispatchers.IO) {
        val file = "${HOLIDAY_DIR}${File.separator}${getYear()}"
        // Runs until a load succeeds, and again whenever the yearly file is missing, so a new year
        // downloads its own file.
        synchronized(this@HolidayManager) {
            if (!initSuccess || !File(file).exists()) {//同步初始化日志cache
                val fileExist = File(file).exists()
                initSuccess = if (!fileExist) {
                    downloadFromCloud(file)
                } else {
                    true
                }
                if (!initSuccess) {
                    Log.e(TAG, " init  downloadFromCloud failed")
                }
            }
        }
        // The holiday file is read in full into one string before Gson parses it.
        val stringBuilder = StringBuilder()
        var reader: BufferedReader? = null
        try {
            // When the download failed, the asset "holiday_cache" is parsed so days can still be
            // classified without network data.
            reader = if (initSuccess) {
                BufferedReader(
                    InputStreamReader(FileInputStream(File(file)))
                )
            } else {
                BufferedReader(
                    InputStreamReader(
                        BaseApplication.app.assets.open("holiday_cache")
                    )
                )
            }
            var line: String? = reader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = reader.readLine()
            }
            val holidayData =
                GsonCache.json.fromJson(stringBuilder.toString(), HolidayData::class.java)
            // A null parse result or a missing key1 list returns false, which leaves currentYear
            // unchanged.
            val list = holidayData?.key1 ?: return@withContext false
            // Entries are only added, never removed, and statuses other than 1 and 2 are ignored.
            list.forEach {
                if (it.status == STATUS_HOLIDAY) { //节假日
                    holidaysSet.add(it.date)
                } else if (it.status == STATUS_WORKDAY_IN_WEEKEND) {//周末上班
                    workDayInWeekendSet.add(it.date)
                }
            }
            return@withContext true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (ioException: IOException) {
                    ioException.printStackTrace()
                }
            }
        }
        // Reached only after a caught exception.
        false
    }

    /**
     * 从云端下载节假日数据到指定文件
     */
    fun downloadFromCloud(filePath: String): Boolean {
        try {
            // execute() blocks the calling thread; cacheHoliday calls this on Dispatchers.IO while
            // holding the object lock.
            val call: Call<ResponseBody>? = holidayReqApi.download(HOLIDAY_DOWNLOAD_URL)
            val response: Response<ResponseBody>? = call?.execute()
            response?.let {
                if (response.code() != 200) {
                    Log.e(TAG, " downloadFromCloud faile:: code::${response.code()}")
                } else {
                    val body = response.body()
                    body?.let {
                        val inputStream = body.byteStream()
                        // Every existing file in the directory is deleted before writing, so only
                        // the newly downloaded year's file remains.
                        if (!File(HOLIDAY_DIR).exists()) {
                            File(HOLIDAY_DIR).mkdir()
                        }else{
                            File(HOLIDAY_DIR).listFiles()?.forEach {
                                it.delete()
                            }
                        }
                        inputStream.use {
                            FileOutputStream(filePath).use { outputStream ->
                                val byteArray = ByteArray(4096)
                                var bytesRead: Int = inputStream.read(byteArray)
                                while (bytesRead != -1) {
                                    outputStream.write(byteArray, 0, bytesRead)
                                    bytesRead = inputStream.read(byteArray)
                                }
                            }
                        }
                        // True only for a 200 response with a non-null body that was fully copied;
                        // any other code, a null body or an exception yields false.
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return false
    }

    /**
     * Formatted in the device's default time zone, so the year rolls over at local midnight on 1
     * January.
     */
    private fun getYear(): String {
        val system = System.currentTimeMillis()
        val simpleDateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
        return simpleDateFormat.format(system)
    }

    private suspend fun isHoliday(date: Long): Boolean {
        val year = getYear()
        // On a cold start the set is empty, so the first query triggers a load before the lookup.
        if (holidaysSet.isEmpty() || year != currentYear) {
            if(cacheHoliday()){
                currentYear = year
            }
        }
        return holidaysSet.contains(date)
    }


    private suspend fun isWorkInWeekend(date: Long): Boolean {
        val year = getYear()
        if (workDayInWeekendSet.isEmpty() || year != currentYear) {
            if(cacheHoliday()){
                currentYear = year
            }
        }
        return workDayInWeekendSet.contains(date)
    }

    /**
     * 判断参数日期是否为节假日
     */
    @Throws(ParseException::class)
    suspend fun dateIsHoliday(currentTime: Long): Boolean {
        val date = Date(currentTime)//获取时间
        val simpleDateFormat = FastDateFormat.getInstance("yyyy-MM-dd")
        return isHoliday(simpleDateFormat.parse(simpleDateFormat.format(date)).time)
    }

    fun getCalendar(currentTime: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        return calendar
    }

    /**
     * Returns the earliest holiday key at or after the current instant, or -1 if none. Keys are
     * midnights, so a holiday that is today is skipped once its midnight has passed.
     */
    suspend fun getNextHoliday(): Long {
        val year = getYear()
        if (holidaysSet.isEmpty() || year != currentYear) {
            if(cacheHoliday()){
                currentYear = year
            }
        }
        val currentTimeStamp = Calendar.getInstance().timeInMillis
        // Sorting ascending makes the first qualifying key the nearest one.
        val setNewer = holidaysSet.toSortedSet()
        setNewer.forEach {
            if (currentTimeStamp <= it) {
                return it
            }
        }
        return -1L
    }

    /**
     * Scans forward from tomorrow's local midnight for a day that is not a holiday and is either a
     * weekday or a make-up workday. It reads the sets without loading them, so init or another
     * query must have filled them first. Example on a Friday: Saturday and Sunday fail, Monday
     * (days = 3) is returned unless it is a holiday.
     */
    fun getNextWorkday(): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        var dateTime = calendar.timeInMillis
        var isFindWorkday = false
        var days = 1//最大15天查询
        while (!isFindWorkday) {
            isFindWorkday = !holidaysSet.contains(dateTime)
                    && (workDayInWeekendSet.contains(dateTime)
                    || !(calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY
                    || calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY))
            if (!isFindWorkday) {
                days += 1
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                dateTime = calendar.timeInMillis
            }
            // Gives up after 15 candidates, tomorrow through fifteen days ahead, and the method
            // then returns -1.
            if (days > 15) break
        }
        return if (isFindWorkday) dateTime else -1L
    }

    // 获取时间字符串

    fun getTimeStr(currentTime: Long): String {
        return try {
            // Renders hours and minutes in the default time zone; a ClassCastException falls back
            // to "08:00".
            val sdf = FastDateFormat.getInstance("HH:mm")
            sdf.format(getCalendar(currentTime).time)
        } catch (e: ClassCastException) {
            "08:00"
        }
    }

    /**
     * Loads the holiday data ahead of queries under the same empty-or-new-year condition the
     * queries use, so getNextWorkday sees populated sets.
     */
    suspend fun init() {
        val year = getYear()
        if (holidaysSet.isEmpty() || year != currentYear) {
            if(cacheHoliday()){
                currentYear = year
            }
        }
    }
}
