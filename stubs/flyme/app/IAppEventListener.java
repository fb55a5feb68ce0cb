// Stand-in for the phone ROM's flyme.app.IAppEventListener: the app-event callback binder interface that WindowManagerExt implements (local binder only).
package flyme.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IAppEventListener extends IInterface {
    void onEvent(int eventType, Bundle bundle);

    abstract class Stub extends Binder implements IAppEventListener {
        public static final String DESCRIPTOR = "flyme.app.IAppEventListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppEventListener asInterface(IBinder binder) {
            return binder == null ? null : (IAppEventListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
