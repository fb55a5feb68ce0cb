/*
 * Declares a taxi action that adds nothing to the task robot action behaviour it inherits.
 */
package com.alnovia.sceneengine.abilityimpl.ability.robot

import com.alnovia.sceneengine.engine.ability.robot.TaskRobotActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class BaiduTaxiActionAbility(info: AbilityInfo) : TaskRobotActionAbility(info)
