// Stand-in for the app-update SDK's MzUpdateComponentService. Downloading and installing a package is not
// rebuilt: a started download is recorded (h3.DownloadRecord) and reported as state 3 (in progress); the
// pending intent opens the update's URL. A started install is recorded too (the apk path, in the
// "update_install" shared preferences) and reported as state 8 (installing); no package is installed here.
package com.meizu.update.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meizu.update.UpdateInfo;
import com.meizu.update.install.InstallHelper;
import com.meizu.update.iresponse.IMzUpdateResponse;

import h3.DownloadRecord;
import j3.UpdateChecker;

public class MzUpdateComponentService {
    public static void startDownload(Context context, UpdateInfo info, Object listener) {
        DownloadRecord.record(context, info.mUpdateUrl, false);
        UpdateChecker.notifyState(3, true);
    }

    public static void startInstall(Context context, UpdateInfo info, String apkPath, IMzUpdateResponse response) {
        context.getSharedPreferences(InstallHelper.PREFS, Context.MODE_PRIVATE).edit().putString("started_apk", apkPath).apply();
        UpdateChecker.notifyState(8, true);
    }

    public static PendingIntent createPendingIntent(Context context, UpdateInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.mUpdateUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
