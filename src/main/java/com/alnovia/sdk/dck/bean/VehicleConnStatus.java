/*
 * Parcelable snapshot of one vehicle's BLE and UWB link state, with a key id, a vehicle id and the
 * last BLE scan result. The nested interfaces define the int codes stored in bleStatus and
 * uwbStatus, and the is* methods compare against them. writeToParcel and the Parcel constructor
 * must handle the five fields in the same order. CREATOR depends on that order when it rebuilds an
 * instance from a Parcel.
 */
package com.alnovia.sdk.dck.bean;

import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

public class VehicleConnStatus implements Parcelable {
    /**
     * The codes are not contiguous: connected is 2, disconnected 0, not found -2, and discovered
     * -1000. Compare against the constants, not against numeric ranges.
     */
    public interface BleStatus {
        int BLE_CONNECTED = 2;
        int BLE_DISCONNECTED = 0;
        int BLE_DISCOVERED = -1000;
        int BLE_NOT_FOUND = -2;
        int BLE_UNKNOWN = -1;
    }

    public interface UwbStatus {
        int UWB_NOT_FOUND = 0;
        int UWB_RANGING_START = 1;
        int UWB_RANGING_STOP = 2;
        int UWB_UNKNOWN = -1;
    }

    public static final Creator<VehicleConnStatus> CREATOR = new Creator<VehicleConnStatus>() {
        @Override
        public VehicleConnStatus createFromParcel(Parcel source) {
            return new VehicleConnStatus(source);
        }

        @Override
        public VehicleConnStatus[] newArray(int size) {
            return new VehicleConnStatus[size];
        }
    };
    private ScanResult bleScanResult;
    /**
     * Both statuses start as UNKNOWN (-1), so every is* check returns false on a fresh instance.
     */
    private int bleStatus = BleStatus.BLE_UNKNOWN;
    private String keyId;
    private String vehicleId;
    private int uwbStatus = UwbStatus.UWB_UNKNOWN;

    public VehicleConnStatus() {
    }

    /**
     * Reads in the exact order writeToParcel writes: two ints, two strings, then the scan result.
     * Swapping any step would put values into the wrong fields.
     */
    public VehicleConnStatus(Parcel in) {
        bleStatus = in.readInt();
        uwbStatus = in.readInt();
        keyId = in.readString();
        vehicleId = in.readString();
        // Passes ScanResult's class loader so the nested Parcelable can be recreated from the
        // stream.
        bleScanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ScanResult getBleScanResult() {
        return bleScanResult;
    }

    public int getBleStatus() {
        return bleStatus;
    }

    public String getKeyId() {
        return keyId;
    }

    public int getUwbStatus() {
        return uwbStatus;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isBleConnected() {
        return bleStatus == BleStatus.BLE_CONNECTED;
    }

    public boolean isBleDiscovered() {
        return bleStatus == BleStatus.BLE_DISCOVERED;
    }

    /**
     * Only RANGING_START counts as ranging. RANGING_STOP, NOT_FOUND and UNKNOWN all give false.
     */
    public boolean isUwbRanging() {
        return uwbStatus == UwbStatus.UWB_RANGING_START;
    }

    public VehicleConnStatus setBleScanResult(ScanResult bleScanResult) {
        this.bleScanResult = bleScanResult;
        return this;
    }

    public VehicleConnStatus setBleStatus(int bleStatus) {
        this.bleStatus = bleStatus;
        return this;
    }

    public VehicleConnStatus setKeyId(String keyId) {
        this.keyId = keyId;
        return this;
    }

    public VehicleConnStatus setUwbStatus(int uwbStatus) {
        this.uwbStatus = uwbStatus;
        return this;
    }

    public VehicleConnStatus setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    @Override
    public String toString() {
        return "VehicleConnStatus{" +
                "bleStatus=" + bleStatus +
                ", uwbStatus=" + uwbStatus +
                ", keyId=" + keyId +
                ", vehicleId=" + vehicleId +
                ", bleScanResult=" + bleScanResult +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bleStatus);
        dest.writeInt(uwbStatus);
        dest.writeString(keyId);
        dest.writeString(vehicleId);
        // The nested write uses flags 0. A null scan result is written as null and read back as
        // null by the constructor.
        dest.writeParcelable(bleScanResult, 0);
    }
}
