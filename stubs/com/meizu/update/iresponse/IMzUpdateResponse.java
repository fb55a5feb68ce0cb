// Stand-in for the app-update SDK's IMzUpdateResponse: the binder callback through which the update service
// reports download and install results. Stub serves callers in the same process (no transport).
package com.meizu.update.iresponse;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMzUpdateResponse extends IInterface {
    void onDownloadResult(int status, Bundle bundle) throws RemoteException;

    void onInstallResult(int resultCode, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IMzUpdateResponse {
        public static final String DESCRIPTOR = "com.meizu.update.iresponse.IMzUpdateResponse";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
