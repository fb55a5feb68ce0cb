/*
 * Request for a brand's vehicles, with an optional OEM id and an optional list of data types. The
 * factory fills only the brand, so the other two stay null and Gson leaves them out of the JSON
 * until they are set. Its fields and keys match GetVehicleListReq, and the base class adds
 * statusType and clientType.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVehicleListAndStatusReq extends IDckReq {

    @SerializedName("vehicleBrand")
    private String vehicleBrand;

    @SerializedName("vehicleOemId")
    private String vehicleOemId;

    @SerializedName("dataTypeList")
    private List<String> dataTypeList;

    public static GetVehicleListAndStatusReq create(String vehicleBrand) {
        GetVehicleListAndStatusReq req = new GetVehicleListAndStatusReq();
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
     * Stores the caller's list itself, so later changes to that list show up in the next
     * serialization.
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
