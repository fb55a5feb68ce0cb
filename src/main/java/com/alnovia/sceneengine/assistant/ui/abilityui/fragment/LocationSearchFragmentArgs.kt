/*
 * Carries the location search screen's three arguments (abilitySign, paramKey and
 * abilityLogicType) to and from a Bundle or a SavedStateHandle, using keys named after the fields.
 * LocationSearchFragment reads them through fromBundle. An absent string key yields the text
 * "null" rather than a null value, and an absent abilityLogicType yields -1. A string key that is
 * present but holds null gives null.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class LocationSearchFragmentArgs(
  val abilitySign: String? = "null",
  val paramKey: String? = "null",
  val abilityLogicType: Int = -1
) {
  /**
   * Every field is written, nulls included, so fromBundle returns the same values.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("abilitySign", this.abilitySign)
    result.putString("paramKey", this.paramKey)
    result.putInt("abilityLogicType", this.abilityLogicType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("abilitySign", this.abilitySign)
    result.set("paramKey", this.paramKey)
    result.set("abilityLogicType", this.abilityLogicType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationSearchFragmentArgs {
      // The class loader is set on the bundle before its values are read.
      bundle.setClassLoader(LocationSearchFragmentArgs::class.java.classLoader)
      val __abilitySign : String?
      if (bundle.containsKey("abilitySign")) {
        __abilitySign = bundle.getString("abilitySign")
      } else {
        __abilitySign = "null"
      }
      val __paramKey : String?
      if (bundle.containsKey("paramKey")) {
        __paramKey = bundle.getString("paramKey")
      } else {
        __paramKey = "null"
      }
      val __abilityLogicType : Int
      if (bundle.containsKey("abilityLogicType")) {
        // getInt returns 0 when the stored value is not an Int, so this path never throws.
        __abilityLogicType = bundle.getInt("abilityLogicType")
      } else {
        __abilityLogicType = -1
      }
      return LocationSearchFragmentArgs(__abilitySign, __paramKey, __abilityLogicType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationSearchFragmentArgs {
      val __abilitySign : String?
      if (savedStateHandle.contains("abilitySign")) {
        __abilitySign = savedStateHandle.get("abilitySign")
      } else {
        __abilitySign = "null"
      }
      val __paramKey : String?
      if (savedStateHandle.contains("paramKey")) {
        __paramKey = savedStateHandle.get("paramKey")
      } else {
        __paramKey = "null"
      }
      val __abilityLogicType : Int?
      if (savedStateHandle.contains("abilityLogicType")) {
        // Unlike the Bundle path, a stored null for abilityLogicType raises
        // IllegalArgumentException instead of falling back to -1.
        __abilityLogicType = savedStateHandle.get("abilityLogicType")
        if (__abilityLogicType == null) {
          throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
        }
      } else {
        __abilityLogicType = -1
      }
      return LocationSearchFragmentArgs(__abilitySign, __paramKey, __abilityLogicType)
    }
  }
}
