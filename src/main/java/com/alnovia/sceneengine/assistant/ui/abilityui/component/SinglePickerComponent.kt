/*
 * Shows a titled list of choices for one ability parameter and lets the user pick one,
 * preselecting the item whose value matches the default. The inner SingleSelectAdapter keeps the
 * chosen index in selPosition; row clicks move it and report validity to the base class, and
 * onConfirm reads selectValue to store the chosen item's value in mValueParam before dispatching
 * it. When the configured item list is null or empty, the list and title are hidden and an
 * empty-state view naming the parameter is shown instead.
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
import androidx.core.view.isVisible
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

class SinglePickerComponent(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseAbilityParamComponent<DefChooseConfParam, StringValue>(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    constructor(context: Context) : this(context, null, 0, 0)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0, 0)

    private lateinit var mViewBinding: ComponentSinglePickerBinding
    private lateinit var mSingleSelectAdapter: SingleSelectAdapter

    override fun initView() {
        mViewBinding = ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.setText(mParam.name)
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.rvValue.setImmersiveListEnable()
        mViewBinding.rvValue.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvValue.setTopOverScrollEnable(false)
        mViewBinding.rvValue.setBottomOverScrollEnable(false)
        val dataList = mConfParam.items
        // With a null list no adapter is created and mSingleSelectAdapter stays uninitialised,
        // which onConfirm checks for.
        if (dataList != null) {
            mSingleSelectAdapter = SingleSelectAdapter(dataList)
            mSingleSelectAdapter.setDefault(mDefaultValueParam?.value)
            mViewBinding.rvValue.setAdapter(mSingleSelectAdapter)
        }
        // Covers both null and an empty list, so an empty list still gets an adapter but shows the
        // empty state instead.
        if (dataList.isNullOrEmpty()) {
            mViewBinding.rvValue.isVisible = false
            mViewBinding.tvTitle.isVisible = false
            mViewBinding.emptyLayout.isVisible = true
            mViewBinding.emptyLayout.hintView.text = context?.getString(R.string.empty_data, mParam.name)
            mViewBinding.emptyLayout.show()
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        // Without an adapter, or with nothing selected, the stored value becomes null.
        mValueParam.value = if (::mSingleSelectAdapter.isInitialized) mSingleSelectAdapter.selectValue?.value else null
        dispatchSelectedValue()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides the empty-state view on every detach, whether or not it was shown.
        mViewBinding.emptyLayout.hide()
    }

    inner class SingleSelectAdapter(val dataList: List<ChooseConfItem>) :
        MzRecyclerView.Adapter<SingleSelectAdapter.ItemViewHolder>() {

        /**
         * -1 means nothing is selected.
         */
        var selPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_mutil_select,
                parent,
                false
            )
            return ItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.tvContent.text = dataList[position].name
            // The check state is recomputed on every bind, which is what clears the previous row
            // when it is rebound after a click.
            holder.ivSelect.isChecked = holder.layoutPosition == selPosition
            holder.itemView.setOnClickListener {
                // The clicked row is checked directly, selPosition moves to it, and only the
                // previous row is rebound so its box clears; clicking the already selected row
                // rebinds that same row, which stays checked.
                holder.ivSelect.isChecked = true
                val preSel = selPosition
                selPosition = holder.layoutPosition
                dispatchSelectedValueValid(selectValue != null)
                notifyItemChanged(preSel)
            }
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        val selectValue: ChooseConfItem?
            get() = if (selPosition < 0) null else dataList[selPosition]

        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(value: String?) {
            if (value != null) {
                // Matches on each item's value, not its name, and the first match wins: for values
                // "a", "b" and default "b", selPosition becomes 1; no match gives -1 from
                // indexOfFirst, so nothing is selected, while a null default keeps the current
                // selection.
                selPosition = dataList.indexOfFirst { TextUtils.equals(it.value, value) }
            }
            // Rebinds every row so the check marks follow the new selPosition.
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
        }
    }
}
