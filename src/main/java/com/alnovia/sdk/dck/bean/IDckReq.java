/*
 * Base class for the request beans. It holds the data mode (sent as statusType), the client type,
 * an account token and a request id, and Gson includes these inherited fields whenever a subclass
 * is serialized.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.annotations.SerializedName;

public class IDckReq {
    @SerializedName("statusType")
    private String dataReqMode;

    /**
     * Defaults to 2 for every instance unless setClientType overrides it.
     */
    @SerializedName("clientType")
    private String clientType = "2";

    private String flymeToken;

    private String reqId;

    public IDckReq() {
        dataReqMode = DataReqMode.FORCE;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDataReqMode() {
        return dataReqMode;
    }

    public String getFlymeToken() {
        return flymeToken;
    }

    public String getReqId() {
        return reqId;
    }


    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDataReqMode(String dataReqMode) {
        this.dataReqMode = dataReqMode;
    }

    /**
     * The unchecked cast lets a chain keep the subclass type when the result is assigned, e.g. to
     * a GetVinByVehicleIdReq variable. The target type must match the object's runtime class, or a
     * ClassCastException is thrown at that assignment.
     */
    public <T extends IDckReq> T setFlymeToken(String flymeToken) {
        this.flymeToken = flymeToken;
        return (T) this;
    }

    /**
     * Returns the base type, so a chain continued after this call loses access to subclass
     * setters.
     */
    public IDckReq setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    /**
     * Allowed values for statusType: CACHE maps to local, and FORCE, the constructor's default,
     * maps to force.
     */
    public interface DataReqMode {
        String CACHE = "local";
        String FORCE = "force";
    }
}
