/*
 * Shows a dialog saying a scene cannot run, using the scene id from the launching intent. The
 * positive button opens SceneEditActivity for that id, and every way out of the dialog (either
 * button or cancel) finishes the activity so no empty screen stays behind.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Intent
import android.os.Bundle
import com.alnovia.sceneengine.R
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.AppCompatActivity

class SceneCannotRunActivity : AppCompatActivity() {
    companion object {
        const val KEY_SCENE_ID = "scene_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showCannotRunDialog()
    }

    private fun showCannotRunDialog() {
        // Read once before the dialog is built, so the button lambda uses this value; it is null
        // when the caller left the extra out.
        val sceneId = intent.getStringExtra(KEY_SCENE_ID)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.scene_cannot_run)
        builder.setMessage(R.string.scene_cannot_run_content)
        builder.setPositiveButton(R.string.edit_scene2) { dialog, which ->
            if (!sceneId.isNullOrEmpty()) {
                gotoSceneEditActivity(sceneId)
            }
            // Runs whether or not the editor was opened, so a null or empty id just closes this
            // screen.
            finish()
        }
        builder.setNegativeButton(R.string.i_see) { dialog, which ->
            finish()
        }
        // Cancel covers back and outside taps; without this finish a blank activity would remain.
        builder.setOnCancelListener {
            finish()
        }.create().show()
    }

    private fun gotoSceneEditActivity(sceneId: String) {
        val intent = Intent(this, SceneEditActivity::class.java)
        // The editor reads the key "sceneId", which differs from this activity's own "scene_id"
        // key.
        intent.putExtra(SceneEditActivity.KEY_SCENE_ID, sceneId)
        startActivity(intent)
    }
}
