/*
 * Pairs one optional trigger ability with an optional list of effective abilities.
 */
package com.alnovia.sceneengine.llm

import java.util.ArrayList

class Condition{
    var trigger: AbilityDataVoice? = null
    var effectives: ArrayList<AbilityDataVoice>? = null
}
