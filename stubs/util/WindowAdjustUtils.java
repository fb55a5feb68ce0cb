// Stand-in for the UI library's window helper, which the code names by the shortened name util.WindowAdjustUtils
// (the real name is not in the code): makes a popup window taller by the given dp, so content that nearly fills
// it gets room.
package util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WindowAdjustUtils {
    private WindowAdjustUtils() {
    }

    public static void adjustWindowHeight(Activity activity, double extraDp) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (decor.getHeight() <= 0) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = decor.getHeight()
                + (int) Math.round(extraDp * activity.getResources().getDisplayMetrics().density);
        window.setAttributes(params);
    }
}
