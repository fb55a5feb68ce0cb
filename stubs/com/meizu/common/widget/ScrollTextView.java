// Stand-in for the phone maker's UI library class com.meizu.common.widget.ScrollTextView (not served anywhere):
// a wheel of text items. The framework NumberPicker does the scrolling.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class ScrollTextView extends NumberPicker {
    private ItemAdapter adapter;

    /** Gives the text of each item and hears of each change of the selected item. */
    public interface ItemAdapter {
        String getItemText(int position);

        void onChanged(View view, int oldPosition, int newPosition);
    }

    /** Hears when a scroll starts and when it settles. */
    public interface OnScrollingListener {
        void onScrollingStarted(ScrollTextView view);

        void onScrollingFinished(ScrollTextView view);
    }

    /** Hears each change of the selected item. */
    public interface OnValueChangedListener {
        void onValueChanged(ScrollTextView view, int oldPosition, int newPosition);
    }

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Sets the items: count items whose text the adapter gives, the one at current selected, wrapping round when
     * cyclic. A textSize above 0 sets the text size; visibleCount, min and max are kept by the wheel's own layout.
     */
    public void setData(ItemAdapter adapter, float textSize, int current, int count, int visibleCount, int min, int max, boolean cyclic) {
        this.adapter = adapter;
        String[] texts = new String[Math.max(count, 1)];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = i < count ? adapter.getItemText(i) : "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(cyclic);
        if (textSize > 0) {
            setTextSize(textSize);
        }
        selectItem(current);
        super.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (this.adapter != null) {
                this.adapter.onChanged(this, oldVal, newVal);
            }
        });
    }

    public void setValueChangedListener(OnValueChangedListener listener) {
        super.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (adapter != null) {
                adapter.onChanged(this, oldVal, newVal);
            }
            listener.onValueChanged(this, oldVal, newVal);
        });
    }

    public void setOnScrollingListener(OnScrollingListener listener) {
        setOnScrollListener((view, scrollState) -> {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                listener.onScrollingFinished(this);
            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                listener.onScrollingStarted(this);
            }
        });
    }

    /** Selects the item at position. */
    public void selectItem(int position) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), position)));
    }

    /** Sets the selected item's text size; the item heights are the wheel's own. */
    public void setTextSizes(float selectedTextSize, float normalTextSize, float selectedItemHeight, float normalItemHeight) {
        setTextSize(selectedTextSize);
    }

    /** Sets the selected item's text size; the other items' sizes are the wheel's own. */
    public void setTextSizes(float selectedTextSize, List<Float> normalTextSizes) {
        setTextSize(selectedTextSize);
    }

    public void setIsDrawFading(boolean fading) {
        setVerticalFadingEdgeEnabled(fading);
    }
}
