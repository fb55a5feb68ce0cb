/*
 * Runs get, set and subscribe requests for one ability and turns the responses into typed results.
 * Subclasses supply a sign for each operation type, a log tag, and a factory that wraps a
 * response. Each call method merges global, per-call and instance options into one builder. It
 * then stamps the sign and operate type, records the builder's session id, and calls the builder
 * synchronously or asynchronously. The wrapped response is kept in mResponse, which the data
 * getters read. Subscription pushes for every session go through one lazily created
 * SubscribeCallback, and unsubscribe tears down the sessions it has confirmed.
 */
package com.alnovia.ability.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.SessionStateCallback;
import com.alnovia.ability.util.Slog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class Ability<T extends Ability<T>> {
    /**
     * Operation type codes passed to getAbilitySign. A subclass returns an empty sign for any type
     * it does not support, and the matching call method then logs and returns without calling the
     * builder or the callback.
     */
    protected static int GET = 0x01;
    protected static int SUBSCRIBE = 0x02;
    protected static int SET = 0x03;

    /**
     * Every prepare, setAbilitySign, setOperateType and addParam goes to this one builder, so
     * anything the builder keeps between calls carries over to the next request from this
     * instance.
     */
    protected AtomicAbility.Builder mAbilityBuilder = new AtomicAbility.Builder();
    protected AbilityOptions mOptions;
    /**
     * Set only through createResponse. Until then the data getters return null or the caller's
     * default.
     */
    protected AtomicAbility mResponse;
    protected int mErrorCode;
    protected String mErrorMessage;
    protected int mResponseType;
    /**
     * Overwritten from the builder on every call. getSessionState and the constructor-supplied
     * value both depend on it.
     */
    protected String mSessionId;
    private SubscribeCallback<T> mSubscribeCallback;

    public Ability() {
    }

    public Ability(AbilityOptions options, String sessionId) {
        this.mOptions = options;
        this.mSessionId = sessionId;
    }

    /**
     * Stores the response on this instance before delegating to create, so this object's own data
     * getters also see the latest result, not only the returned T.
     */
    private T createResponse(AtomicAbility response) {
        mResponse = response;
        return create(mResponse);
    }

    /**
     * Options are applied in the order global, per-call, instance, so a setting applied later can
     * override an earlier one on the builder. The instance options' context wins over the per-call
     * one. For example, per-call context A with instance context B gives B, and per-call A with no
     * instance context gives A. Global options cannot carry a context, so the result is null when
     * neither of the others has one.
     */
    private Context prepare(BaseOptions<?> option) {
        Context context = null;
        if (AbilityOptions.sGlobalOptions != null) {
            AbilityOptions.sGlobalOptions.applyTo(mAbilityBuilder);
        }
        if (option != null) {
            option.applyTo(mAbilityBuilder);
            context = option.getContext();
        }
        if (mOptions != null) {
            mOptions.applyTo(mAbilityBuilder);
            if (mOptions.getContext() != null) {
                context = mOptions.getContext();
            }
        }
        return context;
    }

    public abstract T create(AtomicAbility response);

    public abstract String getAbilitySign(int type);

    public abstract String getTag();

    /**
     * Callback order for a response: onResult always gets the raw response first, even when it is
     * null. Then null gives onError(-1), code 200 gives onSuccess with the wrapped result, and any
     * other code gives onError with that response's code and message.
     */
    public void callGetMethod(BaseOptions<?> options, IResultCallback<T> callback) {
        String abilitySign = getAbilitySign(GET);
        if (TextUtils.isEmpty(abilitySign)) {
            Slog.d(getTag(), "not support get operate");
            return;
        }
        Context context = prepare(options);
        mAbilityBuilder.setAbilitySign(abilitySign);
        mAbilityBuilder.setOperateType("get");
        // Read after the sign and operate type are set, so it is the id the builder holds for this
        // request.
        mSessionId = mAbilityBuilder.getSessionId();
        mAbilityBuilder.call(context, response -> {
            if (callback == null) {
                Slog.d(getTag(), "get，callback is null, response: " + response);
                return;
            }
            callback.onResult(response);
            if (response == null) {
                Slog.d(getTag(), "get，response is null");
                callback.onError(-1, "unknown error");
                return;
            }
            if (response.getCode() == 200) {
                callback.onSuccess(createResponse(response));
            } else {
                callback.onError(response.getCode(), response.getMsg());
            }
        });
    }

    /**
     * Returns null when get is unsupported or the builder yields no response. Any non-null
     * response is wrapped whatever its code, so callers must check the code on the returned object
     * themselves.
     */
    public T callGetMethodSync(BaseOptions<?> options) {
        String abilitySign = getAbilitySign(GET);
        if (TextUtils.isEmpty(abilitySign)) {
            Slog.d(getTag(), "not support get operate");
            return null;
        }
        Context context = prepare(options);
        mAbilityBuilder.setAbilitySign(abilitySign);
        mAbilityBuilder.setOperateType("get");
        mSessionId = mAbilityBuilder.getSessionId();
        AtomicAbility response = mAbilityBuilder.callSync(context);
        return response != null ? createResponse(response) : null;
    }

    /**
     * Same flow as callGetMethod, but with the SET sign and the "set" operate type.
     */
    public void callSetMethod(BaseOptions<?> options, IResultCallback<T> callback) {
        String abilitySign = getAbilitySign(SET);
        if (TextUtils.isEmpty(abilitySign)) {
            Slog.d(getTag(), "not support set operate");
            return;
        }
        Context context = prepare(options);
        mAbilityBuilder.setAbilitySign(abilitySign);
        mAbilityBuilder.setOperateType("set");
        mSessionId = mAbilityBuilder.getSessionId();
        mAbilityBuilder.call(context, response -> {
            if (callback == null) {
                Slog.d(getTag(), "set，callback is null, response: " + response);
                return;
            }
            callback.onResult(response);
            if (response == null) {
                Slog.d(getTag(), "set，response is null");
                callback.onError(-1, "unknown error");
                return;
            }
            if (response.getCode() == 200) {
                callback.onSuccess(createResponse(response));
            } else {
                callback.onError(response.getCode(), response.getMsg());
            }
        });
    }

    /**
     * Like callGetMethodSync, a non-null response is wrapped even when its code is not 200.
     */
    public T callSetMethodSync(BaseOptions<?> options) {
        String abilitySign = getAbilitySign(SET);
        if (TextUtils.isEmpty(abilitySign)) {
            Slog.d(getTag(), "not support set operate");
            return null;
        }
        Context context = prepare(options);
        mAbilityBuilder.setAbilitySign(abilitySign);
        mAbilityBuilder.setOperateType("set");
        mSessionId = mAbilityBuilder.getSessionId();
        AtomicAbility response = mAbilityBuilder.callSync(context);
        return response != null ? createResponse(response) : null;
    }

    /**
     * The caller's callback is not invoked here. It is stored under this request's session id, and
     * SubscribeCallback routes each push to it.
     */
    public void callSubscribeMethod(BaseOptions<?> options, IResultCallback<T> callback) {
        String abilitySign = getAbilitySign(SUBSCRIBE);
        if (TextUtils.isEmpty(abilitySign)) {
            Slog.d(getTag(), "not support subscribe operate");
            return;
        }
        Context context = prepare(options);
        mAbilityBuilder.setAbilitySign(abilitySign);
        mAbilityBuilder.setOperateType("subscribe");
        mSessionId = mAbilityBuilder.getSessionId();
        SubscribeCallback<T> subscribe = getSubscribeCallback();
        // Registered before the call so that a push arriving at once already finds its callback by
        // session id.
        subscribe.addCallback(mSessionId, callback);
        mAbilityBuilder.call(context, subscribe);
    }

    /**
     * Copies code, message and response type onto this instance and, when given, onto the ability
     * too. A null response leaves both untouched.
     */
    public void extractResponse(AtomicAbility response, T ability) {
        if (response != null) {
            mErrorCode = response.getCode();
            mErrorMessage = response.getMsg();
            mResponseType = response.extractResponseType();
            if (ability != null) {
                ability.mErrorCode = mErrorCode;
                ability.mErrorMessage = mErrorMessage;
                ability.mResponseType = mResponseType;
            }
        }
    }

    /**
     * Created once and shared by every subscribe call on this instance, so several sessions map to
     * one callback object and to this ability's createResponse.
     */
    public SubscribeCallback<T> getSubscribeCallback() {
        if (mSubscribeCallback == null) {
            mSubscribeCallback = new SubscribeCallback<T>(this);
        }
        return mSubscribeCallback;
    }

    /**
     * Forwarded to the shared builder, so the param goes out with the next call made through this
     * instance.
     */
    public final void addParam(String key, Object value) {
        mAbilityBuilder.addParam(key, value);
    }

    public final void addParam(String key, Object value, String symbol) {
        mAbilityBuilder.addParam(key, value, symbol);
    }

    @Nullable
    public String getDataStringValue(@NonNull String key) {
        return mResponse != null ? mResponse.getDataStringValue(key) : null;
    }

    @Nullable
    public Boolean getDataBooleanValue(@NonNull String key) {
        return mResponse != null ? mResponse.getDataBooleanValue(key) : null;
    }

    @Nullable
    public Integer getDataIntValue(@NonNull String key) {
        return mResponse != null ? mResponse.getDataIntValue(key) : null;
    }

    @Nullable
    public Float getDataFloatValue(@NonNull String key) {
        return mResponse != null ? mResponse.getDataFloatValue(key) : null;
    }

    @Nullable
    public Double getDataDoubleValue(@NonNull String key) {
        return mResponse != null ? mResponse.getDataDoubleValue(key) : null;
    }

    @Nullable
    public Long getDataLongValue(@NonNull String key) {
        return mResponse != null ? mResponse.getDataLongValue(key) : null;
    }

    @Nullable
    public String getDataStringValue(@NonNull String key, @Nullable String defValue) {
        return mResponse != null ? mResponse.getDataStringValue(key, defValue) : defValue;
    }

    public boolean getDataBooleanValue(@NonNull String key, boolean defaultValue) {
        return mResponse != null ? mResponse.getDataBooleanValue(key, defaultValue) : defaultValue;
    }

    public int getDataIntValue(@NonNull String key, int defaultValue) {
        return mResponse != null ? mResponse.getDataIntValue(key, defaultValue) : defaultValue;
    }

    public long getDataLongValue(@NonNull String key, long defaultValue) {
        return mResponse != null ? mResponse.getDataLongValue(key, defaultValue) : defaultValue;
    }

    public float getDataFloatValue(@NonNull String key, float defaultValue) {
        return mResponse != null ? mResponse.getDataFloatValue(key, defaultValue) : defaultValue;
    }

    public double getDataDoubleValue(@NonNull String key, double defaultValue) {
        return mResponse != null ? mResponse.getDataDoubleValue(key, defaultValue) : defaultValue;
    }

    /**
     * Null before any response is stored. Otherwise the conversion is left to the response's own
     * getDataValue.
     */
    public <D> D getDataValue(@NonNull String key, @NonNull Class<D> classType) {
        return mResponse != null ? mResponse.getDataValue(key, classType) : null;
    }

    public <D> List<D> getDataListValue(@NonNull String key, @NonNull Class<D> classType) {
        return mResponse != null ? mResponse.getDataListValue(key, classType) : null;
    }

    public Uri getDataUriValue(@NonNull String key) {
        return mResponse != null ? mResponse.getDataUriValue(key) : null;
    }

    public AbilityOptions getOptions() {
        return mOptions;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public AtomicAbility getResponse() {
        return mResponse;
    }

    /**
     * Queries the manager with the id from the last call, or with the constructor's id if no call
     * has run yet.
     */
    public int getSessionState() {
        return AtomicAbilityManager.getInstance().getSessionState(mSessionId);
    }

    public void getSessionState(@NonNull SessionStateCallback callback) {
        AtomicAbilityManager.getInstance().getSessionState(mSessionId, callback);
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Only sessions that got a 200 push are in mSessionIds, so a subscription that never succeeded
     * is not cancelled here. The callback runs once per session. With two confirmed sessions it
     * gets two results.
     */
    public void unsubscribe(IResultCallback<Boolean> callback) {
        SubscribeCallback<T> subscribe = getSubscribeCallback();
        if (subscribe != null && subscribe.hasSubscribe()) {
            Slog.d(getTag(), "subscribe session size: " + subscribe.mSessionIds.size());
            // A copy is iterated, so a push that adds an id meanwhile cannot break the loop.
            for (String id : new ArrayList<>(subscribe.mSessionIds)) {
                // Removed locally before the manager is asked, so a failed unsubscribe response
                // does not put the id or its callback back.
                subscribe.mSessionIds.remove(id);
                subscribe.mCallbacks.remove(id);
                AtomicAbilityManager.getInstance().unsubscribe(
                        id,
                        response -> {
                            if (callback == null) {
                                Slog.d(getTag(), "unsubscribe, callback is null, response: " + response);
                                return;
                            }
                            callback.onResult(response);
                            if (response == null) {
                                Slog.d(getTag(), "unsubscribe, response is null");
                                callback.onError(-1, "unknown error");
                                return;
                            }
                            if (response.getCode() == 200) {
                                callback.onSuccess(true);
                            } else {
                                callback.onError(response.getCode(), response.getMsg());
                            }
                        }
                );
            }
        } else {
            Slog.d(getTag(), "还未订阅过，不用取消订阅");
            if (callback != null) {
                callback.onError(-2, "没有订阅可以取消");
            }
        }
    }

    /**
     * Receives every push for the subscriptions of one Ability. It looks up the caller's callback
     * by the response's session id and, on code 200, marks that session as confirmed so
     * unsubscribe can later cancel it.
     */
    public static class SubscribeCallback <T extends Ability<T>> implements IAbilityCallback {
        private final Ability<T> mAbility;
        /**
         * Session id to caller callback. Filled at subscribe time and cleared entry by entry in
         * unsubscribe.
         */
        private final ArrayMap<String, IResultCallback<T>> mCallbacks = new ArrayMap<>();
        /**
         * Synchronized because pushes add ids here while unsubscribe may be removing them.
         */
        protected Set<String> mSessionIds = Collections.synchronizedSet(new HashSet<>());

        public SubscribeCallback(Ability<T> ability) {
            this.mAbility = ability;
        }

        public void addCallback(@NonNull String sessionId, @NonNull IResultCallback<T> callback) {
            mCallbacks.put(sessionId, callback);
        }

        public boolean hasSubscribe() {
            return !mSessionIds.isEmpty();
        }

        @Override
        public void onAbilityCallback(AtomicAbility response) {
            Slog.d(mAbility.getTag(), "subscribe, response: " + response);
            if (response == null)
                return;

            IResultCallback<T> callback = mCallbacks.get(response.getSessionId());
            if (callback != null) {
                callback.onResult(response);
                if (response.getCode() == 200) {
                    mSessionIds.add(response.getSessionId());
                    callback.onSuccess(mAbility.createResponse(response));
                } else {
                    callback.onError(response.getCode(), response.getMsg());
                }
            }
        }
    }
}
