/*
 * Holds a remote-control response in four string fields and interprets the operationResult codes:
 * "1" is success, "2" is failure and "3" is executing. isCmdSent combines these codes with
 * requestId to report a command that has an id but no final result yet.
 */
package com.alnovia.sdk.dck.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RemoteCtrlResp {
    @SerializedName("description")
    private String description;
    @SerializedName("descriptionCode")
    private String descriptionCode;
    @SerializedName("operationResult")
    private String operationResult;
    @SerializedName("requestId")
    private String requestId;

    public String getDescription() {
        return description;
    }

    public String getDescriptionCode() {
        return descriptionCode;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns true when requestId is non-empty and the result is neither "1" nor "2". For example,
     * result "3" or null with requestId "a1" gives true, and result "1" gives false.
     */
    public boolean isCmdSent() {
        return !isOpSuccess() && !isOpFailure() && !TextUtils.isEmpty(requestId);
    }

    public boolean isOpExecuting() {
        // The constant is compared first, so a null operationResult yields false instead of
        // throwing.
        return "3".equals(getOperationResult());
    }

    public boolean isOpFailure() {
        return "2".equals(getOperationResult());
    }

    public boolean isOpSuccess() {
        return "1".equals(getOperationResult());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionCode(String descriptionCode) {
        this.descriptionCode = descriptionCode;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
