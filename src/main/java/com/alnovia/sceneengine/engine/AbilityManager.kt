/*
 * Keeps the engine-wide registry of device abilities. It builds BaseAbility objects from scene
 * configuration, groups them per device into DeviceAbilities, saves the groups as JSON in
 * SharedPreferences and restores them when memory is empty. initAbilities merges server data and
 * writes the cache, and loadDeviceAbilitiesFromCache rebuilds from it; both fill the list that
 * getDeviceAbilitiesList snapshots for lookups, description text and scene start.
 * setAbilityConfigs has to run before any ability is created, and device managers report their
 * models through mDeviceStateCallback. Shared lists are guarded by this object's monitor, and
 * listeners are called from copies taken outside that lock.
 */
package com.alnovia.sceneengine.engine

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.network.HttpHeaderInterceptor
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.ability.AbilityConfig
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.ability.remote.RemoteActionAbility
import com.alnovia.sceneengine.engine.ability.remote.RemoteEffectiveAbility
import com.alnovia.sceneengine.engine.ability.remote.RemoteOperationManager
import com.alnovia.sceneengine.engine.ability.remote.RemoteTriggerAbility
import com.alnovia.sceneengine.engine.ability.robot.RobotAbilityNewTagManager
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotActionAbility
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutuExclusiveManager
import com.alnovia.sceneengine.engine.availability.requireinfo.RequireDeviceInfoType
import com.alnovia.sceneengine.engine.availability.requireinfo.model.AppRequireDevSetUp
import com.alnovia.sceneengine.engine.availability.requireinfo.model.AppRequireDevSetUp2
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.device.IDeviceStateCallback
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.AbilityCategoryInfo
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.AbilityUiCtrInfos
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendBannerSceneData
import com.alnovia.sceneengine.R
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import com.elsaza.sse.scene.engine.sdk.ability.IAbility
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

object AbilityManager {

    private const val TAG = "AbilityManager"
    /**
     * The whole ability registry is stored as one JSON array string under KEY_DEVICE_ABILITIES in
     * this preferences file, so each save replaces the previous cache completely.
     */
    private const val PREF_NAME = "device_abilities_cache"
    private const val KEY_DEVICE_ABILITIES = "device_abilities_list"

    /**
     * Set only by setAbilityConfigs. If AbilityFactory runs before that, reading it throws
     * UninitializedPropertyAccessException, which createAbility catches as an Exception and turns
     * into a null ability.
     */
    private lateinit var mAbilityConfigs: List<AbilityConfig>
    /**
     * Created when the object is first touched, so BaseApplication.appContext must already be
     * available by then.
     */
    private val mSharedPreferences: SharedPreferences = BaseApplication.appContext.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )
    /**
     * Stays -1 until init copies the device type from the local device manager and forwards it to
     * the HTTP headers.
     */
    internal var mCurrentDeviceTypeId: Int = -1
    /**
     * Exact signs treated as robot abilities in addition to those starting with
     * ROBOT_ABILITY_SIGN_PRE; isRobotAbility checks both.
     */
    private val mRobotAbilities = arrayListOf(
        "phone_wechat_send_message_action",     //发送微信消息
        "phone_wechat_send_red_packet_action",  //微信发送红包
        "phone_wechat_audio_call_action",       //微信语音通话
        "phone_wechat_video_call_action",       //微信视频通话
    )

    /**
     * Walks the device groups in registry order and returns the first ability of the given logic
     * type whose sign matches and whose isSupport is true. An unsupported match is skipped, so a
     * later group can still supply the ability. Returns null instead of building a placeholder as
     * getAbility does.
     */
    fun getAbilityNullable(logicType: Int, abilityId: String): BaseAbility? {
        getDeviceAbilitiesList().forEach {
            val ability = it.getAbilities(logicType).find { ability ->
                TextUtils.equals(ability.abilitySign, abilityId) && ability.isSupport
            }
            if (ability != null) {
                return ability
            }
        }
        return null
    }

    /**
     * The lock covers copying the list. Callers receive a snapshot and iterate it outside the
     * lock.
     */
    @Synchronized
    fun getDeviceAbilitiesList(): List<DeviceAbilities> = mDeviceAbilitiesList.toList()

    /**
     * Filters the snapshot by deviceTypeId into a new mutable list. Adding to or removing from the
     * result does not change the registry, although the DeviceAbilities objects are shared. The
     * result is empty when no group matches.
     */
    fun getDeviceAbilitiesList(deviceTypeId: Int): MutableList<DeviceAbilities> {
        val list = mutableListOf<DeviceAbilities>()
        getDeviceAbilitiesList().forEach {
            if(deviceTypeId == it.deviceTypeId){
                list.add(it)
            }
        }
        return list
    }

    /**
     * Matches by sign alone, across every logic type and without checking isSupport. The first hit
     * in group order, then in each group's allAbilities order, wins.
     */
    fun getAbilityNullable(abilityId: String): BaseAbility? {
        getDeviceAbilitiesList().forEach {
            val ability = it.allAbilities.find { ability ->
                TextUtils.equals(ability.abilitySign, abilityId)
            }
            if (ability != null) {
                return ability
            }
        }
        return null
    }

    /**
     * Pushes the current abilities to AbilityCachePool and listeners before reloading scene data.
     * Scene data is therefore rebuilt against the synchronized abilities, using the login or
     * logout data type according to the current account state.
     */
    internal fun applyDeviceInfoToAbilities(){
        synchronizeAbility()
        if (AccountManagerImpl.isLoginIn()) {
            SceneDataManager.getAndNotifyAllScenes(SceneDataType.LOGIN, false)
        } else {
            SceneDataManager.getAndNotifyAllScenes(SceneDataType.LOGOUT, false)
        }
    }

    /**
     * 清除设备能力缓存
     */
    private fun clearDeviceAbilitiesCache() {
        // Removes only the persisted key; the in-memory registry is untouched, and apply() writes
        // to disk asynchronously.
        val editor = mSharedPreferences.edit()
        editor.remove(KEY_DEVICE_ABILITIES)
        editor.apply()
        Log.d(TAG, "clearDeviceAbilitiesCache: cache cleared")
    }

    /**
     * Estimates the action count of a script as the sum, over groups, of the larger of its true
     * and false action lists. For example, groups with 2 true and 1 false, and 0 true and 3 false,
     * give 2 + 3 = 5. A null or empty list gives 0.
     */
    private fun getActionMaxNumber(actPreMatchGroups: ArrayList<ActPreMatchGroups>?): Int {
        val groups = if (actPreMatchGroups.isNullOrEmpty()) null else actPreMatchGroups
        var max = 0
        groups?.run {
            groups.forEach {
                val trueCount = it.trueActs?.size ?: 0
                val falseCount = it.falseActs?.size ?: 0
                max += trueCount.coerceAtLeast(falseCount)
            }
            Log.i(TAG, "getActionMaxNumber max number: ${max}")
        }

        return max
    }

    /**
     * Splits a seconds value into minutes and remaining seconds. A null value counts as 0 and
     * fractions are truncated by toInt. 125 gives minute 2 and remainder 5, so "2分5秒"; 45 gives
     * "45秒" with no minute part; -30 gives minute 0 and "-30秒".
     */
    private fun getSecondsShowText(valueParam: NumberValue): String {
        val value = valueParam.value?.toInt() ?: 0
        val minute = value / 60
        return "${if (minute > 0) "${minute}分" else ""}${value - (minute * 60)}秒"
    }

    /**
     * Same split for minutes: 130 gives hour 2 and remainder 10, so "2小时10分", and 30 gives "30分".
     */
    private fun getMinutesShowText(valueParam: NumberValue): String {
        val value = valueParam.value?.toInt() ?: 0
        val hour = value / 60
        return "${if (hour > 0) "${hour}小时" else ""}${value - (hour * 60)}分"
    }

    /**
     * Only diffAbilityList is turned into abilities. sceneAbilityList is used just for the
     * emptiness check and the log. Each created ability replaces any ability with the same sign in
     * its group, and missing groups are created. AbilityCachePool and listeners are not updated
     * here; applyDeviceInfoToAbilities does that.
     */
    internal fun initAbilities(sceneAbilityList: List<SceneAbility>?, diffAbilityList: List<SceneAbility>?, channelCode:String?) {
        // A null or empty list returns at once, even when memory is also empty, so nothing is
        // loaded or cached in that case.
        if(sceneAbilityList.isNullOrEmpty()){
            Log.d(TAG, "onDataChanged sceneAbilityList isNullOrEmpty")
            if (mDeviceAbilitiesList.isNotEmpty()) {
                Log.d(TAG, "initAbilities: sceneAbilityList is null but memory cache has data, skipping initialization to avoid duplicate init calls")
            }
            return
        }
        Log.d(TAG, "init sceneAbilityList sceneAbilityList size: ${sceneAbilityList.size}，diffAbilityList size: ${diffAbilityList?.size}")

        diffAbilityList?.forEach { sceneAbility ->
            sceneAbility.abilities?.forEach {
                // Called once per category, before that category's abilities are created.
                TaskRobotManager.init()
                // Must run before createAbility, so the AbilityInfo passed to the ability
                // constructor already carries category data, deviceModel, cfgDeviceTypeId, parsed
                // params and bindDeviceTypeId.
                initAbilityInfo(sceneAbility, it)
                it.abilities?.forEach { abilityInfo ->
                    val ability = AbilityFactory.createAbility(abilityInfo)
                    if (ability != null) {
                        // Abilities from configuration are enabled, while the placeholders built
                        // by getAbility are disabled.
                        ability.setEnable(true)
                        // The lock covers only the lookup and insert, so readers taking a snapshot
                        // through getDeviceAbilitiesList never copy a half-inserted group.
                        synchronized(this@AbilityManager) {
                            // A group is identified by the triple of deviceModel, deviceTypeId and
                            // cfgDeviceTypeId. Two devices of the same type with different models
                            // end up in separate groups.
                            var deviceAbilities = mDeviceAbilitiesList.find { dev ->
                                    (dev.deviceModel == ability.deviceModel)
                                            && (dev.deviceTypeId == ability.deviceTypeId)
                                            && (dev.cfgDeviceTypeId == ability.cfgDeviceTypeId)
                            }
                            if (deviceAbilities == null) {
                                deviceAbilities = DeviceAbilities(ability.deviceTypeId, ability.cfgDeviceTypeId, ability.deviceModel, channelCode)
                            }
                            // Removing by sign before adding means an ability sent again replaces
                            // the old instance instead of being added twice. The new instance sits
                            // at the end until sortAbilities runs.
                            deviceAbilities.removeAbility(ability.abilitySign)
                            deviceAbilities.addAbility(ability)
                            // A group found by the search is already registered, so only a newly
                            // created group is appended.
                            if (!mDeviceAbilitiesList.contains(deviceAbilities)) {
                                mDeviceAbilitiesList.add(deviceAbilities)
                            }
                        }
                    }
                }
            }
            // Runs once for each scene ability, after all its categories are registered.
            RobotAbilityNewTagManager.getInstance().refreshAbilitySigns()

            // Each rule is stamped with the device type and model of the scene ability that
            // carries it, before the rules are registered for mutual exclusion. A null rules list
            // is passed on as null.
            sceneAbility.rules?.let {
                it.forEach { rule ->
                    rule.curDeviceTypeId = sceneAbility.deviceTypeId
                    rule.curDeviceModel = sceneAbility.deviceModel
                }
            }
            AbilityMutuExclusiveManager.addMutuExclusiveRules(sceneAbility.rules)
        }

        // Every group is sorted, not only the groups touched by this diff.
        synchronized(this@AbilityManager) {
            mDeviceAbilitiesList.forEach { it.sortAbilities() }
        }

        Log.d(TAG, "initAbilities mDeviceAbilitiesList size: ${mDeviceAbilitiesList.size}")
        
        // 数据解析完成后保存到缓存
        if (mDeviceAbilitiesList.isNotEmpty()) {
            // The save happens after sorting, so the cached order matches the sorted memory order
            // that loadDeviceAbilitiesFromCache restores without sorting again.
            saveDeviceAbilitiesToCache()
        }
    }

    /**
     * Mutates each AbilityInfo of the category in place. A CtrParam gets an AbilityParam only when
     * its paramType matches an AbilityParamConfig entry; a param with an unknown type keeps no
     * abilityParam, and getAbilityShowText then skips it.
     */
    private fun initAbilityInfo(sceneAbility: SceneAbility, category: AbilityCategoryInfo) {
        category.abilities?.forEach {
            it.categoryName = category.categoryName
            // A null model becomes "", which is the value later used as part of the group key.
            it.deviceModel = sceneAbility.deviceModel ?: ""
            it.cfgDeviceTypeId = sceneAbility.cfgDeviceTypeId
            it.categoryIndex = category.orderIndex
            val abilityParamList = mutableListOf<AbilityParam>()
            it.params?.forEach { ctrParam ->
                AbilityParamConfig.values().find { preset ->
                    ctrParam.paramType == preset.paramType
                }?.let { param ->
                    try {
                        // When confInfo is empty, or the preset uses EmptyConfParam, an
                        // EmptyConfParam is created without parsing. Otherwise confInfo is parsed
                        // by Gson into the preset's conf class. A parse failure affects only this
                        // param, which is left without an abilityParam.
                        val confParam = if(ctrParam.confInfo.isNullOrEmpty() || param.confClaz == EmptyConfParam::class){
                            EmptyConfParam()
                        }else{
                            GsonCache.json.fromJson(ctrParam.confInfo, param.confClaz.java)
                        }
                        val abilityParam = AbilityParam(param.paramType, ctrParam.key, confParam, param.valueClaz)
                        ctrParam.abilityParam = abilityParam
                        ctrParam.uiCtrInfo?.let { uiCtrInfo ->
                            if ("SwitchPickerComponent" == uiCtrInfo.uiParamIdentity) {
                                ctrParam.uiCtrInfo?.uiParamIdentity = "SwitchComponent"
                            }
                        }

                        abilityParamList.add(abilityParam)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }

            // For each device requirement whose requireSetUp JSON is non-empty and whose type
            // matches a RequireDeviceInfoType, the JSON is parsed into that type's model. A
            // requirement with an unknown type keeps whatever requireSetUpModel it had.
            it.requireInfos?.forEach {requireInfo ->
                requireInfo.devRequires?.forEach { deviceInfo ->
                    deviceInfo.requireSetUp?.run {
                        if(isNotEmpty()){
                            RequireDeviceInfoType.values().find { type-> deviceInfo.type == type.type }?.let {type->
                                try{
                                    if(RequireDeviceInfoType.APP.type == type.type){
                                        var requireSetUp: AppRequireDevSetUp? = null
                                        // The APP type is first parsed as AppRequireDevSetUp. On
                                        // any Throwable it falls back to AppRequireDevSetUp2,
                                        // whose pkgs is a single string. That string is wrapped in
                                        // a one-element list, for example "x" becomes ["x"], and
                                        // null becomes [""].
                                        try {
                                            requireSetUp = GsonCache.json.fromJson(this, AppRequireDevSetUp::class.java)
                                        }catch (t: Throwable){
                                            Log.w(TAG, "app requireInfos error: $this")
                                            // If this fallback parse also throws, the catch below
                                            // logs it and requireSetUpModel is left unchanged.
                                            val appRequireDevSetUp = GsonCache.json.fromJson(this, AppRequireDevSetUp2::class.java)
                                            appRequireDevSetUp?.let { app ->
                                                val appSetUp = AppRequireDevSetUp()
                                                appSetUp.stat = app.stat
                                                val pkgs = ArrayList<String>()
                                                pkgs.add(app.pkgs ?: "")
                                                appSetUp.pkgs = pkgs
                                                requireSetUp = appSetUp
                                            }
                                        }
                                        // If the fallback returned null, requireSetUp is still
                                        // null here and the model is set to null.
                                        deviceInfo.requireSetUpModel = requireSetUp
                                    }else{
                                        // For other types, a null parse result leaves the existing
                                        // model in place.
                                        GsonCache.json.fromJson(this, type.claz)?.let {dispatch-> deviceInfo.requireSetUpModel = dispatch }
                                    }
                                }catch (e:java.lang.Exception){
                                    Log.e(TAG, "initAbilityInfo requireDevSetUp fromJson failed: $e")
                                }
                            }
                        }
                    }
                }
            }
            // The bind type defaults to the ability's own device type. selnerex_ abilities are
            // instead bound to FLYME_PAY and configured as CAR. onUnbind removes abilities by this
            // bind type.
            it.bindDeviceTypeId = it.deviceTypeId
            if(it.abilitySign.startsWith("selnerex_")){
                it.cfgDeviceTypeId = DeviceType.CAR.deviceTypeId
                it.bindDeviceTypeId = BindDeviceType.FLYME_PAY.deviceTypeId
            }
            if(it.uiCtrInfo?.uiParamIdentity == "SwitchPickerComponent"){
                it.uiCtrInfo?.uiParamIdentity = "SwitchComponent"
            }
        }
    }

    /**
     * 为缓存中的能力初始化abilityParam
     */
    private fun initAbilityInfoForCache(abilityInfo: AbilityInfo) {
        // Only params are rebuilt for cached abilities. The requireInfos parsing and the selnerex_
        // rebinding from initAbilityInfo are not applied here.
        abilityInfo.params?.forEach {ctrParam ->
            AbilityParamConfig.values().find {preset ->
                ctrParam.paramType == preset.paramType
            }?.let { param ->
                try {
                    // Uses the same conf rule as initAbilityInfo, but a failure is logged instead
                    // of printed, and that param keeps no abilityParam.
                    val confParam = if(ctrParam.confInfo.isNullOrEmpty() || param.confClaz == EmptyConfParam::class){
                        EmptyConfParam()
                    }else{
                        GsonCache.json.fromJson(ctrParam.confInfo, param.confClaz.java)
                    }
                    ctrParam.abilityParam = AbilityParam(param.paramType, ctrParam.key, confParam, param.valueClaz)
                    ctrParam.uiCtrInfo?.let {uiCtrInfo->
                        if ("SwitchPickerComponent" == uiCtrInfo.uiParamIdentity) {
                            ctrParam.uiCtrInfo?.uiParamIdentity = "SwitchComponent"
                        }
                    }
                } catch (e: Exception){
                    Log.e(TAG, "initAbilityInfoForCache: failed to init abilityParam for ${ctrParam.key}: $e")
                }
            }
        }
    }

    /**
     * The unit must equal the seconds mark exactly; null or any other text, including one with
     * spaces, gives false.
     */
    private fun isSecondsUnit(unit: String?): Boolean {
        return "秒" == unit
    }

    /**
     * Exact match on the minutes mark; null gives false.
     */
    private fun isMinutesUnit(unit: String?): Boolean {
        return "分" == unit
    }

    /**
     * Starts a new unscoped coroutine on the IO dispatcher and returns at once. Callers such as
     * loginIn go on before the scenes have loaded, and the job is not tied to any lifecycle.
     */
    private fun loadMyScenes() {
        CoroutineScope(Dispatchers.IO).launch {
            SceneEngineService.loadMyScenesBlock()
        }
    }

    /**
     * 保存设备能力数据到缓存
     */
    private fun saveDeviceAbilitiesToCache() {
        // Serializes a snapshot of the registry with org.json. Only the listed AbilityInfo fields,
        // raw CtrParam fields and the uiParamIdentity of each uiCtrInfo are written. Built
        // AbilityParam objects are not saved; the loader rebuilds them from confInfo. Any
        // exception leaves the previous cache in place.
        try {
            val deviceAbilities = getDeviceAbilitiesList()
            if (deviceAbilities.isEmpty()) {
                return
            }
            
            val jsonArray = org.json.JSONArray()
            deviceAbilities.forEach { deviceAbility ->
                val deviceObj = org.json.JSONObject().apply {
                    put("deviceTypeId", deviceAbility.deviceTypeId)
                    put("cfgDeviceTypeId", deviceAbility.cfgDeviceTypeId)
                    put("deviceModel", deviceAbility.deviceModel)
                    // org.json removes the key when the value is null, so a null channelCode is
                    // simply absent. The loader's optString then returns "", which it maps back to
                    // null.
                    put("channelCode", deviceAbility.channelCode)
                    
                    val abilitiesArray = org.json.JSONArray()
                    deviceAbility.allAbilities.forEach { ability ->
                        val abilityObj = org.json.JSONObject().apply {
                            put("abilitySign", ability.abilitySign)
                            put("abilityName", ability.abilityInfo.abilityName ?: "")
                            put("abilityLogicType", ability.abilityInfo.abilityLogicType)
                            put("deviceTypeId", ability.abilityInfo.deviceTypeId)
                            put("deviceModelId", ability.abilityInfo.deviceModelId)
                            put("subDeviceType", ability.abilityInfo.subDeviceType ?: "")
                            put("orderIndex", ability.abilityInfo.orderIndex)
                            put("iconUrl", ability.abilityInfo.iconUrl ?: "")
                            put("id", ability.abilityInfo.id)
                            put("baseAbilityId", ability.abilityInfo.baseAbilityId)
                            put("categoryName", ability.abilityInfo.categoryName)
                            put("categoryIndex", ability.abilityInfo.categoryIndex)
                            put("descTemplate", ability.abilityInfo.descTemplate)
                            
                            // 保存uiCtrInfo
                            ability.abilityInfo.uiCtrInfo?.let { uiCtrInfo ->
                                val uiCtrInfoObj = org.json.JSONObject().apply {
                                    put("uiParamIdentity", uiCtrInfo.uiParamIdentity)
                                }
                                // put returns the JSONObject, so the let result is non-null and
                                // the empty-object fallback below applies only when uiCtrInfo is
                                // null.
                                put("uiCtrInfo", uiCtrInfoObj)
                            } ?: put("uiCtrInfo", org.json.JSONObject())
                            
                            // 保存原始的params数据
                            ability.abilityInfo.params?.let { paramsList ->
                                val paramsArray = org.json.JSONArray()
                                paramsList.forEach { ctrParam ->
                                    val paramObj = org.json.JSONObject().apply {
                                        put("name", ctrParam.name ?: "")
                                        put("key", ctrParam.key)
                                        // A null orderIndex is written as "", and the loader turns
                                        // "" back into null.
                                        put("orderIndex", ctrParam.orderIndex ?: "")
                                        put("paramFlowInfo", ctrParam.paramFlowInfo ?: "")
                                        put("paramType", ctrParam.paramType)
                                        put("confInfo", ctrParam.confInfo ?: "")
                                        put("requireInfo", ctrParam.requireInfo ?: "")
                                        
                                        // 保存uiCtrInfo
                                        ctrParam.uiCtrInfo?.let { uiCtrInfo ->
                                            val uiCtrInfoObj = org.json.JSONObject().apply {
                                                put("uiParamIdentity", uiCtrInfo.uiParamIdentity)
                                            }
                                            put("uiCtrInfo", uiCtrInfoObj)
                                        } ?: put("uiCtrInfo", org.json.JSONObject())
                                    }
                                    paramsArray.put(paramObj)
                                }
                                put("params", paramsArray)
                            } ?: put("params", org.json.JSONArray())
                        }
                        abilitiesArray.put(abilityObj)
                    }
                    put("abilities", abilitiesArray)
                }
                jsonArray.put(deviceObj)
            }
            
            val editor = mSharedPreferences.edit()
            // One string replaces the whole previous cache, and apply() commits it asynchronously.
            editor.putString(KEY_DEVICE_ABILITIES, jsonArray.toString())
            editor.apply()
            Log.d(TAG, "saveDeviceAbilitiesToCache: saved ${deviceAbilities.size} device abilities")
        } catch (e: Exception) {
            Log.e(TAG, "saveDeviceAbilitiesToCache: failed to save cache: $e")
        }
    }

    /**
     * Handles each script of the scene. A disabled scene has the script shut down. An enabled
     * scene with device infos is first shut down and then recreated and started, so a restart
     * replaces the running runtime instead of adding a second one. An enabled scene without device
     * infos is only logged, and anything already running is left as it is.
     */
    private fun startMyScene(scene: SceneDetailInfo) {
        Log.d(TAG, "startMyScene: scene=${scene.name}, enabled=${scene.isEnabled}")
        scene.scripts?.forEach { script->
            Log.d(TAG, "startMyScene: processing script=${script.id}")
            if(!scene.isEnabled){
                SceneEngineManager.shutdownSiddhiApp(scene.id, scene.deviceInfos, script)
                Log.e(TAG, "shutdown scene, the scene is not enable: ${scene.name}")
            }else{
                val deviceInfos = scene.deviceInfos
                if (!deviceInfos.isNullOrEmpty()) {
                    SceneEngineManager.shutdownSiddhiApp(scene.id, scene.deviceInfos, script)
                    // The action count from getActionMaxNumber is passed with the script text, the
                    // devices and the execution settings; a false result only logs the failure and
                    // shows a toast.
                    val result = SceneEngineManager.createScriptRunTimeAndStart(scene.id, scene.name, script.id, script.siddhi,
                        getActionMaxNumber(script.scriptFlow?.actPreMatchGroups), deviceInfos, script.exeDevType, script.logicPack)
                    if(result) {
                        Log.d(TAG, "startMyScene: successfully started scene ${scene.name}")
                    } else {
                        Log.e(TAG, "startMyScene: failed to start scene ${scene.name}")
                        ToastUtil.showShortToast(BaseApplication.appContext, "场景运行失败: ${scene.name}")
                    }
                } else {
                    Log.e(TAG, "startMyScene: scene ${scene.name} has no device info")
                }
            }
        }
    }

    /**
     * Collects every ability from a snapshot and hands them to AbilityCachePool only when there is
     * at least one, so an empty registry does not reach the pool. Listeners are notified in both
     * cases.
     */
    private fun synchronizeAbility(){
        val list = mutableListOf<IAbility>()
        getDeviceAbilitiesList().forEach { deviceAbilities ->
            list.addAll(deviceAbilities.allAbilities)
        }
        Log.d(TAG, "synchronizeAbility: found ${list.size} abilities to sync")
        if(list.isNotEmpty()){
            AbilityCachePool.getInstance().synchronizeAbility(list)
            Log.d(TAG, "synchronizeAbility: successfully synced ${list.size} abilities")
        } else {
            Log.w(TAG, "synchronizeAbility: no abilities to sync")
        }

        // Listeners are copied under the lock and called after it is released, so a callback can
        // add or remove listeners without changing the list being iterated.
        synchronized(this@AbilityManager) { mAbilityDataChangedListenerList.toList() }.forEach {
            it.onChanged()
        }
    }

    /**
     * A listener already registered is ignored. A new one is told at once if abilities already
     * exist, and that onChanged call runs while this object's lock is held. The nested
     * getDeviceAbilitiesList call takes the same monitor again, which the JVM allows.
     */
    @Synchronized
    fun addAbilityDataChangedListener(listener: AbilityDataChangedListener){
        if(!mAbilityDataChangedListenerList.contains(listener)) {
            mAbilityDataChangedListenerList.add(listener)
            if(getDeviceAbilitiesList().isNotEmpty()){
                listener.onChanged()
            }
        }
    }

    /**
     * Unlike getAbilityNullable, this ignores isSupport and never returns null. When no registered
     * ability matches, it builds a disabled placeholder whose class depends on the logic type,
     * with a default name taken from resources. The placeholder is not registered, so each miss
     * builds a new object.
     */
    fun getAbility(logicType: Int, abilityId: String): BaseAbility {
        //先从已使用能力列表查找
        getDeviceAbilitiesList().forEach {
            val ability = it.getAbilities(logicType).find { ability ->
                TextUtils.equals(ability.abilitySign, abilityId)
            }
            if (ability != null) {
                return ability
            }
        }

        //失败则创建默认的
        val ability = AbilityInfo().also {
            it.abilityLogicType = logicType
            it.abilitySign = abilityId
            it.abilityName = BaseApplication.appContext.getString(R.string.default_ability_not_exist_name)
        }.run {
            when (logicType) {
                AbilityLogicType.Trigger.type -> AbilityManagerGetAbility2(this)
                AbilityLogicType.Effective.type -> AbilityManagerGetAbility5(this)
                AbilityLogicType.Action.type -> AbilityManagerGetAbility8(this)
                else -> AbilityManagerGetAbility11(this)
            }
        }
        ability.setEnable(false)
        return ability
    }

    /**
     * Starts from descTemplate and goes through the ability's params in order. For each param that
     * has an AbilityParam and a value with the same key, $oper$ is filled in for number params,
     * then $key$ is replaced by the formatted value. For example, the template "wait $t$" with a
     * seconds-unit t of 90 becomes "wait 1分30秒".
     */
    fun getAbilityShowText(abilityInfo: AbilityInfo, params: ArrayList<AbilityValueParams>?): String {
        var showText = abilityInfo.descTemplate
        abilityInfo.params?.forEach {param->
            val ability = param.abilityParam
            params?.find { value-> value != null && value.key == ability?.key }?.let { value->
                if(ability!!.conf is NumberConfParam){
                    if(showText.contains("\$oper\$")){
                        // The operator text is taken from the OPerSymbol entry whose oper equals
                        // the value's oper; with no match, $oper$ stays in the text.
                        OPerSymbol.values().find { oper-> oper.oper == value.oper }?.let { oper ->
                            showText = showText.replace("\$oper\$", oper.desc)
                        }
                    }
                }
                // The stored valueInfo JSON is parsed on every call into the value class declared
                // by the param's AbilityParam.
                val valueParam = GsonCache.json.fromJson(value.valueInfo, ability.valueClazz.java)
                val key = "${'$'}${value.key}${'$'}"
                if(showText.contains(key)){
                    ability.conf?.let { conf ->
                        var show: String? = null
                        if(valueParam != null){
                            show = valueParam.getShowValue(conf)
                        }

                        if(conf is NumberConfParam){
                            // Seconds and minutes units get the compound formats of
                            // getSecondsShowText and getMinutesShowText instead of getShowValue.
                            // Any other number unit is appended directly after the shown value.
                            show = if(isSecondsUnit(conf.unit) && valueParam is NumberValue){
                                getSecondsShowText(valueParam)
                            }else if(isMinutesUnit(conf.unit) && valueParam is NumberValue){
                                getMinutesShowText(valueParam)
                            }else{
                                "${conf.unit}".let { unit->
                                    "$show$unit"
                                }
                            }
                        }

                        // 没有可显示的值时整段文本置空
                        showText = show?.let { showText.replace(key, it) } ?: ""
                    }
                }
            }
        }

        // Trimming removes spaces left at the ends of the template after the placeholders are
        // filled.
        showText = showText.trim()
        return showText
    }

    /**
     * Flattens every group of the snapshot into a new list, keeping group order and then each
     * group's ability order.
     */
    fun getAllAbilities(): ArrayList<BaseAbility> {
        val abilityList = ArrayList<BaseAbility>()
        getDeviceAbilitiesList().forEach { deviceAbilities ->
            abilityList.addAll(deviceAbilities.allAbilities)
        }
        return abilityList
    }

    /**
     * Only devices returned by getDeviceList are included, which means devices that have at least
     * one ability.
     */
    fun getAllSceneDeviceList(): ArrayList<SceneDevice> {
        val deviceList = arrayListOf<SceneDevice>()
        deviceList.addAll(getDeviceList().map { it.device })
        return deviceList
    }

    /**
     * Without a current device, a new SceneDevice of phone type is returned on each call; it is
     * not stored.
     */
    fun getCurrentDevice(): SceneDevice {
        return mCurrentDevice ?: SceneDevice().also {
            it.deviceTypeId = DeviceType.PHONE.deviceTypeId
        }
    }

    /**
     * Goes through every device model and keeps only the devices whose ability group is non-empty.
     */
    @Synchronized
    fun getDeviceList(): List<BaseDevice> {
        val list = mutableListOf<BaseDevice>()
        mDeviceModelList.forEach {
            it.deviceList.forEach {device->
                if(device.deviceAbilities.allAbilities.isNotEmpty()){
                    list.add(device)
                }
            }
        }
        return list
    }

    /**
     * HTTP header values are set before SceneEngineManager.create and before the device manager
     * starts. The callback is registered before selfDeviceManger.init(), so an onInit fired during
     * init reaches mDeviceStateCallback.
     */
    fun init(selfDeviceManger: BaseDeviceManager, appConfig: AppConfig) {
        Log.d(TAG, "init")
        mCurrentDeviceTypeId = selfDeviceManger.getDeviceTypeId()
        HttpHeaderInterceptor.setDeviceTypeId(mCurrentDeviceTypeId)
        HttpHeaderInterceptor.setAppKey(appConfig.appKey)
        HttpHeaderInterceptor.setDeviceId(appConfig.deviceId)
        HttpHeaderInterceptor.setDeviceBrand(appConfig.deviceBrand)
        HttpHeaderInterceptor.setDeviceModel(appConfig.deviceModel)
        SceneEngineManager.create()
        selfDeviceManger.addDeviceStateCallback(mDeviceStateCallback)
        selfDeviceManger.init()
    }

    /**
     * A null or empty sign gives false. Otherwise the sign must start with ROBOT_ABILITY_SIGN_PRE
     * or be one of the signs in mRobotAbilities.
     */
    fun isRobotAbility(abilitySign: String?): Boolean {
        return !abilitySign.isNullOrEmpty() && (abilitySign.startsWith(ROBOT_ABILITY_SIGN_PRE) || mRobotAbilities.contains(abilitySign))
    }

    /**
     * 从缓存加载设备能力数据
     */
    fun loadDeviceAbilitiesFromCache(): Boolean {
        // Returns true only when at least one device group is parsed, and a group with no usable
        // abilities still counts. Failures are contained at each level: a bad device entry,
        // ability or param is logged and skipped while the rest go on. requireInfos and
        // bindDeviceTypeId are not restored from the cache.
        try {
            val cachedJson = mSharedPreferences.getString(KEY_DEVICE_ABILITIES, null)
            if (cachedJson.isNullOrEmpty()) {
                Log.d(TAG, "loadDeviceAbilitiesFromCache: no cache data")
                return false
            }
            
            Log.d(TAG, "loadDeviceAbilitiesFromCache: attempting to parse cache JSON")
            val jsonArray = org.json.JSONArray(cachedJson)
            val loadedAbilities = mutableListOf<DeviceAbilities>()
            
            for (i in 0 until jsonArray.length()) {
                try {
                    val deviceObj = jsonArray.getJSONObject(i)
                    val deviceTypeId = deviceObj.getInt("deviceTypeId")
                    val cfgDeviceTypeId = deviceObj.getInt("cfgDeviceTypeId")
                    val deviceModel = deviceObj.getString("deviceModel")
                    // optString gives "" for a missing key, which takeIf turns into null, matching
                    // the way save drops null channel codes.
                    val channelCode = deviceObj.optString("channelCode").takeIf { it.isNotEmpty() }
                    
                    val deviceAbilities = DeviceAbilities(deviceTypeId, cfgDeviceTypeId, deviceModel, channelCode)
                    
                    val abilitiesArray = deviceObj.getJSONArray("abilities")
                    
                    for (j in 0 until abilitiesArray.length()) {
                        try {
                            val abilityObj = abilitiesArray.getJSONObject(j)
                            
                            // 构造AbilityInfo对象
                            val abilityInfo = AbilityInfo().apply {
                                abilitySign = abilityObj.getString("abilitySign")
                                abilityName = abilityObj.optString("abilityName").takeIf { it.isNotEmpty() }
                                abilityLogicType = abilityObj.getInt("abilityLogicType")
                                this.deviceTypeId = abilityObj.getInt("deviceTypeId")
                                deviceModelId = abilityObj.getInt("deviceModelId")
                                subDeviceType = abilityObj.optString("subDeviceType").takeIf { it.isNotEmpty() }
                                orderIndex = abilityObj.getInt("orderIndex")
                                iconUrl = abilityObj.optString("iconUrl").takeIf { it.isNotEmpty() }
                                id = abilityObj.getInt("id")
                                baseAbilityId = abilityObj.getString("baseAbilityId")
                                categoryName = abilityObj.getString("categoryName")
                                categoryIndex = abilityObj.getInt("categoryIndex")
                                // Unlike the other optional strings, an empty descTemplate stays
                                // "" instead of null, because getAbilityShowText works on it
                                // directly.
                                descTemplate = abilityObj.optString("descTemplate").takeIf { it.isNotEmpty() } ?: ""
                                
                                // 恢复uiCtrInfo
                                abilityObj.optJSONObject("uiCtrInfo")?.let { uiObj ->
                                    val uiParamIdentity = uiObj.optString("uiParamIdentity")
                                    // An empty identity leaves uiCtrInfo unset instead of storing
                                    // an empty identity.
                                    if (uiParamIdentity.isNotEmpty()) {
                                        uiCtrInfo = AbilityUiCtrInfos(uiParamIdentity)
                                    }
                                }
                                
                                // 恢复params（原始CtrParam数据）
                                if (abilityObj.has("params")) {
                                    // When the params key is missing, params keeps the default
                                    // that AbilityInfo was created with.
                                    val paramsArray = abilityObj.getJSONArray("params")
                                    val ctrParamList = ArrayList<CtrParam>()
                                    
                                    for (k in 0 until paramsArray.length()) {
                                        try {
                                            val paramObj = paramsArray.getJSONObject(k)
                                            val ctrParam = CtrParam().apply {
                                                name = paramObj.optString("name").takeIf { it.isNotEmpty() }
                                                key = paramObj.getString("key")
                                                orderIndex = paramObj.optString("orderIndex").takeIf { it.isNotEmpty() }
                                                paramFlowInfo = paramObj.optString("paramFlowInfo").takeIf { it.isNotEmpty() }
                                                paramType = paramObj.getInt("paramType")
                                                confInfo = paramObj.optString("confInfo").takeIf { it.isNotEmpty() }
                                                requireInfo = paramObj.optString("requireInfo").takeIf { it.isNotEmpty() }
                                                
                                                // 恢复CtrParam的uiCtrInfo
                                                paramObj.optJSONObject("uiCtrInfo")?.let { uiObj ->
                                                    val uiParamIdentity = uiObj.optString("uiParamIdentity")
                                                    if (uiParamIdentity.isNotEmpty()) {
                                                        uiCtrInfo = AbilityUiCtrInfos(uiParamIdentity)
                                                    }
                                                }
                                            }
                                            ctrParamList.add(ctrParam)
                                        } catch (e: Exception) {
                                            Log.e(TAG, "loadDeviceAbilitiesFromCache: failed to parse param at index $k: $e")
                                        }
                                    }
                                    params = ctrParamList
                                }
                            }
                            
                            // 为缓存中的能力初始化abilityParam
                            initAbilityInfoForCache(abilityInfo)
                            
                            // 使用AbilityFactory创建能力对象
                            val ability = AbilityFactory.createAbility(abilityInfo)
                            // A null result, for example a sign with no config class and a logic
                            // type that has no entry in the class maps, drops just this ability.
                            if (ability != null) {
                                Log.d(TAG, "loadDeviceAbilitiesFromCache: successfully created ability ${abilityInfo.abilitySign}")
                                ability.setEnable(true)
                                deviceAbilities.addAbility(ability)
                            } else {
                                Log.e(TAG, "loadDeviceAbilitiesFromCache: failed to create ability for ${abilityInfo.abilitySign}")
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "loadDeviceAbilitiesFromCache: failed to parse ability at index $j: $e")
                        }
                    }
                    
                    loadedAbilities.add(deviceAbilities)
                } catch (e: Exception) {
                    Log.e(TAG, "loadDeviceAbilitiesFromCache: failed to parse device abilities at index $i: $e")
                }
            }
            
            // 恢复到内存缓存
            if (loadedAbilities.isNotEmpty()) {
                // The registry is cleared and refilled under one lock, so snapshot readers see
                // either the old contents or the restored ones, never a mix.
                synchronized(this@AbilityManager) {
                    mDeviceAbilitiesList.clear()
                    mDeviceAbilitiesList.addAll(loadedAbilities)
                }
                Log.d(TAG, "loadDeviceAbilitiesFromCache: restored ${loadedAbilities.size} device abilities")
                // Runs after the lock is released, so the pool and listeners receive the restored
                // abilities.
                synchronizeAbility()
                return true
            } else {
                Log.w(TAG, "loadDeviceAbilitiesFromCache: no valid device abilities found in cache")
                return false
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadDeviceAbilitiesFromCache: failed to load cache: $e")
            return false
        }
    }

    /**
     * Scene loading starts in the background before the device managers are initialized. Each
     * manager gets the shared callback before its init(), so its onInit is not missed.
     */
    fun loginIn(deviceManagerList: List<BaseDeviceManager>) {
        loadMyScenes()
        RemoteOperationManager.init()
        deviceManagerList.forEach {
            it.addDeviceStateCallback(mDeviceStateCallback)
            it.init()
        }
    }

    /**
     * Scenes are reloaded in the background while each manager is unbound, and remote operations
     * are torn down last.
     */
    fun loginOut(deviceManagerList: List<BaseDeviceManager>) {
        loadMyScenes()
        deviceManagerList.forEach {
            it.unbind()
        }
        RemoteOperationManager.destroy()
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    @Synchronized
    fun removeAbilityDataChangedListener(listener: AbilityDataChangedListener){
        mAbilityDataChangedListenerList.remove(listener)
    }

    /**
     * Replaces the config list used by AbilityFactory; abilities created earlier keep the settings
     * they were given.
     */
    fun setAbilityConfigs(abilityConfigs: List<AbilityConfig>) {
        mAbilityConfigs = abilityConfigs
    }

    /**
     * Shuts down every script of every scene, whether the scene is enabled or not. A null list
     * does nothing.
     */
    fun shutdownMyScenes(sceneList: List<SceneDetailInfo>?) {
        Log.d(TAG, "shutdownMyScenes: ${sceneList?.size ?: "null"}")
        sceneList?.forEach { scene ->
            scene.scripts?.forEach { script->
                SceneEngineManager.shutdownSiddhiApp(scene.id, scene.deviceInfos, script)
            }
        }
    }

    /**
     * With an empty registry the cache is tried first, which also syncs the abilities and notifies
     * listeners. If nothing can be restored, no scene is started. A null sceneList starts nothing,
     * even after a successful cache load.
     */
    fun startMyScenes(sceneList: List<SceneDetailInfo>?) {
        Log.d(TAG, "startMyScenes: ${sceneList?.size ?: "null"}")
        // 如果mDeviceAbilitiesList为空，尝试从缓存加载
        if (getDeviceAbilitiesList().isEmpty()) {
            Log.d(TAG, "startMyScenes: mDeviceAbilitiesList is empty, attempting to load from cache")
            if (!loadDeviceAbilitiesFromCache()) {
                Log.e(TAG, "startMyScenes: failed to load abilities from cache, cannot start scenes")
                return
            }
            Log.d(TAG, "startMyScenes: successfully loaded abilities from cache")
        }
        sceneList?.forEach { scene ->
            startMyScene(scene)
        }
    }

    /**
     * Called from synchronizeAbility and on registration, on whatever thread triggers those calls.
     */
    interface AbilityDataChangedListener {
        fun onChanged()
    }

    object AbilityFactory {
        const val TAG = "AbilityFactory"

        /**
         * The class is chosen in this order: the config whose propertyId equals the sign, then the
         * robot map for robot signs, then the remote map, each map keyed by logic type. A robot
         * sign with a Trigger logic type finds no class and gives null. Any exception, including a
         * missing config list, a constructor that does not accept AbilityInfo or a failed cast, is
         * logged and gives null.
         */
        fun createAbility(abilityInfo: AbilityInfo): BaseAbility? {
            try {
                val abilitySign = abilityInfo.abilitySign
                var clazz: KClass<out Any>? = null
                val abilityConfig: AbilityConfig? = mAbilityConfigs.find { TextUtils.equals(it.propertyId, abilitySign) }
                clazz = when {
                    abilityConfig?.clazz != null -> abilityConfig.clazz
                    isRobotAbility(abilitySign) -> mRobotAbilityClazzMap[abilityInfo.abilityLogicType]
                    else -> mRemoteAbilityClazzMap[abilityInfo.abilityLogicType]
                }
                clazz?.let {
                    // The class's first reported constructor is called with the AbilityInfo as its
                    // only argument.
                    val constructor = it.constructors.first()
                    val ability = constructor.call(abilityInfo) as BaseAbility
                    // With no matching config, each of these settings receives null.
                    ability.setExternParam(abilityConfig?.externParam)
                    ability.permissions = abilityConfig?.permissions
                    ability.setValueParamsCheckerMap(abilityConfig?.paramsCheckerMap)
                    ability.alphaMeValueCheck = abilityConfig?.alphaMeValueCheck
                    ability.setAvailabilityCheckerList(abilityConfig?.availableCheckerList)
                    Log.d(TAG, "createAbility sign: ${ability.abilitySign}, clazz=$clazz success")
                    return ability
                }
            } catch (e: Exception) {
                Log.e(TAG, "createAbility error: $e")
            }
            return null
        }
    }

    /**
     * Main registry, guarded by this object's monitor. Read through getDeviceAbilitiesList
     * snapshots rather than directly.
     */
    internal val mDeviceAbilitiesList = mutableListOf<DeviceAbilities>()
    private val mAbilityDataChangedListenerList = mutableListOf<AbilityDataChangedListener>()
    /**
     * Used by getCurrentDevice, which falls back to a phone device while this is null.
     */
    internal var mCurrentDevice: SceneDevice? = null
    /**
     * Read by getDeviceList and pruned by onUnbind, both under this object's lock.
     */
    internal var mDeviceModelList = mutableListOf<DeviceModel>()

    /**
     * Logic types missing from this map get no remote ability class, so createAbility returns null
     * for them.
     */
    private val mRemoteAbilityClazzMap = mapOf<Int, KClass<out Any>>(
        AbilityLogicType.Trigger.type to RemoteTriggerAbility::class,
        AbilityLogicType.Effective.type to RemoteEffectiveAbility::class,
        AbilityLogicType.Action.type to RemoteActionAbility::class)

    /**
     * Only the Action logic type has a robot class; robot signs with any other logic type create
     * no ability.
     */
    private val mRobotAbilityClazzMap = mapOf<Int, KClass<out Any>>(
        AbilityLogicType.Action.type to TaskRobotActionAbility::class)

    /**
     * One callback instance is shared by the local device manager and every manager passed to
     * loginIn.
     */
    private val mDeviceStateCallback : IDeviceStateCallback = object: IDeviceStateCallback {
        override fun onInit(
            deviceModelList: List<DeviceModel>,
            baseDeviceManager: BaseDeviceManager,
            needSync: Boolean
        ) {
            Log.d(TAG, "onInit baseDeviceManager: $baseDeviceManager")
            // An empty model list is ignored. Each non-empty report starts its own IO coroutine,
            // so reports that overlap can sync at the same time.
            if(deviceModelList.isNotEmpty()){
                CoroutineScope(Dispatchers.IO).launch {
                    syncDeviceAbilities(needSync, deviceModelList, baseDeviceManager)
                }
            }
        }

        // Under the lock, every model loses the abilities whose bindDeviceTypeId equals the
        // unbound type. Devices left with no abilities are then dropped, and after that models
        // left with no devices. Banner scenes are reloaded while the lock is still held.
        override fun onUnbind(bindType: BindDeviceType) {
            super.onUnbind(bindType)
            synchronized(this@AbilityManager){
                mDeviceModelList.forEach {deviceModel ->
                    val list = mutableListOf<BaseAbility>()
                    deviceModel.deviceAbilities.allAbilities.forEach { ability ->
                        if(ability.abilityInfo.bindDeviceTypeId == bindType.deviceTypeId){
                            list.add(ability)
                        }
                    }
                    list.forEach { ability ->
                        deviceModel.deviceAbilities.removeAbility(ability.abilitySign)
                    }

                    deviceModel.deviceList.removeIf { device -> device.deviceAbilities.allAbilities.isEmpty() }
                }
                mDeviceModelList.removeIf { model -> model.deviceList.isEmpty() }
                RecommendBannerSceneData.loadAllScenes()
            }
        }
    }

    /**
     * Prefix that marks a sign as a robot ability in isRobotAbility.
     */
    const val ROBOT_ABILITY_SIGN_PRE = "phone_taskrobot_"
}
