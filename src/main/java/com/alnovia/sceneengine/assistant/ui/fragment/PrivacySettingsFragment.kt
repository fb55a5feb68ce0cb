/*
 * Shows the privacy settings screen as a list of labelled rows. onCreateView inflates the binding
 * into the lifecycle-aware delegate, then onViewCreated gives each row its title and click
 * handler, so every init method depends on inflation having run first. Most rows open an online
 * policy dialog through PolicyManager with a category value. The withdrawal row posts an event on
 * the default EventBus, and a row used only in demo builds launches a login activity.
 * refreshActionBar enables the options menu and colours the bars, and the up item closes the host
 * activity.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnovia.sceneengine.BuildConfig
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.dialog.LifecycleAwareViewBinding
import com.alnovia.sceneengine.assistant.ui.policy.PolicyManager
import com.alnovia.sceneengine.assistant.ui.policy.WithdrawalPolicyEvent
import com.alnovia.sceneengine.databinding.FragmentUserBinding
import com.alnovia.sceneengine.test.iot.LoginBotaiActivity
import com.tencent.mars.xlog.Log

class PrivacySettingsFragment : UsageStatsFragment() {
    /**
     * Assigned in onCreateView and read by every init method, so it must not be used before
     * inflation.
     */
    private var mViewBinding by LifecycleAwareViewBinding<FragmentUserBinding>()

    private fun initAiUseView() {
        mViewBinding.layoutAiUse.requireViewById<TextView>(R.id.title)
            .setText(getText(R.string.ai_function_use))
        mViewBinding.layoutAiUse.setOnClickListener { view ->
            context?.let {
                PolicyManager.showOnlinePpDialog(it, PolicyManager.aipCategory)
            }
        }
    }

    private fun initAlgorithmUseView() {
        mViewBinding.layoutAlgorithmUse.requireViewById<TextView>(R.id.title)
            .setText(getText(R.string.algorithm_function_use))
        mViewBinding.layoutAlgorithmUse.setOnClickListener { view ->
            context?.let {
                // This row passes a literal category string, while the other dialog rows use
                // PolicyManager constants.
                PolicyManager.showOnlinePpDialog(it, "algoup")
            }
        }
    }

    private fun initBoTaiView() {
        // Outside demo builds this method changes nothing, so the row keeps whatever visibility
        // the layout sets.
        if (BuildConfig.IS_DEMO) {
            mViewBinding.layoutBoTai.visibility = View.VISIBLE
            mViewBinding.layoutBoTai.requireViewById<TextView>(R.id.title).text = "博泰登入"
            mViewBinding.layoutBoTai.setOnClickListener { view ->
                context?.run {
                    // The activity is started through the fragment, and the context is used only
                    // to build the Intent.
                    this@PrivacySettingsFragment.startActivity(Intent(this, LoginBotaiActivity::class.java))
                }
            }
        }
    }

    private fun initChildProtectView() {
        mViewBinding.layoutPersonalInformation.requireViewById<TextView>(R.id.title)
            .setText(getText(R.string.child_personal_information_protect_rule))
        mViewBinding.layoutPersonalInformation.setOnClickListener { view ->
            context?.run {
                PolicyManager.showOnlinePpDialog(this, PolicyManager.pcpiCategory)
            }
        }

    }

    private fun initDisAgreeView() {
        mViewBinding.layoutRecallPrivacy.requireViewById<TextView>(R.id.title)
            .setText(getText(R.string.withdrawal_of_consent_to_privacy_policy))
        mViewBinding.layoutRecallPrivacy.setOnClickListener { view ->
            EventBus.getDefault().post(WithdrawalPolicyEvent())
        }
    }

    private fun initPrivacyView() {
        mViewBinding.layoutPrivacyPolicy.requireViewById<TextView>(R.id.title)
            .setText(getText(R.string.privacy_policy))
        mViewBinding.layoutPrivacyPolicy.setOnClickListener { view ->
            context?.run {
                PolicyManager.showOnlinePpDialog(this, PolicyManager.ppCategory)
            }
        }
    }

    private fun initServiceAgreementView() {
        mViewBinding.layoutServiceAgreement.requireViewById<TextView>(R.id.title)
            .setText(getText(R.string.service_agreement))
        mViewBinding.layoutServiceAgreement.setOnClickListener { view ->
            context?.run {
                PolicyManager.showOnlinePpDialog(this, PolicyManager.userCategory)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView: ")
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        mViewBinding = FragmentUserBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView: ")
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result from super is ignored, and the method returns true, so every menu item counts
        // as handled.
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            android.R.id.home -> {
                // Up closes the whole host activity rather than popping a fragment back stack, and
                // it does nothing if the fragment is detached.
                activity?.let {
                    it.finish()
                }
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each init call sets up its own row independently, and all of them read the binding
        // inflated in onCreateView.
        initServiceAgreementView()
        initPrivacyView()
        initDisAgreeView()
        initChildProtectView()
        initAiUseView()
        initAlgorithmUseView()
        initBoTaiView()
    }


    override fun refreshActionBar() {
        // Needed so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true)
        actionBar?.let { bar ->
            bar.setTitle(getString(R.string.privacy_setting))
            bar.setDisplayShowTitleEnabled(true)
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setDisplayShowControlTitleBar(false)
            // The same barBackground colour is applied to the bar, its toolbar and the status bar,
            // but only while an activity is attached.
            activity?.let { activity ->
                bar.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.barBackground)))
                bar.toolBar
                    ?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.barBackground)))
                activity.window.statusBarColor = activity.getColor(R.color.barBackground)
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance() = PrivacySettingsFragment()

        /**
         * This log tag is used by the onCreateView and onDestroyView log calls.
         */
        private const val TAG = "SettingsFragment"
    }
}
