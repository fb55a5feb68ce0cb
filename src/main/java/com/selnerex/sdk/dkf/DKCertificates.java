/*
 * Holds one standalone certD plus groups of certificates for each vehicle, all in public fields
 * filled by JSON parsing. setup should run after parsing. It stamps each certificate with its Name
 * constant and copies the group's vehicleOemId onto it, and Cert.isValid relies on both.
 * getVehicleCerts looks up a group by id.
 */
package com.selnerex.sdk.dkf;

import android.text.TextUtils;

public class DKCertificates {

    public Cert certD;
    public VehicleCerts[] vehicleCerts;

    public DKCertificates setup() {
        // The name comes from setup, not from the input, so any parsed name is overwritten.
        if (certD != null) certD.name = Name.D;

        if (vehicleCerts != null) {
            for (VehicleCerts item : vehicleCerts) {
                if (item.certF != null) {
                    item.certF.name = Name.F;
                    item.certF.vehicleOemId = item.vehicleOemId;
                }
                if (item.certM != null) {
                    item.certM.name = Name.M;
                    item.certM.vehicleOemId = item.vehicleOemId;
                }
                if (item.certP != null) {
                    item.certP.name = Name.P;
                    item.certP.vehicleOemId = item.vehicleOemId;
                }
                if (item.certQ != null) {
                    item.certQ.name = Name.Q;
                    item.certQ.vehicleOemId = item.vehicleOemId;
                }
            }
        }
        return this;
    }

    public VehicleCerts getVehicleCerts(String vehicleOemId) {
        if (vehicleOemId == null) return null;

        if (vehicleCerts != null) {
            for (VehicleCerts item : vehicleCerts) {
                // Returns the first group whose id matches, so later groups with the same id are
                // never reached. A null argument returns null without searching.
                if (vehicleOemId.equals(item.vehicleOemId)) return item;
            }
        }

        return null;
    }

    public static class Cert {
        public String name;
        public int version;
        public String needUpdate;
        public String vehicleOemId;
        public String content;
        public String extraInfo;

        /**
         * A certificate needs a name and content. Every certificate except certD also needs a
         * vehicleOemId; for example, a certP with an empty id is invalid.
         */
        public boolean isValid() {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) return false;
            return Name.D.equals(name)
                    || !TextUtils.isEmpty(vehicleOemId);
        }

        @Override
        public String toString() {
            return "DKCert{" +
                    "name=" + name +
                    ", version=" + version +
                    ", vehicleOemId=" + vehicleOemId +
                    '}';
        }
    }

    /**
     * Groups four certificates under one vehicle id. After setup, each non-null Cert repeats that
     * id.
     */
    public static class VehicleCerts {
        public String vehicleOemId;
        public Cert certP;  // Pdol
        public Cert certM;  // Mac Verify
        public Cert certQ;  // Mac2 sign
        public Cert certF;  // login mac session key

        public VehicleCerts(String vehicleOemId) {
            this.vehicleOemId = vehicleOemId;
        }


    }


    /**
     * The constants that setup assigns as certificate names.
     */
    public interface Name {
        String D = "certD";
        String P = "certP";
        String F = "certF";
        String M = "certM";
        String Q = "certQ";
    }
}
