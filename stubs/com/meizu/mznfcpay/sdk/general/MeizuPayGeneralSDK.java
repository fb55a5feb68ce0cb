// Stand-in for the pay service's general SDK (com.meizu.mznfcpay.sdk.general), which no registry serves.
// It binds the pay service's car-key binder (com.meizu.mznfcpay.service.ICarKeyService in package
// com.meizu.mznfcpay), sends each request as a map {request_action, data} and hands what comes back to
// the client: a synchronous answer and each callback JSON become a reply Bundle, a JSON with "pushType"
// goes through PushMsgHandler, and a lost service is reported as request_action "serviceDied".
package com.meizu.mznfcpay.sdk.general;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.meizu.mznfcpay.service.ICarKeyService;
import com.meizu.mznfcpay.service.ICarKeyServiceCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MeizuPayGeneralSDK {
    private static final String TAG = "MeizuPayGeneralSDK";
    public static final String SERVICE_ACTION = "com.meizu.mznfcpay.action.CAR_KEY_SERVICE";
    public static final String SERVICE_PACKAGE = "com.meizu.mznfcpay";

    private final Context mContext;
    private final IMeizuPayGeneralClient mClient;
    private final List<HashMap<String, String>> mPending = new ArrayList<>();
    private ICarKeyService mService;

    private final ICarKeyServiceCallback.Stub mCallback = new ICarKeyServiceCallback.Stub() {
        @Override
        public void onCallback(String json) {
            final Bundle bundle = toBundle(json);
            if (bundle.containsKey("pushType")) {
                PushMsgHandler.getInstance().handlePush(bundle);
            } else {
                mClient.onCallback(bundle);
            }
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            final List<HashMap<String, String>> pending;
            synchronized (mPending) {
                mService = ICarKeyService.Stub.asInterface(binder);
                pending = new ArrayList<>(mPending);
                mPending.clear();
            }
            try {
                mService.setCallback(mCallback);
            } catch (Exception e) {
                Log.w(TAG, "setCallback failed", e);
            }
            for (HashMap<String, String> request : pending) {
                send(request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            final Bundle died = new Bundle();
            died.putString("request_action", "serviceDied");
            mClient.onCallback(died);
        }
    };

    public MeizuPayGeneralSDK(Context context, IMeizuPayGeneralClient client) {
        mContext = context;
        mClient = client;
        PushMsgHandler.getInstance().addClient(client);
        final boolean bound = context.bindService(new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE),
                mConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "bind pay service: " + bound);
    }

    public void request(String action, Bundle data) {
        final HashMap<String, String> request = new HashMap<>();
        request.put("request_action", action);
        if (data != null) {
            for (String key : data.keySet()) {
                request.put(key, String.valueOf(data.get(key)));
            }
        }
        synchronized (mPending) {
            if (mService == null) {
                mPending.add(request);
                return;
            }
        }
        send(request);
    }

    public void requestEventNotifications() {
        final Bundle types = new Bundle();
        types.putString("data", new org.json.JSONArray(java.util.Arrays.asList(mClient.getPushEventType())).toString());
        request("requestEventNotifications", types);
    }

    public void destroy() {
        PushMsgHandler.getInstance().removeClient(mClient);
        try {
            mContext.unbindService(mConnection);
        } catch (Exception e) {
            Log.w(TAG, "unbind failed", e);
        }
        mService = null;
    }

    private void send(HashMap<String, String> request) {
        try {
            final String answer = mService.request(request);
            if (answer != null) {
                final Bundle reply = toBundle(answer);
                if (!reply.containsKey("request_action")) {
                    reply.putString("request_action", request.get("request_action"));
                }
                mClient.onCallback(reply);
            }
        } catch (Exception e) {
            Log.w(TAG, "request " + request.get("request_action") + " failed", e);
        }
    }

    private static Bundle toBundle(String json) {
        final Bundle bundle = new Bundle();
        try {
            final JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                bundle.putString(key, object.get(key).toString());
            }
        } catch (Exception e) {
            bundle.putString("data", json);
        }
        return bundle;
    }
}
