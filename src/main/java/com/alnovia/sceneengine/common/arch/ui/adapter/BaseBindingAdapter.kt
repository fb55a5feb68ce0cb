package com.alnovia.sceneengine.common.arch.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are data-binding layouts: the subclass names the view type of an item,
 * the layout of a view type, and binds an item. A click on a row reports the row view's id, the
 * item and its position.
 */
abstract class BaseBindingAdapter<M, B : ViewDataBinding>(val list: List<M>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var onItemClick: ((viewId: Int, item: M, position: Int) -> Unit)? = null

    abstract fun getViewType(item: M): Int

    abstract fun getLayoutResId(viewType: Int): Int

    abstract fun onBindItem(binding: B, item: M, holder: RecyclerView.ViewHolder)

    fun setOnItemClick(listener: (viewId: Int, item: M, position: Int) -> Unit) {
        onItemClick = listener
    }

    /** Replaces the items with [newList]; the list given at construction is changed in place. */
    @Suppress("NotifyDataSetChanged")
    fun refresh(newList: List<M>) {
        val items = list as MutableList<M>
        if (items !== newList) {
            items.clear()
            items.addAll(newList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = getViewType(list[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), getLayoutResId(viewType), parent, false)
        val holder = BindingViewHolder(binding)
        binding.root.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(view.id, list[position], position)
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding as B
        onBindItem(binding, list[position], holder)
        binding.executePendingBindings()
    }
}
