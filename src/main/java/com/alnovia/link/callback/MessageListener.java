package com.alnovia.link.callback;

import com.alnovia.link.internal.PduProtos;

/**
 * A message relayed from a device, decoded to its Pdu (null when the bytes are no Pdu).
 */
public interface MessageListener {
    void onMessage(String deviceId, PduProtos.Pdu pdu);
}
