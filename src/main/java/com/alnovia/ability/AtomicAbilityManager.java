package com.alnovia.ability;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;

import androidx.annotation.Keep;

import com.alnovia.ability.car.AtomicAbilityEnabler;
import com.alnovia.ability.client.AbilityStateRegistry;
import com.alnovia.ability.client.AtomicAbilityInfo;
import com.alnovia.ability.client.IAbilityHandler;
import com.alnovia.ability.client.ProviderStreamOpener;
import com.alnovia.ability.client.Request;
import com.alnovia.ability.client.SessionManager;
import com.alnovia.ability.client.SocketAbilityHandler;
import com.alnovia.ability.client.SubscriptionManager;
import com.alnovia.ability.client.UriStreamOpener;
import com.alnovia.ability.client.binder.BinderAbilityHandler;
import com.alnovia.ability.util.CurrentUserTracker;
import com.alnovia.ability.util.PkgUtil;
import com.alnovia.ability.util.Slog;
import com.alnovia.ability.util.ThreadUtil;
import com.alnovia.ability.util.WindowUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.stream.Collectors;

import org.json.JSONArray;

/**
 * AtomicAbilityManager 是能力调用的入口类。
 *
 * AtomicAbilityManager 是一个单例，对于单进程应用，可以在 Application 的某个生命周期方法调用 {@link #init(Context)} 或者
 * {@code #init(Context, AtomicAbilityConfig)} 方法执行初始化，而对于在多进程的应用，必须在每个进程中使用到能力的入口处进行初始化。
 */
@Keep
public class AtomicAbilityManager {
    private static final String TAG = "AtomicAbilityManager";

    /**
     * Exception messages for blocking calls made on the main thread.
     */
    private static final String MSG_CALL_ABILITY = "不支持在主线程同步调用 callAbility 方法，请在子线程调用或者传入 IAbilityCallback 参数";
    private static final String MSG_QUERY_ABILITY = "不支持在主线程同步调用 queryAbilityInfo 方法，请在子线程调用或者传入 OnQueryAbilityInfoResultCallback 参数";
    private volatile boolean mInitialized = false;

    private IAbilityHandler mAbilityHandler;
    private AtomicAbilityConfig mConfig;
    private Context mContext;
    private String mAppId;
    private String mServerPackageName;
    private int mServerUserId;

    private ArrayList<AtomicAbility> mSubscribedRelatedAbilities;
    /**
     * The pool has the core count plus two threads, e.g. 8 cores give 10, named ability-0,
     * ability-1 and so on. The same pool is given to SubscriptionManager, SessionManager and the
     * binder handler.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 2, new ThreadFactory() {
        private int mThreadCount;

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ability-" + mThreadCount++);
        }
    });
    protected final Handler mHandler;

    /**
     * The handler thread is started once for the singleton's life and never quit. SessionManager,
     * the socket handler and the car user tracker use it, so their work runs off the main thread.
     */
    private AtomicAbilityManager() {
        final HandlerThread thread = new HandlerThread("ability-client-handler");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * The instance is built when this holder class is first initialized, which class loading does
     * once even with concurrent getInstance calls.
     */
    public static class AbilityManagerHolder {
        /**
         * The singleton keeps a Context. init stores the application context where there is one.
         */
        @SuppressLint("StaticFieldLeak")
        static AtomicAbilityManager INSTANCE = new AtomicAbilityManager();

        private AbilityManagerHolder() {}
    }

    /**
     * 获取单例对象
     * @return AtomicAbilityManager 的单例对象
     */
    public static AtomicAbilityManager getInstance() {
        return AbilityManagerHolder.INSTANCE;
    }

    /**
     * 初始化方法，appId 通过 {@link PkgUtil#getAppId(Context)} 获取。
     * @param context 调用者 Context
     */
    public void init(Context context) {
        // Throws from checkAppId when the manifest has no appId meta-data.
        init(context, PkgUtil.getAppId(context));
    }

    /**
     * 初始化方法，appId 通过 {@link PkgUtil#getAppId(Context)} 获取。
     * @param context 调用者 Context
     * @param config 能力调用配置，参考 {@link AtomicAbilityConfig}。
     */
    public void init(Context context, AtomicAbilityConfig config) {
        init(context, PkgUtil.getAppId(context), config);
    }

    /**
     * 重新初始化 AbilityHandler，isNeedReset 为 true 时先重置已有的 AbilityHandler
     */
    public void initAbilityHandler(Context context, boolean isNeedReset) {
        // With isNeedReset the current handler is reset before it is reused or replaced. If init
        // never ran, this does a full init with the cached or manifest appId and a default config.
        // Otherwise it makes sure a handler of the configured kind exists and connects it.
        if (isNeedReset) {
            if (mAbilityHandler != null) {
                mAbilityHandler.reset();
            }
        }
        if (mContext == null) {
            init(context, getAppId(context));
        } else {
            initAbilityHandler();
            setupAbilityHandler(getConfig());
        }
    }

    /**
     * 初始化方法。
     * @param context 调用者 Context
     * @param appId appId，如果在 AndroidManifest 中配置了 "flyme_app_id" 这个 meta-data，那么可以通过 {@link PkgUtil#getAppId(Context)} 获取，
     * 为空时抛 RuntimeException
     */
    @Deprecated
    public void init(Context context, String appId) {
        init(context, appId, new AtomicAbilityConfig());
    }

    /**
     * 初始化方法。
     * @param context 调用者 Context
     * @param config 能力调用配置，参考 {@link AtomicAbilityConfig}。
     * @param appId appId，如果在 AndroidManifest 中配置了 "flyme_app_id" 这个 meta-data，那么可以通过 {@link PkgUtil#getAppId(Context)} 获取，
     * 为空时抛 RuntimeException
     */
    @Deprecated
    public void init(Context context, String appId, AtomicAbilityConfig config) {
        init(context, appId, config, true);
    }

    @SuppressLint("ObsoleteSdkInt")
    private synchronized void init(Context context, String appId, AtomicAbilityConfig config, boolean connectToServer) {
        // mInitialized is set only as the last step, so an exception partway through, such as an
        // empty appId, leaves it false and a later init call runs again. The method is
        // synchronized, so two threads cannot both get past this check.
        if (mInitialized) {
            Slog.d(TAG, "already initialized");
            return;
        }
        // The singleton outlives any Activity, so the application context is kept. The given
        // context is used only when getApplicationContext returns null.
        mAppId = checkAppId(appId);
        final Context app = context.getApplicationContext();
        mContext = app == null ? context : app;
        final String packageName = context.getPackageName();
        Slog.setClientPackageName(packageName);
        Slog.d(TAG, "init for pkg: " + context.getPackageName() + ", process: " + Application.getProcessName());
        // first is the server user id and second the server package name. Both are cached here,
        // and their getters query again when the name is empty or the id is -1.
        final Pair<Integer, String> serverInfo = PkgUtil.getServerInfo(context);
        mServerUserId = serverInfo.first;
        mServerPackageName = serverInfo.second;
        // Both managers share this instance's thread pool. SessionManager also gets the handler
        // thread.
        SubscriptionManager.getInstance().init(mExecutor, packageName);
        SessionManager.getInstance().init(mExecutor, mHandler);
        mConfig = config;

        // The handler is created before it is connected. Connecting is skipped when
        // connectToServer is false, which getAbilityClient uses so it can supply its own server or
        // connect afterwards.
        initAbilityHandler();
        if (connectToServer) {
            setupAbilityHandler(config);
        }
        AbilityStateRegistry.getInstance().init(context);

        // User-switch tracking is set up only for a car-side server and runs on the handler
        // thread.
        if (PkgUtil.isCar(getServerPackageName())) {
            CurrentUserTracker.getInstance().init(context, mHandler);
        }
        mInitialized = true;
    }

    /**
     * The call timeout reaches SessionManager even when no handler exists yet.
     */
    private void setupAbilityHandler(AtomicAbilityConfig config) {
        if (mAbilityHandler != null) {
            mAbilityHandler.connectToServer();
            mAbilityHandler.setTimeoutMills(config.callTimeoutMills);
        }
        SessionManager.getInstance().setTimeoutMills(config.callTimeoutMills);
    }

    /**
     * ipcType 2 selects a socket handler and any other value a binder handler. An existing handler
     * of the matching kind is kept. One of the other kind is replaced without being reset. Without
     * mContext nothing is created.
     */
    private void initAbilityHandler() {
        if (mContext!= null) {
            synchronized (this) {
                if (getConfig().ipcType == 2) {
                    if (mAbilityHandler == null || !(mAbilityHandler instanceof SocketAbilityHandler)) {
                        mAbilityHandler = new SocketAbilityHandler(mContext, mHandler, mAppId);
                    }
                } else {
                    if (mAbilityHandler == null || !(mAbilityHandler instanceof BinderAbilityHandler)) {
                        mAbilityHandler = new BinderAbilityHandler(mContext, mExecutor, mAppId);
                    }
                }
            }
        } else {
            Slog.w(TAG, "Please invoke init first");
        }
    }

    public void enableAtomicAbility(Context context) {
        AtomicAbilityEnabler.enableAtomicAbility(context);
    }

    public void enableAtomicAbility(Context context, int timeout) {
        AtomicAbilityEnabler.enableAtomicAbility(context, timeout);
    }

    public IAbilityClient getAbilityClient(Context context) {
        return getAbilityClient(context, null);
    }

    public IAbilityClient getAbilityClient(Context context, IAbilityServer server) {
        final AtomicAbilityConfig cfg = getConfig();
        IAbilityClient client = null;
        // Only ipcType 1 yields a client and every other value returns null, although
        // initAbilityHandler builds a binder handler for any value but 2.
        if (cfg.ipcType != 1) {
            return client;
        }
        if (context != null) {
            if (mContext == null) {
                // Initializing from here skips the server connection, because the caller may
                // supply its own server below.
                init(context, getAppId(context), cfg, false);
            } else {
                initAbilityHandler();
            }
        }
        IAbilityHandler handler = mAbilityHandler;
        if (!(handler instanceof BinderAbilityHandler)) {
            return client;
        }
        BinderAbilityHandler binderAbilityHandler = (BinderAbilityHandler) handler;
        // A given server is set directly and no service connection is made. Without one the
        // handler connects as usual.
        if (server != null) {
            binderAbilityHandler.setAbilityServer(server);
        } else {
            setupAbilityHandler(getConfig());
        }
        client = binderAbilityHandler.getAbilityClient();
        return client;
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     *
     * @param abilityRequest 能力请求对象
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(AtomicAbility abilityRequest, IAbilityCallback callback) {
        return callAbility(null, abilityRequest, callback);
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     *
     * @param context 所在 Activity，车机侧用于设置窗口模式、任务 ID 和显示 ID
     * @param abilityRequest 能力请求对象
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(Context context, AtomicAbility abilityRequest, IAbilityCallback callback) {
        final IAbilityHandler handler = prepare(context, abilityRequest);
        return handler == null ? null : handler.callAbility(abilityRequest, callback);
    }

    /**
     * 同步调用能力，务必在子线程调用，在主线程调用会抛出 RuntimeException。
     * @param abilityRequest 能力请求对象
     * @return 能力响应
     */
    public AtomicAbility callAbility(AtomicAbility abilityRequest) {
        return callAbility(null, abilityRequest);
    }

    /**
     * 同步调用能力，务必在子线程调用，在主线程调用会抛出 RuntimeException。
     * @param context 所在 Activity，车机侧用于设置窗口模式、任务 ID 和显示 ID
     * @param abilityRequest 能力请求对象
     * @return 能力响应
     */
    public AtomicAbility callAbility(Context context, AtomicAbility abilityRequest) {
        // The main-thread check runs before prepare, so a rejected call leaves the request
        // untouched.
        checkMainThread(MSG_CALL_ABILITY);
        final IAbilityHandler handler = prepare(context, abilityRequest);
        return handler == null ? null : handler.callAbilitySync(abilityRequest);
    }

    /**
     * 同步调用能力，务必在子线程调用。
     *
     * @param abilitySign 能力标识
     * @param params 能力参数
     * @return 能力响应
     */
    public AtomicAbility callAbility(String abilitySign, Map<String, Object> params) {
        return callAbility(null, abilitySign, null, null, null, params);
    }

    /**
     * 同步调用能力，务必在子线程调用。
     * @param context 所在 Activity
     * @param abilitySign 能力标识
     * @param params 能力参数
     * @return 能力响应
     */
    public AtomicAbility callAbility(Context context, String abilitySign, Map<String, Object> params) {
        return callAbility(context, abilitySign, null, null, null,params);
    }

    /**
     * 同步调用能力，务必在子线程调用。
     * @param abilitySign 能力标识
     * @param target 目标
     * @param params 能力参数
     * @return 能力响应
     */
    public AtomicAbility callAbility(String abilitySign, String target, Map<String, Object> params) {
        return callAbility(null, abilitySign, target, null, null, params);
    }

    /**
     * 同步调用能力，务必在子线程调用。
     * @param context 所在 Activity
     * @param abilitySign 能力标识
     * @param target 目标
     * @param params 能力参数
     * @return 能力响应
     */
    public AtomicAbility callAbility(Context context, String abilitySign, String target, Map<String, Object> params) {
        return callAbility(context, abilitySign, target, null, null, params);
    }

    /**
     * 同步调用能力，务必在子线程调用。
     * @param abilitySign 能力标识
     * @param target 目标
     * @param deviceType 设备类型
     * @param deviceId 设备 ID
     * @param params 能力参数
     * @return 能力响应
     */
    public AtomicAbility callAbility(String abilitySign, String target, String deviceType, String deviceId, Map<String, Object> params) {
        return callAbility(null, abilitySign, target, deviceType, deviceId, params);
    }

    /**
     * 同步调用能力，务必在子线程调用，在主线程调用会抛出 RuntimeException。
     * @param context 所在 Activity
     * @param abilitySign 能力标识
     * @param target 目标
     * @param deviceType 设备类型
     * @param deviceId 设备 ID
     * @param params 能力参数
     * @return 能力响应
     */
    public AtomicAbility callAbility(Context context, String abilitySign, String target, String deviceType, String deviceId, Map<String, Object> params) {
        // Checked before the request is built, so the main-thread exception comes before any other
        // work.
        checkMainThread(MSG_CALL_ABILITY);
        AtomicAbility req = new AtomicAbility.Builder().setAbilitySign(abilitySign).setParams(params).setTarget(target).setDeviceType(deviceType).setDeviceId(deviceId).build();
        final IAbilityHandler handler = prepare(context, req);
        return handler == null ? null : handler.callAbilitySync(req);
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     *
     * @param abilitySign 能力标识
     * @param params 能力参数
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(String abilitySign, Map<String, Object> params, IAbilityCallback callback) {
        return callAbility(null, abilitySign, null, null, null,params, callback);
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     * @param context 所在 Activity
     * @param abilitySign 能力标识
     * @param params 能力参数
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(Context context, String abilitySign, Map<String, Object> params, IAbilityCallback callback) {
        return callAbility(context, abilitySign, null, null, null,params, callback);
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     * @param abilitySign 能力标识
     * @param target 目标
     * @param params 能力参数
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(String abilitySign, String target, Map<String, Object> params, IAbilityCallback callback) {
        return callAbility(null, abilitySign, target, null, null,params, callback);
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     * @param context 所在 Activity
     * @param abilitySign 能力标识
     * @param target 目标
     * @param params 能力参数
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(Context context, String abilitySign, String target, Map<String, Object> params, IAbilityCallback callback) {
        return callAbility(context, abilitySign, target, null, null,params, callback);
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     * @param abilitySign 能力标识
     * @param target 目标
     * @param deviceType 设备类型
     * @param deviceId 设备 ID
     * @param params 能力参数
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(String abilitySign, String target, String deviceType, String deviceId, Map<String, Object> params, IAbilityCallback callback) {
        return callAbility(null, abilitySign, target, deviceType, deviceId, params, callback);
    }

    /**
     * 调用能力。该方法异步，能力响应后会在 callback 中通知。
     * @param context 所在 Activity
     * @param abilitySign 能力标识
     * @param target 目标
     * @param deviceType 设备类型
     * @param deviceId 设备 ID
     * @param params 能力参数
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public AtomicAbility callAbility(Context context, String abilitySign, String target, String deviceType, String deviceId, Map<String, Object> params, IAbilityCallback callback) {
        AtomicAbility req = new AtomicAbility.Builder().setAbilitySign(abilitySign).setParams(params).setTarget(target).setDeviceType(deviceType).setDeviceId(deviceId).build();
        return callAbility(context, req, callback);
    }

    /**
     * 批量调用能力。
     * @param abilities 能力请求列表
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public List<AtomicAbility> callAbilities(List<AtomicAbility> abilities, IAbilityCallback callback) {
        return callAbilities(null, abilities, callback);
    }

    /**
     * 批量调用能力。
     *
     * @param context 所在 Activity
     * @param abilities 能力请求列表
     * @param callback 本次交互中需要监听的能力请求结果
     * @return handler 不可用时返回 null
     */
    public List<AtomicAbility> callAbilities(final Context context, List<AtomicAbility> abilities, IAbilityCallback callback) {
        IAbilityHandler handler = prepare(context, abilities);
        return handler == null ? null : handler.callAbilities(abilities, callback);
    }

    /**
     * 取消指定会话请求
     * @param sessionId 请求的会话 ID
     * @return handler 不可用时返回 false
     */
    public boolean cancelCall(String sessionId) {
        // Returns false also when no handler can be created.
        IAbilityHandler handler = getAbilityHandler();
        if (handler != null) {
            return handler.cancelRequest(sessionId);
        }
        return false;
    }

    /**
     * 获取调用者 Context
     * @return 调用者 Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取调用者包名
     * @return 调用者包名
     */
    public String getPackageName() {
        if (mContext == null) {
            Slog.e(TAG, "Please invoke init method first");
            return null;
        }
        return mContext.getPackageName();
    }

    /**
     * An empty package name also refreshes the user id, since both come from the same lookup.
     */
    public String getServerPackageName() {
        if (TextUtils.isEmpty(mServerPackageName)) {
            final Pair<Integer, String> serverInfo = PkgUtil.getServerInfo(mContext);
            mServerUserId = serverInfo.first;
            mServerPackageName = serverInfo.second;
        }
        return mServerPackageName;
    }

    /**
     * -1 marks the user id as unknown. Before init the field holds 0, so no query happens then.
     */
    public int getServerUserId() {
        if (mServerUserId == -1) {
            Pair<Integer, String> serverInfo = PkgUtil.getServerInfo(mContext);
            mServerUserId = serverInfo.first;
            mServerPackageName = serverInfo.second;
        }
        return mServerUserId;
    }

    /**
     * 获取所订阅的所有能力
     *
     * @return 所订阅的所有能力
     */
    public List<Subscription> getSubscription(String appPackageName) {
        return SessionManager.getInstance().getSubscription(appPackageName);
    }

    /**
     * 获取 abilitySign 的订阅信息
     * @param abilitySign 能力标识
     * @return 订阅信息
     */
    public List<AtomicAbility> getSubscribe(String abilitySign) {
        return getSubscribe(abilitySign, Request.ALL);
    }

    public List<AtomicAbility> getSubscribe(String abilitySign, int requestType) {
        return SessionManager.getInstance().getSubscribe(abilitySign, requestType);
    }

    public String getSubscriptionSessionId(String abilitySign) {
        return SessionManager.getInstance().getSubscriptionSessionId(abilitySign);
    }

    /**
     * State 0 is reported at once on the calling thread when the sign is empty, no session is
     * found, or the session has no id. Otherwise the query runs asynchronously, and a response
     * without "state" gives -1. A null callback makes this do nothing.
     */
    public void getSessionState(final String abilitySign, final SessionStateCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(abilitySign)) {
            callback.onResult(abilitySign, 0);
            return;
        }
        final AtomicAbility session = SessionManager.getInstance().findSession(abilitySign);
        if (session == null) {
            callback.onResult(abilitySign, 0);
            return;
        }
        final String sessionId = session.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            Slog.w(TAG, "query sessionId is empty");
            callback.onResult(abilitySign, 0);
            return;
        }
        final AtomicAbility req = new AtomicAbility.Builder()
                .setAbilitySign("acapi__is_session_alive")
                .setOperateType("get")
                .addParam("sessionId", sessionId)
                .build();
        callAbility(null, req, abilityResponse -> {
            final int state = abilityResponse.getDataIntValue("state", -1);
            callback.onResult(abilitySign, state);
        });
    }

    /**
     * 获取会话执行状态，找不到会话时返回 0
     *
     * @param sessionId 请求的 sessionId
     * @return 返回会话状态，handler 为 null 时返回 -1
     */
    public int getSessionState(String sessionId) {
        // Returns 0 for an empty id, no session, or a session without an id. Returns -1 only when
        // no handler can be obtained. Otherwise the state comes straight back from the handler.
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        final AtomicAbility session = SessionManager.getInstance().findSession(sessionId);
        if (session == null) {
            return 0;
        }
        final String storedSessionId = session.getSessionId();
        if (TextUtils.isEmpty(storedSessionId)) {
            Slog.w(TAG, "query sessionId is empty");
            return 0;
        }
        IAbilityHandler handler = getAbilityHandler();
        if (handler != null) {
            return handler.getSessionState(storedSessionId);
        }
        Slog.w(TAG, "ability handler is null");
        return -1;
    }

    /**
     * 请求 sign 的权限授权
     * @param sign 需要请求的能力权限
     * @param callback 本次交互中需要监听的能力请求结果
     */
    public AtomicAbility requestPermission(String sign, IAbilityCallback callback) {
        return requestPermission(Collections.singletonList(sign), callback);
    }

    /**
     * 请求 signs 中所有能力的权限授权
     * @param signs 需要请求的权限列表
     * @param callback 本次交互中需要监听的能力请求结果
     */
    public AtomicAbility requestPermission(List<String> signs, IAbilityCallback callback) {
        return requestPermission(null, signs, callback);
    }

    /**
     * 以 dev_data_sync 能力上报事件，原能力标识作为 sign 参数
     * @param abilityRequest 能力标识和参数都不能为空
     * @param callback 本次交互中需要监听的能力请求结果
     * @return 请求已发出返回 true
     */
    public boolean reportEvent(AtomicAbility abilityRequest, IAbilityCallback callback) {
        // The caller's request is changed in place: its sign becomes dev_data_sync, the operate
        // type becomes set, and the old sign moves into the "sign" parameter. Passing the same
        // object again would report dev_data_sync as the sign. A null request throws. true means
        // callAbility returned a request, not that the event was accepted.
        if (TextUtils.isEmpty(abilityRequest.getAbilitySign()) || abilityRequest.isParamEmpty()) {
            return false;
        }
        String sign = abilityRequest.getAbilitySign();
        abilityRequest.setAbilitySign("dev_data_sync");
        abilityRequest.setOperateType("set");
        abilityRequest.addParam("sign", sign);
        return callAbility(abilityRequest, callback) != null;
    }

    /**
     * 向指定能力 sign 上报事件
     * @param sign 能力标识
     * @param key 参数名
     * @param value 参数值
     * @param callback 本次交互中需要监听的能力请求结果
     * @return 请求已发出返回 true
     */
    public boolean reportEvent(String sign, String key, Object value, IAbilityCallback callback) {
        return callAbility(new AtomicAbility.Builder()
                .setAbilitySign("dev_data_sync")
                .addParam("sign", sign)
                .addParam(key, value)
                .setOperateType("set")
                .build(), callback) != null;
    }

    /**
     * 向指定能力 sign 上报事件
     * @param abilitySign 能力标识
     * @param datas 上传的数据
     * @param callback 本次交互中需要监听的能力请求结果
     * @return datas 为空时返回 false，请求已发出返回 true
     */
    public boolean reportEvent(String abilitySign, Map<String, Object> datas, IAbilityCallback callback) {
        // A null map throws here. An empty one sends nothing and returns false.
        boolean reportFail = datas.isEmpty();
        if (reportFail) {
            return false;
        }
        return callAbility(new AtomicAbility.Builder()
                .setAbilitySign("dev_data_sync")
                .addParams(datas)
                .addParam("sign", abilitySign)
                .setOperateType("set")
                .build(), callback) != null;
    }

    /**
     * 批量上报事件，每个请求的能力标识作为 sign 参数，能力标识改为 dev_data_sync
     * @param datas 上报的请求列表
     * @param callback 本次交互中需要监听的能力请求结果
     * @return 请求已发出返回 true
     */
    public boolean reportEvents(List<AtomicAbility> datas, IAbilityCallback callback) {
        // Every request in the list is rewritten in place, as in the single-request overload. An
        // empty list is still passed to callAbilities.
        for (final AtomicAbility req : datas) {
            String sign = req.getAbilitySign();
            req.setAbilitySign("dev_data_sync");
            req.addParam("sign", sign);
            req.setOperateType("set");
        }
        return callAbilities(datas, callback) != null;
    }

    /**
     * 能力注册
     * @param abilityInfoList 注册列表
     * @param callback 本次交互中需要监听的能力请求结果
     */
    @Deprecated
    public boolean registerAbilities(List<AtomicAbilityInfo> abilityInfoList, IAbilityCallback callback) {
        IAbilityHandler handler = getAbilityHandler();
        if (handler != null) {
            return handler.registerAbilities(abilityInfoList, callback);
        }
        Slog.w(TAG, "ability handler is null");
        return false;
    }

    /**
     * 订阅能力
     *
     * @param abilitySign 订阅能力的 sign
     * @param callback 本次交互中需要监听的能力请求结果
     *
     * @return 订阅 ID，失败返回 null
     */
    public String subscribe(String abilitySign, IAbilityCallback callback) {
        // The session id comes from the request object callAbility returns, and is null when no
        // handler was available.
        final AtomicAbility request = new AtomicAbility.Builder()
                .setAbilitySign(abilitySign).setOperateType("subscribe").build();
        AtomicAbility result = callAbility(request, callback);
        return result == null ? null : result.getSessionId();
    }

    /**
     * 取消订阅
     * @param sessionId 订阅会话 ID
     * @param callback 本次交互中需要监听的能力请求结果
     *
     * @return true 表示取消订阅请求已发送，通过 callback 返回结果。
     * <br>
     * false 表示找不到该订阅
     */
    public boolean unsubscribe(String sessionId, IAbilityCallback callback) {
        // The unsubscribe request is built from the stored subscription request rather than from
        // the session id alone.
        AtomicAbility req = SubscriptionManager.getInstance().findSubscriptionBySessionId(sessionId);
        if (req != null) {
            req = req.buildUpon("unsubscribe").build();
            return callAbility(req, callback) != null;
        }
        Slog.w(TAG, "ability handler is null");
        return false;
    }

    /**
     * 取消订阅 abilitySign
     * @param abilitySign 需要取消订阅的能力 sign
     * @param callback 本次交互中需要监听的能力请求结果
     *
     * @return false 表示没有订阅记录。
     * <br>
     * true 表示取消订阅请求已发送，需要通过 callback 返回取消订阅结果。
     */
    public boolean unsubscribeAll(String abilitySign, IAbilityCallback callback) {
        // Returns true whenever the lookup returns a list, empty or not. The result of
        // callAbilities is not checked.
        List<AtomicAbility> subscription = SubscriptionManager.getInstance().findSubscriptionBySign(abilitySign);
        if (subscription != null) {
            List<AtomicAbility> unsubscribes = new ArrayList<>();
            for (final AtomicAbility req : subscription) {
                unsubscribes.add(req.buildUpon("unsubscribe").build());
            }
            callAbilities(unsubscribes, callback);
            return true;
        }
        Slog.d(TAG, "no subscribe record");
        return false;
    }

    /**
     * 取消订阅 sessionIds
     * @param sessionIds 需要取消订阅的能力 sessionId 列表
     * @param callback 本次交互中需要监听的能力请求结果
     *
     * @return false 表示没有订阅记录。
     * <br>
     * true 表示取消订阅请求已发送，需要通过 callback 返回取消订阅结果。
     */
    public boolean unsubscribeAll(List<String> sessionIds, IAbilityCallback callback) {
        // Same rule as the sign-based overload.
        List<AtomicAbility> subscriptions = SubscriptionManager.getInstance().findSubscriptionBySessionId(sessionIds);
        if (subscriptions != null) {
            ArrayList<AtomicAbility> unsubscribes = new ArrayList<>();
            for (AtomicAbility req : subscriptions) {
                unsubscribes.add(req.buildUpon("unsubscribe").build());
            }
            callAbilities(unsubscribes, callback);
            return true;
        }
        Slog.d(TAG, "no subscribe record");
        return false;
    }

    /**
     * 注册能力状态变化监听器
     * @param onStateChangeListener 监听器
     */
    public void addOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        AbilityStateRegistry.getInstance().addListener(onStateChangeListener);
    }

    /**
     * 注销能力状态变化监听器
     * @param onStateChangeListener 监听器
     */
    public void removeOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        AbilityStateRegistry.getInstance().removeListener(onStateChangeListener);
    }

    /**
     * 请求启用能力服务，结果通过 callback 返回。
     * @param callback 本次交互中需要监听的能力请求结果
     */
    public AtomicAbility enableAbilityService(IAbilityCallback callback) {
        return enableAbilityService(null, callback);
    }

    public AtomicAbility enableAbilityService(Context context, IAbilityCallback callback) {
        AtomicAbility.Builder builder = new AtomicAbility.Builder();
        builder.setAbilitySign("asapi__enable_ability_server")
                .setOperateType("set");
        return callAbility(context, builder.build(), callback);
    }

    public boolean isSubscribed(String abilitySign) {
        // May create and connect the handler on first use, as notifyChange does.
        IAbilityHandler handler = getAbilityHandler();
        if (handler != null) {
            return handler.isSubscribed(abilitySign);
        }
        Slog.w(TAG, "ability handler is null");
        return false;
    }

    //<editor-fold desc="notify change">

    /**
     * 能力变化通知，通知服务端执行能力变化
     *
     * @param abilitySign 执行的能力 sign
     * @param key      参数名
     * @param value    对应参数的 value
     * @return handler 为 null 时返回 false
     */
    public boolean notifyChange(String abilitySign, String key, Object value) {
        final IAbilityHandler handler = getAbilityHandler();
        if (handler != null) {
            return handler.notifyChange(abilitySign, Collections.singletonList(new AtomicAbility.AtomicAbilityParam(key, value)));
        }
        Slog.w(TAG, "ability handler is null");
        return false;
    }

    /**
     * 能力变化通知，通知服务端执行能力变化
     *
     * @param abilitySign 执行的能力 sign
     * @param abilityRequest   能力的一组参数
     * @return handler 为 null 时返回 false
     */
    public boolean notifyChange(String abilitySign, Map<String, Object> abilityRequest) {
        final IAbilityHandler handler = getAbilityHandler();
        if (handler != null) {
            return handler.notifyChange(abilitySign, abilityRequest);
        }
        Slog.w(TAG, "ability handler is null");
        return false;
    }

    /**
     * 能力变化通知，通知服务端执行能力变化
     * @param abilityRequest 能力请求对象
     * @return handler 为 null 时返回 false
     */
    public boolean notifyChange(AtomicAbility abilityRequest) {
        final IAbilityHandler handler = getAbilityHandler();
        if (handler != null) {
            return handler.notifyChange(abilityRequest);
        }
        Slog.w(TAG, "ability handler is null");
        return false;
    }
    //</editor-fold>

    public InputStream openInputStream(Context context, String authority, Uri uri, String signature) {
        return ProviderStreamOpener.openInputStream(context, authority, uri, signature);
    }

    /**
     * 打开能力响应中 Uri 指向的文件的输入流，使用初始化时的 Context。
     * @param context 未使用
     * @param uri 指向文件的 Uri，来自能力响应
     * @param signature 调用能力返回的签名
     * @return 文件输入流
     */
    public InputStream openInputStream(Context context, Uri uri, String signature) {
        return UriStreamOpener.openInputStream(mContext, uri, signature);
    }

    /**
     * 查询指定能力标识的详细信息。
     * @param abilitySign 能力标识
     * @param callback 本次交互中需要监听的能力请求结果
     * @see OnQueryAbilityInfoResultCallback#onQueryAbilityInfoResult(List)
     */
    public void queryAbilityInfo(String abilitySign, OnQueryAbilityInfoResultCallback callback) {
        queryAbilityInfo(Collections.singletonList(abilitySign), callback);
    }

    /**
     * 查询指定能力标识的详细信息。
     * @param abilitySigns 指定的能力标识
     * @param callback 本次交互中需要监听的查询能力详情结果
     * @see OnQueryAbilityInfoResultCallback#onQueryAbilityInfoResult(List)
     */
    public void queryAbilityInfo(List<String> abilitySigns, OnQueryAbilityInfoResultCallback callback) {
        // A null or empty list is answered at once on the calling thread with an empty list, and a
        // null callback throws there. A missing "abilities" entry also gives an empty list.
        if (abilitySigns == null || abilitySigns.isEmpty()) {
            callback.onQueryAbilityInfoResult(Collections.emptyList());
            return;
        }
        AtomicAbility abilityRequest = new AtomicAbility.Builder()
                .setAbilitySign("query_abilities_details")
                .setOperateType("get")
                .addParam("abilitySigns", abilitySigns)
                .build();
        callAbility(abilityRequest, result -> {
            final List<AbilityInfo> abilities = result.getDataListValue("abilities", AbilityInfo.class);
            callback.onQueryAbilityInfoResult(abilities == null ? Collections.emptyList() : abilities);
        });
    }

    /**
     * 查询单个能力标识的详细信息。同步方法，务必在子线程调用。
     * @param abilitySign 能力标识
     * @return 能力的详细信息，查询不到返回 null
     */
    public AbilityInfo queryAbilityInfo(String abilitySign) {
        // A null sign returns before any thread check. Any other value goes through the list
        // overload, which throws on the main thread.
        if (abilitySign == null) {
            return null;
        }
        final List<AbilityInfo> info = queryAbilityInfo(Collections.singletonList(abilitySign));
        if (!info.isEmpty()) {
            return info.get(0);
        }
        return null;
    }

    /**
     * 查询多个能力标识的详细信息。同步方法，务必在子线程调用。
     * @param abilitySigns 能力标识列表
     * @return 能力的详细信息列表
     */
    public List<AbilityInfo> queryAbilityInfo(String... abilitySigns) {
        // Empty input returns before the main-thread check. Otherwise the signs are copied into a
        // list for the overload that does check.
        if (abilitySigns == null || abilitySigns.length == 0) {
            return Collections.emptyList();
        }
        final List<String> abs = new ArrayList<>();
        Collections.addAll(abs, abilitySigns);
        return queryAbilityInfo(abs);
    }

    /**
     * 查询多个能力标识的详细信息。同步方法，务必在子线程调用，否则抛出异常。
     * @param abilitySigns 能力标识列表
     * @return 能力的详细信息列表
     */
    public List<AbilityInfo> queryAbilityInfo(List<String> abilitySigns) {
        // The thread check comes first, so even an empty list throws when called on the main
        // thread.
        checkMainThread(MSG_QUERY_ABILITY);
        if (abilitySigns == null || abilitySigns.isEmpty()) {
            return Collections.emptyList();
        }
        AtomicAbility abilityRequest = new AtomicAbility.Builder()
                .setAbilitySign("query_abilities_details")
                .setOperateType("get")
                .addParam("abilitySigns", abilitySigns)
                .build();
        final IAbilityHandler handler = prepare(null, abilityRequest);
        if (handler == null) {
            return Collections.emptyList();
        }
        // A null response and a missing "abilities" entry both give an empty list, never null.
        AtomicAbility result = handler.callAbilitySync(abilityRequest);
        if (result == null) {
            return Collections.emptyList();
        }
        final List<AbilityInfo> abilities = result.getDataListValue("abilities", AbilityInfo.class);
        return abilities == null ? Collections.emptyList() : abilities;
    }

    /**
     * 请求 signs 对应能力的权限授权
     * @param signs 需要请求的权限列表
     * @param callback 本次交互中需要监听的能力请求结果
     */
    public AtomicAbility requestPermission(String[] signs, IAbilityCallback callback) {
        return requestPermission(null, signs, callback);
    }

    /**
     * 请求 signs 对应能力的权限授权
     * @param context 所在 Activity
     * @param signs 需要请求的权限列表
     * @param callback 本次交互中需要监听的能力请求结果
     */
    public AtomicAbility requestPermission(Context context, String[] signs, IAbilityCallback callback) {
        // A null array throws in Arrays.asList.
        return requestPermission(context, Arrays.asList(signs), callback);
    }

    /**
     * 发送文件到已连接的设备，异步方法，超时时间 60 秒。
     *
     * @param fileUris 指定的文件 Uri 列表
     * @param callback 本次交互中需要监听的能力请求结果
     */
    public AtomicAbility sendFileToLinkedDevice(List<Uri> fileUris, IAbilityCallback callback) {
        return sendFileToLinkedDevice(null, false, fileUris, callback);
    }

    /**
     * 发送文件到已连接的设备，异步方法，超时时间 60 秒。
     *
     * @param requestEnableService 是否请求启用服务
     * @param fileUris 指定的文件 Uri 列表
     * @param callback 本次交互中需要监听的能力请求结果
     */
    public AtomicAbility sendFileToLinkedDevice(boolean requestEnableService, List<Uri> fileUris, IAbilityCallback callback) {
        return sendFileToLinkedDevice(null, requestEnableService, fileUris, callback);
    }

    /**
     * 发送文件到已连接的设备，异步方法，超时时间 60 秒。传入 context 时会请求启用服务。
     *
     * @param context       所在 Activity
     * @param fileUris      指定的文件 Uri 列表
     * @param callback      本次交互中需要监听的能力请求结果
     */
    public AtomicAbility sendFileToLinkedDevice(Context context, List<Uri> fileUris, IAbilityCallback callback) {
        return sendFileToLinkedDevice(context, false, fileUris, callback);
    }

    /**
     * A null or empty Uri list returns null and sends no request.
     */
    private AtomicAbility sendFileToLinkedDevice(Context context, boolean requestEnableService, List<Uri> fileUris, IAbilityCallback callback) {
        if (fileUris == null || fileUris.isEmpty()) {
            return null;
        }
        AtomicAbility.Builder builder = new AtomicAbility.Builder();
        // 60000 ms is the 60 second timeout named in the Javadoc. The enable-service flag is true
        // whenever a context is given, whatever requestEnableService says. The Context overload
        // passes false and still requests it.
        builder.setAbilitySign("asapi__send_file_to_linked_device")
                .setOperateType("set")
                .setTimeout(60000L)
                .setRequestEnableService(context != null || requestEnableService)
                .addParam("uris", fileUris);
        return callAbility(context, builder.build(), callback);
    }

    /**
     * Null or empty signs return null and send no request.
     */
    public AtomicAbility requestPermission(Context context, List<String> signs, IAbilityCallback callback) {
        if (signs == null || signs.isEmpty()) {
            return null;
        }
        AtomicAbility.Builder builder = new AtomicAbility.Builder();
        builder.setAbilitySign("asapi__request_permission")
                .setOperateType("get")
                .addParam("signs", signs);
        return callAbility(context, builder.build(), callback);
    }

    /**
     * An empty appId stops init with a message naming the manifest meta-data to add.
     */
    private String checkAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("Please add <meta-data android:name=\"flyme_app_id\" android:value=\"<Your app's flyme open id>\"/> in your AndroidManifest.xml");
        }
        return appId;
    }

    /**
     * Used by the blocking entry points. Each message names the async alternative.
     */
    private  void checkMainThread(String msg) {
        if (ThreadUtil.isMainThread()) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * The handler is created lazily on first use. If init never ran, initAbilityHandler only logs,
     * the default config's timeout still reaches SessionManager, and null is returned.
     */
    private IAbilityHandler getAbilityHandler() {
        if (mAbilityHandler == null) {
            // 未初始化
            initAbilityHandler();
            setupAbilityHandler(getConfig());
        }
        if (mAbilityHandler == null) {
            Slog.e(TAG, "Please invoke init method first");
        }
        return mAbilityHandler;
    }


    /**
     * The cached appId wins. The manifest value is read only while init has not stored one.
     */
    private String getAppId(Context context) {
        if (!TextUtils.isEmpty(mAppId)) {
            return mAppId;
        }
        return PkgUtil.getAppId(context);
    }

    public boolean unsubscribeRelatedAbilities(IAbilityCallback callback) {
        // Finds the sessions tagged "related" by subscribeRelatedAbilities. Mapping keeps the list
        // size, so the mapped list is empty only if the lookup was.
        List<AtomicAbility> subscribed = SubscriptionManager.getInstance().findSessionByTag("related");
        if (subscribed != null && !subscribed.isEmpty()) {
            List<AtomicAbility> signs = subscribed.stream()
                    .map(r -> r.buildUpon("unsubscribe").build())
                    .collect(Collectors.toList());
            if (!signs.isEmpty()) {
                callAbilities(signs, callback);
                return true;
            } else {
                Slog.d(TAG, "unsubscribeRelatedAbilities failed");
            }
        }
        return false;
    }

    public void subscribeRelatedAbilities(IAbilityCallback callback) {
        final AtomicAbility req = new AtomicAbility.Builder().setAbilitySign("asapi__app_related_abilities")
                .setOperateType("get").build();
        // The response's "data" string is parsed as a JSON array of ability signs. Each sign is
        // subscribed with session tag "related", the tag unsubscribeRelatedAbilities looks up. An
        // empty array reports failure through the callback. A parse error or any other throwable
        // is logged and also reported as a failure through the callback.
        callAbility(req, result -> {
            try {
                final String data = result.getDataStringValue("data");
                final JSONArray array = new JSONArray(data);
                Slog.d(TAG, "subscribeRelatedAbilities: " + array);
                if (array.length() < 1) {
                    callback.notifyFailure(req, "no related abilities");
                } else {
                    final ArrayList<AtomicAbility> subs = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        AtomicAbility subReq = new AtomicAbility.Builder()
                                .setAbilitySign(array.getString(i))
                                .setOperateType("subscribe")
                                .setSessionTag("related")
                                .build();
                        subs.add(subReq);
                    }
                    callAbilities(subs, callback);
                }
            } catch (Throwable t) {
                Slog.w(TAG, "subscribeRelatedAbilities error", t);
                callback.notifyFailure(req, "subscribeRelatedAbilities error");
            }
        });
    }

    /**
     * -1 makes getServerUserId query again on next use, while the package name stays cached. Only
     * a binder handler is told about the switch.
     */
    public void handleUserSwitch() {
        mServerUserId = -1;
        final IAbilityHandler handler = mAbilityHandler;
        if (handler instanceof BinderAbilityHandler) {
            ((BinderAbilityHandler) handler).handleUserSwitch();
        }
    }

    public void resetServerUserId() {
        mServerUserId = -1;
    }

    /**
     * 当前服务方是否已安装可用，Car 侧还需服务已启用
     * @return true 可用
     */
    public boolean isServerEnabled() {
        // Requires a resolved package name and an installed, enabled app. A car-side server must
        // also pass PkgUtil.isServerEnabled.
        final String pkgName = getServerPackageName();
        if (pkgName == null) {
            return false;
        }
        final ApplicationInfo info = PkgUtil.getApplicationInfo(mContext, pkgName);
        final boolean enabled;
        if (PkgUtil.isCar(pkgName)) {
            enabled = info != null && info.enabled && PkgUtil.isServerEnabled(mContext);
        } else {
            enabled = info != null && info.enabled;
        }
        Slog.d(TAG, enabled ? "server app is enabled": "server app is disabled");
        return enabled;
    }

    private IAbilityHandler prepare(Context context, AtomicAbility request) {
        final IAbilityHandler handler = getAbilityHandler();
        if (handler == null) {
            Slog.w(TAG, "ability handler is null");
            return null;
        }
        // Runs only when a context is given and the server is the car-side one. Window mode 1 is
        // set only when WindowUtil reports window mode, and the task id is set only if the context
        // is also an Activity. Context.getDisplay() throws for a context not tied to a display,
        // such as the application context, so callers pass an Activity as the public Javadoc asks.
        if (context != null && PkgUtil.isCar(getServerPackageName())) {
            boolean setWindowMode = WindowUtil.isWindowMode(context);
            if (setWindowMode) {
                request.setWindowMode(1);
                if (context instanceof Activity) {
                    final int taskId = ((Activity)context).getTaskId();
                    request.setTaskId(taskId);
                }
            }
            final Display display = context.getDisplay();
            if (display != null) {
                final int displayId = display.getDisplayId();
                request.setDisplayId(displayId);
            }
        }
        return handler;
    }

    private IAbilityHandler prepare(Context context, List<AtomicAbility> requests) {
        final IAbilityHandler handler = getAbilityHandler();
        if (handler == null) {
            Slog.w(TAG, "ability handler is null");
            return null;
        }
        // Window mode, task id and display id are read from the context once and then set on every
        // request in the list, so all requests in one batch carry the same values.
        if (context != null && PkgUtil.isCar(getServerPackageName())) {
            final boolean setWindowMode = WindowUtil.isWindowMode(context);
            Integer taskId = null;
            if (setWindowMode && context instanceof Activity) {
                taskId = ((Activity)context).getTaskId();
            }
            Integer displayId = null;
            final Display display = context.getDisplay();
            if (display != null) {
                displayId = display.getDisplayId();
            }
            for (final AtomicAbility request : requests) {
                if (setWindowMode) {
                    request.setWindowMode(1);
                    if (taskId != null) {
                        request.setTaskId(taskId);
                    }
                }
                if (displayId != null) {
                    request.setDisplayId(displayId);
                }
            }
        }
        return handler;
    }

    /**
     * Before init, each call returns a fresh default config, which is not stored.
     */
    private AtomicAbilityConfig getConfig() {
        return mConfig == null ? new AtomicAbilityConfig() : mConfig;
    }
}
