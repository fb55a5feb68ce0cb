/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm" text in the default locale, for
 * single times and "~"-joined periods, using -1 and empty strings as failure values instead of
 * throwing.
 */
package com.alnovia.sceneengine.common.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    private static final String TAG = "TimeFormatUtils";

    public static final String TIME_PERIOD_DEPART = "~";
    public static final long INVALID_TIME = -1;
    public static final String TIME_FORMAT_1 = "yyyy-MM-dd HH:mm";

    public static String getFormatPeriodTime(long startMillis, long endMillis) {
        return getFormatTime(startMillis) + TIME_PERIOD_DEPART + getFormatTime(endMillis);
    }

    public static String getFormatTime(long timeMillis) {
        // Any value at or below -1 gives an empty string, while 0 still formats as the epoch start
        // in the local zone.
        if (timeMillis <= INVALID_TIME) {
            return "";
        }
        String ret = "";
        try {
            // A formatter is built per call, so no SimpleDateFormat instance is shared between
            // threads.
            ret = new SimpleDateFormat(TIME_FORMAT_1, Locale.getDefault()).format(new Date(timeMillis));
        } catch (Throwable e) {
            ret = "";
            Log.e(TAG, "getFormatTime failed: " + e);
        }
        return ret;
    }

    public static Pair getPeriodTimeMillis(String timePeriod) {
        if (TextUtils.isEmpty(timePeriod)) {
            return new Pair(INVALID_TIME, INVALID_TIME);
        }
        try {
            // Only the first two pieces are used; input without "~" throws on periodsArray[1],
            // which the catch turns into the (-1, -1) pair.
            String[] periodsArray = timePeriod.split(TIME_PERIOD_DEPART);
            long beginTime = getTimeMillis(periodsArray[0].trim());
            // An unparseable half yields -1 only for that half, since getTimeMillis catches its
            // own errors.
            long endTime = getTimeMillis(periodsArray[1].trim());
            return new Pair(beginTime, endTime);
        } catch (Throwable e) {
            Log.e(TAG, "getTimeMillis failed: " + e);
            return new Pair(INVALID_TIME, INVALID_TIME);
        }
    }

    public static long getTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return INVALID_TIME;
        }
        long ret = INVALID_TIME;
        try {
            Date date = new SimpleDateFormat(TIME_FORMAT_1, Locale.getDefault()).parse(time);
            if (date != null) {
                ret = date.getTime();
            }
        } catch (Throwable e) {
            Log.e(TAG, "getTimeMillis failed: " + e);
        }
        return ret;
    }
}
