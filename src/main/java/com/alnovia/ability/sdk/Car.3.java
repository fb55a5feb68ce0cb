package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Holder for car abilities. Each nested type is both the request builder and the result object,
 * and a result is built by create() from the response.
 */
public class Car {
    /**
     * Trunk state ability. It supports get, set and subscribe, all under the same ability sign.
     */
    public static class TrunkStatus extends Ability<TrunkStatus> {

        /**
         * Wire values are 0x1 for ON and 0x0 for OFF. Status.of(1) gives ON, and Status.of(2)
         * gives null.
         */
        public enum Status {
          ON(0x1,"开启"),
          OFF(0x0,"关闭");

          private final int mValue;
          private final String mDescription;
          private String mSymbol;

          Status(int value,String description){
              this.mValue=value;
              this.mDescription=description;
          }

            /**
             * Enum constants are singletons, so the symbol stored here is shared by every use of
             * this constant and stays until the next withSymbol call. The symbol must not be null,
             * because getValue() is called on it.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Scans every constant, so declaration order does not matter. An unknown value returns
             * null instead of throwing.
             */
            public static Status of(int value) {
                for (Status status : Status.values()) {
                    // Both ints are boxed here, which makes this the same as comparing the two
                    // values directly.
                    if (Objects.equals(status.mValue, value)) {
                        return status;
                    }
                }
                return null;
            }

            public String getDescription() {
                return mDescription;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        /**
         * All three signs are the same string, which is why getAbilitySign can return one constant
         * for every operation.
         */
        public static final String SET_ABILITY_SING = "car_trunk_status";

        public static final String GET_ABILITY_SING = "car_trunk_status";

        public static final String SUBSCRIBE_ABILITY_SING = "car_trunk_status";
        private static final String TAG = "TrunkStatus";

        private Status mStatus;

        /**
         * The private constructor means instances come only from the static entries or
         * withOptions, and each of those starts a fresh instance.
         */
        private TrunkStatus() {}

        /**
         * Async call. It returns the request instance at once, and the result is delivered to the
         * callback.
         */
        public static TrunkStatus get(IResultCallback<TrunkStatus> callback) {
            return new Operate(new TrunkStatus()).get(callback);
        }

        public static TrunkStatus set(Status status, IResultCallback<TrunkStatus> callback) {
            return new Operate(new TrunkStatus()).set(status, callback);
        }

        public static TrunkStatus subscribe(Status status, IResultCallback<TrunkStatus> callback) {
            return new Operate(new TrunkStatus()).subscribe(status, callback);
        }

        /**
         * Options are stored on the new instance before Operate wraps it, so they apply to the
         * call made through that Operate.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TrunkStatus().setOptions(options));
        }

        /**
         * Used only by create() to build the result object from the request's options, session and
         * current value.
         */
        private TrunkStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        public static TrunkStatus get() {
            return new TrunkStatus.Operate(new TrunkStatus()).get();
        }

        public static TrunkStatus set(Status status) {
            return new TrunkStatus.Operate(new TrunkStatus()).set(status);
        }

        public static TrunkStatus subscribe(IResultCallback<TrunkStatus> callback) {
            return new TrunkStatus.Operate(new TrunkStatus()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new TrunkStatus.Operate(new TrunkStatus());
        }

        @Override
        public TrunkStatus create(AtomicAbility ability) {
            // A new AbilityOptions is built from mOptions, so the result does not hold the same
            // options reference as the request. Null options stay null.
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            // The result starts from the request's own status. A response that lacks the field, or
            // has an unknown value, therefore leaves that status in place.
            TrunkStatus output = new TrunkStatus(actualOptions, this.mSessionId, this.mStatus);
            Integer status = ability.getDataIntValue("status");
            if (null != status) {
                // An unrecognised number maps to null and is ignored, so the previous status is
                // kept rather than cleared.
                Status target = Status.of(status);
                if (null != target) {
                    output.mStatus = target;
                }
            } else {
                // A missing field is only logged and is not treated as an error. The result is
                // still built and returned.
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            // Runs whether or not "status" was present in the response.
            extractResponse(ability, output);
            return output;
        }

        private TrunkStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            // TreeMap sorts the keys, which keeps the JSON key order stable.
            TreeMap<String, Object> map = new TreeMap<>();
            // A null status is left out, so an empty result prints as "{}".
            if (null != mStatus) {
                map.put("status", mStatus);
            }

            String outJson = Json.toJson(map);
            // Falls back to "{}" when serialisation returns null.
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            // get, set and subscribe share one sign
            return GET_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * Wraps a single TrunkStatus instance. Parameters added through it accumulate on that
         * instance, so reusing one Operate for several calls carries earlier parameters forward.
         */
        public static class Operate extends BaseOptions<TrunkStatus.Operate> {
            private final TrunkStatus mTrunkStatus;

            private Operate(TrunkStatus trunkStatus) {
                this.mTrunkStatus = trunkStatus;
                bindTo(this);
            }

            public TrunkStatus get() {
                return mTrunkStatus.callGetMethodSync(this);
            }

            public TrunkStatus get(IResultCallback<TrunkStatus> callback) {
                mTrunkStatus.callGetMethod(this, callback);
                return mTrunkStatus;
            }

            public TrunkStatus set(Status status) {
                // A null status adds no parameter, but the call is still made.
                if (null != status) {
                    mTrunkStatus.addParam("status", status.getValue());
                }
                return mTrunkStatus.callSetMethodSync(this);
            }

            public TrunkStatus set(Status status, IResultCallback<TrunkStatus> callback) {
                if (null != status) {
                    mTrunkStatus.addParam("status", status.getValue());
                }
                mTrunkStatus.callSetMethod(this, callback);
                // Returns the request instance, not the result. The result arrives through the
                // callback.
                return mTrunkStatus;
            }

            // Subscribe by Async
            public TrunkStatus subscribe(Status status, IResultCallback<TrunkStatus> callback) {
                if (null != status) {
                    // The symbol is null unless withSymbol was called on this constant, and it may
                    // be left over from an earlier caller.
                    mTrunkStatus.addParam("status", status.getValue(), status.getSymbol());
                }
                mTrunkStatus.callSubscribeMethod(this, callback);
                return mTrunkStatus;
            }

            public TrunkStatus subscribe(IResultCallback<TrunkStatus> callback) {
                mTrunkStatus.callSubscribeMethod(this, callback);
                return mTrunkStatus;
            }

        }
    }

    /**
     * Total mileage ability. It supports get and subscribe only, and has no set entry.
     */
    public static class TraveledTotalMileage extends Ability<TraveledTotalMileage> {

        /**
         * Subscription filter value, with an optional comparison symbol.
         */
        public static class Mileage {
            private final int mValue;
            private String mSymbol;

            private Mileage(int value) {
                this.mValue = value;
            }

            /**
             * Each call creates a new instance, so unlike the enum constants a symbol set here is
             * not shared.
             */
            public static Mileage of(int mileage) {
              return new Mileage(mileage);
            }

            /**
             *  可以填写运算符
             * @param symbol comparison symbol
             * @return self object
             */
            public Mileage withSymbol(Symbol symbol) {
                // The symbol must not be null, because getValue() is called on it.
                this.mSymbol = symbol.getValue();
                return this;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static final String GET_ABILITY_SING = "car_traveled_total_mileage";

        public static final String SUBSCRIBE_ABILITY_SING = "car_traveled_total_mileage";
        private static final String TAG = "TraveledTotalMileage";

        /**
         * A primitive int, so it reads 0 both when nothing was received and when the mileage is
         * really 0.
         */
        private int mMileage;

        private TraveledTotalMileage() {}

        public static TraveledTotalMileage get(IResultCallback<TraveledTotalMileage> callback) {
            return new Operate(new TraveledTotalMileage()).get(callback);
        }

        public static TraveledTotalMileage subscribe(Mileage mileage, IResultCallback<TraveledTotalMileage> callback) {
            return new Operate(new TraveledTotalMileage()).subscribe(mileage, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TraveledTotalMileage().setOptions(options));
        }

        private TraveledTotalMileage(AbilityOptions options, String sessionId, int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        public static TraveledTotalMileage get() {
            return new TraveledTotalMileage.Operate(new TraveledTotalMileage()).get();
        }

        public static TraveledTotalMileage subscribe(IResultCallback<TraveledTotalMileage> callback) {
            return new TraveledTotalMileage.Operate(new TraveledTotalMileage()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new TraveledTotalMileage.Operate(new TraveledTotalMileage());
        }

        @Override
        public TraveledTotalMileage create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            TraveledTotalMileage output = new TraveledTotalMileage(actualOptions, this.mSessionId, this.mMileage);
            // Mileage is read from the "status" key, the same key the subscribe parameter uses.
            Integer mileage = ability.getDataIntValue("status");
            if (null != mileage) {
                output.mMileage = mileage;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }


        private TraveledTotalMileage setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            // Always included. An unset mileage prints as 0.
            map.put("mileage", mMileage);

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            // SET gets no sign because this ability has no set operation. Every other type falls
            // through to the subscribe sign.
            if (Ability.GET == operateType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == operateType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<TraveledTotalMileage.Operate> {
            private final TraveledTotalMileage mTraveledTotalMileage;

            private Operate(TraveledTotalMileage mileage) {
                this.mTraveledTotalMileage = mileage;
                bindTo(this);
            }

            public TraveledTotalMileage get() {
                return mTraveledTotalMileage.callGetMethodSync(this);
            }

            public TraveledTotalMileage get(IResultCallback<TraveledTotalMileage> callback) {
                mTraveledTotalMileage.callGetMethod(this, callback);
                return mTraveledTotalMileage;
            }

            // Subscribe by Async
            public TraveledTotalMileage subscribe(Mileage mileage, IResultCallback<TraveledTotalMileage> callback) {
                if (null != mileage) {
                    // A null mileage subscribes with no filter parameter.
                    mTraveledTotalMileage.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mTraveledTotalMileage.callSubscribeMethod(this, callback);
                return mTraveledTotalMileage;
            }

            public TraveledTotalMileage subscribe(IResultCallback<TraveledTotalMileage> callback) {
                mTraveledTotalMileage.callSubscribeMethod(this, callback);
                return mTraveledTotalMileage;
            }

        }
    }

    /**
     * Text-to-speech ability. It is set-only: getAbilitySign returns a sign for SET alone.
     */
    public static class TtsPlay extends Ability<TtsPlay> {

        public static final String SET_ABILITY_SING = "car_tts_play";


        private static final String TAG = "TtsPlay";

        private String mText;

        private TtsPlay() {}

        public static TtsPlay set(String text, IResultCallback<TtsPlay> callback) {
            return new Operate(new TtsPlay()).set(text, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TtsPlay().setOptions(options));
        }

        private TtsPlay(AbilityOptions options, String sessionId, String text) {
            super(options, sessionId);
            mText = text;
        }


        public static TtsPlay set(String text) {
            return new TtsPlay.Operate(new TtsPlay()).set(text);
        }

        public static Operate withOptions() {
            return new TtsPlay.Operate(new TtsPlay());
        }

        @Override
        public TtsPlay create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            TtsPlay output = new TtsPlay(actualOptions, this.mSessionId, this.mText);
            // The response's "status" string replaces the requested text when present. Otherwise
            // the requested text is kept.
            String text = ability.getDataStringValue("status");
            if (null != text) {
                output.mText = text;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }


        private TtsPlay setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public String getText() {
            return mText;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (null != mText) {
                map.put("text", mText);
            }

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            // GET and any other operation type return null here. Only SET has a sign.
            if (Ability.GET == operateType) {
                return null;
            }
            if (Ability.SET == operateType) {
                return SET_ABILITY_SING;
            }
            return null;
        }



        public static class Operate extends BaseOptions<TtsPlay.Operate> {
            private final TtsPlay mTtsPlay;

            private Operate(TtsPlay ttsPlay) {
                this.mTtsPlay = ttsPlay;
                bindTo(this);
            }

            public TtsPlay set(String text) {
                if (null != text) {
                    // The text is sent under the "status" key. Null is skipped, but an empty
                    // string is still sent because only null is checked.
                    mTtsPlay.addParam("status", text);
                }
                return mTtsPlay.callSetMethodSync(this);
            }

            public TtsPlay set(String text, IResultCallback<TtsPlay> callback) {
                if (null != text) {
                    mTtsPlay.addParam("status", text);
                }
                mTtsPlay.callSetMethod(this, callback);
                return mTtsPlay;
            }

        }
    }

    /**
     * Trip mileage ability, with the same shape and rules as TraveledTotalMileage but a different
     * sign.
     */
    public static class TraveledTripMileage extends Ability<TraveledTripMileage> {

        public static class Mileage {
            private final int mValue;
            private String mSymbol;

            private Mileage(int value) {
                this.mValue = value;
            }

            public static Mileage of(int mileage) {
                return new Mileage(mileage);
            }

            /**
             *  可以填写运算符
             * @param symbol comparison symbol
             * @return self object
             */
            public Mileage withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static final String GET_ABILITY_SING = "car_traveled_trip_mileage";

        public static final String SUBSCRIBE_ABILITY_SING = "car_traveled_trip_mileage";
        private static final String TAG = "TraveledTripMileage";

        private int mMileage;

        private TraveledTripMileage() {}

        public static TraveledTripMileage get(IResultCallback<TraveledTripMileage> callback) {
            return new Operate(new TraveledTripMileage()).get(callback);
        }

        public static TraveledTripMileage subscribe(Mileage mileage, IResultCallback<TraveledTripMileage> callback) {
            return new Operate(new TraveledTripMileage()).subscribe(mileage, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TraveledTripMileage().setOptions(options));
        }

        private TraveledTripMileage(AbilityOptions options, String sessionId, int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        public static TraveledTripMileage get() {
            return new TraveledTripMileage.Operate(new TraveledTripMileage()).get();
        }

        public static TraveledTripMileage subscribe(IResultCallback<TraveledTripMileage> callback) {
            return new TraveledTripMileage.Operate(new TraveledTripMileage()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new TraveledTripMileage.Operate(new TraveledTripMileage());
        }

        @Override
        public TraveledTripMileage create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            TraveledTripMileage output = new TraveledTripMileage(actualOptions, this.mSessionId, this.mMileage);
            // Read from "status" as well. If it is absent, the request's value is kept, which is 0
            // unless set.
            Integer mileage = ability.getDataIntValue("status");
            if (null != mileage) {
                output.mMileage = mileage;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }


        private TraveledTripMileage setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            // Always included, so an unset mileage prints as 0.
            map.put("mileage", mMileage);

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            if (Ability.GET == operateType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == operateType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<TraveledTripMileage.Operate> {
            private final TraveledTripMileage mTraveledTripMileage;

            private Operate(TraveledTripMileage mileage) {
                this.mTraveledTripMileage = mileage;
                bindTo(this);
            }

            public TraveledTripMileage get() {
                return mTraveledTripMileage.callGetMethodSync(this);
            }

            public TraveledTripMileage get(IResultCallback<TraveledTripMileage> callback) {
                mTraveledTripMileage.callGetMethod(this, callback);
                return mTraveledTripMileage;
            }

            // Subscribe by Async
            public TraveledTripMileage subscribe(Mileage mileage, IResultCallback<TraveledTripMileage> callback) {
                if (null != mileage) {
                    mTraveledTripMileage.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mTraveledTripMileage.callSubscribeMethod(this, callback);
                return mTraveledTripMileage;
            }

            public TraveledTripMileage subscribe(IResultCallback<TraveledTripMileage> callback) {
                mTraveledTripMileage.callSubscribeMethod(this, callback);
                return mTraveledTripMileage;
            }

        }
    }

    public static class UsageMode extends Ability<UsageMode> {

        /**
         * The constants are not declared in numeric order. Mode.of(4) gives Driving, Mode.of(0)
         * gives Abandon, and Mode.of(5) gives null.
         */
        public enum Mode {
            Convenience(0x2,"Convenience"),
            Driving(0x4,"Driving"),
            Active(0x3,"Active"),
            Inactive(0x1,"Inactive"),
            Abandon(0x0,"Abandon");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

        Mode(int value,String description){
            this.mValue = value;
            this.mDescription=description;
        }

            /**
             * Shared across all users of this constant, as with Status.withSymbol. The symbol must
             * not be null.
             */
            public Mode withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * An unknown value returns null. create() then keeps the previous mode.
             */
            public static Mode of(int value) {
                for (Mode mode : Mode.values()) {
                    if (Objects.equals(mode.mValue, value)) {
                        return mode;
                    }
                }
                return null;
            }

            public String getDescription() {
                return mDescription;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static final String GET_ABILITY_SING = "car_usage_mode";

        public static final String SUBSCRIBE_ABILITY_SING = "car_usage_mode";
        private static final String TAG = "UsageMode";

        private Mode mMode;

        private UsageMode() {}

        public static UsageMode get(IResultCallback<UsageMode> callback) {
            return new Operate(new UsageMode()).get(callback);
        }

        public static UsageMode subscribe(Mode mode, IResultCallback<UsageMode> callback) {
            return new Operate(new UsageMode()).subscribe(mode, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new UsageMode().setOptions(options));
        }

        private UsageMode(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            mMode = mode;
        }

        public static UsageMode get() {
            return new UsageMode.Operate(new UsageMode()).get();
        }

        public static UsageMode subscribe(IResultCallback<UsageMode> callback) {
            return new UsageMode.Operate(new UsageMode()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new UsageMode.Operate(new UsageMode());
        }

        @Override
        public UsageMode create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            UsageMode output = new UsageMode(actualOptions, this.mSessionId, this.mMode);
            // The mode number also arrives under the "status" key.
            Integer mode = ability.getDataIntValue("status");
            if (null != mode) {
                Mode target = Mode.of(mode);
                if (null != target) {
                    output.mMode = target;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }

        private UsageMode setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public Mode getMode() {
            return mMode;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (null != mMode) {
                map.put("mode", mMode);
            }

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            if (Ability.GET == operateType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == operateType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<UsageMode.Operate> {
            private final UsageMode mUsageMode;

            private Operate(UsageMode usageMode) {
                this.mUsageMode = usageMode;
                bindTo(this);
            }

            public UsageMode get() {
                return mUsageMode.callGetMethodSync(this);
            }

            public UsageMode get(IResultCallback<UsageMode> callback) {
                mUsageMode.callGetMethod(this, callback);
                return mUsageMode;
            }

            public UsageMode subscribe(IResultCallback<UsageMode> callback) {
                mUsageMode.callSubscribeMethod(this, callback);
                return mUsageMode;
            }

            // Subscribe by Async
            public UsageMode subscribe(Mode mode, IResultCallback<UsageMode> callback) {
                // Sends the mode's number, not its name, together with the optional symbol under
                // "status".
                if (null != mode) {
                    mUsageMode.addParam("status", mode.getValue(), mode.getSymbol());
                }
                mUsageMode.callSubscribeMethod(this, callback);
                return mUsageMode;
            }

        }
    }

}
