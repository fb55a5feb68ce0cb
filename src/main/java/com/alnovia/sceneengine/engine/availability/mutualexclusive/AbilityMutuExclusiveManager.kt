/*
 * Tracks which abilities have been selected in each group of a scene script and decides whether
 * another ability may still be offered. It draws on three rule sources: rules passed to
 * addMutuExclusiveRules, six built-in local rules for manual triggers, voice triggers and
 * effective abilities, and exclusions loaded from SceneDataManager. addAbilityData and
 * removeAbilityData keep per-group selection lists and per-rule match state current;
 * checkAbilityCanShow reads that state into a MutualExclusiveCheckResult; checkDeviceAbilities
 * walks a device's abilities, asks AvaiCheckerManager for a verdict and marks each one selectable
 * or not. Rules must be loaded before selections are added, since addAbilityData matches only the
 * rules held at that moment. Two thread-local flags set by the caller mark high-level and
 * true/false branch work, and they change how the AI assistant action is limited.
 */
package com.alnovia.sceneengine.engine.availability.mutualexclusive

import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.RequireScriptInfoScope
import com.alnovia.sceneengine.engine.SpecialAbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.availability.MutualExclusiveResultParser
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.model.AbilityExceptInfo
import com.alnovia.sceneengine.engine.script.model.AbilityMutExclusiveRule
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.engine.script.model.script.IGroup
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AbilityMutuExclusiveManager {
    /**
     * Log tag used by checkDeviceAbilities when an ability escapes a rule through its exceptions.
     */
    private const val TAG = "SceneExclusiveManager"

    /**
     * Ability signs compared verbatim in checkAbilityCanShow and checkDeviceAbilities to
     * special-case the AI assistant action and the TTS trigger.
     */
    private const val PHONE_AICY_ASSISTANT_TASK_ACTION = "phone_aicy_assistant_task_action"
    private const val PHONE_VOICE_TTS_TRIGGER = "phone_voice_tts_trigger"

    /**
     * Per-thread flag set through setInHighLevelContext. When it is true, checkAbilityCanShow
     * treats the given group as high-level and adds it to mHighLevelGroupMap; unset and false read
     * the same way.
     */
    private val isInHighLevelContext = ThreadLocal<Boolean?>()

    /**
     * Per-thread branch marker: true for the true acts of a pre-match group, false for its false
     * acts, and null or unset when unknown. addAbilityData records it for each new selection, and
     * checkAbilityCanShow uses it to pick which branch's assistant count blocks.
     */
    private val isInTrueActsContext = ThreadLocal<Boolean?>()

    /**
     * Exclusions from SceneDataManager, replaced wholesale by the coroutine in
     * addMutuExclusiveRules. Hits against them go into MutualExclusiveCheckResult.newRules, not
     * rules.
     */
    internal val mNewAbilityMutualExclusions : ArrayList<AbilityMutualExclusion> = arrayListOf()

    /**
     * Selected abilities keyed by group id, in insertion order. Every check reads this map, so it
     * has to mirror the abilities actually placed in each group.
     */
    private val mNewSelectAbilities : LinkedHashMap<String,ArrayList<AbilityData>> = linkedMapOf()
    /**
     * Built-in rules, rebuilt by initLocalMutuExclusiveRule on each rule load.
     */
    private val mAllLocalMutuExclusiveRules: ArrayList<LocalAbilityMutExclusiveRule> = arrayListOf()

    /**
     * Rules received through addMutuExclusiveRules; stored rules for the same device are replaced
     * when a new batch arrives.
     */
    private val mAllCloudMutuExclusiveRules : ArrayList<AbilityMutExclusiveRule> = arrayListOf()

    /**
     * Ids of groups treated as high-level, where the AI assistant action may appear once per
     * branch instead of once per group.
     */
    private val mHighLevelGroupMap: HashSet<String> = HashSet()

    /**
     * Maps group id, then ability key (see getAbilityKey), to a branch: true for true acts, false
     * for false acts. Keys with no entry count toward neither branch.
     */
    private val mHighLevelAbilityTypeMap: LinkedHashMap<String, MutableMap<String, Boolean?>> =
        linkedMapOf()


    /**
     * Live state of one rule. It is built on the first matching addAbilityData, updated by each
     * further match and removal, and dropped once count falls to zero or below.
     */
    class MutuExclusiveRuleData {
        // Matching selections added minus matching removals; removeAbilityData deletes the whole
        // entry when this is not positive.
        var count = 0

        // The rule's other side: the ability or logic type that becomes blocked once the rule is
        // active.
        var data: MutuExclusiveAbilityCacheData? = null

        // For cloud rules this is derived in getMutuExclusiveRuleData; for local rules it is
        // copied from the rule. checkAbilityCanShow dispatches on it.
        var type: MutualExclusiveType = MutualExclusiveType.NONE

        // Copies of the selections that matched the rule. The self-exclusion check reads them and
        // removeAbilityData trims them.
        var selectDataList: ArrayList<MutuExclusiveAbilityCacheData> = arrayListOf()

        // Groups in which a matching selection was added, without duplicates. For rules not of
        // SCRIPT scope, only these groups are affected (see isCannotEnterRule).
        var groups: ArrayList<IGroup> = arrayListOf()

        // Exceptions keyed by their kind, built by initMutuExclusiveExceptRuleData; stays null
        // when the rule has none.
        var exceptsDataMap: Map<MutualExclusiveType,MutuExclusiveAbilityCacheData>? = null

        // RequireScriptInfoScope value copied from the rule; SCRIPT makes the rule reach every
        // group.
        var scope: Int? = RequireScriptInfoScope.NONE.type
    }

    /**
     * Flattened description of one ability or of one side of a rule, compared field by field
     * against candidate abilities.
     */
    class MutuExclusiveAbilityCacheData {
        var deviceTypeId: Int? = 0
        var abilityLogicType: Int? = -1
        var abilitySign: String? = ""
        var values: ArrayList<AbilityValueParams>? = null

        /**
         * Set only for local rules that carry abilitySignList2, so that one rule can name several
         * blocked signs.
         */
        var abilitySignList: ArrayList<String>? = null
    }
    /**
     * Live state per cloud rule, keyed by the rule object.
     */
    private val mCloudMutuExclusiveRuleDataMap: LinkedHashMap<AbilityMutExclusiveRule,MutuExclusiveRuleData> = linkedMapOf()

    /**
     * Live state per local rule, keyed by the rule object.
     */
    private val mLocalMutuExclusiveRuleDataMap: LinkedHashMap<LocalAbilityMutExclusiveRule,MutuExclusiveRuleData> = linkedMapOf()

    /**
     * Exceptions are read in list order, and the first entry that sets any field decides the
     * answer: its ability sign if non-empty, otherwise its logic type, otherwise its device type
     * id. Entries setting none are skipped, and a rule without exceptions excepts nothing.
     * Example: excepts [{abilitySign "x"}, {abilityLogicType 2}] returns true for sign "x" and
     * false for every other sign, whatever its logic type.
     */
    private fun isInExcepts(abilityData: AbilityData, rule: AbilityMutExclusiveRule): Boolean {
        if(rule.excepts.isNullOrEmpty()) return false
        for(exceptInfo in rule.excepts!!){
            if(exceptInfo.abilitySign.isNullOrEmpty().not()){
                return exceptInfo.abilitySign == abilityData.abilitySign
            } else if(exceptInfo.abilityLogicType != null){
                return (exceptInfo.abilityLogicType == abilityData.abilityLogicType)
            } else if(exceptInfo.deviceTypeId != null){
                return (exceptInfo.deviceTypeId == abilityData.deviceTypeId)
            }
        }

        return false
    }

    /**
     * Applies the same first-decides rule over the prebuilt map: the first key of a compared kind
     * returns at once, while ABILITY_VALUE and NONE keys are passed over. For BASE_ABILITY the
     * candidate's sign is looked up in the stored sign list. With no map, nothing is excepted.
     */
    fun isInExcepts(ruleData: MutuExclusiveRuleData, ability: BaseAbility): Boolean {
        val exceptsDataMap = ruleData.exceptsDataMap ?: return false
        for ((type, value) in exceptsDataMap) {
            when (type) {
                MutualExclusiveType.ABILITY -> return value.abilitySign == ability.abilitySign

                MutualExclusiveType.LOGIC_TYPE -> return value.abilityLogicType == ability.abilityInfo.abilityLogicType

                MutualExclusiveType.DEVICE_TYPE -> return value.deviceTypeId == ability.deviceTypeId

                MutualExclusiveType.BASE_ABILITY -> {
                    return value.abilitySignList?.contains(ability.abilitySign) == true
                }

                else -> continue
            }
        }

        return false
    }

    /**
     * Identifies one placement of an ability inside a group. Example: sign "a" with flow id "f1"
     * gives "a_f1"; sign "a" with an empty flow id and orderIndex 3 gives "a_3".
     */
    private fun getAbilityKey(data: AbilityData): String {
        return if (data.flowId.isNotEmpty()) {
            data.abilitySign + "_" + data.flowId
        } else {
            data.abilitySign + "_" + data.orderIndex
        }
    }

    /**
     * Builds fresh state for a cloud rule whose side 1 (isFirstMatch) or side 2 matched the added
     * ability. data holds the opposite side, because that side becomes blocked. The type is chosen
     * by priority: ABILITY_VALUE if the first value has a non-blank key and valueInfo, else
     * ABILITY if a sign is set, else LOGIC_TYPE if a logic type is set, else NONE. Example:
     * abilitySign2 "b" with empty values2 and isFirstMatch true gives type ABILITY and
     * data.abilitySign "b".
     */
    private fun getMutuExclusiveRuleData(
        rule: AbilityMutExclusiveRule,
        isFirstMatch: Boolean
    ): MutuExclusiveRuleData{
        val ruleData = MutuExclusiveRuleData()
        ruleData.count = 0

        val abilityData = MutuExclusiveAbilityCacheData().apply {
            // The device type id comes from the rule whichever side matched.
            deviceTypeId = rule.deviceTypeId
        }

        if (isFirstMatch) {
            abilityData.abilityLogicType = rule.abilityLogicType2
            abilityData.abilitySign = rule.abilitySign2
            abilityData.values = rule.values2
        }
        else {
            abilityData.abilityLogicType = rule.abilityLogicType1
            abilityData.abilitySign = rule.abilitySign1
            abilityData.values = rule.values1
        }

        ruleData.data = abilityData

        ruleData.type = if((ruleData.data!!.values.isNullOrEmpty().not()) &&
            ruleData.data!!.values?.first()?.key?.trim().isNullOrEmpty().not() &&
            ruleData.data!!.values?.first()?.valueInfo?.trim().isNullOrEmpty().not()){
            MutualExclusiveType.ABILITY_VALUE
        } else if(ruleData.data!!.abilitySign.isNullOrEmpty() == false){
            MutualExclusiveType.ABILITY
        } else if(ruleData.data!!.abilityLogicType != null){
            MutualExclusiveType.LOGIC_TYPE
        } else {
            MutualExclusiveType.NONE
        }

        return ruleData
    }

    /**
     * Rebuilds the six built-in rules from scratch; clearing first keeps repeated rule loads from
     * piling up copies. Each rule is tagged with the current device's type id and model. Rules 1
     * to 4 are LOGIC_TYPE rules, so their side 2 is a logic type; rule 5 blocks a list of signs,
     * and rule 6 blocks a repeat of an already selected sign.
     */
    private fun initLocalMutuExclusiveRule() {
        mAllLocalMutuExclusiveRules.clear()

        // 设备型号和设备Id相同才匹配
        val curDevice = AbilityManager.getCurrentDevice()

        // 人工触发按钮原子能力标签匹配规则 
        val manualTriggerAbilitySign = SpecialAbilityManager.manualTriggerAbilitySign
        // 语音触发按钮原子能力标签匹配规则 
        val voiceTriggerAbilitySign = SpecialAbilityManager.voiceTriggerAbilitySign

        // 1.当整个脚本中存在人工触发时，除语音触发外的触发类原子能力互斥
        var localMutuExclusiveRule = LocalAbilityMutExclusiveRule()
        localMutuExclusiveRule.type = MutualExclusiveType.LOGIC_TYPE
        localMutuExclusiveRule.scope = RequireScriptInfoScope.SCRIPT.type
        localMutuExclusiveRule.abilitySign1 = manualTriggerAbilitySign
        localMutuExclusiveRule.abilityLogicType2 = AbilityLogicType.Trigger.type

        // Each trigger rule excepts the other trigger. checkAbilityCanShow still reports the rule
        // for that trigger, and checkDeviceAbilities drops it through isInExcepts.
        var exceptInfos = ArrayList<AbilityExceptInfo>()
        exceptInfos.add(AbilityExceptInfo().apply {
            abilitySign = voiceTriggerAbilitySign
        })
        localMutuExclusiveRule.excepts = exceptInfos
        localMutuExclusiveRule.curDeviceTypeId = curDevice.deviceTypeId
        localMutuExclusiveRule.curDeviceModel = curDevice.deviceModel

        mAllLocalMutuExclusiveRules.add(localMutuExclusiveRule)

        // 2.当条件（手动触发）下存在人工触发能力时，条件（手动触发）下不能存在生效原子能力
        localMutuExclusiveRule = LocalAbilityMutExclusiveRule()
        localMutuExclusiveRule.type = MutualExclusiveType.LOGIC_TYPE
        localMutuExclusiveRule.scope = RequireScriptInfoScope.GROUP.type
        localMutuExclusiveRule.abilitySign1 = manualTriggerAbilitySign
        localMutuExclusiveRule.abilityLogicType2 = AbilityLogicType.Effective.type
        localMutuExclusiveRule.curDeviceTypeId = curDevice.deviceTypeId
        localMutuExclusiveRule.curDeviceModel = curDevice.deviceModel

        mAllLocalMutuExclusiveRules.add(localMutuExclusiveRule)

        // 3.当整个脚本中存在语音触发时，除人工触发外的触发类原子能力互斥
        localMutuExclusiveRule = LocalAbilityMutExclusiveRule()
        localMutuExclusiveRule.type = MutualExclusiveType.LOGIC_TYPE
        localMutuExclusiveRule.scope = RequireScriptInfoScope.SCRIPT.type
        localMutuExclusiveRule.abilitySign1 = voiceTriggerAbilitySign
        localMutuExclusiveRule.abilityLogicType2 = AbilityLogicType.Trigger.type

        exceptInfos = ArrayList<AbilityExceptInfo>()
        exceptInfos.add(AbilityExceptInfo().apply {
            abilitySign = manualTriggerAbilitySign
        })
        localMutuExclusiveRule.excepts = exceptInfos
        localMutuExclusiveRule.curDeviceTypeId = curDevice.deviceTypeId
        localMutuExclusiveRule.curDeviceModel = curDevice.deviceModel

        mAllLocalMutuExclusiveRules.add(localMutuExclusiveRule)

        // 4.当条件（手动触发）下存在语音触发原子能力时，条件（手动触发）下不能存在生效类原子能力
        localMutuExclusiveRule = LocalAbilityMutExclusiveRule()
        localMutuExclusiveRule.type = MutualExclusiveType.LOGIC_TYPE
        localMutuExclusiveRule.scope = RequireScriptInfoScope.GROUP.type
        localMutuExclusiveRule.abilitySign1 = voiceTriggerAbilitySign
        localMutuExclusiveRule.abilityLogicType2 = AbilityLogicType.Effective.type
        localMutuExclusiveRule.curDeviceTypeId = curDevice.deviceTypeId
        localMutuExclusiveRule.curDeviceModel = curDevice.deviceModel

        mAllLocalMutuExclusiveRules.add(localMutuExclusiveRule)

        // 5.存在其他触发类原子能力时，人工触发与语音触发互斥
        localMutuExclusiveRule = LocalAbilityMutExclusiveRule()
        localMutuExclusiveRule.type = MutualExclusiveType.ABILITY_LOGIC_TYPE_MUTUAL_EXCLUSIVE
        localMutuExclusiveRule.scope = RequireScriptInfoScope.SCRIPT.type
        localMutuExclusiveRule.abilityLogicType1 = AbilityLogicType.Trigger.type
        // For this rule, matching in addAbilityData is inverted: a trigger whose sign is not in
        // this list activates the rule, and the listed signs become blocked.
        localMutuExclusiveRule.abilitySignList2 = arrayListOf<String>().apply {
            add(manualTriggerAbilitySign)
            add(voiceTriggerAbilitySign)
        }
        localMutuExclusiveRule.curDeviceTypeId = curDevice.deviceTypeId
        localMutuExclusiveRule.curDeviceModel = curDevice.deviceModel

        mAllLocalMutuExclusiveRules.add(localMutuExclusiveRule)

        // 6.同一条件下生效类原子能力自互斥
        localMutuExclusiveRule = LocalAbilityMutExclusiveRule()
        localMutuExclusiveRule.type = MutualExclusiveType.LOGIC_TYPE_SELF_MUTUAL_EXCLUSIVE
        localMutuExclusiveRule.scope = RequireScriptInfoScope.GROUP.type
        localMutuExclusiveRule.abilityLogicType1 = AbilityLogicType.Effective.type
        localMutuExclusiveRule.abilityLogicType2 = AbilityLogicType.Effective.type
        localMutuExclusiveRule.curDeviceTypeId = curDevice.deviceTypeId
        localMutuExclusiveRule.curDeviceModel = curDevice.deviceModel

        mAllLocalMutuExclusiveRules.add(localMutuExclusiveRule)
    }

    /**
     * Classifies each exception by priority (values, then sign, then logic type, then device type
     * id) and stores it under that kind. The map holds one entry per kind, so a later exception of
     * the same kind replaces an earlier one; for example, two sign-only exceptions leave only the
     * second sign. The whole map is rebuilt and reassigned on each call, and exceptions that set
     * nothing are dropped.
     */
    private fun initMutuExclusiveExceptRuleData(rule: AbilityMutExclusiveRule,
                                                ruleData: MutuExclusiveRuleData) {
        if (rule.excepts.isNullOrEmpty()) {
            return
        }

        val exceptsDataMap = linkedMapOf<MutualExclusiveType,MutuExclusiveAbilityCacheData>()
        for (exceptInfo in rule.excepts!!) {
            val type = if(exceptInfo.values.isNullOrEmpty().not()) {
                MutualExclusiveType.ABILITY_VALUE
            } else if(exceptInfo.abilitySign.isNullOrEmpty().not()){
                MutualExclusiveType.ABILITY
            } else if(exceptInfo.abilityLogicType != null){
                MutualExclusiveType.LOGIC_TYPE
            } else if(exceptInfo.deviceTypeId != null){
                MutualExclusiveType.DEVICE_TYPE
            } else {
                MutualExclusiveType.NONE
            }

            if (type != MutualExclusiveType.NONE) {
                exceptsDataMap[type] = MutuExclusiveAbilityCacheData().apply {
                    deviceTypeId = exceptInfo.deviceTypeId
                    abilityLogicType = exceptInfo.abilityLogicType
                    abilitySign = exceptInfo.abilitySign
                    values = exceptInfo.values
                }
            }
        }

        ruleData.exceptsDataMap = exceptsDataMap
    }

    /**
     * True when the rule does not reach this group: the group never had a matching selection and
     * the scope is not SCRIPT. A SCRIPT rule therefore reaches every group, while a GROUP rule
     * reaches only groups listed in ruleData.groups. Groups are compared by id here, but by list
     * membership in addAbilityData.
     */
    private fun isCannotEnterRule(groupId: String, ruleData: MutuExclusiveRuleData): Boolean{
        return ruleData.groups.find { it.getGroupId() == groupId } == null
                && (ruleData.scope == null || ruleData.scope != RequireScriptInfoScope.SCRIPT.type)
    }

    /**
     * Records a selection and feeds it to the rules. Pair every call with removeAbilityData on the
     * same data so that counts and lists stay balanced. Groups with an empty id are ignored
     * entirely.
     */
    @Synchronized
    fun addAbilityData(group: IGroup, data: AbilityData) {
        if (group.getGroupId().isEmpty()) {
            return
        }

        val groupId = group.getGroupId()
        if (group is ActPreMatchGroups) {
            val trueActs = group.trueActs
            val falseActs = group.falseActs
            // A pre-match group that has true or false acts, or is flagged highLevel, is treated
            // as high-level, and the new selection's branch is recorded under its ability key.
            if (((trueActs.isNullOrEmpty() && falseActs.isNullOrEmpty() && group.highLevel.not()).not())) {
                mHighLevelGroupMap.add(groupId)


                val abilityTypeMap = mHighLevelAbilityTypeMap.getOrPut(groupId) { linkedMapOf() }
                val abilityKey = getAbilityKey(data)

                // A branch set on this thread wins over searching the act lists.
                val isTrueCache = isInTrueActsContext.get()
                if (isTrueCache != null) {
                    abilityTypeMap[abilityKey] = isTrueCache
                } else {
                    // An act matches on sign and on either the same non-empty flow id or, when
                    // both flow ids are empty, the same order index, which is the same identity
                    // getAbilityKey uses. If the ability is in neither list, no branch is
                    // recorded.
                    val isTrue = trueActs?.any { it.abilitySign == data.abilitySign &&
                            ((data.flowId.isNotEmpty() && it.flowId == data.flowId) || (it.flowId.isEmpty() && data.flowId.isEmpty() && it.orderIndex == data.orderIndex)) } == true
                    val isFalse = falseActs?.any { it.abilitySign == data.abilitySign &&
                            ((data.flowId.isNotEmpty() && it.flowId == data.flowId) || (it.flowId.isEmpty() && data.flowId.isEmpty() && it.orderIndex == data.orderIndex)) } == true

                    if (isTrue) {
                        abilityTypeMap[abilityKey] = true
                    } else if (isFalse) {
                        abilityTypeMap[abilityKey] = false
                    }
                }

            }
        }

        if(mNewSelectAbilities.containsKey(groupId)){
            mNewSelectAbilities[groupId]!!.add(data)
        } else {
            mNewSelectAbilities[groupId] = arrayListOf(data)
        }

        // Every cloud rule is tried, so one selection can activate several. Side 1 is compared
        // first, so a rule naming the same sign on both sides gets side 2 as its blocked data.
        var isCloudRuleCantacted = false
        // 云端下发的互斥规则
        for(rule in mAllCloudMutuExclusiveRules){
            // An excepted selection neither activates the rule nor is recorded in it.
            if(isInExcepts(data,rule)) continue

            var ruleData = mCloudMutuExclusiveRuleDataMap[rule]

            var isMatched = false

            if(rule.abilitySign1 == data.abilitySign){
                isMatched = true
                if(ruleData == null){
                    ruleData = getMutuExclusiveRuleData(rule,true)
                }
            } else if(rule.abilitySign2 == data.abilitySign){
                isMatched = true
                if(ruleData == null){
                    ruleData = getMutuExclusiveRuleData(rule,false)
                }
            }

            // On each match the count and scope are refreshed, the group is recorded once, a copy
            // of the selection is appended and the exceptions are rebuilt from the rule.
            if(isMatched && ruleData != null){
                isCloudRuleCantacted = true
                ruleData.count++
                ruleData.scope = rule.scope

                if (ruleData.groups.contains(group).not()) {
                    ruleData.groups.add(group)
                }

                val selectData = MutuExclusiveAbilityCacheData().apply {
                    deviceTypeId = data.deviceTypeId
                    abilityLogicType = data.abilityLogicType
                    abilitySign = data.abilitySign
                    values = data.params
                }

                ruleData.selectDataList.add(selectData)

                initMutuExclusiveExceptRuleData(rule,ruleData)

                mCloudMutuExclusiveRuleDataMap[rule] = ruleData
            }
        }
        
        // A selection that activated any cloud rule is never offered to the local rules.
        if (isCloudRuleCantacted) return

        // 本地指定的互斥规则
        for (rule in mAllLocalMutuExclusiveRules) {
            // Local rules match by their declared type rather than by fields derived from the
            // rule.
            val isMatched = when (rule.type) {
                // 当条件中存在某一个原子能力时不能存在另一个原子能力
                MutualExclusiveType.LOGIC_TYPE -> {
                    rule.abilitySign1.isNullOrEmpty().not() &&
                    data.abilitySign == rule.abilitySign1
                }

                // 原子能力类型自互斥
                MutualExclusiveType.LOGIC_TYPE_SELF_MUTUAL_EXCLUSIVE -> {
                    rule.abilityLogicType1 != null &&
                    data.abilityLogicType == rule.abilityLogicType1
                }

                // 原子能力自互斥
                MutualExclusiveType.ABILITY -> {
                    data.abilitySign == rule.abilitySign1
                }

                // 某一类型的原子能力的互斥
                MutualExclusiveType.ABILITY_LOGIC_TYPE_MUTUAL_EXCLUSIVE -> {
                    rule.abilityLogicType1 != null &&
                    data.abilityLogicType == rule.abilityLogicType1 &&
                    data.abilitySign != rule.abilitySign2 &&
                    rule.abilitySignList2?.contains(data.abilitySign) != true
                }

                else -> false
            }

            if (isMatched) {
                // 创建选中数据
                val selectData = MutuExclusiveAbilityCacheData().apply {
                    deviceTypeId = data.deviceTypeId
                    abilityLogicType = data.abilityLogicType
                    abilitySign = data.abilitySign
                    values = data.params
                }

                // 获取或创建规则数据
                var ruleData = mLocalMutuExclusiveRuleDataMap[rule]
                // State is created lazily, with side 2 of the rule as blocked data, and stored at
                // once, so the updates below act on the stored object.
                if (ruleData == null) {
                    ruleData = MutuExclusiveRuleData().apply {
                        count = 0
                        val data = MutuExclusiveAbilityCacheData().apply {
                            deviceTypeId = rule.deviceTypeId
                            abilityLogicType = rule.abilityLogicType2
                            abilitySign = rule.abilitySign2
                            abilitySignList = rule.abilitySignList2
                            values = rule.values2
                        }
                        this.data = data
                        // Type and scope are copied from the local rule instead of being derived
                        // as they are for cloud rules.
                        type = rule.type
                        scope = rule.scope

                        initMutuExclusiveExceptRuleData(rule,this)

                        mLocalMutuExclusiveRuleDataMap[rule] = this
                    }
                }

                // 更新规则数据
                ruleData.selectDataList.add(selectData)
                ruleData.count++

                if (ruleData.groups.contains(group).not()) {
                    ruleData.groups.add(group)
                }
            }
        }
    }

    /**
     * Marks a group high-level without touching an existing branch map, so earlier branch records
     * survive.
     */
    @Synchronized
    fun addGroupToHighLevelMap(groupId: String) {
        mHighLevelGroupMap.add(groupId)
        if (!mHighLevelAbilityTypeMap.containsKey(groupId)) {
            mHighLevelAbilityTypeMap[groupId] = linkedMapOf()
        }
    }

    /**
     * Replaces stored cloud rules that share the first incoming rule's device fields, then appends
     * the batch. A null or empty list removes nothing, yet the local rules are still rebuilt and
     * the scene-data exclusions still reloaded.
     */
    @Synchronized
    fun addMutuExclusiveRules(rule: List<AbilityMutExclusiveRule>?) {
        if (rule.isNullOrEmpty().not()) {
            val firstRule = rule!!.first()
            // Only the first incoming rule's device fields decide which old rules are removed.
            mAllCloudMutuExclusiveRules.removeIf {
                    oldRule -> oldRule.curDeviceTypeId == firstRule.deviceTypeId &&
                    oldRule.curDeviceModel == firstRule.curDeviceModel
            }
        }
        rule?.let { mAllCloudMutuExclusiveRules.addAll(it) }

        // 初始化本地互斥规则
        initLocalMutuExclusiveRule()

        // This reload runs on a coroutine outside the lock, so mNewAbilityMutualExclusions can
        // hold the previous rules until it finishes. Readers iterate a toList() snapshot.
        CoroutineScope(Dispatchers.IO).launch {
            val exclusions = SceneDataManager.getMutualExclusion()
            // Locking the object uses the same monitor as the @Synchronized methods, so they never
            // see the list half cleared or half refilled. A null result leaves the list empty.
            synchronized(this@AbilityMutuExclusiveManager) {
                mNewAbilityMutualExclusions.clear()

                exclusions?.let { mNewAbilityMutualExclusions.addAll(it) }
            }
        }
    }

    /**
     * Collects every rule that would block ability in groupId; an empty result means no block. The
     * AI assistant and TTS special cases run first and may return early. After them, scene-data
     * exclusions fill newRules, and cloud and local rule state fill rules. The check can also add
     * groupId to mHighLevelGroupMap and create its branch map, so it changes state while checking.
     */
    @Synchronized
    fun checkAbilityCanShow(
        groupId: String?,
        ability: BaseAbility,
        isInHighLevel: Boolean = false
    ): MutualExclusiveCheckResult{
        val result = MutualExclusiveCheckResult()

        // TTS能力
        if (ability.abilitySign == PHONE_VOICE_TTS_TRIGGER) {
            // 场景中已使用AI语音助手指令能力时不允许再有TTS能力
            var isInAiHelper = false
            // return@forEach only moves on to the next element, so the scan always visits every
            // selection, and the flag alone carries the answer.
            for((_,value) in mNewSelectAbilities) {
                value.forEach {
                    if(it.abilitySign == PHONE_AICY_ASSISTANT_TASK_ACTION
                        && it.abilityLogicType == AbilityLogicType.Action.type){
                        isInAiHelper = true
                        return@forEach
                    }

                    if (isInAiHelper) return@forEach
                }
            }

            // The block is reported as an ABILITY rule carrying the sign of the ability already
            // present.
            if (isInAiHelper) {
                result.rules.add(MutuExclusiveRuleData().apply {
                    type = MutualExclusiveType.ABILITY
                    data = MutuExclusiveAbilityCacheData().apply {
                        abilitySign = PHONE_AICY_ASSISTANT_TASK_ACTION
                    }
                })

                return result
            }
        } else if(ability.abilitySign == PHONE_AICY_ASSISTANT_TASK_ACTION){
            // 场景中已使用TTS能力时不允许再有AI语音助手指令能力
            var isInTTS = false
            // This is the mirror check: TTS counts only when stored with the Trigger logic type,
            // just as the assistant above counts only with the Action type.
            for((_,value) in mNewSelectAbilities) {
                value.forEach {
                    if(it.abilitySign == PHONE_VOICE_TTS_TRIGGER
                        && it.abilityLogicType == AbilityLogicType.Trigger.type){
                        isInTTS = true
                        return@forEach
                    }

                    if (isInTTS) return@forEach
                }
            }

            if (isInTTS) {
                result.rules.add(MutuExclusiveRuleData().apply {
                    type = MutualExclusiveType.ABILITY
                    data = MutuExclusiveAbilityCacheData().apply {
                        abilitySign = PHONE_VOICE_TTS_TRIGGER
                    }
                })

                return result
            }
        }

        // AI语音助手指令能力
        if(ability.abilitySign == PHONE_AICY_ASSISTANT_TASK_ACTION){

            val realGroupId = groupId ?: ""

            val isCurrentContextHighLevel = isInHighLevelContext.get() == true

            // Being checked from a high-level context is enough to make the group high-level for
            // later checks too.
            if ((isCurrentContextHighLevel) && realGroupId.isNotEmpty()) {
                if (!mHighLevelGroupMap.contains(realGroupId)) {
                    mHighLevelGroupMap.add(realGroupId)
                }
            }
            // 判断当前场景是否不是高级组

            val isNotHighLevel = (!isInHighLevel) &&
                    (!isCurrentContextHighLevel) &&
                    (realGroupId.isEmpty() || !mHighLevelGroupMap.contains(realGroupId))

            // isNotHighLevel holds only when neither the parameter, the thread flag nor the group
            // map marks the group as high-level. The scan below looks at the first assistant entry
            // of each group; with an empty groupId, every hit counts as another group.
            var hasAbilityInOtherGroup = false
            var hasAbilityInCurrentGroup = false


            for ((groupKey, dataList) in mNewSelectAbilities) {
                for (data in dataList) {
                    if (data.abilitySign == PHONE_AICY_ASSISTANT_TASK_ACTION) {
                        if (realGroupId.isNotEmpty() && groupKey == realGroupId) {
                            // 当前组单例
                            hasAbilityInCurrentGroup = true
                        } else {
                            // 跨组排斥
                            hasAbilityInOtherGroup = true
                        }
                        break
                    }
                }
            }

            // An assistant already present in another group blocks outright, whatever the branch.
            if (hasAbilityInOtherGroup) {
                result.rules.add(MutuExclusiveRuleData().apply {
                    type = MutualExclusiveType.ABILITY
                    data = MutuExclusiveAbilityCacheData().apply {
                        abilitySign = PHONE_AICY_ASSISTANT_TASK_ACTION
                    }
                })
                return result
            }

            if (hasAbilityInCurrentGroup && realGroupId.isNotEmpty()) {
                // An ordinary group allows only one assistant.
                if (isNotHighLevel) {
                    result.rules.add(MutuExclusiveRuleData().apply {
                        type = MutualExclusiveType.ABILITY
                        data = MutuExclusiveAbilityCacheData().apply {
                            abilitySign = PHONE_AICY_ASSISTANT_TASK_ACTION
                        }
                    })
                    return result
                }

                // A high-level group without a branch map gets one, with all of its current
                // selections assigned to this thread's branch, or to true when no branch is set.
                var abilityTypeMap = mHighLevelAbilityTypeMap[realGroupId]
                if (abilityTypeMap == null) {
                    abilityTypeMap = linkedMapOf()
                    mHighLevelAbilityTypeMap[realGroupId] = abilityTypeMap


                    val contextIsTrue = isInTrueActsContext.get() ?: true

                    mNewSelectAbilities[realGroupId]?.forEach { abilityData ->
                        abilityTypeMap[getAbilityKey(abilityData)] = contextIsTrue
                    }
                }

                // Only assistant entries with a recorded branch are counted; unmapped keys count
                // toward neither. Example: one assistant in the true acts, checked from the false
                // branch, gives countOfTrueType 1, countOfFalseType 0 and context false, so
                // nothing blocks here and the general checks run.
                val currentAbilityIsTrue = isInTrueActsContext.get()
                var countOfTrueType = 0
                var countOfFalseType = 0

                if (mNewSelectAbilities[realGroupId]?.isNotEmpty() == true) {
                    mNewSelectAbilities[realGroupId]?.forEach { abilityData ->
                        if (abilityData.abilitySign == PHONE_AICY_ASSISTANT_TASK_ACTION &&
                            abilityTypeMap[getAbilityKey(abilityData)] == true
                        ) {
                            countOfTrueType++
                        }
                    }
                }

                if (mNewSelectAbilities[realGroupId]?.isNotEmpty() == true) {
                    mNewSelectAbilities[realGroupId]?.forEach { abilityData ->
                        if (abilityData.abilitySign == PHONE_AICY_ASSISTANT_TASK_ACTION &&
                            abilityTypeMap[getAbilityKey(abilityData)] == false
                        ) {
                            countOfFalseType++
                        }
                    }
                }

                // With no branch on this thread, any assistant in the group blocks. The method
                // returns here even when nothing blocks, which skips the rule checks below.
                when (currentAbilityIsTrue) {
                    null -> {
                        if (countOfTrueType > 0 || countOfFalseType > 0) {
                            result.rules.add(MutuExclusiveRuleData().apply {
                                type = MutualExclusiveType.ABILITY
                                data = MutuExclusiveAbilityCacheData().apply {
                                    abilitySign = PHONE_AICY_ASSISTANT_TASK_ACTION
                                }
                            })
                        }
                        return result
                    }
                    true -> {
                        if (countOfTrueType > 0) {
                            result.rules.add(MutuExclusiveRuleData().apply {
                                type = MutualExclusiveType.ABILITY
                                data = MutuExclusiveAbilityCacheData().apply {
                                    abilitySign = PHONE_AICY_ASSISTANT_TASK_ACTION
                                }
                            })
                            return result
                        }
                    }
                    false -> {
                        if (countOfFalseType > 0) {
                            result.rules.add(MutuExclusiveRuleData().apply {
                                type = MutualExclusiveType.ABILITY
                                data = MutuExclusiveAbilityCacheData().apply {
                                    abilitySign = PHONE_AICY_ASSISTANT_TASK_ACTION
                                }
                            })
                            return result
                        }
                    }
                }
            }
        }

        // The rule checks below need a group id; without one only the special cases above apply.
        if(groupId.isNullOrEmpty()) return result

        // 场景数据中的互斥规则
        for (abilityMutualExclusion in mNewAbilityMutualExclusions.toList()) {
            // GROUP-scope exclusions look only at this group's selections; other scopes look at
            // every group's selections and stop at the first group that conflicts.
            if (abilityMutualExclusion.scope == RequireScriptInfoScope.GROUP.type) {
                if (abilityMutualExclusion.isMutual(
                        mNewSelectAbilities[groupId],
                        ability.abilityInfo
                    )
                 ) {
                    result.newRules.add(abilityMutualExclusion)
                }
            } else {
                var list : ArrayList<AbilityData>? = null
                for (abilityList in mNewSelectAbilities.values) {
                    if (abilityMutualExclusion.isMutual(abilityList, ability.abilityInfo)) {
                        list = abilityList
                        break
                    }
                }

                if (list != null) {
                    result.newRules.add(abilityMutualExclusion)
                }
            }
        }

        // 云端下发的互斥规则
        for(ruleData in mCloudMutuExclusiveRuleDataMap.values.toList()){
            if(isCannotEnterRule(groupId,ruleData)) continue

            if (ruleData.type == MutualExclusiveType.ABILITY && ruleData.data != null) {
                if (ruleData.data!!.abilitySign == ability.abilitySign) {
                    result.rules.add(ruleData)
                }
            }
        }

        // 本地指定的互斥规则
        for(ruleData in mLocalMutuExclusiveRuleDataMap.values.toList()){
            if(isCannotEnterRule(groupId,ruleData)) continue

            when (ruleData.type) {
                // 与规则指定的原子能力类型互斥
                MutualExclusiveType.LOGIC_TYPE -> {
                    val data = ruleData.data
                    // The candidate is blocked when its logic type equals the rule's blocked side.
                    // Exceptions are not checked here; checkDeviceAbilities applies them.
                    if(data != null && data.abilityLogicType == ability.abilityInfo.abilityLogicType){
                        result.rules.add(ruleData)
                    }
                }
                // 原子能力类型自互斥
                MutualExclusiveType.LOGIC_TYPE_SELF_MUTUAL_EXCLUSIVE -> {
                    // An effective ability already selected where the rule reaches cannot be
                    // picked a second time.
                    if(ruleData.selectDataList.any { it.abilitySign == ability.abilitySign }){
                        result.rules.add(ruleData)
                    }
                }
                // 原子能力自互斥
                MutualExclusiveType.ABILITY, MutualExclusiveType.ABILITY_LOGIC_TYPE_MUTUAL_EXCLUSIVE -> {
                    val data = ruleData.data
                    // Blocked when the candidate is the rule's blocked sign or is in its blocked
                    // sign list; for example, rule 5 reports the manual and voice triggers once
                    // another trigger is selected.
                    if (data != null && (data.abilitySign == ability.abilitySign ||
                        data.abilitySignList?.contains(ability.abilitySign) == true)) {
                        result.rules.add(ruleData)
                    }
                }
                else -> {}
            }

        }

        return result
    }

    /**
     * Sets isCanSelect on each of the device's abilities of showedLogicType for the given group.
     * It returns without changes when the group id is null or empty, the device is null or the
     * device has no ability list. Abilities are visited in order, and each one starts as
     * selectable.
     */
    suspend fun checkDeviceAbilities(groupId:String?, showedLogicType: Int, device : BaseDevice?
    ) {
        if(groupId == null || groupId.isEmpty()) return

        val mutualExclusiveResultParser = MutualExclusiveResultParser()
        // Holds the last result computed by doAbilityShowCheck; abilities skipped by the shortcut
        // below do not replace it.
        var checkAllResult = AvaiCheckResult()
        if(device == null) return
        device.deviceAbilities?.getAbilities(showedLogicType).let  { abilities ->
            if(abilities == null) return
            for(ability in abilities){
                ability.isCanSelect = true
                // When the last computed check failed, its LOGIC_TYPE rules are applied to this
                // ability without a new check, so a run of abilities after a failure can be
                // blocked without calling doAbilityShowCheck for each one.
                if(checkAllResult.isSucc().not()) {

                    // 沿用上一个能力的校验结果判断能力类型互斥
                    mutualExclusiveResultParser.parser(checkAllResult)?.let {
                        for(ruleData in it.rules){
                            if(ruleData.type == MutualExclusiveType.LOGIC_TYPE) {
                                // 规则作用于当前组且当前能力不在例外中时不可选
                                if(isCannotEnterRule(groupId, ruleData).not()
                                    && isInExcepts(ruleData, ability).not()
                                ) {
                                    ability.isCanSelect = false
                                    break
                                } else {
                                    Log.d(TAG,"${ability.abilitySign} is isInExcepts")
                                }
                            }
                        }
                    }
                }

                if(ability.isCanSelect == false) continue

                // 判断互斥规则数据
                checkAllResult = AvaiCheckerManager.doAbilityShowCheck(ability,groupId)
                if (checkAllResult.isSucc().not()) {
                    // 有互斥，不显示
                    mutualExclusiveResultParser.parser(checkAllResult)?.let {
                        var isPass = true
                        for(ruleData in it.rules) {
                            // AI语音助手指令能力与TTS能力的互斥规则直接生效
                            if(ruleData.data?.abilitySign == PHONE_AICY_ASSISTANT_TASK_ACTION
                                || ruleData.data?.abilitySign == PHONE_VOICE_TTS_TRIGGER
                            ) {
                                ability.isCanSelect = false
                                isPass = false
                                break
                            } else {
                                // 规则作用于当前组且当前能力不在例外中时不可选
                                if(isCannotEnterRule(groupId, ruleData).not()
                                    && isInExcepts(ruleData, ability).not()
                                ) {
                                    ability.isCanSelect = false
                                    isPass = false
                                    break
                                } else {
                                    Log.d(TAG,"${ability.abilitySign} is isInExcepts")
                                }

                            }
                        }

                        // 分组通过所有互斥校验并且新规则不为空
                        if(isPass && it.newRules.isNotEmpty()){
                            ability.isCanSelect = false
                        }
                    }
                }
            }
        }
    }

    fun clearCache() {
        mNewSelectAbilities.clear()
        mCloudMutuExclusiveRuleDataMap.clear()
        mLocalMutuExclusiveRuleDataMap.clear()

        mHighLevelGroupMap.clear()
        mHighLevelAbilityTypeMap.clear()
    }

    /**
     * Clears both flags for the calling thread only; other threads keep their own.
     */
    fun clearHighLevelContext() {
        isInHighLevelContext.remove()
        isInTrueActsContext.remove()
    }

    /**
     * Clears only the branch flag and leaves the high-level flag set.
     */
    fun clearTrueActsContext() {
        isInTrueActsContext.remove()
    }

    @Synchronized
    fun isGroupInHighLevelMap(groupId: String): Boolean {
        return mHighLevelGroupMap.contains(groupId)
    }

    /**
     * Undoes addAbilityData for one selection. The group's list loses its first element equal to
     * data. An emptied group also loses its high-level mark and branch map; otherwise only this
     * ability key is dropped.
     */
    @Synchronized
    fun removeAbilityData(groupId: String?, data: AbilityData) {
        if(groupId.isNullOrEmpty()) return

        mNewSelectAbilities[groupId]?.remove(data)

        if (mNewSelectAbilities[groupId].isNullOrEmpty()) {
            mHighLevelGroupMap.remove(groupId)
            mHighLevelAbilityTypeMap.remove(groupId)
        } else {
            val abilityKey = getAbilityKey(data)
            mHighLevelAbilityTypeMap[groupId]?.remove(abilityKey)
        }

        // Each reachable, non-excepted cloud rule drops its first stored copy with the same sign
        // and decrements its count; a rule with no such copy is left alone.
        for((rule, ruleData) in mCloudMutuExclusiveRuleDataMap){
            if(isCannotEnterRule(groupId,ruleData) || isInExcepts(data,rule)) continue

            val index = ruleData.selectDataList.indexOfFirst {
                    it.abilitySign == data.abilitySign
                }
            if (index >= 0) {
                ruleData.selectDataList.removeAt(index)
                ruleData.count--
            }
        }

        // Removals are collected first and applied after the loop, so the map is not modified
        // while it is iterated. Because state at zero is deleted, the next matching add starts
        // from fresh data and an empty group list.
        val keyToRemove = mutableListOf<AbilityMutExclusiveRule>()
        mCloudMutuExclusiveRuleDataMap.forEach { (rule, ruleData) ->
            if (ruleData.count <= 0) {
                keyToRemove.add(rule)
            }
        }
        keyToRemove.forEach { mCloudMutuExclusiveRuleDataMap.remove(it) }

        // 本地规则检查
        for((rule, ruleData) in mLocalMutuExclusiveRuleDataMap){
            if(isCannotEnterRule(groupId,ruleData) || isInExcepts(data,rule)) continue

            // For LOGIC_TYPE and self-exclusion rules, the count drops only if a copy was actually
            // removed. For ABILITY and the sign-list rule, it drops whenever the data matches the
            // rule, and the stored copies are not trimmed.
            val shouldDecrement = when (ruleData.type) {
                MutualExclusiveType.LOGIC_TYPE -> {
                    ruleData.selectDataList.firstOrNull { it.abilitySign == data.abilitySign }
                        ?.let { ruleData.selectDataList.remove(it) } == true
                }
                MutualExclusiveType.LOGIC_TYPE_SELF_MUTUAL_EXCLUSIVE -> {
                    ruleData.selectDataList.firstOrNull { it.abilitySign == data.abilitySign }
                        ?.let { ruleData.selectDataList.remove(it) } == true
                }
                MutualExclusiveType.ABILITY -> {
                    data.abilitySign == rule.abilitySign1
                }
                MutualExclusiveType.ABILITY_LOGIC_TYPE_MUTUAL_EXCLUSIVE -> {
                    data.abilityLogicType == rule.abilityLogicType1 &&
                    data.abilitySign != rule.abilitySign2 &&
                    rule.abilitySignList2?.contains(data.abilitySign) != true
                }
                else -> false
            }

            if (shouldDecrement) {
                ruleData.count--
            }
        }

        val keysToRemove = mutableListOf<LocalAbilityMutExclusiveRule>()
        mLocalMutuExclusiveRuleDataMap.forEach { (rule, ruleData) ->
            if (ruleData.count <= 0) {
                keysToRemove.add(rule)
            }
        }
        keysToRemove.forEach { mLocalMutuExclusiveRuleDataMap.remove(it) }
    }

    /**
     * Sets the high-level flag for the calling thread; it stays until clearHighLevelContext runs
     * on that thread.
     */
    fun setInHighLevelContext(isInHighLevel: Boolean) {
        isInHighLevelContext.set(isInHighLevel)
    }

    /**
     * Passing null stores null, which readers treat the same as no branch set.
     */
    fun setInTrueActsContext(isInTrueActs: Boolean?) {
        isInTrueActsContext.set(isInTrueActs)
    }

    /**
     * Local rule with an explicit type, because the built-in rules declare how they match instead
     * of having it derived from their fields.
     */
    class LocalAbilityMutExclusiveRule: AbilityMutExclusiveRule() {
        var type: MutualExclusiveType = MutualExclusiveType.NONE
    }

    /**
     * Rule and exception kinds, each with a number and a Chinese label. The numbers 1 to 4 appear
     * again on the last four constants, so the number alone does not identify a constant; this
     * file compares only the constants themselves.
     */
    enum class MutualExclusiveType(val type: Int, val des: String) {
        NONE(0,"无"),
        DEVICE_TYPE(1,"设备类型互斥"),
        LOGIC_TYPE(2, "原子能力类型互斥"),
        ABILITY(3, "原子能力互斥"),
        ABILITY_VALUE(4, "原子能力值互斥"),
        LOGIC_TYPE_SELF_MUTUAL_EXCLUSIVE(5,"原子能力类型原子能力自互斥"),
        ABILITY_LOGIC_TYPE_MUTUAL_EXCLUSIVE(6,"原子能力类型选择后针对某个原子能力互斥"),


        /**
         * 标签
         */
        ABILITY_LABEL(1,"标签"),
        /**
         * 基础能力
         */
        BASE_ABILITY(2,"基础能力"),
        /**
         * 设备能力
         */
        IOT_ABILITY(3,"设备能力"),
        /**
         * 应用执行
         */
        ABILITY_1_APP_OPEN(4,"应用执行互斥")
    }
}
