package flyme.link.starry;

import com.alnovia.link.callback.MessageListener;
import com.alnovia.link.scheme.PduUtils;
import com.ixnelia.starrynetsdk.ability.relay.RelayListener;

/**
 * Decodes each relayed message to its Pdu before handing it on.
 */
final class RelayListenerAdapter implements RelayListener {
    private final MessageListener listener;

    RelayListenerAdapter(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(String fromDeviceId, byte[] data) {
        listener.onMessage(fromDeviceId, PduUtils.bytesToPdu(data));
    }
}
