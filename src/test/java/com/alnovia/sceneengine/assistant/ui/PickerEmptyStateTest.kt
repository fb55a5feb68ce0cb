/*
 * Builds each ability-param picker on its own inside a bare AppCompatActivity and checks what it
 * shows once its list has loaded. attach gives the component a CtrParam whose AbilityParam pairs a
 * conf object with a value class, calls setParam and sets the component as the activity's content.
 * showsEmpty then waits for the empty layout's hint, checks its text and that the empty layout is
 * visible while the value list is gone. The contacts test installs a fake contacts provider whose
 * query blocks on a latch. This lets the component be laid out while its read is still pending,
 * before the test opens the latch.
 */
package com.alnovia.sceneengine.assistant.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.abilityui.component.AlarmPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.BluetoothPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.CalendarPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.ContactsPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.CustomAudioPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.PermissionCallback
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.FileValueParam
import com.alnovia.sceneengine.assistant.ui.abilityui.component.WifiPickerComponent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.BluetoothConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ContactsConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.WifiConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEventValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiValueParam
import com.alnovia.sceneengine.home.ability.base.SimpleBaseAbility
import com.meizu.common.widget.MzPAGEmptyLayout
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** The pickers of alarms, Bluetooth devices, calendar events and Wi-Fi show their empty state when the phone has none; the contacts picker lists the phone's contacts or shows its empty state. */
@RunWith(RobolectricTestRunner::class)
class PickerEmptyStateTest {

    /** The picker that [make] builds for a param of [conf] and [value], attached to an activity's window: it loads its list. */
    private fun <C : BaseAbilityParamComponent<*, *>> attach(make: (AppCompatActivity) -> C, conf: Any, value: KClass<*>): C {
        // The set-up activity is what make receives and what setParam is given as its first
        // argument.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val param = CtrParam(name = "p", key = "action_value").apply {
            // A conf that is not an IConfParam fails the cast here; the KClass cast is unchecked
            // and verifies nothing.
            @Suppress("UNCHECKED_CAST")
            abilityParam = AbilityParam(0, "action_value", conf as com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam,
                value as KClass<out com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam>)
        }
        val component = make(activity)
        // The component gets an ability built from an empty AbilityInfo, a null fourth argument
        // and an empty SceneDevice.
        component.setParam(activity, param, SimpleBaseAbility(AbilityInfo()), null, SceneDevice())
        // Setting the component as content attaches it to the activity's window.
        activity.setContentView(component)
        return component
    }

    private fun showsEmpty(make: (AppCompatActivity) -> BaseAbilityParamComponent<*, *>, conf: Any, value: KClass<*>, hint: Int) {
        val component = attach(make, conf, value)
        val empty = component.findViewById<MzPAGEmptyLayout>(R.id.emptyLayout)
        // The wait ends on the first non-empty hint, and the component's class name goes into the
        // failure message.
        waitFor("${component.javaClass.simpleName}'s empty state") { empty.hintView.text.isNotEmpty() }
        assertEquals(component.context.getString(hint), empty.hintView.text.toString())
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, component.findViewById<View>(R.id.rv_value).visibility)
    }

    @Test
    fun emptyListsShowTheEmptyState() {
        // Each picker is paired with the conf and value types it takes and the string id of its
        // empty hint. On this Robolectric phone, each source is expected to have no entries.
        showsEmpty({ AlarmPickerComponent(it) }, EmptyConfParam(), AlarmValueParam::class, R.string.empty_alarm)
        showsEmpty({ BluetoothPickerComponent(it) }, BluetoothConfParam(), BluetoothValueParam::class, R.string.empty_ble_device)
        showsEmpty({ CalendarPickerComponent(it) }, EmptyConfParam(), CalendarEventValueParam::class, R.string.empty_calendar_event)
        WiFiManager.init(BaseApplication.appContext) // as the engine's Wi-Fi abilities do when they start
        showsEmpty({ WifiPickerComponent(it) }, WifiConfParam(), WifiValueParam::class, R.string.empty_wifi_list)
    }

    /** The audio picker on a phone that has not granted reading audio: its host is told the permission is missing. */
    @Test
    fun audioPickerWithoutItsPermissionSaysSo() {
        val told = mutableListOf<String>()
        // Only the callback is set on the component. Robolectric grants no runtime permission
        // unless told to, so a single denied report is expected.
        attach({ CustomAudioPickerComponent(it).apply {
            setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() { told.add("granted") }
                override fun onPermissionDenied() { told.add("denied") }
            })
        } }, EmptyConfParam(), FileValueParam::class)
        // Idling lets a posted permission result reach the callback before the list is checked.
        ShadowLooper.idleMainLooper()
        // Exactly one call: no granted and no repeated denied.
        assertEquals(listOf("denied"), told)
    }

    /** The phone's contacts provider: a phone row of each name in [names]; a query waits until [answer] opens. */
    class ContactsProvider : ContentProvider() {
        companion object {
            /**
             * Kept in the companion because Robolectric creates the provider instance itself; each
             * picker call resets both fields before attaching.
             */
            var names = emptyList<String>()
            /**
             * A latch at zero never blocks, so queries answer at once unless a test sets a new
             * latch.
             */
            var answer = CountDownLatch(0)
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // Blocks the querying thread for up to 20 seconds, then answers even if the latch is
            // still closed.
            answer.await(20, TimeUnit.SECONDS)
            // One row per name, each with the same number, its index as CONTACT_ID and STARRED 0;
            // an empty names list gives an empty cursor.
            return MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID, Phone.STARRED))
                .apply { names.forEachIndexed { i, name -> addRow(arrayOf(name, "123 4567", "$i", 0)) } }
        }
        override fun onCreate() = true
        /**
         * The picker only queries: type lookups and writes return null or 0 and change nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun contactsPickerListsThePhonesContactsOrShowsItsEmptyStateOnTheMainThread() {
        // Registers the fake under the contacts authority, so resolver queries on the contacts
        // URIs reach it.
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        fun picker(vararg names: String): View {
            ContactsProvider.names = names.toList()
            // A closed latch for each picker, so its query waits until the countDown below.
            ContactsProvider.answer = CountDownLatch(1)
            val picker = attach({ ContactsPickerComponent(it) }, ContactsConfParam(), ContactValueParam::class)
            // laid out while the contacts are read: a view changed off the main thread now reaches the window, which throws
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Opened only after the 100 ms of idling, so the read finishes while the component is
            // already on screen.
            ContactsProvider.answer.countDown()
            return picker
        }
        // With one contact, a row with that name is expected.
        val listed = picker("Ann")
        waitFor("the contact listed") { listed.withText("Ann").isNotEmpty() }
        val empty = picker()
        // With no contacts, the title is hidden, the fast-scroll layout is gone and the empty
        // layout is shown.
        waitFor("the empty state") { empty.findViewById<View>(R.id.tv_title).visibility == View.GONE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.fastscrolle_layout).visibility)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.emptyLayout).visibility)
    }
}
