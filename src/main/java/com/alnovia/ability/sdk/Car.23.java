package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

public class Car {

    /**
     * Gets or sets the nature mode. Each response is parsed by create into a new instance; the
     * instance the call was made on is not updated.
     */
    public static class HavNatureMode extends Ability<Car.HavNatureMode> {
        private static final String TAG = "HavNatureMode";
        private Mode mMode;

        @Override
        public String getAbilitySign(int requestType) {
            // Any request type other than GET and SET gets null, since this ability has no
            // subscribe variant.
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (SET == requestType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavNatureMode() {

        }

        private Car.HavNatureMode setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavNatureMode(AbilityOptions options, String sessionId, Mode mMode) {
            super(options, sessionId);
            this.mMode = mMode;
        }

        @Override
        public Car.HavNatureMode create(AtomicAbility ability) {
            // The copy gets its own AbilityOptions built from mOptions rather than the same
            // reference; a null mOptions stays null.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavNatureMode havNatureMode = new Car.HavNatureMode(options, mSessionId, this.mMode);
            // The new instance starts from this.mMode, so a response without "mode", or with a
            // value Mode.of does not know, keeps the old mode. Only the missing case is logged; an
            // unknown value such as 7 is dropped silently.
            Integer mMode = ability.getDataIntValue("mode");
            if (mMode != null) {
                Mode $mMode = Mode.of(mMode);
                if ($mMode != null) {
                    havNatureMode.mMode = $mMode;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"mode\" 字段");
            }
            extractResponse(ability, havNatureMode);
            return havNatureMode;
        }

        public Mode getMode(){
            return this.mMode;
        }

        @Override
        public String toString() {
            // A TreeMap keeps the keys sorted, so the output is stable. A null mode is left out,
            // which gives "{}".
            TreeMap<String, Object> map = new TreeMap<>();
            if (this.mMode != null) {
                map.put("mode", this.mMode);
            }
            String json = Json.toJson(map);
            // Falls back to "{}" when Json.toJson returns null.
            return json != null ? json : "{}";
        }

        public enum Mode {
            /**
             * 经典
             */
            Classic(1, "经典"),
            /**
             * 寒露
             */
            ColdDew(2, "寒露"),
            /**
             * 晨风
             */
            MorningBreeze(3, "晨风"),
            /**
             * 暖阳
             */
            WarmSun(4, "暖阳"),
            /**
             * 壁炉
             */
            Fireplace(5, "壁炉"),
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Mode(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Enum constants are single shared instances, so this overwrites the symbol on the
             * constant for every later reader of getSymbol(), not just for one request. Passing a
             * null symbol throws NullPointerException.
             */
            public Mode withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Get {@link Mode} by value
             */
            public static Mode of(int value) {
                // This is a linear scan over the five constants. Any value outside 1..5, such as
                // 0, yields null, and callers must handle that.
                for (Mode mode : Mode.values()) {
                    // value is boxed to Integer before equals, so this is a plain numeric match of
                    // the two ints.
                    if (Integer.valueOf(mode.mValue).equals(value)) {
                        return mode;
                    }
                }
                return null;
            }

            public int getValue() {
                return mValue;
            }

            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        /**
         * Each static shortcut wraps a fresh instance with no options. Use withOptions(...) first
         * to attach AbilityOptions.
         */
        public static Car.HavNatureMode get(IResultCallback<Car.HavNatureMode> callback) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).get(callback);
        }

        public static Car.HavNatureMode set(Car.HavNatureMode.Mode mode, IResultCallback<Car.HavNatureMode> callback) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).set(mode, callback);
        }

        /**
         * The options are stored on the instance that the returned Operate wraps, so every get or
         * set made through it carries them.
         */
        public static Car.HavNatureMode.Operate withOptions(AbilityOptions options) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode().setOptions(options));
        }

        public static Car.HavNatureMode get() {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).get();
        }

        public static Car.HavNatureMode set(Car.HavNatureMode.Mode mode) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).set(mode);
        }

        public static Car.HavNatureMode.Operate withOptions() {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode());
        }

        public static class Operate extends BaseOptions<Car.HavNatureMode.Operate> {

            private final Car.HavNatureMode mHavNatureMode;

            private Operate(Car.HavNatureMode havNatureMode) {
                this.mHavNatureMode = havNatureMode;
                super.bindTo(this);
            }

            public Car.HavNatureMode get() {
                return this.mHavNatureMode.callGetMethodSync(this);
            }

            public Car.HavNatureMode get(IResultCallback<Car.HavNatureMode> callback) {
                // The returned object is the request instance itself, not a response built by
                // create(). The result reaches the caller through callback.
                this.mHavNatureMode.callGetMethod(this, callback);
                return this.mHavNatureMode;
            }

            public Car.HavNatureMode set(Car.HavNatureMode.Mode mode) {
                // A null mode still sends the request, just without a "mode" parameter, instead of
                // failing locally.
                if (mode != null) {
                    mHavNatureMode.addParam("mode", mode.getValue());
                }
                return this.mHavNatureMode.callSetMethodSync(this);
            }

            public Car.HavNatureMode set(Car.HavNatureMode.Mode mode, IResultCallback<Car.HavNatureMode> callback) {
                if (mode != null) {
                    mHavNatureMode.addParam("mode", mode.getValue());
                }
                this.mHavNatureMode.callSetMethod(this, callback);
                return this.mHavNatureMode;
            }
        }

        /**
         * Get and set share one sign string, so both request types address the same ability name.
         */
        public static final String SET_ABILITY_SING = "car_hav_nature_mode";
        public static final String GET_ABILITY_SING = "car_hav_nature_mode";
    }

    /**
     * This follows the same get/set layout as HavNatureMode, carrying an ON/OFF status instead of
     * a mode.
     */
    public static class HavMaxHot extends Ability<Car.HavMaxHot> {
        private static final String TAG = "HavMaxHot";
        private Status mStatus;

        @Override
        public String getAbilitySign(int requestType) {
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (SET == requestType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavMaxHot() {

        }

        private Car.HavMaxHot setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavMaxHot(AbilityOptions options, String sessionId, Status mStatus) {
            super(options, sessionId);
            this.mStatus = mStatus;
        }

        @Override
        public Car.HavMaxHot create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavMaxHot havMaxHot = new Car.HavMaxHot(options, mSessionId, this.mStatus);
            // A missing "status" is logged, but an unknown value such as 2 leaves the copied
            // status in place without any log.
            Integer mStatus = ability.getDataIntValue("status");
            if (mStatus != null) {
                Status $mStatus = Status.of(mStatus);
                if ($mStatus != null) {
                    havMaxHot.mStatus = $mStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, havMaxHot);
            return havMaxHot;
        }

        public Status getStatus(){
            return this.mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (this.mStatus != null) {
                map.put("status", this.mStatus);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        /**
         * OFF is 0 and ON is 1, but ON is declared first, so ordinal() does not match the wire
         * value. Use getValue() and of() instead.
         */
        public enum Status {
            /**
             * 开启
             */
            ON(1, "开启"),
            /**
             * 关闭
             */
            OFF(0, "关闭"),
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Same as Mode.withSymbol: the symbol is stored on the shared constant, so it is seen
             * by every holder of ON or OFF.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Get {@link Status} by value
             */
            public static Status of(int value) {
                // Only 0 and 1 match; any other int returns null.
                for (Status status : Status.values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            public int getValue() {
                return mValue;
            }

            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static Car.HavMaxHot get(IResultCallback<Car.HavMaxHot> callback) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).get(callback);
        }

        public static Car.HavMaxHot set(Car.HavMaxHot.Status status, IResultCallback<Car.HavMaxHot> callback) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).set(status, callback);
        }

        public static Car.HavMaxHot.Operate withOptions(AbilityOptions options) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot().setOptions(options));
        }

        public static Car.HavMaxHot get() {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).get();
        }

        public static Car.HavMaxHot set(Car.HavMaxHot.Status status) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).set(status);
        }

        public static Car.HavMaxHot.Operate withOptions() {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot());
        }

        public static class Operate extends BaseOptions<Car.HavMaxHot.Operate> {

            private final Car.HavMaxHot mHavMaxHot;

            private Operate(Car.HavMaxHot havMaxHot) {
                this.mHavMaxHot = havMaxHot;
                super.bindTo(this);
            }

            public Car.HavMaxHot get() {
                return this.mHavMaxHot.callGetMethodSync(this);
            }

            public Car.HavMaxHot get(IResultCallback<Car.HavMaxHot> callback) {
                this.mHavMaxHot.callGetMethod(this, callback);
                return this.mHavMaxHot;
            }

            public Car.HavMaxHot set(Car.HavMaxHot.Status status) {
                // A null status still sends the set request, just without a "status" parameter.
                if (status != null) {
                    mHavMaxHot.addParam("status", status.getValue());
                }
                return this.mHavMaxHot.callSetMethodSync(this);
            }

            public Car.HavMaxHot set(Car.HavMaxHot.Status status, IResultCallback<Car.HavMaxHot> callback) {
                if (status != null) {
                    mHavMaxHot.addParam("status", status.getValue());
                }
                this.mHavMaxHot.callSetMethod(this, callback);
                return this.mHavMaxHot;
            }
        }

        public static final String SET_ABILITY_SING = "car_hav_max_hot";
        public static final String GET_ABILITY_SING = "car_hav_max_hot";
    }

    /**
     * This follows the same get/set layout as HavMaxHot, with its own sign and its own Status
     * enum.
     */
    public static class HavMaxCool extends Ability<Car.HavMaxCool> {
        private static final String TAG = "HavMaxCool";
        private Status mStatus;

        @Override
        public String getAbilitySign(int requestType) {
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (SET == requestType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavMaxCool() {

        }

        private Car.HavMaxCool setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavMaxCool(AbilityOptions options, String sessionId, Status mStatus) {
            super(options, sessionId);
            this.mStatus = mStatus;
        }

        @Override
        public Car.HavMaxCool create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavMaxCool havMaxCool = new Car.HavMaxCool(options, mSessionId, this.mStatus);
            // A missing "status" is logged, but a value other than 0 or 1 leaves the copied status
            // in place without any log.
            Integer mStatus = ability.getDataIntValue("status");
            if (mStatus != null) {
                Status $mStatus = Status.of(mStatus);
                if ($mStatus != null) {
                    havMaxCool.mStatus = $mStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, havMaxCool);
            return havMaxCool;
        }

        public Status getStatus(){
            return this.mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (this.mStatus != null) {
                map.put("status", this.mStatus);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public enum Status {
            /**
             * 开启
             */
            ON(1, "开启"),
            /**
             * 关闭
             */
            OFF(0, "关闭"),
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * The symbol is stored on the shared constant and stays until the next withSymbol
             * call.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Get {@link Status} by value
             */
            public static Status of(int value) {
                for (Status status : Status.values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            public int getValue() {
                return mValue;
            }

            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static Car.HavMaxCool get(IResultCallback<Car.HavMaxCool> callback) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).get(callback);
        }

        public static Car.HavMaxCool set(Car.HavMaxCool.Status status, IResultCallback<Car.HavMaxCool> callback) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).set(status, callback);
        }

        public static Car.HavMaxCool.Operate withOptions(AbilityOptions options) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool().setOptions(options));
        }

        public static Car.HavMaxCool get() {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).get();
        }

        public static Car.HavMaxCool set(Car.HavMaxCool.Status status) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).set(status);
        }

        public static Car.HavMaxCool.Operate withOptions() {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool());
        }

        public static class Operate extends BaseOptions<Car.HavMaxCool.Operate> {

            private final Car.HavMaxCool mHavMaxCool;

            private Operate(Car.HavMaxCool havMaxCool) {
                this.mHavMaxCool = havMaxCool;
                super.bindTo(this);
            }

            public Car.HavMaxCool get() {
                return this.mHavMaxCool.callGetMethodSync(this);
            }

            public Car.HavMaxCool get(IResultCallback<Car.HavMaxCool> callback) {
                this.mHavMaxCool.callGetMethod(this, callback);
                return this.mHavMaxCool;
            }

            public Car.HavMaxCool set(Car.HavMaxCool.Status status) {
                if (status != null) {
                    mHavMaxCool.addParam("status", status.getValue());
                }
                return this.mHavMaxCool.callSetMethodSync(this);
            }

            public Car.HavMaxCool set(Car.HavMaxCool.Status status, IResultCallback<Car.HavMaxCool> callback) {
                if (status != null) {
                    mHavMaxCool.addParam("status", status.getValue());
                }
                this.mHavMaxCool.callSetMethod(this, callback);
                return this.mHavMaxCool;
            }
        }

        public static final String SET_ABILITY_SING = "car_hav_max_cool";
        public static final String GET_ABILITY_SING = "car_hav_max_cool";
    }

    /**
     * Get and subscribe only. Requesting a sign for SET yields null.
     */
    public static class HavIndoorTemperature extends Ability<Car.HavIndoorTemperature> {
        private static final String TAG = "HavIndoorTemperature";
        private int mTemperature;

        @Override
        public String getAbilitySign(int requestType) {
            // Only GET has its own sign here. SET returns null because there is no set variant.
            // Every other request type, subscribe included, falls through to
            // SUBSCRIBE_ABILITY_SING.
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == requestType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavIndoorTemperature() {

        }

        private Car.HavIndoorTemperature setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavIndoorTemperature(AbilityOptions options, String sessionId, int mTemperature) {
            super(options, sessionId);
            this.mTemperature = mTemperature;
        }

        @Override
        public Car.HavIndoorTemperature create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavIndoorTemperature havIndoorTemperature = new Car.HavIndoorTemperature(options, mSessionId, this.mTemperature);
            // mTemperature is a primitive int. When the field is absent, the copy keeps the
            // template's value, which is 0 for a fresh instance, so a caller cannot tell a reading
            // of 0 from a missing one.
            Integer mTemperature = ability.getDataIntValue("temperature");
            if (mTemperature != null) {
                havIndoorTemperature.mTemperature = mTemperature;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }
            extractResponse(ability, havIndoorTemperature);
            return havIndoorTemperature;
        }

        public int getTemperature(){
             return this.mTemperature;
        }

        /**
         * Only delegates to the base class; the behavior is unchanged.
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            // The temperature is always written, even when no reading arrived. A missing reading
            // and a real zero both give {"temperature":0}.
            map.put("temperature", this.mTemperature);
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public static class Temperature {
            private final int mValue;
            private String mSymbol;

            private Temperature(int value) {
                this.mValue = value;
            }

            /**
             * There is no range check: any int is accepted and sent as is when subscribing.
             */
            public static Temperature of(int value) {
                return new Temperature(value);
            }

            public Temperature withSymbol(Symbol symbol) {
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

        public static Car.HavIndoorTemperature get(IResultCallback<Car.HavIndoorTemperature> callback) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).get(callback);
        }

        public static Car.HavIndoorTemperature subscribe(Car.HavIndoorTemperature.Temperature temperature, IResultCallback<Car.HavIndoorTemperature> callback) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).subscribe(temperature, callback);
        }

        public static Car.HavIndoorTemperature.Operate withOptions(AbilityOptions options) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature().setOptions(options));
        }

        public static Car.HavIndoorTemperature get() {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).get();
        }

        public static Car.HavIndoorTemperature subscribe(IResultCallback<Car.HavIndoorTemperature> callback) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).subscribe(callback);
        }

        public static Car.HavIndoorTemperature.Operate withOptions() {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature());
        }

        public static class Operate extends BaseOptions<Car.HavIndoorTemperature.Operate> {

            private final Car.HavIndoorTemperature mHavIndoorTemperature;

            private Operate(Car.HavIndoorTemperature havIndoorTemperature) {
                this.mHavIndoorTemperature = havIndoorTemperature;
                super.bindTo(this);
            }

            public Car.HavIndoorTemperature get() {
                return this.mHavIndoorTemperature.callGetMethodSync(this);
            }

            public Car.HavIndoorTemperature get(IResultCallback<Car.HavIndoorTemperature> callback) {
                this.mHavIndoorTemperature.callGetMethod(this, callback);
                return this.mHavIndoorTemperature;
            }

            public Car.HavIndoorTemperature subscribe(Car.HavIndoorTemperature.Temperature temperature, IResultCallback<Car.HavIndoorTemperature> callback) {
                if (temperature != null) {
                    // The symbol is sent along with the value and is null unless withSymbol was
                    // called first.
                    mHavIndoorTemperature.addParam("temperature", temperature.getValue(), temperature.getSymbol());
                }
                this.mHavIndoorTemperature.callSubscribeMethod(this, callback);
                return this.mHavIndoorTemperature;
            }

            /**
             * Subscribes without a "temperature" parameter.
             */
            public Car.HavIndoorTemperature subscribe(IResultCallback<Car.HavIndoorTemperature> callback) {
                this.mHavIndoorTemperature.callSubscribeMethod(this, callback);
                return this.mHavIndoorTemperature;
            }
        }

        public static final String SUBSCRIBE_ABILITY_SING = "car_hav_indoor_temperature";
        public static final String GET_ABILITY_SING = "car_hav_indoor_temperature";
    }

}
