/*
 * Holds a digital key's access profile, either a standard profile code or a proprietary byte blob.
 * mProfileType records which one is in force. The profile can travel through a Parcel or a
 * JSONObject and be rebuilt from either. The Parcel constructor reads fields in the same order as
 * writeToParcel.
 */
package com.velnevio.digitalkey;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnevio.digitalkey.exception.GeneralException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a Key access profile.
 * Contains the necessary information defining the access for a DigitalKey.
 */
public final class DigitalKeyAccessProfile implements Parcelable {

	/**
	 * Codes for mStandardAccessProfile.
	 */
	public final static int STD_FULL = 0;
	public final static int STD_ACCESSONLY = 1;
	public final static int STD_RESTRICTEDACCESS = 2;
	public final static int STD_CARDELIVERY = 3;
	public final static int STD_VALET = 4;
	public final static int STD_SERVICE = 5;

	/**
	 * Values for mProfileType.
	 */
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_PROPRIETARY = 1;
	public static final Parcelable.Creator<DigitalKeyAccessProfile> CREATOR =
			new Parcelable.Creator<DigitalKeyAccessProfile>() {
				@Override
				public DigitalKeyAccessProfile createFromParcel(Parcel in) {
					return new DigitalKeyAccessProfile(in);
				}

				@Override
				public DigitalKeyAccessProfile[] newArray(int size) {
					return new DigitalKeyAccessProfile[size];
				}
			};
	/**
	 * Set by the public constructor and by each setter to match the field written last; the other
	 * field keeps its old value.
	 */
	private int mProfileType;
	private int mStandardAccessProfile;
	private byte[] mProprietaryAccessProfile;

	public DigitalKeyAccessProfile(int standardAccessProfile, byte[] proprietaryAccessProfile) {
		super();
		mStandardAccessProfile = standardAccessProfile;
		mProprietaryAccessProfile = proprietaryAccessProfile;
		// Example: (STD_VALET, null) gives TYPE_STANDARD. Any non-null array, even an empty one,
		// gives TYPE_PROPRIETARY.
		mProfileType = mProprietaryAccessProfile == null ? TYPE_STANDARD : TYPE_PROPRIETARY;
	}

	private DigitalKeyAccessProfile(Parcel source) {
		super();
		// The order must match writeToParcel: type, standard code, proprietary bytes.
		mProfileType = (int) source.readValue(int.class.getClassLoader());
		mStandardAccessProfile = (int) source.readValue(int.class.getClassLoader());
		mProprietaryAccessProfile = (byte[]) source.readValue(byte[].class.getClassLoader());
	}

	public DigitalKeyAccessProfile(JSONObject accessProfileJson) {
		super();
		// optInt returns 0 for missing keys, so an empty object yields TYPE_STANDARD with
		// STD_FULL. Here the type is taken from the JSON, not derived from whether a blob is
		// present.
		mProfileType = accessProfileJson.optInt("mProfileType");
		mStandardAccessProfile = accessProfileJson.optInt("mStandardAccessProfile");

		// isNull is true for both a missing key and a JSON null, and either leaves the array null.
		// Text is turned into bytes with the default charset.
		if (!accessProfileJson.isNull("mProprietaryAccessProfile")) {
			mProprietaryAccessProfile = accessProfileJson.optString("mProprietaryAccessProfile")
					.getBytes();
		}
	}


	@Override
	public int describeContents() {
		return 0;
	}

	// returns the profile type (0:standard, 1: proprietary)
	public int getProfileType() {
		return mProfileType;
	}

	public byte[] getProprietaryAccessProfile() {
		// Returns the field's own array, so changes the caller makes to it reach this object.
		return mProprietaryAccessProfile;
	}

	public int getStandardAccessProfile() {
		return mStandardAccessProfile;
	}

	/**
	 * Method used to set the proprietary access profile.
	 *
	 * @param proprietaryAccessProfile the proprietary access profile.
	 */
	public void setProprietaryAccessProfile(byte[] proprietaryAccessProfile) {
		mProprietaryAccessProfile = proprietaryAccessProfile;
		mProfileType = TYPE_PROPRIETARY;
	}

	/**
	 * Method used to set the standard access profile.
	 *
	 * @param standardAccessProfile the standard access profile.
	 */
	public void setStandardAccessProfile(int standardAccessProfile) {
		mStandardAccessProfile = standardAccessProfile;
		mProfileType = TYPE_STANDARD;

	}

	/**
	 * JSONObject.put with a null value removes the key. The JSON constructor treats that missing
	 * key as null, so the round trip holds.
	 */
	public JSONObject toJSONObject() {
		try {
			JSONObject object = new JSONObject();

			object.put("mProfileType", mProfileType);
			if (mProprietaryAccessProfile != null) {
				object.put("mProprietaryAccessProfile", new String(mProprietaryAccessProfile));
			} else {
				object.put("mProprietaryAccessProfile", null);
			}
			object.put("mStandardAccessProfile", mStandardAccessProfile);
			return object;
		} catch (JSONException e) {
			// The checked JSONException is rethrown as GeneralException.
			throw new GeneralException(e);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("mProfileType");
		sb.append(":");
		sb.append(mProfileType);
		// The standard code is printed only when no proprietary blob is set.
		if (mProprietaryAccessProfile == null) {
			sb.append(",");
			sb.append("mProprietaryAccessProfile:null");
			sb.append(",");
			sb.append("mStandardAccessProfile");
			sb.append(":");
			sb.append(mStandardAccessProfile);
		} else {
			sb.append(",");
			sb.append("mProprietaryAccessProfile:" + new String(mProprietaryAccessProfile));
		}

		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(mProfileType);
		dest.writeValue(mStandardAccessProfile);
		dest.writeValue(mProprietaryAccessProfile);
	}
}
