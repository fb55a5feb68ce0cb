/*
 * Connects the app to the scene engine. It starts AbilityManager, scene recommendation and account
 * sign-in on a background coroutine, and it turns engine abilities into AbilityData and
 * AbilityGroups for scene scripts. Sign-in reports its result as a LoginStatusEvent on EventBus.
 * This object receives that event itself and logs the three device managers in or out. The
 * object's own initializer gives AbilityManager its ability configs on first access, and init must
 * run before sign-in finishes because init is what registers the subscriber.
 */
package com.alnovia.sceneengine.abilityimpl

import android.os.Build
import android.text.TextUtils
import com.alnovia.sceneengine.abilityimpl.availability.devicecheck.AbilityDeviceChecker
import com.alnovia.sceneengine.abilityimpl.device.ElsaZaDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.SelneRexDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.phone.PhoneDeviceManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceIdManager
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.LoginStatusEvent
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.account.OnUserInfoGetListener
import com.alnovia.sceneengine.common.account.UserInfo
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.SystemPropertyUtils
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AppConfig
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.recommend.SceneRecommendManager
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SceneEngineClientManager {
    private const val APP_KEY = "YOUR_APP_KEY"
    /**
     * Params whose uiParamIdentity equals this marker count as having no UI control, the same as
     * params with a null or empty identity.
     */
    private const val NO_UI_COMPONENT = "NoUiComponent"
    private const val TAG = "SceneEngineClientManager"
    /**
     * Runs once, on first access to the object, so AbilityManager holds the configs before any
     * lookup made through these methods.
     */
    init {
        AbilityManager.setAbilityConfigs(Constant.sAbilityConfigs)
    }

    /**
     * Counts the params that show a UI control. A null params list gives 0. If the identities are
     * null, NoUiComponent and a named control, the count is 1.
     */
    fun getUiParamSize(info: AbilityInfo): Int {
        return info.params?.filter { param ->
            !param.uiCtrInfo?.uiParamIdentity.isNullOrEmpty() && param.uiCtrInfo?.uiParamIdentity != NO_UI_COMPONENT
        }?.size ?: 0
    }

    /**
     * True when the ability has no params or none of them needs a UI control, using the same
     * filter as getUiParamSize.
     */
    fun isNoParamAbility(ability: BaseAbility): Boolean {
        return ability.abilityInfo.params == null || ability.abilityInfo.params?.filter { param ->
            !param.uiCtrInfo?.uiParamIdentity.isNullOrEmpty() && param.uiCtrInfo?.uiParamIdentity != NO_UI_COMPONENT
        }?.isEmpty()?:true
    }

    /**
     * Unlike the BaseAbility overload, this only checks whether the stored params list is null or
     * empty and ignores UI identity.
     */
    fun isNoParamAbility(abilityData: AbilityData): Boolean {
        return abilityData.params == null || abilityData.params?.isEmpty()?:true
    }

    fun isTriggerManual(abilityData: AbilityData): Boolean {
        return TextUtils.equals(abilityData.abilitySign, "phone_manual_trigger")
    }

    fun createAutoAddTriggerManualGroup(orderIndex: Int): AbilityGroups? {
        try {
            // The double-bang throws when no manual trigger ability is registered, and the catch
            // turns that into a null group.
            val ability = AbilityManager.getAbility(AbilityLogicType.Trigger.type, "phone_manual_trigger")!!
            val abilityData = createNoParamAbilityData(ability)
            return AbilityGroups().apply {
                this.orderIndex = orderIndex
                // Flags the group as added automatically at the given position, holding a single
                // manual trigger built without params.
                autoAdd = true
                abilities = arrayListOf(abilityData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun createAbilityData(ability: BaseAbility): AbilityData {
        return AbilityData().also {data ->
            data.abilitySign = ability.abilitySign
            data.abilityLogicType = ability.abilityInfo.abilityLogicType
            data.iotAbilityId = ability.abilityInfo.id
            data.orderIndex = 0
            val paramList = arrayListOf<AbilityValueParams>()
            // Adds one entry per declared param, each with the equality operator and a StringValue
            // serialized with Gson. A null params list leaves an empty list rather than null.
            ability.abilityInfo.params?.forEach { param ->
                val eventParam = AbilityValueParams().apply {
                    key = param.key
                    oper = OPerSymbol.EQUAL.oper
                    valueInfo =  GsonCache.json.toJson(
                        StringValue().apply {
                            value = ""
                        }
                    )
                }
                paramList.add(eventParam)
            }
            data.params = paramList
        }
    }

    fun createNoParamAbilityData(ability: BaseAbility): AbilityData {
        return AbilityData().also {data ->
            data.abilitySign = ability.abilitySign
            data.abilityLogicType = ability.abilityInfo.abilityLogicType
            data.iotAbilityId = ability.abilityInfo.id
            data.orderIndex = 0
            // Unlike createAbilityData, params stay unset, and the display text is computed from
            // the ability info with no values passed.
            data.showText = AbilityManager.getAbilityShowText(ability.abilityInfo, null)
        }
    }

    fun getAbility(logicType: Int, abilityId: String): BaseAbility {
        return AbilityManager.getAbility(logicType, abilityId)
    }

    fun init() {
        // the sign-in state that the start reports (getAuthTokenAndLogin) loads the user's scenes
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val appConfig = AppConfig().apply {
            appKey = APP_KEY
            deviceId = DeviceIdManager.getDeviceId(BaseApplication.appContext)
            deviceBrand = SystemPropertyUtils.getBrand()
            deviceModel = SystemPropertyUtils.getModel()
        }
        // The steps run one after another in this coroutine, so AbilityManager and recommendation
        // are set up before sign-in begins.
        CoroutineScope(Dispatchers.Default).launch { // 执行异步初始化设置
            AbilityManager.init(PhoneDeviceManager, appConfig)
            SceneRecommendManager.init()
            getAuthTokenAndLogin()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppListCacheManager.getAppInfoListSync() // 获取应用列表
            }
            // 注册设备存在性检测
            val checkType = AvaiCheckType.DEVICE_EXISTS
            // The device-exists checker is registered last, after sign-in has been started and, on
            // Android 13 and later, after the app list has loaded.
            AvaiCheckerManager.setAvaiChecker(checkType, AbilityDeviceChecker(checkType))
        }
    }

    // 获取AuthToken并通知登录状态
    private fun getAuthTokenAndLogin() {
        // True is posted only when both the token and the user info succeed. A failure at either
        // step posts false, so each callback path posts one event.
        AccountManagerImpl.getAndRefreshAuthToken(null, object : OnAccountAuthListener {
            override fun onSuccess(authToken: String) {
                // authToken获取成功，获取用户信息
                AccountManagerImpl.getUserInfo(authToken, object : OnUserInfoGetListener {
                    override fun onSuccess(userInfo: UserInfo) {
                        // 用户信息获取成功，通知已登录
                        Log.w(TAG, "getUserInfo onSuccess")
                        EventBus.getDefault().post(LoginStatusEvent().apply {
                            loginStatus = true
                        })
                    }

                    override fun onError(code: Int, msg: String?) {
                        // 用户信息获取失败
                        Log.w(TAG, "getUserInfo onError: $code, $msg")
                        EventBus.getDefault().post(LoginStatusEvent().apply {
                            loginStatus = false
                        })
                    }
                })
            }

            override fun onError(code: Int, msg: String?) {
                // authToken获取失败
                EventBus.getDefault().post(LoginStatusEvent().apply {
                    loginStatus = false
                })
            }
        })
    }

    /**
     * BACKGROUND mode keeps the device manager login and logout work off the main thread even when
     * the event is posted from it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onLoginStatus(event: LoginStatusEvent) {
        if (event.loginStatus) loginIn() else loginOut()
    }

    // 登录设备管理器
    fun loginIn() {
        // loginOut receives the same three managers, so a sign-out covers exactly the set logged
        // in here.
        val deviceManagerList = listOf(ElsaZaDeviceManager, SelneRexDeviceManager, LiproDeviceManager)
        AbilityManager.loginIn(deviceManagerList)
    }

    // 登出设备管理器
    fun loginOut() {
        val deviceManagerList = listOf(ElsaZaDeviceManager, SelneRexDeviceManager, LiproDeviceManager)
        AbilityManager.loginOut(deviceManagerList)
    }
}
