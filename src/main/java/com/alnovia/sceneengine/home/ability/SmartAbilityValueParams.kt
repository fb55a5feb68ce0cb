/*
 * Holds one parameter entry of an ability value: its key, an oper string, the valueInfo JSON that
 * SmartAbilityParamParser decodes, and a paramType. It can be parceled, copied, or refreshed from
 * an AbilityValueParams.
 */
package com.alnovia.sceneengine.home.ability

import android.os.Parcel
import android.os.Parcelable

import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

class SmartAbilityValueParams() : Parcelable {
    var key:String = ""
    var oper:String? = ""
    var valueInfo:String? = ""
    var paramType = 0

    /**
     * Reads the four fields in the order writeToParcel writes them. SmartAbilityValue relies on
     * this order to read entries inline from its own parcel.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readString() ?: ""
        oper = parcel.readString()
        valueInfo = parcel.readString()
        paramType = parcel.readInt()
    }

    fun deepCopy(): SmartAbilityValueParams {
        val params = SmartAbilityValueParams()
        params.key = key
        params.oper = oper
        params.valueInfo = valueInfo
        params.paramType = paramType
        return params
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Overwrites all four fields in place from the script model entry.
     */
    fun update(param: AbilityValueParams){
        key = param.key
        oper = param.oper
        valueInfo = param.valueInfo
        paramType = param.paramType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(oper)
        parcel.writeString(valueInfo)
        parcel.writeInt(paramType)
    }

    companion object CREATOR : Parcelable.Creator<SmartAbilityValueParams> {
        override fun createFromParcel(parcel: Parcel): SmartAbilityValueParams {
            return SmartAbilityValueParams(parcel)
        }

        override fun newArray(size: Int): Array<SmartAbilityValueParams?> {
            return arrayOfNulls(size)
        }
    }
}
