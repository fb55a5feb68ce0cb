/*
 * Holds one ability entry with its device, display and parameter fields, and moves it across
 * Android Parcels. The secondary constructor reads the fields back in the same order that
 * writeToParcel writes them. CREATOR hands Parcel readers to that constructor. deepCopy makes an
 * independent copy by a Gson round trip through JSON.
 */
package com.alnovia.sceneengine.engine.script.model.script

import android.os.Parcel
import android.os.Parcelable
import com.alnovia.sceneengine.common.utils.GsonCache

@kotlinx.serialization.Serializable
class AbilityData() : Parcelable {
    var orderIndex: Int = 0          //排序
    var abilityLogicType: Int = 0  //能力逻辑类型   AbilityLogicType
    var iotAbilityId: Int = 0     //控制才艺id
    var deviceTypeId: Int = 0     //设备类型id
    var abilitySign: String = ""    //功能事件标识
    var params: ArrayList<AbilityValueParams>? = null   //入参
    var showText: String? = ""            // 展示文案
    var flowId: String = ""             // 流程id
    var isValid: Boolean = true    // 能力是否可用 true:可用 false:不可用
    var abilityName: String = ""      //能力名称
    var deviceModel: String = ""      //设备型号
    var deviceBrand: String = ""      //设备品牌
    var channelCode: String = ""      //渠道码
    var crossDevIds: ArrayList<String>? = null //跨端设备id

    /**
     * Reads must keep the exact order and types used in writeToParcel. Adding or moving a field on
     * only one side shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        orderIndex = parcel.readInt()
        abilityLogicType = parcel.readInt()
        iotAbilityId = parcel.readInt()
        deviceTypeId = parcel.readInt()
        abilitySign = parcel.readString().orEmpty()
        // params is never null after this constructor, even when the writer held null. The class
        // loader of AbilityData is used to load the element type.
        params = ArrayList<AbilityValueParams>().also {
            parcel.readParcelableList(it, AbilityData::class.java.classLoader)
        }
        // A null showText that was written comes back as an empty string.
        showText = parcel.readString().orEmpty()
        flowId = parcel.readString().orEmpty()
        isValid = parcel.readBoolean()
        abilityName = parcel.readString().orEmpty()
        deviceModel = parcel.readString().orEmpty()
        deviceBrand = parcel.readString().orEmpty()
        channelCode = parcel.readString().orEmpty()
        val list = ArrayList<String>()
        parcel.readStringList(list)
        // An empty list is left as null, so both null and empty crossDevIds read back as null.
        if (list.isNotEmpty()) {
            crossDevIds = list
        }
    }

    /** A new AbilityData with the same values and its own params and crossDevIds lists. */
    fun deepCopy(): AbilityData = GsonCache.json.fromJson(GsonCache.json.toJson(this), AbilityData::class.java)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderIndex)
        parcel.writeInt(abilityLogicType)
        parcel.writeInt(iotAbilityId)
        parcel.writeInt(deviceTypeId)
        parcel.writeString(abilitySign)
        parcel.writeParcelableList(params, 1)
        parcel.writeString(showText)
        parcel.writeString(flowId)
        parcel.writeBoolean(isValid)
        parcel.writeString(abilityName)
        parcel.writeString(deviceModel)
        parcel.writeString(deviceBrand)
        parcel.writeString(channelCode)
        parcel.writeStringList(crossDevIds)
    }


    /**
     * Named CREATOR so that Parcel readers find the creator that Parcelable requires. newArray
     * returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<AbilityData> {
        override fun createFromParcel(parcel: Parcel): AbilityData {
            return AbilityData(parcel)
        }

        override fun newArray(size: Int): Array<AbilityData?> {
            return arrayOfNulls(size)
        }
    }
}
