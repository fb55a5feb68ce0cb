// Stand-in for a class of the phone maker's UI library (com.meizu.common.widget): a
// dialog that picks one date; the framework DatePickerDialog does the work. The listener gets the year, the month
// (0-based) and the day.
package com.meizu.common.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.List;

public class SimpleDatePickerDialog extends DatePickerDialog {
    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, (view, y, m, d) -> listener.onDateSet(y, m, d), year, monthOfYear, dayOfMonth);
    }

    /** Days before the earliest of dates cannot be picked. */
    public void setMinDateOf(List<Calendar> dates) {
        long earliest = Long.MAX_VALUE;
        for (Calendar date : dates) {
            earliest = Math.min(earliest, date.getTimeInMillis());
        }
        if (earliest != Long.MAX_VALUE) {
            getDatePicker().setMinDate(earliest);
        }
    }
}
