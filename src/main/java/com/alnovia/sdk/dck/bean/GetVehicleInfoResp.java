/*
 * Payload for a vehicle info reply, filled by Gson from JSON. Several fields take their value from
 * JSON keys that differ from the field name, so a rename on either side must keep the annotation
 * in step.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取车辆信息Api返回结果data数据实体封装
 */
public class GetVehicleInfoResp {
    private String defaultVehicleState;

    /**
     * Filled from the JSON key vehicleModelCode, not from vehicleCode.
     */
    @SerializedName("vehicleModelCode")
    private String vehicleCode;
    /**
     * Filled from the JSON key vehicleModeColor.
     */
    @SerializedName("vehicleModeColor")
    private String vehicleColor;
    private String vehicleEnergyType;
    /**
     * Filled from the JSON key vehicleModeName; setVehicleName below writes this same field.
     */
    @SerializedName("vehicleModeName")
    private String vehicleName;
    private String vehicleNumber;
    private String vehicleSeriesCode;
    @SerializedName("vehicleSeriesName")
    private String vehicleSeriesName;
    private String vin;

    public String getDefaultVehicleState() {
        return defaultVehicleState;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getVehicleEnergyType() {
        return vehicleEnergyType;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleSeriesCode() {
        return vehicleSeriesCode;
    }

    public String getVehicleSeriesName() {
        return vehicleSeriesName;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Only this setter and setVehicleSeriesName can change the object after parsing, and both
     * return this for chaining.
     */
    public GetVehicleInfoResp setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
        return this;
    }

    public GetVehicleInfoResp setVehicleSeriesName(String vehicleSeriesName) {
        this.vehicleSeriesName = vehicleSeriesName;
        return this;
    }
}
