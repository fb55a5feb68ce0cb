/*
 * Wraps the AMap location and search SDKs in one object: forward and reverse geocoding, input-tip
 * search, driving-time queries, the current fix, the straight-line distance to a point, and a
 * shift of coordinates into WGS84. Each SDK object is built after initAMapSdk has set the privacy
 * flags, on the main dispatcher inside runBlocking, and the query is then issued from the calling
 * thread. The blocking methods call the SDK's own blocking searches. The suspend methods resume
 * their coroutine from an SDK listener and destroy location clients once a fix arrives. Script
 * location parameters of home or company type are looked up through AlphaMeManager rather than
 * used as written.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import android.Manifest
import android.annotation.SuppressLint
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.route.DriveRoutePlanResult
import com.amap.api.services.route.RouteSearch
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.permission.PermissionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object MapServiceManager {

    private const val TAG = "MapServiceManager"

    /**
     * Code that both drive-route listeners treat as success; any other code gives a duration of 0.
     */
    private const val ROUTE_SEARCH_SUCCESS = 1000
    private const val PI = 3.14159265358979324
    /**
     * The ellipsoid radius and eccentricity squared that transformToWGS84 uses to scale the
     * offsets from transformLat and transformLon into degrees.
     */
    private const val SEMI_MAJOR_AXIS = 6378245.0
    private const val ECCENTRICITY_SQUARED = 0.00669342162296594323

    @SuppressLint("StaticFieldLeak")
    private var mInitialed = false

    @Throws(AMapException::class)
    fun getPositionSync(addressInfo: AddressInfo): List<LocationInfo>? {
        var geocodeSearch: GeocodeSearch? = null
        runBlocking {
            geocodeSearch = withContext(Dispatchers.Main) { getGeocodeSearch() }
        }
        var locationInfos: MutableList<LocationInfo>? = null
        geocodeSearch?.getFromLocationName(GeocodeQuery(addressInfo.getAddress(), null))
            ?.apply {
                forEach {
                    Log.d(TAG, "getPosition success")
                    // The list is created only on the first hit, so a search with no hits returns
                    // null rather than an empty list.
                    if (locationInfos == null) {
                        locationInfos = ArrayList()
                    }

                    val addrInfo = AddressInfo(
                        it.country,
                        it.province,
                        it.city,
                        null,
                        null,
                        null,
                        null,
                        it.formatAddress
                    )
                    val posInfo = LatLonPointInfo(it.latLonPoint.latitude, it.latLonPoint.longitude)
                    locationInfos!!.add(LocationInfo(addrInfo, posInfo))
                }
            }
        return locationInfos
    }

    /**
     * Reverse geocode of (lat, lng) within radius, using AMAP coordinates. A null result or any
     * exception from the search ends in null.
     */
    fun getPositionSync(lat: Double, lng: Double, radius: Float): AddressInfo? {
        logD(TAG, "getPositionSync")
        var geocodeSearch: GeocodeSearch? = null
        runBlocking {
            Log.d(TAG, "runBlocking")
            geocodeSearch = withContext(Dispatchers.Main) { getGeocodeSearch() }
        }
        Log.d(TAG, "RegeocodeQuery")
        val query = RegeocodeQuery(LatLonPoint(lat, lng), radius, GeocodeSearch.AMAP)
        try {
            val result = geocodeSearch?.getFromLocation(query)
            // The return inside apply is non-local, because apply is inline, so it leaves
            // getPositionSync directly with the AddressInfo.
            result?.apply {
                Log.d(TAG, "getPosition success = $result")
                return AddressInfo(
                    country,
                    province,
                    city,
                    null,
                    district,
                    null,
                    null,
                    formatAddress
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * A single high-accuracy fix with a 10000 ms HTTP timeout and address fields filled in.
     * getCurrentLocation relies on those fields for country, province, city and POI names.
     */
    internal fun getCalculateDistanceMapOptions(): AMapLocationClientOption {
        val mapOption = AMapLocationClientOption()
        mapOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mapOption.isOnceLocation = true
        mapOption.httpTimeOut = 10000
        mapOption.isNeedAddress = true

        return mapOption
    }

    internal fun getRouteSearch(): RouteSearch {
        initAMapSdk()
        return RouteSearch(BaseApplication.appContext)
    }

    /**
     * Only sends the query; the result reaches onRoutePlanSearchListener later. The RouteSearch is
     * built on the main thread, while the query is sent from the caller's thread.
     */
    internal fun realCalculateDriveRoute(
        startPoint: LocationValue?=null,
        endPoint: LocationValue,
        onRoutePlanSearchListener: RouteSearch.OnRoutePlanSearchListener
    ) {
        Log.d(TAG, "realCalculateDriveRoute start:")

        var routeSearch: RouteSearch? = null
        runBlocking {
            routeSearch = withContext(Dispatchers.Main) { getRouteSearch() }
        }
        routeSearch
            ?.apply {
                setOnRoutePlanSearchListener(onRoutePlanSearchListener)

                // A null startPoint gives FromAndTo a null origin, and that null is passed on to
                // the SDK as is.
                val from = if (startPoint != null) {
                    LatLonPoint(startPoint.lat, startPoint.lon)

                } else {
                    null
                }
                val to = LatLonPoint(endPoint.lat, endPoint.lon)

                val fromAndTo = RouteSearch.FromAndTo(from, to)
                // Current epoch time in whole seconds, truncated to Int. For example, 12_345_678
                // ms gives 12_345, so the query's first time argument is 12_350.
                val currentTime = ((Calendar.getInstance().timeInMillis) / 1000).toInt()
                val query =
                    RouteSearch.DrivePlanQuery(
                        fromAndTo,
                        currentTime + 5,
                        5,
                        48
                    )

                calculateDrivePlanAsyn(query)
                Log.d(TAG, "realCalculateDriveRoute end")
            }
    }

    /**
     * Latitude part of the offset. x is longitude minus 105 and y is latitude minus 35, both in
     * degrees. It is a polynomial plus sine terms, and its result is scaled in transformToWGS84.
     */
    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    /**
     * Longitude counterpart of transformLat, taking the same x and y. It has its own polynomial
     * and sine terms in x.
     */
    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    /**
     * 位置坐标系转换
     * WGS84：地球坐标系，国际上通用的坐标系。设备一般包含GPS芯片或者北斗芯片获取的经纬度为WGS84地理坐标系
     * GCJ02：又称火星坐标系，由WGS84坐标系经加密后的坐标系。
     */
    fun transformToWGS84(lat: Double, lon: Double): Array<Double> {
        // Points outside this latitude/longitude box are returned unchanged, with lat first.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return arrayOf(lat, lon) //为了方便后面计算的结果，如果不在中国范围内直接返回即可
        }
        val resPos = Array<Double>(2) { 0.0 }
        // The offsets are evaluated relative to (105, 35). At lat 35, lon 105, x and y are 0,
        // every sine is 0, and the raw values are -100 and 300.
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        // magic is 1 - e²·sin²(lat), which both curvature radii below are built from.
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic
        val sqrtMagic = sqrt(magic)
        // The divisors are the meridian and parallel radii of curvature times π/180, which turns
        // the raw offsets into degrees. At (35, 105), dLat comes to about -0.0009 and dLon to
        // about 0.0033.
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI)
        dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * cos(radLat) * PI)
        // This equals lat - dLat: the offset is subtracted once from the input. The (35, 105)
        // example becomes about (35.0009, 104.9967).
        resPos[0] = lat * 2 - (lat + dLat)
        resPos[1] = lon * 2 - (lon + dLon)
        return resPos
    }

    /**
     * Resumes with the straight-line distance from the given point to the device's next fix, or
     * with null when the fix fails. When no client can be made it resumes with 0f.
     */
    suspend fun calculateDistance(point: LocationValue): Float? = suspendCancellableCoroutine {
        // The client is built on the main thread. With the single-fix option the listener fires
        // once, and it destroys the client after resuming.
        logD(TAG, "calculateDistance")
        var locationClient: AMapLocationClient? = null
        runBlocking {
            locationClient = withContext(Dispatchers.Main) { getMapLocationClient() }
        }
        val client = locationClient
        if (client != null) {
            client.setLocationOption(getCalculateDistanceMapOptions())

            client.setLocationListener(object : AMapLocationListener {
                override fun onLocationChanged(location: AMapLocation?) {
                    if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                        val start = DPoint()
                        start.setLatitude(point.lat)
                        start.setLongitude(point.lon)
                        val end = DPoint()
                        end.setLatitude(location.latitude)
                        end.setLongitude(location.longitude)

                        // Straight-line distance from the given point to the fix, as computed by
                        // CoordinateConverter.
                        val distance = CoordinateConverter.calculateLineDistance(start, end)
                        it.resume(distance)
                    } else {
                        it.resume(null)
                    }

                    client.onDestroy()
                }
            })
            client.startLocation()
        } else {
            it.resume(0f)
        }
    }

    /**
     * The callback receives the duration of the first element of the first time info, in seconds.
     * It receives 0 when the code is not success, or when reading that path throws, for example on
     * empty lists.
     */
    fun calculateDriveRouteAsync(
        startPoint: LocationValue? = null,
        endPoint: LocationValue,
        callback: IRouteCalculateCallback
    ) {
        realCalculateDriveRoute(startPoint, endPoint) { result, code ->
            Log.d(TAG, "calculateDriveRouteAsync result: $result, code: $code")
            var costTimeSeconds = 0L
            if (code == ROUTE_SEARCH_SUCCESS) {
                try {
                    costTimeSeconds = result.timeInfos[0].elements[0].duration.toLong()
                    Log.d(TAG, "calculateDriveRouteAsync result time: $costTimeSeconds")
                } catch (e: Exception) {
                    Log.w(TAG, "calculateDriveRouteAsync failed: $e")
                }
            }
            callback.onCostTime(costTimeSeconds)
        }
    }

    /**
     * Bridges the listener-based route search into a suspend call that resumes with seconds, or
     * with 0 on failure or timeout.
     */
    suspend fun calculateDriveRouteSync(
        startPoint: LocationValue? = null,
        endPoint: LocationValue
    ): Long = suspendCoroutine {
        logD(TAG, "calculateDriveRouteSync")
        runBlocking {
            // The listener completes routeDone. The block passed to withTimeoutOrNull(5000) sends the
            // async query and then waits for routeDone.
            val routeDone = CompletableDeferred<Long>()
            // If routeDone is not completed within 5000 ms the block yields null, and the caller
            // resumes with 0 below.
            val result = withTimeoutOrNull(5000) {
                realCalculateDriveRoute(startPoint, endPoint, object :
                    RouteSearch.OnRoutePlanSearchListener {
                    override fun onDriveRoutePlanSearched(
                        driveResult: DriveRoutePlanResult?,
                        code: Int
                    ) {
                        Log.d(TAG, "calculateDriveRouteSync result: $driveResult, code: $code")
                        try {
                            if (code == ROUTE_SEARCH_SUCCESS) {
                                // A null driveResult or empty timeInfos/elements throws here, and
                                // the catch below completes routeDone with 0.
                                val costTimeSeconds = driveResult!!.timeInfos[0].elements[0].duration
                                Log.d(TAG, "calculateDriveRouteSync result time: $costTimeSeconds")
                                routeDone.complete(costTimeSeconds.toLong())
                            } else {
                                routeDone.complete(0)
                            }

                        } catch (e: Exception) {
                            Log.w(TAG, "calculateDriveRouteSync failed: $e")
                            routeDone.complete(0)
                        }
                    }
                })
                routeDone.await()
            }

            if (result == null) {
                Log.w(TAG, "calculateDriveRouteSync failed timeout")
                it.resume(0)
            } else {
                it.resume(result)
            }
        }
    }

    /**
     * Returns null when no client could be made, when the fix is null or failed, or when c(5000)
     * yields null.
     */
    suspend fun getCurrentLocation(): LocationValue? {
        logD(TAG, "getCurrentLocation")
        // Gives up after 5000 ms and returns null; a fix arriving later no longer reaches the
        // caller.
        val result = withTimeoutOrNull(5000) {
            suspendCancellableCoroutine<LocationValue?> {
                var locationClient: AMapLocationClient? = null
                runBlocking {
                    locationClient = withContext(Dispatchers.Main) { getMapLocationClient() }
                }
                val client = locationClient
                if (client != null) {
                    client.setLocationOption(getCalculateDistanceMapOptions())

                    client.setLocationListener(object : AMapLocationListener {
                        override fun onLocationChanged(amapLocation: AMapLocation?) {
                            // The listener unregisters itself and stops the client before
                            // resuming, so a further fix cannot resume the continuation a second
                            // time.
                            client.unRegisterLocationListener(this)
                            client.stopLocation()
                            if (amapLocation == null || amapLocation.errorCode != AMapLocation.LOCATION_SUCCESS) {
                                it.resume(null)
                                client.onDestroy()
                                return
                            }

                            val position = LocationValue()

                            position.lat = amapLocation.latitude
                            position.lon = amapLocation.longitude
                            position.country = amapLocation.country
                            position.province = amapLocation.province
                            position.city = amapLocation.city
                            position.county = amapLocation.district

                            // Plain concatenation of country, province, city and district with no
                            // separator.
                            position.address =
                                position.country + position.province + position.city + position.county
                            // The label falls back in order: POI name, then AOI name, then the
                            // SDK's address, then the concatenated address above.
                            position.point = if (!amapLocation.poiName.isNullOrEmpty()) {
                                amapLocation.poiName
                            } else if (!amapLocation.aoiName.isNullOrEmpty()) {
                                amapLocation.aoiName
                            } else if (!amapLocation.address.isNullOrEmpty()) {
                                amapLocation.address
                            } else {
                                position.address
                            }

                            Log.d(
                                TAG,
                                "getCurrentLocation ${position.address}, lat: ${position.lat}, lon: ${position.lon}, point: ${position.point}"
                            )
                            it.resume(position)

                            client.onDestroy()
                        }
                    })
                    client.startLocation()
                } else {
                    it.resume(null)
                }
            }
        }

        return result
    }

    fun getGeocodeSearch(): GeocodeSearch {
        initAMapSdk()
        return GeocodeSearch(BaseApplication.appContext)
    }

    /**
     * Takes only the first value parsed for key and returns null when there are none. For a home
     * or company type, the stored value from AlphaMeManager is returned with the parameter's type
     * copied onto it; any other type is returned as parsed.
     */
    suspend fun getLocationValue(
        key: String,
        paramList: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): LocationValue? = runBlocking {
        val locationValueParam = AbilityParamParser.parserLocationValueParam(key, paramList, abilityInfo)
        val paramValueList = locationValueParam?.value
        if (paramValueList.isNullOrEmpty()) {
            return@runBlocking null
        }
        val param = paramValueList.first() ?: return@runBlocking null
        if (param.type == LocationInfoType.LOCATION_HOME.type ||
            param.type == LocationInfoType.LOCATION_COMPANY.type
        ) {
            val value = AlphaMeManager.getLocationValue(param.type)
            value?.type = param.type
            value
        } else {
            param
        }
    }

    /**
     * Mutates paramList in place: the first entry whose key matches gets valueInfo set to JSON of
     * a LocationValueParam holding the resolved value, or to "" when nothing resolved. The whole
     * list is then serialized, and a null list goes to Gson as null.
     */
    suspend fun getLocationValueParamsStr(
        key: String,
        paramList: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): String = runBlocking {
        val value = getLocationValue(key, paramList, abilityInfo)
        paramList?.find { it.key == key }?.apply {
            valueInfo =
                if (value == null) "" else GsonCache.json.toJson(LocationValueParam().apply {
                    this.value = ArrayList<LocationValue>().also {
                        it.add(value)
                    }
                })
        }

        GsonCache.json.toJson(paramList)!!
    }

    /**
     * Each call creates a new client, and the caller owns it; both suspend callers destroy theirs
     * after the first fix.
     */
    fun getMapLocationClient(): AMapLocationClient {
        initAMapSdk()
        val client = AMapLocationClient(BaseApplication.appContext)
        client.setLocationOption(getCalculateDistanceMapOptions())

        return client
    }

    /**
     * Input-tip search using the address text and addressInfo.city. Only the SDK initialization
     * runs on the main thread; the query is sent asynchronously, and the callback runs from the
     * tips listener.
     */
    fun getPositionAsync(addressInfo: AddressInfo, callback: IPositionSearchCallback) {
        logD(TAG, "getPositionAsync")
        runBlocking {
            withContext(Dispatchers.Main) { initAMapSdk() }
        }

        val query = InputtipsQuery(addressInfo.getAddress(), addressInfo.city)
        val input = Inputtips(BaseApplication.appContext, query)

        // The listener removes itself first. The code is not checked: a null tip list gives the
        // callback an empty list, and tips without a point are skipped.
        input.setInputtipsListener { tipList, code ->
            input.setInputtipsListener(null)
            Log.i(TAG, "tips size: ${tipList?.size}")
            val locationInfos = ArrayList<LocationInfo>()
            if (tipList != null) {

                for (tipItem in tipList) {
                    if (tipItem.point != null) {
                        val addressInfo = AddressInfo()
                        addressInfo.district = tipItem.district
                        addressInfo.detailName = tipItem.name
                        addressInfo.snippet = tipItem.address
                        // fullName is the district followed directly by the tip's address, with no
                        // separator.
                        addressInfo.fullName = tipItem.district + tipItem.address
                        val position = LatLonPointInfo(tipItem.point.latitude, tipItem.point.longitude)

                        locationInfos.add(LocationInfo(addressInfo, position))
                    }
                }
            }

            callback.onSearched(locationInfos)
        }

        input.requestInputtipsAsyn()
    }

    @Synchronized
    fun init() {
        if (mInitialed) {
            Log.d(TAG, "has already init")
            return
        }

        // 检查定位权限
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )

        if (!PermissionHelper.isAllPermissionGranted(BaseApplication.appContext, permissions)) {
            Log.d(TAG, "permission not granted")
            return
        }

        Log.d(TAG, "star init")
        try {
            mInitialed = true
            Log.d(TAG, "end init")
        } catch (e: Exception) {
            mInitialed = false
            Log.d(TAG, "init failed: $e")
        }
    }

    /**
     * The show/agree flags are set on ServiceSettings for the search services and on AMapLocationClient
     * for the location clients; the served map SDK (3dmap 8.0.0) has no privacy flags of its own.
     */
    fun initAMapSdk() {
        MapsInitializer.initialize(BaseApplication.appContext)
        ServiceSettings.updatePrivacyShow(BaseApplication.appContext, true, true)
        ServiceSettings.updatePrivacyAgree(BaseApplication.appContext, true)
        AMapLocationClient.updatePrivacyShow(BaseApplication.appContext, true, true)
        AMapLocationClient.updatePrivacyAgree(BaseApplication.appContext, true)
    }
}
