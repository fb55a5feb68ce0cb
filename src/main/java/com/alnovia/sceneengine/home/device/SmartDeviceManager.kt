/*
 * Loads the smart-device list and the abilities of each device from one asynchronous
 * "get_dev_abilities" call, then answers lookups from that in-memory state. initDeviceAbilities
 * clears the device list and the ability map, parses the "devInfos" and "abilities" payloads,
 * drops cleaner and curtain abilities that lack the expected sign, matches abilities to devices by
 * devTypeId, and builds a get, subscribe or set wrapper for each listed logic type. Devices left
 * with no wrapper are removed, so every device kept in the list has a map entry. Lookups find
 * nothing until that callback has run, and removeDevice removes a device from the list and the map
 * together.
 */
package com.alnovia.sceneengine.home.device

import android.util.ArrayMap
import android.util.Log
import android.webkit.ValueCallback
import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility
import com.alnovia.sceneengine.home.ability.device.SmartDeviceGetAbility
import com.alnovia.sceneengine.home.ability.device.SmartDeviceSetAbility
import com.alnovia.sceneengine.home.ability.device.SmartDeviceSubscribeAbility
import com.google.gson.reflect.TypeToken

object SmartDeviceManager {
    /**
     * 普通的智能设备标识
     */
    internal const val COMMON_DEVICE_SIGN = "smart_device_sign"

    private const val TAG = "SmartDeviceManager"
    /**
     * True from the start of a load until its callback finishes; while it is set, every init call
     * returns at once, forced ones included.
     */
    private var isInitDevice = false
    private val mDeviceList = ArrayList<SmartDeviceInfo>()
    /**
     * Start time in ms of the last load that actually began; when forceInit is false, a call
     * within 5000 ms of it returns without loading.
     */
    private var lastInitTime = 0L

    /**
     * Returns the live backing list, not a copy, so callers see it cleared and refilled during a
     * reload.
     */
    val deviceList: ArrayList<SmartDeviceInfo>
        get() = mDeviceList

    /**
     *  存储设备对应的能力
     */
    internal val mDeviceAbilityMap = ArrayMap<SmartDeviceInfo, ArrayList<SmartBaseAbility>>()

    /**
     * Takes the first device matching both channel and id, then the first of its wrappers matching
     * both logic type and formalAbilitySign; null if either step finds nothing, including a device
     * with no map entry.
     */
    fun getAbility(
        devChannel: String, devId: String,
        abilityLogicType: Int, abilitySign: String
    ): SmartBaseAbility? {
        val info = mDeviceList.firstOrNull { info ->
            info.devChannel == devChannel && info.devId == devId
        }
        if (info == null) {
            return null
        } else {
            val abilities = mDeviceAbilityMap[info]
            return abilities?.firstOrNull { ability ->
                ability.abilityLogicType == abilityLogicType && ability.abilityInfo.formalAbilitySign == abilitySign
            }
        }
    }

    /**
     * Null when the device has no map entry; an empty list when it has wrappers but none of this
     * logic type.
     */
    fun getAbilities(deviceInfo: SmartDeviceInfo, abilityLogicType: Int): List<SmartBaseAbility>? {
        return mDeviceAbilityMap[deviceInfo]
            ?.filter { abilityLogicType == it.abilityLogicType }
    }

    fun getDevice(devChannel: String, devId: String): SmartDeviceInfo? {
        return mDeviceList.firstOrNull { device ->
            device.devChannel == devChannel && device.devId == devId
        }
    }

    /**
     * Copies every device's wrappers into a new list, so changes to the result do not touch the
     * map.
     */
    fun getDeviceAbilities(): List<SmartBaseAbility> {
        val abilities = ArrayList<SmartBaseAbility>()
        mDeviceAbilityMap.forEach { entry ->
            abilities.addAll(entry.value)
        }
        return abilities
    }

    /**
     * Stops at the first device that holds a wrapper of the given logic type.
     */
    fun hasAbilities(abilityLogicType: Int): Boolean {
        mDeviceAbilityMap.forEach { entry ->
            val abilities = entry.value
            val ability = abilities.firstOrNull { ab ->
                ab.abilityLogicType == abilityLogicType
            }
            if (ability != null) {
                return true
            }
        }
        return false
    }

    /**
     * 初始化设备能力
     *
     * @param forceInit 是否强制初始化
     */
    fun initDeviceAbilities(forceInit: Boolean = false, callback: ValueCallback<Int>? = null) {
        Log.d(TAG, "initDeviceAbilities = $isInitDevice, $forceInit, $lastInitTime")
        if (isInitDevice) {
            return
        }
        // The busy check runs before this time check, so forceInit cannot start a second load
        // while one is running.
        val time = System.currentTimeMillis()
        // 5秒内不再重复初始化
        if (time - lastInitTime < 5000 && !forceInit) {
            return
        }
        // The time and flag are set before the state is cleared, so a call made while the request
        // is pending is rejected.
        lastInitTime = time
        isInitDevice = true
        mDeviceList.clear()
        mDeviceAbilityMap.clear()
        AtomicAbilityManager.getInstance().callAbility(
            AtomicAbility.Builder()
                .setAbilitySign("get_dev_abilities")
                .setOperateType("get")
                .build()
        ) { ability ->
            Log.d(TAG, "get_dev_abilities, ${ability.code}")
            // Abilities are keyed by device type, not by device, so they are collected here and
            // matched only after every data param has been read, whatever order the params arrive
            // in.
            val abilities = ArrayList<SmartAbilityInfo>()
            ability.dataParams?.forEach { param ->
                when (param.key) {
                    "devInfos" -> {
                        val infos = getDevInfos(param.value)
                        if (infos != null) {
                            mDeviceList.addAll(infos)
                        }
                    }

                    "abilities" -> {
                        val infos = getDevAbilities(param.value)
                        if (infos != null) {
                            abilities.addAll(infos)
                        }
                    }
                }
            }
            // 过滤潜在BUG数据
            abilities.removeIf { it.devTypeId == SmartDeviceType.ROBOT_CLEANER.type
                    && it.formalAbilitySign != "iot_robcleaner_func" }
            // Like the line above: an ability with CURTAIN's type id is kept only if its sign is
            // "iot_elecurtain_func".
            abilities.removeIf { it.devTypeId == SmartDeviceType.CURTAIN.type
                    && it.formalAbilitySign != "iot_elecurtain_func" }

            // Every device whose devTypeId matches an ability gets its own wrappers, so two lamps
            // of one type share the same SmartAbilityInfo but not the same wrapper.
            mDeviceList.forEach { info ->
                val devAbilities = ArrayList<SmartAbilityInfo>()
                abilities.forEach {
                    if (it.devTypeId == info.devTypeId) {
                        devAbilities.add(it)
                    }
                }
                // 单个设备能力，多个设备能力或者单个能力对应的多逻辑类型，区分处理
                devAbilities.forEach { abilityInfo ->
                    createBaseAbility(abilityInfo, info)
                }
            }
            // For example, a device whose type had no abilities, or only logic types other than
            // get, subscribe or set, gets no map entry and is dropped here.
            mDeviceList.removeIf{ key -> !mDeviceAbilityMap.containsKey(key) }
            // Called only after pruning, so anything it reads from this object reflects the final
            // device set.
            SmartAbilityManager.initDeviceAbility()
            // Receives the count of devices kept after pruning, 0 when the response held no usable
            // devices.
            callback?.onReceiveValue(mDeviceList.size)
            Log.d(TAG, "device size = ${mDeviceList.size}")
            isInitDevice = false
        }
    }

    /**
     * A null or empty channel or id is ignored; otherwise every matching device is removed,
     * duplicates included.
     */
    fun removeDevice(devChannel: String?, devId: String?) {
        if (devChannel.isNullOrEmpty() || devId.isNullOrEmpty()) {
            return
        }
        // Matches are gathered first because removing from mDeviceList while iterating it with
        // forEach would throw ConcurrentModificationException.
        val list = ArrayList<SmartDeviceInfo>()
        mDeviceList.forEach {
            if (it.devChannel == devChannel && it.devId == devId) {
                list.add(it)
            }
        }
        list.forEach {
            mDeviceList.remove(it)
            mDeviceAbilityMap.remove(it)
        }
    }

    /**
     * One SmartAbilityInfo can yield several wrappers, one for each entry in abilityLogicTypes;
     * unknown types are skipped, and the device's list is created with its first wrapper.
     */
    private fun createBaseAbility(abilityInfo: SmartAbilityInfo, devInfo: SmartDeviceInfo) {
        abilityInfo.abilityLogicTypes.forEach { logicType ->
            val ability = createBaseAbility(logicType, abilityInfo, devInfo)
            if (ability == null) {
                return@forEach
            }
            val baseLogicAbilities = mDeviceAbilityMap[devInfo]
            if (baseLogicAbilities != null) {
                baseLogicAbilities.add(ability)
            } else {
                mDeviceAbilityMap[devInfo] = arrayListOf(ability)
            }
        }
    }

    /**
     * Maps a logic type to its wrapper class; any other value gives null.
     */
    private fun createBaseAbility(
        logicType: Int,
        abilityInfo: SmartAbilityInfo, deviceInfo: SmartDeviceInfo
    ): SmartBaseAbility? {
        if (logicType == SmartAbilityLogicType.GET.type) {
            return SmartDeviceGetAbility(abilityInfo, deviceInfo)
        } else if (logicType == SmartAbilityLogicType.SUBSCRIBE.type) {
            return SmartDeviceSubscribeAbility(abilityInfo, deviceInfo)
        } else if (logicType == SmartAbilityLogicType.SET.type) {
            return SmartDeviceSetAbility(abilityInfo, deviceInfo)
        }
        return null
    }

    /**
     * 获取设备信息
     */
    private fun getDevInfos(value: String?): List<SmartDeviceInfo>? {
        Log.d(TAG, "devInfo = $value")
        // A null or empty payload gives null, and malformed JSON is caught and also gives null, so
        // one bad key does not stop the other key from loading.
        if (value == null || value.isEmpty()) {
            return null
        }
        // The anonymous TypeToken subclass keeps the List element type available to Gson at
        // runtime.
        val listType = object : TypeToken<List<SmartDeviceInfo>>() {}.type
        try {
            return GsonCache.json.fromJson(value, listType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取所有设备能力
     */
    private fun getDevAbilities(value: String?): List<SmartAbilityInfo>? {
        Log.d(TAG, "devTypeAbilities = $value")
        if (value == null || value.isEmpty()) {
            return null
        }
        val listType = object : TypeToken<List<SmartAbilityInfo>>() {}.type
        try {
            return GsonCache.json.fromJson(value, listType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
