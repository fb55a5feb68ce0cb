/*
 * Passes each sink start outcome from the SDK, as its tag and result code, unchanged to the
 * wrapped link listener.
 */
package flyme.link.starry;

import com.alnovia.link.callback.LinkSinkStartListener;
import com.ixnelia.starrynetsdk.ability.cast.SinkStartListener;

final class DeviceCastSinkStartListenerAdapter implements SinkStartListener {
    private final LinkSinkStartListener listener;

    DeviceCastSinkStartListenerAdapter(LinkSinkStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSinkStart(String tag, int result) {
        listener.onSinkStart(tag, result);
    }
}
