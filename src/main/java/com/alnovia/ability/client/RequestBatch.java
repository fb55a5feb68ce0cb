package com.alnovia.ability.client;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityCallback;

import java.util.Collections;
import java.util.List;

/**
 * Requests coming in from the server for the abilities this app serves (RequestHandler); the
 * answers go back through the responder.
 */
public class RequestBatch extends Request {

    public RequestBatch(List<AtomicAbility> abilities, IAbilityCallback responder) {
        super(abilities, responder);
    }

    @Override
    public int getRequestType() {
        return INCOMING;
    }

    @Override
    public void run() {
        for (AtomicAbility ability : mAbilities) {
            RequestHandler.getInstance().handleRequest(ability, mCallback);
        }
    }

    /**
     * Writes each answer back to the channel the request came from; a final answer ends the
     * incoming session.
     */
    public static class ChannelResponder implements IAbilityCallback {
        private final IAbilityChannel mChannel;

        public ChannelResponder(IAbilityChannel channel) {
            mChannel = channel;
        }

        @Override
        public void onAbilityCallback(AtomicAbility response) {
            if (response == null) {
                return;
            }
            if (!response.isCallback()) {
                SessionManager.getInstance().removeSession(response.getSessionId(), false);
            }
            mChannel.writeData(Collections.singletonList(response));
        }
    }
}
