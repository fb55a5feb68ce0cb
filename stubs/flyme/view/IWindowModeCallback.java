// Stand-in for the phone ROM's flyme.view.IWindowModeCallback: the window-mode callback binder interface that WindowManagerExt implements (local binder only).
package flyme.view;

import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Declares five window-mode callbacks, each keyed by user id; Stub registers itself under
 * DESCRIPTOR, so asInterface returns only a local Stub, otherwise null.
 */
public interface IWindowModeCallback extends IInterface {
    void onBoundChanged(int userId, Rect startBound, Rect endBound, int visibleBottomHeight);

    void onImeVisibilityChanged(int userId, boolean shown, int outsetsBottom);

    void onStackChanged(int userId, boolean visible, boolean moveToBottom, Bundle extras);

    void onStateChanged(int userId, int states);

    void onTopActivityChanged(int userId, String packageName, String className, int taskId, int stackId, boolean trusted);

    abstract class Stub extends Binder implements IWindowModeCallback {
        public static final String DESCRIPTOR = "flyme.view.IWindowModeCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWindowModeCallback asInterface(IBinder binder) {
            return binder == null ? null : (IWindowModeCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
