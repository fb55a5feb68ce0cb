/*
 * Passes each remote server open or close state for a device id from the SDK unchanged to the
 * wrapped link listener.
 */
package flyme.link.starry;

import com.alnovia.link.callback.LinkHttpListener;
import com.ixnelia.starrynetsdk.ability.http.HttpListener;

final class HttpListenerAdapter implements HttpListener {
    private final LinkHttpListener listener;

    HttpListenerAdapter(LinkHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRemoteServerStateChanged(String deviceId, boolean open) {
        listener.onRemoteServerStateChanged(deviceId, open);
    }
}
