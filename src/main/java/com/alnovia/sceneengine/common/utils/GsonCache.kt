/*
 * Holds one Gson built without HTML escaping and with AnnotationExclusionStrategy; both accessors
 * return it.
 */
package com.alnovia.sceneengine.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 缓存Gson对象
 */
object GsonCache {
    private val mGson: Gson = GsonBuilder().disableHtmlEscaping()
        .setExclusionStrategies(AnnotationExclusionStrategy()).create()

    val json: Gson
        get() = mGson

    @JvmName("jsonOf")
    fun getJson(): Gson = mGson
}
