/*
 * Runs single availability checks through AvaiCheckerManager on abilities that the engine's
 * factory builds. The Robolectric app has no extra permissions granted and no ability app
 * installed. Each check returns a result whose isSucc, type and noPassData tell whether and why it
 * failed. The permission check lists the denied permissions, the atomic check gives a fail reason,
 * and the show check consults the mutual-exclusion cache for a script group.
 */
package com.alnovia.sceneengine.engine.availability

import android.Manifest
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSwitchActionAbility
import com.alnovia.sceneengine.engine.ability.AbilityConfig
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.atomic.AtomicFailReason
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutuExclusiveManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The availability checks that the screens and the engine run through AvaiCheckerManager. */
@RunWith(RobolectricTestRunner::class)
class AvailabilityCheckersTest {
    /** The engine's factory makes each ability; config is the entry that Constant holds for the sign, if any. */
    private fun ability(sign: String, logic: AbilityLogicType, config: AbilityConfig? = null): BaseAbility {
        // The registry is replaced on each call, holding either the one entry or none for a null
        // config, so an earlier call's config does not carry over. The !! fails the test if the
        // factory builds nothing for the sign.
        AbilityManager.setAbilityConfigs(listOfNotNull(config))
        return AbilityManager.AbilityFactory.createAbility(AbilityInfo(abilityLogicType = logic.type, abilitySign = sign))!!
    }

    @Test
    fun permissionCheckFailsWithTheDeniedPermissionsUntilGranted() = runBlocking {
        val wifiAction = ability("phone_wifi_switch_action", AbilityLogicType.Action,
            AbilityConfig("phone_wifi_switch_action", WifiSwitchActionAbility::class, listOf(Manifest.permission.CHANGE_WIFI_STATE)))
        // The Robolectric app starts without CHANGE_WIFI_STATE, so this first check fails.
        val denied = AvaiCheckerManager.doAbilityCheck(wifiAction, null, listOf(AvaiCheckType.PERMISSION))
        assertFalse(denied.isSucc())
        assertEquals(AvaiCheckType.PERMISSION, denied.type)
        // noPassData is an array, and assertEquals compares arrays by identity, so it is turned
        // into a list first.
        assertEquals(listOf(Manifest.permission.CHANGE_WIFI_STATE), (denied.noPassData as Array<*>).toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE)
        // The same ability object now passes, so the check reads the granted permissions on each
        // call rather than when the ability is created.
        assertTrue(AvaiCheckerManager.doAbilityCheck(wifiAction, null, listOf(AvaiCheckType.PERMISSION)).isSucc())
    }

    @Test
    fun atomicCheckStopsRobotAbilitiesWithoutTheAbilityApp() = runBlocking {
        val robot = ability("phone_taskrobot_didi_taxi_action", AbilityLogicType.Action)
        val result = AvaiCheckerManager.doAbilityCheck(robot, null, listOf(AvaiCheckType.ATOMIC_CHECK))
        assertFalse(result.isSucc())
        // No ability app is installed in this test's package manager, and the atomic check reports
        // that as NOT_EXIST.
        assertEquals(AtomicFailReason.NOT_EXIST, result.noPassData)
        // Other abilities need no atomic authorization.
        val wifi = ability("phone_wifi_switch_action", AbilityLogicType.Action)
        assertTrue(AvaiCheckerManager.doAbilityCheck(wifi, null, listOf(AvaiCheckType.ATOMIC_CHECK)).isSucc())
    }

    @Test
    fun aManualTriggerInTheScriptExcludesOtherTriggers() = runBlocking {
        // The local rules are built when the device's abilities (and their cloud rules, none here) arrive.
        AbilityMutuExclusiveManager.addMutuExclusiveRules(null)
        // Starting from an empty cache leaves the manual trigger added below as the only entry in
        // the group.
        AbilityMutuExclusiveManager.clearCache()
        val group = AbilityGroups(orderIndex = 0)
        AbilityMutuExclusiveManager.addAbilityData(group, AbilityData().apply {
            abilitySign = "phone_manual_trigger"
            abilityLogicType = AbilityLogicType.Trigger.type
        })
        val time = ability("phone_time_trigger", AbilityLogicType.Trigger)
        // With the manual trigger cached under the group's id, the time trigger is not offered for
        // that group. After clearCache the same check passes, so the exclusion comes from the
        // cached group data.
        assertFalse(AvaiCheckerManager.doAbilityShowCheck(time, group.getGroupId()).isSucc())
        AbilityMutuExclusiveManager.clearCache()
        assertTrue(AvaiCheckerManager.doAbilityShowCheck(time, group.getGroupId()).isSucc())
    }
}
