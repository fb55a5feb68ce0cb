/*
 * Plain record of a bound vehicle: bind time, key name and type, a remote-controller value, brand,
 * id, model, OEM id and VIN. Setters return this so calls can be chained. Fields are
 * package-private, so UspVehicleStatus in the same package reads and writes them directly.
 */
package com.alnovia.sdk.dck.bean;

public class UspVehicle {
    /**
     * No constructor sets anything. Primitive fields start at 0 and strings at null until a setter
     * runs.
     */
    long bindTime;
    String keyName;
    String keyType;
    int remoteController;
    String vehicleBrand;
    String vehicleId;
    String vehicleModel;
    String vehicleOemId;
    String vin;

    public long getBindTime() {
        return bindTime;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getRemoteController() {
        return remoteController;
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

    public String getVin() {
        return vin;
    }

    /**
     * Each setter returns this for chaining. UspVehicleStatus re-declares most of them to return
     * its own type.
     */
    public UspVehicle setBindTime(long bindTime) {
        this.bindTime = bindTime;
        return this;
    }

    public UspVehicle setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public UspVehicle setKeyType(String keyType) {
        this.keyType = keyType;
        return this;
    }

    public UspVehicle setRemoteController(int remoteController) {
        this.remoteController = remoteController;
        return this;
    }

    public UspVehicle setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
        return this;
    }

    public UspVehicle setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    public UspVehicle setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
        return this;
    }

    public UspVehicle setVehicleOemId(String vehicleOemId) {
        this.vehicleOemId = vehicleOemId;
        return this;
    }

    public UspVehicle setVin(String vin) {
        this.vin = vin;
        return this;
    }
}
