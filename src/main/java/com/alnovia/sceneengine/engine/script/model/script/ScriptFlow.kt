/*
 * Holds a script's trigger match groups and pre-action match groups, and copies both lists element
 * by element through each group's deepCopy.
 */
package com.alnovia.sceneengine.engine.script.model.script

import java.util.ArrayList

/**
 * 单个 script 的 trigger act cond 流转
 **/
data class ScriptFlow(var triggerMatchGroups: ArrayList<AbilityGroups>? = null,
                      var actPreMatchGroups: ArrayList<ActPreMatchGroups>? = null) {

    fun deepCopy(): ScriptFlow {
        // A null list comes out as an empty list in the copy, never as null.
        val newTriggerMatchGroups: ArrayList<AbilityGroups> = ArrayList()
        triggerMatchGroups?.map {
            newTriggerMatchGroups.add(it.deepCopy())
        }
        val newActPreMatchGroups: ArrayList<ActPreMatchGroups> = ArrayList()
        actPreMatchGroups?.map {
            newActPreMatchGroups.add(it.deepCopy())
        }
        return ScriptFlow(newTriggerMatchGroups, newActPreMatchGroups)
    }

}
