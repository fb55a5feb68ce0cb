// Stand-in for the app-update SDK's LogUtils (shortened name u3.LogUtils).
package u3;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("MzUpdate", msg);
    }
}
