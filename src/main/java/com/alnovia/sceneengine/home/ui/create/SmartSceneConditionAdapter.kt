/*
 * Shows a scene's selected conditions as a list with one row per SmartAbilityGroup. Each row has
 * one subscribe-type trigger card and a nested list of its get-type conditions. The outer adapter
 * binds the trigger card and creates or reuses a nested EffectiveConditionAdapter for each row.
 * That nested adapter filters the group's abilities down to get-type entries. Clicks on the
 * trigger card, delete button, add button and nested items become positions passed to one
 * ConditionItemListener. After the listener changes a group, callers use addEffectiveItem,
 * removeEffectiveItem or setData to rebind rows.
 */
package com.alnovia.sceneengine.home.ui.create

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.setErrorColor
import com.alnovia.sceneengine.common.ktextension.getAttrColor
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.scene.SmartAbilityGroup
import com.meizu.common.widget.SmoothCornerView

class SmartSceneConditionAdapter(
    private val context: Context
) : RecyclerView.Adapter<SmartSceneConditionAdapter.ConditionViewHolder>() {
    companion object {
        private const val TAG = "SmartSceneConditionAdapter"
    }

    /**
     * Receives every click; while it is null, clicks are dropped after their position checks.
     */
    private var mConditionItemListener: ConditionItemListener? = null
    /**
     * The same list instance passed to setData and returned by getData, so edits made through
     * either are seen on the next bind.
     */
    private var mSelectedAbilities = arrayListOf<SmartAbilityGroup>()
    /**
     * Compared with SceneUIShowType.EDIT.type when binding; any other value hides the delete and
     * add controls.
     */
    private var mUIType = SceneUIShowType.EDIT.type

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ConditionViewHolder,
        position: Int
    ) {
        val abilityGroup = mSelectedAbilities[position]
        // Stores the row's current adapter position in the group so its order follows what is
        // shown on screen.
        abilityGroup.orderIndex = holder.absoluteAdapterPosition

        // Only the first subscribe-type ability is shown as the trigger; if there is none, the
        // trigger views are left as they were.
        val subAbilityData = abilityGroup.abilities.firstOrNull {
            it.abilityLogicType == SmartAbilityLogicType.SUBSCRIBE.type
        }
        var subTriggerIsManual = false
        subAbilityData?.let {
            // Looks up the full ability record for the device name and icon; when the lookup gives
            // null, the ability's own name is shown instead.
            val tipAbility = SmartAbilityManager.getAbilityFromAll(it)

            GlideUtils.loadRoundImage(
                holder.icIcon, tipAbility?.abilityInfo?.iconUrl
            )
            holder.tvTrigger.text = tipAbility?.devInfo?.deviceName ?: it.abilityName
            // An empty showText or the literal text "null" counts as missing. For example,
            // showText "null" with params present shows the show_text_no_param string, while with
            // no params the detail line is hidden.
            val showTxt = it.showText?.takeIf { s -> s.isNotEmpty() && s != "null" }
            // 有 showText，优先显示
            if (showTxt != null) {
                holder.tvTriggerDetail.visibility = View.VISIBLE
                holder.tvTriggerDetail.text = showTxt
            } else if (!it.params.isNullOrEmpty()) {
                // 有参数但没有 showText
                holder.tvTriggerDetail.visibility = View.VISIBLE
                holder.tvTriggerDetail.text = holder.tvTriggerDetail.context.getString(
                    R.string.show_text_no_param
                )
            } else {
                // 没有参数也没有 showText，隐藏
                holder.tvTriggerDetail.visibility = View.GONE
            }
            // Invalid triggers get the bg_not_setting background and error-coloured detail text.
            // Valid ones clear the background, which matters because holders are recycled between
            // rows.
            if (!it.isValid) {
                holder.layoutTrigger.background =
                    ContextCompat.getDrawable(
                        holder.layoutTrigger.context, R.drawable.bg_not_setting
                    )
            } else {
                holder.layoutTrigger.background = null
            }
            holder.tvTriggerDetail.setErrorColor(!it.isValid)

            // A manual trigger disables the add-condition button further down in this bind.
            subTriggerIsManual = SmartAbilityManager.isManual(it.abilitySign)
        }

        val getAbilityData = abilityGroup.abilities.firstOrNull {
            it.abilityLogicType == SmartAbilityLogicType.GET.type
        }
        // hasEffective only drives the nested list's visibility; the nested adapter is still
        // created while hidden, so later binds can reuse it.
        val hasEffective = getAbilityData != null
        holder.rvEffective.visibility = if (hasEffective) View.VISIBLE else View.GONE
        // The nested adapter and layout manager are created once per holder and kept across
        // rebinds rather than replaced each time.
        if (holder.rvEffective.adapter == null)
            holder.rvEffective.adapter = EffectiveConditionAdapter()
        if (holder.rvEffective.layoutManager == null)
            holder.rvEffective.layoutManager =
                object : LinearLayoutManager(context) {
                    override fun canScrollVertically() = false
                }
        if (hasEffective) {
            val adapter = holder.rvEffective.adapter as EffectiveConditionAdapter
            // setData must run before itemCount is read, since the count comes from the freshly
            // filtered list.
            adapter.setData(holder, abilityGroup)
            holder.tvHead.text = getHeadText(position, adapter.itemCount > 0)
        } else {
            holder.tvHead.text = getHeadText(position, false)
        }
        holder.layoutAddEffective.apply {
            setText(this@SmartSceneConditionAdapter.context.getString(R.string.add_condition))
            showAddVisible(false)
            setLayoutGravity(Gravity.CENTER)
            isEnabled = !subTriggerIsManual
            // Both colours come from theme attributes: the disabled-state colour for a manual
            // trigger, the primary colour otherwise.
            val textColor = if (subTriggerIsManual) flyme.support.v7.appcompat.R.attr.colorStateDisabled
            else flyme.support.v7.appcompat.R.attr.colorPrimary
            setTextColor(holder.itemView.context.getAttrColor(textColor))
        }
        // Outside edit mode, both the add button and the trigger delete button are hidden, so the
        // row cannot be edited.
        val visibility =
            if (mUIType == SceneUIShowType.EDIT.type) View.VISIBLE else View.GONE
        holder.layoutAddEffective.visibility = visibility
        holder.ivTriggerDelete.visibility = visibility
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ConditionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scene_condition, parent, false
        )
        return ConditionViewHolder(view)
    }

    /**
     * Row 0 reads R.string.if_string and every later row reads R.string.maybe.
     */
    private fun getHeadText(position: Int, hasEffective: Boolean) =
        context.getString(if (position == 0) R.string.if_string else R.string.maybe)

    /**
     * Only rebinds the row; the listener must already have added the ability to that group.
     */
    fun addEffectiveItem(position: Int) {
        notifyItemChanged(position)
    }

    fun getData() = mSelectedAbilities

    /**
     * Counts every ability in the group except one, taken as the trigger. A group of 3 abilities
     * gives 2, and an empty group gives -1.
     */
    fun getEffectiveItemCount(position: Int): Int {
        return mSelectedAbilities[position].abilities.size - 1
    }

    override fun getItemCount() = mSelectedAbilities.size

    /**
     * Rebinds the row after the listener has removed the ability, which refilters the nested list.
     */
    fun removeEffectiveItem(position: Int) {
        notifyItemChanged(position)
    }

    fun setConditionItemListener(listener: ConditionItemListener?) {
        mConditionItemListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(selectedAbilities: ArrayList<SmartAbilityGroup>) {
        mSelectedAbilities = selectedAbilities
        notifyDataSetChanged()
    }

    /**
     * Does not notify, so rows already bound keep their old visibility until they are rebound.
     */
    fun setUIType(type: Int) {
        mUIType = type
    }

    /**
     * Only onConditionClick must be implemented; the add and remove callbacks default to doing
     * nothing.
     */
    interface ConditionItemListener {
        /**
         * dataPosition is 0 for the trigger, and the nested item index plus 1 for a get-type
         * condition.
         */
        fun onConditionClick(
            position: Int,
            dataPosition: Int,
            abilityData: SmartAbilityValue
        )

        fun onEffectiveAdd(position: Int) {}
        fun onEffectiveRemove(position: Int, abilityData: SmartAbilityValue) {}
        fun onTriggerRemove(position: Int, ivTriggerDelete: ImageButton) {}
    }

    @SuppressLint("CutPasteId")
    inner class ConditionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Icon, title and detail views are looked up inside this trigger layout rather than the
         * whole row.
         */
        private var triggerItem: View = itemView.findViewById(R.id.layout_trigger_item)
        val tvHead: TextView = itemView.findViewById(R.id.tv_head)
        val icIcon: ImageView = triggerItem.findViewById(R.id.icon)
        val layoutTrigger: SmoothCornerView = itemView.findViewById(R.id.layout_trigger)
        val tvTrigger: TextView = triggerItem.findViewById(R.id.title)
        val tvTriggerDetail: TextView = triggerItem.findViewById(R.id.descOne)
        val ivTriggerDelete: ImageButton = itemView.findViewById(R.id.ib_trigger_delete)
        val rvEffective: RecyclerView = itemView.findViewById(R.id.rv_effective)
        val layoutAddEffective: AddIconButton = itemView.findViewById(R.id.layout_add_effective)

        init {
            layoutTrigger.setOnClickListener {
                // A negative position means the holder is no longer bound to a row, for example
                // during a removal, so the click is ignored.
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                // Uses the same first-subscribe-ability rule as binding, so the clicked data
                // matches what the card shows.
                val abilityData = mSelectedAbilities[absoluteAdapterPosition].abilities.firstOrNull {
                    it.abilityLogicType == SmartAbilityLogicType.SUBSCRIBE.type
                }
                if (abilityData == null) {
                    Log.w(TAG, "onClickListener: abilityLogicType not Trigger type")
                    return@setOnClickListener
                }

                mConditionItemListener?.onConditionClick(
                    absoluteAdapterPosition, 0, abilityData
                )
            }
            ivTriggerDelete.setOnClickListener {
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                mConditionItemListener?.onTriggerRemove(absoluteAdapterPosition, ivTriggerDelete)
            }
            layoutAddEffective.setOnClickListener {
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                mConditionItemListener?.onEffectiveAdd(absoluteAdapterPosition)
            }
        }
    }

    /**
     * An inner class, so it reads the outer context and mConditionItemListener directly.
     */
    inner class EffectiveConditionAdapter
        : RecyclerView.Adapter<EffectiveConditionAdapter.EffectiveConditionViewHolder>() {
        private var mAbilityDataList: List<SmartAbilityValue> = emptyList()
        // Both lateinit fields are set by setData, which the outer bind calls before any item here
        // can be bound or clicked.
        private lateinit var mParentHolder: RecyclerView.ViewHolder
        private lateinit var mSelectedAbilityGroups: SmartAbilityGroup

        override fun onBindViewHolder(
            holder: EffectiveConditionViewHolder,
            position: Int
        ) {
            val abilityData = mAbilityDataList[position]
            val tipAbility = SmartAbilityManager.getAbilityFromAll(abilityData)
            holder.tvName.text = tipAbility?.devInfo?.deviceName ?: abilityData.abilityName
            GlideUtils.loadRoundImage(holder.ivIcon, tipAbility?.abilityInfo?.iconUrl)
            // Unlike the trigger detail, this line is never hidden: a missing showText always
            // falls back to the show_text_no_param string.
            val showTxt = abilityData.showText?.takeIf { it.isNotEmpty() && it != "null" }

            when {
                // 有 showText，优先显示
                showTxt != null -> {
                    holder.tvDetail.text = showTxt
                }
                // 没有 showText，显示提示文本
                else -> {
                    holder.tvDetail.text =
                        context.getString(R.string.show_text_no_param)
                }
            }
            // Valid items get an explicit surface-colour background, so a recycled holder never
            // keeps the not-set background.
            if (!abilityData.isValid) {
                holder.layoutEffective.background =
                    ContextCompat.getDrawable(
                        holder.layoutEffective.context,
                        R.drawable.bg_not_setting
                    )
            } else {
                val surfaceColor = holder.layoutEffective.context.getAttrColor(
                    flyme.support.v7.appcompat.R.attr.colorSurfaceContainerLowest
                )
                holder.layoutEffective.background = ColorDrawable(surfaceColor)
            }
            holder.tvDetail.setErrorColor(!abilityData.isValid)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectiveConditionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_scene_effective_condition, parent, false
            )
            return EffectiveConditionViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mAbilityDataList.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(parentHolder: RecyclerView.ViewHolder, selectedGroups: SmartAbilityGroup) {
            mParentHolder = parentHolder
            mSelectedAbilityGroups = selectedGroups
            // Only get-type abilities are listed, in their original order, so index i here maps to
            // dataPosition i + 1.
            mAbilityDataList = selectedGroups.abilities.filter {
                it.abilityLogicType == SmartAbilityLogicType.GET.type
            }
            notifyDataSetChanged()
        }

        @SuppressLint("CutPasteId")
        inner class EffectiveConditionViewHolder(itemView: View)
            : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView
            var tvDetail: TextView
            var ivIcon: ImageView
            var layoutEffective: SmoothCornerView

            init {
                val layoutItem = itemView.findViewById<View>(R.id.layout_item)
                tvName = layoutItem.findViewById(R.id.title)
                tvDetail = layoutItem.findViewById(R.id.descOne)
                ivIcon = layoutItem.findViewById(R.id.icon)
                layoutEffective = itemView.findViewById(R.id.layout_effective)
                itemView.setOnClickListener {
                    // The row position comes from the stored parent holder, and the item index is
                    // shifted by one; for example, the item at index 1 reports dataPosition 2.
                    val abilityData = mAbilityDataList[absoluteAdapterPosition]
                    mConditionItemListener?.onConditionClick(
                        mParentHolder.absoluteAdapterPosition, absoluteAdapterPosition + 1, abilityData
                    )
                }
                // The check_box view serves as the remove control and reports the ability itself
                // rather than its index.
                itemView.findViewById<View>(R.id.check_box).setOnClickListener {
                    val abilityData = mAbilityDataList[absoluteAdapterPosition]
                    mConditionItemListener?.onEffectiveRemove(mParentHolder.absoluteAdapterPosition, abilityData)
                }
            }
        }
    }
}
