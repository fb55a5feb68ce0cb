package com.alnovia.sceneengine.common.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/** Marks a field that [GsonCache]'s Gson leaves out of JSON. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeFiled

/** Skips fields marked [ExcludeFiled]. */
class AnnotationExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(ExcludeFiled::class.java) != null
    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
