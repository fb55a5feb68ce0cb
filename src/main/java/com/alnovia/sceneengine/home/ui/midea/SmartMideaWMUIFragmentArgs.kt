/*
 * Holds the arguments for the SmartMideaWMUI screen and converts them to and from a Bundle or a
 * SavedStateHandle, using the same four string keys in both directions. The to-methods write every
 * field, and the companion from-methods read them back. When a key is absent, the from-methods
 * fill in the constructor defaults: "" for the two strings, 1 for abilityLogicType and null for
 * abilityValue. A string key that is present but holds null is rejected, while abilityValue may be
 * null either way. How abilityValue is stored and read depends on whether SmartAbilityValue is
 * Parcelable or Serializable, which is checked by reflection at runtime.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable

/**
 * These defaults are the same values the from-methods use for missing keys, so reading an empty
 * Bundle gives the same object as calling the constructor with no arguments.
 */
data class SmartMideaWMUIFragmentArgs(
    val devChannel: String = "",
    val deviceId: String = "",
    val abilityLogicType: Int = 1,
    val abilityValue: SmartAbilityValue? = null
) {
    fun toBundle(): Bundle {
        return Bundle().also {
            it.putString("devChannel", this.devChannel)
            it.putString("deviceId", this.deviceId)
            it.putInt("abilityLogicType", this.abilityLogicType)
            // Parcelable is tested first, so a type that implements both interfaces is stored as a
            // Parcelable. If SmartAbilityValue implements neither, the abilityValue key is not
            // written at all.
            if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                it.putParcelable(
                    "abilityValue",
                    this.abilityValue as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                it.putSerializable(
                    "abilityValue",
                    this.abilityValue as Serializable?
                )
            }
        }
    }

    /**
     * Writes the same keys as toBundle, so when SmartAbilityValue is Parcelable or Serializable,
     * fromSavedStateHandle(args.toSavedStateHandle()) returns an object equal to args.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().also {
            it["devChannel"] = this.devChannel
            it["deviceId"] = this.deviceId
            it["abilityLogicType"] = this.abilityLogicType
            if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                it["abilityValue"] = this.abilityValue as Parcelable?
            } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                it["abilityValue"] = this.abilityValue as Serializable?
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartMideaWMUIFragmentArgs {
            // Points the bundle at this class's loader so that an abilityValue unparcelled on read
            // can resolve the app's own classes.
            bundle.classLoader = SmartMideaWMUIFragmentArgs::class.java.classLoader
            return SmartMideaWMUIFragmentArgs(
                if (bundle.containsKey("devChannel")) {
                    // A present key holding null throws here, while a missing key falls back to ""
                    // in the else branch.
                    bundle.getString("devChannel") ?: throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
                if (bundle.containsKey("deviceId")) {
                    bundle.getString("deviceId") ?: throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
                if (bundle.containsKey("abilityLogicType")) {
                    // Bundle keeps this as a primitive int, so unlike fromSavedStateHandle there
                    // is no null case to reject.
                    bundle.getInt("abilityLogicType")
                } else {
                    1
                },
                if (bundle.containsKey("abilityValue")) {
                    // Both supported branches read the value the same way, and the type checks
                    // only decide whether reading is allowed at all. A stored object of some other
                    // type fails the cast with ClassCastException.
                    if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                        bundle.get("abilityValue") as SmartAbilityValue?
                    } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                        bundle.get("abilityValue") as SmartAbilityValue?
                    } else {
                        throw UnsupportedOperationException(
                            SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must " +
                                "be an Enum."
                        )
                    }
                } else {
                    null
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmartMideaWMUIFragmentArgs {
            return SmartMideaWMUIFragmentArgs(
                if (savedStateHandle.contains("devChannel")) {
                    savedStateHandle["devChannel"]
                        ?: throw IllegalArgumentException("Argument \"devChannel\" is marked as " +
                            "non-null but was passed a null value")
                } else {
                    ""
                },
                if (savedStateHandle.contains("deviceId")) {
                    savedStateHandle["deviceId"]
                        ?: throw IllegalArgumentException("Argument \"deviceId\" is marked as " +
                            "non-null but was passed a null value")
                } else {
                    ""
                },
                if (savedStateHandle.contains("abilityLogicType")) {
                    // The handle stores the Int boxed, so a key explicitly set to null can exist;
                    // it throws instead of defaulting to 1.
                    savedStateHandle["abilityLogicType"]
                        ?: throw IllegalArgumentException("Argument \"abilityLogicType\" of type " +
                            "integer does not support null values")
                } else {
                    1
                },
                if (savedStateHandle.contains("abilityValue")) {
                    if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                        savedStateHandle.get<SmartAbilityValue>("abilityValue")
                    } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
                        savedStateHandle.get<SmartAbilityValue>("abilityValue")
                    } else {
                        throw UnsupportedOperationException(
                            SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must " +
                                "be an Enum."
                        )
                    }
                } else {
                    null
                }
            )
        }
    }
}
