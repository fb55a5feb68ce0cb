/*
 * Sends vehicle digital-key requests to a general SDK and turns its replies and pushes into typed
 * callbacks for registered listeners. The instance is a singleton. onCreate must run first: until
 * then, and again after destroy, every request method logs and drops the call. Each request
 * serialises an IDckReq to JSON under the "data" key and passes it to mSDK with an action name.
 * Replies come back through the anonymous client into callback(), which picks a Gson target type
 * from "request_action" and fans the result out to each listener. Push messages instead go to
 * notifyPushNotificationReceived, which chooses a listener method by message type.
 */
package com.alnovia.sdk.dck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alnovia.sdk.dck.bean.DCK;
import com.alnovia.sdk.dck.bean.DckResp;
import com.alnovia.sdk.dck.bean.GetVehicleInfoResp;
import com.alnovia.sdk.dck.bean.GetVinByVehicleIdResp;
import com.alnovia.sdk.dck.bean.IDckReq;
import com.alnovia.sdk.dck.bean.RemoteCtrlCapability;
import com.alnovia.sdk.dck.bean.RemoteCtrlResp;
import com.alnovia.sdk.dck.bean.UspVehicle;
import com.alnovia.sdk.dck.bean.UspVehicleStatus;
import com.alnovia.sdk.dck.bean.VehicleConnStatus;
import com.alnovia.sdk.dck.bean.VehiclePermissionChange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.mznfcpay.sdk.general.IMeizuPayGeneralClient;
import com.meizu.mznfcpay.sdk.general.MeizuPayGeneralSDK;
import com.meizu.mznfcpay.sdk.general.PushMsg;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FlymeDckSdk implements DckConstants {

    private static final String TAG = "FlymeDckSdk";

    /**
     * Null before onCreate and after destroy; every request method tests it and returns early when
     * null.
     */
    private MeizuPayGeneralSDK mSDK;
    /**
     * Set by every onCreate call, including a skipped one. When true, each incoming push asks for
     * the next notification before dispatching.
     */
    private boolean mNeedReceivePushMsg;
    /**
     * Copy-on-write, so listeners may add or remove themselves while a dispatch loop runs without
     * a ConcurrentModificationException; the loop keeps iterating its snapshot. Because it is a
     * set, adding an equal listener twice has no effect.
     */
    private final Set<IDckSdkCallback> mCallbacks = new CopyOnWriteArraySet<>();
    /**
     * The host app's package, taken in onCreate. It is the key for reading per-app permission
     * state out of a VehiclePermissionChange push.
     */
    private String packageName;

    /**
     * The reply's "data" string is JSON. Its Gson target type must match the generic parameter of
     * the listener method chosen by "request_action". An unknown action gets no typed callback,
     * but it still reaches onCallback below.
     */
    private void callback(Bundle bundle) {
        log("FlymeDckSdk callback", bundle);

        String data = bundle.getString("data");
        String requestAction = bundle.getString("request_action");

        // A Gson parse error or a throwing listener is caught here, so the raw-bundle loop below
        // still runs. Listeners after the one that threw miss the typed callback.
        try {
            if ("serviceDied".equals(requestAction)) {
                for (IDckSdkCallback callback : mCallbacks) {
                    callback.onDckServiceDied();
                }
            } else if ("dk_query".equals(requestAction)) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds DCK
                // objects inside DckResp instead of generic maps.
                DckResp<DCK> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<DCK>>() {
                }.getType());
                notifyDckQueryComplete(dckResp);
            } else if ("dk_query_all".equals(requestAction)) {
                DckResp<ArrayList<DCK>> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<ArrayList<DCK>>>() {
                }.getType());
                notifyDckListQueryComplete(dckResp);
            } else if ("queryVehicleList".equals(requestAction)) {
                Log.d(TAG, "onQueryVehicleListComplete: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    // Parsing inside the loop gives each listener its own object, so one listener
                    // changing its copy cannot affect another.
                    DckResp<ArrayList<UspVehicle>> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<ArrayList<UspVehicle>>>() {
                    }.getType());
                    callback.onQueryVehicleListComplete(dckResp);
                }
            } else if ("queryVehicleStatusList".equals(requestAction)) {
                Log.d(TAG, "onQueryVehicleStatusListComplete: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    callback.onQueryVehicleStatusListComplete(new Gson().fromJson(data, new TypeToken<DckResp<ArrayList<UspVehicleStatus>>>() {
                    }.getType()));
                }
            } else if ("queryVehicleStatus".equals(requestAction)) {
                Log.d(TAG, "onQueryVehicleStatusComplete: " + data);
                for (IDckSdkCallback callback : mCallbacks) {
                    callback.onQueryVehicleStatusComplete(new Gson().fromJson(data, new TypeToken<DckResp<UspVehicleStatus>>() {
                    }.getType()));
                }
            } else if ("queryVehicleInfo".equals(requestAction)) {
                Log.d(TAG, "onQueryVehicleInfoComplete: " + data);
                for (IDckSdkCallback callback : mCallbacks) {
                    callback.onQueryVehicleInfoComplete(new Gson().fromJson(data, new TypeToken<DckResp<GetVehicleInfoResp>>() {
                    }.getType()));
                }
            } else if ("queryVinByVehicleId".equals(requestAction)) {
                Log.d(TAG, "onQueryVinComplete: " + data);
                for (IDckSdkCallback callback : mCallbacks) {
                    callback.onQueryVinComplete(new Gson().fromJson(data, new TypeToken<DckResp<GetVinByVehicleIdResp>>() {
                    }.getType()));
                }
            } else if ("controlVehicle".equals(requestAction)) {
                Log.d(TAG, "onVehicleControlResp: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    DckResp<RemoteCtrlResp> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<RemoteCtrlResp>>() {
                    }.getType());
                    callback.onVehicleControlResp(dckResp);
                }
            } else if ("queryVehicleConnStatus".equals(requestAction)) {
                Log.d(TAG, "onQueryVehicleConnStatusResp: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    DckResp<VehicleConnStatus> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<VehicleConnStatus>>() {
                    }.getType());
                    callback.onQueryVehicleConnStatusResp(dckResp);
                }
            } else if ("permissionGranted".equals(requestAction)) {
                Log.d(TAG, "onCheckPermissionResp: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    DckResp<Boolean> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<Boolean>>() {
                    }.getType());
                    callback.onCheckPermissionResp(dckResp);
                }
            } else if ("queryRemoteCapability".equals(requestAction)) {
                Log.d(TAG, "onQueryRemoteCapabilityResp: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    DckResp<ArrayList<RemoteCtrlCapability>> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<ArrayList<RemoteCtrlCapability>>>() {
                    }.getType());
                    callback.onQueryRemoteCapabilityResp(dckResp);
                }
            } else if ("queryRemoteCapability".equals(requestAction)) {
                Log.d(TAG, "onQueryRemoteCapabilityResp: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    DckResp<ArrayList<RemoteCtrlCapability>> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<ArrayList<RemoteCtrlCapability>>>() {
                    }.getType());
                    callback.onQueryRemoteCapabilityResp(dckResp);
                }
            } else if ("setPermission".equals(requestAction)) {
                Log.d(TAG, "onSetPermissionResp: " + new Gson().toJson(data));
                for (IDckSdkCallback callback : mCallbacks) {
                    DckResp<Boolean> dckResp = new Gson().fromJson(data, new TypeToken<DckResp<Boolean>>() {
                    }.getType());
                    callback.onSetPermissionResp(dckResp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every listener gets the untouched bundle after the typed dispatch, including unknown
        // actions and replies whose parsing failed.
        for (IDckSdkCallback callback : mCallbacks) {
            Log.d(TAG, "callback to " + callback);
            callback.onCallback(bundle);
        }

    }

    /**
     * The JVM initialises the Singleton holder on first access, so the instance is created lazily
     * and only once even under concurrent calls.
     */
    public static FlymeDckSdk getInstance() {
        return Singleton.IST;
    }

    /**
     * The explicit package limits which app can resolve the intent. Android's startActivity throws
     * ActivityNotFoundException when nothing matches.
     */
    public static void launchPermissionSettingPage(Activity activity, String vid) {
        Log.d(TAG, "launchPermissionSettingPage");
        activity.startActivity(
                new Intent("com.meizu.mznfcpay.ACTION_PERMISSION_SETTING")
                        .putExtra("vid", vid)
                        .setPackage("com.meizu.mznfcpay"));
    }

    /**
     * Formats the bundle as "Bundle{ a=1, b=x,  }", with a trailing separator after the last
     * entry; a null bundle logs "null".
     */
    public static void log(String tag, Bundle b) {
        StringBuilder msg = new StringBuilder();
        if (b != null) {
            Set<String> keys = b.keySet();
            msg.append("Bundle{ ");
            for (String key : keys) {
                msg.append(key).append("=").append(b.get(key)).append(", ");
            }
            msg.append(" }");
        } else {
            msg.append("null");
        }
        Log.d(tag, msg.toString());
    }

    /**
     * 通知DCK列表查询回调
     */
    private void notifyDckListQueryComplete(DckResp<ArrayList<DCK>> dckResp) {

        Log.d(TAG, "notifyQueryComplete: " + new Gson().toJson(dckResp));
        for (IDckSdkCallback callback : mCallbacks) {
            callback.onQueryDckListComplete(dckResp);
        }
    }

    /**
     * 通知DCK查询回调
     */
    private void notifyDckQueryComplete(DckResp<DCK> dckResp) {

        Log.d(TAG, "notifyQueryComplete: " + new Gson().toJson(dckResp));
        for (IDckSdkCallback callback : mCallbacks) {
            callback.onQueryDckComplete(dckResp);
        }
    }

    /**
     * Re-requesting before the type checks keeps notifications requested even when parsing or a
     * listener throws below.
     */
    private void notifyPushNotificationReceived(PushMsg msg) {
        // keep receiving notification
        if (mNeedReceivePushMsg) {
            requestEventNotifications();
        }

        Log.d(TAG, "notifyPushNotificationReceived: " + msg);
        if ("DK".equals(msg.getType())) {
            for (IDckSdkCallback callback : mCallbacks) {
                // The message value is parsed as DCK JSON separately for each listener.
                callback.onDckChange(new Gson().fromJson(msg.getValue(), DCK.class));
            }
        } else if ("VEHICLES_CHANGE".equals(msg.getType())) {
            for (IDckSdkCallback callback : mCallbacks) {
                ArrayList<UspVehicle> uspVehicles = new Gson().fromJson(msg.getValue(), new TypeToken<ArrayList<UspVehicle>>() {
                }.getType());
                // The push is wrapped as a query reply with result code "0000", so listeners
                // handle pushed vehicle lists through onQueryVehicleListComplete, the same method
                // used for queryVehicleList replies.
                DckResp<ArrayList<UspVehicle>> dckResp = new DckResp<>();
                dckResp.setData(uspVehicles);
                dckResp.setResultCode("0000");
                callback.onQueryVehicleListComplete(dckResp);
            }
        } else if ("VEHICLE_CONN".equals(msg.getType())) {
            for (IDckSdkCallback callback : mCallbacks) {
                // This type uses the already-built getData() object rather than JSON from
                // getValue(). It is cast unchecked, so a different runtime type throws
                // ClassCastException; null is passed straight through.
                callback.onVehicleConnStatusChange((VehicleConnStatus) msg.getData());
            }
        } else if ("VEHICLE_PERMISSION_CHANGE".equals(msg.getType())) {
            // A push without data is ignored. Permission is worked out once for this app's
            // package, and that same value goes to every listener.
            if (msg.getData() != null) {
                Log.d(TAG, "notifyPushNotificationReceived: " + msg.getData());
                boolean permissionChecked = ((VehiclePermissionChange) msg.getData()).isPermissionGranted(packageName);
                for (IDckSdkCallback callback : mCallbacks) {
                    callback.onPermissionChange(((VehiclePermissionChange) msg.getData()).getVid(), permissionChecked);
                }
            }
        }
    }

    /**
     * Returns this so calls can be chained after getInstance().
     */
    public FlymeDckSdk addCallback(IDckSdkCallback callback) {
        mCallbacks.add(callback);
        return this;
    }

    /**
     * 权限检查 permissionGranted
     *
     * @param data 请求参数
     */
    public void checkPermissionGranted(IDckReq data) {
        // Without this guard the request is neither sent nor queued, and no callback will follow.
        if (mSDK == null) {
            Log.i(TAG, "checkPermissionGranted() SDK has been NOT initialized");
            return;
        }
        // The reply is handled asynchronously in callback() under a request_action of the same
        // name, here "permissionGranted".
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("permissionGranted", bundle);
    }

    /**
     * 请求车辆远程控制接口 controlVehicle
     *
     * @param data 请求参数
     */
    public void controlVehicle(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "controlVehicle() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("controlVehicle", bundle);
    }

    /**
     * Listeners are cleared first, so no later reply or push reaches them. Nulling mSDK makes
     * later requests no-ops and lets a new onCreate build a fresh SDK.
     */
    public void destroy() {
        mCallbacks.clear();
        if (mSDK != null) {
            mSDK.destroy();
            mSDK = null;
        }
    }

    /**
     * 获取车辆详细信息 queryVehicleInfo
     *
     * @param data 请求参数
     */
    public void getVehicleInfo(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "getVehicleInfo() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("queryVehicleInfo", bundle);
    }

    /**
     * 获取车辆列表 queryVehicleList
     *
     * @param data 请求参数
     */
    public void getVehicleList(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "getVehicleList() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("queryVehicleList", bundle);
    }

    /**
     * 获取车辆状态列表 queryVehicleStatusList
     *
     * @param data 请求参数
     */
    public void getVehicleStatusList(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "getVehicleStatusList() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("queryVehicleStatusList", bundle);
    }

    /**
     * 根据车辆信息获取VIN queryVinByVehicleId
     *
     * @param data 请求参数
     */
    public void getVinByVehicleId(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "getVinByVehicleId() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("queryVinByVehicleId", bundle);
    }

    /**
     * The push flag and package name are updated on every call. The first call's client and
     * context stay in use until destroy.
     */
    public FlymeDckSdk onCreate(Context context, boolean needReceivePushMsg) {
        mNeedReceivePushMsg = needReceivePushMsg;
        packageName = context.getPackageName();
        if (mSDK != null) {
            Log.d(TAG, "onCreate(), created already, skip");
            return this;
        }

        // The application context is passed so the SDK does not hold on to an Activity passed in
        // as context.
        mSDK = new MeizuPayGeneralSDK(
                context.getApplicationContext(), new IMeizuPayGeneralClient() {
            @Override
            public String[] getPushEventType() {
                // The subscribed push types match the type branches in
                // notifyPushNotificationReceived, so any new type must be added in both places.
                return new String[]{"DK", "VEHICLE_CONN", "VEHICLES_CHANGE", "VEHICLE_PERMISSION_CHANGE"};
            }

            @Override
            public void onCallback(Bundle bundle) {
                FlymeDckSdk.this.callback(bundle);
            }

            @Override
            public void onPushMsg(PushMsg pushMsg) {
                FlymeDckSdk.this.notifyPushNotificationReceived(pushMsg);
            }
        });

        return this;
    }

    /**
     * 获取数字钥匙详情 dk_query
     */
    public void queryDCK(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "queryDCK() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("dk_query", bundle);
    }

    /**
     * 获取数字钥匙列表 dk_query_all
     */
    public void queryDCKList(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "queryDCKList() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("dk_query_all", bundle);
    }

    /**
     * 查询车辆远程控制能力项 queryRemoteCapability
     *
     * @param data 请求参数
     */
    public void queryRemoteCapability(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "queryRemoteCapability() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("queryRemoteCapability", bundle);
    }

    /**
     * 查询车机连接状态 queryVehicleConnStatus
     *
     * @param data 请求参数
     */
    public void queryVehicleConnStatus(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "queryVehicleConnStatus() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("queryVehicleConnStatus", bundle);
    }

    /**
     * 获取车辆状态 queryVehicleStatus
     *
     * @param data 请求参数
     */
    public void queryVehicleStatus(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "queryVehicleStatus() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("queryVehicleStatus", bundle);
    }

    public FlymeDckSdk removeCallback(IDckSdkCallback callback) {
        mCallbacks.remove(callback);
        return this;
    }

    /**
     * The caller's bundle goes out unchanged with a null action name. Any reply reaches listeners
     * through onCallback, plus a typed callback only if its request_action is one callback()
     * knows.
     */
    public void request(Bundle data) {
        if (mSDK == null) {
            Log.i(TAG, "request() SDK has been NOT initialized");
            return;
        }
        mSDK.request(null, data);
    }

    /**
     * Called automatically after each push when mNeedReceivePushMsg is true; otherwise the caller
     * has to call it to receive further pushes.
     */
    public void requestEventNotifications() {
        if (mSDK == null) {
            Log.i(TAG, "requestEventNotifications() SDK has been NOT initialized");
            return;
        }
        mSDK.requestEventNotifications();
    }

    /**
     * 设置授权接口 setPermission
     *
     * @param data 请求参数
     */
    public void setPermission(IDckReq data) {
        if (mSDK == null) {
            Log.i(TAG, "setPermission() SDK has been NOT initialized");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        mSDK.request("setPermission", bundle);
    }

    /**
     * Holder idiom: IST is created during class initialisation of this nested class, which happens
     * on first use by getInstance.
     */
    public static final class Singleton {
        private static final FlymeDckSdk IST = new FlymeDckSdk();

        private Singleton() {
        }
    }
}
