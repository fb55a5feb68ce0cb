/*
 * Describes one device ability operation in a scene and carries it through an Android Parcel.
 * writeToParcel emits abilityData, isAdd, abilitySign, logicType and sceneDevice in that order.
 * The Parcel constructor must read them in exactly the same order, or every later field would be
 * read from the wrong bytes.
 */
package com.alnovia.sceneengine.assistant.model

import android.os.Parcel
import android.os.Parcelable
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

data class SceneDeviceOperateData(
    var abilityData: AbilityData,
    var isAdd: Boolean,
    var abilitySign: String? = null,
    var logicType: Int = 0,
    var sceneDevice: SceneDevice? = null
) : Parcelable {

    /**
     * A null abilityData is replaced with a fresh AbilityData, while abilitySign and sceneDevice
     * stay null if they were written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AbilityData::class.java.classLoader) ?: AbilityData(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(SceneDevice::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(abilityData, flags)
        // The Boolean is stored as one byte, 1 for true and 0 for false; reading treats any
        // nonzero byte as true.
        parcel.writeByte(if (isAdd) 1 else 0)
        parcel.writeString(abilitySign)
        parcel.writeInt(logicType)
        parcel.writeParcelable(sceneDevice, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneDeviceOperateData> {
        override fun createFromParcel(parcel: Parcel): SceneDeviceOperateData {
            return SceneDeviceOperateData(parcel)
        }

        override fun newArray(size: Int): Array<SceneDeviceOperateData?> {
            return arrayOfNulls(size)
        }
    }

}
