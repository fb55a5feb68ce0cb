/*
 * Holds a policy bind result made of a server id, a public flag and a bind id, as a Parcelable
 * with value equality. The Parcel constructor and writeToParcel agree on the order int, int,
 * string. equals and hashCode use the same three fields, so equal objects hash alike.
 */
package com.alnovia.secureservice.policy;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class IPolicyBindResult implements Parcelable {

    public int serverId;
    public int publicFlag;
    public String bindId;

    public IPolicyBindResult(int serverId, int publicFlag, String bindId) {
        this.serverId = serverId;
        this.publicFlag = publicFlag;
        this.bindId = bindId;
    }

    public IPolicyBindResult(Parcel in) {
        serverId = in.readInt();
        publicFlag = in.readInt();
        bindId = in.readString();
    }

    /**
     * Leaves both ints at 0 and bindId null until the public fields are assigned.
     */
    public IPolicyBindResult() {

    }

    public static final Creator<IPolicyBindResult> CREATOR = new Creator<IPolicyBindResult>() {
        @Override
        public IPolicyBindResult createFromParcel(Parcel in) {
            return new IPolicyBindResult(in);
        }

        @Override
        public IPolicyBindResult[] newArray(int size) {
            return new IPolicyBindResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IPolicyBindResult that = (IPolicyBindResult) o;
        if (serverId != that.serverId) return false;
        if (publicFlag != that.publicFlag) return false;
        // Objects.equals treats two null bind ids as equal.
        return Objects.equals(bindId, that.bindId);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash, where a null bindId adds 0. For example, serverId 2,
        // publicFlag 3 and a null bindId give (2*31+3)*31 = 2015.
        int result = serverId;
        result = 31 * result + publicFlag;
        result = 31 * result + (bindId != null ? bindId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IPolicyBindResult{" +
                "serverId=" + serverId +
                ", publicFlag=" + publicFlag +
                ", bindId='" + bindId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeInt(publicFlag);
        dest.writeString(bindId);
    }
}
