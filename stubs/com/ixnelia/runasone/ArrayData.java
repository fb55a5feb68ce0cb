// Stand-in for the interconnect SDK's parcelable byte array (com.ixnelia.runasone.ArrayData).
package com.ixnelia.runasone;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayData implements Parcelable {
    private final byte[] data;

    public ArrayData(byte[] data) { this.data = data; }

    protected ArrayData(Parcel in) { this.data = in.createByteArray(); }

    public byte[] getData() { return data; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(data); }

    public static final Creator<ArrayData> CREATOR = new Creator<ArrayData>() {
        public ArrayData createFromParcel(Parcel in) { return new ArrayData(in); }

        public ArrayData[] newArray(int size) { return new ArrayData[size]; }
    };
}
