package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Car only groups nested abilities. Each one is both the request and the result type, and each has
 * an Operate builder that carries the call.
 */
public class Car {

    /**
     * Static methods start a request on a fresh instance. create builds the result instance from a
     * response.
     */
    public static class SeatTemperature extends Ability<SeatTemperature> {
        /**
         * Get and set share one sign; only subscribe uses the "_event" sign.
         */
        public static final String GET_ABILITY_SING = "car_seat_temperature";
        public static final String SET_ABILITY_SING = "car_seat_temperature";
        public static final String SUBSCRIBE_ABILITY_SING = "car_seat_temperature_event";

        private static final String TAG = "SeatTemperature";

        /**
         * area
         */
        private Area mArea;
        /**
         * level
         */
        private Level mLevel;

        private SeatTemperature() {
            super();
        }

        private SeatTemperature(AbilityOptions options, String sessionId, Area area, Level level) {
            super(options, sessionId);
            this.mArea = area;
            this.mLevel = level;
        }

        public static SeatTemperature get(Area area, IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).get(area, resultCallback);
        }

        public static SeatTemperature set(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).set(area, level, resultCallback);
        }

        public static SeatTemperature subscribe(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).subscribe(area, level, resultCallback);
        }

        /**
         * The options are set on the instance before Operate wraps it, so every call made through
         * the returned Operate carries them.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new SeatTemperature().setOptions(options));
        }

        public static SeatTemperature get(Area area) {
            return new Operate(new SeatTemperature()).get(area);
        }

        public static SeatTemperature set(Area area, Level level) {
            return new Operate(new SeatTemperature()).set(area, level);
        }

        public static SeatTemperature subscribe(IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).subscribe(resultCallback);
        }

        public static Operate withOptions() {
            return new Operate(new SeatTemperature());
        }

        /**
         * The result starts with the request's session id, area and level. A response field
         * replaces one of these only when it holds a code the enum recognizes. An unknown code
         * such as 17 keeps the request's value and logs nothing, while a missing field keeps it
         * and only logs at debug level.
         */
        @Override
        public SeatTemperature create(AtomicAbility atomicAbility) {
            // A null options object stays null in the result; otherwise the result gets its own
            // AbilityOptions built from the request's.
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            SeatTemperature seatTemperature = new SeatTemperature(options, mSessionId, mArea, mLevel);
            Integer _area = atomicAbility.getDataIntValue("area");
            if (_area != null) {
                Area area = Area.of(_area);
                if (area != null) {
                    seatTemperature.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer _level = atomicAbility.getDataIntValue("level");
            if (_level != null) {
                Level level = Level.of(_level);
                if (level != null) {
                    seatTemperature.mLevel = level;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"level\" 字段");
            }
            extractResponse(atomicAbility, seatTemperature);
            return seatTemperature;
        }

        private SeatTemperature setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        /**
         * Any value other than GET or SET, not only subscribe, maps to the event sign.
         */
        @Override
        public String getAbilitySign(int ability) {
            if (GET == ability) {
                return GET_ABILITY_SING;
            } else if (SET == ability) {
                return SET_ABILITY_SING;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        public Area getArea() {
            return mArea;
        }

        public Level getLevel() {
            return mLevel;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * TreeMap sorts the keys, so "area" always comes before "level". Null fields are left out,
         * and "{}" is returned when Json.toJson gives null.
         */
        @Override
        public String toString() {
            Map<String, Object> data = new TreeMap<>();
            if (mArea != null) {
                data.put("area", mArea);
            }
            if (mLevel != null) {
                data.put("level", mLevel);
            }
            String json = Json.toJson(data);
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> resultCallback) {
            super.unsubscribe(resultCallback);
        }

        /**
         * Each Operate wraps exactly one instance made by a static factory. Further calls on the
         * same Operate add params to that same instance.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final SeatTemperature mSeatTemperature;

            private Operate(SeatTemperature seatTemperature) {
                this.mSeatTemperature = seatTemperature;
                bindTo(this);
            }

            /**
             * A null area adds no "area" param, so the request goes out without one.
             */
            public SeatTemperature get(Area area, IResultCallback<SeatTemperature> resultCallback) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                // The async form returns the request instance at once; the result comes through
                // the callback.
                mSeatTemperature.callGetMethod(this, resultCallback);
                return mSeatTemperature;
            }

            public SeatTemperature get(Area area) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                // The sync form returns whatever callGetMethodSync returns, which need not be the
                // request instance.
                return mSeatTemperature.callGetMethodSync(this);
            }

            public SeatTemperature set(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                if (level != null) {
                    mSeatTemperature.addParam("level", level.getValue());
                }
                mSeatTemperature.callSetMethod(this, resultCallback);
                return mSeatTemperature;
            }

            public SeatTemperature set(Area area, Level level) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                if (level != null) {
                    mSeatTemperature.addParam("level", level.getValue());
                }
                return mSeatTemperature.callSetMethodSync(this);
            }

            /**
             * Subscribe also sends each enum's symbol. The symbol is null unless withSymbol was
             * called on that constant earlier.
             */
            public SeatTemperature subscribe(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue(), area.getSymbol());
                }
                if (level != null) {
                    mSeatTemperature.addParam("level", level.getValue(), level.getSymbol());
                }
                mSeatTemperature.callSubscribeMethod(this, resultCallback);
                return mSeatTemperature;
            }

            /**
             * This form adds no area or level param at all.
             */
            public SeatTemperature subscribe(IResultCallback<SeatTemperature> resultCallback) {
                mSeatTemperature.callSubscribeMethod(this, resultCallback);
                return mSeatTemperature;
            }
        }

        /**
         * area
         */
        public enum Area {
            // 主驾座椅
            DriverSeat(1, "主驾座椅"),
            // 副驾座椅
            PassengerSeat(4, "副驾座椅"),
            // 前排座椅
            FrontSeats(5, "前排座椅"),
            // 二排左座
            SecondRowLeftSeat(16, "二排左座"),
            // 二排中间
            SecondRowMiddleSeat(32, "二排中间"),
            // 二排右座
            SecondRowRightSeat(64, "二排右座"),
            // 二排座椅
            SecondRowSeats(112, "二排座椅"),
            // 全车座椅
            AllSeats(0, "全车座椅"),
            ;

            /**
             * FrontSeats 5 is DriverSeat 1 plus PassengerSeat 4, and SecondRowSeats 112 is 16 + 32
             * + 64. AllSeats is 0, not the sum of the others. Other sums, such as 17, have no
             * constant.
             */
            private final int mValue;

            private final String mDescription;

            /**
             * mSymbol is not final and lives on the shared enum constant. A symbol set through
             * withSymbol stays on that constant for every later use in the process until it is set
             * again.
             */
            private String mSymbol;

            Area(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * This is a linear scan over values(). It returns null for any code without a
             * constant, so callers must check the result.
             */
            public static Area of(int value) {
                for (Area item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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
             * symbol must not be null, since getValue is called on it directly. The method changes
             * and returns this same constant.
             */
            public Area withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * level
         */
        public enum Level {
            // 关闭
            OFF(0, "关闭"),
            // 低
            LOW(1, "低"),
            // 中
            MIDDLE(2, "中"),
            // 高
            HIGH(3, "高"),
            ;

            /**
             * Level codes run 0 to 3. 0 is OFF, a real level, so a response level of 0 does
             * replace mLevel in create.
             */
            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Level(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * This returns null for codes outside 0 to 3.
             */
            public static Level of(int value) {
                for (Level item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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

            public Level withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This class has the same shape and rules as SeatTemperature, with pref in place of level.
     */
    public static class SeatProfilePreference extends Ability<SeatProfilePreference> {
        /**
         * As in SeatTemperature, get and set share one sign, and only subscribe uses the "_event"
         * sign.
         */
        public static final String GET_ABILITY_SING = "car_seat_profile_preference";
        public static final String SET_ABILITY_SING = "car_seat_profile_preference";
        public static final String SUBSCRIBE_ABILITY_SING = "car_seat_profile_preference_event";

        private static final String TAG = "SeatProfilePreference";

        /**
         * area
         */
        private Area mArea;
        /**
         * pref
         */
        private Pref mPref;

        private SeatProfilePreference() {
            super();
        }

        private SeatProfilePreference(AbilityOptions options, String sessionId, Area area, Pref pref) {
            super(options, sessionId);
            this.mArea = area;
            this.mPref = pref;
        }

        public static SeatProfilePreference get(Area area, IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).get(area, resultCallback);
        }

        public static SeatProfilePreference set(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).set(area, pref, resultCallback);
        }

        public static SeatProfilePreference subscribe(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).subscribe(area, pref, resultCallback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new SeatProfilePreference().setOptions(options));
        }

        public static SeatProfilePreference get(Area area) {
            return new Operate(new SeatProfilePreference()).get(area);
        }

        public static SeatProfilePreference set(Area area, Pref pref) {
            return new Operate(new SeatProfilePreference()).set(area, pref);
        }

        public static SeatProfilePreference subscribe(IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).subscribe(resultCallback);
        }

        public static Operate withOptions() {
            return new Operate(new SeatProfilePreference());
        }

        /**
         * The same merge rule as SeatTemperature.create applies: a missing field is logged and
         * keeps the request's value, and an unknown code keeps it silently.
         */
        @Override
        public SeatProfilePreference create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            SeatProfilePreference seatProfilePreference = new SeatProfilePreference(options, mSessionId, mArea, mPref);
            Integer _area = atomicAbility.getDataIntValue("area");
            if (_area != null) {
                Area area = Area.of(_area);
                if (area != null) {
                    seatProfilePreference.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer _pref = atomicAbility.getDataIntValue("pref");
            if (_pref != null) {
                Pref pref = Pref.of(_pref);
                if (pref != null) {
                    seatProfilePreference.mPref = pref;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"pref\" 字段");
            }
            extractResponse(atomicAbility, seatProfilePreference);
            return seatProfilePreference;
        }

        private SeatProfilePreference setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        /**
         * Any value other than GET or SET maps to the event sign.
         */
        @Override
        public String getAbilitySign(int ability) {
            if (GET == ability) {
                return GET_ABILITY_SING;
            } else if (SET == ability) {
                return SET_ABILITY_SING;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        public Area getArea() {
            return mArea;
        }

        public Pref getPref() {
            return mPref;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * Keys come out sorted, "area" then "pref". Null fields are dropped, and "{}" is returned
         * when Json.toJson gives null.
         */
        @Override
        public String toString() {
            Map<String, Object> data = new TreeMap<>();
            if (mArea != null) {
                data.put("area", mArea);
            }
            if (mPref != null) {
                data.put("pref", mPref);
            }
            String json = Json.toJson(data);
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> resultCallback) {
            super.unsubscribe(resultCallback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final SeatProfilePreference mSeatProfilePreference;

            private Operate(SeatProfilePreference seatProfilePreference) {
                this.mSeatProfilePreference = seatProfilePreference;
                bindTo(this);
            }

            public SeatProfilePreference get(Area area, IResultCallback<SeatProfilePreference> resultCallback) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                mSeatProfilePreference.callGetMethod(this, resultCallback);
                return mSeatProfilePreference;
            }

            public SeatProfilePreference get(Area area) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                return mSeatProfilePreference.callGetMethodSync(this);
            }

            public SeatProfilePreference set(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                if (pref != null) {
                    mSeatProfilePreference.addParam("pref", pref.getValue());
                }
                mSeatProfilePreference.callSetMethod(this, resultCallback);
                return mSeatProfilePreference;
            }

            public SeatProfilePreference set(Area area, Pref pref) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                if (pref != null) {
                    mSeatProfilePreference.addParam("pref", pref.getValue());
                }
                return mSeatProfilePreference.callSetMethodSync(this);
            }

            /**
             * Symbols go along with the values and are null unless withSymbol was set on the
             * constants.
             */
            public SeatProfilePreference subscribe(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue(), area.getSymbol());
                }
                if (pref != null) {
                    mSeatProfilePreference.addParam("pref", pref.getValue(), pref.getSymbol());
                }
                mSeatProfilePreference.callSubscribeMethod(this, resultCallback);
                return mSeatProfilePreference;
            }

            /**
             * This form adds no area or pref param.
             */
            public SeatProfilePreference subscribe(IResultCallback<SeatProfilePreference> resultCallback) {
                mSeatProfilePreference.callSubscribeMethod(this, resultCallback);
                return mSeatProfilePreference;
            }
        }

        /**
         * area
         */
        public enum Area {
            // 主驾座椅
            DriverSeat(1, "主驾座椅"),
            // 副驾座椅
            PassengerSeat(4, "副驾座椅"),
            // 前排座椅
            FrontSeats(5, "前排座椅"),
            // 二排左座
            SecondRowLeftSeat(16, "二排左座"),
            // 二排中间
            SecondRowMiddleSeat(32, "二排中间"),
            // 二排右座
            SecondRowRightSeat(64, "二排右座"),
            // 二排座椅
            SecondRowSeats(112, "二排座椅"),
            // 全车座椅
            AllSeats(0, "全车座椅"),
            ;

            private final int mValue;

            private final String mDescription;

            /**
             * This symbol is shared state on the enum constant, separate from the SeatTemperature
             * Area constants of the same name.
             */
            private String mSymbol;

            Area(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Area of(int value) {
                for (Area item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * pref
         */
        public enum Pref {
            // 偏好 1
            Preference1(1, "偏好 1"),
            // 偏好 2
            Preference2(2, "偏好 2"),
            // 偏好 3
            Preference3(3, "偏好 3"),
            ;

            /**
             * Pref codes run 1 to 3 with no 0. A response pref of 0 or 4 maps to null, and the
             * request's pref is kept.
             */
            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Pref(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Pref of(int value) {
                for (Pref item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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
             * This changes the shared constant itself, and symbol must not be null.
             */
            public Pref withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }
}
