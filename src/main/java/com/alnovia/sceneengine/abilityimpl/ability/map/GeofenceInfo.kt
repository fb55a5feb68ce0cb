/*
 * Describes one circular geofence: a breach type, a centre and an integer radius, plus mutable id,
 * match flag, responsiveness and dwell time. On construction the centre is passed through
 * MapServiceManager.transformToWGS84, and the result is kept as gpsLat/gpsLon alongside the
 * original coordinates. Equality and hashing look only at latitude, longitude, radius,
 * responsiveness and dwellTime. Because breachType is left out, an ENTER fence and an EXIT fence
 * at the same spot can be equal, and revert builds exactly that opposite fence.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

private const val RESPONSIVENESS = 60000

class GeofenceInfo(
    val breachType: BreachType,
    val latitude: Double,
    val longitude: Double,
    val radius: Int
) {

    val gpsLat: Double

    val gpsLon: Double

    var id: Int = 0

    /**
     * 保存状态，是否是当前触发的状态
     */
    var isCurrentMatched = false

    /**
     * Runs in declaration order, so gpsLat and gpsLon are set before responsiveness and dwellTime
     * get their defaults. The converted array is read as index 0 for latitude and index 1 for
     * longitude.
     */
    init {
        val transformToWGS84: Array<Double> =
            MapServiceManager.transformToWGS84(latitude, longitude)
        gpsLat = transformToWGS84[0]
        gpsLon = transformToWGS84[1]
    }

    var responsiveness: Int = RESPONSIVENESS

    var dwellTime: Int = 0

    /**
     * Ignores id, breachType, isCurrentMatched and the converted coordinates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeofenceInfo

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (radius != other.radius) return false
        if (responsiveness != other.responsiveness) return false
        if (dwellTime != other.dwellTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + radius
        result = 31 * result + responsiveness
        result = 31 * result + dwellTime
        return result
    }

    /**
     * Builds a fresh instance, so id, isCurrentMatched, responsiveness and dwellTime go back to
     * their defaults. The new fence equals this one only when this one still holds those defaults.
     */
    fun revert(): GeofenceInfo {
        return when (breachType) {
            BreachType.ENTER -> {
                GeofenceInfo(BreachType.EXIT, latitude, longitude, radius)
            }

            BreachType.EXIT -> {
                GeofenceInfo(BreachType.ENTER, latitude, longitude, radius)
            }
        }
    }

    override fun toString(): String {
        return "GeofenceInfo(id=$id, breachType=$breachType, latitude=$latitude, longitude=$longitude, radius=$radius, gpsLat=$gpsLat, gpsLon=$gpsLon)"
    }

}
