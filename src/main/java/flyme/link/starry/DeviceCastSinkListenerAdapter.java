/*
 * Passes each sink state change from the SDK, as its tag and state, unchanged to the wrapped link
 * listener.
 */
package flyme.link.starry;

import com.alnovia.link.callback.LinkSinkListener;
import com.ixnelia.starrynetsdk.ability.cast.SinkListener;

final class DeviceCastSinkListenerAdapter implements SinkListener {
    private final LinkSinkListener listener;

    DeviceCastSinkListenerAdapter(LinkSinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSinkStateChanged(String tag, int state) {
        listener.onSinkStateChanged(tag, state);
    }
}
