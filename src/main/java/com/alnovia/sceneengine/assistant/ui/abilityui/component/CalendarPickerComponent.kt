/*
 * Lets the user pick one calendar event of the kind named by mParam.name (schedule, birthday,
 * memorial day or countdown day) as the component's value. initView inflates the layout, sets up
 * the list with an EventAdapter and then calls initEvent. initEvent loads, filters and sorts the
 * events on an IO coroutine, then on the main thread either fills the adapter and restores the
 * saved choice or shows an empty state. Tapping a row moves the adapter's selectPosition, and
 * onConfirm copies the selected event into mValueParam. The load job is cancelled on detach and
 * started again on reattach.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.ability.calendar.CalendarUtil
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEvent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEventValueParam

import flyme.support.v7.widget.MzRecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.libpag.PAGView


import smoothpath.LunarCalendarConverter

/**
 * 日历选择器：日程、生日、纪念日、倒数日
 */
class CalendarPickerComponent : BaseAbilityParamComponent<EmptyConfParam, CalendarEventValueParam> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Assigned in initView; initEvent's main-thread block and onDetachedFromWindow both read it,
     * so initView must have run first.
     */
    private lateinit var mViewBinding: ComponentSinglePickerBinding

    private lateinit var eventAdapter: EventAdapter

    /**
     * Kept so that detaching can cancel an unfinished load and reattaching can tell whether a new
     * load is needed.
     */
    private var loadJob: Job? = null

    /**
     * The event type comes from comparing mParam.name with each type's desc; any name that matches
     * none falls back to SCHEDULE.
     */
    private fun initEvent() {
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            val eventType = when (mParam.name) {
                CalendarUtil.EventDayType.SCHEDULE.desc -> CalendarUtil.EventDayType.SCHEDULE
                CalendarUtil.EventDayType.BIRTHDAY.desc -> CalendarUtil.EventDayType.BIRTHDAY
                CalendarUtil.EventDayType.MEMORIAL_DAY.desc -> CalendarUtil.EventDayType.MEMORIAL_DAY
                CalendarUtil.EventDayType.COUNTDOWN_DAY.desc -> CalendarUtil.EventDayType.COUNTDOWN_DAY
                else -> {
                    CalendarUtil.EventDayType.SCHEDULE
                }

            }
            val eventList = withContext(Dispatchers.IO) {
                val events = CalendarUtil.getCalenderEvent(context, eventType)
                // 日程通过endTime判断是否已过期
                val currentTime = System.currentTimeMillis()

                // Schedules are dropped once their endTime has passed. Every other type has its
                // startTime rewritten to the next solar occurrence of its stored date, so the sort
                // below orders those events by their next occurrence.
                if (eventType == CalendarUtil.EventDayType.SCHEDULE) {
                    events.removeIf { it.endTime < currentTime }
                } else {
                    for (event in events) {
                        event.startTime = if (event.isLunar == true) {
                            // A null isLeapMonth counts as false.
                            CalendarUtil.getNextSolarTimestampForLunar(event.date, event.isLeapMonth ?: false)
                        } else {
                            CalendarUtil.getNextSolarTimestampForSolar(event.date)
                        }
                    }
                    // 倒数日需要把已过去的时间去除
                    if (eventType == CalendarUtil.EventDayType.COUNTDOWN_DAY) {
                        // Countdown days keep only upcoming occurrences; birthdays and memorial
                        // days keep every event.
                        events.removeIf { it.startTime < currentTime }
                    }
                }
                // Sorts by startTime, earliest first; lists with zero or one event are left as
                // they are.
                if (events.size > 1) {
                    events.sortBy { it.startTime }
                }
                events
            }
            // This is a child of loadJob, so cancelling loadJob also stops this UI update.
            launch(Dispatchers.Main) {
                // Only with four or more events is the list height set to component_max_height;
                // with three or fewer the layout's own height stays.
                if (eventList.size > 3) {
                    mViewBinding.rvValue.layoutParams?.height =
                        BaseApplication.appContext.resources.getDimensionPixelOffset(R.dimen.component_max_height)
                }
                if (eventList.isNotEmpty()) {
                    // setData must come first, because setDefault looks for the saved event in the
                    // list that setData installs.
                    eventAdapter.setData(eventList, eventType)
                    eventAdapter.setDefault(mDefaultValueParam)
                } else {
                    // With no events, the toast names the type, the list and title are hidden, and
                    // the empty layout is shown with its text and animation.
                    ToastUtil.showShortToast(BaseApplication.appContext, "您日历中暂无${eventType.desc}数据")
                    mViewBinding.rvValue.visibility = GONE
                    mViewBinding.tvTitle.visibility = GONE
                    mViewBinding.emptyLayout.visibility = VISIBLE
                    mViewBinding.emptyLayout.hintView.text = context?.getString(R.string.empty_calendar_event)
                    mViewBinding.emptyLayout.findViewById<PAGView>(R.id.pag_view)
                        ?.path = "assets://ic_empty_calendar_events.pag"
                    mViewBinding.emptyLayout.show()
                }
            }
        }

    }

    override fun initView() {
        mViewBinding = ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        // The root is added only when the component has no child views yet.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }

        mViewBinding.rvValue.apply {
            setImmersiveListEnable()
            setTopOverScrollEnable(false)
            setBottomOverScrollEnable(false)
            // Inside apply, plain `this` is the list, so the component's context is named
            // explicitly.
            layoutManager = LinearLayoutManager(this@CalendarPickerComponent.context)
            eventAdapter = EventAdapter()
            adapter = eventAdapter
        }
        // Runs last because the loader's main-thread block uses the adapter created just above.
        initEvent()
    }


    override fun onConfirm() {
        super.onConfirm()
        // selectValue is null while no row is selected.
        mValueParam.calendarEvent = eventAdapter.selectValue
        dispatchSelectedValue()
    }

    inner class EventAdapter : MzRecyclerView.Adapter<EventAdapter.ItemViewHolder>() {

        private var eventList: MutableList<CalendarEvent> = ArrayList()

        /**
         * Stays COUNTDOWN_DAY until setData is called.
         */
        private var eventDayType: CalendarUtil.EventDayType = CalendarUtil.EventDayType.COUNTDOWN_DAY

        /**
         * -1 means no row is selected.
         */
        var selectPosition = -1

        val selectValue: CalendarEvent?
            get() = if (selectPosition < 0) null else eventList[selectPosition]

        @SuppressLint("NotifyDataSetChanged")
        fun setData(eventList: MutableList<CalendarEvent>, eventDayType: CalendarUtil.EventDayType) {
            this.eventList = eventList
            this.eventDayType = eventDayType
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(defaultValue: CalendarEventValueParam?) {
            // 有历史值
            defaultValue?.let {
                // Picks the first event whose title, startTime and repeatRule all equal the saved
                // event's. indexOfFirst gives -1 when no event matches, which clears the
                // selection. A null defaultValue leaves selectPosition unchanged.
                selectPosition = eventList.indexOfFirst { event ->
                    // 必选项如果匹配不到选中的会为null
                    val default = defaultValue.calendarEvent
                    // If the saved calendarEvent is null, this can still be true when the event's
                    // title is null, but the two checks below are then false, so nothing matches.
                    val titleMatches = default?.title == event.title
                    val startTimeMatches = default != null && default.startTime == event.startTime
                    val repeatRuleMatches = default != null && default.repeatRule == event.repeatRule
                    titleMatches && startTimeMatches && repeatRuleMatches
                }
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_event, parent, false)
            return ItemViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = eventList[position]
            val startTime = CalendarUtil.hourMinFormat(item.startTime)
            val endTime = CalendarUtil.hourMinFormat(item.endTime)
            holder.titleTv.text = item.title
            // Schedules show an "HH:mm ~ HH:mm" range, except festival entries, whose organizer
            // contains "FestivalDays-". Other types show their stored date.
            if (eventDayType == CalendarUtil.EventDayType.SCHEDULE) {
                // 节日类日程固定显示09:00
                if (item.organizer.contains("FestivalDays-")) {
                    holder.periodTv.text = "09:00"
                } else {
                    holder.periodTv.text = "$startTime ~ $endTime"
                }
            } else {
                holder.periodTv.text = if (item.isLunar == true) {
                    // For a lunar date such as "1/2/3", the three parts are parsed to 1, 2 and 3
                    // and converted with lunarToSolar. The result is printed as "a/b/c". The raw
                    // date is shown when the split gives fewer than three parts or the result has
                    // fewer than three numbers.
                    val split = item.date?.split("/")
                    if (split != null && split.size >= 3) {
                        val solar = LunarCalendarConverter.lunarToSolar(
                            Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]),
                            Integer.parseInt(split[2]),
                            item.isLeapMonth ?: false
                        )
                        if (solar.size >= 3) {
                            "${solar[0]}/${solar[1]}/${solar[2]}"
                        } else {
                            item.date
                        }
                    } else {
                        item.date
                    }
                } else {
                    item.date
                }
            }
            // The check state is set again on every bind, so a recycled row does not keep the
            // previous row's check.
            holder.selectIv.isChecked = holder.layoutPosition == selectPosition
            showRepeat(item, holder)
            setItemClickListener(holder)
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        /**
         * The tapped row is checked directly. Only the previously selected row is rebound, which
         * clears its check against the new selectPosition.
         */
        private fun setItemClickListener(holder: ItemViewHolder) {
            holder.itemView.setOnClickListener {
                holder.selectIv.isChecked = true
                val tempPosition = selectPosition
                selectPosition = holder.layoutPosition
                // 通知选中值是否有效
                dispatchSelectedValueValid(selectValue != null)
                notifyItemChanged(tempPosition)
            }
        }

        private fun showRepeat(item: CalendarEvent, holder: ItemViewHolder) {
            // The repeat label is hidden when the event has no repeat description.
            val repeatRuleDesc = item.getRepeatRuleDesc()
            if (repeatRuleDesc != null) {
                holder.repeatTypeTv.visibility = View.VISIBLE
                holder.repeatTypeTv.text = repeatRuleDesc
            } else {
                holder.repeatTypeTv.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return eventList.size
        }

        override fun immersiveItemType(position: Int): Int {
            // The item type depends on both the row position and the item count, and it sets the
            // row's extra vertical padding in onBindViewHolder.
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var titleTv: TextView = itemView.findViewById(R.id.event_title_tv)
            var periodTv: TextView = itemView.findViewById(R.id.period_tv)
            var repeatTypeTv: TextView = itemView.findViewById(R.id.repeat_type_tv)
            var selectIv: CheckBox = itemView.findViewById(R.id.select_iv)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads only when the previous job was cancelled, which onDetachedFromWindow does. The
        // first load starts from initView, not from here.
        if (loadJob?.isCancelled == true) {
            initEvent()
        }
    }

    override fun onDetachedFromWindow() {
        // The load is cancelled before the view is detached, so its main-thread block does not
        // update a detached view.
        loadJob?.cancel()
        super.onDetachedFromWindow()
        mViewBinding.emptyLayout.hide()
    }
}
