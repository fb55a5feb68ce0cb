/*
 * Serializable conf parameter that carries an optional list of house devices, null when absent.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.Serializable

@Serializable
class HouseDeviceConfParam : IConfParam{
    var deviceList: ArrayList<HouseDeviceData>?= null
}
