// Stand-in for the phone maker's calendar library month view (package calendarview; the class is named here from
// its use): a grid of the days of one month; a click on a day selects it and tells the day-click listener. Its month
// is set through setMonthParams ("year", "month" 0-based).
package calendarview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;

public class MonthView extends GridLayout {
    /** A day of the month view. */
    public static class CalendarDay {
        private final int year;
        private final int month;
        private final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }

    public interface OnDayClickListener {
        void onDayClick(MonthView view, CalendarDay day);
    }

    private int year;
    private int month;
    private int selectedDay = -1;
    private OnDayClickListener listener;

    public MonthView(Context context) {
        super(context);
        setColumnCount(7);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        layoutDays();
    }

    public void setMonthParams(Map<String, ?> params) {
        if (params.get("year") instanceof Integer) {
            year = (Integer) params.get("year");
        }
        if (params.get("month") instanceof Integer) {
            month = (Integer) params.get("month");
        }
        if (params.get("selected_day") instanceof Integer) {
            selectedDay = (Integer) params.get("selected_day");
        }
        layoutDays();
    }

    public void setSelectedDay(int day) {
        selectedDay = day;
        layoutDays();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    private void layoutDays() {
        removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int day = 1; day <= days; day++) {
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(day));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            boolean selected = day == selectedDay;
            cell.setSelected(selected);
            cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            cell.setBackgroundColor(selected ? 0xFF1E6FE8 : Color.TRANSPARENT);
            final int clicked = day;
            cell.setOnClickListener(v -> {
                setSelectedDay(clicked);
                if (listener != null) {
                    listener.onDayClick(this, new CalendarDay(year, month, clicked));
                }
            });
            LayoutParams params = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            addView(cell, params);
        }
    }
}
