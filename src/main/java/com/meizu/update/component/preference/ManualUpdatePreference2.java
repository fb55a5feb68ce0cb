/*
 * A settings preference that shows the app's update state in its summary and an indicator icon,
 * and starts an update check when tapped. onStart keeps the activity weakly, installs the click
 * listener and registers with UpdateChecker; onStop unregisters, so the two must be paired and
 * onStart must come first. UpdateChecker reports state codes through onStateChanged, which stores
 * the code and posts updateSummary to mUpdateHandler; onBindViewHolder reads the stored code to
 * show or hide the icon. Check results come back through UpdateCheckCallback, which holds the
 * preference weakly and either resumes a paused download, asks first when offline, or shows the
 * update info. mPauseDownload is shared by these paths: state 11 sets it, states 2, 5, 6 and 7
 * clear it, and the callback reads it.
 */
package com.meizu.update.component.preference;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.alnovia.sceneengine.R;

import com.meizu.update.UpdateInfo;
import com.meizu.update.service.MzUpdateComponentService;

import flyme.support.v7.app.AlertDialog;

import j3.CheckUpdateCallback;
import j3.UpdateStateListener;
import j3.UpdateChecker;

import h3.DownloadRecord;
import h3.UpdateInfoLoader;

import u3.LogUtils;
import u3.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * 升级更新Preference 2
 */
public class ManualUpdatePreference2 extends Preference implements UpdateStateListener {
    /**
     * Set by onStart and read by the click listener; onStop calls get() on it, so it must not
     * still be null when onStop runs.
     */
    private WeakReference<Activity> mActivityWeakReference = null;
    /**
     * Created with the constructing thread's looper, so summary updates and dialogs posted here
     * run on that thread rather than on the thread that delivered the callback.
     */
    private Handler mUpdateHandler = new Handler();
    /**
     * Last state code received in onStateChanged, 0 until the first one arrives; the click
     * listener, onBindViewHolder and onPorgressChanged all branch on it.
     */
    private int mCurrentState = 0;
    /**
     * True while the download is paused (state 11); it stops states 1 and 3 from replacing the
     * paused summary and tells UpdateCheckCallback to try resuming.
     */
    private boolean mPauseDownload = false;
    /**
     * Loaded lazily from UpdateInfoLoader and never reset here, so the first non-null load stays
     * cached for later summaries and clicks.
     */
    private UpdateInfo mUpdateInfo;

    public ManualUpdatePreference2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The widget layout supplies the update_indicator image that onBindViewHolder shows or
        // hides.
        setWidgetLayoutResource(R.layout.preference_widget_update);
        setTitle(R.string.update_title);
    }

    public ManualUpdatePreference2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_update);
        setTitle(R.string.update_title);
    }

    public ManualUpdatePreference2(Context context) {
        this(context, null);
    }

    private void postToHandler(Runnable runnable) {
        mUpdateHandler.post(runnable);
    }

    /**
     * One shared instance, posted on every progress tick in state 4, so repeated posts all rebuild
     * the same new-version summary.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() == null) {
                return;
            }
            if (mUpdateInfo == null) {
                mUpdateInfo = UpdateInfoLoader.load(getContext());
            }
            // An empty version name is used when no update info could be loaded.
            setSummary(String.format(getContext().getString(R.string.summary_new_version), mUpdateInfo == null ? "" : mUpdateInfo.mVersionName));
        }
    };

    /**
     * Maps a state code to a summary string resource; codes outside 0 to 11 leave the summary
     * unchanged. For example state 2 with success false shows summary_check_failed, and state 6
     * with success true shows summary_in_progress.
     */
    public final void updateSummary(int state, boolean success) {
        if (getContext() == null) {
            return;
        }
        switch (state) {
            case 0:
                setSummary(String.format(getContext().getString(R.string.summary_current_version), SystemUtils.getVersionName(getContext(), getContext().getPackageName())));
                break;
            case 1:
                // While paused, a new check must not overwrite the paused summary set by state 11.
                if (!mPauseDownload) {
                    setSummary(getContext().getString(R.string.summary_checking));
                }
                break;
            case 2:
                if (success) {
                    setSummary(String.format(getContext().getString(R.string.summary_current_version), SystemUtils.getVersionName(getContext(), getContext().getPackageName())));
                } else {
                    setSummary(getContext().getString(R.string.summary_check_failed));
                }
                // A finished check leaves paused mode, so later states 1 and 3 update the summary
                // again.
                mPauseDownload = false;
                break;
            case 3:
                if (!mPauseDownload) {
                    setSummary(getContext().getString(R.string.summary_in_progress));
                }
                break;
            case 4:
                if (mUpdateInfo == null) {
                    mUpdateInfo = UpdateInfoLoader.load(getContext());
                }
                setSummary(
                    String.format(getContext().getString(R.string.summary_new_version), mUpdateInfo == null ? "" : mUpdateInfo.mVersionName));
                break;
            case 5:
                mPauseDownload = false;
                setSummary(getContext().getResources().getString(R.string.summary_ready));
                break;
            case 6:
                mPauseDownload = false;
                if (!success) {
                    setSummary(getContext().getResources().getString(R.string.summary_failed));
                } else {
                    setSummary(getContext().getString(R.string.summary_in_progress));
                }
                break;
            case 7:
                mPauseDownload = false;
                setSummary(getContext().getString(R.string.summary_in_progress));
                break;

            case 8:
                setSummary(getContext().getResources().getString(R.string.summary_installing));
                break;
            case 9:
                if (!success) {
                    setSummary(getContext().getResources().getString(R.string.summary_install_failed));
                } else {
                    setSummary(getContext().getString(R.string.summary_ready));
                }
                break;
            case 10:
                setSummary(getContext().getString(R.string.summary_ready));
                break;
            case 11:
                mPauseDownload = true;
                // Reloads the info on every pause instead of using mUpdateInfo, so the version
                // shown comes from the latest load.
                UpdateInfo onlineInfo = UpdateInfoLoader.load(getContext());
                setSummary(String.format(getContext().getResources().getString(R.string.summary_paused), onlineInfo == null ? "" : onlineInfo.mVersionName));
                break;
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        if (holder != null) {
            ImageView mIconView = (ImageView) holder.findViewById(R.id.update_indicator);
            if (mIconView != null) {
                // The icon is visible only for states 3, 5, 6, 7 and 10; it is hidden for state 0,
                // so nothing shows before the first state change.
                if (mCurrentState == 3 || mCurrentState == 5 || mCurrentState == 10 || mCurrentState == 6 || mCurrentState == 7) {
                    mIconView.setVisibility(View.VISIBLE);
                } else {
                    mIconView.setVisibility(View.GONE);
                }
            }
        }
        super.onBindViewHolder(holder);
    }

    @Override
    public void onPorgressChanged(int percentage) {
        // Progress ticks refresh the summary only in state 4; in every other state percentages are
        // ignored.
        if (mCurrentState == 4) {
            postToHandler(mUpdateRunnable);
        }
    }

    public void onStart(Activity activity) {
        Objects.requireNonNull(activity, "activity must not be null!");
        mActivityWeakReference = new WeakReference<>(activity);
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // If the activity has been collected the click is consumed and nothing starts.
                if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
                    return true;
                }

                // While checking (1), in state 4 or installing (8), no new check starts; in state
                // 4 the service's pending intent for the cached info is sent instead, and a
                // cancelled intent is only logged.
                if (mCurrentState == 1 || mCurrentState == 4 ||
                    mCurrentState == 8) {
                    if (mCurrentState == 4) {
                        if (mUpdateInfo == null) {
                            mUpdateInfo = UpdateInfoLoader.load(getContext());
                        }
                        if (mUpdateInfo != null) {
                            try {
                                MzUpdateComponentService.createPendingIntent(getContext(), mUpdateInfo).send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                }
                final Activity activity = mActivityWeakReference.get();
                // The callback keeps only a weak reference, so a slow check does not hold this
                // preference or the activity in memory.
                UpdateChecker.checkUpdate(activity.getApplicationContext(), new UpdateCheckCallback(ManualUpdatePreference2.this));
                return true;
            }
        });
        UpdateChecker.registerStateListener(getContext(), this);
    }

    @Override
    public void onStateChanged(final int state, final boolean success) {
        // Stored before posting, and the runnable applies the state it was posted with, so each
        // change is applied in order with its own success flag.
        mCurrentState = state;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                updateSummary(state, success);
            }
        });
    }

    public void onStop() {
        UpdateChecker.unregisterStateListener(getContext(), this);
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.clear();
        }
    }

    /**
     * Static with a weak reference so a pending check result cannot keep the preference alive;
     * every step re-reads the reference and stops once it is cleared.
     */
    public static class UpdateCheckCallback implements CheckUpdateCallback {
        public WeakReference preferenceRef = null;

        public UpdateCheckCallback(ManualUpdatePreference2 preference) {
            preferenceRef = new WeakReference<>(preference);
        }

        @Override
        public void onCheckResult(int status, final UpdateInfo info) {
            if (preferenceRef == null || preferenceRef.get() == null) {
                return;
            }

            // Only status 0 is handled; any other status is ignored. With no update available the
            // stored download record is cleared instead.
            if (status == 0) {
                if (info.mExistsUpdate) {
                    if (preferenceRef.get() == null
                        || (((ManualUpdatePreference2) preferenceRef.get()).mUpdateHandler == null)) {
                        return;
                    }
                    final String lastDownloadUrl = DownloadRecord.getLastDownloadUrl(((ManualUpdatePreference2) preferenceRef.get()).getContext());
                    // Resuming needs both the same URL as the last download and paused mode.
                    // Example: paused, same URL, no network and file not fully downloaded gives
                    // the confirmation dialog; with network, or with the file already downloaded,
                    // the download starts directly.
                    if (lastDownloadUrl.equals(info.mUpdateUrl) && ((ManualUpdatePreference2) preferenceRef.get())
                        .mPauseDownload) {
                        boolean isDownloaded =
                            DownloadRecord.isDownloaded(((ManualUpdatePreference2) preferenceRef.get()).getContext(), info.mUpdateUrl);
                        if (!SystemUtils.isNetworkConnected(((ManualUpdatePreference2) preferenceRef.get()).getContext()) && !isDownloaded) {
                            ((ManualUpdatePreference2) preferenceRef.get()).mUpdateHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    postShowUpdateDialog(UpdateCheckCallback.this, info);
                                }
                            });
                        } else {
                            MzUpdateComponentService.startDownload(((ManualUpdatePreference2) preferenceRef.get()).getContext(), info, null);
                        }
                    } else {
                        // A differing URL while paused is only logged; the new update info is then
                        // shown as for a fresh update.
                        if (((ManualUpdatePreference2) preferenceRef.get()).mPauseDownload) {
                            LogUtils.log("last download url : " + lastDownloadUrl);
                            LogUtils.log("new url :" + info.mUpdateUrl);
                        }

                        ((ManualUpdatePreference2) preferenceRef.get()).mUpdateHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Re-checked when the runnable runs because the preference may be
                                // gone by then; the info is shown only when the preference's
                                // context is an Activity.
                                if (preferenceRef != null && preferenceRef.get() != null && ((ManualUpdatePreference2) preferenceRef.get())
                                    .getContext() instanceof Activity) {
                                    UpdateChecker.showUpdateInfo((Activity) ((ManualUpdatePreference2) preferenceRef.get()).getContext(), info);
                                }
                            }
                        });
                    }

                } else {
                    if (preferenceRef != null && preferenceRef.get() != null) {
                        DownloadRecord.clear(((ManualUpdatePreference2) preferenceRef.get()).getContext());
                    }
                }
            }
        }

        /**
         * Lets the posted runnable reach the dialog builder through the callback instance it
         * captured.
         */
        public static void postShowUpdateDialog(UpdateCheckCallback callback, UpdateInfo info) {
            callback.showUpdateDialog(info);
        }

        /**
         * Builds the resume dialog with the default or new-style theme, the new style also
         * highlighting the positive button; confirm restarts the download with the preference's
         * context and cancel just closes the dialog.
         */
        public final void showUpdateDialog(final UpdateInfo info) { // alert dialog
            final AlertDialog.Builder dialogBuilder;
            if (!SystemUtils.isNewStyle()) {
                dialogBuilder = new AlertDialog.Builder(((ManualUpdatePreference2) preferenceRef.get()).getContext(),
                    R.style.dialog_theme_default);
            } else {
                dialogBuilder = new AlertDialog.Builder(((ManualUpdatePreference2) preferenceRef.get()).getContext(),
                    R.style.dialog_theme_new_style);
                dialogBuilder.setHighLightButton(DialogInterface.BUTTON_POSITIVE, 3);
            }


            AlertDialog dialog = dialogBuilder.setTitle(R.string.resume_dialog_title)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MzUpdateComponentService
                            .startDownload(((ManualUpdatePreference2) preferenceRef.get()).getContext(), info, null);
                    }
                }).create();
            dialog.show();
        }

        /**
         * Static accessor for the callback's weak preference reference.
         */
        public static WeakReference getPreferenceRef(UpdateCheckCallback callback) {
            return callback.preferenceRef;
        }
    }

}
