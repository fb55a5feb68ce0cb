/*
 * Holds shared keys and codes: bundle keys for device-found extras, connect-status values,
 * advertising-mode switches, device-detail field types, terminal types and device types.
 */
package com.alnovia.link.connection;

public class LinkStConstant {
    public static final String DEVICE_FOUND_BUNDLE_USER_DATA = "userData";

    public static final String DEVICE_FOUND_BUNDLE_CONNECT_STATUS = "connectStatus";
    /** ble connect status */
    public static final int CONNECTED_BLE = 1;
    /** p2p connect status */
    public static final int CONNECTED_P2P = 2;
    /**
     * CAR_SET_ADV_MODE
     *
     * <p>设置车机设备的广播模式。
     */
    public static final int CAR_SET_ADV_MODE_ALL_START = 1;

    /**
     * Stop is 0 and start-all is 1, so the mode reads as an on/off value.
     */
    public static final int CAR_SET_ADV_MODE_ALL_STOP = 0;
    /** 设备详情所获得字段的类型 */
    public static final int DEVICE_DETAIL_INFO_TYPE_COMPANY_ID = 1;

    /**
     * Detail type codes are not contiguous, and the device name is 0, so a zero type means the
     * name field rather than an unset value.
     */
    public static final int DEVICE_DETAIL_INFO_TYPE_MODEL_ID = 5;
    public static final int DEVICE_DETAIL_INFO_TYPE_WIFI_MAC = 7;
    public static final int DEVICE_DETAIL_INFO_TYPE_BR_EDR_MAC = 8;
    public static final int DEVICE_DETAIL_INFO_TYPE_DEVICE_NAME = 0;
    public static final int DEVICE_DETAIL_INFO_TYPE_SUPPORT_CAR_WITH_PAD = 19;
    // 终端类型
    public static final byte TERMINAL_TYPE_UNCATEGORIZED = 0;
    /**
     * Terminal codes are bytes and skip values; 4 to 6 and 8 have no constant here.
     */
    public static final byte TERMINAL_TYPE_PHONE = 1;
    public static final byte TERMINAL_TYPE_XR = 2;
    public static final byte TERMINAL_TYPE_CAR = 3;
    public static final byte TERMINAL_TYPE_HUD = 7;
    public static final byte TERMINAL_TYPE_PAD = 9;

    /**
     * Device type codes are bytes; 2 has no constant in this class.
     */
    public static final byte DEVICE_TYPE_STARRY = 1;
    public static final byte DEVICE_TYPE_ICCOA = 3;
}
