// Stand-in for the pay service's general SDK (com.meizu.mznfcpay.sdk.general), which no registry serves:
// the client a MeizuPayGeneralSDK reports replies and pushes to.
package com.meizu.mznfcpay.sdk.general;

import android.os.Bundle;

public interface IMeizuPayGeneralClient {

    String[] getPushEventType();

    void onCallback(Bundle bundle);

    void onPushMsg(PushMsg pushMsg);
}
