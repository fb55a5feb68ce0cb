/*
 * Vehicle list request holding a brand, an optional OEM id and an optional data type list. Gson
 * writes each field under its annotated key and, with default settings, skips any field that is
 * still null.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVehicleListReq extends IDckReq {

    @SerializedName("vehicleBrand")
    private String vehicleBrand;

    @SerializedName("vehicleOemId")
    private String vehicleOemId;

    @SerializedName("dataTypeList")
    private List<String> dataTypeList;

    /**
     * Sets only the brand; statusType keeps the default force and clientType keeps the default 2
     * from IDckReq.
     */
    public static GetVehicleListReq create(String vehicleBrand) {
        GetVehicleListReq req = new GetVehicleListReq();
        req.setVehicleBrand(vehicleBrand);
        return req;
    }

    public List<String> getDataTypeList() {
        return dataTypeList;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleOemId() {
        return vehicleOemId;
    }

    /**
     * Keeps the given list reference rather than a copy.
     */
    public void setDataTypeList(List<String> dataTypeList) {
        this.dataTypeList = dataTypeList;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleOemId(String vehicleOemId) {
        this.vehicleOemId = vehicleOemId;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
