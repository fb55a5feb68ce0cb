/*
 * Request naming a brand and a key id at construction; vin is optional and is set afterwards
 * through the chaining setter, which returns the same object.
 */
package com.alnovia.sdk.dck.bean;

public class DckQueryReq extends IDckReq {
    public String vehicleBrand;
    public String vin;
    public String kId;

    public DckQueryReq(String vehicleBrand, String kId) {
        this.vehicleBrand = vehicleBrand;
        this.kId = kId;
    }

    public DckQueryReq setVin(String vin) {
        this.vin = vin;
        return this;
    }
}
