/*
 * Reply payload mapping a vehicle id back to its vin, together with the brand. Gson fills the
 * three fields from the keys vehicleBrand, vehicleId and vin, and toString turns the object back
 * into JSON the same way.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GetVinByVehicleIdResp {
    @SerializedName("vehicleBrand")
    private String vehicleBrand;
    @SerializedName("vehicleId")
    private String vehicleId;
    @SerializedName("vin")
    private String vin;

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVin() {
        return vin;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
