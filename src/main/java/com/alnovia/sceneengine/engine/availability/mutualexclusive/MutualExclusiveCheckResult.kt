/*
 * Collects conflicting rules of both kinds; both lists empty means no conflict.
 */
package com.alnovia.sceneengine.engine.availability.mutualexclusive

class MutualExclusiveCheckResult {

    var rules: ArrayList<AbilityMutuExclusiveManager.MutuExclusiveRuleData> = ArrayList()

    var newRules: ArrayList<AbilityMutualExclusion> = ArrayList()
}
