// Stand-in for a class of the phone maker's UI library (com.meizu.common.widget): a
// guide tip, a short text in a bubble under a view, closed by a touch; the framework PopupWindow does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GuideTip {
    private final Context context;
    private CharSequence text;

    public GuideTip(Context context) {
        this.context = context;
    }

    /** The tip's text. */
    public void setText(CharSequence text) {
        this.text = text;
    }

    /** Shows the tip under anchor, once container (the page that holds anchor) is laid out. */
    public void show(View container, final View anchor) {
        container.post(() -> {
            TextView view = new TextView(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setText(text);
            view.setTextColor(0xFFFFFFFF);
            view.setBackgroundColor(0xFF1E6FE8);
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setOutsideTouchable(true);
            view.setOnClickListener(v -> popup.dismiss());
            if (anchor.getWindowToken() != null) {
                popup.showAsDropDown(anchor);
            }
        });
    }
}
