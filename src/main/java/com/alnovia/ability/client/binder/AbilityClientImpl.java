/*
 * Each transport call parses one JSON array, sorts its abilities into responses and requests, and
 * dispatches each group once as a whole. Responses go to SessionManager unless it intercepts them,
 * and requests go as one RequestBatch whose answers are written back through this binder's
 * channel.
 */
package com.alnovia.ability.client.binder;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityClient;
import com.alnovia.ability.client.IAbilityChannel;
import com.alnovia.ability.client.RequestBatch;
import com.alnovia.ability.client.SessionManager;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The binder the server talks back through: it delivers a JSON list of abilities, responses to
 * this app's requests (to SessionManager) and requests for the abilities this app serves (answered
 * through the channel).
 */
class AbilityClientImpl extends IAbilityClient.Stub {
    private static final String TAG = "AbilityClientImpl";
    private final IAbilityChannel mChannel;

    AbilityClientImpl(IAbilityChannel channel) {
        mChannel = channel;
    }

    @Override
    public boolean transport(String json) {
        final List<AtomicAbility> abilities = Json.fromJson(json, new TypeToken<List<AtomicAbility>>() {
        }.getType());
        // A null result means the text was not read as an ability list; false is returned and
        // nothing is dispatched.
        if (abilities == null) {
            Slog.w(TAG, "transport, not an ability list: " + json);
            return false;
        }
        final List<AtomicAbility> responses = new ArrayList<>();
        final List<AtomicAbility> requests = new ArrayList<>();
        for (AtomicAbility ability : abilities) {
            // Null elements, such as a JSON null inside the array, are skipped.
            if (ability == null) {
                continue;
            }
            if (ability.isResponse()) {
                // A response that SessionManager intercepts is not dispatched a second time.
                if (!SessionManager.getInstance().intercept(ability)) {
                    responses.add(ability);
                }
            } else {
                requests.add(ability);
            }
        }
        if (!responses.isEmpty()) {
            SessionManager.getInstance().dispatchResponse(responses);
        }
        if (!requests.isEmpty()) {
            // All requests of one call share one ChannelResponder, so every answer goes back
            // through the channel this binder was made with.
            SessionManager.getInstance().dispatchRequest(new RequestBatch(requests, new RequestBatch.ChannelResponder(mChannel)));
        }
        return true;
    }
}
