/*
 * Collects the string keys and values used in SDK messages about vehicles. They cover payload
 * keys, request action names and notification events. They also cover result codes with matching
 * display texts, the vehicle status categories, and the codes and parameters of vehicle control
 * commands. All members of an interface are implicitly public static final, so each constant is
 * used as DckConstants.Group.NAME without creating anything.
 */
package com.alnovia.sdk.dck;

/**
 * @describe IOV SDK 常量
 */
public interface DckConstants {
    /**
     *  key for data
     */
    String KEY_DK_ID = "key_id";
    /**
     * These payload keys identify the vehicle and the account the request concerns.
     */
    String KEY_VIN = "vin";
    String KEY_FLYME_UID = "flyme_uid";
    String KEY_VEHICLE_BRAND = "vehicleBrand";
    String KEY_VEHICLE_ID = "vehicleId";
    /**
     * A control request names its command by commandId and passes its arguments under
     * commandParameters; VehicleCtrl.LightBorn gives matching values.
     */
    String KEY_command = "command";
    String KEY_commandId = "commandId";
    String KEY_commandParameters = "commandParameters";

    /**
     * Extending RequestAction makes every action constant reachable here too, e.g.
     * NotificationEvent.REQ_ACTION_KEY is "request_action".
     */
    interface NotificationEvent extends RequestAction{
        /**
         * 事件键，例如 { cb_event: event_vehicle_ctrl_result }
         */
        String EVENT_KEY = "cb_event";

        String EVENT_VEHICLE_CTRL_RESULT = "event_vehicle_ctrl_result";

    }

    /**
     *  接口方法 定义
     */
    interface RequestAction {

        /**
         * This is the key under which one of the action names below is placed.
         */
        String REQ_ACTION_KEY = "request_action";

        String REQ_ACTION_permissionGranted = "permissionGranted";

        String REQ_ACTION_vehicleStatusChange = "vehicleStatusChange";

        String REQ_ACTION_onReceivePushMsg = "onReceivePushMsg";

        String REQ_ACTION_serviceDied = "serviceDied";

        /**
         * 查询特性码
         */
        String REQ_ACTION_queryRemoteCapability = "queryRemoteCapability";


        /**
         * 车况状态类查询
         */
        String REQ_ACTION_queryVehicleStatus = "queryVehicleStatus";
        String REQ_ACTION_queryVehicleStatusList = "queryVehicleStatusList";
        /**
         * 车辆信息查询
         */
        String REQ_ACTION_queryVehicleInfo = "queryVehicleInfo";
        String REQ_ACTION_queryVehicleList = "queryVehicleList";
        String REQ_ACTION_queryVinByVehicleId = "queryVinByVehicleId";
        String REQ_ACTION_queryVehicleConnStatus = "queryVehicleConnStatus";

        /**
         *  车辆控制类
         */
        String REQ_ACTION_controlVehicle = "controlVehicle";
        /**
         * 设置权限
         */
        String REQ_ACTION_setPermission = "setPermission";

        /**
         * Unlike the other actions, these two values are snake_case and do not match their
         * constant names.
         */
        String REQ_QUERY_DKs = "dk_query_all";
        String REQ_QUERY_DK = "dk_query";


    }

    /**
     * 请求结果及消息通用返回参数
     */
    interface BaseParam {
        /**
         * These shared response keys sit next to each other; result_code holds a ResultCode value
         * and result_msg a text such as those in ResultMessage.
         */
        String KEY_DATA = "data";
        String KEY_CODE = "result_code";
        String KEY_MSG = "result_msg";
        String KEY_DATA_MSG = "message";
    }

    /**
     * Codes are strings, so compare them with equals; "0000" and "0" are different codes.
     */
    interface ResultCode{
        String SUCCESS = "0000";

        /**
         * Code lengths vary: this one has three digits, most have four, and
         * VEHICLE_OEM_TOKEN_INVALID has seven, so do not parse them by fixed width.
         */
        String FLYME_TOKEN_INVALID = "401"; // TOKEN 无效

        String USER_CANCEL = "1000";     //用户取消
        String FLYME_PAY_PERMISSION_USER_NOT_CONFIRMED = "1001"; //用户未授权
        String FLYME_PAY_PERMISSION_USER_CANCEL_CONFIRMED = "1004"; //用户取消授权

        String FLYME_PAY_DATA_NOT_SYNCED = "1002"; //数据未同步
        String NETWORK_NOT_AVAILABLE = "1003"; // 网络不可用
        String FLYME_PAY_LOGIN_FAIL = "1005"; // 登录失败
        String FLYME_PAY_USER_NOT_LOGIN_TIMEOUT = "1006"; // 未登录超时
        String FLYME_PAY_USER_CANCEL_LOGIN = "1007"; // 用户取消登录

        String VEHICLE_OEM_TOKEN_INVALID = "1005499"; // 车厂 TOKEN 无效
    }

    /**
     * Texts pair with ResultCode by field name, e.g. NETWORK_NOT_AVAILABLE goes with code "1003";
     * VEHICLE_OEM_TOKEN_INVALID has no text here.
     */
    interface ResultMessage{
        String SUCCESS = "成功";

        String FLYME_TOKEN_INVALID = "账号已失效，请重新登录";
        String USER_CANCEL = "用户取消";
        String FLYME_PAY_PERMISSION_USER_NOT_CONFIRMED = "用户未授权";
        String FLYME_PAY_PERMISSION_USER_CANCEL_CONFIRMED = "用户取消授权";
        String FLYME_PAY_DATA_NOT_SYNCED = "数据未同步";
        String NETWORK_NOT_AVAILABLE = "网络不可用，请联网后重试";
        String FLYME_PAY_LOGIN_FAIL = "获取token失败，请稍后重试";
        String FLYME_PAY_USER_NOT_LOGIN_TIMEOUT = "用户未登录账号";
        String FLYME_PAY_USER_CANCEL_LOGIN = "用户取消登录账号";

    }

    interface VehicleStatus{
        /**
         * 查询车况类型  dataType
         */
        interface DataType {
            /**
             * Each value is the lowercase category word; ALL sits alongside the single categories.
             */
            String BASIC="basic";
            String DOOR="door";
            String INDICATOR="indicator";
            String RUNNING="running";
            String MAINTAIN="maintain";
            String TYRE="tyre";
            String BATTERY="battery";
            String ENGINE="engine";
            String CLIMATE="climate";
            String ENVIRONMENT="environment";
            String SAFE="safe";
            String TCAM="tcam";
            String WINDOW="window";
            String LIGHTING="lighting";
            String FRAGRANCE="fragrance";
            String LOCATION="location";
            String ALL="all";
        }
    }

    interface VehicleCtrl{
        /**
         * These commandResult codes are separate from ResultCode: success here is "1", while
         * ResultCode.SUCCESS is "0000".
         */
        interface Result {
            // commandResult
            String SUCCESS = "1"; //成功
            String FAILED = "2"; //失败
            String CMD_SENT = "3"; //指令已下发
        }

        /**
         * Example: flashing the lights and sounding the horn together uses commandId
         * "rc_light_horn" with commandParameters {"rhl": "3"}.
         */
        interface LightBorn {
            // key for commandParameters
            String KEY = "rhl";
            // values
            String VALUE_LIGHT_ONLY = "1"; //只闪灯
            String VALUE_HORN_ONLY = "2"; //只鸣笛
            String VALUE_LIGHT_HORN = "3"; //闪灯、鸣笛
            // command id
            String CMD_ID = "rc_light_horn";
        }
    }


}
