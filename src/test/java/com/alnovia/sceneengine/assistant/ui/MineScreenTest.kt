/*
 * Runs the Mine tab from the intent that opens it, in two steps. First, the name row must show the
 * not-signed-in text; then an account of MzAccountUtil's type with a nickname is added to
 * Robolectric's AccountManager, and clicking the row must show that nickname. Next, a package
 * named LiproAuth.LIPRO_PACKAGE is installed in the shadow package manager and the bind button of
 * the second device row is clicked. That row must then show its unbind button, and
 * LiproDeviceManager must report a binding. The @After unbinds so no binding is left for other
 * tests.
 */
package com.alnovia.sceneengine.assistant.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.fragment.MineFragment
import com.meizu.account.oauth.MzAccountUtil
import com.meizu.smarthome.auth.LiproAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Mine tab: signing in with the phone's account, then binding the smart home (Lipro) to it. */
@RunWith(RobolectricTestRunner::class)
class MineScreenTest {

    @After
    fun restore() {
        ScreenTestSupport.restore()
        LiproDeviceManager.unbind()
    }

    @Test
    fun signsInWithTheDeviceAccountThenBindsTheSmartHome() {
        online()
        val app = RuntimeEnvironment.getApplication()
        val mine = launchAndAnswer(Intent(AssistantActivity.ACTION_SHOW_MIME_TAB)).get()
            .getCurrentFragment() as MineFragment
        val view = mine.requireView()
        val name = view.findViewById<TextView>(R.id.user_name_tv)
        // Checked before any account exists, so the signed-out text is the starting state.
        assertEquals(app.getString(R.string.not_signin), name.text.toString())

        // The user signs in to the phone's account, then taps the name row.
        val accounts = AccountManager.get(app)
        val account = Account("alice", MzAccountUtil.ACCOUNT_TYPE)
        accounts.addAccountExplicitly(account, null, null)
        // The name expected on screen is this nickname user data, not the account name.
        accounts.setUserData(account, "nickname", "Alice")
        view.findViewById<View>(R.id.ll_user_names).performClick()
        // The name updates asynchronously after the click, so it is polled.
        assertTrue("signed-in name not shown", await { name.text.toString() == "Alice" })

        // The smart-home row binds through the Lipro app, when it is installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = LiproAuth.LIPRO_PACKAGE })
        val rows = view.findViewById<RecyclerView>(R.id.devices_rv)
        // Adapter position 1 is expected to be the Lipro row. findViewHolderForAdapterPosition
        // returns null when that row is not laid out, and the !! turns that into a failure.
        val lipro = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, lipro.findViewById<View>(R.id.btn_bind).visibility)
        lipro.findViewById<View>(R.id.btn_bind).performClick()
        assertTrue("not bound", await {
            // The holder is looked up again on each poll because the row may be rebound to a new
            // view after binding.
            rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_unbind).visibility == View.VISIBLE
        })
        assertTrue(LiproDeviceManager.hasBind())
    }
}
