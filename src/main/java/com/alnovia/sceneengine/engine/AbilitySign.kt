/*
 * Maps five ability constants to their string type identifiers.
 */
package com.alnovia.sceneengine.engine

enum class AbilitySign(val type: String) {
    GeofenceInTrigger("phone_geo_fence_in_trigger"),
    /**
     * The identifier uses "out", not "not_in".
     */
    GeofenceNotInTrigger("phone_geo_fence_out_trigger"),
    TakeOrderAction("phone_app_open_grab_order_action"),
    TimeTrigger("phone_time_trigger"),
    WeatherBroadcast("phone_aicy_weather_broadcast_action")
}
