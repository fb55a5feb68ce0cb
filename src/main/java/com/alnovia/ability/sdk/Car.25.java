package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each nested ability class is both the request holder and the result type. The static helpers
 * build a fresh instance through Operate, and create copies a response into a new instance.
 */
public class Car {

    /**
     * Supports get and set only. getAbilitySign has no subscribe sign for this ability.
     */
    public static class HavAfterDefrost extends Ability<HavAfterDefrost> {
        private static final String TAG = "HavAfterDefrost";
        public static final String GET_ABILITY_SING = "car_hav_after_defrost";
        public static final String SET_ABILITY_SING = "car_hav_after_defrost";

        private Status mStatus;

        /**
         * sync get
         */
        public static HavAfterDefrost get() {
            return withOptions().get();
        }

        /**
         * sync set
         */
        public static HavAfterDefrost set(Status status) {
            return withOptions().set(status);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            // Every static call starts from a new instance, so parameters added by an earlier set
            // never carry over into the next request.
            return new Operate(new HavAfterDefrost());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            // The given options are kept by reference on the new instance. create later builds a
            // separate AbilityOptions from them.
            return new Operate(new HavAfterDefrost().setOptions(options));
        }

        /**
         * async get
         */
        public static HavAfterDefrost get(IResultCallback<HavAfterDefrost> callback) {
            // The returned object is the request holder, not the result. The result arrives only
            // through the callback.
            return withOptions().get(callback);
        }

        /**
         * async set
         */
        public static HavAfterDefrost set(Status status, IResultCallback<HavAfterDefrost> callback) {
            return withOptions().set(status, callback);
        }

        private HavAfterDefrost() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            // Any sign other than GET or SET yields null.
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            // TreeMap keeps the keys sorted, so the JSON key order is stable. A null status is
            // left out, which gives "{}".
            Map<String, Object> map = new TreeMap<>();
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String string = Json.toJson(map);
            // Falls back to "{}" when serialization returns null, so toString never returns null.
            return string == null ? "{}" : string;
        }

        @Override
        public HavAfterDefrost create(AtomicAbility atomic) {
            // The response gets a new AbilityOptions built from the request's options. Null
            // options stay null.
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // The instance starts from this object's current status, so a response without a
            // usable field keeps the earlier value.
            HavAfterDefrost instance = new HavAfterDefrost(options, mSessionId, mStatus);

            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // Status.of returns null for any code other than 1 or 0. Such a code is dropped
                // and the earlier status stays.
                Status status = Status.of(argument);
                if (status != null) {
                    instance.mStatus = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            // Common response data is applied after the ability-specific field has been copied.
            extractResponse(atomic, instance);
            return instance;
        }

        private HavAfterDefrost(AbilityOptions options,
                                String sessionId,
                                Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        private HavAfterDefrost setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public Status getStatus() {
            return mStatus;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final HavAfterDefrost mHavAfterDefrost;

            /**
             * Operate owns exactly one holder, and every call on it goes through that holder.
             */
            private Operate(HavAfterDefrost holder) {
                this.mHavAfterDefrost = holder;
                bindTo(this);
            }

            public HavAfterDefrost get() {
                return mHavAfterDefrost.callGetMethodSync(this);
            }

            public HavAfterDefrost set(Status status) {
                // A null status adds no parameter, so the set request goes out without "status".
                if (status != null) {
                    mHavAfterDefrost.addParam("status", status.getValue());
                }
                return mHavAfterDefrost.callSetMethodSync(this);
            }

            public HavAfterDefrost get(IResultCallback<HavAfterDefrost> callback) {
                mHavAfterDefrost.callGetMethod(this, callback);
                return mHavAfterDefrost;
            }

            public HavAfterDefrost set(Status status,
                                       IResultCallback<HavAfterDefrost> callback) {
                if (status != null) {
                    mHavAfterDefrost.addParam("status", status.getValue());
                }
                mHavAfterDefrost.callSetMethod(this, callback);
                return mHavAfterDefrost;
            }
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 后除雾
         * 1 - 开启
         * 0 - 关闭
         */
        public enum Status {
            /**
             * Wire codes: ON is 1 and OFF is 0. Status.of maps them back.
             */
            ON(1, "开启"),
            OFF(0, "关闭");

            private final int mValue;

            private final String mDescription;
            private String mSymbol;

            /**
             * Linear scan over the constants. It returns null for unknown codes, for example 2, so
             * callers must handle null.
             */
            public static Status of(int value) {
                for (Status type : values()) {
                    if (type.mValue == value) {
                        return type;
                    }
                }
                return null;
            }

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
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
             * Stores the symbol's value on this constant and returns the same constant for
             * chaining.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }


    /**
     * Supports get and subscribe. A SET sign maps to null.
     */
    public static class GearEffective extends Ability<GearEffective> {
        private static final String TAG = "GearEffective";
        public static final String GET_ABILITY_SING = "car_gear_effective";
        public static final String SUBSCRIBE_ABILITY_SING = "car_gear_effective";

        private Gear mGear;

        /**
         * sync get
         */
        public static GearEffective get() {
            return withOptions().get();
        }

        /**
         * async subscribe
         */
        public static GearEffective subscribe(IResultCallback<GearEffective> callback) {
            return withOptions().subscribe(callback);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            return new Operate(new GearEffective());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new GearEffective().setOptions(options));
        }

        /**
         * async get
         */
        public static GearEffective get(IResultCallback<GearEffective> callback) {
            return withOptions().get(callback);
        }

        /**
         * async subscribe
         */
        public static GearEffective subscribe(Gear gear, IResultCallback<GearEffective> callback) {
            return withOptions().subscribe(gear, callback);
        }

        private GearEffective() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            // Any sign other than GET or SET returns the subscribe sign.
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mGear != null) {
                map.put("gear", mGear);
            }
            String string = Json.toJson(map);
            return string == null ? "{}" : string;
        }

        @Override
        public GearEffective create(AtomicAbility atomic) {
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // Starts from the current gear, so a missing or unknown code leaves the earlier gear
            // in place.
            GearEffective instance = new GearEffective(options, mSessionId, mGear);

            // The gear code arrives under the "status" key, not "gear".
            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // Codes are not contiguous: P is 13, D is 12, N is 1 and R is 14. Anything else
                // gives null, and the earlier gear is kept.
                Gear status = Gear.of(argument);
                if (status != null) {
                    instance.mGear = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            extractResponse(atomic, instance);
            return instance;
        }

        private GearEffective(AbilityOptions options,
                              String sessionId,
                              Gear gear) {
            super(options, sessionId);
            mGear = gear;
        }

        private GearEffective setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public Gear getGear() {
            return mGear;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final GearEffective mGearEffective;

            private Operate(GearEffective holder) {
                this.mGearEffective = holder;
                bindTo(this);
            }

            public GearEffective get() {
                return mGearEffective.callGetMethodSync(this);
            }

            public GearEffective subscribe(IResultCallback<GearEffective> callback) {
                mGearEffective.callSubscribeMethod(this, callback);
                return mGearEffective;
            }

            public GearEffective get(IResultCallback<GearEffective> callback) {
                mGearEffective.callGetMethod(this, callback);
                return mGearEffective;
            }

            public GearEffective subscribe(Gear gear,
                                           IResultCallback<GearEffective> callback) {
                if (gear != null) {
                    // Sends the gear code and its symbol under the "status" key. A null gear
                    // subscribes with no parameter.
                    mGearEffective.addParam("status", gear.getValue(), gear.getSymbol());
                }
                mGearEffective.callSubscribeMethod(this, callback);
                return mGearEffective;
            }
        }

        /**
         * Overridden only to delegate, so the behaviour is the base class's.
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 当前挡位
         * 13 - P 挡
         * 12 - D 挡
         * 1 - N 挡
         * 14 - R 挡
         */
        public enum Gear {
            /**
             * The wire codes must stay unique, because of() returns the first match.
             */
            P(13, "P 挡"),
            D(12, "D 挡"),
            N(1, "N 挡"),
            R(14, "R 挡");

            private final int mValue;

            private final String mDescription;
            private String mSymbol;

            /**
             * Returns null for codes outside 13, 12, 1 and 14; for example, 0 yields null.
             */
            public static Gear of(int value) {
                for (Gear type : values()) {
                    if (type.mValue == value) {
                        return type;
                    }
                }
                return null;
            }

            Gear(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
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

            public Gear withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }


    public static class FluePercentage extends Ability<FluePercentage> {
        private static final String TAG = "FluePercentage";
        public static final String GET_ABILITY_SING = "car_flue_percentage";
        public static final String SUBSCRIBE_ABILITY_SING = "car_flue_percentage";

        /**
         * This is a primitive int, so it reads 0 until a response sets it.
         */
        private int mPercentage;

        /**
         * sync get
         */
        public static FluePercentage get() {
            return withOptions().get();
        }

        /**
         * async subscribe
         */
        public static FluePercentage subscribe(IResultCallback<FluePercentage> callback) {
            return withOptions().subscribe(callback);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            return new Operate(new FluePercentage());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new FluePercentage().setOptions(options));
        }

        /**
         * async get
         */
        public static FluePercentage get(IResultCallback<FluePercentage> callback) {
            return withOptions().get(callback);
        }

        /**
         * async subscribe
         */
        public static FluePercentage subscribe(Percentage percentage, IResultCallback<FluePercentage> callback) {
            return withOptions().subscribe(percentage, callback);
        }

        private FluePercentage() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            // The key is always present, unlike in the enum-based abilities, because an int cannot
            // be null.
            map.put("percentage", mPercentage);
            String string = Json.toJson(map);
            return string == null ? "{}" : string;
        }

        @Override
        public FluePercentage create(AtomicAbility atomic) {
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // Seeds the new instance with the current percentage, so a response without "status"
            // keeps it.
            FluePercentage instance = new FluePercentage(options, mSessionId, mPercentage);

            // The percentage is read from the "status" key.
            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // The value is copied as-is, with no range check. For example, 150 would be stored
                // unchanged.
                instance.mPercentage = argument;
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            extractResponse(atomic, instance);
            return instance;
        }

        private FluePercentage(AbilityOptions options,
                               String sessionId,
                               int percentage) {
            super(options, sessionId);
            mPercentage = percentage;
        }

        private FluePercentage setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public int getPercentage() {
            return mPercentage;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final FluePercentage mFluePercentage;

            private Operate(FluePercentage holder) {
                this.mFluePercentage = holder;
                bindTo(this);
            }

            public FluePercentage get() {
                return mFluePercentage.callGetMethodSync(this);
            }

            public FluePercentage subscribe(IResultCallback<FluePercentage> callback) {
                mFluePercentage.callSubscribeMethod(this, callback);
                return mFluePercentage;
            }

            public FluePercentage get(IResultCallback<FluePercentage> callback) {
                mFluePercentage.callGetMethod(this, callback);
                return mFluePercentage;
            }

            public FluePercentage subscribe(Percentage percentage,
                                            IResultCallback<FluePercentage> callback) {
                if (percentage != null) {
                    // Sends the value and its symbol under "status". A null percentage subscribes
                    // with no parameter.
                    mFluePercentage.addParam("status", percentage.getValue(), percentage.getSymbol());
                }
                mFluePercentage.callSubscribeMethod(this, callback);
                return mFluePercentage;
            }
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 当前油量百分比
         * 单位 %
         */
        public static class Percentage {
            private final int mValue;

            private String mSymbol;

            /**
             * Accepts any int, including negative values or values above 100. Each call returns a
             * new object.
             */
            public static Percentage of(int percentage) {
                return new Percentage(percentage);
            }

            private Percentage(int value) {
                this.mValue = value;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Stores the symbol's value and returns this object for chaining.
             */
            public Percentage withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }


    public static class EnduranceMileageTotal extends Ability<EnduranceMileageTotal> {
        private static final String TAG = "EnduranceMileageTotal";
        public static final String GET_ABILITY_SING = "car_endurance_mileage_total";
        public static final String SUBSCRIBE_ABILITY_SING = "car_endurance_mileage_total";

        /**
         * This is a primitive int, so it reads 0 until a response sets it.
         */
        private int mMileage;

        /**
         * sync get
         */
        public static EnduranceMileageTotal get() {
            return withOptions().get();
        }

        /**
         * async subscribe
         */
        public static EnduranceMileageTotal subscribe(IResultCallback<EnduranceMileageTotal> callback) {
            return withOptions().subscribe(callback);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            return new Operate(new EnduranceMileageTotal());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new EnduranceMileageTotal().setOptions(options));
        }

        /**
         * async get
         */
        public static EnduranceMileageTotal get(IResultCallback<EnduranceMileageTotal> callback) {
            return withOptions().get(callback);
        }

        /**
         * async subscribe
         */
        public static EnduranceMileageTotal subscribe(Mileage mileage,
                                                      IResultCallback<EnduranceMileageTotal> callback) {
            return withOptions().subscribe(mileage, callback);
        }

        private EnduranceMileageTotal() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            // The key is always present, because an int field cannot be null.
            map.put("mileage", mMileage);
            String string = Json.toJson(map);
            return string == null ? "{}" : string;
        }

        @Override
        public EnduranceMileageTotal create(AtomicAbility atomic) {
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // Seeds the new instance with the current mileage, so a response without "status"
            // keeps it.
            EnduranceMileageTotal instance = new EnduranceMileageTotal(options, mSessionId, mMileage);

            // The mileage is read from the "status" key, not "mileage".
            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // Copied as-is with no range check. The unit is whatever the response carries.
                instance.mMileage = argument;
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            extractResponse(atomic, instance);
            return instance;
        }

        private EnduranceMileageTotal(AbilityOptions options,
                                      String sessionId,
                                      int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        private EnduranceMileageTotal setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final EnduranceMileageTotal mEnduranceMileageTotal;

            private Operate(EnduranceMileageTotal holder) {
                this.mEnduranceMileageTotal = holder;
                bindTo(this);
            }

            public EnduranceMileageTotal get() {
                return mEnduranceMileageTotal.callGetMethodSync(this);
            }

            public EnduranceMileageTotal subscribe(IResultCallback<EnduranceMileageTotal> callback) {
                mEnduranceMileageTotal.callSubscribeMethod(this, callback);
                return mEnduranceMileageTotal;
            }

            public EnduranceMileageTotal get(IResultCallback<EnduranceMileageTotal> callback) {
                mEnduranceMileageTotal.callGetMethod(this, callback);
                return mEnduranceMileageTotal;
            }

            public EnduranceMileageTotal subscribe(Mileage mileage,
                                                   IResultCallback<EnduranceMileageTotal> callback) {
                if (mileage != null) {
                    // Sends the value and its symbol under "status". A null mileage subscribes
                    // with no parameter.
                    mEnduranceMileageTotal.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mEnduranceMileageTotal.callSubscribeMethod(this, callback);
                return mEnduranceMileageTotal;
            }
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 续航里程
         */
        public static class Mileage {
            private final int mValue;

            private String mSymbol;

            /**
             * Accepts any int without a range check. Each call returns a new object.
             */
            public static Mileage of(int value) {
                return new Mileage(value);
            }

            private Mileage(int value) {
                this.mValue = value;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            public Mileage withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }
}
