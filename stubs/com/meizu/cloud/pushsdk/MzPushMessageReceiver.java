// Stand-in for the push SDK's receiver base class (com.meizu.cloud.pushsdk.MzPushMessageReceiver).
// The push service delivers by broadcast to the app's receiver: ACTION_MESSAGE with the extras
// EXTRA_MESSAGE / EXTRA_EXTEND goes to onMessage; ACTION_REGISTER with EXTRA_CODE / EXTRA_MESSAGE
// to onRegisterStatus.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.cloud.pushsdk.action.MESSAGE";
    public static final String ACTION_REGISTER = "com.meizu.cloud.pushsdk.action.REGISTER";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTEND = "extend";
    public static final String EXTRA_CODE = "code";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only message and register broadcasts are dispatched in this stub, so onPushStatus,
        // onUnRegisterStatus, onSubTagsStatus, onSubAliasStatus and the notification callbacks are
        // never called from here. The SDK's receiver calls them when the push service reports
        // those events.
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_EXTEND));
        } else if (ACTION_REGISTER.equals(intent.getAction())) {
            RegisterStatus status = new RegisterStatus();
            status.setCode(intent.getStringExtra(EXTRA_CODE));
            status.setMessage(intent.getStringExtra(EXTRA_MESSAGE));
            onRegisterStatus(context, status);
        }
    }

    public void onMessage(Context context, String message, String extendParam) {
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
