/*
 * Generic envelope for API replies, with T as the type of the payload. Gson fills result_code and
 * result_msg by their annotated keys, and success, reqId and data by their field names. Every
 * setter returns this, so a reply can also be built in one chained expression.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Api网络接口返回的json数据实体基类封装
 */
public class DckResp<T> {
    @SerializedName("result_code")
    String resultCode;

    @SerializedName("result_msg")
    String resultMsg;


    boolean success;

    String reqId;

    T data;

    public T getData() {
        return data;
    }

    public String getReqId() {
        return reqId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public DckResp<T> setData(T data) {
        this.data = data;
        return this;
    }

    public DckResp<T> setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    public DckResp<T> setResultCode(String resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    /**
     * Writes resultMsg, the field that getResultMsg reads back.
     */
    public DckResp<T> setResultMessage(String resultMsg) {
        this.resultMsg = resultMsg;
        return this;
    }

    public DckResp<T> setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
