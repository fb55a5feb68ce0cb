/*
 * Carries an app's package name and clone flag between components as a Parcelable, with the two
 * fields written and read back in one fixed order.
 */
package com.alnovia.sceneengine.assistant.ui.common

import android.os.Parcel
import android.os.Parcelable

class SimpleAppInfo(
    var pkg: String = "",
    var isClone: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a null package string becomes
     * an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pkg)
        parcel.writeBoolean(isClone)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SimpleAppInfo> {
        override fun createFromParcel(parcel: Parcel): SimpleAppInfo {
            return SimpleAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<SimpleAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
