// Stand-in for the interconnect SDK's device record (com.ixnelia.runasone.device.StarryDevice): the plain
// fields that the link SDK reads, parcelled in a fixed order.
package com.ixnelia.runasone.device;

import android.os.Parcel;
import android.os.Parcelable;

public class StarryDevice implements Parcelable {
    private final String id;
    private final String name;
    private final String modelName;
    private final byte terminalType;
    private final byte deviceType;
    private final int rssi;

    public StarryDevice(String id, String name, String modelName, byte terminalType, byte deviceType, int rssi) {
        this.id = id;
        this.name = name;
        this.modelName = modelName;
        this.terminalType = terminalType;
        this.deviceType = deviceType;
        this.rssi = rssi;
    }

    protected StarryDevice(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readByte(), in.readByte(), in.readInt());
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getModelName() { return modelName; }

    public byte getTerminalType() { return terminalType; }

    public byte getDeviceType() { return deviceType; }

    public int getRssi() { return rssi; }

    /** The record that carries the device type; this stand-in keeps it in the same object. */
    public StarryDevice getStarryDevice() { return this; }

    @Override
    public boolean equals(Object o) {
        return o instanceof StarryDevice && java.util.Objects.equals(id, ((StarryDevice) o).id);
    }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(id); }

    @Override
    public String toString() { return "StarryDevice{" + id + ", " + name + "}"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(modelName);
        dest.writeByte(terminalType);
        dest.writeByte(deviceType);
        dest.writeInt(rssi);
    }

    public static final Creator<StarryDevice> CREATOR = new Creator<StarryDevice>() {
        public StarryDevice createFromParcel(Parcel in) { return new StarryDevice(in); }

        public StarryDevice[] newArray(int size) { return new StarryDevice[size]; }
    };
}
