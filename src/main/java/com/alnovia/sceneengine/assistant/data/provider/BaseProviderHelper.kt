/*
 * Sets the contract for content-provider helpers: each one receives a UriMatcher in init, reports
 * a type string and answers queries with a Cursor. The companion picks a concrete helper from a
 * type code.
 */
package com.alnovia.sceneengine.assistant.data.provider

import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

abstract class BaseProviderHelper {

    companion object {
        /**
         * Lets callers write BaseProviderHelper(type) and get a new instance on each call.
         * VOICE_ASSISTANT and VOICE_UGC_APP both yield VoiceAssistantProviderHelper, and any other
         * code throws IllegalStateException.
         */
        operator fun invoke(type: Int): BaseProviderHelper {
            return when (type) {
                ProviderHelperType.COMMON_SCENE.type ->
                    CommonProviderHelper()

                ProviderHelperType.VOICE_ASSISTANT.type ->
                    VoiceAssistantProviderHelper()

                ProviderHelperType.VOICE_UGC_APP.type ->
                    VoiceAssistantProviderHelper()

                else -> throw IllegalStateException("invalid provider helper type")
            }
        }
    }

    abstract fun getMineType(): String

    abstract fun init(uriMatcher: UriMatcher)

    abstract fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor?

}
