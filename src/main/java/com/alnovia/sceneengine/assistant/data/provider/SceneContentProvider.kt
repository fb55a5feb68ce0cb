package com.alnovia.sceneengine.assistant.data.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

/**
 * The scenes for other apps, read only, under [AUTHORITY]: each path belongs to the helper of its
 * [ProviderHelperType] (the user's scenes, the voice assistant's voice-triggered scenes and its
 * UGC black list), which registers the path and answers the query.
 */
class SceneContentProvider : ContentProvider() {

    private val mUriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    private val mHelpers = HashMap<Int, BaseProviderHelper>()

    override fun onCreate(): Boolean {
        ProviderHelperType.values().forEach { type ->
            mHelpers[type.type] = BaseProviderHelper(type.type).also { it.init(mUriMatcher) }
        }
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = mHelpers[mUriMatcher.match(uri)]?.query(uri, projection, selection, selectionArgs, sortOrder)

    override fun getType(uri: Uri): String? = mHelpers[mUriMatcher.match(uri)]?.getMineType()

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
