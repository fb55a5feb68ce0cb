package com.alnovia.sceneengine.abilityimpl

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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ability server (the system app that the ability SDK binds) installed on the phone, and the SDK's client started anew on it. */
object AbilityServerSupport {

    /** [configure] sets the server's values before the client binds it. */
    fun install(configure: AbilityServerStandIn.() -> Unit = {}): AbilityServerStandIn {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        fun reset(holder: Class<*>, type: Class<*>) = holder.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, type.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        reset(AtomicAbilityManager.AbilityManagerHolder::class.java, AtomicAbilityManager::class.java)
        reset(SessionManager.SessionManagerHolder::class.java, SessionManager::class.java)
        val server = AbilityServerStandIn().apply(configure)
        pm.installPackage(PackageInfo().apply {
            packageName = AbilityServerStandIn.PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = AbilityServerStandIn.PACKAGE; flags = ApplicationInfo.FLAG_SYSTEM }
        })
        val service = ComponentName(AbilityServerStandIn.PACKAGE, AbilityServerStandIn.PACKAGE + ".server.AbilityService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter(PkgUtil.ABILITY_SERVICE_ACTION))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PkgUtil.ABILITY_SERVICE_ACTION).setPackage(AbilityServerStandIn.PACKAGE), service, server)
        AtomicManager.init(app)
        shadowOf(Looper.getMainLooper()).idle()
        return server
    }

    /** The smart-home devices that the server lists ("get_dev_abilities": the devices and their type's abilities, as JSON). */
    fun AbilityServerStandIn.serveDevices(devInfos: String, abilities: String) {
        setValue("get_dev_abilities", "devInfos", devInfos)
        setValue("get_dev_abilities", "abilities", abilities)
    }
}
