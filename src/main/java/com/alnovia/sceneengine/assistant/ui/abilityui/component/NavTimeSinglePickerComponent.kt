/*
 * Shows the choices of a DefChooseConfParam as a single-choice list. On confirm, it stores the
 * value of the chosen item in mValueParam, or cancels when there is nothing to choose. initView
 * builds the layout, creates the inner SingleSelectAdapter over mConfParam.items and preselects
 * the item matching mDefaultValueParam, falling back to the first row. The adapter keeps the
 * choice only as a row index, selPosition, which taps move and onConfirm reads back through
 * selectValue. When items are null or empty, an empty-state layout replaces the list and title.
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
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ChooseConfItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue

class NavTimeSinglePickerComponent: BaseAbilityParamComponent<DefChooseConfParam, StringValue>{

    private lateinit var mViewBinding: ComponentSinglePickerBinding
    private lateinit var mSingleSelectAdapter: SingleSelectAdapter

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun initView() {
        mViewBinding =
            ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.rvValue.layoutManager = LinearLayoutManager(context)
        mConfParam.items?.let {
            mSingleSelectAdapter = SingleSelectAdapter(it)
            // Runs before the adapter is attached and always leaves a non-negative index, so with
            // at least one item a selection exists from the start.
            mSingleSelectAdapter.setDefault(mDefaultValueParam?.value)
            mViewBinding.rvValue.adapter = mSingleSelectAdapter
        }
        if (mConfParam.items.isNullOrEmpty()) {
            mViewBinding.rvValue.visibility = View.GONE
            mViewBinding.tvTitle.visibility = View.GONE
            mViewBinding.emptyLayout.visibility = View.VISIBLE
            mViewBinding.emptyLayout.hintView.text =
                context?.getString(R.string.empty_data, mParam.name)
            mViewBinding.emptyLayout.show()
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        // This is null when items were null, because no adapter exists, or empty, because
        // getOrNull finds no row; in both cases nothing is stored and cancel() runs instead.
        val selectValue =
            if (::mSingleSelectAdapter.isInitialized) mSingleSelectAdapter.selectValue else null
        if (selectValue == null){
            cancel()
        }else{
            mValueParam.value = selectValue.value
            dispatchSelectedValue()
        }

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Needs initView to have run first, because mViewBinding is lateinit.
        mViewBinding.emptyLayout.hide()
    }

    inner class SingleSelectAdapter(val dataList: List<ChooseConfItem>): RecyclerView.Adapter<SingleSelectAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
        }

        /**
         * Index of the chosen row; it starts at 0 and is negative only briefly inside setDefault.
         */
        var selPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mutil_select, parent, false)
            )
        }

        val selectValue: ChooseConfItem?
            get() = if (selPosition < 0) null else dataList.getOrNull(selPosition)

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.tvContent.text = dataList[position].name
            // Compares the holder's current layout position, not the bind argument, with the
            // stored index.
            holder.ivSelect.isChecked = holder.layoutPosition == selPosition
            // Ticks the tapped row at once, moves selPosition to it, then rebinds only the
            // previously selected row so its box clears. E.g. with selPosition 0, tapping row 2
            // ticks row 2, sets selPosition to 2 and rebinds row 0 unchecked. Tapping the already
            // selected row just rebinds it, and it stays ticked.
            holder.itemView.setOnClickListener{
                holder.ivSelect.isChecked = true
                val position = selPosition
                selPosition = holder.layoutPosition

                notifyItemChanged(position)
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(defaultStringValue: String?) {
            defaultStringValue?.let {
                val find = dataList.find { TextUtils.equals(it.value, defaultStringValue) }
                selPosition = if (find == null) -1 else dataList.indexOf(find)
            }
            selPosition = if (selPosition < 0) 0 else selPosition
            notifyDataSetChanged()
        }

    }
}
