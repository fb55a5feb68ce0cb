/*
 * Holds the four navigation arguments of a device ability screen and converts them both ways
 * between Bundle and SavedStateHandle. The constructor defaults are an empty channel and device
 * id, logic type 1 and no ability value. Both readers use those same defaults when a key is
 * absent, so a write followed by the matching read rebuilds an equal object. A key that is present
 * but holds null is rejected for the two strings, and for the logic type on the SavedStateHandle
 * path.
 */
package com.alnovia.sceneengine.home.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable

/**
 * Property order matches the positional constructor calls in fromBundle and fromSavedStateHandle,
 * so reordering the properties would swap arguments of the same type, such as devChannel and
 * deviceId.
 */
data class SmartDeviceAbilityUIFragmentArgs(

    val devChannel: String = "",

    val deviceId: String = "",

    val abilityLogicType: Int = 1,
    val abilityValue: SmartAbilityValue? = null
) {
    /**
     * Writes each property under its own name as key, the same keys fromBundle reads. The call
     * used to store abilityValue depends on a run-time test of SmartAbilityValue's class,
     * Parcelable first; if the class is neither, no abilityValue key is written and fromBundle
     * then yields null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("devChannel", this.devChannel)
        result.putString("deviceId", this.deviceId)
        result.putInt("abilityLogicType", this.abilityLogicType)
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putParcelable("abilityValue", this.abilityValue as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putSerializable("abilityValue", this.abilityValue as Serializable?)
        }
        return result
    }

    
    /**
     * Mirrors toBundle, using the same keys and the same Parcelable-then-Serializable test.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("devChannel", this.devChannel)
        result.set("deviceId", this.deviceId)
        result.set("abilityLogicType", this.abilityLogicType)
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.set("abilityValue", this.abilityValue as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.set("abilityValue", this.abilityValue as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartDeviceAbilityUIFragmentArgs {
            // Points the bundle at this class's loader so that a Parcelable ability value can be
            // unmarshalled into the app's own class when it is read below.
            bundle.classLoader = SmartDeviceAbilityUIFragmentArgs::class.java.classLoader
            val __devChannel : String?
            if (bundle.containsKey("devChannel")) {
                __devChannel = bundle.getString("devChannel")
                if (__devChannel == null) {
                    throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
                }
            } else {
                __devChannel = ""
            }
            val __deviceId : String?
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getString("deviceId")
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __deviceId = ""
            }
            val __abilityLogicType : Int
            if (bundle.containsKey("abilityLogicType")) {
                __abilityLogicType = bundle.getInt("abilityLogicType")
            } else {
                __abilityLogicType = 1
            }
            val __abilityValue : SmartAbilityValue?
            if (bundle.containsKey("abilityValue")) {
                // Reads the value only if the class is one that toBundle could have stored; the
                // result of bundle.get is then cast straight to SmartAbilityValue?.
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) || Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                    __abilityValue = bundle.get("abilityValue") as SmartAbilityValue?
                } else {
                    throw UnsupportedOperationException(SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __abilityValue = null
            }
            return SmartDeviceAbilityUIFragmentArgs(__devChannel, __deviceId,
                    __abilityLogicType, __abilityValue)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SmartDeviceAbilityUIFragmentArgs {
            val __devChannel : String?
            if (savedStateHandle.contains("devChannel")) {
                __devChannel = savedStateHandle.get<String?>("devChannel")
                if (__devChannel == null) {
                    throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value")
                }
            } else {
                __devChannel = ""
            }
            val __deviceId : String?
            if (savedStateHandle.contains("deviceId")) {
                __deviceId = savedStateHandle.get<String?>("deviceId")
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                __deviceId = ""
            }
            val __abilityLogicType : Int?
            if (savedStateHandle.contains("abilityLogicType")) {
                // Read as Int? because a SavedStateHandle can hold an explicit null, which
                // Bundle.getInt never returns. Such a null throws instead of falling back to 1.
                __abilityLogicType = savedStateHandle.get<Int?>("abilityLogicType")
                if (__abilityLogicType == null) {
                    throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
                }
            } else {
                __abilityLogicType = 1
            }
            val __abilityValue : SmartAbilityValue?
            if (savedStateHandle.contains("abilityValue")) {
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) || Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                    __abilityValue = savedStateHandle.get<SmartAbilityValue?>("abilityValue")
                } else {
                    throw UnsupportedOperationException(SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __abilityValue = null
            }
            return SmartDeviceAbilityUIFragmentArgs(__devChannel, __deviceId,
                    __abilityLogicType, __abilityValue)
        }
    }
}
