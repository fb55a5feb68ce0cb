package com.alnovia.link.callback;

/**
 * The delivery result of one sent message: 0 delivered, anything else failed.
 */
public interface MsgRetListener {
    void onResult(int code);
}
