/*
 * Request body pairing a package name with a vehicle identifier. The factory fills both, and
 * toString renders the object with Gson, so the JSON carries pkg and vin together with the fields
 * inherited from IDckReq.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class CheckPermissionReq extends IDckReq {
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("vin")
    private String vin;

    public CheckPermissionReq() {
    }

    public static CheckPermissionReq create(String pkg, String vehicleIdentifier) {
        CheckPermissionReq req = new CheckPermissionReq();
        req.setPkg(pkg);
        req.setVehicleIdentifier(vehicleIdentifier);
        return req;
    }

    public String getPkg() {
        return pkg;
    }

    /**
     * Reads the field that is serialized under the JSON key vin.
     */
    public String getVehicleIdentifier() {
        return vin;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVehicleIdentifier(String vehicleIdentifier) {
        vin = vehicleIdentifier;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
