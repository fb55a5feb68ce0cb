/*
 * Hosts SceneEditFragment and passes it the scene id from the launching intent, under the same
 * "sceneId" key, as its arguments.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.assistant.ui.fragment.SceneEditFragment

class SceneEditActivity : SingleFragmentActivity() {
    companion object {
        private const val TAG = "SceneEditActivity"

        const val KEY_SCENE_ID = "sceneId"
    }

    override val TAG: String
        get() = "SceneEditActivity"

    /**
     * Holds the id read in initFragment; it is null when the extra is missing and is passed on as
     * null.
     */
    private var mValueSceneId: String? = null

    override fun initFragment(): Fragment {
        mValueSceneId = intent.getStringExtra(KEY_SCENE_ID)

        return SceneEditFragment.newInstance().apply {
            val bundle = Bundle()
            bundle.putString(KEY_SCENE_ID, mValueSceneId)
            this.arguments = bundle
        }
    }
}
