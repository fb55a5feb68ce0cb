/*
 * Maps Android permission and permission-group names to localized labels, so that a raw permission
 * string can be shown as readable text. Related entries share one label: coarse location,
 * background location and the location group all resolve to the same string, and each write, audio
 * or media permission shares its label with its group. getPolicyModifyPerKey looks up a single key
 * in this map and falls back to the key itself.
 */
package com.meizu.flyme.policy.sdk.util

import android.content.Context
import com.alnovia.sceneengine.R

object PolicySdkPermissionManifestUtils {

    /**
     * The platform's literal permission identifiers. Callers' permission strings must match them
     * exactly to get a label.
     */
    const val ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION"
    const val READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"
    const val ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
    const val LOCATION_GROUP = "android.permission-group.LOCATION"
    const val ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION"
    const val ACTIVITY_RECOGNITION = "android.permission.ACTIVITY_RECOGNITION"
    const val WRITE_CALENDAR = "android.permission.WRITE_CALENDAR"
    const val CALENDAR_GROUP = "android.permission-group.CALENDAR"
    const val WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG"
    const val CALL_LOG_GROUP = "android.permission-group.CALL_LOG"
    const val WRITE_CONTACTS = "android.permission.WRITE_CONTACTS"
    const val CONTACTS_GROUP = "android.permission-group.CONTACTS"
    const val RECORD_AUDIO = "android.permission.RECORD_AUDIO"
    const val MICROPHONE_GROUP = "android.permission-group.MICROPHONE"

    const val ACCESS_MEDIA_LOCATION = "android.permission.ACCESS_MEDIA_LOCATION"
    const val READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO"
    const val READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES"
    const val READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO"

    /**
     * Group names sit beside the permissions, so a lookup by group name resolves to the same label
     * as its member permission.
     */
    const val READ_MEDIA_AURAL_GROUP = "android.permission-group.READ_MEDIA_AURAL"
    const val READ_MEDIA_VISUAL_GROUP = "android.permission-group.READ_MEDIA_VISUAL"

    /**
     * Builds a new map on every call and resolves all 20 labels from the given context's
     * resources, so the text follows that context's locale. The keys are distinct, so no put
     * overwrites another.
     */
    fun getPolicyModifyPermissionMap(context: Context): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put(
                READ_PHONE_STATE,
                context.getString(R.string.policy_sdk_permission_read_phone_state)
            )
            // Coarse location uses the generic location label, while fine location below has a
            // label of its own.
            put(
                ACCESS_COARSE_LOCATION, context.getString(R.string.policy_sdk_permission_location)
            )
            put(
                ACCESS_FINE_LOCATION,
                context.getString(R.string.policy_sdk_permission_fine_location)
            )
            put(
                ACCESS_BACKGROUND_LOCATION,
                context.getString(R.string.policy_sdk_permission_location)
            )
            put(
                LOCATION_GROUP,
                context.getString(R.string.policy_sdk_permission_location)
            )
            // Activity recognition has no group entry, so only the exact permission string is
            // translated.
            put(
                ACTIVITY_RECOGNITION,
                context.getString(R.string.policy_sdk_permission_activity_recognition)
            )
            put(
                WRITE_CALENDAR,
                context.getString(R.string.policy_sdk_permission_write_calendar)
            )
            put(
                CALENDAR_GROUP,
                context.getString(R.string.policy_sdk_permission_write_calendar)
            )
            put(
                WRITE_CALL_LOG,
                context.getString(R.string.policy_sdk_permission_write_call_log)
            )
            put(
                CALL_LOG_GROUP,
                context.getString(R.string.policy_sdk_permission_write_call_log)
            )
            put(
                WRITE_CONTACTS,
                context.getString(R.string.policy_sdk_permission_write_contacts)
            )
            put(
                CONTACTS_GROUP,
                context.getString(R.string.policy_sdk_permission_write_contacts)
            )
            put(
                RECORD_AUDIO,
                context.getString(R.string.policy_sdk_permission_record_audio)
            )
            put(
                MICROPHONE_GROUP,
                context.getString(R.string.policy_sdk_permission_record_audio)
            )
            put(
                ACCESS_MEDIA_LOCATION,
                context.getString(R.string.policy_sdk_permission_access_media_location)
            )
            put(
                READ_MEDIA_AUDIO,
                context.getString(R.string.policy_sdk_permission_read_media_audio)
            )
            put(
                READ_MEDIA_AURAL_GROUP,
                context.getString(R.string.policy_sdk_permission_read_media_audio)
            )
            // Images, video and the visual group share one label, while audio and the aural group
            // above share a separate one.
            put(
                READ_MEDIA_IMAGES,
                context.getString(R.string.policy_sdk_permission_read_media)
            )
            put(
                READ_MEDIA_VIDEO,
                context.getString(R.string.policy_sdk_permission_read_media)
            )
            put(
                READ_MEDIA_VISUAL_GROUP,
                context.getString(R.string.policy_sdk_permission_read_media)
            )
        }
    }

    /**
     * Unknown keys come back unchanged. For example, "android.permission.CAMERA" has no entry and
     * returns itself, so the result is never null. Each call rebuilds the whole map.
     */
    fun getPolicyModifyPerKey(context: Context, permissionKey: String): String {
        return getPolicyModifyPermissionMap(context)[permissionKey] ?: permissionKey
    }

}
