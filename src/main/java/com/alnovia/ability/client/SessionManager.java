/*
 * Tracks every in-flight ability session by session id, keeps a second map of the subscribe
 * sessions, and holds the pending timeout runnables, all guarded by one lock. dispatchRequest
 * registers each ability's session and then runs the request on the executor. Responses come back
 * through dispatchResponse, which runs ordered ones on the handler and others on the executor.
 * Each response is matched to its AbilityRequest, which rewrites the session id and operate type
 * before calling the caller's callback. Final responses end the session, while callbacks restart
 * its timeout. init must run first, because the dispatch and timeout methods throw
 * IllegalStateException without an executor or handler.
 */
package com.alnovia.ability.client;

import android.os.Handler;
import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityConfig;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.Subscription;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import com.alnovia.ability.util.StringUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

/**
 * Process-wide singleton. Its three maps are read and written only while holding mLock, and the
 * Handler and Executor calls run outside the lock where possible.
 */
public class SessionManager {
    private static final String TAG = "SessionManager";
    private final Object mLock = new Object();

    /**
     * Every live session by session id. This map decides isSessionAlive, so it also decides
     * whether a timeout still fires.
     */
    private final HashMap<String, AbilityRequest> mSessionToRequest = new HashMap<>();
    /**
     * Only sessions whose operate type is "subscribe". They share the same AbilityRequest object
     * as the entry in mSessionToRequest.
     */
    private final HashMap<String, AbilityRequest> mSubscribeToRequest = new HashMap<>();
    /**
     * Pending TimeoutBombTask per session id, kept so the task can be cancelled or restarted on
     * mHandler.
     */
    private final HashMap<String, Runnable> mSessionToBomb = new HashMap<>();

    /**
     * Both fields are null until init is called; dispatchRequest, dispatchResponse,
     * dispatchSubscription and setTimeoutBomb check for this.
     */
    private Executor mExecutor;
    private Handler mHandler;
    /**
     * Fallback timeout handed to AtomicAbility.getTimeout when a bomb is armed or refreshed.
     */
    private long mSessionTimeoutMills = AtomicAbilityConfig.DEFAULT_TIMEOUT_MILLS;

    /**
     * The holder class is initialised by the JVM on first access, so the instance is created
     * lazily and only once.
     */
    public static SessionManager getInstance() {
        return SessionManagerHolder.INSTANCE;
    }

    private SessionManager() {
    }

    public static class SessionManagerHolder {
        static SessionManager INSTANCE = new SessionManager();

        private SessionManagerHolder() {
        }
    }

    public void init(Executor executor, Handler handler) {
        mExecutor = executor;
        mHandler = handler;
    }

    /**
     * Only the first matching flag counts, in the order --route, --history, --session. For
     * example, ["--session", "--route"] prints only the routing dump. With none of the flags every
     * section is printed, and --pretty affects only the session JSON.
     */
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {

        if (writer == null) return;

        if (StringUtil.contains(args, "--route")) {
            RequestHandler.getInstance().dump(fd, writer, args);
        } else if (StringUtil.contains(args, "--history")) {
            SubscriptionManager.getInstance().dump(fd, writer, args);
            SinkStartListenerAdapter.getInstance().dump(fd, writer, args);
        } else if (StringUtil.contains(args, "--session")) {
            dump(writer, StringUtil.contains(args, "--pretty"));
        } else {
            RequestHandler.getInstance().dump(fd, writer, args);
            dump(writer, StringUtil.contains(args, "--pretty"));
            SubscriptionManager.getInstance().dump(fd, writer, args);
            SinkStartListenerAdapter.getInstance().dump(fd, writer, args);
        }
    }

    /**
     * Copies the abilities under the lock and serializes them after releasing it, so JSON
     * formatting does not block session changes.
     */
    private void dump(PrintWriter writer, boolean pretty) {
        List<AtomicAbility> sessionList = new ArrayList<>();

        synchronized (mLock) {
            for (Map.Entry<String, AbilityRequest> entry : mSessionToRequest.entrySet()) {
                sessionList.add(entry.getValue().mAbility);
            }
        }
        final String json = Json.toJson(sessionList, pretty);
        writer.write("running session: " + json);
        writer.write(",\n");
    }

    /**
     * Returns true when the incoming ability is consumed here and must not travel further. Null
     * input counts as consumed.
     */
    public boolean intercept(AtomicAbility ability) {

        if (ability == null) {
            return true;
        }

        // Control messages are handled in place and always return true, even when the session id
        // is empty and nothing is removed.
        if ("acapi__invalidate_session".equals(ability.getAbilitySign())) {
            String sessionId = ability.getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                removeSession(sessionId, true);
            }
            return true;
        }

        if ("acapi__ability_service_state_change".equals(ability.getAbilitySign())) {
            int state = ability.getDataIntValue("state", -1);
            AbilityStateRegistry.getInstance().onServiceStateChanged(state, 1);

            return true;
        }

        if ("acapi__ability_flk_client_state_change".equals(ability.getAbilitySign())) {
            String deviceId = ability.getDataStringValue("deviceId");
            int state = ability.getDataIntValue("state", -1);
            AbilityStateRegistry.getInstance().onFlkClientStateChanged(deviceId, state);

            return true;
        }

        if ("acapi__login_state_changed".equals(ability.getAbilitySign())) {
            int state = ability.getDataIntValue("state", -1);
            AbilityStateRegistry.getInstance().onLoginStateChanged(state);

            return true;
        }

        if ("acapi__permission_state_changed".equals(ability.getAbilitySign())) {
            int granted = ability.getDataIntValue("granted", -1);
            String triggerAbilitySign = ability.getDataStringValue("sign");
            String id = ability.getTag();

            Slog.d(TAG, "abilitySign: " + triggerAbilitySign + ", granted: " + granted + ", tag: " + id);

            // -1 is the fallback given for a missing "granted" value, so the event is forwarded
            // only when both fields are present. Then 1 means granted and any other value, such as
            // 0, means denied.
            if (granted != -1 && !TextUtils.isEmpty(triggerAbilitySign)) {
                AbilityStateRegistry.getInstance().onPermissionStateChanged(triggerAbilitySign, granted == 1, id);
            }

            return true;
        }

        // Both handlers always run, without short-circuit, so SubscriptionManager sees every
        // non-control ability even when a code 504 or 500 was already handled.
        boolean intercept = handleException(ability, ability.getCode());

        if (SubscriptionManager.getInstance().handleException(ability)) {
            intercept = true;
        }

        return intercept;
    }

    /**
     * Without an originating ability, a 500 code falls through, so handleException(500) returns
     * false and only 504 is acted on.
     */
    public boolean handleException(int code) {
        return handleException(null, code);
    }

    /**
     * For 504, every OUTGOING session is answered with an "ack" carrying the code, and all other
     * sessions are force-removed. All subscriptions are then cleared. For 500 with an ability,
     * that ability is dispatched back with cancel set, so its session is force-removed once
     * handled. Any other code is not handled.
     */
    private boolean handleException(AtomicAbility originAbility, int code) {
        final boolean codeDeal;
        if (504 == code) {
            // ability service died, clear the associated session
            codeDeal = true;

            synchronized (mLock) {
                if (!mSessionToRequest.isEmpty()) {
                    // iterate over a copy because sessions are removed inside the loop
                    for (Map.Entry<String, AbilityRequest> entry : new ArrayList<>(mSessionToRequest.entrySet())) {
                        AbilityRequest request = entry.getValue();
                        if (request == null || request.mAbility == null) {
                            continue;
                        }

                        AtomicAbility ability = request.mAbility;

                        if (request.mRequestType == Request.OUTGOING) {
                            // reply the service died event to subscribe sessions instead of removing them
                            AtomicAbility response = ability.buildUpon("ack")
                                    .setCode(code)
                                    .setMsg("ability server died")
                                    .build();
                            // Only queues work on the executor or handler, so calling it while
                            // holding mLock does not run the callback inside the lock.
                            dispatchResponse(response, true);

                            continue;
                        }

                        // Re-entering the synchronized removeSession is allowed because Java
                        // monitors are reentrant.
                        removeSession(ability.getSessionId(), true);
                    }
                }
            }

            SubscriptionManager.getInstance().clearSubscription();
        } else if (500 == code && originAbility != null) {
            codeDeal = true;
            dispatchResponse(originAbility, true);
        } else {
            codeDeal = false;
        }
        return codeDeal;
    }

    /**
     * Removes every session whose id contains the given key.
     */
    public void removeSession(String key) {
        // Matching is by substring: key "abc" matches both "abc-1" and "xabc". Ids are gathered
        // first and removed afterwards, because removing during iteration of the live entry set
        // would throw ConcurrentModificationException.
        synchronized (mLock) {
            List<String> matchedSessionIds = null;
            for (Map.Entry<String, AbilityRequest> entry : mSessionToRequest.entrySet()) {
                AbilityRequest request = entry.getValue();
                if (request != null) {
                    AtomicAbility ability = request.mAbility;
                    if (ability != null && ability.getSessionId().contains(key)) {
                        if (matchedSessionIds == null) {
                            matchedSessionIds = new ArrayList<>();
                        }
                        matchedSessionIds.add(ability.getSessionId());
                    }
                }
            }
            if (matchedSessionIds != null) {
                for (String sessionId : matchedSessionIds) {
                    removeSession(sessionId, true);
                }
            }
        }
    }

    /**
     * Cancels the timeout whether or not the session is then removed. A non-forced call on a
     * subscribe session keeps the session and returns false. Otherwise it returns true only if the
     * id was present. mHandler cannot be null here once a bomb exists, since setTimeoutBomb
     * requires it.
     */
    public boolean removeSession(String sessionId, boolean forceRemove) {
        synchronized (mLock) {
            // cancel timeout bomb
            final Runnable bomb = mSessionToBomb.remove(sessionId);
            // Cancelling first stops a queued TimeoutBombTask from later reporting a timeout for a
            // session that already finished.
            if (bomb != null) {
                mHandler.removeCallbacks(bomb);

                Slog.d(TAG, "remove bomb for session: " + sessionId);
            }

            boolean removeSuccess;
            // Non-forced removal spares subscribe sessions, so a normal ack to a subscribe keeps
            // it alive for later callbacks.
            final boolean shouldRemove = forceRemove || !mSubscribeToRequest.containsKey(sessionId);
            if (shouldRemove) {
                Slog.d(TAG, "remove session: " + sessionId);

                mSubscribeToRequest.remove(sessionId);
                removeSuccess = mSessionToRequest.remove(sessionId) != null;
            } else {
                Slog.d(TAG, "not remove subscribe session: " + sessionId);
                removeSuccess = false;
            }
            return removeSuccess;
        }
    }

    /**
     * Returns at once. Delivery happens later on the executor.
     */
    public void dispatchSubscription(AtomicAbility subscription) {
        if (mExecutor == null) {
            throw new IllegalStateException("dispatchSubscription failed, executor is not initialized");
        }
        synchronized (mLock) {
            mExecutor.execute(() -> doDispatchSubscription(subscription));
        }
    }

    private void doDispatchSubscription(AtomicAbility subscription) {
        Slog.d(TAG, "subscribe request size: " + mSubscribeToRequest.size());

        synchronized (mLock) {
            // A callback run on this thread may re-enter addSession or removeSession through the
            // reentrant lock, so a snapshot of the entries is iterated instead of the live map.
            for (Map.Entry<String, AbilityRequest> entry : new ArrayList<>(mSubscribeToRequest.entrySet())) {
                AbilityRequest subsRequest = entry.getValue();
                if (subsRequest != null) {
                    subsRequest.dispatchSubscription(subscription);
                }
            }
        }
    }

    /**
     * Sessions are registered before the request runs, so a response arriving quickly finds its
     * AbilityRequest.
     */
    public void dispatchRequest(Request request) {
        if (request == null) {
            Slog.d(TAG, "dispatchRequest, request is null");
            return;
        }

        // An ability that is itself an IAbilityCallback receives its own responses instead of the
        // request's shared callback.
        for (AtomicAbility ability : request.mAbilities) {
            if (ability instanceof IAbilityCallback) {
                addSession(ability, (IAbilityCallback) ability, request.getRequestType());
            } else {
                addSession(ability, request.mCallback, request.getRequestType());
            }
        }

        // dispatch to channel to process
        if (mExecutor == null) {
            throw new IllegalStateException("dispatchRequest failed, executor is not initialized");
        } else {
            Slog.d(TAG, "start execute request");
            mExecutor.execute(request);
        }
    }

    public boolean cancelRequest(String sessionId) {
        return removeSession(sessionId, true);
    }

    /**
     * An empty session id is never tracked, so responses for it find no request and are only
     * logged. Reusing an id replaces the earlier entry in each map it is put into.
     */
    private void addSession(AtomicAbility ability, IAbilityCallback callback, int requestType) {
        synchronized (mLock) {
            if (TextUtils.isEmpty(ability.getSessionId())) {
                Slog.d(TAG, "session id is not valid");
                return;
            }

            SinkStartListenerAdapter.getInstance().recordSession(ability);

            AbilityRequest request = new AbilityRequest(ability, callback, requestType);
            mSessionToRequest.put(ability.getSessionId(), request);

            // A subscribe session is stored in both maps under the same request object, so acked
            // state set through one map is seen through the other.
            if (Objects.equals(ability.getOperateType(), "subscribe")) {
                mSubscribeToRequest.put(ability.getSessionId(), request);
            }
        }
    }

    public void dispatchResponse(AtomicAbility response) {
        dispatchResponse(response, false);
    }

    /**
     * cancel set to true forces removal of the session even when it is a subscribe session.
     */
    public void dispatchResponse(AtomicAbility response, boolean cancel) {
        if (response == null) {
            Slog.d(TAG, "dispatchResponse, response is null");
            return;
        }

        if (mExecutor == null) {
            throw new IllegalStateException("dispatchResponse failed, executor is not initialized");
        } else {
            // Ordered responses run on the handler's single looper thread in posting order.
            // Unordered ones go to the executor with no ordering guarantee.
            if (response.isOrdered()) {
                mHandler.post(() -> doDispatchResponse(response, cancel));
            } else {
                mExecutor.execute(() -> doDispatchResponse(response, cancel));
            }
        }
    }

    /**
     * Runs off the caller's thread. The request is looked up before the session can be removed,
     * because removing it first would make the lookup return null and the response would be
     * dropped.
     */
    private void doDispatchResponse(AtomicAbility response, boolean cancel) {
        if (response == null) {
            Slog.d(TAG, "doDispatchResponse, response is null");
            return;
        }

        // refresh subscribe for current abilities
        SubscriptionManager.getInstance().refreshSubscription(response);

        AbilityRequest request = findAbilityRequest(response.getSessionId());

        // A final response ends the session, and an unsubscribe forces removal of its subscribe
        // session. A callback keeps the session and restarts its timeout countdown.
        if (!response.isCallback()) {
            boolean unSubscribe = request != null && request.isUnsubscribe();
            removeSession(response.getSessionId(), cancel || unSubscribe);
        } else {
            // refresh timeout bomb after receive session callback
            refreshTimeoutBomb(response);
        }

        // Delivery goes through AbilityRequest.onAbilityCallback, which may drop or strip the
        // response for subscribe sessions.
        if (request != null) {
            request.dispatchResponse(response);
        } else {
            Slog.d(TAG, "no request to receive the response(" + response.getSigSid() + ")");
        }
    }

    public void dispatchResponse(List<AtomicAbility> responseList) {
        dispatchResponse(responseList, false);
    }

    /**
     * Null entries are dropped and the rest are split into at most two groups by isOrdered, each
     * posted as one task that keeps list order. For example, [A ordered, B, C ordered] posts [A,
     * C] to the handler and [B] to the executor. An empty list posts nothing.
     */
    public void dispatchResponse(List<AtomicAbility> responseList, boolean cancel) {
        if (mExecutor == null) {
            throw new IllegalStateException("dispatchResponse failed, executor is not initialized.");
        } else {
            Map<Boolean, List<AtomicAbility>> orderedMap = responseList.stream()
                    .filter(Objects::nonNull)
                    .collect(Collectors.groupingBy(AtomicAbility::isOrdered));

            for (Map.Entry<Boolean, List<AtomicAbility>> entry : orderedMap.entrySet()) {
                List<AtomicAbility> atomicAbilities = entry.getValue();
                Boolean ordered = entry.getKey();
                if (ordered) {
                    mHandler.post(() -> doDispatchResponse(atomicAbilities, cancel));
                } else {
                    mExecutor.execute(() -> doDispatchResponse(atomicAbilities, cancel));
                }
            }
        }
    }

    /**
     * The whole batch is recorded once before each response is dispatched in turn through the
     * single-response path.
     */
    private void doDispatchResponse(List<AtomicAbility> responses, boolean cancel) {
        SinkStartListenerAdapter.getInstance().recordResponses(responses);

        for (AtomicAbility atomicAbility : responses) {
            doDispatchResponse(atomicAbility, cancel);
        }
    }

    /**
     * Arms a one-shot TimeoutBombTask on mHandler, with the delay taken from the ability or the
     * manager-wide default. Empty session ids are ignored because the bomb could never be looked
     * up or cancelled.
     */
    public void setTimeoutBomb(AtomicAbility ability) {
        if (mHandler == null) {
            throw new IllegalStateException("handler is not initialized");
        }

        if (TextUtils.isEmpty(ability.getSessionId())) {
            Slog.d(TAG, "setTimeoutBomb failed because session id is not valid");
            return;
        }

        // Stored under the lock so that removeSession and refreshTimeoutBomb can find the exact
        // runnable to cancel.
        TimeoutBombTask task = new TimeoutBombTask(ability);
        synchronized (mLock) {
            // save session timeout bomb
            mSessionToBomb.put(ability.getSessionId(), task);
        }
        // after timeoutMills, the ability will be removed, and response an timeout event
        mHandler.postDelayed(task, ability.getTimeout(mSessionTimeoutMills));
    }

    /**
     * Removing and re-posting the same runnable restarts the countdown from now. Sessions without
     * a bomb are left untouched. The handler calls run outside the lock.
     */
    private void refreshTimeoutBomb(AtomicAbility response) {
        final Runnable bombTask;
        synchronized (mLock) {
            bombTask = mSessionToBomb.get(response.getSessionId());
        }
        // refresh timeout bomb
        if (bombTask != null) {
            mHandler.removeCallbacks(bombTask);
            mHandler.postDelayed(bombTask, response.getTimeout(mSessionTimeoutMills));
        }
    }

    /**
     * Request type ALL accepts every stored type, and any other value must equal the request's own
     * type. In both cases a SubscriptionImpl contributes the entries of getSubscribeList instead
     * of itself. The result is a new list and may be empty.
     */
    public List<AtomicAbility> getSubscribe(String abilitySign, int requestType) {
        synchronized (mLock) {
            List<AtomicAbility> abilitiesList = new ArrayList<>();
            for (Map.Entry<String, AbilityRequest> entry : mSubscribeToRequest.entrySet()) {
                AbilityRequest subsRequest = entry.getValue();
                if (subsRequest != null && TextUtils.equals(abilitySign, subsRequest.getAbilitySign())) {
                    if (requestType == Request.ALL) {
                        if (subsRequest.mAbility instanceof SubscriptionImpl) {
                            SubscriptionImpl subscription = (SubscriptionImpl) subsRequest.mAbility;
                            abilitiesList.addAll(subscription.getSubscribeList());
                        } else {
                            abilitiesList.add(subsRequest.mAbility);
                        }
                    } else if (requestType == subsRequest.mRequestType) {
                        if (subsRequest.mAbility instanceof SubscriptionImpl) {
                            SubscriptionImpl subscription = (SubscriptionImpl) subsRequest.mAbility;
                            abilitiesList.addAll(subscription.getSubscribeList());
                        } else {
                            abilitiesList.add(subsRequest.mAbility);
                        }
                    }
                }
            }
            return abilitiesList;
        }
    }

    /**
     * Maps an id held inside a SubscriptionImpl to that subscription's own session id. It returns
     * the first hit in HashMap iteration order, or null when none is found.
     */
    public String getSubscriptionSessionId(String sessionId) {
        synchronized (mLock) {
            for (Map.Entry<String, AbilityRequest> entry : mSubscribeToRequest.entrySet()) {
                AbilityRequest subsRequest = entry.getValue();
                if (subsRequest != null && subsRequest.mAbility instanceof SubscriptionImpl) {
                    SubscriptionImpl subscription = (SubscriptionImpl) subsRequest.mAbility;
                    if (subscription.contains(sessionId)) {
                        return subscription.getSessionId();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Only entries whose ability implements Subscription are returned, even if other subscribe
     * sessions share the sign.
     */
    public List<Subscription> getSubscription(String abilitySign) {
        synchronized (mLock) {
            List<Subscription> subscriptionList = new ArrayList<>();
            for (Map.Entry<String, AbilityRequest> entry : mSubscribeToRequest.entrySet()) {
                AbilityRequest subsRequest = entry.getValue();
                if (subsRequest != null && TextUtils.equals(abilitySign, subsRequest.getAbilitySign())) {
                    if (subsRequest.mAbility instanceof Subscription) {
                        subscriptionList.add((Subscription) subsRequest.mAbility);
                    }
                }
            }
            return subscriptionList;
        }
    }

    public boolean isSubscribed(String abilitySign) {
        synchronized (mLock) {
            for (Map.Entry<String, AbilityRequest> entry : mSubscribeToRequest.entrySet()) {
                AbilityRequest subsRequest = entry.getValue();
                if (subsRequest != null && TextUtils.equals(abilitySign, subsRequest.getAbilitySign())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * TimeoutBombTask checks this, so a session removed before its delay elapses never gets a
     * timeout response.
     */
    public boolean isSessionAlive(String sessionId) {
        synchronized (mLock) {
            return mSessionToRequest.containsKey(sessionId);
        }
    }

    /**
     * Returns the session's own ability on a direct id match, or the enclosing SubscriptionImpl
     * when the id belongs to one of its entries. An empty id returns null without scanning.
     */
    public AtomicAbility findSession(String sessionId) {
        synchronized (mLock) {
            if (TextUtils.isEmpty(sessionId)) {
                return null;
            }

            for (Map.Entry<String, AbilityRequest> entry : mSessionToRequest.entrySet()) {
                final AtomicAbility value = entry.getValue().mAbility;

                if (TextUtils.equals(value.getSessionId(), sessionId)) {
                    return entry.getValue().mAbility;
                } else {
                    if (value instanceof SubscriptionImpl) {
                        SubscriptionImpl subscription = (SubscriptionImpl) value;
                        if (subscription.contains(sessionId)) {
                            return subscription;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Exact key lookup only; ids nested in a SubscriptionImpl are not resolved here.
     */
    private AbilityRequest findAbilityRequest(String sessionId) {
        synchronized (mLock) {
            return mSessionToRequest.get(sessionId);
        }
    }

    public long getTimeoutMills() {
        return mSessionTimeoutMills;
    }

    /**
     * Affects only bombs armed or refreshed afterwards; bombs already posted keep their delay.
     */
    public void setTimeoutMills(long timeoutMills) {
        mSessionTimeoutMills = timeoutMills;
    }

    /**
     * Runs on mHandler once the session's timeout elapses without a callback refreshing it.
     */
    public static class TimeoutBombTask implements Runnable {
        private final AtomicAbility mAbility;

        public TimeoutBombTask(AtomicAbility ability) {
            mAbility = ability;
        }

        @Override
        public void run() {
            if (SessionManager.getInstance().isSessionAlive(mAbility.getSessionId())) {
                // The copy carries operate type "ack", code -2 and message "timeout". It is
                // dispatched with cancel set, so even a subscribe session is force-removed.
                AtomicAbility responseAbility = mAbility.copy("ack", -2, "timeout");
                SessionManager.getInstance().dispatchResponse(responseAbility, true);
            }
        }
    }

    /**
     * Binds a session's ability to the callback that receives its responses. It is both the lookup
     * value in the maps and the callback adapter.
     */
    public static class AbilityRequest implements IAbilityCallback {
        private final AtomicAbility mAbility;
        private final IAbilityCallback mCallback;
        private final int mRequestType;

        public AbilityRequest(AtomicAbility ability, IAbilityCallback callback, int requestType) {
            mAbility = ability;
            mCallback = callback;
            mRequestType = requestType;
        }

        /**
         * The type is computed before onAbilityCallback sets acked. So a subscribe session's first
         * response becomes "ack" and later ones become "callback", while code 504 always becomes
         * "ack". Non-subscribe sessions always get "ack".
         */
        private String getResponseOperateType(AtomicAbility response) {
            if (mAbility.isSubscribe() && mAbility.isAcked() && response.getCode() != 504) {
                return "callback";
            }
            return "ack";
        }

        public void dispatchResponse(AtomicAbility response) {
            onAbilityCallback(response);
        }

        /**
         * With a session id the subscription reaches only that exact session. Without one, it
         * reaches every session with the same ability sign.
         */
        public void dispatchSubscription(AtomicAbility subscription) {
            // sync data to subscribe ability
            if (!TextUtils.isEmpty(subscription.getSessionId())) {
                // match by session id
                if (TextUtils.equals(mAbility.getSessionId(), subscription.getSessionId())) {
                    onAbilityCallback(subscription);
                }
            } else {
                // no session id, so match by ability sign
                if (TextUtils.equals(mAbility.getAbilitySign(), subscription.getAbilitySign())) {
                    onAbilityCallback(subscription);
                }
            }
        }

        public String getAbilitySign() {
            return mAbility.getAbilitySign();
        }

        public boolean isMatchSubscribe(AtomicAbility subscription) {
            return subscription.isMatchSubscribe(mAbility.getMatcher());
        }

        public boolean isUnsubscribe() {
            return mAbility.isUnsubscribe();
        }

        /**
         * For subscribe sessions, a response that is neither an exact match nor accepted by the
         * session's matcher is dropped once the session is acked. Before that, it is delivered
         * once with its data cleared, so the client still learns the subscribe state. The
         * forwarded copy always carries this session's id.
         */
        @Override
        public void onAbilityCallback(AtomicAbility response) {
            if (response == null) {
                return;
            }

            boolean needNotify = true;
            if (mAbility.isSubscribe()) {
                if (response.isMatch()) {
                    Slog.i(TAG, "exact match subscribe for session: " + mAbility.getSessionId());
                } else {
                    if (!isMatchSubscribe(response)) {
                        Slog.i(TAG, "not match subscribe for session: " + mAbility.getSessionId());
                        // only need notify once when not match subscribe
                        if (mAbility.isAcked()) {
                            return;
                        }
                        needNotify = false;
                    }
                }
            }

            String oriOperateType = response.getOperateType();
            String newOperateType = getResponseOperateType(response);

            Slog.d(TAG, "OperateType: " + oriOperateType + " => " + newOperateType);

            // intercept the response callback
            AtomicAbility callbackResponse = response.buildUpon()
                    .setSessionId(mAbility.getSessionId())
                    .setOperateType(newOperateType)
                    .build();

            // Marked after the operate type is chosen and before delivery, so exactly the first
            // response of a subscribe session is reported as "ack".
            mAbility.setAcked(true);

            // The response type is carried over explicitly onto the rebuilt copy.
            int returnRealType = response.extractResponseType();
            callbackResponse.setResponseType(returnRealType);

            if (!needNotify) {
                Slog.d(TAG, "not match subscribe for session: " + mAbility.getSessionId() +
                        ", but need notify subscribe state");
                // only notify state, no need to send data type to client
                callbackResponse.clearDataParam();
            }

            // With no callback the response is only logged and lost, although acked is already
            // set.
            if (mCallback != null) {
                mCallback.onAbilityCallback(callbackResponse);
            } else {
                Slog.d(TAG, "callback is null, response: " + response);
            }
        }
    }
}
