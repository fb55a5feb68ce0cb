/*
 * Shows a scene's selected action groups as a reorderable RecyclerView list and keeps each group's
 * order numbers in step with its position. The backing list arrives through the data property and
 * is used as given, not copied, so reorders made here are visible to whoever handed it in. Binding
 * marks groups that hold invalid abilities, builds each row's title, detail text and icon, and
 * writes order numbers into the groups and their acts. Dragging is driven by an ItemTouchHelper
 * set from outside: onItemMove swaps entries step by step and renumbers, and onClearView pushes
 * the final order to the view model. Row taps and the more button are forwarded to an optional
 * listener.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchHelperListener
import com.alnovia.sceneengine.assistant.util.AbilityErrorTextUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.setErrorColor
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.meizu.common.widget.SmoothCornerView

/**
 * Acts as the ItemTouchHelperListener as well, so the helper passed to setItemTouchHelper calls
 * back into onItemMove and onClearView while a row is dragged.
 */
class SceneActionGroupAdapter : RecyclerView.Adapter<SceneActionGroupAdapter.ActionViewHolder>(),
    ItemTouchHelperListener {

    companion object {
        private const val TAG = "SceneActionGroupAdapter"
    }
    private var selectedActionGroups = arrayListOf<ActPreMatchGroups>()
    private var actionItemListener: ActionGroupItemListener? = null

    private var itemTouchHelper: ItemTouchHelper? = null
    private var viewModel: SceneCreateViewModel? = null
    /**
     * Loaded once from the application context and reused as the icon for every high-level group
     * row.
     */
    private val highLevelIcon = ContextCompat.getDrawable(
        BaseApplication.appContext,
        R.drawable.ic_high_level_ability
    )

    private var uiType = SceneUIShowType.EDIT.type

    /**
     * The setter stores the given list itself and redraws every row, so later swaps in onItemMove
     * change the caller's list too.
     */
    var data: ArrayList<ActPreMatchGroups>
        get() = selectedActionGroups
        @SuppressLint("NotifyDataSetChanged")
        set(value) {

            selectedActionGroups = value
            notifyDataSetChanged()
        }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = selectedActionGroups[position]
        // Binding rewrites the group's order number from its current position, so order numbers
        // follow what is on screen each time a row is drawn.
        item.orderIndex = holder.absoluteAdapterPosition
        var hasError = false
        // Keeps only the first invalid ability found across true, false and plain abilities, in
        // that order; getErrorText describes just that one.
        var invalidEventData: AbilityData? = null
        item.trueActs?.forEachIndexed { index, abilityData ->
            if (!abilityData.isValid) {
                hasError = true
                if (invalidEventData == null) {
                    invalidEventData = abilityData
                }
            }
            // True-branch acts are numbered from position times 100, e.g. group 2 gives its first
            // two true acts 200 and 201.
            abilityData.orderIndex = item.orderIndex * 100 + index
        }
        item.falseActs?.forEachIndexed { index, abilityData ->
            if (!abilityData.isValid) {
                hasError = true
                if (invalidEventData == null) {
                    invalidEventData = abilityData
                }
            }
            // False-branch acts start halfway through the group's block of 100: group 2 gives
            // (2*2+1)*50 = 250, then 251, so they follow the true acts as long as a group has
            // fewer than 50 true acts.
            abilityData.orderIndex = (item.orderIndex * 2 + 1) * 50 + index
        }
        // Plain abilities are only checked for validity here and get no order number.
        item.abilities?.forEach { abilityData ->
            if (!abilityData.isValid) {
                hasError = true
                if (invalidEventData == null) {
                    invalidEventData = abilityData
                }
            }
        }
        val (name, desc, icon) = getTitleAndDetail(item)
        holder.tvName.text = name
        // A detail that is empty or the literal text "null" counts as no detail.
        val text = if(desc.isEmpty()) null else if(desc == "null") null else desc
        if (!text.isNullOrEmpty()) {
            holder.tvDetail.visibility = View.VISIBLE
            holder.tvDetail.text = text
            holder.layoutActionGroup.background = ContextCompat.getDrawable(
                holder.layoutActionGroup.context, R.drawable.bg_surface_lowest_conner_12
            )
            holder.layoutContainer.background = null
        } else if(item.trueActs?.any { it.params.isNullOrEmpty().not() } == true || item.falseActs?.any{ it.params.isNullOrEmpty().not()} == true) {
            holder.layoutContainer.background = ContextCompat.getDrawable(
                holder.layoutActionGroup.context, R.drawable.bg_not_setting
            )
            holder.tvDetail.visibility = View.VISIBLE
            holder.tvDetail.text = getErrorText(holder.tvDetail.context, invalidEventData)
        } else {
            holder.tvDetail.visibility = View.GONE
            holder.layoutActionGroup.background = ContextCompat.getDrawable(
                holder.layoutActionGroup.context, R.drawable.bg_surface_lowest_conner_12
            )
            holder.layoutContainer.background = null
        }
        // Runs after the three branches above, so an invalid ability always ends up showing the
        // error background and error text, whichever branch ran.
        holder.tvDetail.setErrorColor(hasError)
        if (hasError) {
            holder.layoutContainer.background = ContextCompat.getDrawable(
                holder.layoutActionGroup.context, R.drawable.bg_not_setting
            )
            holder.tvDetail.visibility = View.VISIBLE
            holder.tvDetail.text = getErrorText(holder.tvDetail.context, invalidEventData)
        }
        if (item.isHighLevel()) {
            GlideUtils.loadImage(holder.ivIcon, highLevelIcon)
        } else {
            // Icons starting with "http" are treated as URLs and loaded rounded; any other value,
            // including null, is used as a key into the cached app icons.
            if (icon != null && icon.startsWith("http")) {
                GlideUtils.loadRoundImage(holder.ivIcon, icon)
            } else {
                holder.ivIcon.setImageDrawable(AppListCacheManager.getIconCache(icon))
            }
        }


        // The drag handle is hidden when there is at most one group, because there is nothing to
        // reorder.
        holder.ivDrag.visibility =
            if (selectedActionGroups.size <= 1) View.GONE else View.VISIBLE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_scene_action_group, parent, false)
        )
    }

    /**
     * Builds the message with the action logic type, so the wording is the one used for actions.
     */
    private fun getErrorText(context: Context, invalidEventData: AbilityData?): String {
        return AbilityErrorTextUtil.getErrorText(
            context,
            invalidEventData,
            AbilityLogicType.Action.type
        )
    }

    /**
     * Returns title, description and icon key; the icon stays null for high-level groups and for
     * groups without true acts.
     */
    private fun getTitleAndDetail(actPreMatchGroups: ActPreMatchGroups): Triple<String, String, String?> {
        val title = StringBuilder()
        val description = StringBuilder()
        var icon: String? = null
        // High-level groups get a fixed title and a description built from the first true act and
        // the first false act, with example text when either is missing.
        if (actPreMatchGroups.isHighLevel()) {
            //title
            title.append(
                BaseApplication.appContext.getString(R.string.high_level_action)
            )
            //description
            val trueAct = actPreMatchGroups.trueActs.takeIf { !it.isNullOrEmpty() }?.get(0)
            if (trueAct != null) {
                val ability = SceneEngineClientManager.getAbility(
                    AbilityLogicType.Action.type,
                    trueAct.abilitySign
                )
                // Shows the ability name, adding the act's showText in parentheses when it has
                // one.
                val desc =
                    if (!trueAct.showText.isNullOrEmpty()) "${ability.name}（${trueAct.showText}）" else ability.name
                description.append(
                    String.format(
                        BaseApplication.appContext.getString(
                            R.string.high_level_true_action_detail
                        ), desc
                    )
                )
            } else {
                // Without a true act, the description uses the example action text in the same
                // format string.
                description.append(
                    String.format(
                        BaseApplication.appContext.getString(
                            R.string.high_level_true_action_detail
                        ), BaseApplication.appContext.getString(
                            R.string.high_level_true_action_example
                        )
                    )
                )
            }
            //false Action
            val falseAction = actPreMatchGroups.falseActs.takeIf { !it.isNullOrEmpty() }?.get(0)
            if (falseAction != null) {
                val ability = SceneEngineClientManager.getAbility(
                    AbilityLogicType.Action.type,
                    falseAction.abilitySign
                )
                val desc =
                    if (!falseAction.showText.isNullOrEmpty()) "${ability.name}(${falseAction.showText})" else ability.name
                description.append(
                    String.format(
                        BaseApplication.appContext.getString(
                            R.string.high_level_false_action_detail
                        ), desc
                    )
                )
            } else {
                // The false-branch example is added only when the true branch is empty as well, so
                // a group with a true act but no false act shows only the true line.
                if (actPreMatchGroups.trueActs.isNullOrEmpty()) {
                    description.append(
                        String.format(
                            BaseApplication.appContext.getString(
                                R.string.high_level_false_action_detail
                            ), BaseApplication.appContext.getString(
                                R.string.high_level_false_action_example
                            )
                        )
                    )
                }
            }

        } else {
            // Other groups take their title, detail and icon from the first true act only.
            val firstAct = actPreMatchGroups.trueActs.takeIf { !it.isNullOrEmpty() }?.get(0)
            if (firstAct != null) {
                val ability = SceneEngineClientManager.getAbility(
                    AbilityLogicType.Action.type,
                    firstAct.abilitySign
                )
                // For the custom app action the title is the action_value parameter, read as JSON
                // into a StringValue, falling back to the ability name when the parameter is
                // absent.
                if(ability.abilitySign == "phone_taskrobot_customize_app_action"){
                    val actionValue = firstAct.params?.firstOrNull{ it.key == "action_value" }?.valueInfo
                    if (actionValue != null) {
                        title.append(GsonCache.json.fromJson(actionValue, StringValue::class.java).value)
                    } else {
                        title.append(ability.name)
                    }
                }else{
                    title.append(ability.name)
                }
                // The detail is the act's showText as is, which the binder treats as absent when
                // empty or "null".
                description.append(firstAct.showText)
                if(ability.abilitySign == "phone_taskrobot_customize_app_action"){
                    // Goes through every parsed app package and keeps the last one with a cached
                    // icon, so with several apps the later one wins.
                    AbilityParamParser.parserAppValueParam("app_pkg", firstAct.params, ability.abilityInfo)?.forEach {
                        if (AppListCacheManager.getIconCache(it.pkg) != null) {
                            icon = it.pkg
                        }
                    }
                }
                // With no cached app icon, the ability's own icon URL is used, which binding loads
                // through Glide when it starts with "http".
                if(icon.isNullOrEmpty()){
                    icon = ability.abilityInfo.iconUrl
                }
            }
        }
        return Triple(title.toString(), description.toString(), icon)
    }

    override fun getItemCount(): Int {
        return selectedActionGroups.size
    }


    /**
     * Called when a drag ends; only here does the new order reach the view model, and nothing is
     * sent when no view model has been set.
     */
    override fun onClearView(viewHolder: RecyclerView.ViewHolder) {
        // 拖拽完成后，手动同步数据到ViewModel
        Log.d(TAG, "onClearView: drag finished, mSelectedActionGroups size: ${selectedActionGroups.size}")
        if (selectedActionGroups.isNotEmpty()) {
            // 创建数据的副本
            val dataCopy = ArrayList(selectedActionGroups)
            viewModel?.updateActionOrder(dataCopy)
            Log.d(TAG, "Data synced to ViewModel: ${dataCopy.size} items")
        } else {
            Log.w(TAG, "Warning: mSelectedActionGroups is empty, skipping sync")
        }
    }

    override fun onItemDismiss(position: Int) {

    }

    /**
     * Moves one entry from fromPosition to toPosition by swapping neighbours, so the entries in
     * between shift by one. For example, moving 0 to 3 swaps (0,1), (1,2), (2,3): the first group
     * ends last and the others each move up one. Afterwards every group and its acts are
     * renumbered with the same formulas used in onBindViewHolder.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Log.d(TAG, "onItemMove: fromPosition=$fromPosition, toPosition=$toPosition")
        Log.d(TAG, "Before drag - mSelectedActionGroups:")
        selectedActionGroups.forEachIndexed { index, item ->
            Log.d(TAG, "  [$index]: orderIndex=${item.orderIndex}, highLevel=${item.highLevel}, abilities=${item.abilities?.size ?: 0}, trueActs=${item.trueActs?.size ?: 0}")
            item.trueActs?.forEachIndexed { trueIndex, trueAct ->
                Log.d(TAG, "    trueAct[$trueIndex]: orderIndex=${trueAct.orderIndex}, abilityName=${trueAct.abilityName}")
            }
        }

        // 创建数据的深度副本，用于之后比较变化
        val oldData = ArrayList(selectedActionGroups.map { it.deepCopy() })

        // 手动交换数据项的位置，使数据与适配器显示顺序一致
        Log.d(TAG, "Starting manual data swap...")
        // Forward and backward moves need separate loops because the swaps have to step toward the
        // target one position at a time.
        if (fromPosition < toPosition) {
            Log.d(TAG, "Dragging forward: fromPosition=$fromPosition to toPosition=$toPosition")
            for (i in fromPosition until toPosition) {
                val nextIndex = i + 1
                Log.d(TAG, "  Swapping positions $i and $nextIndex")
                val temp = selectedActionGroups[i]
                selectedActionGroups[i] = selectedActionGroups[nextIndex]
                selectedActionGroups[nextIndex] = temp
                Log.d(TAG, "  Swapped: [$i] <-> [$nextIndex]")
            }
        } else {
            Log.d(TAG, "Dragging backward: fromPosition=$fromPosition to toPosition=$toPosition")
            for (i in fromPosition downTo toPosition + 1) {
                val prevIndex = i - 1
                Log.d(TAG, "  Swapping positions $i and $prevIndex")
                val temp = selectedActionGroups[i]
                selectedActionGroups[i] = selectedActionGroups[prevIndex]
                selectedActionGroups[prevIndex] = temp
                Log.d(TAG, "  Swapped: [$i] <-> [$prevIndex]")
            }
        }
        Log.d(TAG, "Manual data swap completed")

        // 更新所有行为的orderIndex，确保与新位置一致
        selectedActionGroups.forEachIndexed { index, item ->
            // 更新行为组的orderIndex
            item.orderIndex = index

            // 更新真分支行为的orderIndex
            item.trueActs?.forEachIndexed { trueIndex, trueAct ->
                trueAct.orderIndex = index * 100 + trueIndex
            }

            // 更新假分支行为的orderIndex
            item.falseActs?.forEachIndexed { falseIndex, falseAct ->
                falseAct.orderIndex = (index * 2 + 1) * 50 + falseIndex
            }
        }

        Log.d(TAG, "After drag - mSelectedActionGroups:")
        selectedActionGroups.forEachIndexed { index, item ->
            Log.d(TAG, "  [$index]: orderIndex=${item.orderIndex}, highLevel=${item.highLevel}, abilities=${item.abilities?.size ?: 0}, trueActs=${item.trueActs?.size ?: 0}")
            item.trueActs?.forEachIndexed { trueIndex, trueAct ->
                Log.d(TAG, "    trueAct[$trueIndex]: orderIndex=${trueAct.orderIndex}, abilityName=${trueAct.abilityName}")
            }
        }

        // 验证数据是否真的发生了变化
        Log.d(TAG, "Data change verification:")
        // Compares the order number stored at each position before and after the move, using the
        // deep copy taken before the swaps, and only logs a warning when none differ.
        var hasChanges = false
        for (i in 0 until selectedActionGroups.size) {
            val oldItem = oldData[i]
            val newItem = selectedActionGroups[i]
            if (oldItem.orderIndex != newItem.orderIndex) {
                Log.d(TAG, "  Position[$i]: orderIndex changed from ${oldItem.orderIndex} to ${newItem.orderIndex}")
                hasChanges = true
            }
        }
        if (!hasChanges) {
            Log.w(TAG, "  Warning: No data changes detected after drag operation!")
        }

        // 通知Adapter数据已移动，更新UI
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setActionItemListener(listener: ActionGroupItemListener?) {
        this.actionItemListener = listener
    }

    /**
     * Required before dragging works; without it startDrag does nothing.
     */
    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
    }

    fun setUIType(type: Int) {
        this.uiType = type
    }

    /**
     * Without a view model, drag results stay in this adapter's list and are not synced.
     */
    fun setViewModel(viewModel: SceneCreateViewModel) {
        this.viewModel = viewModel
    }

    fun startDrag(holder: ActionViewHolder) {
        itemTouchHelper?.startDrag(holder)
    }

    /**
     * Redraws every row so the drag handle, which depends on the list size, is shown or hidden
     * again after groups are added or removed.
     */
    fun updateDragIconVisibility() {
        notifyItemRangeChanged(0, selectedActionGroups.size)
    }

    @SuppressLint("CutPasteId")
    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutActionGroup: SmoothCornerView = itemView.findViewById(R.id.layout_action_group)
        var layoutContainer: LinearLayout = itemView.findViewById(R.id.ll_container)
        var tvName: TextView
        var tvDetail: TextView
        var ivIcon: ImageView
        var ibMore: ImageView
        var ivDrag: ImageView

        init {
            // Title, detail and icon are looked up inside the nested item layout, while the more
            // and drag buttons are looked up on the whole row.
            val layoutItem = itemView.findViewById<View>(R.id.layout_item)
            tvName = layoutItem.findViewById(R.id.title)
            tvDetail = layoutItem.findViewById(R.id.descOne)
            ivIcon = layoutItem.findViewById(R.id.icon)
            ibMore = itemView.findViewById(R.id.ib_more)
            ivDrag = itemView.findViewById(R.id.iv_drag)

            // A long press starts a drag only while the holder is bound to a position, and always
            // consumes the event.
            itemView.setOnLongClickListener {
                if (absoluteAdapterPosition >= 0) {
                    startDrag(this@ActionViewHolder)
                }
                true
            }

            itemView.setOnClickListener {
                // A negative position means the holder is not bound, e.g. while its row is being
                // removed, so the tap is dropped with a log.
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "itemView onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                // Reads from data at the tap's moment, so after a drag the tapped group matches
                // its new position.
                val actionGroup = data[absoluteAdapterPosition]

                //屏蔽手机任务机器人相关的动作 如果未开通
                val hasError = actionGroup.trueActs?.any { !it.isValid && it.abilitySign.startsWith("phone_taskrobot_") } == true
                    || actionGroup.falseActs?.any { !it.isValid && it.abilitySign.startsWith("phone_taskrobot_") } == true
                // Taps on groups with an invalid act whose sign starts with phone_taskrobot_ are
                // swallowed while TaskRobotManager reports no task policy authorization.
                if (hasError && !TaskRobotManager.isTaskPolicyAuth()) {
                    return@setOnClickListener
                }

                // Passes both the position and the group, so the listener does not have to index
                // into the list itself.
                actionItemListener?.onClick(absoluteAdapterPosition, actionGroup)
            }

            ibMore.setOnClickListener {
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "ibMore onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                // Looks up the group at tap time in the same way as the row click.
                val alarmData = data[absoluteAdapterPosition]
                actionItemListener?.onMoreClick(absoluteAdapterPosition, alarmData)
            }
        }
    }

    /**
     * Set through setActionItemListener; with no listener set, row and more-button taps do
     * nothing.
     */
    interface ActionGroupItemListener {
        fun onClick(position: Int, actPreMatchGroups: ActPreMatchGroups)
        fun onMoreClick(position: Int, actPreMatchGroups: ActPreMatchGroups)
    }
}
