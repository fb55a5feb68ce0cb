/*
 * Builds the sectioned scene-record list for display. On a GetSceneRecordList intent it loads the
 * records for the current account, or the records with no account, and groups them by day; today's
 * records are split further by minute, and each group gets a relative or formatted time header.
 * addGroupData appends a SceneRecordRunningTime header followed by that group's records, and
 * setViewParams sets each record's padding, margin and background from its position in the group.
 * The flat list of headers and records is returned through sendResult as a copy of the intent, an
 * Error intent is passed straight through, and any exception is fed back through input as an Error
 * intent.
 */
package com.alnovia.sceneengine.assistant.domain.request

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord
import com.alnovia.sceneengine.assistant.data.bean.SceneRecordRunningTime
import com.alnovia.sceneengine.assistant.data.repositories.SceneRecordRepo
import com.alnovia.sceneengine.assistant.domain.intent.SceneRecordIntent
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.common.arch.domain.dispatch.MviDispatcher
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.dp2px
import com.alnovia.sceneengine.common.utils.formatDateDay
import com.alnovia.sceneengine.common.utils.formatDateHm
import com.alnovia.sceneengine.common.utils.formatDateMd
import com.alnovia.sceneengine.common.utils.formatDateMin
import com.alnovia.sceneengine.common.utils.getHour
import com.alnovia.sceneengine.common.utils.getMin
import com.alnovia.sceneengine.common.utils.getLocalDate
import com.alnovia.sceneengine.common.utils.isToday
import com.alnovia.sceneengine.common.utils.isYesterday
import com.alnovia.sceneengine.common.utils.isThisYear

class SceneRecordRequester : MviDispatcher<SceneRecordIntent>() {

    companion object {
        const val TAG = "SceneRecordRequester"
    }

    override suspend fun onHandle(intent: SceneRecordIntent) {

        try {
            logD(TAG, "onHandle $intent")

            if (intent is SceneRecordIntent.GetSceneRecordList) {

                // A null account selects the records stored without an account, so a signed-out
                // user still gets a list.
                val account = AccountManagerImpl.getAccountInfo(BaseApplication.appContext)
                val sceneRecords = if (account != null) {
                    SceneRecordRepo.getSceneRecordsWithAccount(account.name)
                } else {
                    SceneRecordRepo.getSceneRecordsWithNoAccount()
                }

                logD(TAG, "sceneRecords: ${sceneRecords.size}")

                // Read once so that every minute group below is measured against the same instant.
                val now = System.currentTimeMillis()
                // groupBy keeps keys in first-seen order and records in their original order, so
                // the sections follow the order the repository returned.
                val groupedByDay = sceneRecords.groupBy { sceneRecord ->
                    formatDateDay(sceneRecord.runningTime)
                }

                val finalGroupedList = ArrayList<MultiItemEntity>()

                for (groupByDayEntry in groupedByDay) {

                    logD(TAG, "day group key ${groupByDayEntry.key} size ${groupByDayEntry.value.size}")

                    val sceneRecordsInDay = groupByDayEntry.value
                    // groupBy never yields an empty group, so index 0 is always present; its time
                    // stands for the whole day.
                    val recordTime = sceneRecordsInDay[0].runningTime
                    val localDate = recordTime.getLocalDate()

                    if (isToday(localDate)) {
                        // Only today is split down to the minute; earlier days form one section
                        // each.
                        val groupedByMin = sceneRecordsInDay.groupBy { sceneRecord ->
                            formatDateMin(sceneRecord.runningTime)
                        }
                        groupedByMin.forEach {

                            logD(TAG, "min group key ${it.key} size ${it.value.size} first record ${it.value[0]}")

                            val minSceneRecords = it.value
                            val firstRecord = minSceneRecords[0]
                            val nowHour = now.getHour()
                            val nowMin = now.getMin()
                            val firstRecordHour = firstRecord.runningTime.getHour()
                            val firstRecordMin = firstRecord.runningTime.getMin()

                            logD(TAG, "hour $nowHour $firstRecordHour min $nowMin $firstRecordMin")

                            // The same hour and minute as now gives the "just now" header.
                            if (nowHour == firstRecordHour && firstRecordMin == nowMin) {
                                val titleDate =
                                    BaseApplication.appContext.getString(R.string.just_now)
                                logD(TAG, "in one min title date $titleDate")
                                addGroupData(titleDate, minSceneRecords, finalGroupedList)
                            } else if (nowHour == firstRecordHour + 1 && nowMin < firstRecordMin
                                || nowHour == firstRecordHour && nowMin > firstRecordMin
                            ) {
                                // Less than an hour ago: label with the elapsed minutes
                                val realNowMin = if (nowHour - firstRecordHour == 1) {
                                    // When the record was in the previous hour, adding 60 puts
                                    // both minutes on one scale. For example, at 10:05 a record
                                    // from 9:50 gives 65 - 50 = 15.
                                    nowMin + 60
                                } else {
                                    nowMin
                                }
                                // With the figures above the header is "15" followed by the
                                // minutes_ago string. Within the same hour, 10:20 against 10:05
                                // also gives 15.
                                val minDistance = realNowMin - firstRecordMin
                                val titleDate =
                                    minDistance.toString() + BaseApplication.appContext.getString(R.string.minutes_ago)
                                logD(TAG, "not in one min title date $titleDate min $minDistance")
                                addGroupData(titleDate, minSceneRecords, finalGroupedList)
                            } else {
                                // All other cases use the hours-and-minutes format, such as 9:05
                                // seen at 10:20, where the gap is more than an hour.
                                val titleDate = formatDateHm(firstRecord.runningTime)
                                logD(TAG, "not in one hour title date $titleDate ")
                                addGroupData(titleDate, minSceneRecords, finalGroupedList)
                            }
                        }
                    } else if (isYesterday(localDate)) {
                        // Every record from yesterday goes under one shared header, with no time
                        // split.
                        val yesterday = BaseApplication.appContext.getString(R.string.yesterday)
                        addGroupData(yesterday, sceneRecordsInDay, finalGroupedList)
                    } else if (isThisYear(recordTime)) {
                        // Older dates in the current year are labelled with month and day only.
                        val md = formatDateMd(recordTime)
                        addGroupData(md, sceneRecordsInDay, finalGroupedList)
                    } else {
                        // Dates from earlier years reuse the same full-day format that served as
                        // the grouping key.
                        val fullDate = formatDateDay(recordTime)
                        addGroupData(fullDate, sceneRecordsInDay, finalGroupedList)
                    }
                }

                logD(TAG, "final result is $finalGroupedList")
                // The built list travels back inside a copy of the incoming intent rather than in
                // a new intent type.
                val afterFilterIntent = intent.copy(finalGroupedList)
                sendResult(afterFilterIntent)
            } else if (intent is SceneRecordIntent.Error) {
                sendResult(intent)
            }
        } catch (e: Exception) {
            // The Error intent goes back through onHandle, which forwards it with sendResult, so
            // the failure reaches observers as a result.
            input(SceneRecordIntent.Error(e.toString()))
        }
    }

    /**
     * Appends one section to the shared output list, and the order of calls sets the order of
     * sections. It changes the layout fields of the records it is given.
     */
    fun addGroupData(
        date: String,
        group: List<SceneRecord>,
        sceneRecords: ArrayList<MultiItemEntity>
    ) {
        // The header entry goes before its records so that each section starts with its title.
        sceneRecords.add(SceneRecordRunningTime(date))

        for (i in group.indices) {
            val sceneRecord = group[i]
            // The index and the group size decide whether the record is styled as the first,
            // middle, last or only card.
            setViewParams(sceneRecord, i, group.size)
            sceneRecords.add(sceneRecord)
        }
    }

    private fun setViewParams(sceneRecord: SceneRecord, i: Int, size: Int) {
        // A lone record gets the large padding at both ends, the full background and a bottom
        // margin that separates it from the next section.
        if (size == 1) {
            sceneRecord.paddingTop = dp2px(24f)
            sceneRecord.paddingBottom = dp2px(24f)
            sceneRecord.backgroundResId = R.drawable.shape_background_selector
            sceneRecord.marginBottom = dp2px(16f)
        } else if (i == 0) {
            sceneRecord.paddingTop = dp2px(24f)
            sceneRecord.paddingBottom = dp2px(16f)
            sceneRecord.backgroundResId = R.drawable.shape_background_top_selector
        } else if (i == size - 1) {
            sceneRecord.paddingTop = dp2px(16f)
            sceneRecord.paddingBottom = dp2px(24f)
            sceneRecord.backgroundResId = R.drawable.shape_background_bottom_selector
            sceneRecord.marginBottom = dp2px(16f)
        } else {
            sceneRecord.paddingTop = dp2px(16f)
            sceneRecord.paddingBottom = dp2px(16f)
            sceneRecord.backgroundResId = R.drawable.shape_background_center_selector
        }
    }
}
