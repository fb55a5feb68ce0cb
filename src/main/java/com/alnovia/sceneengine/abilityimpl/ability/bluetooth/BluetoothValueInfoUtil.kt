/*
 * Resolves the Bluetooth device list stored under one key of an ability's parameters, giving
 * car-type entries the car Bluetooth pair reported by AlphaMeManager. getBluetoothValueParamsStr
 * builds on getBluetoothValueParam: it writes the resolved value back into the matching entry of
 * the caller's list as JSON, then serializes the whole list.
 */
package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import kotlinx.coroutines.runBlocking

object BluetoothValueInfoUtil {

    suspend fun getBluetoothValueParam(
        key: String?,
        paramList: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo?,
    ): BluetoothValueParam? = runBlocking {
            val bluetoothValueParam =
                AbilityParamParser.parserBluetoothValueParam(key ?: "", paramList, abilityInfo ?: return@runBlocking null) ?: return@runBlocking null
            bluetoothValueParam.value?.forEach { deviceInfo ->
                if (deviceInfo.type == AlphameInfoType.CAR.type) {
                    val carBluetooth = AlphaMeManager.getCarBluetooth()
                    // The pair's first element becomes the MAC and its second the name; when no
                    // pair is available the entry keeps its parsed values.
                    carBluetooth?.let {
                        deviceInfo.mac = it.first
                        deviceInfo.name = it.second
                    }
                }
            }
            bluetoothValueParam
    }

      suspend fun getBluetoothValueParamsStr(
        key: String?,
        paramList: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo?,
    ): String = runBlocking {
            val bluetoothValueParam = getBluetoothValueParam(key, paramList, abilityInfo)
            // Only the first entry whose key matches is updated, and the caller's list itself is
            // mutated; when parsing fails that entry gets an empty valueInfo.
            paramList?.find { it.key == key }?.let {
                it.valueInfo =
                    if (bluetoothValueParam == null) "" else GsonCache.json.toJson(
                        bluetoothValueParam
                    )
            }
            GsonCache.json.toJson(paramList)
    }
}
