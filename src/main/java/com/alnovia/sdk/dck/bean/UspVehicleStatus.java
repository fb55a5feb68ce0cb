/*
 * Extends the vehicle record with a status snapshot: position, energy and charging, locks, seat
 * and steering heat, windows, climate and parking. The is* methods turn raw int codes into
 * booleans by comparing them with fixed values. Most treat 1 as on, and the window checks use 0
 * and 100 as the end positions. Setters re-declare the parent's to return UspVehicleStatus, so a
 * chain keeps access to the status setters. Several status fields have no setter at all.
 */
package com.alnovia.sdk.dck.bean;

public class UspVehicleStatus extends UspVehicle {
    String altitude;
    int batteryDistanceToEmpty;
    /**
     * Charge, fuel, temperature and similar readings are kept as Strings and returned without
     * parsing.
     */
    String chargeLevel;
    String chargeLevelPct;
    int chargerState;
    int disChargeConnectStatus;
    int doorLockStatusDriver;
    int doorLockStatusPassenger;
    int drvHeatSts;
    int drvVentSts;
    String fuelLevelPct;
    String interiorTemp;
    String isPluggedIn;
    String latitude;
    long localTime;
    String longitude;
    String marsCoordinates;
    int oilDistanceToEmpty;
    String oliLevel;
    int parkStatus;
    long parkTime;
    int passHeatingSts;
    int passVentSts;
    int preClimateActive;
    int steerWhlHeatgAvlSts;
    String timeToFullyCharged;
    /**
     * This field starts at 1 rather than 0, so isTrunkOpen reports false until a value is
     * assigned.
     */
    int trunkLockStatus = 1;
    String updateTime;
    int winPosDriver;
    int winPosPassenger;

    /**
     * Assigns the same field as the parent but returns UspVehicleStatus, which keeps a chain
     * typed. setVehicleModel is not re-declared, so calling it mid-chain returns a UspVehicle and
     * ends access to the status setters.
     */
    @Override
    public UspVehicleStatus setBindTime(long bindTime) {
        this.bindTime = bindTime;
        return this;
    }

    @Override
    public UspVehicleStatus setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    @Override
    public UspVehicleStatus setKeyType(String keyType) {
        this.keyType = keyType;
        return this;
    }

    @Override
    public UspVehicleStatus setRemoteController(int remoteController) {
        this.remoteController = remoteController;
        return this;
    }

    @Override
    public UspVehicleStatus setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
        return this;
    }

    @Override
    public UspVehicleStatus setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    @Override
    public UspVehicleStatus setVehicleOemId(String vehicleOemId) {
        this.vehicleOemId = vehicleOemId;
        return this;
    }

    @Override
    public UspVehicleStatus setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public String getAltitude() {
        return altitude;
    }

    public int getBatteryDistanceToEmpty() {
        return batteryDistanceToEmpty;
    }

    /**
     * The overriding getters return the same inherited fields the parent's getters do.
     */
    @Override
    public long getBindTime() {
        return bindTime;
    }

    public String getChargeLevel() {
        return chargeLevel;
    }

    public String getChargeLevelPct() {
        return chargeLevelPct;
    }

    public int getChargerState() {
        return chargerState;
    }

    public int getDisChargeConnectStatus() {
        return disChargeConnectStatus;
    }

    public int getDoorLockStatusDriver() {
        return doorLockStatusDriver;
    }

    public int getDoorLockStatusPassenger() {
        return doorLockStatusPassenger;
    }

    public int getDrvHeatSts() {
        return drvHeatSts;
    }

    public int getDrvVentSts() {
        return drvVentSts;
    }

    public String getFuelLevelPct() {
        return fuelLevelPct;
    }

    public String getInteriorTemp() {
        return interiorTemp;
    }

    public String getIsPluggedIn() {
        return isPluggedIn;
    }

    @Override
    public String getKeyName() {
        return keyName;
    }

    @Override
    public String getKeyType() {
        return keyType;
    }

    /**
     * Returns a fixed literal, whatever the values of latitude, longitude or any other field.
     */
    public String getLatestLocation() {
        return "鲅汶科技大楼";
    }

    public String getLatitude() {
        return latitude;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarsCoordinates() {
        return marsCoordinates;
    }

    public int getOilDistanceToEmpty() {
        return oilDistanceToEmpty;
    }

    /**
     * Reads the field spelled oliLevel. The matching setter is setOliLevel, so there is no
     * setOilLevel.
     */
    public String getOilLevel() {
        return oliLevel;
    }

    public int getParkStatus() {
        return parkStatus;
    }

    public long getParkTime() {
        return parkTime;
    }

    public int getPassHeatingSts() {
        return passHeatingSts;
    }

    public int getPassVentSts() {
        return passVentSts;
    }

    public int getPreClimateActive() {
        return preClimateActive;
    }

    @Override
    public int getRemoteController() {
        return remoteController;
    }

    public int getSteerWhlHeatgAvlSts() {
        return steerWhlHeatgAvlSts;
    }

    public String getTimeToFullyCharged() {
        return timeToFullyCharged;
    }

    public int getTrunkLockStatus() {
        return trunkLockStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getVehicleBrand() {
        return vehicleBrand;
    }

    @Override
    public String getVehicleId() {
        return vehicleId;
    }

    @Override
    public String getVehicleOemId() {
        return vehicleOemId;
    }

    @Override
    public String getVin() {
        return vin;
    }

    public int getWinPosDriver() {
        return winPosDriver;
    }

    public int getWinPosPassenger() {
        return winPosPassenger;
    }

    /**
     * This check and the heat and vent checks below treat exactly 1 as on. A code of 0, 2 or any
     * other value reads as off.
     */
    public boolean isAirConditionerOn() {
        return 1 == preClimateActive;
    }

    /**
     * Looks only at the driver-side lock code. doorLockStatusPassenger never affects the result.
     */
    public boolean isDoorOpen() {
        return doorLockStatusDriver == 1;
    }

    public boolean isDriverHeatOpen() {
        return 1 == drvHeatSts;
    }

    public boolean isDriverVentOpen() {
        return 1 == drvVentSts;
    }

    public boolean isPassHeatOpen() {
        return 1 == passHeatingSts;
    }

    public boolean isPassVentOpen() {
        return 1 == passVentSts;
    }

    public boolean isSteerHeatOpen() {
        return 1 == steerWhlHeatgAvlSts;
    }

    /**
     * The trunk counts as open only for code 0. With the field's default of 1, it reads as closed.
     */
    public boolean isTrunkOpen() {
        return trunkLockStatus == 0;
    }

    /**
     * The window checks use only the driver window: 0 is fully closed and 100 is fully open.
     */
    public boolean isWindowFullClose() {
        return winPosDriver == 0;
    }

    public boolean isWindowFullOpen() {
        return winPosDriver == 100;
    }

    /**
     * Any value other than exactly 0 or 100 counts as half open. That includes 50, and also
     * out-of-range values such as -1 or 120.
     */
    public boolean isWindowHalfOpen() {
        return !isWindowFullClose() && !isWindowFullOpen();
    }

    /**
     * Returns true unconditionally without reading any status field.
     */
    public boolean okToHornLight() {
        return true;
    }

    /**
     * Status setters return this for chaining. The door lock, heating, ventilation, window,
     * climate and trunk fields have no setters. They keep their defaults unless code in this
     * package assigns them.
     */
    public UspVehicleStatus setAltitude(String altitude) {
        this.altitude = altitude;
        return this;
    }

    public UspVehicleStatus setBatteryDistanceToEmpty(int batteryDistanceToEmpty) {
        this.batteryDistanceToEmpty = batteryDistanceToEmpty;
        return this;
    }

    public UspVehicleStatus setChargeLevel(String chargeLevel) {
        this.chargeLevel = chargeLevel;
        return this;
    }

    public UspVehicleStatus setChargeLevelPct(String chargeLevelPct) {
        this.chargeLevelPct = chargeLevelPct;
        return this;
    }

    public UspVehicleStatus setChargerState(int chargerState) {
        this.chargerState = chargerState;
        return this;
    }

    public UspVehicleStatus setDisChargeConnectStatus(int disChargeConnectStatus) {
        this.disChargeConnectStatus = disChargeConnectStatus;
        return this;
    }

    public UspVehicleStatus setFuelLevelPct(String fuelLevelPct) {
        this.fuelLevelPct = fuelLevelPct;
        return this;
    }

    public UspVehicleStatus setIsPluggedIn(String isPluggedIn) {
        this.isPluggedIn = isPluggedIn;
        return this;
    }

    public UspVehicleStatus setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public UspVehicleStatus setLocalTime(long localTime) {
        this.localTime = localTime;
        return this;
    }

    public UspVehicleStatus setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public UspVehicleStatus setMarsCoordinates(String marsCoordinates) {
        this.marsCoordinates = marsCoordinates;
        return this;
    }

    public UspVehicleStatus setOilDistanceToEmpty(int oilDistanceToEmpty) {
        this.oilDistanceToEmpty = oilDistanceToEmpty;
        return this;
    }

    public UspVehicleStatus setOliLevel(String oliLevel) {
        this.oliLevel = oliLevel;
        return this;
    }

    public UspVehicleStatus setParkStatus(int parkStatus) {
        this.parkStatus = parkStatus;
        return this;
    }

    public UspVehicleStatus setParkTime(long parkTime) {
        this.parkTime = parkTime;
        return this;
    }

    public UspVehicleStatus setTimeToFullyCharged(String timeToFullyCharged) {
        this.timeToFullyCharged = timeToFullyCharged;
        return this;
    }

    public UspVehicleStatus setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
