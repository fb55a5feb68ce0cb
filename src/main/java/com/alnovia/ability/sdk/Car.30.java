package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * 车辆能力
 */
public class Car {

    /**
     * `<h1>INTENT</h1>`
     * <p>
     * 打开应用
     */
    public static class AppOpen extends Ability<AppOpen> {
        /**
         * Request and reply for opening an app. Instances come only from the static set and
         * withOptions factories or from create; the no-argument constructor leaves all three
         * fields null.
         */
        private static final String TAG = "AppOpen";
        private String mAction;
        private String mActivityName;
        private String mPackageName;
        /**
         * SET
         */
        public static final String SET_ABILITY_SING = "car_app_open";

        private AppOpen() {
        }

        private AppOpen(AbilityOptions mOptions, String mSessionId, String packageName, String activityName,
                        String action) {
            super(mOptions, mSessionId);
            this.mPackageName = packageName;
            this.mActivityName = activityName;
            this.mAction = action;
        }

        @Override
        public AppOpen create(AtomicAbility outputAbility) {
            // The result gets its own options object built from this one instead of sharing the
            // reference. With no options here it stays null.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            // The result starts from this instance's fields, so a field missing from the reply
            // keeps its current value rather than turning null.
            AppOpen ability = new AppOpen(options, mSessionId, mPackageName, mActivityName, mAction);

            // Runs exactly once and only groups the field reads. A missing field is logged at
            // debug level and does not stop the later fields from being read.
            do {
                // packageName
                String packageNameTmp = outputAbility.getDataStringValue("packageName");
                if (packageNameTmp != null) {
                    ability.mPackageName = packageNameTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"packageName\" 字段");
                }

                // activityName
                String activityNameTmp = outputAbility.getDataStringValue("activityName");
                if (activityNameTmp != null) {
                    ability.mActivityName = activityNameTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"activityName\" 字段");
                }

                // action
                String actionTmp = outputAbility.getDataStringValue("action");
                if (actionTmp != null) {
                    ability.mAction = actionTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"action\" 字段");
                }
            } while (false);

            // result
            extractResponse(outputAbility, ability);

            return ability;
        }

        @Override
        public String toString() {
            // TreeMap keeps the keys sorted, so the JSON is stable, e.g. action, activityName,
            // packageName in that order. Null fields are left out instead of being written as
            // null.
            Map<String, Object> params = new TreeMap<>();
            if (mPackageName != null) {
                params.put("packageName", mPackageName);
            }
            if (mActivityName != null) {
                params.put("activityName", mActivityName);
            }
            if (mAction != null) {
                params.put("action", mAction);
            }

            String tmp = Json.toJson(params);
            // Falls back to an empty object when serialization gives null.
            return tmp == null ? "{}" : tmp;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * Opening an app is set-only: GET and any other type give null.
         */
        @Override
        public String getAbilitySign(int abilityType) {
            if (Ability.GET == abilityType) {
                return null;
            }
            if (Ability.SET == abilityType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getActivityName() {
            return mActivityName;
        }

        public String getAction() {
            return mAction;
        }

        /**
         * 操作
         */
        public static class Operate extends BaseOptions<Operate> {
            private final AppOpen mAppOpen;

            private Operate(AppOpen ability) {
                mAppOpen = ability;
                bindTo(this);
            }

            /**
             * SET
             *
             * @param packageName 包名
             * @param activityName Activity 名
             */
            public AppOpen set(String packageName, String activityName, String action) {
                // Null arguments are left out of the request rather than sent as null. Passing all
                // three as null sends no parameters.
                if (packageName != null) {
                    mAppOpen.addParam("packageName", packageName);
                }
                if (activityName != null) {
                    mAppOpen.addParam("activityName", activityName);
                }
                if (action != null) {
                    mAppOpen.addParam("action", action);
                }

                // Blocks until the reply arrives and returns the instance built from it.
                return mAppOpen.callSetMethodSync(this);
            }

            public AppOpen set(String packageName, String activityName, String action,
                               IResultCallback<AppOpen> callback) {
                if (packageName != null) {
                    mAppOpen.addParam("packageName", packageName);
                }
                if (activityName != null) {
                    mAppOpen.addParam("activityName", activityName);
                }
                if (action != null) {
                    mAppOpen.addParam("action", action);
                }

                // Returns the request instance at once. The reply reaches the caller only through
                // the callback.
                mAppOpen.callSetMethod(this, callback);
                return mAppOpen;
            }
        }

        public static Operate withOptions() {
            return new Operate(new AppOpen());
        }

        /**
         * Private, so options can only be set before an Operate wraps the instance.
         */
        private AppOpen setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new AppOpen().setOptions(options));
        }

        public static AppOpen set(String packageName, String activityName, String action) {
            return new Operate(new AppOpen()).set(packageName, activityName, action);
        }

        public static AppOpen set(String packageName, String activityName,
                                  String action,
                                  IResultCallback<AppOpen> callback) {
            return new Operate(new AppOpen()).set(packageName, activityName, action, callback);
        }
    }

    /**
     * `<h1>INTENT</h1>`
     * <p>
     * 环境灯
     */
    public static class AmbienceLight extends Ability<AmbienceLight> {
        /**
         * Ambience light state, which can be both read and set.
         */
        private static final String TAG = "AmbienceLight";
        private Status mStatus;
        /**
         * SET
         */
        public static final String SET_ABILITY_SING = "car_ambience_light";
        /**
         * GET
         */
        public static final String GET_ABILITY_SING = "car_ambience_light";

        private AmbienceLight() {
        }

        private AmbienceLight(AbilityOptions mOptions, String mSessionId, Status status) {
            super(mOptions, mSessionId);
            this.mStatus = status;
        }

        @Override
        public AmbienceLight create(AtomicAbility outputAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            AmbienceLight ability = new AmbienceLight(options, mSessionId, mStatus);

            do {

                // status
                Integer statusTmp = outputAbility.getDataIntValue("status");
                // Status.of returns null for an unknown code. The previous status is then kept and
                // nothing is logged, e.g. a reply with status 7 leaves mStatus unchanged.
                if (statusTmp != null) {
                    Status status = Status.of(statusTmp);
                    if (status != null) {
                        ability.mStatus = status;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"status\" 字段");
                }

            } while (false);

            // result
            extractResponse(outputAbility, ability);

            return ability;
        }

        @Override
        public String toString() {
            Map<String, Object> params = new TreeMap<>();
            if (mStatus != null) {
                // The enum constant itself goes into the map, not its numeric code. Set, by
                // contrast, sends getValue().
                params.put("status", mStatus);
            }

            String tmp = Json.toJson(params);
            return tmp == null ? "{}" : tmp;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int abilityType) {
            // GET and SET share the same sign, so only the operation type tells them apart.
            if (Ability.GET == abilityType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == abilityType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public Status getStatus() {
            return mStatus;
        }

        /**
         * 操作
         */
        public static class Operate extends BaseOptions<Operate> {
            private final AmbienceLight mAmbienceLight;

            private Operate(AmbienceLight ability) {
                mAmbienceLight = ability;
                bindTo(this);
            }

            /**
             * GET
             */
            public AmbienceLight get() {

                // Blocks until the reply arrives and returns the instance built from it.
                return mAmbienceLight.callGetMethodSync(this);
            }

            /**
             * GET
             */
            public AmbienceLight get(IResultCallback<AmbienceLight> callback) {

                // Returns at once. The result arrives through the callback.
                mAmbienceLight.callGetMethod(this, callback);
                return mAmbienceLight;
            }

            /**
             * SET
             *
             * @param status 状态
             */
            public AmbienceLight set(Status status) {
                if (status != null) {
                    // Sends the numeric code, e.g. BreathingMode goes out as 3.
                    mAmbienceLight.addParam("status", status.getValue());
                }

                return mAmbienceLight.callSetMethodSync(this);
            }

            /**
             * SET
             *
             * @param status 状态
             * @param callback 回调
             */
            public AmbienceLight set(Status status, IResultCallback<AmbienceLight> callback) {
                if (status != null) {
                    mAmbienceLight.addParam("status", status.getValue());
                }

                mAmbienceLight.callSetMethod(this, callback);
                return mAmbienceLight;
            }
        }

        public static Operate withOptions() {
            return new Operate(new AmbienceLight());
        }

        private AmbienceLight setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new AmbienceLight().setOptions(options));
        }

        public static AmbienceLight get() {
            return new Operate(new AmbienceLight()).get();
        }

        public static AmbienceLight get(IResultCallback<AmbienceLight> callback) {
            return new Operate(new AmbienceLight()).get(callback);
        }

        public static AmbienceLight set(Status status) {
            return new Operate(new AmbienceLight()).set(status);
        }

        public static AmbienceLight set(Status status, IResultCallback<AmbienceLight> callback) {
            return new Operate(new AmbienceLight()).set(status, callback);
        }

        /**
         * 环境灯状态
         */
        public enum Status {
            /**
             * 关闭
             */
            OFF(0, "关闭"),

            /**
             * 纯色模式
             */
            MonochromeMode(1, "纯色模式"),

            /**
             * 双色交替
             */
            TwoColorAlternationMode(2, "双色交替"),

            /**
             * 呼吸渐变
             */
            BreathingMode(3, "呼吸渐变");

            /**
             * Codes 0 to 3 are the values sent by set and parsed back by of.
             */
            private final int mValue;
            private final String mDescription;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * Linear scan over the constants. Any code not listed gives null, so callers must
             * check for null.
             */
            public static Status of(int value) {
                for (Status enumStatus : values()) {
                    if (Integer.valueOf(enumStatus.mValue).equals(value)) {
                        return enumStatus;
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

            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Reads symbol.getValue() at once, so a null symbol fails here.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * `<h1>EVENT</h1>`
     * <p>
     * 车机侧闹钟事件通知
     */
    public static class AlarmTrigger extends Ability<AlarmTrigger> {
        /**
         * Alarm event raised on the car side. It can only be subscribed to, not read or set.
         */
        private static final String TAG = "AlarmTrigger";
        /**
         * The int fields stay 0 until a reply sets them.
         */
        private int mMonth;
        /**
         * Day is held in the string form made by Converter. getDay converts it back to an int
         * array on each call.
         */
        private String mDay;
        private int mHour;
        private int mMinute;
        private int mDaysOfWeek;
        private RepeatType mRepeatType;
        private String mExtra;
        /**
         * SUBSCRIBE
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_alarm_trigger_event";

        private AlarmTrigger() {
        }

        private AlarmTrigger(AbilityOptions mOptions, String mSessionId, int month, String day, int hour, int minute,
                             int daysOfWeek, RepeatType repeatType, String extra) {
            super(mOptions, mSessionId);
            this.mMonth = month;
            this.mDay = day;
            this.mHour = hour;
            this.mMinute = minute;
            this.mDaysOfWeek = daysOfWeek;
            this.mRepeatType = repeatType;
            this.mExtra = extra;
        }

        @Override
        public AlarmTrigger create(AtomicAbility outputAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            // The result starts from this instance's fields, so anything missing from the reply
            // keeps its current value.
            AlarmTrigger ability = new AlarmTrigger(options, mSessionId, mMonth, mDay, mHour, mMinute, mDaysOfWeek, mRepeatType, mExtra);

            // Runs exactly once. Each missing field is logged at debug level and does not stop the
            // rest from being read.
            do {

                // month
                Integer monthTmp = outputAbility.getDataIntValue("month");
                if (monthTmp != null) {
                    ability.mMonth = monthTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"month\" 字段");
                }

                // day
                String dayTmp = outputAbility.getDataStringValue("day");
                if (dayTmp != null) {
                    ability.mDay = dayTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"day\" 字段");
                }

                // hour
                Integer hourTmp = outputAbility.getDataIntValue("hour");
                if (hourTmp != null) {
                    ability.mHour = hourTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"hour\" 字段");
                }

                // minute
                Integer minuteTmp = outputAbility.getDataIntValue("minute");
                if (minuteTmp != null) {
                    ability.mMinute = minuteTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"minute\" 字段");
                }

                // daysOfWeek
                Integer daysOfWeekTmp = outputAbility.getDataIntValue("daysOfWeek");
                if (daysOfWeekTmp != null) {
                    ability.mDaysOfWeek = daysOfWeekTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"daysOfWeek\" 字段");
                }

                // repeatType
                Integer repeatTypeTmp = outputAbility.getDataIntValue("repeatType");
                if (repeatTypeTmp != null) {
                    // RepeatType codes start at 1, so 0 or any unlisted code keeps the previous
                    // repeat type and nothing is logged.
                    RepeatType repeatType = RepeatType.of(repeatTypeTmp);
                    if (repeatType != null) {
                        ability.mRepeatType = repeatType;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"repeatType\" 字段");
                }

                // extra
                String extraTmp = outputAbility.getDataStringValue("extra");
                if (extraTmp != null) {
                    ability.mExtra = extraTmp;
                } else {
                    Slog.d(TAG, "出参中没有 \"extra\" 字段");
                }

            } while (false);

            // result
            extractResponse(outputAbility, ability);

            return ability;
        }

        @Override
        public String toString() {
            Map<String, Object> params = new TreeMap<>();
            // The int fields are always written, even if no reply ever set them, so a missing
            // month shows as 0. Only day, repeatType and extra are left out when null.
            params.put("month", mMonth);
            if (mDay != null) {
                params.put("day", mDay);
            }
            params.put("hour", mHour);
            params.put("minute", mMinute);
            params.put("daysOfWeek", mDaysOfWeek);
            if (mRepeatType != null) {
                params.put("repeatType", mRepeatType);
            }
            if (mExtra != null) {
                params.put("extra", mExtra);
            }

            String tmp = Json.toJson(params);
            return tmp == null ? "{}" : tmp;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * Any type other than GET or SET gets the subscribe sign, not only an explicit subscribe.
         */
        @Override
        public String getAbilitySign(int abilityType) {
            if (Ability.GET == abilityType) {
                return null;
            }
            if (Ability.SET == abilityType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        public int getMonth() {
            return mMonth;
        }

        /**
         * Converted from the stored string on each call rather than kept as an array.
         */
        public int[] getDay() {

            return Converter.stringToIntArray(mDay);
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinute;
        }

        public int getDaysOfWeek() {
            return mDaysOfWeek;
        }

        public RepeatType getRepeatType() {
            return mRepeatType;
        }

        public String getExtra() {
            return mExtra;
        }

        /**
         * 操作
         */
        public static class Operate extends BaseOptions<Operate> {
            private final AlarmTrigger mAlarmTrigger;

            private Operate(AlarmTrigger ability) {
                mAlarmTrigger = ability;
                bindTo(this);
            }

            /**
             * SUBSCRIBE
             */
            public AlarmTrigger subscribe(Month month, Day day, Hour hour,
                                          Minute minute, DaysOfWeek daysOfWeek,
                                          RepeatType repeatType, Extra extra,
                                          IResultCallback<AlarmTrigger> callback) {
                // Each filter is sent with its symbol, which is null unless withSymbol was called.
                // Null filters are left out of the request.
                if (month != null) {
                    mAlarmTrigger.addParam("month", month.getValue(), month.getSymbol());
                }

                if (day != null) {
                    mAlarmTrigger.addParam("day", day.getValue(), day.getSymbol());
                }

                if (hour != null) {
                    mAlarmTrigger.addParam("hour", hour.getValue(), hour.getSymbol());
                }

                if (minute != null) {
                    mAlarmTrigger.addParam("minute", minute.getValue(), minute.getSymbol());
                }

                if (daysOfWeek != null) {
                    mAlarmTrigger.addParam("daysOfWeek", daysOfWeek.getValue(), daysOfWeek.getSymbol());
                }

                if (repeatType != null) {
                    mAlarmTrigger.addParam("repeatType", repeatType.getValue(), repeatType.getSymbol());
                }

                if (extra != null) {
                    mAlarmTrigger.addParam("extra", extra.getValue(), extra.getSymbol());
                }

                // Returns the request instance at once. Events reach the caller only through the
                // callback.
                mAlarmTrigger.callSubscribeMethod(this, callback);
                return mAlarmTrigger;
            }
        }

        public static Operate withOptions() {
            return new Operate(new AlarmTrigger());
        }

        private AlarmTrigger setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new AlarmTrigger().setOptions(options));
        }

        public static AlarmTrigger subscribe(Month month, Day day, Hour hour,
                                             Minute minute, DaysOfWeek daysOfWeek,
                                             RepeatType repeatType, Extra extra,
                                             IResultCallback<AlarmTrigger> callback) {
            return new Operate(new AlarmTrigger()).subscribe(month, day, hour, minute, daysOfWeek, repeatType, extra, callback);
        }

        /**
         * Only delegates to the parent implementation.
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * 重复类型
         */
        public enum RepeatType {
            /**
             * 法定工作日
             */
            WorkingDays(1, "法定工作日"),

            /**
             * 周末
             */
            Weekend(2, "周末"),

            /**
             * 法定节假日
             */
            Holidays(3, "法定节假日"),

            /**
             *  每月重复
             */
            RepeatMonthly(4, " 每月重复"),

            /**
             * 每年重复
             */
            RepeatYearly(5, "每年重复");

            /**
             * Codes run from 1 to 5. No constant has code 0.
             */
            private final int mValue;
            private final String mDescription;

            RepeatType(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * Any code outside 1 to 5 gives null.
             */
            public static RepeatType of(int value) {
                for (RepeatType enumStatus : values()) {
                    if (Integer.valueOf(enumStatus.mValue).equals(value)) {
                        return enumStatus;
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

            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Reads symbol.getValue() at once, so a null symbol fails here.
             */
            public RepeatType withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * Month filter for subscribe. of accepts any int without a range check.
         */
        public static class Month {
            private final int mValue;

            private Month(int value) {
                mValue = value;
            }

            public static Month of(int value) {
                return new Month(value);
            }

            public int getValue() {
                return mValue;
            }
            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            public Month withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * Day filter. It stores the days in the string form made by Converter from the int array,
         * and getValue converts back on each call.
         */
        public static class Day {
            private final String mValue;

            private Day(String value) {
                mValue = value;
            }

            public static Day of(int[] value) {
                String str = Converter.intArrayToString(value);
                return new Day(str);
            }

            public int[] getValue() {
                return Converter.stringToIntArray(mValue);
            }
            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            public Day withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * Hour filter. of accepts any int without a range check.
         */
        public static class Hour {
            private final int mValue;

            private Hour(int value) {
                mValue = value;
            }

            public static Hour of(int value) {
                return new Hour(value);
            }

            public int getValue() {
                return mValue;
            }
            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            public Hour withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * Minute filter. of accepts any int without a range check.
         */
        public static class Minute {
            private final int mValue;

            private Minute(int value) {
                mValue = value;
            }

            public static Minute of(int value) {
                return new Minute(value);
            }

            public int getValue() {
                return mValue;
            }
            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            public Minute withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * Days-of-week filter, passed through as one int without any check.
         */
        public static class DaysOfWeek {
            private final int mValue;

            private DaysOfWeek(int value) {
                mValue = value;
            }

            public static DaysOfWeek of(int value) {
                return new DaysOfWeek(value);
            }

            public int getValue() {
                return mValue;
            }
            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            public DaysOfWeek withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * Free-form extra filter. The string is passed through unchanged and may be null.
         */
        public static class Extra {
            private final String mValue;

            private Extra(String value) {
                mValue = value;
            }

            public static Extra of(String value) {
                return new Extra(value);
            }

            public String getValue() {
                return mValue;
            }
            private String mSymbol;

            public String getSymbol() {
                return mSymbol;
            }

            public Extra withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }
}
