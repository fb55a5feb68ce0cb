// Stand-in for the phone ROM's flyme.view.IDisplayUIListener: the display-UI callback binder interface that WindowManagerExt implements (local binder only).
package flyme.view;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.android.internal.view.AppearanceRegion;

/**
 * Callbacks stay in the same process here. asInterface gives null for a remote binder, where an
 * AIDL-generated Stub would wrap it in a proxy.
 */
public interface IDisplayUIListener extends IInterface {
    void onDisplayEmpty(int displayId);

    void onDisplayStartAsyncRotation(int displayId, int oldRotation, int newRotation);

    void onDisplayFinishAsyncRotation(int displayId);

    void onTopActivityChanged(ComponentName topActivity, int userId);

    void onTaskWillBackStateChange(int from, int to, boolean willBack);

    void onSystemBarAttributesChanged(int displayId, int appearance, AppearanceRegion[] appearanceRegions,
            boolean navbarColorManagedByIme, int behavior, int requestedVisibibleTypes, String packageName);

    abstract class Stub extends Binder implements IDisplayUIListener {
        public static final String DESCRIPTOR = "flyme.view.IDisplayUIListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDisplayUIListener asInterface(IBinder binder) {
            return binder == null ? null : (IDisplayUIListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
