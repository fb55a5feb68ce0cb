/*
 * Holds one scene card entry (id, text, icon, and loading and enabled flags) and carries it across
 * process boundaries as a Parcelable. The Parcel constructor must read fields in the same order
 * writeToParcel writes them: three strings, then two bytes.
 */
package com.alnovia.sceneengine.appwidget

import android.os.Parcel
import android.os.Parcelable

/**
 * 场景卡片的 item 对象
 */
data class SceneAppWidgetItem(
   var id:String = "",
    var text:String? = "",
    var icon:String? = "",
    var isShowLoading:Boolean = false,
    var isEnabled:Boolean = false
): Parcelable {

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        // A null text or icon that was written out comes back as an empty string, not null.
        text = parcel.readString() ?: ""
        icon = parcel.readString() ?: ""
        // Each Boolean travels as one byte, and any nonzero byte reads back as true.
        isShowLoading = parcel.readByte() != 0.toByte()
        isEnabled = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(icon)
        parcel.writeByte(if (isShowLoading) 1 else 0)
        parcel.writeByte(if (isEnabled) 1 else 0)
    }

    /**
     * The companion object is named CREATOR so the Android framework can find it when it unparcels
     * this item.
     */
    companion object CREATOR : Parcelable.Creator<SceneAppWidgetItem> {
        override fun createFromParcel(parcel: Parcel): SceneAppWidgetItem {
            return SceneAppWidgetItem(parcel)
        }

        override fun newArray(size: Int): Array<SceneAppWidgetItem?> {
            return arrayOfNulls(size)
        }
    }
}
