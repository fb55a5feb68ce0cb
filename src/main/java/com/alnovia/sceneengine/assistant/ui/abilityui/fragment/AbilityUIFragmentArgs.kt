/*
 * Holds the four arguments of AbilityUIFragment and converts them to and from a Bundle or a
 * SavedStateHandle under the keys abilitySign, abilityData, defaultDevice and abilityLogicType. A
 * missing key yields the default: the string "null" for the sign, null for data and device, and -1
 * for the logic type. AbilityUIFragment reads it through fromBundle. Object fields are written as
 * Parcelable when their class implements it and otherwise as Serializable. Reading an object key
 * throws UnsupportedOperationException when the class implements neither.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import java.io.Serializable

data class AbilityUIFragmentArgs(
        val abilitySign: String? = "null",
        val abilityData: AbilityData? = null,
        val defaultDevice: SceneDevice? = null,
        val abilityLogicType: Int = -1
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AbilityUIFragmentArgs {
            // The app's class loader is set so that stored AbilityData and SceneDevice values can
            // be unmarshalled.
            bundle.classLoader = AbilityUIFragmentArgs::class.java.classLoader
            // This local holds the abilitySign string and is passed positionally as the first
            // constructor argument; a key that is present but holds null yields null, not "null".
            val abilityLogicType = if (bundle.containsKey("abilitySign")) {
                bundle.getString("abilitySign")
            }  else { "null" }
            val abilityData = if (bundle.containsKey("abilityData")) {
                // The check is on the class, not the stored value, so a stored null casts to null
                // without throwing.
                if (!Parcelable::class.java.isAssignableFrom(AbilityData::class.java) &&
                        !Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
                    throw UnsupportedOperationException(AbilityData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("abilityData") as AbilityData?
            } else {
                null
            }
            val defaultDevice = if (bundle.containsKey("defaultDevice")) {
                if (!Parcelable::class.java.isAssignableFrom(SceneDevice::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                    throw UnsupportedOperationException(SceneDevice::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("defaultDevice") as SceneDevice?
            } else {
                null
            }
            // A present key is read with getInt, which gives 0 when the stored value is not an
            // Int.
            val logicType = if (bundle.containsKey("abilityLogicType")) {
                bundle.getInt("abilityLogicType")
            } else {
                -1
            }
            return AbilityUIFragmentArgs(abilityLogicType, abilityData, defaultDevice, logicType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AbilityUIFragmentArgs {
            val abilityLogicType = if (savedStateHandle.contains("abilitySign")) {
                savedStateHandle.get<String>("abilitySign")
            } else { "null" }
            val abilityData = if (savedStateHandle.contains("abilityData")) {
                if (!Parcelable::class.java.isAssignableFrom(AbilityData::class.java) &&
                        !Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
                    throw UnsupportedOperationException(AbilityData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                savedStateHandle.get<AbilityData>("abilityData")
            } else {
                null
            }
            val defaultDevice = if (savedStateHandle.contains("defaultDevice")) {
                if (!Parcelable::class.java.isAssignableFrom(SceneDevice::class.java) &&
                        !Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                    throw UnsupportedOperationException(SceneDevice::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                savedStateHandle.get<SceneDevice>("defaultDevice")
            } else {
                null
            }
            val logicType = if (savedStateHandle.contains("abilityLogicType")) {
                // Unlike the Bundle path, a present key that holds null throws here.
                savedStateHandle.get<Int>("abilityLogicType") ?: throw IllegalArgumentException(
                        "Argument \"abilityLogicType\" of type integer does not support null values")
            } else {
                -1
            }
            return AbilityUIFragmentArgs(abilityLogicType, abilityData, defaultDevice, logicType)
        }
    }

    /**
     * The sign and logic type are always written, even when null; each object key is written only
     * if its class is Parcelable or Serializable, and a skipped key reads back as null.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("abilitySign", this.abilitySign)
        if (Parcelable::class.java.isAssignableFrom(AbilityData::class.java)) {
            __result.putParcelable("abilityData", this.abilityData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
            __result.putSerializable("abilityData", this.abilityData as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(SceneDevice::class.java)) {
            __result.putParcelable("defaultDevice", this.defaultDevice as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
            __result.putSerializable("defaultDevice", this.defaultDevice as Serializable?)
        }
        __result.putInt("abilityLogicType", this.abilityLogicType)
        return __result
    }

    /**
     * Uses the same keys and type choice as toBundle, so fromSavedStateHandle reads back these
     * values.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["abilitySign"] = this.abilitySign
        if (Parcelable::class.java.isAssignableFrom(AbilityData::class.java)) {
            __result["abilityData"] = this.abilityData as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
            __result["abilityData"] = this.abilityData as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(SceneDevice::class.java)) {
            __result["defaultDevice"] = this.defaultDevice as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
            __result["defaultDevice"] = this.defaultDevice as Serializable?
        }
        __result["abilityLogicType"] = this.abilityLogicType
        return __result
    }
}
