/*
 * Kinds of AlphaMe user data that an ability can require, coded 0 to 8.
 */
package com.alnovia.sceneengine.engine.availability.alphame

enum class AlphaMeCheckType(val type: Int) {
    WORK_TIME(0),
    OFF_WORK_TIME(1),
    SLEEP_TIME(2),
    WAKE_UP_TIME(3),
    CAR_BLUETOOTH(4),
    HOME_WIFI(5),
    COMPANY_WIFI(6),
    HOME_ADDRESS(7),
    COMPANY_ADDRESS(8),
}
