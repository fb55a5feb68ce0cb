package com.alnovia.sceneengine.engine.script.model.script

import com.alnovia.sceneengine.engine.AbilityLogicType

data class AbilityGroups(
    var orderIndex: Int = 0,  //排序
    var autoAdd: Boolean = false, // 自动增加
    var abilities: ArrayList<AbilityData>? = null,  //能力集合
) : IGroup {
    fun deepCopy(): AbilityGroups {
        // Copies the list and each of its elements, and an empty list becomes null.
        val deepCopyAbilities = abilities?.let { originalList ->
            if (originalList.isNotEmpty()) {
                ArrayList(originalList.map { it.deepCopy() })
            } else {
                null
            }
        }
        return AbilityGroups(orderIndex, autoAdd, deepCopyAbilities)
    }

    override fun getGroupId(): String {
        // The id depends only on orderIndex, so groups with equal orderIndex share an id.
        return AbilityLogicType.Trigger.type.toString().plus("_").plus(orderIndex)
    }
}
