/*
 * Binds scene records to card rows, each with a name, an icon, an enable button and an edit
 * button, and supports drag reordering and a multi-select edit mode. Data arrives through setData
 * into one backing list, which binding, clicks, moves and listener callbacks all share. The host
 * must supply the MzRecyclerView, the ItemTouchHelper and the MySceneItemListener. A long press
 * starts a drag, onItemMove reorders the list during it, and onClearView then either reports the
 * new order or, when nothing moved, starts multi-choice. startRunningAnimation shows a timed
 * loading overlay on one row, using coroutines that onDestroy cancels.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.animation.ScaleSpringAnimation
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchCallback
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchHelperListener
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout
import com.alnovia.sceneengine.assistant.util.ColorsUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.setValid
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.meizu.common.animator.ItemResetAnimator

import flyme.support.v7.widget.MzRecyclerView

import java.util.Collections


import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ItemTouchHelperListener, so the touch callback reaches the list through onItemMove,
 * onItemDismiss and onClearView.
 */
class MySceneListAdapter(val context: Context) :
    MzRecyclerView.Adapter<MySceneListAdapter.MySceneListViewHolder>(), ItemTouchHelperListener {
    companion object {
        private const val TAG = "MySceneListAdapter"
    }

    private var mIsEditMode = false
    private var mMySceneItemListener: MySceneItemListener? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    private var mItemTouchCallback: ItemTouchCallback? = null

    /**
     * Stays null until attachToRecyclerView is called. Until then, check boxes bind unchecked,
     * edit-mode card clicks do nothing, drawable lookups return null and a motionless long press
     * never starts multi-choice.
     */
    private var mRecyclerView: MzRecyclerView? = null
    private val mScenesDetailInfoList = mutableListOf<SceneDetailInfo>()
    /**
     * Returns the backing list itself typed as read-only, not a copy, so it changes with setData
     * and drag moves.
     */
    val data: List<SceneDetailInfo>
        get() = mScenesDetailInfoList

    /**
     * 用于拖拽排序的变量
     */
    private var mDragItemStartPosition = RecyclerView.NO_POSITION
    /**
     * Cleared on each long press and set by any onItemMove call. onClearView reads it to choose
     * between starting selection and reporting a reorder.
     */
    private var mIsItemMoved = false
    /**
     * Holds the latest overlay job for each adapter position, so a repeated start at a position
     * cancels the pending restore of the earlier one.
     */
    private val mAnimationJobMap = mutableMapOf<Int, Job>()
    /**
     * Runs on the main dispatcher, which lets the delayed job change view visibility directly.
     */
    private val mAnimationScope = MainScope()

    /**
     * Positions passed to these callbacks come from the holder. Clicks use layoutPosition, while
     * the enable and edit buttons use absoluteAdapterPosition.
     */
    interface MySceneItemListener {
        fun onItemClick(position: Int)
        fun onItemEdit(position: Int, sceneInfo: SceneDetailInfo, isSupport: Boolean)
        fun onItemEnableStatusChanged(position: Int, sceneInfo: SceneDetailInfo, enable: Boolean)
        fun onItemsPositionChanged(sceneDataList: MutableList<SceneDetailInfo>)
    }

    /**
     * Each bind sets every view property it touches on both branches, because a recycled holder
     * still carries the previous row's state.
     */
    override fun onBindViewHolder(holder: MySceneListViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val sceneDetailInfo = mScenesDetailInfoList[position]
        holder.tvName.text = sceneDetailInfo.name
        holder.itemView.setValid(sceneDetailInfo.isEnabled)
        ItemResetAnimator().apply(holder.itemView, false)
        holder.btnEnable.visibility =
            if (sceneDetailInfo.isManualOrVoiceTrigger) View.GONE else View.VISIBLE
        // The check box shows only in multi-select, checked as the list's checked item.
        holder.checkBox.visibility = if (mIsEditMode) View.VISIBLE else View.GONE
        holder.checkBox.isChecked = mIsEditMode && mRecyclerView?.isItemChecked(position) == true
        if (mIsEditMode) {
            // Both buttons are disabled in edit mode, so the text colour chosen below uses the
            // close colour whatever isAutoRun says.
            holder.btnEnable.isEnabled = false
            holder.btnEdit.isEnabled = false
        } else {
            holder.btnEnable.isEnabled = true
            holder.btnEdit.isEnabled = true
        }

        // textSize reads back in pixels while the setter takes scaled pixels. A reading above 50
        // px is therefore replaced by 10 sp on both buttons, and the name gets the same treatment
        // above 80 px.
        if (holder.btnEnable.textSize > 50f) {
            holder.btnEnable.textSize = 10f
            holder.btnEdit.textSize = 10f
        }

        if (holder.tvName.textSize > 80f) {
            holder.tvName.textSize = 16f
        }

        // For example, isAutoRun true outside edit mode gives the open colour with the enabled
        // text. In edit mode the same scene gets the close colour.
        val isEnableStatus = sceneDetailInfo.isAutoRun
        holder.btnEnable.setTextColor(
            context.getColor(
                if (isEnableStatus && holder.btnEnable.isEnabled) {
                    R.color.color_scene_switch_open_enable_text
                } else {
                    R.color.color_scene_switch_close_text
                }
            )
        )
        holder.btnEnable.text =
            if (isEnableStatus) context.getString(R.string.enabled)
            else context.getString(
                R.string.disabled
            )
        // This runs after the text colour is chosen, so the colour reflects the edit-mode state
        // set above, while the final enabled flag also requires the login state.
        holder.btnEnable.isEnabled = AccountManagerImpl.isLoginIn && !mIsEditMode

        Log.d(
            TAG,
            "onBindViewHolder: name = ${sceneDetailInfo.name}, iconUrl = ${sceneDetailInfo.icon}"
        )
        loadIcon(holder, sceneDetailInfo)
    }

    /**
     * 加载图标，根据图标类型决定图标的显示方式
     * @param holder 视图持有者
     * @param sceneDetailInfo 场景详细信息，包含图标的URL等数据
     */
    private fun loadIcon(holder: MySceneListViewHolder, sceneDetailInfo: SceneDetailInfo) {
        /**
         * 获取场景图标manager，并尝试获取指定场景ID的图标信息
         */
        val iconManager = SceneIconManager
        // A record from SceneIconManager takes precedence over the icon URL. Glide is used only
        // when no record exists for this scene id.
        val iconInfo = iconManager.getIcon(sceneDetailInfo.id)

        /**
         * 如果找到了图标信息，则根据是否为设置图标来调整padding，并通过图标manager设置场景图标；
         * 否则，通过Glide加载图标URL。
         */
        if (iconInfo != null) {
            // Setting icons get the 5 dp padding and all others get mIconPadding. Both use the 12
            // dp corner, and the card gets the fixed scene background colour.
            iconManager.setSceneIcon(
                ivIcon = holder.ivIconScene,
                ivCloneIcon = holder.ivIconClone,
                padding = if (iconInfo.icRes?.isSettingIcon == true) {
                    mSettingIconPadding
                } else {
                    mIconPadding
                },
                corner = mIconCorner,
                iconInfo = iconInfo
            )
            holder.cardView.setCardBackgroundColor(mCardBackground)
        } else {
            /**
             * 当不需要显示克隆图标时，隐藏
             */
            holder.ivIconClone.visibility = View.GONE
            /**
             * 使用Glide异步加载图片URL，并设置自定义的ViewTarget以处理加载完成后的回调。
             */
            GlideUtils.loadImage(context, sceneDetailInfo.icon, object :
                CustomViewTarget<ImageView, Drawable>(holder.ivIconScene) {
                // The previous drawable and card colour stay in place when loading fails.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    /**
                     * 当图片加载失败时打印日志
                     */
                    Log.d(TAG, "onLoadFailed: ")
                }

                /**
                 * 当图片资源准备就绪时执行
                 * @param resource 加载的图片资源
                 * @param transition 过渡动画（如果适用）
                 */
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    Log.d(TAG, "onResourceReady: url = ${sceneDetailInfo.icon}")
                    /**
                     * 移除图片视图的背景，设置其填充为0，并显示图片资源
                     */
                    view.background = null
                    // Clears the padding and background that the icon manager path may have left
                    // on this recycled view.
                    view.setPadding(0, 0, 0, 0)
                    view.setImageDrawable(resource)
                    /**
                     * 根据图片资源的颜色信息设置卡片的背景色
                     */
                    val bitmapDrawable = resource as? BitmapDrawable ?: return
                    val bgColor = ColorsUtil.getBgColorByIcon(bitmapDrawable)
                    holder.cardView.setCardBackgroundColor(bgColor[0])
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    /**
                     * 当资源被清除时打印日志，通常在视图回收或资源替换时调用
                     */
                    Log.d(TAG, "onResourceCleared: ")
                }
            })
        }
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires so it can add the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySceneListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_scene, parent, false)
        return MySceneListViewHolder(view)
    }

    /**
     * 此函数创建一个指定颜色的圆角矩形GradientDrawable，用于背景设置。
     * @param color 形状的颜色。
     * @return 配置了指定颜色和形状的GradientDrawable。
     */
    private fun createIconShape(color: Int): GradientDrawable {
        // Used by startRunningAnimation to fill the loading overlay with a colour taken from the
        // row's icon.
        return GradientDrawable().apply {
            /**
             * 设置形状为矩形。
             */
            shape = GradientDrawable.RECTANGLE
            /**
             * 设置圆角半径。
             */
            cornerRadius = context.resources.getDimension(R.dimen.dp_12)
            /**
             * 设置填充颜色。
             */
            setColor(color)
        }
    }

    /**
     * Inner class so its listeners can read the adapter's data, listener, edit mode and
     * RecyclerView. All listeners are set once here, not on each bind, so they resolve the row
     * position at click time.
     */
    inner class MySceneListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardView: CardView = itemView.findViewById(R.id.card_view)
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var btnEdit: Button = itemView.findViewById(R.id.btn_edit)
        var btnEnable: Button = itemView.findViewById(R.id.btn_enable)
        var ivIconScene: ImageView = itemView.findViewById(R.id.iv_icon_scene)
        var ivIconClone: ImageView = itemView.findViewById(R.id.iv_icon_clone)
        var shadowLayout: RoundShadowFrameLayout = itemView.findViewById(R.id.shadow_layout)
        var checkBox: CheckBox = itemView.findViewById(android.R.id.checkbox)

        init {
            // Sets the default card colour once per holder. Later binds overwrite it through
            // either icon path.
            cardView.setCardBackgroundColor(ColorsUtil.getDefaultCardColor())

            btnEnable.setOnClickListener {
                // A position below zero means the holder is no longer bound to an adapter item,
                // for example during removal, so the click is dropped.
                if (absoluteAdapterPosition < 0) {
                    Log.w(
                        TAG, "btnEnable OnClickListener: absoluteAdapterPosition < 0"
                    )
                    return@setOnClickListener
                }
                val sceneDetailInfo = data[absoluteAdapterPosition]

                /**
                 * 场景不可用时不响应点击
                 */
                if (!sceneDetailInfo.isEnabled) {
                    Log.w(
                        TAG, "btnEnable OnClickListener: isEnabled false"
                    )
                    return@setOnClickListener
                }
                // Requests the opposite of the current auto-run state. For example, isAutoRun true
                // sends enable false, and the adapter changes nothing itself.
                mMySceneItemListener?.onItemEnableStatusChanged(
                    absoluteAdapterPosition,
                    sceneDetailInfo,
                    !sceneDetailInfo.isAutoRun
                )
            }

            btnEdit.setOnClickListener {
                // The network check runs first, so without a connection the toast appears even for
                // rows that would be rejected later.
                if (!context.isNetworkConnected()) {
                    ToastUtil.showShortToast(
                        context, context.getString(R.string.no_network_please_check)
                    )
                    return@setOnClickListener
                }
                if (absoluteAdapterPosition < 0) {
                    Log.w(
                        TAG, "btnEdit OnClickListener: absoluteAdapterPosition < 0"
                    )
                    return@setOnClickListener
                }
                val sceneDetailInfo = data[absoluteAdapterPosition]

                /**
                 * 场景不可用时不响应点击
                 */
                if (!sceneDetailInfo.isEnabled) {
                    Log.w(
                        TAG, "btnEdit OnClickListener: isEnabled false"
                    )
                    return@setOnClickListener
                }
                // The support flag is always true from this button.
                mMySceneItemListener?.onItemEdit(
                    absoluteAdapterPosition, sceneDetailInfo, true
                )
            }

            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            cardView.setOnLongClickListener {
                handleSelectedItemLongPress(this)
                true
            }

            cardView.setOnClickListener {
                /**
                 * layout position 会根据多选动画的执行而变化，动画会导致该位置元素暂时“消失”
                 * absoluteAdapterPosition 表示的是从 data 中取出该数据时的真实 index，绝对不变
                 */
                logD(TAG, "click one time")
                val layoutPosition = this.layoutPosition
                // In edit mode a tap toggles the row's checked state in the RecyclerView instead
                // of opening the scene.
                if (mIsEditMode) {
                    val status = mRecyclerView?.isItemChecked(layoutPosition)
                    logD(TAG, "item check status $status")
                    mRecyclerView?.setItemChecked(layoutPosition, !status!!)
                } else {
                    mMySceneItemListener?.onItemClick(layoutPosition)
                }
            }
        }
    }

    /**
     * 附加到给定的RecyclerView上
     * 该方法的目的是确保当前RecyclerView实例被保存在mRecyclerView变量中，
     * 以便在后续操作中可以引用此 RecyclerView
     *
     * @param recyclerView 需要附加到的 MzRecyclerView 实例
     */
    fun attachToRecyclerView(recyclerView: MzRecyclerView) {
        // Must be called before edit mode, selection or icon lookups are used.
        mRecyclerView = recyclerView
    }

    override fun getItemCount() = mScenesDetailInfoList.size

    /**
     * 根据传入的 position 获取对应的图标 Drawable
     *
     * @param position RecyclerView 中的索引位置
     * @return 返回对应位置图标的 Drawable，如果没有找到则返回 null
     */
    fun getSceneIconDrawable(position: Int): Drawable? {
        /**
         * 校验索引范围，确保 position 在有效区间内
         */
        if (position < 0 || position >= mScenesDetailInfoList.size) return null

        /**
         * 通过 RecyclerView 的 findViewHolderForAdapterPosition 方法，
         * 根据指定的 position 获取对应的 ViewHolder
         */
        val targetHolder = mRecyclerView?.findViewHolderForAdapterPosition(position)
        // Returns null when the row is not currently laid out, because
        // findViewHolderForAdapterPosition finds only holders on screen.
        return targetHolder?.itemView?.findViewById<ImageView>(R.id.iv_icon_scene)?.drawable
    }

    /**
     * 处理选中项的长按事件
     *
     * 此方法在用户长按项时被调用，它执行动画并准备开始拖放操作
     *
     * @param holder 关联到选中项的ViewHolder它包含了项的视图和位置信息
     */
    fun handleSelectedItemLongPress(holder: MySceneListViewHolder) {
        /**
         * 执行选中项的动画效果
         */
        executeAnimation(holder, true)

        /**
         * 重置项移动标志位
         * 记录拖拽开始时的位置
         */
        mIsItemMoved = false
        // Stored as an adapter position and later compared with the layout position in onClearView
        // to detect a drag that ended where it began.
        mDragItemStartPosition = holder.absoluteAdapterPosition

        /**
         * 使用ItemTouchHelper开始拖拽操作
         * 这允许项通过拖动手势在视图中移动
         */
        mItemTouchHelper?.startDrag(holder)
    }

    /**
     * 设置 itemTouchHelper
     * @param itemTouchHelper 需要设置的 ItemTouchHelper 实例
     */
    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        // Must be the helper built with this adapter's touch callback so that moves come back to
        // onItemMove.
        mItemTouchHelper = itemTouchHelper
    }

    /**
     * 处理项的移动事件
     *
     * 此方法在用户拖动项时调用，用于更新项的顺序
     *
     * @param fromPosition 项移动的起始位置
     * @param toPosition 项移动的目标位置
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        logD(TAG, "onItemMove")
        /**
         * 标记项已经移动
         */
        mIsItemMoved = true

        if (mScenesDetailInfoList != null) {
            // Out-of-range positions are ignored, but the moved flag set above stays true.
            if (fromPosition >= mScenesDetailInfoList.size || toPosition >= mScenesDetailInfoList.size || fromPosition < 0 || toPosition < 0) {
                return
            }

            /**
             * 根据拖动的方向，交换项
             */
            if (fromPosition < toPosition) {
                // Adjacent swaps carry one item across the range. For example, moving 1 to 3 swaps
                // (1,2) then (2,3), so the item lands at 3 and the items at 2 and 3 shift up to 1
                // and 2.
                for (i in fromPosition until toPosition) {
                    Collections.swap(mScenesDetailInfoList, i, i + 1)
                }
            } else {
                // Moving 3 to 1 swaps (3,2) then (2,1), which is the mirror of the forward case.
                for (i in fromPosition downTo (toPosition + 1)) {
                    Collections.swap(mScenesDetailInfoList, i, i - 1)
                }
            }
            /**
             * 通知RecyclerView项已移动
             */
            notifyItemMoved(fromPosition, toPosition)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(scenes: List<SceneDetailInfo>) {
        // Refills the same list object in place, so the data property and any list reference
        // already handed to the listener see the new contents.
        mScenesDetailInfoList.clear()
        mScenesDetailInfoList.addAll(scenes)
        notifyDataSetChanged()
    }

    /**
     * 处理item被移除的事件
     * 当用户将一个item从RecyclerView中移除时，调用此方法
     * @param position 被移除item的位置
     */
    override fun onItemDismiss(position: Int) {
        logD(TAG, "onItemDismiss")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(isEditMode: Boolean) {
        mIsEditMode = isEditMode
        // Every row is bound again, so each shows its check box and button states for the mode.
        notifyDataSetChanged()
    }

    fun setItemTouchCallback(callback: ItemTouchCallback) {
        mItemTouchCallback = callback
    }

    fun setMySceneItemListener(listener: MySceneItemListener) {
        mMySceneItemListener = listener
    }

    /**
     * 执行动画
     * @param holder ViewHolder对象，用于动画的目标View
     * @param isDraging 是否处于拖动状态，影响动画的最终位置
     */
    private fun executeAnimation(holder: MySceneListViewHolder, isDraging: Boolean) {
        logD(TAG, "execute animation , isDraging $isDraging")

        /**
         * 创建一个ScaleSpringAnimation对象，用于执行缩放动画
         * 通过设置最终位置的缩放比例来改变View的大小
         */
        val scaleSpringAnimation = ScaleSpringAnimation(holder.itemView)
        // A long press targets 1.033 and onClearView targets 1.0, so each drag enlarges the row
        // and then restores it.
        scaleSpringAnimation.setFinalPosition(
            if (isDraging) {
                /**
                 * 如果处于拖动状态，最终位置比例设为1.033
                 */
                1.033f
            } else {
                /**
                 * 如果不处于拖动状态，最终位置比例设为1.0
                 */
                1.0f
            }
        )
        /**
         * 开始执行动画
         */
        scaleSpringAnimation.start()
    }

    override fun onClearView(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            if (it is MySceneListViewHolder) {
                logD(TAG, "clearView")
                /**
                 * 执行恢复按压效果动画
                 */
                executeAnimation(it, false)
                /**
                 * 获取当前视图布局中的位置
                 */
                val viewHolderPosition = it.layoutPosition
                logD(
                    TAG,
                    "onClearView start position $mDragItemStartPosition target position $viewHolderPosition"
                )
                // A long press released without any move is treated as a request to start
                // multi-select with this row checked.
                if (!mIsItemMoved) {
                    /**
                     * 如果没有拖拽移动时，弹出多选选择项
                     */
                    if (mRecyclerView != null && !mRecyclerView!!.isInMutiChoiceState) {
                        mRecyclerView!!.startMultiChoice()
                        mRecyclerView!!.setItemChecked(viewHolderPosition, true)
                    }
                } else {
                    /**
                     * 恢复多选选择框状态
                     */
                    mRecyclerView?.finishMultiChoice()
                    // Compares end with start only, so dragging from 2 to 4 and back to 2 reports
                    // nothing.
                    if (mDragItemStartPosition == viewHolderPosition) return
                    /**
                     * 使用监听回调，传出新的数据列表
                     */
                    mMySceneItemListener?.onItemsPositionChanged(mScenesDetailInfoList)
                }
            }
        }
    }

    fun startRunningAnimation(position: Int) {
        // Cancels the pending restore at this position so that an earlier delay cannot hide the
        // new overlay early.
        mAnimationJobMap[position]?.cancel()
        // The row views are looked up once. If the row is off screen, every step below does
        // nothing, but a job is still recorded.
        val targetHolder = mRecyclerView?.findViewHolderForAdapterPosition(position)
        val iconScene =
            targetHolder?.itemView?.findViewById<ImageView>(R.id.iv_icon_scene)
        val rootLoading =
            targetHolder?.itemView?.findViewById<FrameLayout>(R.id.root_loading)
        rootLoading?.visibility = View.VISIBLE
        iconScene?.visibility = View.INVISIBLE
        val drawable = iconScene?.drawable
        // The overlay is tinted only for bitmap icons; otherwise it keeps whatever background it
        // already had.
        if (drawable is BitmapDrawable) {
            val color = ColorsUtil.getVibrantColor(drawable)
            rootLoading?.background = createIconShape(color)
        }
        val animatorJob = mAnimationScope.launch {
            // After one second the overlay hides and the icon returns, unless the scope or this
            // job is cancelled first.
            delay(1000L)
            rootLoading?.visibility = View.GONE
            iconScene?.visibility = View.VISIBLE
        }
        mAnimationJobMap[position] = animatorJob
    }

    /**
     * Computed with system display metrics when the adapter is constructed, before any bind reads
     * it.
     */
    private val mSettingIconPadding =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics)
            .toInt()
    private var mIconPadding = 0
    private var mIconCorner = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
    )
    private val mCardBackground =
        context.getColor(R.color.color_card_scene_background)

    fun onDestroy() {
        // Cancels every pending overlay restore, after which startRunningAnimation can no longer
        // launch jobs in this scope.
        mAnimationScope.cancel()
    }
}
