package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("unused")
public class Car {

    /**
     * Hood open/closed state, read-only. Only GET has a sign, and no request parameters are sent.
     */
    public static class HoodStatus extends Ability<HoodStatus> {

        public static final String GET_ABILITY_SING = "car_hood_status";

        private static final String TAG = "HoodStatus";

        public enum Status {
            ON(1, "开启"),
            OFF(0, "关闭");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Linear lookup over the constants that returns null for any value without one. For
             * example, of(1) gives ON and of(2) gives null.
             */
            public static Status of(int value) {
                for (Status o : Status.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            /**
             * Null until withSymbol has been called on this constant.
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Enum constants are process-wide singletons, so the symbol stored here is seen by
             * every holder of this constant. It stays until another withSymbol call replaces it.
             * Returns the same constant for chaining.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HoodStatus mHoodStatus;

            /**
             * Each Operate wraps exactly one ability instance, and every call on it adds its
             * parameters to that instance before the request is made.
             */
            private Operate(HoodStatus HoodStatus) {
                mHoodStatus = HoodStatus;
                bindTo(this);
            }

            public HoodStatus get() {
                return mHoodStatus.callGetMethodSync(this);
            }

            /**
             * The returned object is the request instance, not the response. create() builds a
             * separate object, and that one is what the callback receives, so read results there.
             */
            public HoodStatus get(IResultCallback<HoodStatus> callback) {
                mHoodStatus.callGetMethod(this, callback);
                return mHoodStatus;
            }
        }

        private Status mStatus;

        public static HoodStatus get() {
            return new Operate(new HoodStatus()).get();
        }

        public static HoodStatus get(IResultCallback<HoodStatus> callback) {
            return new Operate(new HoodStatus()).get(callback);
        }

        private HoodStatus() {
        }


        /**
         * Returns an Operate over a fresh instance with no options set.
         */
        public static Operate withOptions() {
            return new Operate(new HoodStatus());
        }

        /**
         * The options are stored on the new instance before the Operate wraps it.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HoodStatus().setOptions(options));
        }

        /**
         * Stores the reference as given; called only from withOptions.
         */
        private HoodStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * Used by create() to seed the result with this object's options, session id and status.
         */
        private HoodStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public HoodStatus create(AtomicAbility ability) {
            // The result gets a new AbilityOptions built from mOptions rather than the same
            // reference. With no options set it stays null.
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            // The result starts from this object's own fields, and then each field the response
            // carries overwrites them.
            final HoodStatus o;
            o = new HoodStatus(options, mSessionId, mStatus);

            // A code that of() does not recognise, such as 2, leaves the status copied from this
            // object. Only a missing field is logged.
            Integer statusValue = ability.getDataIntValue("status");
            if (statusValue != null) {
                Status status = Status.of(statusValue);
                if (status != null) {
                    o.mStatus = status;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            // Only GET is mapped, so any other call type, SET included, yields null.
            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            return null;
        }


        /**
         * 引擎盖开合状态
         */
        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            // TreeMap keeps keys sorted so the JSON text has a stable order. A null status is left
            // out of the map.
            Map<String, Object> map = new TreeMap<>();
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String string = Json.toJson(map);
            // Falls back to "{}" when Json.toJson gives null, so toString never returns null.
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Temperature per area. GET and SET go through the same ability sign, and area is passed as
     * its int code.
     */
    public static class HavTemperature extends Ability<HavTemperature> {

        public static final String GET_ABILITY_SING = "car_hav_temperature";
        public static final String SET_ABILITY_SING = "car_hav_temperature";

        private static final String TAG = "HavTemperature";

        public enum Area {
            Driver(1, "主驾"),
            Passenger(4, "副驾"),
            FrontRow(5, "前排"),
            SecondRow(16, "二排");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Only 1, 4, 5 and 16 map to a constant. For example, of(4) gives Passenger, while
             * of(2) gives null and create() then keeps the old area.
             */
            public static Area of(int value) {
                for (Area o : Area.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public Area withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HavTemperature mHavTemperature;

            /**
             * Holds a single instance, so area and temperature from each call are added to that
             * same object.
             */
            private Operate(HavTemperature HavTemperature) {
                mHavTemperature = HavTemperature;
                bindTo(this);
            }

            public HavTemperature set(Area area, float temperature) {
                // A null area sends no "area" parameter at all, while temperature is always sent.
                // For example, set(Area.Passenger, 22.5f) sends area=4 and temperature=22.5.
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                mHavTemperature.addParam("temperature", temperature);
                return mHavTemperature.callSetMethodSync(this);
            }

            /**
             * Async form: returns the request instance at once. The populated result arrives only
             * through the callback.
             */
            public HavTemperature get(Area area, IResultCallback<HavTemperature> callback) {
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                mHavTemperature.callGetMethod(this, callback);
                return mHavTemperature;
            }

            public HavTemperature set(Area area, float temperature, IResultCallback<HavTemperature> callback) {
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                mHavTemperature.addParam("temperature", temperature);
                mHavTemperature.callSetMethod(this, callback);
                return mHavTemperature;
            }

            public HavTemperature get(Area area) {
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                return mHavTemperature.callGetMethodSync(this);
            }

        }

        private Area mArea;

        private float mTemperature;

        public static HavTemperature set(Area area, float temperature) {
            return new Operate(new HavTemperature()).set(area, temperature);
        }

        public static HavTemperature set(Area area, float temperature, IResultCallback<HavTemperature> callback) {
            return new Operate(new HavTemperature()).set(area, temperature, callback);
        }

        public static HavTemperature get(Area area, IResultCallback<HavTemperature> callback) {
            return new Operate(new HavTemperature()).get(area, callback);
        }

        public static HavTemperature get(Area area) {
            return new Operate(new HavTemperature()).get(area);
        }

        private HavTemperature() {
        }


        public static Operate withOptions() {
            return new Operate(new HavTemperature());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavTemperature().setOptions(options));
        }

        private HavTemperature setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * Used by create() to seed the result with this object's options, session id and values.
         */
        private HavTemperature(AbilityOptions options, String sessionId, Area area, float temperature) {
            super(options, sessionId);
            mArea = area;
            mTemperature = temperature;
        }

        @Override
        public HavTemperature create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            final HavTemperature o;
            o = new HavTemperature(options, mSessionId, mArea, mTemperature);

            Integer areaValue = ability.getDataIntValue("area");
            if (areaValue != null) {
                Area area = Area.of(areaValue);
                if (area != null) {
                    o.mArea = area;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // When the response has no "temperature", the result keeps this object's value. That
            // is 0.0f for instances made through the static helpers, since they never assign it
            // before the call.
            Float temperatureValue = ability.getDataFloatValue("temperature");
            if (temperatureValue != null) {
                o.mTemperature = temperatureValue;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            // GET and SET use the same sign string; any other call type yields null.
            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            if (SET == callType) {
                return SET_ABILITY_SING;
            }

            return null;
        }


        /**
         * 区域位置，参考：Car.HavTemperature.Area,
         * - 1 ：主驾
         * - 4 :副驾
         * - 5 :前排
         * - 16 :二排
         */
        public Area getArea() {
            return mArea;
        }

        /**
         * 温度
         */
        public float getTemperature() {
            return mTemperature;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            // The temperature is a primitive, so it is always written, showing 0.0 when nothing
            // set it.
            map.put("temperature", mTemperature);
            String string = Json.toJson(map);
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Steering wheel heat level, read and written as a single int "status" code from 0 to 3.
     */
    public static class HavSteeringWheelHeat extends Ability<HavSteeringWheelHeat> {

        public static final String GET_ABILITY_SING = "car_hav_steering_wheel_heat";
        public static final String SET_ABILITY_SING = "car_hav_steering_wheel_heat";

        private static final String TAG = "HavSteeringWheelHeat";

        public enum Status {
            OFF(0, "关闭"),
            LOW(1, "低"),
            MIDDLE(2, "中"),
            HIGH(3, "高");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Values 0 to 3 map to OFF through HIGH; anything else returns null.
             */
            public static Status of(int value) {
                for (Status o : Status.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HavSteeringWheelHeat mHavSteeringWheelHeat;

            private Operate(HavSteeringWheelHeat HavSteeringWheelHeat) {
                mHavSteeringWheelHeat = HavSteeringWheelHeat;
                bindTo(this);
            }

            /**
             * A null status sends no "status" parameter, so the set request carries no level. For
             * example, set(Status.HIGH) sends status=3.
             */
            public HavSteeringWheelHeat set(Status status) {
                if (status != null) {
                    mHavSteeringWheelHeat.addParam("status", status.getValue());
                }
                return mHavSteeringWheelHeat.callSetMethodSync(this);
            }

            public HavSteeringWheelHeat get() {
                return mHavSteeringWheelHeat.callGetMethodSync(this);
            }

            public HavSteeringWheelHeat get(IResultCallback<HavSteeringWheelHeat> callback) {
                mHavSteeringWheelHeat.callGetMethod(this, callback);
                return mHavSteeringWheelHeat;
            }

            public HavSteeringWheelHeat set(Status status, IResultCallback<HavSteeringWheelHeat> callback) {
                if (status != null) {
                    mHavSteeringWheelHeat.addParam("status", status.getValue());
                }
                mHavSteeringWheelHeat.callSetMethod(this, callback);
                return mHavSteeringWheelHeat;
            }

        }

        private Status mStatus;

        public static HavSteeringWheelHeat set(Status status) {
            return new Operate(new HavSteeringWheelHeat()).set(status);
        }

        public static HavSteeringWheelHeat get() {
            return new Operate(new HavSteeringWheelHeat()).get();
        }

        public static HavSteeringWheelHeat set(Status status, IResultCallback<HavSteeringWheelHeat> callback) {
            return new Operate(new HavSteeringWheelHeat()).set(status, callback);
        }

        public static HavSteeringWheelHeat get(IResultCallback<HavSteeringWheelHeat> callback) {
            return new Operate(new HavSteeringWheelHeat()).get(callback);
        }

        private HavSteeringWheelHeat() {
        }


        public static Operate withOptions() {
            return new Operate(new HavSteeringWheelHeat());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavSteeringWheelHeat().setOptions(options));
        }

        private HavSteeringWheelHeat setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private HavSteeringWheelHeat(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public HavSteeringWheelHeat create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            final HavSteeringWheelHeat o;
            o = new HavSteeringWheelHeat(options, mSessionId, mStatus);

            Integer statusValue = ability.getDataIntValue("status");
            if (statusValue != null) {
                Status status = Status.of(statusValue);
                if (status != null) {
                    o.mStatus = status;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            // GET and SET share one sign string; other call types yield null.
            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            if (SET == callType) {
                return SET_ABILITY_SING;
            }

            return null;
        }


        /**
         * - 0：关闭
         * - 1：低
         * - 2：中
         * - 3：高
         */
        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String string = Json.toJson(map);
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Fan speed per area, sent and received as an int alongside the area code.
     */
    public static class HavSpeedProp extends Ability<HavSpeedProp> {

        public static final String GET_ABILITY_SING = "car_hav_speed_prop";
        public static final String SET_ABILITY_SING = "car_hav_speed_prop";

        private static final String TAG = "HavSpeedProp";

        public enum Area {
            FrontRow(1, "前排"),
            BackRow(4, "后排");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Only 1 and 4 map to a constant. Anything else gives null, which create() treats as
             * no change.
             */
            public static Area of(int value) {
                for (Area o : Area.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public Area withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HavSpeedProp mHavSpeedProp;

            private Operate(HavSpeedProp HavSpeedProp) {
                mHavSpeedProp = HavSpeedProp;
                bindTo(this);
            }

            /**
             * A null area omits "area", while speed is always sent. For example, set(Area.BackRow,
             * 3) sends area=4 and speed=3.
             */
            public HavSpeedProp set(Area area, int speed) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                mHavSpeedProp.addParam("speed", speed);
                return mHavSpeedProp.callSetMethodSync(this);
            }

            public HavSpeedProp get(Area area, IResultCallback<HavSpeedProp> callback) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                mHavSpeedProp.callGetMethod(this, callback);
                return mHavSpeedProp;
            }

            public HavSpeedProp set(Area area, int speed, IResultCallback<HavSpeedProp> callback) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                mHavSpeedProp.addParam("speed", speed);
                mHavSpeedProp.callSetMethod(this, callback);
                return mHavSpeedProp;
            }

            public HavSpeedProp get(Area area) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                return mHavSpeedProp.callGetMethodSync(this);
            }

        }

        private Area mArea;

        private int mSpeed;

        public static HavSpeedProp set(Area area, int speed) {
            return new Operate(new HavSpeedProp()).set(area, speed);
        }

        public static HavSpeedProp set(Area area, int speed, IResultCallback<HavSpeedProp> callback) {
            return new Operate(new HavSpeedProp()).set(area, speed, callback);
        }

        public static HavSpeedProp get(Area area, IResultCallback<HavSpeedProp> callback) {
            return new Operate(new HavSpeedProp()).get(area, callback);
        }

        public static HavSpeedProp get(Area area) {
            return new Operate(new HavSpeedProp()).get(area);
        }

        private HavSpeedProp() {
        }


        public static Operate withOptions() {
            return new Operate(new HavSpeedProp());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavSpeedProp().setOptions(options));
        }

        private HavSpeedProp setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private HavSpeedProp(AbilityOptions options, String sessionId, Area area, int speed) {
            super(options, sessionId);
            mArea = area;
            mSpeed = speed;
        }

        @Override
        public HavSpeedProp create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            final HavSpeedProp o;
            o = new HavSpeedProp(options, mSessionId, mArea, mSpeed);

            Integer areaValue = ability.getDataIntValue("area");
            if (areaValue != null) {
                Area area = Area.of(areaValue);
                if (area != null) {
                    o.mArea = area;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // An absent "speed" likewise falls back to this object's mSpeed, which is 0 for
            // helper-built instances.
            Integer speedValue = ability.getDataIntValue("speed");
            if (speedValue != null) {
                o.mSpeed = speedValue;
            } else {
                Slog.d(TAG, "出参中没有 \"speed\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            if (SET == callType) {
                return SET_ABILITY_SING;
            }

            return null;
        }


        /**
         * - 1 ：前排
         * - 4 ：后排
         */
        public Area getArea() {
            return mArea;
        }

        /**
         * 速度
         */
        public int getSpeed() {
            return mSpeed;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            // Speed is a primitive and always written, 0 when nothing set it.
            map.put("speed", mSpeed);
            String string = Json.toJson(map);
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }
}
