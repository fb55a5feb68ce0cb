/*
 * Demo version of the DKF wrapper for the "SAMPLE" push event type. onCreate sets the callback and
 * builds the SDK once. Both the result handler and the push handler try to parse their payload as
 * DemoResultData for logging, then forward the original object. request refuses to run before
 * onCreate.
 */
package com.selnerex.sdk.sample_type;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.meizu.mznfcpay.sdk.general.IMeizuPayGeneralClient;
import com.meizu.mznfcpay.sdk.general.IMeizuPaySdkCallback;
import com.meizu.mznfcpay.sdk.general.MeizuPayGeneralSDK;
import com.meizu.mznfcpay.sdk.general.PushMsg;

public class MeizuPaySDKProxy {

    private static final String TAG = "MeizuPay-SdkDemo";

    private MeizuPayGeneralSDK mSDK;
    private IMeizuPaySdkCallback mCallback;

    public static MeizuPaySDKProxy getInstance() {
        return Singleton.IST;
    }

    /**
     * Nulling mSDK makes request throw again until the next onCreate. That onCreate also supplies
     * a new callback.
     */
    public void destroy() {
        mCallback = null;
        if (mSDK != null) {
            mSDK.destroy();
            mSDK = null;
        }
    }

    public MeizuPaySDKProxy onCreate(Context context, IMeizuPaySdkCallback callback) {
        // Set before the already-created check, so a repeat onCreate swaps the callback but keeps
        // the existing SDK.
        mCallback = callback;
        if (mSDK != null) {
            Log.d(TAG, "onCreate(), created already, skip");
            return this;
        }
        mSDK = new MeizuPayGeneralSDK(context.getApplicationContext(), new IMeizuPayGeneralClient() {
            @Override
            public String[] getPushEventType() {
                return new String[]{"SAMPLE"};
            }

            @Override
            public void onCallback(Bundle result) {
                String code = result.getString("code");
                String msg = result.getString("msg");
                String data = result.getString("data");
                String requestAction = result.getString("request_action");
                Log.d(TAG, "onCallback reqAction=" + requestAction + " code=" + code + " msg=" + msg + ", data=" + data);
                // A parse failure is printed and skipped, so forwarding still happens. The log
                // uses the object's default toString, not its fields.
                try {
                    DemoResultData demoResultData = new Gson().fromJson(data, DemoResultData.class);
                    Log.d(TAG, "onCallback demoResultData=" + demoResultData);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mCallback != null) {
                    mCallback.onMeizuPaySdkCallback(result);
                }
            }

            @Override
            public void onPushMsg(PushMsg pushMsg) {
                Log.d(TAG, "onPushMsg, code: " + pushMsg.getCode() + " message: " + pushMsg.getMessage());

                // fake parse
                DemoResultData demoResultData = new Gson().fromJson(pushMsg.getValue(), DemoResultData.class);
                // The parse above sits outside any try block, so an exception from it leaves
                // onPushMsg before the message is forwarded.
                Log.d(TAG, "onPushMsg, data: " + new Gson().toJson(demoResultData));

                if (mCallback != null) {
                    mCallback.onMeizuPayNotification(pushMsg);
                }
            }
        });
        return this;
    }

    public void request(String reqAction, Bundle reqMsg) {
        // Checks the precondition explicitly, so a call before onCreate fails with
        // IllegalStateException rather than a NullPointerException.
        if (mSDK == null) {
            throw new IllegalStateException("You muse be call onCreate() first");
        }
        mSDK.request(reqAction, reqMsg);
    }

    public static final class Singleton {
        private static final MeizuPaySDKProxy IST = new MeizuPaySDKProxy();

        private Singleton() {
        }
    }
}
