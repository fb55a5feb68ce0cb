/*
 * Key, operator and value parameter that can go through kotlinx.serialization or an Android
 * Parcel. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.alnovia.sceneengine.engine.script.model.script

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class AbilityValueParams(): Parcelable {
    var key: String = ""
    var oper: String? = ""//操作符
    var valueInfo: String? = ""
    var paramType: Int = 0

    /**
     * Reads fields in the order writeToParcel writes them. A null oper or valueInfo comes back as
     * an empty string.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readString()?:""
        oper = parcel.readString()?:""
        valueInfo = parcel.readString()?:""
        paramType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(oper)
        parcel.writeString(valueInfo)
        parcel.writeInt(paramType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator through the static CREATOR field when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<AbilityValueParams> {
        override fun createFromParcel(parcel: Parcel): AbilityValueParams {
            return AbilityValueParams(parcel)
        }

        override fun newArray(size: Int): Array<AbilityValueParams?> {
            return arrayOfNulls(size)
        }
    }
}
