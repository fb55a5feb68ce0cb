/*
 * Supplies a perception value: the drive-route result between a start and an end location read
 * from the script's value parameters. getValue takes the first location of each, asks
 * MapServiceManager for a synchronous drive route and returns it as a string. It returns null when
 * the end location is missing or any exception is thrown, and init sets up MapServiceManager.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

private const val TAG = "RouteTimeCostEffectiveAbility"

class RouteTimeCostEffectiveAbility(private val info: AbilityInfo): PerceptionEffectiveAbility(info) {
    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        // Drive time between start and end, bounded by a 5 s timeout
        return runBlocking {
            withTimeout<Any?>(5000L) {
                try {
                    // Only the first parsed start location is used; an absent or empty list leaves
                    // start null and does not end the call early.
                    val start =
                        AbilityParamParser.parserLocationValueParam(
                            AbilityParamKey.LOCATION_START.key,
                            valueParams, info
                        )?.value?.takeIf { it.isNotEmpty() }?.first()
                    // A missing or empty end list returns null from the timeout block, so the map
                    // service is never called.
                    val end =
                        AbilityParamParser.parserLocationValueParam(
                            AbilityParamKey.LOCATION_END.key, valueParams,
                            info
                        )?.value?.takeIf { it.isNotEmpty() }?.first() ?: return@withTimeout null
                    // The route result is converted with toString(), so callers receive a String
                    // rather than the route object.
                    MapServiceManager.calculateDriveRouteSync(start, end).toString()
                } catch (e: Exception) {
                    // Any failure is logged with its cause and yields null.
                    Log.printErrStackTrace("PerceptionEffectiveAbility", e, "getValue failed error")
                    null
                }
            }
        }
    }

    override fun init() {
        super.init()
        MapServiceManager.init()
    }
}
