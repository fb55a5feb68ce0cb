package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.util.AttributeSet
import com.meizu.common.widget.ShadowFrameLayout

/**
 * The shadowed frame around a scene card's icon. Its shadow takes the icon's colour once the icon
 * has loaded (updateShadowColor), with rounded corners.
 */
class RoundShadowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShadowFrameLayout(context, attrs, defStyleAttr) {

    init {
        setShadowCorners(resources.displayMetrics.density * 12)
    }

    fun updateShadowColor(color: Int) {
        setShadowColor(color)
    }
}
