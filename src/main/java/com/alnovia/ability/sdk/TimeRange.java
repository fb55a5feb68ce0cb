/*
 * Holds a time-of-day interval whose bounds are hour, minute and second triples and whose ends are
 * each open or closed, written with the characters ( [ ) ]. Instances are immutable and are made
 * either by the open and closed factory methods or by parse. The factories check field ranges and
 * return null on any out-of-range value, and parse reads the same bracket text that getValue
 * writes. Neither path compares start with end, so a start later than the end, as in [10,8], is
 * accepted. Failed checks are logged through Slog instead of being thrown.
 */
package com.alnovia.ability.sdk;

import android.text.TextUtils;

import com.alnovia.ability.util.Slog;

public class TimeRange {

    private static final String TAG = "TimeRange";
    /**
     * Lower bracket: '(' for an open start, '[' for a closed one; isLowerOpen reads it.
     */
    private final char mStart;
    /**
     * Upper bracket: ')' for an open end, ']' for a closed one; isUpperOpen reads it.
     */
    private final char mEnd;
    private final int mStartHours;
    private final int mStartMinutes;
    private final int mStartSeconds;
    private final int mEndHours;
    private final int mEndMinutes;
    private final int mEndSeconds;

    /**
     * 获取一个闭区间时间范围:[0,12]
     *
     * @param startHour 开始小时(0~23)
     * @param endHour   结束小时(0~23)
     */
    public static TimeRange closed(int startHour, int endHour) {
        // The hour-only factories fix minutes and seconds at 0, so closed(8, 18) spans 8:00:00 to
        // 18:00:00 with both ends included.
        if (isInvalid(startHour, endHour)) {
            return null;
        }

        return new TimeRange('[', startHour, 0, 0, endHour, 0, 0, ']');
    }

    /**
     * 获取一个左闭右开区间时间范围:[0,12)
     *
     * @param startHour 开始小时(0~23)
     * @param endHour   结束小时(0~23)
     */
    public static TimeRange closedOpen(int startHour, int endHour) {
        // closedOpen(8, 18) includes 8:00:00 but excludes 18:00:00.
        if (isInvalid(startHour, endHour)) {
            return null;
        }

        return new TimeRange('[', startHour, 0, 0, endHour, 0, 0, ')');
    }

    /**
     * The check stops at the first bad hour, so only that value is logged.
     */
    private static boolean isInvalid(int startHour, int endHour) {
        return isHourInvalid(startHour) || isHourInvalid(endHour);
    }

    /**
     * 获取一个开区间时间范围:(0,12)
     *
     * @param startHour 开始小时(0~23)
     * @param endHour   结束小时(0~23)
     */
    public static TimeRange open(int startHour, int endHour) {
        // Both ends are excluded, so open(8, 18) holds times strictly between 8:00:00 and
        // 18:00:00.
        if (isInvalid(startHour, endHour)) {
            return null;
        }

        return new TimeRange('(', startHour, 0, 0, endHour, 0, 0, ')');
    }

    /**
     * 获取一个左开右闭区间时间范围:(0, 12]
     *
     * @param startHour 开始小时(0~23)
     * @param endHour   结束小时(0~23)
     */
    public static TimeRange openClosed(int startHour, int endHour) {
        if (isInvalid(startHour, endHour)) {
            return null;
        }

        return new TimeRange('(', startHour, 0, 0, endHour, 0, 0, ']');
    }

    /**
     * Adds both minutes to the hour checks; seconds are not checked because the callers pass 0.
     */
    private static boolean isInvalid(int startHour, int startMinute, int endHour, int endMinute) {
        return isHourInvalid(startHour) || isMinuteInvalid(startMinute)
                || isHourInvalid(endHour) || isMinuteInvalid(endMinute);
    }

    /**
     * 获取一个闭区间时间范围:[0: 1, 12: 1]
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     */
    public static TimeRange closed(int startHour, int startMinute, int endHour, int endMinute) {
        if (isInvalid(startHour, startMinute, endHour, endMinute)) {
            return null;
        }

        // closed(8, 30, 18, 15) spans 8:30:00 to 18:15:00 inclusive.
        return new TimeRange('[', startHour, startMinute, 0, endHour, endMinute, 0, ']');
    }

    /**
     * 获取一个左闭右开区间时间范围:[0: 1, 12: 1)
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     */
    public static TimeRange closedOpen(int startHour, int startMinute, int endHour, int endMinute) {
        if (isInvalid(startHour, startMinute, endHour, endMinute)) {
            return null;
        }

        return new TimeRange('[', startHour, startMinute, 0, endHour, endMinute, 0, ')');
    }

    /**
     * Checks all six fields; the first failing one ends the check and is the only one logged.
     */
    private static boolean isInvalid(int startHour, int startMinute, int startSecond,
                                     int endHour, int endMinute, int endSecond) {
        return isHourInvalid(startHour) || isMinuteInvalid(startMinute) || isSecondInvalid(startSecond)
                || isHourInvalid(endHour) || isMinuteInvalid(endMinute) || isSecondInvalid(endSecond);
    }

    /**
     * 获取一个开区间时间范围:(0: 1, 12: 1)
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     */
    public static TimeRange open(int startHour, int startMinute, int endHour, int endMinute) {
        if (isInvalid(startHour, startMinute, endHour, endMinute)) {
            return null;
        }

        return new TimeRange('(', startHour, startMinute, 0, endHour, endMinute, 0, ')');
    }

    /**
     * 获取一个左开右闭区间时间范围:(0: 1, 12: 1]
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     */
    public static TimeRange openClosed(int startHour, int startMinute, int endHour, int endMinute) {
        if (isInvalid(startHour, startMinute, endHour, endMinute)) {
            return null;
        }

        return new TimeRange('(', startHour, startMinute, 0, endHour, endMinute, 0, ']');
    }

    /**
     * 获取一个闭区间时间范围:[0:1:5, 12:1:0]
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param startSecond 开始秒数(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     * @param endSecond   结束秒数(0~59)
     */
    public static TimeRange closed(int startHour, int startMinute, int startSecond,
                                   int endHour, int endMinute, int endSecond) {
        if (isInvalid(startHour, startMinute, startSecond, endHour, endMinute, endSecond)) {
            return null;
        }

        return new TimeRange('[', startHour, startMinute, startSecond, endHour, endMinute,
                endSecond, ']');
    }

    /**
     * 获取一个左闭右开区间时间范围:[0:1:5, 12:1:0)
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param startSecond 开始秒数(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     * @param endSecond   结束秒数(0~59)
     */
    public static TimeRange closedOpen(int startHour, int startMinute, int startSecond,
                                       int endHour, int endMinute, int endSecond) {
        if (isInvalid(startHour, startMinute, startSecond, endHour, endMinute, endSecond)) {
            return null;
        }

        return new TimeRange('[', startHour, startMinute, startSecond, endHour, endMinute,
                endSecond, ')');
    }

    /**
     * 获取一个开区间时间范围:(0:1:5, 12:1:0)
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param startSecond 开始秒数(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     * @param endSecond   结束秒数(0~59)
     */
    public static TimeRange open(int startHour, int startMinute, int startSecond,
                                 int endHour, int endMinute, int endSecond) {
        if (isInvalid(startHour, startMinute, startSecond, endHour, endMinute, endSecond)) {
            return null;
        }

        return new TimeRange('(', startHour, startMinute, startSecond, endHour, endMinute,
                endSecond, ')');
    }

    /**
     * 获取一个左开右闭区间时间范围:(0:1:5, 12:1:0]
     *
     * @param startHour   开始小时(0~23)
     * @param startMinute 开始分钟(0~59)
     * @param startSecond 开始秒数(0~59)
     * @param endHour     结束小时(0~23)
     * @param endMinute   结束分钟(0~59)
     * @param endSecond   结束秒数(0~59)
     */
    public static TimeRange openClosed(int startHour, int startMinute, int startSecond,
                                       int endHour, int endMinute, int endSecond) {
        if (isInvalid(startHour, startMinute, startSecond, endHour, endMinute, endSecond)) {
            return null;
        }

        return new TimeRange('(', startHour, startMinute, startSecond, endHour, endMinute,
                endSecond, ']');
    }

    /**
     * 时间范围
     *
     * @param start        区间的方式(如：开区间'(', 闭区间'['等)
     * @param startHours   开始小时(0~23)
     * @param startMinutes 开始分钟(0~59)
     * @param startSeconds 开始秒数(0~59)
     * @param endHours     结束小时(0~23)
     * @param endMinutes   结束分钟(0~59)
     * @param endSeconds   结束秒数(0~59)
     * @param end          区间的方式(如：开区间')', 闭区间']'等)
     */
    private TimeRange(char start, int startHours, int startMinutes, int startSeconds,
                      int endHours, int endMinutes, int endSeconds, char end) {
        // The constructor does no validation of its own; every caller checks ranges first. Each
        // bracket comes either from a literal or from parse, which allows only ( or [ on the left
        // and ) or ] on the right.
        mStart = start;
        mStartHours = startHours;
        mStartMinutes = startMinutes;
        mStartSeconds = startSeconds;
        mEndHours = endHours;
        mEndMinutes = endMinutes;
        mEndSeconds = endSeconds;
        mEnd = end;
    }

    private static boolean isHourInvalid(int hour) {
        // Valid hours are 0 through 23, so 24 is rejected and an end of 24:00 cannot be expressed.
        boolean flag = (hour < 0 || hour > 23);
        if (flag) {
            Slog.d(TAG, "The hour must be between 0 (inclusive) and 23 (inclusive)");
        }

        return flag;
    }

    private static boolean isMinuteInvalid(int minute) {
        boolean flag = (minute < 0 || minute > 59);
        if (flag) {
            Slog.d(TAG, "The minute must be between 0 (inclusive) and 59 (inclusive)");
        }
        return flag;
    }

    private static boolean isSecondInvalid(int second) {
        // Seconds follow the same 0 to 59 rule as minutes, so 60 is rejected.
        boolean flag = (second < 0 || second > 59);
        if (flag) {
            Slog.d(TAG, "The second must be between 0 (inclusive) and 59 (inclusive)");
        }

        return flag;
    }

    /**
     * @param value 时间表达式字符串
     *              表达式如：[10, 8]表示从10点到8点之间
     *              [10, 8) 表示从10点到8点之间，不含8点
     *              [10:15, 18:10] 表示10点15分到18点10分之间
     *              [10:7:3,18:7:3] 表示10点7分3秒到18点7分3秒之间，精确到秒
     */
    public static TimeRange parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        value = value.replaceAll("\\s+", ""); //去掉字符串里所有空格

        if (value == null || value.length() < 3) { //一个不严格的要求，因为大于3的length并不能保证不出错，只是减少一些无效判断
            return null;
        }

        // For example, "[10:15, 18:10]" loses its spaces, and then its first and last characters
        // give start '[' and end ']'.
        char start = value.charAt(0);
        if (!(start == '(' || start == '[')) {
            return null;
        }
        char end = value.charAt(value.length() - 1);
        if (!(end == ')' || end == ']')) {
            return null;
        }

        // Stripping the brackets leaves "10:15,18:10", which must split into exactly two bounds.
        // "[1,]" fails here because split drops the trailing empty piece and leaves one element.
        // "[1]" passes the length check above but also fails here.
        String temp = value.substring(1, value.length() - 1);
        String[] array = temp.split(",");
        if (array.length != 2) {
            return null;
        }

        String startArrayStr = array[0];
        String endArrayStr = array[1];
        // Each bound splits on ':' into hour, minute and second. Missing parts stay 0, so "10:15"
        // gives 10:15:00, and any parts after the third are ignored.
        String[] startArray = startArrayStr.split(":");
        String[] endArray = endArrayStr.split(":");

        int startHours = 0;
        int startMinutes = 0;
        int startSeconds = 0;
        int endHours = 0;
        int endMinutes = 0;
        int endSeconds = 0;
        // A bound made only of colons, as in "[::,8]", splits to no elements and leaves the start
        // at 0:00:00. An empty bound, as in "[,8]", splits to one empty string, which parses as -1
        // and is rejected.
        if (startArray.length > 0) {
            startHours = parseIntSafely(startArray[0]);
            if (isHourInvalid(startHours)) {
                return null;
            }
        }
        if (startArray.length > 1) {
            // An empty minute, as in "10::5", parses as -1 and makes parse return null.
            startMinutes = parseIntSafely(startArray[1]);
            if (isMinuteInvalid(startMinutes)) {
                return null;
            }
        }
        if (startArray.length > 2) {
            startSeconds = parseIntSafely(startArray[2]);
            if (isSecondInvalid(startSeconds)) {
                return null;
            }
        }
        if (endArray.length > 0) {
            endHours = parseIntSafely(endArray[0]);
            if (isHourInvalid(endHours)) {
                return null;
            }
        }
        if (endArray.length > 1) {
            endMinutes = parseIntSafely(endArray[1]);
            if (isMinuteInvalid(endMinutes)) {
                return null;
            }
        }
        if (endArray.length > 2) {
            endSeconds = parseIntSafely(endArray[2]);
            if (isSecondInvalid(endSeconds)) {
                return null;
            }
        }

        // Brackets are kept as read, so "(8,18]" yields a range that is open at 8:00:00 and closed
        // at 18:00:00.
        return new TimeRange(start, startHours, startMinutes, startSeconds,
                endHours, endMinutes, endSeconds, end);
    }

    private static int parseIntSafely(String value) {
        // -1 is the failure result and lies outside every hour, minute and second range, so any
        // piece that cannot be parsed makes parse return null. Integer.parseInt accepts a leading
        // sign, so "+8" reads as 8.
        int valueInt = -1;
        try {
            valueInt = Integer.parseInt(value);
        } catch (Throwable t) {
            Slog.w(TAG, "parse " + value + " to int failed");
        }

        return valueInt;
    }

    public int getEndHour() {
        return mEndHours;
    }

    public int getEndMinute() {
        return mEndMinutes;
    }

    public int getEndSecond() {
        return mEndSeconds;
    }

    public int getStartHour() {
        return mStartHours;
    }

    public int getStartMinute() {
        return mStartMinutes;
    }

    public int getStartSecond() {
        return mStartSeconds;
    }

    /**
     * 获取时间范围表达式字符串
     */
    public String getValue() {
        // All three fields are always written without padding; for example, closedOpen(8, 30, 18,
        // 0) gives "[8:30:0,18:0:0)", which parse turns back into equal fields and brackets.
        return String.valueOf(mStart) + mStartHours + ":" + mStartMinutes + ":" + mStartSeconds + ","
                + mEndHours + ":" + mEndMinutes + ":" + mEndSeconds + mEnd;
    }

    public boolean isLowerOpen() {
        // The factories and parse set only '(' or '[', so false here means a closed lower bound.
        return mStart == '(';
    }

    public boolean isUpperOpen() {
        // Only ')' or ']' can be stored, so false here means a closed upper bound.
        return mEnd == ')';
    }

    @Override
    public String toString() {
        // toString matches getValue, so logging or concatenating a TimeRange gives the form that
        // parse accepts.
        return getValue();
    }
}
