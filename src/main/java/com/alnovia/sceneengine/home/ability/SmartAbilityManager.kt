/*
 * Keeps the registry of smart-scene abilities: init turns each supported built-in phone ability
 * into a SmartBaseAbility subclass under a new sign, and initDeviceAbility adds up to three
 * generic device entries. Both fill a flat list used for lookups and a per-category list used for
 * grouping, and each call first removes the entries it builds, so repeated calls do not pile up
 * duplicates. Lookups use the local list or, for values bound to a device channel and id,
 * SmartDeviceManager. getAbilityShowText fills an ability's description template with the chosen
 * parameter values.
 */
package com.alnovia.sceneengine.home.ability

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility
import com.alnovia.sceneengine.home.ability.common.SmartClickSubscribeAbility
import com.alnovia.sceneengine.home.ability.common.SmartDelaySetAbility
import com.alnovia.sceneengine.home.ability.common.SmartNotificationSetAbility
import com.alnovia.sceneengine.home.ability.common.SmartVibrateSetAbility
import com.alnovia.sceneengine.home.ability.common.SmartVoiceSubscribeAbility
import com.alnovia.sceneengine.home.ability.geo.SmartGeoInGetAbility
import com.alnovia.sceneengine.home.ability.geo.SmartGeoInSubscribeAbility
import com.alnovia.sceneengine.home.ability.geo.SmartGeoOutGetAbility
import com.alnovia.sceneengine.home.ability.geo.SmartGeoOutSubscribeAbility
import com.alnovia.sceneengine.home.ability.time.SmartTimeGetAbility
import com.alnovia.sceneengine.home.ability.time.SmartTimeSubscribeAbility
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.alnovia.sceneengine.home.scene.SmartSceneReceiver
import kotlin.reflect.KClass

object SmartAbilityManager {

    /**
     * Set to false at the start of init and to true only after every init step has run, so
     * isInitDone reports false while a rebuild is in progress.
     */
    private var isInit = false
    /**
     * Flat list searched by getAbility and getAbilityFromAll; it holds the same objects that
     * mCategoryAbilities groups, and both lists are updated together.
     */
    private val mAbilityList = ArrayList<SmartBaseAbility>()
    /**
     * Categories keep the order in which they first appear in mSmartPhoneConfigs, and the device
     * category is appended last by initDeviceAbility.
     */
    private val mCategoryAbilities = ArrayList<SmartCategoryAbility>()

    /**
     * One shared instance; getSmartPhoneDevice returns this same object every time, so any change
     * a caller makes to it is seen by all callers.
     */
    private val mPhoneDevice: SceneDevice = SceneDevice().apply {
        deviceTypeId = DeviceType.HOME.deviceTypeId
        deviceId = "smart_phone_device_id"
        deviceModel = "smart_phone"
        deviceName = "手机"
    }

    /**
     * Every device entry shares the sign "smart_device_sign", so only its logic type tells GET,
     * SUBSCRIBE and SET entries apart; initDeviceAbility removes entries by this sign.
     */
    private fun createDeviceAbility(type: SmartAbilityLogicType, desc: String): SmartBaseAbility {
        val abilityInfo = SmartAbilityInfo().apply {
            abilityName = "智慧设备"
            formalAbilitySign = "smart_device_sign"
            this.desc = desc
        }
        return SmartBaseAbility(abilityInfo).also {
            it.abilityLogicType = type.type
            it.isCanSelect = true
        }
    }

    /**
     * Splits a second count into minutes and leftover seconds: 90 gives "1分30秒", 45 gives "45秒"
     * and 0 gives "0秒". A null value counts as 0.
     */
    private fun getSecondsShowText(valueParams: NumberValue): String {
        val value = (valueParams.value ?: 0).toString().toInt()
        val minute = value / 60
        var text = ""
        if (minute > 0) {
            text += "${minute}分"
        }
        text += "${value - minute * 60}秒"
        return text
    }

    /**
     * Same split for a minute count: 135 gives hour 2 and "2小时15分", and 40 gives "40分".
     */
    private fun getMinutesShowText(valueParams: NumberValue): String {
        val value = (valueParams.value ?: 0).toString().toInt()
        val hour = value / 60
        var text = ""
        if (hour > 0) {
            text += "${hour}小时"
        }
        text += "${value - hour * 60}分"
        return text
    }

    /**
     * An exact string match, so any other way of writing the unit falls through to the plain
     * unit-appending branch in getAbilityShowText.
     */
    private fun isSecondsUnit(unit: String?):Boolean{
        return unit == "秒"
    }

    private fun isMinutesUnit(unit:String?):Boolean{
        return unit == "分"
    }


    /**
     * Returns the internal list itself rather than a copy, so callers see later changes made by
     * init or initDeviceAbility.
     */
    val abilities: List<SmartBaseAbility>
        get() {
            return mAbilityList
        }

    /**
     * Returns the first entry that matches both the logic type and the formal sign, or null. Only
     * this manager's list is searched, not SmartDeviceManager.
     */
    fun getAbility(
        abilityLogicType: Int, abilitySign: String,
    ): SmartBaseAbility? {
        return mAbilityList.find {
            it.abilityLogicType == abilityLogicType &&
                it.abilityInfo.formalAbilitySign == abilitySign
        }
    }

    /**
     * A value counts as device-bound only when both devChannel and devId are non-empty. If either
     * is empty, the search falls back to the local list with the same type-and-sign match as
     * getAbility.
     */
    fun getAbilityFromAll(abilityValue: SmartAbilityValue): SmartBaseAbility? {
        return if (abilityValue.devChannel.isNotEmpty()&&abilityValue.devId.isNotEmpty()){
            SmartDeviceManager.getAbility(
                abilityValue.devChannel,
                abilityValue.devId,
                abilityValue.abilityLogicType,
                abilityValue.abilitySign
            )
        }else{
            mAbilityList.find {
                it.abilityLogicType == abilityValue.abilityLogicType &&
                    it.abilityInfo.formalAbilitySign == abilityValue.abilitySign
            }
        }
    }

    /**
     * Each selected parameter replaces its "$key$" placeholder in descTemplate. Parameters that
     * have no selected value, no matching io-type config or no known paramType leave their
     * placeholder in the text. For example, a template containing "$delay$" with a minute-unit
     * number config and a value of 135 becomes "...2小时15分...".
     */
    fun getAbilityShowText(logicType:Int,ability: SmartAbilityInfo,params: List<SmartAbilityValueParams>):String{
        var desc = ability.descTemplate
        ability.paramInfos?.forEach { paramInfo ->
            //属性中替换
            val findParams =
                params.find { valueParams -> valueParams.key == paramInfo.key }
            // The params list is matched by key to each declared paramInfo, so extra params whose
            // keys are not declared are ignored.
            if (findParams != null) { //走进来证明已经选择了这个属性的参数
                //GET 和 SUBSCRIBE 取 ioType 为 in 的属性配置，其余取 out 的
                val matchedConf =
                    if (logicType == SmartAbilityLogicType.GET.type ||
                        logicType == SmartAbilityLogicType.SUBSCRIBE.type
                    ) {
                        // IN_OUT configs qualify for both directions; find picks the first config
                        // in list order that matches.
                        paramInfo.paramConfs.find { config ->
                            config.paramIoType == SmartAbilityParamIoType.INPUT.type ||
                                config.paramIoType == SmartAbilityParamIoType.IN_OUT.type
                        }
                    } else {
                        paramInfo.paramConfs.find { config ->
                            config.paramIoType == SmartAbilityParamIoType.OUTPUT.type ||
                                config.paramIoType == SmartAbilityParamIoType.IN_OUT.type
                        }
                    }
                if (matchedConf == null) { //没有匹配的属性配置
                    return@forEach
                }
                // replace swaps every "$oper$" at once, so only the first numeric parameter that
                // finds a matching OPerSymbol decides the operator text. Later parameters no
                // longer see the placeholder.
                if (matchedConf.paramType == AbilityParamConfig.Number.paramType &&
                    desc.contains("\$oper\$")
                ) {
                    // If no symbol matches the selected oper, "$oper$" stays in the text.
                    OPerSymbol.entries.find { symbol ->
                        symbol.oper == findParams.oper
                    }?.also { operSymbol ->
                        desc = desc.replace("\$oper\$", operSymbol.desc)
                    }
                }
                // 获取属性配置
                val abilityConfig =
                    AbilityParamConfig.entries.find { config ->
                        config.paramType == findParams.paramType
                    }

                if (abilityConfig != null) {
                    // An empty confInfo skips JSON parsing and passes an EmptyConfParam, so
                    // getShowValue always receives a non-null config.
                    val confData = if (matchedConf.confInfo.isEmpty()) {
                        EmptyConfParam()
                    } else {
                        GsonCache.json.fromJson(
                            matchedConf
                                .confInfo,
                            abilityConfig.confClaz.java,
                        ) as IConfParam
                    }

                    val valueData = GsonCache.json.fromJson(
                        findParams.valueInfo,
                        abilityConfig.valueClaz.java,
                    ) as IValueParam
                    // Placeholders are the parameter key wrapped in dollar signs, for example key
                    // "delay" gives "$delay$".
                    val tempKey = "$" + findParams.key + "$"
                    if (desc
                            .contains(
                                tempKey,
                            )
                    ) {
                        var showValue = valueData.getShowValue(confData)
                        // Only number configs get unit handling. Seconds and minutes units are
                        // formatted by the helpers only for NumberValue data, and any other number
                        // unit is appended as a suffix to the default text.
                        if (confData is NumberConfParam) {
                            if (isSecondsUnit(confData.unit) && valueData is NumberValue) {
                                showValue =
                                    getSecondsShowText(valueData)
                            } else if (isMinutesUnit(
                                    confData.unit,
                                ) && valueData is NumberValue
                            ) {
                                showValue =
                                    getMinutesShowText(
                                        valueData,
                                    )
                            } else {
                                showValue += confData.unit
                            }
                        }
                        desc = desc.replace(
                            tempKey,
                            showValue,
                        )
                    }
                }
            }
        }
        // Trimming removes the leading or trailing spaces left when a placeholder is replaced by
        // short text.
        return desc.trim()
    }

    /**
     * Synchronized only against other init calls; the two lists are cleared first, so they are
     * briefly empty during a rebuild.
     */
    @Synchronized
    fun init(abilityList: List<BaseAbility>) {
        isInit = false
        mAbilityList.clear()
        mCategoryAbilities.clear()
        // Walks the configs in declaration order, so the list and category order follow
        // mSmartPhoneConfigs. A config is skipped when no incoming ability has its oldSign or when
        // that ability is not supported.
        mSmartPhoneConfigs.forEach { config ->
            val ability = abilityList.find { it.abilitySign == config.oldSign }
                ?: return@forEach
            if (!ability.isSupport) return@forEach

            // The permissions come from the global config whose propertyId equals the old sign.
            // With no match, permissions is set to null.
            val newAbilityConfig =
                Constant.sAbilityConfigs.find { it.propertyId == config.oldSign }

            // The converted info keeps the source ability's data but takes the new sign and desc,
            // so lookups must use newSign, not oldSign.
            val newAbilityInfo =
                SmartAbilityConvertUtils.toSmartAbilityInfo(ability.abilityInfo).apply {
                    formalAbilitySign = config.newSign
                    desc = config.desc
                }

            // Calls the first constructor that reflection reports, passing only the info object,
            // so each configured class's first constructor must take exactly that one argument.
            val newAbility = config.clazz.constructors.first().call(newAbilityInfo).apply {
                abilityLogicType = config.logicType.type
                permissions = newAbilityConfig?.permissions
            }

            mAbilityList.add(newAbility)
            // Groups by the category label: the first ability with a label creates the group, and
            // later ones with the same label are appended to it.
            val category = mCategoryAbilities.find { it.category == config.category }
            if (category != null) {
                category.abilities.add(newAbility)
            } else {
                val abilities = ArrayList<SmartBaseAbility>()
                abilities.add(newAbility)
                mCategoryAbilities.add(SmartCategoryAbility(config.category, abilities))
            }
        }
        // Device abilities are loaded before the scene list is built, because initSceneList runs
        // in the callback. The receiver is then registered and isInit is set, in that order.
        SmartDeviceManager.initDeviceAbilities(true) {
            SmartSceneManager.initSceneList()
        }
        SmartSceneReceiver.register()
        isInit = true
    }

    /**
     * 设置智慧家居设备能力
     */
    fun initDeviceAbility() {
        // Clears any previous device entries and the device category before rebuilding, so calling
        // this again replaces rather than duplicates them.
        mAbilityList.removeIf { it.abilityInfo.formalAbilitySign == "smart_device_sign" }

        mCategoryAbilities.removeIf { it.category == "智慧家居" }
        val deviceCategoryAbility =
            SmartCategoryAbility(
                "智慧家居",
                ArrayList()
            )

        val getType = SmartAbilityLogicType.GET
        // A device entry exists for a logic type only when SmartDeviceManager reports abilities of
        // that type. With no device abilities at all, an empty category is still added.
        val getAbility = if (SmartDeviceManager.hasAbilities(getType.type)) {
            createDeviceAbility(getType, "例如空调打开时")
        } else {
            null
        }
        getAbility?.let {
            mAbilityList.add(it)
            deviceCategoryAbility.abilities.add(it)
        }

        val subscribeType = SmartAbilityLogicType.SUBSCRIBE
        val subscribeAbility = if (SmartDeviceManager.hasAbilities(subscribeType.type)) {
            createDeviceAbility(subscribeType, "例如空调打开时")
        } else {
            null
        }
        subscribeAbility?.let {
            mAbilityList.add(it)
            deviceCategoryAbility.abilities.add(it)
        }

        val setType = SmartAbilityLogicType.SET
        val setAbility = if (SmartDeviceManager.hasAbilities(setType.type)) {
            createDeviceAbility(setType, "例如打开空调")
        } else {
            null
        }
        setAbility?.let {
            mAbilityList.add(it)
            deviceCategoryAbility.abilities.add(it)
        }
        // Appended at the end, so the device category always comes after the phone categories
        // built by init.
        mCategoryAbilities.add(deviceCategoryAbility)
    }

    /**
     * True only for the click and voice trigger signs. Both are SUBSCRIBE abilities in the "手动触发"
     * category.
     */
    fun isManual(abilitySign: String): Boolean {
        return abilitySign == SMART_CLICK_SIGN || abilitySign == SMART_VOICE_SIGN
    }

    /**
     * Returns the live mutable list; changes made by callers alter this manager's state.
     */
    fun getCategoryAbilities(): ArrayList<SmartCategoryAbility> {
        return mCategoryAbilities
    }

    fun getSmartPhoneDevice(): SceneDevice {
        return mPhoneDevice
    }

    val isInitDone: Boolean
        get() = isInit

    /**
     * Used as newSign in mSmartPhoneConfigs and checked by isManual, so they must stay equal in
     * both places.
     */
    const val SMART_CLICK_SIGN: String = "smart_phone_manual_trigger"
    const val SMART_VOICE_SIGN: String = "smart_phone_voice_tts_trigger"

    /**
     * Each entry maps an incoming oldSign to a newSign and an implementation class. The order here
     * fixes both the order of the abilities and the order of the categories: 手动触发, 时间, 位置, then
     * 通知提醒.
     */
    private val mSmartPhoneConfigs =
        arrayListOf<SmartPhoneAbilityConfig>(
            // 手动触发
            SmartPhoneAbilityConfig(
                "手动触发", SmartAbilityLogicType.SUBSCRIBE, "例如手动点击场景打开场景",
                "phone_manual_trigger", SMART_CLICK_SIGN, SmartClickSubscribeAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "手动触发", SmartAbilityLogicType.SUBSCRIBE, "例如通过 “打开空调” 指令打开",
                "phone_voice_tts_trigger", SMART_VOICE_SIGN, SmartVoiceSubscribeAbility::class,
            ),

            // 时间
            SmartPhoneAbilityConfig(
                "时间", SmartAbilityLogicType.SUBSCRIBE, "例如工作日 08：00",
                "phone_time_trigger",
                "smart_phone_time_trigger",
                SmartTimeSubscribeAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "位置", SmartAbilityLogicType.SUBSCRIBE, "例如到达示例大厦",
                "phone_geo_fence_in_trigger",

                "smart_phone_geo_fence_in_trigger",
                SmartGeoInSubscribeAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "位置",
                SmartAbilityLogicType.SUBSCRIBE,
                "例如离开家",
                "phone_geo_fence_out_trigger",
                "smart_phone_geo_fence_out_trigger",
                SmartGeoOutSubscribeAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "时间",
                SmartAbilityLogicType.GET,
                "例如指定 08：00 - 12：00",
                "phone_period_time_effective",
                "smart_phone_period_time_effective",
                SmartTimeGetAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "位置",
                SmartAbilityLogicType.GET,
                "例如在示例大厦 300 米范围内",
                "phone_geo_fence_in_effective",
                "smart_phone_geo_fence_in_effective",
                SmartGeoInGetAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "位置",
                SmartAbilityLogicType.GET,
                "例如在示例大厦 300 米范围外",
                "phone_geo_fence_out_effective",
                "smart_phone_geo_fence_out_effective",
                SmartGeoOutGetAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "通知提醒",
                SmartAbilityLogicType.SET,
                "例如执行后发送 “已运行” 通知",
                "phone_notification_action",
                "smart_phone_notification_action",
                SmartNotificationSetAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "通知提醒",
                SmartAbilityLogicType.SET,
                "例如执行后振动提醒 2 秒",
                "phone_vibrator_action",
                "smart_phone_vibrator_action",
                SmartVibrateSetAbility::class,
            ),
            SmartPhoneAbilityConfig(
                "时间",
                SmartAbilityLogicType.SET,
                "例如上一个动作结束 15 分钟后执行",
                "phone_delay_execute_action",
                "smart_phone_delay_execute_action",
                SmartDelaySetAbility::class,
            ),
        )


    /**
     * oldSign is matched against BaseAbility.abilitySign and the global config propertyId, and
     * newSign becomes formalAbilitySign. category is the label used for grouping.
     */
    data class SmartPhoneAbilityConfig(
        val category: String,
        val logicType: SmartAbilityLogicType,
        val desc: String,
        val oldSign: String,
        val newSign: String,
        val clazz: KClass<out SmartBaseAbility>
    )

    /**
     * abilities is a mutable ArrayList so that init can append to an existing group in place.
     */
    data class SmartCategoryAbility(
        val category: String,
        val abilities: ArrayList<SmartBaseAbility>
    )
}
