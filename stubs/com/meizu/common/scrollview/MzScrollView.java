// Stand-in for the phone maker's UI library class com.meizu.common.scrollview.MzScrollView (not served anywhere): a scroll view; the framework ScrollView does the work.
package com.meizu.common.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MzScrollView extends ScrollView {
    public MzScrollView(Context context) {
        super(context);
    }

    public MzScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverScrollEnable(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }
}
