/*
 * Notifies the engine when the DISPLAY_ROTATION system setting changes. The observer created at
 * construction is registered for that setting's URI in init() and removed in destroy(). Each
 * change rereads the value and dispatches "true" when it is 1, else "false". Changes made before
 * init() or after destroy() are not reported.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class DisplayRotationTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    private val mObserver: ContentObserver

    init {
        // Posting to the main looper runs every callback, and dispatchValue, on the main thread.
        mObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                val status = Settings.System.getInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.DISPLAY_ROTATION.key, 0)
                dispatchValue((status == 1).toString())
            }

            // Each of these overloads only calls super. The platform's defaults pass a change down
            // to the one-argument onChange above, so every notification still ends in
            // dispatchValue.
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
            }

            override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
                super.onChange(selfChange, uri, flags)
            }

            override fun onChange(selfChange: Boolean, uris: Collection<Uri>, flags: Int) {
                super.onChange(selfChange, uris, flags)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.contentResolver.unregisterContentObserver(mObserver)
    }

    override fun init() {
        super.init()
        BaseApplication.appContext.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Constant.SettingsProviderKey.DISPLAY_ROTATION.key),
            false,
            mObserver
        )
    }

}
