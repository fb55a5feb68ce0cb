/*
 * Holds the four navigation arguments of a curtain screen and converts them to and from a Bundle
 * or a SavedStateHandle under fixed string keys. The writers and readers must use the same key
 * names. When a key is absent, the readers fall back to the constructor's defaults: empty strings,
 * 1 and null. abilityValue is stored as a Parcelable or a Serializable, depending on which
 * interface SmartAbilityValue implements, and this is checked by reflection each time.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The defaults here match the fallbacks in fromBundle and fromSavedStateHandle, so a missing key
 * reads back the same as an unset field.
 */
data class SmartMideaCurtainUIFragmentArgs(

    val devChannel: String = "",

    val deviceId: String = "",

    val abilityLogicType: Int = 1,

    val abilityValue: SmartAbilityValue? = null

) {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("devChannel", this.devChannel)
        result.putString("deviceId", this.deviceId)
        result.putInt("abilityLogicType", this.abilityLogicType)
        // The check runs on the class, not the instance, so a null abilityValue is still written
        // under its key as a null Parcelable. Parcelable is tested first, so a type implementing
        // both interfaces is written as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putParcelable("abilityValue", this.abilityValue as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putSerializable("abilityValue", this.abilityValue as java.io.Serializable?)
        }
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-first choice as toBundle, so fromSavedStateHandle
     * reads back what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("devChannel", this.devChannel)
        result.set("deviceId", this.deviceId)
        result.set("abilityLogicType", this.abilityLogicType)
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.set("abilityValue", this.abilityValue as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.set("abilityValue", this.abilityValue as java.io.Serializable?)
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartMideaCurtainUIFragmentArgs {
            // Sets the loader before any read so abilityValue's class is resolved with this
            // class's loader when the bundle unparcels its contents.
            bundle.classLoader = SmartMideaCurtainUIFragmentArgs::class.java.classLoader
            val __devChannel : String
            if (bundle.containsKey("devChannel")) {
                // A key that is present but holds null throws instead of falling back. A missing
                // key gives "", while a stored null is rejected.
                __devChannel = bundle.getString("devChannel") ?:
                        throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
            } else {
                __devChannel = ""
            }
            val __deviceId : String
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getString("deviceId") ?:
                        throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
            } else {
                __deviceId = ""
            }
            val __abilityLogicType : Int
            if (bundle.containsKey("abilityLogicType")) {
                // Only an absent key yields 1. A present key that holds a non-Int makes getInt
                // return 0.
                __abilityLogicType = bundle.getInt("abilityLogicType")
            } else {
                __abilityLogicType = 1
            }
            val __abilityValue : SmartAbilityValue?
            if (bundle.containsKey("abilityValue")) {
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                        Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                    // A stored null passes the nullable cast as null. A present value of another
                    // type fails here with ClassCastException.
                    __abilityValue = bundle.get("abilityValue") as SmartAbilityValue?
                } else {
                    // Reached only when the key is present and SmartAbilityValue implements
                    // neither interface.
                    throw UnsupportedOperationException(SmartAbilityValue::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __abilityValue = null
            }
            return SmartMideaCurtainUIFragmentArgs(__devChannel, __deviceId, __abilityLogicType,
                    __abilityValue)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SmartMideaCurtainUIFragmentArgs {
            // The local is nullable so the get result can be checked. After the null check it is
            // smart-cast to non-null for the constructor.
            val __devChannel : String?
            if (savedStateHandle.contains("devChannel")) {
                __devChannel = savedStateHandle.get("devChannel")
                if (__devChannel == null) {
                    throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value")
                }
            } else {
                __devChannel = ""
            }
            val __deviceId : String?
            if (savedStateHandle.contains("deviceId")) {
                __deviceId = savedStateHandle.get("deviceId")
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                __deviceId = ""
            }
            val __abilityLogicType : Int?
            if (savedStateHandle.contains("abilityLogicType")) {
                __abilityLogicType = savedStateHandle.get("abilityLogicType")
                // An Int is held boxed in the handle, so a stored null is possible and is rejected
                // here rather than read as a number.
                if (__abilityLogicType == null) {
                    throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
                }
            } else {
                __abilityLogicType = 1
            }
            val __abilityValue : SmartAbilityValue?
            if (savedStateHandle.contains("abilityValue")) {
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                        Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                    // The type argument of get is inferred from __abilityValue, so the read is an
                    // unchecked cast to SmartAbilityValue?.
                    __abilityValue = savedStateHandle.get("abilityValue")
                } else {
                    throw UnsupportedOperationException(SmartAbilityValue::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __abilityValue = null
            }
            return SmartMideaCurtainUIFragmentArgs(__devChannel, __deviceId, __abilityLogicType,
                    __abilityValue)
        }
    }
}
