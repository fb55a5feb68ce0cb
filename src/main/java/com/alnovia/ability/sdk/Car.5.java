package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Objects;
import java.util.TreeMap;

public class Car {

    public static class SeatVentilation extends Ability<SeatVentilation> {
        public static final String GET_ABILITY_SING = "car_seat_ventilation";
        public static final String SET_ABILITY_SING = "car_seat_ventilation";
        public static final String SUBSCRIBE_ABILITY_SING = "car_seat_ventilation_event";
        private static final String TAG = "SeatVentilation";

        /**
         * Group codes equal the bitwise union of their seats. FrontSeats 0x05 is DriverSeat 0x01 |
         * PassengerSeat 0x04, and SecondRowSeats 0x70 is 0x10 | 0x20 | 0x40. AllSeats is 0x00, not
         * the union of every seat bit.
         */
        public enum Area {
            DriverSeat(0x01, "主驾座椅"),
            PassengerSeat(0x04, "副驾座椅"),
            FrontSeats(0x05, "前排座椅"),
            SecondRowLeftSeat(0x10, "二排左座"),
            SecondRowMiddleSeat(0x20, "二排中间"),
            SecondRowRightSeat(0x40, "二排右座"),
            SecondRowSeats(0x70, "二排座椅"),
            AllSeats(0x00, "全车座椅");

            private final String description;
            private final int value;
            private String symbol;

            Area(int value, String description) {
                this.value = value;
                this.description = description;
            }

            /**
             * Matches exactly one listed code. An unlisted code such as 0x02 or 0x11 returns null;
             * it is not split into single seats.
             */
            public static Area of(int value) {
                final Area[] values = values();
                for (Area item : values) {
                    if (Integer.valueOf(item.value).equals(value)) {
                        return item;
                    }
                }
                return null;
            }

            public String getDescription() {
                return description;
            }

            public String getSymbol() {
                return this.symbol;
            }

            public int getValue() {
                return value;
            }

            /**
             * Stores the symbol on the enum constant itself. That constant is shared by every use
             * of the Area in the process, so the symbol stays set for all later subscribe calls
             * until another withSymbol call replaces it.
             */
            public Area withSymbol(Symbol symbol) {
                this.symbol = symbol.getValue();
                return this;
            }
        }

        public enum Level {
            OFF(0, "关闭"),
            LOW(1, "低"),
            MIDDLE(2, "中"),
            HIGH(3, "高");

            private final String description;
            private final int value;
            private String symbol;

            Level(int value, String description) {
                this.value = value;
                this.description = description;
            }

            /**
             * Returns null for any value outside 0 to 3.
             */
            public static Level of(int value) {
                final Level[] values = values();
                for (Level item : values) {
                    if (Integer.valueOf(item.value).equals(value)) {
                        return item;
                    }
                }
                return null;
            }

            public String getDescription() {
                return description;
            }

            public String getSymbol() {
                return this.symbol;
            }

            public int getValue() {
                return value;
            }

            /**
             * As in Area.withSymbol, the symbol lives on the shared Level constant and persists
             * across calls.
             */
            public Level withSymbol(Symbol symbol) {
                this.symbol = symbol.getValue();
                return this;
            }
        }

        private Area mArea;

        private Level mLevel;

        private SeatVentilation(AbilityOptions options, String sessionId, Area area, Level level) {
            super(options, sessionId);
            this.mArea = area;
            this.mLevel = level;
        }

        private SeatVentilation() {}

        /**
         * Get request operation: 获取座椅通风状态
         *
         * @param callback The result of the request
         */
        public static SeatVentilation get(Area area,
                IResultCallback<SeatVentilation> callback) {
            // Each static call builds a fresh instance and Operate, so params from an earlier call
            // never reach this one.
            return new Operate(new SeatVentilation()).get(area, callback);
        }

        /**
         * Get request operation: 获取座椅通风状况
         */
        public static SeatVentilation get(Area area) {
            return new Operate(new SeatVentilation()).get(area);
        }

        /**
         * Set request operation: 设置座椅通风状态
         *
         * @param callback The result of the request
         */
        public static SeatVentilation set(Area area, Level level,
                IResultCallback<SeatVentilation> callback) {
            return new Operate(new SeatVentilation()).set(area, level, callback);
        }

        /**
         * Set request operation: 设置座椅通风状况
         */
        public static SeatVentilation set(Area area, Level level) {
            return new Operate(new SeatVentilation()).set(area, level);
        }

        /**
         * Subscribe operation: 订阅座椅通风状态
         *
         * @param callback The result of the request
         */
        public static SeatVentilation subscribe(Area area, Level level,
                IResultCallback<SeatVentilation> callback) {
            return new Operate(new SeatVentilation()).subscribe(area, level, callback);
        }

        /**
         * Subscribe operation: 订阅座椅通风状态
         */
        public static SeatVentilation subscribe(IResultCallback<SeatVentilation> callback) {
            return new Operate(new SeatVentilation()).subscribe(callback);
        }

        /**
         * Unsubscribe operation: 取消订阅座椅通风状态
         *
         * @param callback The result of the request
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /** Set AbilityOptions then creating operation. */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new SeatVentilation().setOptions(options));
        }

        /** Creating operation with default AbilityOptions. */
        public static Operate withOptions() {
            return new Operate(new SeatVentilation());
        }

        /**
         * Every method code other than GET and SET maps to the event sign, subscribe included.
         * These literals repeat the SING constants above, so the two must be changed together.
         */
        @Override
        public String getAbilitySign(int methodInt) {
            if (GET == methodInt) {
                return "car_seat_ventilation";
            } else if (SET == methodInt) {
                return "car_seat_ventilation";
            } else {
                return "car_seat_ventilation_event";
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
         * TreeMap keeps keys sorted, so the JSON always lists "area" before "level". Null fields
         * are left out, and "{}" stands in when Json.toJson returns null.
         */
        @Override
        public String toString() {
            TreeMap<String, Object> data = new TreeMap<>();
            if (null != this.mArea) {
                data.put("area", this.mArea);
            }
            if (null != this.mLevel) {
                data.put("level", this.mLevel);
            }
            String json = Json.toJson(data);
            return null != json ? json : "{}";
        }

        /**
         * Adds params to the one wrapped SeatVentilation and then sends the request through it.
         * The callback variants return that instance once the call is issued. The sync variants
         * return whatever the sync call yields.
         */
        public static class Operate extends BaseOptions<Operate> {
            private final SeatVentilation mSeatVentilation;

            private Operate(SeatVentilation seatVentilation) {
                this.mSeatVentilation = seatVentilation;
                this.bindTo(this);
            }

            /**
             * Get request operation: 获取座椅通风状态
             *
             * @param callback The result of the request
             */
            public SeatVentilation get(Area area,
                    IResultCallback<SeatVentilation> callback) {
                // A null area adds no "area" param, so the request goes out without that key.
                if (null != area) {
                    this.mSeatVentilation.addParam("area", area.getValue());
                }
                this.mSeatVentilation.callGetMethod(this, callback);
                return this.mSeatVentilation;
            }

            /**
             * Get request operation: 获取座椅通风状态
             */
            public SeatVentilation get(Area area) {
                if (null != area) {
                    this.mSeatVentilation.addParam("area", area.getValue());
                }
                return this.mSeatVentilation.callGetMethodSync(this);
            }

            /**
             * Set request operation: 设置座椅通风状态
             *
             * @param callback The result of the request
             */
            public SeatVentilation set(Area area, Level level,
                    IResultCallback<SeatVentilation> callback) {
                // Area and level are optional independently; each null one is left out of the
                // request.
                if (null != area) {
                    this.mSeatVentilation.addParam("area", area.getValue());
                }
                if (null != level) {
                    this.mSeatVentilation.addParam("level", level.getValue());
                }
                this.mSeatVentilation.callSetMethod(this, callback);
                return this.mSeatVentilation;
            }

            /**
             * Set request operation: 设置座椅通风状态
             */
            public SeatVentilation set(Area area, Level level) {
                if (null != area) {
                    this.mSeatVentilation.addParam("area", area.getValue());
                }
                if (null != level) {
                    this.mSeatVentilation.addParam("level", level.getValue());
                }
                return this.mSeatVentilation.callSetMethodSync(this);
            }

            /**
             * Subscribe operation: 订阅座椅通风状态
             *
             * @param callback The result of the request
             */
            public SeatVentilation subscribe(Area area, Level level,
                    IResultCallback<SeatVentilation> callback) {
                // Sends each constant's symbol along with its value. The symbol is null unless
                // withSymbol was called on that constant at some earlier point.
                if (null != area) {
                    this.mSeatVentilation.addParam("area", area.getValue(),
                            area.getSymbol());
                }
                if (null != level) {
                    this.mSeatVentilation.addParam("level", level.getValue(),
                            level.getSymbol());
                }
                this.mSeatVentilation.callSubscribeMethod(this, callback);
                return this.mSeatVentilation;
            }

            /**
             * Subscribe operation: 订阅座椅通风状态
             *
             * @param callback The result of the request
             */
            public SeatVentilation subscribe(IResultCallback<SeatVentilation> callback) {
                // Subscribes with no area or level params.
                this.mSeatVentilation.callSubscribeMethod(this, callback);
                return this.mSeatVentilation;
            }
        }

        /**
         * Builds the response object from this request's area and level. Each field is overwritten
         * only when the response carries it and it maps to a known constant. An unknown code keeps
         * the request value without any log. A missing field logs at debug level and also keeps
         * it.
         */
        @Override
        public SeatVentilation create(AtomicAbility rawData) {
            // The result gets its own AbilityOptions built from this instance's options, or null
            // when none were set.
            final AbilityOptions atomicExtra = this.mOptions;
            AbilityOptions schemaExtra = null != atomicExtra
                    ? new AbilityOptions(atomicExtra)
                    : null;
            final SeatVentilation schemaResult = new SeatVentilation(schemaExtra, mSessionId, mArea,
                    mLevel);
            {
                // getDataIntValue yields null when the field is absent; that case is logged below.
                Integer value =rawData.getDataIntValue("area");
                if (null != value) {
                    final Area schemaValue = Area.of(value);
                    if (null != schemaValue) {
                        schemaResult.mArea = schemaValue;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"area\" 字段");
                }
            }
            {
                Integer value = rawData.getDataIntValue("level");
                if (null != value) {
                    final Level schemaValue = Level.of(value);
                    if (null != schemaValue) {
                        schemaResult.mLevel = schemaValue;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"level\" 字段");
                }
            }
            extractResponse(rawData, schemaResult);
            return schemaResult;
        }

        /**
         * Sets options on a fresh instance before Operate wraps it. Passing null leaves mOptions
         * null, and create then also gives the result null options.
         */
        private SeatVentilation setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }
    }

    public static class ServicehallNavigator extends Ability<ServicehallNavigator> {
        public static final String SET_ABILITY_SING = "car_servicehall_navigator";
        private static final String TAG = "ServicehallNavigator";

        public enum Page {
            Home("Home", "首页"),
            ReservationMaintenance("ReservationMaintenance", "预约-保养页面"),
            ReservationOrderList("ReservationOrderList", "预约订单列表页"),
            ReservationDetail("ReservationDetail", "预约详情页"),
            HealthCheck("HealthCheck", "健康检测"),
            MaintenanceDetail("MaintenanceDetail", "保养项目详情页"),
            MaintenanceList("MaintenanceList", "保养项目列表页"),
            MaintenanceOrderList("MaintenanceOrderList", "维保订单列表页面"),
            RescueOrder("RescueOrder", "救援下单"),
            RescueDetail("RescueDetail", "救援详情页"),
            RescueOrderList("RescueOrderList", "救援订单列表"),
            RescueDialog("RescueDialog", "电话救援弹窗");

            private final String description;

            private final String value;
            private String symbol;

            Page(String value, String description) {
                this.value = value;
                this.description = description;
            }

            /**
             * Objects.equals makes a null argument return null instead of throwing, because every
             * Page value is non-null. Matching is case-sensitive.
             */
            public static Page of(String value) {
                final Page[] values = values();
                for (Page item : values) {
                    if (Objects.equals(item.value, value)) {
                        return item;
                    }
                }
                return null;
            }

            public String getDescription() {
                return description;
            }

            public String getSymbol() {
                return this.symbol;
            }

            public String getValue() {
                return value;
            }

            /**
             * The symbol is kept on the shared Page constant, so it outlives the call that set it.
             */
            public Page withSymbol(Symbol symbol) {
                this.symbol = symbol.getValue();
                return this;
            }
        }

        private Page mPage;

        private ServicehallNavigator(AbilityOptions options, String sessionId, Page page) {
            super(options, sessionId);
            this.mPage = page;
        }

        private ServicehallNavigator() {}

        /**
         * Set request operation: 跳转到指定页面
         *
         * @param callback The result of the request
         */
        public static ServicehallNavigator set(Page page,
                IResultCallback<ServicehallNavigator> callback) {
            return new Operate(new ServicehallNavigator()).set(page, callback);
        }

        /**
         * Set request operation: 跳转到指定页面
         */
        public static ServicehallNavigator set(Page page) {
            return new Operate(new ServicehallNavigator()).set(page);
        }

        /** Set AbilityOptions then creating operation. */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new ServicehallNavigator().setOptions(options));
        }

        /** Creating operation with default AbilityOptions. */
        public static Operate withOptions() {
            return new Operate(new ServicehallNavigator());
        }

        /**
         * Only SET has a sign. GET and every other method code return null, which matches this
         * class offering only set helpers.
         */
        @Override
        public String getAbilitySign(int methodInt) {
            if (GET == methodInt) {
                return null;
            } else if (SET == methodInt) {
                return "car_servicehall_navigator";
            } else {
                return null;
            }
        }

        public Page getPage() {
            return mPage;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // Sorted map for a stable key order; a null page gives "{}" or the serializer's empty
            // output.
            TreeMap<String, Object> data = new TreeMap<>();
            if (null != this.mPage) {
                data.put("page", this.mPage);
            }
            String json = Json.toJson(data);
            return null != json ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {
            private final ServicehallNavigator mServicehallNavigator;

            private Operate(ServicehallNavigator servicehallNavigator) {
                this.mServicehallNavigator = servicehallNavigator;
                this.bindTo(this);
            }

            /**
             * Set request operation: 跳转到指定页面
             *
             * @param callback The result of the request
             */
            public ServicehallNavigator set(Page page,
                    IResultCallback<ServicehallNavigator> callback) {
                // A null page sends the set request without a "page" param.
                if (null != page) {
                    this.mServicehallNavigator.addParam("page", page.getValue());
                }
                this.mServicehallNavigator.callSetMethod(this, callback);
                return this.mServicehallNavigator;
            }

            /**
             * Set request operation: 跳转到指定页面
             */
            public ServicehallNavigator set(Page page) {
                if (null != page) {
                    this.mServicehallNavigator.addParam("page", page.getValue());
                }
                return this.mServicehallNavigator.callSetMethodSync(this);
            }
        }

        /**
         * Starts from the request's page and replaces it only with a response value that Page.of
         * recognises.
         */
        @Override
        public ServicehallNavigator create(AtomicAbility rawData) {
            final AbilityOptions atomicExtra = this.mOptions;
            AbilityOptions schemaExtra = null != atomicExtra
                    ? new AbilityOptions(atomicExtra)
                    : null;
            final ServicehallNavigator schemaResult = new ServicehallNavigator(schemaExtra,
                    mSessionId, mPage);
            {
                // A string that matches no Page value leaves the request page in place without a
                // log.
                String value = rawData.getDataStringValue("page");
                if (null != value) {
                    final Page schemaValue = Page.of(value);
                    if (null != schemaValue) {
                        schemaResult.mPage = schemaValue;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"page\" 字段");
                }
            }
            extractResponse(rawData, schemaResult);
            return schemaResult;
        }

        private ServicehallNavigator setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }
    }

    public static class ServicehallQuerier extends Ability<ServicehallQuerier> {
        public static final String GET_ABILITY_SING = "car_servicehall_querier";
        public static final String SUBSCRIBE_ABILITY_SING = "car_servicehall_querier";
        private static final String TAG = "ServicehallQuerier";

        public enum Type {
            Booking("booking", "预约"),
            LoginStatus("loginStatus", "登录状态"),
            Rescue("rescue", "救援"),
            Health("health", "健康检测（保养）"),
            TireAndBattery("tireAndBattery", "胎压和蓄电池"),
            DTC("DTC", "故障和TT id"),
            DTCDic("DTCDic", "故障字典"),
            Maintenance("xxxxx", "维保");

            private final String description;

            private final String value;
            private String symbol;

            Type(String value, String description) {
                this.value = value;
                this.description = description;
            }

            /**
             * Exact, case-sensitive match; null or unknown strings return null.
             */
            public static Type of(String value) {
                final Type[] values = values();
                for (Type item : values) {
                    if (Objects.equals(item.value, value)) {
                        return item;
                    }
                }
                return null;
            }

            public String getDescription() {
                return description;
            }

            public String getSymbol() {
                return this.symbol;
            }

            public String getValue() {
                return value;
            }

            /**
             * The symbol is kept on the shared Type constant, so it outlives the call that set it.
             */
            public Type withSymbol(Symbol symbol) {
                this.symbol = symbol.getValue();
                return this;
            }
        }

        public static class Data {
            private final String value;
            private String symbol;

            private Data(String value) {
                this.value = value;
            }

            /**
             * Wraps the string as given, with no check against the Type values.
             */
            public static Data of(String value) {
                return new ServicehallQuerier.Data(value);
            }

            public String getSymbol() {
                return this.symbol;
            }

            public String getValue() {
                return value;
            }

            public Data withSymbol(Symbol symbol) {
                this.symbol = symbol.getValue();
                return this;
            }
        }

        private String mData;

        private Type mType;

        private ServicehallQuerier(AbilityOptions options, String sessionId, String data,
                Type type) {
            super(options, sessionId);
            this.mData = data;
            this.mType = type;
        }

        private ServicehallQuerier() {}

        /**
         * Get request operation: 查询服务大厅数据
         *
         * @param callback The result of the request
         */
        public static ServicehallQuerier get(Type type,
                IResultCallback<ServicehallQuerier> callback) {
            return new Operate(new ServicehallQuerier()).get(type, callback);
        }

        /**
         * Get request operation: 查询服务大厅数据
         */
        public static ServicehallQuerier get(Type type) {
            return new Operate(new ServicehallQuerier()).get(type);
        }

        /**
         * Subscribe operation: 订阅服务大厅数据
         *
         * @param callback The result of the request
         */
        public static ServicehallQuerier subscribe(
                IResultCallback<ServicehallQuerier> callback) {
            return new Operate(new ServicehallQuerier()).subscribe(callback);
        }

        /**
         * Unsubscribe operation: 取消订阅服务大厅数据
         *
         * @param callback The result of the request
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /** Set AbilityOptions then creating operation. */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new ServicehallQuerier().setOptions(options));
        }

        /** Creating operation with default AbilityOptions. */
        public static Operate withOptions() {
            return new Operate(new ServicehallQuerier());
        }

        /**
         * SET returns null. Every code other than GET and SET, subscribe included, shares the
         * query sign.
         */
        @Override
        public String getAbilitySign(int methodInt) {
            if (GET == methodInt) {
                return "car_servicehall_querier";
            } else if (SET == methodInt) {
                return null;
            } else {
                return "car_servicehall_querier";
            }
        }

        public String getData() {
            return mData;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public Type getType() {
            return mType;
        }

        @Override
        public String toString() {
            // Sorted map, so "data" always precedes "type"; null fields are omitted.
            TreeMap<String, Object> data = new TreeMap<>();
            if (null != this.mData) {
                data.put("data", this.mData);
            }
            if (null != this.mType) {
                data.put("type", this.mType);
            }
            String json = Json.toJson(data);
            return null != json ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {
            private final ServicehallQuerier mServicehallQuerier;

            private Operate(ServicehallQuerier servicehallQuerier) {
                this.mServicehallQuerier = servicehallQuerier;
                this.bindTo(this);
            }

            /**
             * Get request operation: 查询服务大厅数据
             *
             * @param callback The result of the request
             */
            public ServicehallQuerier get(Type type,
                    IResultCallback<ServicehallQuerier> callback) {
                // A null type sends the query without a "type" param.
                if (null != type) {
                    this.mServicehallQuerier.addParam("type", type.getValue());
                }
                this.mServicehallQuerier.callGetMethod(this, callback);
                return this.mServicehallQuerier;
            }

            /**
             * Get request operation: 查询服务大厅数据
             */
            public ServicehallQuerier get(Type type) {
                if (null != type) {
                    this.mServicehallQuerier.addParam("type", type.getValue());
                }
                return this.mServicehallQuerier.callGetMethodSync(this);
            }

            /**
             * Subscribe operation: 订阅服务大厅数据
             *
             * @param callback The result of the request
             */
            public ServicehallQuerier subscribe(
                    IResultCallback<ServicehallQuerier> callback) {
                this.mServicehallQuerier.callSubscribeMethod(this, callback);
                return this.mServicehallQuerier;
            }
        }

        @Override
        public ServicehallQuerier create(AtomicAbility rawData) {
            final AbilityOptions atomicExtra = this.mOptions;
            AbilityOptions schemaExtra = null != atomicExtra
                    ? new AbilityOptions(atomicExtra)
                    : null;
            final ServicehallQuerier schemaResult = new ServicehallQuerier(schemaExtra, mSessionId,
                    mData, mType);
            {
                // data is passed through as a raw string with no parsing or validation.
                String value = rawData.getDataStringValue("data");
                if (null != value) {
                    schemaResult.mData = value;
                } else {
                    Slog.d(TAG, "出参中没有 \"data\" 字段");
                }
            }
            {
                // An unknown type string keeps the request type without a log.
                String value = rawData.getDataStringValue("type");
                if (null != value) {
                    final Type schemaValue = Type.of(value);
                    if (null != schemaValue) {
                        schemaResult.mType = schemaValue;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"type\" 字段");
                }
            }
            extractResponse(rawData, schemaResult);
            return schemaResult;
        }

        private ServicehallQuerier setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }
    }
}
