/*
 * Converts the picker's single argument, abilityLogicType, between a typed object and a Bundle or
 * SavedStateHandle. Every path uses the key "abilityLogicType" and falls back to -1 when the key
 * is absent, so both sides must keep the same key.
 */
package com.alnovia.sceneengine.home.ui.picker

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class SmartAbilityPickerFragmentArgs(
    val abilityLogicType: Int = -1
) {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("abilityLogicType", this.abilityLogicType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("abilityLogicType", this.abilityLogicType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartAbilityPickerFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = SmartAbilityPickerFragmentArgs::class.java.classLoader
            val __abilityLogicType : Int
            // containsKey separates a missing key, which gives -1, from a stored 0; getInt alone
            // would return 0 in both cases.
            if (bundle.containsKey("abilityLogicType")) {
                __abilityLogicType = bundle.getInt("abilityLogicType")
            } else {
                __abilityLogicType = -1
            }
            return SmartAbilityPickerFragmentArgs(__abilityLogicType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmartAbilityPickerFragmentArgs
             {
            val __abilityLogicType : Int?
            if (savedStateHandle.contains("abilityLogicType")) {
                __abilityLogicType = savedStateHandle.get("abilityLogicType")
                // A key that is present but holds null is rejected rather than defaulted.
                if (__abilityLogicType == null) {
                    throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
                }
            } else {
                __abilityLogicType = -1
            }
            return SmartAbilityPickerFragmentArgs(__abilityLogicType)
        }
    }
}
