/*
 * Hosts SceneCreateFragment in a single-fragment activity. The static start copies the data, app
 * and clone extras from a caller's intent into a new intent with the create action, limited to
 * this package. When this activity builds its fragment, the action and the same three extras are
 * copied into the fragment's arguments. The clone flag defaults to false when missing.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.assistant.ui.fragment.SceneCreateFragment
import com.alnovia.sceneengine.common.log.logI
import com.tencent.mars.xlog.Log

class SceneCreateActivity: SingleFragmentActivity() {
    companion object {
        private const val TAG = "SceneCreateActivity"

        const val EXTRA_ACTION = "extra_action"

        const val EXTRA_DADA = "extra_data"
        const val EXTRA_APP = "extra_app"

        const val EXTRA_CLONE = "extra_clone"
        const val KEY_FROM_AICY_TRIGGER_APP = "key_from_aicy_custom_app"

        fun start(context: Context, intent: Intent?) {
            // This action only resolves if some activity in this package declares it in an intent
            // filter.
            val createIntent = Intent("com.alnovia.sceneengine.CREATE_AICY_TRIGGER_APP")
            // Setting the package keeps resolution inside this app's own components.
            createIntent.setPackage(context.packageName)
            // A null caller intent gives null data and app values, and these are passed on
            // unchanged.
            createIntent.putExtra(EXTRA_DADA, intent?.getStringExtra(EXTRA_DADA))
            createIntent.putExtra(EXTRA_APP, intent?.getStringExtra(EXTRA_APP))
            createIntent.putExtra(EXTRA_CLONE, intent?.getBooleanExtra(EXTRA_CLONE, false))
            context.startActivity(createIntent)
        }

    }

    override val TAG: String
        get() = "SceneCreateActivity"

    private fun setArgs(fragment: Fragment) {
        Bundle().apply {
            putString(EXTRA_ACTION, intent?.action)
            putString(EXTRA_DADA, intent?.getStringExtra(EXTRA_DADA))
            putString(EXTRA_APP, intent?.getStringExtra(EXTRA_APP))
            // A null intent falls back to false, so the arguments always hold a real boolean.
            putBoolean(EXTRA_CLONE, intent?.getBooleanExtra(EXTRA_CLONE, false) ?: false)
            Log.d(TAG, "arguments = $this")
        }.run { fragment.arguments = this }
    }

    override fun initFragment(): Fragment {
        logI(TAG, "action ${intent.action}")

        // Arguments are attached before the fragment is returned to the host, so the fragment can
        // read them once it is created.
        return SceneCreateFragment.newInstance().also {
            setArgs(it)
        }
    }
}
