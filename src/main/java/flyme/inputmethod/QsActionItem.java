/*
 * Holds one quick action: its package and id, type, state, position, display timing, label, input
 * text and icon, plus a random token. Items cross processes as a Parcelable, and the parcel
 * constructor reads fields in the same order writeToParcel writes them. getKey and createKey build
 * the "package:id" key. Type, id, package name and token are fixed at creation; every other field
 * has a setter.
 */
package flyme.inputmethod;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Random;

@TargetApi(Build.VERSION_CODES.M)
public class QsActionItem implements Parcelable {

    /**
     * Required by Parcelable to rebuild items through the parcel constructor.
     */
    public static final Parcelable.Creator<QsActionItem> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<QsActionItem>() {
            @Override
            public QsActionItem createFromParcel(Parcel parcel) {
                return new QsActionItem(parcel);
            }

            @Override
            public QsActionItem[] newArray(int i) {
                return new QsActionItem[i];
            }
        };
    }

    public static QsActionItem create(@QsActionManager.Type int type, CharSequence id, String pkgName) {
        return new QsActionItem(type, id, pkgName);
    }

    /**
     * Both short factories use type 1; this one takes the caller's own package name from the
     * Context.
     */
    public static QsActionItem create(CharSequence id, Context appContext) {
        return new QsActionItem(1, id, appContext.getPackageName());
    }

    public static QsActionItem create(CharSequence id, String pkgName) {
        return new QsActionItem(1, id, pkgName);
    }

    @QsActionManager.Position
    private int mPosition;
    /**
     * Display id, expiry time and display seconds stay -1, 0 and 0 until their setters run.
     */
    private int mDisplayId = -1;
    private long mExpiryTime = 0L;
    private int mDisplaySeconds = 0;
    @QsActionManager.State
    private int mState;
    @QsActionManager.Type
    private final int mType;
    private final CharSequence mID;
    private final CharSequence mPackageName;
    private CharSequence mLabel;
    private CharSequence mInput;
    private Icon mIcon;
    /**
     * Random for each created item and part of equals and hashCode, so two items created apart
     * with the same package and id are usually unequal.
     */
    private final long mToken;

    /**
     * Must read in exactly writeToParcel's order; a change in one needs the same change in the
     * other, or every later field is misread.
     */
    public QsActionItem(Parcel parcel) {
        mState = 0;
        mPosition = parcel.readInt();
        mDisplayId = parcel.readInt();
        mExpiryTime = parcel.readLong();
        mDisplaySeconds = parcel.readInt();
        mType = parcel.readInt();
        mState = parcel.readInt();
        mID = parcel.readCharSequence();
        mPackageName = parcel.readCharSequence();
        mLabel = parcel.readCharSequence();
        mInput = parcel.readCharSequence();
        mIcon = parcel.readParcelable(Icon.class.getClassLoader());
        mToken = parcel.readLong();
    }

    /**
     * Copies each field, sharing the CharSequence and Icon references, and keeps the token, so the
     * copy equals its source until a setter changes one.
     */
    public QsActionItem(QsActionItem item) {
        this.mState = 0;
        this.mPosition = item.mPosition;
        this.mDisplayId = item.mDisplayId;
        this.mExpiryTime = item.mExpiryTime;
        this.mDisplaySeconds = item.mDisplaySeconds;
        this.mType = item.mType;
        this.mState = item.mState;
        this.mID = item.mID;
        this.mPackageName = item.mPackageName;
        this.mLabel = item.mLabel;
        this.mInput = item.mInput;
        this.mIcon = item.mIcon;
        this.mToken = item.mToken;
    }

    private QsActionItem(@QsActionManager.Type int type, CharSequence id, String packageName) {
        this.mState = 0;
        this.mID = id;
        this.mType = type;
        this.mPackageName = packageName;
        // Seeded from the package name's length times System.nanoTime; a null packageName throws
        // NullPointerException here.
        this.mToken = new Random(packageName.length() * System.nanoTime()).nextLong();
    }

    public static String createKey(CharSequence packageName, CharSequence id) {
        // Plain concatenation: package "pkg" and id "a" give "pkg:a", and a null id becomes
        // "null".
        return packageName + ":" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof QsActionItem)) {
            return false;
        }
        QsActionItem actionItem = (QsActionItem) o;
        // Text fields are compared by content through TextUtils.equals, so a String and another
        // CharSequence with the same characters match.
        if (mPosition != actionItem.mPosition ||
                mDisplayId != actionItem.mDisplayId ||
                mExpiryTime != actionItem.mExpiryTime ||
                mDisplaySeconds != actionItem.mDisplaySeconds ||
                mType != actionItem.mType ||
                mState != actionItem.mState ||
                !TextUtils.equals(mID, actionItem.mID) ||
                !TextUtils.equals(mInput, actionItem.mInput) ||
                !TextUtils.equals(mPackageName, actionItem.mPackageName) ||
                !TextUtils.equals(mLabel, actionItem.mLabel)) {
            return false;
        }
        // Icons are compared by reference, so two separate Icon objects with the same image still
        // make the items unequal.
        return mIcon == actionItem.mIcon && mToken == actionItem.mToken;
    }

    @Override
    public int hashCode() {
        int result = mType;
        // Hashes the text's toString() to agree with the content comparison in equals; it uses
        // only fields that equals also checks, so equal items hash the same.
        result = 31 * result + (mID == null ? 0 : mID.toString().hashCode());
        result = 31 * result + (mPackageName == null ? 0 : mPackageName.toString().hashCode());
        // Folds the 64-bit token into 32 bits by XORing its high and low halves.
        result = 31 * result + (int) (mToken ^ (mToken >>> 32));
        return result;
    }

    public int getDisplayId() {
        return mDisplayId;
    }

    public int getDisplaySeconds() {
        return mDisplaySeconds;
    }

    public long getExpiryTime() {
        return mExpiryTime;
    }

    public CharSequence getID() {
        return mID;
    }

    public Icon getIcon() {
        return mIcon;
    }

    public CharSequence getInput() {
        return mInput;
    }

    public String getKey() {
        return createKey(mPackageName, mID);
    }

    public CharSequence getLabel() {
        return mLabel;
    }

    public CharSequence getPackageName() {
        return mPackageName;
    }

    @QsActionManager.Position
    public int getPosition() {
        return mPosition;
    }

    @QsActionManager.State
    public int getState() {
        return mState;
    }

    public long getToken() {
        return mToken;
    }

    @QsActionManager.Type
    public int getType() {
        return mType;
    }

    public void setDisplayId(int displayId) {
        mDisplayId = displayId;
    }

    public void setDisplaySeconds(int displaySeconds) {
        mDisplaySeconds = displaySeconds;
    }

    public void setExpiryTime(long expiryTime) {
        mExpiryTime = expiryTime;
    }

    public void setIcon(Icon icon) {
        mIcon = icon;
    }

    public void setInput(CharSequence input) {
        mInput = input;
    }

    public void setLabel(CharSequence label) {
        mLabel = label;
    }

    public void setPosition(@QsActionManager.Position int position) {
        mPosition = position;
    }

    public void setState(@QsActionManager.State int state) {
        mState = state;
    }

    @Override
    public String toString() {
        return "QsActionItem:(mPosition=" + mPosition + ",mType=" + mType + ",mDisplayId=" +
                mDisplayId + ",mDisplaySeconds=" + mDisplaySeconds + ",mIntervalSec=" +
                mExpiryTime + ",mState=" + mState + ",mID=" + mID + ",mPackageName=" +
                mPackageName + ",mInput=" + mInput + ",mLabel=" + mLabel + ",mIcon=" + mIcon +
                ",mToken=" + mToken + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mPosition);
        parcel.writeInt(mDisplayId);
        parcel.writeLong(mExpiryTime);
        parcel.writeInt(mDisplaySeconds);
        parcel.writeInt(mType);
        parcel.writeInt(mState);
        parcel.writeCharSequence(mID);
        parcel.writeCharSequence(mPackageName);
        parcel.writeCharSequence(mLabel);
        parcel.writeCharSequence(mInput);
        // Written with writeParcelable and read back with Icon's class loader in the parcel
        // constructor.
        parcel.writeParcelable(mIcon, flags);
        parcel.writeLong(mToken);
    }

}
