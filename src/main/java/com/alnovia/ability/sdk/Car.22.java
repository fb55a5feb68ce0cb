package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

public class Car {

    /**
     * This ability reads, writes and watches the on/off state of one air-conditioning area.
     * Responses are turned into new instances by create().
     */
    public static class HavPowerOn extends Ability<HavPowerOn> {
        public static final String GET_ABILITY_SING = "car_hav_power_on";
        public static final String SET_ABILITY_SING = "car_hav_power_on";
        public static final String SUBSCRIBE_ABILITY_SING = "car_hav_power_on_event";
        private static final String TAG = "HavPowerOn";
        private Area mArea;
        private Status mStatus;

        /**
         * The private constructor means instances come only from the static entry points or from
         * create().
         */
        private HavPowerOn() {
        }

        /**
         * Each static entry point builds a fresh ability and Operate, so parameters never carry
         * over between calls.
         */
        public static HavPowerOn get(Area area, final IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).get(area, callback);
        }

        public static HavPowerOn set(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).set(area, status, callback);
        }

        public static HavPowerOn subscribe(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).subscribe(area, status, callback);
        }

        /**
         * The options are placed on the ability before Operate binds to it.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavPowerOn().setOptions(options));
        }

        /**
         * This is used only by create() to copy the request's state into a response instance.
         */
        private HavPowerOn(AbilityOptions options, String sessionId, Area area, Status status) {
            super(options, sessionId);
            mArea = area;
            mStatus = status;
        }

        public static HavPowerOn get(Area area) {
            return new Operate(new HavPowerOn()).get(area);
        }

        public static HavPowerOn set(Area area, Status status) {
            return new Operate(new HavPowerOn()).set(area, status);
        }

        public static HavPowerOn subscribe(IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new Operate(new HavPowerOn());
        }

        @Override
        public HavPowerOn create(AtomicAbility atomicAbility) {
            // The copy keeps this request's options apart from the returned instance. The new
            // instance starts from the request's own area and status, so a field that is missing
            // or unknown in the response keeps the value that was sent.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavPowerOn instance = new HavPowerOn(options, mSessionId, mArea, mStatus);

            Integer _area = atomicAbility.getDataIntValue("area");
            if (_area != null) {
                // A code with no matching constant returns null, and the request value is kept
                // without a log line. Only a missing field is logged.
                Area area = Area.of(_area);
                if (area != null) {
                    instance.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }

            Integer _status = atomicAbility.getDataIntValue("status");
            if (_status != null) {
                Status status = Status.of(_status);
                if (status != null) {
                    instance.mStatus = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            // This runs after the typed fields are filled, on the new instance rather than on this
            // one.
            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavPowerOn setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // GET and SET send the same sign. Every other method value, not only subscribe, maps
            // to the separate "_event" sign.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        public Area getArea() {
            return mArea;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // TreeMap sorts the keys so the JSON has a stable field order. Null fields are left
            // out entirely.
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mArea != null) {
                treeMap.put("area", mArea);
            }
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            // Json.toJson may return null, in which case the text falls back to "{}".
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavPowerOn mHavPowerOn;

            /**
             * Every Operate wraps exactly one ability. Its get, set and subscribe methods add
             * parameters to that ability before making the call.
             */
            private Operate(HavPowerOn havPowerOn) {
                mHavPowerOn = havPowerOn;
                bindTo(this);
            }

            /**
             * The async form returns this request instance at once. The result arrives through the
             * callback. A null area sends no area parameter.
             */
            public HavPowerOn get(Area area, final IResultCallback<HavPowerOn> callback) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                mHavPowerOn.callGetMethod(this, callback);
                return mHavPowerOn;
            }

            /**
             * The sync form returns the instance produced by callGetMethodSync, not the request
             * instance.
             */
            public HavPowerOn get(Area area) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                return mHavPowerOn.callGetMethodSync(this);
            }

            public HavPowerOn set(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                if (status != null) {
                    mHavPowerOn.addParam("status", (Object) status.getValue());
                }
                mHavPowerOn.callSetMethod(this, callback);
                return mHavPowerOn;
            }

            public HavPowerOn set(Area area, Status status) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                if (status != null) {
                    mHavPowerOn.addParam("status", (Object) status.getValue());
                }
                return mHavPowerOn.callSetMethodSync(this);
            }

            /**
             * Subscribe filters send the value together with its symbol. get and set send the
             * value alone. A null area or status adds no filter for that field.
             */
            public HavPowerOn subscribe(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
                if (area != null) {
                    mHavPowerOn.addParam("area", area.getValue(), area.getSymbol());
                }
                if (status != null) {
                    mHavPowerOn.addParam("status", status.getValue(), status.getSymbol());
                }
                mHavPowerOn.callSubscribeMethod(this, callback);
                return mHavPowerOn;
            }

            /**
             * This subscribes with no filter parameters.
             */
            public HavPowerOn subscribe(final IResultCallback<HavPowerOn> callback) {
                mHavPowerOn.callSubscribeMethod(this, callback);
                return mHavPowerOn;
            }
        }

        public static enum Area {
            AllHav(0, "全车空调"),
            FrontHav(1, "前排空调"),
            SecondRowHav(4, "二排空调");

            private final String mDescription;
            private String mSymbol;
            private final int mValue;

            private Area(int i, String str) {
                mValue = i;
                mDescription = str;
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
             * The lookup goes by the wire value, not by ordinal, because the codes skip numbers.
             * For example, 4 gives SecondRowHav, while 2 or 3 give null.
             */
            public static Area of(int i) {
                for (Area area : values()) {
                    if (Integer.valueOf(area.mValue).equals(i)) {
                        return area;
                    }
                }
                return null;
            }

            /**
             * The symbol is stored on the enum constant itself, which exists once per class
             * loader. It stays on that constant for every later subscribe that uses it, until it
             * is overwritten.
             */
            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static enum Status {
            ON(1, "开启"),
            OFF(0, "关闭");

            private final String mDescription;
            private String mSymbol;
            private final int mValue;

            private Status(int i, String str) {
                mValue = i;
                mDescription = str;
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
             * The declaration order is the reverse of the values (ON is 1, OFF is 0), so the
             * ordinal cannot stand in for the value. Any code other than 0 or 1 gives null.
             */
            public static Status of(int i) {
                for (Status status : values()) {
                    if (Integer.valueOf(status.mValue).equals(i)) {
                        return status;
                    }
                }
                return null;
            }

            /**
             * The symbol is stored on the shared constant, so it carries over to every later use
             * of ON or OFF.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This ability reads and writes the air recirculation mode. It offers get and set only, with
     * no subscribe.
     */
    public static class HavRecircOn extends Ability<HavRecircOn> {
        public static final String GET_ABILITY_SING = "car_hav_recirc_on";
        public static final String SET_ABILITY_SING = "car_hav_recirc_on";
        private static final String TAG = "HavRecircOn";
        private Mode mMode;

        private HavRecircOn() {
        }

        public static HavRecircOn get(final IResultCallback<HavRecircOn> callback) {
            return new Operate(new HavRecircOn()).get(callback);
        }

        public static HavRecircOn set(Mode mode, final IResultCallback<HavRecircOn> callback) {
            return new Operate(new HavRecircOn()).set(mode, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavRecircOn().setOptions(options));
        }

        private HavRecircOn(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            mMode = mode;
        }

        public static HavRecircOn get() {
            return new Operate(new HavRecircOn()).get();
        }

        public static HavRecircOn set(Mode mode) {
            return new Operate(new HavRecircOn()).set(mode);
        }

        public static Operate withOptions() {
            return new Operate(new HavRecircOn());
        }

        @Override
        public HavRecircOn create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavRecircOn instance = new HavRecircOn(options, mSessionId, mMode);

            Integer _mode = atomicAbility.getDataIntValue("mode");
            if (_mode != null) {
                Mode mode = Mode.of(_mode);
                if (mode != null) {
                    instance.mMode = mode;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"mode\" 字段");
            }

            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavRecircOn setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // This ability has no subscribe sign, so any method other than GET or SET yields null.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        public Mode getMode() {
            return mMode;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mMode != null) {
                treeMap.put("mode", mMode);
            }
            String json = Json.toJson(treeMap);
            return json == null ? "{}" : json;
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavRecircOn mHavRecircOn;

            private Operate(HavRecircOn havRecircOn) {
                mHavRecircOn = havRecircOn;
                bindTo(this);
            }

            public HavRecircOn get(final IResultCallback<HavRecircOn> callback) {
                mHavRecircOn.callGetMethod(this, callback);
                return mHavRecircOn;
            }

            public HavRecircOn get() {
                return mHavRecircOn.callGetMethodSync(this);
            }

            public HavRecircOn set(Mode mode, final IResultCallback<HavRecircOn> callback) {
                if (mode != null) {
                    mHavRecircOn.addParam("mode", (Object) mode.getValue());
                }
                mHavRecircOn.callSetMethod(this, callback);
                return mHavRecircOn;
            }

            public HavRecircOn set(Mode mode) {
                if (mode != null) {
                    mHavRecircOn.addParam("mode", (Object) mode.getValue());
                }
                return mHavRecircOn.callSetMethodSync(this);
            }
        }

        public static enum Mode {
            AUTO(0, "AUTO 循环"),
            INNER(2, "内循环"),
            OUTER(3, "外循环");

            private final String mDescription;
            private String mSymbol;
            private final int mValue;

            private Mode(int i, String str) {
                mValue = i;
                mDescription = str;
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
             * The codes are 0, 2 and 3, so 1 or any other value gives null.
             */
            public static Mode of(int i) {
                for (Mode mode : values()) {
                    if (Integer.valueOf(mode.mValue).equals(i)) {
                        return mode;
                    }
                }
                return null;
            }

            /**
             * The symbol is stored on the shared constant, so it carries over to every later use
             * of that mode.
             */
            public Mode withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This ability reads or watches the outside temperature. It offers no set.
     */
    public static class HavOutsideTemperature extends Ability<HavOutsideTemperature> {
        public static final String GET_ABILITY_SING = "car_hav_outside_temperature";
        public static final String SUBSCRIBE_ABILITY_SING = "car_hav_outside_temperature";
        private static final String TAG = "HavOutsideTemperature";
        /**
         * This is a primitive, so it reads as 0 until a response carries "temperature".
         */
        private int mTemperature;

        private HavOutsideTemperature() {
        }

        public static HavOutsideTemperature get(final IResultCallback<HavOutsideTemperature> callback) {
            return new Operate(new HavOutsideTemperature()).get(callback);
        }

        public static HavOutsideTemperature subscribe(Temperature temperature, final IResultCallback<HavOutsideTemperature> callback) {
            return new Operate(new HavOutsideTemperature()).subscribe(temperature, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavOutsideTemperature().setOptions(options));
        }

        private HavOutsideTemperature(AbilityOptions options, String sessionId, int temperature) {
            super(options, sessionId);
            mTemperature = temperature;
        }

        public static HavOutsideTemperature get() {
            return new Operate(new HavOutsideTemperature()).get();
        }

        public static HavOutsideTemperature subscribe(IResultCallback<HavOutsideTemperature> callback) {
            return new Operate(new HavOutsideTemperature()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new Operate(new HavOutsideTemperature());
        }

        @Override
        public HavOutsideTemperature create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavOutsideTemperature instance = new HavOutsideTemperature(options, mSessionId, mTemperature);

            // When the field is absent, the value from this request is kept, which is 0 unless it
            // was set earlier.
            Integer _temperature = atomicAbility.getDataIntValue("temperature");
            if (_temperature != null) {
                instance.mTemperature = _temperature;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }

            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavOutsideTemperature setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // This ability has no set sign, so only SET yields null. Every other method value is
            // treated as subscribe.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getTemperature() {
            return mTemperature;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // The key is always present, since an int cannot be null. It shows 0 when no value was
            // ever received.
            treeMap.put("temperature", mTemperature);
            String json = Json.toJson(treeMap);
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavOutsideTemperature mHavOutsideTemperature;

            private Operate(HavOutsideTemperature havOutsideTemperature) {
                mHavOutsideTemperature = havOutsideTemperature;
                bindTo(this);
            }

            public HavOutsideTemperature get(final IResultCallback<HavOutsideTemperature> callback) {
                mHavOutsideTemperature.callGetMethod(this, callback);
                return mHavOutsideTemperature;
            }

            public HavOutsideTemperature get() {
                return mHavOutsideTemperature.callGetMethodSync(this);
            }

            /**
             * A null temperature subscribes without a filter. The symbol is whatever was last set
             * through withSymbol, and may be null.
             */
            public HavOutsideTemperature subscribe(Temperature temperature, final IResultCallback<HavOutsideTemperature> callback) {
                if (temperature != null) {
                    mHavOutsideTemperature.addParam("temperature", temperature.getValue(), temperature.getSymbol());
                }
                mHavOutsideTemperature.callSubscribeMethod(this, callback);
                return mHavOutsideTemperature;
            }

            public HavOutsideTemperature subscribe(final IResultCallback<HavOutsideTemperature> callback) {
                mHavOutsideTemperature.callSubscribeMethod(this, callback);
                return mHavOutsideTemperature;
            }
        }

        /**
         * This wraps any int with no range check, unlike the fixed enums used by the other
         * abilities.
         */
        public static class Temperature {
            private String mSymbol;
            private final int mValue;

            private Temperature(int i) {
                mValue = i;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            public static Temperature of(int i) {
                return new Temperature(i);
            }

            /**
             * Unlike the enum symbols, this mutates only the instance returned by of(), because
             * of() always builds a new one.
             */
            public Temperature withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This ability reads and writes an integer speed value. It offers get and set only.
     */
    public static class HavNatureSpeed extends Ability<HavNatureSpeed> {
        public static final String GET_ABILITY_SING = "car_hav_nature_speed";
        public static final String SET_ABILITY_SING = "car_hav_nature_speed";
        private static final String TAG = "HavNatureSpeed";
        /**
         * This is a primitive, so it reads as 0 until a response carries "speed".
         */
        private int mSpeed;

        private HavNatureSpeed() {
        }

        public static HavNatureSpeed get(final IResultCallback<HavNatureSpeed> callback) {
            return new Operate(new HavNatureSpeed()).get(callback);
        }

        public static HavNatureSpeed set(int speed, final IResultCallback<HavNatureSpeed> callback) {
            return new Operate(new HavNatureSpeed()).set(speed, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavNatureSpeed().setOptions(options));
        }

        private HavNatureSpeed(AbilityOptions options, String sessionId, int speed) {
            super(options, sessionId);
            mSpeed = speed;
        }

        public static HavNatureSpeed get() {
            return new Operate(new HavNatureSpeed()).get();
        }

        public static HavNatureSpeed set(int speed) {
            return new Operate(new HavNatureSpeed()).set(speed);
        }

        public static Operate withOptions() {
            return new Operate(new HavNatureSpeed());
        }

        @Override
        public HavNatureSpeed create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavNatureSpeed instance = new HavNatureSpeed(options, mSessionId, mSpeed);

            // When the field is absent, the request's own value is kept.
            Integer _speed = atomicAbility.getDataIntValue("speed");
            if (_speed != null) {
                instance.mSpeed = _speed;
            } else {
                Slog.d(TAG, "出参中没有 \"speed\" 字段");
            }

            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavNatureSpeed setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // This ability has no subscribe sign, so anything other than GET or SET yields null.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        public int getSpeed() {
            return mSpeed;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // The key is always written, with 0 when nothing was received.
            treeMap.put("speed", mSpeed);
            String json = Json.toJson(treeMap);
            return json == null ? "{}" : json;
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavNatureSpeed mHavNatureSpeed;

            private Operate(HavNatureSpeed havNatureSpeed) {
                mHavNatureSpeed = havNatureSpeed;
                bindTo(this);
            }

            public HavNatureSpeed get(final IResultCallback<HavNatureSpeed> callback) {
                mHavNatureSpeed.callGetMethod(this, callback);
                return mHavNatureSpeed;
            }

            public HavNatureSpeed get() {
                return mHavNatureSpeed.callGetMethodSync(this);
            }

            /**
             * The speed is always sent, since an int has no null case, and no range check is made
             * here.
             */
            public HavNatureSpeed set(int speed, final IResultCallback<HavNatureSpeed> callback) {
                mHavNatureSpeed.addParam("speed", speed);
                mHavNatureSpeed.callSetMethod(this, callback);
                return mHavNatureSpeed;
            }

            public HavNatureSpeed set(int speed) {
                mHavNatureSpeed.addParam("speed", speed);
                return mHavNatureSpeed.callSetMethodSync(this);
            }
        }
    }
}
