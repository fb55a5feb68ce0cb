/*
 * Lets the user pick one existing alarm as an ability parameter value, shown as a single-select
 * list. initView inflates the layout and loads the alarm list in a coroutine on the main scope. A
 * non-empty list gets a PickerAdapter preselected from the default value, while an empty list
 * hides the list and title and shows an animated empty state. The adapter keeps the selected row
 * index and reports selection validity on each tap. onConfirm reads its selectValue and either
 * cancels or stores the alarm into mValueParam and dispatches it. The empty-state animation
 * started in initView is stopped when the view is detached.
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
import com.alnovia.sceneengine.abilityimpl.ability.alarm.AlarmDataHelper
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmRepeatType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmValueParam

import flyme.support.v7.widget.MzRecyclerView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.libpag.PAGView


import java.text.DecimalFormat

class AlarmPickerComponent : BaseAbilityParamComponent<EmptyConfParam, AlarmValueParam> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var mViewBinding: ComponentSinglePickerBinding
    private lateinit var mPickerAdapter: PickerAdapter

    override fun initView() {
        // Passing false for attaching leaves it to the childCount check below to decide whether
        // the root is added.
        mViewBinding = ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.rvValue.setImmersiveListEnable()
        mViewBinding.rvValue.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvValue.setTopOverScrollEnable(false)
        mViewBinding.rvValue.setBottomOverScrollEnable(false)
        // getAlarmList runs in a coroutine launched on MainScope, so the adapter is created only
        // after initView has returned.
        MainScope().launch {
            val data = AlarmDataHelper.getAlarmList()
            if(data.isNotEmpty()) {
                mPickerAdapter = PickerAdapter(data)
                // Preselects the row that matches the default alarm, if a default value exists.
                mPickerAdapter.setDefault(mDefaultValueParam?.alarm)
                mViewBinding.rvValue.adapter = mPickerAdapter
            } else {
                mViewBinding.rvValue.visibility = GONE
                mViewBinding.tvTitle.visibility = GONE
                mViewBinding.emptyLayout.visibility = VISIBLE
                val hintView = mViewBinding.emptyLayout.getHintView()
                hintView.text = context?.getString(R.string.empty_alarm)
                val emptyView =  mViewBinding.emptyLayout.findViewById<PAGView>(R.id.pag_view)
                // The empty-state PAG animation is loaded from assets and played here;
                // onDetachedFromWindow stops it.
                emptyView?.setPath("assets://ic_empty_alarm.pag")
                mViewBinding.emptyLayout.start()
            }
        }

    }

    override fun onConfirm() {
        super.onConfirm()
        // A null selectValue means no row was tapped and no default matched, so the picker cancels
        // instead of dispatching a value.
        val selectValue = mPickerAdapter.selectValue
        if (selectValue == null) {
            cancel()
        } else {
            mValueParam.alarm = selectValue
            dispatchSelectedValue()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewBinding.emptyLayout.stop()
    }

    inner class PickerAdapter(val dataList: List<AlarmInfo>) :
        MzRecyclerView.Adapter<PickerAdapter.ItemViewHolder>() {

        /**
         * -1 means nothing is selected, and selectValue maps it to null.
         */
        private var selPosition = -1
        /**
         * Pads hours and minutes to two digits, so an hour of 7 and minutes of 5 render as 07:05.
         */
        private val mDecimalFormat = DecimalFormat("00")

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var subTitleTv: TextView = itemView.findViewById(R.id.sub_title_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val entry = dataList[position]
            val time = mDecimalFormat.format(entry.hour) + ":" + mDecimalFormat.format(
                entry.minutes
            )
            holder.tvContent.text = time
            // The repeat label comes from the first AlarmRepeatType whose daysOfWeek and festival
            // both equal the alarm's. CUSTOMISE is the fallback when none match.
            val alarmRepeatType: AlarmRepeatType = AlarmRepeatType.values().firstOrNull {
                it.daysOfWeek == entry.daysOfWeek && it.festival == entry.festival
            } ?: AlarmRepeatType.CUSTOMISE
            holder.subTitleTv.visibility = VISIBLE
            holder.subTitleTv.text = alarmRepeatType.desc
            // The check state is recomputed on every bind because view holders are recycled
            // between rows.
            holder.ivSelect.isChecked = holder.layoutPosition == selPosition
            holder.itemView.setOnClickListener {
                // The tapped checkbox is set directly, and only the old row is refreshed. For
                // example, tapping row 3 after row 1 checks row 3 here and clears row 1 through
                // notifyItemChanged, without rebinding the whole list.
                holder.ivSelect.isChecked = true
                val oldPosition = selPosition
                selPosition = holder.layoutPosition
                // Tells the host whether confirming can proceed; after a tap selPosition is
                // non-negative, so this reports true.
                dispatchSelectedValueValid(selectValue != null)
                notifyItemChanged(oldPosition)
            }
            // The extra padding depends on the item type that immersiveItemType derives from the
            // row position and itemCount.
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mutil_select, parent, false)
            return ItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        val selectValue: AlarmInfo?
            get() = if (selPosition < 0) null else dataList[selPosition]

        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(alarm: AlarmInfo?) {
            if (alarm != null) {
                // A row matches only when id, hour and minutes are all equal. If no row matches,
                // indexOfFirst returns -1, which leaves nothing selected.
                selPosition = dataList.indexOfFirst { it.id == alarm.id && it.hour == alarm.hour && it.minutes == alarm.minutes }
                notifyDataSetChanged()
            }
        }
    }
}
