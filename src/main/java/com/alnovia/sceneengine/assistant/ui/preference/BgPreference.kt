/*
 * A preference that gives its bound row a card background chosen by an integer type, with padding
 * of twice a dimension on the sides and once on top and bottom. setBgType only stores the type,
 * and onBindViewHolder is the only place that reads it.
 */
package com.alnovia.sceneengine.assistant.ui.preference

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.alnovia.sceneengine.R

class BgPreference @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.preferenceStyle, defStyleRes: Int = 0
) :
    Preference(context, attributeSet, defStyleAttr, defStyleRes) {
    /**
     * Defaults to 0, so a row whose type was never set gets the plain card background.
     */
    private var mBgType: Int = 0
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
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
        // Only types 0 to 3 map to a drawable. Any other value leaves bgResId at 0 and skips both
        // the background and the padding.
        if (bgResId != 0) {
            val bgDrawable: Drawable? = ContextCompat.getDrawable(context, bgResId)
            holder.itemView.background = bgDrawable
            val padding =
                context.resources.getDimensionPixelOffset(R.dimen.margin_16)
            // For example, if margin_16 resolves to 48 px, the row gets 96 px on the left and
            // right and 48 px on the top and bottom.
            holder.itemView.setPadding(2 * padding, padding, 2 * padding, padding)
        }
    }

    /**
     * [mBgType] 卡片样式 0me; 1上; 2中; 3下
     */
    fun setBgType(bgType: Int) {
        // The row shows the new type only the next time it is bound.
        this.mBgType = bgType;
    }

    companion object {
        // 日志打印
        private const val TAG = "BgPreference"
    }
}
