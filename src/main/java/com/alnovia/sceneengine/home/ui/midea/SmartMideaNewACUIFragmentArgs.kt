/*
 * Carries four screen arguments (a channel string, a device id, an integer logic type defaulting
 * to 1 and an optional SmartAbilityValue) and converts them to and from a Bundle or a
 * SavedStateHandle under the same four key names. Each reader takes back what its matching writer
 * stored under those keys. A missing key falls back to the constructor default. A key that is
 * present but holds a null string or integer is rejected with IllegalArgumentException.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.io.Serializable

data class SmartMideaNewACUIFragmentArgs(
  val devChannel: String = "",
  val deviceId: String = "",
  val abilityLogicType: Int = 1,
  val abilityValue: SmartAbilityValue? = null,
) {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("devChannel", this.devChannel)
    result.putString("deviceId", this.deviceId)
    result.putInt("abilityLogicType", this.abilityLogicType)
    // The runtime type of SmartAbilityValue picks the put method. If it implements neither
    // Parcelable nor Serializable, no abilityValue entry is written, so fromBundle later yields
    // null.
    if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      // This cast is reached only when the check above matched, and a null abilityValue casts to
      // null and is stored as an explicit null.
      result.putParcelable("abilityValue", this.abilityValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      result.putSerializable("abilityValue", this.abilityValue as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("devChannel", this.devChannel)
    result.set("deviceId", this.deviceId)
    result.set("abilityLogicType", this.abilityLogicType)
    // This is the same type check as in toBundle; here it only decides whether the abilityValue
    // key is set at all.
    if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      result.set("abilityValue", this.abilityValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
      result.set("abilityValue", this.abilityValue as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SmartMideaNewACUIFragmentArgs {
      // Setting the class loader lets the Bundle unparcel SmartAbilityValue when it is a
      // Parcelable class of this app.
      bundle.classLoader = SmartMideaNewACUIFragmentArgs::class.java.classLoader
      val __devChannel : String
      if (bundle.containsKey("devChannel")) {
        // A present key holding null throws, whereas an absent key gets the empty-string default
        // below.
        __devChannel = bundle.getString("devChannel") ?: throw
            IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value.")
      } else {
        __devChannel = ""
      }
      val __deviceId : String
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getString("deviceId") ?: throw
            IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
      } else {
        __deviceId = ""
      }
      val __abilityLogicType : Int
      if (bundle.containsKey("abilityLogicType")) {
        // Bundle.getInt returns 0 when the stored value is not an Int, so only a missing key
        // yields the default 1.
        __abilityLogicType = bundle.getInt("abilityLogicType")
      } else {
        __abilityLogicType = 1
      }
      val __abilityValue : SmartAbilityValue?
      if (bundle.containsKey("abilityValue")) {
        if (Parcelable::class.java.isAssignableFrom(SmartAbilityValue::class.java) ||
            Serializable::class.java.isAssignableFrom(SmartAbilityValue::class.java)) {
          __abilityValue = bundle.get("abilityValue") as SmartAbilityValue?
        } else {
          // A present abilityValue key throws here when the type implements neither interface,
          // while an absent key still gives null.
          throw UnsupportedOperationException(SmartAbilityValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __abilityValue = null
      }
      // For example, a bundle holding only deviceId "x" gives ("", "x", 1, null).
      return SmartMideaNewACUIFragmentArgs(__devChannel, __deviceId, __abilityLogicType,
          __abilityValue)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmartMideaNewACUIFragmentArgs {
      val __devChannel : String?
      if (savedStateHandle.contains("devChannel")) {
        __devChannel = savedStateHandle["devChannel"]
        if (__devChannel == null) {
          throw IllegalArgumentException("Argument \"devChannel\" is marked as non-null but was passed a null value")
        }
      } else {
        __devChannel = ""
      }
      val __deviceId : String?
      if (savedStateHandle.contains("deviceId")) {
        __deviceId = savedStateHandle["deviceId"]
        if (__deviceId == null) {
          throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
        }
      } else {
        __deviceId = ""
      }
      val __abilityLogicType : Int?
      if (savedStateHandle.contains("abilityLogicType")) {
        // Unlike Bundle.getInt, the handle can return a stored null, which is rejected because
        // abilityLogicType cannot be null.
        __abilityLogicType = savedStateHandle["abilityLogicType"]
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
          __abilityValue = savedStateHandle["abilityValue"]
        } else {
          throw UnsupportedOperationException(SmartAbilityValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __abilityValue = null
      }
      return SmartMideaNewACUIFragmentArgs(__devChannel, __deviceId, __abilityLogicType,
          __abilityValue)
    }
  }
}
