/*
 * Stores Bluetooth devices as a serializable value parameter, shows them as text and matches them
 * by MAC against another such parameter. Car-typed entries show localized strings, and when
 * matching they take a freshly fetched MAC that is written back into the stored entry.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
class BluetoothValueParam : IValueParam {
    var value: ArrayList<BluetoothDeviceInfo>? = null

    /**
     * Entries are joined by spaces, and car-typed ones appear as the vehicle and bluetooth
     * strings; a null or empty list gives an empty string.
     */
    override fun getShowValue(confParam: IConfParam): String {
        val sb = StringBuilder()
        value?.also {
            for(info in it) {
               if (info.type == AlphameInfoType.CAR.type) {
                sb.append(BaseApplication.appContext.getString(R.string.vehicle))
                sb.append(BaseApplication.appContext.getString(R.string.bluetooth))
               }  else {
                   sb.append(info.name)
               }
               sb.append(" ")

            }
        }
        return sb.toString().trim()
    }

    /**
     * Returns true at the first stored entry whose MAC equals some MAC in result; oper is ignored,
     * and any other result type gives false.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        val CAR_BT: String = BaseApplication.appContext.getString(R.string.vehicle_bluetooth)
        if (result is BluetoothValueParam) {
            value?.also { params ->
                for(param in params) {
                    // The car's Bluetooth entry carries no fixed MAC; resolve the current one
                    if (param.type == AlphameInfoType.CAR.type || param.name == CAR_BT) {
                        // Blocks the calling thread until the lookup returns; a null pair leaves
                        // mac null.
                        param.mac = runBlocking { AlphaMeManager.getCarBluetooth()?.first }
                    }

                    result.value?.find { res ->
                        res.mac == param.mac
                    }?.also {
                        return true
                    }
                }
            }
        }
        return false
    }
}
