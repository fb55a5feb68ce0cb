/*
 * Each entry bundles the permission names that are asked for and explained together under one name
 * and one message, so a single dialog covers the whole group.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission

import android.Manifest

/**
 * The runtime permissions that the abilities ask for, grouped as the system's settings page shows them: the
 * group's name (the "allow" dialog's title) and what the scenes use it for (its message).
 */
enum class PermissionValue(
    val permissions: List<String>,
    val permissionName: String,
    val description: String
) {
    /**
     * ACCESS_BACKGROUND_LOCATION is listed beside fine and coarse location, all under the one
     * "location" name.
     */
    LOCATION(
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ),
        "location", "Scenes that start at a place need your location. Allow it in Settings."
    ),
    /**
     * Android treats these two as runtime permissions only from Android 12; on older systems
     * Bluetooth needs no such grant.
     */
    NEARBY_DEVICES(
        listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
        "nearby devices", "Scenes with Bluetooth devices need access to nearby devices. Allow it in Settings."
    ),
    CALENDAR(
        listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
        "calendar", "Scenes that start with a calendar event need your calendar. Allow it in Settings."
    ),
    CONTACTS(
        listOf(Manifest.permission.READ_CONTACTS),
        "contacts", "Scenes that call or message a contact need your contacts. Allow it in Settings."
    ),
    PHONE(
        listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG),
        "phone", "Scenes that start with a call need access to the phone. Allow it in Settings."
    ),
    /**
     * READ_MEDIA_AUDIO exists from Android 13, and READ_EXTERNAL_STORAGE covers audio files before
     * that, so the entry lists both.
     */
    MUSIC_AND_AUDIO(
        listOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE),
        "music and audio", "Scenes that play your own audio need access to it. Allow it in Settings."
    )
}
