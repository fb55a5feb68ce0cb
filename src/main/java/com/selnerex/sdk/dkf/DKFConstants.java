package com.selnerex.sdk.dkf;

/**
 * Request actions and Bundle keys. KEY_RESULT_CERT keys the cert returned for REQ_GET_CERT.
 */
public interface DKFConstants {

    /**
     * 发送给Dkf的命令 来源于Server
     */
    String REQ_TO_SERVER = "dkfToServer";
    /**
     * send to DKF server, get certificate by name.
     * <p>
     * Result: KEY_RESULT_CERT
     */
    String REQ_GET_CERT = "getCert";

    /**
     * send to DKF server, get all certificate.
     */
    String REQ_GET_ALL_CERTs = "getAllCerts";


    String KEY_PARAM_VEHICLE_OEM_ID = "vehicleOemId";
    String KEY_PARAM_CERT_NAME = "certName";

    String KEY_RESULT_CERT = "cert";
}
