// Stand-in for the phone maker's appcompat fork class flyme.support.v7.widget.PopupMenu (not served anywhere):
// AndroidX's PopupMenu does the work.
package flyme.support.v7.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends androidx.appcompat.widget.PopupMenu {
    public PopupMenu(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }
}
