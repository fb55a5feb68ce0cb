// Stand-in for the pay service's general SDK (com.meizu.mznfcpay.sdk.general), which no registry serves:
// one push of the pay service, read from its JSON form by PushMsgHandler.
package com.meizu.mznfcpay.sdk.general;

public class PushMsg<T> {
    private String type;
    private String code;
    private String message;
    private String value;
    private T data;

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PushMsg{type='" + type + "', code='" + code + "', message='" + message + "', value='" + value + "', data=" + data + '}';
    }
}
