/*
 * Vehicle info request carrying brand, OEM id and vin on top of the IDckReq base fields. With no
 * annotations, Gson uses the field names as JSON keys, and toString shows that same JSON.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;

/**
 * 获取车辆信息Api请求参数封装
 */
public class GetVehicleInfoReq extends IDckReq {
    private String vehicleBrand;

    private String vehicleOemId;

    private String vin;

    /**
     * The third argument, named vehicleId, ends up in the vin field.
     */
    public static GetVehicleInfoReq create(String vehicleBrand, String vehicleOemId, String vehicleId) {
        GetVehicleInfoReq req = new GetVehicleInfoReq();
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
     * Unlike the other setters, this one returns this, so it can end a chain.
     */
    public GetVehicleInfoReq setVin(String vehicleId) {
        vin = vehicleId;
        return this;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
