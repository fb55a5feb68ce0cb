package com.alnovia.sceneengine.engine.script.model.script

interface IGroup {

    /**
     * The return type is non-null, so every implementer must always supply an id.
     */
    fun getGroupId(): String
}
