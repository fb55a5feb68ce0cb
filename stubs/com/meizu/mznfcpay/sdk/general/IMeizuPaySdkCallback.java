// Stand-in for the pay service's general SDK (com.meizu.mznfcpay.sdk.general), which no registry serves:
// the listener the MeizuPaySDKProxy classes hand replies and pushes on to.
package com.meizu.mznfcpay.sdk.general;

import android.os.Bundle;

public interface IMeizuPaySdkCallback {

    void onMeizuPaySdkCallback(Bundle result);

    void onMeizuPayNotification(PushMsg pushMsg);
}
