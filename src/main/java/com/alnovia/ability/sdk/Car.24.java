package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

public class Car {

    /**
     * Reads or sets the auto-on status for a seat row through the "car_hav_auto_on" sign. Forms
     * without a callback go through the Sync calls and return the result. Forms with a callback
     * return the request object at once.
     */
    public static class HavAutoOn extends com.alnovia.ability.sdk.Ability<HavAutoOn> {

        private static final String TAG = "HavAutoOn";
        public static final String GET_ABILITY_SING = "car_hav_auto_on";
        public static final String SET_ABILITY_SING = "car_hav_auto_on";
        
        private Area mArea;
        private Status mStatus;

        /**
         * Only the static factories and withOptions create request instances. The private
         * constructor with fields is used only by create.
         */
        private HavAutoOn() {
            // Forbid creating with 'new' keyword.
        }

        public static HavAutoOn get(Area area, IResultCallback<HavAutoOn> callback) {
            return new Operate(new HavAutoOn()).get(area, callback);
        }

        /**
         * A null area or status is left out of the request instead of being sent as a default
         * code.
         */
        public static HavAutoOn set(Area area, Status status,
                IResultCallback<HavAutoOn> callback) {
            return new Operate(new HavAutoOn()).set(area, status, callback);
        }

        /**
         * The options are stored on the request before Operate wraps it, so they apply to
         * whichever get or set follows.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavAutoOn().setOptions(options));
        }

        /**
         * Used only by create to build the result object. The options may be null here.
         */
        private HavAutoOn(AbilityOptions options, String sessionId,
                Area area, Status status) {
            super(options, sessionId);
            mArea = area;
            mStatus = status;
        }

        public static HavAutoOn get(Area area) {
            return new Operate(new HavAutoOn()).get(area);
        }

        public static HavAutoOn set(Area area, Status status) {
            return new Operate(new HavAutoOn()).set(area, status);
        }

        /**
         * Leaves mOptions unset, so the request carries no options of its own.
         */
        public static Operate withOptions() {
            return new Operate(new HavAutoOn());
        }

        @Override
        public HavAutoOn create(AtomicAbility result) {
            // The result gets a new AbilityOptions built from the request's options, or null when
            // the request had none.
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // Starts from the request's own area and status. If the result lacks a field, or
            // carries a code with no matching constant, the value that was sent stays in place
            // instead of turning null.
            HavAutoOn ability = new HavAutoOn(options, mSessionId, mArea, mStatus);
            Integer area = result.getDataIntValue("area");
            if (area != null) {
                Area valueOfArea = Area.of(area);
                if (valueOfArea != null) {
                    ability.mArea = valueOfArea;
                }
            } else {
                // Logged only when the field is absent; a code that Area.of does not know is
                // ignored without a log line.
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer status = result.getDataIntValue("status");
            if (status != null) {
                Status valueOfStatus = Status.of(status);
                if (valueOfStatus != null) {
                    ability.mStatus = valueOfStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavAutoOn setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            // GET and SET map to the same sign string. Any other request method yields null.
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        /**
         * FrontRow is 0x1 and BackRow is 0x4 for this ability. These are not the same codes as
         * HavFanDirection.Area, even where the names match.
         */
        @SuppressWarnings("unused")
        public enum Area {
            /** 前排 */
            FrontRow(0x1, "前排"),
            /** 后排 */
            BackRow(0x4, "后排");

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Scans every constant and returns null for any code without one, so callers must
             * check the result. For example, of(0x4) is BackRow and of(0x5) is null.
             */
            public static Area of(int value) {
                for (Area area : values()) {
                    if (Integer.valueOf(area.mValue).equals(value)) {
                        return area;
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
             * An enum constant is a single shared instance, so the symbol stored here is seen
             * through every reference to this constant. getSymbol returns null until this has been
             * called.
             */
            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            /**
             * This is the only field that is not final, and it has no value until withSymbol runs.
             */
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
        }
        /**
         * ON is 0x1 and OFF is 0x0; any other code makes of() return null.
         */
        public enum Status {
            /** on */
            ON(0x1, "开启"),
            /** off */
            OFF(0x0, "关闭");

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Status of(int value) {
                for (Status status : values()) {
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
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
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
        
        /**
         * TreeMap keeps the keys sorted, so "area" always comes before "status" in the JSON. Null
         * fields are left out, and a null from Json.toJson becomes "{}".
         */
        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
        
        /**
         * Wraps exactly one request instance. Each method below adds its parameters to that same
         * instance and then sends it.
         */
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavAutoOn mHavAutoOn;

            private Operate(HavAutoOn havAutoOn) {
                mHavAutoOn = havAutoOn;
                bindTo(this);
            }

            /**
             * A null area adds no "area" parameter at all; no default is sent in its place.
             */
            public HavAutoOn get(Area area) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                return mHavAutoOn.callGetMethodSync(this);
            }
            /**
             * Either argument may be null, and only the non-null ones become parameters. With both
             * null, the set is sent with no parameters.
             */
            public HavAutoOn set(Area area, Status status) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                if (status != null) {
                    mHavAutoOn.addParam("status", status.getValue());
                }
                return mHavAutoOn.callSetMethodSync(this);
            }

            /**
             * Returns the request object right away, not the result. The result only arrives
             * through the callback.
             */
            public HavAutoOn get(Area area, IResultCallback<HavAutoOn> callback) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                mHavAutoOn.callGetMethod(this, callback);
                return mHavAutoOn;
            }

            public HavAutoOn set(Area area, Status status,
                    IResultCallback<HavAutoOn> callback) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                if (status != null) {
                    mHavAutoOn.addParam("status", status.getValue());
                }
                mHavAutoOn.callSetMethod(this, callback);
                return mHavAutoOn;
            }

        }
    }

    /**
     * Reads or sets the fan blowing mode for an area through the "car_hav_fan_direction" sign.
     * Forms without a callback return the result; callback forms return the request object.
     */
    public static class HavFanDirection extends com.alnovia.ability.sdk.Ability<HavFanDirection> {

        private static final String TAG = "HavFanDirection";
        public static final String GET_ABILITY_SING = "car_hav_fan_direction";
        public static final String SET_ABILITY_SING = "car_hav_fan_direction";
        
        private Area mArea;
        private Mode mMode;

        private HavFanDirection() {
            // Forbid creating with 'new' keyword.
        }

        public static HavFanDirection get(Area area,
                IResultCallback<HavFanDirection> callback) {
            return new Operate(new HavFanDirection()).get(area, callback);
        }

        public static HavFanDirection set(Area area, Mode mode,
                IResultCallback<HavFanDirection> callback) {
            return new Operate(new HavFanDirection()).set(area, mode, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavFanDirection().setOptions(options));
        }

        private HavFanDirection(AbilityOptions options, String sessionId,
                Area area, Mode mode) {
            super(options, sessionId);
            mArea = area;
            mMode = mode;
        }

        public static HavFanDirection get(Area area) {
            return new Operate(new HavFanDirection()).get(area);
        }

        public static HavFanDirection set(Area area, Mode mode) {
            return new Operate(new HavFanDirection()).set(area, mode);
        }

        public static Operate withOptions() {
            return new Operate(new HavFanDirection());
        }

        @Override
        public HavFanDirection create(AtomicAbility result) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // Starts from the request's own area and mode. If the result lacks a field, or carries
            // a code with no matching constant, the value that was sent stays in place instead of
            // turning null.
            HavFanDirection ability = new HavFanDirection(options, mSessionId, mArea, mMode);
            Integer area = result.getDataIntValue("area");
            if (area != null) {
                // A null from Area.of is dropped silently. Only a field that is absent altogether
                // gets logged.
                Area valueOfArea = Area.of(area);
                if (valueOfArea != null) {
                    ability.mArea = valueOfArea;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer mode = result.getDataIntValue("mode");
            if (mode != null) {
                Mode valueOfMode = Mode.of(mode);
                if (valueOfMode != null) {
                    ability.mMode = valueOfMode;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"mode\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavFanDirection setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        /**
         * These codes read as bit flags: FrontRow 0x5 is Driver 0x1 | Passenger 0x4. They belong
         * to this ability only, so 0x1 means the driver here but the front row in HavAutoOn.Area.
         */
        @SuppressWarnings("unused")
        public enum Area {
            /** 主驾 */
            Driver(0x1, "主驾"),
            /** 副驾 */
            Passenger(0x4, "副驾"),
            /** 前排 */
            FrontRow(0x5, "前排"),
            /** 二排 */
            SecondRow(0x10, "二排");

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Matches whole codes only. A combination with no constant of its own, such as 0x11
             * for Driver plus SecondRow, returns null.
             */
            public static Area of(int value) {
                for (Area area : values()) {
                    if (Integer.valueOf(area.mValue).equals(value)) {
                        return area;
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
            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
        }
        /**
         * Combined modes are the OR of the single ones: BlowingFaceFeet 0x3 is 0x1 | 0x2, and
         * BlowingFaceFeetWindow 0x7 sets all three bits. The constants are not declared in numeric
         * order, so ordinal() and values() order do not follow the codes.
         */
        public enum Mode {
            /** 吹面 */
            BlowingFace(0x1, "吹面"),
            /** 吹脚 */
            BlowingFeet(0x2, "吹脚"),
            /** 吹窗 */
            BlowingWindow(0x4, "吹窗"),
            /** 吹面 + 吹脚 */
            BlowingFaceFeet(0x3, "吹面 + 吹脚"),
            /** 吹面 + 吹窗 */
            BlowingFaceWindow(0x5, "吹面 + 吹窗"),
            /** 吹脚 + 吹窗 */
            BlowingFeetWindow(0x6, "吹脚 + 吹窗"),
            /** 吹面 + 吹脚 + 吹窗 */
            BlowingFaceFeetWindow(0x7, "吹面 + 吹脚 + 吹窗");

            Mode(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Mode of(int value) {
                for (Mode mode : values()) {
                    if (Integer.valueOf(mode.mValue).equals(value)) {
                        return mode;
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
            public Mode withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
        }
        
        public Area getArea() {
            return mArea;
        }
        public Mode getMode() {
            return mMode;
        }
        
        @Override
        public String getTag() {
            return TAG;
        }
        
        /**
         * Keys are sorted, so "area" comes before "mode". Null fields are omitted, and a null from
         * Json.toJson becomes "{}".
         */
        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            if (mMode != null) {
                map.put("mode", mMode);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
        
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavFanDirection mHavFanDirection;

            private Operate(HavFanDirection havFanDirection) {
                mHavFanDirection = havFanDirection;
                bindTo(this);
            }

            public HavFanDirection get(Area area) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                return mHavFanDirection.callGetMethodSync(this);
            }
            public HavFanDirection set(Area area, Mode mode) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                if (mode != null) {
                    mHavFanDirection.addParam("mode", mode.getValue());
                }
                return mHavFanDirection.callSetMethodSync(this);
            }

            public HavFanDirection get(Area area,
                    IResultCallback<HavFanDirection> callback) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                mHavFanDirection.callGetMethod(this, callback);
                return mHavFanDirection;
            }

            public HavFanDirection set(Area area, Mode mode,
                    IResultCallback<HavFanDirection> callback) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                if (mode != null) {
                    mHavFanDirection.addParam("mode", mode.getValue());
                }
                mHavFanDirection.callSetMethod(this, callback);
                return mHavFanDirection;
            }

        }
    }

    /**
     * Reads or sets the fan temperature as a float, with no area, through the
     * "car_hav_fan_temperature" sign.
     */
    public static class HavFanTemperature extends com.alnovia.ability.sdk.Ability<HavFanTemperature> {

        private static final String TAG = "HavFanTemperature";
        public static final String GET_ABILITY_SING = "car_hav_fan_temperature";
        public static final String SET_ABILITY_SING = "car_hav_fan_temperature";
        
        private float mTemperature;

        private HavFanTemperature() {
            // Forbid creating with 'new' keyword.
        }

        public static HavFanTemperature get(IResultCallback<HavFanTemperature> callback) {
            return new Operate(new HavFanTemperature()).get(callback);
        }

        /**
         * Takes a primitive float, so a temperature is always part of the request; there is no way
         * to leave it out.
         */
        public static HavFanTemperature set(float temperature,
                IResultCallback<HavFanTemperature> callback) {
            return new Operate(new HavFanTemperature()).set(temperature, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavFanTemperature().setOptions(options));
        }

        private HavFanTemperature(AbilityOptions options, String sessionId,
                float temperature) {
            super(options, sessionId);
            mTemperature = temperature;
        }

        public static HavFanTemperature get() {
            return new Operate(new HavFanTemperature()).get();
        }

        public static HavFanTemperature set(float temperature) {
            return new Operate(new HavFanTemperature()).set(temperature);
        }

        public static Operate withOptions() {
            return new Operate(new HavFanTemperature());
        }

        @Override
        public HavFanTemperature create(AtomicAbility result) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // The float starts at the request's temperature, which is 0.0 when no temperature was
            // ever set. If the result has no "temperature" field, that starting value is what the
            // result reports.
            HavFanTemperature ability = new HavFanTemperature(options, mSessionId, mTemperature);
            Float temperature = result.getDataFloatValue("temperature");
            if (temperature != null) {
                ability.mTemperature = temperature;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavFanTemperature setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        
        public float getTemperature() {
            return mTemperature;
        }
        
        @Override
        public String getTag() {
            return TAG;
        }
        
        /**
         * The temperature is a primitive and always written, so a value that was never set shows
         * as 0.0 instead of being omitted.
         */
        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            map.put("temperature", mTemperature);
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
        
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavFanTemperature mHavFanTemperature;

            private Operate(HavFanTemperature havFanTemperature) {
                mHavFanTemperature = havFanTemperature;
                bindTo(this);
            }

            /**
             * Sends no parameters; the ability sign alone selects what is read.
             */
            public HavFanTemperature get() {
                return mHavFanTemperature.callGetMethodSync(this);
            }
            /**
             * The temperature is always sent, since a float cannot be null. No range check is made
             * here.
             */
            public HavFanTemperature set(float temperature) {
                mHavFanTemperature.addParam("temperature", temperature);
                return mHavFanTemperature.callSetMethodSync(this);
            }

            public HavFanTemperature get(IResultCallback<HavFanTemperature> callback) {
                mHavFanTemperature.callGetMethod(this, callback);
                return mHavFanTemperature;
            }

            public HavFanTemperature set(float temperature,
                    IResultCallback<HavFanTemperature> callback) {
                mHavFanTemperature.addParam("temperature", temperature);
                mHavFanTemperature.callSetMethod(this, callback);
                return mHavFanTemperature;
            }

        }
    }

    /**
     * Reads or sets the front defrost on/off status, with no area, through the
     * "car_hav_front_defrost" sign.
     */
    public static class HavFrontDefrost extends com.alnovia.ability.sdk.Ability<HavFrontDefrost> {

        private static final String TAG = "HavFrontDefrost";
        public static final String GET_ABILITY_SING = "car_hav_front_defrost";
        public static final String SET_ABILITY_SING = "car_hav_front_defrost";
        
        private Status mStatus;

        private HavFrontDefrost() {
            // Forbid creating with 'new' keyword.
        }

        public static HavFrontDefrost get(IResultCallback<HavFrontDefrost> callback) {
            return new Operate(new HavFrontDefrost()).get(callback);
        }

        public static HavFrontDefrost set(Status status,
                IResultCallback<HavFrontDefrost> callback) {
            return new Operate(new HavFrontDefrost()).set(status, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavFrontDefrost().setOptions(options));
        }

        private HavFrontDefrost(AbilityOptions options, String sessionId,
                Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        public static HavFrontDefrost get() {
            return new Operate(new HavFrontDefrost()).get();
        }

        public static HavFrontDefrost set(Status status) {
            return new Operate(new HavFrontDefrost()).set(status);
        }

        public static Operate withOptions() {
            return new Operate(new HavFrontDefrost());
        }

        @Override
        public HavFrontDefrost create(AtomicAbility result) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // Starts from the request's own status, so a missing or unrecognised status code
            // leaves the sent value in place.
            HavFrontDefrost ability = new HavFrontDefrost(options, mSessionId, mStatus);
            Integer status = result.getDataIntValue("status");
            if (status != null) {
                Status valueOfStatus = Status.of(status);
                if (valueOfStatus != null) {
                    ability.mStatus = valueOfStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavFrontDefrost setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        /**
         * Same codes as HavAutoOn.Status, but a separate type, so constants of one cannot be
         * passed where the other is expected.
         */
        public enum Status {
            /** on */
            ON(0x1, "开启"),
            /** off */
            OFF(0x0, "关闭");

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Status of(int value) {
                for (Status status : values()) {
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
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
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
            Map<String, Object> map = new TreeMap<>();
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
        
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavFrontDefrost mHavFrontDefrost;

            private Operate(HavFrontDefrost havFrontDefrost) {
                mHavFrontDefrost = havFrontDefrost;
                bindTo(this);
            }

            /**
             * Sends no parameters; the ability sign alone selects the defrost status.
             */
            public HavFrontDefrost get() {
                return mHavFrontDefrost.callGetMethodSync(this);
            }
            /**
             * A null status sends the set with no "status" parameter.
             */
            public HavFrontDefrost set(Status status) {
                if (status != null) {
                    mHavFrontDefrost.addParam("status", status.getValue());
                }
                return mHavFrontDefrost.callSetMethodSync(this);
            }

            public HavFrontDefrost get(IResultCallback<HavFrontDefrost> callback) {
                mHavFrontDefrost.callGetMethod(this, callback);
                return mHavFrontDefrost;
            }

            /**
             * Returns the request object at once. The callback receives the result, and a null
             * status is omitted from the request.
             */
            public HavFrontDefrost set(Status status,
                    IResultCallback<HavFrontDefrost> callback) {
                if (status != null) {
                    mHavFrontDefrost.addParam("status", status.getValue());
                }
                mHavFrontDefrost.callSetMethod(this, callback);
                return mHavFrontDefrost;
            }

        }
    }
}
