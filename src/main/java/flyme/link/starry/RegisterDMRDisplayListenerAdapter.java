/*
 * Passes each display state change from the SDK, as the device id, state and display id, unchanged
 * to the wrapped link listener.
 */
package flyme.link.starry;

import com.alnovia.link.callback.LinkDisplayListener;
import com.ixnelia.starrynetsdk.ability.cast.DisplayListener;

final class RegisterDMRDisplayListenerAdapter implements DisplayListener {
    private final LinkDisplayListener listener;

    RegisterDMRDisplayListenerAdapter(LinkDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDisplayStateChanged(String deviceId, int state, int displayId) {
        listener.onDisplayStateChanged(deviceId, state, displayId);
    }
}
