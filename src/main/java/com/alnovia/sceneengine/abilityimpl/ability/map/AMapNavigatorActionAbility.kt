/*
 * Opens turn-by-turn route planning in an external map app. A destination location and an integer
 * transport mode are read from the action parameters. These are built into a route URI and
 * launched as a VIEW intent from the application context. If either value is missing, nothing is
 * launched or logged.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import kotlinx.coroutines.runBlocking

class AMapNavigatorActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // runBlocking holds the calling thread until the location lookup inside it finishes, so
        // doAction returns only after the intent has been launched or skipped.
        runBlocking {
            val location = MapServiceManager.getLocationValue(ACTION_VALUE, valueParams, info)
            val mode = AbilityParamParser.parserIntValue(TRANSPORTATION_MODE, valueParams, info)
            if (location != null && mode != null) {
                Log.i(
                    TAG, "doAction: amap dlat=${location.lat}; dlon=${location.lon}" +
                            "; dname=${location.address}; t=$mode"
                )
                val gaoDeIntent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK is required because startActivity is called on the application context,
                // not on an Activity.
                gaoDeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Uri.encode escapes the address so characters such as spaces or '&' cannot split
                // the query. Latitude, longitude and mode are appended as-is. For example, lat
                // 30.1, lon 120.2 and mode 2 give dlat=30.1&dlon=120.2 and end with t=2.
                gaoDeIntent.data =
                    Uri.parse("amapuri://route/plan/?did=&dlat=" + location.lat + "&dlon=" + location.lon
                            + "&dname=" + Uri.encode(location.address) + "&dev=0&t=" + mode)
                // resolveActivity returns null when no installed app handles the URI. Checking it
                // first keeps startActivity from throwing when the map app is absent.
                if (gaoDeIntent.resolveActivity(BaseApplication.appContext.packageManager) != null) {
                    BaseApplication.appContext.startActivity(gaoDeIntent)
                } else {
                    Log.e(TAG, "doAction: amap is not found")
                }
            }
        }
    }

    companion object {
        const val TAG = "NavigatorActionAbility"
        const val TRANSPORTATION_MODE = "mode"
    }
}
