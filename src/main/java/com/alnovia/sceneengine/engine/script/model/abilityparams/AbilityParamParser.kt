/*
 * Turns the JSON attached to a scene ability's parameters into typed values, looked up by
 * parameter key. Every typed reader except parserDeviceInfo goes through parserValue. That method
 * finds the first value entry with the key, then looks up the ability's declared parameter with
 * the same key. It maps that parameter's paramType to an AbilityParamConfig entry and lets Gson
 * build the value class that entry names. Each reader then checks that the result is the concrete
 * IValueParam subtype it expects and returns that object or one of its fields. A missing key, an
 * unknown type or a mismatched type all give null, or false for the boolean reader.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.HouseDeviceData
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEvent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEventValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DeviceInfoValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.HouseDeviceValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import kotlin.jvm.javaObjectType

/**
 * Holds no state of its own; the only shared object it touches is the Gson instance in
 * GsonCache.json.
 */
object AbilityParamParser {
    /**
     * Returns null for a null or empty list, a key with no entry, or a value that parsed to a type
     * other than AlarmValueParam.
     */
    fun parserAlarmInfo(key: String, valueParams: List<AbilityValueParams>?, abilityInfo: AbilityInfo): AlarmInfo? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is AlarmValueParam) {
            return null
        }
        return iValueParam.alarm
    }

    /**
     * Returns the app list of an AppValueParam, or null on a null or empty list, a missing key or
     * a type mismatch.
     */
    fun parserAppValueParam(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): ArrayList<AppInfo>? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is AppValueParam) {
            return null
        }
        // Gson errors from parserValue are thrown before this try block is entered, so they reach
        // the caller; only the property read is covered here.
        return try {
            iValueParam.appList
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the parsed BluetoothValueParam object itself rather than one of its fields.
     */
    fun parserBluetoothValueParam(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): BluetoothValueParam? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is BluetoothValueParam) {
            return null
        }
        return try {
            iValueParam
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Takes a non-null list and has no empty check; an empty list still ends as false, because no
     * entry matches the key.
     */
    fun parserBooleanValue(key: String, valueParams: List<AbilityValueParams>, abilityInfo: AbilityInfo): Boolean {
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        // A NumberValue is not accepted here, so a numeric JSON value reads as false, the same as
        // a missing key.
        if (iValueParam == null || iValueParam !is StringValue) {
            return false
        }
        return try {
            // Kotlin's toBoolean is true only for "true" in any letter case, so "True" gives true
            // while "yes" or "1" give false.
            iValueParam.value.toBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns the calendar event inside a CalendarEventValueParam, or null on a null or empty
     * list, a missing key or another parsed type.
     */
    fun parserCalendarEvent(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): CalendarEvent? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is CalendarEventValueParam) {
            return null
        }
        return try {
            iValueParam.calendarEvent
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the contact list of a ContactValueParam; the same null cases as the other list
     * readers apply.
     */
    fun parserContactList(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): List<ContactItem>? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is ContactValueParam) {
            return null
        }
        return try {
            iValueParam.contactList
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Has no null-or-empty guard because the list is non-null; an empty list gives null through
     * the key lookup in parserValue.
     */
    fun parserDateRepeatValueParam(
        key: String,
        valueParams: List<AbilityValueParams>,
        abilityInfo: AbilityInfo
    ): DateRepeatValueParam? {
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is DateRepeatValueParam) {
            return null
        }
        return try {
            iValueParam
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Ignores abilityInfo and the paramType mapping; the matching entry's JSON is always read as
     * DeviceInfoValueParam.
     */
    fun parserDeviceInfo(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): String? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        // Only the first entry with this key is used, so later duplicates are ignored.
        val param = valueParams.firstOrNull { it.key == key }
        // A null valueInfo skips parsing and the method returns null; Gson exceptions on malformed
        // JSON are not caught here.
        val deviceInfoParam = param?.valueInfo?.let {
            GsonCache.json.fromJson(it, DeviceInfoValueParam::class.java)
        }
        return deviceInfoParam?.deviceId
    }

    fun parserFloatValue(key: String, valueParams: List<AbilityValueParams>, abilityInfo: AbilityInfo): Float? {
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        // Accepts either a StringValue or a NumberValue; any other parsed type, or no match, gives
        // null.
        return when (iValueParam) {
            is StringValue -> try {
                // A string such as "2.5" becomes 2.5f, while "abc" throws NumberFormatException,
                // which is printed and turned into null.
                iValueParam.value?.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            is NumberValue -> try {
                iValueParam.value?.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            else -> null
        }
    }

    /**
     * Returns the device list of a HouseDeviceValueParam, or null on a null or empty list, a
     * missing key or a type mismatch.
     */
    fun parserHouseDeviceList(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): List<HouseDeviceData>? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is HouseDeviceValueParam) {
            return null
        }
        return iValueParam.deviceList
    }

    fun parserIntValue(key: String, valueParams: List<AbilityValueParams>, abilityInfo: AbilityInfo): Int? {
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        return when (iValueParam) {
            is StringValue -> try {
                // String.toInt accepts only whole numbers: "12" gives 12, but "12.5" throws and
                // gives null.
                iValueParam.value?.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            is NumberValue -> try {
                iValueParam.value?.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            else -> null
        }
    }

    /**
     * Returns the parsed LocationValueParam object itself; there are the same null cases as the
     * Wi-Fi and Bluetooth readers.
     */
    fun parserLocationValueParam(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): LocationValueParam? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is LocationValueParam) {
            return null
        }
        return try {
            iValueParam
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun parserLongValue(key: String, valueParams: List<AbilityValueParams>, abilityInfo: AbilityInfo): Long? {
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        return when (iValueParam) {
            is StringValue -> try {
                // "1700000000000" fits in a Long and parses, while an empty string throws and
                // gives null.
                iValueParam.value?.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            is NumberValue -> try {
                iValueParam.value?.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            else -> null
        }
    }

    /**
     * Only a StringValue is read; a NumberValue yields null here, unlike in the numeric readers.
     */
    fun parserStringValue(key: String, valueParams: List<AbilityValueParams>, abilityInfo: AbilityInfo): String? {
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is StringValue) {
            return null
        }
        return try {
            iValueParam.value
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Takes a non-null list with no empty guard; an empty list still gives null through the key
     * lookup.
     */
    fun parserTimeValueParam(
        key: String,
        valueParams: List<AbilityValueParams>,
        abilityInfo: AbilityInfo
    ): TimeValueParam? {
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is TimeValueParam) {
            return null
        }
        return try {
            iValueParam
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the parsed WifiValueParam object itself, or null on a null or empty list, a missing
     * key or another parsed type.
     */
    fun parserWifiValueParam(
        key: String,
        valueParams: List<AbilityValueParams>?,
        abilityInfo: AbilityInfo
    ): WifiValueParam? {
        if (valueParams.isNullOrEmpty()) {
            return null
        }
        val iValueParam = parserValue(key, valueParams, abilityInfo)
        if (iValueParam == null || iValueParam !is WifiValueParam) {
            return null
        }
        return try {
            iValueParam
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun parserValue(key: String, valueParams: List<AbilityValueParams>, abilityInfo: AbilityInfo): IValueParam? {
        // The safe call tolerates null elements in the list; the first entry whose key matches
        // wins.
        val param = valueParams.firstOrNull { it?.key == key } ?: return null
        return parserValue(param, abilityInfo)
    }

    fun parserValue(valueParams: AbilityValueParams, abilityInfo: AbilityInfo): IValueParam? {
        // Every ability param with the same key is tried until one has a known param type
        abilityInfo.params?.forEach { abilityParam ->
            if (abilityParam.key == valueParams.key) {
                // The paramType comes from the ability's declared parameter, not from the value
                // entry, so the ability's definition decides which class the JSON becomes.
                val configType = AbilityParamConfig.values().firstOrNull { it.paramType == abilityParam.paramType }
                if (configType != null) {
                    // This return leaves parserValue from inside the inline forEach, so later
                    // parameters with the same key are never examined.
                    return GsonCache.json.fromJson(valueParams.valueInfo, configType.valueClaz.javaObjectType)
                }
            }
        }
        // Reached when abilityInfo.params is null, no declared parameter has the key, or none of
        // the matching ones has a paramType known to AbilityParamConfig.
        return null
    }

}
