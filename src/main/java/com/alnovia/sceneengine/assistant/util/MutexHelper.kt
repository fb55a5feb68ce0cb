/*
 * Works out which ability IDs conflict with the current choice. The init block splits the eight
 * IDs into four two-member groups keyed 0 to 3. matchChoiceWithMutexMap must run first: it
 * rebuilds choiceMutexList from the chosen IDs. isMutex then checks against that list. The list is
 * shared state on the object, so each match call replaces the result of the one before.
 */
package com.alnovia.sceneengine.assistant.util

object MutexHelper {

    /**
     * Order matters, because the init block pairs these entries by index: 0 with 1, 2 with 3, 4
     * with 5 and 6 with 7.
     */
    private val mutexList = listOf(
        "7014000",
        "7014001",
        "7014006",
        "7014004",
        "7014019",
        "7014020",
        "7014062",
        "7014063"
    )

    private val mutexMap = mutableMapOf<Int, List<String>>()
    private var choiceMutexList: MutableList<String> = arrayListOf()


    init {
        val lowPowerMutexList = listOf(
            mutexList[0],
            mutexList[1]
        )
        val flashLightMutexList = listOf(
            mutexList[2],
            mutexList[3]
        )
        val autoRotateMutexList = listOf(
            mutexList[4],
            mutexList[5]
        )
        val alarmMutexList = listOf(
            mutexList[6],
            mutexList[7]
        )
        mutexMap.put(0, lowPowerMutexList)
        mutexMap.put(1, flashLightMutexList)
        mutexMap.put(2, autoRotateMutexList)
        mutexMap.put(3, alarmMutexList)
    }

    fun isMutex(id: String): Boolean {
        return if (choiceMutexList.isEmpty()) false else choiceMutexList.contains(id)
    }

    /**
     * Example: choosing "7014006" finds it at index 0 of group 1 and adds "7014004", and choosing
     * "7014004" adds "7014006". A null list leaves the result empty, and an ID from two groups
     * would be added more than once.
     */
    fun matchChoiceWithMutexMap(choiceAbilityList: ArrayList<String>?) {
        choiceMutexList.clear()
        choiceAbilityList?.forEach { choiceId ->
            mutexMap.entries.forEach { ids ->
                val key = ids.key
                val targetIds = ids.value
                if (targetIds.contains(choiceId)) {
                    val atomIndex = targetIds.indexOf(choiceId)
                    // 互斥项为同组中的另一项
                    if (atomIndex != -1 && atomIndex < targetIds.size - 1) {
                        val mutexId = targetIds[atomIndex + 1]
                        choiceMutexList.add(mutexId)
                    } else if (atomIndex != -1 && atomIndex > 0 && targetIds.size > 1) {
                        val mutexId = targetIds[atomIndex - 1]
                        choiceMutexList.add(mutexId)
                    }
                }
            }
        }
    }
}
