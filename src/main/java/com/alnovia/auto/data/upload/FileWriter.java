/*
 * Carries a name and a path across Binder as a Parcelable. writeToParcel writes name then path,
 * and the Parcel constructor reads them back in that same order; the two must stay in step or the
 * fields swap.
 */
package com.alnovia.auto.data.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of an uploadFiles reply (IUploadCallback.onResult): its upload name and the local path
 * written for it.
 */
public class FileWriter implements Parcelable {
    public String name;
    public String path;

    public FileWriter(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Used by CREATOR when unparceling.
     */
    protected FileWriter(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the class from a Parcel; newArray
     * supplies typed arrays.
     */
    public static final Creator<FileWriter> CREATOR = new Creator<FileWriter>() {
        @Override
        public FileWriter createFromParcel(Parcel in) {
            return new FileWriter(in);
        }

        @Override
        public FileWriter[] newArray(int size) {
            return new FileWriter[size];
        }
    };
}
