/*
 * Pairs a command code with a value of type T, compared by both.
 */
package com.alnovia.sceneengine.test.iot.entry

data class Command<T> (
    val code: String,
    val value: T
)
