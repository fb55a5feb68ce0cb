package com.alnovia.link.callback;

/**
 * Cast sink display state by tag: 0 stopped, 1 running, 2 paused.
 */
public interface LinkSinkListener {
    void onSinkStateChanged(String tag, int state);
}
