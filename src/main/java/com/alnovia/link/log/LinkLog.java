package com.alnovia.link.log;

import android.util.Log;

import com.alnovia.link.internal.PduProtos;
import com.alnovia.link.scheme.PduUtils;

/**
 * The link SDK's logger, under one tag.
 */
public final class LinkLog {
    private static final String TAG = "LinkSdk";

    private LinkLog() {}

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The Pdu's address and the size of its payload, without the payload bytes.
     */
    public static String formatPdu(PduProtos.Pdu pdu) {
        return PduUtils.toUriStringWithoutData(pdu) + ", data=" + (pdu.hasData() ? pdu.getData().getValue().size() : 0) + "B";
    }
}
