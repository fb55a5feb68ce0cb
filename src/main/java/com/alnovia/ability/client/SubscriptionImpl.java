/*
 * Fans one subscription's responses out to many local subscribers. Each Subscriber pairs a
 * caller's ability with its callback, and the subscription itself is an AtomicAbility copied from
 * an ability with its own generated session id. subscribe and unsubscribe change mSubscriberList
 * under mLock, and onAbilityCallback walks the same list under that lock. onAbilityCallback
 * records the latest response in mLastAck, sends each valid subscriber a one-time ack with its
 * data params cleared, and then forwards responses that pass the callback and matcher checks.
 * Error codes skip both steps and go straight through. Key identifies a subscription by ability
 * sign plus a matcher string that does not depend on matcher order.
 */
package com.alnovia.ability.client;

import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.IMatcher;
import com.alnovia.ability.JsonExcludeFiled;
import com.alnovia.ability.Protocol;
import com.alnovia.ability.Subscription;
import com.alnovia.ability.util.SessionIdGenerator;
import com.alnovia.ability.util.Slog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class SubscriptionImpl extends AtomicAbility 
        implements IAbilityCallback, Subscription {
    private static final String TAG = "Subscription";

    /**
     * Latest response received in subscribe mode, cleared when a non-200 ack arrives; volatile
     * because getAckAbility reads it without taking mLock.
     */
    @JsonExcludeFiled
    private volatile AtomicAbility mLastAck;
    @JsonExcludeFiled
    private final ArrayList<Subscriber> mSubscriberList = new ArrayList<>();
    @JsonExcludeFiled
    private final Object mLock = new Object();
    @JsonExcludeFiled
    private volatile boolean mSubscribed = false;

    @JsonExcludeFiled
    private final Key mKey;

    /**
     * Linear scan under the lock that returns the first subscriber ability whose session id equals
     * the argument, or null; TextUtils.equals treats two nulls as equal, so a null id matches a
     * subscriber whose ability or session id is null.
     */
    @Override
    public AtomicAbility getBySessionId(String sessionId) {
        if (mSubscriberList == null) {
            return null;
        }
        synchronized (mLock) {
            for (Subscriber subscriber : mSubscriberList) {
                if (TextUtils.equals(sessionId, subscriber.getSessionId())) {
                    return subscriber.mAbility;
                }
            }
        }
        return null;
    }

    /**
     * Walks the requested ids in order and collects every matching ability, so a repeated id in
     * the input yields repeated entries; returns null, not an empty list, when nothing matches.
     */
    @Override
    public List<AtomicAbility> getBySessionId(List<String> sessionIdList) {
        if (mSubscriberList == null) {
            return null;
        }
        ArrayList<AtomicAbility> result = null;
        synchronized (mLock) {
            for (String id : sessionIdList) {
                for (Subscriber subscriber : mSubscriberList) {
                    AtomicAbility ability = subscriber.mAbility;
                    if (ability != null && TextUtils.equals(id, subscriber.getSessionId())) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(ability);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Takes the fields of the given ability, then replaces its session id with a generated one
     * (tag defaults to "subscription" when empty), so this object's id never equals that
     * ability's; the ability is not added as a subscriber here.
     */
    public SubscriptionImpl(SubscriptionImpl.Key key, AtomicAbility ability,
            String sessionPrefix) {
        copyFrom(ability);
        String sessionTag = ability.getSessionTag();
        sessionTag = TextUtils.isEmpty(sessionTag) ? "subscription" : sessionTag;
        setSessionId(SessionIdGenerator.generateSessionId(sessionPrefix, sessionTag));
        mKey = key;
    }

    /**
     * Codes that onAbilityCallback forwards unchanged, bypassing ack and matching; per the logs
     * below they mean target disconnected (-6), subscriber disconnected (-61), server disabled
     * (500) and server died (504).
     */
    private boolean isError(int code) {
        return code == -6
                || code == -61
                || code == 500
                || code == 504;
    }

    /**
     * An ACK-type response counts as a deliverable callback only when it carries data params,
     * because every subscriber has already received a synthetic ack without data.
     */
    private boolean isValidCallback(AtomicAbility ability) {
        if (!ability.isCallback()) {
            return false;
        }
        if (ability.getResponseType() == Protocol.ResponseType.ACK) {
            return !ability.isDataParamEmpty();
        }
        return true;
    }

    private int subscriberSize() {
        return mSubscriberList != null ? mSubscriberList.size() : 0;
    }

    /**
     * True for this subscription's own session id as well as for any subscriber's.
     */
    public boolean contains(String sessionId) {
        if (TextUtils.equals(sessionId, getSessionId())) {
            return true;
        }
        if (mSubscriberList != null) {
            synchronized (mLock) {
                for (Subscriber subscriber : mSubscriberList) {
                    if (TextUtils.equals(sessionId, subscriber.getSessionId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same test as contains, but by session tag, reading each subscriber ability's tag.
     */
    public boolean containsSessionTag(String sessionTag) {
        if (TextUtils.equals(sessionTag, getSessionTag())) {
            return true;
        }
        if (mSubscriberList != null) {
            synchronized (mLock) {
                for (Subscriber subscriber : mSubscriberList) {
                    if (TextUtils.equals(sessionTag, subscriber.mAbility.getSessionTag())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies the stored response so mLastAck itself is not relabelled, marks the copy "ack" and
     * gives it the caller's session id; the single volatile read keeps a concurrent clear from
     * nulling it between check and copy.
     */
    public AtomicAbility getAckAbility(AtomicAbility ability) {
        AtomicAbility lastAck = mLastAck;
        if (lastAck != null) {
            AtomicAbility ack = lastAck.copy();
            ack.setOperateType("ack");
            ack.setSessionId(ability.getSessionId());
            return ack;
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when no subscriber carries the tag.
     */
    public List<AtomicAbility> getBySessionTag(String sessionTag) {
        if (mSubscriberList == null) {
            return null;
        }
        ArrayList<AtomicAbility> result = null;
        synchronized (mLock) {
            for (Subscriber subscriber : mSubscriberList) {
                AtomicAbility ability = subscriber.mAbility;
                if (ability != null && TextUtils.equals(sessionTag, ability.getSessionTag())) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    result.add(ability);
                }
            }
        }
        return result;
    }

    /**
     * Copies the abilities under the lock, so callers can iterate the result without holding
     * mLock.
     */
    @Override
    public List<AtomicAbility> getSubscribeList() {
        if (mSubscriberList == null) {
            return Collections.emptyList();
        }
        ArrayList<AtomicAbility> result = new ArrayList<>();
        synchronized (mLock) {
            for (Subscriber subscriber : mSubscriberList) {
                result.add(subscriber.mAbility);
            }
        }
        return result;
    }

    /**
     * Returns the live list, not a copy, so changes from subscribe or unsubscribe show through.
     */
    public List<SubscriptionImpl.Subscriber> getSubscriberList() {
        return mSubscriberList;
    }

    public Key getSubscriptionKey() {
        return mKey;
    }

    public boolean hasSubscriber() {
        return !mSubscriberList.isEmpty();
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    /**
     * Example: a new subscriber and a code-200 response with data params; the subscriber first
     * gets an ack copy with no data and is marked acked, then, if the response is a valid callback
     * and matches, the full response. Later responses skip the ack. A -6 response goes straight to
     * every valid subscriber, and their acked flags stay unchanged.
     */
    @Override
    public void onAbilityCallback(AtomicAbility response) {
        synchronized (mLock) {
            if (response != null) {
                String logName;
                if (isSubscribe()) {
                    logName = "subscribe";
                } else {
                    logName = "unsubscribe";
                }
                Slog.i(TAG, "receive " + logName + " response: " + response);
                // Stored first, then dropped on a failed ack, so after a non-200 ack getAckAbility
                // returns null.
                if (isSubscribe()) {
                    mLastAck = response;
                }
                if (response.isAck() && response.getCode() != 200) {
                    mLastAck = null;
                }
                Slog.i(TAG, "subscriber.size: " + subscriberSize());
                if (mSubscriberList != null) {
                    for (SubscriptionImpl.Subscriber subscriber : mSubscriberList) {
                        if (subscriber != null && subscriber.isValid()) {
                            Slog.i(TAG, "start dispatch "
                                    + logName
                                    + " for: "
                                    + subscriber.getLogMsg());
                            // Error responses go out as-is and do not mark the subscriber acked,
                            // so its ack is still sent on the next non-error response.
                            if (isError(response.getCode())) {
                                subscriber.onAbilityCallback(response);
                                continue;
                            }
                            // The acked flag lives on the subscriber's own ability, so each
                            // ability gets the synthetic ack once.
                            if (!subscriber.isAcked()) {
                                subscriber.setAcked(true);
                                // The ack is rebuilt from the response with data params cleared,
                                // so it carries status but no payload.
                                AtomicAbility ack = response.buildUpon(
                                        "ack").clearDataParam().build();
                                Slog.i(TAG, "dispatch ack for: " + subscriber.getLogMsg());
                                subscriber.onAbilityCallback(ack);
                            }
                            if (isValidCallback(response) && subscriber.isMatch(response)) {
                                Slog.i(TAG, "dispatch callback for: " + subscriber.getLogMsg());
                                subscriber.onAbilityCallback(response);
                            }
                        } else if (subscriber != null && !subscriber.isValid()) {
                            Slog.i(TAG, "dispatch subscribe failed, subscriber is not valid");
                        }
                    }
                }
                // Only logs the error meaning; dispatch has already happened above.
                if (response.isResponse()) {
                    if (response.getCode() == -6) {
                        Slog.d(TAG, "subscribed target is disconnected");
                    } else if (response.getCode() == -61) {
                        Slog.d(TAG, "subscriber is disconnected");
                    } else if (response.getCode() == 500) {
                        Slog.d(TAG, "server disabled");
                    } else if (response.getCode() == 504) {
                        Slog.d(TAG, "server died");
                    }
                }
            }
        }
    }

    public void setSubscribed(boolean subscribed) {
        mSubscribed = subscribed;
    }

    /**
     * No duplicate check: subscribing the same ability twice adds two entries, and each receives
     * every dispatch.
     */
    public Subscriber subscribe(AtomicAbility ability, IAbilityCallback callback) {
        synchronized (mLock) {
            Subscriber subscriber = new Subscriber(ability, callback);
            mSubscriberList.add(subscriber);
            return subscriber;
        }
    }

    public AtomicAbility toSubscribe() {
        setOperateType("subscribe");
        return this;
    }

    public AtomicAbility toUnsubscribe() {
        setOperateType("unsubscribe");
        return this;
    }

    /**
     * Scans from the end, so with duplicate ids the most recently added entry is removed; returns
     * it, or null when no entry matches.
     */
    public Subscriber unsubscribe(String id) {
        synchronized (mLock) {
            for (int i = mSubscriberList.size() - 1; i >= 0; i--) {
                Subscriber subscriber = mSubscriberList.get(i);
                if (TextUtils.equals(subscriber.getSessionId(), id)) {
                    // Subscriber does not override equals, so remove(Object) compares by identity
                    // and removes exactly this entry.
                    if (mSubscriberList.remove(subscriber)) {
                        return subscriber;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public static class Key {
        private final String mAbilitySign;
        private final List<IMatcher> mMatcherList;
        private final String mMatcherString;

        /**
         * Sorts the passed list in place by matcher key before flattening. For example, matchers
         * keyed "b" then "a" flatten as a's string, a comma, then b's, so two keys differing only
         * in matcher order compare equal.
         */
        private Key(String abilitySign, List<IMatcher> matcherList) {
            this.mAbilitySign = abilitySign;
            this.mMatcherList = matcherList;
            if (matcherList != null && !matcherList.isEmpty()) {
                // sort matcher with mMatcherKey
                matcherList.sort(Comparator.comparing(IMatcher::getKey));
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < matcherList.size(); i++) {
                    builder.append(matcherList.get(i).flattenToString());
                    if (i != matcherList.size() - 1) {
                        builder.append(",");
                    }
                }
                mMatcherString = builder.toString();
            } else {
                // A null or empty matcher list both leave the string null, so keys without
                // matchers differ only by ability sign.
                mMatcherString = null;
            }
            if (TextUtils.isEmpty(mMatcherString)) {
                Slog.d(TAG, "Key: " + mAbilitySign);
            } else {
                Slog.d(TAG, "Key: " + mAbilitySign + ":" + mMatcherString);
            }
        }

        public static SubscriptionImpl.Key generate(AtomicAbility ability) {
            return new SubscriptionImpl.Key(
                    ability.getAbilitySign(),
                    ability.getMatcher());
        }

        /**
         * Compares the sign and the flattened matcher string only, not the matcher objects, so
         * distinct matchers that flatten to the same text give equal keys.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            SubscriptionImpl.Key key = (SubscriptionImpl.Key) obj;
            if (!Objects.equals(mAbilitySign, key.mAbilitySign)) return false;
            return Objects.equals(mMatcherString, key.mMatcherString);
        }

        /**
         * With no matchers this yields the sign followed by "?null".
         */
        public String flattenToString() {
            return mAbilitySign + "?" + mMatcherString;
        }

        public String getAbilitySign() {
            return mAbilitySign;
        }

        public List<IMatcher> getMatcherList() {
            return mMatcherList;
        }

        /**
         * Built from the same two fields as equals, which keeps hash-based lookups consistent.
         */
        @Override
        public int hashCode() {
            int result = mAbilitySign != null ? mAbilitySign.hashCode() : 0;
            result = 31 * result + (mMatcherString != null ? mMatcherString.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Key{" +
                    "abilitySign='" + mAbilitySign + '\'' +
                    ", matcherString='" + mMatcherString + '\'' +
                    '}';
        }
    }

    public static class Subscriber implements IAbilityCallback {
        private final AtomicAbility mAbility;
        private final IAbilityCallback mAbilityCallback;

        public Subscriber(AtomicAbility ability, IAbilityCallback callback) {
            this.mAbility = ability;
            this.mAbilityCallback = callback;
        }

        public AtomicAbility getAbility() {
            return mAbility;
        }

        /**
         * Chooses between sign/session, params and data parts depending on which are non-empty,
         * for log lines only.
         */
        public String getLogMsg() {
            if (mAbility == null) {
                return "null";
            }
            if (mAbility.getParams() == null) {
                return mAbility.getSigSid();
            }
            String param = mAbility.getParamString();
            String dataParam = mAbility.getDataParamString();
            if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(dataParam)) {
                return mAbility.getSigSid() + ",param:" + param + ",data:" + dataParam;
            } else if (!TextUtils.isEmpty(param)) {
                return mAbility.getSigSid() + ",param:" + param;
            } else if (!TextUtils.isEmpty(dataParam)) {
                return mAbility.getSigSid() + ",data:" + dataParam;
            } else {
                return mAbility.getSigSid();
            }
        }

        public String getSessionId() {
            return mAbility != null ? mAbility.getSessionId() : null;
        }

        public boolean isAcked() {
            return mAbility != null && mAbility.isAcked();
        }

        /**
         * Checks run in order: a response already flagged as a match passes; a subscriber without
         * matchers accepts everything; a response without data params cannot match; otherwise the
         * response's own matcher test decides.
         */
        public boolean isMatch(AtomicAbility ability) {
            if (ability.isMatch()) {
                return true;
            }
            List<IMatcher> matcherList = mAbility.getMatcher();
            if (matcherList == null || matcherList.isEmpty()) {
                return true;
            }
            if (ability.getDataParams() == null) {
                return false;
            }
            return ability.isMatchSubscribe(matcherList);
        }

        /**
         * onAbilityCallback dispatches only to valid subscribers; invalid ones are logged and
         * skipped.
         */
        public boolean isValid() {
            return mAbility != null && mAbilityCallback != null;
        }

        @Override
        public void onAbilityCallback(AtomicAbility response) {
            if (mAbility == null || mAbilityCallback == null) {
                if (mAbility == null) {
                    Slog.d(TAG, "dispatch subscribe failed, ability is null");
                } else {
                    Slog.d(TAG, "dispatch subscribe for: " + getLogMsg() + " failed, callback is null");
                }
                return;
            }
            // Each subscriber gets its own copy carrying its own session id, so the shared
            // response object is not changed between subscribers.
            AtomicAbility callback = response.copy();
            callback.setSessionId(mAbility.getSessionId());
            mAbilityCallback.onAbilityCallback(callback);
        }

        public void setAcked(boolean ack) {
            if (mAbility != null) {
                mAbility.setAcked(ack);
            }
        }

        @Override
        public String toString() {
            return mAbility != null ? mAbility.toShortString() : "null";
        }
    }
}
