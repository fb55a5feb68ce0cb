/*
 * Handles a call-selection action by turning the parsed contact list into a JSON request and
 * passing it to AicyDoActionHelper.doAction. doAction reads the contacts from the ACTION_VALUE
 * parameter and returns without acting when there are none. getInputJson builds the map that the
 * request is serialized from.
 */
package com.alnovia.sceneengine.abilityimpl.ability.call

import android.util.ArrayMap
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactItem
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class CallSelectedActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val contactList = AbilityParamParser.parserContactList(ACTION_VALUE, valueParams, info)
        // Returning on null or empty also keeps the contactList[0] reads below from failing.
        if (contactList.isNullOrEmpty()) {
            return
        }

        val jsonStr = getInputJson(contactList)
        AicyDoActionHelper.doAction(jsonStr)
    }

    private fun getInputJson(contactList: List<ContactItem>): String {
        // The number and spoken text come from the first contact only, while names carries the
        // whole list; biz is always TELEPHONE.
        val map = ArrayMap<String, Any?>()
        map["biz"] = "TELEPHONE"
        map["names"] = contactList
        map["telephone_number"] = contactList[0].phoneNumber
        map["speakContent"] = "拨打${contactList[0].name}的电话"
        return GsonCache.json.toJson(map)
    }
}
