/*
 * Declares the service-name strings for extra system services covering gestures, access control,
 * window and package extensions, the status bar, device state and device control.
 */
package android.content;

public class ContextExt {
    public static final String GESTURE_SERVICE = "gesture_manager";

    public static final String ACCESS_CONTROL_SERVICE = "access_control";

    public static final String WINDOW_EXT_SERVICE = "window_ext";
    public static final String PACKAGE_EXT_SERVICE = "flyme_packagemanager";

    public static final String FLYME_STATUS_BAR_SERVICE = "flyme_statusbar";

    public static final String DEVICE_STATE_SERVICE = "device_states";

    public static final String DEVICE_CONTROL_SERVICE = "device_control";
}
