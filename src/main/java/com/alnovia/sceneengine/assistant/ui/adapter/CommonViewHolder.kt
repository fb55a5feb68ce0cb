package com.alnovia.sceneengine.assistant.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row held through its view binding. */
class CommonViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
