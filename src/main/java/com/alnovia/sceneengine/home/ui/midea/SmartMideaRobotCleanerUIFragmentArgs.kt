/*
 * Carries four navigation arguments for a screen and converts them to and from a Bundle and a
 * SavedStateHandle. Both writers use the same four keys and both readers fall back to the
 * constructor defaults when a key is absent, so a round trip gives back an equal instance. A key
 * that is present but holds null is rejected for the strings, while abilityValue may be null. How
 * abilityValue is stored or read depends on whether SmartAbilityValue implements Parcelable or
 * Serializable, checked on the class at runtime.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable

/**
 * These defaults are also what fromBundle and fromSavedStateHandle produce for missing keys: empty
 * strings, abilityLogicType 1 and a null abilityValue.
 */
data class SmartMideaRobotCleanerUIFragmentArgs(
    val devChannel: String = "",
    val deviceId: String = "",
    val abilityLogicType: Int = 1,
    val abilityValue: SmartAbilityValue? = null
) {
    /**
     * Parcelable is checked first, so a type implementing both interfaces is stored as a
     * parcelable; if it implements neither, the key is left out and fromBundle later reads
     * abilityValue as null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("devChannel", this.devChannel)
        result.putString("deviceId", this.deviceId)
        result.putInt("abilityLogicType", this.abilityLogicType)
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result.putParcelable("abilityValue", this.abilityValue as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(
                SmartAbilityValue::class.java
            )
        ) {
            result.putSerializable("abilityValue", this.abilityValue as Serializable?)
        }
        return result
    }

    /**
     * Uses the same key names as toBundle, so a handle built here can be read back by
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["devChannel"] = this.devChannel
        result["deviceId"] = this.deviceId
        result["abilityLogicType"] = this.abilityLogicType
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            result["abilityValue"] = this.abilityValue
        } else if (Serializable::class.java.isAssignableFrom(
                SmartAbilityValue::class.java
            )
        ) {
            result["abilityValue"] = this.abilityValue as Serializable?
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartMideaRobotCleanerUIFragmentArgs {
            // Setting the class loader lets bundle.get rebuild the stored abilityValue as its own
            // class rather than failing to find it.
            bundle.classLoader = SmartMideaRobotCleanerUIFragmentArgs::class.java.getClassLoader()
            var devChannel: String
            // An absent key means the default "", but a key present with a null value throws; for
            // example, a bundle with "devChannel" mapped to null raises IllegalArgumentException
            // instead of yielding "".
            if (bundle.containsKey("devChannel")) {
                val devChannelVal = bundle.getString("devChannel")
                if (devChannelVal == null) {
                    throw java.lang.IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
                }
                devChannel = devChannelVal
            } else {
                devChannel = ""
            }
            val deviceId = if (bundle.containsKey("deviceId")) {
                val deviceIdVal = bundle.getString("deviceId")
                deviceIdVal ?: throw java.lang.IllegalArgumentException(
                    "Argument \"deviceId\" is marked as non-null but was passed a null value."
                )
            } else {
                ""
            }
            // getInt would give 0 for a missing key, so the containsKey check is what keeps the
            // default of 1.
            val abilityLogicType =
                if (bundle.containsKey("abilityLogicType")) bundle.getInt("abilityLogicType") else 1
            // A present abilityValue key throws UnsupportedOperationException when
            // SmartAbilityValue implements neither interface; the cast fails with
            // ClassCastException if the stored object is of another type.
            val abilityValue: SmartAbilityValue? = if (bundle.containsKey("abilityValue")) {
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        SmartAbilityValue::class.java
                    )
                ) {
                    bundle.get("abilityValue") as SmartAbilityValue?
                } else {
                    throw UnsupportedOperationException(
                        SmartAbilityValue::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }
            return SmartMideaRobotCleanerUIFragmentArgs(
                devChannel,
                deviceId,
                abilityLogicType,
                abilityValue
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmartMideaRobotCleanerUIFragmentArgs {
            var devChannel: String
            if (savedStateHandle.contains("devChannel")) {
                val devChannelVal = savedStateHandle.get<String>("devChannel")
                if (devChannelVal == null) {
                    throw java.lang.IllegalArgumentException(
                        "Argument \"devChannel\" is marked as non-null but was passed a null value"
                    )
                }
                devChannel = devChannelVal
            } else {
                devChannel = ""
            }
            val deviceId = if (savedStateHandle.contains("deviceId")) {
                val deviceIdVal = savedStateHandle.get<String>("deviceId")
                deviceIdVal ?: throw java.lang.IllegalArgumentException(
                    "Argument \"deviceId\" is marked as non-null but was passed a null value"
                )
            } else {
                ""
            }
            // Unlike the Bundle path, the handle can hold a boxed null here, so a present null is
            // rejected rather than read as 0 or 1.
            val abilityLogicType = if (savedStateHandle.contains("abilityLogicType")) {
                val abilityLogicTypeVal = savedStateHandle.get<Int>("abilityLogicType")
                abilityLogicTypeVal ?: throw java.lang.IllegalArgumentException(
                    "Argument \"abilityLogicType\" of type integer does not support null values"
                )
            } else {
                1
            }
            // A present key holding null yields a null abilityValue here, since this field is
            // nullable, unlike the two strings.
            val abilityValue: SmartAbilityValue? = if (savedStateHandle.contains("abilityValue")) {
                if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        SmartAbilityValue::class.java
                    )
                ) {
                    savedStateHandle.get<SmartAbilityValue>("abilityValue")
                } else {
                    throw UnsupportedOperationException(
                        SmartAbilityValue::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }
            return SmartMideaRobotCleanerUIFragmentArgs(
                devChannel,
                deviceId,
                abilityLogicType,
                abilityValue
            )
        }
    }
}
