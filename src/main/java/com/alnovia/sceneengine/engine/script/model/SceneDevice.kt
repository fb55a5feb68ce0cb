/*
 * Holds one device's type, identity, brand, home and room fields, and carries them through kotlinx
 * serialization, Android Parcels and in-memory copies. writeToParcel and the Parcel constructor
 * must handle the same thirteen values in the same order. deepCopy assigns every field to a fresh
 * instance.
 */
package com.alnovia.sceneengine.engine.script.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class SceneDevice() : Parcelable {

    var deviceTypeId: Int = 0

    //设备类型
    var channelCode: String? = null

    //细分设备类型
    var subDeviceType: String? = null

    //设备品牌
    var deviceBrand: String = ""

    //设备model型号
    var deviceModel: String = ""

    //设备Id
    var deviceId: String = ""

    //设备的cross_dev_id
    var crossDevId: String = ""

    //设备名称
    var deviceName: String? = ""

    //家庭Id
    var houseId: String = ""

    //房屋名称
    var houseName: String = ""

    //设备所在的房间名称
    var roomName: String? = ""

    //扩展参数
    var extra: String? = null

    var token: String? = null

    /**
     * Reads the values in exactly the order writeToParcel writes them. A field added in one place
     * must be added at the same position in the other, or every later value lands in the wrong
     * property.
     */
    constructor(parcel: Parcel) : this() {

        deviceTypeId = parcel.readInt()

        channelCode = parcel.readString()

        subDeviceType = parcel.readString()

        // Non-null String properties fall back to an empty string when the parcel holds null, so
        // reading never fails on a null string.
        deviceBrand = parcel.readString()?:""

        deviceModel = parcel.readString()?:""

        deviceId = parcel.readString()?:""

        crossDevId = parcel.readString()?:""

        // deviceName is nullable and keeps a null read as null, while roomName below turns a null
        // into an empty string.
        deviceName = parcel.readString()

        houseId = parcel.readString()?:""

        houseName = parcel.readString()?:""

        roomName = parcel.readString()?:""

        extra = parcel.readString()

        token = parcel.readString()
    }

    /**
     * 深拷贝
     */
    fun deepCopy(): SceneDevice {

        // Every property is an Int or a String, and both are immutable, so plain assignment yields
        // an independent copy. A new property must be added here too, or the copy keeps its
        // default.
        return SceneDevice().also {

            it.deviceTypeId = this.deviceTypeId

            it.channelCode = this.channelCode

            it.subDeviceType = this.subDeviceType

            it.deviceBrand = this.deviceBrand

            it.deviceModel = this.deviceModel

            it.deviceId = this.deviceId

            it.crossDevId = this.crossDevId

            it.deviceName = this.deviceName

            it.houseId = this.houseId

            it.houseName = this.houseName

            it.roomName = this.roomName

            it.extra = this.extra

            it.token = this.token

        }
    }

    /**
     * Returns 0 because no value written holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(deviceTypeId)

        parcel.writeString(channelCode)

        parcel.writeString(subDeviceType)

        parcel.writeString(deviceBrand)

        parcel.writeString(deviceModel)

        parcel.writeString(deviceId)

        parcel.writeString(crossDevId)

        parcel.writeString(deviceName)

        parcel.writeString(houseId)

        parcel.writeString(houseName)

        parcel.writeString(roomName)

        parcel.writeString(extra)

        parcel.writeString(token)
    }

    /**
     * Android looks up a Parcelable's static field named CREATOR, so this companion object must
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<SceneDevice> {
        override fun createFromParcel(parcel: Parcel): SceneDevice {
            return SceneDevice(parcel)
        }

        override fun newArray(size: Int): Array<SceneDevice?> {
            // The Parcel framework fills this null-initialised array itself.
            return arrayOfNulls(size)
        }
    }
}
