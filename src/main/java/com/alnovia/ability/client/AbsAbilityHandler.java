/*
 * Base client handler that prepares outgoing ability requests and sends subscribe and unsubscribe
 * operations through the subscription manager. It then hands the resulting list to the session
 * manager, together with the channel a subclass supplies. Each request is stamped with the source
 * package and app id, and is given a generated session id when it has none, before it is copied;
 * the caller's object therefore keeps that session id. Incoming change notifications are completed
 * from a matching session and pushed to subscribers, and a blocking variant waits on a future for
 * the first callback.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityConfig;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.SessionIdGenerator;
import com.alnovia.ability.util.Slog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public abstract class AbsAbilityHandler implements IAbilityHandler {
    private static final String TAG = "AbsAbilityHandler";
    protected final String mPackageName;
    protected final String mAppId;
    private final Context mContext;
    /**
     * Fallback wait for callAbilitySync, passed to the ability's own getTimeout; it changes only
     * through setTimeoutMills.
     */
    private long mSessionTimeoutMills = AtomicAbilityConfig.DEFAULT_TIMEOUT_MILLS;

    public AbsAbilityHandler(Context context, String appId) {
        // Keeping the application context avoids holding a shorter-lived context such as an
        // activity; the package name is still read from the given context.
        Context applicationContext = context.getApplicationContext();
        mContext = applicationContext != null ? applicationContext : context;
        mAppId = appId;
        mPackageName = context.getPackageName();
    }

    /**
     * 通知接口，当数据变化时调用。
     */
    @Override
    public boolean notifyChange(AtomicAbility ability) {
        // sessionId 匹配到已有会话时，补齐 abilitySign。
        if (!TextUtils.isEmpty(ability.getSessionId())) {
            // When the session id belongs to a known session, that session's ability sign replaces
            // the caller's and the ability is flagged as matched. A session without a sign leaves
            // the ability unchanged.
            AtomicAbility subscribed = SessionManager.getInstance().findSession(ability.getSessionId());
            if (subscribed != null && !TextUtils.isEmpty(subscribed.getAbilitySign())) {
                ability.setAbilitySign(subscribed.getAbilitySign());
                ability.setMatch(true);
            }
        }

        // Checked after the session lookup, so an ability sent with only a session id still passes
        // when that session has a sign.
        if (!checkAbilitySign(ability.getAbilitySign())) {
            Slog.i(TAG, "notifyChange failed, abilitySign is null");
            return false;
        }

        if (mPackageName != null) {
            ability.setSource(mPackageName);
        }

        // Any other operate type is rewritten, so subscribers receive every notification as a
        // callback.
        if (!ability.isCallback()) {
            ability.setOperateType("callback");
        }

        // 这里要回调给订阅了这个 SessionId 的客户端
        SessionManager.getInstance().dispatchSubscription(ability);
        return true;
    }

    @Deprecated
    public void registerAbilities() {
        // Registers whatever abilities the request handler lists and only logs the result; nothing
        // is sent when the list is empty.
        List<AtomicAbilityInfo> abilitySignList = RequestHandler.getInstance().getAbilityList();
        if (!abilitySignList.isEmpty()) {
            Slog.d(TAG, "start registerAbilities");
            registerAbilities(abilitySignList, (callback) -> {
                Slog.d(TAG, "registerAbilities result: " + callback);
            });
        } else {
            Slog.d(TAG, "no ability found.");
        }
    }

    /**
     * 注册能力列表
     */
    @Override
    @Deprecated
    public boolean registerAbilities(List<AtomicAbilityInfo> abilityInfos, IAbilityCallback callback) {
        // Registration is sent as an ordinary set call on a reserved sign, with the package name
        // and list wrapped as the single abilityInfo param. The method returns true even when
        // callAbility refuses the call for a missing app id.
        AbilityInfoParam infoParam = new AbilityInfoParam(mPackageName, abilityInfos);
        AtomicAbility ability = new AtomicAbility.Builder()
                .setAbilitySign("asapi__register_abilities")
                .setOperateType("set")
                .setParams(new AtomicAbility.AtomicAbilityParam[]{infoParam.toAtomicAbilityParam()})
                .build();
        callAbility(ability, callback);
        return true;
    }

    @Override
    public boolean notifyChange(String abilitySign, List<AtomicAbility.AtomicAbilityParam> data) {
        // Builds a success callback with code 200, so the generic notifyChange can complete, stamp
        // and dispatch it.
        AtomicAbility atomicAbility = new AtomicAbility.Builder()
                .setAbilitySign(abilitySign)
                .setOperateType("callback")
                .setSource(mPackageName)
                .setDataParams(data)
                .setCode(200)
                .setMsg("success").build();
        return notifyChange(atomicAbility);
    }

    @Override
    public boolean notifyChange(String abilitySign, Map<String, Object> data) {
        return notifyChange(abilitySign, AtomicAbility.AtomicAbilityParam.fromMap(data));
    }

    private boolean checkAbilitySign(String abilitySign) {
        return !TextUtils.isEmpty(abilitySign);
    }

    // 设置来源和 appId，非退订请求在缺少 sessionId 时生成
    private AtomicAbility prepareAbility(AtomicAbility ability) {
        // Mutates the caller's object, not a copy: the source, the app id and any generated
        // session id stay on it after the call.
        if (mContext != null) {
            ability.setSource(mContext.getPackageName());
        } else if (mPackageName != null) {
            ability.setSource(mPackageName);
        }

        // 请求体设置 appId
        ability.setAppId(mAppId);

        // Unsubscribing targets an existing session, so a missing session id is left missing here
        // and rejected by the caller.
        if (ability.isUnsubscribe()) {
            // 退订操作，不能生成新的 sessionId
            Slog.i(TAG, "prepareAbility, unsubscribe: " + Json.toJson(ability));
            return ability;
        }

        if (TextUtils.isEmpty(ability.getSessionId())) {
            // The generator is given the package name and the ability's session tag.
            ability.setSessionId(SessionIdGenerator.generateSessionId(mPackageName, ability.getSessionTag()));
        }

        Slog.i(TAG, "prepareAbility: " + Json.toJson(ability));
        return ability;
    }

    @Override
    public List<AtomicAbility> callAbilities(List<AtomicAbility> abilityList, IAbilityCallback callback) {
        // Without an app id nothing is prepared or dispatched, and null is returned.
        if (TextUtils.isEmpty(mAppId)) {
            Slog.i(TAG, "callAbility failed: Please add <meta-data android:name=\"flyme_app_id\" android:value=\"<Your app's flyme open id>\"/> in your AndroidManifest.xml");
            return null;
        }

        List<AtomicAbility> callList = new ArrayList<>();
        for (AtomicAbility ability : abilityList) {
            // Each ability is prepared in place and then copied, so the managers and the channel
            // work on copies while the caller keeps the originals with their session ids.
            AtomicAbility present = prepareAbility(ability).copy();

            if (present.isUnsubscribe()) {
                // A single unsubscribe without a session id aborts the whole batch with null,
                // although earlier entries in the loop may already have reached the subscription
                // manager.
                if (TextUtils.isEmpty(present.getSessionId())) {
                    Slog.i(TAG, "callAbilities failed, because UNSUBSCRIBE operate must have a sessionId");
                    return null;
                }

                // Only what the subscription manager returns is sent, and a null result drops the
                // entry. For example, with get, subscribe and unsubscribe where subscribe returns
                // null, two abilities are dispatched.
                AtomicAbility with = SubscriptionManager.getInstance().unsubscribe(present, callback);
                if (with != null) {
                    callList.add(with);
                }
            } else if (present.isSubscribe()) {
                present = SubscriptionManager.getInstance().subscribe(present, callback);
                if (present != null) {
                    callList.add(present);
                }
            } else {
                callList.add(present);
            }
        }

        // All remaining abilities go out in one request on the subclass's channel with the shared
        // callback; an empty list dispatches nothing.
        if (!callList.isEmpty()) {
            SessionManager.getInstance().dispatchRequest(
                    new ChannelAbilityRequest(getAbilityChannel(), callList, callback));
        }
        // Returns the caller's list, whose items now carry the prepared fields, rather than the
        // copies that were sent.
        return abilityList;
    }

    @Override
    public AtomicAbility callAbility(AtomicAbility ability, IAbilityCallback callback) {
        if (TextUtils.isEmpty(mAppId)) {
            Slog.i(TAG, "callAbility failed: Please add <meta-data android:name=\"flyme_app_id\" android:value=\"<Your app's flyme open id>\"/> in your AndroidManifest.xml");
            return null;
        }

        List<AtomicAbility> callList = new ArrayList<>();
        // Same preparation and routing as callAbilities, applied to a single ability.
        AtomicAbility present = prepareAbility(ability).copy();
        if (present.isUnsubscribe()) {
            if (TextUtils.isEmpty(present.getSessionId())) {
                Slog.i(TAG, "callAbility failed, because UNSUBSCRIBE operate must have a sessionId");
                return null;
            }

            AtomicAbility with = SubscriptionManager.getInstance().unsubscribe(present, callback);
            if (with != null) {
                callList.add(with);
            }

        } else if (present.isSubscribe()) {
            AtomicAbility with = SubscriptionManager.getInstance().subscribe(present, callback);
            if (with != null) {
                callList.add(with);
                // The subscription manager may return an ability whose session id differs from the
                // prepared copy's; the log shows this as old => new.
                Slog.i(TAG, "callAbility subscribe, sessionId: " + present.getSessionId() + " => " + with.getSessionId());
            } else {
                Slog.i(TAG, "callAbility failed, because subscription is null");
            }
        } else {
            callList.add(present);
        }

        if (!callList.isEmpty()) {
            SessionManager.getInstance().dispatchRequest(
                    new ChannelAbilityRequest(getAbilityChannel(), callList, callback));
        }
        // Returns the caller's original object even when the subscription step yielded nothing.
        // Non-null only means the app id check and the unsubscribe session-id check passed, which
        // fetchFile relies on.
        return ability;
    }

    /**
     * Supplies the channel that each dispatched request is bound to; getSessionState also
     * tolerates a null channel here.
     */
    public abstract IAbilityChannel getAbilityChannel();

    @Override
    public void setTimeoutMills(long timeout) {
        mSessionTimeoutMills = timeout;
    }

    /**
     * 同步调用，等待回调结果或超时。
     */
    @Override
    public AtomicAbility callAbilitySync(AtomicAbility ability) {
        try {
            CompletableFuture<AtomicAbility> future = new CompletableFuture<>();
            // The future completes on the first callback, and CompletableFuture ignores any later
            // completions.
            callAbility(ability, future::complete);

            // Blocks the calling thread. If callAbility refused the request, no callback arrives
            // and the wait ends at the timeout. Timeouts, interrupts and every other Throwable are
            // caught and returned as null.
            AtomicAbility result = future.get(ability.getTimeout(mSessionTimeoutMills), TimeUnit.MILLISECONDS);
            Slog.w(TAG, "callAbilitySync response: " + result);
            return result;
        } catch (Throwable e) {
            Slog.w(TAG, "callAbilitySync error.", e);
            return null;
        }
    }

    /**
     * 取消请求
     */
    @Override
    public boolean cancelRequest(String sessionId) {
        return SessionManager.getInstance().cancelRequest(sessionId);
    }

    /**
     * 检查本地订阅session是否存在
     */
    @Override
    public boolean isSubscribed(String sessionId) {
        return SessionManager.getInstance().isSubscribed(sessionId);
    }

    @Override
    public int getSessionState(String sessionId) {
        IAbilityChannel channel = getAbilityChannel();
        // Returns -1 when the subclass provides no channel, the same value as the channel's own
        // default.
        return channel != null ? channel.getSessionState(sessionId) : -1;
    }

    @Override
    public boolean fetchFile(List<Uri> uris, IAbilityCallback callback) {
        // Requests files as a get on a reserved sign, with the uris wrapped as a single param. A
        // true result only means the call was accepted; the outcome arrives through the callback.
        UriInfo uriInfo = new UriInfo(uris);
        AtomicAbility atomicAbility = new AtomicAbility.Builder()
                .setAbilitySign("ability_server_api__request_send_file")
                .setOperateType("get")
                .setParams(new AtomicAbility.AtomicAbilityParam[]{uriInfo.toAtomicAbilityParam()})
                .build();
        return callAbility(atomicAbility, callback) != null;
    }
}
