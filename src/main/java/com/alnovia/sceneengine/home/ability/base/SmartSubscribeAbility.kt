/*
 * Base for subscribe-type abilities. It keeps a list of the scene ids using the ability and turns
 * changes to that list into lifecycle hooks. add and remove are the entry points. Subclasses
 * override onInit, onAdd, onRemove and onDestroy, which run only from those two calls.
 */
package com.alnovia.sceneengine.home.ability.base

import android.util.Log
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams

abstract class SmartSubscribeAbility(info: SmartAbilityInfo) : SmartBaseAbility(info) {

    init {
        abilityLogicType = SmartAbilityLogicType.SUBSCRIBE.type
    }

    private val tag = this.javaClass.simpleName

    private val mSceneList = ArrayList<String>()

    open fun onInit() {

    }

    open fun onDestroy() {

    }

    open fun onAdd(sceneId: String, params: ArrayList<SmartAbilityValueParams>?) {

    }

    open fun onRemove(sceneId: String) {

    }

    fun logD(message: String) {
        Log.d(tag, message)
    }

    /**
     * The first add, or the first add after the last remove, runs onInit. A repeated id is
     * ignored, so the params it was first added with are kept.
     */
    fun add(sceneId: String, params: ArrayList<SmartAbilityValueParams>?) {
        if (mSceneList.isEmpty()) {
            logD("onInit")
            onInit()
        }
        if (mSceneList.contains(sceneId)) {
            logD("added = $sceneId")
            return
        }
        mSceneList.add(sceneId)
        onAdd(sceneId, params)
    }

    /**
     * onRemove runs while the id is still listed; onDestroy runs only once no ids remain.
     */
    fun remove(sceneId: String) {
        if (!mSceneList.contains(sceneId)) {
            logD("remove, but not has $sceneId")
            return
        }
        onRemove(sceneId)
        mSceneList.remove(sceneId)
        if (mSceneList.isEmpty()) {
            logD("onDestroy")
            onDestroy()
        }

    }
}
