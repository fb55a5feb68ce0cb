/*
 * Holds a named address whose location is a "lon,lat" text pair; type defaults to MANUAL.
 */
package com.alnovia.sceneengine.engine.availability.alphame

data class AddressInfo(
    var type: Int = AlphaMeDateSource.MANUAL.type,
    val name: String = "",
    val district: String = "",
    var location: String = ""
){
    fun isValid(): Boolean {
        try {
            val split = location.split(",")
            // For example, "116.4,39.9" passes, but "-73.9,40.7" fails on its sign, and "" splits
            // to one part and fails.
            return split.size == 2 && split[0].toDouble() > 0 && split[1].toDouble() > 0
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
