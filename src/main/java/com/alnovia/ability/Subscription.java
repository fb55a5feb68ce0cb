/*
 * Read access to a subscription: its session id, ability sign and AtomicAbility list, with lookups
 * by session id.
 */
package com.alnovia.ability;

import java.util.List;

public interface Subscription {

    String getSessionId();
    AtomicAbility getBySessionId(String sessionId);
    List<AtomicAbility> getBySessionId(List<String> sessionId);
    String getAbilitySign();
    List<AtomicAbility> getSubscribeList();
}
