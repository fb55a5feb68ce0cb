package com.alnovia.sceneengine.abilityimpl.ability.weather

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.abilityimpl.ability.weather.repository.AssistantWeather
import com.tencent.mars.xlog.Log
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.tan

/**
 * Tomorrow's sunrise and sunset at the current location (AMap's, else the platform's last known fix), worked out once a day from the location
 * (the sunrise equation, official zenith 90°50'); the registered callbacks hear of each new day's
 * times.
 */
object DailySunTimeCache {

    private const val TAG = "DailySunTimeCache"
    private const val ZENITH = 90.833

    private val mCallbacks = CopyOnWriteArrayList<OnSunTimeQueryCallback>()
    private var mCache: AssistantWeather? = null
    private var mCacheDay = -1

    fun registerCallback(callback: OnSunTimeQueryCallback) {
        mCallbacks.addIfAbsent(callback)
    }

    fun unregisterCallback(callback: OnSunTimeQueryCallback) {
        mCallbacks.remove(callback)
    }

    /**
     * Today's cached times; on a new day they are worked out again from the current location. Null
     * while no location has been had.
     */
    suspend fun getCache(): AssistantWeather? {
        val now = Calendar.getInstance()
        val today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR)
        synchronized(this) {
            if (mCache != null && mCacheDay == today) {
                return mCache
            }
        }
        val location = MapServiceManager.getCurrentLocation() ?: lastKnownLocation() ?: return synchronized(this) { mCache }
        val tomorrow = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
        val sunrise = sunTime(location.lat, location.lon, tomorrow, true)
        val sunset = sunTime(location.lat, location.lon, tomorrow, false)
        if (sunrise == null || sunset == null) {
            Log.d(TAG, "no sunrise or sunset at ${location.lat}, ${location.lon}")
            return null
        }
        val weather = AssistantWeather(
            city = location.city,
            tomorrowSunrise = sunrise,
            tomorrowSunset = sunset
        )
        synchronized(this) {
            mCache = weather
            mCacheDay = today
        }
        Log.d(TAG, "sun times: $weather")
        mCallbacks.forEach { it.onCallback(weather) }
        return weather
    }

    /** The platform's freshest last known fix, for when AMap's location service gives none. */
    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): LocationValue? = try {
        val manager = BaseApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?.let { fix -> LocationValue().apply { lat = fix.latitude; lon = fix.longitude } }
    } catch (e: SecurityException) {
        null
    }

    /** Today at the given "HH:mm", in epoch milliseconds. */
    fun getSumTime(time: String): Long {
        val (hour, minute) = parse(time)
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /** Minutes from the sun time to the event time, both "HH:mm": negative before the sun time. */
    fun getOffsetTime(sunTime: String, eventTime: String): Int {
        val (sunHour, sunMinute) = parse(sunTime)
        val (hour, minute) = parse(eventTime)
        return (hour * 60 + minute) - (sunHour * 60 + sunMinute)
    }

    private fun parse(time: String): Pair<Int, Int> {
        val parts = time.split(":")
        return parts[0].trim().toInt() to parts[1].trim().toInt()
    }

    /** Local "HH:mm" of sunrise (or sunset) on the given day, null when the sun does not rise (or set). */
    internal fun sunTime(lat: Double, lon: Double, day: Calendar, rising: Boolean): String? {
        val lngHour = lon / 15
        val t = day.get(Calendar.DAY_OF_YEAR) + ((if (rising) 6 else 18) - lngHour) / 24
        val m = 0.9856 * t - 3.289
        val l = normalize(m + 1.916 * sin(rad(m)) + 0.020 * sin(rad(2 * m)) + 282.634, 360.0)
        var ra = normalize(deg(atan(0.91764 * tan(rad(l)))), 360.0)
        ra += floor(l / 90) * 90 - floor(ra / 90) * 90
        ra /= 15
        val sinDec = 0.39782 * sin(rad(l))
        val cosDec = cos(asin(sinDec))
        val cosH = (cos(rad(ZENITH)) - sinDec * sin(rad(lat))) / (cosDec * cos(rad(lat)))
        if (cosH > 1 || cosH < -1) {
            return null
        }
        val h = (if (rising) 360 - deg(acos(cosH)) else deg(acos(cosH))) / 15
        val ut = normalize(h + ra - 0.06571 * t - 6.622 - lngHour, 24.0)
        val zone: TimeZone = day.timeZone
        val offsetHours = zone.getOffset(day.timeInMillis) / 3_600_000.0
        val minutes = Math.round(normalize(ut + offsetHours, 24.0) * 60).toInt() % (24 * 60)
        return String.format("%02d:%02d", minutes / 60, minutes % 60)
    }

    private fun normalize(value: Double, range: Double): Double {
        return ((value % range) + range) % range
    }

    private fun rad(degrees: Double): Double = Math.toRadians(degrees)

    private fun deg(radians: Double): Double = Math.toDegrees(radians)
}
