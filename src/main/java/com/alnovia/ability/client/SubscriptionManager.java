/*
 * Maps each subscription key to one SubscriptionImpl, which holds every local subscriber of that
 * key and the single session id used with the server. subscribe and unsubscribe decide whether a
 * request must really go out, refreshSubscription and handleException follow the server's acks and
 * errors, and the find methods turn incoming session ids or tags back into subscriptions. init
 * should run first, so that local acks run on the executor and a new subscription gets the package
 * name as its session prefix. Every read or change of the map happens under the map's own lock.
 */
package com.alnovia.ability.client;

import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import com.alnovia.ability.util.StringUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Shares one server session among all subscriptions with the same sign and conditions
 * (SubscriptionImpl.Key): the first subscriber sends the subscribe, later ones join it (and get the
 * last ack at once), and the unsubscribe goes out when the last subscriber leaves.
 */
public class SubscriptionManager {
    private static final String TAG = "SubscriptionManager";
    /**
     * Insertion order is kept, so dump and the lookup loops go through subscriptions in the order
     * they were first made.
     */
    private final Map<SubscriptionImpl.Key, SubscriptionImpl> mSubscriptions = new LinkedHashMap<>();
    private Executor mExecutor;
    private String mSessionPrefix;

    private static final SubscriptionManager INSTANCE = new SubscriptionManager();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    private SubscriptionManager() {
    }

    public void init(Executor executor, String packageName) {
        mExecutor = executor;
        mSessionPrefix = packageName;
    }

    /**
     * @return the shared subscription to send, or null when the subscriber joined one already sent
     */
    public AtomicAbility subscribe(AtomicAbility ability, IAbilityCallback callback) {
        // The key depends only on the ability, so it is built before taking the lock.
        final SubscriptionImpl.Key key = SubscriptionImpl.Key.generate(ability);
        synchronized (mSubscriptions) {
            SubscriptionImpl subscription = mSubscriptions.get(key);
            if (subscription == null) {
                subscription = new SubscriptionImpl(key, ability, mSessionPrefix);
                mSubscriptions.put(key, subscription);
                // The first subscriber is registered before the shared request is built, so it is
                // already in place when the server's ack for that request comes back.
                subscription.subscribe(ability, callback);
                return subscription.toSubscribe();
            }
            final SubscriptionImpl.Subscriber subscriber = subscription.subscribe(ability, callback);
            // A joiner is acked here only once refreshSubscription has marked the subscription
            // subscribed after a 200 ack; before that nothing is sent to it here, and null is
            // still returned so no second subscribe goes out.
            final AtomicAbility ack = subscription.isSubscribed() ? subscription.getAckAbility(ability) : null;
            if (ack != null) {
                subscriber.setAcked(true);
                // Handed to runLocally, so with an executor set the callback runs later, outside
                // this lock.
                runLocally(() -> subscriber.onAbilityCallback(ack));
            }
            return null;
        }
    }

    /**
     * @return the request to send, or null when other subscribers still share the session (the
     * caller is acked here)
     */
    public AtomicAbility unsubscribe(AtomicAbility ability, IAbilityCallback callback) {
        synchronized (mSubscriptions) {
            // The caller's session id is looked up across all subscriptions; an id this manager
            // doesn't know is sent on unchanged.
            final SubscriptionImpl subscription = findBySessionId(ability.getSessionId());
            if (subscription == null) {
                return ability;
            }
            subscription.unsubscribe(ability.getSessionId());
            // Others still share the server session: only this subscriber is dropped, it is acked
            // locally with 200, and nothing goes out.
            if (subscription.hasSubscriber()) {
                if (callback != null) {
                    final AtomicAbility ack = ability.copy("ack", 200, "success");
                    runLocally(() -> callback.onAbilityCallback(ack));
                }
                return null;
            }
            mSubscriptions.remove(subscription.getSubscriptionKey());
            final AtomicAbility unsubscribe = ability.copy();
            // The unsubscribe carries the shared session id that the server knows, not the
            // caller's own id.
            unsubscribe.setSessionId(subscription.getSessionId());
            return unsubscribe;
        }
    }

    /**
     * Marks a subscription subscribed on its 200 ack; a failed ack drops it so that the next
     * subscriber sends again.
     */
    public void refreshSubscription(AtomicAbility response) {
        // Only acks change the state; a null response or any other kind of response leaves the map
        // as it is.
        if (response == null || !response.isAck()) {
            return;
        }
        synchronized (mSubscriptions) {
            for (SubscriptionImpl subscription : mSubscriptions.values()) {
                if (TextUtils.equals(subscription.getSessionId(), response.getSessionId())) {
                    subscription.setSubscribed(response.getCode() == 200);
                    if (response.getCode() != 200) {
                        // A code other than 200 removes the entry, so the next subscribe with that
                        // key makes a new subscription and sends again.
                        mSubscriptions.remove(subscription.getSubscriptionKey());
                    }
                    // Returns straight after the remove, so the loop never goes on over the map it
                    // just changed.
                    return;
                }
            }
        }
    }

    /**
     * The subscribed target (-6) or this subscriber (-61) is gone: every subscriber hears it and
     * the shared session ends.
     */
    public boolean handleException(AtomicAbility ability) {
        // Any other code is left to the caller; true means the error was taken care of here.
        if (ability.getCode() != -6 && ability.getCode() != -61) {
            return false;
        }
        final SubscriptionImpl subscription;
        synchronized (mSubscriptions) {
            subscription = findBySessionId(ability.getSessionId());
            if (subscription == null) {
                return false;
            }
            mSubscriptions.remove(subscription.getSubscriptionKey());
        }
        // The entry is already out of the map, so session removal and the callback can run outside
        // the lock without another call finding this subscription.
        SessionManager.getInstance().removeSession(subscription.getSessionId(), true);
        subscription.onAbilityCallback(ability);
        return true;
    }

    public void clearSubscription() {
        synchronized (mSubscriptions) {
            mSubscriptions.clear();
        }
    }

    public AtomicAbility findSubscriptionBySessionId(String sessionId) {
        synchronized (mSubscriptions) {
            final SubscriptionImpl subscription = findBySessionId(sessionId);
            if (subscription == null) {
                return null;
            }
            final AtomicAbility ability = subscription.getBySessionId(sessionId);
            // When getBySessionId finds nothing for the id, the SubscriptionImpl itself, which is
            // an AtomicAbility, is returned.
            return ability != null ? ability : subscription;
        }
    }

    public List<AtomicAbility> findSubscriptionBySessionId(List<String> sessionIds) {
        final List<AtomicAbility> result = new ArrayList<>();
        // Each id is looked up on its own, taking the lock once per id.
        for (String sessionId : sessionIds) {
            final AtomicAbility ability = findSubscriptionBySessionId(sessionId);
            if (ability != null) {
                result.add(ability);
            }
        }
        // Returns null, not an empty list, when nothing matched; findSessionByTag returns an empty
        // list instead.
        return result.isEmpty() ? null : result;
    }

    public List<AtomicAbility> findSubscriptionBySign(String abilitySign) {
        final List<AtomicAbility> result = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (SubscriptionImpl subscription : mSubscriptions.values()) {
                if (TextUtils.equals(abilitySign, subscription.getAbilitySign())) {
                    result.addAll(subscription.getSubscribeList());
                }
            }
        }
        return result.isEmpty() ? null : result;
    }

    public List<AtomicAbility> findSessionByTag(String sessionTag) {
        final List<AtomicAbility> result = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (SubscriptionImpl subscription : mSubscriptions.values()) {
                final List<AtomicAbility> tagged = subscription.getBySessionTag(sessionTag);
                if (tagged != null) {
                    result.addAll(tagged);
                }
            }
        }
        return result;
    }

    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        final List<String> lines = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (SubscriptionImpl subscription : mSubscriptions.values()) {
                lines.add(subscription.getSubscriptionKey().flattenToString() + " " + subscription.getSessionId()
                        + " subscribed: " + subscription.isSubscribed() + " " + subscription.getSubscriberList());
            }
        }
        writer.write("subscriptions: " + Json.toJson(lines, StringUtil.contains(args, "--pretty")));
        writer.write(",\n");
    }

    private SubscriptionImpl findBySessionId(String sessionId) {
        for (SubscriptionImpl subscription : mSubscriptions.values()) {
            if (subscription.contains(sessionId)) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Without init the runnable runs on the calling thread, still inside the caller's lock on the
     * map.
     */
    private void runLocally(Runnable runnable) {
        if (mExecutor != null) {
            mExecutor.execute(runnable);
        } else {
            Slog.w(TAG, "executor is not initialized");
            runnable.run();
        }
    }
}
