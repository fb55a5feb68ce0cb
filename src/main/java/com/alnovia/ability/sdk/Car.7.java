package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the car abilities. Each nested class pairs a result type with an Operate builder that
 * sends get, set or subscribe requests.
 */
public class Car {
    /**
     * 座椅按摩 <br><br>
     *
     * @see Operate
     */
    public static class SeatMassage extends Ability<SeatMassage> {
        /**
         * 获取座椅按摩数据
         */
        public static final String GET_ABILITY_SING = "car_seat_massage";
        /**
         * 设置座椅按摩
         */
        public static final String SET_ABILITY_SING = "car_seat_massage";
        /**
         * 订阅座椅按摩变化
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_seat_massage_event";
        /**
         * Used as the log tag for this ability and returned by getTag().
         */
        private static final String TAG = "SeatMassage";
        private Area mArea;
        private Level mLevel;
        private Mode mMode;
        private Power mPower;
        /**
         * Used by the static entry points, which build a fresh instance for every call so
         * parameters never carry over between requests.
         */
        private SeatMassage() {
        }
        /**
         * 获取座椅按摩数据
         */
        public static SeatMassage get(Area
                area, IResultCallback<SeatMassage> callback) {
            // The returned object is this request instance. create() builds a separate instance
            // for results.
            return new Operate(new SeatMassage()).get(area, callback);
        }
        /**
         * 设置座椅按摩
         */
        public static SeatMassage set(Area
                area, Level level, Mode mode, Power power, IResultCallback<SeatMassage> callback) {
            // Null arguments are left out of the request rather than sent.
            return new Operate(new SeatMassage()).set(area, level, mode, power, callback);
        }
        /**
         * 订阅座椅按摩变化
         */
        public static SeatMassage subscribe(Area
                area, Level level, Mode mode, IResultCallback<SeatMassage> callback) {
            // Subscription filters only on area, level and mode; power cannot be used as a filter
            // here.
            return new Operate(new SeatMassage()).subscribe(area, level, mode, callback);
        }
        /**
         * 构建可选参数
         */
        public static Operate withOptions(AbilityOptions
                options) {
            // Options are attached before Operate is built, so they apply to whichever call
            // follows.
            return new Operate(new SeatMassage().setOptions(options));
        }
        /**
         * Used only by create(), so the reply starts from the request's values.
         */
        private SeatMassage(AbilityOptions
                                    options, String sessionId, Area area, Level level, Mode mode, Power
                                    power) {
            super(options, sessionId);
            this.mArea = area;
            this.mLevel = level;
            this.mMode = mode;
            this.mPower = power;
        }
        /**
         * 获取
         * @see #get(Area, IResultCallback)
         */
        public static SeatMassage get(Area area) {
            return new Operate(new SeatMassage()).get(area);
        }
        /**
         * 设置
         * @see #set(Area, Level, Mode, Power, IResultCallback)
         */
        public static SeatMassage set(Area area, Level level, Mode mode, Power power) {
            return new Operate(new SeatMassage()).set(area, level, mode, power);
        }
        /**
         * 订阅
         * @see #subscribe(Area, Level, Mode, IResultCallback)
         */
        public static SeatMassage subscribe(IResultCallback<SeatMassage> callback) {
            // Subscribes with no filter parameters at all.
            return new Operate(new SeatMassage()).subscribe(callback);
        }
        /**
         * 构建可选参数
         * @see #withOptions(AbilityOptions)
         */
        public static Operate withOptions() {
            // No options are attached here, and mOptions is left untouched.
            return new Operate(new SeatMassage());
        }
        @Override
        public SeatMassage create(AtomicAbility atomicAbility) {
            // The reply gets a new AbilityOptions object built from mOptions, not the same
            // reference. With no options it stays null.
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // The reply starts from the request's own values. A field that the response lacks, or
            // carries with an unknown code, keeps what the caller sent instead of becoming null.
            SeatMassage reply = new SeatMassage(options, mSessionId, mArea, mLevel, mMode, mPower);
            Integer integer;
            // Each field is read on its own. A missing field only logs at debug level, while an
            // unrecognised code is dropped without any log.
            if ((integer = atomicAbility.getDataIntValue("area")) != null) {
                Area en = Area.of(integer);
                if (en != null) {
                    reply.mArea = en;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            if ((integer = atomicAbility.getDataIntValue("level")) != null) {
                Level en = Level.of(integer);
                if (en != null) {
                    reply.mLevel = en;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"level\" 字段");
            }
            if ((integer = atomicAbility.getDataIntValue("mode")) != null) {
                Mode en = Mode.of(integer);
                if (en != null) {
                    reply.mMode = en;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"mode\" 字段");
            }
            if ((integer = atomicAbility.getDataIntValue("power")) != null) {
                Power en = Power.of(integer);
                if (en != null) {
                    reply.mPower = en;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"power\" 字段");
            }
            // Called last, once all four typed fields on reply are settled.
            extractResponse(atomicAbility, reply);
            return reply;
        }
        private SeatMassage setOptions(AbilityOptions
                                               options) {
            mOptions = options;
            return this;
        }
        /**
         * 座椅位置
         */
        public enum Area {
            /**
             * 主驾座椅
             */
            DriverSeat(0x01, "主驾座椅"), 
            /**
             * 副驾座椅
             */
            PassengerSeat(0x04, "副驾座椅"), 
            /**
             * 前排座椅=副驾(4)+主驾(1)(5)
             */
            FrontSeats(0x05, "前排座椅"), 
            /**
             * 二排左座
             */
            SecondRowLeftSeat(0x10, "二排左座"), 
            /**
             * 二排中间
             */
            SecondRowMiddleSeat(0x20, "二排中间"), 
            /**
             * 二排右座
             */
            SecondRowRightSeat(0x40, "二排右座"), 
            /**
             * 二排座椅=二排右+二排中+二排左(112)
             */
            SecondRowSeats(0x70, "二排座椅"), 
            /**
             * 全车座椅=二排座椅+前排座椅
             */
            AllSeats(0x0, "全车座椅"), 
            ;
            /**
             * Single seats use separate bits (0x01, 0x04, 0x10, 0x20, 0x40), and row codes are
             * their OR: 0x01|0x04 = 0x05 for FrontSeats, 0x10|0x20|0x40 = 0x70 for SecondRowSeats.
             * AllSeats is coded as 0 rather than as a combination of bits.
             */
            private final int mValue;
            private final String mDescription;
            private String mSymbol;
            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * 根据 {@link Area#getValue} 查询枚举（座椅位置）
             */
            public static Area of(int value) {
                for (Area en : Area.values()) {
                    // The int argument is boxed before equals, so this compares by value. All
                    // codes differ, so declaration order does not affect the result; of(0x05)
                    // gives FrontSeats and of(0) gives AllSeats.
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                // An unlisted code such as 0x02 yields null, and create() then keeps the area that
                // was sent in the request.
                return null;
            }
            public String getDescription() {
                return mDescription;
            }
            /**
             * 获取运算符
             */
            public String getSymbol() {
                // Null until withSymbol has been called. subscribe passes whatever is stored here
                // as the operator for that filter.
                return mSymbol;
            }
            /**
             * 获取枚举 Area(座椅位置)的值
             */
            public int getValue() {
                return mValue;
            }
            public Area withSymbol(Symbol symbol) {
                // Enum constants are singletons, so a symbol set here stays on this constant for
                // every later caller until another withSymbol call replaces it. A null symbol
                // throws NullPointerException.
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * 按摩档位
         */
        public enum Level {
            /**
             * 关闭
             */
            OFF(0x0, "关闭"), 
            /**
             * 低
             */
            LOW(0x1, "低"), 
            /**
             * 中
             */
            MIDDLE(0x2, "中"), 
            /**
             * 高
             */
            HIGH(0x3, "高"), 
            ;
            /**
             * OFF is 0 here and also in Power. Codes overlap across enums, so a code only has
             * meaning together with its field name.
             */
            private final int mValue;
            private final String mDescription;
            private String mSymbol;
            Level(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * 根据 {@link Level#getValue} 查询枚举
             */
            public static Level of(int value) {
                for (Level en : Level.values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                return null;
            }
            public String getDescription() {
                return mDescription;
            }
            /**
             * 获取运算符
             */
            public String getSymbol() {
                return mSymbol;
            }
            /**
             * 获取枚举 Level 的值
             */
            public int getValue() {
                return mValue;
            }
            public Level withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * 模式
         */
        public enum Mode {
            Mode1(0x1, "渐进疏通"), 
            Mode2(0x2, "交替点按"), 
            Mode3(0x3, "循环活络"), 
            Mode4(0x4, "柔和开背"), 
            Mode5(0x5, "放松舒压"), 
            Mode6(0x6, "腰部推拿"), 
            Mode7(0x7, "背部推拿"), 
            Mode8(0x8, "臀部舒缓"), 
            ;
            /**
             * Codes run from 1 to 8 with no 0, so Mode.of(0) returns null and create() keeps the
             * requested mode.
             */
            private final int mValue;
            private final String mDescription;
            private String mSymbol;
            Mode(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * 根据 {@link Mode#getValue} 查询枚举（模式）
             */
            public static Mode of(int value) {
                for (Mode en : Mode.values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                return null;
            }
            public String getDescription() {
                return mDescription;
            }
            /**
             * 获取运算符
             */
            public String getSymbol() {
                return mSymbol;
            }
            /**
             * 获取枚举 Mode(模式)的值
             */
            public int getValue() {
                return mValue;
            }
            public Mode withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * 电源
         */
        public enum Power {
            /**
             * 开启
             */
            ON(0x1, "开启"), 
            /**
             * 关闭
             */
            OFF(0x0, "关闭"), 
            ;
            /**
             * ON is declared before OFF. of() matches by code, so this order has no effect on
             * lookup.
             */
            private final int mValue;
            private final String mDescription;
            private String mSymbol;
            Power(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * 根据 {@link Power#getValue} 查询枚举（电源）
             */
            public static Power of(int value) {
                for (Power en : Power.values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                return null;
            }
            public String getDescription() {
                return mDescription;
            }
            /**
             * 获取运算符
             */
            public String getSymbol() {
                return mSymbol;
            }
            /**
             * 获取枚举 Power(电源)的值
             */
            public int getValue() {
                return mValue;
            }
            public Power withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        @Override
        public String getAbilitySign(int type) {
            // GET and SET share the same sign string, so only the call type tells them apart.
            // Every type other than GET or SET gets the subscribe sign.
            if (GET == type)
                return GET_ABILITY_SING;
            
            if (SET == type)
                return SET_ABILITY_SING;
            return SUBSCRIBE_ABILITY_SING;
        }
        public Area getArea() {
            return mArea;
        }
        public Level getLevel() {
            return mLevel;
        }
        public Mode getMode() {
            return mMode;
        }
        public Power getPower() {
            return mPower;
        }
        @Override
        public String getTag() {
            return TAG;
        }
        @Override
        public String toString() {
            // TreeMap orders keys alphabetically, so the JSON text is stable: area, level, mode,
            // power. Null fields are left out entirely.
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            if (mLevel != null) {
                map.put("level", mLevel);
            }
            if (mMode != null) {
                map.put("mode", mMode);
            }
            if (mPower != null) {
                map.put("power", mPower);
            }
            String json = Json.toJson(map);
            // Falls back to an empty JSON object when Json.toJson returns null.
            return json == null ? "{}" : json;
        }
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            // Only delegates to the base class.
            super.unsubscribe(callback);
        }
        /**
         * 座椅按摩能力的配置类
         * @see BaseOptions
         */
        public static class Operate extends BaseOptions<Operate> {
            /**
             * One Operate wraps exactly one ability instance, and every call on it adds parameters
             * to that same instance.
             */
            private final SeatMassage mSeatMassage;
            /**
             * 获取座椅按摩数据(异步)
             */
            public SeatMassage get(Area area,
                                   IResultCallback<SeatMassage> callback) {
                if (null != area) {
                    // The area code is sent as an Integer under the key "area". A null area sends
                    // no area parameter.
                    mSeatMassage.addParam("area", Integer.valueOf(area.getValue()));
                }
                
                mSeatMassage.callGetMethod(this, callback);
                return mSeatMassage;
            }
            /**
             * 设置座椅按摩(异步)
             */
            public SeatMassage set(Area area, Level level, Mode mode, Power power,
                                   IResultCallback<SeatMassage> callback) {
                if (null != area) {
                    mSeatMassage.addParam("area", Integer.valueOf(area.getValue()));
                }
                if (null != level) {
                    mSeatMassage.addParam("level", Integer.valueOf(level.getValue()));
                }
                if (null != mode) {
                    mSeatMassage.addParam("mode", Integer.valueOf(mode.getValue()));
                }
                if (null != power) {
                    mSeatMassage.addParam("power", Integer.valueOf(power.getValue()));
                }
                
                // All parameters must be added before this call, because it sends the request.
                mSeatMassage.callSetMethod(this, callback);
                return mSeatMassage;
            }
            /**
             * 订阅座椅按摩变化(异步)
             */
            public SeatMassage subscribe(Area area, Level level, Mode mode,
                                         IResultCallback<SeatMassage> callback) {
                if (null != area) {
                    // Subscribe also passes each enum's symbol as the comparison operator for the
                    // filter. The symbol is null unless withSymbol was called.
                    mSeatMassage.addParam("area", Integer.valueOf(area.getValue()), area.getSymbol());
                }
                if (null != level) {
                    mSeatMassage.addParam("level", Integer.valueOf(level.getValue()), level.getSymbol());
                }
                if (null != mode) {
                    mSeatMassage.addParam("mode", Integer.valueOf(mode.getValue()), mode.getSymbol());
                }
                
                mSeatMassage.callSubscribeMethod(this, callback);
                return mSeatMassage;
            }
            private Operate(SeatMassage seatMassage) {
                mSeatMassage = seatMassage;
                // Bound in the constructor, so binding is done before any get, set or subscribe on
                // this Operate.
                bindTo(this);
            }
            /**
             * 获取座椅按摩数据(同步)
             */
            public SeatMassage get(Area area) {
                if (null != area) {
                    mSeatMassage.addParam("area", Integer.valueOf(area.getValue()));
                }
                
                // Returns the result directly instead of through a callback.
                return mSeatMassage.callGetMethodSync(this);
            }
            /**
             * 订阅座椅按摩变化(订阅接口无法使用同步调用)
             */
            public SeatMassage subscribe(IResultCallback<SeatMassage> callback) {
                
                // Subscription has no synchronous form; results arrive only through callback.
                mSeatMassage.callSubscribeMethod(this, callback);
                return mSeatMassage;
            }
            /**
             * 设置座椅按摩(同步)
             */
            public SeatMassage set(Area area, Level level, Mode mode, Power power) {
                if (null != area) {
                    mSeatMassage.addParam("area", Integer.valueOf(area.getValue()));
                }
                if (null != level) {
                    mSeatMassage.addParam("level", Integer.valueOf(level.getValue()));
                }
                if (null != mode) {
                    mSeatMassage.addParam("mode", Integer.valueOf(mode.getValue()));
                }
                if (null != power) {
                    mSeatMassage.addParam("power", Integer.valueOf(power.getValue()));
                }
                
                // Returns the result directly instead of through a callback. Null arguments are
                // left out, as in the async form.
                return mSeatMassage.callSetMethodSync(this);
            }
        }
    }
    /**
     * 座椅占用状态 <br><br>
     *
     * @see Operate
     */
    public static class SeatOccupancyStatus extends Ability<SeatOccupancyStatus> {
        /**
         * 获取座椅占用状态数据
         */
        public static final String GET_ABILITY_SING = "car_seat_occupancy_status";
        /**
         * 订阅座椅占用变化
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_seat_occupancy_status_event";
        /**
         * Read-only ability: it offers get and subscribe but no set.
         */
        private static final String TAG = "SeatOccupancyStatus";
        private Area mArea;
        private Status mStatus;
        /**
         * Used by the static entry points, which build a fresh instance for every call so
         * parameters never carry over.
         */
        private SeatOccupancyStatus() {
        }
        /**
         * 获取座椅占用状态数据
         */
        public static SeatOccupancyStatus get(Area
                                                      area, IResultCallback<SeatOccupancyStatus> callback) {
            return new Operate(new SeatOccupancyStatus()).get(area, callback);
        }
        /**
         * 订阅座椅占用变化
         */
        public static SeatOccupancyStatus subscribe(Area
                                                            area, Status status, IResultCallback<SeatOccupancyStatus> callback) {
            return new Operate(new SeatOccupancyStatus()).subscribe(area, status, callback);
        }
        /**
         * 构建可选参数
         */
        public static Operate withOptions(AbilityOptions
                                                  options) {
            // Options are attached before Operate is built, so they apply to whichever call
            // follows.
            return new Operate(new SeatOccupancyStatus().setOptions(options));
        }
        /**
         * Used only by create(), so the reply starts from the request's values.
         */
        private SeatOccupancyStatus(AbilityOptions
                                            options, String sessionId, Area area, Status status) {
            super(options, sessionId);
            this.mArea = area;
            this.mStatus = status;
        }
        /**
         * 获取
         * @see #get(Area, IResultCallback)
         */
        public static SeatOccupancyStatus get(Area area) {
            return new Operate(new SeatOccupancyStatus()).get(area);
        }
        /**
         * 订阅
         * @see #subscribe(Area, Status, IResultCallback)
         */
        public static SeatOccupancyStatus subscribe(IResultCallback<SeatOccupancyStatus> callback) {
            // Subscribes with no filter parameters at all.
            return new Operate(new SeatOccupancyStatus()).subscribe(callback);
        }
        /**
         * 构建可选参数
         * @see #withOptions(AbilityOptions)
         */
        public static Operate withOptions() {
            return new Operate(new SeatOccupancyStatus());
        }
        @Override
        public SeatOccupancyStatus create(AtomicAbility atomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // The reply starts from the request's values, so a missing or unknown field keeps what
            // the caller sent.
            SeatOccupancyStatus reply = new SeatOccupancyStatus(options, mSessionId, mArea, mStatus);
            Integer integer;
            if ((integer = atomicAbility.getDataIntValue("area")) != null) {
                Area en = Area.of(integer);
                if (en != null) {
                    reply.mArea = en;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // Status 1 means occupied and 0 not occupied. Any other code leaves the request's
            // status in place.
            if ((integer = atomicAbility.getDataIntValue("status")) != null) {
                Status en = Status.of(integer);
                if (en != null) {
                    reply.mStatus = en;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(atomicAbility, reply);
            return reply;
        }
        private SeatOccupancyStatus setOptions(AbilityOptions
                                                       options) {
            mOptions = options;
            return this;
        }
        /**
         * 座椅位置
         */
        public enum Area {
            /**
             * 主驾座椅
             */
            DriverSeat(0x01, "主驾座椅"), 
            /**
             * 副驾座椅
             */
            PassengerSeat(0x04, "副驾座椅"), 
            /**
             * 前排座椅=副驾(4)+主驾(1)(5)
             */
            FrontSeats(0x05, "前排座椅"), 
            /**
             * 二排左座
             */
            SecondRowLeftSeat(0x10, "二排左座"), 
            /**
             * 二排中间
             */
            SecondRowMiddleSeat(0x20, "二排中间"), 
            /**
             * 二排右座
             */
            SecondRowRightSeat(0x40, "二排右座"), 
            /**
             * 二排座椅=二排右+二排中+二排左(112)
             */
            SecondRowSeats(0x70, "二排座椅"), 
            /**
             * 全车座椅=二排座椅+前排座椅
             */
            AllSeats(0x0, "全车座椅"), 
            ;
            /**
             * Same codes as SeatMassage.Area. Row codes are ORs of single-seat bits, e.g.
             * 0x01|0x04 = 0x05, and AllSeats is 0.
             */
            private final int mValue;
            private final String mDescription;
            private String mSymbol;
            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * 根据 {@link Area#getValue} 查询枚举（座椅位置）
             */
            public static Area of(int value) {
                for (Area en : Area.values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                // An unlisted code yields null, and create() then keeps the requested area.
                return null;
            }
            public String getDescription() {
                return mDescription;
            }
            /**
             * 获取运算符
             */
            public String getSymbol() {
                return mSymbol;
            }
            /**
             * 获取枚举 Area(座椅位置)的值
             */
            public int getValue() {
                return mValue;
            }
            public Area withSymbol(Symbol symbol) {
                // The symbol stays on the shared enum constant for later callers until replaced. A
                // null symbol throws NullPointerException.
                mSymbol = symbol.getValue();
                return this;
            }
        }
        /**
         * 状态
         */
        public enum Status {
            /**
             * 有人落座
             */
            Occupied(0x1, "有人落座"), 
            /**
             * 无人落座
             */
            NotOccupied(0x0, "无人落座"), 
            ;
            /**
             * OFF-style value 0 means no one is seated. Codes only have meaning together with the
             * "status" key.
             */
            private final int mValue;
            private final String mDescription;
            private String mSymbol;
            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * 根据 {@link Status#getValue} 查询枚举（状态）
             */
            public static Status of(int value) {
                for (Status en : Status.values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                return null;
            }
            public String getDescription() {
                return mDescription;
            }
            /**
             * 获取运算符
             */
            public String getSymbol() {
                return mSymbol;
            }
            /**
             * 获取枚举 Status(状态)的值
             */
            public int getValue() {
                return mValue;
            }
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        @Override
        public String getAbilitySign(int type) {
            if (GET == type)
                return GET_ABILITY_SING;
            
            // This ability has no set operation, so SET yields null. Any type other than GET or
            // SET maps to the subscribe sign.
            if (SET == type)
                return null;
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
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String json = Json.toJson(map);
            // Falls back to an empty JSON object when Json.toJson returns null.
            return json == null ? "{}" : json;
        }
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }
        /**
         * 座椅占用状态能力的配置类
         * @see BaseOptions
         */
        public static class Operate extends BaseOptions<Operate> {
            /**
             * One Operate wraps exactly one ability instance, and every call on it adds parameters
             * to that same instance.
             */
            private final SeatOccupancyStatus mSeatOccupancyStatus;
            /**
             * 获取座椅占用状态数据(异步)
             */
            public SeatOccupancyStatus get(Area area,
                                           IResultCallback<SeatOccupancyStatus> callback) {
                if (null != area) {
                    mSeatOccupancyStatus.addParam("area", Integer.valueOf(area.getValue()));
                }
                
                mSeatOccupancyStatus.callGetMethod(this, callback);
                return mSeatOccupancyStatus;
            }
            /**
             * 订阅座椅占用变化(异步)
             */
            public SeatOccupancyStatus subscribe(Area area, Status status,
                                                 IResultCallback<SeatOccupancyStatus> callback) {
                if (null != area) {
                    // The symbol is passed as the filter operator; it is null unless withSymbol
                    // was called.
                    mSeatOccupancyStatus.addParam("area", Integer.valueOf(area.getValue()), area.getSymbol());
                }
                if (null != status) {
                    mSeatOccupancyStatus.addParam("status", Integer.valueOf(status.getValue()), status.getSymbol());
                }
                
                mSeatOccupancyStatus.callSubscribeMethod(this, callback);
                return mSeatOccupancyStatus;
            }
            private Operate(SeatOccupancyStatus seatOccupancyStatus) {
                mSeatOccupancyStatus = seatOccupancyStatus;
                // Bound in the constructor, so binding is done before any get or subscribe on this
                // Operate.
                bindTo(this);
            }
            /**
             * 获取座椅占用状态数据(同步)
             */
            public SeatOccupancyStatus get(Area area) {
                if (null != area) {
                    mSeatOccupancyStatus.addParam("area", Integer.valueOf(area.getValue()));
                }
                
                // Returns the result directly instead of through a callback.
                return mSeatOccupancyStatus.callGetMethodSync(this);
            }
            /**
             * 订阅座椅占用变化(订阅接口无法使用同步调用)
             */
            public SeatOccupancyStatus subscribe(IResultCallback<SeatOccupancyStatus> callback) {
                
                // Subscription has no synchronous form; results arrive only through callback.
                mSeatOccupancyStatus.callSubscribeMethod(this, callback);
                return mSeatOccupancyStatus;
            }
        }
    }
}
