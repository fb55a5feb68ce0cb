/*
 * Tracks the foreground Android user and, when this process runs as the system user, asks
 * AtomicAbilityManager to handle a user switch. init reads the current user and registers this
 * receiver for USER_SWITCHED across all users. onReceive compares the new current user with the
 * stored one and acts only when it has changed.
 */
package com.alnovia.ability.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.reflect.ActivityManagerReflect;
import com.alnovia.ability.reflect.ContextReflect;
import com.alnovia.ability.reflect.UserHandleReflect;

/**
 * 当前用户状态追踪器
 *
 */
public class CurrentUserTracker extends BroadcastReceiver {

    public static class CurrentUserTrackerHolder {
        /**
         * Created when the holder class is first initialised, which gives a single lazily built
         * tracker.
         */
        static CurrentUserTracker INSTANCE = new CurrentUserTracker();

        private CurrentUserTrackerHolder() {}
    }

    private static final String TAG = "CurrentUserTracker";

    /**
     * Stays -1 until init runs as the system user, then holds the last seen current user id.
     */
    private int mCurrentUser = -1;

    private CurrentUserTracker() {}

    public static CurrentUserTracker getInstance() {
        return CurrentUserTrackerHolder.INSTANCE;
    }

    public void init(@NonNull Context context, @Nullable Handler handler) {
        int userId = UserHandleReflect.myUserId();

        Slog.d(TAG, "myUserId: " + userId);
        // Outside the system user, init registers nothing here and mCurrentUser stays -1.
        if (userId != UserHandleReflect.USER_SYSTEM) {
            // 不是主用户，初始化时，无需关注主用户变更
            return;
        }

        mCurrentUser = ActivityManagerReflect.getCurrentUser();
        Slog.d(TAG, "currentUserId: " + mCurrentUser);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.USER_SWITCHED");
        ContextReflect.registerReceiverForAllUsers(context, this, filter, null, handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("android.intent.action.USER_SWITCHED".equals(action)) {
            // 用户切换时触发

            int currentUserId = ActivityManagerReflect.getCurrentUser();
            int userId = UserHandleReflect.myUserId();

            Slog.d(TAG, "user switched," +
                    " currentUserId: " + mCurrentUser + "=>" + currentUserId +
                    ", myUserId: " + userId
            );

            // Stops a repeated broadcast for a user already recorded from triggering a second
            // handleUserSwitch.
            if (mCurrentUser == currentUserId) {
                // 用户未切换，直接返回
                return;
            }

            mCurrentUser = currentUserId;
            if (userId == UserHandleReflect.USER_SYSTEM) {
                // 当前app运行在主用户，用户切换时，需要重新启动服务
                AtomicAbilityManager.getInstance().handleUserSwitch();
            } else {
                Slog.d(TAG, "user switched but myUserId != 0, 无需重新绑定服务");
            }
        }
    }
}
