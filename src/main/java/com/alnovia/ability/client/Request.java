/*
 * Base for runnable requests that carry a list of abilities and one callback, leaving
 * getRequestType to subclasses. The constants ALL, OUTGOING and INCOMING are 0, 1 and 2.
 */
package com.alnovia.ability.client;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class Request implements Runnable {
    public static final int ALL = 0;
    public static final int OUTGOING = 1;
    public static final int INCOMING = 2;
    protected final List<AtomicAbility> mAbilities;
    protected final IAbilityCallback mCallback;

    public Request(List<AtomicAbility> abilities, IAbilityCallback callback) {
        mAbilities = abilities;
        mCallback = callback;
    }

    public abstract int getRequestType();

    /**
     * 模拟会把接收端的 ack 消息回调给本地
     */
    public void dispatchUnsubscribeResponse(AtomicAbility request) {
        // Builds a 200 success ack from the request and passes it to the session manager as if the
        // other side had answered, so local listeners see the unsubscribe complete.
        AtomicAbility response = request.copy("ack", 200, "success");
        SessionManager.getInstance().dispatchResponse(response, true);
    }

    /**
     * Source-retention annotations with no members, discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }
}
