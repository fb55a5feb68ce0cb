package com.alnovia.sceneengine.engine.availability.alphame

/**
 * AlphaMe Bluetooth info response
 * @property code Int
 * @property bluetoothInfo BluetoothInfo
 */
data class BluetoothInfoResponse(
    val code: Int,
    val bluetoothInfo: BluetoothInfo,
) : AlphaMeDateResponse() {
    /**
     * Needs code 0 and a non-empty Bluetooth name or address.
     */
    override fun isValid(): Boolean {
        return code == 0 && bluetoothInfo.isValid()
    }
}
