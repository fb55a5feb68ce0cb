/*
 * Hands the SDK's relay result code to MsgRetListener.onResult unchanged, under a different method
 * name.
 */
package flyme.link.starry;

import com.alnovia.link.callback.MsgRetListener;
import com.ixnelia.starrynetsdk.ability.relay.RelayCallback;

final class MsgRetListenerAdapter implements RelayCallback {
    private final MsgRetListener listener;

    MsgRetListenerAdapter(MsgRetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRelayResult(int code) {
        listener.onResult(code);
    }
}
