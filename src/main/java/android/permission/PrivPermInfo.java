/*
 * Holds a package name, an integer type and a list of strings, and flattens them into a Parcel so
 * they can cross Binder. writeToParcel writes the string, then the int, then the list as a string
 * array, and CREATOR reads them back in that order.
 */
package android.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PrivPermInfo implements Parcelable {
    private String pkg;
    private int type;
    private ArrayList<String> times;

    /**
     * Reads fields in the order writeToParcel writes them, and copies the array into a fresh
     * ArrayList that shares nothing with the parcel.
     */
    public static final Creator<PrivPermInfo> CREATOR =
            new Creator<PrivPermInfo>() {
                @Override
                public PrivPermInfo createFromParcel(Parcel source) {
                    String pkg = source.readString();
                    int type = source.readInt();
                    String[] array = source.readStringArray();
                    int len = array.length;
                    ArrayList<String> times = new ArrayList<>();
                    for (int i = 0; i < len; ++i) {
                        times.add(array[i]);
                    }
                    return new PrivPermInfo(pkg, type, times);
                }

                @Override
                public PrivPermInfo[] newArray(int size) {
                    return new PrivPermInfo[size];
                }
            };

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getTimes.
     */
    public PrivPermInfo(String pkg,int type,ArrayList<String> times){
        this.pkg = pkg;
        this.type = type;
        this.times = times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPkg(){ return pkg; }
    public ArrayList<String> getTimes(){ return times; }
    public int getType(){ return type; }

    public void setPkg(String pkg){ this.pkg = pkg; }
    public void setTimes(ArrayList<String> times){ this.times = times; }
    public void setType(int type){ this.type = type; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkg);
        dest.writeInt(type);
        // Copies the list into an array because the reading side expects the writeStringArray
        // layout.
        int tempLen = times.size();
        String[] array = new String[tempLen];
        for(int i = 0; i < tempLen; ++i){
            array[i] = times.get(i);
        }
        dest.writeStringArray(array);
    }
}
