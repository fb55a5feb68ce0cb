/*
 * Holds the single optional ShowAbilityPickerParam argument and converts it to and from a Bundle
 * or a SavedStateHandle under the key "showAbilityParam". Writing checks at runtime whether the
 * param class implements Parcelable or Serializable and stores it with the matching call. Reading
 * gives a null param when the key is absent, and throws UnsupportedOperationException when the key
 * is present but the class implements neither interface.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import java.io.Serializable

data class AbilityPickerFragmentArgs(val showAbilityParam: ShowAbilityPickerParam? = null) {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first. If the class implements neither interface, nothing is written
    // and an empty Bundle is returned.
    if (Parcelable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java)) {
      result.putParcelable("showAbilityParam", this.showAbilityParam as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java)) {
      result.putSerializable("showAbilityParam", this.showAbilityParam as Serializable?)
    }

    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java)) {
      result.set("showAbilityParam", this.showAbilityParam as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java)) {
      result.set("showAbilityParam", this.showAbilityParam as Serializable?)
    }

    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AbilityPickerFragmentArgs {
      // Points the Bundle at this class's loader so a stored Parcelable or Serializable param can
      // be rebuilt with the app's classes.
      bundle.classLoader = AbilityPickerFragmentArgs::class.java.classLoader
      val showAbilityParam: ShowAbilityPickerParam?
      if (bundle.containsKey("showAbilityParam")) {
        // This check runs only when the key exists, so a Bundle without the key never throws.
        if (!Parcelable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java) && !Serializable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java)) {
          throw UnsupportedOperationException("${ShowAbilityPickerParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        // A key that is present but holds null also yields a null param.
        showAbilityParam = bundle.`get`("showAbilityParam") as ShowAbilityPickerParam?
      } else {
        showAbilityParam = null
      }

      return AbilityPickerFragmentArgs(showAbilityParam)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AbilityPickerFragmentArgs {
      val showAbilityParam: ShowAbilityPickerParam?
      if (savedStateHandle.contains("showAbilityParam")) {
        if (!Parcelable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java) && !Serializable::class.java.isAssignableFrom(ShowAbilityPickerParam::class.java)) {
          throw UnsupportedOperationException("${ShowAbilityPickerParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        // The same key and rules as fromBundle apply, but no class loader is set because the
        // handle already holds the value.
        showAbilityParam = savedStateHandle.get<ShowAbilityPickerParam>("showAbilityParam")
      } else {
        showAbilityParam = null
      }

      return AbilityPickerFragmentArgs(showAbilityParam)
    }
  }
}
