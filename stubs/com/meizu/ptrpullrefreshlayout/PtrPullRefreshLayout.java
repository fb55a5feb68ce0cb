// Stand-in for the phone maker's UI library class com.meizu.ptrpullrefreshlayout.PtrPullRefreshLayout (not served anywhere): a pull-to-refresh container; a FrameLayout here.
package com.meizu.ptrpullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PtrPullRefreshLayout extends FrameLayout {
    public PtrPullRefreshLayout(Context context) {
        super(context);
    }

    public PtrPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
