/*
 * Shows a grid of app icons, five per row, and lets the user pick one of them. addApp fills
 * mPkgDrawableList with icons from AppListCacheManager and rebuilds every row from that list. Each
 * cell is a FrameLayout tagged with its PkgDrawable and ringed by an oval GradientDrawable.
 * onClick and setSelectItem move the single selection held in mSelectItem by restyling the stroke
 * of the old and new cells and then notifying the listener. Because getItem finds cells by tag, a
 * selection still held when addApp rebuilds the rows is drawn again at the end of that rebuild.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.SceneIconCheckedChangeListener
import com.alnovia.sceneengine.assistant.ui.common.SimpleAppInfo
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager

class AppPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
), View.OnClickListener {
    /**
     * Cells per row; the spacing in init and the row and cell indexing in addApp all depend on it.
     */
    private var mColumnCount = 5
    /**
     * Every entry shown, in display order. addApp only appends to it, so icons from earlier calls
     * stay, and one pkg can hold two entries when its app is a clone.
     */
    private val mPkgDrawableList = ArrayList<PkgDrawable>()

    private var mOnCheckedChangeListener: SceneIconCheckedChangeListener? = null

    private var mSelectItem: PkgDrawable? = null


    private var mSelectItemStrokeColor: Int = context.getColor(
        R.color.color_picker_select_item_stroke_color
    )
    private var mUnselectItemStrokeColor: Int = context.getColor(R.color.itemStrokeUnselected)

    /**
     * These sizes are converted from dp with the system display metrics, while screenWidth reads
     * the context's metrics.
     */
    private var mItemSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, Resources.getSystem().displayMetrics).toInt()
    private var mItemStrokeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
    private var mRowSpace =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
    private var mRowMargin =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
    private var mItemPadding =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()

    private var mCloneSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()
    private var mCloneMargin =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt()

    private var mItemSpace: Int

    init {
        orientation = VERTICAL
        val length = this.screenWidth - mRowMargin * 2
        // Gap between neighbouring cells, so that five cells and four gaps fill the width inside
        // the row margins. At density 3 on a 1080 px screen: length = 1080 - 2*72 = 936, then (936
        // - 5*156) / 4 = 39 px.
        mItemSpace = (length - mItemSize * mColumnCount) / (mColumnCount - 1)
    }

    /**
     * Builds one cell: the icon fills the padded FrameLayout, and clone entries get a small badge
     * on top of it.
     */
    private fun getColumnView(pkgDrawable: PkgDrawable): FrameLayout {
        val imageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setImageDrawable(pkgDrawable.drawable)
        }
        val frameLayout = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(mItemSize, mItemSize)
            setPadding(mItemPadding, mItemPadding, mItemPadding, mItemPadding)
            addView(imageView)
        }
        if (pkgDrawable.isClone) {
            // The badge sits at the bottom-left of the cell, mCloneMargin in from both edges.
            val cloneImage = ImageView(frameLayout.context).apply {
                layoutParams = FrameLayout.LayoutParams(mCloneSize, mCloneSize).apply {
                    gravity = Gravity.BOTTOM
                    bottomMargin = mCloneMargin
                    leftMargin = mCloneMargin
                }
                setImageResource(R.mipmap.ic_spare_app)
            }
            frameLayout.addView(cloneImage)
        }

        // The tag is what onClick reads and what getItem matches, so every cell must carry it.
        frameLayout.tag = pkgDrawable
        return frameLayout
    }

    /**
     * Walks every row and every cell in it, comparing tags with ==, so a match follows
     * PkgDrawable's equality. A null argument or no match yields null, and the callers then skip
     * restyling.
     */
    private fun getItem(pkgDrawable: PkgDrawable?): View? {
        pkgDrawable ?: return null
        this.children.forEach {
            it as ViewGroup
            it.children.forEach { childView ->
                if (childView.tag == pkgDrawable) {
                    return childView
                }
            }
        }
        return null
    }

    /**
     * A full-width row exactly one cell tall, inset by mRowMargin on both sides, as the mItemSpace
     * calculation assumes.
     */
    private fun getRowView(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemSize).apply {
                rightMargin = mRowMargin
                leftMargin = mRowMargin
            }
        }
    }

    private val screenWidth: Int
        get() = context.resources.displayMetrics.widthPixels


    private fun getStrokeColor(select: Boolean): Int {
        return if (select) {
            mSelectItemStrokeColor
        } else {
            mUnselectItemStrokeColor
        }
    }

    /**
     * Recolours the stroke of the cell's existing GradientDrawable in place. Views without one are
     * left untouched, which is why setupColumnView must run first.
     */
    private fun setSelect(view: View?, select: Boolean) {
        val drawable = (view?.background as? GradientDrawable) ?: return
        drawable.setStroke(mItemStrokeWidth, getStrokeColor(select))
        view.background = drawable
    }


    /**
     * Keeps an existing GradientDrawable background, otherwise installs a transparent oval with
     * the unselected stroke for setSelect to recolour later.
     */
    private fun setupColumnView(view: View) {
        view.background = view.background.let {
            if (it is GradientDrawable) {
                it
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.TRANSPARENT)
                    setStroke(mItemStrokeWidth, getStrokeColor(false))
                }
            }
        }
    }

    /**
     * Returns false when the input is null or empty, or when nothing at all is listed afterwards.
     * Apps without a cached icon are skipped.
     */
    fun addApp(appList: ArrayList<SimpleAppInfo>?): Boolean {
        if (appList.isNullOrEmpty()) {
            return false
        }

        appList.forEach {
            val drawable = AppListCacheManager.getIconCache(it.pkg)
            if (drawable != null) {
                // An app whose pkg is already listed, from this call or an earlier one, is
                // skipped, so repeats are not added twice.
                if (mPkgDrawableList.firstOrNull { old ->
                        old.pkg == it.pkg
                    } != null) {
                    return@forEach
                }

                mPkgDrawableList.add(PkgDrawable(it.pkg, it.isClone, drawable))
                // A clone also brings a plain entry for the same pkg with the same icon, placed
                // right after the clone entry.
                if (it.isClone) {
                    mPkgDrawableList.add(PkgDrawable(it.pkg, false, drawable))
                }
            }
        }
        if (mPkgDrawableList.isEmpty()) {
            return false
        }
        // Despite its name, this counts rows and always adds one spare: 7 entries give 7/5+1 = 2
        // rows, and 10 entries give 3 rows, the last of them empty.
        val columnCount = mPkgDrawableList.size / mColumnCount + 1
        // The rows are rebuilt from the whole list, so those of an earlier call go first.
        removeAllViews()
        for (i in 0 until columnCount) {
            val rowView = getRowView()
            (rowView.layoutParams as MarginLayoutParams).topMargin = mRowSpace
            for (j in 0 until mColumnCount) {
                val index = i * mColumnCount + j
                if (index < mPkgDrawableList.size) {
                    val pkgDrawable = mPkgDrawableList[index]
                    // The first cell of each row gets no left margin and every other cell gets
                    // mItemSpace, which matches the gap count used in init.
                    val columnView = getColumnView(pkgDrawable)
                    (columnView.layoutParams as MarginLayoutParams).leftMargin =
                        if (index % mColumnCount == 0) 0 else mItemSpace
                    setupColumnView(columnView)
                    columnView.setOnClickListener(this)
                    rowView.addView(columnView)
                }
            }
            // Drops the empty spare row that a multiple of five entries produces.
            if (rowView.childCount != 0) {
                addView(rowView)
            }
        }
        // Re-applies the selected ring, since the rebuilt cells all start unselected.
        getItem(mSelectItem)?.let {
            setSelect(it, true)
        }
        return true
    }


    /**
     * Removes the ring from the current cell, if it is shown, and forgets the selection without
     * telling the listener.
     */
    fun clearSelection() {
        getItem(mSelectItem)?.let {
            setSelect(it, false)
        }
        mSelectItem = null
    }

    override fun onClick(view: View) {
        val item = view.tag as? PkgDrawable ?: return
        // Tapping the selected cell again neither deselects it nor notifies the listener.
        if (item == mSelectItem) {
            return
        }
        getItem(mSelectItem)?.let {
            setSelect(it, false)
        }
        setSelect(view, true)
        mSelectItem = item
        mOnCheckedChangeListener?.onAppChecked(item)
    }


    fun setOnCheckedChangeListener(listener: SceneIconCheckedChangeListener) {
        mOnCheckedChangeListener = listener
    }

    /**
     * Selects by package and clone flag. Null or empty packages, and entries not yet listed, leave
     * the selection unchanged.
     */
    fun setSelectItem(pkg: String?, isClone: Boolean?) {
        pkg ?: return
        if (pkg.isEmpty()) {
            return
        }
        val item =
            mPkgDrawableList.firstOrNull {
                // A null isClone never equals true or false, so it never matches.
                it.pkg == pkg && it.isClone == isClone
            } ?: return
        getItem(mSelectItem)?.let {
            setSelect(it, false)
        }
        getItem(item)?.let {
            setSelect(it, true)
        }
        mSelectItem = item
        // Unlike onClick, this notifies the listener even when the item is already the one
        // selected.
        mOnCheckedChangeListener?.onAppChecked(item)
    }


}
