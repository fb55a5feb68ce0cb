/*
 * Process-wide wrapper around the payment SDK for the "DKF" event type. onCreate builds the SDK
 * once, with a client whose handlers log parsed certificate replies and then pass the raw Bundle
 * or PushMsg to the callback set through setCallback. request passes calls straight through.
 * destroy releases the SDK and drops the callback, so a later onCreate builds a fresh one.
 */
package com.selnerex.sdk.dkf;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.meizu.mznfcpay.sdk.general.IMeizuPayGeneralClient;
import com.meizu.mznfcpay.sdk.general.IMeizuPaySdkCallback;
import com.meizu.mznfcpay.sdk.general.MeizuPayGeneralSDK;
import com.meizu.mznfcpay.sdk.general.PushMsg;

public class MeizuPaySDKProxy {

    private static final String TAG = "MeizuPay-DKFSdk";

    private MeizuPayGeneralSDK mSDK;
    private IMeizuPaySdkCallback mCallback;

    /**
     * The holder class is initialised on first access, which creates the single instance lazily.
     */
    public static MeizuPaySDKProxy getInstance() {
        return Singleton.IST;
    }

    public void destroy() {
        mCallback = null;
        if (mSDK != null) {
            mSDK.destroy();
            mSDK = null;
        }
    }

    public MeizuPaySDKProxy onCreate(Context context) {
        // A repeat onCreate keeps the existing SDK and client, and its context argument is
        // ignored.
        if (mSDK != null) {
            Log.d(TAG, "onCreate(), created already, skip");
            return this;
        }
        // The SDK receives the application context, not the caller's context.
        mSDK = new MeizuPayGeneralSDK(context.getApplicationContext(), new IMeizuPayGeneralClient() {
            // Names "DKF" as the only push event type for this client.
            @Override
            public String[] getPushEventType() {
                // DKF is registered key
                return new String[]{"DKF"};
            }

            @Override
            public void onCallback(Bundle result) {
                String code = result.getString("code");
                String msg = result.getString("msg");
                String data = result.getString("data");
                String requestAction = result.getString("request_action");
                Log.d(TAG, "onCallback reqAction=" + requestAction + " code=" + code + " msg=" + msg + ", data=" + data);
                // Parsing here only feeds the log. Parsed objects are discarded, and a parse
                // failure is printed but the result is still forwarded below.
                try {
                    if (DKFConstants.REQ_GET_CERT.equals(requestAction)) { // 下载单个证书
                        DKCertificates.Cert DKCert = new Gson().fromJson(data, DKCertificates.Cert.class);
                        if (DKCert != null) {
                            Log.d(TAG, "onCallback DKCert=" + DKCert);
                        }
                    } else if (DKFConstants.REQ_GET_ALL_CERTs.equals(requestAction)) { // 下载全部证书
                        // setup is not called, so the logged certificates keep whatever names the
                        // JSON held.
                        DKCertificates DKCerts = new Gson().fromJson(data, DKCertificates.class);
                        if (DKCerts != null) {
                            Log.d(TAG, "onCallback DKCerts=" + new Gson().toJson(DKCerts));
                        }
                    } else {
                        Log.d(TAG, "onCallback unknown action=" + requestAction);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Forwarded whatever the parse outcome. With no callback set, the result is only
                // logged.
                if (mCallback != null) {
                    mCallback.onMeizuPaySdkCallback(result);
                }
            }

            @Override
            public void onPushMsg(PushMsg pushMsg) {
                Log.d(TAG, "onPushMsg, code: " + pushMsg.getCode() + " message: " + pushMsg.getMessage());
                if (mCallback != null) {
                    mCallback.onMeizuPayNotification(pushMsg);
                }
            }
        });
        return this;
    }

    /**
     * Must follow onCreate. Before it, or after destroy, mSDK is null and this call throws a
     * NullPointerException.
     */
    public void request(String reqAction, Bundle reqMsg) {
        mSDK.request(reqAction, reqMsg);
    }

    /**
     * Returns this so the call can chain, e.g. getInstance().onCreate(ctx).setCallback(cb).
     */
    public MeizuPaySDKProxy setCallback(IMeizuPaySdkCallback callback) {
        mCallback = callback;
        return this;
    }

    public static final class Singleton {
        private static final MeizuPaySDKProxy IST = new MeizuPaySDKProxy();

        private Singleton() {
        }
    }
}
