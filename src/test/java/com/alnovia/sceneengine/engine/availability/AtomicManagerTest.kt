/*
 * Checks the app-side atomic ability authorization against an ability server object that
 * Robolectric's package manager installs and binds. Before each test, the SDK's two holder
 * singletons are swapped for fresh instances by reflection. installServer then registers the
 * server's package, service and intent filter, and routes bindService for the ability action to
 * the server's binder. The test calls AtomicManager.init, runs the main looper so the binding
 * completes, and changes the server's switch value between calls.
 */
package com.alnovia.sceneengine.engine.availability

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.ability.client.SessionManager
import com.alnovia.ability.server.AbilityServerStandIn
import com.alnovia.ability.util.PkgUtil
import com.alnovia.sceneengine.engine.availability.atomic.AtomicManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's side of the atomic ability authorization, against the ability server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AtomicManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshSdk() {
        // The SDK's singletons outlive a test's Application: each test starts from new ones.
        fun reset(holder: Class<*>, type: Class<*>) = holder.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, type.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        // reset reads the holder's static INSTANCE field (hence the null receiver) and makes it
        // accessible. It then stores an instance built through the type's no-argument constructor,
        // which is also made accessible in case it is private.
        reset(AtomicAbilityManager.AbilityManagerHolder::class.java, AtomicAbilityManager::class.java)
        reset(SessionManager.SessionManagerHolder::class.java, SessionManager::class.java)
    }

    /**
     * The test passes enabled as false and expects isAtomicEnable to report false for this
     * package's info. The bind route set below works whatever the flag is.
     */
    private fun installServer(enabled: Boolean): AbilityServerStandIn {
        val server = AbilityServerStandIn()
        val info = PackageInfo().apply {
            packageName = AbilityServerStandIn.PACKAGE
            applicationInfo = ApplicationInfo().apply {
                packageName = AbilityServerStandIn.PACKAGE
                flags = ApplicationInfo.FLAG_SYSTEM
                this.enabled = enabled
            }
        }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(info)
        val service = ComponentName(AbilityServerStandIn.PACKAGE, AbilityServerStandIn.PACKAGE + ".server.AbilityService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter(PkgUtil.ABILITY_SERVICE_ACTION))
        // Robolectric hands server as the binder to a bindService whose intent equals this one
        // (action plus package). A bind made with a different intent would not reach it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PkgUtil.ABILITY_SERVICE_ACTION).setPackage(AbilityServerStandIn.PACKAGE), service, server)
        return server
    }

    @Test
    fun authorizationFollowsTheServersSwitch() = runBlocking {
        val server = installServer(enabled = false)
        // getApplicationInfo finds the package just installed, and the !! fails the test
        // otherwise.
        assertEquals(false, AtomicManager.isAtomicEnable(AtomicManager.getApplicationInfo()!!))
        AtomicManager.init(app)
        // Robolectric delivers service connections through the main looper, so the binding that
        // init starts is only complete once the looper has run.
        shadowOf(Looper.getMainLooper()).idle()

        // The server knows no switch yet: the call fails and counts as not authorized.
        assertEquals(false, AtomicManager.isAppAuthorization())
        // The switch is read anew on each call: "1" gives true and the later "0" gives false
        // again, so the first answer is not kept.
        server.setValue("get_app_auth_switch", "switch", "1")
        assertEquals(true, AtomicManager.isAppAuthorization())
        server.setValue("get_app_auth_switch", "switch", "0")
        assertEquals(false, AtomicManager.isAppAuthorization())
    }
}
