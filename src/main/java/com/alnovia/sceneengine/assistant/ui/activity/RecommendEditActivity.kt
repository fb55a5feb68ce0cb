/*
 * Hosts RecommendSceneEditFragment for editing a recommended scene, which start() opens by scene
 * id. initFragment forwards the share code or the scene id, plus whether the launch came through a
 * specific intent action, as fragment arguments. The window is drawn edge to edge under a
 * transparent status bar, and the text font scale is capped.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.alnovia.sceneengine.assistant.ui.fragment.RecommendSceneEditFragment

import com.alnovia.sceneengine.R

class RecommendEditActivity : SingleFragmentActivity() {
    companion object {
        private const val TAG = "RecommendEditActivity"
        const val KEY_RECOMMEND_BANNER_SCENE_ID = "recommend_banner_scene_id"
        const val KEY_AICY_SUGGESTION = "from_aicy_suggestion"
        const val KEY_SHARE_CODE = "shareCode"
        fun start(context: Context, id: String) {
            Intent(context, RecommendEditActivity::class.java).apply {
                putExtra(KEY_RECOMMEND_BANNER_SCENE_ID, id)
                context.startActivity(this)
            }
        }
    }

    private var mValueShareCode: String? = null

    private var mSceneId = "";

    /**
     * Font scales above 1.06 are clamped by rewriting the configuration in place on every call.
     * For example, 1.3 becomes 1.06, while 1.0 is left unchanged.
     */
    override fun getResources(): Resources {
        var resources = super.getResources()
        if(resources != null && resources.configuration.fontScale>1.06f){
            val configuration = resources.configuration
            configuration.fontScale = 1.06f
            resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        }
        return resources!!
    }


    override val TAG: String
        get() = Companion.TAG

    override fun initFragment(): Fragment {
        // A missing extra becomes an empty string, which initFragment then treats as no scene id.
        mSceneId = intent.getStringExtra(KEY_RECOMMEND_BANNER_SCENE_ID) ?: ""
        mValueShareCode = intent.getStringExtra(KEY_SHARE_CODE)

        // Only true when the launching intent's action equals this exact string; start() sets no
        // action, so its launches pass false.
        val fromAicySuggestion = "flyme.intent.action.RECOMMEND_SCENE_EDIT" == intent.action;

        val fragment = RecommendSceneEditFragment.newInstance()
        Bundle().apply {
            // A non-empty share code wins, and the scene id is then dropped even if present. With
            // neither value, the arguments carry only the boolean.
            if (mValueShareCode.isNullOrEmpty().not()) {
                putString(KEY_SHARE_CODE, mValueShareCode)
            } else {
                if (mSceneId.isNotEmpty()) {
                    putString(KEY_RECOMMEND_BANNER_SCENE_ID, mSceneId)
                }
            }
            putBoolean(KEY_AICY_SUGGESTION, fromAicySuggestion)
            fragment.setArguments(this)
        }
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags and colors are applied before super.onCreate. LAYOUT_STABLE with
        // LAYOUT_FULLSCREEN lets the content extend under the transparent status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var visibility = window.decorView.systemUiVisibility

        visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.decorView.systemUiVisibility = visibility

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(R.color.navigationBarColor)
        super.onCreate(savedInstanceState)
        // mViewBinding is only usable after super.onCreate. Turning off fitsSystemWindows keeps
        // the frame from being padded away from the system bars.
        mViewBinding.frameLayout.fitsSystemWindows = false
        supportActionBar?.hide()
    }
}
