package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

/**
 * Groups the car abilities. Each nested class pairs static factories with an Operate builder and
 * rebuilds itself from a response in create().
 */
public class Car {

    /**
     * The reading light can only be set. There is no query or subscribe entry point.
     */
    public static class ReadLight extends Ability<ReadLight> {

        private static final String TAG = "ReadLight";

        public final static String SET_ABILITY_SING = "car_read_light";

        private Status mStatus;

        private ReadLight() {}

        private ReadLight(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 根据type判断，若为GET表示查询，SET表示设置
            if (Ability.GET == type) {
                // ReadLight cannot be queried. GET yields a null sign, like any type other than
                // SET.
                return null;
            }
            if (Ability.SET == type) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public ReadLight create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                // The result gets its own AbilityOptions built from mOptions instead of holding
                // the same reference. When no options were set, the result has null options too.
                options = new AbilityOptions(mOptions);
            }
            // The result starts from this instance's value. A missing field, or a code with no
            // matching constant, leaves that value in place, which is null on factory-built
            // instances.
            ReadLight result = new ReadLight(options, mSessionId, this.mStatus);
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            // If the field is missing, only a debug line is logged and create still returns a
            // result.
            if (calcStatusValue != null) {
                Status appStatus = Status.of(calcStatusValue);
                // A code that matches no constant, for example 5, is dropped silently and the
                // earlier value stays.
                if (appStatus != null) {
                    result.mStatus = appStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            // TreeMap keeps the keys sorted, so the JSON key order is stable. A null status is
            // left out, giving "{}".
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            // Falls back to "{}" when Json.toJson returns null, so toString never returns null.
            return json != null ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {

            private final ReadLight mReadLight;

            /**
             * Each Operate is tied to one ability instance, and its set, get and subscribe calls
             * add parameters to that instance.
             */
            private Operate(ReadLight base) {
                mReadLight = base;
                bindTo(this);
            }

            public ReadLight set(Status status) {
                // With a null status no parameter is added, but the set call is still made.
                if (status != null) {
                    mReadLight.addParam("status", status.getValue());
                }
                // Returns whatever callSetMethodSync gives back. create() above builds a new
                // instance for a response.
                return mReadLight.callSetMethodSync(this);
            }

            public ReadLight set(Status status, IResultCallback<ReadLight> callback) {
                if (status != null) {
                    mReadLight.addParam("status", status.getValue());
                }
                mReadLight.callSetMethod(this, callback);
                // Returns the instance the request was built on, not a result. The response goes
                // to the callback.
                return mReadLight;
            }
        }

        public enum Status {

            AllOn(1, "全开"),
            AllOff(0, "全关")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * A linear scan over values(). It returns null rather than throwing when no constant
             * has this code.
             */
            public static Status of(int value) {
                Status[] e = values();
                for (Status status : e) {
                    // Integer.equals boxes the int argument, so this compares the numeric codes.
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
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
             * This writes to the shared enum constant, so the symbol stays on that constant for
             * every later use anywhere, until it is set again.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * Each factory builds a new ability instance, so parameters added by an earlier call are
         * not carried into this one.
         */
        public static Operate withOptions() {
            return new Operate(new ReadLight());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new ReadLight().setOptions(options));
        }

        /**
         * One-shot form: a new instance and Operate per call, with no options set.
         */
        public static ReadLight set(Status status) {
            return new Operate(new ReadLight()).set(status);
        }

        public static ReadLight set(Status status, IResultCallback<ReadLight> callback) {
            return new Operate(new ReadLight()).set(status, callback);
        }

        /**
         * Stores the given reference as is. A null argument leaves the instance without options.
         */
        private ReadLight setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class QqmusicOpen extends Ability<QqmusicOpen> {

        private static final String TAG = "QqmusicOpen";

        public final static String SET_ABILITY_SING = "car_qqmusic_open";

        private Type mType;

        private QqmusicOpen() {}

        private QqmusicOpen(AbilityOptions options, String sessionId, Type type) {
            super(options, sessionId);
            mType = type;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 根据type判断，若为GET表示查询，SET表示设置
            if (Ability.GET == type) {
                return null;
            }
            if (Ability.SET == type) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public QqmusicOpen create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            QqmusicOpen result = new QqmusicOpen(options, mSessionId, this.mType);
            final String fieldName_type = "type";
            Integer calcTypeValue = successAtomicAbility.getDataIntValue(fieldName_type);
            if (calcTypeValue != null) {
                Type appType = Type.of(calcTypeValue);
                if (appType != null) {
                    result.mType = appType;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_type + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Type getType() {
            return mType;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mType != null) {
                treeMap.put("type", mType);
            }
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {

            private final QqmusicOpen mQqmusicOpen;

            private Operate(QqmusicOpen base) {
                mQqmusicOpen = base;
                bindTo(this);
            }

            public QqmusicOpen set(Type type) {
                if (type != null) {
                    mQqmusicOpen.addParam("type", type.getValue());
                }
                return mQqmusicOpen.callSetMethodSync(this);
            }

            public QqmusicOpen set(Type type, IResultCallback<QqmusicOpen> callback) {
                if (type != null) {
                    mQqmusicOpen.addParam("type", type.getValue());
                }
                mQqmusicOpen.callSetMethod(this, callback);
                return mQqmusicOpen;
            }
        }

        public enum Type {

            /**
             * Code 0 plays the daily recommendation and 1 plays favorites. No other code maps to a
             * Type.
             */
            PlayDailyRecommend(0, "播放“每日推荐”"),
            PlayMyFavorites(1, "播放“我的收藏”")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Type(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Type of(int value) {
                Type[] e = values();
                for (Type status : e) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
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

            public Type withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new QqmusicOpen());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new QqmusicOpen().setOptions(options));
        }

        public static QqmusicOpen set(Type type) {
            return new Operate(new QqmusicOpen()).set(type);
        }

        public static QqmusicOpen set(Type type, IResultCallback<QqmusicOpen> callback) {
            return new Operate(new QqmusicOpen()).set(type, callback);
        }

        private QqmusicOpen setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class PsdBrightness extends Ability<PsdBrightness> {

        private static final String TAG = "PsdBrightness";

        public final static String GET_ABILITY_SING = "car_psd_brightness";

        public final static String SET_ABILITY_SING = "car_psd_brightness";

        public final static String SUBSCRIBE_ABILITY_SING = "car_psd_brightness";

        /**
         * Defaults to 0 on an instance made by a factory, so a response without the field reports
         * brightness 0.
         */
        private int mBrightness;

        private PsdBrightness() {}

        private PsdBrightness(AbilityOptions options, String sessionId, int brightness) {
            super(options, sessionId);
            mBrightness = brightness;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * Query, set and subscribe all use the same sign. This method returns the literal rather
         * than the three constants above, so editing a constant does not change what is sent.
         */
        @Override
        public String getAbilitySign(int type) {
            // 查询、设置与订阅使用同一个能力标识
            return "car_psd_brightness";
        }

        @Override
        public PsdBrightness create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            PsdBrightness result = new PsdBrightness(options, mSessionId, this.mBrightness);
            // For this ability the response field is named "status" even though it carries the
            // brightness value, and set() sends it under the same key.
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            if (calcStatusValue != null) {
                // Any integer is taken as is, with no range check. A missing field keeps the value
                // copied from this instance.
                result.mBrightness = calcStatusValue;
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public int getBrightness() {
            return mBrightness;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // Always written, even when 0, because the int field has no null state.
            treeMap.put("brightness", mBrightness);
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final PsdBrightness mPsdBrightness;

            private Operate(PsdBrightness base) {
                mPsdBrightness = base;
                bindTo(this);
            }

            public PsdBrightness get() {
                return mPsdBrightness.callGetMethodSync(this);
            }

            public PsdBrightness get(IResultCallback<PsdBrightness> callback) {
                // The callback gets the result. The returned object is the request instance.
                mPsdBrightness.callGetMethod(this, callback);
                return mPsdBrightness;
            }

            /**
             * The brightness is sent under the key "status", which matches the field that create
             * reads.
             */
            public PsdBrightness set(int brightness) {
                mPsdBrightness.addParam("status", brightness);
                return mPsdBrightness.callSetMethodSync(this);
            }

            public PsdBrightness set(int brightness, IResultCallback<PsdBrightness> callback) {
                mPsdBrightness.addParam("status", brightness);
                mPsdBrightness.callSetMethod(this, callback);
                return mPsdBrightness;
            }

            public PsdBrightness subscribe(IResultCallback<PsdBrightness> callback) {
                mPsdBrightness.callSubscribeMethod(this, callback);
                return mPsdBrightness;
            }

            public PsdBrightness subscribe(Brightness brightness,
                    IResultCallback<PsdBrightness> callback) {
                // A null filter subscribes with no condition, like the one-argument overload.
                if (brightness != null) {
                    mPsdBrightness.addParam(
                        "status", brightness.getValue(), brightness.getSymbol());
                }
                mPsdBrightness.callSubscribeMethod(this, callback);
                return mPsdBrightness;
            }
        }

        public static class Brightness {

            private final int mValue;
            private String mSymbol;

            private Brightness(int value) {
                mValue = value;
            }

            /**
             * Any int is accepted. No range is checked here.
             */
            public static Brightness of(int value) {
                return new Brightness(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Unlike the enums, Brightness is a new object per of(), so this symbol stays on this
             * filter only.
             */
            public Brightness withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new PsdBrightness());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new PsdBrightness().setOptions(options));
        }

        public static PsdBrightness get() {
            return new Operate(new PsdBrightness()).get();
        }

        public static PsdBrightness get(IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).get(callback);
        }

        public static PsdBrightness set(int brightness) {
            return new Operate(new PsdBrightness()).set(brightness);
        }

        public static PsdBrightness set(int brightness, IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).set(brightness, callback);
        }

        public static PsdBrightness subscribe(IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).subscribe(callback);
        }

        public static PsdBrightness subscribe(Brightness brightness,
                IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).subscribe(brightness, callback);
        }

        private PsdBrightness setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class PowerType extends Ability<PowerType> {

        private static final String TAG = "PowerType";

        public final static String GET_ABILITY_SING = "car_power_type";

        private Status mStatus;

        private PowerType() {}

        private PowerType(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 仅支持查询
            if (Ability.GET == type) {
                // Only GET has a sign. SET and subscribe both get null.
                return GET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public PowerType create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            PowerType result = new PowerType(options, mSessionId, this.mStatus);
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            if (calcStatusValue != null) {
                Status appStatus = Status.of(calcStatusValue);
                if (appStatus != null) {
                    result.mStatus = appStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {

            private final PowerType mPowerType;

            private Operate(PowerType base) {
                mPowerType = base;
                bindTo(this);
            }

            public PowerType get() {
                return mPowerType.callGetMethodSync(this);
            }

            public PowerType get(IResultCallback<PowerType> callback) {
                mPowerType.callGetMethod(this, callback);
                return mPowerType;
            }
        }

        public enum Status {

            /**
             * Code 0 is a real constant here, so an unknown power type is reported as UNKNOWN, not
             * as null.
             */
            UNKNOWN(0, "UNKNOWN-未知"),
            FUEL(1, "FUEL-纯油"),
            HEV(2, "HEV-油电混合"),
            PHEV(3, "PHEV-插电式混合"),
            /**
             * The codes are not contiguous or in order. 4, 5, 6 and anything above 8 give null
             * from of().
             */
            BEV(8, "BEV-纯电"),
            MHEV(7, "MHEV-48V轻混")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * For example, of(8) is BEV and of(4) is null. create() then keeps the earlier status.
             */
            public static Status of(int value) {
                Status[] e = values();
                for (Status status : e) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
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

            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new PowerType());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new PowerType().setOptions(options));
        }

        public static PowerType get() {
            return new Operate(new PowerType()).get();
        }

        public static PowerType get(IResultCallback<PowerType> callback) {
            return new Operate(new PowerType()).get(callback);
        }

        private PowerType setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class PowerStatus extends Ability<PowerStatus> {

        private static final String TAG = "PowerStatus";

        public final static String GET_ABILITY_SING = "car_power_status";

        public final static String SUBSCRIBE_ABILITY_SING = "car_power_status";

        private Status mStatus;

        private PowerStatus() {}

        private PowerStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 根据type判断，若为GET表示查询，SET表示设置，其余表示订阅
            if (Ability.GET == type) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == type) {
                return null;
            }
            // Every type except GET and SET, including values this class never expects, maps to
            // the subscribe sign. Only SET yields null.
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public PowerStatus create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            PowerStatus result = new PowerStatus(options, mSessionId, this.mStatus);
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            if (calcStatusValue != null) {
                Status appStatus = Status.of(calcStatusValue);
                if (appStatus != null) {
                    result.mStatus = appStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final PowerStatus mPowerStatus;

            private Operate(PowerStatus base) {
                mPowerStatus = base;
                bindTo(this);
            }

            public PowerStatus get() {
                return mPowerStatus.callGetMethodSync(this);
            }

            public PowerStatus get(IResultCallback<PowerStatus> callback) {
                mPowerStatus.callGetMethod(this, callback);
                return mPowerStatus;
            }

            public PowerStatus subscribe(IResultCallback<PowerStatus> callback) {
                mPowerStatus.callSubscribeMethod(this, callback);
                return mPowerStatus;
            }

            public PowerStatus subscribe(Status status, IResultCallback<PowerStatus> callback) {
                // The symbol is read from the shared enum constant, so it is whatever withSymbol
                // last set on it, or null.
                if (status != null) {
                    mPowerStatus.addParam(
                        "status", status.getValue(), status.getSymbol());
                }
                mPowerStatus.callSubscribeMethod(this, callback);
                return mPowerStatus;
            }
        }

        public enum Status {

            Started(1, "已启动"),
            NotStarted(0, "未启动")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Status of(int value) {
                Status[] e = values();
                for (Status status : e) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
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

            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new PowerStatus());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new PowerStatus().setOptions(options));
        }

        public static PowerStatus get() {
            return new Operate(new PowerStatus()).get();
        }

        public static PowerStatus get(IResultCallback<PowerStatus> callback) {
            return new Operate(new PowerStatus()).get(callback);
        }

        public static PowerStatus subscribe(IResultCallback<PowerStatus> callback) {
            return new Operate(new PowerStatus()).subscribe(callback);
        }

        public static PowerStatus subscribe(Status status, IResultCallback<PowerStatus> callback) {
            return new Operate(new PowerStatus()).subscribe(status, callback);
        }

        private PowerStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }
}
