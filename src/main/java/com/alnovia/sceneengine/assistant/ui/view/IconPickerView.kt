/*
 * Builds a vertical grid of round, tinted icon buttons from which one drawable resource can be
 * chosen. The constructor fixes the pixel sizes and adds two rows of five default icons. Later,
 * addAbilityIcon appends rows for icons looked up by string key and rebuilds those rows on each
 * call. Every icon view carries its drawable id as its tag, and onClick, setSelectItem,
 * clearSelection and getItem all find and compare items through that tag. The chosen id is kept in
 * mSelectRes; a selection is shown by recolouring the outer ring of the item's layered background,
 * and taps and setSelectItem report the new id to the registered listener.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.SceneIconCheckedChangeListener

/**
 * 图标选择控件
 *
 */

class IconPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * 当前选中资源
     */
    private var mSelectRes: Int? = null

    /**
     * [默认]图标资源
     */
    private val mIconList = arrayListOf(
        R.drawable.ic_setting_mode_01,
        R.drawable.ic_setting_mode_02,
        R.drawable.ic_setting_mode_03,
        R.drawable.ic_setting_mode_04,
        R.drawable.ic_setting_mode_05,
        R.drawable.ic_setting_mode_06,
        R.drawable.ic_setting_mode_07,
        R.drawable.ic_setting_mode_08,
        R.drawable.ic_setting_mode_09,
        R.drawable.ic_setting_mode_10
    )

    /**
     * 默认[行]数量
     */
    private var mRowCount = 2

    /**
     * 默认[列]数量
     */
    private var mColumnCount = 5

    /**
     * 选择Item的描边颜色
     */
    private var mSelectItemStrokeColor =
        context.getColor(R.color.color_picker_select_item_stroke_color)

    /**
     * 未选择Item的描边颜色
     */
    private var mUnselectItemStrokeColor = context.getColor(R.color.itemBackgroundColor)

    /**
     * 选框描边Size
     */
    private var mItemStrokeWidth = 0

    /**
     * Item的Size
     */
    private var mItemSize = 0

    /**
     * 背景颜色
     */
    private val mBackgroundColor = mUnselectItemStrokeColor

    /**
     * item内容padding
     */
    private var mItemPadding = 0

    /**
     * 自定义：item内容padding
     */
    private var mAbilityItemPadding = 0

    /**
     * item之间的Space
     */
    private var mItemSpace = 0

    /**
     * 行与行之前的Space
     */
    private var mRowSpace = 0

    /**
     * 边缘Space
     */
    private var mRowMargin = 0

    /**
     * 描边间隙
     */
    private var mItemStrokePadding = 0

    /**
     * 图标着色颜色
     */
    private val mTintColor =
        ColorStateList.valueOf(context.getColor(R.color.color_picker_res_tint))

    /**
     * 回调监听
     */
    private var mOnCheckedChangeListener: SceneIconCheckedChangeListener? = null

    /**
     * Property initializers and this block run in declaration order, so the colours, tint, default
     * icon list and counts used here must stay declared above it. mAllAbilityIconMap and
     * mAbilityIconList are set up only after initChildren has run, which works because
     * initChildren never reads them. Sizes are converted from dp with the system display metrics
     * and truncated by toInt: at density 3, 52dp gives 156px, the 2dp stroke gives 6px, and the
     * 1.5dp gap gives 4.5, which becomes 4px. Both paddings add the stroke width so the icon stays
     * clear of the ring.
     */
    init {
        // 设置：Item大小 -52dp
        mItemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, Resources.getSystem().displayMetrics).toInt()
        // 设置：描边间隙 -1.5dp
        mItemStrokePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().displayMetrics).toInt()
        // 设置：描边宽度 -2dp
        mItemStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
        // 设置：行与行之前的Space，图标纵向Space -20dp
        mRowSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
        // 设置：容器边缘Space，或者说：容器左右内间距 -24dp
        mRowMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
        // 设置：Item内容Padding
        mItemPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt() + mItemStrokeWidth
        // 设置：自定义Item内容Padding
        mAbilityItemPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt() + mItemStrokeWidth

        // 设置：Chile竖向排列
        orientation = VERTICAL

        // 设置：计算Item的间隙
        val totalSpace = getScreenWidth() - mRowMargin * 2
        // The width left after the two side margins and five item sizes is shared by the four gaps
        // between columns. At a width of 1080px and density 3: 1080 - 2 * 72 = 936, then 936 - 5 *
        // 156 = 156, and 156 / 4 = 39px per gap. The division is integer division, and its divisor
        // relies on mColumnCount being greater than one.
        mItemSpace = (totalSpace - mItemSize * mColumnCount) / (mColumnCount - 1)
        // 添加：相应数量的子控件
        initChildren()
    }

    /**
     * 所有：自定义Icon的Map
     */
    private val mAllAbilityIconMap = mapOf(
        // Trigger
        "phone_manual_trigger" to R.drawable.ic_ability_trigger_manual,
        "phone_voice_tts_trigger" to R.drawable.ic_ability_trigger_tts,
        "phone_time_trigger" to R.drawable.ic_ability_trigger_time,
        "phone_sunset_time_trigger" to R.drawable.ic_ability_trigger_sunset,
        "phone_sunrise_time_trigger" to R.drawable.ic_ability_trigger_sunrise,
        "phone_wake_up_time_trigger" to R.drawable.ic_ability_trigger_wake_up,
        "phone_sleep_time_trigger" to R.drawable.ic_ability_trigger_sleep_time,
        "phone_work_time_trigger" to R.drawable.ic_ability_trigger_work_time,
        "phone_off_work_time_trigger" to R.drawable.ic_ability_trigger_off_work,
        "phone_geo_fence_in_trigger" to R.drawable.ic_ability_trigger_fence_in,
        "phone_geo_fence_out_trigger" to R.drawable.ic_ability_trigger_fence_out,
        "phone_mobile_network_trigger" to R.drawable.ic_ability_trigger_mobile_net,
        "phone_airplane_mode_trigger" to R.drawable.ic_ability_trigger_airplane,
        "phone_wifi_ap_trigger" to R.drawable.ic_ability_trigger_ap,
        "phone_flyme_link_connection_trigger" to R.drawable.ic_ability_trigger_flyme_link,
        "phone_nfc_trigger" to R.drawable.ic_ability_trigger_nfc,
        "phone_wifi_switch_trigger" to R.drawable.ic_ability_trigger_wifi_switch,
        "phone_wifi_connection_trigger" to R.drawable.ic_ability_trigger_wifi_switch,
        "phone_selected_wifi_connected_trigger" to R.drawable.ic_ability_trigger_wifi_switch,
        "phone_selected_wifi_disconnected_trigger" to R.drawable.ic_ability_trigger_wifi_switch,
        "phone_bluetooth_switch_trigger" to R.drawable.ic_ability_trigger_bluetooth_switch,
        "phone_bluetooth_connection_trigger" to R.drawable.ic_ability_trigger_bluetooth_switch,
        "phone_selected_bluetooth_connected_trigger" to R.drawable.ic_ability_bluetooth_connect,
        "phone_selected_bluetooth_disconnected_trigger" to R.drawable.ic_ability_bluetooth_disconnect,
        "phone_eye_protect_mode_trigger" to R.drawable.ic_ability_trigger_eye_protect,
        "phone_display_rotation_trigger" to R.drawable.ic_ability_trigger_rotation,
        "phone_auto_brightness_trigger" to R.drawable.ic_ability_trigger_auto_brightness,
        "phone_screen_brightness_trigger" to R.drawable.ic_ability_trigger_brightness,
        "phone_screen_on_off_trigger" to R.drawable.ic_ability_trigger_screen_on,
        "phone_keyguard_lock_trigger" to R.drawable.ic_ability_trigger_lock,
        "phone_music_video_volume_trigger" to R.drawable.ic_ability_trigger_music_volume,
        "phone_ring_volume_trigger" to R.drawable.ic_ability_trigger_ring_volume,
        "phone_notification_volume_trigger" to R.drawable.ic_ability_trigger_notify_volume,
        "phone_voice_assistant_volume_trigger" to R.drawable.ic_ability_aicy_volume,
        "phone_zen_mode_trigger" to R.drawable.ic_ability_trigger_zen_mode,
        "phone_battery_charging_trigger" to R.drawable.ic_ability_trigger_charging,
        "phone_battery_power_trigger" to R.drawable.ic_ability_trigger_power_battery,
        "phone_power_save_mode_trigger" to R.drawable.ic_ability_trigger_save_mode,
        "phone_foreground_app_trigger" to R.drawable.ic_ability_trigger_open_app,
        "phone_background_app_trigger" to R.drawable.ic_ability_trigger_exit_app,
        "phone_app_duration_today_trigger" to R.drawable.ic_ability_trigger_app_duration,
        "phone_app_duration_once_trigger" to R.drawable.ic_ability_trigger_duration_once,
        "phone_call_receive_trigger" to R.drawable.ic_ability_trigger_call,
        "phone_call_answer_trigger" to R.drawable.ic_ability_trigger_call,
        "phone_call_finish_trigger" to R.drawable.ic_ability_trigger_call,
        "phone_call_up_trigger" to R.drawable.ic_ability_trigger_call,
        "phone_call_receive_specific_trigger" to R.drawable.ic_ability_trigger_call_specific,
        "phone_call_answer_specific_trigger" to R.drawable.ic_ability_trigger_call_specific,
        "phone_call_finish_specific_trigger" to R.drawable.ic_ability_trigger_call_specific,
        "phone_call_up_specific_trigger" to R.drawable.ic_ability_trigger_call_specific,
        "phone_calendar_schedule_trigger" to R.drawable.ic_ability_trigger_schedule,
        "phone_calendar_birthday_trigger" to R.drawable.ic_ability_trigger_birthday,
        "phone_calendar_count_down_day_trigger" to R.drawable.ic_ability_trigger_count_down,
        "phone_calendar_anniversary_trigger" to R.drawable.ic_ability_trigger_anniversary,
        "phone_alarm_state_trigger" to R.drawable.ic_ability_trigger_alarm,
        "phone_security_score_trigger" to R.drawable.ic_ability_trigger_security_score,
        "phone_security_cleaner_trigger" to R.drawable.ic_ability_trigger_security_score,
        "phone_security_wechat_cleaner_trigger" to R.drawable.ic_ability_trigger_security_wechat,
        "phone_outdoor_job_mode_trigger" to R.drawable.ic_ability_trigger_job_mode,

        // Effect
        "phone_period_time_effective" to R.drawable.ic_ability_effect_period_time,
        "phone_geo_fence_in_effective" to R.drawable.ic_ability_effect_fence_in,
        "phone_geo_fence_out_effective" to R.drawable.ic_ability_effect_fence_in,
        "phone_temperature_effective" to R.drawable.ic_ability_effect_temperature,
        "phone_rainfall_probability_effective" to R.drawable.ic_ability_effect_rainfail,
        "phone_mobile_network_effective" to R.drawable.ic_ability_trigger_mobile_net,
        "phone_airplane_mode_effective" to R.drawable.ic_ability_trigger_airplane,
        "phone_wifi_ap_effective" to R.drawable.ic_ability_trigger_ap,
        "phone_route_time_cost_effective" to R.drawable.ic_ability_effect_route_cost,
        "phone_nfc_effective" to R.drawable.ic_ability_trigger_nfc,
        "phone_flyme_link_connection_effective" to R.drawable.ic_ability_trigger_flyme_link,
        "phone_wifi_switch_effective" to R.drawable.ic_ability_trigger_wifi_switch,
        "phone_wifi_connection_effective" to R.drawable.ic_ability_effect_wifi_connect,
        "phone_selected_wifi_connected_effective" to R.drawable.ic_ability_effect_wifi_connect,
        "phone_selected_wifi_disconnected_effective" to R.drawable.ic_ability_effect_wifi_connect,
        "phone_bluetooth_switch_effective" to R.drawable.ic_ability_trigger_bluetooth_switch,
        "phone_bluetooth_connection_effective" to R.drawable.ic_ability_effect_bluetooth_connect,
        "phone_selected_bluetooth_connected_effective" to R.drawable.ic_ability_bluetooth_connect,
        "phone_selected_bluetooth_disconnected_effective" to R.drawable.ic_ability_bluetooth_disconnect,
        "phone_ui_night_mode_effective" to R.drawable.ic_ability_effect_ui_mode,
        "phone_eye_protect_mode_effective" to R.drawable.ic_ability_trigger_eye_protect,
        "phone_display_rotation_effective" to R.drawable.ic_ability_trigger_rotation,
        "phone_auto_brightness_effective" to R.drawable.ic_ability_trigger_auto_brightness,
        "phone_screen_brightness_effective" to R.drawable.ic_ability_trigger_brightness,
        "phone_screen_on_off_effective" to R.drawable.ic_ability_trigger_screen_on,
        "phone_keyguard_status_effective" to R.drawable.ic_ability_trigger_lock,
        "phone_ring_mode_effective" to R.drawable.ic_ability_effect_ring_mode,
        "phone_music_video_volume_effective" to R.drawable.ic_ability_trigger_music_volume,
        "phone_ring_volume_effective" to R.drawable.ic_ability_trigger_ring_volume,
        "phone_notification_volume_effective" to R.drawable.ic_ability_trigger_notify_volume,
        "phone_voice_assistant_volume_effective" to R.drawable.ic_ability_aicy_volume,
        "phone_zen_mode_effective" to R.drawable.ic_ability_trigger_zen_mode,
        "phone_system_audio_active_effective" to R.drawable.ic_ability_effect_system_audio,
        "phone_screen_face_down_effective" to R.drawable.ic_ability_effect_screen_face,
        "phone_battery_power_effective" to R.drawable.ic_ability_trigger_power_battery,
        "phone_battery_charging_effective" to R.drawable.ic_ability_trigger_charging,
        "phone_power_save_mode_effective" to R.drawable.ic_ability_effect_low_power,
        "phone_foreground_app_effective" to R.drawable.ic_ability_effect_app_status,

        // Action
        "phone_open_custom_url_action" to R.drawable.ic_ability_action_url,
        "phone_delay_execute_action" to R.drawable.ic_ability_action_delay,
        "phone_voice_tts_action" to R.drawable.ic_ability_trigger_tts,
        "phone_aicy_weather_broadcast_action" to R.drawable.ic_ability_aicy_weather,
        "phone_notification_action" to R.drawable.ic_ability_notification,
        "phone_vibrator_action" to R.drawable.ic_ability_vibrator,
        "phone_custom_audio" to R.drawable.ic_ability_qq_music_recent,
        "phone_mobile_network_action" to R.drawable.ic_ability_trigger_mobile_net,
        "phone_airplane_mode_action" to R.drawable.ic_ability_trigger_airplane,
        "phone_wifi_ap_action" to R.drawable.ic_ability_trigger_ap,
        "phone_nfc_action" to R.drawable.ic_ability_trigger_nfc,
        "phone_wifi_switch_action" to R.drawable.ic_ability_trigger_wifi_switch,
        "phone_bluetooth_switch_action" to R.drawable.ic_ability_trigger_bluetooth_switch,
        "phone_selected_bluetooth_connected_action" to R.drawable.ic_ability_bluetooth_connect,
        "phone_ui_night_mode_action" to R.drawable.ic_ability_effect_ui_mode,
        "phone_eye_protect_mode_action" to R.drawable.ic_ability_trigger_eye_protect,
        "phone_display_rotation_action" to R.drawable.ic_ability_trigger_rotation,
        "phone_auto_brightness_action" to R.drawable.ic_ability_trigger_auto_brightness,
        "phone_screen_brightness_action" to R.drawable.ic_ability_trigger_brightness,
        "phone_ring_mode_action" to R.drawable.ic_ability_effect_ring_mode,
        "phone_music_video_volume_action" to R.drawable.ic_ability_trigger_music_volume,
        "phone_ring_volume_action" to R.drawable.ic_ability_trigger_ring_volume,
        "phone_notification_volume_action" to R.drawable.ic_ability_trigger_notify_volume,
        "phone_voice_assistant_volume_action" to R.drawable.ic_ability_aicy_volume,
        "phone_zen_mode_action" to R.drawable.ic_ability_trigger_zen_mode,
        "phone_location_services_action_action" to R.drawable.ic_ability_location_service,
        "phone_media_control_action" to R.drawable.ic_ability_media_control,
        "phone_power_save_mode_action" to R.drawable.ic_ability_trigger_save_mode,
        "phone_screen_off_action" to R.drawable.ic_ability_screen_off,
        "phone_shutdown_action" to R.drawable.ic_ability_shutdown,
        "phone_app_open_action" to R.drawable.ic_ability_trigger_open_app,
        "phone_system_float_window_open_app_action" to R.drawable.ic_ability_floa_window_app,
        "phone_close_app_action" to R.drawable.ic_ability_trigger_exit_app,
        "phone_shortcut_action" to R.drawable.ic_ability_open_shotcut,
        "phone_call_selected_action" to R.drawable.ic_ability_trigger_call_specific,
        "phone_alarm_rct_action" to R.drawable.ic_ability_trigger_alarm,
        "phone_alarm_countdown_action" to R.drawable.ic_ability_alarm_countdown,
        "phone_note_create_new_action" to R.drawable.ic_ability_note_create,
        "phone_note_view_todo_action" to R.drawable.ic_ability_note_todo,
        "phone_security_one_click_optimization_action" to R.drawable.ic_ability_security_optimize,
        "phone_security_cleaner_action" to R.drawable.ic_ability_security_clean,
        "phone_security_virus_detection_action" to R.drawable.ic_ability_security_virus,
        "phone_security_wechat_cleaner_action" to R.drawable.ic_ability_trigger_security_wechat,
        "phone_wechat_qrcode_scan_action" to R.drawable.ic_ability_wechat_scan,
        "phone_wechat_payment_in_code_action" to R.drawable.ic_ability_wechat_pay_in,
        "phone_wechat_payment_out_code_action" to R.drawable.ic_ability_wechat_pay_out,
        "phone_wechat_ride_code_action" to R.drawable.ic_ability_wechat_ride_code,
        "phone_ali_pay_scan_action" to R.drawable.ic_ability_alipay_scan,
        "phone_ali_pay_payment_out_code_action" to R.drawable.ic_ability_alipay_pay_out,
        "phone_ali_pay_ride_code_action" to R.drawable.ic_ability_alipay_ride_code,
        "phone_ali_pay_ant_forest_action" to R.drawable.ic_ability_alipay_ant_forest,
        "phone_ali_pay_ant_manor_action" to R.drawable.ic_ability_alipay_ant_manor,
        "phone_ali_pay_recharge_centre_action" to R.drawable.ic_ability_alipay_recharge,
        "phone_ali_pay_credit_card_payments_action" to R.drawable.ic_ability_alipay_credit,
        "phone_ali_pay_huabei_action" to R.drawable.ic_ability_alipay_huabei,
        "phone_ali_pay_yuebao_action" to R.drawable.ic_ability_alipay_yuebao,
        "phone_ali_pay_living_expenses_action" to R.drawable.ic_ability_alipay_expense,
        "phone_ali_pay_bonus_money_action" to R.drawable.ic_ability_alipay_bonus,
        "phone_ali_pay_my_courier_action" to R.drawable.ic_ability_alipay_courier,
        "phone_amap_navigator_action" to R.drawable.ic_ability_amap_navigation,
        "phone_baidu_map_navigator_action" to R.drawable.ic_ability_baidu_navigation,
        "phone_qq_music_play_assigned_song_action" to R.drawable.ic_ability_qq_music_song,
        "phone_qq_music_play_artist_song_action" to R.drawable.ic_ability_qq_music_artist,
        "phone_qq_music_play_local_action" to R.drawable.ic_ability_qq_music_local,
        "phone_qq_music_play_recent_action" to R.drawable.ic_ability_qq_music_recent,
        "phone_cloudmusic_local_play_action" to R.drawable.ic_ability_cloudmusic_local,
        "phone_cloudmusic_private_radio_play_action" to R.drawable.ic_ability_cloudmusic_private,
        "phone_kugou_local_play_action" to R.drawable.ic_ability_kugou_local,
        "phone_kugou_recent_play_action" to R.drawable.ic_ability_kugou_recent,
        "phone_ximalaya_download_action" to R.drawable.ic_ability_ximalaya_download,
        "phone_ximalaya_play_record_action" to R.drawable.ic_ability_ximalaya_record,
        "phone_qiyi_offline_video_action" to R.drawable.ic_ability_qiyi_offline,
        "phone_qqlive_history_action" to R.drawable.ic_ability_qqlive_history,
        "phone_qqlive_download_action" to R.drawable.ic_ability_qqlive_download,
        "phone_youku_history_action" to R.drawable.ic_ability_youku_history,
        "phone_youku_collect_action" to R.drawable.ic_ability_youku_collect,
        "phone_youku_continue_action" to R.drawable.ic_ability_youku_continue,
        "phone_bili_download_action" to R.drawable.ic_ability_bilibili_download,
        "phone_imgo_history_action" to R.drawable.ic_ability_imgo_history,
        "phone_app_open_grab_order_action" to R.drawable.ic_ability_grab_order,

        "h_light_status_effective" to R.drawable.ic_ability_light_power,
        "h_curtain_status_effective" to R.drawable.ic_ability_curtain,
        "h_light_power_action" to R.drawable.ic_ability_light_power,
        "h_light_bright_action" to R.drawable.ic_ability_light_bright,
        "h_light_temp_action" to R.drawable.ic_ability_light_temp,
        "h_curtain_on_spec_action" to R.drawable.ic_ability_curtain_percent
    )

    /**
     * 自定义：Ability的图标资源
     */
    private val mAbilityIconList = ArrayList<Int>()

    /**
     * 添加：自定义Icon
     *
     * @param abilitySigns 自定义Icon的Map的key值
     */
    fun addAbilityIcon(abilitySigns: ArrayList<String>?) {
        // A null or empty list changes nothing: neither the stored icons nor the rows are touched.
        if (abilitySigns.isNullOrEmpty()){
            return
        }
        // 将要显示的资源整合起来
        abilitySigns.forEach {
            // Keys missing from the map are skipped. Several keys share one drawable (the four
            // plain call triggers all map to the same icon), and the indexOf check keeps each
            // drawable only once. So mAbilityIconList only grows across calls and keeps first-seen
            // order.
            mAllAbilityIconMap[it]?.let { data ->
                if (mAbilityIconList.indexOf(data) < 0) {
                    mAbilityIconList.add(data)
                }
            }
        }
        // 重新构建数据
        if (mAbilityIconList.isEmpty()) {
            // Because the list only grows, it is empty here only when no call has matched a key
            // yet, so there are no ability rows to rebuild.
            return
        }
        // This is one row per started group of mColumnCount, plus one. For example, 7 icons give 7
        // / 5 + 1 = 2 rows (holding 5 and 2 items), while 10 icons give 3 rows, the last of which
        // stays empty and is dropped by the check below.
        val rowCount = mAbilityIconList.size / mColumnCount + 1
        // The ability rows are rebuilt from the whole list, so those of an earlier call go first;
        // the default rows of initChildren stay.
        removeViews(mRowCount, childCount - mRowCount)
        // Every ability row, including the first, gets the mRowSpace top margin, which spaces it
        // from the last default row.
        for (row in 0 until rowCount) {
            // 每一行都是一个水平线性容器
            val rowView = getRowView()
            (rowView.layoutParams as MarginLayoutParams).topMargin = mRowSpace
            for (col in 0 until mColumnCount) {
                // This is the flat index into mAbilityIconList. Cells past its end in the last row
                // are left out, so that row is shorter rather than padded.
                val i = mColumnCount * row + col
                if (i < mAbilityIconList.size) {
                    val res = mAbilityIconList[i]
                    // Ability icons use the smaller mAbilityItemPadding (2dp plus the stroke), so
                    // their drawables fill more of the circle than the default icons, which use
                    // 10dp plus the stroke.
                    val columnView = getColumnView(res, mAbilityItemPadding)
                    (columnView.layoutParams as MarginLayoutParams).apply {
                        // 第一列不设置左间距
                        leftMargin = if (i % mColumnCount == 0) {
                            // Here i % mColumnCount equals col, so only the first cell of each row
                            // sits flush against the row's left margin, and every later cell is
                            // pushed right by mItemSpace.
                            0
                        } else {
                            mItemSpace
                        }
                    }
                    // The fresh ImageView has no LayerDrawable background yet, so this builds the
                    // ring-and-fill layers with an unselected ring and sets the icon.
                    setupColumnView(columnView, mAbilityIconList[i])
                    // Taps on ability icons go through the same onClick as the default icons and
                    // are identified by the tag set in getColumnView.
                    columnView.setOnClickListener(this)
                    rowView.addView(columnView)
                }
            }

            // This skips the empty trailing row produced when the icon count is a multiple of
            // mColumnCount.
            if (rowView.childCount != 0) {
                addView(rowView)
            }
        }
        // Rebuilt views start with unselected rings, so the stored selection is highlighted again
        // if its id is among the current cells. No listener is called here.
        getItem(mSelectRes)?.let { setSelect(it, true) }
    }

    /**
     * 添加：相应数量的子控件
     */
    private fun initChildren() {
        // 首先移除所有子控件
        removeAllViews()
        // 根据：行数
        for (row in 0 until mRowCount) {
            // 每一行都是一个水平线性容器
            val rowView = getRowView()
            // 根据：列数添加元素
            for (col in 0 until mColumnCount) {
                // Row 0 takes entries 0 to 4 and row 1 takes entries 5 to 9, so mIconList must
                // hold at least mRowCount * mColumnCount ids, or this index throws.
                val i = mColumnCount * row + col
                val res = mIconList[i]

                // 初始化：Item的控件
                val columnView = getColumnView(res, mItemPadding)
                (columnView.layoutParams as MarginLayoutParams).apply {
                    // 第一列不设置左间距
                    leftMargin = if (i % mColumnCount == 0) {
                        0
                    } else {
                        mItemSpace
                    }
                }
                // Default cells get the larger mItemPadding but the same background construction
                // as ability cells.
                setupColumnView(columnView, mIconList[i])
                columnView.setOnClickListener(this)

                rowView.addView(columnView)
            }

            // Only the second and later default rows get the row spacing, so the grid starts at
            // the container's top edge.
            if (row > 0) {
                (rowView.layoutParams as MarginLayoutParams).topMargin = mRowSpace
            }
            addView(rowView)
        }
    }

    /**
     * 获取：设置Item的View
     *
     * @param icRes 资源ID
     * @param padding 内部Padding
     */
    private fun getColumnView(icRes: Int, padding: Int): android.widget.ImageView {
        val columnView = android.widget.ImageView(context)
        // The cell is a square of mItemSize on each side, which matches the row height set in
        // getRowView.
        columnView.layoutParams = LayoutParams(mItemSize, mItemSize)
        columnView.setPadding(padding, padding, padding, padding)
        // Every icon gets the same tint whatever its selection state; selection changes only the
        // ring.
        columnView.imageTintList = mTintColor
        // The drawable id stored as the tag is the cell's identity. onClick reads it back as the
        // chosen id and getItem matches against it, so two cells with the same id cannot be told
        // apart.
        columnView.tag = icRes
        return columnView
    }

    /**
     * 获取：一行的View
     */
    private fun getRowView(): LinearLayout {
        val rowView = LinearLayout(context)
        rowView.orientation = HORIZONTAL
        // Rows span the container width minus mRowMargin on each side, the same margin subtracted
        // in the gap calculation in init, so five cells plus four gaps fill the row.
        rowView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, mItemSize).apply {
            // 设置边缘间距
            leftMargin = mRowMargin
            rightMargin = mRowMargin
        }
        return rowView
    }

    override fun onClick(view: View) {
        // Views whose tag is not an Int are ignored.
        val res = view.tag as? Int ?: return

        // Tapping the cell that is already selected does nothing and fires no callback.
        if (mSelectRes != null && res == mSelectRes) {
            return
        }

        // 取消之前选择
        getItem(mSelectRes)?.let { setSelect(it, false) }
        // 设置控件选择状态
        setSelect(view, true)

        // The old ring is reset through the previous id before mSelectRes is overwritten;
        // reversing that order would leave the old cell highlighted. The listener then receives
        // the id together with whether it belongs to mIconList, which is false for ability icons
        // not also in the default list.
        mSelectRes = res
        // 回调监听
        mOnCheckedChangeListener?.onResourceChecked(
            IconResource(
                res, mIconList.indexOf(res) >= 0
            )
        )
    }

    /**
     * 设置：值变更监听
     */
    fun setOnCheckedChangeListener(listener: SceneIconCheckedChangeListener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        mOnCheckedChangeListener = listener
    }

    /**
     * 设置：选中的Item
     *
     * @param icRes 资源ID
     */
    fun setSelectItem(icRes: Int?) {
        if (icRes == null) {
            return
        }
        // Ids found in neither the default list nor the added ability icons are ignored without
        // touching the current selection or calling the listener.
        if (mIconList.indexOf(icRes) < 0 && mAbilityIconList.indexOf(icRes) < 0) {
            return
        }
        // 取消之前选择
        getItem(mSelectRes)?.let { setSelect(it, false) }
        // 设置控件选择状态
        getItem(icRes)?.let { setSelect(it, true) }

        mSelectRes = icRes

        // Unlike onClick, this reports to the listener even when icRes was already selected, so a
        // programmatic selection always produces a callback.
        mOnCheckedChangeListener?.onResourceChecked(
            IconResource(
                icRes, mIconList.indexOf(icRes) >= 0
            )
        )
    }

    /**
     * 清除：当前选择状态
     */
    fun clearSelection() {
        // Only the ring and the stored id are reset; the listener is not told about the cleared
        // selection.
        getItem(mSelectRes)?.let { setSelect(it, false) }
        mSelectRes = null
    }

    /**
     * 获取：View
     *
     * @param res 资源ID
     */
    private fun getItem(res: Int?): View? {
        // A null id, as when nothing is selected, finds no view.
        if (res == null) {
            return null
        }
        // Each direct child is a row from getRowView, so the cast holds. Cells are scanned row by
        // row, default rows before ability rows, and the first cell whose tag equals res is
        // returned.
        this.children.forEach {
            val rowView = it as ViewGroup
            val rowCount = rowView.childCount
            for (i in 0 until rowCount) {
                val columnView = rowView.getChildAt(i)
                if (columnView.tag == res) {
                    return columnView
                }
            }
        }
        // This is reached when no built cell carries res.
        return null
    }

    /**
     * 设置：背景
     *
     * @param isSelect 是否选中
     */
    private fun setSelect(view: View, isSelect: Boolean) {
        // Only views with the LayerDrawable built in setupColumnView are changed; any other
        // background is left alone.
        val background = view.background
        val layerDrawable = if (background is LayerDrawable) {
            background
        } else {
            null
        }
        if (layerDrawable != null) {
            // Layer 0 is the ring. Recolouring its stroke at the same width is all that marks a
            // cell as selected or unselected.
            val drawable = layerDrawable.getDrawable(0) as? GradientDrawable

            drawable?.setStroke(mItemStrokeWidth, getStrokeColor(isSelect))
            view.background = layerDrawable
        }
    }

    /**
     * 初始化：ColumnView
     *
     * @param view 待初始化的View
     * @param icRes 图标资源Id
     */
    private fun setupColumnView(view: android.widget.ImageView, icRes: Int) {
        // An existing LayerDrawable is reused, so calling this again on the same view does not
        // stack new layers; only the icon image is replaced.
        var background: Drawable? = view.background
        if (background !is LayerDrawable) {
            // Layer 0 is a transparent oval whose stroke of mItemStrokeWidth forms the ring that
            // setSelect recolours.
            val stroke = GradientDrawable()
            stroke.shape = GradientDrawable.OVAL
            stroke.setColor(Color.TRANSPARENT)
            stroke.setStroke(mItemStrokeWidth, getStrokeColor(false))

            // Layer 1 is a filled oval in mBackgroundColor, the same colour as the unselected
            // ring, so an unselected cell shows as one plain disc.
            val bg = GradientDrawable()
            bg.shape = GradientDrawable.OVAL
            bg.setColor(mBackgroundColor)
            // The transparent stroke is twice (ring width + gap) wide, which keeps the visible
            // fill inset from the edge and leaves a gap of mItemStrokePadding between ring and
            // fill. At density 3 this width is (6 + 4) * 2 = 20px.
            bg.setStroke((mItemStrokeWidth + mItemStrokePadding) * 2, Color.TRANSPARENT)

            // The ring comes first so that setSelect finds it at index 0.
            background = LayerDrawable(arrayOf(stroke, bg))
        }

        view.background = background
        view.setImageResource(icRes)
    }

    /**
     * 获取：描边颜色
     *
     * @param isSelect 是否选中
     */
    private fun getStrokeColor(isSelect: Boolean): Int {
        // This is the one place that maps the selection flag to a ring colour; it is used both
        // when cells are built and when their selection changes.
        return if (isSelect) {
            mSelectItemStrokeColor
        } else {
            mUnselectItemStrokeColor
        }
    }

    /**
     * 获取：屏幕宽度
     */
    private fun getScreenWidth(): Int {
        // The width comes from the display metrics, not from the view's measured width, so the
        // gaps computed in init assume the picker spans the full screen width.
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }
}
