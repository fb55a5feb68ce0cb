// Stand-in for the interconnect SDK's entry point (com.ixnelia.starrynetsdk.StarryNet). The real SDK binds to
// the interconnect service app that serves real devices; this one is installed when that app
// (com.ixnelia.starrynet) is on the device, and keeps the service's state in this process: the devices in
// range (runs and tests place peers in devicesInRange) and this device's own record.
package com.ixnelia.starrynetsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixnelia.runasone.device.StarryDevice;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StarryNet {
    public static final String SERVICE_PACKAGE = "com.ixnelia.starrynet";
    private static final StarryNet INSTANCE = new StarryNet();

    /** Devices that the stand-in service can see, by id. */
    public final Map<String, StarryDevice> devicesInRange = new ConcurrentHashMap<>();
    private final List<InstallListener> installListeners = new CopyOnWriteArrayList<>();
    private final StarryDevice selfDevice = new StarryDevice("local", Build.MODEL, Build.MODEL, (byte) 1, (byte) 1, 0);
    private volatile Context context;

    public static StarryNet getInstance() {
        return INSTANCE;
    }

    public void install(Context context) {
        this.context = context.getApplicationContext();
        // The service answers once bound: listeners registered right after install hear of it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isInstalled()) {
                for (InstallListener listener : installListeners) {
                    listener.onInstalled();
                }
            }
        });
    }

    public boolean isInstalled() {
        Context ctx = context;
        if (ctx == null) {
            return false;
        }
        try {
            ctx.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerInstallListener(InstallListener listener) {
        installListeners.add(listener);
    }

    public void unRegisterInstallListener(InstallListener listener) {
        installListeners.remove(listener);
    }

    public StarryDevice getSelfDevice() {
        return selfDevice;
    }
}
