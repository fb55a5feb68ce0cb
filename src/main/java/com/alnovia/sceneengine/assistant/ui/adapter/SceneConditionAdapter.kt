/*
 * Shows a scene's conditions as a list of groups, where each row shows a group's trigger ability
 * and, under it, a nested list of its effective abilities. setData hands in the groups, and
 * onBindViewHolder fills the trigger views, then passes the same group to a per-row
 * EffectiveConditionAdapter that filters out the effective entries. While binding, every ability
 * gets an orderIndex: 0 for the trigger and 1..n for effective items. Clicks in both the outer and
 * nested holders look the data up again at click time and report to one shared
 * ConditionItemListener. setUIType decides whether edit controls are shown on the next bind.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R.drawable
import com.alnovia.sceneengine.R.id
import com.alnovia.sceneengine.R.layout
import com.alnovia.sceneengine.R.string
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton
import com.alnovia.sceneengine.assistant.util.AbilityErrorTextUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.setErrorColor
import com.alnovia.sceneengine.common.ktextension.getAttrColor
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.meizu.common.widget.SmoothCornerView
import flyme.support.v7.appcompat.R

/**
 * 场景条件适配器
 */
class SceneConditionAdapter(private val context: Context) :
    RecyclerView.Adapter<SceneConditionAdapter.ConditionViewHolder>() {

    companion object {
        private const val TAG = "SceneConditionAdapter"
    }

    /**
     * Live list of groups, one per outer row; setData stores the caller's list itself, so changes
     * made through getData are seen here.
     */
    private var mSelectedAbilities: ArrayList<AbilityGroups> = ArrayList()
    private var mConditionItemListener: ConditionItemListener? = null
    /**
     * Compared only against SceneUIShowType.EDIT.type; it starts in edit mode, so delete and add
     * controls show until setUIType says otherwise.
     */
    private var mUIType = SceneUIShowType.EDIT.type

    /**
     * 条件项目监听器
     */
    interface ConditionItemListener {
        /**
         * position is the outer row index; dataPosition is the ability's orderIndex, which is 0
         * for a trigger and 1 or more for effective items. The other three methods have empty
         * defaults, so implementers only have to supply this one.
         */
        fun onConditionClick(position: Int, dataPosition: Int, abilityData: AbilityData)

        // 当效果条件添加时
        fun onEffectiveAdd(position: Int){

        }

        // 当效果条件移除时
        fun onEffectiveRemove(position: Int, abilityData: AbilityData){

        }

        // 当触发条件移除时
        fun onTriggerRemove(position: Int, abilityData: AbilityData, ivTriggerDelete: ImageButton){

        }
    }

    /**
     * Binds in a fixed order: the trigger part, then the nested effective list and header, then
     * the add button state, and last the edit-mode visibility.
     */
    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        val selectData = mSelectedAbilities[position]
        holder.itemView.isVisible = !selectData.autoAdd
        // Writes the row's adapter position back into the group, so the model's orderIndex follows
        // the order on screen after each rebind.
        selectData.orderIndex = holder.absoluteAdapterPosition
        // 处理触发条件部分
        val triggerAbility =
            selectData.abilities?.firstOrNull { it.abilityLogicType == AbilityLogicType.Trigger.type }

        triggerAbility?.let {
            it.orderIndex = 0
            // Name and icon come from the engine's registered ability looked up by type and sign,
            // not from the stored AbilityData.
            val trigger = SceneEngineClientManager.getAbility(AbilityLogicType.Trigger.type, it.abilitySign)
            GlideUtils.loadRoundImage(holder.icIcon, trigger.abilityInfo.iconUrl)
            holder.tvTrigger.text = trigger.name
            if (!it.isValid) {
                holder.tvTriggerDetail.isVisible = true
                holder.tvTriggerDetail.text =
                    getErrorText(holder.tvTriggerDetail.context, it, AbilityLogicType.Trigger.type)
            }else{
                // A showText that is empty or is the literal string "null" counts as missing, so
                // the code falls through to the params check.
                val showText = it.showText?.takeIf { text -> text.isNotEmpty() && text != "null" }
                if (showText != null) {
                    holder.tvTriggerDetail.isVisible = true
                    holder.tvTriggerDetail.text = showText
                } else if (!it.params.isNullOrEmpty()) {
                    holder.tvTriggerDetail.isVisible = true
                    holder.tvTriggerDetail.text = getErrorText(holder.tvTriggerDetail.context, it, AbilityLogicType.Trigger.type)
                } else {
                    holder.tvTriggerDetail.isVisible = false
                }
            }

            // Invalid triggers get the bg_not_setting drawable. Valid ones restore the background
            // captured when the holder was built, so a recycled row never keeps the invalid look.
            if (!it.isValid) {
                holder.layoutTrigger.background = ContextCompat.getDrawable(
                    holder.layoutTrigger.context, drawable.bg_not_setting
                )
            } else {
                holder.layoutTrigger.background = holder.defaultTriggerBackground
            }
            holder.tvTriggerDetail.setErrorColor(!it.isValid)
        }

        // True when at least one ability in the group has the Effective logic type. It also
        // guarantees abilities is non-null before the nested setData below uses it.
        val haseffective =
            selectData.abilities?.firstOrNull { it.abilityLogicType == AbilityLogicType.Effective.type } != null
        holder.rvEffective.isVisible = haseffective

        // The nested adapter and layout manager are created once per holder and reused on every
        // later bind, so rebinding only swaps the data.
        if (holder.rvEffective.adapter == null) {
            val effectiveConditionAdapter = EffectiveConditionAdapter()
            holder.rvEffective.adapter = effectiveConditionAdapter
        }
        if (holder.rvEffective.layoutManager == null) {
            // Vertical scrolling is turned off so the nested list lays out all of its items inside
            // the outer row rather than scrolling by itself.
            holder.rvEffective.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        if (haseffective) {
            (holder.rvEffective.adapter as EffectiveConditionAdapter).setData(holder, selectData)
            holder.tvHead.text = getHeadText(position, hasEffective = holder.rvEffective.adapter!!.itemCount > 0)
        } else {
            holder.tvHead.text = getHeadText(position, false)
        }
        // False when the group has no trigger.
        val isTriggerManual = triggerAbility?.let { SceneEngineClientManager.isTriggerManual(it) } == true
        // 添加条件部分
        holder.layoutAddEffective.setText(context.getString(string.add_condition))
        holder.layoutAddEffective.showAddVisible(false)
        holder.layoutAddEffective.setLayoutGravity(Gravity.CENTER)
        // Adding is disabled when the trigger is manual or its sign is "phone_voice_tts_trigger".
        // With no trigger, both checks are false and adding stays enabled. The colour choice below
        // uses the same test.
        holder.layoutAddEffective.isEnabled = !(isTriggerManual || triggerAbility?.abilitySign == "phone_voice_tts_trigger")
        
        if (!isTriggerManual && triggerAbility?.abilitySign != "phone_voice_tts_trigger") {
            holder.layoutAddEffective.setTextColor(holder.itemView.context.getAttrColor(R.attr.colorPrimary))
        }else{
            holder.layoutAddEffective.setTextColor(holder.itemView.context.getAttrColor(R.attr.colorStateDisabled))
        }

        // 处理编辑模式，显示或隐藏删除按钮和添加效果
        if (mUIType == SceneUIShowType.EDIT.type) {
            // Any UI type other than EDIT hides both the add button and the trigger delete button.
            holder.layoutAddEffective.isVisible = true
            holder.ivTriggerDelete.isVisible = true
        } else {
            holder.layoutAddEffective.isVisible = false
            holder.ivTriggerDelete.isVisible = false
        }
    }

    /**
     * The same layout_trigger_item container is looked up three times, once per child view, which
     * is what this lint suppression covers.
     */
    @SuppressLint("CutPasteId")
    inner class ConditionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHead: TextView = itemView.findViewById(id.tv_head)
        val icIcon: ImageView = itemView.findViewById<View>(id.layout_trigger_item)
            .findViewById(id.icon)
        val tvTrigger: TextView = itemView.findViewById<View>(id.layout_trigger_item)
            .findViewById(id.title)
        val layoutTrigger: SmoothCornerView = itemView.findViewById(id.layout_trigger)
        /**
         * Read at construction, before any bind can replace it with bg_not_setting.
         */
        val defaultTriggerBackground = layoutTrigger.background
        val tvTriggerDetail: TextView = itemView.findViewById<View>(id.layout_trigger_item)
            .findViewById(id.descOne)
        val ivTriggerDelete: ImageButton = itemView.findViewById(id.ib_trigger_delete)

        val rvEffective: RecyclerView = itemView.findViewById(id.rv_effective)
        val layoutAddEffective: AddIconButton = itemView.findViewById(id.layout_add_effective)

        init {
            layoutTrigger.setOnClickListener {
                // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is
                // being removed or isn't laid out yet, so the click is dropped rather than
                // indexing the list with -1.
                if(absoluteAdapterPosition < 0){
                    Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }

                // The group and its trigger are read again at click time, so the callback gets the
                // current data even if the row hasn't been rebound.
                val selectData = mSelectedAbilities[absoluteAdapterPosition]
                val triggerAbility =
                    selectData.abilities?.firstOrNull { it.abilityLogicType == AbilityLogicType.Trigger.type }
                if(triggerAbility == null){
                    Log.w(TAG, "onClickListener: abilityLogicType not Trigger type")
                    return@setOnClickListener
                }
                // A trigger is always reported with dataPosition 0, which matches the orderIndex
                // given to it in onBindViewHolder.
                mConditionItemListener?.onConditionClick(absoluteAdapterPosition, 0, triggerAbility)
            }

            ivTriggerDelete.setOnClickListener {
                if(absoluteAdapterPosition < 0){
                    Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }

                val selectData = mSelectedAbilities[absoluteAdapterPosition]
                val triggerAbility =
                    selectData.abilities?.firstOrNull { it.abilityLogicType == AbilityLogicType.Trigger.type }
                if (triggerAbility == null) {
                    Log.w(TAG, "onClickListener: abilityLogicType not Trigger type")
                    return@setOnClickListener
                }
                // The delete button itself is passed along with the row position and the trigger
                // data.
                mConditionItemListener?.onTriggerRemove(absoluteAdapterPosition, triggerAbility, ivTriggerDelete)
            }

            // 添加条件点击事件
            layoutAddEffective.setOnClickListener {
                if(absoluteAdapterPosition < 0){
                    Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }

                mConditionItemListener?.onEffectiveAdd(absoluteAdapterPosition)
            }

            layoutAddEffective.setOnClickListener {
                if(absoluteAdapterPosition < 0){
                    Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }

                mConditionItemListener?.onEffectiveAdd(absoluteAdapterPosition)
            }
        }
    }

    /**
     * 效果条件适配器
     */
    inner class EffectiveConditionAdapter : RecyclerView.Adapter<EffectiveConditionAdapter.EffectiveConditionViewHolder>() {
        /**
         * Set by setData before any item can be bound; setData only runs when the group has
         * effective abilities.
         */
        private lateinit var mSelectedAbilityGroups: AbilityGroups
        /**
         * Only the group's Effective entries, in their original order; adapter positions index
         * into this list, not into the group's full abilities list.
         */
        private var mAbilityDataList: List<AbilityData> = emptyList()
        /**
         * The outer row holding this nested list, read at click time so callbacks report the outer
         * row's current position.
         */
        private lateinit var mParentHolder: RecyclerView.ViewHolder

        inner class EffectiveConditionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView
            var tvDetail: TextView
            var ivIcon: ImageView
            var ibDelete: CheckBox
            var layoutEffective: SmoothCornerView

            init {
                // Every nested row starts with the colorSurfaceContainerLowest background;
                // onBindViewHolder sets it again for valid items.
                itemView.background = ColorDrawable(itemView.context.getAttrColor(R.attr.colorSurfaceContainerLowest))
                val layoutItem = itemView.findViewById<View>(id.layout_item)
                tvName = layoutItem.findViewById(id.title)
                tvDetail = layoutItem.findViewById(id.descOne)
                ivIcon = layoutItem.findViewById(id.icon)
                ibDelete = itemView.findViewById(id.check_box)
                layoutEffective = itemView.findViewById(id.layout_effective)

                itemView.setOnClickListener {
                    if (absoluteAdapterPosition < 0) {
                        Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                        return@setOnClickListener
                    }
                    val effectiveData: AbilityData = mAbilityDataList[absoluteAdapterPosition]
                    // Reports the outer row's position together with the item's orderIndex. For
                    // example, the second effective item in row 3 gives (3, 2).
                    mConditionItemListener?.onConditionClick(mParentHolder.absoluteAdapterPosition, effectiveData.orderIndex, effectiveData)
                }

                ibDelete.setOnClickListener {
                    if (absoluteAdapterPosition < 0) {
                        Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                        return@setOnClickListener
                    }
                    val effectiveData: AbilityData = mAbilityDataList[absoluteAdapterPosition]
                    mConditionItemListener?.onEffectiveRemove(mParentHolder.absoluteAdapterPosition, effectiveData)
                }
            }
        }

        /**
         * The !! relies on the caller calling this only when the group holds an effective ability.
         * The full notify redraws every nested item, because the filtered list may change in
         * length.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(parentHolder: RecyclerView.ViewHolder, selectedGroups: AbilityGroups) {
            this.mParentHolder = parentHolder
            this.mSelectedAbilityGroups = selectedGroups
            val abilities = mSelectedAbilityGroups.abilities!!
            mAbilityDataList = abilities.filter { ability -> ability.abilityLogicType == AbilityLogicType.Effective.type }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectiveConditionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layout.item_scene_effective_condition, parent, false)
            return EffectiveConditionViewHolder(view)
        }

        /**
         * Unlike the trigger, the detail line here is never hidden: an invalid item, or a valid
         * item with no usable showText, shows the AbilityErrorTextUtil text.
         */
        override fun onBindViewHolder(holder: EffectiveConditionViewHolder, position: Int) {
            val selectData = mAbilityDataList[position]
            val effective = SceneEngineClientManager.getAbility(AbilityLogicType.Effective.type, selectData.abilitySign)

            // Effective items are numbered from 1 because 0 belongs to the trigger. With a trigger
            // and two effective items, the items get orderIndex 1 and 2.
            selectData.orderIndex = holder.absoluteAdapterPosition + 1
            holder.tvName.text = effective.name
            GlideUtils.loadRoundImage(holder.ivIcon, effective.abilityInfo.iconUrl)

            // 根据 效果 的属性显示 effectiveData 中的 showText
            if (!selectData.isValid) {
                holder.tvDetail.text = getErrorText(context, selectData, AbilityLogicType.Effective.type)
            } else {
                var showText: CharSequence? = selectData.showText
                // The literal text "null" is treated the same as a missing or empty showText.
                if (showText.isNullOrEmpty() || showText == "null") {
                    showText = null
                }

                if (showText != null) {
                    holder.tvDetail.text = showText
                } else {
                    holder.tvDetail.text = getErrorText(context, selectData, AbilityLogicType.Effective.type)
                }
            }

            // Both the background and the detail colour follow isValid, so a recycled holder is
            // fully reset whichever way the item went last time.
            if (!selectData.isValid) {
                holder.layoutEffective.background = ContextCompat.getDrawable(
                    holder.layoutEffective.context, drawable.bg_not_setting
                )
            } else {
                holder.layoutEffective.background = ColorDrawable(holder.itemView.context.getAttrColor(
                    R.attr.colorSurfaceContainerLowest))
            }
            holder.tvDetail.setErrorColor(!selectData.isValid)
        }

        override fun getItemCount(): Int {
            return mAbilityDataList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
        return ConditionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layout.item_scene_condition, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mSelectedAbilities.size
    }

    /**
     * Passes straight to AbilityErrorTextUtil with the given context and logic type.
     */
    private fun getErrorText(context: Context, abilityData: AbilityData, abilityLogicType: Int): String {
       return AbilityErrorTextUtil.getErrorText(context, abilityData, abilityLogicType)
    }

    /**
     * Triggers no refresh; visible rows change only when they are next bound.
     */
    fun setUIType(type: Int) {
        mUIType = type
    }

    /**
     * 设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(selectedAbilities: ArrayList<AbilityGroups>) {
        // The caller's list is kept and then changed in place: groups marked autoAdd are removed
        // from it, so the caller's own list loses them too. Hiding autoAdd rows in
        // onBindViewHolder covers any that are added later through getData.
        mSelectedAbilities = selectedAbilities
        selectedAbilities.removeIf { it.autoAdd }
        notifyDataSetChanged()
    }

    /**
     * Passing null clears the listener; all click handlers then do nothing after their position
     * checks.
     */
    fun setConditionItemListener(listener: ConditionItemListener?) {
        mConditionItemListener = listener
    }

    /**
     * 更新效果项目列表
     */
    fun addEffectiveItem(position: Int, abilityData: AbilityData) {
        // Only rebinds the outer row at position, which filters the group's abilities again
        // through the nested setData. The group's abilities must already hold the change before
        // this is called.
        notifyItemChanged(position)
    }
    fun removeEffectiveItem(position: Int, abilityData: AbilityData) {
        notifyItemChanged(position)
    }
    fun getEffectiveItemCount(position: Int): Int {
        // Only effective entries are counted, so the trigger is left out: a group with a trigger
        // and 2 effective items gives 2, and a null list gives 0.
        return mSelectedAbilities[position].abilities?.count { it.abilityLogicType == AbilityLogicType.Effective.type } ?: 0
    }

    /**
     * Returns the adapter's live list, not a copy; changes made through it show only after a
     * notify call.
     */
    fun getData(): java.util.ArrayList<AbilityGroups> {
        return mSelectedAbilities
    }

    /**
     * 获取标题
     */
    private fun getHeadText(position: Int, hasEffective: Boolean): String {
        // Row 0 gets the if_string resource and every later row gets maybe, so the first group
        // reads differently from the groups after it.
        val stringRes = if (position == 0) {
            string.if_string
        } else {
            string.maybe
        }
        return context.getString(stringRes)
    }
}
