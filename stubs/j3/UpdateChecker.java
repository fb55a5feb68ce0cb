// Stand-in for the app-update SDK's UpdateChecker (shortened name j3.UpdateChecker). The maker's update
// server is not rebuilt: the latest release is what the local release source (UpdateServer, a shared
// preferences file on this machine) publishes, and a check compares its version code with the installed
// one. Listeners hear the states 1 (checking) and 2 (checked), as from the SDK.
package j3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.update.UpdateInfo;
import com.meizu.update.service.MzUpdateComponentService;

import h3.UpdateInfoLoader;
import u3.SystemUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateChecker {
    /** The local release source: keys version_code, version_name and url. */
    public static final String UPDATE_SERVER_PREFS = "update_server";

    private static final List<UpdateStateListener> sListeners = new CopyOnWriteArrayList<>();

    public static void registerStateListener(Context context, UpdateStateListener listener) {
        sListeners.add(listener);
    }

    public static void unregisterStateListener(Context context, UpdateStateListener listener) {
        sListeners.remove(listener);
    }

    public static void notifyState(int state, boolean success) {
        for (UpdateStateListener listener : sListeners) {
            listener.onStateChanged(state, success);
        }
    }

    public static void checkUpdate(Context context, CheckUpdateCallback callback) {
        notifyState(1, true);
        SharedPreferences server = context.getSharedPreferences(UPDATE_SERVER_PREFS, Context.MODE_PRIVATE);
        long latest = server.getLong("version_code", -1);
        if (latest < 0) {
            notifyState(2, false);
            return;
        }
        boolean exists = latest > SystemUtils.getVersionCode(context, context.getPackageName());
        UpdateInfo info = new UpdateInfo(exists, server.getString("version_name", ""), server.getString("url", ""));
        UpdateInfoLoader.save(context, exists ? info : null);
        notifyState(exists ? 4 : 2, true);
        callback.onCheckResult(0, info);
    }

    public static void showUpdateInfo(Activity activity, UpdateInfo info) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(com.alnovia.sceneengine.R.string.summary_new_version, info.mVersionName))
                .setNegativeButton(com.alnovia.sceneengine.R.string.dialog_cancel, null)
                .setPositiveButton(com.alnovia.sceneengine.R.string.dialog_confirm,
                        (d, w) -> MzUpdateComponentService.startDownload(activity, info, null))
                .show();
    }
}
