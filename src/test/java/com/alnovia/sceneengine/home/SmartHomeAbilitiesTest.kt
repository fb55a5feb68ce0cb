/*
 * Runs two smart-home action abilities and one condition ability, each built by AbilityHarness,
 * against the scene server that SceneServer.forRun() returns. The gateway test signs in with a
 * verification code read from the server's gateway, then repeats the light action until the
 * gateway reports the light's status. The lamp tests sign in an account, start
 * RemoteOperationManager and set the channel's user id, then read the orders that reach the lamp's
 * inbox on the backend. The condition test runs its query on its own thread and answers it with a
 * push message that carries the query's order id.
 */
package com.alnovia.sceneengine.home

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.meizu.account.oauth.MzAccountUtil
import org.robolectric.RuntimeEnvironment
import com.alnovia.sceneengine.abilityimpl.AbilityHarness
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.assistant.data.source.push.MyPushMsgReceiver
import com.alnovia.sceneengine.engine.PackMsgType
import com.alnovia.sceneengine.engine.RemoteOrderType
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import com.alnovia.sceneengine.engine.ability.remote.RemoteOperationManager
import com.alnovia.sceneengine.server.SceneServer
import com.alnovia.sceneengine.test.iot.BoTaiLoginManager
import com.alnovia.sceneengine.test.iot.entry.Command
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The smart-home actions through the engine: the user's Lipro devices (orders through the scene server) and the BoTai gateway's. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeAbilitiesTest {

    /**
     * Polls for up to 20 seconds. Each round runs the main looper's pending work and returns the
     * first non-null value, otherwise sleeps 50 ms. On timeout it returns null, which makes the
     * callers' !! or assertEquals fail.
     */
    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20000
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
        // The code is the one the server's gateway last issued for this number, so the sign-in
        // uses the code just requested.
        runBlocking { BoTaiLoginManager.loginBoTai(phone, SceneServer.forRun().gateway.lastCode(phone)!!) }
        val light = AbilityHarness.ability<ActionAbility>("phone_botai_iot_light_action", AbilityLogicType.Action).apply {
            abilityInfo.abilityName = "智能灯" // the catalogue's name, which is the gateway's device category
        }
        // The first run only starts the download of the user's devices (as the sign-in screen's first tap does).
        val on = await {
            // Each round runs the action with the value true, waits 200 ms and asks the gateway
            // for light-1's status. An empty answer makes await try again, which also repeats the
            // action.
            light.doAction(AbilityHarness.script, mutableListOf(AbilityHarness.param(ActionAbility.ACTION_VALUE, value("true"))))
            Thread.sleep(200)
            runBlocking { BoTaiLoginManager.getDeviceStatus("light-1") }?.takeIf { it.isNotEmpty() }
        }
        // The light's status holds a single command: switch set to true.
        assertEquals(listOf(Command("switch", true)), on)
    }

    private val lamp = AbilityScriptInfo().apply {
        sceneId = "scene-1"; scriptId = "script-1"; flowId = "flow-1"; sessionId = "session-1"
        // crossDevId names the device whose backend inbox the orders are read from below. The
        // scene, script and flow ids are the ones the order must carry.
        deviceTypeId = DeviceType.LIPRO.deviceTypeId; channelCode = ServiceChannelEnum.LIPRO.code.toString(); crossDevId = "lamp-1"
    }

    /** Signed in, with the Lipro app's grant. */
    private fun signedInWithLipro() {
        val app = RuntimeEnvironment.getApplication()
        // An account of MzAccountUtil.ACCOUNT_TYPE is added before AccountManagerImpl is set up
        // and asked for a token.
        AccountManager.get(app).addAccountExplicitly(Account("ann", MzAccountUtil.ACCOUNT_TYPE), null, null)
        AccountManagerImpl.init(app)
        AccountManagerImpl.getTokenFromSdk(false, null, null)
        // takeIf turns false into null, so await keeps polling until the sign-in is seen. On
        // timeout, the null fails the comparison with true.
        assertEquals(true, await { AccountManagerImpl.isLoginIn().takeIf { it } })
        RemoteOperationManager.init() // as the engine's sign-in (AbilityManager.loginIn) starts it
        // The user id set here is what the action's order must carry as receiverInfo.thirdToken.
        LiproDeviceManager.setMUserId("lipro-user-7") // as the Lipro app's grant leaves it (LiproBindAuthCallback)
    }

    @Test
    fun liproLightActionOrdersTheLampThroughTheSceneServer() {
        signedInWithLipro()
        AbilityHarness.ability<ActionAbility>("h_light_power_action", AbilityLogicType.Action)
            .doAction(lamp, mutableListOf(AbilityHarness.param(ActionAbility.ACTION_VALUE, value("true"))))
        // The first inbox entry whose order lists actFlowIds is the action's order. The !! fails
        // the test if none arrives within await's limit.
        val order = await { SceneServer.forRun().backend.inbox("lamp-1").firstOrNull { it.getAsJsonObject("order").has("actFlowIds") } }!!
        assertEquals("lipro-user-7", order.getAsJsonObject("receiverInfo").get("thirdToken").asString)
        assertEquals(listOf("scene-1", "script-1", "flow-1"), order.getAsJsonObject("order").let {
            listOf(it.get("sceneId").asString, it.get("scriptId").asString, it.getAsJsonArray("actFlowIds")[0].asString)
        })
    }

    @Test
    fun liproLightConditionAsksTheLampAndTakesItsAnswer() {
        signedInWithLipro()
        val condition = AbilityHarness.ability<PerceptionEffectiveAbility>("h_light_status_effective", AbilityLogicType.Effective)
        // query(...).apply(...) waits for the lamp's answer, so it runs on another thread while
        // this one finds the query order and sends the reply.
        val answer = Executors.newSingleThreadExecutor().submit<Boolean> { condition.query(lamp, "").apply("") }
        // Among the lamp's orders, the one whose orderType is the query type is the condition's
        // request; its orderId goes into the reply.
        val query = await { SceneServer.forRun().backend.inbox("lamp-1").map { it.getAsJsonObject("order") }
            .firstOrNull { it.get("orderType").asInt == RemoteOrderType.QUERY_ORDER.type } }!!

        // the lamp's answer, as the push service hands it on
        MyPushMsgReceiver().onMessage(RuntimeEnvironment.getApplication(), """{"code":0,
            "createrInfo":{"deviceTypeId":${DeviceType.LIPRO.deviceTypeId},"deviceId":"lamp-1","channelCode":"${ServiceChannelEnum.LIPRO.code}"},
            "packedMsg":{"orderId":"${query.get("orderId").asString}","sessionId":"session-1","packMsgType":${PackMsgType.QUERY_MSG.type},
            "eventMsgs":[{"abilitySign":"h_light_status_effective","flowId":"flow-1","match":true}]}}""", null)
        // The reply names the query's orderId, the lamp's session and a match of true for the
        // condition's flow, and the waiting query returns true within 20 seconds.
        assertEquals(true, answer.get(20, TimeUnit.SECONDS))
    }
}
