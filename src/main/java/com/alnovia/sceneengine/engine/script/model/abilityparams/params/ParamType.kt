/*
 * Marks a property or field with a parameter key and type code; SOURCE retention keeps it out of
 * bytecode.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class ParamType(val key: String, val paramType: Int)
