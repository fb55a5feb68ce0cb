/*
 * A Siddhi source that emits the current "yyyy-MM-dd HH:mm" string as an event once on connect and
 * then at each minute boundary, but only when the current moment lies in a configured window. init
 * reads the repeat mode, the start and end bounds and an optional holiday config URL, and builds a
 * validator lambda for that mode. connect starts a collector on a shared minute ticker that runs
 * the validator on each tick, and disconnect cancels it. init must run before connect, because the
 * validator and the listener are lateinit.
 */
package com.alnovia.sceneengine.engine.extension.source

import com.elsaza.sse.scene.engine.sdk.AppHolder
import io.siddhi.core.config.SiddhiAppContext
import io.siddhi.core.stream.ServiceDeploymentInfo
import io.siddhi.core.stream.input.source.Source
import io.siddhi.core.stream.input.source.SourceEventListener
import io.siddhi.core.util.config.ConfigReader
import io.siddhi.core.util.snapshot.state.State
import io.siddhi.core.util.snapshot.state.StateFactory
import io.siddhi.core.util.transport.OptionHolder
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.apache.commons.lang3.time.FastDateFormat

class TimePeriodSource: Source<State>() {

    /**
     * Overwritten in init, where an absent option defaults to "day" rather than "one".
     */
    private var repeatModel: String = RepeatModel.One.name.lowercase()
    /**
     * Bounds are compared as strings, which works because the fixed-width, zero-padded formats
     * sort lexicographically in time order.
     */
    private lateinit var startTime: String
    private lateinit var endTime: String
    private lateinit var sourceEventListener: SourceEventListener
    /**
     * Chosen once in init from repeatModel and invoked on every tick; a failure means no event is
     * emitted.
     */
    private lateinit var validateDateTime: suspend () -> Result<String>
    private lateinit var appHolder: AppHolder

    /**
     * Null until connect is called; disconnect sets it back to null.
     */
    private var sourceScope: CoroutineScope? = null



    /**
     *
     * 校验当前时间是否符合要求，成功的话返回当前的时间字符串，如"2025-01-23 10:25"
     *
     * [dateValidate] 校验某一天（年、月、日）是否符合要求
     *
     */
    private suspend fun repeatValidate(dateValidate: suspend (Int, Int, Int) -> Boolean): Result<String> {
        // A single Calendar supplies both the time of day and the date, so they cannot disagree
        // across a minute or midnight boundary.
        val calendar = Calendar.getInstance()
        val nowTime =
            fastTimeFormat.format(calendar)
        val valid = dateValidate.invoke(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // For a same-day window such as 08:00–18:00, a valid day at 12:30 succeeds, while 19:00
        // fails.
        return if (startTime <= endTime) { //没有跨天
            if (valid && startTime <= nowTime && nowTime <= endTime ) {
                Result.success(
                    fastDateFormat.format(calendar)
                )
            } else {
                Result.failure(IllegalArgumentException())
            }
        } else {    //跨天
            // For a window crossing midnight such as 22:00–06:00, 23:10 belongs to today's window,
            // 02:00 belongs to the window that started yesterday, and 12:00 fails.
            if (valid) {
                //今天的时间大于开始时间，说明是今天的开始时间
                if (startTime <= nowTime) {
                    Result.success(fastDateFormat.format(calendar))
                } else if (nowTime <= endTime) {
                    //小于今天的开始时，说明有可能是算昨天的时间
                    val yesterDay = Calendar.getInstance()
                    // Yesterday's date comes from a fresh Calendar, so the date used for the check
                    // differs from the one in the returned string.
                    yesterDay.add(Calendar.DAY_OF_MONTH, -1)
                    if (dateValidate.invoke(
                            yesterDay[Calendar.YEAR],
                            yesterDay[Calendar.MONTH],
                            yesterDay[Calendar.DAY_OF_MONTH]
                        )
                    ) {
                        // The returned string keeps today's date even though the window began
                        // yesterday.
                        Result.success(fastDateFormat.format(calendar))
                    } else {
                        Result.failure(IllegalArgumentException())
                    }
                } else {
                    Result.failure(IllegalArgumentException())
                }
            } else {
                // Today is not a valid day, but a time at or before the end bound can still fall
                // inside yesterday's overnight window.
                if (nowTime > endTime) {
                    //今天的时间不满足，而且大于结束时间的
                    Result.failure(IllegalArgumentException())
                } else {
                    //小于结束时间，有可能是昨天的时间
                    val yesterDay = Calendar.getInstance()
                    yesterDay.add(Calendar.DAY_OF_MONTH, -1)
                    if (dateValidate.invoke(
                            yesterDay[Calendar.YEAR],
                            yesterDay[Calendar.MONTH],
                            yesterDay[Calendar.DAY_OF_MONTH]
                        )
                    ) {
                        Result.success(
                            fastDateFormat.format(calendar)
                        )
                    } else {
                        Result.failure(IllegalArgumentException())
                    }
                }
            }
        }
    }

    companion object {

        enum class RepeatModel {
            One, Workday, Weekend, Day
        }


        private const val REPEAT = "repeat"
        private const val START_TIME = "startTime"
        private const val END_TIME = "endTime"
        private const val CONFIG_URL = "config.url"
        /**
         * FastDateFormat instances are thread-safe, so these shared formatters can serve every
         * source instance and coroutine.
         */
        private val fastTimeFormat = FastDateFormat.getInstance("HH:mm")
        private val fastDateFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm")

        /**
         * Hosts the shared ticker, so it outlives any single source's sourceScope.
         */
        internal val scopeSource = CoroutineScope(SupervisorJob())

        // 立即发出一次，之后在每个整分钟发出一次
        private val sysTimeChangeFlow: Flow<Int> by lazy {
            (
                flow {
                    // shareIn starts the ticker with the first subscriber and stops it as soon as
                    // the last one leaves, dropping the replayed tick, so a later subscriber
                    // triggers a fresh immediate emit.
                    emit(1)
                    while (true) {
                        // This waits until the next epoch minute; at 45,500 ms past the minute it
                        // delays 14,500 ms.
                        delay(60000 - System.currentTimeMillis() % 60000)
                        emit(1)
                    }
                }.shareIn(scopeSource, SharingStarted.WhileSubscribed(0, 0), 1)
            ).conflate()
        }
        /**
         * Receives the zero-based month as taken from Calendar.
         */
        internal suspend fun isWeekendDate(year: Int, mouth: Int, day: Int): Boolean{
            return MainlandHolidays.isWeekendDate(year, mouth, day)
        }
    }

    override fun connect(
        connectionCallback: ConnectionCallback,
        state: State?
    ) {
        // Cancelling any previous scope keeps a repeated connect from leaving two collectors that
        // would emit duplicate events.
        sourceScope?.let {
            it.cancel()
        }
        sourceScope = CoroutineScope(SupervisorJob())
        sourceScope?.launch {
            // collectLatest cancels a validation still suspended, for example on a holiday lookup,
            // when the next tick arrives.
            sysTimeChangeFlow.collectLatest {
                //当时间发生变化时，判断是否进入时间范围内
                validateDateTime.invoke().onSuccess {
                    // The event payload is a single-element array holding the timestamp string,
                    // with no transport properties.
                    sourceEventListener.onEvent(arrayOf(it), emptyArray())
                }
            }
        }
    }

    override fun getOutputEventClasses(): Array<Class<out Any>> = emptyArray()

    override fun init(
        sourceEventListener: SourceEventListener,
        optionHolder: OptionHolder,
        requestedTransportPropertyNames: Array<out String>?,
        configReader: ConfigReader?,
        siddhiAppContext: SiddhiAppContext
    ): StateFactory<State> {
        // The cast throws if the app context has no AppHolder under this key.
        appHolder = siddhiAppContext.attributes["appHolder"] as AppHolder
        this.sourceEventListener = sourceEventListener
        repeatModel =
            optionHolder.validateAndGetStaticValue(REPEAT, RepeatModel.Day.name.lowercase())
        startTime = optionHolder.validateAndGetStaticValue(START_TIME, "00:00")
        endTime = optionHolder.validateAndGetStaticValue(END_TIME, "23:59")
        // A non-empty URL is assigned on MainlandHolidays itself rather than on this instance.
        optionHolder.validateAndGetStaticValue(CONFIG_URL, "")
            .takeIf {
                it.isNotEmpty()
            }?.let {
                MainlandHolidays.configUrl = it
            }

        // An unrecognised repeat value gets a validator that always fails, so the source never
        // emits.
        validateDateTime = when (repeatModel) {
            RepeatModel.One.name.lowercase() -> {
                {
                    //仅一次的
                    val nowTimeString = fastDateFormat.format(Calendar.getInstance())
                    // "One" mode compares the full date-time string, so its bounds need the
                    // "yyyy-MM-dd HH:mm" form to mark a single span.
                    if (startTime <= nowTimeString && nowTimeString <= endTime) {
                        Result.success(nowTimeString)
                    } else {
                        Result.failure(IllegalArgumentException())
                    }

                }
            }

            RepeatModel.Workday.name.lowercase() -> {
                {
                    // A day counts as a workday when MainlandHolidays does not report it as a
                    // weekend date.
                    repeatValidate { year, month, day ->
                        !isWeekendDate(year, month, day)
                    }
                }
            }

            RepeatModel.Weekend.name.lowercase() -> {
                {
                    repeatValidate { year, month, day ->
                        isWeekendDate(year, month, day)
                    }
                }
            }

            RepeatModel.Day.name.lowercase() -> {
                {
                    // The date check always passes, so only the time window decides whether an
                    // event is emitted.
                    repeatValidate { _, _, _ ->
                        //不接受任何判断
                        true
                    }
                }
            }
            else -> {
                {
                    Result.failure(IllegalArgumentException())
                }
            }
        }
        // The factory yields a null state, so there is nothing for snapshots to persist.
        return StateFactory {
            return@StateFactory null
        }
    }

    override fun destroy() {
    }

    override fun exposeServiceDeploymentInfo(): ServiceDeploymentInfo? = null


    override fun pause() {

    }

    /**
     * The scope is cancelled so the minute collector stops, and a later connect builds a new one.
     */
    override fun disconnect() {
        sourceScope?.let {
            it.cancel()
        }
        sourceScope = null
    }

    override fun resume() {

    }
}
