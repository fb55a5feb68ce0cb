/*
 * Caches packed messages that other devices send and answers local ability queries from that
 * cache; it also builds query and trigger messages from this device's effective abilities and
 * manages local trigger subscriptions. Incoming messages enter through insertRemoteDataCache.
 * getRemoteQueryData first consumes a matching cached answer and otherwise sends an order through
 * RemoteOperationManager, with a listener that holds the suspended continuation. Local conditions
 * are evaluated by borrowing abilities from AbilityCachePool, and each increment of a borrowed
 * reference is paired with a decrement. Subscriptions keep one callback, and one pool reference,
 * per scene/script/trigger key until shutdownScene or a later re-subscribe releases them.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.PackMsgType
import com.alnovia.sceneengine.engine.RemoteMsgErrorCode
import com.alnovia.sceneengine.engine.RemoteOrderType
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.remote.model.EventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteIdentityInfo
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderInfo
import com.alnovia.sceneengine.engine.ability.remote.model.RemotePackedMsg
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityPackInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.EffectivePack
import com.alnovia.sceneengine.engine.script.model.script.LogicPack
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionEffectiveAbility
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionTriggerAbility
import com.tencent.mars.xlog.Log

import java.util.function.Function

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * description: 装置间能力运作管理器
 */
object RemoteAbilityDataCacheManager {

    private const val TAG = "RemoteAbilityDataCache"

    /**
     * One stored remote packed message together with the keys used to find it; orderId and
     * sessionId are taken from the packed message when it is inserted.
     */
    data class RemoteDataCache(
        var orderId: String,
        var sessionId: String,
        var createrInfo: RemoteIdentityInfo,
        var packedMsg: RemotePackedMsg,
    )

    /**
     * Shared cache of remote messages. Entries are added by insertRemoteDataCache, and an entry
     * leaves once its last event message has been consumed by getQueryDataFromCache.
     */
    internal val mRemoteEventMsgCacheList =
        mutableListOf<RemoteDataCache>()
    /**
     * Serializes value-param lists into the JSON strings that are handed to abilities and
     * callbacks.
     */
    internal val mGson = GsonCache.json

    /**
     * Finds the cached query or trigger message whose session id and creator identity (device
     * type, cross-device id, channel) match the script info. Only the first matching entry is
     * tried, so if that entry has no event for this ability the result is null even when a later
     * entry would have had one. A null result means no cached answer.
     */
    private fun getQueryDataFromCache(
        baseAbility: BaseAbility,
        scriptInfo: AbilityScriptInfo,
    ): Boolean? {
//        获取单条数据
        for (cacheData in mRemoteEventMsgCacheList) {
            if (cacheData.packedMsg.packMsgType == PackMsgType.QUERY_MSG.type || cacheData.packedMsg.packMsgType == PackMsgType.TRIGGER_MSG.type) {
                if (cacheData.sessionId == scriptInfo.sessionId &&
                    cacheData.createrInfo.deviceTypeId == scriptInfo.deviceTypeId &&
                    cacheData.createrInfo.deviceId == scriptInfo.crossDevId &&
                    cacheData.createrInfo.channelCode == scriptInfo.channelCode
                ) {
                    return getQueryDataFromCache(baseAbility, scriptInfo, cacheData)
                }
            }
        }
        // The null overload returns null, so this path always reports that nothing is cached.
        return getQueryDataFromCache(baseAbility, scriptInfo, null)
    }

    /**
     * Consumes an answer: the matched event message is removed, so each cached answer is returned
     * once. Example: an entry holds events for signs A and B. Querying A returns A's match and
     * leaves B. Querying B then returns B's match, and because the list is now empty the whole
     * entry is removed from the cache.
     */
    internal fun getQueryDataFromCache(
        baseAbility: BaseAbility,
        scriptInfo: AbilityScriptInfo,
        cacheData: RemoteDataCache?,
    ): Boolean? {
        if (cacheData == null) {
            return null
        }
        // Both abilitySign and flowId must match, so the same ability used in two flows gives two
        // separate answers.
        val eventMsg =
            cacheData.packedMsg.eventMsgs?.firstOrNull {
                (it.abilitySign == baseAbility.abilitySign && it.flowId == scriptInfo.flowId)
            }
        if (eventMsg != null) {
            val result = eventMsg.match
            cacheData.packedMsg.eventMsgs?.remove(eventMsg)
            if (cacheData.packedMsg.eventMsgs?.isEmpty() == true) {
                mRemoteEventMsgCacheList.remove(cacheData)
            }
            return result
        }
        return null
    }

    /**
     * Produces sceneId_scriptId_millis, for example "s1_p2_123456". Two calls for the same script
     * in the same millisecond produce the same id.
     */
    internal fun generateSessionId(
        sceneId: String,
        scriptId: String,
    ): String {
        return "${getScriptUniqueId(
            sceneId,
            scriptId
        )}_${System.currentTimeMillis()}"
    }


    /**
     * Answers a query order by evaluating this device's abilities from the trigger-effective packs
     * and then from the action-precondition packs. Every non-null result, true or false, becomes
     * an EventMsg in a QUERY_ORDER message. The message is created only on the first non-null
     * result, so null is returned when no ability produced a result.
     */
    internal fun getLocalEffectivePackQueryResult(
        orderId: String,
        logicPack: LogicPack,
        scriptInfo: AbilityScriptInfo,
    ): RemotePackedMsg? {
        val currentDeviceTypeId = AbilityManager.getCurrentDevice().deviceTypeId
        // Only packs for the current device type are evaluated here; packs for other device types
        // are left to those devices.
        val trigEffePacks = logicPack.trigEffePacks?.filter { it.deviceTypeId == currentDeviceTypeId }
        val trigEffeAbilities = mutableListOf<AbilityPackInfo>()
        var msg: RemotePackedMsg? = null
        trigEffePacks?.forEach { pack ->
            pack.abilities?.forEach {
                trigEffeAbilities.add(it)
            }
        }
        val trigEffeResult = mutableMapOf<String, Boolean>()
        trigEffeAbilities.forEach {
            // Deduplicates by abilitySign, so the first occurrence decides the flowId and params
            // reported even if a later pack uses the same sign with different params.
            if (trigEffeResult[it.abilitySign] != null){
                return@forEach
            }
            val queryResult =
                getLocalEffectiveQueryResult(it.abilitySign,scriptInfo,it.abilityValueParams)
            if (queryResult != null) {
                // A false result is still added to the message so the requester sees the mismatch;
                // only the log differs.
                if (!queryResult) {
                    Log.d(TAG, "getLocalEffectivePackQueryResult trigEffePack not match: $it.abilitySign")
                }
                if (msg == null){
                    msg = RemotePackedMsg().apply {
                        this.orderId = orderId
                        this.sceneId = scriptInfo.sceneId
                        this.scriptId = scriptInfo.scriptId
                        this.sessionId = scriptInfo.sessionId
                        packMsgType = RemoteOrderType.QUERY_ORDER.type
                        eventMsgs = arrayListOf()
                    }
                }
                msg?.eventMsgs?.add(EventMsg().apply {
                    flowId = it.flowId
                    abilitySign = it.abilitySign
                    valueParam = it.abilityValueParams
                    this.match = queryResult
                })
                trigEffeResult[it.abilitySign] = queryResult
            }
        }

        val actPrePacks = logicPack.actPrePacks?.filter { it.deviceTypeId == currentDeviceTypeId }
        val actPreAbilities = mutableListOf<AbilityPackInfo>()
        actPrePacks?.forEach {
            it.abilities?.forEach {
                actPreAbilities.add(it)
            }
        }
        if (actPreAbilities.isEmpty()) {
            return msg
        }
        val actPreResult = mutableMapOf<String, Boolean>()
        actPreAbilities.forEach {
            // Signs already answered in the trigger-effective phase are skipped, so each sign
            // appears at most once across both phases.
            if (trigEffeResult[it.abilitySign] != null || actPreResult[it.abilitySign] != null){
                return@forEach
            }
            val queryResult =
                getLocalEffectiveQueryResult(it.abilitySign,scriptInfo,it.abilityValueParams)
            if (queryResult != null) {
                if (!queryResult) {
                    Log.d(TAG, "getLocalTriggerEffectivePackQueryResult actEffePack not match: $it.abilitySign")
                }
                if (msg == null){
                    msg = RemotePackedMsg().apply {
                        this.orderId = orderId
                        this.sceneId = scriptInfo.sceneId
                        this.scriptId = scriptInfo.scriptId
                        this.sessionId = scriptInfo.sessionId
                        packMsgType = RemoteOrderType.QUERY_ORDER.type
                        eventMsgs = arrayListOf()
                    }
                }
                msg?.eventMsgs?.add(EventMsg().apply {
                    flowId = it.flowId
                    abilitySign = it.abilitySign
                    valueParam = it.abilityValueParams
                    this.match = queryResult
                })
                actPreResult[it.abilitySign] = queryResult
            }
        }
        return msg
    }

    /**
     * Borrows the ability from the pool, and only an IPerceptionEffectiveAbility produces an
     * answer. query receives the params as JSON (an empty list serializes to "[]") and returns a
     * function, which is then applied to the same JSON to give the Boolean. The borrowed reference
     * is released whenever one was obtained. The result is null when the ability is missing or is
     * not an effective ability.
     */
    private fun getLocalEffectiveQueryResult(
        abilitySign: String,
        scriptInfo: AbilityScriptInfo,
        abilityValueParams: ArrayList<AbilityValueParams>?,
    ): Boolean? {
        var queryResult: Boolean? = null
        val ability = AbilityCachePool.getInstance().incrementRefAndGetAbility(abilitySign)
        if (ability != null) {
            if (ability is IPerceptionEffectiveAbility) {
                val valueParamJson = (abilityValueParams ?: emptyList()).let {
                    mGson.toJson(it)
                }
                val result =
                    ability.query(
                        scriptInfo,
                        valueParamJson
                    ) as Function<String, Boolean>
                queryResult = result.apply(valueParamJson)
            }
            AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign)
        } else {
            Log.e(TAG, "getLocalEffectiveQueryResult no ability: $abilitySign")
        }
        Log.e(TAG, "getLocalEffectiveQueryResult: $abilitySign, $queryResult")
        return queryResult
    }

    /**
     * Builds the message sent when a local trigger fires. If no local effective pack references
     * the trigger's flowId, a bare TRIGGER_MSG carrying only the trigger event is returned.
     * Otherwise every non-null trigger-effective result must be true, and a single false returns
     * null so no interaction happens. Passing conditions become match=true events in a
     * TRIGGER_ORDER message, followed by action-precondition results, where false results are
     * included.
     */
    internal fun getLocalTriggerEffectivePackQueryResult(
        sessionId: String,
        localDeviceTypeId: Int,
        triggerPack: AbilityPackInfo,
        trigEffePacks: ArrayList<EffectivePack>?,
        actPrePacks: ArrayList<EffectivePack>?,
        scriptInfo: AbilityScriptInfo,
    ): RemotePackedMsg? {
        val trigEffeResult = mutableListOf<String>()
        val trigEffePack =
            trigEffePacks?.filter { it.deviceTypeId == localDeviceTypeId && it.refPackIds?.contains(triggerPack.flowId) == true }
        val trigEffeAbilities = mutableListOf<AbilityPackInfo>()
        trigEffePack?.forEach { pack ->
            pack.abilities?.forEach {
                trigEffeAbilities.add(it)
            }
        }
        if (trigEffePack.isNullOrEmpty() || trigEffeAbilities.isEmpty()) {
            return RemotePackedMsg().apply {
                // The order id combines the script's device type and channel with this session id.
                orderId = this@RemoteAbilityDataCacheManager.getOrderId(sessionId,scriptInfo.deviceTypeId,scriptInfo.channelCode)
                this.sessionId = sessionId
                sceneId = scriptInfo.sceneId
                scriptId = scriptInfo.scriptId
                packMsgType = PackMsgType.TRIGGER_MSG.type
                triggerEvent = EventMsg().apply {
                    flowId = triggerPack.flowId
                    abilitySign = triggerPack.abilitySign
                    valueParam = triggerPack.abilityValueParams
                    match = true
                }
            }
        }
        trigEffeAbilities.forEach {
            val abilitySign = it.abilitySign
            if (trigEffeResult.contains(abilitySign)){
                return@forEach
            }
            val match =
                getLocalEffectiveQueryResult(it.abilitySign,scriptInfo,it.abilityValueParams)
            //判断条件不满足，不进行互操作
            if (match != null) {
                if (!match) {
                    Log.d(TAG, "getLocalTriggerEffectivePackQueryResult trigEffePack not match: $it.abilitySign")
                    return null
                }
                // A null result (ability absent or not effective) neither blocks the trigger nor
                // appears in the message.
                trigEffeResult.add(it.abilitySign)
            }
        }
        val msg = RemotePackedMsg().apply {
            orderId = this@RemoteAbilityDataCacheManager.getOrderId(sessionId,scriptInfo.deviceTypeId,scriptInfo.channelCode)
            this.sceneId = scriptInfo.sceneId
            this.scriptId = scriptInfo.scriptId
            this.sessionId = sessionId
            packMsgType = RemoteOrderType.TRIGGER_ORDER.type
            triggerEvent = EventMsg().apply {
                flowId = triggerPack.flowId
                abilitySign = triggerPack.abilitySign
                valueParam = triggerPack.abilityValueParams
                this.match = true
            }
            // Rebuilds one event per passing sign. firstOrNull takes the first pack ability with
            // that sign, so its flowId and params are the ones reported.
            eventMsgs = trigEffeResult.mapNotNullTo(ArrayList()) { sign ->
                val ability = trigEffeAbilities.firstOrNull { it.abilitySign == sign }
                ability?.let {
                    EventMsg().apply {
                        flowId = it.flowId
                        abilitySign = it.abilitySign
                        valueParam = it.abilityValueParams
                        this.match = true
                    }
                }
            }
        }
        // Without precondition packs, only the trigger and its passing conditions are sent.
        if (actPrePacks.isNullOrEmpty()) {
            return msg
        }
        val actPreResult = mutableMapOf<String, Boolean>()
        // The earlier isNullOrEmpty check lets actPrePacks be used here without a null check.
        val actPrePack =
            actPrePacks.filter { it.deviceTypeId == localDeviceTypeId && it.refPackIds?.contains(triggerPack.flowId) == true }
        //实现actPreAbility逻辑
        val actPreAbilities = mutableListOf<AbilityPackInfo>()
        actPrePack.forEach {
            it.abilities?.forEach {
                actPreAbilities.add(it)
            }
        }
        actPreAbilities.forEach {
            // Signs already reported as trigger conditions, or already evaluated, are skipped so
            // that each sign is sent once.
            if (trigEffeResult.contains(it.abilitySign) || actPreResult[it.abilitySign] != null){
                return@forEach
            }
            val queryResult =
                getLocalEffectiveQueryResult(it.abilitySign, scriptInfo, it.abilityValueParams)
            if (queryResult != null) {
                if (!queryResult) {
                    Log.d(TAG, "getLocalTriggerEffectivePackQueryResult actEffePack not match: $it.abilitySign")
                }
                // Unlike trigger-effective conditions, a false precondition is reported rather
                // than blocking the message.
                msg.eventMsgs?.add(EventMsg().apply {
                    flowId = it.flowId
                    abilitySign = it.abilitySign
                    valueParam = it.abilityValueParams
                    match = queryResult
                })
                actPreResult[it.abilitySign] = queryResult
            }
        }
        return msg
    }

    /**
     * Looks the sign up among trigger abilities and returns it only when it implements
     * IRemoteTriggerAbility; otherwise the result is null.
     */
    internal fun getRemoteTriggerActivity(abilitySign: String): IRemoteTriggerAbility? {
        return AbilityManager.getAbility(AbilityLogicType.Trigger.type,
            abilitySign)?.let {
            if (it is IRemoteTriggerAbility) {
                it
            } else {
                null
            }
        }
    }

    /**
     * Keyed by getScriptTriggerUniqueId. A present entry means a callback is registered and a pool
     * reference is held for it.
     */
    private val mRemoteSubscribeTriggerCallbackCache = mutableMapOf<String, AbilityValueChangeCallback>()

    /**
     * For example, scene "s1", script "p2" and sign "A" give the key "s1_p2_A".
     */
    private fun getScriptTriggerUniqueId(sceneId: String, scriptId: String, triggerSign: String): String {
        return "${getScriptUniqueId(sceneId,scriptId)}_$triggerSign"
    }

    private fun getScriptUniqueId(sceneId: String, scriptId: String): String {
        return "${sceneId}_${scriptId}"
    }

    /**
     * Stores a successful remote message. A missing packedMsg, orderId, sessionId or createrInfo
     * makes !! throw, and the catch turns that into null. Older entries with the same session, an
     * equal creator and the same order id are removed first, so a re-sent message replaces the
     * earlier one instead of piling up.
     */
    internal fun insertRemoteDataCache(remoteEventMsg: RemoteEventMsg): RemoteDataCache? {
        if (remoteEventMsg.code != RemoteMsgErrorCode.SUCCESS.code) {
            Log.e(TAG, "insertRemoteDataCache failed, errorCode: ${remoteEventMsg.code}")
            return null
        }
        return try {
            val cache = RemoteDataCache(
                remoteEventMsg.packedMsg!!.orderId!!,
                remoteEventMsg.packedMsg!!.sessionId!!,
                remoteEventMsg.createrInfo!!,
                remoteEventMsg.packedMsg!!
            )
            mRemoteEventMsgCacheList.removeIf {
                it.sessionId == cache.sessionId &&
                        it.createrInfo == cache.createrInfo &&
                        it.packedMsg.orderId == cache.packedMsg.orderId
            }
            mRemoteEventMsgCacheList.add(cache)
            cache
        } catch (e: Exception) {
            Log.e(TAG, "insertRemoteDataCache failed: $e")
            null
        }
    }

    /**
     * Launched on the IO dispatcher without waiting for it, so the caller returns at once.
     */
    fun dispatchRemoteTriggerData(remoteEventMsg: RemoteEventMsg) {
        CoroutineScope(Dispatchers.IO).launch {
            this.dispatchRemoteTriggerData(remoteEventMsg)
        }
    }

    /**
     * Rejects orders that lack a session id, an order id or action flow ids, or that report
     * isInvalid, before handing the work to an IO coroutine.
     */
    fun doLocalActionForRemoteOrder(createrInfo: RemoteIdentityInfo, order: RemoteOrderInfo) {
        if (order.sessionId.isNullOrEmpty() || order.orderId.isNullOrEmpty() || order.isInvalid() || order.actFlowIds.isNullOrEmpty()){
            Log.d(TAG, "doLocalActionForRemoteOrder order is invalid, $order")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            this.doLocalActionForRemoteOrder(order, createrInfo)
        }
    }

    /**
     * Applies the same checks except that action flow ids are not required, then runs the
     * package-level function of the same name on IO.
     */
    fun getLocalQueryDataForRemoteOrder(createrInfo: RemoteIdentityInfo, order: RemoteOrderInfo) {
        if (order.sessionId.isNullOrEmpty() || order.orderId.isNullOrEmpty() || order.isInvalid()){
            Log.d(TAG, "getLocalQueryDataForRemoteOrder order is invalid, $order")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            com.alnovia.sceneengine.engine.ability.remote.getLocalQueryDataForRemoteOrder(order, createrInfo)
        }
    }

    /**
     * With device type 3, channel "c1" and session "s", the result is "3_c1_s}". A null channel is
     * concatenated as the text "null".
     */
    fun getOrderId(sessionId: String, deviceTypeId: Int, channelCode: String?): String {
        return "$deviceTypeId" + "_" + channelCode + "_" + sessionId + "}"
    }

    /**
     * Suspends until an answer is available. A cached answer resumes at once and is consumed.
     * Otherwise the remote order is sent with a RemoteQueryDataPushListener that holds the
     * continuation, and the coroutine stays suspended until that continuation is resumed.
     */
    suspend fun getRemoteQueryData(
        baseAbility: BaseAbility,
        scriptInfo: AbilityScriptInfo,
        remoteOrderInfo: RemoteOrderInfo,
        remoteToken: String? = null,
    ): Boolean {
        return suspendCoroutine { continuation ->
            getQueryDataFromCache(baseAbility, scriptInfo)?.also {
                Log.d(TAG, "getRemoteQueryData cacheData: $it")
                continuation.resume(it)
            } ?: run {
                Log.d(TAG, "getRemoteQueryData no cacheData, get data from remote")
                RemoteOperationManager.sendRemoteOrder(scriptInfo,remoteOrderInfo,RemoteQueryDataPushListener(continuation,baseAbility,scriptInfo),
                    remoteToken)
            }
        }
    }

    /**
     * Unregisters the callbacks that subscribeLocalTriggerEvent registered for this script's
     * trigger abilities on the current device. Every input must be non-empty, although
     * deviceInfoList is not otherwise used. For each sign, the reference acquired here is
     * released, and so is the reference held by a registered callback.
     */
    fun shutdownScene(sceneId: String, scriptDetailInfo: ScriptDetailInfo, deviceInfoList: MutableList<SceneDevice>) {
        if (sceneId.isNullOrEmpty() || scriptDetailInfo.id.isNullOrEmpty() ||
            scriptDetailInfo.logicPack?.triggerPacks.isNullOrEmpty() ||
            deviceInfoList.isNullOrEmpty()) {
            Log.e(TAG, "subscribeLocalTriggerEvent invalid data")
            return
        }
        scriptDetailInfo.logicPack!!.triggerPacks!!.forEach { trigger ->
            trigger.ability?.also {
                val abilitySign = it.abilitySign
                if (abilitySign.isNullOrEmpty()) {
                    return@forEach
                }
                val currentDevice = AbilityManager.getCurrentDevice()
                Log.d(TAG, "subscribeLocalTriggerEvent, start subscribe, abilitySign: $abilitySign")
                AbilityCachePool.getInstance().incrementRefAndGetAbility(abilitySign)?.also { ability ->
                    if (ability is IPerceptionTriggerAbility) {
                        val perceptionAbility: IPerceptionTriggerAbility = ability
                        // Triggers for other device types were never subscribed on this device, so
                        // only the borrowed reference is released.
                        if (perceptionAbility.deviceTypeId != currentDevice.deviceTypeId) {
                            AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign)
                            return@forEach
                        }
                        val triggerKey =
                            getScriptTriggerUniqueId(sceneId, scriptDetailInfo.id, abilitySign)
                        val callback =
                            mRemoteSubscribeTriggerCallbackCache[triggerKey]
                        if (callback != null) {
                            perceptionAbility.unRegisterCallback(callback)
                            // Releases the reference that subscribeLocalTriggerEvent kept while
                            // this callback was registered.
                            AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign)
                            mRemoteSubscribeTriggerCallbackCache.remove(triggerKey)
                        }
                    }
                    // Balances the acquire above.
                    AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign)
                }
            }
        }
    }

    /**
     * Registers a LocalTriggerValueCallback on each trigger ability owned by the current device,
     * passing it the device from deviceInfoList whose type is exeDevType. If no such device is
     * listed, nothing is registered. The method returns false only for invalid input and true
     * otherwise, even when nothing was registered.
     */
    fun subscribeLocalTriggerEvent(sceneId: String,scriptId: String, exeDevType: Int, deviceInfoList: MutableList<SceneDevice>, logicPack: LogicPack): Boolean {
        if (deviceInfoList.isNullOrEmpty() || logicPack.triggerPacks.isNullOrEmpty() ||
            logicPack.actPacks.isNullOrEmpty()) {
            Log.e(TAG, "subscribeLocalTriggerEvent invalid data")
            return false
        }
        logicPack.triggerPacks!!.forEach { trigger ->
            deviceInfoList.firstOrNull { it.deviceTypeId == exeDevType }?.also { device ->
                trigger.ability?.also forEach@{
                    // The flowId becomes the script info's packId, so a trigger without one is
                    // skipped.
                    if (it.flowId.isNullOrEmpty()) {
                        return@forEach
                    }
                    val currentDevice = AbilityManager.getCurrentDevice()
                    val abilitySign = it.abilitySign
                    Log.d(TAG, "subscribeLocalTriggerEvent, start subscribe, abilitySign: $abilitySign")
                    AbilityCachePool.getInstance().incrementRefAndGetAbility(abilitySign)?.also { ability ->
                        if (ability.deviceTypeId != currentDevice.deviceTypeId) {
                            AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign)
                        } else if (ability is IPerceptionTriggerAbility) {
                            val perceptionAbility: IPerceptionTriggerAbility = ability
                            val triggerKey =
                                getScriptTriggerUniqueId(sceneId, scriptId, abilitySign)
                            val callback = mRemoteSubscribeTriggerCallbackCache[triggerKey]
                            // Re-subscribing replaces the earlier callback and releases its
                            // reference, which keeps one callback and one held reference per key.
                            if (callback != null) {
                                perceptionAbility.unRegisterCallback(callback)
                                AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign)
                                mRemoteSubscribeTriggerCallbackCache.remove(triggerKey)
                            }
                            val orderIndex = it.orderIndex
                            val abilityValueParams = it.abilityValueParams?: emptyList()
                            val params = mGson.toJson(abilityValueParams)
                            Log.d(TAG, "subscribeLocalTriggerEvent, start subscribe, abilitySign: $abilitySign, " +
                                    "flowId: ${it.flowId}, oderIndex: $orderIndex, params: $params")
                            // Describes the current device as the source of the trigger, with
                            // packId set to the trigger's flowId.
                            val scriptInfo =
                                AbilityScriptInfo().also { info ->
                                    info.sceneId = sceneId
                                    info.scriptId = scriptId
                                    info.deviceTypeId = currentDevice.deviceTypeId
                                    info.channelCode = currentDevice.channelCode
                                    info.deviceModel = currentDevice.deviceModel
                                    info.crossDevId = currentDevice.crossDevId
                                    info.deviceBrand = currentDevice.deviceBrand
                                    info.packId = it.flowId
                                }
                            val newCallback = LocalTriggerValueCallback(scriptInfo, params, currentDevice, it, logicPack, device)
                            // The reference taken by incrementRefAndGetAbility stays held while
                            // this callback is registered; shutdownScene or the next re-subscribe
                            // for the same key releases it.
                            perceptionAbility.registerCallback(newCallback)
                            mRemoteSubscribeTriggerCallbackCache[triggerKey] = newCallback
                        }
                    }

                }
            }

        }
        return true
    }
}
