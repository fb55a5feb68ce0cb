/*
 * Holds an optional list of DeviceTypeToken entries, which stays null until assigned.
 */
package com.alnovia.sceneengine.engine.script.model.req

import java.util.ArrayList

class GetUserDeviceListReq {
    var deviceTypeTokens: ArrayList<DeviceTypeToken>? = null
}
