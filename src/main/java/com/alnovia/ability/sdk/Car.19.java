package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

/**
 * 汽车功能
 */
public class Car {

    /**
     * 查看车辆说明
     */
    public static class ManualsOpenGuide extends Ability<ManualsOpenGuide> {

        public static final String SET_ABILITY_SING = "car_manuals_open_guide";

        private static final String TAG = "ManualsOpenGuide";

        /**
         * 说明书id <br/>
         */
        private String mTid;

        /**
         * The constructor is private, so instances come only from the static get, set and
         * withOptions entry points or from create.
         */
        private ManualsOpenGuide() {
            super();
        }

        private ManualsOpenGuide(AbilityOptions options, String sessionId, String mTid) {
            super(options, sessionId);
            this.mTid = mTid;
        }

        /**
         * 查看各种车辆说明、使用手册和故障信息
         *
         * @param tid      说明书id <br/>
         * @param callback 回调结果
         */
        public static ManualsOpenGuide set(String tid, IResultCallback<ManualsOpenGuide> callback) {
            // Each call builds a new instance, so parameters from one call never carry into
            // another.
            return new Operate(new ManualsOpenGuide()).set(tid, callback);
        }

        /**
         * 查看各种车辆说明、使用手册和故障信息
         *
         * @param tid 说明书id <br/>
         */
        public static ManualsOpenGuide set(String tid) {
            return new Operate(new ManualsOpenGuide()).set(tid);
        }

        /**
         * 以各种选项呼叫
         */
        public static Operate withOptions() {
            return new Operate(new ManualsOpenGuide());
        }

        /**
         * 以各种选项呼叫 <br/>
         *
         * @param options 呼叫选项
         */
        public static Operate withOptions(AbilityOptions options) {
            // setOptions keeps the given reference. create later builds the result's options from
            // it.
            return new Operate(new ManualsOpenGuide().setOptions(options));
        }

        @Override
        public ManualsOpenGuide create(AtomicAbility ability) {
            // 获取原有的静态选项
            AbilityOptions options = null;
            if (mOptions != null) {
                // The result's options are built from the request's options through the
                // AbilityOptions constructor, not handed the same reference. They stay null when
                // the request had none.
                options = new AbilityOptions(mOptions);
            }

            // The result starts from the tid this request sent, and the response value replaces it
            // only when present.
            ManualsOpenGuide manualsOpenGuide = new ManualsOpenGuide(options, mSessionId, mTid);

            // "tid" 出参
            String tidValue = ability.getDataStringValue("tid");
            if (tidValue != null) {
                manualsOpenGuide.mTid = tidValue;
            } else {
                Slog.d(TAG, "出参中没有 \"tid\" 字段");
            }
            // This runs after the response fields are read, on the new result instance rather than
            // on this request.
            extractResponse(ability, manualsOpenGuide);

            return manualsOpenGuide;
        }

        private ManualsOpenGuide setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // Only SET has a sign. GET and any other method code give null, and this ability has
            // no get or subscribe entry point.
            if (GET == method) {
                return null;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        /**
         * 获取 说明书id，缺省值为 <b>null</b> <br/>
         */
        public String getTid() {
            return mTid;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // TreeMap keeps keys sorted, so the JSON has a stable key order. A null tid leaves the
            // map empty.
            TreeMap<String, Object> params = new TreeMap<>();
            if (mTid != null) {
                params.put("tid", mTid);
            }
            String json = Json.toJson(params);
            return json != null ? json : "{}"; // json 转换失败则返回 "{}"
        }

        /**
         * 查看车辆说明
         */
        public static class Operate extends BaseOptions<Operate> {

            /**
             * Each Operate wraps exactly one instance made by a static factory. Its calls add
             * parameters to that instance and return it or the sync result.
             */
            private final ManualsOpenGuide mManualsOpenGuide;

            private Operate(ManualsOpenGuide manualsOpenGuide) {
                this.mManualsOpenGuide = manualsOpenGuide;
                bindTo(this);
            }

            /**
             * 查看各种车辆说明、使用手册和故障信息
             *
             * @param tid      说明书id <br/>
             * @param callback 回调结果
             */
            public ManualsOpenGuide set(String tid, IResultCallback<ManualsOpenGuide> callback) {

                // 添加参数
                if (tid != null) {
                    // A null tid is left out of the request rather than sent as null.
                    mManualsOpenGuide.addParam("tid", tid);
                }

                // 调用设置方法
                mManualsOpenGuide.callSetMethod(this, callback);
                // The method returns the request instance it filled, not the result that reaches
                // the callback.
                return mManualsOpenGuide;
            }

            /**
             * 查看各种车辆说明、使用手册和故障信息
             *
             * @param tid 说明书id
             */
            public ManualsOpenGuide set(String tid) {

                // 添加参数
                if (tid != null) {
                    mManualsOpenGuide.addParam("tid", tid);
                }

                // 调用设置方法
                return mManualsOpenGuide.callSetMethodSync(this);
            }
        }
    }

    /**
     * 车辆说明开关
     */
    public static class ManualTrigger extends Ability<ManualTrigger> {

        public static final String SET_ABILITY_SING = "car_manual_trigger";

        private static final String TAG = "ManualTrigger";

        /**
         * 状态
         */
        private String mStatus;

        private ManualTrigger() {
            super();
        }

        private ManualTrigger(AbilityOptions options, String sessionId, String mStatus) {
            super(options, sessionId);
            this.mStatus = mStatus;
        }

        /**
         * 车辆说明开关
         *
         * @param status   状态
         * @param callback 回调结果
         */
        public static ManualTrigger set(String status, IResultCallback<ManualTrigger> callback) {
            return new Operate(new ManualTrigger()).set(status, callback);
        }

        /**
         * 车辆说明开关
         *
         * @param status 状态
         */
        public static ManualTrigger set(String status) {
            return new Operate(new ManualTrigger()).set(status);
        }

        /**
         * 以各种选项呼叫
         */
        public static Operate withOptions() {
            return new Operate(new ManualTrigger());
        }

        /**
         * 以各种选项呼叫 <br/>
         *
         * @param options 呼叫选项
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new ManualTrigger().setOptions(options));
        }

        @Override
        public ManualTrigger create(AtomicAbility ability) {
            // 获取原有的静态选项
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            // The result starts from the status string this request sent, and a response value
            // replaces it only when present.
            ManualTrigger manualTrigger = new ManualTrigger(options, mSessionId, mStatus);

            // "status" 出参
            String statusValue = ability.getDataStringValue("status");
            if (statusValue != null) {
                manualTrigger.mStatus = statusValue;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, manualTrigger);

            return manualTrigger;
        }

        private ManualTrigger setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // Only SET has a sign. GET and any other method code give null.
            if (GET == method) {
                return null;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        /**
         * 获取 状态，缺省值为 <b>null</b>
         */
        public String getStatus() {
            return mStatus;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> params = new TreeMap<>();
            if (mStatus != null) {
                params.put("status", mStatus);
            }
            String json = Json.toJson(params);
            return json != null ? json : "{}"; // json 转换失败则返回 "{}"
        }

        /**
         * 车辆说明开关
         */
        public static class Operate extends BaseOptions<Operate> {

            private final ManualTrigger mManualTrigger;

            private Operate(ManualTrigger manualTrigger) {
                this.mManualTrigger = manualTrigger;
                bindTo(this);
            }

            /**
             * 车辆说明开关
             *
             * @param status   状态
             * @param callback 回调结果
             */
            public ManualTrigger set(String status, IResultCallback<ManualTrigger> callback) {

                // 添加参数
                if (status != null) {
                    // status is sent exactly as given, with no check against a fixed set of
                    // values. Null is left out.
                    mManualTrigger.addParam("status", status);
                }

                // 调用设置方法
                mManualTrigger.callSetMethod(this, callback);
                return mManualTrigger;
            }

            /**
             * 车辆说明开关
             *
             * @param status 状态
             */
            public ManualTrigger set(String status) {

                // 添加参数
                if (status != null) {
                    mManualTrigger.addParam("status", status);
                }

                // 调用设置方法
                return mManualTrigger.callSetMethodSync(this);
            }
        }
    }

    /**
     * 车门锁
     */
    public static class LockChild extends Ability<LockChild> {

        public static final String GET_ABILITY_SING = "car_lock_child";

        public static final String SET_ABILITY_SING = "car_lock_child";

        /**
         * The subscribe sign differs from the get and set sign by the "_event" suffix.
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_lock_child_event";

        private static final String TAG = "LockChild";

        /**
         * 需要查询车门锁状态的车门：
         */
        private Area mArea;

        /**
         * 车门锁状态
         */
        private Status mStatus;

        private LockChild() {
            super();
        }

        private LockChild(AbilityOptions options, String sessionId, Area mArea, Status mStatus) {
            super(options, sessionId);
            this.mArea = mArea;
            this.mStatus = mStatus;
        }

        /**
         * 获取车门锁状态
         *
         * @param area     需要查询车门锁状态的车门： <br/>
         *                 <b>DriverDoor</b>: 主驾车门 <br/>
         *                 <b>PassengerDoor</b>: 副驾车门 <br/>
         *                 <b>RearLeftDoor</b>: 后排左侧车门 <br/>
         *                 <b>RearRightDoor</b>: 后排右侧车门 <br/>
         *                 <b>AllDoor</b>: 全车车门 <br/>
         *                 <b>NonDriverDoor</b>: 非主驾车门
         * @param callback 回调结果
         */
        public static LockChild get(Area area, IResultCallback<LockChild> callback) {
            return new Operate(new LockChild()).get(area, callback);
        }

        /**
         * 车门锁落锁解锁
         *
         * @param area     需要车门锁的车门： <br/>
         *                 <b>DriverDoor</b>: 主驾车门 <br/>
         *                 <b>PassengerDoor</b>: 副驾车门 <br/>
         *                 <b>RearLeftDoor</b>: 后排左侧车门 <br/>
         *                 <b>RearRightDoor</b>: 后排右侧车门 <br/>
         *                 <b>AllDoor</b>: 全车车门 <br/>
         *                 <b>NonDriverDoor</b>: 非主驾车门
         * @param status   需要车门锁的状态 <br/>
         *                 <b>Unlocked</b>: 解锁 <br/>
         *                 <b>Locked</b>: 落锁
         * @param callback 回调结果
         */
        public static LockChild set(Area area, Status status, IResultCallback<LockChild> callback) {
            return new Operate(new LockChild()).set(area, status, callback);
        }

        /**
         * 订阅车门锁状态
         *
         * @param area     订阅车门： <br/>
         *                 <b>DriverDoor</b>: 主驾车门 <br/>
         *                 <b>PassengerDoor</b>: 副驾车门 <br/>
         *                 <b>RearLeftDoor</b>: 后排左侧车门 <br/>
         *                 <b>RearRightDoor</b>: 后排右侧车门 <br/>
         *                 <b>AllDoor</b>: 全车车门 <br/>
         *                 <b>NonDriverDoor</b>: 非主驾车门
         * @param status   订阅车门锁状态 <br/>
         *                 <b>Unlocked</b>: 解锁 <br/>
         *                 <b>Locked</b>: 落锁
         * @param callback 回调结果
         */
        public static LockChild subscribe(Area area, Status status, IResultCallback<LockChild> callback) {
            return new Operate(new LockChild()).subscribe(area, status, callback);
        }

        /**
         * 获取车门锁状态
         *
         * @param area 需要查询车门锁状态的车门： <br/>
         *             <b>DriverDoor</b>: 主驾车门 <br/>
         *             <b>PassengerDoor</b>: 副驾车门 <br/>
         *             <b>RearLeftDoor</b>: 后排左侧车门 <br/>
         *             <b>RearRightDoor</b>: 后排右侧车门 <br/>
         *             <b>AllDoor</b>: 全车车门 <br/>
         *             <b>NonDriverDoor</b>: 非主驾车门
         */
        public static LockChild get(Area area) {
            return new Operate(new LockChild()).get(area);
        }

        /**
         * 车门锁落锁解锁
         *
         * @param area   需要车门锁的车门： <br/>
         *               <b>DriverDoor</b>: 主驾车门 <br/>
         *               <b>PassengerDoor</b>: 副驾车门 <br/>
         *               <b>RearLeftDoor</b>: 后排左侧车门 <br/>
         *               <b>RearRightDoor</b>: 后排右侧车门 <br/>
         *               <b>AllDoor</b>: 全车车门 <br/>
         *               <b>NonDriverDoor</b>: 非主驾车门
         * @param status 需要车门锁的状态 <br/>
         *               <b>Unlocked</b>: 解锁 <br/>
         *               <b>Locked</b>: 落锁
         */
        public static LockChild set(Area area, Status status) {
            return new Operate(new LockChild()).set(area, status);
        }

        /**
         * 订阅车门锁状态
         *
         * @param callback 回调结果
         */
        public static LockChild subscribe(IResultCallback<LockChild> callback) {
            // This form adds no area or status condition, so the subscription carries no
            // parameters.
            return new Operate(new LockChild()).subscribe(callback);
        }

        /**
         * 以各种选项呼叫
         */
        public static Operate withOptions() {
            return new Operate(new LockChild());
        }

        /**
         * 以各种选项呼叫 <br/>
         *
         * @param options 呼叫选项
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new LockChild().setOptions(options));
        }

        @Override
        public LockChild create(AtomicAbility ability) {
            // 获取原有的静态选项
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            // The result starts from this request's own area and status. A field absent from the
            // response therefore keeps what the caller sent. For example, get(AllDoor) answered
            // without "area" still reports AllDoor.
            LockChild lockChild = new LockChild(options, mSessionId, mArea, mStatus);

            // "area" 出参 - 0 - 全车车门，1 - 主驾车门，2 - 非主驾车门，3 - 副驾车门，4 - 后排左侧车门，5 - 后排右侧车门
            Integer areaValue = ability.getDataIntValue("area");
            if (areaValue != null) {
                // 返回到对应枚举值
                Area area = Area.of(areaValue);
                if (area != null) {
                    lockChild.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }

            // "status" 出参 - 0 - 解锁，1 - 落锁
            Integer statusValue = ability.getDataIntValue("status");
            if (statusValue != null) {
                // 返回到对应枚举值
                Status status = Status.of(statusValue);
                if (status != null) {
                    lockChild.mStatus = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, lockChild);

            return lockChild;
        }

        private LockChild setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            if (GET == method) {
                // GET and SET share the same sign string. Only the method code passed in tells
                // them apart.
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                // Every method code other than GET and SET maps to the event sign, not only the
                // subscribe code.
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        /**
         * 获取 需要查询车门锁状态的车门： <br/>
         * <b>DriverDoor</b>: 主驾车门 <br/>
         * <b>PassengerDoor</b>: 副驾车门 <br/>
         * <b>RearLeftDoor</b>: 后排左侧车门 <br/>
         * <b>RearRightDoor</b>: 后排右侧车门 <br/>
         * <b>AllDoor</b>: 全车车门 <br/>
         * <b>NonDriverDoor</b>: 非主驾车门，缺省值为 <b>null</b> <br/>
         */
        public Area getArea() {
            return mArea;
        }

        /**
         * 获取 车门锁状态，缺省值为 <b>null</b> <br/>
         * <b>Unlocked</b>: 解锁 <br/>
         * <b>Locked</b>: 落锁
         */
        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            // Sorted keys put "area" before "status" whatever order they are put in. Null fields
            // are left out rather than written as null.
            TreeMap<String, Object> params = new TreeMap<>();
            if (mArea != null) {
                params.put("area", mArea);
            }
            if (mStatus != null) {
                params.put("status", mStatus);
            }
            String json = Json.toJson(params);
            return json != null ? json : "{}"; // json 转换失败则返回 "{}"
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * 车门锁
         */
        public static class Operate extends BaseOptions<Operate> {

            private final LockChild mLockChild;

            private Operate(LockChild lockChild) {
                this.mLockChild = lockChild;
                bindTo(this);
            }

            /**
             * 获取车门锁状态
             *
             * @param area     需要查询车门锁状态的车门： <br/>
             *                 <b>DriverDoor</b>: 主驾车门 <br/>
             *                 <b>PassengerDoor</b>: 副驾车门 <br/>
             *                 <b>RearLeftDoor</b>: 后排左侧车门 <br/>
             *                 <b>RearRightDoor</b>: 后排右侧车门 <br/>
             *                 <b>AllDoor</b>: 全车车门 <br/>
             *                 <b>NonDriverDoor</b>: 非主驾车门
             * @param callback 回调结果
             */
            public LockChild get(Area area, IResultCallback<LockChild> callback) {

                // 添加参数
                if (area != null) {
                    // The numeric code is sent, not the enum. NonDriverDoor goes out as 2 and
                    // AllDoor as 0. A null area is left out of the request rather than sent as
                    // null.
                    mLockChild.addParam("area", area.getValue());
                }

                // 调用获取方法
                mLockChild.callGetMethod(this, callback);
                // The method returns the request instance holding the parameters, not the result
                // delivered to the callback.
                return mLockChild;
            }

            /**
             * 车门锁落锁解锁
             *
             * @param area     需要车门锁的车门： <br/>
             *                 <b>DriverDoor</b>: 主驾车门 <br/>
             *                 <b>PassengerDoor</b>: 副驾车门 <br/>
             *                 <b>RearLeftDoor</b>: 后排左侧车门 <br/>
             *                 <b>RearRightDoor</b>: 后排右侧车门 <br/>
             *                 <b>AllDoor</b>: 全车车门 <br/>
             *                 <b>NonDriverDoor</b>: 非主驾车门
             * @param status   需要车门锁的状态 <br/>
             *                 <b>Unlocked</b>: 解锁 <br/>
             *                 <b>Locked</b>: 落锁
             * @param callback 回调结果
             */
            public LockChild set(Area area, Status status, IResultCallback<LockChild> callback) {

                // 添加参数
                if (area != null) {
                    // A null area is left out, so set can carry only a status.
                    mLockChild.addParam("area", area.getValue());
                }
                if (status != null) {
                    // Unlocked is sent as 0 and Locked as 1. A null status is left out, so set can
                    // carry only an area.
                    mLockChild.addParam("status", status.getValue());
                }

                // 调用设置方法
                mLockChild.callSetMethod(this, callback);
                return mLockChild;
            }

            /**
             * 订阅车门锁状态
             *
             * @param area     订阅车门： <br/>
             *                 <b>DriverDoor</b>: 主驾车门 <br/>
             *                 <b>PassengerDoor</b>: 副驾车门 <br/>
             *                 <b>RearLeftDoor</b>: 后排左侧车门 <br/>
             *                 <b>RearRightDoor</b>: 后排右侧车门 <br/>
             *                 <b>AllDoor</b>: 全车车门 <br/>
             *                 <b>NonDriverDoor</b>: 非主驾车门
             * @param status   订阅车门锁状态 <br/>
             *                 <b>Unlocked</b>: 解锁 <br/>
             *                 <b>Locked</b>: 落锁
             * @param callback 回调结果
             */
            public LockChild subscribe(Area area, Status status, IResultCallback<LockChild> callback) {

                // 添加参数
                if (area != null) {
                    // Unlike get and set, subscribe sends the constant's symbol along with its
                    // code. The symbol is whatever withSymbol last stored on that constant, or
                    // null.
                    mLockChild.addParam("area", area.getValue(), area.getSymbol());
                }
                if (status != null) {
                    // The status symbol is read from the shared constant, as with area. Without an
                    // earlier withSymbol call it is null.
                    mLockChild.addParam("status", status.getValue(), status.getSymbol());
                }

                // 调用订阅方法
                mLockChild.callSubscribeMethod(this, callback);
                return mLockChild;
            }

            /**
             * 获取车门锁状态
             *
             * @param area 需要查询车门锁状态的车门： <br/>
             *             <b>DriverDoor</b>: 主驾车门 <br/>
             *             <b>PassengerDoor</b>: 副驾车门 <br/>
             *             <b>RearLeftDoor</b>: 后排左侧车门 <br/>
             *             <b>RearRightDoor</b>: 后排右侧车门 <br/>
             *             <b>AllDoor</b>: 全车车门 <br/>
             *             <b>NonDriverDoor</b>: 非主驾车门
             */
            public LockChild get(Area area) {

                // 添加参数
                if (area != null) {
                    mLockChild.addParam("area", area.getValue());
                }

                // 调用获取方法
                return mLockChild.callGetMethodSync(this);
            }

            /**
             * 车门锁落锁解锁
             *
             * @param area   需要车门锁的车门： <br/>
             *               <b>DriverDoor</b>: 主驾车门 <br/>
             *               <b>PassengerDoor</b>: 副驾车门 <br/>
             *               <b>RearLeftDoor</b>: 后排左侧车门 <br/>
             *               <b>RearRightDoor</b>: 后排右侧车门 <br/>
             *               <b>AllDoor</b>: 全车车门 <br/>
             *               <b>NonDriverDoor</b>: 非主驾车门
             * @param status 需要车门锁的状态 <br/>
             *               <b>Unlocked</b>: 解锁 <br/>
             *               <b>Locked</b>: 落锁
             */
            public LockChild set(Area area, Status status) {

                // 添加参数
                if (area != null) {
                    mLockChild.addParam("area", area.getValue());
                }
                if (status != null) {
                    mLockChild.addParam("status", status.getValue());
                }

                // 调用设置方法
                return mLockChild.callSetMethodSync(this);
            }

            /**
             * 订阅车门锁状态
             *
             * @param callback 回调结果
             */
            public LockChild subscribe(IResultCallback<LockChild> callback) {

                // 调用订阅方法
                mLockChild.callSubscribeMethod(this, callback);
                return mLockChild;
            }
        }

        /**
         * 车门
         */
        public enum Area {

            /**
             * 主驾车门
             */
            DriverDoor(1, "主驾车门"),

            /**
             * 副驾车门
             */
            PassengerDoor(3, "副驾车门"),

            /**
             * 后排左侧车门
             */
            RearLeftDoor(4, "后排左侧车门"),

            /**
             * 后排右侧车门
             */
            RearRightDoor(5, "后排右侧车门"),

            /**
             * 全车车门
             */
            AllDoor(0, "全车车门"),

            /**
             * 非主驾车门
             */
            NonDriverDoor(2, "非主驾车门");

            private final int mValue;

            private final String mDescription;

            /**
             * Unlike the code and description, this field is not final. withSymbol writes it. It
             * stays null for a constant on which withSymbol was never called, and subscribe then
             * sends a null symbol.
             */
            private String mSymbol;

            /**
             * mValue is the wire code used by get, set and of. Declaration order carries no
             * meaning.
             */
            Area(int mValue, String mDescription) {
                this.mValue = mValue;
                this.mDescription = mDescription;
            }

            /**
             * 转换成对应枚举值
             */
            public static Area of(int value) {
                // Lookup goes by the wire code, not by ordinal or declaration order. The constants
                // are declared with codes 1, 3, 4, 5, 0, 2, so using ordinal() would turn code 0
                // into DriverDoor instead of AllDoor. A code with no constant, such as 6 or -1,
                // yields null.
                Area[] values = Area.values();
                for (Area area : values) {
                    // The int argument is boxed to Integer, so equals compares numeric values.
                    // This is the same test as area.mValue == value.
                    if (Integer.valueOf(area.mValue).equals(value)) {
                        return area;
                    }
                }
                return null;
            }

            /**
             * 获取描述信息
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 获取当前设置的标识
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取对应的枚举值
             */
            public int getValue() {
                return mValue;
            }

            /**
             * 主要对于订阅参数，设置当前参数的的传递标识
             *
             * @param symbol 关联属性值的订阅条件
             */
            public Area withSymbol(Symbol symbol) {
                // The symbol is stored on the enum constant itself, not on a request, so every
                // later use of that constant anywhere sees it until withSymbol is called on it
                // again. Passing a null symbol throws NullPointerException here.
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * 车门锁状态
         */
        public enum Status {

            /**
             * 解锁
             */
            Unlocked(0, "解锁"),

            /**
             * 落锁
             */
            Locked(1, "落锁");

            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Status(int mValue, String mDescription) {
                this.mValue = mValue;
                this.mDescription = mDescription;
            }

            /**
             * 转换成对应枚举值
             */
            public static Status of(int value) {
                // Codes 0 and 1 happen to match declaration order here, but lookup still goes by
                // code. Any other code yields null.
                Status[] values = Status.values();
                for (Status status : values) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            /**
             * 获取描述信息
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 获取当前设置的标识
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取对应的枚举值
             */
            public int getValue() {
                return mValue;
            }

            /**
             * 主要对于订阅参数，设置当前参数的的传递标识
             *
             * @param symbol 关联属性值的订阅条件
             */
            public Status withSymbol(Symbol symbol) {
                // As with Area, the symbol lives on the shared Locked or Unlocked constant and
                // stays set for every later caller until withSymbol replaces it. A null symbol
                // throws NullPointerException.
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * 欢迎灯控制
     */
    public static class LightWelcome extends Ability<LightWelcome> {

        public static final String GET_ABILITY_SING = "car_light_welcome";

        public static final String SET_ABILITY_SING = "car_light_welcome";

        private static final String TAG = "LightWelcome";

        /**
         * 欢迎灯状态 <br/>
         */
        private Status mStatus;

        private LightWelcome() {
            super();
        }

        private LightWelcome(AbilityOptions options, String sessionId, Status mStatus) {
            super(options, sessionId);
            this.mStatus = mStatus;
        }

        /**
         * 获取欢迎灯状态
         *
         * @param callback 回调结果
         */
        public static LightWelcome get(IResultCallback<LightWelcome> callback) {
            return new Operate(new LightWelcome()).get(callback);
        }

        /**
         * 欢迎灯开关
         *
         * @param status   欢迎灯状态 <br/>
         *                 <b>ON</b>: 开启 <br/>
         *                 <b>OFF</b>: 关闭
         * @param callback 回调结果
         */
        public static LightWelcome set(Status status, IResultCallback<LightWelcome> callback) {
            return new Operate(new LightWelcome()).set(status, callback);
        }

        /**
         * 获取欢迎灯状态
         */
        public static LightWelcome get() {
            return new Operate(new LightWelcome()).get();
        }

        /**
         * 欢迎灯开关
         *
         * @param status 欢迎灯状态 <br/>
         *               <b>ON</b>: 开启 <br/>
         *               <b>OFF</b>: 关闭
         */
        public static LightWelcome set(Status status) {
            return new Operate(new LightWelcome()).set(status);
        }

        /**
         * 以各种选项呼叫
         */
        public static Operate withOptions() {
            return new Operate(new LightWelcome());
        }

        /**
         * 以各种选项呼叫 <br/>
         *
         * @param options 呼叫选项
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new LightWelcome().setOptions(options));
        }

        @Override
        public LightWelcome create(AtomicAbility ability) {
            // 获取原有的静态选项
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            // The result starts from the status this request sent. A response without "status"
            // leaves that value, which is null for a plain get.
            LightWelcome lightWelcome = new LightWelcome(options, mSessionId, mStatus);

            // "status" 出参 - 1 - 开启，0 - 关闭
            Integer statusValue = ability.getDataIntValue("status");
            if (statusValue != null) {
                // 返回到对应枚举值
                Status status = Status.of(statusValue);
                if (status != null) {
                    lightWelcome.mStatus = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, lightWelcome);

            return lightWelcome;
        }

        private LightWelcome setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // There is no subscribe sign. Any method code other than GET and SET gives null.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        /**
         * 获取 欢迎灯状态， 缺省值为 <b>null</b>
         * <b>ON</b>: 开启 <br/>
         * <b>OFF</b>: 关闭
         */
        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> params = new TreeMap<>();
            if (mStatus != null) {
                params.put("status", mStatus);
            }
            String json = Json.toJson(params);
            return json != null ? json : "{}"; // json 转换失败则返回 "{}"
        }

        /**
         * 欢迎灯控制
         */
        public static class Operate extends BaseOptions<Operate> {

            private final LightWelcome mLightWelcome;

            private Operate(LightWelcome lightWelcome) {
                this.mLightWelcome = lightWelcome;
                bindTo(this);
            }

            /**
             * 获取欢迎灯状态
             *
             * @param callback 回调结果
             */
            public LightWelcome get(IResultCallback<LightWelcome> callback) {

                // 调用获取方法
                mLightWelcome.callGetMethod(this, callback);
                return mLightWelcome;
            }

            /**
             * 欢迎灯开关
             *
             * @param status   欢迎灯状态 <br/>
             *                 <b>ON</b>: 开启 <br/>
             *                 <b>OFF</b>: 关闭
             * @param callback 回调结果
             */
            public LightWelcome set(Status status, IResultCallback<LightWelcome> callback) {

                // 添加参数
                if (status != null) {
                    // ON goes out as 1 and OFF as 0. A null status sends the request with no
                    // parameter at all.
                    mLightWelcome.addParam("status", status.getValue());
                }

                // 调用设置方法
                mLightWelcome.callSetMethod(this, callback);
                return mLightWelcome;
            }

            /**
             * 获取欢迎灯状态
             */
            public LightWelcome get() {

                // 调用获取方法
                return mLightWelcome.callGetMethodSync(this);
            }

            /**
             * 欢迎灯开关
             *
             * @param status 欢迎灯状态 <br/>
             *               <b>ON</b>: 开启 <br/>
             *               <b>OFF</b>: 关闭
             */
            public LightWelcome set(Status status) {

                // 添加参数
                if (status != null) {
                    mLightWelcome.addParam("status", status.getValue());
                }

                // 调用设置方法
                return mLightWelcome.callSetMethodSync(this);
            }
        }

        /**
         * 欢迎灯状态
         */
        public enum Status {

            /**
             * 开启
             */
            ON(1, "开启"),

            /**
             * 关闭
             */
            OFF(0, "关闭");

            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            /**
             * mValue is the wire code sent by set and matched by of. ON is 1 and OFF is 0.
             */
            Status(int mValue, String mDescription) {
                this.mValue = mValue;
                this.mDescription = mDescription;
            }

            /**
             * 转换成对应枚举值
             */
            public static Status of(int value) {
                // ON is declared first but has code 1, so matching on ordinal would swap ON and
                // OFF. Codes other than 0 and 1 yield null.
                Status[] values = Status.values();
                for (Status status : values) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            /**
             * 获取描述信息
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 获取当前设置的标识
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取对应的枚举值
             */
            public int getValue() {
                return mValue;
            }

            /**
             * 主要对于订阅参数，设置当前参数的的传递标识
             *
             * @param symbol 关联属性值的订阅条件
             */
            public Status withSymbol(Symbol symbol) {
                // The symbol is written onto the shared ON or OFF constant, so it persists across
                // requests until withSymbol is called again. A null symbol throws
                // NullPointerException.
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }
}
