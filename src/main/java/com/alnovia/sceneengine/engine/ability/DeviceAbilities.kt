/*
 * Holds one device's abilities in lists of categories, keyed by logic type. addAbility creates
 * categories on demand and replaces an ability that has the same sign in the same category. The
 * first Action ability also inserts a built-in high-level action category at the front. addAbility
 * only appends, so display order comes from sortAbilities, which sorts categories by categoryIndex
 * and abilities by orderIndex. The getters return new lists, but those lists hold the same shared
 * category and ability objects. Every public member synchronizes on the instance.
 */
package com.alnovia.sceneengine.engine.ability

import android.text.TextUtils
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.SceneAbility
import com.alnovia.sceneengine.R
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import java.util.TreeMap

/**
 * 单个设备的能力列表
 */
class DeviceAbilities(
    val deviceTypeId: Int,
    val cfgDeviceTypeId: Int,
    val deviceModel: String,
    val channelCode: String?,
) {
    /**
     * Keys are ability logic types; TreeMap iterates them in ascending order, which sets the order
     * of allAbilities.
     */
    private val mAbilityCategoryListMap = TreeMap<Int, ArrayList<IAbilityCategory>>()

    /**
     * 添加能力，若存在同一种能力，那么后续添加的覆盖前面的
     */
    @Synchronized
    fun addAbility(ability: BaseAbility) {
        val abilityLogicType = ability.abilityInfo.abilityLogicType
        val categoryName = ability.categoryName
        val categories = mAbilityCategoryListMap[abilityLogicType] ?: ArrayList()
        // The list is only empty before the first Action ability arrives, so the high-level
        // category is added once. Its index of -1 sorts it ahead of any category with a
        // non-negative index.
        if (abilityLogicType == AbilityLogicType.Action.type && categories.isEmpty()) {
            categories.add(generateHighLevelActionCategory(ability))
        }
        // TextUtils.equals treats two null names as equal.
        var category = categories.firstOrNull { TextUtils.equals(it.categoryName, categoryName) }
        if (category == null) {
            category = AbilityCategory(categoryName, ability.abilityInfo.categoryIndex)
            categories.add(category)
        } else {
            // Replacement is limited to this category; the same sign in another category or logic
            // type is kept.
            category.abilities.removeIf {
                TextUtils.equals(
                    ability.abilitySign,
                    it.abilitySign
                )
            }
        }
        category.addAbility(ability)
        mAbilityCategoryListMap[abilityLogicType] = categories
    }

    /**
     * 如果云端存在，那么删除与云端对应的能力
     */
    @Synchronized
    fun deleteLocalAbilitiesWithCloud(sceneAbilityList: List<SceneAbility>) {
        // Drops every local ability whose sign appears in any cloud ability of any SceneAbility.
        // Categories left empty stay in the map.
        mAbilityCategoryListMap.values.forEach { categories ->
            categories.forEach { abilityCategory ->
                abilityCategory.abilities.removeIf { ability ->
                    sceneAbilityList.any { sceneAbility ->
                        sceneAbility.abilities?.any { category ->
                            category.abilities?.any { TextUtils.equals(ability.abilitySign, it.abilitySign) } == true
                        } == true
                    }
                }
            }
        }
    }

    /**
     * 高级功能分类作为自定义的输出能力，在存在输出能力时移到第一个展示
     */
    private fun generateHighLevelActionCategory(ability: BaseAbility): IAbilityCategory {
        val categoryName =
            BaseApplication.appContext.getString(R.string.high_level_action_category)
        val category = AbilityCategory(
            categoryName,
            -1
        )
        val info = AbilityInfo()
        info.abilityLogicType = AbilityLogicType.Action.type
        info.abilityName =
            BaseApplication.appContext.getString(R.string.high_level_action_category)
        info.abilitySign = "high_level_action"
        info.deviceTypeId = this.deviceTypeId
        info.bindDeviceTypeId = ability.abilityInfo.bindDeviceTypeId
        info.categoryName =
            BaseApplication.appContext.getString(R.string.high_level_action_category)
        // An Action ability whose doAction does nothing; it is enabled, visible and selectable. It
        // takes its bind device type from the ability that triggered it.
        val addAbility = object : ActionAbility(info) {
            override fun doAction(
                scriptInfo: AbilityScriptInfo,
                valueParams: MutableList<AbilityValueParams>
            ) {
            }
        }.apply {
            this.setEnable(true)
            this.isCanShow = true
            this.isCanSelect = true
        }
        category.addAbility(addAbility)
        return category
    }

    /**
     * 获取分组后的能力列表
     */
    @Synchronized
    fun getAbilityCategoryList(logicType: Int): List<IAbilityCategory> {
        val list = ArrayList<IAbilityCategory>()
        // Copying keeps callers from changing the stored list, though the category objects are
        // shared.
        list.addAll(mAbilityCategoryListMap[logicType] ?: ArrayList())
        return list
    }

    /**
     * 获取未分组的能力列表
     */
    @Synchronized
    fun getAbilities(logicType: Int): List<BaseAbility> {
        val list = mutableListOf<BaseAbility>()
        // Flattened in category-list order, so the result follows the last sortAbilities call.
        mAbilityCategoryListMap[logicType]?.forEach { category ->
            list.addAll(category.abilities)
        }
        return list
    }

    /**
     * 获取所有能力列表
     */
    val allAbilities: MutableList<BaseAbility>
        @Synchronized get() {
        val list = mutableListOf<BaseAbility>()
        mAbilityCategoryListMap.values.forEach {
            it.forEach { category ->
                list.addAll(category.abilities)
            }
        }
        return list
    }

    /**
     * Removes the sign from every category of every logic type, comparing with ==.
     */
    @Synchronized
    fun removeAbility(abilitySign: String) {
        mAbilityCategoryListMap.values.forEach {
            it.forEach { category ->
                category.abilities.removeIf { it.abilitySign == abilitySign }
            }
        }
    }

    /**
     * 排序
     */
    @Synchronized
    fun sortAbilities() {
        mAbilityCategoryListMap.values.forEach {
            // sortBy is stable, so categories with equal indexes keep their insertion order.
            if (it.size > 1) {
                it.sortBy { it.categoryIndex }
            }
            it.forEach {
                val list = it.abilities
                if (list.size > 1) {
                    list.sortBy { it.abilityInfo.orderIndex }
                }
            }
        }
    }
}
