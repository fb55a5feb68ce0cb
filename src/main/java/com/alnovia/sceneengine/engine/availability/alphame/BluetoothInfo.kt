package com.alnovia.sceneengine.engine.availability.alphame

/**
 * AlphaMe Bluetooth info
 * @property type Int
 * @property bluetoothName String
 * @property bluetoothAddress String
 */
data class BluetoothInfo(
    var type: Int = AlphaMeDateSource.MANUAL.type,
    var bluetoothName: String = "",
    var bluetoothAddress: String = ""
) {
    /**
     * Either a name or an address is enough; both empty, as by default, is invalid.
     */
    fun isValid(): Boolean {
        return bluetoothName.isNotEmpty() || bluetoothAddress.isNotEmpty()
    }
}
