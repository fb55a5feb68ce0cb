// Stand-in for the phone maker's UI library class com.meizu.common.widget.BottomTabBar (not served anywhere):
// a row of BottomTabItems of equal width that reports clicks on them.
package com.meizu.common.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class BottomTabBar extends LinearLayout {
    private OnItemClickListener listener;
    private Integer selectedIconColor;

    public interface OnItemClickListener {
        void onItemClick(BottomTabItem item);
    }

    public BottomTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** A new tab with the given id; it shows once added. */
    public BottomTabItem createItem(int id) {
        BottomTabItem item = new BottomTabItem(getContext());
        item.setId(id);
        if (selectedIconColor != null) {
            item.setSelectedIconColor(selectedIconColor);
        }
        return item;
    }

    public void addItem(final BottomTabItem item) {
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public BottomTabItem findItem(int id) {
        return findViewById(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIconColor(int color) {
        selectedIconColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomTabItem) {
                ((BottomTabItem) getChildAt(i)).setSelectedIconColor(color);
            }
        }
    }
}
