/*
 * Request that carries a package name, a VIN and a grant flag. create fills all three, and
 * toString renders the request as JSON through Gson.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SetPermissionReq extends IDckReq {
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("vin")
    private String vin;
    /**
     * grant is a primitive, so it always appears in the JSON and is false when never set.
     */
    @SerializedName("grant")
    private boolean grant;

    public static SetPermissionReq create(String pkg, String vin, boolean grant) {
        var req = new SetPermissionReq();
        req.setPkg(pkg);
        // The VehicleIdentifier accessors read and write the vin field, which is serialized under
        // the key "vin".
        req.setVehicleIdentifier(vin);
        req.setGrant(grant);
        return req;
    }

    public String getPkg() {
        return pkg;
    }

    public String getVehicleIdentifier() {
        return vin;
    }

    public boolean isGrant() {
        return grant;
    }

    public void setGrant(boolean grant) {
        this.grant = grant;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVehicleIdentifier(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
