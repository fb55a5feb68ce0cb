// Stand-in for the phone maker's UI library class com.meizu.common.widget.BottomTabItem (not served anywhere):
// one tab of a BottomTabBar, an icon over a title; selection is the framework's selected state.
package com.meizu.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomTabItem extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public BottomTabItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setTitleColor(ColorStateList colors) {
        title.setTextColor(colors);
    }

    /** Tints the icon while the tab is selected. */
    void setSelectedIconColor(int color) {
        icon.setImageTintList(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {color, icon.getImageTintList() == null ? 0xFF8A8A8A : icon.getImageTintList().getDefaultColor()}));
    }
}
