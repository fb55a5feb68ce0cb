/*
 * Status request for a single vehicle, addressed by brand, OEM id and vin, with a list of the data
 * types wanted. The factory fixes the mode to force and asks for the single type all. A request
 * built by create therefore serializes with statusType force and dataTypeList ["all"].
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetVehicleStatusReq extends IDckReq {

    @SerializedName("vin")
    private String vin;

    @SerializedName("vehicleBrand")
    private String vehicleBrand;

    @SerializedName("vehicleOemId")
    private String vehicleOemId;

    @SerializedName("dataTypeList")
    private List<String> dataTypeList;

    public static GetVehicleStatusReq create(String vehicleBrand, String vehicleOemId, String vin) {
        GetVehicleStatusReq req = new GetVehicleStatusReq();
        // This is the same value the IDckReq constructor already sets; setting it here keeps this
        // request asking for fresh data whatever that default becomes.
        req.setDataReqMode(DataReqMode.FORCE);
        // This is a mutable ArrayList, so callers can add more types through getDataTypeList after
        // create.
        List<String> dataType = new ArrayList<>();
        dataType.add("all");
        req.setDataTypeList(dataType);
        req.setVehicleBrand(vehicleBrand);
        req.setVin(vin);
        req.setVehicleOemId(vehicleOemId);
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

    public String getVin() {
        return vin;
    }

    public void setDataTypeList(List<String> dataTypeList) {
        this.dataTypeList = dataTypeList;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleOemId(String vehicleOemId) {
        this.vehicleOemId = vehicleOemId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
