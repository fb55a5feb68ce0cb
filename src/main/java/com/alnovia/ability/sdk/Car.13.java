package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

public class Car {

    /**
     * 车内导航音量静音
     */
    public static class NaviVolumeMute extends Ability<NaviVolumeMute> {

        /**
         * 设置：导航音量静音状态
         *
         */
        public static final String SET_ABILITY_SING = "car_navi_volume_mute";

        /**
         * 查询：导航音量静音状态
         *
         */
        public static final String GET_ABILITY_SING = "car_navi_volume_mute";

        /**
         * 监听：导航音量静音状态
         *
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_navi_volume_mute";

        private static final String TAG = NaviVolumeMute.class.getSimpleName();

        public static NaviVolumeMute get(IResultCallback<NaviVolumeMute> callback) {
            return new Operate(new NaviVolumeMute()).get(callback);
        }

        public static NaviVolumeMute set(Status status, IResultCallback<NaviVolumeMute> callback) {
            return new Operate(new NaviVolumeMute()).set(status, callback);
        }

        public static NaviVolumeMute subscribe(Status status, IResultCallback<NaviVolumeMute> callback) {
            return new Operate(new NaviVolumeMute()).subscribe(status, callback);
        }

        public static Operate withOptions(AbilityOptions bundle) {
            return new Operate(new NaviVolumeMute().setOptions(bundle));
        }

        @Override
        public String getAbilitySign(int type) {
            // All three sign constants hold the same string, so get, set and subscribe resolve to
            // one ability regardless of type.
            return SET_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public NaviVolumeMute create(AtomicAbility response) {
            // The result gets its own AbilityOptions built from mOptions rather than the same
            // reference, and stays null when no options were set.
            AbilityOptions bundle = null;
            if (mOptions != null) {
                bundle = new AbilityOptions(mOptions);
            }
            // Reuses this instance's session ID and status, so a response without a usable
            // "status" keeps the request-side value.
            NaviVolumeMute naviVolumeMute = new NaviVolumeMute(bundle, mSessionId, mStatus);
            Integer status = response.getDataIntValue("status");
            if (status != null) {
                // Maps 0 to NonMute and 1 to Mute; any other number yields null and leaves the
                // carried-over status unchanged without logging, for example a response "status"
                // of 2.
                Status status2 = Status.of(status);
                if (status2 != null) {
                    naviVolumeMute.mStatus = status2;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(response, naviVolumeMute);
            return naviVolumeMute;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * 0.非静音
         * 1.静音
         */
        public enum Status {

            /**
             * 静音
             */
            Mute(1, "静音"),

            /**
             * 非静音
             */
            NonMute(0, "非静音");


            private String mSymbol;

            private final int mValue;

            private final String mDescription;

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Returns null for values with no constant; callers must check before use.
             */
            public static Status of(int value) {
                for (Status status : values()) {
                    // The int argument is boxed to Integer, so this is a plain numeric match on
                    // the wire value.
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
             * Returns the same constant it was called on, so it can be chained inside a subscribe
             * call.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

        }

        /**
         * 静音状态
         * 0.非静音
         * 1.静音
         */
        private Status mStatus;

        /**
         * Instances are built only through the static factories and create.
         */
        private NaviVolumeMute() {
        }

        private NaviVolumeMute(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public String toString() {
            // TreeMap keeps keys sorted, giving stable JSON output; "status" is omitted while no
            // status is known.
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            // Falls back to an empty JSON object when serialization returns null.
            return json != null ? json : "{}";
        }

        private NaviVolumeMute setOptions(AbilityOptions bundle) {
            mOptions = bundle;
            return this;
        }

        public Status getStatus() {
            return mStatus;
        }

        public static Operate withOptions() {
            return new Operate(new NaviVolumeMute());
        }

        public static NaviVolumeMute get() {
            return new Operate(new NaviVolumeMute()).get();
        }

        public static NaviVolumeMute set(Status status) {
            return new Operate(new NaviVolumeMute()).set(status);
        }

        public static NaviVolumeMute subscribe(IResultCallback<NaviVolumeMute> callback) {
            return new Operate(new NaviVolumeMute()).subscribe(callback);
        }

        /**
         * Wraps one NaviVolumeMute; every call on it adds parameters to and returns that same
         * instance.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final NaviVolumeMute mNaviVolumeMute;

            private Operate(NaviVolumeMute naviVolumeMute) {
                this.mNaviVolumeMute = naviVolumeMute;
                bindTo(this);
            }

            public NaviVolumeMute get() {
                return mNaviVolumeMute.callGetMethodSync(this);
            }

            public NaviVolumeMute set(Status status) {
                // A null status sends the set request with no "status" parameter at all.
                if (status != null) {
                    mNaviVolumeMute.addParam("status", Integer.valueOf(status.getValue()));
                }
                return mNaviVolumeMute.callSetMethodSync(this);
            }

            public NaviVolumeMute subscribe(IResultCallback<NaviVolumeMute> callback) {
                // Returns immediately; the result arrives through the callback, and the returned
                // object has not yet been filled from a response.
                mNaviVolumeMute.callSubscribeMethod(this, callback);
                return mNaviVolumeMute;
            }

            public NaviVolumeMute get(IResultCallback<NaviVolumeMute> callback) {
                // Returns immediately; the result arrives through the callback, and the returned
                // object has not yet been filled from a response.
                mNaviVolumeMute.callGetMethod(this, callback);
                return mNaviVolumeMute;
            }

            public NaviVolumeMute set(Status status, IResultCallback<NaviVolumeMute> callback) {
                if (status != null) {
                    mNaviVolumeMute.addParam("status", Integer.valueOf(status.getValue()));
                }
                mNaviVolumeMute.callSetMethod(this, callback);
                return mNaviVolumeMute;
            }

            public NaviVolumeMute subscribe(Status status, IResultCallback<NaviVolumeMute> callback) {
                if (status != null) {
                    // Unlike set, subscribe also passes the symbol; it is null unless withSymbol
                    // was called on the status.
                    mNaviVolumeMute.addParam("status", Integer.valueOf(status.getValue()), status.getSymbol());
                }
                mNaviVolumeMute.callSubscribeMethod(this, callback);
                return mNaviVolumeMute;
            }
        }
    }

    /**
     * 车内导航音量
     */
    public static class NaviVolume extends Ability<NaviVolume> {

        /**
         * 设置：车内导航音量
         *
         */
        public static final String SET_ABILITY_SING = "car_navi_volume";

        /**
         * 查询：车内导航音量
         *
         */
        public static final String GET_ABILITY_SING = "car_navi_volume";

        /**
         * 监听：车内导航音量
         *
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_navi_volume";

        private static final String TAG = NaviVolume.class.getSimpleName();

        public static NaviVolume get(IResultCallback<NaviVolume> callback) {
            return new Operate(new NaviVolume()).get(callback);
        }

        public static NaviVolume set(int volume, IResultCallback<NaviVolume> callback) {
            return new Operate(new NaviVolume()).set(volume, callback);
        }

        public static NaviVolume subscribe(Volume volume, IResultCallback<NaviVolume> callback) {
            return new Operate(new NaviVolume()).subscribe(volume, callback);
        }

        public static Operate withOptions(AbilityOptions bundle) {
            return new Operate(new NaviVolume().setOptions(bundle));
        }

        @Override
        public String getAbilitySign(int type) {
            // All three sign constants hold the same string, so every operation type resolves to
            // the same ability.
            return GET_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public NaviVolume create(AtomicAbility response) {
            AbilityOptions bundle = null;
            if (mOptions != null) {
                bundle = new AbilityOptions(mOptions);
            }
            // Carries over this instance's volume; if the response lacks "volume", the int field's
            // default of 0 is reported when none was set before.
            NaviVolume naviVolume = new NaviVolume(bundle, mSessionId, mVolume);
            Integer volume = response.getDataIntValue("volume");
            if (volume != null) {
                // Any integer is accepted as is; no range is checked here.
                naviVolume.mVolume = volume;
            } else {
                Slog.d(TAG, "出参中没有 \"volume\" 字段");
            }
            extractResponse(response, naviVolume);
            return naviVolume;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * 监听时的音量过滤值
         */
        public static class Volume {

            private String mSymbol;

            private final int mValue;

            private Volume(int value) {
                this.mValue = value;
            }

            public static Volume of(int value) {
                // Each call creates a new filter object, so a symbol set on one does not affect
                // another.
                return new Volume(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            public Volume withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

        }

        /**
         * 车内导航音量
         */
        private int mVolume;

        private NaviVolume() {
        }

        private NaviVolume(AbilityOptions options, String sessionId, int volume) {
            super(options, sessionId);
            mVolume = volume;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // Volume is a primitive, so it is always written, including 0 when never set.
            treeMap.put("volume", mVolume);
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        private NaviVolume setOptions(AbilityOptions bundle) {
            mOptions = bundle;
            return this;
        }

        public int getVolume() {
            return mVolume;
        }

        public static Operate withOptions() {
            return new Operate(new NaviVolume());
        }

        public static NaviVolume get() {
            return new Operate(new NaviVolume()).get();
        }

        public static NaviVolume set(int volume) {
            return new Operate(new NaviVolume()).set(volume);
        }

        public static NaviVolume subscribe(IResultCallback<NaviVolume> callback) {
            return new Operate(new NaviVolume()).subscribe(callback);
        }

        /**
         * Wraps one NaviVolume; every call on it adds parameters to and returns that same
         * instance.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final NaviVolume mNaviVolume;

            private Operate(NaviVolume naviVolume) {
                this.mNaviVolume = naviVolume;
                bindTo(this);
            }

            public NaviVolume get() {
                return mNaviVolume.callGetMethodSync(this);
            }

            public NaviVolume set(int volume) {
                // The volume goes out unchecked; negative or out-of-range values are passed
                // through to the ability.
                mNaviVolume.addParam("volume", Integer.valueOf(volume));
                return mNaviVolume.callSetMethodSync(this);
            }

            public NaviVolume subscribe(IResultCallback<NaviVolume> callback) {
                mNaviVolume.callSubscribeMethod(this, callback);
                return mNaviVolume;
            }

            public NaviVolume get(IResultCallback<NaviVolume> callback) {
                mNaviVolume.callGetMethod(this, callback);
                return mNaviVolume;
            }

            public NaviVolume set(int volume, IResultCallback<NaviVolume> callback) {
                mNaviVolume.addParam("volume", Integer.valueOf(volume));
                mNaviVolume.callSetMethod(this, callback);
                return mNaviVolume;
            }

            public NaviVolume subscribe(Volume volume, IResultCallback<NaviVolume> callback) {
                if (volume != null) {
                    // A null filter subscribes to every volume change without a "volume"
                    // parameter.
                    mNaviVolume.addParam("volume", Integer.valueOf(volume.getValue()), volume.getSymbol());
                }
                mNaviVolume.callSubscribeMethod(this, callback);
                return mNaviVolume;
            }
        }
    }

    /**
     * 是否在隧道状态
     */
    public static class NaviTunnelStateProp extends Ability<NaviTunnelStateProp> {

        /**
         * 监听：是否在隧道状态
         *
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_navi_tunnel_state_prop";

        private static final String TAG = NaviTunnelStateProp.class.getSimpleName();

        public static NaviTunnelStateProp subscribe(InTunnel inTunnel, IResultCallback<NaviTunnelStateProp> callback) {
            return new Operate(new NaviTunnelStateProp()).subscribe(inTunnel, callback);
        }

        public static Operate withOptions(AbilityOptions bundle) {
            return new Operate(new NaviTunnelStateProp().setOptions(bundle));
        }

        @Override
        public String getAbilitySign(int type) {
            // This ability is subscribe-only: GET and SET have no sign and resolve to null.
            if (GET == type) {
                return null;
            } else if (SET == type) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public NaviTunnelStateProp create(AtomicAbility response) {
            AbilityOptions bundle = null;
            if (mOptions != null) {
                bundle = new AbilityOptions(mOptions);
            }
            // Carries over this instance's flag; a boolean field defaults to false when never set.
            NaviTunnelStateProp naviTunnelStateProp = new NaviTunnelStateProp(bundle, mSessionId, mInTunnel);
            // A missing "inTunnel" field keeps the carried-over value and only logs at debug
            // level.
            Boolean inTunnel = response.getDataBooleanValue("inTunnel");
            if (inTunnel != null) {
                naviTunnelStateProp.mInTunnel = inTunnel;
            } else {
                Slog.d(TAG, "出参中没有 \"inTunnel\" 字段");
            }
            extractResponse(response, naviTunnelStateProp);
            return naviTunnelStateProp;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class InTunnel {

            private String mSymbol;

            private final boolean mValue;

            private InTunnel(boolean value) {
                this.mValue = value;
            }

            public static InTunnel of(boolean value) {
                // Each call creates a new filter object, so a symbol set on one does not affect
                // another.
                return new InTunnel(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public boolean getValue() {
                return mValue;
            }

            public InTunnel withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

        }

        /**
         * 是否在隧道状态
         * false：非隧道状态
         * true：隧道状态
         */
        private boolean mInTunnel;

        private NaviTunnelStateProp() {
        }

        private NaviTunnelStateProp(AbilityOptions options, String sessionId, boolean inTunnel) {
            super(options, sessionId);
            mInTunnel = inTunnel;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // Always written, since a primitive boolean cannot be absent; false is reported before
            // any response arrives.
            treeMap.put("inTunnel", mInTunnel);
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        private NaviTunnelStateProp setOptions(AbilityOptions bundle) {
            mOptions = bundle;
            return this;
        }

        public boolean getInTunnel() {
            return mInTunnel;
        }

        public static Operate withOptions() {
            return new Operate(new NaviTunnelStateProp());
        }

        public static NaviTunnelStateProp subscribe(IResultCallback<NaviTunnelStateProp> callback) {
            return new Operate(new NaviTunnelStateProp()).subscribe(callback);
        }

        /**
         * Only subscribe operations are offered, matching the null signs for GET and SET.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final NaviTunnelStateProp mNaviTunnelStateProp;

            private Operate(NaviTunnelStateProp naviTunnelStateProp) {
                this.mNaviTunnelStateProp = naviTunnelStateProp;
                bindTo(this);
            }

            public NaviTunnelStateProp subscribe(IResultCallback<NaviTunnelStateProp> callback) {
                mNaviTunnelStateProp.callSubscribeMethod(this, callback);
                return mNaviTunnelStateProp;
            }

            public NaviTunnelStateProp subscribe(InTunnel inTunnel, IResultCallback<NaviTunnelStateProp> callback) {
                if (inTunnel != null) {
                    // The symbol passed along is null unless withSymbol was called; a null filter
                    // subscribes without an "inTunnel" parameter.
                    mNaviTunnelStateProp.addParam("inTunnel", Boolean.valueOf(inTunnel.getValue()), inTunnel.getSymbol());
                }
                mNaviTunnelStateProp.callSubscribeMethod(this, callback);
                return mNaviTunnelStateProp;
            }
        }
    }

}
