/*
 * Stand-in for the phone maker's NFC pay service SDK (com.meizu.mznfcpay, not served by any registry):
 * one push event of the service (a type, a JSON value and a parsed data object).
 */
package com.meizu.mznfcpay.sdk.general;

public class PushMsg {
    private final String type;
    private final String value;
    private final Object data;

    public PushMsg(String type, String value, Object data) {
        this.type = type;
        this.value = value;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }
}
