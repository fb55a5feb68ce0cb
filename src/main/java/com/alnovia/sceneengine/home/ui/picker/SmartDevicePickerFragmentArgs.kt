/*
 * Carries the picker's single integer argument, abilityLogicType, under the key
 * "abilityLogicType", with -1 when the argument is absent. The value converts to and from a Bundle
 * or a SavedStateHandle. The picker fragment reads it through fromBundle in onCreate.
 */
package com.alnovia.sceneengine.home.ui.picker

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

data class SmartDevicePickerFragmentArgs(
  val abilityLogicType: Int = -1
) {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("abilityLogicType", this.abilityLogicType)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("abilityLogicType", this.abilityLogicType)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SmartDevicePickerFragmentArgs {
      // Sets the class loader on the bundle before any reads take place.
      bundle.setClassLoader(SmartDevicePickerFragmentArgs::class.java.classLoader)
      val __abilityLogicType : Int
      if (bundle.containsKey("abilityLogicType")) {
        __abilityLogicType = bundle.getInt("abilityLogicType")
      } else {
        __abilityLogicType = -1
      }
      return SmartDevicePickerFragmentArgs(__abilityLogicType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SmartDevicePickerFragmentArgs {
      val __abilityLogicType : Int?
      if (savedStateHandle.contains("abilityLogicType")) {
        // A key that is present but holds null is rejected with an exception rather than mapped to
        // -1. Only a missing key yields the -1 default.
        __abilityLogicType = savedStateHandle["abilityLogicType"]
        if (__abilityLogicType == null) {
          throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
        }
      } else {
        __abilityLogicType = -1
      }
      return SmartDevicePickerFragmentArgs(__abilityLogicType)
    }
  }
}
