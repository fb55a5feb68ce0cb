package com.alnovia.ability.client;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.util.Slog;

import java.util.List;

/**
 * Requests of this app going out to the server through a channel. Each request gets a timeout; a
 * failed write answers every request at once with 504, and an unsubscribe is acked locally.
 */
public class ChannelAbilityRequest extends Request {
    private static final String TAG = "ChannelAbilityRequest";
    private final IAbilityChannel mChannel;

    public ChannelAbilityRequest(IAbilityChannel channel, List<AtomicAbility> abilities, IAbilityCallback callback) {
        super(abilities, callback);
        mChannel = channel;
    }

    @Override
    public int getRequestType() {
        return OUTGOING;
    }

    @Override
    public void run() {
        for (AtomicAbility ability : mAbilities) {
            if (!ability.isUnsubscribe()) {
                SessionManager.getInstance().setTimeoutBomb(ability);
            }
        }
        final boolean written = mChannel != null && mChannel.writeData(mAbilities);
        Slog.d(TAG, "write " + mAbilities.size() + " request(s): " + written);
        for (AtomicAbility ability : mAbilities) {
            if (!written) {
                SessionManager.getInstance().dispatchResponse(ability.copy("ack", 504, "not connect to server"), true);
            } else if (ability.isUnsubscribe()) {
                dispatchUnsubscribeResponse(ability);
            }
        }
    }
}
