package com.alnovia.sceneengine.home

import android.os.Looper
import com.alnovia.sceneengine.abilityimpl.AbilityHarness
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.server.SceneServer
import com.alnovia.sceneengine.test.iot.BoTaiLoginManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The smart-home actions through the engine: the BoTai gateway's devices. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeAbilitiesTest {

    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun botaiLightActionSwitchesTheGatewaysLight() {
        val phone = "13800000003"
        runBlocking { BoTaiLoginManager.getVerifyCode(phone) }
        runBlocking { BoTaiLoginManager.loginBoTai(phone, SceneServer.forRun().gateway.lastCode(phone)!!) }
        val light = AbilityHarness.ability<ActionAbility>("phone_botai_iot_light_action", AbilityLogicType.Action).apply {
            abilityInfo.abilityName = "智能灯" // the catalogue's name, which is the gateway's device category
        }
        // The first run only starts the download of the user's devices (as the sign-in screen's first tap does).
        val on = await {
            light.doAction(AbilityHarness.script, mutableListOf(AbilityHarness.param(ActionAbility.ACTION_VALUE, value("true"))))
            Thread.sleep(200)
            // (the manager parses the status as raw maps: compare its text)
            runBlocking { BoTaiLoginManager.getDeviceStatus("light-1") }?.toString()?.takeIf { it.contains("code=switch") }
        }
        assertEquals("[{code=switch, value=true}]", on)
    }
}
