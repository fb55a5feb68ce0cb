/*
 * Checks a manual update preference from the installed version through to the download. The app's
 * package info is set to version 1.0 and a release 2.0 is published in the "update_server"
 * preferences. A click on the preference should then find 2.0, show it in the summary and offer it
 * in a dialog, and accepting the dialog should switch the summary to downloading.
 */
package com.meizu.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.meizu.update.component.preference.ManualUpdatePreference2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ManualUpdatePreferenceTest {
    @Test
    public void checkFindsTheNewReleaseOffersItAndFollowsTheDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's own package info is read, given version 1.0 and code 10, and installed again
        // through the shadow package manager so the preference reads these values.
        PackageInfo installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        installed.versionName = "1.0";
        installed.setLongVersionCode(10);
        shadowOf(activity.getPackageManager()).installPackage(installed);

        ManualUpdatePreference2 preference = new ManualUpdatePreference2(activity);
        preference.onStart(activity);
        // The summary is set explicitly before it is checked; the expected text uses the
        // versionName installed above.
        preference.updateSummary(0, true);
        assertEquals("Current version 1.0", preference.getSummary().toString());

        // The release source publishes version 2.0.
        activity.getSharedPreferences("update_server", 0).edit()
                .putLong("version_code", 20).putString("version_name", "2.0").putString("url", "http://localhost/app-2.0.apk").commit();
        // The click starts the check, and idling lets its posted results update the summary and
        // show the offer.
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New version 2.0", preference.getSummary().toString());

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        // Pressing the positive button accepts the offer and starts the download.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Downloading…", preference.getSummary().toString());
        preference.onStop();
    }
}
