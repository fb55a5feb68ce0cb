/*
 * Request holding a brand fixed at construction and an optional vin set through a chaining setter,
 * e.g. new DckListReq(b).setVin(v).
 */
package com.alnovia.sdk.dck.bean;

public class DckListReq extends IDckReq {
    public String vehicleBrand;
    public String vin;

    public DckListReq(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public DckListReq setVin(String vin) {
        this.vin = vin;
        return this;
    }
}
