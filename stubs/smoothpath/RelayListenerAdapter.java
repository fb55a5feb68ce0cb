// Stand-in for the calendar library's context wrapper, which the code names by the shortened name
// smoothpath.RelayListenerAdapter (the real name is not in the code): the month view takes the context it hands on;
// here the calendar draws in the host's own theme.
package smoothpath;

import android.content.Context;

public final class RelayListenerAdapter {
    private RelayListenerAdapter() {
    }

    public static Context wrap(Context context) {
        return context;
    }
}
