package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Groups the car abilities. Each nested class pairs an ability sign with static entry points that
 * build a fresh instance and an Operate to issue the request.
 */
public class Car {

	public static class RemoteCtrac extends Ability<RemoteCtrac> {
		private Status mStatus;
		private float mTemp;
		private int mDuration;

		public enum Status {
			ON("start", "开启"),
			OFF("stop", "关闭");

			private final String mValue;
			private final String mDescription;
			/**
			 * This field is not final and lives on the enum constant, so one value is shared by
			 * every caller in the process and the last withSymbol call wins.
			 */
			private String mSymbol;

			Status(String value, String desc) {
				mValue = value;
				mDescription = desc;
			}

			public String getDescription() {
				return mDescription;
			}

			public String getSymbol() {
				return mSymbol;
			}

			public String getValue() {
				return mValue;
			}

			/**
			 * Matches the wire string: "start" gives ON, "stop" gives OFF, and anything else, null
			 * included, gives null. create treats null as keeping the earlier status.
			 */
			public static Status of(String value) {
				for (Status status : values()) {
					if (Objects.equals(status.mValue, value)) {
						return status;
					}
				}
				return null;
			}

			public Status withSymbol(Symbol symbol) {
				mSymbol = symbol.getValue();
				return this;
			}
		}

		public static class Operate extends BaseOptions<Operate> {
			private final RemoteCtrac mRemoteCtrac;

			public RemoteCtrac set(Status status, float temp, int duration) {
				// Status is sent only when non-null. Temp and duration are primitives and are
				// always sent, so a 0 goes out as a real value.
				if (status != null) {
					// The key is "start" for both ON and OFF, and the value ("start" or "stop")
					// carries the state.
					mRemoteCtrac.addParam("start", status.getValue());
				}
				mRemoteCtrac.addParam("temp", temp);
				mRemoteCtrac.addParam("duration", duration);
				return mRemoteCtrac.callSetMethodSync(this);
			}

			/**
			 * Returns the request instance at once; the parsed result arrives through the
			 * callback.
			 */
			public RemoteCtrac set(Status status, float temp, int duration, IResultCallback<RemoteCtrac> callback) {
				if (status != null) {
					mRemoteCtrac.addParam("start", status.getValue());
				}
				mRemoteCtrac.addParam("temp", temp);
				mRemoteCtrac.addParam("duration", duration);
				mRemoteCtrac.callSetMethod(this, callback);
				return mRemoteCtrac;
			}

			private Operate(RemoteCtrac remoteCtrac) {
				mRemoteCtrac = remoteCtrac;
				bindTo(this);
			}
		}

		public static final String SET_ABILITY_SING = "car_remote_ctrac";
		private static final String TAG = "RemoteCtrac";

		private RemoteCtrac(AbilityOptions options, String sessionId, Status status, float temp, int duration) {
			super(options, sessionId);
			mStatus = status;
			mTemp = temp;
			mDuration = duration;
		}

		private RemoteCtrac() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Only SET has a sign. GET and any other method return null.
			if (GET == method) {
				return null;
			} else if (SET == method) {
				return SET_ABILITY_SING;
			}
			return null;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RemoteCtrac create(AtomicAbility ability) {
			// The result gets its own AbilityOptions object rather than the request's reference.
			// It stays null when no options were given.
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			// The result starts from this request's values, and each response field below
			// overwrites only when present. For example, if temp 22.5 was sent and the response
			// has no "temp", getTemp() returns 22.5.
			RemoteCtrac remoteCtrac = new RemoteCtrac(options, mSessionId, mStatus, mTemp, mDuration);
			String startString = ability.getDataStringValue("start");
			if (startString != null) {
				Status parseStatus = Status.of(startString);
				// An unrecognised value is dropped without a log, unlike a missing field.
				if (parseStatus != null) {
					remoteCtrac.mStatus = parseStatus;
				}
			} else {
				Slog.d(TAG, "出参中没有 \"start\" 字段");
			}
			Float temp = ability.getDataFloatValue("temp");
			if (temp != null) {
				remoteCtrac.mTemp = temp;
			} else {
				Slog.d(TAG, "出参中没有 \"temp\" 字段");
			}
			Integer duration = ability.getDataIntValue("duration");
			if (duration != null) {
				remoteCtrac.mDuration = duration;
			} else {
				Slog.d(TAG, "出参中没有 \"duration\" 字段");
			}
			extractResponse(ability, remoteCtrac);
			return remoteCtrac;
		}

		/**
		 * Each static call builds a new RemoteCtrac, so parameters from one request never reach
		 * another.
		 */
		public static RemoteCtrac set(Status status, float temp, int duration) {
			return new Operate(new RemoteCtrac()).set(status, temp, duration);
		}

		/**
		 * Returns the Operate without calling anything. Every call made through it adds parameters
		 * to the same RemoteCtrac instance.
		 */
		public static Operate withOptions() {
			return new Operate(new RemoteCtrac());
		}

		public static RemoteCtrac set(Status status, float temp, int duration, IResultCallback<RemoteCtrac> callback) {
			return new Operate(new RemoteCtrac()).set(status, temp, duration, callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RemoteCtrac().setOptions(options));
		}

		private RemoteCtrac setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public int getDuration() {
			return mDuration;
		}

		public Status getStatus() {
			return mStatus;
		}

		public float getTemp() {
			return mTemp;
		}

		@Override
		public String toString() {
			// TreeMap keeps the keys sorted, so the output order is always duration, status, temp.
			// The key here is "status", although the request key is "start".
			TreeMap<String, Object> map = new TreeMap<>();
			if (mStatus != null) {
				map.put("status", mStatus);
			}
			map.put("temp", mTemp);
			map.put("duration", mDuration);
			String json = Json.toJson(map);
			// A null from Json.toJson yields "{}", so toString never returns null.
			return json == null ? "{}" : json;
		}
	}

	public static class RemoteCarcombinedata extends Ability<RemoteCarcombinedata> {
		private String mCombineData;

		public static class Operate extends BaseOptions<Operate> {
			private final RemoteCarcombinedata mRemoteCarcombinedata;

			public RemoteCarcombinedata get() {
				return mRemoteCarcombinedata.callGetMethodSync(this);
			}

			public RemoteCarcombinedata get(IResultCallback<RemoteCarcombinedata> callback) {
				mRemoteCarcombinedata.callGetMethod(this, callback);
				return mRemoteCarcombinedata;
			}

			private Operate(RemoteCarcombinedata remoteCarcombinedata) {
				mRemoteCarcombinedata = remoteCarcombinedata;
				bindTo(this);
			}
		}

		public static final String GET_ABILITY_SING = "car_remote_carcombinedata";
		private static final String TAG = "RemoteCarcombinedata";

		private RemoteCarcombinedata(AbilityOptions options, String sessionId, String combineData) {
			super(options, sessionId);
			mCombineData = combineData;
		}

		private RemoteCarcombinedata() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Only GET has a sign; every other method returns null.
			if (GET == method) {
				return GET_ABILITY_SING;
			}
			return null;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RemoteCarcombinedata create(AtomicAbility ability) {
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			RemoteCarcombinedata remoteCarcombinedata = new RemoteCarcombinedata(options, mSessionId, mCombineData);
			String combineData = ability.getDataStringValue("combineData");
			if (combineData != null) {
				remoteCarcombinedata.mCombineData = combineData;
			} else {
				Slog.d(TAG, "出参中没有 \"combineData\" 字段");
			}
			extractResponse(ability, remoteCarcombinedata);
			return remoteCarcombinedata;
		}

		public static RemoteCarcombinedata get() {
			return new Operate(new RemoteCarcombinedata()).get();
		}

		public static Operate withOptions() {
			return new Operate(new RemoteCarcombinedata());
		}

		public static RemoteCarcombinedata get(IResultCallback<RemoteCarcombinedata> callback) {
			return new Operate(new RemoteCarcombinedata()).get(callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RemoteCarcombinedata().setOptions(options));
		}

		private RemoteCarcombinedata setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public String getCombineData() {
			return mCombineData;
		}

		@Override
		public String toString() {
			TreeMap<String, Object> map = new TreeMap<>();
			if (mCombineData != null) {
				map.put("combineData", mCombineData);
			}
			String json = Json.toJson(map);
			return json == null ? "{}" : json;
		}
	}

	public static class RearMirrorHeat extends Ability<RearMirrorHeat> {
		private Status mStatus;

		public enum Status {
			/**
			 * Wire values are ON = 1 and OFF = 0.
			 */
			ON(1, "开启"),
			OFF(0, "关闭");

			private final int mValue;
			private final String mDescription;
			/**
			 * Shared by every use of the constant, as with RemoteCtrac.Status. subscribe sends
			 * whatever was last set here.
			 */
			private String mSymbol;

			Status(int value, String desc) {
				mValue = value;
				mDescription = desc;
			}

			public String getDescription() {
				return mDescription;
			}

			public String getSymbol() {
				return mSymbol;
			}

			public int getValue() {
				return mValue;
			}

			/**
			 * of(1) gives ON and of(0) gives OFF; any other int gives null, which create ignores.
			 */
			public static Status of(int value) {
				for (Status status : values()) {
					// The argument is boxed and compared with the boxed mValue, which gives the
					// same result as ==.
					if (Integer.valueOf(status.mValue).equals(value)) {
						return status;
					}
				}
				return null;
			}

			public Status withSymbol(Symbol symbol) {
				mSymbol = symbol.getValue();
				return this;
			}
		}

		public static class Operate extends BaseOptions<Operate> {
			private final RearMirrorHeat mRearMirrorHeat;

			public RearMirrorHeat set(Status status) {
				if (status != null) {
					mRearMirrorHeat.addParam("status", status.getValue());
				}
				return mRearMirrorHeat.callSetMethodSync(this);
			}

			public RearMirrorHeat set(Status status, IResultCallback<RearMirrorHeat> callback) {
				if (status != null) {
					mRearMirrorHeat.addParam("status", status.getValue());
				}
				mRearMirrorHeat.callSetMethod(this, callback);
				return mRearMirrorHeat;
			}

			public RearMirrorHeat get() {
				return mRearMirrorHeat.callGetMethodSync(this);
			}

			public RearMirrorHeat get(IResultCallback<RearMirrorHeat> callback) {
				mRearMirrorHeat.callGetMethod(this, callback);
				return mRearMirrorHeat;
			}

			public RearMirrorHeat subscribe(Status status, IResultCallback<RearMirrorHeat> callback) {
				if (status != null) {
					// The value goes out with the constant's symbol. getSymbol returns null until
					// withSymbol has run on that constant.
					mRearMirrorHeat.addParam("status", status.getValue(), status.getSymbol());
				}
				mRearMirrorHeat.callSubscribeMethod(this, callback);
				return mRearMirrorHeat;
			}

			/**
			 * With no status, no "status" parameter is added before subscribing.
			 */
			public RearMirrorHeat subscribe(IResultCallback<RearMirrorHeat> callback) {
				mRearMirrorHeat.callSubscribeMethod(this, callback);
				return mRearMirrorHeat;
			}

			private Operate(RearMirrorHeat rearMirrorHeat) {
				mRearMirrorHeat = rearMirrorHeat;
				bindTo(this);
			}
		}


		public static final String SET_ABILITY_SING = "car_rear_mirror_heat";
		/**
		 * The SET, GET and SUBSCRIBE signs hold the same string. That is why getAbilitySign
		 * returns one constant for every method.
		 */
		public static final String GET_ABILITY_SING = "car_rear_mirror_heat";
		public static final String SUBSCRIBE_ABILITY_SING = "car_rear_mirror_heat";
		private static final String TAG = "RearMirrorHeat";

		private RearMirrorHeat(AbilityOptions options, String sessionId, Status status) {
			super(options, sessionId);
			mStatus = status;
		}

		private RearMirrorHeat() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Correct for GET and SUBSCRIBE too, only because the three sign constants are equal.
			return SET_ABILITY_SING;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RearMirrorHeat create(AtomicAbility ability) {
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			RearMirrorHeat rearMirrorHeat = new RearMirrorHeat(options, mSessionId, mStatus);
			Integer status = ability.getDataIntValue("status");
			if (status != null) {
				Status parseStatus = Status.of(status);
				if (parseStatus != null) {
					rearMirrorHeat.mStatus = parseStatus;
				}
			} else {
				Slog.d(TAG, "出参中没有 \"status\" 字段");
			}
			extractResponse(ability, rearMirrorHeat);
			return rearMirrorHeat;
		}

		public static RearMirrorHeat set(Status status) {
			return new Operate(new RearMirrorHeat()).set(status);
		}

		public static RearMirrorHeat subscribe(Status status, IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).subscribe(status, callback);
		}

		public static Operate withOptions() {
			return new Operate(new RearMirrorHeat());
		}

		public static RearMirrorHeat get() {
			return new Operate(new RearMirrorHeat()).get();
		}

		public static RearMirrorHeat get(IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).get(callback);
		}

		public static RearMirrorHeat set(Status status, IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).set(status, callback);
		}

		public static RearMirrorHeat subscribe(IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).subscribe(callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RearMirrorHeat().setOptions(options));
		}

		private RearMirrorHeat setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public Status getStatus() {
			return mStatus;
		}

		@Override
		public String toString() {
			TreeMap<String, Object> map = new TreeMap<>();
			if (mStatus != null) {
				map.put("status", mStatus);
			}
			String json = Json.toJson(map);
			return json == null ? "{}" : json;
		}

		@Override
		public void unsubscribe(IResultCallback<Boolean> callback) {
			// Only delegates to the base class.
			super.unsubscribe(callback);
		}
	}

	public static class RearMirrorFold extends Ability<RearMirrorFold> {
		private Status mStatus;

		public enum Status {
			/**
			 * Collapse = 0 and Expand = 1. The first constant is 0 here, whereas in RearMirrorHeat
			 * the first constant is 1.
			 */
			Collapse(0, "折叠"),
			Expand(1, "展开");

			private final int mValue;
			private final String mDescription;
			private String mSymbol;

			Status(int value, String desc) {
				mValue = value;
				mDescription = desc;
			}

			public String getDescription() {
				return mDescription;
			}

			public String getSymbol() {
				return mSymbol;
			}

			public int getValue() {
				return mValue;
			}

			/**
			 * of(0) gives Collapse and of(1) gives Expand; any other int gives null, which create
			 * ignores.
			 */
			public static Status of(int value) {
				for (Status status : values()) {
					if (Integer.valueOf(status.mValue).equals(value)) {
						return status;
					}
				}
				return null;
			}

			public Status withSymbol(Symbol symbol) {
				mSymbol = symbol.getValue();
				return this;
			}
		}

		public static class Operate extends BaseOptions<Operate> {
			private final RearMirrorFold mRearMirrorFold;

			public RearMirrorFold set(Status status) {
				if (status != null) {
					mRearMirrorFold.addParam("status", status.getValue());
				}
				return mRearMirrorFold.callSetMethodSync(this);
			}

			public RearMirrorFold set(Status status, IResultCallback<RearMirrorFold> callback) {
				if (status != null) {
					mRearMirrorFold.addParam("status", status.getValue());
				}
				mRearMirrorFold.callSetMethod(this, callback);
				return mRearMirrorFold;
			}

			public RearMirrorFold get() {
				return mRearMirrorFold.callGetMethodSync(this);
			}

			public RearMirrorFold get(IResultCallback<RearMirrorFold> callback) {
				mRearMirrorFold.callGetMethod(this, callback);
				return mRearMirrorFold;
			}

			public RearMirrorFold subscribe(Status status, IResultCallback<RearMirrorFold> callback) {
				if (status != null) {
					// The value goes out with the constant's symbol, which is shared process-wide
					// and is null until withSymbol has run.
					mRearMirrorFold.addParam("status", status.getValue(), status.getSymbol());
				}
				mRearMirrorFold.callSubscribeMethod(this, callback);
				return mRearMirrorFold;
			}

			public RearMirrorFold subscribe(IResultCallback<RearMirrorFold> callback) {
				mRearMirrorFold.callSubscribeMethod(this, callback);
				return mRearMirrorFold;
			}

			private Operate(RearMirrorFold rearMirrorFold) {
				mRearMirrorFold = rearMirrorFold;
				bindTo(this);
			}
		}


		public static final String SET_ABILITY_SING = "car_rear_mirror_fold";
		public static final String GET_ABILITY_SING = "car_rear_mirror_fold";
		public static final String SUBSCRIBE_ABILITY_SING = "car_rear_mirror_fold";
		private static final String TAG = "RearMirrorFold";

		private RearMirrorFold(AbilityOptions options, String sessionId, Status status) {
			super(options, sessionId);
			mStatus = status;
		}

		private RearMirrorFold() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Correct for GET and SUBSCRIBE too, only because the three sign constants are equal.
			return SET_ABILITY_SING;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RearMirrorFold create(AtomicAbility ability) {
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			RearMirrorFold rearMirrorFold = new RearMirrorFold(options, mSessionId, mStatus);
			Integer status = ability.getDataIntValue("status");
			if (status != null) {
				Status parseStatus = Status.of(status);
				// An unrecognised int leaves the request-side status in place and is not logged.
				if (parseStatus != null) {
					rearMirrorFold.mStatus = parseStatus;
				}
			} else {
				Slog.d(TAG, "出参中没有 \"status\" 字段");
			}
			extractResponse(ability, rearMirrorFold);
			return rearMirrorFold;
		}

		public static RearMirrorFold set(Status status) {
			return new Operate(new RearMirrorFold()).set(status);
		}

		public static RearMirrorFold subscribe(Status status, IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).subscribe(status, callback);
		}

		public static Operate withOptions() {
			return new Operate(new RearMirrorFold());
		}

		public static RearMirrorFold get() {
			return new Operate(new RearMirrorFold()).get();
		}

		public static RearMirrorFold get(IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).get(callback);
		}

		public static RearMirrorFold set(Status status, IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).set(status, callback);
		}

		public static RearMirrorFold subscribe(IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).subscribe(callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RearMirrorFold().setOptions(options));
		}

		private RearMirrorFold setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public Status getStatus() {
			return mStatus;
		}

		@Override
		public String toString() {
			TreeMap<String, Object> map = new TreeMap<>();
			if (mStatus != null) {
				map.put("status", mStatus);
			}
			String json = Json.toJson(map);
			return json == null ? "{}" : json;
		}

		@Override
		public void unsubscribe(IResultCallback<Boolean> callback) {
			super.unsubscribe(callback);
		}
	}

}
