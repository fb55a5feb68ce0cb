package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * 车控SDK
 */
public class Car {

    /**
     * Asks whether the current time falls within a range filtered by month, day, weekday and
     * repeat type. The answer is in getResult().
     */
    public static class TimeInRangeOf extends Ability<TimeInRangeOf> {

        /**
         * 获取一周的哪几天
         */
        public int getDaysOfWeek() {
            return mDaysOfWeek;
        }

        /**
         * 重复类型
         */
        public enum RepeatType {
            /** 工作日 */
            WorkingDays(1, "工作日"),
            /** 休息日 */
            RestDays(2, "休息日"),
            /** 法定节假日 */
            Holidays(3, "法定节假日"),
            /** 每月重复 */
            RepeatMonthly(4, "每月重复"),
            /** 每年重复 */
            RepeatYearly(5, "每年重复"),
            ;

            /**
             * 返回某种状态描述
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 返回某种状态值
             */
            public int getValue() {
                return mValue;
            }

            /**
             * 返回某个操作符
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 设置某个操作符
             */
            public RepeatType withSymbol(Symbol symbol) {
                // Enum constants are shared for the whole process, so the symbol stored here stays
                // on this constant for every later caller until it is set again. withSymbol
                // returns the same constant, not a copy.
                this.mSymbol = symbol.getValue();
                return this;
            }

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            RepeatType(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Linear scan over the constants. Returns null when no constant has this value, so
             * callers must check for null.
             */
            public static RepeatType of(int value) {
                RepeatType[] states = values();
                for (RepeatType state : states) {
                    // value is boxed to Integer, so this is a numeric comparison of the two ints.
                    if (Integer.valueOf(state.mValue).equals(value)) {
                        return state;
                    }
                }
                return null;
            }
        }

        /**
         * Used for the debug logs in create() and returned by getTag().
         */
        private static final String TAG = "TimeInRangeOf";

        /** 返回数据标志 */
        public static final String GET_ABILITY_SING = "car_time_in_range_of";

        private String mRange;
        private int mMonth;
        private String mDay;
        private int mDaysOfWeek;
        private RepeatType mRepeatType;
        private int mResult;

        /**
         * Only create() uses this constructor, to copy the current values into a new instance.
         */
        private TimeInRangeOf(AbilityOptions options, String sessionId, String range, int month, String day, int daysOfWeek, RepeatType repeatType, int result) {
            super(options, sessionId);
            this.mRange = range;
            this.mMonth = month;
            this.mDay = day;
            this.mDaysOfWeek = daysOfWeek;
            this.mRepeatType = repeatType;
            this.mResult = result;
        }

        /**
         * Stores the reference as given, without copying it. create() is where the copy is made.
         */
        private TimeInRangeOf setOptions(AbilityOptions opts) {
            this.mOptions = opts;
            return this;
        }

        /**
         * Instances are made only through get, set, subscribe or withOptions, so each request
         * starts from an empty instance.
         */
        private TimeInRangeOf() {
            super();
        }

        /**
         * 判断当前时间是否处于某个时间区间
         * @param mRange 一个时间段
         * @param mMonth 月份
         * @param mDay 一个月中的某天
         * @param mDaysOfWeek 一周的哪几天
         * @param mRepeatType 重复类型
         * @param callback 结果回调
         */
        public static TimeInRangeOf get(TimeRange mRange, int mMonth, int[] mDay, int mDaysOfWeek, RepeatType mRepeatType, IResultCallback<TimeInRangeOf> callback) {
            // A new instance is built for every call, so parameters from one request never reach
            // another.
            return new Operate(new TimeInRangeOf()).get(mRange, mMonth, mDay, mDaysOfWeek, mRepeatType, callback);
        }

        /**
         * 判断当前时间是否处于某个时间区间
         * @param mRange 一个时间段
         * @param mMonth 月份
         * @param mDay 一个月中的某天
         * @param mDaysOfWeek 一周的哪几天
         * @param mRepeatType 重复类型
         * @return 结果，通过{@link TimeInRangeOf#getResult()}获取
         */
        public static TimeInRangeOf get(TimeRange mRange, int mMonth, int[] mDay, int mDaysOfWeek, RepeatType mRepeatType) {
            return new Operate(new TimeInRangeOf()).get(mRange, mMonth, mDay, mDaysOfWeek, mRepeatType);
        }

        /**
         * 操作符构造类
         */
        public static class Operate extends BaseOptions<Operate> {
            private final TimeInRangeOf mTimeInRangeOf;

            /**
             * Binding happens here, so the builder is bound before any get, set or subscribe call.
             */
            private Operate(TimeInRangeOf instance) {
                this.mTimeInRangeOf = instance;
                this.bindTo(this);
            }

            /**
             * 判断当前时间是否处于某个时间区间
             * @param mRange 一个时间段
             * @param mMonth 月份
             * @param mDay 一个月中的某天
             * @param mDaysOfWeek 一周的哪几天
             * @param mRepeatType 重复类型
             * @param callback 结果回调
             */
            public TimeInRangeOf get(TimeRange mRange, int mMonth, int[] mDay, int mDaysOfWeek, RepeatType mRepeatType, IResultCallback<TimeInRangeOf> callback) {
                if (mRange != null) {
                    mTimeInRangeOf.addParam("range", Converter.timeRangeToString(mRange));
                }
                // month and daysOfWeek are primitives and are always sent, even as 0. range, day
                // and repeatType are left out when null.
                mTimeInRangeOf.addParam("month", mMonth);
                if (mDay != null) {
                    mTimeInRangeOf.addParam("day", Converter.intArrayToString(mDay));
                }
                mTimeInRangeOf.addParam("daysOfWeek", mDaysOfWeek);
                if (mRepeatType != null) {
                    mTimeInRangeOf.addParam("repeatType", mRepeatType.getValue());
                }
                // Returns the request instance at once. Reply values arrive later through the
                // callback.
                mTimeInRangeOf.callGetMethod(this, callback);
                return mTimeInRangeOf;
            }

            /**
             * 判断当前时间是否处于某个时间区间
             * @param mRange 一个时间段
             * @param mMonth 月份
             * @param mDay 一个月中的某天
             * @param mDaysOfWeek 一周的哪几天
             * @param mRepeatType 重复类型
             * @return 结果，通过{@link TimeInRangeOf#getResult()}获取
             */
            public TimeInRangeOf get(TimeRange mRange, int mMonth, int[] mDay, int mDaysOfWeek, RepeatType mRepeatType) {
                if (mRange != null) {
                    mTimeInRangeOf.addParam("range", Converter.timeRangeToString(mRange));
                }
                mTimeInRangeOf.addParam("month", mMonth);
                if (mDay != null) {
                    mTimeInRangeOf.addParam("day", Converter.intArrayToString(mDay));
                }
                mTimeInRangeOf.addParam("daysOfWeek", mDaysOfWeek);
                if (mRepeatType != null) {
                    mTimeInRangeOf.addParam("repeatType", mRepeatType.getValue());
                }
                // Blocks until the reply and returns the instance it yields, which is not the one
                // the parameters were added to.
                return mTimeInRangeOf.callGetMethodSync(this);
            }

        }

        /**
         * 引用构造类
         */
        public static Operate withOptions() {
            return new Operate(new TimeInRangeOf());
        }

        /**
         * 引用构造类
         */
        public static Operate withOptions(AbilityOptions options) {
            // The options are set on the instance before the builder wraps it, so every later call
            // uses them.
            return new Operate(new TimeInRangeOf().setOptions(options));
        }


        /**
         * 获取一个时间段
         */
        public TimeRange getRange() {
            // Converted from the stored string on every call. Range and day travel as strings
            // between requests and replies.
            return Converter.stringToTimeRange(mRange);
        }

        /**
         * 获取月份
         */
        public int getMonth() {
            return mMonth;
        }

        /**
         * 获取一个月中的某天
         */
        public int[] getDay() {
            return Converter.stringToIntArray(mDay);
        }

        /**
         * 获取重复类型
         */
        public RepeatType getRepeatType() {
            return mRepeatType;
        }

        /**
         * 获取是否处于时间区间
         */
        public boolean getResult() {
            return Converter.intToBoolean(mResult);
        }

        @Override
        public TimeInRangeOf create(AtomicAbility ability) {
            // The new instance gets its own AbilityOptions object built from the current one, or
            // null when no options were set.
            AbilityOptions newOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            // The copy starts from this instance's values. Any field missing from the reply keeps
            // its old value and is only logged, so a reply with no fields yields a copy of the
            // request.
            TimeInRangeOf newInstance = new TimeInRangeOf(newOptions, mSessionId, mRange, mMonth, mDay, mDaysOfWeek, mRepeatType, mResult);

            String range = ability.getDataStringValue("range");
            if (range != null) {
                newInstance.mRange = range;
            } else {
                Slog.d(TAG, "出参中没有 \"range\" 字段");
            }
            Integer month = ability.getDataIntValue("month");
            if (month != null) {
                newInstance.mMonth = month;
            } else {
                Slog.d(TAG, "出参中没有 \"month\" 字段");
            }
            String day = ability.getDataStringValue("day");
            if (day != null) {
                newInstance.mDay = day;
            } else {
                Slog.d(TAG, "出参中没有 \"day\" 字段");
            }
            Integer daysOfWeek = ability.getDataIntValue("daysOfWeek");
            if (daysOfWeek != null) {
                newInstance.mDaysOfWeek = daysOfWeek;
            } else {
                Slog.d(TAG, "出参中没有 \"daysOfWeek\" 字段");
            }
            Integer repeatType = ability.getDataIntValue("repeatType");
            if (repeatType != null) {
                // An unknown code, such as 0 or 6, makes of() return null. The previous repeat
                // type is then kept without a log line, unlike a missing field.
                RepeatType newRepeatType = RepeatType.of(repeatType);
                if (newRepeatType != null) {
                    newInstance.mRepeatType = newRepeatType;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"repeatType\" 字段");
            }
            // The result is kept as the raw int from the reply, and getResult() converts it when
            // asked.
            Integer result = ability.getDataIntValue("result");
            if (result != null) {
                newInstance.mResult = result;
            } else {
                Slog.d(TAG, "出参中没有 \"result\" 字段");
            }
            extractResponse(ability, newInstance);
            return newInstance;
        }

        @Override
        public String getAbilitySign(int action) {
            String abilitySign = null;
            // Only the get action has a sign. Every other action gets null.
            if (GET == action) {
                abilitySign = GET_ABILITY_SING;
            }
            return abilitySign;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // TreeMap sorts the keys, so the JSON is always in the same order, for example "day",
            // "daysOfWeek", "month", "range", "repeatType", "result".
            Map<String, Object> maps = new TreeMap<>();
            if (mRange != null) {
                maps.put("range", mRange);
            }
            maps.put("month", mMonth);
            if (mDay != null) {
                maps.put("day", mDay);
            }
            maps.put("daysOfWeek", mDaysOfWeek);
            if (mRepeatType != null) {
                maps.put("repeatType", mRepeatType);
            }
            maps.put("result", mResult);
            String json = Json.toJson(maps);
            // Falls back to "{}" when serialization returns null, so toString never returns null.
            return json == null ? "{}" : json;
        }
    }

    /**
     * Gets, sets and subscribes to the key-tone switch. Values cross the wire as 1 for on and 0
     * for off.
     */
    public static class SoundEffectsStatus extends Ability<SoundEffectsStatus> {

        /**
         * 返回按键音状态
         */
        public Status getStatus() {
            return mStatus;
        }

        /**
         * 按键音状态
         */
        public enum Status {
            /** 按键音开启 */
            ON(1, "按键音开启"),
            /** 按键音关闭 */
            OFF(0, "按键音关闭"),
            ;

            /**
             * 返回某种状态描述
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 返回某种状态值
             */
            public int getValue() {
                return mValue;
            }

            /**
             * 返回某个操作符
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 设置某个操作符
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Returns null for anything other than 1 or 0. create() then keeps the previous
             * status.
             */
            public static Status of(int value) {
                Status[] states = values();
                for (Status state : states) {
                    if (Integer.valueOf(state.mValue).equals(value)) {
                        return state;
                    }
                }
                return null;
            }
        }

        private static final String TAG = "SoundEffectsStatus";

        /** 获取控制数据标志 */
        public static final String GET_ABILITY_SING = "car_sound_effects_status";

        /** 设置控制数据标志 */
        public static final String SET_ABILITY_SING = "car_sound_effects_status";

        /** 推送数据标志 */
        public static final String SUBSCRIBE_ABILITY_SING = "car_sound_effects_status";

        private Status mStatus;

        private SoundEffectsStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        private SoundEffectsStatus setOptions(AbilityOptions opts) {
            this.mOptions = opts;
            return this;
        }

        private SoundEffectsStatus() {
            super();
        }

        /**
         * 获取按键音状态
         * @param callback 结果回调
         */
        public static SoundEffectsStatus get(IResultCallback<SoundEffectsStatus> callback) {
            return new Operate(new SoundEffectsStatus()).get(callback);
        }

        /**
         * 获取按键音状态
         * @return 结果，通过{@link SoundEffectsStatus#getStatus()}获取
         */
        public static SoundEffectsStatus get() {
            return new Operate(new SoundEffectsStatus()).get();
        }

        /**
         * 设置按键音开关
         * @param mStatus 控制状态
         * @param callback 结果回调
         */
        public static SoundEffectsStatus set(Status mStatus, IResultCallback<SoundEffectsStatus> callback) {
            return new Operate(new SoundEffectsStatus()).set(mStatus, callback);
        }

        /**
         * 设置按键音开关
         * @param mStatus 控制状态
         * @return 结果，通过{@link SoundEffectsStatus#getStatus()}获取
         */
        public static SoundEffectsStatus set(Status mStatus) {
            return new Operate(new SoundEffectsStatus()).set(mStatus);
        }

        /**
         * 订阅按键音状态
         * @param mStatus 监听条件
         * @param callback 结果回调
         */
        public static SoundEffectsStatus subscribe(Status mStatus, IResultCallback<SoundEffectsStatus> callback) {
            return new Operate(new SoundEffectsStatus()).subscribe(mStatus, callback);
        }

        /**
         * 订阅按键音状态
         * @param callback 结果回调
         */
        public static SoundEffectsStatus subscribe(IResultCallback<SoundEffectsStatus> callback) {
            return new Operate(new SoundEffectsStatus()).subscribe(callback);
        }

        /**
         * 操作符构造类
         */
        public static class Operate extends BaseOptions<Operate> {
            private final SoundEffectsStatus mSoundEffectsStatus;

            private Operate(SoundEffectsStatus instance) {
                this.mSoundEffectsStatus = instance;
                this.bindTo(this);
            }

            /**
             * 获取按键音状态
             * @param callback 结果回调
             */
            public SoundEffectsStatus get(IResultCallback<SoundEffectsStatus> callback) {
                mSoundEffectsStatus.callGetMethod(this, callback);
                return mSoundEffectsStatus;
            }

            /**
             * 获取按键音状态
             * @return 结果，通过{@link SoundEffectsStatus#getStatus()}获取
             */
            public SoundEffectsStatus get() {
                return mSoundEffectsStatus.callGetMethodSync(this);
            }

            /**
             * 设置按键音开关
             * @param mStatus 控制状态
             * @param callback 结果回调
             */
            public SoundEffectsStatus set(Status mStatus, IResultCallback<SoundEffectsStatus> callback) {
                // With a null status no "status" parameter is added, but the set call is still
                // made.
                if (mStatus != null) {
                    mSoundEffectsStatus.addParam("status", mStatus.getValue());
                }
                mSoundEffectsStatus.callSetMethod(this, callback);
                return mSoundEffectsStatus;
            }

            /**
             * 设置按键音开关
             * @param mStatus 控制状态
             * @return 结果，通过{@link SoundEffectsStatus#getStatus()}获取
             */
            public SoundEffectsStatus set(Status mStatus) {
                if (mStatus != null) {
                    mSoundEffectsStatus.addParam("status", mStatus.getValue());
                }
                return mSoundEffectsStatus.callSetMethodSync(this);
            }

            /**
             * 订阅按键音状态
             * @param mStatus 监听条件
             * @param callback 结果回调
             */
            public SoundEffectsStatus subscribe(Status mStatus, IResultCallback<SoundEffectsStatus> callback) {
                if (mStatus != null) {
                    // If withSymbol was never called on this constant, getSymbol() is null and
                    // null is passed on as the operator. A symbol set earlier for another
                    // subscription is reused.
                    mSoundEffectsStatus.addParam("status", mStatus.getValue(), mStatus.getSymbol());
                }
                mSoundEffectsStatus.callSubscribeMethod(this, callback);
                return mSoundEffectsStatus;
            }

            /**
             * 订阅按键音状态
             * @param callback 结果回调
             */
            public SoundEffectsStatus subscribe(IResultCallback<SoundEffectsStatus> callback) {
                mSoundEffectsStatus.callSubscribeMethod(this, callback);
                return mSoundEffectsStatus;
            }

        }

        /**
         * 引用构造类
         */
        public static Operate withOptions() {
            return new Operate(new SoundEffectsStatus());
        }

        /**
         * 引用构造类
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new SoundEffectsStatus().setOptions(options));
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public SoundEffectsStatus create(AtomicAbility ability) {
            AbilityOptions newOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            SoundEffectsStatus newInstance = new SoundEffectsStatus(newOptions, mSessionId, mStatus);

            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                Status newStatus = Status.of(status);
                if (newStatus != null) {
                    newInstance.mStatus = newStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, newInstance);
            return newInstance;
        }

        @Override
        public String getAbilitySign(int action) {
            String abilitySign = null;
            // All three signs are the same string, so only the action tells the calls apart. Any
            // action that is not get or set is treated as subscribe.
            if (GET == action) {
                abilitySign = GET_ABILITY_SING;
            } else if (SET == action) {
                abilitySign = SET_ABILITY_SING;
            } else {
                abilitySign = SUBSCRIBE_ABILITY_SING;
            }
            return abilitySign;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            Map<String, Object> maps = new TreeMap<>();
            if (mStatus != null) {
                maps.put("status", mStatus);
            }
            // With a null status the map is empty, and the output is whatever Json makes of an
            // empty map, or "{}" on null.
            String json = Json.toJson(maps);
            return json == null ? "{}" : json;
        }
    }

    /**
     * Reads and subscribes to the speed. There is no set action.
     */
    public static class SpeedEffective extends Ability<SpeedEffective> {

        /**
         * 车速监听条件
         */
        public static class Speed {

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Unlike the enum conditions, each Speed from of() is a new object, so a symbol set
             * here belongs only to this condition.
             */
            public Speed withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            private final int mValue;
            private String mSymbol;

            private Speed(int value) {
                this.mValue = value;
            }

            /**
             * Any int is accepted, with no range check.
             */
            public static Speed of(int value) {
                return new Speed(value);
            }
        }

        /**
         * 返回车速
         */
        public int getSpeed() {
            return mSpeed;
        }

        private static final String TAG = "SpeedEffective";

        /** 获取控制数据标志 */
        public static final String GET_ABILITY_SING = "car_speed_effective";

        /** 推送数据标志 */
        public static final String SUBSCRIBE_ABILITY_SING = "car_speed_effective";

        private int mSpeed;

        private SpeedEffective(AbilityOptions options, String sessionId, int speed) {
            super(options, sessionId);
            this.mSpeed = speed;
        }

        private SpeedEffective setOptions(AbilityOptions opts) {
            this.mOptions = opts;
            return this;
        }

        private SpeedEffective() {
            super();
        }

        /**
         * 获取车速状态
         * @param callback 结果回调
         */
        public static SpeedEffective get(IResultCallback<SpeedEffective> callback) {
            return new Operate(new SpeedEffective()).get(callback);
        }

        /**
         * 获取车速状态
         * @return 结果，通过{@link SpeedEffective#getSpeed()}获取
         */
        public static SpeedEffective get() {
            return new Operate(new SpeedEffective()).get();
        }

        /**
         * 订阅车速状态
         * @param speed 监听条件
         * @param callback 结果回调
         */
        public static SpeedEffective subscribe(Speed speed, IResultCallback<SpeedEffective> callback) {
            return new Operate(new SpeedEffective()).subscribe(speed, callback);
        }

        /**
         * 订阅车速状态
         * @param callback 结果回调
         */
        public static SpeedEffective subscribe(IResultCallback<SpeedEffective> callback) {
            return new Operate(new SpeedEffective()).subscribe(callback);
        }

        /**
         * 操作符构造类
         */
        public static class Operate extends BaseOptions<Operate> {
            private final SpeedEffective mSpeedEffective;

            private Operate(SpeedEffective instance) {
                this.mSpeedEffective = instance;
                this.bindTo(this);
            }

            /**
             * 获取车速状态
             * @param callback 结果回调
             */
            public SpeedEffective get(IResultCallback<SpeedEffective> callback) {
                mSpeedEffective.callGetMethod(this, callback);
                return mSpeedEffective;
            }

            /**
             * 获取车速状态
             * @return 结果，通过{@link SpeedEffective#getSpeed()}获取
             */
            public SpeedEffective get() {
                return mSpeedEffective.callGetMethodSync(this);
            }

            /**
             * 订阅车速状态
             * @param speed 监听条件
             * @param callback 结果回调
             */
            public SpeedEffective subscribe(Speed speed, IResultCallback<SpeedEffective> callback) {
                // A null condition subscribes with no filter, the same as the callback-only
                // overload.
                if (speed != null) {
                    // Speed goes out under the key "status", and create() reads the speed back
                    // from "status". Both sides must change together if the key is renamed.
                    mSpeedEffective.addParam("status", speed.getValue(), speed.getSymbol());
                }
                mSpeedEffective.callSubscribeMethod(this, callback);
                return mSpeedEffective;
            }

            /**
             * 订阅车速状态
             * @param callback 结果回调
             */
            public SpeedEffective subscribe(IResultCallback<SpeedEffective> callback) {
                mSpeedEffective.callSubscribeMethod(this, callback);
                return mSpeedEffective;
            }

        }

        /**
         * 引用构造类
         */
        public static Operate withOptions() {
            return new Operate(new SpeedEffective());
        }

        /**
         * 引用构造类
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new SpeedEffective().setOptions(options));
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public SpeedEffective create(AtomicAbility ability) {
            AbilityOptions newOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            SpeedEffective newInstance = new SpeedEffective(newOptions, mSessionId, mSpeed);

            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                newInstance.mSpeed = status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, newInstance);
            return newInstance;
        }

        @Override
        public String getAbilitySign(int action) {
            String abilitySign = null;
            // Set has no sign here. Every action other than get or set maps to the subscribe sign.
            if (GET == action) {
                abilitySign = GET_ABILITY_SING;
            } else if (SET == action) {
                abilitySign = null;
            } else {
                abilitySign = SUBSCRIBE_ABILITY_SING;
            }
            return abilitySign;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            Map<String, Object> maps = new TreeMap<>();
            // speed is a primitive and is always written, even as 0 when it was never filled.
            maps.put("speed", mSpeed);
            String json = Json.toJson(maps);
            return json == null ? "{}" : json;
        }
    }

}
