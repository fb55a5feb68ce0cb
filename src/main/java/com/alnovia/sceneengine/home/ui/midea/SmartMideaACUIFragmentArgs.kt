/*
 * Holds the four navigation arguments for the AC UI fragment and converts them to and from a
 * Bundle or a SavedStateHandle under the same string keys. toBundle and toSavedStateHandle write
 * every field. fromBundle and fromSavedStateHandle read them back and use the constructor defaults
 * (empty strings, logic type 1, null ability value) for absent keys. The ability value is stored
 * as Parcelable or Serializable, depending on which interface SmartAbilityValue implements at
 * runtime, and is cast back on reading.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SmartMideaACUIFragmentArgs(
    val devChannel: String = "",
    val deviceId: String = "",
    val abilityLogicType: Int = 1,
    val abilityValue: SmartAbilityValue? = null
) {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("devChannel", this.devChannel)
        bundle.putString("deviceId", this.deviceId)
        bundle.putInt("abilityLogicType", this.abilityLogicType)
        // The Parcelable check runs first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, abilityValue is left out of the bundle without any
        // error.
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            bundle.putParcelable("abilityValue", this.abilityValue as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            bundle.putSerializable("abilityValue", this.abilityValue as Serializable?)
        }

        return bundle
    }

    /**
     * Mirrors toBundle with identical keys and the same Parcelable-first choice, so
     * fromSavedStateHandle can read back what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val savedStateHandle = SavedStateHandle()
        savedStateHandle["devChannel"] = this.devChannel
        savedStateHandle["deviceId"] = this.deviceId
        savedStateHandle["abilityLogicType"] = this.abilityLogicType
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            savedStateHandle["abilityValue"] = this.abilityValue as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
            savedStateHandle["abilityValue"] = this.abilityValue as Serializable?
        }

        return savedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartMideaACUIFragmentArgs {
            // Setting the class loader lets the bundle unparcel the app's own SmartAbilityValue
            // class when it is later read with get.
            bundle.classLoader = SmartMideaACUIFragmentArgs::class.java.classLoader
            val devChannelValue: String?
            devChannelValue = if (bundle.containsKey("devChannel")) {
                val devChannel = bundle.getString("devChannel")
                    ?: throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
                devChannel
            } else {
                ""
            }

            val deviceIdValue: String?
            deviceIdValue = if (bundle.containsKey("deviceId")) {
                val deviceId = bundle.getString("deviceId")
                    ?: throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
                deviceId
            } else {
                ""
            }
            val logicType: Int
            // Bundle.getInt returns a primitive, so unlike the strings there is no null check.
            // Only an absent key gives the default 1.
            logicType = if (bundle.containsKey("abilityLogicType")) {
                bundle.getInt("abilityLogicType")
            } else {
                1
            }

            val abilityValue: SmartAbilityValue?
            abilityValue = if (bundle.containsKey("abilityValue")) {
                // This throws only when the key is present and SmartAbilityValue implements
                // neither interface. The stored object is then cast, so a value of another type
                // fails with ClassCastException.
                if (!Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) && !Serializable::class.java.isAssignableFrom(
                        SmartAbilityValue::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.get("abilityValue") as SmartAbilityValue?
            } else {
                null
            }

            return SmartMideaACUIFragmentArgs(devChannelValue, deviceIdValue, logicType, abilityValue)
        }


        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmartMideaACUIFragmentArgs {
            val devChannelValue: String?
            devChannelValue = if (savedStateHandle.contains("devChannel")) {
                val devChannel = savedStateHandle.get<String>("devChannel")
                    ?: throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value")
                devChannel
            } else {
                ""
            }

            val deviceIdValue: String?
            deviceIdValue = if (savedStateHandle.contains("deviceId")) {
                val deviceId = savedStateHandle.get<String>("deviceId")
                    ?: throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
                deviceId
            } else {
                ""
            }

            val logicType: Int
            // Unlike fromBundle, a present key holding null is rejected here, because
            // SavedStateHandle can store a null Int.
            logicType = if (savedStateHandle.contains("abilityLogicType")) {
                val abilityLogicType = savedStateHandle.get<Int>("abilityLogicType")
                    ?: throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
                abilityLogicType
            } else {
                1
            }

            val abilityValue: SmartAbilityValue?
            abilityValue = if (savedStateHandle.contains("abilityValue")) {
                if (!Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) && !Serializable::class.java.isAssignableFrom(
                        SmartAbilityValue::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        SmartAbilityValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The value is read as Any? and then cast, since it may hold either the Parcelable
                // or the Serializable form written by toSavedStateHandle.
                savedStateHandle.get<Any?>("abilityValue") as SmartAbilityValue?
            } else {
                null
            }

            return SmartMideaACUIFragmentArgs(devChannelValue, deviceIdValue, logicType, abilityValue)
        }
    }
}
