/*
 * Shows a short toast telling the user that scenes sync to bound devices.
 * showSceneSyncInDevicesTips keeps only car and lipro entries from the bound device types. It
 * starts with a phone label, adds each kept label through getDeviceLabel, and puts the joined text
 * into a format string resource.
 */
package com.alnovia.sceneengine.assistant.ui.common

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.utils.ToastUtil

object CommonUIUtils {

    private fun getDeviceLabel(deviceTypeId: Int): String {
        // Any other ID maps to an empty label, so an unmatched type still adds its separator but
        // no name.
        return when(deviceTypeId) {
            BindDeviceType.PHONE.deviceTypeId -> {
                BaseApplication.appContext.getString(R.string.device_phone)
            }
            BindDeviceType.CAR.deviceTypeId -> {
                BaseApplication.appContext.getString(R.string.device_car)
            }
            BindDeviceType.LIPRO.deviceTypeId -> {
                BaseApplication.appContext.getString(R.string.device_lipro)
            }
            else -> {
                ""
            }
        }
    }

    fun showSceneSyncInDevicesTips(bindDeviceTypeList: List<Int>) {
        if (bindDeviceTypeList.isEmpty()) {
            return
        }

        val deviceLabelList = StringBuilder()

        val phoneLabel = getDeviceLabel(DeviceType.PHONE.deviceTypeId)
        deviceLabelList.append(phoneLabel)

        // Phone and any other IDs are dropped here; the order and duplicates of the input are
        // kept.
        val displayList = bindDeviceTypeList
            .filter { it == BindDeviceType.CAR.deviceTypeId || it == BindDeviceType.LIPRO.deviceTypeId }
            .takeIf { it.isNotEmpty() }

        // No tip when no car or lipro device is bound
        if (displayList == null) {
            return
        }

        // Example: [CAR, LIPRO] gives phone、car, then the "and" string, then lipro; [CAR] alone
        // gives phone、car.
        displayList.forEachIndexed { index, deviceType ->
            val label = getDeviceLabel(deviceType)
            // 在最后一个元素前添加"和"，其他元素间隔为"、"
            if (index >= 1 && index == displayList.size - 1) {
                deviceLabelList.append(BaseApplication.appContext.getString(R.string.and))
            } else {
                deviceLabelList.append("、")
            }
            deviceLabelList.append(label)
        }

        ToastUtil.showShortToast(
            BaseApplication.appContext,
            String.format(
                BaseApplication.appContext.getString(R.string.scene_sync_tips_when_bind_device),
                deviceLabelList.toString()
            )
        )
    }
}
