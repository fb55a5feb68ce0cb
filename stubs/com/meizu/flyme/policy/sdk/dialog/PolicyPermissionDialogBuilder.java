// Stand-in for the privacy-policy SDK's consent dialog builder (com.meizu.flyme.policy.sdk.dialog
// .PolicyPermissionDialogBuilder): only its click listener, which the app's first-launch consent and the
// withdrawal check hand on.
package com.meizu.flyme.policy.sdk.dialog;

import android.content.DialogInterface;

public class PolicyPermissionDialogBuilder {
    public interface OnPermissionClickListener {
        /** The consent dialog: isAlwaysDeny, the user refused for good; isAllow, the user agreed. */
        default void onPermissionClick(DialogInterface dialog, boolean isAlwaysDeny, boolean isAllow) {
        }

        /** The withdrawal dialog: allow, the user confirmed; verifyType, the check the user chose. */
        default void onPermissionClick(DialogInterface dialog, boolean allow, String verifyType) {
        }
    }
}
