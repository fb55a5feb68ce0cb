/*
 * Lists a scene's effective conditions in a RecyclerView; each row shows a name, icon and detail
 * line, and taps and the remove box are reported to a listener. setData stores the given list by
 * reference and redraws all rows, and getData hands back that same list. Each bind looks up the
 * effective-category ability by abilitySign, writes a 1-based orderIndex into the item, and
 * chooses detail text, background and text colour from its validity. Each holder keeps the
 * surface-colour background set in its init, so a valid row can get it back after showing the
 * invalid background.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.util.AbilityErrorTextUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.setErrorColor
import com.alnovia.sceneengine.common.ktextension.getAttrColor
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.meizu.common.widget.SmoothCornerView

/**
 * Nothing here reorders the list; the stored list reference only changes through setData.
 */
class SceneActionEffectiveAdapter : RecyclerView.Adapter<SceneActionEffectiveAdapter.EffectiveViewHolder>() {

    companion object {
        private const val TAG = "SceneActionGroupAdapter"
    }

    private var mActionEffectiveItemListener: ActionEffectiveItemListener? = null
    /**
     * The adapter never adds or removes entries; it only writes orderIndex into items as rows are
     * bound.
     */
    private var mAbilityDataList: List<AbilityData> = ArrayList()

    inner class EffectiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutEffective: SmoothCornerView = itemView.findViewById(R.id.layout_effective)
        var tvName: TextView = itemView.findViewById<View>(R.id.layout_item).findViewById(R.id.title)
        var tvDetail: TextView = itemView.findViewById<View>(R.id.layout_item).findViewById(R.id.descOne)
        var ivIcon: ImageView = itemView.findViewById<View>(R.id.layout_item).findViewById(R.id.icon)
        var ibDelete: CheckBox = itemView.findViewById(R.id.check_box)

        init {
            // itemView背景
            val defaultColor =
                itemView.context.getAttrColor(flyme.support.v7.appcompat.R.attr.colorSurfaceContainerLowest)
            // The colour comes from a theme attribute of the item's context, so it follows the
            // active theme.
            itemView.background = ColorDrawable(defaultColor)
            // 点击时，通知监听者此生效条件被点击
            itemView.setOnClickListener {
                // A position below 0 (RecyclerView.NO_POSITION) means the holder is no longer tied
                // to an item, so the click is ignored.
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "itemView onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                // The position is read at click time, not kept from binding.
                val abilityData = mAbilityDataList[absoluteAdapterPosition]
                mActionEffectiveItemListener?.onEffectiveClick(absoluteAdapterPosition, abilityData)
            }
            // 点击移除按钮，移除此生效条件
            ibDelete.setOnClickListener {
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "ibDelete onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                val abilityData = mAbilityDataList[absoluteAdapterPosition]
                mActionEffectiveItemListener?.onEffectiveRemove(absoluteAdapterPosition, abilityData)
            }
        }
        // Taken after init, which gives the row (layoutEffective is the item root) its surface colour.
        val defaultEffectiveBackground: Drawable? = layoutEffective.background
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(abilityDataList: List<AbilityData>) {
        mAbilityDataList = abilityDataList
        notifyDataSetChanged()
    }

    /**
     * Returns the stored list itself, so its items carry whatever orderIndex values binding has
     * written.
     */
    fun getData(): List<AbilityData> {
        return mAbilityDataList
    }

    override fun getItemCount(): Int {
        return mAbilityDataList.size
    }

    override fun onBindViewHolder(holder: EffectiveViewHolder, position: Int) {
        val abilityData = mAbilityDataList[position]
        val ability =
            SceneEngineClientManager.getAbility(AbilityLogicType.Effective.type, abilityData.abilitySign)

        // The order is 1-based: the first row gets 1 and the third gets 3. It changes only when a
        // row is bound, so an item whose row has not been bound since a change keeps its old
        // number.
        abilityData.orderIndex = holder.absoluteAdapterPosition + 1
        holder.tvName.text = ability.name
        // 设置icon
        GlideUtils.loadRoundImage(holder.ivIcon,ability.abilityInfo.iconUrl)
        // Invalid items show error text; valid items show showText, else the helper's text when
        // params exist, else the line is hidden.
        if (!abilityData.isValid) {
            holder.tvDetail.visibility = View.VISIBLE
            val desc = getErrorText(holder.tvDetail.context, abilityData)
            holder.tvDetail.text = desc
        } else {
            // The literal string "null" counts as absent: a valid item with showText "null" and
            // empty params gets no detail line.
            val showText = abilityData.showText?.takeUnless { it.isEmpty() || it == "null" }
            if (showText != null) {
                holder.tvDetail.visibility = View.VISIBLE
                holder.tvDetail.text = showText
            } else if (!abilityData.params.isNullOrEmpty()) {
                holder.tvDetail.visibility = View.VISIBLE
                val desc = getErrorText(holder.tvDetail.context, abilityData)
                holder.tvDetail.text = desc
            } else {
                holder.tvDetail.visibility = View.GONE
            }
        }
        // 设置背景及文本颜色
        if (!abilityData.isValid) {
            // Rows for invalid items switch to the not-setting drawable.
            holder.layoutEffective.background =
                ContextCompat.getDrawable(holder.layoutEffective.context, R.drawable.bg_not_setting)
        } else {
            // A recycled holder may still have the invalid drawable, so the surface background
            // saved for this holder is put back.
            holder.layoutEffective.background = holder.defaultEffectiveBackground
        }
        // Sets the error colour for invalid items and clears it for valid ones, in one call for
        // both branches.
        holder.tvDetail.setErrorColor(!abilityData.isValid)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectiveViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_scene_effective_condition, parent, false)
        return EffectiveViewHolder(view)
    }

    /**
     * Uses the shared helper with the category fixed to Effective.
     */
    private fun getErrorText(context: Context, abilityData: AbilityData): String {
        return AbilityErrorTextUtil.getErrorText(
            context,
            abilityData,
            AbilityLogicType.Effective.type
        )
    }

    fun setActionEffectiveItemListener(listener: ActionEffectiveItemListener) {
        mActionEffectiveItemListener = listener
    }

    /**
     * Both callbacks receive the position read at click time and the item at that position.
     */
    interface ActionEffectiveItemListener {
        fun onEffectiveClick(position: Int, abilityData: AbilityData)
        fun onEffectiveRemove(position: Int, abilityData: AbilityData)
    }

}
