/*
 * Part of the scene-backend stand-in (see SceneServer): the ability catalogue that the backend
 * hands out per device (the abilities that the app registers in abilityimpl/Constant.kt, each on
 * the device type that its sign names), the mutual-exclusion rules between an ability that
 * watches a state and one that sets it, and the recommended scenes built from those abilities.
 */
package com.alnovia.sceneengine.server;

import static com.alnovia.sceneengine.server.SceneBackend.arr;
import static com.alnovia.sceneengine.server.SceneBackend.intOf;
import static com.alnovia.sceneengine.server.SceneBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AbilityCatalogue {

    static final int EFFECTIVE = 1;
    static final int TRIGGER = 2;
    static final int ACTION = 4;

    private static final String ON_OFF = "4(true:开启/false:关闭)";
    private static final String PERCENT = "1(%,0,100)";
    private static final String TIME_REPEAT = "16;repeat@15";
    private static final String LINKED = "4(true:已连接/false:未连接)";
    /** Minutes before (-) or after a learnt or sun time, then the days it repeats on. */
    private static final String OFFSET = "4~TimeSinglePicker(-60:提前60分钟/-30:提前30分钟/-15:提前15分钟/0:准时"
            + "/15:推迟15分钟/30:推迟30分钟/60:推迟60分钟);repeat@15";
    /** A calendar event, then how many minutes before it: for a schedule; for a birthday, an anniversary, a countdown day (DAY) in days. */
    private static final String EVENT = "events@10;4~TimeSinglePicker(0:准时/-5:提前5分钟/-15:提前15分钟/-30:提前30分钟/-60:提前60分钟)";
    private static final String DAY = "events@10;4~TimeSinglePicker(0:当天/-1440:提前1天/-4320:提前3天/-10080:提前7天)";
    private static final String SEAT = "4(0:关闭/1:一档/2:二档/3:三档)";
    private static final String NEAR = "location@8;1~FenceStepperPicker(米,100,1000,<,100)";
    private static final String AWAY = "location@8;1~FenceStepperPicker(米,100,1000,>,100)";
    private static final String HOME = "deviceList@6;";

    /**
     * sign | name | category | params; the logic type follows the sign's ending, the device type its
     * start. Params, as the ability's class reads them: [key@]paramType[~Component][(conf)] joined by
     * ';', the key being the logic type's value key when none is given, the component (its
     * AbilityUIConfig identity less "Component") the type's own picker when none is given; the conf
     * of a number is unit,min,max[,opers[,step]] (opers from "<=>": all three for a condition, "="
     * for an action when none are given), of a choice value:name/value:name (AbilityParamConfig
     * holds the types). Each row keeps its place: its ability id is 1001 + its index.
     */
    private static final String[] TABLE = {
            "phone_manual_trigger|手动执行|常用|", "phone_voice_tts_trigger|语音指令|常用|2",
            "phone_delay_execute_action|延时执行|常用|1(秒,1,3600)",
            "phone_time_trigger|特定时间|时间|" + TIME_REPEAT, "phone_period_time_effective|时间段|时间|17;repeat@15",
            "phone_alarm_rct_action|闹钟|时间|" + TIME_REPEAT,
            "phone_battery_power_trigger|电量变化|电池|" + PERCENT, "phone_battery_power_effective|电量范围|电池|" + PERCENT,
            "phone_battery_charging_trigger|充电状态变化|电池|4(2:开始充电/3:停止充电/5:充满电)",
            "phone_screen_on_off_trigger|亮屏或熄屏|屏幕|4(true:亮屏/false:熄屏)",
            "phone_screen_on_off_effective|屏幕状态|屏幕|4(true:亮屏/false:熄屏)",
            "phone_screen_off_action|熄屏|屏幕|", "phone_keyguard_lock_trigger|锁屏或解锁|屏幕|4(true:解锁/false:锁屏)",
            "phone_screen_face_down_effective|屏幕朝下|屏幕|4(true:朝下/false:未朝下)",
            "phone_eye_protect_mode_trigger|护眼模式变化|显示|" + ON_OFF,
            "phone_eye_protect_mode_effective|护眼模式状态|显示|" + ON_OFF,
            "phone_eye_protect_mode_action|护眼模式|显示|" + ON_OFF,
            "phone_display_rotation_trigger|屏幕旋转变化|显示|" + ON_OFF,
            "phone_display_rotation_action|屏幕旋转|显示|" + ON_OFF,
            "phone_auto_brightness_trigger|自动亮度变化|显示|" + ON_OFF,
            "phone_auto_brightness_action|自动亮度|显示|" + ON_OFF,
            "phone_ring_volume_trigger|铃声音量变化|声音|" + PERCENT, "phone_ring_volume_action|铃声音量|声音|" + PERCENT,
            "phone_ring_mode_action|响铃模式|声音|4(0:静音/1:振动/2:响铃)",
            "phone_zen_mode_trigger|勿扰模式变化|声音|" + ON_OFF,
            "phone_zen_mode_effective|勿扰模式状态|声音|" + ON_OFF, "phone_zen_mode_action|勿扰模式|声音|" + ON_OFF,
            "phone_vibrator_action|振动|声音|1(秒,1,10)", "phone_custom_audio|播放音频|声音|14",
            "phone_media_control_action|媒体控制|声音|4(1:播放/2:暂停/3:上一首/4:下一首)",
            "phone_nfc_trigger|NFC变化|连接|" + ON_OFF, "phone_nfc_effective|NFC状态|连接|" + ON_OFF,
            "phone_nfc_action|NFC|连接|" + ON_OFF,
            "phone_wifi_ap_trigger|热点变化|连接|" + ON_OFF, "phone_wifi_ap_effective|热点状态|连接|" + ON_OFF,
            "phone_wifi_ap_action|个人热点|连接|" + ON_OFF,
            "phone_airplane_mode_action|飞行模式|连接|" + ON_OFF,
            "phone_notification_action|发送通知|通知|2", "phone_voice_tts_action|语音播报|通知|2",
            "phone_open_custom_url_action|打开链接|应用|2", "phone_wechat_qrcode_scan_action|扫一扫|应用|",
            "phone_shutdown_action|关机|系统|4(1:关机/2:重启)", "phone_botai_iot_light_action|智能灯|智能家居|" + ON_OFF,
            "phone_botai_tv_action|智能电视|智能家居|" + ON_OFF,
            "car_manual_trigger|车机手动执行|车辆|",
            "phone_taskrobot_customize_app_action|操作应用|应用|2;app_path@2;app_pkg@13;uid@1",
            "phone_display_rotation_effective|屏幕旋转状态|显示|" + ON_OFF,
            "phone_auto_brightness_effective|自动亮度状态|显示|" + ON_OFF,
            "phone_screen_brightness_trigger|屏幕亮度变化|显示|" + PERCENT,
            "phone_screen_brightness_effective|屏幕亮度范围|显示|" + PERCENT,
            "phone_screen_brightness_action|屏幕亮度|显示|" + PERCENT,
            "phone_ui_night_mode_effective|深色模式状态|显示|" + ON_OFF, "phone_ui_night_mode_action|深色模式|显示|" + ON_OFF,
            "phone_keyguard_status_effective|锁屏状态|屏幕|4(true:已锁屏/false:未锁屏)",
            "phone_music_video_volume_trigger|媒体音量变化|声音|" + PERCENT,
            "phone_music_video_volume_effective|媒体音量范围|声音|" + PERCENT,
            "phone_music_video_volume_action|媒体音量|声音|" + PERCENT,
            "phone_notification_volume_trigger|通知音量变化|声音|" + PERCENT,
            "phone_notification_volume_effective|通知音量范围|声音|" + PERCENT,
            "phone_notification_volume_action|通知音量|声音|" + PERCENT,
            "phone_voice_assistant_volume_trigger|语音助手音量变化|声音|" + PERCENT,
            "phone_voice_assistant_volume_effective|语音助手音量范围|声音|" + PERCENT,
            "phone_voice_assistant_volume_action|语音助手音量|声音|" + PERCENT,
            "phone_ring_volume_effective|铃声音量范围|声音|" + PERCENT,
            "phone_ring_mode_effective|响铃模式状态|声音|4(0:静音/1:振动/2:响铃)",
            "phone_system_audio_active_effective|媒体播放状态|声音|4(true:正在播放/false:未播放)",
            "phone_battery_charging_effective|充电状态|电池|4(2:充电中/4:未充电/5:已充满)",
            "phone_power_save_mode_trigger|省电模式变化|电池|" + ON_OFF,
            "phone_power_save_mode_effective|省电模式状态|电池|" + ON_OFF,
            "phone_power_save_mode_action|省电模式|电池|" + ON_OFF,
            "phone_flyme_link_connection_trigger|设备互联变化|连接|" + LINKED,
            "phone_flyme_link_connection_effective|设备互联状态|连接|" + LINKED,
            "phone_mobile_network_trigger|移动数据变化|连接|" + ON_OFF,
            "phone_mobile_network_effective|移动数据状态|连接|" + ON_OFF,
            "phone_mobile_network_action|移动数据|连接|" + ON_OFF,
            "phone_airplane_mode_trigger|飞行模式变化|连接|" + ON_OFF,
            "phone_airplane_mode_effective|飞行模式状态|连接|" + ON_OFF,
            "phone_wifi_switch_trigger|Wi-Fi开关变化|连接|" + ON_OFF,
            "phone_wifi_switch_effective|Wi-Fi开关状态|连接|" + ON_OFF, "phone_wifi_switch_action|Wi-Fi开关|连接|" + ON_OFF,
            "phone_wifi_connection_trigger|Wi-Fi连接变化|连接|" + LINKED,
            "phone_wifi_connection_effective|Wi-Fi连接状态|连接|" + LINKED,
            "phone_selected_wifi_connected_trigger|连上指定Wi-Fi|连接|11",
            "phone_selected_wifi_disconnected_trigger|断开指定Wi-Fi|连接|11",
            "phone_selected_wifi_connected_effective|已连指定Wi-Fi|连接|11",
            "phone_selected_wifi_disconnected_effective|未连指定Wi-Fi|连接|11",
            "phone_bluetooth_switch_trigger|蓝牙开关变化|连接|" + ON_OFF,
            "phone_bluetooth_switch_effective|蓝牙开关状态|连接|" + ON_OFF, "phone_bluetooth_switch_action|蓝牙开关|连接|" + ON_OFF,
            "phone_bluetooth_connection_trigger|蓝牙连接变化|连接|" + LINKED,
            "phone_bluetooth_connection_effective|蓝牙连接状态|连接|" + LINKED,
            "phone_selected_bluetooth_connected_trigger|连上指定蓝牙|连接|12",
            "phone_selected_bluetooth_disconnected_trigger|断开指定蓝牙|连接|12",
            "phone_selected_bluetooth_connected_effective|已连指定蓝牙|连接|12",
            "phone_selected_bluetooth_disconnected_effective|未连指定蓝牙|连接|12",
            "phone_selected_bluetooth_connected_action|连接蓝牙设备|连接|12",
            "phone_work_time_trigger|上班时|时间|" + OFFSET, "phone_off_work_time_trigger|下班时|时间|" + OFFSET,
            "phone_wake_up_time_trigger|起床时|时间|" + OFFSET, "phone_sleep_time_trigger|睡觉时|时间|" + OFFSET,
            "phone_alarm_countdown_action|倒计时闹钟|时间|1(分钟,1,120)",
            "phone_alarm_state_trigger|闹钟状态|时间|4(1:响铃时/2:停止时/3:稍后提醒时);alarm_label@18",
            "phone_calendar_schedule_trigger|日程开始|日程|" + EVENT,
            "phone_calendar_birthday_trigger|生日|日程|" + DAY, "phone_calendar_anniversary_trigger|纪念日|日程|" + DAY,
            "phone_calendar_count_down_day_trigger|倒数日|日程|" + DAY,
            "phone_sunrise_time_trigger|日出|天气|" + OFFSET, "phone_sunset_time_trigger|日落|天气|" + OFFSET,
            "phone_temperature_effective|气温|天气|location@8;1(℃,-30,50)",
            "phone_rainfall_probability_effective|降雨概率|天气|location@8;" + PERCENT,
            "phone_aicy_weather_broadcast_action|播报天气|天气|8",
            "phone_geo_fence_in_trigger|到达某地|位置|" + NEAR, "phone_geo_fence_out_trigger|离开某地|位置|" + AWAY,
            "phone_geo_fence_in_effective|在某地附近|位置|" + NEAR, "phone_geo_fence_out_effective|不在某地附近|位置|" + AWAY,
            "phone_route_time_cost_effective|驾车耗时|位置|location_end@8;location_start@8~NoUi;1(秒,300,7200,<>,300)",
            "phone_location_services_action_action|定位服务|位置|" + ON_OFF,
            "phone_amap_navigator_action|高德导航|出行|8;mode@4(0:驾驶/1:公共交通/2:步行/3:骑行)",
            "phone_baidu_map_navigator_action|百度地图导航|出行|8;mode@4(0:驾驶/1:公共交通/2:步行/3:骑行)",
            "phone_taskrobot_didi_taxi_action|滴滴打车|出行|location@8",
            "phone_taskrobot_baiduditu_taxi_action|百度地图打车|出行|location@8",
            "phone_call_receive_trigger|来电时|通话|", "phone_call_answer_trigger|接听来电时|通话|",
            "phone_call_finish_trigger|来电结束时|通话|", "phone_call_up_trigger|拨打电话时|通话|",
            "phone_call_receive_specific_trigger|指定联系人来电|通话|9",
            "phone_call_answer_specific_trigger|接听指定联系人|通话|9",
            "phone_call_finish_specific_trigger|与指定联系人通话结束|通话|9",
            "phone_call_up_specific_trigger|拨打指定联系人|通话|9", "phone_call_selected_action|拨打电话|通话|9",
            "phone_foreground_app_trigger|应用打开时|应用|13", "phone_background_app_trigger|应用退到后台时|应用|13",
            "phone_foreground_app_effective|应用在前台|应用|appInfo@13;4(true:在前台/false:不在前台)",
            "phone_app_duration_today_trigger|应用当天使用时长|应用|appInfo@13;1(分钟,1,600,>)",
            "phone_app_duration_once_trigger|应用单次使用时长|应用|appInfo@13;1(分钟,1,600,>)",
            "phone_app_open_action|打开应用|应用|13", "phone_system_float_window_open_app_action|小窗打开应用|应用|13",
            "phone_close_app_action|关闭应用|应用|13", "phone_shortcut_action|应用快捷方式|应用|13~ShortcutPicker",
            "phone_app_open_grab_order_action|接单|应用|13",
            "phone_aicy_assistant_task_action|语音助手执行|通知|2~AicyAssistantTask",
            "phone_wechat_payment_in_code_action|微信收款码|微信|", "phone_wechat_payment_out_code_action|微信付款码|微信|",
            "phone_wechat_ride_code_action|微信乘车码|微信|",
            "phone_wechat_send_message_action|微信发消息|微信|2;message@2~AicyAssistantTask",
            "phone_wechat_send_red_packet_action|微信发红包|微信|2;money@1~NumberInput(元,1,200)",
            "phone_wechat_audio_call_action|微信语音通话|微信|2", "phone_wechat_video_call_action|微信视频通话|微信|2",
            "phone_ali_pay_scan_action|支付宝扫一扫|支付宝|", "phone_ali_pay_payment_out_code_action|支付宝付款码|支付宝|",
            "phone_ali_pay_ride_code_action|支付宝乘车码|支付宝|", "phone_ali_pay_ant_forest_action|蚂蚁森林|支付宝|",
            "phone_ali_pay_ant_manor_action|蚂蚁庄园|支付宝|", "phone_ali_pay_recharge_centre_action|充值中心|支付宝|",
            "phone_ali_pay_credit_card_payments_action|信用卡还款|支付宝|", "phone_ali_pay_huabei_action|花呗|支付宝|",
            "phone_ali_pay_yuebao_action|余额宝|支付宝|", "phone_ali_pay_living_expenses_action|生活缴费|支付宝|",
            "phone_ali_pay_bonus_money_action|奖励金|支付宝|", "phone_ali_pay_my_courier_action|我的快递|支付宝|",
            "phone_qq_music_play_assigned_song_action|QQ音乐点歌|音乐|2",
            "phone_qq_music_play_artist_song_action|QQ音乐播放歌手|音乐|2",
            "phone_qq_music_play_local_action|QQ音乐本地歌曲|音乐|", "phone_qq_music_play_recent_action|QQ音乐最近播放|音乐|",
            "phone_qq_music_play_collections_action|QQ音乐我的收藏|音乐|", "phone_qq_music_you_like_action|QQ音乐猜你喜欢|音乐|",
            "phone_qq_music_play_continue_action|QQ音乐继续播放|音乐|", "phone_qq_music_play_hot_action|QQ音乐热歌|音乐|",
            "phone_qq_music_identify_song_action|QQ音乐听歌识曲|音乐|",
            "phone_cloudmusic_local_play_action|网易云本地音乐|音乐|", "phone_cloudmusic_private_radio_play_action|网易云私人FM|音乐|",
            "phone_kugou_local_play_action|酷狗本地音乐|音乐|", "phone_kugou_recent_play_action|酷狗最近播放|音乐|",
            "phone_ximalaya_download_action|喜马拉雅下载|音乐|", "phone_ximalaya_play_record_action|喜马拉雅最近播放|音乐|",
            "phone_qiyi_offline_video_action|爱奇艺离线视频|视频|", "phone_qqlive_history_action|腾讯视频观看历史|视频|",
            "phone_qqlive_download_action|腾讯视频下载|视频|", "phone_youku_history_action|优酷观看历史|视频|",
            "phone_youku_collect_action|优酷收藏|视频|", "phone_youku_continue_action|优酷继续观看|视频|",
            "phone_bili_download_action|哔哩哔哩下载|视频|", "phone_imgo_history_action|芒果TV观看历史|视频|",
            "phone_note_create_new_action|新建便签|便签|", "phone_note_view_todo_action|查看待办|便签|",
            "phone_security_score_trigger|安全评分|手机管家|1(分,0,100)",
            "phone_security_cleaner_trigger|垃圾文件|手机管家|1(GB,1,20,>)",
            "phone_security_wechat_cleaner_trigger|微信垃圾|手机管家|1(GB,1,20,>)",
            "phone_security_one_click_optimization_action|一键优化|手机管家|",
            "phone_security_cleaner_action|清理垃圾|手机管家|", "phone_security_virus_detection_action|病毒查杀|手机管家|",
            "phone_security_wechat_cleaner_action|清理微信垃圾|手机管家|",
            "phone_outdoor_job_mode_trigger|户外模式变化|系统|" + ON_OFF,
            "phone_outdoor_job_mode_effective|户外模式状态|系统|" + ON_OFF,
            "phone_botai_air_cleaner_action|空气净化器|智能家居|" + ON_OFF,
            "selnerex_remote_start_action|远程启动|车辆|4(true:启动/false:熄火)",
            "selnerex_remote_car_lock_action|车门锁|车辆|4(false:上锁/true:解锁)",
            "selnerex_car_window_action|车窗|车辆|4(true:打开/false:关闭)",
            "selnerex_trunk_lock_status_action|行李箱|车辆|4(true:打开/false:关闭)",
            "selnerex_air_condition_status_action|空调|车辆|" + ON_OFF,
            "selnerex_air_condition_temp_action|空调温度|车辆|1(℃,16,32)",
            "selnerex_driver_seat_heating_action|主驾座椅加热|车辆|" + SEAT,
            "selnerex_passenger_seat_heating_action|副驾座椅加热|车辆|" + SEAT,
            "selnerex_front_seat_heating_action|前排座椅加热|车辆|" + SEAT,
            "selnerex_driver_seat_ventilation_action|主驾座椅通风|车辆|" + SEAT,
            "selnerex_passenger_seat_ventilation_action|副驾座椅通风|车辆|" + SEAT,
            "selnerex_front_seat_ventilation_action|前排座椅通风|车辆|" + SEAT,
            "selnerex_flashing_light_find_car_action|闪灯鸣笛寻车|车辆|",
            "selnerex_steering_wheel_heating_action|方向盘加热|车辆|4(0:关闭/1:开启)",
            "selnerex_oil_percent_remaining_effective|剩余油量|车辆|" + PERCENT,
            "selnerex_battery_percent_remaining_effective|剩余电量|车辆|" + PERCENT,
            "selnerex_car_door_lock_effective|车门锁状态|车辆|4(false:已上锁/true:未上锁)",
            "selnerex_air_condition_status_effective|空调状态|车辆|" + ON_OFF,
            "selnerex_trunk_lock_status_effective|行李箱状态|车辆|4(true:打开/false:关闭)",
            "selnerex_geo_fence_in_effective|车在某地附近|车辆|" + NEAR,
            "selnerex_geo_fence_out_effective|车不在某地附近|车辆|" + AWAY,
            "selnerex_battery_charging_effective|车辆充电状态|车辆|4(2:充电中/1:未充电)",
            "selnerex_battery_charging_gun_status_effective|充电枪状态|车辆|4(true:已插入/false:未插入)",
            "selnerex_battery_charging_cost_time_effective|充满电所需时间|车辆|1(分钟,0,600)",
            "selnerex_car_inside_temp_effective|车内温度|车辆|1(℃,-30,60)",
            "selnerex_parking_status_effective|驻车状态|车辆|4(true:已驻车/false:未驻车)",
            "h_light_status_effective|灯光状态|智能家居|" + HOME + ON_OFF,
            "h_curtain_status_effective|窗帘状态|智能家居|" + HOME + "4(true:打开/false:关闭)",
            "h_light_power_action|灯光开关|智能家居|" + HOME + ON_OFF,
            "h_light_bright_action|灯光亮度|智能家居|" + HOME + "1(%,1,100)",
            "h_light_temp_action|灯光色温|智能家居|" + HOME + "1(K,2700,6500,=,100)",
            "h_curtain_on_spec_action|窗帘开合|智能家居|" + HOME + PERCENT,
    };

    /**
     * name | category | description | trigger | actions..., each ability as sign:key:oper:value:showText
     * with the keys and values that the app's abilities read (ring mode 0 is silent, charging
     * status 2 is charging started).
     */
    private static final String[] RECOMMENDED = {
            "低电量提醒|电池|电量低于20%时发通知提醒充电|phone_battery_power_trigger:trigger_value:<:20:电量低于20%"
                    + "|phone_notification_action:action_value:=:电量低于20%，请及时充电:提醒充电",
            "一键静音|常用|手动执行，打开勿扰并切到静音|phone_manual_trigger"
                    + "|phone_zen_mode_action:action_value:=:true:打开勿扰|phone_ring_mode_action:action_value:=:0:静音",
            "充电时护眼|电池|开始充电时打开护眼模式|phone_battery_charging_trigger:trigger_value:=:2:开始充电"
                    + "|phone_eye_protect_mode_action:action_value:=:true:打开护眼模式",
            "上车提醒|车辆|在车机上手动执行，手机发通知|car_manual_trigger"
                    + "|phone_notification_action:action_value:=:已上车，注意安全:发送上车提醒",
    };

    static int logicType(String sign) {
        return sign.endsWith("_trigger") ? TRIGGER : sign.endsWith("_effective") ? EFFECTIVE : ACTION;
    }

    /** The car's (2) and the smart home's (3, Lipro) own signs; the phone (1) runs the rest, the car key's included. */
    static int deviceType(String sign) {
        return sign.startsWith("car_") ? 2 : sign.startsWith("h_") ? 3 : 1;
    }

    static int abilityId(String sign) {
        for (int i = 0; i < TABLE.length; i++) {
            if (TABLE[i].startsWith(sign + "|")) return 1001 + i;
        }
        return 0;
    }

    private static String valueKey(int logicType) {
        return logicType == TRIGGER ? "trigger_value" : logicType == EFFECTIVE ? "effective_value" : "action_value";
    }

    private static String paramKey(String sign, String spec) {
        return spec.contains("@") ? spec.substring(0, spec.indexOf('@')) : valueKey(logicType(sign));
    }

    private static int paramType(String spec) {
        return Integer.parseInt(spec.substring(spec.indexOf('@') + 1).split("[~(]")[0]);
    }

    /** Each param type's own picker (AbilityUIConfig's identity less "Component"), by type. */
    private static final String[] PICKERS = {"", "StepperPicker", "TextPicker", "CascadePicker", "SinglePicker", "",
            "DeviceList", "", "LBSPicker", "ContactsPicker", "CalendarPicker", "WifiPicker", "BluetoothPicker", "AppPicker",
            "CustomAudioPicker", "RepeatDatePicker", "TimePicker", "TimeRangePicker", "AlarmPicker", "NoUi"};

    /** The parameter component that edits the param: the one the spec names, else its type's. */
    private static String identity(String spec) {
        String ui = spec.contains("~") ? spec.substring(spec.indexOf('~') + 1).split("\\(")[0] : PICKERS[paramType(spec)];
        return ui.isEmpty() ? "" : ui + "Component";
    }

    private static JsonObject uiCtrInfo(String identity) {
        JsonObject ui = new JsonObject();
        ui.addProperty("uiParamIdentity", identity);
        return ui;
    }

    /**
     * The conf of a number (NumberConfParam), a choice (DefChooseConfParam) or a text (StringConfParam:
     * its length); the other types' conf classes take their defaults.
     */
    private static String confInfo(String sign, String spec) {
        if (paramType(spec) == 2) return "{\"minLength\":1,\"maxLength\":50}";
        if (!spec.contains("(")) return "{}";
        String[] c = spec.substring(spec.indexOf('(') + 1, spec.length() - 1).split("[,/]");
        JsonObject conf = new JsonObject();
        if (paramType(spec) == 1) {
            conf.addProperty("unit", c[0]);
            conf.addProperty("min", c[1]);
            conf.addProperty("max", c[2]);
            conf.addProperty("stepValue", c.length > 4 ? c[4] : "1");
            conf.addProperty("numberType", 1);
            JsonArray opers = new JsonArray();
            for (char o : (c.length > 3 ? c[3] : logicType(sign) == ACTION ? "=" : "<=>").toCharArray()) opers.add(String.valueOf(o));
            conf.add("opers", opers);
        } else {
            JsonArray items = new JsonArray();
            for (String item : c) {
                JsonObject i = new JsonObject();
                i.addProperty("name", item.substring(item.indexOf(':') + 1));
                i.addProperty("value", item.substring(0, item.indexOf(':')));
                items.add(i);
            }
            conf.add("items", items);
        }
        return conf.toString();
    }

    /** The param type that the ability of this sign gives this key; 0 when it has none. */
    static int paramTypeOf(String sign, String key) {
        for (String row : TABLE) {
            String[] f = row.split("\\|", -1);
            if (!f[0].equals(sign)) continue;
            for (String spec : f[3].split(";")) {
                if (!spec.isEmpty() && paramKey(sign, spec).equals(key)) return paramType(spec);
            }
        }
        return 0;
    }

    /** A value in the form that the param type's value class (AbilityParamConfig.valueClaz) reads. */
    static String valueInfo(int paramType, String value) {
        JsonObject v = new JsonObject();
        if (paramType == 16 || paramType == 17) v.addProperty("type", paramType == 16 ? 1 : 2);
        v.addProperty("value", value);
        return v.toString();
    }

    private static JsonObject abilityInfo(int index, String row) {
        String[] f = row.split("\\|");
        int logic = logicType(f[0]);
        JsonObject a = new JsonObject();
        a.addProperty("orderIndex", index);
        a.addProperty("baseAbilityId", String.valueOf(1001 + index));
        a.addProperty("id", 1001 + index);
        a.addProperty("deviceTypeId", deviceType(f[0]));
        a.addProperty("abilityLogicType", logic);
        a.addProperty("abilitySign", f[0]);
        a.addProperty("abilityName", f[1]);
        a.addProperty("descTemplate", f[1]);
        JsonArray params = new JsonArray();
        String[] specs = f.length > 3 && !f[3].isEmpty() ? f[3].split(";") : new String[0];
        for (int k = 0; k < specs.length; k++) {
            JsonObject param = new JsonObject();
            param.addProperty("name", f[1]);
            param.addProperty("key", paramKey(f[0], specs[k]));
            param.addProperty("orderIndex", String.valueOf(k));
            param.addProperty("paramType", paramType(specs[k]));
            param.addProperty("confInfo", confInfo(f[0], specs[k]));
            String identity = identity(specs[k]);
            param.add("uiCtrInfo", uiCtrInfo(identity));
            params.add(param);
            // the ability's page is its first edited param's
            if (!a.has("uiCtrInfo") && !identity.equals("NoUiComponent")) a.add("uiCtrInfo", uiCtrInfo(identity));
        }
        a.add("params", params);
        a.addProperty("usageType", 0);
        a.addProperty("exeAskType", 0);
        a.addProperty("categoryName", f[2]);
        return a;
    }

    /** SceneAbility for each device asked for: its type's abilities, by category. */
    JsonArray pull(JsonArray devices) {
        JsonArray result = new JsonArray();
        for (JsonElement e : devices) {
            JsonObject device = e.getAsJsonObject();
            int type = intOf(device, "deviceTypeId");
            Map<String, JsonObject> categories = new LinkedHashMap<>();
            for (int i = 0; i < TABLE.length; i++) {
                String[] f = TABLE[i].split("\\|");
                if (deviceType(f[0]) != type) continue;
                JsonObject cat = categories.computeIfAbsent(f[2], name -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("orderIndex", categories.size());
                    c.addProperty("categoryName", name);
                    c.addProperty("categoryId", Math.abs(name.hashCode() % 10000));
                    c.add("abilities", new JsonArray());
                    return c;
                });
                JsonObject info = abilityInfo(i, TABLE[i]);
                info.addProperty("deviceModel", str(device, "deviceModel"));
                info.addProperty("categoryIndex", intOf(cat, "orderIndex"));
                cat.getAsJsonArray("abilities").add(info);
            }
            if (categories.isEmpty()) continue;
            JsonObject sa = new JsonObject();
            sa.addProperty("id", type + "/" + str(device, "deviceModel"));
            sa.addProperty("brand", str(device, "deviceBrand"));
            sa.addProperty("deviceTypeId", type);
            sa.addProperty("deviceType", type == 2 ? "car" : "phone");
            sa.addProperty("deviceModelId", Math.abs(str(device, "deviceModel").hashCode() % 100000));
            sa.addProperty("deviceModel", str(device, "deviceModel"));
            sa.addProperty("cfgDeviceTypeId", type);
            JsonArray cats = new JsonArray();
            categories.values().forEach(cats::add);
            sa.add("abilities", cats);
            sa.add("rules", new JsonArray());
            result.add(sa);
        }
        return result;
    }

    /** Watchers of a state whose sign does not share the stem of the action that sets it: watcher>action. */
    private static final String[] WATCHES = {"phone_screen_on_off_trigger>phone_screen_off_action",
            "phone_screen_on_off_effective>phone_screen_off_action", "selnerex_car_door_lock_effective>selnerex_remote_car_lock_action",
            "h_light_status_effective>h_light_power_action", "h_curtain_status_effective>h_curtain_on_spec_action"};

    /**
     * A base-ability rule (type 2) for each state that a trigger or a condition watches and an
     * action sets: X_trigger or X_effective with X_action, and the pairs of WATCHES.
     */
    JsonArray mutualExclusions() {
        List<String> pairs = new ArrayList<>(List.of(WATCHES));
        for (String row : TABLE) {
            String sign = row.substring(0, row.indexOf('|'));
            if (logicType(sign) == ACTION) continue;
            String action = sign.substring(0, sign.lastIndexOf('_')) + "_action";
            if (abilityId(action) != 0) pairs.add(sign + ">" + action);
        }
        JsonArray rules = new JsonArray();
        for (String pair : pairs) {
            String watcher = pair.substring(0, pair.indexOf('>'));
            String action = pair.substring(pair.indexOf('>') + 1);
            JsonObject rule = new JsonObject();
            rule.addProperty("ruleName", watcher.substring(0, watcher.lastIndexOf('_')));
            rule.addProperty("ruleType", 2);
            rule.addProperty("scope", 0);
            rule.add("merBaseAbility1", base(watcher, logicType(watcher)));
            rule.add("merBaseAbility2", base(action, ACTION));
            rule.addProperty("ruleDesc", logicType(watcher) == TRIGGER ? "触发条件与执行动作为同一状态，执行后会再次触发"
                    : "生效条件与执行动作为同一状态，执行后条件随之改变");
            rules.add(rule);
        }
        return rules;
    }

    private static JsonObject base(String sign, int logicType) {
        JsonObject b = new JsonObject();
        b.addProperty("deviceTypeId", deviceType(sign));
        b.addProperty("abilityId", abilityId(sign));
        b.addProperty("abilityLogicType", logicType);
        b.addProperty("abilitySign", sign);
        return b;
    }

    private static JsonObject abilityData(String spec, int order) {
        String[] f = spec.split(":", -1);
        JsonObject a = new JsonObject();
        a.addProperty("orderIndex", order);
        a.addProperty("abilityLogicType", logicType(f[0]));
        a.addProperty("iotAbilityId", abilityId(f[0]));
        a.addProperty("deviceTypeId", deviceType(f[0]));
        a.addProperty("abilitySign", f[0]);
        JsonArray params = new JsonArray();
        if (f.length > 3) {
            JsonObject p = new JsonObject();
            p.addProperty("key", f[1]);
            p.addProperty("oper", f[2]);
            int type = paramTypeOf(f[0], f[1]);
            p.addProperty("valueInfo", valueInfo(type, f[3]));
            p.addProperty("paramType", type);
            params.add(p);
        }
        a.add("params", params);
        a.addProperty("showText", f.length > 4 ? f[4] : "");
        for (String row : TABLE) {
            if (row.startsWith(f[0] + "|")) a.addProperty("abilityName", row.split("\\|")[1]);
        }
        return a;
    }

    /** The recommended scenes as SceneDetailInfo, not yet compiled. */
    List<JsonObject> recommendedScenes() {
        List<JsonObject> scenes = new ArrayList<>();
        for (int i = 0; i < RECOMMENDED.length; i++) {
            String[] f = RECOMMENDED[i].split("\\|");
            JsonObject scene = new JsonObject();
            scene.addProperty("id", "rec" + (i + 1));
            scene.addProperty("icon", "");
            scene.addProperty("name", f[0]);
            scene.addProperty("description", f[2]);
            scene.addProperty("sceneVer", 1);
            scene.addProperty("userSceneStatus", SceneBackend.STATUS_DRAFT);
            scene.addProperty("category", f[1]);
            JsonArray triggers = new JsonArray();
            JsonObject tg = new JsonObject();
            tg.addProperty("orderIndex", 0);
            JsonArray tAbilities = new JsonArray();
            tAbilities.add(abilityData(f[3], 0));
            tg.add("abilities", tAbilities);
            triggers.add(tg);
            JsonObject ag = new JsonObject();
            ag.addProperty("orderIndex", 0);
            JsonArray acts = new JsonArray();
            for (int k = 4; k < f.length; k++) acts.add(abilityData(f[k], k - 4));
            ag.add("trueActs", acts);
            JsonArray actions = new JsonArray();
            actions.add(ag);
            JsonObject flow = new JsonObject();
            flow.add("triggerMatchGroups", triggers);
            flow.add("actPreMatchGroups", actions);
            JsonObject script = new JsonObject();
            script.addProperty("id", "rec" + (i + 1) + "s");
            script.add("scriptFlow", flow);
            JsonArray scripts = new JsonArray();
            scripts.add(script);
            scene.add("scripts", scripts);
            scenes.add(scene);
        }
        return scenes;
    }

    /**
     * RecommendPageDataResp for the given devices: the recommended scenes whose abilities all run
     * on those devices' types, grouped by advice type (1 phone, 2 car, 3 several) and category,
     * and a banner for each category's first scene.
     */
    JsonObject recommendPage(List<JsonObject> recommended, JsonArray devices) {
        Set<Integer> have = new HashSet<>();
        for (JsonElement d : devices) have.add(intOf(d.getAsJsonObject(), "deviceTypeId"));
        Map<Integer, Map<String, JsonArray>> byAdvice = new LinkedHashMap<>();
        JsonArray banners = new JsonArray();
        for (JsonObject scene : recommended) {
            Set<Integer> types = new HashSet<>();
            JsonArray abilityIds = new JsonArray();
            for (JsonElement s : arr(scene, "scripts")) {
                types.addAll(SiddhiScriptWriter.deviceTypes(s.getAsJsonObject()));
                for (JsonElement t : arr(s.getAsJsonObject().getAsJsonObject("logicPack"), "triggerPacks")) {
                    abilityIds.add(intOf(t.getAsJsonObject().getAsJsonObject("ability"), "abilityId"));
                }
                for (JsonElement a : arr(s.getAsJsonObject().getAsJsonObject("logicPack"), "actPacks")) {
                    abilityIds.add(intOf(a.getAsJsonObject(), "abilityId"));
                }
            }
            if (!have.containsAll(types)) continue;
            int advice = types.size() > 1 ? 3 : types.contains(2) ? 2 : 1;
            JsonArray list = byAdvice.computeIfAbsent(advice, k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(scene, "category"), k -> new JsonArray());
            JsonObject info = new JsonObject();
            info.addProperty("id", str(scene, "id"));
            info.addProperty("icon", str(scene, "icon"));
            info.addProperty("name", str(scene, "name"));
            JsonArray typeIds = new JsonArray();
            types.forEach(typeIds::add);
            info.add("deviceTypeIds", typeIds);
            info.addProperty("description", str(scene, "description"));
            info.addProperty("orderIndex", list.size());
            info.addProperty("updateTime", 0);
            info.add("abilities", abilityIds);
            list.add(info);
            if (list.size() == 1) {
                JsonObject banner = new JsonObject();
                banner.addProperty("bannerPicUrl", "");
                banner.addProperty("bannerUrl", "scene://recommend/" + str(scene, "id"));
                banner.addProperty("orderIndex", banners.size());
                banner.add("abilities", abilityIds.deepCopy());
                banners.add(banner);
            }
        }
        JsonArray scenes = new JsonArray();
        for (Map.Entry<Integer, Map<String, JsonArray>> e : byAdvice.entrySet()) {
            JsonObject rs = new JsonObject();
            rs.addProperty("adviceCategoryType", e.getKey());
            rs.addProperty("adviceCategoryTypeStr", e.getKey() == 1 ? "手机" : e.getKey() == 2 ? "车机" : "多设备");
            JsonArray cats = new JsonArray();
            for (Map.Entry<String, JsonArray> c : e.getValue().entrySet()) {
                JsonObject cat = new JsonObject();
                cat.addProperty("catName", c.getKey());
                cat.addProperty("catId", Math.abs(c.getKey().hashCode() % 10000));
                cat.addProperty("catDesc", c.getKey());
                cat.addProperty("orderIndex", cats.size());
                cat.addProperty("conDevModelId", 0);
                cat.add("scenes", c.getValue());
                cats.add(cat);
            }
            rs.add("adviceCats", cats);
            scenes.add(rs);
        }
        JsonObject page = new JsonObject();
        page.add("scenes", scenes);
        page.add("banners", banners);
        return page;
    }
}
