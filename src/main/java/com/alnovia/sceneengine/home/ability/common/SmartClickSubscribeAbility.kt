/*
 * A subscribe ability with no overrides, so add and remove only track scene ids and log.
 */
package com.alnovia.sceneengine.home.ability.common

import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.base.SmartSubscribeAbility

class SmartClickSubscribeAbility(info: SmartAbilityInfo) :
    SmartSubscribeAbility(info) {
}
