/*
 * Carries the four arguments for the electric heater UI fragment and converts them to and from a
 * Bundle or a SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle write
 * every field. fromBundle and fromSavedStateHandle read each key back and fall back to the
 * constructor's defaults when a key is absent. The key names must match across all four methods,
 * or a round trip quietly yields defaults instead of the stored values.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable

/**
 * The defaults here mirror the fallbacks in both from-methods: empty strings, abilityLogicType 1
 * and no ability value.
 */
public data class SmartMideaEleHeaterUIFragmentArgs(
    public val devChannel: String = "",
    public val deviceId: String = "",
    public val abilityLogicType: Int = 1,
    public val abilityValue: SmartAbilityValue? = null,
) {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("devChannel", this.devChannel)
        result.putString("deviceId", this.deviceId)
        result.putInt("abilityLogicType", this.abilityLogicType)
        // The storage call is chosen by checking SmartAbilityValue's class at runtime, with
        // Parcelable tried before Serializable. If the class is neither, the key is left out and
        // reading it back gives null.
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putParcelable("abilityValue", this.abilityValue as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putSerializable("abilityValue", this.abilityValue as Serializable?)
        }
        return result
    }

    /**
     * This uses the same keys and branch order as toBundle, so fromSavedStateHandle reads back the
     * same four values.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("devChannel", this.devChannel)
        result.set("deviceId", this.deviceId)
        result.set("abilityLogicType", this.abilityLogicType)
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.set("abilityValue", this.abilityValue)
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.set("abilityValue", this.abilityValue as Serializable?)
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SmartMideaEleHeaterUIFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable
            // abilityValue can be rebuilt from this module's classes.
            bundle.classLoader = SmartMideaEleHeaterUIFragmentArgs::class.java.classLoader
            val devChannel: String
            // A key that is present but holds null throws, while a missing key falls back to an
            // empty string. For example, an empty Bundle yields ("", "", 1, null).
            if (bundle.containsKey("devChannel")) {
                devChannel = bundle.getString("devChannel") ?:
                        throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
            } else {
                devChannel = ""
            }
            val deviceId: String
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getString("deviceId") ?:
                        throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
            } else {
                deviceId = ""
            }
            val abilityLogicType: Int
            if (bundle.containsKey("abilityLogicType")) {
                // A present key is read with getInt, so it never produces the default 1. A stored
                // value of another type comes back as 0.
                abilityLogicType = bundle.getInt("abilityLogicType")
            } else {
                abilityLogicType = 1
            }
            var abilityValue: SmartAbilityValue? = null
            if (bundle.containsKey("abilityValue")) {
                // The type is checked again on read. The cast on the next line fails if the stored
                // object is not a SmartAbilityValue.
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                        Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                    abilityValue = bundle.get("abilityValue") as SmartAbilityValue?
                } else {
                    throw UnsupportedOperationException(SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return SmartMideaEleHeaterUIFragmentArgs(devChannel, deviceId, abilityLogicType, abilityValue)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SmartMideaEleHeaterUIFragmentArgs {
            val devChannel: String
            if (savedStateHandle.contains("devChannel")) {
                devChannel = savedStateHandle.get<String>("devChannel") ?:
                        throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value")
            } else {
                devChannel = ""
            }
            val deviceId: String
            if (savedStateHandle.contains("deviceId")) {
                deviceId = savedStateHandle.get<String>("deviceId") ?:
                        throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
            } else {
                deviceId = ""
            }
            val abilityLogicType: Int
            if (savedStateHandle.contains("abilityLogicType")) {
                // Unlike the Bundle path, an Int key holding null is rejected here, because a
                // SavedStateHandle can store a boxed null.
                abilityLogicType = savedStateHandle.get<Int>("abilityLogicType") ?:
                        throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
            } else {
                abilityLogicType = 1
            }
            var abilityValue: SmartAbilityValue? = null
            if (savedStateHandle.contains("abilityValue")) {
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                        Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                    // The stored value is read as SmartAbilityValue?, so it must have been written
                    // as that type.
                    abilityValue = savedStateHandle["abilityValue"]
                } else {
                    throw UnsupportedOperationException(SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return SmartMideaEleHeaterUIFragmentArgs(devChannel, deviceId, abilityLogicType, abilityValue)
        }
    }
}
