/*
 * Parcelable byte array that travels through shared memory instead of being copied into the
 * parcel. Writing puts the length, then a SharedMemory region holding the bytes. Reading consumes
 * them in the same order, copies the region into a new array and closes it.
 */
package com.alnovia.ability;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.annotation.Keep;

import com.alnovia.ability.util.Slog;

import java.nio.ByteBuffer;

@SuppressLint("ObsoleteSdkInt")
@Keep
public class ArrayData implements Parcelable {
    private static final String TAG = "ArrayData";
    private final byte[] data;

    public ArrayData(byte[] data) {
        this.data = data;
    }

    public ArrayData(Parcel in) {
        // The length has to be read before the SharedMemory, matching the order in writeToParcel.
        data = new byte[in.readInt()];
        SharedMemory sharedMemory = SharedMemory.CREATOR.createFromParcel(in);
        try {
            ByteBuffer buffer = sharedMemory.mapReadOnly();
            buffer.get(data);
            SharedMemory.unmap(buffer);
            sharedMemory.close();
        } catch (ErrnoException ex) {
            // On a mapping error the array keeps its allocated length but stays all zeros, and
            // only a warning is logged.
            Slog.w(TAG, "read SharedMemory error", ex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.length);
        try {
            SharedMemory sharedMemory = SharedMemory.create("ArrayData_", data.length);
            ByteBuffer buffer = sharedMemory.mapReadWrite();
            buffer.put(data);
            sharedMemory.writeToParcel(dest, flags);
            // Once the region is in the parcel its protection is reduced to read-only; then the
            // local mapping and handle are released.
            sharedMemory.setProtect(OsConstants.PROT_READ);
            SharedMemory.unmap(buffer);
            sharedMemory.close();
        } catch (ErrnoException ex) {
            Slog.w(TAG, "write SharedMemory error", ex);
            // Unlike reading, a write failure is not swallowed: it propagates as an
            // IllegalStateException.
            throw new IllegalStateException("write SharedMemory error", ex);
        }
    }

    public static final Creator<ArrayData> CREATOR = new Creator<ArrayData>() {
        @Override
        public ArrayData createFromParcel(Parcel in) {
            return new ArrayData(in);
        }

        @Override
        public ArrayData[] newArray(int size) {
            return new ArrayData[size];
        }
    };
}
