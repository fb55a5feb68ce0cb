/*
 * Shows the choices of a DefChooseConfParam as a checkable list and, on confirm, stores the chosen
 * item values as one comma-joined string in mValueParam. initView builds the layout from
 * ComponentSinglePickerBinding and creates the inner MultiSelectAdapter over mConfParam.items, or
 * shows an empty-state layout when there are none. Taps in the adapter toggle items in and out of
 * one shared selection set and report whether anything is selected. onConfirm later reads that set
 * through selectValues. initView must run before the view is detached, since onDetachedFromWindow
 * uses the binding it creates.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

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
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ChooseConfItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue

class MultiplePickerComponent: BaseAbilityParamComponent<DefChooseConfParam, StringValue>{

    private lateinit var mViewBinding: ComponentSinglePickerBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var multiSelectAdapter: MultiSelectAdapter

    override fun initView() {
        // Inflated without attaching, so the root is added by hand below, and only while the
        // component has no child yet.
        mViewBinding =
            ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.rvValue.layoutManager = LinearLayoutManager(context)
        // When items is null no adapter is created, and onConfirm then stores "".
        mConfParam.items?.let {
            multiSelectAdapter = MultiSelectAdapter(it)
            mViewBinding.rvValue.adapter = multiSelectAdapter
        }
        // Null and empty items both end here: the list and title are hidden, and the empty layout
        // shows a hint formatted from R.string.empty_data with the parameter name.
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
        val selectValues: Set<ChooseConfItem> =
            if (::multiSelectAdapter.isInitialized) multiSelectAdapter.selectValues else emptySet()
        // Joins values in the order they were first ticked, putting a comma only between entries;
        // e.g. ticking items with values "b" then "a" gives "b,a", and a single pick gives no
        // comma.
        val builder = StringBuilder()
        for (item in selectValues){
            if (builder.isNotEmpty()){
                builder.append(",")
            }
            builder.append(item.value)
        }
        mValueParam.value = builder.toString()
        dispatchSelectedValue()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Needs initView to have run first, because mViewBinding is lateinit.
        mViewBinding.emptyLayout.hide()
    }


    /**
     * Holds the selection itself, while rows only mirror it, so scrolling and rebinding restore
     * each checkbox from mMultiSelectedValues.
     */
    inner class MultiSelectAdapter(val dataList: List<ChooseConfItem>): RecyclerView.Adapter<MultiSelectAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
        }

        /**
         * LinkedHashSet keeps tap order, and that order becomes the order of the joined string in
         * onConfirm.
         */
        var mMultiSelectedValues: MutableSet<ChooseConfItem> = LinkedHashSet()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mutil_select, parent, false)
            )
        }

        /**
         * Exposes the same set, not a copy, so later taps still change what it returns.
         */
        val selectValues: Set<ChooseConfItem>
            get() = mMultiSelectedValues


        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.tvContent.text = dataList[position].name

            // Restores the tick state from the set, since recycled holders may carry another row's
            // state.
            holder.ivSelect.isChecked = mMultiSelectedValues.contains(dataList[position])

            // Toggles the item at the bound position and flips the checkbox directly instead of
            // rebinding. The component is then told the selection is valid only when at least one
            // item remains ticked; e.g. unticking the last item reports false.
            holder.itemView.setOnClickListener{
                if (mMultiSelectedValues.contains(dataList[position])) {
                    mMultiSelectedValues.remove(dataList[position])
                    holder.ivSelect.isChecked = false
                } else {
                    mMultiSelectedValues.add(dataList[position])
                    holder.ivSelect.isChecked = true
                }
                dispatchSelectedValueValid(selectValues.isNotEmpty())
            }
        }


        override fun getItemCount(): Int {
            return dataList.size
        }

    }
}
