/*
 * Shows a fixed palette of ten colours as two rows of five circles and lets the user pick one of
 * them. init parses mColorStrings into mColors, then initChildren builds every cell, tagging each
 * ImageView with its palette index. The selection is that index, held in mSelectIndex, with -1
 * meaning none. onClick and setSelectColor restyle the background ring of the old and new cells
 * through getItem and report the chosen colour int to the listener.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.SceneIconCheckedChangeListener

class ColorPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
), View.OnClickListener {
    /**
     * mRowCount times mColumnCount is 10, which matches mColorStrings, and initChildren reads
     * mColors at row*5+column for every cell.
     */
    private var mRowCount = 2
    private var mColumnCount = 5

    private var mOnCheckedChangeListener: SceneIconCheckedChangeListener? = null

    private val mColorStrings = arrayOf(
        "#FF206CFF",// 0xFF206CFF,绀赭蓝
        "#FF02BEBF",// 0xFF02BEBF,孔雀绿
        "#FF35C44F",
        "#FFC4E019",
        "#FF7434DC",
        "#FFD841FE",
        "#FFFB7DEF",
        "#FFE42D22",
        "#FFFF7024",
        "#FFFFBE0A",
    )
    /**
     * Filled in init in the same order as mColorStrings, so a cell's tag indexes both arrays.
     */
    private val mColors = IntArray(mColorStrings.size)

    private var mSelectItemStrokeColor: Int = context.getColor(
        R.color.color_picker_select_item_stroke_color
    )
    private var mUnselectItemStrokeColor: Int = context.getColor(R.color.itemStrokeUnselected)

    private var mItemSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, Resources.getSystem().displayMetrics).toInt()
    private var mItemStrokePadding =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().displayMetrics).toInt()
    private var mItemStrokeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
    private var mRowSpace =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
    private var mRowMargin =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()

    /**
     * Palette index of the selected cell, or -1 when nothing is selected.
     */
    private var mSelectIndex = -1

    private var mItemSpace: Int


    /**
     * Runs after the property initializers above it, so the colours, sizes and margins are ready
     * here.
     */
    init {
        mColorStrings.forEachIndexed { index, colorString ->
            mColors[index] = Color.parseColor(colorString)
        }
        this.orientation = VERTICAL
        val length = this.screenWidth - mRowMargin * 2
        // Same spacing rule as the app grid: at density 3 on a 1080 px screen this gives (936 -
        // 780) / 4 = 39 px.
        mItemSpace = (length - mItemSize * mColumnCount) / (mColumnCount - 1)

        initChildren()
    }

    private fun getColumnView(index: Int): ImageView {
        return ImageView(context).apply {
            layoutParams = LayoutParams(mItemSize, mItemSize).apply {
                leftMargin = if (index % mColumnCount == 0) 0 else mItemSpace
            }
            // onClick reads this index back to find the colour.
            tag = index
        }
    }

    /**
     * Maps a palette index to its cell: index 7 gives row 1 and column 2. For -1, Kotlin division
     * gives row 0 and column -1, and getChildAt returns null for a negative index, so nothing is
     * restyled.
     */
    private fun getItem(index: Int): View? {
        val row = index / mColumnCount
        if (row > childCount) {
            return null
        }
        val column = index % mColumnCount
        val rowView = getChildAt(row) as ViewGroup
        if (column > rowView.childCount) {
            return null
        }
        return rowView.getChildAt(column)

    }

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
     * Rebuilds both rows from scratch, giving each cell its background ring, its colour disc and
     * the click listener.
     */
    private fun initChildren() {
        this.removeAllViews()
        for (row in 0 until mRowCount) {
            val rowView = getRowView()
            for (column in 0 until mColumnCount) {
                val index = row * mColumnCount + column
                val columnView = getColumnView(index)
                setupColumnView(columnView, mColors[index])
                columnView.setOnClickListener(this)
                rowView.addView(columnView)
            }
            // Only the second row is spaced from the one above it.
            if (row > 0) {
                (rowView.layoutParams as MarginLayoutParams).topMargin = mRowSpace
            }
            this.addView(rowView)
        }
    }

    private fun setSelect(view: View?, select: Boolean) {
        val drawable = (view?.background as? GradientDrawable) ?: return
        drawable.setStroke(mItemStrokeWidth, getStrokeColor(select))
        view.background = drawable
    }


    /**
     * Two layers: the background oval carries the selection ring, and the foreground oval is the
     * colour disc.
     */
    private fun setupColumnView(imageView: ImageView, color: Int) {
        imageView.background = imageView.background.let {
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
        imageView.foreground = imageView.foreground.let {
            if (it is GradientDrawable) {
                it
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                    // The wide transparent stroke keeps the colour disc inset from the view's
                    // edge, so the background ring stays visible around it.
                    setStroke((mItemStrokePadding + mItemStrokeWidth) * 2, Color.TRANSPARENT)
                }
            }
        }
    }


    fun clearSelection() {
        getItem(mSelectIndex)?.let {
            setSelect(it, false)
        }
        mSelectIndex = -1
    }

    override fun onClick(view: View) {
        // Cells without an Int tag are ignored, and tapping the selected cell again changes
        // nothing.
        val targetIndex = view.tag as? Int ?: return
        if (targetIndex == mSelectIndex) {
            return
        }
        getItem(mSelectIndex)?.let {
            setSelect(it, false)
        }
        setSelect(view, true)
        mSelectIndex = targetIndex
        // The listener receives the colour int, not the index.
        mOnCheckedChangeListener?.onColorChecked(mColors[targetIndex])
    }


    fun setOnCheckedChangeListener(listener: SceneIconCheckedChangeListener) {
        mOnCheckedChangeListener = listener
    }

    /**
     * Selects the cell whose palette colour equals the given int. Null, or a colour not in the
     * palette, leaves the selection unchanged; otherwise the listener is notified, even when that
     * colour is already selected.
     */
    fun setSelectColor(color: Int?) {
        color ?: return
        val index = mColors.indexOf(color)
        if (index < 0) {
            return
        }
        getItem(mSelectIndex)?.let {
            setSelect(it, false)
        }
        getItem(index)?.let {
            setSelect(it, true)
        }
        mSelectIndex = index
        mOnCheckedChangeListener?.onColorChecked(mColors[index])
    }


}
