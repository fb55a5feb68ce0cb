/*
 * Shows a titled single-choice list for a choose-type ability parameter and writes the chosen
 * item's value back when the user confirms. initView inflates the layout, builds a
 * SingleSelectAdapter over the configured items and preselects the item whose value matches the
 * default value. Tapping a row moves the adapter's selPosition, reports through
 * dispatchSelectedValueValid whether a selection exists, and rebinds the previously selected row
 * so its check clears. onConfirm reads the selection back from the adapter and stores its value,
 * or null when nothing is selected or no adapter was built, then dispatches it.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ChooseConfItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import flyme.support.v7.widget.MzRecyclerView

/**
 * 单选开关
 */
class SwitchComponent : BaseAbilityParamComponent<DefChooseConfParam, StringValue> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private lateinit var mViewBinding: ComponentSinglePickerBinding

    private lateinit var mSingleSelectAdapter: SingleSelectAdapter

    override fun initView() {

        // Inflated without attaching, then added only while the component has no children, so the
        // root view is attached at most once.
        mViewBinding = ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        if (childCount == 0) {
            addView(mViewBinding.root)
        }

        mViewBinding.rvValue.setImmersiveListEnable()
        mViewBinding.rvValue.setTopOverScrollEnable(false)
        mViewBinding.rvValue.setBottomOverScrollEnable(false)


        mViewBinding.rvValue.layoutManager = LinearLayoutManager(context)
        // When items is null, no adapter is created and mSingleSelectAdapter stays uninitialized;
        // onConfirm guards against that case.
        mConfParam.items?.let {
            mSingleSelectAdapter = SingleSelectAdapter(it)
            val defaultItem = mDefaultValueParam
            mSingleSelectAdapter.setDefault(defaultItem?.value)
            mViewBinding.rvValue.adapter = mSingleSelectAdapter
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        val selectValue = if (::mSingleSelectAdapter.isInitialized) mSingleSelectAdapter.getSelectValue() else null
        // A null selection stores a null value rather than leaving the previous value in place.
        mValueParam.value = selectValue?.value
        dispatchSelectedValue()
    }

    inner class SingleSelectAdapter(val dataList: List<ChooseConfItem>) :
        MzRecyclerView.Adapter<SingleSelectAdapter.ItemViewHolder>() {

        /**
         * -1 means no row is selected; getSelectValue treats any negative position as no
         * selection.
         */
        var selPosition: Int = -1

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.tvContent.text = dataList[position].name
            // A row is checked only when its layout position equals selPosition, so recycled rows
            // drop a stale check.
            holder.ivSelect.isChecked = (holder.layoutPosition == selPosition)
            holder.itemView.setOnClickListener {
                // The tapped row is checked directly instead of being rebound; only the old row is
                // notified, so its check is cleared on rebind.
                holder.ivSelect.isChecked = true
                val lastPosition = selPosition
                selPosition = holder.layoutPosition
                dispatchSelectedValueValid(getSelectValue() != null)
                notifyItemChanged(lastPosition)
            }

            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_mutil_select, parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun getSelectValue(): ChooseConfItem? {
            return if (selPosition < 0) null else dataList[selPosition]
        }

        override fun immersiveItemType(position: Int): Int {
            // The padding type depends on both the total count and the position, so first and last
            // rows can get different vertical padding.
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(value: String?) {
            value?.let {
                // If no item matches, find returns null and indexOf(null) gives -1, clearing the
                // selection; for values "a","b" and default "b", selPosition becomes 1. A null
                // value leaves selPosition unchanged.
                val item = dataList.find { confItem -> TextUtils.equals(confItem.value, value) }
                selPosition = dataList.indexOf(item)
            }
            notifyDataSetChanged()
        }
    }
}
