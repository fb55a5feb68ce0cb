// Stand-in for a class of the phone maker's UI library (com.meizu.common.widget): a
// dialog that picks a date in the solar or the lunar calendar; the framework DatePickerDialog does the picking. In
// lunar mode the numbers picked are read as a lunar date (isLunar() tells the listener which), and the caller converts it.
package com.meizu.common.widget;

import android.app.DatePickerDialog;
import android.content.Context;

public class LunarDatePickerDialog extends DatePickerDialog {
    private boolean lunar;

    /** picker is the dialog: picker.isLunar() says whether the date is lunar. */
    public interface OnDateSetListener {
        void onDateSet(LunarDatePickerDialog picker, int year, int month, int day);
    }

    public LunarDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, null, year, month, day);
        setOnDateSetListener((view, y, m, d) -> listener.onDateSet(this, y, m, d));
    }

    /** Whether the picked date is in the lunar calendar. */
    public boolean isLunar() {
        return lunar;
    }

    /** Sets the calendar (lunar or solar); the stand-in has no control to switch it, whatever switchable says. */
    public void setLunar(boolean lunar, boolean switchable) {
        this.lunar = lunar;
    }
}
