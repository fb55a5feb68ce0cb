/*
 * Routes incoming atomic ability requests to implementations registered in this package. On the
 * first getInstance call, the singleton loads the registry's descriptors into a synchronized list.
 * canHandle and handleRequest look up a descriptor by ability sign, and handleRequest builds one
 * implementation per class name on first use and caches it. Before the caller's callback runs,
 * each response from the implementation gets the request's session id and sign, and the requesting
 * package is granted read access to the response's data URIs. Failures before the implementation
 * is invoked are reported as an ack copy with code -2.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityImplInfo;
import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.IAtomicAbilityImpl;
import com.alnovia.ability.impl.AtomicAbilityRegistry;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import com.alnovia.ability.util.StringUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RequestHandler {

    private static final String TAG = "RequestHandler";
    private static final String ATOMIC_ABILITIES =
            "com.alnovia.ability.impl.AtomicAbilityRegistry";

    /**
     * Filled once by the registry collector. Every traversal locks the list itself, as iteration
     * over a synchronized list requires.
     */
    private final List<AtomicAbilityImplInfo> mAbilityInfoList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keyed by implementation class name, so descriptors that share a class also share one
     * instance.
     */
    private final ConcurrentHashMap<String, IAtomicAbilityImpl> mAbilityCacheMap = new ConcurrentHashMap<>();

    private RequestHandler() {
        loadAbility();
    }

    public static class IncomingRequestHandlerHolder {
        /**
         * Initializing this holder happens on the first getInstance call, and that is when the
         * constructor and loadAbility run.
         */
        static RequestHandler INSTANCE = new RequestHandler();

        private IncomingRequestHandlerHolder() {}
    }

    public static RequestHandler getInstance() {
        return IncomingRequestHandlerHolder.INSTANCE;
    }

    private void loadAbility() {
        try {
            // A failure here is only logged. The list is left empty, or filled as far as load got,
            // so canHandle then answers false and handleRequest acks with "impl info not found".
            AtomicAbilityImplInfo.IAtomicAbilityImplInfoCollector collector = (AtomicAbilityImplInfo.IAtomicAbilityImplInfoCollector) AtomicAbilityRegistry.class.newInstance();
            collector.load(mAbilityInfoList);
        } catch (Throwable throwable) {
            Slog.w(TAG, "loadAbility error", throwable);
        }
    }

    private IAtomicAbilityImpl createAtomicAbilityImpl(AtomicAbilityImplInfo implInfo) {
        if (implInfo != null && implInfo.implClass != null) {
            try {
                Constructor<? extends IAtomicAbilityImpl> constructor = getConstructor(implInfo.implClass);
                // A constructor taking Context is preferred and receives the manager's context;
                // otherwise the no-argument constructor is used. Any exception yields null, which
                // handleRequest reports as "impl class not found".
                return constructor != null
                        ? constructor.newInstance(AtomicAbilityManager.getInstance().getContext())
                        : implInfo.implClass.newInstance();
            } catch (Throwable e) {
                Slog.w(TAG, "createAtomicAbilityImpl error", e);
            }
        }
        return null;
    }

    private AtomicAbilityImplInfo find(String abilitySign) {
        synchronized (mAbilityInfoList) {
            for (AtomicAbilityImplInfo atomicAbilityInfo : mAbilityInfoList) {
                // If two descriptors share a sign, the first one in the list wins.
                if (TextUtils.equals(abilitySign, atomicAbilityInfo.abilitySign)) {
                    return atomicAbilityInfo;
                }
            }
        }
        return null;
    }

    private Constructor<? extends IAtomicAbilityImpl> getConstructor(
            Class<? extends IAtomicAbilityImpl> clz) {
        try {
            return clz.getDeclaredConstructor(Context.class);
        } catch (Throwable e) {
            // no Context constructor, fall back to the default one
        }
        return null;
    }

    /**
     * 是否可以处理此操作
     * @param ability 原子操作
     * @return 是否可以处理
     */
    public boolean canHandle(AtomicAbility ability) {
        // An empty target means any receiver, while a non-empty one must equal this package. For
        // example, target other.app checked against package my.app returns false without a lookup.
        if (!TextUtils.isEmpty(ability.getTarget())
                && !ability.getTarget().equals(
                AtomicAbilityManager.getInstance().getPackageName())) {
            return false;
        }
        return find(ability.getAbilitySign()) != null;
    }

    public void dump(FileDescriptor fd, final PrintWriter writer, String[] args) {
        // The fd argument is not read, and the list is serialized even when writer is null.
        final boolean isPretty = StringUtil.contains(args, "--pretty");
        String json = Json.toJson(getAbilityList(), isPretty);
        if (writer != null) {
            writer.write("abilities: " + json);
            writer.write(",\n");
        }
    }

    public List<AtomicAbilityInfo> getAbilityList() {
        synchronized (mAbilityInfoList) {
            // The list is copied while holding its lock, so callers get a snapshot that later
            // changes do not affect.
            return new ArrayList<AtomicAbilityInfo>(mAbilityInfoList);
        }
    }

    public void handleRequest(final AtomicAbility ability, final IAbilityCallback callback) {
        try {
            String abilitySign = ability.getAbilitySign();
            AtomicAbilityImplInfo implInfo = find(abilitySign);
            if (abilitySign == null) {
                Slog.d(TAG, "abilitySign not valid");
                callback.onAbilityCallback(ability.copy("ack", -2, "abilitySign not valid"));
                return;
            } else if (implInfo == null) {
                Slog.d(TAG, "impl info not found");
                callback.onAbilityCallback(ability.copy("ack", -2, "impl info not found"));
                return;
            }
            // implementations are created once per class name and cached
            IAtomicAbilityImpl impl = mAbilityCacheMap.computeIfAbsent(implInfo.implClassName,
                    className -> createAtomicAbilityImpl(implInfo));
            if (impl == null) {
                Slog.d(TAG, "impl class not found");
                callback.onAbilityCallback(ability.copy("ack", -2, "impl class not found"));
                return;
            }
            // Captured before the call so that the response carries the request's session id.
            String sessionId = ability.getSessionId();
            impl.onAbilityCall(ability, response -> {
                // Reusing the request object would let the stamping below overwrite it. If the
                // implementation calls back synchronously and does not catch this exception, the
                // outer catch turns it into a failure ack.
                if (response == ability) {
                    throw new IllegalArgumentException("You must create a new AtomicAbility object as response(" +
                            "you can use AtomicAbility.buildUpon() to create new object).");
                }
                if (response != null) {
                    if (!response.isResponse()) {
                        response.setOperateType("ack");
                    }
                    Context context = AtomicAbilityManager.getInstance().getContext();
                    // Read permission on each returned URI goes to the requesting package; when
                    // the context or source is null, nothing is granted.
                    if (context != null && ability.getSource() != null) {
                        List<Uri> dataUriList = response.getDataUriList();
                        if (dataUriList != null && !dataUriList.isEmpty()) {
                            for (Uri uri : dataUriList) {
                                if (uri != null) {
                                    context.grantUriPermission(
                                            ability.getSource(),
                                            uri,
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                            }
                        }
                    }
                    // These overwrite whatever the implementation set, so the caller can match the
                    // response to its request.
                    response.setSessionId(sessionId);
                    response.setAbilitySign(abilitySign);
                }
                // A null response is passed on as null, without the stamps.
                if (callback != null) {
                    callback.onAbilityCallback(response);
                }
            });
        } catch (Throwable ex) {
            Slog.w(TAG, "handleRequest error", ex);
            // Covers exceptions from lookup, from creation and from a synchronous onAbilityCall,
            // all reported with code -2.
            callback.onAbilityCallback(ability.copy("ack", -2, "create ability handler failed"));
        }
    }
}
