/*
 * Declares the contract an ability picker screen uses: it observes device, exchange, click-check
 * and related LiveData, and drives device selection, device exchange and ability clicks.
 * AbilityPickerViewModel implements it.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import androidx.lifecycle.LiveData
import com.alnovia.sceneengine.assistant.model.AbilityClickAvaiCheckData
import com.alnovia.sceneengine.assistant.model.AbilityDeviceChangedData
import com.alnovia.sceneengine.assistant.model.DeviceExchangeData

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.script.model.SceneDevice

interface IAbilityPickerViewModel {
    /**
     * 期望展示什么样的能力类型
     */
    val abilityRequireLivedata: LiveData<Any>

    /**
     * 场景成员 唯一标识 变化后刷新能力属性列表
     *
     * first:场景成员前一个的唯一标识，second:场景新成员
     */
    val deviceChangeLiveData: LiveData<AbilityDeviceChangedData>

    /**
     * 排他检查LiveData
     *
     * 根据排他检查结果决定ui展示逻辑
     */
    val sceneExclusiveLivedata: LiveData<Any>

    /**
     * 设备共存条件变化
     */
    val deviceExchangeDataChange: LiveData<DeviceExchangeData>

    /**
     * 点击属性后的排他检查结果
     */
    val abilityAaviCheckDataChange: LiveData<AbilityClickAvaiCheckData>

    /**
     * 当前场景成员的能力合并信息
     */
    val currentDeviceLivedata: LiveData<BaseDevice?>

    /**
     * 手动调用刷新设备及属性列表
     */
    fun refreshDevice()

    /**
     * Stores the group id and the high-level and edit flags that later getCurrentDevice,
     * exchangeDevice and checkAbilityClick calls read.
     */
    fun initShowParams(groupId: String?, isInHighLevel: Boolean, isEdit: Boolean)

    /**
     * 设备共存方法
     */
    fun exchangeDevice(device: BaseDevice)

    /**
     * 禁用设备交换提示的显示
     */
    fun disableDeviceExchangeTipShow()

    /**
     * 点击属性，获取该属性排他情况
     */
    fun checkAbilityClick(ability: BaseAbility)

    /**
     * Rebuilds the device list for the given logic type, selects this device or a fallback, and
     * publishes currentDeviceLivedata and deviceExchangeDataChange.
     */
    fun getCurrentDevice(selectedSceneDevice: SceneDevice, showAbilityLogicType: Int)
}
