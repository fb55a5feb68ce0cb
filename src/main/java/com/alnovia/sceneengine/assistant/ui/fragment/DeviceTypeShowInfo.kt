/*
 * Carries one device type's display state: its device list, a binding flag, an optional subtitle
 * and a click listener. The list starts empty.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.view.View
import com.alnovia.sceneengine.engine.device.DeviceModel
import java.util.ArrayList

data class DeviceTypeShowInfo(
  val type: DeviceShowInfoType = DeviceShowInfoType.FLYME_PAY,
  var deviceModelList: ArrayList<DeviceModel> = ArrayList(),
  var isBinding: Boolean = false,
  var subTitleText: String? = null,
  var onClickListener: View.OnClickListener? = null
)
