// Stand-in for the app-update SDK's DownloadRecord (shortened name h3.DownloadRecord): the URL of the last
// started download and whether it completed.
package h3;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadRecord {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_download", Context.MODE_PRIVATE);
    }

    public static void record(Context context, String url, boolean downloaded) {
        prefs(context).edit().putString("url", url).putBoolean("downloaded", downloaded).apply();
    }

    public static String getLastDownloadUrl(Context context) {
        return prefs(context).getString("url", "");
    }

    public static boolean isDownloaded(Context context, String url) {
        return url.equals(getLastDownloadUrl(context)) && prefs(context).getBoolean("downloaded", false);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
