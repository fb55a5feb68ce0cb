package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Car groups the vehicle abilities. Their constructors are private, so every request object comes
 * from a static withOptions() factory. Each factory call builds a new ability instance, so
 * parameters added through addParam belong to that one request only.
 */
public class Car {
    public static class EnduranceMileageFuel extends Ability<EnduranceMileageFuel> {
        private int mMileage;

        /** @noinspection unused*/
        private static final String TAG = "EnduranceMileageFuel";
        /** @noinspection unused, RedundantSuppression */
        public static final String GET_ABILITY_SING = "car_endurance_mileage_fuel";
        /** @noinspection unused, RedundantSuppression */
        public static final String SUBSCRIBE_ABILITY_SING = "car_endurance_mileage_fuel";

        /**
         * This is the filter value for subscribe(mileage, callback), sent as the "status"
         * parameter together with its symbol. The symbol stays null unless withSymbol is called,
         * and passing a null Symbol throws NullPointerException.
         */
        public static class Mileage {
            private final int mValue;
            private String mSymbol;

            private Mileage(int value) {
                mValue = value;
            }

            public static Mileage of(int value) {
                return new Mileage(value);
            }

            public Mileage withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static class Operate extends BaseOptions<Operate> {
            private final EnduranceMileageFuel mEnduranceMileageFuel;

            private Operate(EnduranceMileageFuel ability) {
                mEnduranceMileageFuel = ability;
                bindTo(this);
            }

            /**
             * 同步执行查询（查询接口需要返回能力自身的对象）
             * @return 成功输出能力对象，如失败输出空值
             */
            public EnduranceMileageFuel get() {
                return mEnduranceMileageFuel.callGetMethodSync(this);
            }


                /**
                 * 异步执行查询
                 * @param callback  查询回调，输出用法参照 get() 返回值描述
                 *
                 */
                public EnduranceMileageFuel get(IResultCallback<EnduranceMileageFuel> callback) {
                    // This returns the request instance straight away, not the query result.
                    mEnduranceMileageFuel.callGetMethod(this, callback);
                    return mEnduranceMileageFuel;
                }

            /**
             * 执行订阅
             * @param callback  订阅回调，输出用法参照 get() 返回值描述
             */
            public EnduranceMileageFuel subscribe(IResultCallback<EnduranceMileageFuel> callback) {
                // As with get(callback), the request instance is returned immediately.
                mEnduranceMileageFuel.callSubscribeMethod(this, callback);
                return mEnduranceMileageFuel;
            }
            public EnduranceMileageFuel subscribe(Mileage mileage, IResultCallback<EnduranceMileageFuel> callback) {
                // A null mileage adds no "status" parameter, so the call then behaves like
                // subscribe(callback).
                if (mileage != null) {
                    mEnduranceMileageFuel.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mEnduranceMileageFuel.callSubscribeMethod(this, callback);
                return mEnduranceMileageFuel;
            }
        }

        private EnduranceMileageFuel() {
            // nothing
        }

        /**
         * Only create() uses this, to carry the session id and options into the result object.
         */
        private EnduranceMileageFuel(AbilityOptions options, String sessionId, int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        /**
         * Only withOptions(options) calls this, before the Operate is built.
         */
        private EnduranceMileageFuel setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        public static Operate withOptions() {
            return new Operate(new EnduranceMileageFuel());
        }

        public static EnduranceMileageFuel get() {
            return withOptions().get();
        }

        public static EnduranceMileageFuel get(IResultCallback<EnduranceMileageFuel> callback) {
            return withOptions().get(callback);
        }

        public static EnduranceMileageFuel subscribe(IResultCallback<EnduranceMileageFuel> callback) {
            return withOptions().subscribe(callback);
        }
        public static EnduranceMileageFuel subscribe(Mileage mileage, IResultCallback<EnduranceMileageFuel> callback) {
            return withOptions().subscribe(mileage, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new EnduranceMileageFuel().setOptions(options));
        }

        @Override
        public String getAbilitySign(int type) {
            // GET returns the query sign, SET returns null because this ability has no setter, and
            // any other type returns the subscribe sign. Query and subscribe use the same sign
            // string here.
            if (GET == type) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == type) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public EnduranceMileageFuel create(AtomicAbility atomic) {
            // The result is a new object, not this request instance. Its options are a new
            // AbilityOptions built from this one's, or null when none were set. The request's
            // current mileage is the default until the reply overrides it.
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            EnduranceMileageFuel ability = new EnduranceMileageFuel(options, mSessionId, mMileage);
            {
                Integer i_status = atomic.getDataIntValue("status");
                // If "status" is missing, the carried-over mileage stays (0 on a fresh request)
                // and the miss is only logged at debug level. The common reply fields are still
                // read below.
                if (i_status != null) {
                    ability.mMileage = i_status;
                }  else {
                    Slog.d(TAG, "出参中没有 \"" + "status" + "\" 字段");
                }
            }
            extractResponse(atomic, ability);
            return ability;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // TreeMap keeps keys sorted, so the JSON output is stable. If Json.toJson returns
            // null, the text falls back to "{}".
            Map<String, Object> map = new TreeMap<>();
            map.put("mileage", mMileage);
            String json = Json.toJson(map);
            return json == null ? "{}" : json;
        }

        /**
         * 解除主动订阅（仅支持使用 subscribe() 执行订阅后的能力对象）
         * @param callback  结果回调，仅 code、message 字段有效，提示是否解除订阅失败
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

    }

    /**
     * This mirrors EnduranceMileageFuel under its own ability sign. The same rules apply to the
     * Mileage filter, create() and toString().
     */
    public static class EnduranceMileageEv extends Ability<EnduranceMileageEv> {
        private int mMileage;

        /** @noinspection unused*/
        private static final String TAG = "EnduranceMileageEv";
        /** @noinspection unused, RedundantSuppression */
        public static final String GET_ABILITY_SING = "car_endurance_mileage_ev";
        /** @noinspection unused, RedundantSuppression */
        public static final String SUBSCRIBE_ABILITY_SING = "car_endurance_mileage_ev";

        public static class Mileage {
            private final int mValue;
            private String mSymbol;

            private Mileage(int value) {
                mValue = value;
            }

            public static Mileage of(int value) {
                return new Mileage(value);
            }

            public Mileage withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static class Operate extends BaseOptions<Operate> {
            private final EnduranceMileageEv mEnduranceMileageEv;

            private Operate(EnduranceMileageEv ability) {
                mEnduranceMileageEv = ability;
                bindTo(this);
            }

            /**
             * 同步执行查询（查询接口需要返回能力自身的对象）
             * @return 成功输出能力对象，如失败输出空值
             */
            public EnduranceMileageEv get() {
                return mEnduranceMileageEv.callGetMethodSync(this);
            }


                /**
                 * 异步执行查询
                 * @param callback  查询回调，输出用法参照 get() 返回值描述
                 *
                 */
                public EnduranceMileageEv get(IResultCallback<EnduranceMileageEv> callback) {
                    mEnduranceMileageEv.callGetMethod(this, callback);
                    return mEnduranceMileageEv;
                }

            /**
             * 执行订阅
             * @param callback  订阅回调，输出用法参照 get() 返回值描述
             */
            public EnduranceMileageEv subscribe(IResultCallback<EnduranceMileageEv> callback) {
                mEnduranceMileageEv.callSubscribeMethod(this, callback);
                return mEnduranceMileageEv;
            }
            public EnduranceMileageEv subscribe(Mileage mileage, IResultCallback<EnduranceMileageEv> callback) {
                // A null mileage adds no "status" parameter, which matches subscribe(callback).
                if (mileage != null) {
                    mEnduranceMileageEv.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mEnduranceMileageEv.callSubscribeMethod(this, callback);
                return mEnduranceMileageEv;
            }
        }

        private EnduranceMileageEv() {
            // nothing
        }

        private EnduranceMileageEv(AbilityOptions options, String sessionId, int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        private EnduranceMileageEv setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        public static Operate withOptions() {
            return new Operate(new EnduranceMileageEv());
        }

        public static EnduranceMileageEv get() {
            return withOptions().get();
        }

        public static EnduranceMileageEv get(IResultCallback<EnduranceMileageEv> callback) {
            return withOptions().get(callback);
        }

        public static EnduranceMileageEv subscribe(IResultCallback<EnduranceMileageEv> callback) {
            return withOptions().subscribe(callback);
        }
        public static EnduranceMileageEv subscribe(Mileage mileage, IResultCallback<EnduranceMileageEv> callback) {
            return withOptions().subscribe(mileage, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new EnduranceMileageEv().setOptions(options));
        }

        @Override
        public String getAbilitySign(int type) {
            if (GET == type) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == type) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public EnduranceMileageEv create(AtomicAbility atomic) {
            // The result is a new object. Options are rebuilt from this request's, or null when
            // none were set, and the current mileage stays unless the reply carries "status".
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            EnduranceMileageEv ability = new EnduranceMileageEv(options, mSessionId, mMileage);
            {
                Integer i_status = atomic.getDataIntValue("status");
                if (i_status != null) {
                    ability.mMileage = i_status;
                }  else {
                    Slog.d(TAG, "出参中没有 \"" + "status" + "\" 字段");
                }
            }
            extractResponse(atomic, ability);
            return ability;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            map.put("mileage", mMileage);
            String json = Json.toJson(map);
            return json == null ? "{}" : json;
        }

        /**
         * 解除主动订阅（仅支持使用 subscribe() 执行订阅后的能力对象）
         * @param callback  结果回调，仅 code、message 字段有效，提示是否解除订阅失败
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

    }

    /**
     * DriveMode supports query and set only.
     */
    public static class DriveMode extends Ability<DriveMode> {
        /**
         * The numbers 1 to 9 are the codes sent as "status" by set() and matched again in
         * create(). Changing a number changes both what is sent and what is recognised.
         */
        public enum Mode {
            PureElectricMode(1, "纯电"),
            EconomicMode(2, "经济"),
            ComfortMode(3, "舒适"),
            PerformanceMode(4, "性能"),
            SportMode(5, "运动+"),
            OffRoadMode(6, "越野模式"),
            SnowMode(7, "雪地"),
            AdaptiveMode(8, "增程模式/自适应"),
            CustomMode(9, "自定义");

            private final int mValue;
            private final String mDescription;
            /**
             * The symbol is stored on the shared enum constant. After withSymbol, every later use
             * of that constant in the process carries the symbol until another withSymbol call
             * overwrites it.
             */
            private String mSymbol;

            Mode(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * This is a linear scan that returns null for any unlisted code, for example 0 or 10.
             * Boxing the int and comparing with equals gives the same result as ==.
             */
            public static Mode of(int value) {
                for (Mode mode : Mode.values()) {
                    if (Integer.valueOf(mode.getValue()).equals(value)) {
                        return mode;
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

            public Mode withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        private Mode mMode;

        /** @noinspection unused*/
        private static final String TAG = "DriveMode";
        /** @noinspection unused, RedundantSuppression */
        public static final String GET_ABILITY_SING = "car_drive_mode";
        /** @noinspection unused, RedundantSuppression */
        public static final String SET_ABILITY_SING = "car_drive_mode";

        public static class Operate extends BaseOptions<Operate> {
            private final DriveMode mDriveMode;

            private Operate(DriveMode ability) {
                mDriveMode = ability;
                bindTo(this);
            }

            /**
             * 同步执行查询（查询接口需要返回能力自身的对象）
             * @return 成功输出能力对象，如失败输出空值
             */
            public DriveMode get() {
                return mDriveMode.callGetMethodSync(this);
            }


                /**
                 * 异步执行查询
                 * @param callback  查询回调，输出用法参照 get() 返回值描述
                 *
                 */
                public DriveMode get(IResultCallback<DriveMode> callback) {
                    mDriveMode.callGetMethod(this, callback);
                    return mDriveMode;
                }

            /**
             * 同步执行设置（设置接口需要返回能力自身的对象）
             * @param mode  驾驶模式
             * @return 成功输出能力对象，如失败输出空值
             */
            public DriveMode set(Mode mode) {
                // A null mode adds no "status" parameter, yet the set call is still made. Only the
                // code is sent, not the mode's symbol.
                if (mode != null) {
                    mDriveMode.addParam("status", mode.getValue());
                }
                return mDriveMode.callSetMethodSync(this);
            }

            public DriveMode set(Mode mode, IResultCallback<DriveMode> callback) {
                // Here too a null mode omits "status" and the set call still goes out.
                if (mode != null) {
                    mDriveMode.addParam("status", mode.getValue());
                }
                mDriveMode.callSetMethod(this, callback);
                return mDriveMode;
            }
        }

        private DriveMode() {
            // nothing
        }

        private DriveMode(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            mMode = mode;
        }

        private DriveMode setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public Mode getMode() {
            return mMode;
        }

        public static Operate withOptions() {
            return new Operate(new DriveMode());
        }

        public static DriveMode get() {
            return withOptions().get();
        }

        public static DriveMode get(IResultCallback<DriveMode> callback) {
            return withOptions().get(callback);
        }

        public static DriveMode set(Mode mode) {
            return withOptions().set(mode);
        }

        public static DriveMode set(Mode mode, IResultCallback<DriveMode> callback) {
            return withOptions().set(mode, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new DriveMode().setOptions(options));
        }

        /**
         * Only GET and SET have signs. Every other type, including subscribe, returns null, and
         * Operate offers no subscribe for this ability.
         */
        @Override
        public String getAbilitySign(int type) {
            if (GET == type) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == type) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        @Override
        public DriveMode create(AtomicAbility atomic) {
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            // The current mode, possibly null, is carried into the result until the reply supplies
            // a known code.
            DriveMode ability = new DriveMode(options, mSessionId, mMode);
            {
                Integer i_status = atomic.getDataIntValue("status");
                if (i_status != null) {
                    // A code with no matching Mode leaves the carried-over mode unchanged and logs
                    // nothing. Only a missing "status" field is logged.
                    Mode status = Mode.of(i_status);
                    if (status != null) {
                        ability.mMode = status;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"" + "status" + "\" 字段");
                }
            }
            extractResponse(atomic, ability);
            return ability;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            // A null mode is left out, so an ability that was never filled prints "{}".
            if (mMode != null) {
                map.put("mode", mMode);
            }
            String json = Json.toJson(map);
            return json == null ? "{}" : json;
        }

    }

    /**
     * DoorState supports query and subscribe, with no setter.
     */
    public static class DoorState extends Ability<DoorState> {
        /**
         * Area codes are not declared in numeric order: AllDoor is 0 and NonDriverDoor is 2. of()
         * matches by value, so this order does not matter there, but values() returns declaration
         * order, not numeric order.
         */
        public enum Area {
            DriverDoor(1, "主驾车门"),
            PassengerDoor(3, "副驾车门"),
            RearLeftDoor(4, "后排左侧车门"),
            RearRightDoor(5, "后排右侧车门"),
            AllDoor(0, "全车车门"),
            NonDriverDoor(2, "非主驾车门");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Area of(int value) {
                for (Area area : Area.values()) {
                    if (Integer.valueOf(area.getValue()).equals(value)) {
                        return area;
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

            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        /**
         * UNKNOWN is a real constant with code 0, so of(0) returns UNKNOWN rather than null. Only
         * codes outside 0 to 2 give null.
         */
        public enum State {
            UNKNOWN(0, "未知"),
            ON(1, "开启"),
            OFF(2, "关闭");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            State(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static State of(int value) {
                for (State state : State.values()) {
                    if (Integer.valueOf(state.getValue()).equals(value)) {
                        return state;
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

            public State withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        private Area mArea;
        private State mState;

        /** @noinspection unused*/
        private static final String TAG = "DoorState";
        /** @noinspection unused, RedundantSuppression */
        public static final String GET_ABILITY_SING = "car_door_state";
        /** @noinspection unused, RedundantSuppression */
        public static final String SUBSCRIBE_ABILITY_SING = "car_door_state_event";

        public static class Operate extends BaseOptions<Operate> {
            private final DoorState mDoorState;

            private Operate(DoorState ability) {
                mDoorState = ability;
                bindTo(this);
            }

            /**
             * 同步执行查询（查询接口需要返回能力自身的对象）
             * @param area    车门区域
             * @return 成功输出能力对象，如失败输出空值
             */
            public DoorState get(Area area) {
                // A query sends only the area code, without any symbol. A null area sends no
                // "area" parameter.
                if (area != null) {
                    mDoorState.addParam("area", area.getValue());
                }
                return mDoorState.callGetMethodSync(this);
            }

            public DoorState get(Area area, IResultCallback<DoorState> callback) {
                if (area != null) {
                    mDoorState.addParam("area", area.getValue());
                }
                mDoorState.callGetMethod(this, callback);
                return mDoorState;
            }

            /**
             * 执行订阅
             * @param callback  订阅回调，输出用法参照 get() 返回值描述
             */
            public DoorState subscribe(IResultCallback<DoorState> callback) {
                mDoorState.callSubscribeMethod(this, callback);
                return mDoorState;
            }
            /**
             * Either filter may be null and is then omitted. With both null, this behaves like
             * subscribe(callback). Unlike get(area), the symbols are sent here.
             */
            public DoorState subscribe(Area area, State state, IResultCallback<DoorState> callback) {
                if (area != null) {
                    mDoorState.addParam("area", area.getValue(), area.getSymbol());
                }
                if (state != null) {
                    mDoorState.addParam("status", state.getValue(), state.getSymbol());
                }
                mDoorState.callSubscribeMethod(this, callback);
                return mDoorState;
            }
        }

        private DoorState() {
            // nothing
        }

        private DoorState(AbilityOptions options, String sessionId, Area area, State state) {
            super(options, sessionId);
            mArea = area;
            mState = state;
        }

        private DoorState setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public Area getArea() {
            return mArea;
        }

        public State getState() {
            return mState;
        }

        public static Operate withOptions() {
            return new Operate(new DoorState());
        }

        public static DoorState get(Area area) {
            return withOptions().get(area);
        }

        public static DoorState get(Area area, IResultCallback<DoorState> callback) {
            return withOptions().get(area, callback);
        }

        public static DoorState subscribe(IResultCallback<DoorState> callback) {
            return withOptions().subscribe(callback);
        }
        public static DoorState subscribe(Area area, State state, IResultCallback<DoorState> callback) {
            return withOptions().subscribe(area, state, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new DoorState().setOptions(options));
        }

        @Override
        public String getAbilitySign(int type) {
            if (GET == type) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == type) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public DoorState create(AtomicAbility atomic) {
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            // Area and state from this request are the defaults for the result until the reply
            // overrides them.
            DoorState ability = new DoorState(options, mSessionId, mArea, mState);
            {
                // Area and status are parsed independently. If one is missing or carries an
                // unknown code, only that field keeps its carried-over value, while the other can
                // still be updated.
                Integer i_area = atomic.getDataIntValue("area");
                if (i_area != null) {
                    Area area = Area.of(i_area);
                    if (area != null) {
                        ability.mArea = area;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"" + "area" + "\" 字段");
                }
            }
            {
                Integer i_status = atomic.getDataIntValue("status");
                if (i_status != null) {
                    State status = State.of(i_status);
                    if (status != null) {
                        ability.mState = status;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"" + "status" + "\" 字段");
                }
            }
            extractResponse(atomic, ability);
            return ability;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            // Null fields are left out of the JSON, so an empty ability prints "{}".
            if (mArea != null) {
                map.put("area", mArea);
            }
            if (mState != null) {
                map.put("state", mState);
            }
            String json = Json.toJson(map);
            return json == null ? "{}" : json;
        }

        /**
         * 解除主动订阅（仅支持使用 subscribe() 执行订阅后的能力对象）
         * @param callback  结果回调，仅 code、message 字段有效，提示是否解除订阅失败
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

    }
}
