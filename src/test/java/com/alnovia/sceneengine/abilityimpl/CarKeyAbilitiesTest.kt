/*
 * Runs the car-key conditions and actions end to end against a fake pay service that Robolectric
 * returns when the SDK binds. payService registers the fake for the bind intent and runs the main
 * looper. It then pushes a one-car VEHICLES_CHANGE message and waits for the SDK's init listener
 * to report that one car, and returns the fake so the test can read the commands it received.
 * condition and action build abilities through AbilityHarness for the script whose deviceId is the
 * VIN, then read or run them. The fake answers status queries from a fixed JSON and queues every
 * control command.
 */
package com.alnovia.sceneengine.abilityimpl

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.assistant.ui.next
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.ISelneRexConnectStatusChangeListener
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleInfo
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.meizu.mznfcpay.sdk.general.MeizuPayGeneralSDK
import com.meizu.mznfcpay.service.ICarKeyService
import com.meizu.mznfcpay.service.ICarKeyServiceCallback
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/** The car-key (selnerex) conditions and actions, through the engine and the car-key SDK bound to the pay service. */
@RunWith(RobolectricTestRunner::class)
class CarKeyAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The VIN is both the script's deviceId and the vin of the pushed car, so the abilities
     * address the car the fake service answers for.
     */
    private val vin = "LVIN000000000001"
    private val car = AbilityScriptInfo().apply { sceneId = "scene-1"; deviceId = vin }

    /** The phone's pay service, which holds the user's car: it answers the car's status and takes the remote commands. */
    private class PayService(val status: JSONObject) : ICarKeyService.Stub() {
        /**
         * Set through setCallback once the SDK has bound; payService dereferences it with !!, so
         * binding must have completed before the push is sent.
         */
        var client: ICarKeyServiceCallback? = null
        /**
         * The test takes commands with next() in the order the actions sent them.
         */
        val commands = LinkedBlockingQueue<JSONObject>()

        /**
         * Dispatches on request_action. A status query returns a copy of status, reparsed from its
         * string so status itself stays unchanged, with vin taken from the request's data. A
         * control command is queued, then acknowledged with empty data and its own reqId. Any
         * other action gets null.
         */
        override fun request(map: MutableMap<Any?, Any?>): String? = when (map["request_action"]) {
            "queryVehicleStatus" -> reply(JSONObject(status.toString()).put("vin", JSONObject(map["data"] as String).getString("vin")))
            "controlVehicle" -> JSONObject(map["data"] as String).let { commands.add(it); reply(JSONObject(), it.getString("reqId")) }
            else -> null
        }

        /**
         * Wraps data as {data:{result_code, reqId, data}}; with reqId null, Android's
         * JSONObject.put drops the key, so status replies carry no reqId.
         */
        private fun reply(data: JSONObject, reqId: String? = null) =
            JSONObject().put("data", JSONObject().put("result_code", "0000").put("reqId", reqId).put("data", data)).toString()

        override fun setCallback(callback: ICarKeyServiceCallback?) {
            client = callback
        }
    }

    /**
     * Robolectric resolves a bind only for an intent equal to this action and package, so the
     * registration must come before anything binds the SDK.
     */
    private fun payService(status: JSONObject): PayService {
        val service = PayService(status)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(MeizuPayGeneralSDK.SERVICE_ACTION).setPackage(MeizuPayGeneralSDK.SERVICE_PACKAGE),
            ComponentName(MeizuPayGeneralSDK.SERVICE_PACKAGE, "CarKeyService"), service)
        // Collects each init's car count, whichever thread the listener is called on.
        val cars = LinkedBlockingQueue<Int>()
        // as SelneRexDeviceManager.init listens (the first use binds the SDK to the service)
        SelnerexSDKManager.addConnectStatusChangeListener(object : ISelneRexConnectStatusChangeListener {
            override fun onInit(vehicleList: List<VehicleInfo>) { cars.add(vehicleList.size) }
        })
        // Idling the main looper delivers the bind's service connection; until then client is null
        // and the push below would fail.
        shadowOf(Looper.getMainLooper()).idle()
        // The service pushes the user's cars (as it does when the list changes).
        val vehicles = JSONArray().put(JSONObject().put("vin", vin).put("vehicleBrand", "brand").put("vehicleOemId", "oem").put("vehicleModel", "Model S"))
        // The push is nested JSON strings: the car list is serialised into pushMsg's value, and
        // pushMsg is serialised into the outer message.
        service.client!!.onCallback(JSONObject().put("pushType", "VEHICLES_CHANGE")
            .put("pushMsg", JSONObject().put("type", "VEHICLES_CHANGE").put("value", vehicles.toString()).toString()).toString())
        // One car is expected because exactly one vehicle was pushed.
        assertEquals(1, cars.next())
        return service
    }

    /**
     * Reads the condition's current value for car, with the device-info param naming the car.
     */
    private fun condition(sign: String) = AbilityHarness.ability<PerceptionEffectiveAbility>(sign, AbilityLogicType.Effective,
        AbilityParamConfig.CarKeyDevInfo, AbilityParamKey.DEVICE_INFO.key).getValue(car, emptyList())

    /**
     * Runs the action with one ACTION_VALUE param holding v; type is the param config the ability
     * is built with, DefChoose for the lock switch and Number for the heating level.
     */
    private fun action(sign: String, v: String, type: AbilityParamConfig) =
        AbilityHarness.ability<ActionAbility>(sign, AbilityLogicType.Action, type)
            .doAction(car, mutableListOf(AbilityHarness.param(ActionAbility.ACTION_VALUE, value(v))))

    /** One test: the SDK manager binds the pay service once per process. */
    @Test
    fun carConditionsAnswerFromTheCarsStatusAndActionsSendTheRemoteCommands() {
        // The assertions below expect a driver door-lock status of 2 to read as "false" and
        // chargerState 1 to read as the CHARGING type.
        val service = payService(JSONObject().put("doorLockStatusDriver", 2).put("chargerState", 1))
        assertEquals("false", condition("selnerex_car_door_lock_effective"))
        assertEquals(Constant.SelneRexVehicleChargingEffeStatus.CHARGING.type.toString(), condition("selnerex_battery_charging_effective"))

        action("selnerex_remote_car_lock_action", "true", AbilityParamConfig.DefChoose)
        val lock = service.commands.next()!!
        assertEquals(listOf(vin, "ac_car_lock", "start"), listOf(lock.getString("vin"), lock.getString("commandId"), lock.getString("command")))

        // A level of 2 produces two queued commands; their heat parameters are expected to be "1"
        // and then "2", in send order.
        action("selnerex_front_seat_heating_action", "2", AbilityParamConfig.Number)
        val seats = listOf(service.commands.next()!!, service.commands.next()!!)
        // commandParameters is an array of key/value objects; first throws if a command has no
        // heat entry, which fails the test.
        assertEquals(listOf("1", "2"), seats.map { seat ->
            val params = seat.getJSONArray("commandParameters")
            (0 until params.length()).map { params.getJSONObject(it) }.first { it.getString("key") == "heat" }.getString("value")
        })
    }
}
