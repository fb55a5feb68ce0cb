/*
 * Packs the app selection screen's two arguments, pkg and isSpare, into a Bundle or a
 * SavedStateHandle, and reads them back under the same keys. When a key is missing, pkg falls back
 * to the text "null" and isSpare falls back to false. A pkg that was stored as null comes back as
 * null.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class AppSelectFragmentArgs(
  val pkg: String? = "null",
  val isSpare: Boolean = false
) {
  /**
   * Both keys are written even when pkg is null, so fromBundle finds the key and returns null
   * instead of the "null" fallback.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("pkg", this.pkg)
    result.putBoolean("isSpare", this.isSpare)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pkg", this.pkg)
    result.set("isSpare", this.isSpare)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppSelectFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(AppSelectFragmentArgs::class.java.classLoader)
      val __pkg : String?
      if (bundle.containsKey("pkg")) {
        __pkg = bundle.getString("pkg")
      } else {
        __pkg = "null"
      }
      val __isSpare : Boolean
      if (bundle.containsKey("isSpare")) {
        // getBoolean returns false for a stored null or a non-boolean value, so reading from a
        // Bundle never throws.
        __isSpare = bundle.getBoolean("isSpare")
      } else {
        __isSpare = false
      }
      return AppSelectFragmentArgs(__pkg, __isSpare)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppSelectFragmentArgs {
      val __pkg : String?
      if (savedStateHandle.contains("pkg")) {
        __pkg = savedStateHandle.get("pkg")
      } else {
        __pkg = "null"
      }
      val __isSpare : Boolean?
      if (savedStateHandle.contains("isSpare")) {
        // Unlike fromBundle, a stored null for isSpare is rejected here with
        // IllegalArgumentException instead of becoming false.
        __isSpare = savedStateHandle.get("isSpare")
        if (__isSpare == null) {
          throw IllegalArgumentException("Argument \"isSpare\" of type boolean does not support null values")
        }
      } else {
        __isSpare = false
      }
      return AppSelectFragmentArgs(__pkg, __isSpare)
    }
  }
}
