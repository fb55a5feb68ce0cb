/*
 * Holds a screen's three arguments and converts them to and from a Bundle or a SavedStateHandle
 * under fixed string keys. The to* methods write every field. The from* methods read each key back
 * and fall back to -1, the string "null" and a null value when that key is absent. Whether
 * abilityValue is stored as Parcelable or as Serializable depends on which interface
 * SmartAbilityValue implements at runtime.
 */
package com.alnovia.sceneengine.home.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable

/**
 * These defaults match the fallbacks in fromBundle and fromSavedStateHandle, so an empty Bundle
 * turns into an instance equal to SmartAbilityUIFragmentArgs().
 */
data class SmartAbilityUIFragmentArgs(
  val abilityLogicType: Int = -1,
  val abilitySign: String? = "null",
  val abilityValue: SmartAbilityValue? = null
) {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("abilityLogicType", this.abilityLogicType)
    result.putString("abilitySign", this.abilitySign)
    // Parcelable is tested first, so a SmartAbilityValue implementing both interfaces is stored as
    // Parcelable. If it implements neither, no abilityValue entry is written.
    if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      result.putParcelable("abilityValue", this.abilityValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      result.putSerializable("abilityValue", this.abilityValue as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("abilityLogicType", this.abilityLogicType)
    result.set("abilitySign", this.abilitySign)
    if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      result.set("abilityValue", this.abilityValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      result.set("abilityValue", this.abilityValue as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SmartAbilityUIFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal SmartAbilityValue with the app's own
      // classes rather than the framework loader.
      bundle.classLoader = SmartAbilityUIFragmentArgs::class.java.classLoader
      val __abilityLogicType : Int
      if (bundle.containsKey("abilityLogicType")) {
        __abilityLogicType = bundle.getInt("abilityLogicType")
      } else {
        __abilityLogicType = -1
      }
      val __abilitySign : String?
      if (bundle.containsKey("abilitySign")) {
        __abilitySign = bundle.getString("abilitySign")
      } else {
        __abilitySign = "null"
      }
      val __abilityValue : SmartAbilityValue?
      if (bundle.containsKey("abilityValue")) {
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
            Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
          // bundle.get returns whatever object was stored under the key, so a value written by
          // toBundle casts straight back, and a stored null yields null.
          __abilityValue = bundle.get("abilityValue") as SmartAbilityValue?
        } else {
          throw UnsupportedOperationException(SmartAbilityValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __abilityValue = null
      }
      return SmartAbilityUIFragmentArgs(__abilityLogicType, __abilitySign, __abilityValue)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmartAbilityUIFragmentArgs {
      val __abilityLogicType : Int?
      if (savedStateHandle.contains("abilityLogicType")) {
        __abilityLogicType = savedStateHandle["abilityLogicType"]
        // A SavedStateHandle key can be present with a null value, which an Int field cannot hold,
        // so this throws instead of falling back to -1.
        if (__abilityLogicType == null) {
          throw IllegalArgumentException("Argument \"abilityLogicType\" of type integer does not support null values")
        }
      } else {
        __abilityLogicType = -1
      }
      val __abilitySign : String?
      if (savedStateHandle.contains("abilitySign")) {
        // A key that is present but holds null leaves abilitySign null; only a missing key gives
        // the string "null".
        __abilitySign = savedStateHandle["abilitySign"]
      } else {
        __abilitySign = "null"
      }
      val __abilityValue : SmartAbilityValue?
      if (savedStateHandle.contains("abilityValue")) {
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
            Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
          __abilityValue = savedStateHandle["abilityValue"]
        } else {
          throw UnsupportedOperationException(SmartAbilityValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __abilityValue = null
      }
      return SmartAbilityUIFragmentArgs(__abilityLogicType, __abilitySign, __abilityValue)
    }
  }
}
