/*
 * Serves the status-bar binder interface. The three text-and-icon calls are passed on to the one
 * IFlymeStatusBar callback stored by registerStatusBar. The navigation-bar and home-chip calls
 * check a permission and then act directly on system properties or a sysfs file.
 */
package meizu.statusbar;

import android.Manifest;
import android.app.ActivityThread;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FlymeStatusBarManagerService extends IFlymeStatusBarService.Stub {
    private static final String TAG = "FlymeStatusBarManagerService";

    /**
     * Holds the single registered callback. Each registerStatusBar call replaces it, and every
     * forwarding method reads it.
     */
    private IFlymeStatusBar mBar;

    /** {@hide} */
    public void registerStatusBar(IFlymeStatusBar statusbar) {
        // Only callers holding STATUS_BAR_SERVICE may replace the callback. Otherwise
        // enforceCallingOrSelfPermission throws SecurityException before mBar is touched.
        ActivityThread.currentApplication().enforceCallingOrSelfPermission(Manifest.permission.STATUS_BAR_SERVICE, TAG);
        mBar = statusbar;
    }

    /**
     * Forwards to the callback. The null check makes this a no-op until a callback is registered,
     * and the catch prints any exception from the callback instead of letting it escape.
     */
    @Override
    public void hideAlwaysTextAndIcon(String pkgName) {
        if (mBar != null){
            try {
                mBar.hideAlwaysTextAndIcon(pkgName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAlwaysTextAndIcon(Bundle data) {
        if (mBar != null){
            try {
                mBar.showAlwaysTextAndIcon(data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideAlwaysPermission(Bundle data) {
        if (mBar != null){
            try {
                mBar.hideAlwaysPermission(data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setNavigationBarMode(boolean btnMode, boolean gesMode) {
        // Requires the STATUS_BAR permission. btnMode is inverted (true writes "0", false writes
        // "1"), while gesMode maps directly (true writes "1").
        ActivityThread.currentApplication().enforceCallingOrSelfPermission(Manifest.permission.STATUS_BAR, TAG);
        SystemProperties.set("persist.sys.mz_mainkeys", btnMode ? "0" : "1");
        SystemProperties.set("persist.sys.mz_mback_nav", gesMode ? "1" : "0");
    }

    @Override
    public void setHomeChipEnable(boolean enabled) {
        ActivityThread.currentApplication().enforceCallingOrSelfPermission(Manifest.permission.STATUS_BAR, TAG);
        // The flag is inverted: enabled true writes "0" and false writes "1".
        String value = "";
        if (enabled) {
            value = "0";
        } else {
            value = "1";
        }
        write("/sys/cs_press/cs_press/sleep",value);
    }

    /**
     * Files.newBufferedWriter with no options creates or truncates the file. The text is written
     * without a newline, the writer is closed in finally, and IOExceptions are only printed.
     */
    private static void write(String filePath,  String context) {
        BufferedWriter bufferedWriter = null;
        try {
            Log.i(TAG, "setSysDeviceFile write start ");
            Charset cs = StandardCharsets.UTF_8;
            Path path = Paths.get(filePath);
            bufferedWriter = Files.newBufferedWriter(path, cs);
            bufferedWriter.write(context);
            Log.i(TAG, "setSysDeviceFile write end ");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if( bufferedWriter != null ){
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
