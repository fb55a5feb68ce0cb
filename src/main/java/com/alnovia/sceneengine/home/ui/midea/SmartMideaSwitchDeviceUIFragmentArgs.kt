/*
 * Carries the switch-device screen's four arguments and converts them to and from a Bundle and a
 * SavedStateHandle, using the same four string keys in each direction. The writers store every
 * field. The readers fall back to the constructor defaults when a key is absent, but throw when a
 * string or integer key is present with a null value. abilityValue is handled as Parcelable or
 * Serializable according to which interface SmartAbilityValue implements, and the readers repeat
 * that check. The key names and this check must therefore stay matched across all four methods for
 * a round trip to return the same values.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable

/**
 * Args Class for [SmartMideaSwitchDeviceUIFragment].
 **/
data class SmartMideaSwitchDeviceUIFragmentArgs(
    val devChannel: String = "",
    val deviceId: String = "",
    val abilityLogicType: Int = 1,
    val abilityValue: SmartAbilityValue? = null
) {

    /**
     * Each field is written under a key equal to its property name, and fromBundle reads those
     * same keys, so renaming a key here alone silently drops that value back to its default on
     * read.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("devChannel", this.devChannel)
        result.putString("deviceId", this.deviceId)
        result.putInt("abilityLogicType", this.abilityLogicType)
        // The branch depends on the declared type SmartAbilityValue, not on the runtime value, so
        // a null abilityValue is still written under its key. If the type implements neither
        // interface, nothing is stored and fromBundle later yields null.
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putParcelable("abilityValue", this.abilityValue as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putSerializable("abilityValue", this.abilityValue as Serializable?)
        }
        return result
    }

    /**
     * This mirrors toBundle with the same keys, but the Parcelable branch stores the object as is,
     * without a cast.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["devChannel"] = this.devChannel
        result["deviceId"] = this.deviceId
        result["abilityLogicType"] = this.abilityLogicType
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result["abilityValue"] = this.abilityValue
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result["abilityValue"] = this.abilityValue as Serializable?
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartMideaSwitchDeviceUIFragmentArgs {
            // The class loader is set so that a Parcelable abilityValue of an app class can be
            // unmarshalled when it is read below.
            bundle.classLoader = SmartMideaSwitchDeviceUIFragmentArgs::class.java.classLoader
            var devChannel: String
            // An absent key gives the default "", while a key present with a null string throws.
            // For example, a bundle holding only deviceId "x" yields devChannel "", deviceId "x",
            // abilityLogicType 1 and abilityValue null.
            if (bundle.containsKey("devChannel")) {
                devChannel = bundle.getString("devChannel") ?: throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
            } else {
                devChannel = ""
            }
            val deviceId: String
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getString("deviceId") ?: throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
            } else {
                deviceId = ""
            }
            // Only presence is checked, because getInt returns a primitive and so has no null case
            // to reject.
            val abilityLogicType =
                if (bundle.containsKey("abilityLogicType")) bundle.getInt("abilityLogicType")
                else 1
            val abilityValue: SmartAbilityValue?
            if (bundle.containsKey("abilityValue")) {
                // UnsupportedOperationException is raised only when the key exists and
                // SmartAbilityValue implements neither interface; an absent key always gives null.
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                    Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)
                ) {
                    abilityValue = bundle.get("abilityValue") as SmartAbilityValue?
                } else {
                    throw UnsupportedOperationException(
                        SmartAbilityValue::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                abilityValue = null
            }
            return SmartMideaSwitchDeviceUIFragmentArgs(
                devChannel,
                deviceId,
                abilityLogicType,
                abilityValue
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): SmartMideaSwitchDeviceUIFragmentArgs {
            // Declared nullable so the stored value can be tested for null before it reaches the
            // non-null constructor parameter.
            val devChannel: String?
            if (savedStateHandle.contains("devChannel")) {
                devChannel = savedStateHandle["devChannel"]
                if (devChannel == null) {
                    throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value")
                }
            } else {
                devChannel = ""
            }
            val deviceId: String?
            if (savedStateHandle.contains("deviceId")) {
                deviceId = savedStateHandle["deviceId"]
                if (deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                deviceId = ""
            }
            val abilityLogicType: Int?
            if (savedStateHandle.contains("abilityLogicType")) {
                // Unlike fromBundle, the handle can hold null under an integer key, so a present
                // but null value is rejected rather than defaulting to 1.
                abilityLogicType = savedStateHandle["abilityLogicType"]
                if (abilityLogicType == null) {
                    throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
                }
            } else {
                abilityLogicType = 1
            }
            val abilityValue: SmartAbilityValue?
            if (savedStateHandle.contains("abilityValue")) {
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                    Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)
                ) {
                    abilityValue = savedStateHandle["abilityValue"]
                } else {
                    throw UnsupportedOperationException(
                        SmartAbilityValue::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                abilityValue = null
            }
            return SmartMideaSwitchDeviceUIFragmentArgs(
                devChannel,
                deviceId,
                abilityLogicType,
                abilityValue
            )
        }
    }

}
