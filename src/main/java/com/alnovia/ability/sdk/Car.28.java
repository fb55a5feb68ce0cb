package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

public class Car {

    /**
     * 设置当前昼夜模式
     */
    public static class DayNightMode extends Ability<DayNightMode> {

        private static final String TAG = "DayNightMode";

        private DayNightMode() {
        }

        private DayNightMode(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            this.mMode = mode;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // This class defines a sign only for SET. GET and every other call method, subscribe
            // included, return null here.
            if (GET == callMethod) {
                return null;
            } else if (SET == callMethod) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return DayNightMode
         */
        @Override
        public DayNightMode create(AtomicAbility abilityOut) {
            // A new AbilityOptions is built from the current one instead of passing the same
            // reference. When no options were set, the new instance also gets null.
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            DayNightMode ability = new DayNightMode(options, this.mSessionId, mMode);
            // 出参解析
            Integer mode0 = abilityOut.getDataIntValue("status");
            if (null != mode0) {
                Mode transform = Mode.of(mode0);
                if (null != transform) {
                    ability.mMode = transform;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            // Response extraction runs after the field parsing and always on the new instance. The
            // instance this method is called on keeps its own values.
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return DayNightMode
         */
        private DayNightMode setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            // This is the only path that calls setOptions. Every other entry point leaves mOptions
            // null, so create() then passes null options on.
            return new Operate(new DayNightMode().setOptions(option));
        }

        public static final String SET_ABILITY_SING = "car_day_night_mode";
        // 输出参数
        private Mode mMode;

        /**
         * Null until a response with a known "status" code has been parsed into this instance.
         */
        public DayNightMode.Mode getMode() {
            return mMode;
        }

        @Override
        public String toString() {
            // A TreeMap keeps keys sorted, so the JSON key order is stable. A null mode is left
            // out, giving "{}". If Json.toJson returns null, the output is also "{}".
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            if (null != mMode) {
                out.put("mode", mMode);
            }
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static DayNightMode.Operate withOptions() {
            return new Operate(new DayNightMode());
        }

        /**
         * Each static shortcut builds a fresh ability and Operate, so parameters added in one call
         * never carry into the next.
         */
        public static DayNightMode set(Mode status) {
            return new Operate(new DayNightMode()).set(status);
        }

        public static DayNightMode set(Mode status, IResultCallback<DayNightMode> callback) {
            return new Operate(new DayNightMode()).set(status, callback);
        }

        /**
         * 昼夜模式
         */
        public static enum Mode {
            /**
             * <b> 自动 </b>
             */
            Automatic(3, "自动"),

            /**
             * <b> 黑夜 </b>
             */
            Night(2, "黑夜"),

            /**
             * <b> 白天 </b>
             */
            Day(1, "白天"),;
            /**
             * The wire codes are Day 1, Night 2 and Automatic 3. Declaration order runs the other
             * way, so ordinal() is not the code. Lookups go through mValue, so reordering the
             * constants keeps the codes.
             */
            private final int mValue;

            private final String mDescription;

            private Mode(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Returns null for any value outside 1 to 3, so callers must check the result. The int
             * argument is boxed, so equals compares numbers, e.g. of(2) returns Night.
             */
            public static Mode of(int value) {
                for (Mode mode : values()) {
                    if (Integer.valueOf(mode.mValue).equals(value)) {
                        return mode;
                    }
                }
                return null;
            }

            /**
             * 获取描述
             *
             * @return String
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Mode
             */
            public Mode withSymbol(Symbol symbol) {
                // The symbol is stored as its string value. getSymbol() returns null until this
                // has been called.
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static class Operate extends BaseOptions<Operate> {
            private final DayNightMode mDayNightMode;

            private Operate(DayNightMode dayNightMode) {
                super();
                this.mDayNightMode = dayNightMode;
                this.bindTo(this);
            }

            public DayNightMode set(Mode modeIn) {
                // A null mode does not fail. The set call is still made, just without a "status"
                // parameter.
                if (null != modeIn) {
                    mDayNightMode.addParam("status", modeIn.getValue());
                }
                // Returns whatever callSetMethodSync returns, which is not necessarily the same
                // object as mDayNightMode.
                return mDayNightMode.callSetMethodSync(this);
            }

            public DayNightMode set(Mode modeIn, IResultCallback<DayNightMode> callback) {
                if (null != modeIn) {
                    mDayNightMode.addParam("status", modeIn.getValue());
                }
                mDayNightMode.callSetMethod(this, callback);
                // Returns the same instance handed to callSetMethod right away. It is not the
                // result of the call.
                return mDayNightMode;
            }
        }
    }

    /**
     * Gets or subscribes to an integer charging value carried in the "area" field. No set is
     * offered.
     */
    public static class ChargingStatus extends Ability<ChargingStatus> {

        private static final String TAG = "ChargingStatus";

        private ChargingStatus() {
        }

        private ChargingStatus(AbilityOptions options, String sessionId, int status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // GET maps to the get sign, SET to null (there is no set for this value), and any
            // other call method to the subscribe sign. Both signs hold the same string.
            if (GET == callMethod) {
                return GET_ABILITY_SING;
            } else if (SET == callMethod) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return ChargingStatus
         */
        @Override
        public ChargingStatus create(AtomicAbility abilityOut) {
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            ChargingStatus ability = new ChargingStatus(options, this.mSessionId, mStatus);
            // 出参解析
            Integer status0 = abilityOut.getDataIntValue("area");
            if (null != status0) {
                // Any integer is taken as it is, with no range check. Before any response, mStatus
                // is the int default 0, so a reported 0 cannot be told apart from no data.
                ability.mStatus = status0;
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return ChargingStatus
         */
        private ChargingStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            return new Operate(new ChargingStatus().setOptions(option));
        }

        public static final String GET_ABILITY_SING = "car_charging_status";

        public static final String SUBSCRIBE_ABILITY_SING = "car_charging_status";
        // 输出参数
        private int mStatus;

        /**
         * Returns 0 when no "area" field has been parsed yet.
         */
        public int getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            // Status is always written, even when it still holds the default 0.
            out.put("status", mStatus);
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static ChargingStatus.Operate withOptions() {
            return new Operate(new ChargingStatus());
        }

        public static ChargingStatus get() {
            return new Operate(new ChargingStatus()).get();
        }

        public static ChargingStatus get(IResultCallback<ChargingStatus> callback) {
            return new Operate(new ChargingStatus()).get(callback);
        }

        public static ChargingStatus subscribe(IResultCallback<ChargingStatus> callback) {
            return new Operate(new ChargingStatus()).subscribe(callback);
        }

        public static ChargingStatus subscribe(Status status, IResultCallback<ChargingStatus> callback) {
            return new Operate(new ChargingStatus()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final ChargingStatus mChargingStatus;

            private Operate(ChargingStatus chargingStatus) {
                super();
                mChargingStatus = chargingStatus;
                this.bindTo(this);
            }

            public ChargingStatus get() {
                return mChargingStatus.callGetMethodSync(this);
            }

            public ChargingStatus get(IResultCallback<ChargingStatus> callback) {
                mChargingStatus.callGetMethod(this, callback);
                return mChargingStatus;
            }

            public ChargingStatus subscribe(IResultCallback<ChargingStatus> callback) {
                mChargingStatus.callSubscribeMethod(this, callback);
                return mChargingStatus;
            }

            public ChargingStatus subscribe(Status statusIn, IResultCallback<ChargingStatus> callback) {
                if (null != statusIn) {
                    // The value and the symbol are sent together. The symbol is null unless
                    // withSymbol was called on this Status before subscribing.
                    mChargingStatus.addParam("area", statusIn.getValue(), statusIn.getSymbol());
                }
                mChargingStatus.callSubscribeMethod(this, callback);
                return mChargingStatus;
            }
        }

        /**
         * 状态
         */
        public static class Status {
            private final int mValue;

            private Status(int value) {
                this.mValue = value;
            }

            /**
             * Builds a new wrapper for any int with no validation, unlike the enum of() lookups,
             * which return null for unknown codes.
             */
            public static Status of(int value) {
                return new Status(value);
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Status
             */
            public Status withSymbol(Symbol symbol) {
                // Stores the symbol's string value and returns this for chaining, e.g.
                // Status.of(1).withSymbol(symbol).
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * Gets or subscribes to a status code decoded into the Status enum (1 to 4). No set is
     * offered.
     */
    public static class ChargingMultiStatus extends Ability<ChargingMultiStatus> {

        private static final String TAG = "ChargingMultiStatus";

        private ChargingMultiStatus() {
        }

        private ChargingMultiStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // GET maps to the get sign, SET to null, and any other call method to the subscribe
            // sign. Both signs hold the same string.
            if (GET == callMethod) {
                return GET_ABILITY_SING;
            } else if (SET == callMethod) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return ChargingMultiStatus
         */
        @Override
        public ChargingMultiStatus create(AtomicAbility abilityOut) {
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            ChargingMultiStatus ability = new ChargingMultiStatus(options, this.mSessionId, mStatus);
            // 出参解析
            Integer mode0 = abilityOut.getDataIntValue("status");
            if (null != mode0) {
                Status transform = Status.of(mode0);
                if (null != transform) {
                    ability.mStatus = transform;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return ChargingMultiStatus
         */
        private ChargingMultiStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            return new Operate(new ChargingMultiStatus().setOptions(option));
        }

        public static final String GET_ABILITY_SING = "car_charging_multi_status";

        public static final String SUBSCRIBE_ABILITY_SING = "car_charging_multi_status";
        // 输出参数
        private Status mStatus;

        /**
         * Null until a response with a known "status" code has been parsed into this instance.
         */
        public Status getStatus() {
            return mStatus;
        }

        /**
         * 状态
         */
        public static enum Status {
            /**
             * <b> 开始充电 </b>
             */
            StartCharging(1, "开始充电"),

            /**
             * <b> 结束充电 </b>
             */
            EndCharging(2, "结束充电"),

            /**
             * <b> 开始放电 </b>
             */
            StartDischarging(3, "开始放电"),

            /**
             * <b> 结束放电 </b>
             */
            EndDischarging(4, "结束放电"),;
            /**
             * The wire code is mValue, which here happens to equal ordinal()+1. of() matches by
             * mValue, so reordering the constants does not change which code maps where.
             */
            private final int mValue;

            private final String mDescription;

            private Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Status of(int value) {
                for (Status status : values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            /**
             * 获取描述
             *
             * @return String
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Status
             */
            public Status withSymbol(Symbol symbol) {
                // The symbol is stored as its string value. getSymbol() returns null until this
                // has been called.
                mSymbol = symbol.getValue();
                return this;
            }
        }

        @Override
        public String toString() {
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            // A null status is left out, so an instance with no parsed status prints "{}".
            if (null != mStatus) {
                out.put("status", mStatus);
            }
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static ChargingMultiStatus.Operate withOptions() {
            return new Operate(new ChargingMultiStatus());
        }

        public static ChargingMultiStatus get() {
            return new Operate(new ChargingMultiStatus()).get();
        }

        public static ChargingMultiStatus get(IResultCallback<ChargingMultiStatus> callback) {
            return new Operate(new ChargingMultiStatus()).get(callback);
        }

        public static ChargingMultiStatus subscribe(IResultCallback<ChargingMultiStatus> callback) {
            return new Operate(new ChargingMultiStatus()).subscribe(callback);
        }

        public static ChargingMultiStatus subscribe(Status status, IResultCallback<ChargingMultiStatus> callback) {
            return new Operate(new ChargingMultiStatus()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final ChargingMultiStatus mChargingMultiStatus;

            private Operate(ChargingMultiStatus chargingMultiStatus) {
                super();
                mChargingMultiStatus = chargingMultiStatus;
                this.bindTo(this);
            }

            public ChargingMultiStatus get() {
                return mChargingMultiStatus.callGetMethodSync(this);
            }

            public ChargingMultiStatus get(IResultCallback<ChargingMultiStatus> callback) {
                mChargingMultiStatus.callGetMethod(this, callback);
                return mChargingMultiStatus;
            }

            public ChargingMultiStatus subscribe(IResultCallback<ChargingMultiStatus> callback) {
                mChargingMultiStatus.callSubscribeMethod(this, callback);
                return mChargingMultiStatus;
            }

            public ChargingMultiStatus subscribe(Status statusIn, IResultCallback<ChargingMultiStatus> callback) {
                if (null != statusIn) {
                    // A null filter subscribes with no "status" parameter. Otherwise the value and
                    // symbol go out together.
                    mChargingMultiStatus.addParam("status", statusIn.getValue(), statusIn.getSymbol());
                }
                mChargingMultiStatus.callSubscribeMethod(this, callback);
                return mChargingMultiStatus;
            }
        }
    }

    /**
     * 获取/设置/订阅 CSD 亮度
     */
    public static class CsdBrightness extends Ability<CsdBrightness> {

        private static final String TAG = "CsdBrightness";

        private CsdBrightness() {
        }

        private CsdBrightness(AbilityOptions options, String sessionId, int brightness) {
            super(options, sessionId);
            this.mBrightness = brightness;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // Every call method (get, set or subscribe) resolves to GET_ABILITY_SING. This works
            // because the three sign constants below all hold the same string,
            // "car_csd_brightness", so changing SET_ABILITY_SING or SUBSCRIBE_ABILITY_SING alone
            // has no effect on which sign is used.
            return GET_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return CsdBrightness
         */
        @Override
        public CsdBrightness create(AtomicAbility abilityOut) {
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            CsdBrightness ability = new CsdBrightness(options, this.mSessionId, mBrightness);
            // 出参解析
            Integer status0 = abilityOut.getDataIntValue("status");
            if (null != status0) {
                ability.mBrightness = status0;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return CsdBrightness
         */
        private CsdBrightness setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            return new Operate(new CsdBrightness().setOptions(option));
        }

        public static final String GET_ABILITY_SING = "car_csd_brightness";

        public static final String SET_ABILITY_SING = "car_csd_brightness";

        public static final String SUBSCRIBE_ABILITY_SING = "car_csd_brightness";
        // 输出参数
        private int mBrightness;

        /**
         * Returns 0 when no "status" field has been parsed yet.
         */
        public int getBrightness() {
            return mBrightness;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            // Brightness is always written, even when it still holds the default 0.
            out.put("brightness", mBrightness);
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static CsdBrightness.Operate withOptions() {
            return new Operate(new CsdBrightness());
        }

        public static CsdBrightness get() {
            return new Operate(new CsdBrightness()).get();
        }

        public static CsdBrightness get(IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).get(callback);
        }

        public static CsdBrightness set(int status) {
            return new Operate(new CsdBrightness()).set(status);
        }

        public static CsdBrightness set(int status, IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).set(status, callback);
        }

        public static CsdBrightness subscribe(IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).subscribe(callback);
        }

        public static CsdBrightness subscribe(Brightness status, IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final CsdBrightness mCsdBrightness;

            private Operate(CsdBrightness csdBrightness) {
                super();
                mCsdBrightness = csdBrightness;
                this.bindTo(this);
            }

            public CsdBrightness get() {
                return mCsdBrightness.callGetMethodSync(this);
            }

            public CsdBrightness set(int statusIn) {
                // No range check is done here. The int is sent as it is under "status", the same
                // key create() reads the brightness from.
                mCsdBrightness.addParam("status", statusIn);
                return mCsdBrightness.callSetMethodSync(this);
            }

            public CsdBrightness get(IResultCallback<CsdBrightness> callback) {
                mCsdBrightness.callGetMethod(this, callback);
                return mCsdBrightness;
            }

            public CsdBrightness subscribe(IResultCallback<CsdBrightness> callback) {
                mCsdBrightness.callSubscribeMethod(this, callback);
                return mCsdBrightness;
            }

            public CsdBrightness set(int statusIn, IResultCallback<CsdBrightness> callback) {
                mCsdBrightness.addParam("status", statusIn);
                mCsdBrightness.callSetMethod(this, callback);
                return mCsdBrightness;
            }

            public CsdBrightness subscribe(Brightness statusIn, IResultCallback<CsdBrightness> callback) {
                if (null != statusIn) {
                    // The filter goes under "status" together with its symbol, which is null
                    // unless withSymbol was called first. A null filter subscribes with no
                    // parameter.
                    mCsdBrightness.addParam("status", statusIn.getValue(), statusIn.getSymbol());
                }
                mCsdBrightness.callSubscribeMethod(this, callback);
                return mCsdBrightness;
            }
        }

        /**
         * 亮度
         */
        public static class Brightness {
            private final int mValue;

            private Brightness(int value) {
                this.mValue = value;
            }

            /**
             * Wraps any int as it is, with no range check. The value is sent later as the
             * subscribe filter.
             */
            public static Brightness of(int value) {
                return new Brightness(value);
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Brightness
             */
            public Brightness withSymbol(Symbol symbol) {
                // The symbol is stored as its string value. getSymbol() returns null until this
                // has been called.
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

}
