// Stand-in for the phone maker's appcompat fork class flyme.support.v7.app.PermissionDialogBuilder (not served
// anywhere): only its click listener, which the app's consent dialogs hand on.
package flyme.support.v7.app;

import android.content.DialogInterface;

public class PermissionDialogBuilder {
    /** alwaysDeny: the user refused and asked not to be asked again; allow: the user agreed. */
    public interface OnPermissionClickListener {
        default void onPermissionClick(DialogInterface dialog, boolean alwaysDeny, boolean allow) {
        }
    }
}
