// Stand-in for the app-update SDK's UpdateInfoLoader (shortened name h3.UpdateInfoLoader): keeps the update
// that the last check found.
package h3;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.update.UpdateInfo;

public class UpdateInfoLoader {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
    }

    public static void save(Context context, UpdateInfo info) {
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (info != null) {
            editor.putString("version_name", info.mVersionName).putString("url", info.mUpdateUrl);
        }
        editor.apply();
    }

    /** The update found by the last check, or null when there was none. */
    public static UpdateInfo load(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("url")) {
            return null;
        }
        return new UpdateInfo(true, prefs.getString("version_name", ""), prefs.getString("url", ""));
    }
}
