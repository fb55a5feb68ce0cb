/*
 * Binds a mixed list of scene record entries to RecyclerView rows, using each entry's itemType
 * directly as the view type. getLayoutResId maps type 4 to the running-time row layout and every
 * other type to the plain record layout. onBindItem then casts the binding and the item to the
 * matching pair, but only for types 1 and 4. Rows of any other type get the record layout with no
 * data set.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord
import com.alnovia.sceneengine.assistant.data.bean.SceneRecordRunningTime
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.common.arch.ui.adapter.BaseBindingAdapter
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.databinding.ItemSceneRecordBinding
import com.alnovia.sceneengine.databinding.ItemSceneRecordRunningTimeBinding

class SceneRecordAdapter(list: List<MultiItemEntity>) : BaseBindingAdapter<MultiItemEntity, ViewDataBinding>(list) {
    override fun getViewType(item: MultiItemEntity): Int {
        return item.itemType
    }

    override fun onBindItem(binding: ViewDataBinding, item: MultiItemEntity, holder: RecyclerView.ViewHolder) {
        logD("SceneRecordActivity", "onBindItem position ${holder.bindingAdapterPosition} item $item")
        // The casts depend on getLayoutResId having chosen the layout from the same itemType. An
        // item whose type is 1 but which is not a SceneRecord would throw ClassCastException here.
        if (item.itemType == 1) {
            (binding as ItemSceneRecordBinding).sceneRecord = item as SceneRecord
        }else if (item.itemType == 4) {
            (binding as ItemSceneRecordRunningTimeBinding).sceneRecordRunningTime = item as SceneRecordRunningTime
        }
    }

    override fun getItemCount(): Int {
        logD("SceneRecordActivity", "itemCount ${list.size}")
        return list.size
    }

    override fun getLayoutResId(viewType: Int): Int {
        logD("SceneRecordActivity", "getLayoutResId viewType $viewType")
        return if (viewType == 4) {
            R.layout.item_scene_record_running_time
        } else {
            R.layout.item_scene_record
        }
    }
}
