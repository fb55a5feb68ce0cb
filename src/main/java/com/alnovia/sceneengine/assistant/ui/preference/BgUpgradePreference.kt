/*
 * Applies the same card-background logic as BgPreference, but extends an imported manual-update
 * preference base instead of Preference. A type from 0 to 3, stored by setBgType, picks the
 * drawable when the row is bound. The row's sides get twice the dimension as padding, and its top
 * and bottom get the dimension once.
 */
package com.alnovia.sceneengine.assistant.ui.preference

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.alnovia.sceneengine.R
import com.meizu.update.component.preference.ManualUpdatePreference2

class BgUpgradePreference @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.preferenceStyle
) :
    ManualUpdatePreference2(context, attributeSet, defStyleAttr) {
    private var mBgType: Int = 0
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // The base binding runs first, so the background and padding set below replace whatever it
        // applied.
        super.onBindViewHolder(holder)
        var bgResId = 0
        when (mBgType) {
            1 -> {
                bgResId = R.drawable.bgCardTop
            }
            2 -> {
                bgResId = R.drawable.bgCardMiddle
            }
            3 -> {
                bgResId = R.drawable.bgCardBottom
            }
            0 -> {
                bgResId = R.drawable.bgCard
            }
        }
        // Only types 0 to 3 give a non-zero resource. Other values leave the base class's
        // background and padding unchanged.
        if (bgResId != 0) {
            val bgDrawable: Drawable? = ContextCompat.getDrawable(context, bgResId)
            holder.itemView.background = bgDrawable
            val padding =
                context.resources.getDimensionPixelOffset(R.dimen.margin_16)
            // For example, a dimension of 48 px gives 96 px of horizontal padding and 48 px of
            // vertical padding.
            holder.itemView.setPadding(2 * padding, padding, 2 * padding, padding)
        }
    }

    /**
     * [mBgType] 卡片样式 0me; 1上; 2中; 3下
     */
    fun setBgType(bgType: Int) {
        // The new type takes effect only on the next bind.
        this.mBgType = bgType;
    }

    companion object {
        // 日志打印
        private const val TAG = "BgPreference"
    }
}
