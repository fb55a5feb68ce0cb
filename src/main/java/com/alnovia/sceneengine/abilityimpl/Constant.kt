/*
 * Holds the scene engine's table of which class runs each ability sign, plus the fixed codes those
 * abilities share. sAbilityConfigs pairs each sign string with an ability class. Where needed, an
 * entry also carries the Android permissions it asks for, checkers that validate stored parameters
 * by key, an AlphaMeCheckType, and an extra value that lets one class serve several signs. Several
 * nested enums supply those extra values; the rest name numeric status codes, settings keys and
 * time-limit codes. VehicleCtrCmdId refers back to signs by spelling, so a renamed sign must be
 * renamed there too. All members are read-only once the object is initialised.
 */
package com.alnovia.sceneengine.abilityimpl

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADMIN
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.CHANGE_WIFI_STATE
import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.READ_CALL_LOG
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_PHONE_STATE
import com.alnovia.sceneengine.abilityimpl.ability.alarm.AlarmCountdownActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.alarm.AlarmRctActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.alarm.AlarmStateTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.alipay.AlipayOpenActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.appcontrol.AppCloseActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.appcontrol.AppOpenActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.appcontrol.AppShortcutActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.appcontrol.SystemWindowOpenAppActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.appstate.AppDurationOnceTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.appstate.AppDurationTodayTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.appstate.BackgroundAppTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.appstate.ForegroundAppEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.appstate.ForegroundAppTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.BatteryChargingEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.BatteryChargingTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.BatteryPowerEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.BatteryPowerTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.PowerSaveModeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.PowerSaveModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.PowerSaveModeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.ShutdownActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BlueToothConnectionEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BlueToothSelectedConnectedEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BlueToothSelectedConnectionActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BlueToothSelectedDisconnectedTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BluetoothConnectionTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BluetoothSelectedConnectedTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BluetoothSelectedDisconnectedEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BluetoothSwitchActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BluetoothSwitchEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.bluetooth.BluetoothSwitchTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.calendar.CalendarBirAndAnniTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.calendar.CalendarCountdownDayTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.calendar.CalendarEventTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.call.CallEventTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.call.CallSelectedActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.AutoBrightnessActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.AutoBrightnessEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.AutoBrightnessTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.DisplayRotationActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.DisplayRotationEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.DisplayRotationTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.EyeProtectModeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.EyeProtectModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.EyeProtectModeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.ScreenBrightnessActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.ScreenBrightnessEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.ScreenBrightnessTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.UINightModeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.UINightModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.flymelink.FlymeLinkEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.flymelink.FlymeLinkTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexAirConditionStatusEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexAirConditionerStatusActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexAirConditionerTempActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexBatteryChargingCostTimeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexBatteryChargingEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexBatteryChargingGunStatusEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexBatteryPercentRemainingEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexCarDoorLockEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexCarInsideTempEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexCarWindowActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexFlashingLightFindCarActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexGeoFenceInEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexGeoFenceOutEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexOilPercentRemainingEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexParkingStatusEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexRemoteLockActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexRemoteStartActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexSeatHeatingActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexSeatVentilationActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexSteeringWheelHeatingActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexTrunkLockActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.selnerex.SelnerexTrunkLockStatusEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.lipro.LiproActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.lipro.LiproEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.lipro.PhoneBotaiIotLightActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.manual.ManualTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.AMapNavigatorActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.BaiduMapNavigatorActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.GeofenceInEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.GeofenceInTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.GeofenceNotInEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.GeofenceNotInTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.LocationSwitchActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.map.RouteTimeCostEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.mediacontrol.MediaControlActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.AirplaneModeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.AirplaneModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.AirplaneModeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.MobileNetworkActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.MobileNetworkEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.MobileNetworkTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.WifiApActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.WifiApEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork.WifiApTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.music.qq.QQMusicActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.music.qq.QQMusicPlayArtistSongActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.music.qq.QQMusicPlayAssignSongActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.nfc.NFCActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.nfc.NFCEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.nfc.NFCTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.note.NoteCreateActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.note.NoteViewTodoActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.notification.CustomAudioActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.notification.NotificationActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.notification.OpenUrlActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.notification.VibrateActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.outdoor.OutdoorModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.outdoor.OutdoorModeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.robot.AppOperationActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.robot.BaiduTaxiActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.robot.DidiTaxiActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.screen.KeyguardLockTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.screen.KeyguardStatusEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.screen.ScreenFaceDownEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.screen.ScreenOffActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.screen.ScreenOnOffTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.screen.ScreenStatusEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.security.SecurityCleanerActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.security.SecurityCleanerTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.security.SecurityOptimizeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.security.SecurityScoreTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.security.SecurityVirusDetectActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.security.SecurityWechatCleanerActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.security.SecurityWechatCleanerTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.shortcut.ShortcutActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.takeorder.TakeOrderActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.time.OffWorkTimeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.time.SleepTimeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.time.TimeRangeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.time.TimeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.time.WakeUpTimeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.time.WorkTimeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyAssistantTaskAbility
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyWeatherBroadcastActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.voice.TTSActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.voice.TTSTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.MusicVideoVolumeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.MusicVideoVolumeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.MusicVideoVolumeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.NotificationVolumeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.NotificationVolumeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.NotificationVolumeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.RingModeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.RingModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.RingVolumeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.RingVolumeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.RingVolumeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.SystemAudioStatusEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.VoiceAssistantVolumeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.VoiceAssistantVolumeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.VoiceAssistantVolumeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.ZenModeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.ZenModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.volumevibration.ZenModeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.weather.RainfallProbabilityEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.weather.SunriseTimeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.weather.SunsetTimeTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.weather.TemperatureEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatAudioCallActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatPayInActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatPayOutActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatQrScanActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatRideCodeActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatSendMessageActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatSendRedPacketActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wechat.ChatVideoCallActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiConnectionEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiConnectionTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSelectedConnectedEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSelectedConnectedTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSelectedDisconnectedEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSelectedDisconnectedTriggerAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSwitchActionAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSwitchEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.wifi.WifiSwitchTriggerAbility
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.AlarmValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.AlphaMeTimeValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.AlphameBluetoothValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.AlphameLocationValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.AlphameWifiValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.CalendarValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.ContactValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.SelnerexParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.LiproDeviceValueParamChecker
import com.alnovia.sceneengine.abilityimpl.availability.datacheck.SpecialTimeValueParamChecker
import com.alnovia.sceneengine.engine.AbilityParamKey.ACTION_VALUE
import com.alnovia.sceneengine.engine.AbilityParamKey.ALARM_LABEL
import com.alnovia.sceneengine.engine.AbilityParamKey.APP_INFO
import com.alnovia.sceneengine.engine.AbilityParamKey.DEVICE_INFO
import com.alnovia.sceneengine.engine.AbilityParamKey.DEVICE_LIST
import com.alnovia.sceneengine.engine.AbilityParamKey.EFFECTIVE_VALUE
import com.alnovia.sceneengine.engine.AbilityParamKey.EVENTS
import com.alnovia.sceneengine.engine.AbilityParamKey.LOCATION
import com.alnovia.sceneengine.engine.AbilityParamKey.LOCATION_END
import com.alnovia.sceneengine.engine.AbilityParamKey.LOCATION_START
import com.alnovia.sceneengine.engine.AbilityParamKey.OFF_WORK_TIME
import com.alnovia.sceneengine.engine.AbilityParamKey.SLEEP_TIME
import com.alnovia.sceneengine.engine.AbilityParamKey.SPECIAL_TIME
import com.alnovia.sceneengine.engine.AbilityParamKey.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.AbilityParamKey.WAKE_UP_TIME
import com.alnovia.sceneengine.engine.AbilityParamKey.WORK_TIME
import com.alnovia.sceneengine.engine.ability.AbilityConfig
import com.alnovia.sceneengine.engine.ability.delay.DelayExecuteActionAbility
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.datacheck.AppValueParamChecker

/**
 * As a Kotlin object, Constant is a single instance created on first use. Its non-const
 * properties, sAbilityConfigs included, are evaluated once during that initialisation, so every
 * AbilityConfig in the list is built at that moment rather than each time a sign is looked up.
 */
object Constant {

    /**
     * String spellings of the two Boolean values, for parameters that hold true or false as text.
     * A plain equals check against these is case-sensitive, so "True" or "TRUE" matches neither,
     * whereas Kotlin's String.toBoolean ignores case.
     */
    const val TRUE = "true"
    const val FALSE = "false"
    /**
     * Extra key under which the notification ability's intent carries a script id. It is a
     * different string from INTENT_PARAM_SCRIPT_ID ("scriptId"), so an id stored under one key is
     * not found when read under the other; sender and reader must use the same constant.
     */
    const val INTENT_NOTIFICATION_ABILITY_SCRIPT_ID = "intent_notification_ability_script_id"
    /**
     * Extra key for the kind of request the notification intent carries; its value is one of the
     * two Int codes declared next. Only codes 1 and 2 exist, so any other Int, including a 0 used
     * as a fallback when the extra is absent, matches neither and has to be treated as unknown.
     */
    const val INTENT_NOTIFICATION_ABILITY_ACTION_TYPE = "intent_notification_ability_action_type"
    /**
     * Action-type code 1, paired with CANCEL below. The two requests are told apart by these
     * numbers, so they must stay distinct from each other and from any code added later.
     */
    const val NOTIFICATION_ABILITY_ACTION_TYPE_EXECUTE = 1
    /**
     * Action-type code 2; a new action type needs a value other than 1 and 2 to remain
     * distinguishable.
     */
    const val NOTIFICATION_ABILITY_ACTION_TYPE_CANCEL = 2
    /**
     * Extra key "scriptId", written in camelCase unlike the snake_case keys around it. A value
     * stored under it can be read back only with this same key, not with
     * INTENT_NOTIFICATION_ABILITY_SCRIPT_ID.
     */
    const val INTENT_PARAM_SCRIPT_ID = "scriptId"
    /**
     * The key text, "test_run_script", puts its words in a different order than the constant name,
     * so search for the string as written when tracing where it is set.
     */
    const val INTENT_PARAM_TEST_RUN = "test_run_script"
    /**
     * The only sign string kept as a named constant. It is the sign of the OpenUrlActionAbility
     * entry in sAbilityConfigs, so other code can name that sign without repeating the literal,
     * and changing this value renames the sign wherever the constant is used.
     */
    const val PHONE_OPEN_CUSTOM_URL_ACTION = "phone_open_custom_url_action"

    /**
     * Read-only list, in the order written, of every ability the engine can build. One class often
     * serves several signs. ManualTriggerAbility backs both the phone and car manual triggers.
     * CallEventTriggerAbility backs eight call signs told apart by a CallTriggerConfigType.
     * AlipayOpenActionAbility, ShortcutActionAbility, QQMusicActionAbility and the seat classes
     * pick their target from externParam. Checker maps are keyed by AbilityParamKey.key strings,
     * which must match the key the ability stores; one entry uses the literal "app_pkg" instead.
     * Most location entries list fine, coarse and background location, but the two taskrobot taxi
     * entries list only fine and coarse.
     */
    val sAbilityConfigs = listOf(

        // Engine 相关能力，如延期执行
        AbilityConfig("phone_delay_execute_action", DelayExecuteActionAbility::class),

        // 本机——自定义URL
        AbilityConfig(PHONE_OPEN_CUSTOM_URL_ACTION, OpenUrlActionAbility::class),

        // 本机——通知推送
        AbilityConfig("phone_notification_action", NotificationActionAbility::class),

        // 本机——手机震动
        AbilityConfig("phone_vibrator_action", VibrateActionAbility::class),

        // 本机——自定义铃声
        AbilityConfig("phone_custom_audio", CustomAudioActionAbility::class, listOf(READ_MEDIA_AUDIO)),

        // 本机——时间段有效
        AbilityConfig("phone_period_time_effective", TimeRangeEffectiveAbility::class),

        // 本机——时间触发
        AbilityConfig("phone_time_trigger", TimeTriggerAbility::class,
            paramsCheckerMap = mapOf(SPECIAL_TIME.key to SpecialTimeValueParamChecker)
        ),

        // 本机——护眼模式状态有效
        AbilityConfig("phone_eye_protect_mode_effective", EyeProtectModeEffectiveAbility::class),
        // 本机——护眼模式状态变化
        AbilityConfig("phone_eye_protect_mode_trigger", EyeProtectModeTriggerAbility::class),
        // 本机——护眼模式开关
        AbilityConfig("phone_eye_protect_mode_action", EyeProtectModeActionAbility::class),
        // 本机——显示方向状态有效
        AbilityConfig(
            "phone_display_rotation_effective",
            DisplayRotationEffectiveAbility::class
        ),
        // 本机——显示方向变化
        AbilityConfig("phone_display_rotation_trigger", DisplayRotationTriggerAbility::class),
        // 本机——设置显示方向
        AbilityConfig("phone_display_rotation_action", DisplayRotationActionAbility::class),
        // 本机——自动亮度状态有效
        AbilityConfig(
            "phone_auto_brightness_effective",
            AutoBrightnessEffectiveAbility::class
        ),
        // 本机——自动亮度状态变化
        AbilityConfig("phone_auto_brightness_trigger", AutoBrightnessTriggerAbility::class),
        // 本机——自动亮度开关设置
        AbilityConfig("phone_auto_brightness_action", AutoBrightnessActionAbility::class),
        // 本机——屏幕亮度状态有效
        AbilityConfig(
            "phone_screen_brightness_effective",
            ScreenBrightnessEffectiveAbility::class
        ),
        // 本机——屏幕亮度状态变化
        AbilityConfig(
            "phone_screen_brightness_trigger",
            ScreenBrightnessTriggerAbility::class
        ),
        // 本机——屏幕亮度设置
        AbilityConfig(
            "phone_screen_brightness_action",
            ScreenBrightnessActionAbility::class
        ),
        // 本机——UI夜间模式状态有效
        AbilityConfig(
            "phone_ui_night_mode_effective",
            UINightModeEffectiveAbility::class
        ),
        // 本机——设置UI夜间模式
        AbilityConfig(
            "phone_ui_night_mode_action",
            UINightModeActionAbility::class
        ),
        // 本机——亮灭屏监听
        AbilityConfig("phone_screen_on_off_trigger", ScreenOnOffTriggerAbility::class),

        // 本机——亮灭屏状态有效
        AbilityConfig("phone_screen_on_off_effective", ScreenStatusEffectiveAbility::class),
        // 本机——息屏设置
        AbilityConfig("phone_screen_off_action", ScreenOffActionAbility::class),

        // 本机——键盘锁监听
        AbilityConfig("phone_keyguard_lock_trigger", KeyguardLockTriggerAbility::class),

        // 本机——键盘锁状态有效
        AbilityConfig(
            "phone_keyguard_status_effective",
            KeyguardStatusEffectiveAbility::class
        ),

        AbilityConfig("phone_screen_face_down_effective", ScreenFaceDownEffectiveAbility::class),

        // 本机——音乐(视频)音量监听
        AbilityConfig(
            "phone_music_video_volume_trigger",
            MusicVideoVolumeTriggerAbility::class
        ),
        // 本机——音乐(视频)音量状态有效
        AbilityConfig(
            "phone_music_video_volume_effective",
            MusicVideoVolumeEffectiveAbility::class
        ),
        // 本机——设置音乐(视频)音量
        AbilityConfig(
            "phone_music_video_volume_action",
            MusicVideoVolumeActionAbility::class
        ),
        // 本机——通知音量监听
        AbilityConfig(
            "phone_notification_volume_trigger",
            NotificationVolumeTriggerAbility::class
        ),
        // 本机——通知音量状态有效
        AbilityConfig(
            "phone_notification_volume_effective",
            NotificationVolumeEffectiveAbility::class
        ),
        // 本机——设置通知音量
        AbilityConfig(
            "phone_notification_volume_action",
            NotificationVolumeActionAbility::class
        ),
        // 本机——语音助手音量监听
        AbilityConfig(
            "phone_voice_assistant_volume_trigger",
            VoiceAssistantVolumeTriggerAbility::class
        ),
        // 本机——语音助手音量状态有效
        AbilityConfig(
            "phone_voice_assistant_volume_effective",
            VoiceAssistantVolumeEffectiveAbility::class
        ),
        // 本机——设置语音助手音量
        AbilityConfig(
            "phone_voice_assistant_volume_action",
            VoiceAssistantVolumeActionAbility::class
        ),
        // 本机——铃声音量监听
        AbilityConfig("phone_ring_volume_trigger", RingVolumeTriggerAbility::class),
        // 本机——铃声音量状态有效
        AbilityConfig(
            "phone_ring_volume_effective",
            RingVolumeEffectiveAbility::class
        ),
        // 本机——设置铃声音量
        AbilityConfig("phone_ring_volume_action", RingVolumeActionAbility::class),
        // 本机——勿扰模式监听
        AbilityConfig("phone_zen_mode_trigger", ZenModeTriggerAbility::class),

        // 本机——勿扰模式状态有效
        AbilityConfig("phone_zen_mode_effective", ZenModeEffectiveAbility::class),

        // 本机——设置勿扰模式
        AbilityConfig("phone_zen_mode_action", ZenModeActionAbility::class),

        // 本机——铃声模式状态有效
        AbilityConfig(
            "phone_ring_mode_effective",
            RingModeEffectiveAbility::class
        ),
        // 本机——设置铃声模式
        AbilityConfig("phone_ring_mode_action", RingModeActionAbility::class),
        AbilityConfig(
            "phone_system_audio_active_effective",
            SystemAudioStatusEffectiveAbility::class
        ),

        // 本机——电量状态有效
        AbilityConfig("phone_battery_power_effective", BatteryPowerEffectiveAbility::class),
        // 本机——电池电量触发
        AbilityConfig("phone_battery_power_trigger", BatteryPowerTriggerAbility::class),
        // 本机——电池充电状态有效
        AbilityConfig(
            "phone_battery_charging_effective",
            BatteryChargingEffectiveAbility::class
        ),
        // 本机——电池连接监听
        AbilityConfig("phone_battery_charging_trigger", BatteryChargingTriggerAbility::class),
        // 本机——省电模式状态有效
        AbilityConfig(
            "phone_power_save_mode_effective",
            PowerSaveModeEffectiveAbility::class
        ),
        // 本机——省电模式状态变化
        AbilityConfig(
            "phone_power_save_mode_trigger",
            PowerSaveModeTriggerAbility::class
        ),
        // 本机——设置省电模式
        AbilityConfig(
            "phone_power_save_mode_action",
            PowerSaveModeActionAbility::class
        ),
        // 本机——全局媒体播放控制
        AbilityConfig("phone_media_control_action", MediaControlActionAbility::class),
        // 本机——关机
        AbilityConfig("phone_shutdown_action", ShutdownActionAbility::class),

        // 互联——手机连接状态有效
        AbilityConfig(
            "phone_flyme_link_connection_effective",
            FlymeLinkEffectiveAbility::class
        ),
        // 互联——手机连接监听
        AbilityConfig(
            "phone_flyme_link_connection_trigger",
            FlymeLinkTriggerAbility::class
        ),
        // 本机——手动触发
        AbilityConfig("phone_manual_trigger", ManualTriggerAbility::class),
        // 车机——手动触发
        AbilityConfig("car_manual_trigger", ManualTriggerAbility::class),
        // 本机——nfc有效
        AbilityConfig("phone_nfc_effective", NFCEffectiveAbility::class),
        // 本机——nfc 触发
        AbilityConfig("phone_nfc_trigger", NFCTriggerAbility::class),
        // 本机——nfc开关设置
        AbilityConfig("phone_nfc_action", NFCActionAbility::class),

        // 本机——移动网络有效
        AbilityConfig(
            "phone_mobile_network_effective",
            MobileNetworkEffectiveAbility::class
        ),
        // 本机——移动网络变化
        AbilityConfig(
            "phone_mobile_network_trigger",
            MobileNetworkTriggerAbility::class,
            permissions = listOf(READ_PHONE_STATE)
        ),
        // 本机——移动网络开关设置
        AbilityConfig(
            "phone_mobile_network_action",
            MobileNetworkActionAbility::class
        ),
        // 本机——飞行模式有效
        AbilityConfig(
            "phone_airplane_mode_effective",
            AirplaneModeEffectiveAbility::class
        ),
        // 本机——飞行模式变化
        AbilityConfig(
            "phone_airplane_mode_trigger",
            AirplaneModeTriggerAbility::class
        ),
        // 本机——飞行模式开关设置
        AbilityConfig("phone_airplane_mode_action", AirplaneModeActionAbility::class),
        // 本机——Wifi 热点有效
        AbilityConfig("phone_wifi_ap_effective", WifiApEffectiveAbility::class),
        // 本机——Wifi 热点变化
        AbilityConfig("phone_wifi_ap_trigger", WifiApTriggerAbility::class),
        // 本机——Wifi 热点开关设置
        AbilityConfig("phone_wifi_ap_action", WifiApActionAbility::class),

        // 本机——温度有效
        AbilityConfig(
            "phone_temperature_effective",
            TemperatureEffectiveAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            )
        ),
        // 本机——降雨概率有效
        AbilityConfig(
            "phone_rainfall_probability_effective",
            RainfallProbabilityEffectiveAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            )
        ),
        // 本机——日出时间变化
        AbilityConfig(
            "phone_sunrise_time_trigger",
            SunriseTimeTriggerAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            )
        ),
        // 本机——日落时间变化
        AbilityConfig(
            "phone_sunset_time_trigger",
            SunsetTimeTriggerAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            )
        ),
        // 本机——上班变化
        AbilityConfig(
            "phone_work_time_trigger",
            WorkTimeTriggerAbility::class,
            paramsCheckerMap = mapOf(WORK_TIME.key to AlphaMeTimeValueParamChecker),
            alphaMeValueCheck = AlphaMeCheckType.WORK_TIME,
        ),
        // 本机——下班变化
        AbilityConfig(
            "phone_off_work_time_trigger",
            OffWorkTimeTriggerAbility::class,
            paramsCheckerMap = mapOf(OFF_WORK_TIME.key to AlphaMeTimeValueParamChecker),
            alphaMeValueCheck = AlphaMeCheckType.OFF_WORK_TIME,
        ),
        // 本机——起床变化
        AbilityConfig(
            "phone_wake_up_time_trigger",
            WakeUpTimeTriggerAbility::class,
            paramsCheckerMap = mapOf(WAKE_UP_TIME.key to AlphaMeTimeValueParamChecker),
            alphaMeValueCheck = AlphaMeCheckType.WAKE_UP_TIME,
        ),
        // 本机——睡觉变化
        AbilityConfig(
            "phone_sleep_time_trigger",
            SleepTimeTriggerAbility::class,
            paramsCheckerMap = mapOf(SLEEP_TIME.key to AlphaMeTimeValueParamChecker),
            alphaMeValueCheck = AlphaMeCheckType.SLEEP_TIME,
        ),

        // 本机——应用运行状态有效(前台)
        AbilityConfig(
            "phone_foreground_app_effective",
            ForegroundAppEffectiveAbility::class,
            paramsCheckerMap = mapOf(APP_INFO.key to AppValueParamChecker)
        ),
        // 本机——应用状态变化(前台)
        AbilityConfig(
            "phone_foreground_app_trigger",
            ForegroundAppTriggerAbility::class,
            paramsCheckerMap = mapOf(TRIGGER_VALUE.key to AppValueParamChecker)
        ),
        // 本机——应用单日使用时长达到触发
        AbilityConfig(
            "phone_app_duration_today_trigger",
            AppDurationTodayTriggerAbility::class,
            paramsCheckerMap = mapOf(APP_INFO.key to AppValueParamChecker)
        ),
        // 本机——应用单次使用时长达到触发
        AbilityConfig(
            "phone_app_duration_once_trigger",
            AppDurationOnceTriggerAbility::class,
            paramsCheckerMap = mapOf(APP_INFO.key to AppValueParamChecker)
        ),
        // 本机——应用运行状态变化(后台)
        AbilityConfig(
            "phone_background_app_trigger",
            BackgroundAppTriggerAbility::class,
            paramsCheckerMap = mapOf(TRIGGER_VALUE.key to AppValueParamChecker)
        ),
        // 本机——应用打开
        AbilityConfig(
            "phone_app_open_action",
            AppOpenActionAbility::class,
            paramsCheckerMap = mapOf(ACTION_VALUE.key to AppValueParamChecker)
        ),
        // 本机——悬浮窗打开应用
        AbilityConfig(
            "phone_system_float_window_open_app_action",
            SystemWindowOpenAppActionAbility::class,
            paramsCheckerMap = mapOf(ACTION_VALUE.key to AppValueParamChecker)
        ),
        // 本机——应用关闭
        AbilityConfig(
            "phone_close_app_action",
            AppCloseActionAbility::class,
            paramsCheckerMap = mapOf(ACTION_VALUE.key to AppValueParamChecker)
        ),
        // 本机——应用快捷方式
        AbilityConfig(
            "phone_shortcut_action",
            AppShortcutActionAbility::class,
            paramsCheckerMap = mapOf(ACTION_VALUE.key to AppValueParamChecker)
        ),
        // 运营——微信 扫一扫
        AbilityConfig("phone_wechat_qrcode_scan_action", ChatQrScanActionAbility::class),
        // 运营——微信 收款码
        AbilityConfig(
            "phone_wechat_payment_in_code_action",
            ChatPayInActionAbility::class
        ),
        // 运营——微信 付款码
        AbilityConfig(
            "phone_wechat_payment_out_code_action",
            ChatPayOutActionAbility::class
        ),
        // 运营——微信 乘车码
        AbilityConfig(
            "phone_wechat_ride_code_action",
            ChatRideCodeActionAbility::class
        ),
        // 运营——微信 发送信息
        AbilityConfig(
            "phone_wechat_send_message_action",
            ChatSendMessageActionAbility::class
        ),
        // 运营——微信 发红包
        AbilityConfig(
            "phone_wechat_send_red_packet_action",
            ChatSendRedPacketActionAbility::class
        ),
        // 运营——微信 语音通话
        AbilityConfig(
            "phone_wechat_audio_call_action",
            ChatAudioCallActionAbility::class
        ),
        // 运营——微信 视频通话
        AbilityConfig(
            "phone_wechat_video_call_action",
            ChatVideoCallActionAbility::class
        ),
        AbilityConfig("phone_voice_tts_action", TTSActionAbility::class),
        AbilityConfig(
            "phone_aicy_assistant_task_action",
            AicyAssistantTaskAbility::class
        ),
        AbilityConfig(
            "phone_aicy_weather_broadcast_action",
            AicyWeatherBroadcastActionAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(ACTION_VALUE.key to AlphameLocationValueParamChecker)

        ),
        AbilityConfig("phone_voice_tts_trigger", TTSTriggerAbility::class),
        AbilityConfig(
            "phone_route_time_cost_effective",
            RouteTimeCostEffectiveAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(
                LOCATION_START.key to AlphameLocationValueParamChecker,
                LOCATION_END.key to AlphameLocationValueParamChecker
            )
        ),
        AbilityConfig(
            "phone_geo_fence_in_trigger",
            GeofenceInTriggerAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(LOCATION.key to AlphameLocationValueParamChecker)
        ),
        AbilityConfig(
            "phone_geo_fence_out_trigger",
            GeofenceNotInTriggerAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(LOCATION.key to AlphameLocationValueParamChecker)
        ),

        AbilityConfig(
            "phone_geo_fence_in_effective",
            GeofenceInEffectiveAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(LOCATION.key to AlphameLocationValueParamChecker)
        ),

        AbilityConfig(
            "phone_geo_fence_out_effective",
            GeofenceNotInEffectiveAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(LOCATION.key to AlphameLocationValueParamChecker)
        ),

        // --------WIFI--------
        AbilityConfig(
            "phone_wifi_switch_effective",
            WifiSwitchEffectiveAbility::class,
            listOf(ACCESS_WIFI_STATE)
        ),
        AbilityConfig(
            "phone_wifi_switch_trigger",
            WifiSwitchTriggerAbility::class,
            listOf(ACCESS_WIFI_STATE)
        ),
        AbilityConfig(
            "phone_wifi_switch_action",
            WifiSwitchActionAbility::class,
            listOf(CHANGE_WIFI_STATE)
        ),
        AbilityConfig(
            "phone_wifi_connection_effective",
            WifiConnectionEffectiveAbility::class,
            listOf(ACCESS_WIFI_STATE)
        ),
        AbilityConfig(
            "phone_wifi_connection_trigger",
            WifiConnectionTriggerAbility::class,
            listOf(ACCESS_WIFI_STATE)
        ),
        AbilityConfig(
            "phone_selected_wifi_connected_effective",
            WifiSelectedConnectedEffectiveAbility::class,
            permissions = listOf(ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION),
            paramsCheckerMap = mapOf(EFFECTIVE_VALUE.key to AlphameWifiValueParamChecker)
        ),
        AbilityConfig(
            "phone_selected_wifi_connected_trigger",
            WifiSelectedConnectedTriggerAbility::class,
            permissions = listOf(ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION),
            paramsCheckerMap = mapOf(TRIGGER_VALUE.key to AlphameWifiValueParamChecker)
        ),

        AbilityConfig(
            "phone_selected_wifi_disconnected_effective",
            WifiSelectedDisconnectedEffectiveAbility::class,
            permissions = listOf(ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION),
            paramsCheckerMap = mapOf(EFFECTIVE_VALUE.key to AlphameWifiValueParamChecker)
        ),

        AbilityConfig(
            "phone_selected_wifi_disconnected_trigger",
            WifiSelectedDisconnectedTriggerAbility::class,
            permissions = listOf(ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION),
            paramsCheckerMap = mapOf(TRIGGER_VALUE.key to AlphameWifiValueParamChecker)
        ),
        // --------BLue Tooth --------
        AbilityConfig(
            "phone_bluetooth_switch_effective",
            BluetoothSwitchEffectiveAbility::class,
            listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN)
        ),
        AbilityConfig(
            "phone_bluetooth_switch_trigger",
            BluetoothSwitchTriggerAbility::class,
            listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN)

        ),
        AbilityConfig(
            "phone_bluetooth_switch_action",
            BluetoothSwitchActionAbility::class,
            listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN)

        ),
        AbilityConfig(
            "phone_bluetooth_connection_effective",
            BlueToothConnectionEffectiveAbility::class,
            listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN)
        ),
        AbilityConfig(
            "phone_bluetooth_connection_trigger",
            BluetoothConnectionTriggerAbility::class,
            listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN)
        ),
        AbilityConfig(
            "phone_selected_bluetooth_connected_effective",
            BlueToothSelectedConnectedEffectiveAbility::class,
            permissions = listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN),
            paramsCheckerMap = mapOf(EFFECTIVE_VALUE.key to AlphameBluetoothValueParamChecker)
        ),
        AbilityConfig(
            "phone_selected_bluetooth_connected_trigger",
            BluetoothSelectedConnectedTriggerAbility::class,
            permissions = listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN),
            paramsCheckerMap = mapOf(TRIGGER_VALUE.key to AlphameBluetoothValueParamChecker)

        ),
        AbilityConfig(
            "phone_selected_bluetooth_disconnected_effective",
            BluetoothSelectedDisconnectedEffectiveAbility::class,
            permissions = listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN),
            paramsCheckerMap = mapOf(EFFECTIVE_VALUE.key to AlphameBluetoothValueParamChecker)
        ),

        AbilityConfig(
            "phone_selected_bluetooth_disconnected_trigger",
            BlueToothSelectedDisconnectedTriggerAbility::class,
            permissions = listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN),
            paramsCheckerMap = mapOf(TRIGGER_VALUE.key to AlphameBluetoothValueParamChecker)
        ),

        AbilityConfig(
            "phone_selected_bluetooth_connected_action",
            BlueToothSelectedConnectionActionAbility::class,
            permissions = listOf(BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_ADMIN),
            paramsCheckerMap = mapOf(ACTION_VALUE.key to AlphameBluetoothValueParamChecker)
        ),

        //                --------Calendar--------
        AbilityConfig(
            "phone_calendar_schedule_trigger",
            CalendarEventTriggerAbility::class,
            listOf(READ_CALENDAR),
            paramsCheckerMap = mapOf(EVENTS.key to CalendarValueParamChecker)

        ),
        AbilityConfig(
            "phone_calendar_birthday_trigger",
            CalendarBirAndAnniTriggerAbility::class,
            listOf(READ_CALENDAR),
            paramsCheckerMap = mapOf(EVENTS.key to CalendarValueParamChecker)

        ),
        AbilityConfig(
            "phone_calendar_anniversary_trigger",
            CalendarBirAndAnniTriggerAbility::class,
            listOf(READ_CALENDAR),
            paramsCheckerMap = mapOf(EVENTS.key to CalendarValueParamChecker)

        ),
        AbilityConfig(
            "phone_calendar_count_down_day_trigger",
            CalendarCountdownDayTriggerAbility::class,
            listOf(READ_CALENDAR),
            paramsCheckerMap = mapOf(EVENTS.key to CalendarValueParamChecker)

        ),
        //                --------Flyme Pay--------
        AbilityConfig(
            "selnerex_remote_start_action",
            SelnerexRemoteStartActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_remote_car_lock_action",
            SelnerexRemoteLockActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_car_window_action",
            SelnerexCarWindowActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_trunk_lock_status_action",
            SelnerexTrunkLockActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_air_condition_status_action",
            SelnerexAirConditionerStatusActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_air_condition_temp_action",
            SelnerexAirConditionerTempActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_driver_seat_heating_action",
            SelnerexSeatHeatingActionAbility::class,
            externParam = listOf(VehicleSeatPosition.FRONT_LEFT.type.toString()),
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_passenger_seat_heating_action",
            SelnerexSeatHeatingActionAbility::class,
            externParam = listOf(VehicleSeatPosition.FRONT_RIGHT.type.toString()),
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_front_seat_heating_action",
            SelnerexSeatHeatingActionAbility::class,
            externParam = listOf(
                VehicleSeatPosition.FRONT_LEFT.type.toString(),
                VehicleSeatPosition.FRONT_RIGHT.type.toString()
            ),
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_driver_seat_ventilation_action",
            SelnerexSeatVentilationActionAbility::class,
            externParam = listOf(VehicleSeatPosition.FRONT_LEFT.type.toString()),
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_passenger_seat_ventilation_action",
            SelnerexSeatVentilationActionAbility::class,
            externParam = listOf(VehicleSeatPosition.FRONT_RIGHT.type.toString()),
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_front_seat_ventilation_action",
            SelnerexSeatVentilationActionAbility::class,
            externParam = listOf(
                VehicleSeatPosition.FRONT_LEFT.type.toString(),
                VehicleSeatPosition.FRONT_RIGHT.type.toString()
            ),
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_flashing_light_find_car_action",
            SelnerexFlashingLightFindCarActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_steering_wheel_heating_action",
            SelnerexSteeringWheelHeatingActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_oil_percent_remaining_effective",
            SelnerexOilPercentRemainingEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_battery_percent_remaining_effective",
            SelnerexBatteryPercentRemainingEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_car_door_lock_effective",
            SelnerexCarDoorLockEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)

        ),
        AbilityConfig(
            "selnerex_air_condition_status_effective",
            SelnerexAirConditionStatusEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)

        ),
        AbilityConfig(
            "selnerex_trunk_lock_status_effective",
            SelnerexTrunkLockStatusEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_geo_fence_in_effective",
            SelnerexGeoFenceInEffectiveAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(
                DEVICE_INFO.key to SelnerexParamChecker,
                LOCATION.key to AlphameLocationValueParamChecker
            )
        ),
        AbilityConfig(
            "selnerex_geo_fence_out_effective",
            SelnerexGeoFenceOutEffectiveAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            ),
            paramsCheckerMap = mapOf(
                DEVICE_INFO.key to SelnerexParamChecker,
                LOCATION.key to AlphameLocationValueParamChecker
            )
        ),
        AbilityConfig(
            "selnerex_battery_charging_effective",
            SelnerexBatteryChargingEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_battery_charging_gun_status_effective",
            SelnerexBatteryChargingGunStatusEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_battery_charging_cost_time_effective",
            SelnerexBatteryChargingCostTimeEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_car_inside_temp_effective",
            SelnerexCarInsideTempEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        AbilityConfig(
            "selnerex_parking_status_effective",
            SelnerexParkingStatusEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_INFO.key to SelnerexParamChecker)
        ),
        //                --------Alphame--------
        AbilityConfig("phone_botai_iot_light_action", PhoneBotaiIotLightActionAbility::class),
        AbilityConfig("phone_botai_tv_action", PhoneBotaiIotLightActionAbility::class),
        AbilityConfig(
            "phone_botai_air_cleaner_action",
            PhoneBotaiIotLightActionAbility::class
        ),
        //                --------Call and Contact--------
        AbilityConfig(
            "phone_call_receive_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_RECEIVE
        ),
        AbilityConfig(
            "phone_call_answer_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_ANSWER
        ),
        AbilityConfig(
            "phone_call_finish_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_FINISH
        ),
        AbilityConfig(
            "phone_call_up_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_UP
        ),
        AbilityConfig(
            "phone_call_receive_specific_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_CONTACTS, READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_RECEIVE_SPECIFIC,
            mapOf(TRIGGER_VALUE.key to ContactValueParamChecker)
        ),
        AbilityConfig(
            "phone_call_answer_specific_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_CONTACTS, READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_ANSWER_SPECIFIC,
            mapOf(TRIGGER_VALUE.key to ContactValueParamChecker)
        ),
        AbilityConfig(
            "phone_call_finish_specific_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_CONTACTS, READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_FINISH_SPECIFIC,
            mapOf(TRIGGER_VALUE.key to ContactValueParamChecker)
        ),
        AbilityConfig(
            "phone_call_up_specific_trigger",
            CallEventTriggerAbility::class,
            listOf(READ_CONTACTS, READ_PHONE_STATE, READ_CALL_LOG),
            CallTriggerConfigType.CALL_UP_SPECIFIC,
            mapOf(TRIGGER_VALUE.key to ContactValueParamChecker)
        ),
        AbilityConfig(
            "phone_call_selected_action",
            CallSelectedActionAbility::class,
            listOf(READ_CONTACTS, READ_PHONE_STATE, READ_CALL_LOG),
            paramsCheckerMap = mapOf(ACTION_VALUE.key to ContactValueParamChecker)
        ),
        //                --------Clock--------
        AbilityConfig(
            "phone_alarm_countdown_action",
            AlarmCountdownActionAbility::class
        ),
        AbilityConfig("phone_alarm_rct_action", AlarmRctActionAbility::class),
        AbilityConfig(
            "phone_alarm_state_trigger", AlarmStateTriggerAbility::class,
            paramsCheckerMap = mapOf(ALARM_LABEL.key to AlarmValueParamChecker)
        ),
        //                --------Security--------
        AbilityConfig(
            "phone_security_score_trigger",
            SecurityScoreTriggerAbility::class
        ),
        AbilityConfig(
            "phone_security_cleaner_trigger",
            SecurityCleanerTriggerAbility::class
        ),
        AbilityConfig(
            "phone_security_wechat_cleaner_trigger",
            SecurityWechatCleanerTriggerAbility::class
        ),
        AbilityConfig(
            "phone_security_one_click_optimization_action",
            SecurityOptimizeActionAbility::class
        ),
        AbilityConfig(
            "phone_security_cleaner_action",
            SecurityCleanerActionAbility::class
        ),
        AbilityConfig(
            "phone_security_virus_detection_action",
            SecurityVirusDetectActionAbility::class
        ),
        AbilityConfig(
            "phone_security_wechat_cleaner_action",
            SecurityWechatCleanerActionAbility::class
        ),
        //                --------Note--------
        AbilityConfig(
            "phone_note_create_new_action",
            NoteCreateActionAbility::class
        ),
        AbilityConfig(
            "phone_note_view_todo_action",
            NoteViewTodoActionAbility::class
        ),
        //                --------QQ Music--------
        // 运营——音乐点播
        AbilityConfig(
            "phone_qq_music_play_assigned_song_action",
            QQMusicPlayAssignSongActionAbility::class
        ),
        // 运营——歌手点播
        AbilityConfig(
            "phone_qq_music_play_artist_song_action",
            QQMusicPlayArtistSongActionAbility::class
        ),
        //                --------Map--------
        //                定位开关设置
        AbilityConfig(
            "phone_location_services_action_action",
            LocationSwitchActionAbility::class
        ),
        // 导航
        AbilityConfig(
            "phone_amap_navigator_action",
            AMapNavigatorActionAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            )
        ),
        AbilityConfig(
            "phone_baidu_map_navigator_action",
            BaiduMapNavigatorActionAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                ACCESS_BACKGROUND_LOCATION
            )
        ),
        //                --------Alipay--------
        //                扫一扫
        AbilityConfig(
            "phone_ali_pay_scan_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.SAO_YI_SAO
        ),
        //                收付款二维码
        AbilityConfig(
            "phone_ali_pay_payment_out_code_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.PAYMENT
        ),
        //                乘车码
        AbilityConfig(
            "phone_ali_pay_ride_code_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.RIDE_CODE
        ),
        //                蚂蚁森林
        AbilityConfig(
            "phone_ali_pay_ant_forest_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.ANT_FOREST
        ),
        //                蚂蚁庄园
        AbilityConfig(
            "phone_ali_pay_ant_manor_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.ANT_MANOR
        ),
        //                充值中心
        AbilityConfig(
            "phone_ali_pay_recharge_centre_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.RECHARGE_CENTRE
        ),
        //                信用卡还款
        AbilityConfig(
            "phone_ali_pay_credit_card_payments_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.CREDIT_CARD_PAYMENTS
        ),
        //                花呗
        AbilityConfig(
            "phone_ali_pay_huabei_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.HUA_BEI
        ),
        //                余额宝
        AbilityConfig(
            "phone_ali_pay_yuebao_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.YU_E_BAO
        ),
        //                生活缴费
        AbilityConfig(
            "phone_ali_pay_living_expenses_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.LIVING_EXPENSES
        ),
        //                奖励金
        AbilityConfig(
            "phone_ali_pay_bonus_money_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.BONUS_MONEY
        ),
        //                我的快递
        AbilityConfig(
            "phone_ali_pay_my_courier_action", AlipayOpenActionAbility::class,
            externParam = ActionAlipay.MY_COURIER
        ),
        //                --------应用快捷方式--------
        // 播放网易云本地音乐
        AbilityConfig(
            "phone_cloudmusic_local_play_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.CLOUDMUSIC_LOCAL
        ),
        // 播放网易云私人FM
        AbilityConfig(
            "phone_cloudmusic_private_radio_play_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.CLOUDMUSIC_PRIVATE_RADIO
        ),
        // 播放QQ音乐本地歌曲
        AbilityConfig(
            "phone_qq_music_play_local_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.QQMUSIC_LOCAL
        ),
        // 继续播放QQ音乐最近播放歌曲
        AbilityConfig(
            "phone_qq_music_play_recent_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.QQMUSIC_RECENT
        ),
        // 进入我的收藏
        AbilityConfig(
            "phone_qq_music_play_collections_action",
            QQMusicActionAbility::class,
            externParam = ActionQQMusic.QQMUSIC_COLLECTIONS
        ),
        // 播放猜你喜欢
        AbilityConfig(
            "phone_qq_music_you_like_action",
            QQMusicActionAbility::class,
            externParam = ActionQQMusic.QQMUSIC_YOUR_LIKE
        ),
        // 继续播放歌曲
        AbilityConfig(
            "phone_qq_music_play_continue_action",
            QQMusicActionAbility::class,
            externParam = ActionQQMusic.QQMUSIC_CONTINUE
        ),
        // 播放热门歌曲
        AbilityConfig(
            "phone_qq_music_play_hot_action",
            QQMusicActionAbility::class,
            externParam = ActionQQMusic.QQMUSIC_HOT
        ),
        // 进入识别歌曲页面
        AbilityConfig(
            "phone_qq_music_identify_song_action",
            QQMusicActionAbility::class,
            externParam = ActionQQMusic.QQMUSIC_IDENTIFY
        ),
        // 播放酷狗本地音乐
        AbilityConfig(
            "phone_kugou_local_play_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.KUGOU_LOCAL
        ),
        // 播放酷狗最近播放列表
        AbilityConfig(
            "phone_kugou_recent_play_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.KUGOU_RECENT
        ),
        // 打开喜马拉雅下载管理页面
        AbilityConfig(
            "phone_ximalaya_download_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.XIMALAYA_DOWNLOAD
        ),
        // 播放喜马拉雅最近播放的节目
        AbilityConfig(
            "phone_ximalaya_play_record_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.XIMALAYA_PLAY_RECORD
        ),
        // 打开爱奇艺离线视频页面
        AbilityConfig(
            "phone_qiyi_offline_video_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.QIYI_OFFLINE
        ),
        // 打开腾讯视频历史页面
        AbilityConfig(
            "phone_qqlive_history_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.QQLIVE_HISTORY
        ),
        // 打开腾讯视频下载页面
        AbilityConfig(
            "phone_qqlive_download_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.QQLIVE_DOWNLOAD
        ),
        // 打开优酷视频历史页面
        AbilityConfig(
            "phone_youku_history_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.YOUKU_HISTORY
        ),
        // 打开优酷视频收藏页面
        AbilityConfig(
            "phone_youku_collect_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.YOUKU_COLLECT
        ),
        // 打开优酷视频继续观看
        AbilityConfig(
            "phone_youku_continue_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.YOUKU_CONTINUE
        ),
        // 打开哔哩哔哩下载页面
        AbilityConfig(
            "phone_bili_download_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.BILI_DOWNLOAD
        ),
        // 打开芒果TV历史页面
        AbilityConfig(
            "phone_imgo_history_action", ShortcutActionAbility::class,
            externParam = ShortcutParam.IMGO_HISTORY
        ),
        //                --------Ihome--------
        // Light
        AbilityConfig(
            "h_light_status_effective",
            LiproEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_LIST.key to LiproDeviceValueParamChecker)
        ),
        // Curtain
        AbilityConfig(
            "h_curtain_status_effective",
            LiproEffectiveAbility::class,
            paramsCheckerMap = mapOf(DEVICE_LIST.key to LiproDeviceValueParamChecker)
        ),
        // Light
        AbilityConfig(
            "h_light_power_action",
            LiproActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_LIST.key to LiproDeviceValueParamChecker)
        ),
        AbilityConfig(
            "h_light_bright_action",
            LiproActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_LIST.key to LiproDeviceValueParamChecker)
        ),
        AbilityConfig(
            "h_light_temp_action",
            LiproActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_LIST.key to LiproDeviceValueParamChecker)
        ),
        // Curtain
        AbilityConfig(
            "h_curtain_on_spec_action",
            LiproActionAbility::class,
            paramsCheckerMap = mapOf(DEVICE_LIST.key to LiproDeviceValueParamChecker)
        ),

        //                --------Taskrobot--------
        AbilityConfig(
            "phone_taskrobot_didi_taxi_action",
            DidiTaxiActionAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION
            ),
            paramsCheckerMap = mapOf(LOCATION.key to AlphameLocationValueParamChecker)
        ),
        AbilityConfig(
            "phone_taskrobot_baiduditu_taxi_action",
            BaiduTaxiActionAbility::class,
            permissions = listOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION
            ),
            paramsCheckerMap = mapOf(LOCATION.key to AlphameLocationValueParamChecker)
        ),
        AbilityConfig(
            "phone_taskrobot_customize_app_action",
            AppOperationActionAbility::class,
            paramsCheckerMap = mapOf("app_pkg" to AppValueParamChecker)
        ),

        //放单/户外作业模式
        AbilityConfig(
            "phone_outdoor_job_mode_trigger",
            OutdoorModeTriggerAbility::class
        ),
        AbilityConfig(
            "phone_outdoor_job_mode_effective",
            OutdoorModeEffectiveAbility::class
        ),

        //                --------TakeOrder--------
        AbilityConfig(
            "phone_app_open_grab_order_action",
            TakeOrderActionAbility::class,
            paramsCheckerMap = mapOf(ACTION_VALUE.key to AppValueParamChecker)
        )
    )

    /**
     * Seat type codes. FRONT_LEFT and FRONT_RIGHT are turned into the strings "1" and "2" and
     * passed as externParam by the driver, passenger and front-seat entries in
     * sAbilityConfigs. Changing a number here therefore changes what those abilities receive. The
     * driver entries use FRONT_LEFT.
     */
    enum class VehicleSeatPosition(val type: Int) {
        // Codes run from 0 to 7 in declaration order, so here each constant's ordinal equals its
        // type. The front-seat entries in sAbilityConfigs pass "1" and "2" as two separate list
        // items rather than ALL's code 0.
        ALL(0),
        FRONT_LEFT(1),
        FRONT_RIGHT(2),
        MID_LEFT(3),
        MID_MID(4),
        MID_RIGHT(5),
        BEHIND_LEFT(6),
        BEHIND_RIGHT(7),
    }

    /**
     * 车控场景参数
     */
    enum class VehicleCtrCmdId(val cmdId: String, val des: String, val abilitySignList: List<String>) {
        /**
         * Each entry groups the ability signs controlled by one vehicle command. The strings in
         * abilitySignList must be spelled exactly like the signs registered in sAbilityConfigs,
         * because a typo links the command to no ability. Every selnerex_ sign registered there
         * appears in exactly one entry here. cmdId is the command id string and des is its display
         * label.
         */
        CAR_LOCK("ac_car_lock", "远程车锁", listOf("selnerex_remote_car_lock_action")),
        /**
         * Command for the single sign registered with SelnerexFlashingLightFindCarActionAbility.
         * Like the other action commands, its cmdId starts with "ac_", while CAR_STATUS_EFFECTIVE
         * uses "car_status".
         */
        LIGHT_HORN("ac_light_horn", "寻车/鸣笛+闪灯", listOf("selnerex_flashing_light_find_car_action")),
        /**
         * One sign, registered with SelnerexCarWindowActionAbility. No window status sign is
         * registered in sAbilityConfigs, so this command has no counterpart in
         * CAR_STATUS_EFFECTIVE.
         */
        CAR_WINDOW("ac_window", "车窗", listOf("selnerex_car_window_action")),
        /**
         * The trunk command lists "selnerex_trunk_lock_status_action", the sign registered for
         * SelnerexTrunkLockActionAbility. The trunk status effective sign belongs to
         * CAR_STATUS_EFFECTIVE instead.
         */
        CAR_TRUNK_LOCK("ac_trunk_lock", "行李箱", listOf("selnerex_trunk_lock_status_action")),
        /**
         * The cmdId and constant name say engine while the sign says remote_start; the command is
         * linked to SelnerexRemoteStartActionAbility only through that sign string.
         */
        CAR_REMOTE_ENGINE("ac_engine", "远程启动", listOf("selnerex_remote_start_action")),
        /**
         * One command covering two signs that run different classes,
         * SelnerexAirConditionerStatusActionAbility and SelnerexAirConditionerTempActionAbility.
         * The air-conditioner status effective sign is not listed here but in
         * CAR_STATUS_EFFECTIVE, so the command name alone does not tell which group a sign belongs
         * to.
         */
        CAR_AIR_CONDITIONER(
            "ac_conditioner",
            "空调管理",
            listOf("selnerex_air_condition_status_action", "selnerex_air_condition_temp_action")
        ),
        /**
         * The three seat heating signs (driver, passenger, both front) share one command. They
         * differ only in the seat type strings passed to SelnerexSeatHeatingActionAbility.
         */
        CAR_SEAT_HEAT(
            "ac_seat_heat",
            "座椅加热",
            listOf(
                "selnerex_driver_seat_heating_action", "selnerex_passenger_seat_heating_action",
                "selnerex_front_seat_heating_action"
            )
        ),
        /**
         * The three seat ventilation signs share one command. They differ only in the seat type
         * strings passed to SelnerexSeatVentilationActionAbility.
         */
        CAR_SEAT_VENTILATE(
            "ac_seat_ventilate",
            "座椅通风",
            listOf(
                "selnerex_driver_seat_ventilation_action",
                "selnerex_passenger_seat_ventilation_action",
                "selnerex_front_seat_ventilation_action"
            )
        ),
        /**
         * Steering wheel heating has one sign. Unlike the seat heating and ventilation entries,
         * its AbilityConfig passes no externParam, so there are no per-seat variants to group.
         */
        CAR_STEERING_HEAT("ac_steering_heat", "方向盘加热", listOf("selnerex_steering_wheel_heating_action")),
        /**
         * Groups all twelve registered selnerex effective signs under one command, unlike the
         * action entries above, which hold one feature each. Two of them, the geofence signs, also
         * need location permissions in sAbilityConfigs.
         */
        CAR_STATUS_EFFECTIVE(
            "car_status", "车辆状态", listOf(
                "selnerex_oil_percent_remaining_effective",
                "selnerex_battery_percent_remaining_effective",
                "selnerex_car_door_lock_effective",
                "selnerex_air_condition_status_effective",
                "selnerex_trunk_lock_status_effective",
                "selnerex_geo_fence_in_effective",
                "selnerex_geo_fence_out_effective",
                "selnerex_battery_charging_effective",
                "selnerex_battery_charging_gun_status_effective",
                "selnerex_battery_charging_cost_time_effective",
                "selnerex_car_inside_temp_effective",
                "selnerex_parking_status_effective"
            )
        )
    }

    /**
     * 充电状态
     */
    enum class SelneRexVehicleChargingEffeStatus(val type: Int) {
        /**
         * There are only two codes, 1 and 2, and no 0, so a zero code matches neither constant.
         * These codes are separate from SelneRexVehicleChargingStatus, where 0 is idle and 2 means
         * AC charging stopped.
         */
        IDLE(1),          // 怠速
        /**
         * The 2 here means charging, while 2 means END in SelneRexVehicleChargingTriStatus, so a
         * code only has meaning together with the enum it was read for.
         */
        CHARGING(2)      // 充电中
    }

    /**
     * Charging codes are neither consecutive nor declared in numeric order, so ordinal and type
     * differ. For example, AC_CHARGING_STOP is declared sixth, with ordinal 5, but its type is 2.
     * Look constants up by type, never by ordinal or list position. Numbers absent from this list,
     * such as 4 or 13, map to no constant, and a lookup has to handle that case.
     */
    enum class SelneRexVehicleChargingStatus(val type: Int) {
        /**
         * Idle is 0 here but 1 in SelneRexVehicleChargingEffeStatus, so checking a value against
         * the wrong enum yields the wrong state.
         */
        IDLE(0),          // 怠速
        /**
         * AC charging is 1, and its stop and end codes are 2, 3 and 20. AC states therefore span
         * non-adjacent numbers: a range check such as 1..3 would miss the manual-end code 20.
         */
        AC_CHARGING(1),         // 交流充电
        /**
         * DC charging is 12 and its only end code is 21; this enum has no DC stop code to match
         * AC's 2.
         */
        DC_CHARGING(12),         // 直流充电
        /**
         * 19 sits between the DC and wireless codes, and no end code is listed for it.
         */
        HIGH_SPEED_CHARGING(19),         // 超充
        /**
         * Wireless charging is 25, the highest code in the enum, and no end code is listed for it.
         */
        WIRELESS_CHARGING(25),         // 无线充电
        /**
         * Declared after the active charging codes even though its value, 2, is lower; declaration
         * order says nothing about the numbers.
         */
        AC_CHARGING_STOP(2),      // 交流充电停止状态
        /**
         * 3 is one AC end code and 20 below is another, so a check for a finished AC session has
         * to accept both.
         */
        AC_CHARGING_END(3),       // 交流充电结束状态
        /**
         * The second AC end code, separate from 3 above; numerically it sits next to 21, which
         * belongs to DC.
         */
        AC_CHARGING_USER_END(20),// 交流充电结束状态(人工终止)
        /**
         * 21 is the only DC end code, even though it follows the AC code 20 numerically.
         */
        DC_CHARGING_END(21)      // 直流充电结束状态
    }


    /**
     * 充电触发状态
     */
    enum class SelneRexVehicleChargingTriStatus(val type: Int) {
        /**
         * Trigger-side codes. START is 1 and END is 2, the same numbers as IDLE and CHARGING in
         * SelneRexVehicleChargingEffeStatus but with different meanings, so compare them only
         * against this enum.
         */
        START(1),
        END(2)
    }

    /**
     * UNKNOWN is 0 here but 7 in SelneRexVehicleTrunkLockStatus, so door and trunk codes cannot
     * share one decoder.
     */
    enum class SelneRexVehicleDoorLockStatus(val type: Int) {
        /**
         * Because UNKNOWN takes 0, an unset or default Int decodes to UNKNOWN for doors, whereas
         * the same 0 is OPEN for the trunk.
         */
        UNKNOWN(0),    // 未知状态
        OPEN(1),     // 开锁状态
        CLOSE(2),    // 闭锁状态
        /**
         * SAFE_LOCK is a locked state separate from CLOSE (2), so a check for locked doors has to
         * decide whether 3 counts as well as 2.
         */
        SAFE_LOCK(3) // 将锁状态

    }

    /**
     * Trunk codes start at 0 for open and use 7 for unknown, so the same number means a different
     * state than in SelneRexVehicleDoorLockStatus. For example, 1 is open for a door but closed
     * for the trunk, and 0 is unknown for a door but open for the trunk. Decode each with its own
     * enum.
     */
    enum class SelneRexVehicleTrunkLockStatus(val type: Int) {
        /**
         * UNKNOWN is declared first with type 7, so its ordinal 0 equals the type of OPEN; reading
         * ordinal in place of type turns unknown into open. Codes 3 to 6 match no trunk constant.
         */
        UNKNOWN(7),    // 未知状态
        /**
         * Trunk OPEN is 0, the same value a missing or default Int takes, so an absent reading
         * looks like an open trunk unless absence is ruled out first.
         */
        OPEN(0),     // 开锁状态
        CLOSE(1),    // 闭锁状态
        /**
         * SAFE_LOCK is 2 for the trunk but 3 for doors, so the two locked-state codes differ by
         * one.
         */
        SAFE_LOCK(2) // 将锁状态

    }

    /**
     * PARKING is declared first with type 1 and UNPARKING second with type 0, so each constant's
     * ordinal equals the other's type; decode by type only.
     */
    enum class SelneRexVehicleParkStatus(val type: Int) {
        PARKING(1),
        UNPARKING(0)
    }

    /**
     * Codes 1 to 4 are the general call events and 5 to 8 the contact-specific ones. Each specific
     * code is its general one plus 4; for example, CALL_ANSWER 2 pairs with CALL_ANSWER_SPECIFIC
     * 6. In sAbilityConfigs each code goes with exactly one CallEventTriggerAbility sign. The
     * specific signs are those that also list READ_CONTACTS and put a ContactValueParamChecker on
     * TRIGGER_VALUE.
     */
    enum class CallTriggerConfigType(val type: Int, desc: String) {
        /**
         * Chosen by "phone_call_receive_trigger", which lists READ_PHONE_STATE and READ_CALL_LOG
         * but not READ_CONTACTS, since no contact is selected.
         */
        CALL_RECEIVE(1, "本机来电"),
        /**
         * Chosen by "phone_call_answer_trigger"; its contact-specific twin is code 6.
         */
        CALL_ANSWER(2, "接听电话"),
        /**
         * Chosen by "phone_call_finish_trigger"; its contact-specific twin is code 7.
         */
        CALL_FINISH(3, "结束电话"),
        /**
         * Chosen by "phone_call_up_trigger"; its contact-specific twin is code 8.
         */
        CALL_UP(4, "拨打电话"),
        /**
         * Chosen by "phone_call_receive_specific_trigger", whose TRIGGER_VALUE is validated by
         * ContactValueParamChecker before use.
         */
        CALL_RECEIVE_SPECIFIC(5, "收到指定联系人来电"),
        /**
         * Chosen by "phone_call_answer_specific_trigger"; 6 is CALL_ANSWER's 2 plus 4.
         */
        CALL_ANSWER_SPECIFIC(6, "接听指定联系人来电"),
        /**
         * Chosen by "phone_call_finish_specific_trigger"; 7 is CALL_FINISH's 3 plus 4.
         */
        CALL_FINISH_SPECIFIC(7, "结束指定联系人通话"),
        /**
         * Chosen by "phone_call_up_specific_trigger"; 8 is CALL_UP's 4 plus 4, the highest call
         * code.
         */
        CALL_UP_SPECIFIC(8, "拨打指定联系人电话")
    }

    /**
     * Codes 1 to 4, the same numbers TimeLimitType uses, and both enums share the names LATEST and
     * TODAY. An Int written from one enum decodes without error through the other, so each value
     * must be read with the enum that wrote it. There is no 0, so a default Int matches neither.
     */
    enum class LaterTimeLimitType(val type: Int) {
        LATEST(1),
        TODAY(2),
        /**
         * LATER_THREE_DAY is 3, the same code as TimeLimitType.LAST_THREE_DAY; only the enum used
         * to decode tells the two apart.
         */
        LATER_THREE_DAY(3),
        LATER_SEVEN_DAY(4)
    }

    /**
     * Holds the same four codes as LaterTimeLimitType; only the names of codes 3 and 4 differ
     * (LAST_ here, LATER_ there).
     */
    enum class TimeLimitType(val type: Int) {
        LATEST(1),
        TODAY(2),
        LAST_THREE_DAY(3),
        LAST_SEVEN_DAY(4)
    }


    /**
     * Codes 1 to 4 with no 0, so a default or missing Int matches no input type. ShortcutParam, by
     * contrast, starts its types at 0.
     */
    enum class InputType(val type: Int) {
        NORMAL(1),
        SEARCH(2),
        URL(3),
        /**
         * The trailing comma after the last constant is allowed because the enum has no body, so a
         * new constant can be appended on the next line directly.
         */
        NUMBER(4),
    }

    /**
     * 应用快捷方式参数
     */
    enum class ShortcutParam(val type: Int, val id: String, val packageName: String) {
        /**
         * Types run from 0 to 15 in declaration order, so type currently equals ordinal.
         * Reordering constants changes ordinals but not types, which is why lookups should go by
         * type. Chosen by "phone_cloudmusic_local_play_action".
         */
        CLOUDMUSIC_LOCAL(0, "playLocalMusic", "com.netease.cloudmusic"),  //播放网易云本地音乐
        /**
         * Shares its packageName with the constant above. Constants with the same package differ
         * only in id, so id picks the shortcut inside that app. Chosen by
         * "phone_cloudmusic_private_radio_play_action".
         */
        CLOUDMUSIC_PRIVATE_RADIO(1, "privateRadio", "com.netease.cloudmusic"), //播放网易云私人FM

        /**
         * Chosen by "phone_qq_music_play_local_action" through ShortcutActionAbility, while most
         * other phone_qq_music_ signs go through QQMusicActionAbility with an ActionQQMusic value
         * instead.
         */
        QQMUSIC_LOCAL(2, "playLocal", "com.tencent.qqmusic"),  //播放QQ音乐本地歌曲
        /**
         * Chosen by "phone_qq_music_play_recent_action". It is a separate entry from
         * ActionQQMusic.QQMUSIC_CONTINUE, which "phone_qq_music_play_continue_action" selects.
         */
        QQMUSIC_RECENT(3, "playRecent", "com.tencent.qqmusic"), //播放QQ音乐最近播放歌曲

        /**
         * The ids mix camelCase, snake_case and hyphenated styles across constants. Each is passed
         * on as written, so keep the exact spelling. Chosen by "phone_kugou_local_play_action".
         */
        KUGOU_LOCAL(4, "play_local_music", "com.kugou.android"),  //播放酷狗本地音乐
        /**
         * Chosen by "phone_kugou_recent_play_action"; it shares its package with KUGOU_LOCAL.
         */
        KUGOU_RECENT(5, "play_recent_music", "com.kugou.android"), //播放酷狗最近播放列表

        /**
         * Its id "download" is also QQLIVE_DOWNLOAD's id, so id alone does not identify a
         * shortcut; it must be paired with packageName. Chosen by
         * "phone_ximalaya_download_action".
         */
        XIMALAYA_DOWNLOAD(6, "download", "com.ximalaya.ting.android"),  //打开喜马拉雅下载管理页面
        /**
         * Chosen by "phone_ximalaya_play_record_action".
         */
        XIMALAYA_PLAY_RECORD(7, "playrecord", "com.ximalaya.ting.android"),  //播放喜马拉雅最近播放的节目

        /**
         * The only constant for its package; chosen by "phone_qiyi_offline_video_action".
         */
        QIYI_OFFLINE(8, "shortcut_offline_video", "com.qiyi.video"),  //打开爱奇艺离线视频页面

        /**
         * Chosen by "phone_qqlive_history_action".
         */
        QQLIVE_HISTORY(9, "history", "com.tencent.qqlive"),  //打开腾讯视频历史页面
        /**
         * Second use of the id "download" (see XIMALAYA_DOWNLOAD), told apart only by packageName.
         * Chosen by "phone_qqlive_download_action".
         */
        QQLIVE_DOWNLOAD(10, "download", "com.tencent.qqlive"),  //打开腾讯下载页面

        /**
         * The three ids for this package share the prefix "yk_shortcut_". Chosen by
         * "phone_youku_history_action".
         */
        YOUKU_HISTORY(11, "yk_shortcut_history", "com.youku.phone"),  //打开优酷最近观看
        /**
         * Chosen by "phone_youku_collect_action".
         */
        YOUKU_COLLECT(12, "yk_shortcut_collect", "com.youku.phone"),  //打开优酷收藏
        /**
         * Chosen by "phone_youku_continue_action".
         */
        YOUKU_CONTINUE(13, "yk_shortcut_continue", "com.youku.phone"),  //打开优酷继续观看

        /**
         * A hyphenated id, kept exactly as written. Chosen by "phone_bili_download_action".
         */
        BILI_DOWNLOAD(14, "download-list", "tv.danmaku.bili"),  //打开Bilibili下载列表

        /**
         * The id is the string "2", the only id made of a digit; it is still a String and is
         * compared as text. Type 15 is the last, so a new constant would take 16 to keep types
         * unique. Chosen by "phone_imgo_history_action".
         */
        IMGO_HISTORY(15, "2", "com.hunantv.imgo.activity"),  //芒果观看历史
    }

    // 系统设置项的 key
    enum class SettingsProviderKey(val key: String) {
        /**
         * Key text and constant name differ: EYE_PROTECT_MODE is stored under
         * "night_display_activated". These keys are plain strings, so a misspelt key names a
         * different, usually absent, setting instead of failing at build time.
         */
        EYE_PROTECT_MODE("night_display_activated"),           //本机护眼模式开关
        /**
         * Same string as the platform's Settings.System.ACCELEROMETER_ROTATION, where 1 means
         * auto-rotate is on and 0 means rotation is locked.
         */
        DISPLAY_ROTATION("accelerometer_rotation"),             //本机自动转屏开关
        /**
         * Same string as Settings.System.SCREEN_BRIGHTNESS_MODE, where 1 is automatic and 0 is
         * manual brightness.
         */
        AUTO_BRIGHTNESS("screen_brightness_mode"),              //自动亮度开关
        /**
         * Same string as Settings.System.SCREEN_BRIGHTNESS, the manual brightness level. It is a
         * separate key from AUTO_BRIGHTNESS, so reading one says nothing about the other.
         */
        SCREEN_BRIGHTNESS("screen_brightness"),                 //屏幕亮度
        /**
         * A separate key from EYE_PROTECT_MODE, so UI night mode and eye protection are stored,
         * and can change, independently of each other.
         */
        UI_NIGHT_MODE("ui_night_mode"),                         //UI夜间模式
        /**
         * Each volume stream has its own key, and all four end in "_speaker". MUSIC_VIDEO_VOLUME,
         * NOTIFICATION_VOLUME, VOICE_ASSISTANT_VOLUME and RING_VOLUME are therefore read and
         * written independently, and setting one leaves the others unchanged.
         */
        MUSIC_VIDEO_VOLUME("volume_music_speaker"),             //音乐(视频)音量
        NOTIFICATION_VOLUME("volume_notification_speaker"),     //通知音量
        VOICE_ASSISTANT_VOLUME("volume_assistant_speaker"),     //语音助手音量
        /**
         * Ring volume is kept apart from RING_MODE below: one holds a level, the other the ringer
         * mode, so a ring volume reading does not tell whether the phone is silenced.
         */
        RING_VOLUME("volume_ring_speaker"),                     //铃声音量
        /**
         * Do-not-disturb state has its own key, separate from RING_MODE. The two can disagree, so
         * each must be read on its own.
         */
        ZEN_MODE("zen_mode"),                                   //勿扰模式
        /**
         * Same string as Settings.Global.MODE_RINGER. Its values match
         * AudioManager.RINGER_MODE_SILENT (0), RINGER_MODE_VIBRATE (1) and RINGER_MODE_NORMAL (2).
         */
        RING_MODE("mode_ringer"),                               //铃声模式
        /**
         * Not a key from the platform's public Settings classes, so whether it exists and what its
         * values mean depend on the device's system software; elsewhere a read finds no value.
         */
        POWER_MODE("mz_current_power_mode"),                    //当前省电模式
        /**
         * Same string as Settings.Global.AIRPLANE_MODE_ON, where 1 is on and 0 is off.
         */
        AIRPLANE_MODE_ON("airplane_mode_on"),                   //飞行模式状态
        /**
         * Not among the platform's public Settings constants. As with POWER_MODE, a read may find
         * nothing, and callers need a fallback for that case.
         */
        MOBILE_DATA("mobile_data"),                             //移动网络状态
    }

    // 支付宝 快捷方式
    enum class ActionAlipay(val type: Int, val intention: String, val speakContent: String) {
        /**
         * type runs from 1 to 12 in declaration order. intention is the feature id string and
         * speakContent the spoken phrase for that feature. Each constant is chosen by exactly one
         * sign in sAbilityConfigs through externParam.
         */
        SAO_YI_SAO(1, "open_saoyisao", "打开支付宝扫一扫"),
        /**
         * Chosen by "phone_ali_pay_payment_out_code_action". The sign says payment_out while the
         * constant is just PAYMENT, so trace by externParam, not by name.
         */
        PAYMENT(2, "open_fukuanma", "打开支付宝收款码"),
        /**
         * Chosen by "phone_ali_pay_ride_code_action". Its intention is the only one here without
         * the "open_" prefix, so code that builds or matches intentions by that prefix would miss
         * it.
         */
        RIDE_CODE(3, "zhifubao_chenchema", "打开支付宝乘车码"),
        /**
         * Chosen by "phone_ali_pay_ant_forest_action".
         */
        ANT_FOREST(4, "open_mayisenlin", "打开支付宝蚂蚁森林"),
        /**
         * Chosen by "phone_ali_pay_ant_manor_action".
         */
        ANT_MANOR(5, "open_mayizhuangyuan", "打开支付宝蚂蚁庄园"),
        /**
         * Chosen by "phone_ali_pay_recharge_centre_action".
         */
        RECHARGE_CENTRE(6, "open_chongzhi_center", "打开支付宝充值中心"),
        /**
         * Chosen by "phone_ali_pay_credit_card_payments_action".
         */
        CREDIT_CARD_PAYMENTS(7, "open_xykhuankuan", "打开支付宝信用卡还款"),
        /**
         * Chosen by "phone_ali_pay_huabei_action"; the sign spells huabei as one word where the
         * constant splits it into HUA_BEI.
         */
        HUA_BEI(8, "open_huabei", "打开支付宝花呗"),
        /**
         * Chosen by "phone_ali_pay_yuebao_action"; the constant splits the same word as YU_E_BAO.
         */
        YU_E_BAO(9, "open_yuebao", "打开支付宝余额宝"),
        /**
         * Chosen by "phone_ali_pay_living_expenses_action".
         */
        LIVING_EXPENSES(10, "open_shenghuojiaofei", "打开支付宝生活缴费"),
        /**
         * Chosen by "phone_ali_pay_bonus_money_action".
         */
        BONUS_MONEY(11, "open_jianglijin", "打开支付宝奖励金"),
        /**
         * Chosen by "phone_ali_pay_my_courier_action". Type 12 is the last, so a new constant
         * would take 13.
         */
        MY_COURIER(12, "open_mykuaidi", "打开支付宝我的快递")
    }

    // QQ音乐 快捷方式
    enum class ActionQQMusic(val type: Int, val intention: String, val speakContent: String) {
        /**
         * Types run from 1 to 5 in declaration order. Unlike ActionAlipay, intention holds a whole
         * URI whose query is already percent-encoded, so it must be handed on as written; encoding
         * it again would turn each % into %25. Chosen by "phone_qq_music_play_collections_action".
         */
        QQMUSIC_COLLECTIONS(1, "qqmusic://qq.com/ui/myTab?p=%7B%22tab%22%3A%22fav%22%7D", "打开QQ音乐进入我的收藏"),
        /**
         * Chosen by "phone_qq_music_you_like_action", a sign that, unlike most of its neighbours,
         * has no "play" in its name.
         */
        QQMUSIC_YOUR_LIKE(2, "qqmusic://qq.com/media/playRadio?p=%7B%22radioId%22%3A%2299%22%7D", "打开QQ音乐播放猜你喜欢"),
        /**
         * Chosen by "phone_qq_music_play_continue_action". It is separate from
         * ShortcutParam.QQMUSIC_RECENT, which "phone_qq_music_play_recent_action" reaches through
         * ShortcutActionAbility.
         */
        QQMUSIC_CONTINUE(3, "qqmusic://qq.com/media/resumeSong?p=%7B%7D", "打开QQ音乐继续播放上次歌曲"),
        /**
         * Split over several lines only for length; the intention is one string with a longer
         * encoded query than the others. Chosen by "phone_qq_music_play_hot_action".
         */
        QQMUSIC_HOT(
            4,
            "qqmusic://qq.com/media/playRadio?p=%7B%22radioId%22%3A%22199%22%2C%22action%22%3A%22play%22%2C%22cache%22%3A%221%22%7D",
            "打开QQ音乐播放雷达热歌"
        ),
        /**
         * The only intention here with no query part. Chosen by
         * "phone_qq_music_identify_song_action".
         */
        QQMUSIC_IDENTIFY(5, "qqmusic://qq.com/ui/recognize", "打开QQ音乐听歌识曲")
    }

}
