// Stand-in for the ability server, the system app (package com.alnovia.ability) on the phone or car
// that serves atomic abilities; it is not rebuilt. This plain binder answers what the client SDK asks:
// each ability sign holds the values last set on it, "get" reads them, "set" and "dev_data_sync"
// (reported events) write them, "subscribe" sessions hear every change as a "callback", and
// acapi__is_session_alive / getSessionState tell whether a session is still held. setValue is a change
// on the device side; dropSessions forgets the sessions, as a restarted server does.
package com.alnovia.ability.server;

import com.alnovia.ability.ArrayData;
import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.IAbilityClient;
import com.alnovia.ability.IAbilityServer;
import com.alnovia.ability.util.Gzip;
import com.alnovia.ability.util.Json;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AbilityServerStandIn extends IAbilityServer.Stub {
    public static final String PACKAGE = "com.alnovia.ability";

    private final Map<String, Map<String, AtomicAbility.AtomicAbilityParam>> mValues = new HashMap<>();
    private final Map<String, AtomicAbility> mSubscriptions = new LinkedHashMap<>();
    private final Map<String, IAbilityClient> mClients = new HashMap<>();
    private final Map<String, IAbilityClient> mSubscribers = new HashMap<>();

    @Override
    public synchronized int registerAbilityClientToServer(String packageName, IAbilityClient client, String pkgVersion, String sdkVersion) {
        mClients.put(packageName, client);
        return 1;
    }

    @Override
    public boolean transport(String packageName, IAbilityClient client, String abilities) {
        final List<AtomicAbility> requests = Json.fromJson(abilities, new TypeToken<List<AtomicAbility>>() {
        }.getType());
        if (requests == null) {
            return false;
        }
        for (AtomicAbility request : requests) {
            handle(request, client);
        }
        return true;
    }

    @Override
    public int transportData(String packageName, IAbilityClient client, boolean zip, byte[] data) {
        return transport(packageName, client, zip ? Gzip.unzip(data) : new String(data, StandardCharsets.UTF_8)) ? 1 : 0;
    }

    @Override
    public boolean largeDataTransport(String packageName, IAbilityClient client, ArrayData data) {
        return transport(packageName, client, new String(data.getData(), StandardCharsets.UTF_8));
    }

    @Override
    public synchronized int getSessionState(String sessionId) {
        return mSubscriptions.containsKey(sessionId) ? 1 : 0;
    }

    public void setValue(String abilitySign, String key, Object value) {
        store(abilitySign, Collections.singletonList(new AtomicAbility.AtomicAbilityParam(key, value)));
    }

    public synchronized Map<String, Object> getValues(String abilitySign) {
        final Map<String, Object> values = new LinkedHashMap<>();
        final Map<String, AtomicAbility.AtomicAbilityParam> params = mValues.get(abilitySign);
        if (params != null) {
            for (AtomicAbility.AtomicAbilityParam param : params.values()) {
                values.put(param.getKey(), param.getTypedValue());
            }
        }
        return values;
    }

    public synchronized void dropSessions() {
        mSubscriptions.clear();
    }

    private void handle(AtomicAbility request, IAbilityClient client) {
        final IAbilityCallback reply = response -> send(client, response);
        final String sign = request.getAbilitySign();
        if ("acapi__is_session_alive".equals(sign)) {
            reply.notifySuccess(request, "state", getSessionState(request.getStringValue("sessionId")));
        } else if ("dev_data_sync".equals(sign)) {
            final List<AtomicAbility.AtomicAbilityParam> data = new ArrayList<>();
            for (AtomicAbility.AtomicAbilityParam param : paramsOf(request)) {
                if (!"sign".equals(param.getKey())) {
                    data.add(param);
                }
            }
            store(request.getStringValue("sign"), data);
            reply.notifySuccess(request);
        } else if (request.isSet()) {
            store(sign, paramsOf(request));
            reply.notifySuccess(request);
        } else if (request.isGet()) {
            final List<AtomicAbility.AtomicAbilityParam> values = valuesOf(sign);
            if (values == null) {
                reply.notify(request, -2, "ability not exist: " + sign);
            } else {
                reply.notifySuccess(request, values);
            }
        } else if (request.isSubscribe()) {
            synchronized (this) {
                mSubscriptions.put(request.getSessionId(), request);
                mSubscribers.put(request.getSessionId(), client);
            }
            final List<AtomicAbility.AtomicAbilityParam> values = valuesOf(sign);
            reply.notify(request, 200, "success", values);
        } else if (request.isUnsubscribe()) {
            synchronized (this) {
                mSubscriptions.remove(request.getSessionId());
                mSubscribers.remove(request.getSessionId());
            }
            reply.notifySuccess(request);
        } else {
            reply.notifyUnsupportOperation(request);
        }
    }

    private void store(String abilitySign, List<AtomicAbility.AtomicAbilityParam> params) {
        final List<AtomicAbility> callbacks = new ArrayList<>();
        final List<IAbilityClient> clients = new ArrayList<>();
        synchronized (this) {
            Map<String, AtomicAbility.AtomicAbilityParam> values = mValues.get(abilitySign);
            if (values == null) {
                values = new LinkedHashMap<>();
                mValues.put(abilitySign, values);
            }
            for (AtomicAbility.AtomicAbilityParam param : params) {
                values.put(param.getKey(), param);
            }
            for (AtomicAbility subscription : mSubscriptions.values()) {
                if (abilitySign != null && abilitySign.equals(subscription.getAbilitySign())) {
                    callbacks.add(subscription.buildUpon("callback").setCode(200).setMsg("success").clearParam()
                            .setDataParams(new ArrayList<>(values.values())).build());
                    clients.add(mSubscribers.get(subscription.getSessionId()));
                }
            }
        }
        for (int i = 0; i < callbacks.size(); i++) {
            send(clients.get(i), callbacks.get(i));
        }
    }

    private synchronized List<AtomicAbility.AtomicAbilityParam> valuesOf(String abilitySign) {
        final Map<String, AtomicAbility.AtomicAbilityParam> values = mValues.get(abilitySign);
        return values == null ? null : new ArrayList<>(values.values());
    }

    private static List<AtomicAbility.AtomicAbilityParam> paramsOf(AtomicAbility request) {
        return request.getParams() == null ? Collections.emptyList() : request.getParams();
    }

    private static void send(IAbilityClient client, AtomicAbility response) {
        if (client == null) {
            return;
        }
        try {
            client.transport(Json.toJson(Collections.singletonList(response)));
        } catch (Exception e) {
            android.util.Log.w("AbilityServerStandIn", "client gone", e);
        }
    }
}
