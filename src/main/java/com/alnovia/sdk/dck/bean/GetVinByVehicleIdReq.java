/*
 * Request to look up a vin from a vehicle id, sent together with brand, model and OEM id. Each
 * field is written under its annotated key, and toString gives the Gson JSON, including the base
 * class fields.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GetVinByVehicleIdReq extends IDckReq {
    @SerializedName("vehicleBrand")
    private String vehicleBrand;

    @SerializedName("vehicleId")
    private String vehicleId;

    @SerializedName("vehicleModel")
    private String vehicleModel;

    @SerializedName("vehicleOemId")
    private String vehicleOemId;

    /**
     * The argument order is OEM id, vehicle id, brand, model, which differs from the field order
     * above. All four are strings, so swapped arguments still compile and send the wrong values.
     */
    public static GetVinByVehicleIdReq create(String vehicleOemId, String vehicleId, String vehicleBrand, String vehicleModel) {
        GetVinByVehicleIdReq req = new GetVinByVehicleIdReq();
        req.setVehicleOemId(vehicleOemId);
        req.setVehicleId(vehicleId);
        req.setVehicleBrand(vehicleBrand);
        req.setVehicleModel(vehicleModel);
        return req;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleOemId() {
        return vehicleOemId;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setVehicleOemId(String vehicleOemId) {
        this.vehicleOemId = vehicleOemId;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
