/*
 * Builds a RemoteInputConnection for an input method service, wrapping a newly created
 * service-internal object in a WeakReference so the connection does not by itself keep that object
 * reachable.
 */
package android.inputmethodservice;

import com.android.internal.inputmethod.CancellationGroup;
import com.android.internal.inputmethod.IRemoteInputConnection;

import java.lang.ref.WeakReference;

public class InputMethodHelper {
    public static RemoteInputConnection createRemoteInputConnection(
            InputMethodService ims,
            IRemoteInputConnection inputConnection,
            CancellationGroup cancellationGroup) {
        return new RemoteInputConnection(
                new WeakReference<InputMethodServiceInternal>(ims.createInputMethodServiceInternal()),
                inputConnection,
                cancellationGroup);
    }
}
