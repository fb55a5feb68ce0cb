/*
 * Runs a short-lived foreground service in a client package that wakes the ability handler.
 * start() sends an intent carrying the foreground flag through startForegroundService. onCreate
 * posts the notification with startForeground, using the manifest-declared service type on newer
 * platforms, and schedules stopSelf after one minute. onStartCommand repeats startForeground when
 * asked and, for a wakeup intent, initialises the ability handler, optionally forcing a rebind.
 * getNotification needs the notification manager that onCreate sets, so notifications are built
 * only after creation.
 */
package com.alnovia.ability;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.alnovia.ability.client.SessionManager;
import com.alnovia.sceneengine.R;
import com.alnovia.ability.util.PkgUtil;
import com.alnovia.ability.util.Slog;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class AbilityClientService extends Service {

    /**
     * Intent extra keys read by onStartCommand; start() sets only KEY_FOREGROUND.
     */
    private static final String KEY_FOREGROUND = "foreground";
    private static final String KEY_WAKEUP = "wakeup";
    private static final String KEY_FORCE_REBIND = "rebind";

    private static final int NOTIFICATION_ID = 10090;

    private static final String TAG = "AbilityClientService";

    private NotificationManager mNotificationManager;
    private Handler mHandler;

    /**
     * Covers just the two types named below; any other value, including a bitwise combination of
     * types, is printed as its number.
     */
    private String foregroundServiceTypeToString(int foregroundServiceType) {
        switch (foregroundServiceType) {
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC:
                return "dataSync";
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE:
                return "specialUse";
            default:
                return String.valueOf(foregroundServiceType);
        }

    }

    /**
     * Created lazily on the main looper; its only use is the delayed stop posted in onCreate.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        return mHandler;
    }

    private Notification getNotification() {
        // The channel id and name are both the package name; creating a channel whose id already
        // exists reuses it, so repeated calls do not add channels.
        NotificationChannel notificationChannel = new NotificationChannel(
                getPackageName(),
                getPackageName(),
                NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(notificationChannel);
        Bundle notifyExtra = new Bundle();
        notifyExtra.putBoolean("extra_heads_up", false);
        notifyExtra.putBoolean("extra_entry_notification_panel", false);
        Notification notification = new Notification.Builder(getApplicationContext(), notificationChannel.getId())
                .setChannelId(notificationChannel.getId())
                .setContentTitle("AbilityClient")
                .setContentText("AbilityClient")
                .setExtras(notifyExtra)
                .setSmallIcon(R.drawable.ic_none)
                .setOngoing(true)
                .setAutoCancel(false)
                .build();
        // The extra flag is applied unless PkgUtil.isCar reports true for the server package name.
        if (!PkgUtil.isCar(PkgUtil.getServerPackageName(this))) {
            // vendor flag, not part of the public SDK
            notification.flags |= 0x10000000;
        }
        return notification;
    }

    /**
     * A null context only logs; exceptions from startForegroundService are caught and logged
     * instead of reaching the caller.
     */
    public static void start(Context context) {
        if (context == null) {
            Slog.d(TAG, "start AbilityClientService, but context is null");
            return;
        }
        try {
            // The intent is limited to the caller's own package, so it starts this service within
            // that app.
            Intent clientIntent = new Intent("com.alnovia.ability.CLIENT_SERVICE_ACTION");
            clientIntent.setPackage(context.getPackageName());
            clientIntent.putExtra(KEY_FOREGROUND, true);
            context.startForegroundService(clientIntent);
            Slog.d(TAG, "startForegroundService success for: " + context.getPackageName());
        } catch (Exception e) {
            Slog.w(TAG, "startForegroundService for " + context.getPackageName() + " failed: ", e);
        }
    }

    /**
     * Binding is not supported; the service works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        if (PkgUtil.isServer(this)) {
            writer.write("Please use: \"adb shell dumpsys activity service " + getPackageName() + "/com.alnovia.ability.server.AbilityService --pretty\" to dump");
        } else {
            SessionManager.getInstance().dump(fd, writer, args);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Slog.d(TAG, "onCreate");
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On API 34 and later startForeground takes a service type; specialUse is the default,
        // replaced by the manifest-declared type when the service resolves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                int foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
                PackageManager packageManager = getPackageManager();
                if (packageManager != null) {
                    ResolveInfo resolveInfo = packageManager.resolveService(new Intent(this, AbilityClientService.class), 0);
                    if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                        foregroundServiceType = resolveInfo.serviceInfo.getForegroundServiceType();
                        Slog.d(TAG, "onCreate, foregroundServiceType: " + foregroundServiceTypeToString(foregroundServiceType));
                    }
                }
                startForeground(NOTIFICATION_ID, getNotification(), foregroundServiceType);
            } catch (Throwable ex) {
                // Any failure in the typed path, such as a type the manifest does not allow, falls
                // back to the untyped startForeground.
                startForeground(NOTIFICATION_ID, getNotification());
            }
        } else {
            startForeground(NOTIFICATION_ID, getNotification());
        }
        // 最多只启动1分钟，1分钟后无论AtomicAbilityHandler有没有初始化完毕都将强制退出
        getHandler().postDelayed(this::stopSelf, 60_000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification together with the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    @Override
    public void onTimeout(int startId) {
        // The platform calls this when the foreground service exceeds its allowed running time;
        // stopping here ends the service at that point.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Slog.d(TAG, "onStartCommand");
        // START_STICKY lets the system recreate the service after it is killed and deliver a null
        // intent, hence the null check.
        if (intent != null) {
            boolean foreground = intent.getBooleanExtra(KEY_FOREGROUND, false);
            // Requests made through start() carry this flag, so startForeground is called again
            // for that request even though onCreate already ran; a failure is only logged.
            if (foreground) {
                try {
                    startForeground(NOTIFICATION_ID, getNotification());
                } catch (Throwable ex) {
                    Slog.w(TAG, "onStartCommand, startForeground error", ex);
                }
            }
            boolean wakeup = intent.getBooleanExtra(KEY_WAKEUP, false);
            if (wakeup) {
                // forceRebind defaults to false; the handler is initialised with the application
                // context, so it is not tied to this service's lifetime.
                boolean forceRebind = intent.getBooleanExtra(KEY_FORCE_REBIND, false);
                Slog.i(TAG, "onStartCommand, wakeup, rebind: " + forceRebind);
                try {
                    AtomicAbilityManager.getInstance().initAbilityHandler(getApplicationContext(), forceRebind);
                } catch (Throwable ex) {
                    Slog.e(TAG, "onStartCommand, wakeup client error", ex);
                }
            }
        }
        return Service.START_STICKY;
    }
}
