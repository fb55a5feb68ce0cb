/*
 * Routes push messages delivered in a Bundle to whichever registered client declares the message's
 * type. handlePush reads the "pushType" and "pushMsg" extras and parses the JSON with Gson, using
 * a typed payload for vehicle connection and permission-change pushes. getClient then checks each
 * client's getPushEventType array and returns the first match, which receives onPushMsg; if
 * nothing matches, the message is only logged. Clients live in one process-wide instance reached
 * through getInstance.
 */
package com.meizu.mznfcpay.sdk.general;

import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alnovia.sdk.dck.bean.VehicleConnStatus;
import com.alnovia.sdk.dck.bean.VehiclePermissionChange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 推送消息分发
 */
public class PushMsgHandler {

    public static final String TAG = "PushMsgHandler";

    /**
     * Values of the bundle's "pushType" extra; handlePush gives a typed payload only to
     * TYPE_VEHICLE_CONN and TYPE_VEHICLE_PERMISSION_CHANGE, and every other type is parsed as a
     * raw PushMsg.
     */
    public static final String TYPE_DKF = "DKF";
    public static final String TYPE_SAMPLE = "SAMPLE";
    public static final String TYPE_DK = "DK";
    public static final String TYPE_VEHICLE_CONN = "VEHICLE_CONN"; //车辆的连接状态
    public static final String TYPE_VEHICLE_LIST_CHANGE = "VEHICLES_CHANGE"; //用户下拥有的用车权限车辆列表
    public static final String TYPE_VEHICLE_PERMISSION_CHANGE = "VEHICLE_PERMISSION_CHANGE"; //用户用车权限变化通知

    /**
     * Holder idiom: the JVM creates INSTANCE exactly once, when getInstance first touches this
     * class.
     */
    public static final class Singleton {
        private static final PushMsgHandler INSTANCE = new PushMsgHandler();

        private Singleton() {
        }
    }

    public static PushMsgHandler getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Copy-on-write set, so add or remove during the loop in getClient raises no
     * ConcurrentModificationException, iteration follows insertion order, and re-adding an equal
     * client is ignored.
     */
    private Set<IMeizuPayGeneralClient> mClients = new CopyOnWriteArraySet<>();

    public void addClient(IMeizuPayGeneralClient client) {
        mClients.add(client);
    }

    /**
     * 遍历查询是否有可以处理此推送的client
     */
    public IMeizuPayGeneralClient getClient(PushMsg pushMsg) {
        // A null message or an empty type matches no client, which makes handlePush take its
        // logging branch.
        if (pushMsg == null) {
            return null;
        }
        String forWhatType = pushMsg.getType();
        if (TextUtils.isEmpty(forWhatType)) {
            return null;
        }

        // The first client in insertion order wins: with A declaring {"DK"} and B declaring
        // {"DK","DKF"}, a "DK" message goes to A and a "DKF" message goes to B.
        for (IMeizuPayGeneralClient c : mClients) {
            String[] types = c.getPushEventType();
            if (types == null) {
                continue;
            }

            for (String t : types) {
                if (TextUtils.equals(forWhatType, t)) {
                    return c;
                }
            }
        }

        return null;
    }

    /* 分发推送 */
    public void handlePush(Bundle bundle) {

        // bundle must be non-null; a missing "pushMsg" extra makes Gson return null, while
        // malformed JSON throws JsonSyntaxException out of this method.
        String tmp = bundle.getString("pushType");
        String pushMsgStr = bundle.getString("pushMsg");
        PushMsg pushMsg;
        if (TYPE_VEHICLE_CONN.equals(tmp)) {
            // 车辆的连接状态
            ScanResult result = bundle.getParcelable("data1");
            // The anonymous TypeToken keeps the generic argument, so the payload is built as
            // VehicleConnStatus and the cast below holds.
            pushMsg = new Gson().fromJson(pushMsgStr, new TypeToken<PushMsg<VehicleConnStatus>>() {
            }.getType());
            VehicleConnStatus status = pushMsg == null ? null : (VehicleConnStatus) pushMsg.getData();
            if (status != null) {
                status.setBleScanResult(result);
            }
        } else if (TYPE_VEHICLE_PERMISSION_CHANGE.equals(tmp)){
            pushMsg = new Gson().fromJson(pushMsgStr, new TypeToken<PushMsg<VehiclePermissionChange>>() {
            }.getType());
        } else {
            // With the raw class, the payload has no concrete type to target and stays in Gson's
            // generic form.
            pushMsg = new Gson().fromJson(pushMsgStr, PushMsg.class);
        }
        IMeizuPayGeneralClient client = PushMsgHandler.getInstance().getClient(pushMsg);
        if (null != client) {
            client.onPushMsg(pushMsg);
        } else {
            Log.d(TAG, String.format("onCreate() no client may handle event type: %s", pushMsg == null ? null : pushMsg.getType()));
        }
    }

    /**
     * Removing a client that was never added leaves the set unchanged.
     */
    public void removeClient(IMeizuPayGeneralClient client) {
        mClients.remove(client);
    }

}
