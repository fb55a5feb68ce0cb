/*
 * A rounded-corner view that inflates an icon-and-title layout into itself and passes its setters
 * through to that layout's icon, root gravity and title. All three constructors call initView, so
 * the lateinit binding is assigned once any constructor has finished.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import com.alnovia.sceneengine.databinding.LayoutViewAddIconBinding
import com.meizu.common.widget.SmoothCornerView

class AddIconButton : SmoothCornerView {

    /**
     * Assigned in initView. Reading it before initView runs throws an uninitialized-property
     * exception.
     */
    private lateinit var mViewBinding: LayoutViewAddIconBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        Log.d(TAG, "initView: ")
        // attachToRoot is true, so the inflated views become children of this view.
        mViewBinding =
            LayoutViewAddIconBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setImageResource(resId: Int) {
        mViewBinding.ivIcon.setImageResource(resId)
    }

    /**
     * Gravity is set on the inner root layout, which positions the icon and title inside it.
     */
    fun setLayoutGravity(gravity: Int) {
        mViewBinding.llRoot.gravity = gravity
    }

    fun setText(title: String) {
        mViewBinding.tvTitle.text = title
    }

    fun setTextColor(color: Int) {
        mViewBinding.tvTitle.setTextColor(color)
    }

    /**
     * Only the icon is toggled and the title always stays visible. GONE lets the title take the
     * icon's space.
     */
    fun showAddVisible(visible: Boolean) {
        if (visible) {
            mViewBinding.ivIcon.visibility = VISIBLE
        } else {
            mViewBinding.ivIcon.visibility = GONE
        }
    }

    companion object {
        private const val TAG = "AddIconButton"
    }
}
