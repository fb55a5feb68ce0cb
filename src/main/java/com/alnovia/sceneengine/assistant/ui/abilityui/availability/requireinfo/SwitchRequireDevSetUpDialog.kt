/*
 * Offers to change a device switch (Wi-Fi, Bluetooth or location) that a requirement depends on.
 * doShow looks up an action by requireInfo.type and shows a dialog titled with that switch's name.
 * Confirming runs the action with a flag derived from the set-up model's stat and then reports
 * onConfirm, while cancelling reports onCancel.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo

import android.app.Activity

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.ability.common.MapManager
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.availability.requireinfo.DevRequireSwitchStatType
import com.alnovia.sceneengine.engine.availability.requireinfo.RequireDeviceInfoType
import com.alnovia.sceneengine.engine.availability.requireinfo.model.SwitchRequireDevSetUp

import flyme.support.v7.app.AlertDialog

class SwitchRequireDevSetUpDialog : BaseRequireDevSetUpDialog<SwitchRequireDevSetUp>() {

    override fun doShow(activity: Activity, callback: CheckResultCallback?) {
        // A type with no entry in the map shows no dialog and never calls the callback.
        mRequireDevSwitchActionMap[requireInfo.type]?.let { action ->
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.enable_switch_title).format(activity.getString(action.title)))
                .setMessage(null)
                .setPositiveButton(R.string.enable) { _, _ ->
                    action.doAction(requireDevSetUp.stat == DevRequireSwitchStatType.OPEN.type)
                    // onConfirm fires as soon as doAction returns, without checking that the
                    // switch actually changed.
                    callback?.onConfirm()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    callback?.onCancel()
                }
                .show()
        }
    }

    /**
     * Keys are RequireDeviceInfoType codes. The map is built at construction, so it is ready
     * before doShow can run.
     */
    private val mRequireDevSwitchActionMap: Map<Int, IRequireSwitchAction> = mapOf(
        RequireDeviceInfoType.WIFI.type to WifiRequireSwitchAction(),
        RequireDeviceInfoType.BLUE_TEETH.type to BluetoothRequireSwitchAction(),
        RequireDeviceInfoType.LOCATION.type to LocationRequireSwitchAction()
    )

    /**
     * title is a string resource id, inserted into the dialog title. doAction receives the
     * requested on/off state.
     */
    interface IRequireSwitchAction {
        val title: Int
        fun doAction(enable: Boolean)
    }

    class WifiRequireSwitchAction : IRequireSwitchAction {
        override val title: Int
            get() = R.string.wifi

        override fun doAction(enable: Boolean) {
            WiFiManager.setWifiEnabled(enable)
        }
    }

    class BluetoothRequireSwitchAction : IRequireSwitchAction {
        override val title: Int
            get() = R.string.bluetooth

        override fun doAction(enable: Boolean) {
            BlueToothManager.setBluetoothEnable(enable)
        }

    }

    class LocationRequireSwitchAction : IRequireSwitchAction {
        override val title: Int
            get() = R.string.location

        override fun doAction(enable: Boolean) {
            // The enable flag is ignored here; the call only requests that location be turned on.
            MapManager.requestLocationEnable()
        }
    }

}
