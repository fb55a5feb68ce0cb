/*
 * Carries four arguments for an app-operation screen and converts them to and from a Bundle or a
 * SavedStateHandle, using each property name as its key. toBundle pairs with fromBundle and
 * toSavedStateHandle pairs with fromSavedStateHandle, so reading with the partner gets back what
 * was written. Readers fall back to the constructor defaults when a key is absent. The two object
 * fields are stored as Parcelable or Serializable, chosen at run time by whichever interface their
 * class implements.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import java.io.Serializable

/**
 * abilitySign defaults to the four-letter string "null", not to a null reference, and
 * abilityLogicType defaults to -1; both readers below reuse these exact defaults for missing keys.
 */
data class AppOperationFragmentArgs(
    val abilitySign: String? = "null",

    val abilityData: AbilityData? = null,

    val defaultDevice: SceneDevice? = null,

    val abilityLogicType: Int = -1
) {
        /**
         * Builds a new Bundle on each call, with every key spelled the way fromBundle looks it up.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        @SuppressWarnings("unchecked")
        public fun toBundle(): Bundle {
            val __result = Bundle()
            __result.putString("abilitySign", this.abilitySign)
            // Parcelable is tested first, so a class implementing both interfaces is stored as
            // Parcelable; if it implements neither, no abilityData key is written and fromBundle
            // later yields null for it.
            if (Parcelable::class.java.isAssignableFrom(AbilityData::class.java)) {
                __result.putParcelable("abilityData", this.abilityData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
                __result.putSerializable("abilityData", this.abilityData as Serializable?)
            }
            // The same choice applies to defaultDevice: Parcelable wins over Serializable, and a
            // type with neither leaves the key out.
            if (Parcelable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                __result.putParcelable("defaultDevice", this.defaultDevice as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                __result.putSerializable("defaultDevice", this.defaultDevice as Serializable?)
            }
            // Written even when it holds the default -1, so fromBundle finds this key in any
            // bundle built here.
            __result.putInt("abilityLogicType", this.abilityLogicType)
            return __result
        }

        /**
         * Same layout as toBundle but into a new SavedStateHandle for fromSavedStateHandle; the
         * Parcelable-before-Serializable order and the skipped key for types with neither
         * interface are the same.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        @SuppressWarnings("unchecked")
        public fun toSavedStateHandle(): SavedStateHandle {
            val __result = SavedStateHandle()
            __result.set("abilitySign", this.abilitySign)
            if (Parcelable::class.java.isAssignableFrom(AbilityData::class.java)) {
                __result.set("abilityData",
                        this.abilityData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
                __result.set("abilityData",
                        this.abilityData as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                __result.set("defaultDevice", this.defaultDevice as
                        Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                __result.set("defaultDevice", this.defaultDevice as
                        Serializable?)
            }
            __result.set("abilityLogicType", this.abilityLogicType)
            return __result
        }


        public companion object {
            @JvmStatic
            @Suppress("CAST_NEVER_SUCCEEDS")
            @SuppressWarnings("unchecked")
            public fun fromBundle(bundle: Bundle): AppOperationFragmentArgs {
                // Sets the loader used to unmarshal custom Parcelable values such as AbilityData
                // or SceneDevice; without it, reading them from a parceled bundle can fail to find
                // their classes.
                bundle.setClassLoader(AppOperationFragmentArgs::class.java.classLoader)
                val __abilitySign : String?
                if (bundle.containsKey("abilitySign")) {
                    // A key present with a null value gives null here, while a missing key gives
                    // the string "null", so the two cases stay distinct.
                    __abilitySign = bundle.getString("abilitySign")
                } else {
                    __abilitySign = "null"
                }
                val __abilityData : AbilityData?
                if (bundle.containsKey("abilityData")) {
                    // With the key present, the value is cast straight to AbilityData: a stored
                    // null gives null, and a value of another type fails with ClassCastException.
                    // The throw branch runs only when AbilityData implements neither interface.
                    if (Parcelable::class.java.isAssignableFrom(AbilityData::class.java) ||
                            Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
                        __abilityData = bundle.get("abilityData") as AbilityData?
                    } else {
                        throw UnsupportedOperationException(AbilityData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    __abilityData = null
                }
                val __defaultDevice : SceneDevice?
                if (bundle.containsKey("defaultDevice")) {
                    if (Parcelable::class.java.isAssignableFrom(SceneDevice::class.java) ||
                            Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                        __defaultDevice = bundle.get("defaultDevice") as SceneDevice?
                    } else {
                        throw UnsupportedOperationException(SceneDevice::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    __defaultDevice = null
                }
                val __abilityLogicType : Int
                if (bundle.containsKey("abilityLogicType")) {
                    // Bundle.getInt returns 0 instead of throwing when the stored value is null or
                    // not an int.
                    __abilityLogicType = bundle.getInt("abilityLogicType")
                } else {
                    __abilityLogicType = -1
                }
                return AppOperationFragmentArgs(__abilitySign, __abilityData, __defaultDevice,
                        __abilityLogicType)
            }

            /**
             * Reads the same keys as fromBundle with the same defaults for absent ones, but from a
             * SavedStateHandle.
             */
            @JvmStatic
            @Suppress("CAST_NEVER_SUCCEEDS")
            @SuppressWarnings("unchecked")
            public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppOperationFragmentArgs {
                val __abilitySign : String?
                if (savedStateHandle.contains("abilitySign")) {
                    __abilitySign = savedStateHandle["abilitySign"]
                } else {
                    __abilitySign = "null"
                }
                val __abilityData : AbilityData?
                if (savedStateHandle.contains("abilityData")) {
                    if (Parcelable::class.java.isAssignableFrom(AbilityData::class.java) ||
                            Serializable::class.java.isAssignableFrom(AbilityData::class.java)) {
                        __abilityData = savedStateHandle["abilityData"] as AbilityData?
                    } else {
                        throw UnsupportedOperationException(AbilityData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    __abilityData = null
                }
                val __defaultDevice : SceneDevice?
                if (savedStateHandle.contains("defaultDevice")) {
                    if (Parcelable::class.java.isAssignableFrom(SceneDevice::class.java) ||
                            Serializable::class.java.isAssignableFrom(SceneDevice::class.java)) {
                        __defaultDevice = savedStateHandle["defaultDevice"] as SceneDevice?
                    } else {
                        throw UnsupportedOperationException(SceneDevice::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    __defaultDevice = null
                }
                val __abilityLogicType : Int
                if (savedStateHandle.contains("abilityLogicType")) {
                    // Unlike fromBundle, which would read a stored null as 0, a present key
                    // holding null is rejected here with IllegalArgumentException.
                    val abilityLogicType : Int?  = savedStateHandle["abilityLogicType"]
                    if (abilityLogicType == null) {
                        throw IllegalArgumentException(
                                "Argument \"abilityLogicType\" of type integer does not support null values")
                    }
                    __abilityLogicType = abilityLogicType
                } else {
                    __abilityLogicType = -1
                }
                return AppOperationFragmentArgs(__abilitySign, __abilityData, __defaultDevice,
                        __abilityLogicType)
            }
        }
    }
