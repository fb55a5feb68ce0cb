/*
 * Plain holder for one digital key record. Its public fields are read and written directly with no
 * validation, and toString lists every field, printing null for any that are unset.
 */
package com.alnovia.sdk.dck.bean;

/**
 * 封装dck数据的实体封装
 */
public class DCK {
    public String v_brand;      //车辆品牌代码
    public String v_model;      //车辆型号代码
    public String v_id;         //车辆识别号
    public String key_id;       //钥匙唯一标识
    public String key_expiration;   //钥匙到期时间
    public String key_availability; //钥匙可用性
    public String key_status;   //钥匙当前状态
    public String flyme_uid;    //Flyme账号对应uid

    @Override
    public String toString() {
        // Built by string concatenation rather than Gson, so absent values appear as the text null
        // instead of being dropped.
        return "DCK{" +
                "v_brand='" + v_brand + '\'' +
                ", v_model='" + v_model + '\'' +
                ", v_id='" + v_id + '\'' +
                ", key_id='" + key_id + '\'' +
                ", key_expiration='" + key_expiration + '\'' +
                ", key_availability='" + key_availability + '\'' +
                ", key_status='" + key_status + '\'' +
                ", flyme_uid='" + flyme_uid + '\'' +
                '}';
    }
}
