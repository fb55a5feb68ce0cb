// Stand-in for the phone ROM's window-mode additions to android.content.res.Configuration
// (isMzWindowMode, isMzMagicWindow), absent from android-all. The Flyme windowing modes are the ones that
// flyme.view.WindowManagerExt names.
package android.content.res;

import flyme.view.WindowManagerExt;

public class ConfigurationExt {
    public static boolean isMzWindowMode(int windowingMode) {
        return windowingMode == WindowManagerExt.FLYME_MINI_WINDOW
                || windowingMode == WindowManagerExt.FLYME_PINNED_WINDOW
                || windowingMode == WindowManagerExt.FLYME_WELT_WINDOW;
    }

    public static boolean isMzWindowMode(Configuration config) {
        return isMzWindowMode(config.windowConfiguration.getWindowingMode());
    }

    public static boolean isMzMagicWindow(Configuration config) {
        return config.windowConfiguration.getWindowingMode() == WindowManagerExt.FLYME_MAGIC_WINDOW;
    }
}
