/*
 * Starts the link SDK once by initializing the LinkManager singleton, and can install a custom
 * DeviceFactory on LinkDeviceManager. It also offers an install check and install-listener calls,
 * which go through the current LinkApi and quietly do nothing when none is available.
 */
package com.alnovia.link;

import app.link.LinkApi;
import app.link.LinkManager;

import com.alnovia.link.log.LinkLog;

import android.app.Application;

import com.alnovia.link.callback.LinkInstallListener;
import com.alnovia.link.connection.DeviceFactory;

public class LinkSdkMain {
   /**
    * Set only after initialize returns, so if initialize throws, a later init call tries again.
    */
   private static volatile boolean mHasInited;

   public static void init(Application application) {
      if (mHasInited) {
         LinkLog.log("init has inited");
         return;
      }
      LinkManager.getInstance().initialize(application);
      mHasInited = true;
      LinkLog.log("link sdk version is 1.2.15");
   }

   public static void init(Application application, DeviceFactory deviceFactory) {
      if (mHasInited) {
         LinkLog.log("init has inited");
         return;
      }
      LinkManager.getInstance().initialize(application);
      // The factory is applied only by the first successful init. A later init with a factory
      // returns early and leaves the earlier factory in place.
      if (deviceFactory != null) {
         LinkDeviceManager.setDeviceFactory(deviceFactory);
      }
      mHasInited = true;
      LinkLog.log("link sdk version is 1.2.15");
   }

   public static boolean isInstalled() {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      boolean isRunning = false;
      if (linkApi != null && linkApi.isInstalled()) {
         isRunning = true;
      }
      LinkLog.log("isInstalled:" + isRunning);
      return isRunning;
   }

   public static void registerInstallListener(LinkInstallListener listener) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      if (linkApi != null) {
         linkApi.registerInstallListener(listener);
      }
   }

   public static void unregisterInstallListener(LinkInstallListener listener) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      if (linkApi != null) {
         linkApi.unregisterInstallListener(listener);
      }
   }
}
