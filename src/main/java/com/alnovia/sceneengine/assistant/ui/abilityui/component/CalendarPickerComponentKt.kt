/*
 * Holds only a private log tag under a fixed JVM class name.
 */
@file:JvmName("CalendarPickerComponentKt")

package com.alnovia.sceneengine.assistant.ui.abilityui.component

private const val TAG = "CalendarPickerComponent"
