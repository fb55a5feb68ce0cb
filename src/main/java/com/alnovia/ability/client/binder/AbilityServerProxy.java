/*
 * Keeps a binder connection from this app to an ability server in another package and sends
 * ability data to it. Callers reach the server through getAbilityServer, which binds on demand.
 * The ServiceConnection that bindService creates stores the proxy, registers the client on the
 * executor, links to death and wakes threads waiting on mLock. mAbilityServer, mBinding and
 * mConnection are shared between caller threads, the main-looper handler and binder callbacks;
 * binderDied and reset clear the proxy so the next call binds again. writeData serializes
 * abilities to JSON and tries binder transports before falling back to a content provider call on
 * the server package, which can also hand back a server binder that is adopted through
 * setAbilityServer.
 */
package com.alnovia.ability.client.binder;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.TransactionTooLargeException;
import android.os.UserHandle;
import android.text.TextUtils;

import com.alnovia.ability.ArrayData;
import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.IAbilityClient;
import com.alnovia.ability.IAbilityServer;
import com.alnovia.ability.client.AbilityStateRegistry;
import com.alnovia.ability.client.IAbilityChannel;
import com.alnovia.ability.client.SessionManager;
import com.alnovia.ability.reflect.ActivityManagerReflect;
import com.alnovia.ability.reflect.UserHandleReflect;
import com.alnovia.ability.util.Gzip;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.PkgUtil;
import com.alnovia.ability.util.Slog;
import com.alnovia.ability.util.StringUtil;
import com.alnovia.ability.util.ThreadUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressLint("ObsoleteSdkInt")
class AbilityServerProxy implements IAbilityChannel, IBinder.DeathRecipient {

    /**
     * Called after each connection, whether it came from service binding or from setAbilityServer,
     * before AbilityStateRegistry is told.
     */
    public interface OnServiceConnectedListener {
        void onServiceConnected();
    }

    private static final String TAG = "AbilityServerProxy";
    /**
     * Milliseconds a worker thread waits on mLock for a bind, and also the delay before
     * mCheckBindingTask re-checks a pending bind.
     */
    private static final int WAIT_BIND_TIME = 3000;

    /**
     * Client binder passed to the server in every registration, transport and provider call; it is
     * created once, so the same object is sent across rebinds.
     */
    private final AbilityClientImpl mAbilityClient = new AbilityClientImpl(this);
    private final Context mContext;
    private final OnServiceConnectedListener mOnConnectedListener;
    private IAbilityServer mAbilityServer;
    /**
     * Set only when a bind request succeeds; rebindService unbinds it before binding again.
     */
    private volatile ServiceConnection mConnection;
    private final Executor mExecutor;
    /**
     * True from the bind request until onServiceConnected, onServiceDisconnected, a failed bind or
     * reset; while it is true, worker threads wait and connectToServer defers instead of binding a
     * second time.
     */
    private volatile boolean mBinding = false;
    /**
     * False until the first connection notification, so AbilityStateRegistry can tell a first
     * connect from a reconnect.
     */
    private volatile boolean mReconnect = false;
    /**
     * Guards the whole of bindService and is the monitor that onServiceConnected notifies to
     * release waiting threads.
     */
    private final Object mLock = new Object();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Re-runs the connection check once; passing false keeps it from posting itself again.
     */
    private final Runnable mCheckBindingTask = () -> connectToServer(false);

    public AbilityServerProxy(
            Context context,
            Executor executor,
            OnServiceConnectedListener onServiceConnectedListener
    ) {
        // Prefers the application context so the bound connection outlives any activity or service
        // context passed in.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mExecutor = executor;
        mOnConnectedListener = onServiceConnectedListener;
    }

    /**
     * A null handle binds as the calling user.
     */
    private boolean bindService(Intent intent, ServiceConnection connection, UserHandle userHandle) {
        if (userHandle != null) {
            return bindServiceAsUser(intent, connection, userHandle);
        } else {
            return mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Any throw from the per-user call falls back to a plain bind as the calling user.
     */
    private boolean bindServiceAsUser(Intent intent, ServiceConnection connection, UserHandle userHandle) {
        try {
            return mContext.bindServiceAsUser(intent, connection, Context.BIND_AUTO_CREATE, userHandle);
        } catch (Throwable e) {
            Slog.w(TAG, "bindServiceAsUser error", e);
            return mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * With retry true, a failed bind enables the server app and tries once more with retry false,
     * so the recursion stops after one level; Java monitors are reentrant, so the inner call can
     * take mLock again. On a worker thread the call blocks up to WAIT_BIND_TIME for
     * onServiceConnected; on the main thread it returns at once, because ServiceConnection
     * callbacks are delivered on the main thread and could not arrive while it waited.
     */
    private void bindService(boolean retry) {
        synchronized (mLock) {
            String serverPkgName = AtomicAbilityManager.getInstance().getServerPackageName();
            if (TextUtils.isEmpty(serverPkgName)) {
                Slog.i(TAG, "server package not exist");
                return;
            }
            Slog.i(TAG, "start bindService to " + serverPkgName);
            Intent intent = new Intent("com.alnovia.ability.action.BIND_ABILITY_SERVICE");
            intent.setPackage(serverPkgName);

            boolean isChildThread = ThreadUtil.isChildThread();
            // If another bind is in flight, a worker thread first waits for it; wait releases
            // mLock so onServiceConnected can take it and notify.
            if (mBinding && isChildThread) {
                try {
                    Slog.d(TAG, "bindService is binding, just wait");
                    mLock.wait(WAIT_BIND_TIME);
                } catch (Throwable e) {
                    Slog.w(TAG, "bindService wait error", e);
                }
            }

            // Registration from the main thread goes to the executor because it is a blocking
            // binder call.
            if (isBinderAlive()) {
                Slog.d(TAG, "bindService already bind: " + mAbilityServer);
                if (isChildThread) {
                    registerAbilityClientSafely();
                } else {
                    registerAbilityClientAsync();
                }
                return;
            }

            mBinding = true;
            try {
                // These callbacks run outside this method's lock; mLock is taken only for
                // notifyAll, which throws IllegalMonitorStateException without the monitor.
                final ServiceConnection connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        mBinding = false;
                        Slog.i(TAG, "connected to server: " + service + ", connection: " + this);
                        mAbilityServer = IAbilityServer.Stub.asInterface(service);
                        registerAbilityClientAsync();
                        linkServerBinderToDeath();

                        synchronized (mLock) {
                            try {
                                mLock.notifyAll();
                            } catch (Throwable throwable) {
                                Slog.e(TAG, "notifyAll error", throwable);
                            }
                        }
                        notifyConnectToServer();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        mBinding = false;
                        Slog.d(TAG, "disconnected from server, connection: " + this);
                        // Only the proxy is cleared; mConnection stays bound, so the system can
                        // deliver onServiceConnected again through the same callbacks.
                        mAbilityServer = null;
                    }
                };
                boolean isCar = PkgUtil.isCar(serverPkgName);
                boolean success;
                if (isCar) {
                    // -1 means no server user id is known, which leaves the handle null and binds
                    // as the calling user.
                    int userId = AtomicAbilityManager.getInstance().getServerUserId();
                    UserHandle handle = null;
                    if (userId != -1) {
                        handle = UserHandleReflect.of(userId);
                    }
                    Slog.i(TAG, "bindService userHandle: " + handle);
                    success = bindService(intent, connection, handle);
                } else {
                    success = bindService(intent, connection, null);
                }
                Slog.i(TAG, "bindService result: " + success + ", isChildThread: " + isChildThread + ", serverPkgName: " + serverPkgName);

                // On failure mConnection keeps its previous value.
                if (!success) {
                    mBinding = false;
                    // 尝试启用服务端应用后再绑定一次
                    if (retry) {
                        boolean enableSuccess = PkgUtil.setApplicationEnabled(mContext, serverPkgName);
                        if (enableSuccess) {
                            bindService(false);
                        }
                    }
                } else {
                    mConnection = connection;
                    if (isChildThread) {
                        try {
                            // wait gives up mLock so the connection callback can notify; after a
                            // timeout mAbilityServer may still be null, and callers must handle
                            // that.
                            mLock.wait(WAIT_BIND_TIME);
                        } catch (Throwable e) {
                            Slog.e(TAG, "bindService wait error", e);
                        }
                        Slog.d(TAG, "bindService service: " + mAbilityServer);
                    }
                }
            } catch (Throwable th) {
                Slog.w(TAG, "bindService error", th);
                mBinding = false;
            }
        }
    }

    /**
     * Binds with retry when no proxy is held; called from the main thread it usually returns null,
     * since the connection only arrives after this thread returns.
     */
    private IAbilityServer getAbilityServer() {
        if (mAbilityServer == null) {
            bindService(true);
        }
        return mAbilityServer;
    }

    private Uri getAbilityServerProviderUri() {
        String pkgName = AtomicAbilityManager.getInstance().getServerPackageName();
        int userId = ActivityManagerReflect.getCurrentUser();
        if (userId == -1) {
            userId = AtomicAbilityManager.getInstance().getServerUserId();
        }
        if (userId != -1) {
            return Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + userId + "@" + pkgName + ".AbilityServerProvider");
        } else {
            return Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + pkgName + ".AbilityServerProvider");
        }
    }

    /**
     * pingBinder makes a round trip to the remote process, so a proxy whose process has gone
     * counts as dead even before binderDied has run.
     */
    private boolean isBinderAlive() {
        IAbilityServer server = mAbilityServer;
        if (server == null) {
            return false;
        }
        IBinder asBinder = server.asBinder();
        return asBinder != null && asBinder.isBinderAlive() && asBinder.pingBinder();
    }

    public void connectToServer() {
        connectToServer(true);
    }

    /**
     * If nothing is bound and no bind is pending, it starts a bind. If a bind is pending and
     * checkCount is true, it schedules one re-check after WAIT_BIND_TIME, replacing any earlier
     * one. Otherwise (binder alive, or a pending bind seen from the re-check) it registers and
     * rebinds if that fails.
     */
    private void connectToServer(boolean checkCount) {
        boolean alive = isBinderAlive();
        if (!mBinding && !alive) {
            Slog.d(TAG, "start binding...");
            bindService(true);
        } else if (mBinding && checkCount) {
            // 正在绑定服务，等等
            Slog.d(TAG, "wait binding...");
            mHandler.removeCallbacks(mCheckBindingTask);
            mHandler.postDelayed(mCheckBindingTask, WAIT_BIND_TIME);
        } else {
            registerAbilityClientOrRebindService();
        }
    }

    /**
     * The death link is registered on this object; unlinkServerBinderToDeath must run against the
     * same proxy before it is dropped.
     */
    private void linkServerBinderToDeath() {
        IAbilityServer server = mAbilityServer;
        if (server == null) {
            return;
        }
        try {
            IBinder asBinder = server.asBinder();
            asBinder.linkToDeath(this, 0);
        } catch (Throwable e) {
            Slog.w(TAG, "linkToDeath error", e);
        }
    }

    private void notifyConnectToServer() {
        if (mOnConnectedListener != null) {
            mOnConnectedListener.onServiceConnected();
        }
        // mReconnect is read before it is set, so the first connection reports false and every
        // later one reports true.
        AbilityStateRegistry.getInstance().onConnectionChanged(true, mReconnect);
        mReconnect = true;
    }

    /**
     * Used when registration fails and on user switch; reset clears the proxy and its death link
     * before a fresh bind with retry.
     */
    private void rebindService() {
        ServiceConnection oldConnection = mConnection;
        mConnection = null;
        if (oldConnection != null) {
            try {
                mContext.unbindService(oldConnection);
            } catch (Throwable e) {
                Slog.w(TAG, "unbindService error", e);
            }
        }
        reset();
        bindService(true);
    }

    private void registerAbilityClientAsync() {
        mExecutor.execute(this::registerAbilityClientSafely);
    }

    /**
     * A false result and an exception both lead to a full rebind.
     */
    private void registerAbilityClientOrRebindService() {
        try {
            boolean success = registerAbilityClientSafely();
            if (!success) {
                Slog.i(TAG, "registerAbilityClient(6) failed, start rebind service");
                rebindService();
            }
        } catch (Throwable e) {
            Slog.d(TAG, "registerAbilityClient error: " + e.getMessage());
            rebindService();
        }
    }

    /**
     * Only result code 1 counts as success, and it also cancels a pending re-check. Any other
     * code, or any throw including one from a null mAbilityServer, returns false.
     */
    private boolean registerAbilityClientSafely() {
        try {
            String pkgName = mContext.getPackageName();
            String pkgVersion = PkgUtil.getApplicationVersionName(mContext, pkgName);
            Slog.i(TAG, "package: " + pkgName + ", pkgVersion: " + pkgVersion + ", sdkVersion: 2.1.0_202601131014_ecb7b3c");
            int result = mAbilityServer.registerAbilityClientToServer(pkgName, mAbilityClient, pkgVersion, "2.1.0_202601131014_ecb7b3c");
            Slog.i(TAG, "registerAbilityClient(6) result: " + result);
            if (result == 1) {
                mHandler.removeCallbacks(mCheckBindingTask);
            }
            return result == 1;
        } catch (Throwable ex) {
            Slog.w(TAG, "registerAbilityClient failed", ex);
            return false;
        }
    }

    /**
     * Tries transportData first with gzip bytes, or raw bytes if compression returns null, and
     * accepts a positive code. Otherwise it sends the plain string. A TransactionTooLargeException
     * from that call switches to largeDataTransport. Other failures, or a null server, fall back
     * to the content provider. A false result from transport or largeDataTransport is returned
     * without trying the provider.
     */
    private boolean transport(Context context, IAbilityServer abilityServer, String abilities) {
        if (abilityServer != null) {
            try {
                String pkgName = context.getPackageName();
                int result;
                byte[] data;
                boolean zip;

                // 发送数据
                data = Gzip.zip(abilities);
                if (data != null) {
                    zip = true;
                } else {
                    data = StringUtil.getBytesOrNull(abilities);
                    zip = false;
                }

                if (data != null) {
                    result = transportData(abilityServer, pkgName, zip, data);
                    if (result > 0) {
                        return true;
                    }
                }

                return abilityServer.transport(pkgName, mAbilityClient, abilities);
            } catch (TransactionTooLargeException e) {
                try {
                    boolean success = abilityServer.largeDataTransport(context.getPackageName(), mAbilityClient, new ArrayData(abilities.getBytes()));
                    if (!success) {
                        Slog.w(TAG, "transport large data failed, " + context.getPackageName() + " 集成的原子能力SDK版本太旧，请更新至最新版");
                    }
                    return success;
                } catch (Throwable e1) {
                    Slog.w(TAG, context.getPackageName() + " 集成的原子能力SDK版本太旧，请更新至最新版, " + e1.getMessage());
                }
            } catch (Throwable throwable) {
                Slog.w(TAG, "writeData error", throwable);
            }
        }
        return tryTransportByContentProvider(context, abilities);
    }

    /**
     * Any throw yields 0, which the caller treats as failure before moving on to the string
     * transport.
     */
    private int transportData(IAbilityServer abilityServer, String pkgName, boolean zip, byte[] data) {
        int result = 0;
        try {
            result = abilityServer.transportData(pkgName, mAbilityClient, zip, data);
        } catch (Throwable ignore) {
        }
        return result;
    }

    /**
     * Sends the package name and client binder; returns true only when a non-null server binder
     * came back and was adopted through setAbilityServer.
     */
    private boolean tryGetServerByContentProvider(Context context) {
        try {
            Uri providerUri = getAbilityServerProviderUri();
            Bundle arg = new Bundle();
            arg.putString("package_name", context.getPackageName());
            arg.putBinder("ability_client", mAbilityClient);
            Bundle result = context.getContentResolver().call(providerUri, "getAbilityServer", null, arg);
            if (result == null) {
                return false;
            }
            IBinder server = result.getBinder("ability_server");
            if (server != null) {
                IAbilityServer abilityServer = IAbilityServer.Stub.asInterface(server);
                Slog.d(TAG, "tryGetServerByContentProvider server: " + abilityServer);
                if (abilityServer != null) {
                    setAbilityServer(abilityServer);
                    return true;
                }
            } else {
                Slog.d(TAG, "tryGetServerByContentProvider server binder is null");
            }
        } catch (Throwable e) {
            Slog.w(TAG, "tryGetServerByContentProvider error", e);
        }
        return false;
    }

    /**
     * Any returned server binder is adopted even when the result is false; the return value comes
     * only from the "result" key, and if that key is absent the method returns false.
     */
    private boolean tryRegisterClientByContentProvider(Context context) {
        try {
            Uri providerUri = getAbilityServerProviderUri();
            Bundle arg = new Bundle();
            arg.putString("package_name", context.getPackageName());
            arg.putBinder("ability_client", mAbilityClient);
            Bundle result = context.getContentResolver().call(providerUri, "registerAbilityClient", null, arg);
            if (result == null) {
                return false;
            }
            IBinder server = result.getBinder("ability_server");
            if (server != null) {
                IAbilityServer abilityServer = IAbilityServer.Stub.asInterface(server);
                Slog.d(TAG, "tryRegisterClientByContentProvider server: " + abilityServer);
                if (abilityServer != null) {
                    setAbilityServer(abilityServer);
                }
            } else {
                Slog.d(TAG, "tryRegisterClientByContentProvider server binder is null");
            }
            if (result.containsKey("result")) {
                boolean success = result.getBoolean("result");
                Slog.d(TAG, "tryRegisterClientByContentProvider " + (success ? "success" : "failed"));
                return success;
            }
        } catch (Throwable e) {
            Slog.w(TAG, "tryRegisterClientByContentProvider error", e);
        }
        return false;
    }

    /**
     * Chooses the payload the same way as the binder route: gzip bytes with zip true, otherwise
     * UTF-8 bytes with zip false. A returned server binder is adopted through setAbilityServer,
     * which also fires the connection notifications.
     */
    private boolean tryTransportByContentProvider(Context context, String abilities) {
        try {
            Uri providerUri = getAbilityServerProviderUri();
            Bundle arg = new Bundle();
            byte[] data = Gzip.zip(abilities);
            if (data != null) {
                arg.putBoolean("zip", true);
                arg.putByteArray("abilities", data);
            } else {
                arg.putBoolean("zip", false);
                arg.putByteArray("abilities", abilities.getBytes(StandardCharsets.UTF_8));
            }
            arg.putString("package_name", context.getPackageName());
            arg.putBinder("ability_client", mAbilityClient);
            Bundle result = context.getContentResolver().call(providerUri, "transport", null, arg);
            if (result == null) {
                return false;
            }

            IBinder server = result.getBinder("ability_server");
            if (server != null) {
                IAbilityServer abilityServer = IAbilityServer.Stub.asInterface(server);
                Slog.d(TAG, "tryTransportByContentProvider server: " + abilityServer);
                if (abilityServer != null) {
                    setAbilityServer(abilityServer);
                }
            } else {
                Slog.d(TAG, "tryTransportByContentProvider server binder is null");
            }
            if (result.containsKey("result")) {
                boolean success = result.getBoolean("result");
                Slog.i(TAG, "tryTransportByContentProvider " + (success ? "success" : "failed"));
                return success;
            }
        } catch (Throwable e) {
            Slog.w(TAG, "tryTransportByContentProvider error", e);
        }
        return false;
    }

    private void unlinkServerBinderToDeath() {
        IAbilityServer server = mAbilityServer;
        if (server == null) {
            return;
        }
        try {
            IBinder asBinder = server.asBinder();
            asBinder.unlinkToDeath(this, 0);
        } catch (Throwable e) {
            Slog.w(TAG, "unlinkToDeath error", e);
        }
    }

    /**
     * Runs on a binder thread. It clears the proxy so the next call binds again, resets the stored
     * server user id and passes code 504 to SessionManager; mBinding and mConnection are left as
     * they are.
     */
    @Override
    public void binderDied() {
        Slog.w(TAG, "IAbilityServer died");
        mAbilityServer = null;
        AtomicAbilityManager.getInstance().resetServerUserId();
        SessionManager.getInstance().handleException(504);
        AbilityStateRegistry.getInstance().onConnectionChanged(false, mReconnect);
    }

    public IAbilityClient getAbilityClient() {
        return mAbilityClient;
    }

    /**
     * Returns -1 when there is no context, no server, or any remote failure.
     */
    @Override
    public int getSessionState(String clientStateId) {
        try {
            if (mContext == null) {
                Slog.w(TAG, "getSessionState failed, because of mContext is null");
                return -1;
            }
            IAbilityServer abilityServer = getAbilityServer();
            if (abilityServer == null) {
                Slog.w(TAG, "getSessionState failed, because of not connect to server");
                return -1;
            }
            return abilityServer.getSessionState(clientStateId);
        } catch (Throwable e) {
            return -1;
        }
    }

    public void handleUserSwitch() {
        rebindService();
    }

    /**
     * Does not unbind mConnection; only rebindService does that.
     */
    public void reset() {
        mBinding = false;
        unlinkServerBinderToDeath();
        mAbilityServer = null;
    }

    /**
     * A null server is ignored; a non-null one is adopted without an alive check, then linked to
     * death and announced.
     */
    public void setAbilityServer(IAbilityServer server) {
        if (server != null) {
            mAbilityServer = server;
            linkServerBinderToDeath();
            notifyConnectToServer();
        }
    }

    @Override
    public boolean writeData(List<AtomicAbility> dataList) {
        if (mContext == null) {
            Slog.w(TAG, "writeData failed, because of mContext is null");
            return false;
        }
        if (dataList == null) {
            Slog.w(TAG, "writeData failed, because of abilities is null");
            return false;
        }

        // A null server is logged but not fatal: transport then goes straight to the content
        // provider.
        IAbilityServer abilityServer = getAbilityServer();
        if (abilityServer == null) {
            Slog.w(TAG, "writeData, not connect to server");
        }
        String abilities = Json.toJson(dataList);
        if (abilities == null) {
            Slog.w(TAG, "writeData failed, because of to json string is null");
            return false;
        }
        // URI permissions are granted before any transport attempt.
        grantUriPermission(mContext, dataList);
        return transport(mContext, abilityServer, abilities);
    }
}
