/*
 * Turns location services on or off for the current user when the scene engine runs this action.
 * init fetches the system LocationManager, and by reflection the hidden setLocationEnabledForUser
 * method and the UserHandle.CURRENT value, keeping them in fields that doAction reads. doAction
 * parses a boolean from its value params and invokes the stored method with it. init must run
 * before doAction, or doAction logs a failure and returns.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import android.content.Context
import android.location.LocationManager
import android.os.UserHandle
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import java.lang.reflect.Method

class LocationSwitchActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    private var locationManager: LocationManager? = null
    private var setLocationEnabledForUser: Method? = null
    private var currentUserHandle: UserHandle? = null

    override fun init() {
        super.init()

        locationManager = BaseApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        // setLocationEnabledForUser and UserHandle.CURRENT are hidden APIs, reached via reflection
        setLocationEnabledForUser = LocationManager::class.java.getDeclaredMethod("setLocationEnabledForUser", Boolean::class.java,
            UserHandle::class.java)
        // Passing null to get reads the static field, so no UserHandle instance is needed.
        currentUserHandle = UserHandle::class.java.getDeclaredField("CURRENT").get(null) as UserHandle?

        Log.i(TAG, "init $setLocationEnabledForUser $currentUserHandle")
    }

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        val locationState = AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)

        // Covers doAction running before init, or a system service lookup that returned null.
        if (locationManager == null || setLocationEnabledForUser == null || currentUserHandle == null) {
            Log.e(TAG, "doAction failed")
            return
        }

        // The arguments follow the reflected signature (Boolean, UserHandle), with locationManager
        // as the receiver.
        setLocationEnabledForUser?.invoke(locationManager, locationState, currentUserHandle)

        Log.e(TAG, "doAction success $locationState")
    }

    companion object {
        const val TAG = "LocationSwitchActionAbility"
    }
}
