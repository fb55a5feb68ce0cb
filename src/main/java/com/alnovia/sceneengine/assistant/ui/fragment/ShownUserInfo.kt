/*
 * Holds the displayed user's name, phone number and icon reference, and makes them Parcelable so
 * they can pass between Android components.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.os.Parcel
import android.os.Parcelable

class ShownUserInfo() : Parcelable {

    var userName: String? = null
    var phoneNum: String? = null
    var userIcon: String? = null

    /**
     * The fields are read in the same order writeToParcel writes them, and changing one order
     * without the other would shift values between fields.
     */
    constructor(parcel: Parcel) : this() {
        userName = parcel.readString()
        phoneNum = parcel.readString()
        userIcon = parcel.readString()
    }

    /**
     * Nulling userName here makes isLogin false.
     */
    fun clear() {
        userName = null
        phoneNum = null
        userIcon = null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only userName counts here, so a null or empty name means not logged in whatever the phone
     * number or icon hold.
     */
    val isLogin: Boolean
        get() = !userName.isNullOrEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(phoneNum)
        parcel.writeString(userIcon)

    }

    /**
     * Android finds the creator through a static field named CREATOR, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<ShownUserInfo> {
        override fun createFromParcel(parcel: Parcel): ShownUserInfo {
            return ShownUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShownUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
