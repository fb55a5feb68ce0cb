/*
 * Drives an install prompt from InstallDisplayManager while a started ManualUpdatePreference2
 * shows progress. Confirming the prompt should record the apk path in InstallHelper's preferences
 * and set the summary to installing. An install result fed through the response callback should
 * store the version at once, while the alert dialog only appears after one more second of looper
 * time. An empty apk path is rejected when the manager is constructed.
 */
package com.meizu.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.meizu.update.component.preference.ManualUpdatePreference2;
import com.meizu.update.display.DisplayInfo;
import com.meizu.update.display.InstallDisplayManager;
import com.meizu.update.install.InstallHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstallDisplayManagerTest {
    @Test
    public void confirmedInstallStartsThroughTheServiceAndARestartResultPromptsAfterASecond() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManualUpdatePreference2 preference = new ManualUpdatePreference2(activity);
        // The preference is started with the activity so its summary follows the install, and
        // onStop at the end pairs with this call.
        preference.onStart(activity);
        UpdateInfo update = new UpdateInfo(true, "2.0", "http://localhost/app-2.0.apk");
        InstallDisplayManager install = new InstallDisplayManager(activity, null, update, "/sdcard/app-2.0.apk");
        // Using a main-looper handler lets idle and idleFor decide exactly when posted and delayed
        // work runs.
        install.handler = new Handler(Looper.getMainLooper());

        DisplayInfo prompt = install.getDisplayInfo();
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        // The message combines the app label, loaded through the package manager, with the
        // update's version name.
        assertEquals(appName + " 2.0 is downloaded. Install it now?", prompt.message);
        prompt.listener.onSelected(DisplayInfo.SelectedListener.SelectedCode.POSITIVE);
        SharedPreferences record = activity.getSharedPreferences(InstallHelper.PREFS, 0);
        assertEquals("/sdcard/app-2.0.apk", record.getString("started_apk", null));
        // The summary is checked only after idling, so updates posted to the main looper have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Installing…", preference.getSummary().toString());

        // The service answers "installed, restart needed": the record is kept at once, the prompt a second later.
        install.responseCallback.onInstallResult(3, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.0", record.getString("version_name", null));
        // A plain idle does not show the dialog, so the prompt is scheduled with a delay rather
        // than posted at once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // idleFor advances the looper clock by one second, which runs the delayed prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("The update is installed. Restart the app to use it.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        preference.onStop();

        // An empty apk path fails at construction, before any prompt exists.
        assertThrows(IllegalArgumentException.class, () -> new InstallDisplayManager(activity, null, update, ""));
    }
}
