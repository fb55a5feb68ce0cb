/*
 * Opens the ability screen that fits a device. It wraps the device's channel and id, the logic
 * type and an optional ability value in the matching arguments class, then navigates to that
 * destination with the resulting Bundle. toDeviceAbilityUI checks the channel first and then the
 * device type id, and only three type ids on that single channel lead to a screen. Any other
 * device is logged and gets a short toast, with no navigation.
 */
package com.alnovia.sceneengine.home.ui

import androidx.navigation.NavController
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.device.SmartChannel
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import com.alnovia.sceneengine.home.device.SmartDeviceType
import com.alnovia.sceneengine.home.ui.midea.SmartMideaACUIFragmentArgs
import com.alnovia.sceneengine.home.ui.midea.SmartMideaEleHeaterUIFragmentArgs
import com.alnovia.sceneengine.home.ui.midea.SmartMideaWMUIFragmentArgs
import com.tencent.mars.xlog.Log

object SmartDeviceAbilityUIUtils {
    private const val TAG = "SmartDeviceAbilityUIUtils"

    /**
     * Targets the generic device ability destination, so the receiving screen can rebuild the same
     * four arguments with fromBundle.
     */
    private fun toDeviceUI(navController: NavController, deviceInfo: SmartDeviceInfo, logicType: Int, value: SmartAbilityValue? = null) {
        val fragmentArgs = SmartDeviceAbilityUIFragmentArgs(deviceInfo.devChannel, deviceInfo.devId, logicType, value)
        navController.navigate(R.id.deviceAbilityUIFragment, fragmentArgs.toBundle())
    }

    private fun toMideaAC(navController: NavController, deviceInfo: SmartDeviceInfo, logicType: Int, value: SmartAbilityValue? = null) {
        val fragmentArgs = SmartMideaACUIFragmentArgs(deviceInfo.devChannel, deviceInfo.devId, logicType, value)
        navController.navigate(R.id.mideaACAbilityUIFragment, fragmentArgs.toBundle())
    }

    private fun toMideaEleHeater(navController: NavController, deviceInfo: SmartDeviceInfo, logicType: Int, value: SmartAbilityValue? = null) {
        val fragmentArgs = SmartMideaEleHeaterUIFragmentArgs(deviceInfo.devChannel, deviceInfo.devId, logicType, value)
        navController.navigate(R.id.mideaEleHeaterAbilityUIFragment, fragmentArgs.toBundle())
    }

    private fun toMideaWM(navController: NavController, deviceInfo: SmartDeviceInfo, logicType: Int, value: SmartAbilityValue? = null) {
        val fragmentArgs = SmartMideaWMUIFragmentArgs(deviceInfo.devChannel, deviceInfo.devId, logicType, value)
        navController.navigate(R.id.mideaWMAbilityUIFragment, fragmentArgs.toBundle())
    }

    /**
     * logicType and value are passed through unchanged; value defaults to null, which the
     * receiving screen reads back as no ability value.
     */
    fun toDeviceAbilityUI(controller: NavController, device: SmartDeviceInfo, logicType: Int, value: SmartAbilityValue? = null) {
        // A device on any other channel reaches the outer else branch even if its type id matches
        // one of the three cases.
        if (device.devChannel == SmartChannel.MIDEA.type) {
            when (device.devTypeId) {
                SmartDeviceType.AC.type -> {
                    toMideaAC(controller, device, logicType, value)
                }
                SmartDeviceType.ELECTRIC_WATER_HEATER.type -> {
                    toMideaEleHeater(controller, device, logicType, value)
                }
                SmartDeviceType.WASHING_MACHINE.type -> {
                    toMideaWM(controller, device, logicType, value)
                }
                else -> {
                    Log.d(TAG, "toDeviceAbilityUI, devTypeId = ${device.devTypeId}")
                    ToastUtil.showShortToast(controller.context, "暂不支持")
                }
            }
        } else {
            Log.d(TAG, "toDeviceAbilityUI, channel = ${device.devChannel}")
            ToastUtil.showShortToast(controller.context, "暂不支持")
        }
    }
}
