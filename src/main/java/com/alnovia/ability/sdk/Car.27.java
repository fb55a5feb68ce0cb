package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

public class Car {

    /**
     * Door lock state keyed by door area. The same class serves as both the request and the parsed
     * response.
     */
    public static class DoorLock extends Ability<DoorLock> {

        private static final String TAG = "DoorLock";
        public static final String GET_ABILITY_SING = "car_door_lock";
        public static final String SET_ABILITY_SING = "car_door_lock";
        /**
         * Subscribe uses a separate event sign, while get and set share "car_door_lock".
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_door_lock_event";
        private Status mStatus;
        private Area mArea;

        /**
         * Wraps one DoorLock. Every call adds its parameters to that same instance, so reusing an
         * Operate from withOptions() sends parameters from earlier calls along with the new ones.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final DoorLock mDoorLock;

            private Operate(DoorLock doorLock) {
                mDoorLock = doorLock;
                bindTo(this);
            }

            /**
             * A null area sends no "area" parameter at all rather than a default door.
             */
            public DoorLock get(Area area) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                // The sync call returns what callGetMethodSync yields, not necessarily the wrapped
                // request object.
                return mDoorLock.callGetMethodSync(Operate.this);
            }

            /**
             * Returns the wrapped request object at once. The result is delivered only through the
             * callback.
             */
            public DoorLock get(Area area, IResultCallback<DoorLock> callback) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                mDoorLock.callGetMethod(Operate.this, callback);
                return mDoorLock;
            }

            /**
             * Each null argument leaves its parameter out, so set(null, null) sends a request
             * without area or status.
             */
            public DoorLock set(Area area, Status status) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                if (status != null) {
                    mDoorLock.addParam("status", status.getValue());
                }
                return mDoorLock.callSetMethodSync(Operate.this);
            }

            public DoorLock set(Area area, Status status, IResultCallback<DoorLock> callback) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                if (status != null) {
                    mDoorLock.addParam("status", status.getValue());
                }
                mDoorLock.callSetMethod(Operate.this, callback);
                return mDoorLock;
            }

            /**
             * Subscribes without any area or status filter.
             */
            public DoorLock subscribe(IResultCallback<DoorLock> callback) {
                mDoorLock.callSubscribeMethod(Operate.this, callback);
                return mDoorLock;
            }

            /**
             * Unlike get and set, the subscribe call also passes each value's symbol, which is
             * null unless withSymbol was called on that constant.
             */
            public DoorLock subscribe(Area area, Status status, IResultCallback<DoorLock> callback) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue(), area.getSymbol());
                }
                if (status != null) {
                    mDoorLock.addParam("status", status.getValue(), status.getSymbol());
                }
                mDoorLock.callSubscribeMethod(Operate.this, callback);
                return mDoorLock;
            }

        }

        private DoorLock() {}

        private DoorLock(AbilityOptions options, final String sessionId, Area area, Status status) {
            super(options, sessionId);
            mArea = area;
            mStatus = status;
        }

        /**
         * Builds the response object from a copy of this request's options and field values.
         * Fields the response carries with a known code replace those values.
         */
        @Override
        public DoorLock create(AtomicAbility ability) {
            // The options are copied rather than shared, so later changes to this request's
            // options do not reach the response object.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DoorLock doorLock = new DoorLock(options, mSessionId, mArea, mStatus);
            // A missing "area" keeps the request's area and only logs. An unknown code also keeps
            // it, because Area.of returns null, and it is not logged.
            Integer area = ability.getDataIntValue("area");
            if (area != null) {
                Area mArea = Area.of(area);
                if (mArea != null) {
                    doorLock.mArea = mArea;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // Same rule as area: a missing status is logged, and an unknown status code leaves the
            // request's status in place.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                Status mStatus = Status.of(status);
                if (mStatus != null) {
                    doorLock.mStatus = mStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, doorLock);

            return doorLock;
        }

        /**
         * Each static entry point wraps a fresh DoorLock, so parameters never carry over between
         * calls.
         */
        public static DoorLock get(Area area) {
            return new Operate(new DoorLock()).get(area);
        }

        public static DoorLock get(Area area, IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).get(area, callback);
        }

        public static DoorLock set(Area area, Status status) {
            return new Operate(new DoorLock()).set(area, status);
        }

        public static DoorLock set(Area area, Status status, IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).set(area, status, callback);
        }

        public static DoorLock subscribe(IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).subscribe(callback);
        }

        public static DoorLock subscribe(Area area, Status status, IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).subscribe(area, status, callback);
        }

        private DoorLock setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * Only path that sets options. The plain static calls run with null options.
         */
        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DoorLock().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DoorLock());
        }

        /**
         * Any method other than GET or SET, including subscribe, falls through to the event sign.
         */
        @Override
        public String getAbilitySign(int method) {
            if (Ability.GET == method) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == method) {
                return SET_ABILITY_SING;
            }
            return SUBSCRIBE_ABILITY_SING;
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
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * The TreeMap keeps keys sorted, giving a stable key order. Null fields are left out, and
         * if serialization returns null, "{}" is returned instead.
         */
        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            if (mArea != null) dataMap.put("area", mArea);
            if (mStatus != null) dataMap.put("status", mStatus);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

        /**
         * Wire codes do not follow declaration order: AllDoor is 0 and NonDriverDoor is 2. Lookups
         * go by code, so reordering constants is harmless but changing a code is not.
         */
        public enum Area {

            DriverDoor(1, "主驾车门"), //主驾车门
            PassengerDoor(3, "副驾车门"), //副驾车门
            RearLeftDoor(4, "后排左侧车门"), //后排左侧车门
            RearRightDoor(5, "后排右侧车门"), //后排右侧车门
            AllDoor(0, "全车车门"), //全车车门
            NonDriverDoor(2, "非主驾车门") //非主驾车门
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Linear scan by code, for example of(2) gives NonDriverDoor and of(6) gives null.
             * Callers must handle null for codes outside 0 to 5.
             */
            public static Area of(int value) {
                for (Area e : Area.values()) {
                    if (Integer.valueOf(e.getValue()).equals(value)) {
                        return e;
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
             * The symbol is stored on the shared enum constant, not on a copy, so it stays
             * attached to that constant for every later use until another withSymbol call replaces
             * it. A null symbol throws here.
             */
            public Area withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

        public enum Status {

            Unlocked(0, "解锁"), //解锁
            Locked(1, "落锁") //落锁
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Only 0 and 1 map to a value. Every other code returns null.
             */
            public static Status of(int value) {
                for (Status e : Status.values()) {
                    if (Integer.valueOf(e.getValue()).equals(value)) {
                        return e;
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
             * The symbol is stored on the shared enum constant, so it stays set for every later
             * use of that constant until it is overwritten.
             */
            public Status withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

    }

    /**
     * Get, set and subscribe ability whose only state is an int brightness.
     */
    public static class DimBrightness extends Ability<DimBrightness> {

        private static final String TAG = "DimBrightness";
        public static final String GET_ABILITY_SING = "car_dim_brightness";
        public static final String SET_ABILITY_SING = "car_dim_brightness";
        public static final String SUBSCRIBE_ABILITY_SING = "car_dim_brightness";
        private int mBrightness;

        public static class Operate extends BaseOptions<Operate> {

            private final DimBrightness mDimBrightness;

            private Operate(DimBrightness dimBrightness) {
                mDimBrightness = dimBrightness;
                bindTo(this);
            }

            public DimBrightness get() {
                return mDimBrightness.callGetMethodSync(Operate.this);
            }

            public DimBrightness get(IResultCallback<DimBrightness> callback) {
                mDimBrightness.callGetMethod(Operate.this, callback);
                return mDimBrightness;
            }

            /**
             * Brightness is sent under the key "status", and create() reads it back from "status"
             * too. Only toString() uses the name "brightness".
             */
            public DimBrightness set(int brightness) {
                mDimBrightness.addParam("status", brightness);
                return mDimBrightness.callSetMethodSync(Operate.this);
            }

            public DimBrightness set(int brightness, IResultCallback<DimBrightness> callback) {
                mDimBrightness.addParam("status", brightness);
                mDimBrightness.callSetMethod(Operate.this, callback);
                return mDimBrightness;
            }

            public DimBrightness subscribe(IResultCallback<DimBrightness> callback) {
                mDimBrightness.callSubscribeMethod(Operate.this, callback);
                return mDimBrightness;
            }

            /**
             * A null brightness subscribes without a "status" filter, the same as the
             * callback-only overload.
             */
            public DimBrightness subscribe(Brightness brightness, IResultCallback<DimBrightness> callback) {
                if (brightness != null) {
                    mDimBrightness.addParam("status", brightness.getValue(), brightness.getSymbol());
                }
                mDimBrightness.callSubscribeMethod(Operate.this, callback);
                return mDimBrightness;
            }

        }

        private DimBrightness() {}

        private DimBrightness(AbilityOptions options, final String sessionId, int brightness) {
            super(options, sessionId);
            mBrightness = brightness;
        }

        @Override
        public DimBrightness create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DimBrightness dimBrightness = new DimBrightness(options, mSessionId, mBrightness);
            // When "status" is missing, the response keeps the request's brightness. That is 0
            // when the request came from the no-argument constructor.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                dimBrightness.mBrightness = status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, dimBrightness);

            return dimBrightness;
        }

        public static DimBrightness get() {
            return new Operate(new DimBrightness()).get();
        }

        public static DimBrightness get(IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).get(callback);
        }

        public static DimBrightness set(int brightness) {
            return new Operate(new DimBrightness()).set(brightness);
        }

        public static DimBrightness set(int brightness, IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).set(brightness, callback);
        }

        public static DimBrightness subscribe(IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).subscribe(callback);
        }

        public static DimBrightness subscribe(Brightness brightness, IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).subscribe(brightness, callback);
        }

        private DimBrightness setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DimBrightness().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DimBrightness());
        }

        /**
         * All three sign constants are "car_dim_brightness", so get, set and subscribe all use the
         * same sign.
         */
        @Override
        public String getAbilitySign(int method) {
            return GET_ABILITY_SING;
        }

        public int getBrightness() {
            return mBrightness;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * An int field is always present, so an unset brightness appears as 0, not left out.
         */
        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            dataMap.put("brightness", mBrightness);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

        public static class Brightness {

            private final int mValue;
            private String mSymbol;

            private Brightness(int value) {
                mValue = value;
            }

            /**
             * Any int is accepted, with no range check made here.
             */
            public static Brightness of(int brightness) {
                return new Brightness(brightness);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Brightness is a plain class and of() builds a new instance each time, so the symbol
             * set here belongs to this one value only, unlike the enum constants.
             */
            public Brightness withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

    }

    /**
     * Set-only ability: the response copies "preference" back when the code is known.
     */
    public static class DesktopPreference extends Ability<DesktopPreference> {

        private static final String TAG = "DesktopPreference";
        public static final String SET_ABILITY_SING = "car_desktop_preference";
        private Preference mPreference;

        public static class Operate extends BaseOptions<Operate> {

            private final DesktopPreference mDesktopPreference;

            private Operate(DesktopPreference desktopPreference) {
                mDesktopPreference = desktopPreference;
                bindTo(this);
            }

            public DesktopPreference set(Preference preference) {
                if (preference != null) {
                    mDesktopPreference.addParam("preference", preference.getValue());
                }
                return mDesktopPreference.callSetMethodSync(Operate.this);
            }

            public DesktopPreference set(Preference preference, IResultCallback<DesktopPreference> callback) {
                if (preference != null) {
                    mDesktopPreference.addParam("preference", preference.getValue());
                }
                mDesktopPreference.callSetMethod(Operate.this, callback);
                return mDesktopPreference;
            }

        }

        private DesktopPreference() {}

        private DesktopPreference(AbilityOptions options, final String sessionId, Preference preference) {
            super(options, sessionId);
            mPreference = preference;
        }

        @Override
        public DesktopPreference create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DesktopPreference desktopPreference = new DesktopPreference(options, mSessionId, mPreference);
            // An unknown preference code maps to null and leaves the request's preference
            // unchanged. Only a missing field is logged.
            Integer preference = ability.getDataIntValue("preference");
            if (preference != null) {
                Preference mPreference = Preference.of(preference);
                if (mPreference != null) {
                    desktopPreference.mPreference = mPreference;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"preference\" 字段");
            }

            extractResponse(ability, desktopPreference);

            return desktopPreference;
        }

        public static DesktopPreference set(Preference preference) {
            return new Operate(new DesktopPreference()).set(preference);
        }

        public static DesktopPreference set(Preference preference, IResultCallback<DesktopPreference> callback) {
            return new Operate(new DesktopPreference()).set(preference, callback);
        }

        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DesktopPreference().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DesktopPreference());
        }

        /**
         * Only set has a sign. Get and subscribe return null, and this class offers no entry
         * points for them.
         */
        @Override
        public String getAbilitySign(int method) {
            if (Ability.GET == method) {
                return null;
            }
            if (Ability.SET == method) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public Preference getPreference() {
            return mPreference;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private DesktopPreference setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            if (mPreference != null) dataMap.put("preference", mPreference);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

        /**
         * The constant named Map hides java.util.Map inside this enum only. The toString() methods
         * outside it still use the imported interface.
         */
        public enum Preference {

            Live(1, "实况"), //实况
            Map(2, "地图"), //地图
            Wallpaper(3, "壁纸") //壁纸
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Preference(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Codes 1 to 3 map to a value. 0 and anything else return null.
             */
            public static Preference of(int value) {
                for (Preference e : Preference.values()) {
                    if (Integer.valueOf(e.getValue()).equals(value)) {
                        return e;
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

            public Preference withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

    }

    /**
     * Set-only ability carrying a single int delay.
     */
    public static class DelayExecute extends Ability<DelayExecute> {

        private static final String TAG = "DelayExecute";
        public static final String SET_ABILITY_SING = "car_delay_execute";
        private int mDelay;

        public static class Operate extends BaseOptions<Operate> {

            private final DelayExecute mDelayExecute;

            private Operate(DelayExecute delayExecute) {
                mDelayExecute = delayExecute;
                bindTo(this);
            }

            /**
             * The delay is sent under the key "status", matching the field create() reads it back
             * from.
             */
            public DelayExecute set(int delay) {
                mDelayExecute.addParam("status", delay);
                return mDelayExecute.callSetMethodSync(Operate.this);
            }

            public DelayExecute set(int delay, IResultCallback<DelayExecute> callback) {
                mDelayExecute.addParam("status", delay);
                mDelayExecute.callSetMethod(Operate.this, callback);
                return mDelayExecute;
            }

        }

        private DelayExecute() {}

        private DelayExecute(AbilityOptions options, final String sessionId, int delay) {
            super(options, sessionId);
            mDelay = delay;
        }

        @Override
        public DelayExecute create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DelayExecute delayExecute = new DelayExecute(options, mSessionId, mDelay);
            // When "status" is missing, the response keeps the request's delay. That is 0 when the
            // request came from the no-argument constructor.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                delayExecute.mDelay = status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, delayExecute);

            return delayExecute;
        }

        public static DelayExecute set(int delay) {
            return new Operate(new DelayExecute()).set(delay);
        }

        public static DelayExecute set(int delay, IResultCallback<DelayExecute> callback) {
            return new Operate(new DelayExecute()).set(delay, callback);
        }

        private DelayExecute setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DelayExecute().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DelayExecute());
        }

        /**
         * Only set has a sign. Get and subscribe return null, and this class offers no entry
         * points for them.
         */
        @Override
        public String getAbilitySign(int method) {
            if (Ability.GET == method) {
                return null;
            }
            if (Ability.SET == method) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public int getDelay() {
            return mDelay;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * An int field is always present, so an unset delay appears as 0, not left out.
         */
        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            dataMap.put("delay", mDelay);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

    }

}
