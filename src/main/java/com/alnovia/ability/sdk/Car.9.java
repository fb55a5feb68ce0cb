package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the car abilities. Each nested class is its own ability with its own sign, request keys
 * and response fields.
 */
public class Car {

    /**
     * 振铃报警。设置血氧报警 、心率报警 的 高 、中 、低 风险等级提醒。
     */
    public static class RingAlert extends Ability<RingAlert> {

        /**
         * Built only through withOptions, each Operate wraps one new RingAlert. set writes its
         * params into that instance and sends it.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final RingAlert mRingAlert;

            /**
             * 异步方式。 设置振铃报警。
             *
             * @param type     血氧报警 或 心率报警，可为 null。
             * @param level    高 中 低 风险，可为 null。
             * @param value    数值。
             * @param callback 结果回调。
             * @return 能力本身。
             */
            public RingAlert set(
                Type type,
                Level level,
                int value,
                IResultCallback<RingAlert> callback) {
                // A null type or level leaves its key out of the request instead of sending a
                // default. value is a primitive, so it is always sent, 0 included.
                if (type != null) {
                    mRingAlert.addParam("type", type.getValue());
                }
                if (level != null) {
                    mRingAlert.addParam("level", level.getValue());
                }
                mRingAlert.addParam("value", value);
                mRingAlert.callSetMethod(this, callback);
                // Returns the instance the params were written to. The ability that create()
                // builds from the response is a separate object.
                return mRingAlert;
            }

            private Operate(RingAlert ringAlert) {
                mRingAlert = ringAlert;
                bindTo(this);
            }

            /**
             * 同步方式。 设置振铃报警。
             *
             * @param type  血氧报警 或 心率报警，可为 null。
             * @param level 高 中 低 风险，可为 null。
             * @param value 数值。
             * @return 能力实例。
             */
            public RingAlert set(Type type, Level level, int value) {
                if (type != null) {
                    mRingAlert.addParam("type", type.getValue());
                }
                if (level != null) {
                    mRingAlert.addParam("level", level.getValue());
                }
                mRingAlert.addParam("value", value);
                // Unlike the async form, this returns whatever callSetMethodSync yields rather
                // than the request instance itself.
                return mRingAlert.<RingAlert>callSetMethodSync(this);
            }
        }

        /**
         * 选择血氧报警 还是 心率报警 。
         */
        public enum Type {
            BloodOxygenAlarm(2, "血氧报警"),
            HeartRateAlarm(3, "心率报警");

            private final int mValue;
            private final String mDescription;
            /**
             * Enum constants are single shared instances. withSymbol therefore changes the symbol
             * that every holder of this constant sees, and it stays until it is set again.
             */
            private String mSymbol;

            Type(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Type of(int value) {
                for (Type type : values()) {
                    // value is boxed to Integer and compared with equals, which compares the
                    // numbers. Returns null for any code not listed, e.g. 0 or 1.
                    if (Integer.valueOf(type.getValue()).equals(value)) {
                        return type;
                    }
                }
                return null;
            }

            public String getDescription() {
                return this.mDescription;
            }

            /**
             * @return 符号
             */
            public String getSymbol() {
                return this.mSymbol;
            }

            public int getValue() {
                return this.mValue;
            }

            /**
             * @param symbol 元素的符号
             */
            public Type withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * 选择 高 中 低 风险 。
         */
        public enum Level {
            LowRisk(1, "低风险"),
            MediumRisk(2, "中风险"),
            HighRisk(3, "高风险");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Level(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Valid codes are 1 to 3; any other code gives null.
             */
            public static Level of(int value) {
                for (Level level : values()) {
                    if (Integer.valueOf(level.getValue()).equals(value)) {
                        return level;
                    }
                }
                return null;
            }

            public String getDescription() {
                return this.mDescription;
            }

            /**
             * @return 符号
             */
            public String getSymbol() {
                return this.mSymbol;
            }

            public int getValue() {
                return this.mValue;
            }

            /**
             * @param symbol 元素的符号
             */
            public Level withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        private static final String TAG = "RingAlert";

        /**
         * 振铃报警。能力标识。
         */
        @SuppressWarnings("PointlessBinaryExpression")
        public static final String SET_ABILITY_SING = "car" + '_' + "ring" + "_" + "alert";

        /**
         * 申请设置振铃报警。
         *
         * @param type     血氧报警 或 心率报警，可为 null。
         * @param level    高 中 低 风险，可为 null。
         * @param value    数值。
         * @param callback 结果回调。
         * @return 能力实例。
         */
        public static RingAlert set(
            Type type,
            Level level,
            int value,
            IResultCallback<RingAlert> callback) {
            // withOptions() creates a fresh ability on each call, so params from one call never
            // carry into the next.
            return withOptions().set(type, level, value, callback);
        }

        /**
         * 同步方式申请设置振铃报警。
         *
         * @param type  血氧报警 或 心率报警，可为 null。
         * @param level 高 中 低 风险，可为 null。
         * @param value 数值。
         * @return 能力实例。
         */
        public static RingAlert set(Type type, Level level, int value) {
            return withOptions().set(type, level, value);
        }

        /**
         * 以链式的方式申请，并使用给定的能力选项。
         *
         * @param options 能力选项。
         * @return 链式操作对象。
         */
        public static Operate withOptions(AbilityOptions options) {
            // The options reference is stored as given; create() copies it for each result.
            return new Operate(new RingAlert().setOptions(options));
        }

        /**
         * 以链式的方式申请。
         *
         * @return 链式操作对象。
         */
        public static Operate withOptions() {
            return new Operate(new RingAlert());
        }

        /**
         * Returns this so withOptions can create, configure and wrap the ability in one
         * expression.
         */
        private RingAlert setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private Type mType;
        private Level mLevel;
        private int mValue;

        private RingAlert() {
            super();
        }

        private RingAlert(AbilityOptions options, String ssid, Type type, Level level, int value) {
            super(options, ssid);
            this.mType = type;
            this.mLevel = level;
            this.mValue = value;
        }

        /**
         * Builds a new ability for each response rather than changing this one. Fields start from
         * this instance's values and are replaced only by fields present in the response. Options
         * are copied so the result does not share the options object with the request.
         */
        @Override
        public RingAlert create(AtomicAbility response) {
            // 复制能力选项
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            // An instance made by withOptions never has these fields set, so fields absent from
            // the response come back as null and 0.
            RingAlert ability = new RingAlert(options, mSessionId, this.mType, this.mLevel, this.mValue);
            Integer raw_type = response.getDataIntValue("type");
            if (raw_type != null) {
                // A code with no matching constant, such as type 1, leaves the earlier value in
                // place and writes no log line; only a missing field is logged.
                Type type = Type.of(raw_type);
                if (type != null) {
                    ability.mType = type;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"type\" 字段");
            }
            Integer raw_level = response.getDataIntValue("level");
            if (raw_level != null) {
                Level level = Level.of(raw_level);
                if (level != null) {
                    ability.mLevel = level;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"level\" 字段");
            }
            Integer raw_value = response.getDataIntValue("value");
            if (raw_value != null) {
                ability.mValue = raw_value;
            } else {
                Slog.d(TAG, "出参中没有 \"value\" 字段");
            }
            extractResponse(response, ability);
            return ability;
        }

        @Override
        public String getAbilitySign(int code) {
            // Only SET has a sign here; GET and every other code, subscribe included, give null.
            if (Ability.GET == code) {
                return null;
            }
            if (Ability.SET == code) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public Type getType() {
            return mType;
        }

        public Level getLevel() {
            return mLevel;
        }

        public int getValue() {
            return mValue;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // A TreeMap sorts its keys, so the JSON always lists level, type, value in that order.
            // Null enum fields are left out, while value is always present, as 0 when never set.
            Map<String, Object> map = new TreeMap<>();
            Type type = this.mType;
            if (type != null) {
                map.put("type", type);
            }
            Level level = this.mLevel;
            if (level != null) {
                map.put("level", level);
            }
            map.put("value", this.mValue);
            String json = Json.toJson(map);
            // Falls back to "{}" when Json.toJson returns null.
            return json != null ? json : "{}";
        }
    }

    /**
     * RFD 亮度。获取、设置、订阅亮度。
     */
    public static class RfdBrightness extends Ability<RfdBrightness> {

        public static class Operate extends BaseOptions<Operate> {

            private final RfdBrightness mRfdBrightness;

            /**
             * 异步方式。 获取当前亮度。
             *
             * @param callback 结果回调。
             * @return 能力本身。
             */
            public RfdBrightness get(IResultCallback<RfdBrightness> callback) {
                mRfdBrightness.callGetMethod(this, callback);
                return mRfdBrightness;
            }

            /**
             * 异步方式。 设置亮度。
             *
             * @param value    亮度。
             * @param callback 结果回调。
             * @return 能力本身。
             */
            public RfdBrightness set(int value, IResultCallback<RfdBrightness> callback) {
                // The brightness is sent under the key "status", the same key that subscribe sends
                // and create() reads back.
                mRfdBrightness.addParam("status", value);
                mRfdBrightness.callSetMethod(this, callback);
                return mRfdBrightness;
            }

            /**
             * 异步方式。 订阅亮度状态。
             *
             * @param status   亮度值，可为 null。
             * @param callback 结果回调。
             * @return 能力本身。
             */
            public RfdBrightness subscribe(
                Brightness status,
                IResultCallback<RfdBrightness> callback) {
                if (status != null) {
                    // getSymbol() is null unless withSymbol was called on this Brightness.
                    mRfdBrightness.addParam("status", status.getValue(), status.getSymbol());
                }
                mRfdBrightness.callSubscribeMethod(this, callback);
                return mRfdBrightness;
            }

            private Operate(RfdBrightness rfdBrightness) {
                mRfdBrightness = rfdBrightness;
                bindTo(this);
            }

            /**
             * 同步方式。 获取当前亮度。
             *
             * @return 能力实例。
             */
            public RfdBrightness get() {
                return mRfdBrightness.<RfdBrightness>callGetMethodSync(this);
            }

            /**
             * 同步方式。 设置亮度。
             *
             * @param value 亮度。
             * @return 能力实例。
             */
            public RfdBrightness set(int value) {
                mRfdBrightness.addParam("status", value);
                return mRfdBrightness.<RfdBrightness>callSetMethodSync(this);
            }

            /**
             * 异步方式。 订阅亮度状态。
             *
             * @param callback 结果回调。
             * @return 能力本身。
             */
            public RfdBrightness subscribe(IResultCallback<RfdBrightness> callback) {
                // No status param is added, so the subscription carries no brightness value to
                // match.
                mRfdBrightness.callSubscribeMethod(this, callback);
                return mRfdBrightness;
            }
        }

        /**
         * 亮度值。
         */
        public static class Brightness {

            private final int mValue;
            private String mSymbol;

            private Brightness(int value) {
                this.mValue = value;
            }

            /**
             * @param value 属性值。
             * @return 属性实例。
             */
            public static Brightness of(int value) {
                // No range check is made, so any int is accepted. Each call makes a new object, so
                // withSymbol affects only that object, unlike on the enums.
                return new Brightness(value);
            }

            /**
             * @return 符号
             */
            public String getSymbol() {
                return this.mSymbol;
            }

            public int getValue() {
                return this.mValue;
            }

            /**
             * @param symbol 元素的符号
             */
            public Brightness withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        private static final String TAG = "RfdBrightness";

        /**
         * 获取亮度。能力标识。
         */
        @SuppressWarnings("PointlessBinaryExpression")
        public static final String GET_ABILITY_SING = "car" + '_' + "rfd" + "_" + "brightness";

        /**
         * 设置亮度。能力标识。
         */
        @SuppressWarnings("PointlessBinaryExpression")
        public static final String SET_ABILITY_SING = "car" + '_' + "rfd" + "_" + "brightness";

        /**
         * 订阅亮度状态。能力标识。
         */
        @SuppressWarnings("PointlessBinaryExpression")
        public static final String SUBSCRIBE_ABILITY_SING = "car" + '_' + "rfd" + "_" + "brightness";

        /**
         * 申请获取当前亮度。
         *
         * @param callback 结果回调。
         * @return 能力实例。
         */
        public static RfdBrightness get(IResultCallback<RfdBrightness> callback) {
            return withOptions().get(callback);
        }

        /**
         * 申请设置亮度。
         *
         * @param value    亮度。
         * @param callback 结果回调。
         * @return 能力实例。
         */
        public static RfdBrightness set(
            int value,
            IResultCallback<RfdBrightness> callback) {
            return withOptions().set(value, callback);
        }

        /**
         * 申请订阅亮度状态。
         *
         * @param status   亮度值，可为 null。
         * @param callback 结果回调。
         * @return 能力实例。
         */
        public static RfdBrightness subscribe(
            Brightness status,
            IResultCallback<RfdBrightness> callback) {
            return withOptions().subscribe(status, callback);
        }

        /**
         * 以链式的方式申请，并使用给定的能力选项。
         *
         * @param options 能力选项。
         * @return 链式操作对象。
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new RfdBrightness().setOptions(options));
        }

        /**
         * 同步方式申请获取当前亮度。
         *
         * @return 能力实例。
         */
        public static RfdBrightness get() {
            return withOptions().get();
        }

        /**
         * 同步方式申请设置亮度。
         *
         * @param value 亮度。
         * @return 能力实例。
         */
        public static RfdBrightness set(int value) {
            return withOptions().set(value);
        }

        /**
         * 申请订阅所有亮度状态。
         *
         * @param callback 结果回调。
         * @return 能力实例。
         */
        public static RfdBrightness subscribe(IResultCallback<RfdBrightness> callback) {
            return withOptions().subscribe(callback);
        }

        /**
         * 以链式的方式申请。
         *
         * @return 链式操作对象。
         */
        public static Operate withOptions() {
            return new Operate(new RfdBrightness());
        }

        private RfdBrightness setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private int mBrightness;

        private RfdBrightness() {
            super();
        }

        private RfdBrightness(AbilityOptions options, String ssid, int brightness) {
            super(options, ssid);
            this.mBrightness = brightness;
        }

        @Override
        public RfdBrightness create(AtomicAbility response) {
            // 复制能力选项
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            // mBrightness starts as this instance's value, which is 0 for one made by withOptions.
            RfdBrightness ability = new RfdBrightness(options, mSessionId, this.mBrightness);
            Integer raw_status = response.getDataIntValue("status");
            if (raw_status != null) {
                // The response's "status" becomes mBrightness. When it is missing, the
                // carried-over value is kept.
                ability.mBrightness = raw_status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(response, ability);
            return ability;
        }

        /**
         * The same sign, "car_rfd_brightness", comes back for any code, including codes other than
         * get, set and subscribe.
         */
        @Override
        public String getAbilitySign(int code) {
            // 获取、设置、订阅共用同一能力标识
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
            // Only delegates to the base class.
            super.unsubscribe(callback);
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            // The text key is "brightness", although the request and response key is "status".
            map.put("brightness", this.mBrightness);
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
    }

    /**
     * 远程控制座椅通风。
     */
    public static class RemoteSeatventiation extends Ability<RemoteSeatventiation> {

        public static class Operate extends BaseOptions<Operate> {

            private final RemoteSeatventiation mRemoteSeatventiation;

            /**
             * 异步方式。 远程控制座椅通风。
             *
             * @param seats    选择座椅，可为 null。
             * @param mode     档位，可为 null。
             * @param time     持续时长。
             * @param callback 结果回调。
             * @return 能力本身。
             */
            public RemoteSeatventiation set(
                Target seats,
                Level mode,
                int time,
                IResultCallback<RemoteSeatventiation> callback) {
                // Parameter names differ from the keys sent: seats goes as "target", mode as
                // "level" and time as "duration". time is always sent, 0 included.
                if (seats != null) {
                    mRemoteSeatventiation.addParam("target", seats.getValue());
                }
                if (mode != null) {
                    mRemoteSeatventiation.addParam("level", mode.getValue());
                }
                mRemoteSeatventiation.addParam("duration", time);
                mRemoteSeatventiation.callSetMethod(this, callback);
                return mRemoteSeatventiation;
            }

            private Operate(RemoteSeatventiation remoteSeatventiation) {
                mRemoteSeatventiation = remoteSeatventiation;
                bindTo(this);
            }

            /**
             * 同步方式。 远程控制座椅通风。
             *
             * @param seats 选择座椅，可为 null。
             * @param mode  档位，可为 null。
             * @param time  持续时长。
             * @return 能力实例。
             */
            public RemoteSeatventiation set(Target seats, Level mode, int time) {
                if (seats != null) {
                    mRemoteSeatventiation.addParam("target", seats.getValue());
                }
                if (mode != null) {
                    mRemoteSeatventiation.addParam("level", mode.getValue());
                }
                mRemoteSeatventiation.addParam("duration", time);
                return mRemoteSeatventiation.<RemoteSeatventiation>callSetMethodSync(this);
            }
        }

        /**
         * 选择座椅。
         */
        public enum Target {
            /**
             * All is code 0 and is sent as a real value. Passing null instead sends no target key
             * at all.
             */
            All(0, "全部"),
            DriverSeat(1, "主驾座椅"),
            PassengerSeat(2, "副驾座椅"),
            SecondRowLeftSeat(3, "二排左座"),
            SecondRowMiddleSeat(4, "二排中座"),
            SecondRowRightSeat(5, "二排右座"),
            ThirdRowLeftSeat(6, "三排左座"),
            ThirdRowRightSeat(7, "三排右座");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Target(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Target of(int value) {
                for (Target target : values()) {
                    if (Integer.valueOf(target.getValue()).equals(value)) {
                        return target;
                    }
                }
                return null;
            }

            public String getDescription() {
                return this.mDescription;
            }

            /**
             * @return 符号
             */
            public String getSymbol() {
                return this.mSymbol;
            }

            public int getValue() {
                return this.mValue;
            }

            /**
             * @param symbol 元素的符号
             */
            public Target withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * 选择档位 。
         */
        public enum Level {
            /**
             * Declared from high to low, so ordinal() and compareTo() run opposite to getValue().
             * of() matches on the value and does not depend on this order.
             */
            HIGH(3, "高"),
            MIDDLE(2, "中"),
            LOW(1, "低"),
            /**
             * OFF is code 0 and is sent like any other level; null instead leaves the key out.
             */
            OFF(0, "关闭");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Level(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Level of(int value) {
                for (Level level : values()) {
                    if (Integer.valueOf(level.getValue()).equals(value)) {
                        return level;
                    }
                }
                return null;
            }

            public String getDescription() {
                return this.mDescription;
            }

            /**
             * @return 符号
             */
            public String getSymbol() {
                return this.mSymbol;
            }

            public int getValue() {
                return this.mValue;
            }

            /**
             * @param symbol 元素的符号
             */
            public Level withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        private static final String TAG = "RemoteSeatventiation";

        /**
         * 远程控制座椅通风。能力标识。
         */
        @SuppressWarnings("PointlessBinaryExpression")
        public static final String
            SET_ABILITY_SING =
            "car" + '_' + "remote" + "_" + "seatventiation";

        /**
         * 申请远程控制座椅通风。
         *
         * @param seats    选择座椅，可为 null。
         * @param mode     档位，可为 null。
         * @param time     持续时长。
         * @param callback 结果回调。
         * @return 能力实例。
         */
        public static RemoteSeatventiation set(
            Target seats,
            Level mode,
            int time,
            IResultCallback<RemoteSeatventiation> callback) {
            return withOptions().set(seats, mode, time, callback);
        }

        /**
         * 同步方式申请远程控制座椅通风。
         *
         * @param seats 选择座椅，可为 null。
         * @param mode  档位，可为 null。
         * @param time  持续时长。
         * @return 能力实例。
         */
        public static RemoteSeatventiation set(Target seats, Level mode, int time) {
            return withOptions().set(seats, mode, time);
        }

        /**
         * 以链式的方式申请，并使用给定的能力选项。
         *
         * @param options 能力选项。
         * @return 链式操作对象。
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new RemoteSeatventiation().setOptions(options));
        }

        /**
         * 以链式的方式申请。
         *
         * @return 链式操作对象。
         */
        public static Operate withOptions() {
            return new Operate(new RemoteSeatventiation());
        }

        private RemoteSeatventiation setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private Target mTarget;
        private Level mLevel;
        private int mDuration;

        private RemoteSeatventiation() {
            super();
        }

        private RemoteSeatventiation(AbilityOptions options, String ssid, Target target, Level level, int duration) {
            super(options, ssid);
            this.mTarget = target;
            this.mLevel = level;
            this.mDuration = duration;
        }

        @Override
        public RemoteSeatventiation create(AtomicAbility response) {
            // 复制能力选项
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            RemoteSeatventiation
                ability =
                new RemoteSeatventiation(options, mSessionId, this.mTarget,
                    this.mLevel, this.mDuration);
            // Same merge rule as in RingAlert. An unknown code keeps the earlier value silently,
            // and a missing field is logged and also keeps it.
            Integer raw_target = response.getDataIntValue("target");
            if (raw_target != null) {
                Target target = Target.of(raw_target);
                if (target != null) {
                    ability.mTarget = target;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"target\" 字段");
            }
            Integer raw_level = response.getDataIntValue("level");
            if (raw_level != null) {
                Level level = Level.of(raw_level);
                if (level != null) {
                    ability.mLevel = level;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"level\" 字段");
            }
            Integer raw_duration = response.getDataIntValue("duration");
            if (raw_duration != null) {
                ability.mDuration = raw_duration;
            } else {
                Slog.d(TAG, "出参中没有 \"duration\" 字段");
            }
            extractResponse(response, ability);
            return ability;
        }

        @Override
        public String getAbilitySign(int code) {
            // Only SET has a sign; GET and every other code give null.
            if (Ability.GET == code) {
                return null;
            }
            if (Ability.SET == code) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public Target getTarget() {
            return mTarget;
        }

        public Level getLevel() {
            return mLevel;
        }

        public int getDuration() {
            return mDuration;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // Keys sort as duration, level, target. Null target or level is left out.
            Map<String, Object> map = new TreeMap<>();
            Target target = this.mTarget;
            if (target != null) {
                map.put("target", target);
            }
            Level level = this.mLevel;
            if (level != null) {
                map.put("level", level);
            }
            map.put("duration", this.mDuration);
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
    }
}
