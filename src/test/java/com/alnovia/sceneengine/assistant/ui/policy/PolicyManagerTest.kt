package com.alnovia.sceneengine.assistant.ui.policy

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alnovia.sceneengine.R
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The privacy consent is asked again when a policy the user agreed to is replaced (the first launch's: LauncherScreenTest). */
@RunWith(RobolectricTestRunner::class)
class PolicyManagerTest {

    private fun firstLaunch(agree: Boolean): Pair<AppCompatActivity, Boolean?> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PolicyManager.init()
        var allowed: Boolean? = null
        PolicyManager.showFirstPolicyDialog(activity, object : PolicyPermissionDialogBuilder.OnPermissionClickListener {
            override fun onPermissionClick(dialog: DialogInterface, isAlwaysDeny: Boolean, isAllow: Boolean) {
                allowed = isAllow
            }
        })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(if (agree) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to allowed
    }

    /** Runs the main looper until a dialog other than [before] shows, for up to [seconds] (none expected: a short look). */
    private fun awaitDialog(before: Dialog?, seconds: Int = 20): Dialog? {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idle()
            val latest = ShadowDialog.getLatestDialog()
            if (latest != null && latest !== before && latest.isShowing) return latest
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun anAgreedPolicyThatIsReplacedIsAskedForAgain() {
        val (activity, allowed) = firstLaunch(agree = true)
        assertEquals(true, allowed)
        val consent = ShadowDialog.getLatestDialog()

        // the same policies: nothing to ask
        PolicyManager.checkNewestPolicy(activity)
        assertEquals(null, awaitDialog(consent, 5))

        // a new privacy policy ships with the app: its re-grant dialog names it
        val oldPath = PolicyManager.ppLocalPath
        PolicyManager.ppLocalPath = "file:///android_asset/pp_5.html"
        try {
            PolicyManager.init()
            PolicyManager.checkNewestPolicy(activity)
            val regrant = awaitDialog(consent)
            assertNotSame(null, regrant)
            val message = regrant!!.findViewById<TextView>(android.R.id.message).text.toString()
            assertEquals(
                activity.getString(R.string.privacy_policy_update_content_single, activity.getString(R.string.privacy_policy_edge)),
                message
            )
            // agreeing records the new version: no dialog on the next check
            (regrant as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            PolicyManager.checkNewestPolicy(activity)
            assertEquals(null, awaitDialog(regrant, 5))
            assertTrue(!regrant.isShowing)
        } finally {
            PolicyManager.ppLocalPath = oldPath
        }
    }
}
