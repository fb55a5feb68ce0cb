/*
 * Walks the settings pages that open from the launcher's Mine tab, using Robolectric. Each test
 * launches the main activity with the Mine-tab action, fires the settings menu item, and takes the
 * activity started next with next(). The first test opens the privacy page by finding the list row
 * titled like the "privacy_setting" preference. It then confirms the withdraw dialog and checks
 * that the consent key leaves "policy_sdk" and that both pages finish. The second test writes the
 * installed version into "update_server", scrolls to the last preference row, and checks the
 * version text before and after tapping it.
 */
package com.alnovia.sceneengine.assistant.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.next
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.activity.PrivacySettingsActivity
import com.alnovia.sceneengine.assistant.ui.activity.SettingsActivity
import com.alnovia.sceneengine.assistant.ui.policy.PolicyManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Settings from the Mine tab: the installed version on the update row, the privacy page and withdrawing the consent there. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * Runs after every test in this class, so each test starts from the state that
     * ScreenTestSupport.restore sets, whatever the previous test changed.
     */
    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun withdrawingTheConsentInPrivacySettingsClearsItAndClosesSettings() {
        online()
        // The consent must already be stored once the launch returns. The next assertion checks
        // this, so a failure there comes from the launch and not from the withdrawal.
        val main = launchAndAnswer(Intent(AssistantActivity.ACTION_SHOW_MIME_TAB)).get()
        // Kept as a handle so the same key can be checked again after withdrawing.
        val consent = main.getSharedPreferences("policy_sdk", Context.MODE_PRIVATE)
        assertTrue(consent.contains(PolicyManager.ppCategory))

        // Fires the options item without drawing the menu; next() then yields the SettingsActivity
        // that main started.
        shadowOf(main).clickMenuItem(R.id.menu_item_settings)
        val settings = next(main, SettingsActivity::class.java)
        val prefs = settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        // The row is matched by its shown title rather than by its position, so reordering the
        // preferences does not break the lookup.
        val privacyTitle = prefs.findPreference<androidx.preference.Preference>("privacy_setting")!!.title.toString()
        val list = prefs.listView
        // first() throws if no row that is currently laid out carries the title, which means the
        // privacy row must be on screen without scrolling.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == privacyTitle }
        row.performClick()

        val privacy = next(settings, PrivacySettingsActivity::class.java)
        privacy.findViewById<View>(R.id.layout_recall_privacy).performClick()
        // The withdraw control only asks first; the positive button of the latest dialog is what
        // withdraws.
        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Finishing is awaited because it follows the dialog click asynchronously. By the time it
        // happens, the consent key is gone and SettingsActivity is finishing too.
        assertTrue("privacy page not closed", await { privacy.isFinishing })
        assertFalse(consent.contains(PolicyManager.ppCategory))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun theUpdateRowShowsTheInstalledVersionBeforeAndAfterACheck() {
        val main = launchAndAnswer(Intent(AssistantActivity.ACTION_SHOW_MIME_TAB)).get()
        // the update server's release is the installed one
        main.getSharedPreferences("update_server", Context.MODE_PRIVATE).edit()
            .putLong("version_code", 2011006).putString("version_name", "2.11.6").commit()
        shadowOf(main).clickMenuItem(R.id.menu_item_settings)
        val settings = next(main, SettingsActivity::class.java)
        val list = (settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat).listView
        // scrollToPosition only requests a scroll; idling the main looper lets the RecyclerView
        // bind the last rows before its children are read.
        list.scrollToPosition(list.adapter!!.itemCount - 1) // the row stands last
        ShadowLooper.idleMainLooper()
        // single() demands exactly one laid-out row whose text includes "Version 2.11.6".
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.withText("Version 2.11.6").isNotEmpty() }

        row.performClick()
        // The label changes to "Current version" only after the check compares the server's
        // release with the installed one.
        assertTrue("no current version after the check", await { list.withText("Current version 2.11.6").isNotEmpty() })
    }
}
