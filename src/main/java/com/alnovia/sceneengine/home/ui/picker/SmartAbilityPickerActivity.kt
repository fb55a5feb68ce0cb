/*
 * Shows a popup that reads a logic type and an optional JSON ability value from its intent, then
 * routes to one of three screens: the plain picker list, a parameter UI for a known ability, or a
 * device ability UI. The parameter UI is either a reflected dialog or a nav destination. onCreate
 * must build the view and nav controller before routing, because every route navigates through
 * navController. A parameterless ability skips all screens and posts a SmartAbilitySelectEvent
 * directly. Back presses go first to the current nav fragment when it implements
 * ConsumeOnBackPressedCallback.
 */
package com.alnovia.sceneengine.home.ui.picker

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.AbilityUIConfig
import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.IAbilityUIDialog
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ActivitySmartAbilityPickerBinding
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ui.SmartAbilityUIFragmentArgs
import com.alnovia.sceneengine.home.ui.SmartDeviceAbilityUIUtils
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import androidx.core.content.ContextCompat
import flyme.support.v7.app.LitePopupActivity
import org.greenrobot.eventbus.EventBus

internal class SmartAbilityPickerActivity : LitePopupActivity() {
    private lateinit var mViewBinding: ActivitySmartAbilityPickerBinding
    private lateinit var navController: NavController
    private lateinit var navHost: NavHostFragment
    companion object {
        const val TAG = "SmartAbilityPickerActivity"
        const val KEY_ABILITY_LOGIC_TYPE = "logic_type"
        const val KEY_ABILITY_VALUE = "ability_value"
    }


    /**
     * Returns null until initView has assigned navHost; after that it returns the child manager's
     * primary navigation fragment, which can itself be null.
     */
    private fun getCurrentFragment(): Fragment? {
        if (!::navHost.isInitialized) {
            return null
        }
        return navHost.childFragmentManager.primaryNavigationFragment
    }

    private fun initData() {
        val abilityInfo: SmartAbilityValue?
        val abilityLogicType = intent.getIntExtra(KEY_ABILITY_LOGIC_TYPE, -1)
        // -1 is the default for a missing extra, so a launch without a logic type finishes at once
        // and shows nothing.
        if (abilityLogicType == -1) {
            Log.d(TAG, "get logic type = $abilityLogicType")
            finish()
            return
        }
        val abilityParamValue = intent.getStringExtra(KEY_ABILITY_VALUE)
        // No value extra, or an empty one, means a fresh pick, so the list for that logic type
        // opens.
        if(abilityParamValue == null || abilityParamValue.isEmpty()) {
            toAbilityPickerFragment(abilityLogicType)
        } else {
            // Gson can return null here, for example for the JSON literal null; that case also
            // falls back to the picker list.
            abilityInfo = (GsonCache.json.fromJson(
                abilityParamValue,
                SmartAbilityValue::class.java
            ))
            if(abilityInfo == null){
                toAbilityPickerFragment(abilityLogicType)
            } else {
                // The device route needs both fields. For example, devChannel "a" with devId ""
                // still takes the non-device path.
                if(abilityInfo.devChannel.isEmpty() || abilityInfo.devId.isEmpty()){
                    //没有配置设备id修改为原来逻辑
                    toAbilityUIFragment(abilityLogicType, abilityInfo)
                } else {
                    toDeviceAbilityUIFragment(abilityLogicType, abilityInfo)
                }
            }
        }
    }

    /**
     * Besides hiding the action bar and setting the content background, this turns off
     * scroll-to-dismiss, cancel and outside-touch cancel on the popup.
     */
    private fun initLitePopup() {
        //隐藏ActionBar
        findViewById<View?>(flyme.support.v7.appcompat.R.id.action_bar_container)?.visibility = View.GONE
        findViewById<ViewGroup?>(android.R.id.content)?.background = ContextCompat.getDrawable(this, R.drawable.lite_popup_title_bar_bg_drawable)
        litePopup?.let {
            it.setStyle(2)
            it.isScrollToDismissEnabled = false
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

    private fun initView() {
        mViewBinding = ActivitySmartAbilityPickerBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // The cast requires the layout to hold a NavHostFragment under this id; navController must
        // be set here before initData navigates.
        navHost = supportFragmentManager.findFragmentById(R.id.nav_ability_picker_host_fragment) as NavHostFragment
        navController = navHost.navController
    }

    private fun toAbilityPickerFragment(abilityLogicType: Int) {
        val args = SmartAbilityPickerFragmentArgs(abilityLogicType)
        navController.navigate(R.id.abilityPickerFragment,args.toBundle())
    }

    private fun toAbilityUIFragment(abilityLogicType: Int, abilityInfo: SmartAbilityValue) {
        // The lookup is by logic type and sign; an unknown ability shows a toast and closes the
        // popup.
        val ability = SmartAbilityManager.getAbility(abilityLogicType, abilityInfo.abilitySign)
        if (ability == null) {
            ToastUtil.showShortToast(this, "未找到相应能力")
            finish()
            return
        }

        // With no parameters to edit, the result carries only the logic type, name and sign, and
        // the popup closes without showing a screen.
        if (ability.abilityInfo.paramInfos.isNullOrEmpty()) {
            //无参数直接跳过并返回能力信息
            val resultValue = SmartAbilityValue().apply {
                this.abilityLogicType = abilityLogicType
                abilityName = ability.abilityInfo.abilityName
                abilitySign = abilityInfo.abilitySign
            }
            EventBus.getDefault().post(SmartAbilitySelectEvent(resultValue))
            finish()
        } else {
            val uiParamIdentity = ability.abilityInfo.uiParamIdentity
            // Takes the first AbilityUIConfig whose uiIdentity matches. If that entry has a dialog
            // class, its first constructor is called with no arguments, so the constructor must
            // need none.
            val configClaz = AbilityUIConfig.entries.firstOrNull { it.uiIdentity == uiParamIdentity }
                ?.dialogClaz
            if (configClaz != null) {
                val dialog = configClaz.constructors.first().call() as IAbilityUIDialog
                val paramData = SmartAbilityConvertUtils.toAbilityData(abilityInfo)
                // If setArgs returns false, the user sees a parameter-error toast and the popup
                // closes; otherwise the dialog opens over this activity.
                val setParamSuccess = dialog.setArgs(SmartAbilityConvertUtils.toBaseAbility(ability), paramData)
                if (setParamSuccess) {
                    dialog.showDialog(this)
                } else {
                    ToastUtil.showShortToast(this,  R.string.ability_param_error)
                    finish()
                }
            } else {
                // Abilities with no dialog config open the generic UI page, which gets the
                // existing value along with the logic type and sign.
                navController.navigate(
                    R.id.abilityUIFragment,
                    SmartAbilityUIFragmentArgs(
                        abilityLogicType,
                        abilityInfo.abilitySign,
                        abilityInfo
                    ).toBundle()
                )
            }

        }
    }

    private fun toDeviceAbilityUIFragment(abilityLogicType: Int, abilityValue: SmartAbilityValue) {
        // Both the ability and its device must resolve from the channel and id, and each miss ends
        // with its own toast and finish.
        val ability = SmartDeviceManager.getAbility(abilityValue.devChannel, abilityValue.devId, abilityLogicType, abilityValue.abilitySign)
        if (ability == null) {
            ToastUtil.showShortToast(this, "未找到相应能力")
            finish()
            return
        }
        val device = SmartDeviceManager.getDevice(abilityValue.devChannel, abilityValue.devId)
        if (device == null) {
            ToastUtil.showShortToast(this, "未找到设备")
            finish()
            return
        } else {
            // The destination choice for device abilities is left to SmartDeviceAbilityUIUtils,
            // using this activity's nav controller.
            SmartDeviceAbilityUIUtils.toDeviceAbilityUI(
                navController,
                device,
                abilityLogicType,
                abilityValue
            )
        }
    }

    /**
     * The comparison is exact, so only a scale of exactly 1.7 is rewritten. Writing 1.44 into the
     * configuration and updating the resources means later calls read 1.44 and skip the branch. A
     * scale of 1.5 passes through unchanged.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        //处理字体放大倍率到1.7时ui过大的问题
        if(resources != null && resources.configuration.fontScale == 1.7f){
            val configuration = resources.configuration
            configuration.fontScale = 1.44f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources!!
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initData and the currentDestination check below, both of which read
        // navController.
        initView()
        initLitePopup()
        // A recreated activity keeps the page its nav host restored; only one still on the empty
        // start page (a parameter dialog, which is not restored) routes again.
        if (savedInstanceState == null
            || navController.currentDestination?.id == R.id.smartPickerStart) {
            initData()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The isInitialized check keeps a back press before initView from touching the lateinit
        // property; otherwise the fragment may consume the press first.
        if(::navController.isInitialized){
            val currentFragment = getCurrentFragment()
            if(currentFragment is ConsumeOnBackPressedCallback && currentFragment.handleOnBackPressed()){
                //如果当前fragment会消费掉返回键则不处理
                return
            }
        }
        super.onBackPressed()
    }
}
