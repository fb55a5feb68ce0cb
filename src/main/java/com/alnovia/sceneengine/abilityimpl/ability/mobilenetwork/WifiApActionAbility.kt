/*
 * Turns the device's Wi-Fi hotspot on or off when a scene script runs this action, by reading a
 * boolean from the action's parameters and calling hidden ConnectivityManager methods through
 * reflection. Enabling calls startTethering, which needs an instance of the abstract nested
 * OnStartTetheringCallback class, so a subclass of it is generated at runtime by Enhancer, with
 * the generated code cached under the app's code cache directory. Disabling calls stopTethering
 * directly. Every reflection or generation error is caught and only logged, so the script sees no
 * failure.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.annotation.SuppressLint
import android.content.Context

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.mdit.library.proxy.Enhancer
import com.tencent.mars.xlog.Log

import java.io.File
import java.lang.reflect.Method

private const val TAG = "WifiApActionAbility"

class WifiApActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    @SuppressLint("PrivateApi")
    private fun setWifiAp(enable: Boolean) {
        try {
            // The !! turns a missing service into an exception that the catch at the end of this
            // method logs.
            val cm = BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)!!
            if (enable) {
                val onStartTetheringCallbackClazz =
                    Class.forName("android.net.ConnectivityManager\$OnStartTetheringCallback")
                val startTethering: Method = cm.javaClass.getDeclaredMethod(
                    "startTethering", Int::class.java, Boolean::class.java,
                    onStartTetheringCallbackClazz
                )

                // The callback class is looked up again by name among the runtime class's declared
                // classes; if none matches, the let block is skipped and tethering is not started,
                // with nothing logged.
                var stringCallbackClazz: Class<*>? = null
                cm.javaClass.declaredClasses?.forEach {
                    if (it.name == "android.net.ConnectivityManager\$OnStartTetheringCallback") {
                        stringCallbackClazz = it
                        return@forEach
                    }
                }
                stringCallbackClazz?.let {
                    val dexDir = File(BaseApplication.appContext.dataDir, "app_dexfiles")
                    if (dexDir.exists()) {
                        // Each file already in app_dexfiles is marked read-only before the proxy
                        // class is generated.
                        val cacheDir = dexDir.listFiles()
                        if (cacheDir != null) {
                            repeat(cacheDir.size) { index ->
                                cacheDir[index].setReadOnly()
                            }
                        }
                    }
                    // Points the proxy generator's dex cache at the code cache directory before
                    // the Enhancer is created.
                    System.setProperty(
                        "dexmaker.dexcache",
                        BaseApplication.appContext.codeCacheDir.absolutePath
                    )
                    val callbackEnhancer = Enhancer(BaseApplication.appContext)
                    callbackEnhancer.setSuperclass(it)
                    // Starts tethering with the arguments 0 and false and the generated callback
                    // instance; the value the call returns is not read.
                    startTethering.invoke(cm, 0, false, callbackEnhancer.create())
                }
            } else {
                val stopTethering: Method =
                    cm.javaClass.getDeclaredMethod("stopTethering", Int::class.java)
                // Passes the same type value 0 that the enable branch gives to startTethering.
                stopTethering.invoke(cm, 0)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "setWifiAp $enable failed: $e")
        }
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val enable = AbilityParamParser.parserBooleanValue(
            ACTION_VALUE,
            valueParams,
            info
        )

        setWifiAp(enable)
    }

    override fun init() {
        super.init()
    }
    override fun destroy() {
        super.destroy()
    }
}
