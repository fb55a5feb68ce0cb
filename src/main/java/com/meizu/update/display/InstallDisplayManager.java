/*
 * Runs the install step after a download: it builds the install prompt shown to the user, starts
 * installation through MzUpdateComponentService, and reacts to the result. startInstall passes
 * responseCallback to the service; its install results are posted to handler, where
 * handleInstallResult dismisses the progress dialog and dispatches by result code. Code 3 saves an
 * install record and shows a restart prompt one second later. Every decline path, including the
 * restart dialog, ends in onInstallDeclined.
 */
package com.meizu.update.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alnovia.sceneengine.R;

import com.meizu.update.UpdateInfo;
import com.meizu.update.install.InstallHelper;
import com.meizu.update.iresponse.IMzUpdateResponse;
import com.meizu.update.service.MzUpdateComponentService;
import com.meizu.update.usage.UpdateUsageCollector;

import j3.IUpdateDisplay;

import u3.DialogUtils;
import u3.SystemUtils;

public class InstallDisplayManager extends DisplayBase {

    /**
     * Guaranteed non-empty by the constructor; also saved with the install record when a restart
     * prompt is shown.
     */
    public String apkPath;//要安装的apk

    /**
     * Must be assigned before an install result arrives, since postToHandler and showRestartPrompt
     * call it directly.
     */
    public Handler handler;

    /**
     * Optional; showProgress and dismissProgress do nothing while it is null.
     */
    public ProgressDialog progressDialog;

    public InstallDisplayManager(Context context, IUpdateDisplay iUpdateDisplay, UpdateInfo updateInfo, String apkPath) {
        super(context, updateInfo);
        // TextUtils.isEmpty rejects both null and "", so both throw here.
        if (TextUtils.isEmpty(apkPath)) {
            throw new IllegalArgumentException("params cant be null!");
        }
        this.apkPath = apkPath;
    }

    /**
     * Passed to the install service; download results are ignored, and install results are
     * re-posted so handleInstallResult runs on the handler's thread instead of the binder thread
     * that delivers them.
     */
    public IMzUpdateResponse responseCallback = new IMzUpdateResponse.Stub() {
        @Override
        public void onDownloadResult(int status, Bundle bundle) throws RemoteException {
        }

        @Override
        public void onInstallResult(int resultCode, Bundle bundle) throws RemoteException {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    handleInstallResult(resultCode);
                }
            });
        }
    };

    public static void deliverInstallResult(InstallDisplayManager installationManager, int resultCode) {
        installationManager.handleInstallResult(resultCode);
    }

    public static void runOnHandler(InstallDisplayManager installationManager, Runnable runnable) {
        installationManager.postToHandler(runnable);
    }

    /**
     * Shared by the cancel and negative choices and by both outcomes of the restart dialog.
     */
    public static void onInstallDeclined(InstallDisplayManager installationManager) {
        installationManager.onInstallSucceeded();
    }

    private void onInstallSucceeded() {
        // do nothing
    }

    public final void onInstallFailed() {
        // do nothing
    }

    @Override
    public DisplayInfo getDisplayInfo() {
        // The message uses install_message with the app name and version name unless a custom
        // message is set; an empty release note is passed as null. Building the info also records
        // Download_Done each time it is called.
        String title = SystemUtils.getAppName(context);
        String message = TextUtils.isEmpty(getCustomMessage()) ? String
                .format(context.getString(R.string.install_message),
                        title,
                        updateInfo.mVersionName)
                : getCustomMessage();
        String releaseNote=null;
        if (!TextUtils.isEmpty(getReleaseNote())){
            releaseNote=getReleaseNote();
        }
        String restartCancel = context.getString(R.string.install_confirm);
        String restartOk = context.getString(R.string.install_dismiss);
        UpdateUsageCollector.getInstance(context).record(UpdateUsageCollector.UpdateAction.Download_Done, updateInfo.mVersionName);
        return new DisplayInfo(message, null, releaseNote, restartCancel, restartOk, null,
                new DisplayInfo.SelectedListener() {
                    @Override
                    public void onSelected(DisplayInfo.SelectedListener.SelectedCode which) {
                        // CANCELED and NEGATIVE both record Install_No and decline; only POSITIVE
                        // records Install_Yes and installs.
                        switch (which) {
                            case CANCELED:// 取消安装
                                UpdateUsageCollector.getInstance(context).record(UpdateUsageCollector.UpdateAction.Install_No,
                                    updateInfo.mVersionName);
                                onInstallDeclined(InstallDisplayManager.this);
                                break;
                            case POSITIVE:
                                UpdateUsageCollector.getInstance(context)
                                    .record(UpdateUsageCollector.UpdateAction.Install_Yes, updateInfo.mVersionName);
                                startInstall();
                                break;
                            case NEGATIVE:
                                UpdateUsageCollector.getInstance(context).record(UpdateUsageCollector.UpdateAction.Install_No,
                                    updateInfo.mVersionName);
                                onInstallDeclined(InstallDisplayManager.this);
                                break;
                        }
                    }
                });
    }

    @Override
    public boolean isNotificationStyle() {
        return false;
    }

    public void startInstall() {
        // In silent mode no progress dialog is shown, but the install still starts.
        if (!silent) {
            showProgress();
        }
        MzUpdateComponentService.startInstall(context, updateInfo, apkPath, responseCallback);
    }

    public final void postToHandler(Runnable runnable) {
        this.handler.post(runnable);
    }

    public final void showProgress() {
        // Any exception from showing the dialog is swallowed so it cannot stop the install call
        // that follows.
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public final void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The progress dialog is dismissed for every code; 1 and 2 go to their handlers, 3 shows the
     * restart prompt, and other codes only dismiss.
     */
    public final void handleInstallResult(int resultCode) {
        dismissProgress();
        switch (resultCode) {
            case 1:
                onInstallSucceeded();
                break;
            case 2:
                onInstallFailed();
                break;
            case 3:
                showRestartPrompt();
                break;
        }
    }

    public final void showRestartPrompt() {
        // The record is saved right away, before the delayed dialog; closing the dialog by click
        // or cancel declines.
        InstallHelper.saveInstallRecord(context, apkPath, updateInfo);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showDialog(context, context.getString(R.string.restart_prompt),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {
                                onInstallDeclined(InstallDisplayManager.this);
                            }
                        },
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                onInstallDeclined(InstallDisplayManager.this);
                            }
                        });
            }
        }, 1000);
    }
}
