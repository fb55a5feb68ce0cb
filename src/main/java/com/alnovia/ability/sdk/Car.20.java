package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

/**
 * Groups the car abilities. Each nested class has static shortcuts, an Operate builder that adds
 * request parameters, and a create method that turns a response into a new instance of the same
 * class.
 */
public class Car {

    /**
     * Hotspot switch state. It can be read, set and subscribed to, and all three use the same
     * ability sign.
     */
    public static class HotspotStatus extends Ability<HotspotStatus> {

        private static final String TAG = "HotspotStatus";
        /**
         * The get, set and subscribe signs are the same string, so every action resolves to
         * "car_hotspot_status".
         */
        public static final String GET_ABILITY_SING = "car_hotspot_status";
        public static final String SET_ABILITY_SING = "car_hotspot_status";
        public static final String SUBSCRIBE_ABILITY_SING = "car_hotspot_status";

        /**
         * The wire values run from 10 to 14. set sends getValue() and of() maps a received value
         * back to a constant, so changing a number breaks both directions.
         */
        public enum Status {

            /*
             * 正在关闭
             */
            DISABLING(10, "正在关闭"),

            /*
             * 已关闭
             */
            DISABLED(11, "已关闭"),

            /*
             * 正在开启
             */
            ENABLING(12, "正在开启"),

            /*
             * 已开启
             */
            ENABLED(13, "已开启"),

            /*
             * 出错了
             */
            FAILED(14, "出错了");


            private final int mValue;
            private final String mDescription;
            /**
             * This field is not final. It is filled only through withSymbol, and it stays null
             * until then.
             */
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Linear lookup by wire value that returns null for an unknown value. For example,
             * of(12) gives ENABLING and of(15) gives null.
             */
            public static Status of(int value) {
                for (Status status : values()) {
                    // The int argument is boxed to Integer, so equals compares the numbers.
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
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
             * Enum constants are single shared instances, so this sets the symbol seen by every
             * holder of the constant until it is set again. It returns the constant so that it can
             * be chained, for example subscribe(ENABLED.withSymbol(s), l).
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }


        /**
         * Each static shortcut builds a fresh instance, so parameters added for one call never
         * reach another.
         */
        public static HotspotStatus get(IResultCallback<HotspotStatus> listener) {
            return new Operate(new HotspotStatus()).get(listener);
        }

        public static HotspotStatus set(Status status, IResultCallback<HotspotStatus> listener) {
            return new Operate(new HotspotStatus()).set(status, listener);
        }

        public static HotspotStatus subscribe(Status status, IResultCallback<HotspotStatus> listener) {
            return new Operate(new HotspotStatus()).subscribe(status, listener);
        }

        public static HotspotStatus subscribe(IResultCallback<HotspotStatus> listener) {
            return new Operate(new HotspotStatus()).subscribe(listener);
        }

        public static HotspotStatus get() {
            return new Operate(new HotspotStatus()).get();
        }

        public static HotspotStatus set(Status status) {
            return new Operate(new HotspotStatus()).set(status);
        }

        /**
         * Stores the options on a fresh instance and hands back its Operate, so the caller can
         * pick get, set or subscribe afterwards.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HotspotStatus().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new HotspotStatus());
        }

        /**
         * Used only by create to build the result object from the request's options, session and
         * last known status.
         */
        private HotspotStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        private Status mStatus;


        /**
         * Used by the static factories. Options and session id are left as the base class sets
         * them.
         */
        private HotspotStatus() {
        }

        private HotspotStatus setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        /**
         * Builds a new result object and leaves the request object unchanged.
         */
        @Override
        public HotspotStatus create(AtomicAbility response) {
            // The result gets its own AbilityOptions instance built from the request's options.
            // When the request has none, the result has none.
            AbilityOptions options = null;
            if (this.mOptions != null) {
                options = new AbilityOptions(this.mOptions);
            }
            // The result starts with the request's status. A response without a usable status
            // therefore keeps that value instead of clearing it.
            HotspotStatus hotspotStatus = new HotspotStatus(options, this.mSessionId, mStatus);

            Integer statusId = response.getDataIntValue("status");
            if (statusId != null) {
                // An unrecognised code makes of() return null, and the previous status is then
                // kept with no log entry.
                Status status = Status.of(statusId);
                if (status != null) {
                    hotspotStatus.mStatus = status;
                }

            } else {
                // This logs only when the field is absent, not when its code is unknown.
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(response, hotspotStatus);
            return hotspotStatus;
        }

        @Override
        public String getAbilitySign(int action) {
            // SET maps to SET_ABILITY_SING and every other action maps to GET_ABILITY_SING. Both
            // hold the same string.
            return SET == action ? SET_ABILITY_SING : GET_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(final IResultCallback<Boolean> listener) {
            super.unsubscribe(listener);
        }

        @Override
        public String toString() {
            // TreeMap orders the keys, so the JSON key order is stable. Null fields are left out.
            TreeMap<String, Object> map = new TreeMap<>();

            if (this.mStatus != null) {
                map.put("status", this.mStatus);
            }


            String json = Json.toJson(map);
            // Falls back to "{}" when Json.toJson returns null.
            return json != null ? json : "{}";
        }

        public Status getStatus() {
            return mStatus;
        }


        /**
         * Wraps one ability instance. Parameters are added to that instance before the call, so
         * calling twice on the same Operate sends the parameters of both calls.
         */
        public static class Operate extends BaseOptions<Operate> {
            private final HotspotStatus mHotspotStatus;

            private Operate(HotspotStatus status) {
                this.mHotspotStatus = status;
                this.bindTo(this);
            }

            /**
             * 普通调用
             * 获取开关状态
             */
            public HotspotStatus get(IResultCallback<HotspotStatus> listener) {
                mHotspotStatus.callGetMethod(this, listener);
                return mHotspotStatus;
            }

            /**
             * 设置开关状态
             */
            public HotspotStatus set(Status status, IResultCallback<HotspotStatus> listener) {
                // With a null status the set call goes out without a "status" parameter.
                if (status != null) {
                    mHotspotStatus.addParam("status", status.getValue());
                }
                mHotspotStatus.callSetMethod(this, listener);
                return mHotspotStatus;
            }

            /**
             * 订阅开关状态
             */
            public HotspotStatus subscribe(Status status, IResultCallback<HotspotStatus> listener) {
                if (status != null) {
                    // The third argument is the constant's symbol. It is null unless withSymbol
                    // was called on that constant.
                    mHotspotStatus.addParam("status", status.getValue(), status.getSymbol());
                }
                mHotspotStatus.callSubscribeMethod(this, listener);
                return mHotspotStatus;
            }

            /**
             * 同步调用
             * 获取开关状态
             */
            public HotspotStatus get() {
                // The synchronous variants return whatever the sync call returns, which need not
                // be mHotspotStatus. The async variants return the request object and deliver the
                // result through the listener.
                return mHotspotStatus.callGetMethodSync(this);
            }

            /**
             * 同步调用
             * 设置开关状态
             */
            public HotspotStatus set(Status status) {
                if (status != null) {
                    mHotspotStatus.addParam("status", status.getValue());
                }
                return mHotspotStatus.callSetMethodSync(this);
            }


            /**
             * Subscribes with no status parameter.
             */
            public HotspotStatus subscribe(IResultCallback<HotspotStatus> listener) {
                mHotspotStatus.callSubscribeMethod(this, listener);
                return mHotspotStatus;
            }
        }
    }


    /**
     * Car model. It can only be read.
     */
    public static class InfoType extends Ability<InfoType> {

        private static final String TAG = "InfoType";
        public static final String GET_ABILITY_SING = "car_info_type";


        public static InfoType get(IResultCallback<InfoType> listener) {
            return new Operate(new InfoType()).get(listener);
        }

        public static InfoType get() {
            return new Operate(new InfoType()).get();
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new InfoType().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new InfoType());
        }

        private InfoType(AbilityOptions options, String sessionId, String model) {
            super(options, sessionId);
            this.mModel = model;
        }

        private String mModel;


        private InfoType() {
        }

        private InfoType setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        @Override
        public InfoType create(AtomicAbility response) {
            AbilityOptions options = null;
            if (this.mOptions != null) {
                options = new AbilityOptions(this.mOptions);
            }
            // The result starts with the request's model, which is null on a fresh instance, and
            // is replaced only when the response carries "model".
            InfoType infoType = new InfoType(options, this.mSessionId, mModel);

            String model = response.getDataStringValue("model");
            if (model != null) {
                infoType.mModel = model;

            } else {
                Slog.d(TAG, "出参中没有 \"model\" 字段");
            }

            extractResponse(response, infoType);
            return infoType;
        }

        @Override
        public String getAbilitySign(int action) {
            // Only GET has a sign. Every other action gets null.
            return GET == action ? GET_ABILITY_SING : null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();

            if (this.mModel != null) {
                map.put("model", this.mModel);
            }


            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public String getModel() {
            return mModel;
        }


        public static class Operate extends BaseOptions<Operate> {
            private final InfoType mInfoType;

            private Operate(InfoType infoType) {
                this.mInfoType = infoType;
                this.bindTo(this);
            }

            /**
             * 普通调用
             * 获取车型
             */
            public InfoType get(IResultCallback<InfoType> listener) {
                mInfoType.callGetMethod(this, listener);
                return mInfoType;
            }

            /**
             * 同步调用
             * 获取车型
             */
            public InfoType get() {
                return mInfoType.callGetMethodSync(this);
            }


        }
    }


    /**
     * Vehicle identification info. It can only be read.
     */
    public static class InfoVin extends Ability<InfoVin> {

        private static final String TAG = "InfoVin";
        public static final String GET_ABILITY_SING = "car_info_vin";


        public static InfoVin get(IResultCallback<InfoVin> listener) {
            return new Operate(new InfoVin()).get(listener);
        }

        public static InfoVin get() {
            return new Operate(new InfoVin()).get();
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new InfoVin().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new InfoVin());
        }

        private InfoVin(AbilityOptions options, String sessionId, String info) {
            super(options, sessionId);
            this.mInfo = info;
        }

        private String mInfo;


        private InfoVin() {
        }

        private InfoVin setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        @Override
        public InfoVin create(AtomicAbility response) {
            AbilityOptions options = null;
            if (this.mOptions != null) {
                options = new AbilityOptions(this.mOptions);
            }
            // The request's mInfo seeds the result. A response without "info" keeps it and logs
            // the absence.
            InfoVin infoVin = new InfoVin(options, this.mSessionId, mInfo);

            String info = response.getDataStringValue("info");
            if (info != null) {
                infoVin.mInfo = info;

            } else {
                Slog.d(TAG, "出参中没有 \"info\" 字段");
            }

            extractResponse(response, infoVin);
            return infoVin;
        }

        @Override
        public String getAbilitySign(int action) {
            // Only GET has a sign. Every other action gets null.
            return GET == action ? GET_ABILITY_SING : null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();

            if (this.mInfo != null) {
                map.put("info", this.mInfo);
            }


            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public String getInfo() {
            return mInfo;
        }


        public static class Operate extends BaseOptions<Operate> {
            private final InfoVin mInfoVin;

            private Operate(InfoVin infoVin) {
                this.mInfoVin = infoVin;
                this.bindTo(this);
            }

            /**
             * 普通调用
             * 获取车辆识别码信息
             */
            public InfoVin get(IResultCallback<InfoVin> listener) {
                mInfoVin.callGetMethod(this, listener);
                return mInfoVin;
            }

            /**
             * 同步调用
             * 获取车辆识别码信息
             */
            public InfoVin get() {
                return mInfoVin.callGetMethodSync(this);
            }


        }
    }


    /**
     * Main beam light state. It can be read, set and subscribed to.
     */
    public static class LightMainBeam extends Ability<LightMainBeam> {

        private static final String TAG = "LightMainBeam";
        /**
         * All three signs are the same string.
         */
        public static final String GET_ABILITY_SING = "car_light_main_beam";
        public static final String SET_ABILITY_SING = "car_light_main_beam";
        public static final String SUBSCRIBE_ABILITY_SING = "car_light_main_beam";

        /**
         * The wire values run from 0 to 3, in the same order as the declarations.
         */
        public enum Status {

            /*
             * 关闭
             */
            OFF(0, "关闭"),

            /*
             * 位置灯开启
             */
            LocationBeamOn(1, "位置灯开启"),

            /*
             * 近光灯开启
             */
            LowBeamOn(2, "近光灯开启"),

            /*
             * 自动
             */
            Automatic(3, "自动");


            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Returns null for any value outside 0 to 3. For example, of(4) gives null.
             */
            public static Status of(int value) {
                for (Status status : values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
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
             * This sets the symbol on the shared constant, so it is seen by every later use of
             * that constant.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }


        public static LightMainBeam get(IResultCallback<LightMainBeam> listener) {
            return new Operate(new LightMainBeam()).get(listener);
        }

        public static LightMainBeam set(Status status, IResultCallback<LightMainBeam> listener) {
            return new Operate(new LightMainBeam()).set(status, listener);
        }

        public static LightMainBeam subscribe(Status status, IResultCallback<LightMainBeam> listener) {
            return new Operate(new LightMainBeam()).subscribe(status, listener);
        }

        public static LightMainBeam subscribe(IResultCallback<LightMainBeam> listener) {
            return new Operate(new LightMainBeam()).subscribe(listener);
        }

        public static LightMainBeam get() {
            return new Operate(new LightMainBeam()).get();
        }

        public static LightMainBeam set(Status status) {
            return new Operate(new LightMainBeam()).set(status);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new LightMainBeam().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new LightMainBeam());
        }

        private LightMainBeam(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        private Status mStatus;


        private LightMainBeam() {
        }

        private LightMainBeam setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        @Override
        public LightMainBeam create(AtomicAbility response) {
            AbilityOptions options = null;
            if (this.mOptions != null) {
                options = new AbilityOptions(this.mOptions);
            }
            // The result keeps the request's status unless the response holds a known code.
            LightMainBeam lightMainBeam = new LightMainBeam(options, this.mSessionId, mStatus);

            Integer statusId = response.getDataIntValue("status");
            if (statusId != null) {
                // An unknown code is dropped and the previous status stays, with no log entry.
                Status status = Status.of(statusId);
                if (status != null) {
                    lightMainBeam.mStatus = status;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(response, lightMainBeam);
            return lightMainBeam;
        }

        @Override
        public String getAbilitySign(int action) {
            // Returns the same sign for every action, including get and subscribe.
            return SET_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(final IResultCallback<Boolean> listener) {
            super.unsubscribe(listener);
        }

        @Override
        public String toString() {
            // Null status is left out. The fallback below gives "{}".
            TreeMap<String, Object> map = new TreeMap<>();

            if (this.mStatus != null) {
                map.put("status", this.mStatus);
            }


            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public Status getStatus() {
            return mStatus;
        }


        public static class Operate extends BaseOptions<Operate> {
            private final LightMainBeam mLightMainBeam;

            private Operate(LightMainBeam lightMainBeam) {
                this.mLightMainBeam = lightMainBeam;
                this.bindTo(this);
            }

            /**
             * 普通调用
             * 获取灯光状态
             */
            public LightMainBeam get(IResultCallback<LightMainBeam> listener) {
                mLightMainBeam.callGetMethod(this, listener);
                return mLightMainBeam;
            }

            /**
             * 普通调用
             * 设置远近光状态
             */
            public LightMainBeam set(Status status, IResultCallback<LightMainBeam> listener) {
                // A null status sends the set call without a "status" parameter.
                if (status != null) {
                    mLightMainBeam.addParam("status", status.getValue());
                }
                mLightMainBeam.callSetMethod(this, listener);
                return mLightMainBeam;
            }

            /**
             * 普通调用
             * 订阅远近光状态
             */
            public LightMainBeam subscribe(Status status, IResultCallback<LightMainBeam> listener) {
                if (status != null) {
                    // The symbol is null unless withSymbol was called on this constant.
                    mLightMainBeam.addParam("status", status.getValue(), status.getSymbol());
                }
                mLightMainBeam.callSubscribeMethod(this, listener);
                return mLightMainBeam;
            }

            /**
             * 同步调用
             * 获取灯光状态
             */
            public LightMainBeam get() {
                // Returns the sync call's result, which need not be the request object.
                return mLightMainBeam.callGetMethodSync(this);
            }

            /**
             * 同步调用
             * 设置远近光状态
             */
            public LightMainBeam set(Status status) {
                if (status != null) {
                    mLightMainBeam.addParam("status", status.getValue());
                }
                return mLightMainBeam.callSetMethodSync(this);
            }


            public LightMainBeam subscribe(IResultCallback<LightMainBeam> listener) {
                mLightMainBeam.callSubscribeMethod(this, listener);
                return mLightMainBeam;
            }
        }
    }


    /**
     * Turn signal state. It can only be subscribed to, optionally narrowed by area and status.
     */
    public static class LightTurnSignals extends Ability<LightTurnSignals> {

        private static final String TAG = "LightTurnSignals";
        public static final String SUBSCRIBE_ABILITY_SING = "car_light_turn_signals";

        /**
         * The wire values are 1 to 3. None of the area constants uses 0.
         */
        public enum Area {

            /*
             * 左转向灯
             */
            LeftTurnLight(1, "左转向灯"),

            /*
             * 右转向灯
             */
            RightTurnLight(2, "右转向灯"),

            /*
             * 双闪灯
             */
            DoubleFlashLight(3, "双闪灯");


            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Returns null for an unknown value. For example, of(0) gives null.
             */
            public static Area of(int value) {
                for (Area area : values()) {
                    if (Integer.valueOf(area.mValue).equals(value)) {
                        return area;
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
         * ON is declared before OFF but has value 1 and OFF has value 0. ordinal() and getValue()
         * therefore differ, and only getValue() matches the wire.
         */
        public enum Status {

            /*
             * 开启
             */
            ON(1, "开启"),

            /*
             * 关闭
             */
            OFF(0, "关闭");


            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * of(1) gives ON, of(0) gives OFF, and any other value gives null.
             */
            public static Status of(int value) {
                for (Status status : values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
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
             * This sets the symbol on the shared constant for every later use.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }


        public static LightTurnSignals subscribe(Area area, Status status, IResultCallback<LightTurnSignals> listener) {
            return new Operate(new LightTurnSignals()).subscribe(area, status, listener);
        }

        public static LightTurnSignals subscribe(IResultCallback<LightTurnSignals> listener) {
            return new Operate(new LightTurnSignals()).subscribe(listener);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new LightTurnSignals().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new LightTurnSignals());
        }

        private LightTurnSignals(AbilityOptions options, String sessionId, Area area, Status status) {
            super(options, sessionId);
            this.mArea = area;
            this.mStatus = status;
        }

        private Area mArea;

        private Status mStatus;


        private LightTurnSignals() {
        }

        private LightTurnSignals setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        @Override
        public LightTurnSignals create(AtomicAbility response) {
            AbilityOptions options = null;
            if (this.mOptions != null) {
                options = new AbilityOptions(this.mOptions);
            }
            // The result starts with the request's area and status. Each field is replaced only by
            // a known code in the response.
            LightTurnSignals lightTurnSignals = new LightTurnSignals(options, this.mSessionId, mArea, mStatus);

            // Area and status are parsed independently, so one can update while the other keeps
            // its previous value.
            Integer areaId = response.getDataIntValue("area");
            if (areaId != null) {
                Area area = Area.of(areaId);
                if (area != null) {
                    lightTurnSignals.mArea = area;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }

            Integer statusId = response.getDataIntValue("status");
            if (statusId != null) {
                Status status = Status.of(statusId);
                if (status != null) {
                    lightTurnSignals.mStatus = status;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(response, lightTurnSignals);
            return lightTurnSignals;
        }

        @Override
        public String getAbilitySign(int action) {
            // SET and GET map to null and every other action maps to the subscribe sign, so this
            // class only supports subscription.
            return SET == action ? null : (GET == action ? null : SUBSCRIBE_ABILITY_SING);
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(final IResultCallback<Boolean> listener) {
            super.unsubscribe(listener);
        }

        @Override
        public String toString() {
            // TreeMap puts "area" before "status". Null fields are left out.
            TreeMap<String, Object> map = new TreeMap<>();

            if (this.mArea != null) {
                map.put("area", this.mArea);
            }

            if (this.mStatus != null) {
                map.put("status", this.mStatus);
            }


            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public Area getArea() {
            return mArea;
        }

        public Status getStatus() {
            return mStatus;
        }


        public static class Operate extends BaseOptions<Operate> {
            private final LightTurnSignals mLightTurnSignals;

            private Operate(LightTurnSignals lightTurnSignals) {
                this.mLightTurnSignals = lightTurnSignals;
                this.bindTo(this);
            }

            /**
             * Either filter may be null, and a null filter is simply not sent. Each sent filter
             * carries the constant's symbol, which is null unless withSymbol was called.
             */
            public LightTurnSignals subscribe(Area area, Status status, IResultCallback<LightTurnSignals> listener) {
                if (area != null) {
                    mLightTurnSignals.addParam("area", area.getValue(), area.getSymbol());
                }
                if (status != null) {
                    mLightTurnSignals.addParam("status", status.getValue(), status.getSymbol());
                }
                mLightTurnSignals.callSubscribeMethod(this, listener);
                return mLightTurnSignals;
            }


            /**
             * Subscribes with no area or status parameter.
             */
            public LightTurnSignals subscribe(IResultCallback<LightTurnSignals> listener) {
                mLightTurnSignals.callSubscribeMethod(this, listener);
                return mLightTurnSignals;
            }
        }
    }


}
