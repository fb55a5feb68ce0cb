/*
 * Passes each virtual-device event code and detail text from the SDK's cast callback unchanged to
 * the wrapped link listener, on the thread that calls it.
 */
package flyme.link.starry;

import com.alnovia.link.callback.LinkVirtualDeviceEventListener;
import com.ixnelia.starrynetsdk.ability.cast.VirtualDeviceEventCallback;

final class CastVirtualDeviceListenerAdapter implements VirtualDeviceEventCallback {
    private final LinkVirtualDeviceEventListener listener;

    CastVirtualDeviceListenerAdapter(LinkVirtualDeviceEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String detail) {
        listener.onEvent(event, detail);
    }
}
