/*
 * Turns the device's NFC adapter on or off as a scene action. doAction reads a boolean from the
 * script's action value and hands it to setNFCEnable, which calls the adapter's enable or disable
 * method by name. setEnable keeps the ability switched off on any device where
 * NFCTriggerAbility.isSupportNFC returns false.
 */
package com.alnovia.sceneengine.abilityimpl.ability.nfc

import android.nfc.NfcAdapter
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class NFCActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    // NfcAdapter.enable()/disable() are hidden APIs, so they are called via reflection
    private fun setNFCEnable(enable: Boolean) {
        val adapter = NfcAdapter.getDefaultAdapter(BaseApplication.appContext)
        val adapterClass = adapter::class.java
        val action = if (enable) "enable" else "disable"
        // getMethod looks up a public no-argument method with that name on the adapter's runtime
        // class, and invoke calls it with no arguments.
        adapterClass.getMethod(action).invoke(adapter)
    }

    override fun destroy() {
        super.destroy()
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val enable = AbilityParamParser.parserBooleanValue(ActionAbility.ACTION_VALUE, valueParams, info)
        setNFCEnable(enable)
    }

    override fun init() {
        super.init()
    }

    override fun setEnable(enable: Boolean) {
        super.setEnable(enable && NFCTriggerAbility.isSupportNFC())
    }
}
