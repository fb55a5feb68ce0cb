/*
 * Turns a model-generated scene script (JSON of conditions and actions) into a SceneDetailInfo,
 * then uploads it and stores it as a new scene. createScene parses the JSON and can optionally
 * check that it has a trigger and actions. It then rewrites location, app, car and light
 * parameters in place through the autoFill methods, and initSceneDetailInfo builds one script
 * whose trigger and action groups come from createAbilityData. tryStartScene can run an
 * availability check, uploads the scene within a 5 second limit, merges the server's ids into the
 * request and hands the result to SceneDataManager under the login or logout store. The object
 * keeps shared mutable state across these steps: mLlmSceneData must be assigned before
 * createScene, and mActionSize, mSceneIconUrl and mDeviceInfoList, which createScene writes, are
 * read again by tryStartScene, so the two run in that order.
 */
package com.alnovia.sceneengine.llm

import android.os.Build
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.abilityimpl.device.SelneRexDeviceManager
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.CharsetUtil
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityDataActionType
import com.alnovia.sceneengine.engine.AbilityDataType
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ExecuteAskType
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DeviceInfoValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.HouseDeviceValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrapLogout
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptFlow
import com.alnovia.sceneengine.engine.script.repository.CreateSceneRepository
import com.alnovia.sceneengine.engine.support.SceneEngineSupportDataEvent
import com.alnovia.sceneengine.extern.Constants.AicyLlmGenerateErrorCode
import com.alnovia.sceneengine.extern.data.AicyLlmGenerateSceneData
import com.alnovia.sceneengine.extern.data.AicyLlmGenerateSceneRespData
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.support.ISceneEngineCallback
import com.tencent.mars.xlog.Log
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EventBus finds the subscriber method on this object only after init has registered it.
 */
object LLMScriptGenerateManager {
    private const val TAG = "LLMScriptGenerateManager"
    private const val TEST = false
    private const val TEST_DATA =
        "{\n" +
                "\t\"data\": \"{\\\"conditions\\\":[{\\\"effectives\\\":[],\\\"trigger\\\":{\\\"abilitySign\\\":\\\"phone_geo_fence_in_trigger\\\",\\\"params\\\":[{\\\"valueInfo\\\":\\\"{\\\\\\\"address\\\\\\\":\\\\\\\"家\\\\\\\"}\\\",\\\"oper\\\":\\\"=\\\",\\\"key\\\":\\\"location\\\"}]}}],\\\"actions\\\":[{\\\"abilitySign\\\":\\\"phone_zen_mode_action\\\",\\\"params\\\":[{\\\"valueInfo\\\":\\\"{\\\\\\\"value\\\\\\\":\\\\\\\"true\\\\\\\"}\\\",\\\"oper\\\":\\\"=\\\",\\\"key\\\":\\\"action_value\\\"}]}]}\",\n" +
                "\t\"sceneName\": \"夜深人静开启免打扰\",\n" +
                "\t\"sessionId\": \"1718363271687\"\n" +
                "}"
    /**
     * The scene name and session data of the current request. initSceneDetailInfo,
     * isValidSceneName and tryStartScene read it, and reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mLlmSceneData: AicyLlmGenerateSceneData

    var mSceneDetailInfo: SceneDetailInfo? = null
    /**
     * Number of actions in the last script passed to createScene; tryStartScene hands it to the
     * logout wrapper, and it is 0 when actions is null.
     */
    private var mActionSize = 0
    /**
     * Signs whose "location" parameter is rewritten from a bare address into a LocationValueParam
     * and which get a fixed radius parameter appended, see autoFillLocationValue.
     */
    private val sLocationAbility =
        listOf(
            "phone_geo_fence_in_effective",
            "phone_geo_fence_out_effective",
            "phone_route_time_cost_effective",
            "phone_geo_fence_in_trigger",
            "phone_geo_fence_out_trigger",
            "car_geo_fence_in_trigger",
            "car_geo_fence_out_trigger",
            "car_geo_fence_in_effective",
            "car_geo_fence_out_effective",
            "selnerex_geo_fence_in_trigger",
            "selnerex_geo_fence_out_trigger",
            "selnerex_geo_fence_in_effective",
            "selnerex_geo_fence_out_effective",
        )
    /**
     * Signs whose app-list parameter gets package names filled in from the installed apps, see
     * autoFillAppValue.
     */
    private val sAppAbility =
        listOf(
            "phone_app_open_action",
            "phone_foreground_app_trigger",
            "phone_background_app_trigger",
            "phone_background_app_trigger",
            "phone_app_close_action",
        )
    /**
     * Signs whose on/off action value is mapped from two fixed words to "true" or "false" in
     * autoFillAbilityParam.
     */
    private val sBotaiIotAbility =
        listOf(
            "phone_botai_iot_light_action",
        )

    /**
     * Car effective signs and the selnerex signs that replace them when the ability is not a car
     * one.
     */
    private val sCarToPhoneAbilitySignMap =
        mapOf(
            "car_battery_percentage_effective" to "selnerex_battery_percent_remaining_effective",
            "car_geo_fence_in_effective" to "selnerex_geo_fence_in_effective",
            "car_geo_fence_out_effective" to "selnerex_geo_fence_out_effective",
            "car_inner_temp_effective" to "selnerex_car_inside_temp_effective",
        )
    /**
     * Icon of the scene being built. createScene resets it to empty, and it is then set from the
     * first action whose ability lookup yields an icon URL; a null lookup leaves it null, so the
     * next action tries again.
     */
    private var mSceneIconUrl
            : String? = ""
    private val mDeviceTypeIds = ArrayList<Int>()
    /**
     * Devices collected by createAbilityData. Entries are deep copies, added only when no entry
     * has the same type id, model and device id. This object only adds to the list;
     * initSceneDetailInfo copies it into the scene, and tryStartScene deduplicates it again.
     */
    internal val mDeviceInfoList = ArrayList<SceneDevice>()
    /**
     * Held softly, so the garbage collector can clear the callback under memory pressure and get()
     * may return null.
     */
    internal var mCallback: SoftReference<ISceneEngineCallback>? = null
    /**
     * Created on first access only.
     */
    internal val mCreateSceneRepository: CreateSceneRepository by lazy {
        CreateSceneRepository()
    }

    /**
     * One response object reused for every reply; responseData overwrites its session id, code and
     * message before each serialization.
     */
    private val mRespData = AicyLlmGenerateSceneRespData()

    /**
     * Any exception from Gson gives null. With shouldCheck, the script must also have a non-empty
     * conditions list whose first entry has a trigger, plus a non-empty actions list, or null is
     * returned. Without shouldCheck, any parsed value is built, even one with no conditions.
     */
    suspend fun createScene(scriptJsonStr: String, shouldCheck: Boolean = false): SceneDetailInfo? {
        val voiceValue: VoiceGenerateValue? = try {
            GsonCache.json.fromJson(scriptJsonStr, VoiceGenerateValue::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "createScene: ${e.message}")
            null
        }
        Log.d(TAG, "createScene: voiceValue is null = ${voiceValue == null}")
        if (shouldCheck) {
            if (voiceValue == null) {
                return null
            }
            if (voiceValue.conditions.isNullOrEmpty()) {
                return null
            }
            if (voiceValue.conditions!![0].trigger == null) {
                return null
            }
            if (voiceValue.actions.isNullOrEmpty()) {
                return null
            }
        }
        return voiceValue?.let { createScene(it, shouldCheck) }
    }

    /**
     * Resets per-scene state, rewrites the script in place, then builds it. The order matters
     * because createAbilityData reads the abilitySign and valueInfo strings that
     * autoFillAbilityParam rewrites. mLlmSceneData must already be set.
     */
    suspend fun createScene(
        voiceValue: VoiceGenerateValue,
        shouldCheck: Boolean = false,
    ): SceneDetailInfo {
        Log.d(TAG, "createScene: voiceValue")
        // Counts every action, including ones without a sign, which initSceneDetailInfo later
        // drops.
        mActionSize = voiceValue.actions?.size ?: 0
        // Cleared so that initSceneDetailInfo takes the icon from this script's actions and not
        // from a previous scene.
        mSceneIconUrl = ""
        autoFillAbilityParam(voiceValue)
        return initSceneDetailInfo(voiceValue)
    }

    private fun add() {
    }

    /**
     * Appends the auto-added manual trigger group after the generated condition groups and passes
     * the current group count, e.g. 2 for two conditions. Nothing is added for a null or empty
     * list, or when the factory returns null.
     */
    private fun addManualTrigger(triggerMatchGroups: ArrayList<AbilityGroups>?) {
        if (triggerMatchGroups.isNullOrEmpty()) {
            return
        }
        val group =
            SceneEngineClientManager.createAutoAddTriggerManualGroup(triggerMatchGroups.size) ?: return
        triggerMatchGroups.add(group)
    }

    /**
     * Rewrites the parsed script in place before it becomes ability data. For each condition, the
     * trigger and each effective are routed by sign to the matching fill step, and each action is
     * routed the same way.
     */
    private suspend fun autoFillAbilityParam(voiceValue: VoiceGenerateValue) {
        voiceValue.conditions?.forEach {
            it.trigger?.let { voice ->
                if (voice.abilitySign in sLocationAbility) {
                    autoFillLocationValue(voice.params, "trigger_value")
                } else if (voice.abilitySign in sAppAbility) {
                    autoFillAppValue(voice.params, "trigger_value")
                }
            }

            it.effectives?.forEach { effectives ->
                if (effectives.abilitySign in sLocationAbility) {
                    autoFillLocationValue(effectives.params, "effective_value")
                } else if (effectives.abilitySign in sAppAbility) {
                    autoFillAppValue(effectives.params, "effective_value")
                } else if (effectives.abilitySign in sCarToPhoneAbilitySignMap) {
                    if (AbilityManager.getAbility(AbilityLogicType.Effective.type, effectives.abilitySign).abilityInfo.deviceTypeId != DeviceType.CAR.deviceTypeId) {
                        // 非车机能力时转换为对应能力
                        effectives.abilitySign = sCarToPhoneAbilitySignMap[effectives.abilitySign]!!
                    }
                }
            }
        }
        voiceValue.actions?.forEach {
            if (it.abilitySign in sAppAbility) {
                autoFillAppValue(it.params, "action_value")
            } else if (it.abilitySign in sBotaiIotAbility) {
                // Only the "action_value" parameter is touched. Its StringValue is parsed, one of
                // two fixed words is turned into "true" or "false", any other value is kept as it
                // is, and the JSON is written back.
                it.params?.forEach { paramItem ->
                    if (paramItem.key == "action_value") {
                        val valueParam =
                            GsonCache.json.fromJson(paramItem.valueInfo, StringValue::class.java)
                        if (valueParam.value == "开启") {
                            valueParam.value = "true"
                        } else if (valueParam.value == "关闭") {
                            valueParam.value = "false"
                        }
                        paramItem.valueInfo = GsonCache.json.toJson(valueParam)
                    }
                }
            }
        }
    }

    /**
     * For the parameter whose key matches, each named app gets the package of the first installed
     * app whose name contains that name, e.g. a requested "Music" matches an installed "Music
     * Player". Names with no match keep their pkg unchanged.
     */
    private suspend fun autoFillAppValue(
        params: ArrayList<AbilityValueParams>?,
        paramKey: String,
    ) {
        params?.forEach { paramItem ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return
            }
            // Fetched once per parameter, before the key check.
            val appList = AppListCacheManager.getAppInfoListSync()
            if (paramItem.key == paramKey) {
                val valueParam =
                    GsonCache.json.fromJson(paramItem.valueInfo, AppValueParam::class.java)
                valueParam.appList?.forEach { appInfo ->
                    val name = appInfo.name
                    if (!name.isNullOrEmpty()) {
                        val app =
                            appList.firstOrNull { it.name.isNullOrEmpty() != true && it.name!!.contains(name) }
                        if (app != null) {
                            appInfo.pkg = app.pkg
                        }
                    }
                }
                // Written back even when nothing matched, re-serializing the parsed value.
                paramItem.valueInfo = GsonCache.json.toJson(valueParam)
                Log.d(TAG, "app valueInfo: ${paramItem.valueInfo}")
            }
        }
    }

    /**
     * Adds a DEVICE_INFO parameter whose deviceId is the VIN of the first vehicle in the current
     * list. Nothing is added when the list is empty, when that VIN is null or empty, or when
     * params is null.
     */
    private fun autoFillSelneRexDeviceInfo(params: ArrayList<AbilityValueParams>?) {
        val vin = SelneRexDeviceManager.getCurrentVehicleList()
            .run { if (this.isEmpty()) null else this }?.first()?.vin?.run { if (isEmpty()) null else this }
        if (vin != null && params != null) {
            params.add(AbilityValueParams().apply {
                key = AbilityParamKey.DEVICE_INFO.key
                oper = OPerSymbol.EQUAL.oper
                valueInfo = GsonCache.json.toJson(DeviceInfoValueParam().apply {
                    deviceId = vin
                })
            })
        }
    }

    /**
     * Each "location" parameter with a non-empty address has its address-only JSON replaced by a
     * LocationValueParam holding one LocationValue. Then, whenever params is non-null, a paramKey
     * parameter with a fixed radius is appended, even if no location parameter was present.
     */
    private suspend fun autoFillLocationValue(
        params: ArrayList<AbilityValueParams>?,
        paramKey: String,
    ) {
        params?.forEach { paramItem ->
            if (paramItem.key == "location") {
                //{"address":"家"}
                val valueParam =
                    GsonCache.json.fromJson(paramItem.valueInfo, LLMLocationValueParam::class.java)
                // An empty address is treated like a missing one, which leaves that parameter's
                // valueInfo untouched.
                val address = valueParam.address?.run { ifEmpty { null } }
                if (address != null) {
                    val nowValue = LocationValueParam().apply {
                        value = ArrayList<LocationValue>().apply {
                            add(LocationValue().apply {
                                // The address is compared exactly with three localized string
                                // resources: a match picks the home, company or current type, and
                                // anything else becomes a custom location. The address text is
                                // kept in every case.
                                type = when (address) {
                                    BaseApplication.appContext.getString(R.string.home_addr) -> {
                                        LocationInfoType.LOCATION_HOME.type
                                    }

                                    BaseApplication.appContext.getString(R.string.company) -> {
                                        LocationInfoType.LOCATION_COMPANY.type
                                    }

                                    BaseApplication.appContext.getString(R.string.current_position) -> {
                                        LocationInfoType.LOCATION_CURRENT.type
                                    }

                                    else -> {
                                        LocationInfoType.LOCATION_CUSTOM.type
                                    }
                                }
                                this.address = address
                            })
                        }
                    }
                    paramItem.valueInfo = GsonCache.json.toJson(nowValue)
                }
            }
        }

        // 自定义范围固定500M
        params?.also { it ->
            it.add(AbilityValueParams().apply {
                key = paramKey
                oper = "="
                valueInfo = "{\"value\":\"500\",\"valueType\":1}"
            })
        }
    }

    /**
     * Builds one AbilityData for a sign under the given logic type. It copies the voice params,
     * then normalizes each one that the registered ability declares: paramType, numeric values and
     * target devices. Any exception, including a failed lookup or JSON parse, is logged and yields
     * null, which callers skip.
     */
    private fun createAbilityData(
        logicType: Int,
        abilityDataVoice: AbilityDataVoice,
        orderIndex: Int,
    ): AbilityData? {
        try {
            val abilityData = AbilityData()
            val ability =
                SceneEngineClientManager.getAbility(logicType, abilityDataVoice.abilitySign)
            abilityData.apply {
                this.orderIndex = orderIndex
                abilityLogicType = logicType
                this.abilitySign = abilityDataVoice.abilitySign
                if (!abilityDataVoice.params.isNullOrEmpty()) {
                    // A new list holding the same param objects, so later changes to those objects
                    // also show in abilityDataVoice.params.
                    params = ArrayList(abilityDataVoice.params!!)
                }
                ability.abilityInfo.params?.forEach {
                    val param = it.abilityParam
                    // Shadows the AbilityData's params list, so the apply block below edits the
                    // first voice param whose key matches the declared param, if there is one.
                    val params = params?.firstOrNull { v -> v.key == param.key }
                    params?.apply {
                        paramType = param.paramType
                        // The declared valueClazz decides the concrete type, so the checks below
                        // can see a NumberValue or a HouseDeviceValueParam.
                        val valueParam = GsonCache.json.fromJson(
                            this.valueInfo,
                            param.valueClazz.java
                        ) as IValueParam
                        if (valueParam is NumberValue &&
                            valueParam.value?.isNotEmpty() == true
                        ) {
                            // Drops one trailing non-digit so that a unit suffix is removed, e.g.
                            // "30%" becomes "30"; only the last character is checked.
                            if (!valueParam.value!!.last().isDigit()) {
                                valueParam.value =
                                    valueParam.value!!.substring(0, valueParam.value!!.length - 1)
                                Log.d(TAG, "valueParam: ${valueParam.value}")
                            }
                            // A dot decides the type: "30" gives INTEGER and "2.5" gives DOUBLE.
                            valueParam.valueType = if (valueParam.value!!.contains(".")) {
                                NumberType.DOUBLE.type
                            } else {
                                NumberType.INTEGER.type
                            }
                            this.valueInfo = GsonCache.json.toJson(valueParam)
                        }

                        // Reset for every matched param; it stays empty unless a device is found
                        // below.
                        crossDevIds = ArrayList()
                        if (valueParam is HouseDeviceValueParam) {
                            // Uses the first LIPRO-type device whose channelCode equals the LIPRO
                            // channel code. If there is none, no sub-device is considered.
                            AbilityManager.getDeviceList()
                                .firstOrNull {
                                    it.device.deviceTypeId == DeviceType.LIPRO.deviceTypeId &&
                                            it.device.channelCode == ServiceChannelEnum.LIPRO.code.toString()
                                }
                                ?.also { liproDevInfo ->
                                    valueParam.deviceList?.forEach { device ->
                                        val liproSubDevList =
                                            liproDevInfo.subDevice.filter { subDev ->
                                                (device.name.isNullOrEmpty() && device.room.isNullOrEmpty()) ||
                                                        subDev.device.deviceName == device.name ||
                                                        subDev.device.roomName == device.room
                                            }
                                        if (liproSubDevList.isNotEmpty()) {
                                            // Brand, model and channel are overwritten for each
                                            // matched sub-device, so the values of the last match
                                            // remain.
                                            liproSubDevList.forEach { subDev ->
                                                deviceBrand = subDev.device.deviceBrand
                                                deviceModel = subDev.device.deviceModel
                                                channelCode = subDev.device.channelCode ?: ""
                                                if (!crossDevIds!!.contains(subDev.device.deviceId)) { // 去重
                                                    crossDevIds!!.add(subDev.device.deviceId)
                                                    // The scene device list gets a deep copy only when
                                                    // no entry has the same type id, model and device
                                                    // id, so it keeps one entry per device across all
                                                    // abilities.
                                                    if (mDeviceInfoList.none {
                                                            it.deviceTypeId == subDev.device.deviceTypeId &&
                                                                    it.deviceModel == subDev.device.deviceModel &&
                                                                    it.deviceId == subDev.device.deviceId
                                                        }
                                                    ) {
                                                        mDeviceInfoList.add(subDev.device.deepCopy())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                        }
                        // Also reached for params that are not house-device params, and when no
                        // LIPRO sub-device matched. In that case the first device with the
                        // ability's type id and model is used and its crossDevId is recorded.
                        if (crossDevIds.isNullOrEmpty()) { // 默认设备
                            AbilityManager.getDeviceList()
                                .firstOrNull { dev ->
                                    dev.device.deviceTypeId == ability.deviceTypeId &&
                                            dev.device.deviceModel == ability.deviceModel
                                }
                                ?.also { deviceInfo ->
                                    deviceBrand = deviceInfo.device.deviceBrand
                                    deviceModel = deviceInfo.device.deviceModel
                                    channelCode = deviceInfo.device.channelCode ?: ""
                                    crossDevIds!!.add(deviceInfo.device.crossDevId)
                                    if (mDeviceInfoList.none {
                                            it.deviceTypeId == deviceInfo.device.deviceTypeId &&
                                                    it.deviceModel == deviceInfo.device.deviceModel &&
                                                    it.deviceId == deviceInfo.device.deviceId
                                        }
                                    ) {
                                        mDeviceInfoList.add(deviceInfo.device.deepCopy())
                                    }
                                }
                        }

                    }
                }
                // After all params are handled, the name falls back to empty and the show text is
                // computed from the normalized params list.
                this.abilityName = ability.abilityInfo.abilityName ?: ""
                this.showText = AbilityManager.getAbilityShowText(ability.abilityInfo, params)
                iotAbilityId = ability.abilityInfo.id
                // Only abilities bound to the FLYME_PAY device type get the vehicle device-info
                // parameter. It is appended after showText was computed, so it does not affect
                // that text.
                if (ability.abilityInfo.bindDeviceTypeId == BindDeviceType.FLYME_PAY.deviceTypeId) {
                    autoFillSelneRexDeviceInfo(params)
                }
            }

            return abilityData
        } catch (e: Exception) {
            Log.d(TAG, "createAbilityData failed: $e")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Uploads within a 5000 ms limit through the four-argument overload, which fills the two Ref
     * holders. A request with null or empty datas returns at once with a null list. On timeout the
     * list stays null and the description holds a timeout message; other exceptions propagate to
     * the caller.
     */
    private suspend fun createSceneUpload(
        createSceneReq: CreateSceneReq,
        isLogin: Boolean
    ): Triple<List<CreateSceneRespData>?, Int, String?> {
        var createSceneResp: List<CreateSceneRespData>? = null
        val ret = -1
        var retDesc = ""
        if (createSceneReq.datas.isNullOrEmpty()) {
            return Triple(null, -1, "无数据")
        }
        try {
            val timeout = 5000L

            withTimeout(timeout) {
                val data = Ref.ObjectRef<ArrayList<CreateSceneRespData>>()
                val msg = Ref.ObjectRef<String>()
                createSceneUpload(isLogin, createSceneReq, data, msg)
                // Read after the call returns; if the overload left data unset, element is null
                // and so is the result list.
                createSceneResp = data.element
                retDesc = msg.element ?: ""
            }
        } catch (e: TimeoutCancellationException) {
            retDesc = "新建场景超时"
            Log.e(TAG, "createScript timeout ")
        }

        return Triple(createSceneResp, ret, retDesc)
    }

    private fun getCreateSceneData(
        sceneName: String,
        iconUrl: String?,
        deviceInfoList: List<SceneDevice>,
        scriptList: ArrayList<ScriptDetailInfo>?,
    ): CreateSceneData {
        return CreateSceneData().apply {
            // For example, millis 1000 and hash code 42 give "100042".
            tempSceneId =
                "${System.currentTimeMillis()}${this.hashCode()}" // 时间戳加hashCode作为临时场景id
            name = sceneName
            icon = iconUrl
            this.deviceInfos = deviceInfoList
            this.scripts = scriptList
        }
    }

    /**
     * The checks run in order and the first failing rule wins: "" gives NAME_EMPTY, "ab" gives
     * NAME_TOO_SHOR and a 15-character name gives NAME_TOO_LONG. Only a 3 to 14 character name
     * that passes the character check is looked up among the user's scenes.
     */
    private fun getExtraNameState(name: String): CreateSceneState {
        return when {
            name.isEmpty() -> CreateSceneState.NAME_EMPTY // 为空
            name.length < 3 -> CreateSceneState.NAME_TOO_SHOR // 长度小于3
            name.length > 14 -> CreateSceneState.NAME_TOO_LONG // 长度不得大于14位
            !CharsetUtil.checkDigitChEn(name) -> CreateSceneState.NAME_INVALID_LETTER // 名称不能包含特殊字符
            SceneDataManager.hasSameNameInMyScenes(
                name,
                null
            ) -> CreateSceneState.NAME_ALREADY_EXIST // 已存在
            else -> CreateSceneState.NAME_VALID // 名称有效
        }
    }

    /**
     * Builds a scene with one script: one trigger group per condition, then one action group per
     * action, then flow ids for every ability. Devices come from mDeviceInfoList and the name from
     * mLlmSceneData.
     */
    private fun initSceneDetailInfo(voiceValue: VoiceGenerateValue): SceneDetailInfo {
        val sceneDetailInfo = SceneDetailInfo()
        val scripts = ArrayList<ScriptDetailInfo>()
        val scriptFlow = ScriptFlow()

        val triggerMatchGroups = ArrayList<AbilityGroups>()
        // Each condition becomes a group whose orderIndex is its position. The trigger gets
        // orderIndex 0 and the kept effectives get 1, 2 and so on. The group is added even when
        // every ability failed and it is empty.
        voiceValue.conditions?.forEachIndexed { index, value ->
            val groups = AbilityGroups().apply {
                abilities = ArrayList()
                orderIndex = index
            }
            value.trigger?.let {
                if (!it.abilitySign.isNullOrEmpty()) {
                    createAbilityData(AbilityLogicType.Trigger.type, it, 0)?.also { data ->
                        groups.abilities!!.add(data)
                    }
                }
            }

            // Effectives with no sign are filtered out before indexing, so the indices stay
            // consecutive.
            value.effectives?.filter { !it.abilitySign.isNullOrEmpty() }
                ?.forEachIndexed { subIndex, it ->
                    createAbilityData(AbilityLogicType.Effective.type, it, subIndex + 1)?.also { data ->
                        groups.abilities!!.add(data)
                    }
                }
            triggerMatchGroups.add(groups)
        }
        scriptFlow.triggerMatchGroups = triggerMatchGroups
        // Runs after the condition groups are in place, so the manual group is appended last and
        // receives their count.
        addManualTrigger(scriptFlow.triggerMatchGroups)

        val actPreMatchGroups = ArrayList<ActPreMatchGroups>()
        // Actions with no sign are dropped before indexing. An action whose createAbilityData
        // fails leaves a gap in the group orderIndex values, e.g. 0 and 2.
        voiceValue.actions?.filter { !it.abilitySign.isNullOrEmpty() }
            ?.forEachIndexed { index, it ->
                createAbilityData(AbilityLogicType.Action.type, it, index)?.also { data ->
                    ActPreMatchGroups().also { groups ->
                        groups.orderIndex = index
                        groups.trueActs = ArrayList<AbilityData>().apply {
                            add(data)
                        }
                    }.let { data ->
                        actPreMatchGroups.add(data)
                    }
                    // The icon is looked up only while none has been found.
                    if (mSceneIconUrl.isNullOrEmpty()) {
                        val iconUrl = AbilityManager.getAbility(
                            AbilityLogicType.Action.type,
                            it.abilitySign
                        )?.abilityInfo?.iconUrl
                        mSceneIconUrl = iconUrl
                    }
                }
            }

        scriptFlow.actPreMatchGroups = actPreMatchGroups
        // Condition flow ids join the condition type, the group index and the ability index, e.g.
        // the trigger of the second condition ends in "_1_0". The manual group added by
        // addManualTrigger is included.
        scriptFlow.triggerMatchGroups = scriptFlow.triggerMatchGroups?.onEach { trigger ->
            trigger.abilities?.forEach {
                it.flowId = "${AbilityDataType.CONDITION.type}_${trigger.orderIndex}_" +
                        "${it.orderIndex}"
            }
        }
        // Flow ids for trueActs use the ability's own orderIndex, which equals its group index
        // because createAbilityData received that index. This method leaves abilities and
        // falseActs unset, so they are handled only when set.
        scriptFlow.actPreMatchGroups?.forEach { action ->
            action.abilities?.forEach {
                it.flowId = "${AbilityDataType.ACTION.type}_${action.orderIndex}_" +
                        AbilityDataType.CONDITION.type +
                        "_${it.orderIndex}"
            }
            action.trueActs?.forEach {
                it.flowId = "${AbilityDataType.ACTION.type}_${it.orderIndex}_" +
                        "${AbilityDataActionType.TRUE}"
            }
            action.falseActs?.forEach {
                it.flowId = "${AbilityDataType.ACTION.type}_${it.orderIndex}_" +
                        "${AbilityDataActionType.FALSE}"
            }
        }
        scriptFlow.actPreMatchGroups = actPreMatchGroups

        val script = ScriptDetailInfo()
        script.scriptFlow = scriptFlow
        scripts.add(script)
        sceneDetailInfo.scripts = scripts
        // A copy of the shared device list at this moment, so later additions do not appear in
        // this scene.
        sceneDetailInfo.deviceInfos = ArrayList<SceneDevice>().apply {
            addAll(mDeviceInfoList)
        }
        sceneDetailInfo.name = mLlmSceneData.sceneName
        sceneDetailInfo.icon = mSceneIconUrl
        return sceneDetailInfo
    }

    /**
     * Appends "2" to the stored scene name for as long as it clashes with an existing scene, e.g.
     * "Night" becomes "Night2", then "Night22". This changes mLlmSceneData.sceneName in place, and
     * a name pushed past 14 characters then fails as too long. Returns true only for NAME_VALID.
     */
    internal fun isValidSceneName(sceneName: String): Boolean {
        var nameState = getExtraNameState(mLlmSceneData.sceneName)
        while (nameState == CreateSceneState.NAME_ALREADY_EXIST) { // 如果名称已经存在，追加2
            mLlmSceneData.sceneName += "2"
            nameState = getExtraNameState(mLlmSceneData.sceneName)
        }
        Log.i(TAG, "isValidSceneName: nameState = $nameState")
        return nameState == CreateSceneState.NAME_VALID
    }

    /**
     * Fills the shared response object and passes its dataType and JSON form to the callback. With
     * a null callback the response is only logged.
     */
    internal fun responseData(
        sessionId: String,
        errorCode: AicyLlmGenerateErrorCode,
        callback: ISceneEngineCallback?
    ) {
        mRespData.apply {
            this.sessionId = sessionId
            this.code = errorCode.code
            this.msg = errorCode.msg
        }
        val respDataStr = GsonCache.json.toJson(mRespData)
        Log.d(TAG, "responseData: $respDataStr")
        callback?.onDataResp(mRespData.dataType, respDataStr)
    }

    /**
     * Precondition: createScene has run for the same mLlmSceneData, because this method uses the
     * device list, icon and action count that createScene left behind. Returns SUCCESS after the
     * scene is uploaded and added locally, or otherwise an error code from the check or the
     * upload.
     */
    internal suspend fun tryStartScene(
        shouldCheck: Boolean,
        sceneDetailInfo: SceneDetailInfo
    ): AicyLlmGenerateErrorCode {
        if (shouldCheck) {
            val checkResult = AvaiCheckerManager.doAicyCreateSceneCheck(sceneDetailInfo)
            logD(TAG, "tryStartScene checkResult ${checkResult.finalResult}")
            if (!checkResult.isSucc()) {
                var errorCode = AicyLlmGenerateErrorCode.SUCCESS
                // The first result whose type maps to an error code sets it, and later results are
                // only logged. Result types other than the two mapped ones leave the code as it
                // is.
                checkResult.results.forEach {
                    Log.e(TAG, "tryStartScene check failed: ${it.type}, ${it.result}")
                    if (errorCode == AicyLlmGenerateErrorCode.SUCCESS) {
                        errorCode = when (it.type) {
                            AvaiCheckType.ABILITY_EXISTS -> AicyLlmGenerateErrorCode.FAILED_WRONG_ABILITY
                            AvaiCheckType.DATA_CHECK -> AicyLlmGenerateErrorCode.FAILED_WRONG_PARAM
                            else -> errorCode
                        }
                    }
                }
                return errorCode
            }
        }
        // The HashSet removes devices that are equal under SceneDevice's equals and hashCode. The
        // order of the resulting list is not guaranteed to follow mDeviceInfoList.
        val sceneDevices = HashSet<SceneDevice>()
            .apply {
                addAll(mDeviceInfoList)
            }.toList()
        val createSceneData = getCreateSceneData(
            mLlmSceneData.sceneName,
            mSceneIconUrl,
            sceneDevices,
            sceneDetailInfo.scripts
        )

        // The request holds this single scene.
        val createSceneReq = CreateSceneReq().apply {
            ArrayList<CreateSceneData>()
                .also {
                    it.add(createSceneData)
                }.also { dataList ->
                    datas = dataList
                }
        }
        // The login state picks both the upload path and the local store that receives the scene.
        val isLogin = AccountManagerImpl.isLoginIn()
        val createRet = createSceneUpload(createSceneReq, isLogin)
        val createSceneResp = createRet.first
        // A null list (empty request, timeout or failed upload) or an empty list ends here without
        // touching local data.
        if (createSceneResp.isNullOrEmpty()) {
            Log.i(TAG, "createScene: createScene upload fail")
            return AicyLlmGenerateErrorCode.FAILED_CREATE_SCENE_REQUEST_WRONG
        }

        if (isLogin) {
            Log.i(TAG, "createScene: isStartSuccess")
            // Only the first response entry and the first script on each side are used. The
            // server's scene id, siddhi, script id, exeDevType and logicPack are written onto the
            // request's script object itself, which then becomes the stored script.
            createSceneResp[0].let { resp ->
                SceneDetailInfo().let { profileScene ->
                    profileScene.apply {
                        id = resp.id
                        this.name = createSceneData.name

                        this.icon = createSceneData.icon

                        this.requireInfos = resp.requireInfos
                        // A new list, so the stored scene does not share the request's device
                        // list.
                        this.deviceInfos = createSceneData.deviceInfos?.run {
                            ArrayList(
                                this
                            )
                        }
                        sceneVer = resp.sceneVer
                        userSceneStatus = UserSceneStatus.ENABLED.status
                        scripts = ArrayList<ScriptDetailInfo>().apply {
                            createSceneData.scripts!![0].also { reqScript ->
                                resp.scripts!![0].also { respScript ->
                                    reqScript.sceneId = resp.id
                                    reqScript.siddhi = respScript.siddhi
                                    reqScript.id = respScript.id
                                    reqScript.exeDevType = respScript.exeDevType
                                    reqScript.logicPack = respScript.logicPack
                                    add(reqScript)
                                }
                            }
                        }
                        llmGenerateSessionId = sceneDetailInfo.llmGenerateSessionId
                        hasShowed = false
                    }
                }
            }.apply {
                Log.d(TAG, "Aicy创建场景（登录）: 直接调用addScene()，场景ID=${this.id}, 名称=${this.name}")
                // Stored in the login store as an enabled scene not yet shown, keeping the session
                // id of the generated scene.
                SceneDataManager.addScene(SceneDataType.LOGIN, this)
            }
        } else {
            // Logout path: the response is wrapped with the scene name, the action count from
            // createScene and the AUTO execute type, then copied field by field into a
            // SceneDetailInfo.
            var executeType = ExecuteAskType.AUTO.type
            createSceneResp[0].run {
                CreateSceneRespWrapLogout(
                    mLlmSceneData.sceneName,
                    mActionSize,
                    executeType,
                    id = this.id,
                    requireInfos = this.requireInfos,
                    sceneVer = this.sceneVer,
                    scripts = createSceneData.scripts!![0].let { reqScript ->
                        this.scripts!![0].also {
                            reqScript.sceneId = this.id
                            reqScript.siddhi = it.siddhi
                            reqScript.id = it.id
                            reqScript.exeDevType = it.exeDevType
                            reqScript.logicPack = it.logicPack
                        }
                        arrayListOf(reqScript)
                    },
                    deviceInfos = ArrayList<SceneDevice>().apply {
                        addAll(sceneDevices)
                    },
                    icon = mSceneIconUrl
                )
            }.let { sceneDetailInfoWrapLogout ->
                SceneDetailInfo().let { profileScene ->
                    profileScene.apply {
                        id = sceneDetailInfoWrapLogout.id
                        this.name = sceneDetailInfoWrapLogout.name
                        sceneVer = sceneDetailInfoWrapLogout.sceneVer
                        deviceInfos = sceneDetailInfoWrapLogout.deviceInfos
                        userSceneStatus = UserSceneStatus.ENABLED.status
                        requireInfos = sceneDetailInfoWrapLogout.requireInfos
                        scripts = sceneDetailInfoWrapLogout.scripts
                        icon = sceneDetailInfoWrapLogout.icon
                        hasShowed = false
                        llmGenerateSessionId = sceneDetailInfo.llmGenerateSessionId
                    }
                }
            }.apply {
                Log.d(TAG, "Aicy创建场景（未登录）: 直接调用addScene()，场景ID=${this.id}, 名称=${this.name}")
                // Added to the logout store with the same enabled and not-shown flags as on the
                // login path.
                SceneDataManager.addScene(SceneDataType.LOGOUT, this)
            }
        }
        return AicyLlmGenerateErrorCode.SUCCESS
    }

    /**
     * Registers this object with the default EventBus so that onReceiveVoiceData receives
     * SceneEngineSupportDataEvent. greenrobot EventBus throws if the same subscriber is registered
     * twice, so call this once.
     */
    fun init() {
        EventBus.getDefault().register(this)
        Log.d(TAG, "register SceneEngineSupportDataEvent")
    }

    /**
     * The support service posts the caller's data already parsed (create or edit) with its callback held softly;
     * the handling of each data type is in LLMScriptGenerateManagerOnReceiveVoiceData.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveVoiceData(supportDataEvent: SceneEngineSupportDataEvent) {
        // Each event starts a new coroutine on the IO dispatcher, in a scope that nothing keeps or
        // cancels. The EventBus background thread therefore returns at once, and several events
        // may be handled at the same time.
        CoroutineScope(Dispatchers.IO).launch {
            handleVoiceData(supportDataEvent)
        }
    }
}
