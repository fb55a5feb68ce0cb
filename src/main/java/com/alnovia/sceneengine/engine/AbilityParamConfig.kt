/*
 * Defines each ability parameter type by an integer paramType, a desc label and two classes: a
 * config class implementing IConfParam and a value class implementing IValueParam. Several entries
 * share classes. EmptyConfParam is the config for five entries, TimePoint and TimePeriod have the
 * same pair of classes, and StringValue is the value class for both StringType and DefChoose. In
 * those cases only paramType and desc tell the entries apart.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.AppConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.BluetoothConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.CascadeChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ContactsConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.FileConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.HouseDeviceConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.TimeConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.WifiConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEventValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CascadeValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DeviceInfoValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.FileValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.HouseDeviceValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiValueParam
import kotlin.reflect.KClass

/**
 * The out-projected KClass bounds mean the compiler rejects any entry whose classes do not
 * implement IConfParam or IValueParam.
 */
enum class AbilityParamConfig(val paramType: Int, val desc: String, val confClaz: KClass<out IConfParam>, val valueClaz: KClass<out IValueParam>) {
    /**
     * Nothing here enforces that paramType values are unique. As listed they are 1-4, 6 and 8-19,
     * with no repeats and no entries for 5 or 7.
     */
    Number(1, "数值", NumberConfParam::class, NumberValue::class),
    StringType(2, "字符", StringConfParam::class, StringValue::class),
    CascadeChoose(3, "级联选项", CascadeChooseConfParam::class, CascadeValueParam::class),
    /**
     * The value class here matches StringType's. Only paramType 4 versus 2, or DefChooseConfParam
     * versus StringConfParam, separates the two.
     */
    DefChoose(4, "常规选项", DefChooseConfParam::class, StringValue::class),
    HouseDevice(6, "家居设备信息", HouseDeviceConfParam::class, HouseDeviceValueParam::class),
    /**
     * EmptyConfParam is the config class here and for Schedule, DateRepeat, AlarmClock and
     * CarKeyDevInfo.
     */
    Geolocation(8, "地理位置信息", EmptyConfParam::class, LocationValueParam::class),
    Contact(9, "联系人信息", ContactsConfParam::class, ContactValueParam::class),
    Schedule(10, "日程信息", EmptyConfParam::class, CalendarEventValueParam::class),
    Wifi(11, "wifi信息", WifiConfParam::class, WifiValueParam::class),
    Bluetooth(12, "蓝牙信息", BluetoothConfParam::class, BluetoothValueParam::class),
    App(13, "应用信息", AppConfParam::class, AppValueParam::class),
    File(14, "文件信息", FileConfParam::class, FileValueParam::class),
    DateRepeat(15, "日期重复", EmptyConfParam::class, DateRepeatValueParam::class),
    TimePoint(16, "时间", TimeConfParam::class, TimeValueParam::class),
    /**
     * This entry has the same TimeConfParam/TimeValueParam pair as TimePoint, so a time point and
     * a time period differ only by paramType 16 versus 17.
     */
    TimePeriod(17, "时间段", TimeConfParam::class, TimeValueParam::class),
    AlarmClock(18, "闹钟", EmptyConfParam::class, AlarmValueParam::class),
    /**
     * Last entry, with paramType 19, the highest value in the enum.
     */
    CarKeyDevInfo(19, "车钥匙", EmptyConfParam::class, DeviceInfoValueParam::class)
}
