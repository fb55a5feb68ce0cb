/*
 * Decides whether a calendar date is a rest day, starting from Saturday or Sunday and overriding
 * that with entries from a JSON file kept in the app's files directory. isWeekendDate loads that
 * file into shared state on first use and checks whether its last entry reaches the requested
 * year. If it does not, isWeekendDate starts one shared download through updateMainLand, reloads
 * the array and retries once. A Mutex guards the array load, the shared download and the per-date
 * cache, and configUrl must be set before any download starts.
 */
package com.alnovia.sceneengine.engine.extension.source

import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.extension.impl.HttpClientImpl
import com.elsaza.sse.scene.engine.sdk.common.http.IHttpAbstractClient
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.HashMap
import java.util.ServiceLoader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * ----------------------------
 * @Desc 中国的节假日数据 主动更新
 * ----------------------------
 */
object MainlandHolidays {

    var configUrl: String = ""
    /**
     * Kept while the download is active so that concurrent callers await one request instead of
     * starting several.
     */
    private var updateMainLandDeferred: Deferred<Result<Boolean>>? = null
    private val scopeSource = CoroutineScope(SupervisorJob())
    private val mutex = Mutex()

    /**
     * Keyed by the date's millis at local midnight, and written only when the data covers the
     * year, so dates beyond the data are worked out again on every call.
     */
    private val curDateWeekCache = HashMap<Long, Boolean>()

    //加载这里内容
    internal var mainlandJsonDateArray:JsonArray ? = null

    /**
     * Turns OkHttp's callback into a suspend call that resolves to success(true) only when the
     * response was successful and its body was written to mainland.json; a network failure or an
     * IOException while writing resolves to success(false), never to a failure.
     */
    private suspend fun updateMainLand(url:String) = suspendCoroutine<Result<Boolean>> { continuation ->
        // 检测更新

        Log.i("TimeChangeSource", "updateMainLand: newCall")
        // Takes the first IHttpAbstractClient found by ServiceLoader and uses its underlying
        // OkHttp client.
        val httpClient = ServiceLoader.load(IHttpAbstractClient::class.java,
            BaseApplication.appContext.classLoader
        ).firstOrNull() as HttpClientImpl
        httpClient.okHttpClient.newCall(Request.Builder().get().url(url).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resume(Result.success(false))
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val saved = try {
                        // use closes the response on every path, including when the write throws.
                        response.use {
                            if(response.isSuccessful){
                                FileOutputStream(File(BaseApplication.appContext.filesDir.toString() + "/mainland.json")).use { outputStream ->
                                    response.body!!.byteString().write(outputStream)
                                }
                            }
                            // A non-successful status skips the write and yields false, so the
                            // existing file stays in place.
                            response.isSuccessful
                        }
                    } catch (e: IOException) {
                        false
                    }

                    continuation.resume(Result.success(saved))
                }
            })
    }

    /**
     * mouth is a Calendar month and so zero-based, so year 2024, mouth 0, day 1 means January 1,
     * 2024.
     */
    suspend fun isWeekendDate(year: Int, mouth: Int, day: Int, retry: Boolean = true): Boolean {
        val calendar = Calendar.getInstance().apply {
            clear()  // 重置时间
            set(Calendar.YEAR, year)  // 年
            set(Calendar.MONTH, mouth)  // 月
            set(Calendar.DATE, day)  // 日
        }

        val curDateTime = calendar.timeInMillis
        val cacheWeekState = curDateWeekCache[curDateTime]
        Log.i("TimeChangeSource", "curDateTime $curDateTime cacheWeekState: $cacheWeekState")
        if(null != cacheWeekState) return cacheWeekState

        var isWeekendDate = setOf(Calendar.SATURDAY, Calendar.SUNDAY).contains(calendar.get(Calendar.DAY_OF_WEEK))  //周六或者周日
        //是否该进行更新json了
        val beforeYearInt = calendar.get(Calendar.YEAR);
        mutex.lock(null)
        try {
            // Loads only once; an empty array from a failed read still counts as loaded, so later
            // calls do not read the file again here.
            if(null == mainlandJsonDateArray){
                mainlandJsonDateArray = updateMainlandJsonDateArray()
            }
        } finally {
            mutex.unlock(null)
        }

        val lastCalendar = Calendar.getInstance().apply { clear() }
        // The last entry is taken as the newest covered date; with no entries this becomes 0, the
        // year 1970, so hasYear is false and a download follows.
        lastCalendar.timeInMillis = mainlandJsonDateArray?.lastOrNull()?.asJsonObject?.get("date")?.asLong ?: 0
        val hasYear = lastCalendar.get(Calendar.YEAR) >= beforeYearInt
        Log.i("TimeChangeSource", "hasYear: $hasYear lastYear=${lastCalendar.get(Calendar.YEAR)} curYear=$beforeYearInt ")
        if(!hasYear){
            //没有这个年了，失效，更新日历，更新json，重新检测
            if(!retry) return isWeekendDate
            mutex.lock(null)
            try {
                Log.i("TimeChangeSource", "updateMainLandDeferred isActive=: ${updateMainLandDeferred?.isActive}")
                if(true == updateMainLandDeferred?.isActive){
                    //不活跃才更新
                }else{
                    // Runs in the object's SupervisorJob scope, not the caller's, and replaces the
                    // array only when the file was saved.
                    updateMainLandDeferred = scopeSource.async {
                        val result = updateMainLand(this@MainlandHolidays.configUrl)
                        if(result.getOrDefault(false)){
                            Log.i("TimeChangeSource", "isWeekendDate: ==11==")
                            mainlandJsonDateArray = updateMainlandJsonDateArray()
                        }
                        return@async result
                    }
                }
            } finally {
                mutex.unlock(null)
            }
            // Awaited after the mutex is released so that other callers can reach the same
            // Deferred meanwhile.
            val updateResult = (updateMainLandDeferred?:return isWeekendDate).await()
            if(updateResult.getOrDefault(false)){
                Log.i("TimeChangeSource", "isWeekendDate: ==22==")
                // retry = false stops a loop when the new file still lacks the year, and such a
                // result is not cached.
                return isWeekendDate(year, mouth, day, retry = false)
            }
        }else{
            // Matches by exact millis, so stored dates must be local midnights; status 1 marks a
            // rest day, 2 marks a working day, and any other status keeps the weekday default.
            mainlandJsonDateArray?.firstOrNull{ curDateTime == it.asJsonObject.get("date").asLong }?.also { jsonObjectElement ->
                val dayEntry = jsonObjectElement.asJsonObject
                when (dayEntry?.get("status")?.asInt) {
                    1 -> isWeekendDate = true //周末是调休
                    2 -> isWeekendDate = false //非周末是节假日
                }
            }
            //不管是啥，都要记录这个状态
            mutex.lock(null)
            try {
                Log.i("TimeChangeSource", "更新 curDateTime=$curDateTime: isWeekendDate=$isWeekendDate")
                this.curDateWeekCache[curDateTime] = isWeekendDate
            }finally {
                mutex.unlock(null)
            }

        }
        return isWeekendDate
    }
    //加载
    internal suspend fun updateMainlandJsonDateArray() = withContext(Dispatchers.IO) {
        // Any exception while opening or parsing the file, such as a missing file, yields an empty
        // array rather than an error.
        try {
            val jsonParser = JsonParser()
            val root = JsonReader(
                InputStreamReader(
                    FileInputStream(File(BaseApplication.appContext.filesDir.toString() + "/mainland.json")),
                    Charsets.UTF_8
                )
            ).use { jsonReader -> jsonParser.parse(jsonReader) }.asJsonObject
            root.getAsJsonArray("key1")
        }catch (ex:Exception){
            JsonArray()
        }
    }
}
