/*
 * Holds one ActPreMatchGroups together with a list of SceneDeviceOperateData and carries both
 * through an Android Parcel. writeToParcel writes the group and then the list, and the Parcel
 * constructor reads them back in that same order.
 */
package com.alnovia.sceneengine.assistant.model

import android.os.Parcel
import android.os.Parcelable
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

data class HighLeveActionEditData(
    var actData: ActPreMatchGroups = ActPreMatchGroups(),
    var sceneDeviceOperateDataList: ArrayList<SceneDeviceOperateData> = ArrayList()
) : Parcelable {
    /**
     * If the group read from the parcel is null, a new empty ActPreMatchGroups is used instead, so
     * actData is never null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ActPreMatchGroups>(ActPreMatchGroups::class.java.classLoader) ?: ActPreMatchGroups(),
        ArrayList<SceneDeviceOperateData>().apply {
            // readParcelableList fills this new list in place before it is passed in as the second
            // argument.
            parcel.readParcelableList(this, SceneDeviceOperateData::class.java.classLoader)
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(actData, flags)
        parcel.writeParcelableList(sceneDeviceOperateDataList, 1)
    }

    companion object CREATOR : Parcelable.Creator<HighLeveActionEditData> {
        override fun createFromParcel(parcel: Parcel) = HighLeveActionEditData(parcel)
        override fun newArray(size: Int): Array<HighLeveActionEditData?> = arrayOfNulls(size)
    }
}
