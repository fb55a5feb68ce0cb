/*
 * A FrameLayout holding two alternative clickable layouts from a view binding, of which
 * showAddVisible keeps one visible. Click listeners go to both layouts, so a tap is handled the
 * same way whichever layout is shown.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alnovia.sceneengine.databinding.LayoutAddAbilityButtonBinding

class AddAbilityButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The two-argument inflate attaches the layout's views directly to this FrameLayout.
     */
    private val mViewBinding = LayoutAddAbilityButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The listener is set on both child layouts rather than on this view, so taps on either one
     * reach it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mViewBinding.layoutAdd.setOnClickListener(l)
        mViewBinding.layoutAddOther.setOnClickListener(l)
    }

    /**
     * true shows layoutAdd and hides layoutAddOther; false does the reverse. GONE means the hidden
     * layout takes no space.
     */
    fun showAddVisible(visible: Boolean) {
        if (visible) {
            mViewBinding.layoutAdd.visibility = VISIBLE
            mViewBinding.layoutAddOther.visibility = GONE
        } else {
            mViewBinding.layoutAdd.visibility = GONE
            mViewBinding.layoutAddOther.visibility = VISIBLE
        }
    }
}
