/*
 * Wraps an AbilityInfo as an IAbility, exposing its identifiers and logic type, and holds
 * per-ability flags, permissions, an external parameter and the executing device. Two checker
 * collections are built by setters: setAvailabilityCheckerList appends three built-in availability
 * checkers after any supplied ones, and setValueParamsCheckerMap copies a key-to-checker map and
 * always adds the empty-value checker. checkAbilityDataAvai runs every value-param checker over
 * params, which getParamsList can parse from JSON, and keeps only the failures. Support stays off
 * until setEnable(true), while isActive always reports true.
 */
package com.alnovia.sceneengine.engine.ability

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.availability.AbilityValueParamCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.abilitycheck.AvaiAbilityExistsChecker
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.datacheck.AvaiAbilityDataChecker
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.availability.datacheck.ValueParamEmptyChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AvaiRequireInfoChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.IAbility
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.Log
import java.lang.reflect.Type

/**
 * Log tag shared by init and destroy.
 */
private const val TAG = "BaseAbility"

/**
 * associates a device model <-> abilities <-> valueParams
 * 设备型号和功能的关联描述
 *
 */
abstract class BaseAbility(private val info: AbilityInfo) : IAbility {

    companion object {
        /**
         * One Gson shared by all instances; getParamsList parses through it.
         */
        var sGson: Gson = GsonCache.json
    }

    // 标记功能是否支持
    private var mEnabled: Boolean = false

    val name
        get() = info.abilityName
    //实际执行这条功能的设备
    var mRealExecuteDevice: SceneDevice? = null

    val categoryName
        get() = info.categoryName
    /**
     * Device type, model and sign are read from info on every call.
     */
    override fun getDeviceTypeId() = info.deviceTypeId
    override fun getDeviceModel() = info.deviceModel
    override fun getAbilitySign(): String = info.abilitySign
    val abilityInfo: AbilityInfo
        get() = info

    //设备可被选择
    private var mIsCanSelect: Boolean = true

    /**
     * Defaults to true and is a plain pass-through to mIsCanSelect; isCanShow below works the same
     * way.
     */
    var isCanSelect: Boolean
        get() = mIsCanSelect
        set(canAdd) {
            mIsCanSelect = canAdd
        }

    //可展示能力
    private var mIsCanShow: Boolean = true

    var isCanShow: Boolean
        get() = mIsCanShow
        set(can) {
            mIsCanShow = can
        }

    //alpha码请求参数验证方式
    private var mAlphaMeValueCheck: AlphaMeCheckType? = null

    var alphaMeValueCheck: AlphaMeCheckType?
        get() = mAlphaMeValueCheck
        set(type) {
            mAlphaMeValueCheck = type
        }

    /**
     * Null until assigned through permissions; this class never reads it itself.
     */
    private var mPermissions: List<String>? = null

    var permissions: List<String>?
        get() = mPermissions
        set(permissions) {
            mPermissions = permissions
        }

    // 功能可用性校验列表
    var mAvailAbilityCheckerList = mutableListOf<IAvailabilityChecker>()

    //参数的校验规则
    var mValueParamsCheckerList: MutableMap<String, IAbilityValueParamChecker>? =
        null

    //外部参数
    var mExternParam: Any? = null

    //配置的 deviceTypeId
    val cfgDeviceTypeId
        get() = info.cfgDeviceTypeId

    /**
     * Stored as given with no type check; mExternParam is also publicly writable.
     */
    fun setExternParam(externParam: Any?) {
        mExternParam = externParam
    }

    /**
     * Adds to the existing list rather than replacing it, so each call appends the three built-in
     * checkers again. Supplied checkers come first, then the built-ins in the order exists,
     * require-info, data.
     */
    fun setAvailabilityCheckerList(checkerList: List<IAvailabilityChecker>?) {
        checkerList?.let {
            mAvailAbilityCheckerList.addAll(it)
        }
        // 功能存在性校验
        mAvailAbilityCheckerList.add(AvaiAbilityExistsChecker(AvaiCheckType.ABILITY_EXISTS))
        // 功能所需条件校验
        mAvailAbilityCheckerList.add(AvaiRequireInfoChecker(AvaiCheckType.REQUIRE_INFO))
        // 功能参数可用性校验
        mAvailAbilityCheckerList.add(AvaiAbilityDataChecker(AvaiCheckType.DATA_CHECK))
    }

    /**
     * Each flag compares info.abilityLogicType with the type of one AbilityLogicType value.
     */
    val isEffective: Boolean
        get() = info.abilityLogicType == AbilityLogicType.Effective.type
    val isAction: Boolean
        get() = info.abilityLogicType == AbilityLogicType.Action.type
    val isTrigger: Boolean
        get() = info.abilityLogicType == AbilityLogicType.Trigger.type

    /**
     * Returns null for a null or empty string without touching Gson. Otherwise it parses a JSON
     * array, and malformed JSON makes Gson throw.
     */
    fun getParamsList(param: String?): List<AbilityValueParams>? {
        if (param.isNullOrEmpty()) {
            return null
        }
        // The TypeToken keeps the generic element type, so Gson builds AbilityValueParams objects
        // rather than maps.
        val type: Type = object : TypeToken<List<AbilityValueParams>?>() {}.type
        return sGson.fromJson(param, type)
    }

    /**
     * set value param data checker for different calculate type
     */
    fun setValueParamsCheckerMap(checkerMap: Map<String, IAbilityValueParamChecker>?) {
        // Copies the given map, so later insertions leave the caller's map unchanged; a null input
        // becomes an empty map.
        mValueParamsCheckerList = checkerMap?.toMutableMap()
        if (mValueParamsCheckerList == null) {
            mValueParamsCheckerList = mutableMapOf()
        }
        // The empty-value key is then bound to ValueParamEmptyChecker, replacing any checker the
        // caller put under that key.
        mValueParamsCheckerList?.let {
            // 参数为空时的校验
            it[AbilityParamKey.EMPTY_VALUE.key] = ValueParamEmptyChecker
        }
    }


    /**
     * Calls each checker with the ability info, the params and the checker's own key. It returns
     * null when no map was set or every check returns SUCCESS; otherwise the result holds only the
     * failing keys. For example, with checkers under keys A and empty-value where only A fails,
     * the map holds just A.
     */
    suspend fun checkAbilityDataAvai(params: List<AbilityValueParams>): AbilityValueParamCheckResult? {
        val checkResultMap = hashMapOf<String, CheckItemResult>()
        mValueParamsCheckerList?.let {
            for (entry in it) {
                val key = entry.key
                val checker: IAbilityValueParamChecker = entry.value
                val checkResult: CheckItemResult = checker.doCheck(abilityInfo, params, key)
                logD("key $key checkResult type ${checkResult.type}")
                // Any non-SUCCESS result type counts as a failure and is kept under its checker's
                // key.
                if (checkResult.type != CheckItemResultType.SUCCESS) {
                    checkResultMap[key] = checkResult
                }
            }
        }
        return if (checkResultMap.isEmpty()) null
        else AbilityValueParamCheckResult(this, checkResultMap)
    }

    /**
     * Only logs the concrete subclass name under the shared tag.
     */
    override fun init() {
        Log.i(TAG, "${this.javaClass.simpleName} init")
    }

    override fun destroy() {
        Log.i(TAG, "${this.javaClass.simpleName} destroy")
    }

    /**
     * Always true whatever mEnabled holds; isSupport is the flag that setEnable changes.
     */
    override fun isActive() = true
    override fun isSupport(): Boolean {
        return mEnabled
    }

    override fun setEnable(enable: Boolean) {
        mEnabled = enable
    }
}
