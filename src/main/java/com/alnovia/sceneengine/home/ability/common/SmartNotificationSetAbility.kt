/*
 * A SET ability that shows a notification whose content is the action value parsed from the
 * parameters.
 */
package com.alnovia.sceneengine.home.ability.common

import com.alnovia.sceneengine.abilityimpl.ability.notification.NotificationAbilityManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartSetAbility

class SmartNotificationSetAbility(info: SmartAbilityInfo) : SmartSetAbility(info) {

    override fun doAction(abilityParams: ArrayList<SmartAbilityValueParams>?) {
        // Null params or a missing action value end the call without showing anything.
        abilityParams ?: return
        val notifyContent = SmartAbilityParamParser.parserStringValue(
            AbilityParamKey.ACTION_VALUE.key, abilityParams, this
        )
        notifyContent ?: return
        logD("notify send = $notifyContent")
        // Only the content comes from the parameters; the title argument is fixed.
        NotificationAbilityManager.showNotify("", notifyContent)
    }
}
