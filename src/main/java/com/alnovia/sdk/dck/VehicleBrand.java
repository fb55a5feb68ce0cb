/*
 * Fixed catalogue of vehicle brands. Each constant stores five values, given in constructor order
 * and read back through getters, with no lookup or other logic.
 */
package com.alnovia.sdk.dck;

public enum VehicleBrand {
    // 吉利车系
    Geely("Geely", "Geely", "GELY", "GLY1", 0x61),
    LynkCo("Geely", "Lynk&Co", "LYCO", "LYC1", 0x62),
    Lotus("Geely", "Lotus", "LTUS", "LOT1", 0x63),
    ZEEKR("Geely", "ZEEKR", "ZEKR", "ZKR1", 0x64),
    GeelyCommercial("Geely", "Geely Commercial Vehicles", "GLCV", "GCV1", 0x65),
    GeelyPassanger("Geely", "Geely Passanger Vehicles", "GLPC", "GPC1", 0x66),
    Smart("Geely", "Smart", "SMART", "SMT1", 0x67),
    LEVC("Geely", "LEVC", "LEVC", "LVC1", 0x68),
    GeelyVolvo("Geely", "Geely Volvo Vehicles", "GVLV", "GVV1", 0x79),
    GeelyPolestar("Geely", "Geely Polestar Vehicles", "GPSV", "GPV1", 0x80),
    // CCC平台车系
    CCCTest1("CCC", "Test", "TEST", "TST1", 0x76),
    CCCTest2("CCC", "Test", "TEST", "TST2", 0x77),
    CCCTest3("CCC", "Test", "TEST", "TST3", 0x78),
    // 比亚迪车系
    BYD("BYDCAR", "BYD", "BYD1", "BYD1", 0x49),
    // 小鹏
    XiaoPeng("XiaoPeng", "XiaoPeng", "XiaoPeng", "XiaoPeng", 0x1001),
    // 特斯拉
    Tesla("Tesla", "Tesla", "Tesla", "Tesla", 0x1002),
    // 吉利银河
    GeelyGalaxy("Geely", "Geely Galaxy", "GLGLX", "GLGL1", 0x1003),
    // 红旗
    HongQi("FAW", "Hongqi", "FAW1", "HONG", 0x99);


    private String oem;
    private String brand;
    private String oemId;
    private String brandName;
    /**
     * Distinct for every constant, unlike brand and oemId, so it is the only field that identifies
     * a constant on its own.
     */
    private int brandId;

    /**
     * The argument order is oem, brand, oemId, brandName, brandId. For example, CCCTest1 gets
     * oemId "TEST" and brandName "TST1", so swapping the two string positions would silently
     * exchange them.
     */
    VehicleBrand(String oem, String brand, String oemId, String brandName, int brandId) {
        this.oem = oem;
        this.brand = brand;
        this.oemId = oemId;
        this.brandName = brandName;
        this.brandId = brandId;
    }


    public String getBrand() {
        return brand;

    }

    public int getBrandId() {
        return brandId;

    }

    public String getBrandName() {
        return brandName;

    }


    public String getOem() {
        return oem;

    }

    public String getOemId() {
        return oemId;

    }


}
