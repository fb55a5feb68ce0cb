/*
 * Bundles the parameters for showing an ability picker and makes them Parcelable so they can move
 * between Android components. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. The callback is never written, so a copy rebuilt from a parcel always
 * has it null.
 */
package com.alnovia.sceneengine.assistant.model

import android.os.Parcel
import android.os.Parcelable

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

class ShowAbilityPickerParam() : Parcelable {
    var abilityLogicType: Int = 0
    var defaultDevice: SceneDevice? = null
    var goingToShowAbility: AbilityData? = null
    var groupId: String? = null
    var isInHighLevel = false
    var needCheck = false
    /**
     * The callback lives only on the original in-memory instance and is lost across a parcel round
     * trip.
     */
    @Transient
    var checkCallback: CheckResultCallback? = null

    constructor(parcel: Parcel) : this() {
        abilityLogicType = parcel.readInt()
        defaultDevice = parcel.readParcelable(SceneDevice::class.java.classLoader)
        goingToShowAbility = parcel.readParcelable(AbilityData::class.java.classLoader)
        groupId = parcel.readString()
        // Each boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isInHighLevel = parcel.readByte().toInt() != 0
        needCheck = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(abilityLogicType)
        parcel.writeParcelable(defaultDevice, flags)
        parcel.writeParcelable(goingToShowAbility, flags)
        parcel.writeString(groupId)
        parcel.writeByte(if (isInHighLevel) 1 else 0)
        parcel.writeByte(if (needCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery finds the static creator field when it
     * rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<ShowAbilityPickerParam> {
        override fun createFromParcel(parcel: Parcel): ShowAbilityPickerParam {
            return ShowAbilityPickerParam(parcel)
        }

        override fun newArray(size: Int): Array<ShowAbilityPickerParam?> {
            return arrayOfNulls(size)
        }
    }
}
