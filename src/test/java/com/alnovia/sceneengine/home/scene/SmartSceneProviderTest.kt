/*
 * Drives SmartSceneProvider through the app's ContentResolver, one scene at a time. A scene
 * created in SmartSceneManager shows up in the query_all cursor, update_enable switches it off by
 * id, and delete_scene/<id> removes it. The steps run in that order on the same scene, so each one
 * checks the state the previous step left.
 */
package com.alnovia.sceneengine.home.scene

import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The smart-home scenes that other apps read and switch through the provider (authority in the manifest). */
@RunWith(RobolectricTestRunner::class)
class SmartSceneProviderTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private fun uri(path: String) = Uri.parse("content://${SmartSceneProvider.AUTHORITY}/$path")

    @Test
    fun queryListsTheScenesWhichUpdateAndDeleteChange() {
        SmartSceneManager.createScene(SmartSceneInfo(id = "101", name = "Home", icon = "home"))
        resolver.query(uri("query_all"), null, null, null, null)!!.use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals("101", cursor.getString(cursor.getColumnIndexOrThrow(SmartSceneProvider.COLUMN_ID)))
            assertEquals("Home", cursor.getString(cursor.getColumnIndexOrThrow(SmartSceneProvider.COLUMN_NAME)))
            // The enable column comes back as the string "true", so a newly created scene starts
            // enabled.
            assertEquals("true", cursor.getString(cursor.getColumnIndexOrThrow(SmartSceneProvider.COLUMN_ENABLE)))
        }

        val off = ContentValues().apply { put(SmartSceneProvider.COLUMN_ID, "101"); put(SmartSceneProvider.COLUMN_ENABLE, false) }
        assertEquals(1, resolver.update(uri("update_enable"), off, null, null))
        assertEquals(false, SmartSceneManager.getScene("101")!!.enable)
        // Changing the id to one with no scene makes the same update touch no row, and the
        // provider reports 0.
        off.put(SmartSceneProvider.COLUMN_ID, "999")
        assertEquals(0, resolver.update(uri("update_enable"), off, null, null))

        assertEquals(1, resolver.delete(uri("delete_scene/101"), null, null))
        // After scene 101 is deleted, query_all returns an empty cursor.
        assertEquals(0, resolver.query(uri("query_all"), null, null, null, null)!!.use { it.count })
    }
}
