package com.alnovia.link.callback;

/**
 * A cast sink display started; result 0 is success.
 */
public interface LinkSinkStartListener {
    void onSinkStart(String tag, int result);
}
