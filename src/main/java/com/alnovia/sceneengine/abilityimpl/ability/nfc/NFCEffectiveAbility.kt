/*
 * Reports whether NFC is currently on, as the string "true" or "false", when the engine asks for
 * this perception's value. These are the same strings NFCTriggerAbility dispatches on a state
 * change, and setEnable keeps the ability off when NFC is not supported.
 */
package com.alnovia.sceneengine.abilityimpl.ability.nfc

import android.nfc.NfcAdapter
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class NFCEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    private fun getNFCState(): Boolean {
        val adapter = NfcAdapter.getDefaultAdapter(BaseApplication.appContext)
        return adapter.isEnabled
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        return getNFCState().toString()
    }

    override fun setEnable(enable: Boolean) {
        super.setEnable(enable && NFCTriggerAbility.isSupportNFC())
    }
}
