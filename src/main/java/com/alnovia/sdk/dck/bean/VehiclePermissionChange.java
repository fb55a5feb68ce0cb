/*
 * Carries one vehicle's permission flags between processes as a Parcelable: a vehicle id plus four
 * booleans for finding the car, remote upgrade, the scene engine and voice control. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them, with each boolean
 * stored as an int. isPermissionGranted maps a caller's package name to the single flag that
 * package depends on.
 */
package com.alnovia.sdk.dck.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VehiclePermissionChange implements Parcelable {

    private static final String PKG_NAME_FLYME_FIND = "com.meizu.flyme.find";
    private static final String PKG_NAME_SCENE_ASSISTANT = "com.alnovia.sceneengine";
    private static final String PKG_NAME_OPA_UPDATE = "com.alnovia.opaupdate";
    private static final String PKG_NAME_VOICE_ASSISTANT = "com.meizu.voiceassistant";
    private static final String PKG_EXPORT_TESTER = "com.meizu.mznfcpay.sdkdemo";


    /**
     * Android's Parcel machinery rebuilds instances through this field, so it must be public,
     * static and named CREATOR.
     */
    public static final Creator<VehiclePermissionChange> CREATOR = new Creator<VehiclePermissionChange>() {
        @Override
        public VehiclePermissionChange createFromParcel(Parcel in) {
            return new VehiclePermissionChange(in);
        }

        @Override
        public VehiclePermissionChange[] newArray(int size) {
            return new VehiclePermissionChange[size];
        }
    };
    //车辆唯一标识
    private String vid;
    //找车
    private boolean findCar;
    //远程升级
    private boolean otaUpgrade;
    //场景引擎
    private boolean sceneAssistant;
    //语音控制
    private boolean voiceControl;

    /**
     * Reads must match writeToParcel exactly: the string first, then four ints in field order. Any
     * int other than 1 reads back as false.
     */
    public VehiclePermissionChange(Parcel in) {
        vid = in.readString();
        findCar = in.readInt() == 1;
        otaUpgrade = in.readInt() == 1;
        sceneAssistant = in.readInt() == 1;
        voiceControl = in.readInt() == 1;
    }

    public VehiclePermissionChange(String vid, boolean findCar, boolean otaUpgrade, boolean sceneAssistant, boolean voiceControl) {
        this.vid = vid;
        this.findCar = findCar;
        this.otaUpgrade = otaUpgrade;
        this.sceneAssistant = sceneAssistant;
        this.voiceControl = voiceControl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVid() {
        return vid;
    }

    public boolean isFindCar() {
        return findCar;
    }

    public boolean isOtaUpgrade() {
        return otaUpgrade;
    }

    /**
     * Five package constants map onto four flags, and two of them both map to findCar. Each check
     * calls equals on the constant, so a null or unknown name falls through to false. For example,
     * the upgrade package's name returns otaUpgrade.
     */
    public boolean isPermissionGranted(String pkgName) {
        if (PKG_NAME_FLYME_FIND.equals(pkgName)) {
            return isFindCar();
        } else if (PKG_NAME_OPA_UPDATE.equals(pkgName)) {
            return isOtaUpgrade();
        } else if (PKG_NAME_VOICE_ASSISTANT.equals(pkgName)) {
            return isVoiceControl();
        } else if (PKG_NAME_SCENE_ASSISTANT.equals(pkgName)) {
            return isSceneAssistant();
        } else if (PKG_EXPORT_TESTER.equals(pkgName))
        {
            return isFindCar();
        }else {
            return false;
        }
    }

    public boolean isSceneAssistant() {
        return sceneAssistant;
    }

    public boolean isVoiceControl() {
        return voiceControl;
    }

    public void setFindCar(boolean findCar) {
        this.findCar = findCar;
    }

    public void setOtaUpgrade(boolean otaUpgrade) {
        this.otaUpgrade = otaUpgrade;
    }

    public void setSceneAssistant(boolean sceneAssistant) {
        this.sceneAssistant = sceneAssistant;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVoiceControl(boolean voiceControl) {
        this.voiceControl = voiceControl;
    }

    @Override
    public String toString() {
        return "VehiclePermissionChange{" +
                "vid='" + vid + '\'' +
                ", findCar=" + findCar +
                ", otaUpgrade=" + otaUpgrade +
                ", sceneAssistant=" + sceneAssistant +
                ", voiceControl=" + voiceControl +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        // Booleans are written as 1 or 0, which the Parcel constructor turns back into booleans by
        // comparing with 1.
        dest.writeInt(findCar ? 1 : 0);
        dest.writeInt(otaUpgrade ? 1 : 0);
        dest.writeInt(sceneAssistant ? 1 : 0);
        dest.writeInt(voiceControl ? 1 : 0);
    }
}
