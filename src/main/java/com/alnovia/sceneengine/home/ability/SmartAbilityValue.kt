/*
 * Holds one configured ability value (device channel and id, logic type, name, sign, display text,
 * validity and its parameter entries) and moves it across Android Parcels or duplicates it. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them. Parameters are
 * written inline as a count followed by each SmartAbilityValueParams' own fields.
 */
package com.alnovia.sceneengine.home.ability

import android.os.Parcel
import android.os.Parcelable

class SmartAbilityValue() : Parcelable {
    var devChannel: String = ""
    var devId: String = ""
    var abilityLogicType: Int = 0
    var abilityName: String = ""
    var abilitySign: String = ""
    var showText: String? = ""
    var isValid: Boolean = true
    var params: ArrayList<SmartAbilityValueParams>? = null

    constructor(parcel: Parcel) : this() {
        // A null string read back becomes "" for the non-null fields; only showText keeps null.
        devChannel = parcel.readString() ?: ""
        devId = parcel.readString() ?: ""
        abilityLogicType = parcel.readInt()
        abilityName = parcel.readString() ?: ""
        abilitySign = parcel.readString() ?: ""
        showText = parcel.readString()
        isValid = parcel.readByte() != 0.toByte()
        val paramsSize = parcel.readInt()
        // A count of 0 leaves params null, so an empty list and a null list both come back as
        // null.
        if (paramsSize > 0){
            val localParams = arrayListOf<SmartAbilityValueParams>()
            for(i in 0 until paramsSize){
                localParams.add(SmartAbilityValueParams(parcel))
            }
            params = localParams
        }
    }

    /**
     * Parameter entries are copied one by one, so editing the copy's params leaves the original's
     * untouched. An empty list becomes null in the copy, matching the parcel round trip.
     */
    fun deepCopy(): SmartAbilityValue {
        val value = SmartAbilityValue()
        value.devChannel = devChannel
        value.devId = devId
        value.abilityLogicType = abilityLogicType
        value.abilityName = abilityName
        value.abilitySign = abilitySign
        value.showText = showText
        value.isValid = isValid
        params?.let {
            if(it.isNotEmpty()){
                val localParams = arrayListOf<SmartAbilityValueParams>()
                it.forEach { valueParams ->
                    localParams.add(valueParams.deepCopy())
                }
                value.params = localParams
            }
        }
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(devChannel)
        parcel.writeString(devId)
        parcel.writeInt(abilityLogicType)
        parcel.writeString(abilityName)
        parcel.writeString(abilitySign)
        parcel.writeString(showText)
        parcel.writeByte(if (isValid) 1 else 0)
        // Each param writes its own fields directly rather than through writeParcelable, so the
        // reader must call SmartAbilityValueParams(parcel) exactly size times.
        if (params == null || params!!.isEmpty()){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(params!!.size)
            params!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SmartAbilityValue> {
        override fun createFromParcel(parcel: Parcel): SmartAbilityValue {
            return SmartAbilityValue(parcel)
        }

        override fun newArray(size: Int): Array<SmartAbilityValue?> {
            return arrayOfNulls(size)
        }
    }
}
