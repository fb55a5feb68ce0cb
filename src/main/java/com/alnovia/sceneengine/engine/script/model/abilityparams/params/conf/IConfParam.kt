/*
 * Common type for conf parameters, where hasDefaultValue reports false unless an implementation
 * overrides it.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

interface IConfParam {
    fun hasDefaultValue() = false
}
