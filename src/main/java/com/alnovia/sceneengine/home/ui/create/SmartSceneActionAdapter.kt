/*
 * Binds a list of SmartAbilityValue actions into rows showing name, icon and a detail line. It
 * forwards row taps and more-button taps to an ActionItemListener. setData swaps in the caller's
 * list and rebinds every row. The view holder is inner, so it reads that list and the listener
 * when a tap happens. Each bind picks detail text and backgrounds from the action's showText,
 * params and validity, then asks SmartAbilityManager for a device name and icon.
 */
package com.alnovia.sceneengine.home.ui.create

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.setErrorColor
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.meizu.common.widget.SmoothCornerView

/**
 * 智能场景执行动作适配器
 */
class SmartSceneActionAdapter : RecyclerView.Adapter<SmartSceneActionAdapter.ActionViewHolder>() {

    /**
     * Labels only the warnings logged when a tap arrives without a position.
     */
    companion object {
        private const val TAG = "SmartSceneActionGroupAdapter"
    }

    /**
     * Holds the caller's list itself, not a copy, so a click reports whatever the list holds at
     * that position when tapped.
     */
    private var mActionList = ArrayList<SmartAbilityValue>()

    private var mItemListener: ActionItemListener? = null

    /**
     * Rows fall into three cases: text to show, parameters not yet set (placeholder text and a
     * bg_not_setting container), or no detail line.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val data = mActionList[position]
        val invalid = !data.isValid
        holder.tvName.text = data.abilityName
        var showText = data.showText
        // Empty showText is turned into null so it counts as absent.
        if (showText.isNullOrEmpty()) {
            showText = null
        }
        if (showText != null) {
            // 存在展示信息时直接展示
            holder.tvDetail.visibility = View.VISIBLE
            holder.tvDetail.text = showText
            holder.layoutActionGroup.background = ContextCompat.getDrawable(holder.layoutActionGroup.context, R.drawable.bg_surface_lowest_conner_12)
            holder.layoutContainer.background = null
        } else if (!data.params.isNullOrEmpty()) {
            // 有参数但尚未设置
            holder.tvDetail.visibility = View.VISIBLE
            holder.tvDetail.text = holder.tvDetail.context.getString(R.string.show_text_no_param)
            holder.layoutContainer.background = ContextCompat.getDrawable(holder.layoutActionGroup.context, R.drawable.bg_not_setting)
        } else {
            // 不需要额外描述
            holder.tvDetail.visibility = View.GONE
            holder.layoutActionGroup.background = ContextCompat.getDrawable(holder.layoutActionGroup.context, R.drawable.bg_surface_lowest_conner_12)
            holder.layoutContainer.background = null
        }
        // Runs after the branches, so an invalid action gets the error colour and the
        // bg_not_setting container whichever case it fell into.
        holder.tvDetail.setErrorColor(invalid)
        if (invalid) {
            holder.layoutContainer.background = ContextCompat.getDrawable(holder.layoutActionGroup.context, R.drawable.bg_not_setting)
        }
        // When the ability resolves, a device name replaces the ability name and the icon is
        // loaded. Otherwise abilityName stays and the default icon replaces the previous row's.
        SmartAbilityManager.getAbilityFromAll(data)?.run {
            devInfo?.let {
                it.deviceName?.let { tag ->
                    holder.tvName.text = tag
                }
            }
            GlideUtils.loadRoundImage(holder.ivIcon, abilityInfo.iconUrl)
        } ?: GlideUtils.loadRoundImage(holder.ivIcon, null)
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scene_action_group, parent, false))
    }

    override fun getItemCount(): Int {
        return mActionList.size
    }

    fun setActionItemListener(listener: ActionItemListener?) {
        mItemListener = listener
    }

    /**
     * Replaces the reference and rebinds all rows; old and new lists are not compared.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(actions: ArrayList<SmartAbilityValue>) {
        mActionList = actions
        notifyDataSetChanged()
    }

    /**
     * Title, detail and icon are found inside the layout_item child, while the group and container
     * views come from the row root.
     */
    @SuppressLint("CutPasteId")
    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var layoutActionGroup: SmoothCornerView
        var tvName: TextView
        var tvDetail: TextView
        var ivIcon: ImageView
        var layoutContainer: LinearLayout

        init {
            layoutActionGroup = itemView.findViewById(R.id.layout_action_group)
            layoutContainer = itemView.findViewById(R.id.ll_container)
            val layoutItem = itemView.findViewById<View>(R.id.layout_item)
            tvName = layoutItem.findViewById(R.id.title)
            tvDetail = layoutItem.findViewById(R.id.descOne)
            ivIcon = layoutItem.findViewById(R.id.icon)
            itemView.setOnClickListener {
                // absoluteAdapterPosition is negative while the holder has no bound position, for
                // example during removal, so the tap is logged and dropped.
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "itemView onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                mItemListener?.onClick(absoluteAdapterPosition, mActionList[absoluteAdapterPosition])
            }
            // The more button reports only the position, not the action data.
            itemView.findViewById<View>(R.id.ib_more).setOnClickListener {
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "ibMore onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                mItemListener?.onMoreClick(absoluteAdapterPosition)
            }
        }
    }

    /**
     * Both callbacks receive the absolute adapter position at the time of the tap.
     */
    interface ActionItemListener {

        /**
         * 动作被点击
         * @param position 被点击的动作分组索引
         * @param data     被点击的动作数据
         */
        fun onClick(position: Int, data: SmartAbilityValue)


        /**
         * 动作分组的更多按钮被点击
         * @param position 被点击的实现按钮的动作分组索引
         */
        fun onMoreClick(position: Int)

    }

}
