// Stand-in for the pay app's car-key proxy (com.meizu.mznfcpay.carkey), which no registry serves.
// launchManagerCardsPage opens the pay app's card management page (package com.meizu.mznfcpay); the
// pay app itself is outside, so where it is not installed the start fails with ActivityNotFoundException.
package com.meizu.mznfcpay.carkey;

import android.app.Activity;
import android.content.Intent;

public class MeizuPayCarKeyProxy {
    public static final String PAY_PACKAGE = "com.meizu.mznfcpay";
    public static final String ACTION_MANAGE_CARDS = "com.meizu.mznfcpay.action.MANAGE_CARDS";
    public static final String EXTRA_SOURCE = "source";

    private static final MeizuPayCarKeyProxy INSTANCE = new MeizuPayCarKeyProxy();

    public static MeizuPayCarKeyProxy getInstance() {
        return INSTANCE;
    }

    /** Opens the pay app's card management page; {@code source} tells the pay app who asked. */
    public void launchManagerCardsPage(Activity activity, int source) {
        Intent intent = new Intent(ACTION_MANAGE_CARDS);
        intent.setPackage(PAY_PACKAGE);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }
}
