// Stand-in for the phone maker's UI library class com.meizu.ptrpullrefreshlayout.PtrPullRefreshLayout (not served
// anywhere): a container whose content, pulled down from its top, asks for a refresh; finishRefresh ends it.
package com.meizu.ptrpullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PtrPullRefreshLayout extends FrameLayout {
    private static final int PULL_DP = 64;
    private OnPullRefreshListener listener;
    private boolean refreshing;
    private float downY;

    /** Called once for each pull that asks for a refresh. */
    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public PtrPullRefreshLayout(Context context) {
        super(context);
    }

    public PtrPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !contentCanScrollUp()
                && event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
            refreshing = true;
            if (listener != null) {
                listener.onPullRefresh();
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
