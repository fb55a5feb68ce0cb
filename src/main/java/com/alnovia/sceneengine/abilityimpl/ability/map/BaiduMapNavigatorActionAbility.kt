/*
 * Opens a route to a destination in the Baidu map app, using a location and a transport mode read
 * from the ability's parameters. doAction resolves both values inside runBlocking, turns the
 * numeric mode into the lowercase name of the matching TransportMode, builds a baidumap direction
 * URI with bd09ll coordinates and starts it as a new task. When either value is missing, nothing
 * is launched or logged.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.TransportMode
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import kotlinx.coroutines.runBlocking

class BaiduMapNavigatorActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    companion object {
        private const val TAG = "NavigatorActionAbility"
        /**
         * Parameter key under which the numeric transport mode is looked up in valueParams.
         */
        const val TRANSPORTATION_MODE = "mode"
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // runBlocking holds the calling thread until both parameter lookups have finished.
        runBlocking {
            val locationValue =
                MapServiceManager.getLocationValue(
                    ActionAbility.ACTION_VALUE,
                    valueParams,
                    info
                ) as LocationValue?

            val mode = AbilityParamParser.parserIntValue(TRANSPORTATION_MODE, valueParams, info)

            locationValue?.let {
                mode?.let {
                    // If no TransportMode has this mode number, modeStr is null and string
                    // interpolation writes the text null into the mode parameter.
                    val transportMode = TransportMode.values().firstOrNull { item ->
                        item.mode == mode
                    }
                    val modeStr = transportMode?.name?.lowercase()

                    Log.i(
                        TAG,
                        "doAction: baiduMap destination=${locationValue.lat},${locationValue.lon}&coord_type=bd09ll&mode=$modeStr"
                    )

                    val intent = Intent(Intent.ACTION_VIEW)
                    // The activity is started from the application context rather than an
                    // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data =
                        Uri.parse("baidumap://map/direction?destination=${locationValue.lat},${locationValue.lon}&coord_type=bd09ll&mode=$modeStr&src=andr.baidu.openAPIdemo")

                    // resolveActivity returns null when no installed app handles the baidumap
                    // scheme, so the launch is skipped and only an error is logged.
                    if (intent.resolveActivity(BaseApplication.appContext.packageManager) != null) {
                        BaseApplication.appContext.startActivity(intent)
                    } else {
                        Log.e(TAG, "doAction: baiduMap is not found")
                    }
                }
            }
        }
    }
}
