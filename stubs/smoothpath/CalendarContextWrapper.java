// Stand-in for the calendar library's context wrapper (package smoothpath; the class is named here from its use):
// the month view takes the context it hands on; here the calendar draws in the host's own theme.
package smoothpath;

import android.content.Context;

public final class CalendarContextWrapper {
    private CalendarContextWrapper() {
    }

    public static Context wrap(Context context) {
        return context;
    }
}
