/*
 * Checks that the Wi-Fi and Bluetooth switch, connection and selected-target abilities react to
 * system broadcasts and read Robolectric's shadowed services. Each test registers its triggers
 * through AbilityHarness.trigger before changing anything. It then sets the shadow's state and
 * sends the broadcast, and reads each trigger's next result in order. Conditions are read in two
 * ways: state for a plain value, and holds, which runs an ability's query and applies the scene's
 * parameter to the result. The selected-target params are a JSON list whose name and mac must
 * equal those of the shadowed connection.
 */
package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.state
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.trigger
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowNetworkInfo

/** Wi-Fi and Bluetooth triggers and conditions, made by the engine's factory from Constant's configs, on Robolectric's services. */
@RunWith(RobolectricTestRunner::class)
class ConnectionAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Whether the condition [sign] holds, asked as the script runtime asks it: its query, then the scene's condition on it. */
    private fun holds(sign: String, valueJson: String, type: AbilityParamConfig = AbilityParamConfig.DefChoose): Boolean {
        val params = com.alnovia.sceneengine.common.utils.GsonCache.json.toJson(listOf(AbilityHarness.param(PerceptionEffectiveAbility.EFFECTIVE_VALUE, valueJson)))
        return AbilityHarness.ability<PerceptionEffectiveAbility>(sign, AbilityLogicType.Effective, type).query(AbilityHarness.script, params).apply(params)
    }

    @Test
    fun wifiSwitchConnectionAndSelectedNetworkTriggersAndConditions() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val on = trigger("phone_wifi_switch_trigger", value("true"))
        // The manager's state is set before the broadcast, so the broadcast and the manager agree
        // when either is read.
        wifi.isWifiEnabled = true
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        assertEquals(true, on.next())
        assertEquals("true", state("phone_wifi_switch_effective"))

        // Joining "Home": the connection trigger and the selected-network triggers and conditions.
        val connected = trigger("phone_wifi_connection_trigger", value("true"))
        // One selected network, given by name and mac; the WifiInfo below carries the same SSID
        // and BSSID, which is what lets joined fire and the connected condition hold.
        val home = """{"value":[{"type":3,"name":"Home","mac":"aa:bb:cc:dd:ee:ff"}]}"""
        val joined = trigger("phone_selected_wifi_connected_trigger", home, AbilityParamConfig.Wifi)
        val left = trigger("phone_selected_wifi_disconnected_trigger", home, AbilityParamConfig.Wifi)
        val info = WifiInfo.Builder().setSsid("Home".toByteArray()).setBssid("aa:bb:cc:dd:ee:ff").build()
        shadowOf(wifi).setConnectionInfo(info)
        // Builds a Wi-Fi NetworkInfo whose detailed state follows state, so one helper serves both
        // the join and the leave.
        fun network(state: NetworkInfo.State) = ShadowNetworkInfo.newInstance(
            if (state == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, state)
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The connectivity shadow and the broadcast extra report the same state, so an ability
        // that reads either sees the join.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network(NetworkInfo.State.CONNECTED)))
        assertEquals(true, connected.next())
        assertEquals(true, joined.next())
        assertEquals(true, holds("phone_wifi_connection_effective", value("true")))
        assertEquals(true, holds("phone_selected_wifi_connected_effective", home, AbilityParamConfig.Wifi))
        // While on Home, the disconnected condition for that same network must be false.
        assertEquals(false, holds("phone_selected_wifi_disconnected_effective", home, AbilityParamConfig.Wifi))

        // Leaving it.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(NetworkInfo.State.DISCONNECTED))
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network(NetworkInfo.State.DISCONNECTED)))
        // Each trigger reports whether its own condition matches now: the connection trigger (set
        // for "true") gives false, while the leave trigger for Home gives true.
        assertEquals(false, connected.next())
        assertEquals(true, left.next())
        // After leaving, the connection condition matches the value "false".
        assertEquals(true, holds("phone_wifi_connection_effective", value("false")))
    }

    @Test
    fun bluetoothSwitchConnectionAndSelectedDeviceTriggersAndConditions() {
        // Reading a device's name or the adapter state needs BLUETOOTH_CONNECT on recent API
        // levels, so it is granted before anything is registered.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val on = trigger("phone_bluetooth_switch_trigger", value("true"))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertEquals(true, on.next())
        assertEquals("true", state("phone_bluetooth_switch_effective"))

        val headset = """{"value":[{"type":3,"name":"Buds","mac":"11:22:33:44:55:66"}]}"""
        val connected = trigger("phone_bluetooth_connection_trigger", value("true"))
        val joined = trigger("phone_selected_bluetooth_connected_trigger", headset, AbilityParamConfig.Bluetooth)
        val left = trigger("phone_selected_bluetooth_disconnected_trigger", headset, AbilityParamConfig.Bluetooth)
        // Same mac and name as headset, so the selected-device abilities recognise this device.
        val device = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66").also { shadowOf(it).setName("Buds") }
        // The ACL connect broadcast alone drives all three connection triggers; no profile or
        // adapter connection state is set.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        assertEquals(true, connected.next())
        assertEquals(true, joined.next())
        assertEquals("true", state("phone_bluetooth_connection_effective"))
        assertEquals(true, holds("phone_selected_bluetooth_connected_effective", headset, AbilityParamConfig.Bluetooth))
        assertEquals(false, holds("phone_selected_bluetooth_disconnected_effective", headset, AbilityParamConfig.Bluetooth))

        // Disconnecting the same device turns the connection trigger false and fires the
        // selected-device leave trigger.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        assertEquals(false, connected.next())
        assertEquals(true, left.next())
        assertEquals("false", state("phone_bluetooth_connection_effective"))
    }
}
