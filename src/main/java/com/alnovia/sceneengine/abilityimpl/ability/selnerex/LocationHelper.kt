/*
 * Computes the straight-line distance between a vehicle's reported position and the first target
 * location in a script's parameters. The public overload fetches the device's vehicle status from
 * SelnerexSDKManager and passes it to the private overload. That overload parses the coordinate
 * strings and converts them from GPS when the status flag asks for it. It then reads the target
 * through AbilityParamParser and asks CoordinateConverter for the distance. A missing status, a
 * missing target or bad coordinates all end in 0f rather than an exception.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import android.util.Log
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleStatus
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

object LocationHelper {
	private const val TAG = "LocationHelper"
	fun getDistance(
			valueParams: List<AbilityValueParams>,
			info: AbilityInfo,
			deviceId: String
	): Float {
		val vehicleStatus = SelnerexSDKManager.getVehicleStatus(deviceId)
		return getDistance(valueParams, info, vehicleStatus)
	}

	private fun getDistance(
			valueParams: List<AbilityValueParams>?,
			info: AbilityInfo,
			vehicleStatus: VehicleStatus?
	): Float {
		try {
			if (vehicleStatus == null) return 0f
			val curPoint = DPoint()
			val lat: String? = vehicleStatus.latitude
			val latitude = if (lat != null) lat.toDouble() else null
			val lon: String? = vehicleStatus.longitude
			val longitude = if (lon != null) lon.toDouble() else null
			// A flag of "0" sends the raw coordinates through the GPS conversion; any other value,
			// including null, uses them as they are.
			if (vehicleStatus.marsCoordinates == "0") {
				val converter = CoordinateConverter(BaseApplication.appContext)
				// CoordType.GPS 待转换坐标类型
				converter.from(CoordinateConverter.CoordType.GPS)
				val sourceLatLng = DPoint()
				// A missing latitude or longitude becomes 0.0 here, so the conversion still runs;
				// in the else branch the !! throws instead, and the catch turns that into 0f.
				sourceLatLng.latitude = latitude ?: 0.0
				sourceLatLng.longitude = longitude ?: 0.0

				// sourceLatLng待转换坐标点
				converter.coord(sourceLatLng)

				// 执行转换操作
				val desLatLng = converter.convert()
				curPoint.latitude = desLatLng.getLatitude()
				curPoint.longitude = desLatLng.getLongitude()
				Log.d(TAG, "gps convert to = ${curPoint.latitude}, ${curPoint.longitude}")
			} else {
				curPoint.latitude = latitude!!
				curPoint.longitude = longitude!!
				Log.d(TAG, "curPoint = ${curPoint.latitude}, ${curPoint.longitude}")
			}

			val locationList = AbilityParamParser.parserLocationValueParam(
					AbilityParamKey.LOCATION.key, valueParams, info
			)?.value?.let {
				// An empty location list is treated like a missing one and gives 0f.
				if (it.isEmpty()) null else it
			} ?: return 0f
			// Only the first entry is used; a null first entry also gives 0f.
			val targetPoint = locationList.first()?.let {
				val dPoint = DPoint()
				dPoint.latitude = it.lat
				dPoint.longitude = it.lon
				Log.d(TAG, "targetPoint = ${dPoint.latitude}, ${dPoint.longitude}")
				dPoint
			} ?: return 0f
			return CoordinateConverter.calculateLineDistance(targetPoint, curPoint)
		} catch (e: Exception) {
			Log.w("PerceptionEffectiveAbility", "getValue: NumberFormatException $e")
		}
		return 0f
	}
}
