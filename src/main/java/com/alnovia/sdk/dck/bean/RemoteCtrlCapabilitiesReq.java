package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 获取远控能力参数Api请求参数封装
 */
public class RemoteCtrlCapabilitiesReq extends IDckReq {

    @SerializedName("vehicleBrand")
    private String vehicleBrand;

    @SerializedName("vehicleOemId")
    private String vehicleOemId;

    @SerializedName("vin")
    private String vin;

    /**
     * The third argument, vehicleId, is stored as vin.
     */
    public static RemoteCtrlCapabilitiesReq create(String vehicleBrand, String vehicleOemId, String vehicleId) {
        RemoteCtrlCapabilitiesReq req = new RemoteCtrlCapabilitiesReq();
        req.setVehicleBrand(vehicleBrand);
        req.setVin(vehicleId);
        req.setVehicleOemId(vehicleOemId);
        return req;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleOemId() {
        return vehicleOemId;
    }

    public String getVin() {
        return vin;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleOemId(String vehicleOemId) {
        this.vehicleOemId = vehicleOemId;
    }

    /**
     * Returns void, unlike GetVehicleInfoReq.setVin, so it cannot be chained.
     */
    public void setVin(String vehicleId) {
        vin = vehicleId;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
