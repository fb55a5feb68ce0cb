package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the car abilities. Each nested class holds its own signs, fields, enums and Operate
 * builder.
 */
public class Car {

    /**
     * MonitorQuery 车内监测状态
     */
    public static class MonitorQuery extends Ability<MonitorQuery> {

        /** 获取车内监测状态 */
        public static final String GET_ABILITY_SING = "car_monitor_query";

        /** 订阅车内监测状态变化 */
        public static final String SUBSCRIBE_ABILITY_SING = "car_monitor_query_event";

        private static final String TAG = "MonitorQuery";

        /** 字段：area */
        private Area mArea;

        /** 字段：type */
        private Type mType;

        /** 字段：status */
        private Status mStatus;

        /**
         * Used by the factories. All fields start null until parameters or a response fill them.
         */
        private MonitorQuery() {
        }

        /**
         * Shortcut -> 获取车内监测状态
         *
         * @param area 车内区域
         * @param type 监测类型
         * @param callback 结果回调
         * @return MonitorQuery
         */
        public static MonitorQuery get(Area area, Type type, IResultCallback<MonitorQuery> callback) {
            // Each shortcut builds a fresh MonitorQuery, so parameters from one call never reach
            // another.
            return new MonitorQuery.Operate(new MonitorQuery()).get(area, type, callback);
        }

        /**
         * 订阅 车内监测状态变化 推送消息
         *
         * @param area 车内区域
         * @param type 监测类型
         * @param status 监测状态
         * @param callback 结果回调
         * @return MonitorQuery
         */
        public static MonitorQuery subscribe(Area area, Type type, Status status, IResultCallback<MonitorQuery> callback) {
            return new MonitorQuery.Operate(new MonitorQuery()).subscribe(area, type, status, callback);
        }

        /**
         * 创建操作 Options
         * @param options Options
         * @return Options.Operate
         */
        public static Operate withOptions(AbilityOptions options) {
            // Options are put on the ability before Operate wraps it. create() later gives each
            // result its own AbilityOptions built from them.
            return new MonitorQuery.Operate(new MonitorQuery().setOptions(options));
        }

        /**
         * Used only by create to carry the request fields and options over to each result.
         */
        private MonitorQuery(AbilityOptions options, String sessionId, Area area, Type type, Status status) {
            super(options, sessionId);
            this.mArea = area;
            this.mType = type;
            this.mStatus = status;
        }

        /**
         * 获取 车内监测状态
         *
         * @param area 车内区域
         * @param type 监测类型
         * @return MonitorQuery
         */
        public static MonitorQuery get(Area area, Type type) {
            return new MonitorQuery.Operate(new MonitorQuery()).get(area, type);
        }

        /**
         * 订阅 车内监测状态变化 推送消息
         *
         * @param callback 结果回调
         * @return MonitorQuery
         */
        public static MonitorQuery subscribe(IResultCallback<MonitorQuery> callback) {
            return new MonitorQuery.Operate(new MonitorQuery()).subscribe(callback);
        }

        /**
         * 创建操作 Options
         * @return Options.Operate
         */
        public static Operate withOptions() {
            return new MonitorQuery.Operate(new MonitorQuery());
        }

        @Override
        public MonitorQuery create(AtomicAbility abilitySpec) {
            // options
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            // This starts from this instance's fields, so a response without a field keeps the
            // request's value. The result gets its own AbilityOptions instance when mOptions is
            // set, and null otherwise.
            MonitorQuery result = new MonitorQuery(
                    options,
                    mSessionId
                    , mArea, mType, mStatus);
            //  字段: area
            Integer aArea = abilitySpec.getDataIntValue("area");
            if (aArea != null) {
                Area area = Area.of(aArea);
                if (area != null) {
                    result.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            //  字段: type
            Integer aType = abilitySpec.getDataIntValue("type");
            if (aType != null) {
                Type type = Type.of(aType);
                if (type != null) {
                    result.mType = type;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"type\" 字段");
            }
            //  字段: status
            Integer aStatus = abilitySpec.getDataIntValue("status");
            if (aStatus != null) {
                Status status = Status.of(aStatus);
                if (status != null) {
                    result.mStatus = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            // This runs after the fields are parsed, on the result and not on this instance.
            extractResponse(abilitySpec, result);
            return result;
        }

        /**
         * This is private and returns this so that withOptions can set options inline while
         * building the ability.
         */
        private MonitorQuery setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // Any method other than GET and SET is treated as subscribe. SET has no sign, so this
            // ability offers no set.
            if (Ability.GET == method) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == method) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        /** 字段：area */
        public Area getArea() {
            return mArea;
        }

        /** 字段：status */
        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /** 字段：type */
        public Type getType() {
            return mType;
        }

        @Override
        public String toString() {
            // TreeMap sorts the keys, so the output order is area, status, type. Null fields are
            // left out, and a null from Json.toJson becomes "{}".
            Map<String, Object> jsonMap = new TreeMap<>();
            if (mArea != null) jsonMap.put("area", mArea);
            if (mType != null) jsonMap.put("type", mType);
            if (mStatus != null) jsonMap.put("status", mStatus);
            String json = Json.toJson(jsonMap);
            return json != null ? json : "{}";
        }

        /**
         * This only delegates to the base class and adds no MonitorQuery-specific step.
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final MonitorQuery mMonitorQuery;

            /**
             * 入参：存在 {@code area} 字段 <br>
             * 入参：存在 {@code type} 字段 <br>
             *
             * @param area 车内区域
             * @param type 监测类型
             * @param callback 结果回调
             * @return MonitorQuery
             */
            public MonitorQuery get(Area area, Type type, IResultCallback<MonitorQuery> callback) {
                // A null filter is left out of the request rather than sent. Parameters are added
                // to the held instance, so repeated calls on one Operate add to that same
                // instance.
                if (area != null) {
                    mMonitorQuery.addParam("area", area.getValue());
                }
                if (type != null) {
                    mMonitorQuery.addParam("type", type.getValue());
                }
                // This returns the request instance at once, and the answer arrives through
                // callback. The synchronous get returns what callGetMethodSync gives back instead.
                mMonitorQuery.callGetMethod(this, callback);
                return mMonitorQuery;
            }

            /**
             * 入参：存在 {@code area} 字段 <br>
             * 入参：存在 {@code type} 字段 <br>
             * 入参：存在 {@code status} 字段 <br>
             *
             * @param area 车内区域
             * @param type 监测类型
             * @param status 监测状态
             * @param callback 结果回调
             * @return MonitorQuery
             */
            public MonitorQuery subscribe(Area area, Type type, Status status, IResultCallback<MonitorQuery> callback) {
                // Unlike get, subscribe also sends each constant's symbol. That symbol is null if
                // withSymbol was never called on the constant.
                if (area != null) {
                    mMonitorQuery.addParam("area", area.getValue(), area.getSymbol());
                }
                if (type != null) {
                    mMonitorQuery.addParam("type", type.getValue(), type.getSymbol());
                }
                if (status != null) {
                    mMonitorQuery.addParam("status", status.getValue(), status.getSymbol());
                }
                mMonitorQuery.callSubscribeMethod(this, callback);
                return mMonitorQuery;
            }

            /**
             * This is private, so an Operate is made only by the static factories, each around its
             * own new ability.
             */
            private Operate(MonitorQuery carMonitorQueryAbility) {
                mMonitorQuery = carMonitorQueryAbility;
                bindTo(this);
            }

            /**
             * 入参：存在 {@code area} 字段 <br>
             * 入参：存在 {@code type} 字段 <br>
             *
             * @param area 车内区域
             * @param type 监测类型
             * @return MonitorQuery
             */
            public MonitorQuery get(Area area, Type type) {
                if (area != null) {
                    mMonitorQuery.addParam("area", area.getValue());
                }
                if (type != null) {
                    mMonitorQuery.addParam("type", type.getValue());
                }
                // This returns what callGetMethodSync gives back, which need not be the held
                // instance.
                return mMonitorQuery.callGetMethodSync(this);
            }

            /**
             * 入参：{@code null} <br>
             *
             * @param callback 结果回调
             * @return MonitorQuery
             */
            public MonitorQuery subscribe(IResultCallback<MonitorQuery> callback) {
                // No filters are added, so this subscription sends no area, type or status
                // parameter.
                mMonitorQuery.callSubscribeMethod(this, callback);
                return mMonitorQuery;
            }
        }

        /**
         * Values act as seat bits. FrontSeats 5 is DriverSeat 1 plus PassengerSeat 4, and
         * SecondRowSeats 112 is 16 + 32 + 64. AllSeats is 0, not the sum of all the bits.
         */
        public enum Area {

            /* 主驾座椅 */
            DriverSeat(1, "主驾座椅"),

            /* 副驾座椅 */
            PassengerSeat(4, "副驾座椅"),

            /* 前排座椅 */
            FrontSeats(5, "前排座椅"),

            /* 二排左座 */
            SecondRowLeftSeat(16, "二排左座"),

            /* 二排中间 */
            SecondRowMiddleSeat(32, "二排中间"),

            /* 二排右座 */
            SecondRowRightSeat(64, "二排右座"),

            /* 二排座椅 */
            SecondRowSeats(112, "二排座椅"),

            /* 全车座椅 */
            AllSeats(0, "全车座椅"),
            ;

            private final int mValue;

            private final String mDescription;

            /**
             * This is stored on the shared enum constant, so a symbol set by withSymbol stays on
             * that constant for every later use in the process until it is set again. It is null
             * until the first withSymbol call.
             */
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Get the enum 'Area' with its value. If absent, return {@code null}
             *
             * @param value int value
             * @return An 'Area' enumeration object
             */
            public static Area of(int value) {
                // Only exact values match, so a combined mask with no constant of its own, such as
                // 17 (1 + 16), gives null instead of a set of seats.
                for (Area aEnum : Area.values()) {
                    if (Integer.valueOf(aEnum.mValue).equals(value)) {
                        return aEnum;
                    }
                }
                return null;
            }

            /**
             * This changes the shared constant and returns it, and a null symbol throws
             * NullPointerException. subscribe sends whatever symbol the constant holds at the
             * moment it is called.
             */
            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            /**
             * @return the int value of this Area
             */
            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * @return the description
             */
            public String getDescription() {
                return mDescription;
            }

        }

        /**
         * Each type is a distinct power of two, from 1 to 32. of() does not split a sum such as 3
         * and returns null for it.
         */
        public enum Type {

            /* 打电话检测 */
            CallDetect(1, "打电话检测"),

            /* 儿童检测 */
            ChildDetect(2, "儿童检测"),

            /* 抽烟检测 */
            SmokingDetect(4, "抽烟检测"),

            /* 睡眠检测 */
            SleepDetect(8, "睡眠检测"),

            /* 驾驶员疲劳检测 */
            DriverFatigueDetect(16, "驾驶员疲劳检测"),

            /* 驾驶员分心检测 */
            DriverDistractionDetect(32, "驾驶员分心检测"),
            ;

            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Type(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Get the enum 'Type' with its value. If absent, return {@code null}
             *
             * @param value int value
             * @return An 'Type' enumeration object
             */
            public static Type of(int value) {
                for (Type aEnum : Type.values()) {
                    // Integer.valueOf(...).equals(value) boxes value as well, so this compares
                    // numbers and not references.
                    if (Integer.valueOf(aEnum.mValue).equals(value)) {
                        return aEnum;
                    }
                }
                return null;
            }

            public Type withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            /**
             * @return the int value of this Type
             */
            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * @return the description
             */
            public String getDescription() {
                return mDescription;
            }

        }

        /**
         * No is 0 and Yes is 1. of() returns null for any other value, and create then keeps the
         * request status.
         */
        public enum Status {

            /* 有 */
            Yes(1, "有"),

            /* 无 */
            No(0, "无"),
            ;

            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Get the enum 'Status' with its value. If absent, return {@code null}
             *
             * @param value int value
             * @return An 'Status' enumeration object
             */
            public static Status of(int value) {
                for (Status aEnum : Status.values()) {
                    if (Integer.valueOf(aEnum.mValue).equals(value)) {
                        return aEnum;
                    }
                }
                return null;
            }

            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            /**
             * @return the int value of this Status
             */
            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * @return the description
             */
            public String getDescription() {
                return mDescription;
            }

        }

    }

    /**
     * MonitorCameraProp 车内监控摄像头属性设置
     */
    public static class MonitorCameraProp extends Ability<MonitorCameraProp> {

        /** 设置车内监控摄像头属性 */
        public static final String SET_ABILITY_SING = "car_monitor_camera_prop";

        private static final String TAG = "MonitorCameraProp";

        /** 字段：type */
        private Type mType;

        private MonitorCameraProp() {
        }

        /**
         * Shortcut -> 设置车内监控摄像头属性
         *
         * @param type 状态枚举
         * @param callback 结果回调
         * @return MonitorCameraProp
         */
        public static MonitorCameraProp set(Type type, IResultCallback<MonitorCameraProp> callback) {
            return new MonitorCameraProp.Operate(new MonitorCameraProp()).set(type, callback);
        }

        /**
         * 创建操作 Options
         * @param options Options
         * @return Options.Operate
         */
        public static Operate withOptions(AbilityOptions options) {
            return new MonitorCameraProp.Operate(new MonitorCameraProp().setOptions(options));
        }

        private MonitorCameraProp(AbilityOptions options, String sessionId, Type type) {
            super(options, sessionId);
            this.mType = type;
        }

        /**
         * 设置 车内监控摄像头属性
         *
         * @param type 状态枚举
         * @return MonitorCameraProp
         */
        public static MonitorCameraProp set(Type type) {
            return new MonitorCameraProp.Operate(new MonitorCameraProp()).set(type);
        }

        /**
         * 创建操作 Options
         * @return Options.Operate
         */
        public static Operate withOptions() {
            return new MonitorCameraProp.Operate(new MonitorCameraProp());
        }

        @Override
        public MonitorCameraProp create(AtomicAbility abilitySpec) {
            // options
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            MonitorCameraProp result = new MonitorCameraProp(
                    options,
                    mSessionId
                    , mType);
            //  字段: type
            Integer aType = abilitySpec.getDataIntValue("type");
            // Unboxing needs this null check. A value that is present but unrecognised keeps the
            // request type without a log.
            if (aType != null) {
                Type type = Type.of(aType);
                if (type != null) {
                    result.mType = type;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"type\" 字段");
            }
            extractResponse(abilitySpec, result);
            return result;
        }

        private MonitorCameraProp setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // Only SET has a sign here. GET and every other method return null.
            if (Ability.GET == method) {
                return null;
            } else if (Ability.SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /** 字段：type */
        public Type getType() {
            return mType;
        }

        @Override
        public String toString() {
            Map<String, Object> jsonMap = new TreeMap<>();
            if (mType != null) jsonMap.put("type", mType);
            String json = Json.toJson(jsonMap);
            return json != null ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {

            private final MonitorCameraProp mMonitorCameraProp;

            /**
             * 入参：存在 {@code type} 字段 <br>
             *
             * @param type 状态枚举
             * @param callback 结果回调
             * @return MonitorCameraProp
             */
            public MonitorCameraProp set(Type type, IResultCallback<MonitorCameraProp> callback) {
                if (type != null) {
                    mMonitorCameraProp.addParam("type", type.getValue());
                }
                // This returns the request instance at once, and the outcome arrives through
                // callback.
                mMonitorCameraProp.callSetMethod(this, callback);
                return mMonitorCameraProp;
            }

            private Operate(MonitorCameraProp modelAbility) {
                mMonitorCameraProp = modelAbility;
                bindTo(this);
            }

            /**
             * 入参：存在 {@code type} 字段 <br>
             *
             * @param type 状态枚举
             * @return MonitorCameraProp
             */
            public MonitorCameraProp set(Type type) {
                if (type != null) {
                    mMonitorCameraProp.addParam("type", type.getValue());
                }
                // This returns what callSetMethodSync gives back, which need not be the held
                // instance.
                return mMonitorCameraProp.callSetMethodSync(this);
            }
        }

        /**
         * There is only one constant. of() returns null for any other value, and create then keeps
         * the request type.
         */
        public enum Type {

            /* 开启后排摄像头 */
            TurnOnRearCamera(521, "开启后排摄像头"),
            ;

            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Type(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Get the enum 'Type' with its value. If absent, return {@code null}
             *
             * @param value int value
             * @return An 'Type' enumeration object
             */
            public static Type of(int value) {
                for (Type aEnum : Type.values()) {
                    if (Integer.valueOf(aEnum.mValue).equals(value)) {
                        return aEnum;
                    }
                }
                return null;
            }

            public Type withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            /**
             * @return the int value of this Type
             */
            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * @return the description
             */
            public String getDescription() {
                return mDescription;
            }

        }

    }

    /**
     * ModeStatus 当前模式
     */
    public static class ModeStatus extends Ability<ModeStatus> {

        /** 获取当前模式 */
        public static final String GET_ABILITY_SING = "car_mode_status";

        /** 订阅模式变化 */
        public static final String SUBSCRIBE_ABILITY_SING = "car_mode_status";

        private static final String TAG = "ModeStatus";

        /** 字段：status */
        private Mode mMode;

        private ModeStatus() {
        }

        /**
         * Shortcut -> 获取当前模式
         *
         * @param callback 结果回调
         * @return ModeStatus
         */
        public static ModeStatus get(IResultCallback<ModeStatus> callback) {
            return new ModeStatus.Operate(new ModeStatus()).get(callback);
        }

        /**
         * 订阅 模式变化 推送消息
         *
         * @param mode 车机模式
         * @param callback 结果回调
         * @return ModeStatus
         */
        public static ModeStatus subscribe(Mode mode, IResultCallback<ModeStatus> callback) {
            return new ModeStatus.Operate(new ModeStatus()).subscribe(mode, callback);
        }

        /**
         * 创建操作 Options
         * @param options Options
         * @return Options.Operate
         */
        public static Operate withOptions(AbilityOptions options) {
            return new ModeStatus.Operate(new ModeStatus().setOptions(options));
        }

        private ModeStatus(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            this.mMode = mode;
        }

        /**
         * 获取 当前模式
         *
         * @return ModeStatus
         */
        public static ModeStatus get() {
            return new ModeStatus.Operate(new ModeStatus()).get();
        }

        /**
         * 订阅 模式变化 推送消息
         *
         * @param callback 结果回调
         * @return ModeStatus
         */
        public static ModeStatus subscribe(IResultCallback<ModeStatus> callback) {
            return new ModeStatus.Operate(new ModeStatus()).subscribe(callback);
        }

        /**
         * 创建操作 Options
         * @return Options.Operate
         */
        public static Operate withOptions() {
            return new ModeStatus.Operate(new ModeStatus());
        }

        @Override
        public ModeStatus create(AtomicAbility abilitySpec) {
            // options
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            ModeStatus result = new ModeStatus(
                    options,
                    mSessionId
                    , mMode);
            //  字段: status
            Integer aStatus = abilitySpec.getDataIntValue("status");
            // An unrecognised status keeps the request mode without a log. Only a missing field is
            // logged.
            if (aStatus != null) {
                Mode status = Mode.of(aStatus);
                if (status != null) {
                    result.mMode = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(abilitySpec, result);
            return result;
        }

        private ModeStatus setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // GET and subscribe return the same sign string, so only the method value tells them
            // apart.
            if (Ability.GET == method) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == method) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        /** 字段：status */
        public Mode getMode() {
            return mMode;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            Map<String, Object> jsonMap = new TreeMap<>();
            // The key here is mode, although the response field and the subscribe parameter are
            // both named status.
            if (mMode != null) jsonMap.put("mode", mMode);
            String json = Json.toJson(jsonMap);
            return json != null ? json : "{}";
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final ModeStatus mModeStatus;

            /**
             * 入参：{@code null} <br>
             *
             * @param callback 结果回调
             * @return ModeStatus
             */
            public ModeStatus get(IResultCallback<ModeStatus> callback) {
                mModeStatus.callGetMethod(this, callback);
                return mModeStatus;
            }

            /**
             * 入参：存在 {@code status} 字段 <br>
             *
             * @param mode 车机模式
             * @param callback 结果回调
             * @return ModeStatus
             */
            public ModeStatus subscribe(Mode mode, IResultCallback<ModeStatus> callback) {
                // The mode is sent under the name status, matching the response field that create
                // reads.
                if (mode != null) {
                    mModeStatus.addParam("status", mode.getValue(), mode.getSymbol());
                }
                mModeStatus.callSubscribeMethod(this, callback);
                return mModeStatus;
            }

            private Operate(ModeStatus modelAbility) {
                mModeStatus = modelAbility;
                bindTo(this);
            }

            /**
             * 入参：{@code null} <br>
             *
             * @return ModeStatus
             */
            public ModeStatus get() {
                return mModeStatus.callGetMethodSync(this);
            }

            /**
             * 入参：{@code null} <br>
             *
             * @param callback 结果回调
             * @return ModeStatus
             */
            public ModeStatus subscribe(IResultCallback<ModeStatus> callback) {
                mModeStatus.callSubscribeMethod(this, callback);
                return mModeStatus;
            }
        }

        /**
         * The declaration order does not follow the value order. of() scans by value, so
         * reordering changes nothing, but each value must stay unique because the first match
         * wins.
         */
        public enum Mode {

            /* Factory */
            Factory(2, "Factory"),

            /* Transport */
            Transport(3, "Transport"),

            /* Normal */
            Normal(1, "Normal"),

            /* Dyno */
            Dyno(5, "Dyno"),

            /* Crash */
            Crash(4, "Crash"),
            ;

            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Mode(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Get the enum 'Mode' with its value. If absent, return {@code null}
             *
             * @param value int value
             * @return An 'Mode' enumeration object
             */
            public static Mode of(int value) {
                for (Mode aEnum : Mode.values()) {
                    if (Integer.valueOf(aEnum.mValue).equals(value)) {
                        return aEnum;
                    }
                }
                return null;
            }

            public Mode withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            /**
             * @return the int value of this Mode
             */
            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * @return the description
             */
            public String getDescription() {
                return mDescription;
            }

        }

    }

}
