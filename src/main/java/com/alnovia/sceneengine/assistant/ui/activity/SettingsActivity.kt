/*
 * Shows the app's settings screen. The activity hosts a preference fragment, styles the action bar
 * and closes itself when a policy-withdrawal event arrives. The fragment loads its preferences
 * from XML, sends the privacy and policy rows to other screens, and ties the update preference to
 * its start and stop. It runs the scene-name generation switch through login and consent dialogs.
 * Both the activity and the fragment register with EventBus when created and unregister when
 * destroyed, and the fragment's CustomAdapter gives each row position an immersive type that sets
 * its background and its padding.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.policy.PolicyManager
import com.alnovia.sceneengine.assistant.ui.policy.WithdrawalPolicySuccessEvent
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.LoginStatusEvent
import com.alnovia.sceneengine.common.ktextension.getVersionName
import com.alnovia.sceneengine.databinding.SettingsActivityBinding
import com.alnovia.sceneengine.llm.LLMSceneNameGenerateManager
import com.meizu.common.preference.SwitchPreferenceCompat
import com.meizu.update.component.preference.ManualUpdatePreference2

import flyme.support.v7.app.PermissionDialogBuilder
import flyme.support.v7.widget.MzRecyclerView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


import util.DisplayUtils

class SettingsActivity : BaseActivity() {

    companion object {
        /**
         * Log tag shared by the activity and the nested fragment.
         */
        private const val TAG = "SettingsActivity2"
        /**
         * These keys must match the keys in R.xml.preference_settings, or findPreference returns
         * null and the row gets no listener.
         */
        private const val KEY_PRIVACY = "privacy_setting"
        private const val KEY_PERSONAL_INFO = "personal_info_collect"
        private const val KEY_THIRD_INFO = "sharing_third_info"
        private const val KEY_SCENE_NAME_GENERATE = "scene_name_generate"
        private const val KEY_RECORD_NUMBER = "record_number"

        private const val IMMERSIVE = true
    }

    private lateinit var mViewBinding: SettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is built before setContentView, and caseNumberView below is reached through
        // it.
        mViewBinding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // On recreation the FragmentManager restores the fragment itself, so it is added only on a
        // first launch to avoid stacking a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.setting))
            setBackgroundDrawable(ColorDrawable(getColor(R.color.barBackground)))
            toolBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.barBackground)))
            // The action bar, the toolbar and the status bar all use barBackground, so the top of
            // the screen shows one colour.
            window.statusBarColor = getColor(R.color.barBackground)
        }

        val iconSize = resources.getDimensionPixelSize(R.dimen.dp_20)
        // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size, so
        // the icon is sized here to a dp_20 square first.
        val arrowDrawable = ContextCompat.getDrawable(this@SettingsActivity, R.drawable.caseNumberIcon)?.apply {
            setBounds(0, 0, iconSize, iconSize)
        }
        mViewBinding.caseNumberView.setCompoundDrawables(null, null, arrowDrawable, null)
        // Tapping the case-number text opens the fixed link through ACTION_VIEW in whatever app
        // handles it.
        mViewBinding.caseNumberView.setOnClickListener {
            val uri = Uri.parse("https://beian.miit.gov.cn/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        // Registration comes last in onCreate and is undone in onDestroy, so events reach this
        // activity only while it exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every menu item is reported as handled, because this returns true. Only the home (up) button
     * also closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuId = item.itemId
        super.onOptionsItemSelected(item)

        if (menuId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Runs on the main thread. Once the privacy policy is withdrawn, the settings screen closes
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawalPrivacyPolicyEvent(event: WithdrawalPolicySuccessEvent) {
        Log.d(TAG, "WithdrawalPolicySuccessEvent")
        finish()
    }


    class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
        /**
         * Nullable because the update preference is looked up by key and may be absent. It is kept
         * to pass the fragment's start and stop to it.
         */
        private var mUpdatePreference: ManualUpdatePreference2? = null

        private var mSceneNamePreference: SwitchPreferenceCompat? = null

        /**
         * Returns true, so the switch takes the new value at once. Turning it on then opens a
         * dialog whose result may set it back. If the user is not logged in, the login dialog
         * comes first: success leads on to the consent dialog, and failure sets the switch off. If
         * the user is logged in, the consent dialog opens directly. Turning it off unchecks the
         * switch and stores false through the manager. A value equal to the current state does
         * nothing.
         */
        private val mOnPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            Log.d(TAG, "mSceneNamePreference newValue: $newValue")
            val preference = preference as SwitchPreferenceCompat
            val newValueBoolean: Boolean = newValue as Boolean
            if (newValueBoolean != preference.isChecked) {
                if (newValueBoolean) {
                    if (!AccountManagerImpl.isLoginIn()) {
                        MainScope().launch {
                            activity?.let {
                                LLMSceneNameGenerateManager.showLoginDialog(it) { loginSuccess, _, _ ->
                                    if (loginSuccess) {
                                        showSceneNameGenerateAlertDialog(preference)
                                    } else {
                                        MainScope().launch {
                                            updateSceneNameGenerateSwitchState(preference, false)
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        showSceneNameGenerateAlertDialog(preference)
                    }
                } else {
                    updateSceneNameGenerateSwitchState(preference, false)
                    LLMSceneNameGenerateManager.setSceneNameGenerateState(false)
                }
            }
            true
        }

        /**
         * Shows the consent dialog only while the fragment has an activity. The "allow" flag from
         * the click sets the switch: for example, a denial leaves it unchecked.
         */
        private fun showSceneNameGenerateAlertDialog(preference: SwitchPreferenceCompat) {
            activity?.let { activity ->
                LLMSceneNameGenerateManager.showAlertDialog(activity, object : PermissionDialogBuilder.OnPermissionClickListener {
                    override fun onPermissionClick(dialog: DialogInterface, alwaysDeny: Boolean, allow: Boolean) {
                        MainScope().launch {
                            updateSceneNameGenerateSwitchState(preference, allow)
                        }
                    }
                })

            }
        }

        /**
         * The one place the switch's checked state is written, used by the dialogs and by the
         * initial load.
         */
        private fun updateSceneNameGenerateSwitchState(preference: SwitchPreferenceCompat, state: Boolean) {
            preference.isChecked = state
        }


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Paired with the unregister in onDestroy so that LoginStatusEvent reaches the
            // fragment only while it exists.
            EventBus.getDefault().register(this)
        }

        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            // Replaces the default adapter so that each row gets the immersive background and the
            // padding for its position.
            return CustomAdapter(preferenceScreen)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // 首先加载所有偏好设置
            setPreferencesFromResource(R.xml.preference_settings, rootKey)

            // The privacy, personal-info and third-party rows share onPreferenceClick, which tells
            // them apart by key.
            preferenceManager.findPreference<Preference>(KEY_PRIVACY)?.onPreferenceClickListener = this

            preferenceManager.findPreference<Preference>(KEY_PERSONAL_INFO)?.onPreferenceClickListener = this

            preferenceManager.findPreference<Preference>(KEY_THIRD_INFO)?.onPreferenceClickListener = this

            mUpdatePreference = preferenceManager.findPreference<Preference>(getString(R.string.preference_key_update)) as ManualUpdatePreference2?
            mUpdatePreference?.setSummary(getString(R.string.current_app_version, BaseApplication.appContext.getVersionName()))

            mSceneNamePreference = preferenceManager.findPreference<Preference>(KEY_SCENE_NAME_GENERATE) as SwitchPreferenceCompat?
            mSceneNamePreference?.let { preference ->
                if (!AccountManagerImpl.isLoginIn()) {
                    LLMSceneNameGenerateManager.setSceneNameGenerateState(false)
                }
                preference.setShouldDisableView(true)
                // The switch shows the stored state first, and the change listener is attached
                // only afterwards, for user changes.
                updateSceneNameGenerateSwitchState(preference, LLMSceneNameGenerateManager.getSceneNameGenerateState())
                preference.onPreferenceChangeListener = mOnPreferenceChangeListener
            }
        }

        override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): RecyclerView {
            // attachToRoot is true, so the inflated list is already inside parent and is fetched
            // back from it by id.
            inflater.inflate(R.layout.immersive_preference_custom_rv_layout, parent, true)
            val recyclerView = parent.requireViewById<MzRecyclerView>(R.id.immersive_rv)
            // Overscroll is turned off and immersive list mode is turned on for the list.
            recyclerView.setOverScrollEnable(false)
            recyclerView.setImmersiveListEnable()

            recyclerView.addItemDecoration(ItemSpacingDecoration())

            recyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)

            return recyclerView;
        }

        override fun onDestroy() {
            super.onDestroy()
            EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: LoginStatusEvent) {
            if (!event.loginStatus) {
                mSceneNamePreference?.isChecked = false
            }
        }

        /**
         * Does nothing if the fragment has no context. Every click is reported as handled.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            Log.d(TAG, "onPreferenceClick: ${preference.key}")
            context?.let { context ->
                when (preference.key) {
                    KEY_PRIVACY -> {
                        startActivity(Intent(context, PrivacySettingsActivity::class.java))
                    }

                    KEY_PERSONAL_INFO -> {
                        // The personal-info and third-party rows open the same online policy
                        // dialog with different category values.
                        PolicyManager.showOnlinePpDialog(context, PolicyManager.piclCategory)
                    }

                    KEY_THIRD_INFO -> {
                        PolicyManager.showOnlinePpDialog(context, PolicyManager.tislCategory)
                    }
                }
            }
            return true
        }

        /**
         * The update preference gets the hosting activity at start and is stopped at stop, so it
         * is active only while the screen is visible.
         */
        override fun onStart() {
            super.onStart()
            activity?.let {
                mUpdatePreference?.onStart(it)
            }
        }

        override fun onStop() {
            super.onStop()
            mUpdatePreference?.onStop()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Every decoration already on the list is removed, including the one added in
            // onCreateRecyclerView, so exactly one ItemSpacingDecoration is left.
            while (listView.itemDecorationCount > 0) {
                listView.removeItemDecorationAt(0)
            }

            // 再添加自定义间距装饰
            listView.addItemDecoration(ItemSpacingDecoration())
            // With clipToPadding off, rows scroll into the bottom padding instead of being cut off
            // at it.
            listView.clipToPadding = false;
            // The 64dp bottom padding is set in a posted task, after the list view is set up, so
            // the last row can scroll clear of the screen bottom.
            listView.post {
                if (listView == null) {
                    return@post
                }
                listView.setPadding(listView.paddingLeft, listView.paddingTop, listView.paddingRight, DisplayUtils.dp2px(64f, listView.context).toInt())
            }
        }

        /**
         * Only positions 0, 1, 6 and 12 set the top offset, and they set it to zero. Every other
         * position leaves outRect as it was passed in.
         */
        class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 获取当前 item 的位置
                val position = parent.getChildAdapterPosition(view)

                // 根据位置设置顶部的偏移量
                when (position) {
                    0, 1, 6, 12 -> {
                        outRect.top = 0   // 不需要顶部偏移
                    }
                }
            }
        }

        /**
         * Must be attached to an MzRecyclerView before binding, because onBindViewHolder uses the
         * stored list to set row backgrounds.
         */
        @SuppressLint("RestrictedApi")
        class CustomAdapter(preferenceGroup: PreferenceGroup) : PreferenceGroupAdapter(preferenceGroup),
            MzRecyclerView.MzRvAdapterBaseInterface {
            /**
             * Set in onAttachedToRecyclerView only when the list is an MzRecyclerView.
             */
            private var mzRecyclerView: MzRecyclerView? = null

            // 按位置返回沉浸式列表项类型
            override fun immersiveItemType(position: Int): Int {
                return when (position) {
                    0, 2, 6 -> {
                        4
                    }

                    1, 7 -> {
                        3
                    }

                    3 -> {
                        0
                    }

                    5 -> {
                        2
                    }

                    4 -> {
                        1
                    }

                    else -> {
                        -1
                    }
                }
            }

            /**
             * Returns false for every position, and isSelectable below does the same.
             */
            override fun isEnabled(position: Int): Boolean {
                return false
            }

            override fun isSelectable(position: Int): Boolean {
                return false
            }

            @SuppressLint("RestrictedApi")
            override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                // The same type picks both the background and the vertical padding, so the two
                // always match for a row.
                val immersiveItemType = immersiveItemType(position)
                mzRecyclerView!!.setImmersiveItemBackground(holder.itemView, immersiveItemType);

                var paddingTop: Float
                var paddingBottom: Float
                when (immersiveItemType) {
                    0 -> {
                        paddingTop = 24f
                        paddingBottom = 16f
                    }

                    1 -> {
                        paddingTop = 16f
                        paddingBottom = 16f
                    }

                    2 -> {
                        paddingTop = 16f
                        paddingBottom = 24f
                    }

                    // Type 4 is used for rows 0, 2 and 6, and only the first row gets the smaller
                    // top padding: row 0 gets 18dp, and rows 2 and 6 get 34dp.
                    4 -> {
                        paddingTop = if (position == 0) {
                            18f
                        } else {
                            34f
                        }
                        paddingBottom = 8f
                    }

                    3 -> {
                        paddingTop = 24f
                        paddingBottom = 24f
                    }

                    else -> {
                        // Any position without a type, such as position 8 (type -1), gets 52dp on
                        // top and none below.
                        paddingTop = 52f
                        paddingBottom = 0f
                    }
                }

                // 设置带单位的内边距
                // 设置内边距
                holder.itemView.apply {
                    // Left and right are always 32dp. For example, row 3 is type 0 and gets 24dp
                    // on top and 16dp below, with each dp value turned into pixels for the row's
                    // display.
                    setPadding(
                        DisplayUtils.dp2px(32f, context).toInt(),  // 将 dp 转换为像素
                        DisplayUtils.dp2px(paddingTop, context).toInt(),
                        DisplayUtils.dp2px(32f, context).toInt(),
                        DisplayUtils.dp2px(paddingBottom, context).toInt()
                    )
                }
            }

            /**
             * Keeps the list so that onBindViewHolder can set the immersive row backgrounds. Any
             * other RecyclerView type leaves the field null.
             */
            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                super.onAttachedToRecyclerView(recyclerView)
                if (recyclerView is MzRecyclerView) {
                    mzRecyclerView = recyclerView;
                }
            }
        }
    }
}
