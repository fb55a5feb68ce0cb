/*
 * Checks whether device location is on and opens the system location settings, using the
 * application context.
 */
package com.alnovia.sceneengine.engine.ability.common

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.alnovia.sceneengine.common.BaseApplication

object MapManager {

    private var mLocationManager: LocationManager? = null

    fun isLocationEnabled(): Boolean {
        // The location service is fetched on first use and cached, and a missing service reports
        // false.
        if (mLocationManager == null) {
            mLocationManager =
                BaseApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        }
        return mLocationManager?.isLocationEnabled ?: false
    }

    fun requestLocationEnable() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // This flag is needed because the activity starts from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApplication.appContext.startActivity(intent)
    }
}
