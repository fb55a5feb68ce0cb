// Stand-in for the phone maker's UI library class com.meizu.common.widget.WeekdayPicker (not served anywhere):
// seven toggles, one a weekday, starting from the first day of the week. The selection is a bit mask (bit i is the
// i-th day from the first) in and an array of seven booleans out. Framework ToggleButtons do the work.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class WeekdayPicker extends LinearLayout {
    private final ToggleButton[] days = new ToggleButton[7];
    private int firstDayOfWeek = Calendar.SUNDAY;

    public WeekdayPicker(Context context) {
        this(context, null);
    }

    public WeekdayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekdayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            days[i] = new ToggleButton(context);
            addView(days[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateLabels();
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /** day is a Calendar day-of-week constant. */
    public void setFirstDayOfWeek(int day) {
        firstDayOfWeek = day;
        updateLabels();
    }

    public void setSelectedDays(int mask) {
        for (int i = 0; i < 7; i++) {
            days[i].setChecked((mask & (1 << i)) != 0);
        }
    }

    public boolean[] getSelectedArray() {
        boolean[] selected = new boolean[7];
        for (int i = 0; i < 7; i++) {
            selected[i] = days[i].isChecked();
        }
        return selected;
    }

    private void updateLabels() {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            String name = names[(firstDayOfWeek - 1 + i) % 7 + 1];
            days[i].setText(name);
            days[i].setTextOn(name);
            days[i].setTextOff(name);
        }
    }
}
