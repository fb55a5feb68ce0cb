package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Each nested class wraps one vehicle ability. Every static helper builds a fresh instance and
 * Operate per call, so parameters added for one request never carry into the next.
 */
public class Car {

    /**
     * 后遮阳帘滑移
     */
    public static class WindowRearSunshadeSliding extends Ability<Car.WindowRearSunshadeSliding> {

        private static final String TAG = "WindowRearSunshadeSliding";

        /**
         * All three signs hold the same string, which is why getAbilitySign can return
         * SET_ABILITY_SING for every request type.
         */
        public static final String SET_ABILITY_SING = "car_window_rear_sunshade_sliding";
        public static final String GET_ABILITY_SING = "car_window_rear_sunshade_sliding";
        public static final String SUBSCRIBE_ABILITY_SING = "car_window_rear_sunshade_sliding";

        private int mStatus;

        @SuppressWarnings("all")
        private WindowRearSunshadeSliding(AbilityOptions mOptions, String mSessionId, int mStatus) {
            super(mOptions, mSessionId);
            this.mStatus = mStatus;
        }

        private WindowRearSunshadeSliding() {
        }

        private WindowRearSunshadeSliding setOptions(AbilityOptions mOptions) {
            this.mOptions = mOptions;
            return this;
        }

        public static Operate withOptions() {
            return new Operate(new WindowRearSunshadeSliding());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new WindowRearSunshadeSliding().setOptions(options));
        }


        public static WindowRearSunshadeSliding get() {
            return new Operate(new WindowRearSunshadeSliding()).get();
        }

        public static WindowRearSunshadeSliding set(int status) {
            return new Operate(new WindowRearSunshadeSliding()).set(status);
        }

        public static WindowRearSunshadeSliding subscribe(IResultCallback<Car.WindowRearSunshadeSliding> callback) {
            return new Operate(new WindowRearSunshadeSliding()).subscribe(callback);
        }

        public static WindowRearSunshadeSliding get(IResultCallback<Car.WindowRearSunshadeSliding> callback) {
            return new Operate(new WindowRearSunshadeSliding()).get(callback);
        }

        public static WindowRearSunshadeSliding set(int status, IResultCallback<Car.WindowRearSunshadeSliding> callback) {
            return new Operate(new WindowRearSunshadeSliding()).set(status, callback);
        }

        public static WindowRearSunshadeSliding subscribe(Status status, IResultCallback<Car.WindowRearSunshadeSliding> callback) {
            return new Operate(new WindowRearSunshadeSliding()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public WindowRearSunshadeSliding create(AtomicAbility baseAbility) {
            // The result gets its own AbilityOptions built from mOptions rather than the request's
            // object. Null options stay null.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            // dst starts from this instance's values, so a field missing from the response keeps
            // them. On an instance made by the static helpers, status stays 0.
            WindowRearSunshadeSliding dst = new WindowRearSunshadeSliding(options, mSessionId, mStatus);
            Integer status = baseAbility.getDataIntValue("status");
            if (status != null) {
                dst.mStatus = status;
            } else {
                // A missing field is only logged. The result is still built and returned.
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(baseAbility, dst);
            return dst;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            Map<String, Object> args = new TreeMap<>();
            args.put("status", mStatus);
            String s = Json.toJson(args);
            return s != null ? s : "{}";
        }

        /**
         * The type is ignored. This holds only while the three sign constants stay equal; if they
         * diverge, this has to branch the way WindowPosition does.
         */
        @Override
        public String getAbilitySign(int type) {
            return SET_ABILITY_SING;
        }

        /**
         * Operate is bound to one ability instance, and addParam accumulates on that instance.
         * Nothing in this class clears the parameters, so reusing one Operate for a second request
         * sends the earlier ones too.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final WindowRearSunshadeSliding mWindowRearSunshadeSliding;

            private Operate(WindowRearSunshadeSliding mSunshadeSliding) {
                this.mWindowRearSunshadeSliding = mSunshadeSliding;
                bindTo(this);
            }

            public WindowRearSunshadeSliding get() {
                return mWindowRearSunshadeSliding.callGetMethodSync(this);
            }

            public WindowRearSunshadeSliding set(int status) {
                mWindowRearSunshadeSliding.addParam("status", status);
                return mWindowRearSunshadeSliding.callSetMethodSync(this);
            }

            /**
             * The async variants return the request instance, not the response. The decoded result
             * arrives through the callback.
             */
            public WindowRearSunshadeSliding subscribe(IResultCallback<Car.WindowRearSunshadeSliding> callback) {
                mWindowRearSunshadeSliding.callSubscribeMethod(this, callback);
                return mWindowRearSunshadeSliding;
            }

            public WindowRearSunshadeSliding get(IResultCallback<Car.WindowRearSunshadeSliding> callback) {
                mWindowRearSunshadeSliding.callGetMethod(this, callback);
                return mWindowRearSunshadeSliding;
            }

            public WindowRearSunshadeSliding set(int status, IResultCallback<Car.WindowRearSunshadeSliding> callback) {
                mWindowRearSunshadeSliding.addParam("status", status);
                mWindowRearSunshadeSliding.callSetMethod(this, callback);
                return mWindowRearSunshadeSliding;
            }

            public WindowRearSunshadeSliding subscribe(Status status, IResultCallback<Car.WindowRearSunshadeSliding> callback) {
                // A null status subscribes without any status parameter.
                if (status != null) {
                    // The three-argument form also sends the symbol, which is null unless
                    // withSymbol was called.
                    mWindowRearSunshadeSliding.addParam("status", status.getValue(),
                            status.getSymbol());
                }
                mWindowRearSunshadeSliding.callSubscribeMethod(this, callback);
                return mWindowRearSunshadeSliding;
            }
        }

        /**
         * This accepts any int with no range check, and of always allocates a new object. The
         * symbol stays null until withSymbol sets it.
         */
        public static class Status {
            private final int mValue;
            private String mSymbol;

            private Status(int value) {
                this.mValue = value;
            }

            public static Status of(int value) {
                return new Status(value);
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * symbol must not be null, because symbol.getValue() would throw NullPointerException.
             * This mutates the instance and returns it for chaining.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * 车窗位置
     */
    public static class WindowPosition extends Ability<Car.WindowPosition> {

        private static final String TAG = "WindowPosition";

        /**
         * Get and set share a sign, but subscribe uses the "_event" sign, so getAbilitySign must
         * branch on the type.
         */
        public static final String SET_ABILITY_SING = "car_window_position";
        public static final String GET_ABILITY_SING = "car_window_position";
        public static final String SUBSCRIBE_ABILITY_SING = "car_window_position_event";

        private Area mArea;
        private int mPosition;

        @SuppressWarnings("all")
        private WindowPosition(AbilityOptions mOptions, String mSessionId, Area mArea, int mPosition) {
            super(mOptions, mSessionId);
            this.mArea = mArea;
            this.mPosition = mPosition;
        }

        private WindowPosition() {
        }

        private WindowPosition setOptions(AbilityOptions mOptions) {
            this.mOptions = mOptions;
            return this;
        }

        public static Operate withOptions() {
            return new Operate(new WindowPosition());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new WindowPosition().setOptions(options));
        }


        public static WindowPosition get(Area area) {
            return new Operate(new WindowPosition()).get(area);
        }

        public static WindowPosition set(Area area, int position) {
            return new Operate(new WindowPosition()).set(area, position);
        }

        public static WindowPosition subscribe(IResultCallback<WindowPosition> callback) {
            return new Operate(new WindowPosition()).subscribe(callback);
        }

        public static WindowPosition get(Area area, IResultCallback<Car.WindowPosition> callback) {
            return new Operate(new WindowPosition()).get(area, callback);
        }

        public static WindowPosition set(Area area, int status, IResultCallback<Car.WindowPosition> callback) {
            return new Operate(new WindowPosition()).set(area, status, callback);
        }

        public static WindowPosition subscribe(Area area, Position position,
                                               IResultCallback<WindowPosition> callback) {
            return new Operate(new WindowPosition()).subscribe(area, position, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public WindowPosition create(AtomicAbility baseAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            WindowPosition dst = new WindowPosition(options, mSessionId, mArea, mPosition);
            Integer area = baseAbility.getDataIntValue("area");
            if (area != null) {
                // Area.of returns null for an unlisted code. In that case dst keeps this
                // instance's area instead of being set to null.
                Area areaEnum = Area.of(area);
                if (areaEnum != null) {
                    dst.mArea = areaEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // The position comes back under the "status" key, the same key set() sends.
            // getPosition returns it.
            Integer position = baseAbility.getDataIntValue("status");
            if (position != null) {
                dst.mPosition = position;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(baseAbility, dst);
            return dst;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public Area getArea() {
            return mArea;
        }

        public int getPosition() {
            return mPosition;
        }

        @Override
        public String toString() {
            // TreeMap orders the keys, so "area" always comes before "position", and area is left
            // out when null. The label "position" here differs from the "status" key used on the
            // wire.
            Map<String, Object> args = new TreeMap<>();
            if (mArea != null) {
                args.put("area", mArea);
            }
            args.put("position", mPosition);
            String s = Json.toJson(args);
            return s != null ? s : "{}";
        }

        @Override
        public String getAbilitySign(int type) {
            if (GET == type) {
                return GET_ABILITY_SING;
            } else if (SET == type) {
                return SET_ABILITY_SING;
            }
            // Any type other than GET or SET, including an unrecognized value, maps to the
            // subscribe sign.
            return SUBSCRIBE_ABILITY_SING;
        }

        public static class Operate extends BaseOptions<Operate> {

            private final WindowPosition mWindowPosition;

            private Operate(WindowPosition mxwWindowStatus) {
                this.mWindowPosition = mxwWindowStatus;
                bindTo(this);
            }

            public WindowPosition get(Area area) {
                // With a null area, the request goes out with no area parameter at all.
                if (area != null) {
                    mWindowPosition.addParam("area", area.getValue());
                }
                return mWindowPosition.callGetMethodSync(this);
            }

            public WindowPosition set(Area area, int position) {
                if (area != null) {
                    mWindowPosition.addParam("area", area.getValue());
                }
                // The position value is sent as given, with no range check.
                mWindowPosition.addParam("status", position);
                return mWindowPosition.callSetMethodSync(this);
            }

            public WindowPosition subscribe(IResultCallback<WindowPosition> callback) {
                mWindowPosition.callSubscribeMethod(this, callback);
                return mWindowPosition;
            }

            public WindowPosition get(Area area, IResultCallback<Car.WindowPosition> callback) {
                if (area != null) {
                    mWindowPosition.addParam("area", area.getValue());
                }
                mWindowPosition.callGetMethod(this, callback);
                return mWindowPosition;
            }

            public WindowPosition set(Area area, int status,
                                      IResultCallback<Car.WindowPosition> callback) {
                if (area != null) {
                    mWindowPosition.addParam("area", area.getValue());
                }
                mWindowPosition.addParam("status", status);
                mWindowPosition.callSetMethod(this, callback);
                return mWindowPosition;
            }

            public WindowPosition subscribe(Area area, Position position,
                                            IResultCallback<Car.WindowPosition> callback) {
                if (area != null) {
                    // Only subscribe passes the area's symbol. get and set send the bare code.
                    mWindowPosition.addParam("area", area.getValue(),
                            area.getSymbol());
                }
                if (position != null) {
                    mWindowPosition.addParam("status", position.getValue(),
                            position.getSymbol());
                }
                mWindowPosition.callSubscribeMethod(this, callback);
                return mWindowPosition;
            }
        }

        // 区域值定义
        public static enum Area {
            /**
             * Codes do not follow declaration order. AllWindow is 0, and 7 to 10 are unused, so
             * Area.of(7) returns null.
             */
            DriverWindow(1, "主驾车窗"),
            PassengerWindow(2, "副驾车窗"),
            RearLeftWindow(3, "后排左侧车窗"),
            RearRightWindow(4, "后排右侧车窗"),
            FrontWindow(5, "前排车窗"),
            RearWindow(6, "后排车窗"),
            AllWindow(0, "全部（四门）车 窗"),
            RoofWindow(11, "天窗"),
            RoofShade(12, "遮阳帘");

            private final int mValue;
            // 说明
            private final String mDescription;
            /**
             * Enum constants are single shared objects. A symbol set through withSymbol therefore
             * stays on that constant for every later subscribe that uses it, across callers.
             */
            private String mSymbol;

            private Area(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * This is a linear scan over the constants and returns null when nothing matches, so
             * callers must check the result.
             */
            public static Area of(int position) {
                for (Area value : Area.values()) {
                    // Integer.equals against the autoboxed int compares values. For example,
                    // Area.of(12) returns RoofShade and Area.of(0) returns AllWindow.
                    if (Integer.valueOf(value.mValue).equals(position)) {
                        return value;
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
             * symbol must not be null. This mutates the shared constant and returns it.
             */
            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * Position has the same shape as Status: any int is accepted, a new object is made per of
         * call, and the symbol is null until withSymbol.
         */
        public static class Position {
            private final int mValue;
            private String mSymbol;

            private Position(int value) {
                this.mValue = value;
            }

            public static Position of(int value) {
                return new Position(value);
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * symbol must not be null, because symbol.getValue() would throw NullPointerException.
             */
            public Position withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * 前遮阳帘滑移
     */
    public static class WindowFrontSunshadeSliding extends Ability<WindowFrontSunshadeSliding> {

        private static final String TAG = "WindowFrontSunshadeSliding";

        /**
         * As with the rear shade, the three signs are identical, so getAbilitySign can return the
         * set sign for every type.
         */
        public static final String SET_ABILITY_SING = "car_window_front_sunshade_sliding";
        public static final String GET_ABILITY_SING = "car_window_front_sunshade_sliding";
        public static final String SUBSCRIBE_ABILITY_SING = "car_window_front_sunshade_sliding";

        private int mStatus;

        @SuppressWarnings("all")
        private WindowFrontSunshadeSliding(AbilityOptions mOptions, String mSessionId, int mStatus) {
            super(mOptions, mSessionId);
            this.mStatus = mStatus;
        }

        private WindowFrontSunshadeSliding() {
        }

        private WindowFrontSunshadeSliding setOptions(AbilityOptions mOptions) {
            this.mOptions = mOptions;
            return this;
        }

        public static Operate withOptions() {
            return new Operate(new WindowFrontSunshadeSliding());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new WindowFrontSunshadeSliding().setOptions(options));
        }


        public static WindowFrontSunshadeSliding get() {
            return new Operate(new WindowFrontSunshadeSliding()).get();
        }

        public static WindowFrontSunshadeSliding set(int status) {
            return new Operate(new WindowFrontSunshadeSliding()).set(status);
        }

        public static WindowFrontSunshadeSliding subscribe(IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
            return new Operate(new WindowFrontSunshadeSliding()).subscribe(callback);
        }

        public static WindowFrontSunshadeSliding get(IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
            return new Operate(new WindowFrontSunshadeSliding()).get(callback);
        }

        public static WindowFrontSunshadeSliding set(int status, IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
            return new Operate(new WindowFrontSunshadeSliding()).set(status, callback);
        }

        public static WindowFrontSunshadeSliding subscribe(Status status, IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
            return new Operate(new WindowFrontSunshadeSliding()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public WindowFrontSunshadeSliding create(AtomicAbility baseAbility) {
            // The result gets its own AbilityOptions built from mOptions. Null options stay null.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            // dst starts from this instance's status, so a response without "status" leaves it at
            // 0 on a helper-made instance.
            WindowFrontSunshadeSliding dst = new WindowFrontSunshadeSliding(options, mSessionId, mStatus);
            Integer status = baseAbility.getDataIntValue("status");
            if (status != null) {
                dst.mStatus = status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(baseAbility, dst);
            return dst;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            Map<String, Object> args = new TreeMap<>();
            args.put("status", mStatus);
            String s = Json.toJson(args);
            return s != null ? s : "{}";
        }

        @Override
        public String getAbilitySign(int type) {
            // The type is ignored. This holds only while the three sign constants above stay
            // equal.
            return SET_ABILITY_SING;
        }

        /**
         * Parameters accumulate on the bound instance, and nothing here clears them between calls.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final WindowFrontSunshadeSliding mWindowFrontSunshadeSliding;

            private Operate(WindowFrontSunshadeSliding mSunshadeSliding) {
                this.mWindowFrontSunshadeSliding = mSunshadeSliding;
                bindTo(this);
            }

            public WindowFrontSunshadeSliding get() {
                return mWindowFrontSunshadeSliding.callGetMethodSync(this);
            }

            public WindowFrontSunshadeSliding set(int status) {
                mWindowFrontSunshadeSliding.addParam("status", status);
                return mWindowFrontSunshadeSliding.callSetMethodSync(this);
            }

            public WindowFrontSunshadeSliding subscribe(IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
                mWindowFrontSunshadeSliding.callSubscribeMethod(this, callback);
                return mWindowFrontSunshadeSliding;
            }

            /**
             * The returned object is the request instance. The response comes through the
             * callback.
             */
            public WindowFrontSunshadeSliding get(IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
                mWindowFrontSunshadeSliding.callGetMethod(this, callback);
                return mWindowFrontSunshadeSliding;
            }

            public WindowFrontSunshadeSliding set(int status, IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
                mWindowFrontSunshadeSliding.addParam("status", status);
                mWindowFrontSunshadeSliding.callSetMethod(this, callback);
                return mWindowFrontSunshadeSliding;
            }

            public WindowFrontSunshadeSliding subscribe(Status status, IResultCallback<Car.WindowFrontSunshadeSliding> callback) {
                // A null status subscribes with no status parameter. A non-null status also sends
                // its symbol, which may be null.
                if (status != null) {
                    mWindowFrontSunshadeSliding.addParam("status", status.getValue(),
                            status.getSymbol());
                }
                mWindowFrontSunshadeSliding.callSubscribeMethod(this, callback);
                return mWindowFrontSunshadeSliding;
            }
        }

        /**
         * This accepts any int unchecked. The symbol is null until withSymbol is called.
         */
        public static class Status {
            private final int mValue;
            private String mSymbol;

            private Status(int value) {
                this.mValue = value;
            }

            public static Status of(int value) {
                return new Status(value);
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * symbol must not be null. This mutates the instance and returns it.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * Car abilities: the nested WifiStatus and WeatherInfo abilities, with their
     * option builders and the WifiStatus status enum.
     */

    public static class WifiStatus extends Ability<WifiStatus> {
        public static final String SET_ABILITY_SING = "car_wifi_status";
        public static final String GET_ABILITY_SING = "car_wifi_status";
        public static final String SUBSCRIBE_ABILITY_SING = "car_wifi_status";
        private static final String TAG = "WifiStatus";
        private Status mStatus;
        /**
         * Instances are made only through the static factories and create, so every request goes
         * through an Operate.
         */
        private WifiStatus() {}

        public static WifiStatus get(IResultCallback<WifiStatus> cb) {
            return new Operate(new WifiStatus()).get(cb);
        }

        public static WifiStatus set(Status status, IResultCallback<WifiStatus> cb) {
            return new Operate(new WifiStatus()).set(status, cb);
        }

        public static WifiStatus subscribe(Status status, IResultCallback<WifiStatus> cb) {
            return new Operate(new WifiStatus()).subscribe(status, cb);
        }

        /**
         * Keeps the caller's options object as is; create copies it only when building a result.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new WifiStatus().setOptions(options));
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }
        private WifiStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }
        public static WifiStatus get() {
            return new Operate(new WifiStatus()).get();
        }

        public static WifiStatus set(Status status) {
            return new Operate(new WifiStatus()).set(status);
        }

        public static WifiStatus subscribe(IResultCallback<WifiStatus> cb) {
            return new Operate(new WifiStatus()).subscribe(cb);
        }

        public static Operate withOptions() {
            return new Operate(new WifiStatus());
        }
        /**
         * Builds the result from the response. It starts from this instance's current status, so a
         * missing or unknown "status" in the response leaves the earlier value in place (null for
         * a fresh request).
         */
        @Override
        public WifiStatus create(AtomicAbility nativeAbility) {
                // The options are copied so the returned instance does not share one
                // AbilityOptions object with the request instance; with no options set, the
                // result's options stay null.
                AbilityOptions options = null;
                if (mOptions != null) {
                    options = new AbilityOptions(mOptions);
                }
                WifiStatus wifiStatus = new WifiStatus(options, mSessionId, mStatus);
                Integer status = nativeAbility.getDataIntValue("status");
                if (status != null) {
                    // Codes outside 0..4 make Status.of return null, and such a code is dropped
                    // without a log entry, unlike a missing field.
                    Status statusEnum = Status.of(status);
                    if (statusEnum != null) {
                        wifiStatus.mStatus = statusEnum;
                    }
                } else {
                    Slog.d(TAG, "出参中没有 \"status\" 字段");
                }

            extractResponse(nativeAbility, wifiStatus);
            return wifiStatus;
        }

        private WifiStatus setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }
        /**
         * All three sign constants hold the same string, so WifiStatus answers with one sign
         * whatever typeFlag is passed; giving get, set or subscribe its own sign means changing
         * both the constant and this method.
         */
        @Override
        public String getAbilitySign(int typeFlag) {
                return GET_ABILITY_SING;
        }
        /**
         * Status codes as sent in the "status" parameter: 0 disabling, 1 disabled, 2 enabling, 3
         * enabled, 4 unknown. Each value must stay unique, since of() returns the first match.
         */
        public enum Status {
            DISABLING(0, "正在关闭"),
            DISABLED(1, "已关闭"),
            ENABLING(2, "正在开启"),
            ENABLED(3, "已开启"),
            UNKNOWN(4, "未知");
            private final int mValue;
            private final String mDescription;
            /**
             * The symbol lives on the shared enum constant, so after withSymbol it stays attached
             * to that constant for every later caller until replaced. It is null until withSymbol
             * is first called.
             */
            private String mSymbol;
            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }
            /**
             * Linear search over the five constants; returns null rather than throwing for an
             * unmatched code, e.g. of(7) is null, of(3) is ENABLED.
             */
            public static Status of(int value) {
                for (Status typeEnum : Status.values()) {
                    if (Integer.valueOf(typeEnum.getValue()).equals(value)) {
                        return typeEnum;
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
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Returns this same constant so it can be passed straight into subscribe, where the
             * symbol is sent alongside the value. A null symbol throws here.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
        public Status getStatus() {
            return mStatus;
        }

        /**
         * Chaining builder for one WifiStatus request; each Operate wraps a fresh WifiStatus made
         * by the factory that created it.
         */
        public static class Operate extends BaseOptions<Operate> {
            private final WifiStatus mWifiStatus;

            private Operate(WifiStatus wifiStatus) {
                mWifiStatus = wifiStatus;
                bindTo(this);
            }

            /**
             * Returns at once with the instance the request was made on. create builds a separate
             * instance from the response.
             */
            public WifiStatus get(IResultCallback<WifiStatus> cb) {
                    mWifiStatus.callGetMethod(this, cb);
                return mWifiStatus;
            }

            public WifiStatus set(Status status, IResultCallback<WifiStatus> cb) {
                // A null status adds no "status" parameter at all rather than sending a
                // placeholder.
                if (status != null) {
                    mWifiStatus.addParam("status", status.getValue());
                }
                mWifiStatus.callSetMethod(this, cb);
                return mWifiStatus;
            }

            /**
             * Unlike set, the subscribe parameter also carries the status symbol, which is null
             * unless withSymbol was called on that constant.
             */
            public WifiStatus subscribe(Status status, IResultCallback<WifiStatus> cb) {
                if (status != null) {
                    mWifiStatus.addParam("status", status.getValue(), status.getSymbol());
                }
                mWifiStatus.callSubscribeMethod(this, cb);
                return mWifiStatus;
            }


            /**
             * Blocking variant; returns what callGetMethodSync returns, not mWifiStatus.
             */
            public WifiStatus get() {
                    return mWifiStatus.callGetMethodSync(this);
            }

            public WifiStatus set(Status status) {
                if (status != null) {
                    mWifiStatus.addParam("status", status.getValue());
                }
                return mWifiStatus.callSetMethodSync(this);
            }

            /**
             * Subscribes with no "status" parameter, unlike the overload that takes a Status.
             */
            public WifiStatus subscribe(IResultCallback<WifiStatus> cb) {
                mWifiStatus.callSubscribeMethod(this, cb);
                return mWifiStatus;
            }

        }

        /**
         * TreeMap keeps the JSON keys sorted, so the output order is stable. A null status is left
         * out, and "{}" stands in when Json.toJson returns null.
         */
        @Override
        public String toString() {
            Map<String, Object> toStringMap = new TreeMap<>();
            if (mStatus != null) {
                toStringMap.put("status", mStatus);
            }
            String json = Json.toJson(toStringMap);
            return json != null ? json:"{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

    }

    /**
     * Read-only weather ability: only get and its blocking form exist, with no set or subscribe.
     */
    public static class WeatherInfo extends Ability<WeatherInfo> {
        public static final String GET_ABILITY_SING = "car_weather_info";
        private static final String TAG = "WeatherInfo";
        private int mAqi;
        private String mAreaName;
        private String mCity;
        private int mCityId;
        private String mCityName;
        private String mCondition;
        private String mCountryName;
        private int mCpCityId;
        private int mHighTemp;
        private int mHumidity;
        private String mIcon;
        private int mLowTemp;
        private int mPm25;
        private int mPressure;
        private String mProvinceName;
        private String mQuality;
        private int mRealFeel;
        private String mSunrise;
        private String mSunset;
        private int mTemperature;
        private String mUpdateTime;
        private String mWindDir;
        private int mWindLevel;
        private String mWindSpeed;
        /**
         * Private, like the wide constructor below, so instances come only from the factories and
         * create.
         */
        private WeatherInfo() {}

        public static WeatherInfo get(IResultCallback<WeatherInfo> cb) {
            return new Operate(new WeatherInfo()).get(cb);
        }



        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new WeatherInfo().setOptions(options));
        }

        private WeatherInfo(AbilityOptions options, String sessionId, int aqi, String areaName, String city, int cityId, String cityName, String condition, String countryName, int cpCityId, int highTemp, int humidity, String icon, int lowTemp, int pm25, int pressure, String provinceName, String quality, int realFeel, String sunrise, String sunset, int temperature, String updateTime, String windDir, int windLevel, String windSpeed) {
            super(options, sessionId);
            mAqi = aqi;
            mAreaName = areaName;
            mCity = city;
            mCityId = cityId;
            mCityName = cityName;
            mCondition = condition;
            mCountryName = countryName;
            mCpCityId = cpCityId;
            mHighTemp = highTemp;
            mHumidity = humidity;
            mIcon = icon;
            mLowTemp = lowTemp;
            mPm25 = pm25;
            mPressure = pressure;
            mProvinceName = provinceName;
            mQuality = quality;
            mRealFeel = realFeel;
            mSunrise = sunrise;
            mSunset = sunset;
            mTemperature = temperature;
            mUpdateTime = updateTime;
            mWindDir = windDir;
            mWindLevel = windLevel;
            mWindSpeed = windSpeed;
        }

        public static WeatherInfo get() {
            return new Operate(new WeatherInfo()).get();
        }

        public static Operate withOptions() {
            return new Operate(new WeatherInfo());
        }
        /**
         * Every field starts from this instance's value and is replaced only when the response
         * carries it. Each missing field is logged at debug level and keeps the earlier value.
         */
        @Override
        public WeatherInfo create(AtomicAbility nativeAbility) {
                AbilityOptions options = null;
                if (mOptions != null) {
                    options = new AbilityOptions(mOptions);
                }
                WeatherInfo weatherInfo = new WeatherInfo(options, mSessionId, mAqi, mAreaName, mCity, mCityId, mCityName, mCondition, mCountryName, mCpCityId, mHighTemp, mHumidity, mIcon, mLowTemp, mPm25, mPressure, mProvinceName, mQuality, mRealFeel, mSunrise, mSunset, mTemperature, mUpdateTime, mWindDir, mWindLevel, mWindSpeed);
                // Numeric fields are primitive ints, so a field absent from a fresh request reads
                // as 0, the same as a real zero reading; only the debug log tells them apart.
                Integer aqi = nativeAbility.getDataIntValue("aqi");
                if (aqi != null) {
                    weatherInfo.mAqi = aqi;
                } else {
                    Slog.d(TAG, "出参中没有 \"aqi\" 字段");
                }

                // String fields stay null when absent, and toString then leaves them out.
                String areaName = nativeAbility.getDataStringValue("areaName");
                if (areaName != null) {
                    weatherInfo.mAreaName = areaName;
                } else {
                    Slog.d(TAG, "出参中没有 \"areaName\" 字段");
                }

                String city = nativeAbility.getDataStringValue("city");
                if (city != null) {
                    weatherInfo.mCity = city;
                } else {
                    Slog.d(TAG, "出参中没有 \"city\" 字段");
                }

                Integer cityId = nativeAbility.getDataIntValue("cityId");
                if (cityId != null) {
                    weatherInfo.mCityId = cityId;
                } else {
                    Slog.d(TAG, "出参中没有 \"cityId\" 字段");
                }

                String cityName = nativeAbility.getDataStringValue("cityName");
                if (cityName != null) {
                    weatherInfo.mCityName = cityName;
                } else {
                    Slog.d(TAG, "出参中没有 \"cityName\" 字段");
                }

                String condition = nativeAbility.getDataStringValue("condition");
                if (condition != null) {
                    weatherInfo.mCondition = condition;
                } else {
                    Slog.d(TAG, "出参中没有 \"condition\" 字段");
                }

                String countryName = nativeAbility.getDataStringValue("countryName");
                if (countryName != null) {
                    weatherInfo.mCountryName = countryName;
                } else {
                    Slog.d(TAG, "出参中没有 \"countryName\" 字段");
                }

                Integer cpCityId = nativeAbility.getDataIntValue("cpCityId");
                if (cpCityId != null) {
                    weatherInfo.mCpCityId = cpCityId;
                } else {
                    Slog.d(TAG, "出参中没有 \"cpCityId\" 字段");
                }

                Integer highTemp = nativeAbility.getDataIntValue("highTemp");
                if (highTemp != null) {
                    weatherInfo.mHighTemp = highTemp;
                } else {
                    Slog.d(TAG, "出参中没有 \"highTemp\" 字段");
                }

                Integer humidity = nativeAbility.getDataIntValue("humidity");
                if (humidity != null) {
                    weatherInfo.mHumidity = humidity;
                } else {
                    Slog.d(TAG, "出参中没有 \"humidity\" 字段");
                }

                String icon = nativeAbility.getDataStringValue("icon");
                if (icon != null) {
                    weatherInfo.mIcon = icon;
                } else {
                    Slog.d(TAG, "出参中没有 \"icon\" 字段");
                }

                Integer lowTemp = nativeAbility.getDataIntValue("lowTemp");
                if (lowTemp != null) {
                    weatherInfo.mLowTemp = lowTemp;
                } else {
                    Slog.d(TAG, "出参中没有 \"lowTemp\" 字段");
                }

                Integer pm25 = nativeAbility.getDataIntValue("pm25");
                if (pm25 != null) {
                    weatherInfo.mPm25 = pm25;
                } else {
                    Slog.d(TAG, "出参中没有 \"pm25\" 字段");
                }

                Integer pressure = nativeAbility.getDataIntValue("pressure");
                if (pressure != null) {
                    weatherInfo.mPressure = pressure;
                } else {
                    Slog.d(TAG, "出参中没有 \"pressure\" 字段");
                }

                String provinceName = nativeAbility.getDataStringValue("provinceName");
                if (provinceName != null) {
                    weatherInfo.mProvinceName = provinceName;
                } else {
                    Slog.d(TAG, "出参中没有 \"provinceName\" 字段");
                }

                String quality = nativeAbility.getDataStringValue("quality");
                if (quality != null) {
                    weatherInfo.mQuality = quality;
                } else {
                    Slog.d(TAG, "出参中没有 \"quality\" 字段");
                }

                Integer realFeel = nativeAbility.getDataIntValue("realFeel");
                if (realFeel != null) {
                    weatherInfo.mRealFeel = realFeel;
                } else {
                    Slog.d(TAG, "出参中没有 \"realFeel\" 字段");
                }

                String sunrise = nativeAbility.getDataStringValue("sunrise");
                if (sunrise != null) {
                    weatherInfo.mSunrise = sunrise;
                } else {
                    Slog.d(TAG, "出参中没有 \"sunrise\" 字段");
                }

                String sunset = nativeAbility.getDataStringValue("sunset");
                if (sunset != null) {
                    weatherInfo.mSunset = sunset;
                } else {
                    Slog.d(TAG, "出参中没有 \"sunset\" 字段");
                }

                Integer temperature = nativeAbility.getDataIntValue("temperature");
                if (temperature != null) {
                    weatherInfo.mTemperature = temperature;
                } else {
                    Slog.d(TAG, "出参中没有 \"temperature\" 字段");
                }

                String updateTime = nativeAbility.getDataStringValue("updateTime");
                if (updateTime != null) {
                    weatherInfo.mUpdateTime = updateTime;
                } else {
                    Slog.d(TAG, "出参中没有 \"updateTime\" 字段");
                }

                String windDir = nativeAbility.getDataStringValue("windDir");
                if (windDir != null) {
                    weatherInfo.mWindDir = windDir;
                } else {
                    Slog.d(TAG, "出参中没有 \"windDir\" 字段");
                }

                Integer windLevel = nativeAbility.getDataIntValue("windLevel");
                if (windLevel != null) {
                    weatherInfo.mWindLevel = windLevel;
                } else {
                    Slog.d(TAG, "出参中没有 \"windLevel\" 字段");
                }

                String windSpeed = nativeAbility.getDataStringValue("windSpeed");
                if (windSpeed != null) {
                    weatherInfo.mWindSpeed = windSpeed;
                } else {
                    Slog.d(TAG, "出参中没有 \"windSpeed\" 字段");
                }

            extractResponse(nativeAbility, weatherInfo);
            return weatherInfo;
        }

        private WeatherInfo setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }
        /**
         * Only the get sign exists for WeatherInfo, so any other typeFlag yields null; that
         * matches the get-only Operate below.
         */
        @Override
        public String getAbilitySign(int typeFlag) {
            if (Ability.GET == typeFlag) {
                return GET_ABILITY_SING;
            }
            return null;
        }
        public int getAqi() {
            return mAqi;
        }
        public String getAreaName() {
            return mAreaName;
        }
        public String getCity() {
            return mCity;
        }
        public int getCityId() {
            return mCityId;
        }
        public String getCityName() {
            return mCityName;
        }
        public String getCondition() {
            return mCondition;
        }
        public String getCountryName() {
            return mCountryName;
        }
        public int getCpCityId() {
            return mCpCityId;
        }
        public int getHighTemp() {
            return mHighTemp;
        }
        public int getHumidity() {
            return mHumidity;
        }
        public String getIcon() {
            return mIcon;
        }
        public int getLowTemp() {
            return mLowTemp;
        }
        public int getPm25() {
            return mPm25;
        }
        public int getPressure() {
            return mPressure;
        }
        public String getProvinceName() {
            return mProvinceName;
        }
        public String getQuality() {
            return mQuality;
        }
        public int getRealFeel() {
            return mRealFeel;
        }
        public String getSunrise() {
            return mSunrise;
        }
        public String getSunset() {
            return mSunset;
        }
        public int getTemperature() {
            return mTemperature;
        }
        public String getUpdateTime() {
            return mUpdateTime;
        }
        public String getWindDir() {
            return mWindDir;
        }
        public int getWindLevel() {
            return mWindLevel;
        }
        public String getWindSpeed() {
            return mWindSpeed;
        }

        public static class Operate extends BaseOptions<Operate> {
            private final WeatherInfo mWeatherInfo;

            private Operate(WeatherInfo weatherInfo) {
                mWeatherInfo = weatherInfo;
                bindTo(this);
            }

            /**
             * Returns at once with the request instance; create builds a separate instance from
             * the response.
             */
            public WeatherInfo get(IResultCallback<WeatherInfo> cb) {
                    mWeatherInfo.callGetMethod(this, cb);
                return mWeatherInfo;
            }



            /**
             * Blocking variant; its result is what callGetMethodSync returns.
             */
            public WeatherInfo get() {
                    return mWeatherInfo.callGetMethodSync(this);
            }

        }

        /**
         * Keys are sorted by the TreeMap. Int fields are always written, 0 included, while null
         * strings are omitted. "{}" stands in when Json.toJson returns null.
         */
        @Override
        public String toString() {
            Map<String, Object> toStringMap = new TreeMap<>();
            toStringMap.put("aqi", mAqi);
            if (mAreaName != null) {
                toStringMap.put("areaName", mAreaName);
            }
            if (mCity != null) {
                toStringMap.put("city", mCity);
            }
            toStringMap.put("cityId", mCityId);
            if (mCityName != null) {
                toStringMap.put("cityName", mCityName);
            }
            if (mCondition != null) {
                toStringMap.put("condition", mCondition);
            }
            if (mCountryName != null) {
                toStringMap.put("countryName", mCountryName);
            }
            toStringMap.put("cpCityId", mCpCityId);
            toStringMap.put("highTemp", mHighTemp);
            toStringMap.put("humidity", mHumidity);
            if (mIcon != null) {
                toStringMap.put("icon", mIcon);
            }
            toStringMap.put("lowTemp", mLowTemp);
            toStringMap.put("pm25", mPm25);
            toStringMap.put("pressure", mPressure);
            if (mProvinceName != null) {
                toStringMap.put("provinceName", mProvinceName);
            }
            if (mQuality != null) {
                toStringMap.put("quality", mQuality);
            }
            toStringMap.put("realFeel", mRealFeel);
            if (mSunrise != null) {
                toStringMap.put("sunrise", mSunrise);
            }
            if (mSunset != null) {
                toStringMap.put("sunset", mSunset);
            }
            toStringMap.put("temperature", mTemperature);
            if (mUpdateTime != null) {
                toStringMap.put("updateTime", mUpdateTime);
            }
            if (mWindDir != null) {
                toStringMap.put("windDir", mWindDir);
            }
            toStringMap.put("windLevel", mWindLevel);
            if (mWindSpeed != null) {
                toStringMap.put("windSpeed", mWindSpeed);
            }
            String json = Json.toJson(toStringMap);
            return json != null ? json:"{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

    }

    /**
     * Holder for car abilities. Each nested type is both the request builder and the result object,
     * and a result is built by create() from the response.
     */
    /**
     * Trunk state ability. It supports get, set and subscribe, all under the same ability sign.
     */
    public static class TrunkStatus extends Ability<TrunkStatus> {

        /**
         * Wire values are 0x1 for ON and 0x0 for OFF. Status.of(1) gives ON, and Status.of(2)
         * gives null.
         */
        public enum Status {
          ON(0x1,"开启"),
          OFF(0x0,"关闭");

          private final int mValue;
          private final String mDescription;
          private String mSymbol;

          Status(int value,String description){
              this.mValue=value;
              this.mDescription=description;
          }

            /**
             * Enum constants are singletons, so the symbol stored here is shared by every use of
             * this constant and stays until the next withSymbol call. The symbol must not be null,
             * because getValue() is called on it.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Scans every constant, so declaration order does not matter. An unknown value returns
             * null instead of throwing.
             */
            public static Status of(int value) {
                for (Status status : Status.values()) {
                    // Both ints are boxed here, which makes this the same as comparing the two
                    // values directly.
                    if (Objects.equals(status.mValue, value)) {
                        return status;
                    }
                }
                return null;
            }

            public String getDescription() {
                return mDescription;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        /**
         * All three signs are the same string, which is why getAbilitySign can return one constant
         * for every operation.
         */
        public static final String SET_ABILITY_SING = "car_trunk_status";

        public static final String GET_ABILITY_SING = "car_trunk_status";

        public static final String SUBSCRIBE_ABILITY_SING = "car_trunk_status";
        private static final String TAG = "TrunkStatus";

        private Status mStatus;

        /**
         * The private constructor means instances come only from the static entries or
         * withOptions, and each of those starts a fresh instance.
         */
        private TrunkStatus() {}

        /**
         * Async call. It returns the request instance at once, and the result is delivered to the
         * callback.
         */
        public static TrunkStatus get(IResultCallback<TrunkStatus> callback) {
            return new Operate(new TrunkStatus()).get(callback);
        }

        public static TrunkStatus set(Status status, IResultCallback<TrunkStatus> callback) {
            return new Operate(new TrunkStatus()).set(status, callback);
        }

        public static TrunkStatus subscribe(Status status, IResultCallback<TrunkStatus> callback) {
            return new Operate(new TrunkStatus()).subscribe(status, callback);
        }

        /**
         * Options are stored on the new instance before Operate wraps it, so they apply to the
         * call made through that Operate.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TrunkStatus().setOptions(options));
        }

        /**
         * Used only by create() to build the result object from the request's options, session and
         * current value.
         */
        private TrunkStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        public static TrunkStatus get() {
            return new TrunkStatus.Operate(new TrunkStatus()).get();
        }

        public static TrunkStatus set(Status status) {
            return new TrunkStatus.Operate(new TrunkStatus()).set(status);
        }

        public static TrunkStatus subscribe(IResultCallback<TrunkStatus> callback) {
            return new TrunkStatus.Operate(new TrunkStatus()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new TrunkStatus.Operate(new TrunkStatus());
        }

        @Override
        public TrunkStatus create(AtomicAbility ability) {
            // A new AbilityOptions is built from mOptions, so the result does not hold the same
            // options reference as the request. Null options stay null.
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            // The result starts from the request's own status. A response that lacks the field, or
            // has an unknown value, therefore leaves that status in place.
            TrunkStatus output = new TrunkStatus(actualOptions, this.mSessionId, this.mStatus);
            Integer status = ability.getDataIntValue("status");
            if (null != status) {
                // An unrecognised number maps to null and is ignored, so the previous status is
                // kept rather than cleared.
                Status target = Status.of(status);
                if (null != target) {
                    output.mStatus = target;
                }
            } else {
                // A missing field is only logged and is not treated as an error. The result is
                // still built and returned.
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            // Runs whether or not "status" was present in the response.
            extractResponse(ability, output);
            return output;
        }

        private TrunkStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            // TreeMap sorts the keys, which keeps the JSON key order stable.
            TreeMap<String, Object> map = new TreeMap<>();
            // A null status is left out, so an empty result prints as "{}".
            if (null != mStatus) {
                map.put("status", mStatus);
            }

            String outJson = Json.toJson(map);
            // Falls back to "{}" when serialisation returns null.
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            // get, set and subscribe share one sign
            return GET_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * Wraps a single TrunkStatus instance. Parameters added through it accumulate on that
         * instance, so reusing one Operate for several calls carries earlier parameters forward.
         */
        public static class Operate extends BaseOptions<TrunkStatus.Operate> {
            private final TrunkStatus mTrunkStatus;

            private Operate(TrunkStatus trunkStatus) {
                this.mTrunkStatus = trunkStatus;
                bindTo(this);
            }

            public TrunkStatus get() {
                return mTrunkStatus.callGetMethodSync(this);
            }

            public TrunkStatus get(IResultCallback<TrunkStatus> callback) {
                mTrunkStatus.callGetMethod(this, callback);
                return mTrunkStatus;
            }

            public TrunkStatus set(Status status) {
                // A null status adds no parameter, but the call is still made.
                if (null != status) {
                    mTrunkStatus.addParam("status", status.getValue());
                }
                return mTrunkStatus.callSetMethodSync(this);
            }

            public TrunkStatus set(Status status, IResultCallback<TrunkStatus> callback) {
                if (null != status) {
                    mTrunkStatus.addParam("status", status.getValue());
                }
                mTrunkStatus.callSetMethod(this, callback);
                // Returns the request instance, not the result. The result arrives through the
                // callback.
                return mTrunkStatus;
            }

            // Subscribe by Async
            public TrunkStatus subscribe(Status status, IResultCallback<TrunkStatus> callback) {
                if (null != status) {
                    // The symbol is null unless withSymbol was called on this constant, and it may
                    // be left over from an earlier caller.
                    mTrunkStatus.addParam("status", status.getValue(), status.getSymbol());
                }
                mTrunkStatus.callSubscribeMethod(this, callback);
                return mTrunkStatus;
            }

            public TrunkStatus subscribe(IResultCallback<TrunkStatus> callback) {
                mTrunkStatus.callSubscribeMethod(this, callback);
                return mTrunkStatus;
            }

        }
    }

    /**
     * Total mileage ability. It supports get and subscribe only, and has no set entry.
     */
    public static class TraveledTotalMileage extends Ability<TraveledTotalMileage> {

        /**
         * Subscription filter value, with an optional comparison symbol.
         */
        public static class Mileage {
            private final int mValue;
            private String mSymbol;

            private Mileage(int value) {
                this.mValue = value;
            }

            /**
             * Each call creates a new instance, so unlike the enum constants a symbol set here is
             * not shared.
             */
            public static Mileage of(int mileage) {
              return new Mileage(mileage);
            }

            /**
             *  可以填写运算符
             * @param symbol comparison symbol
             * @return self object
             */
            public Mileage withSymbol(Symbol symbol) {
                // The symbol must not be null, because getValue() is called on it.
                this.mSymbol = symbol.getValue();
                return this;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static final String GET_ABILITY_SING = "car_traveled_total_mileage";

        public static final String SUBSCRIBE_ABILITY_SING = "car_traveled_total_mileage";
        private static final String TAG = "TraveledTotalMileage";

        /**
         * A primitive int, so it reads 0 both when nothing was received and when the mileage is
         * really 0.
         */
        private int mMileage;

        private TraveledTotalMileage() {}

        public static TraveledTotalMileage get(IResultCallback<TraveledTotalMileage> callback) {
            return new Operate(new TraveledTotalMileage()).get(callback);
        }

        public static TraveledTotalMileage subscribe(Mileage mileage, IResultCallback<TraveledTotalMileage> callback) {
            return new Operate(new TraveledTotalMileage()).subscribe(mileage, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TraveledTotalMileage().setOptions(options));
        }

        private TraveledTotalMileage(AbilityOptions options, String sessionId, int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        public static TraveledTotalMileage get() {
            return new TraveledTotalMileage.Operate(new TraveledTotalMileage()).get();
        }

        public static TraveledTotalMileage subscribe(IResultCallback<TraveledTotalMileage> callback) {
            return new TraveledTotalMileage.Operate(new TraveledTotalMileage()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new TraveledTotalMileage.Operate(new TraveledTotalMileage());
        }

        @Override
        public TraveledTotalMileage create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            TraveledTotalMileage output = new TraveledTotalMileage(actualOptions, this.mSessionId, this.mMileage);
            // Mileage is read from the "status" key, the same key the subscribe parameter uses.
            Integer mileage = ability.getDataIntValue("status");
            if (null != mileage) {
                output.mMileage = mileage;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }


        private TraveledTotalMileage setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            // Always included. An unset mileage prints as 0.
            map.put("mileage", mMileage);

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            // SET gets no sign because this ability has no set operation. Every other type falls
            // through to the subscribe sign.
            if (Ability.GET == operateType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == operateType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<TraveledTotalMileage.Operate> {
            private final TraveledTotalMileage mTraveledTotalMileage;

            private Operate(TraveledTotalMileage mileage) {
                this.mTraveledTotalMileage = mileage;
                bindTo(this);
            }

            public TraveledTotalMileage get() {
                return mTraveledTotalMileage.callGetMethodSync(this);
            }

            public TraveledTotalMileage get(IResultCallback<TraveledTotalMileage> callback) {
                mTraveledTotalMileage.callGetMethod(this, callback);
                return mTraveledTotalMileage;
            }

            // Subscribe by Async
            public TraveledTotalMileage subscribe(Mileage mileage, IResultCallback<TraveledTotalMileage> callback) {
                if (null != mileage) {
                    // A null mileage subscribes with no filter parameter.
                    mTraveledTotalMileage.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mTraveledTotalMileage.callSubscribeMethod(this, callback);
                return mTraveledTotalMileage;
            }

            public TraveledTotalMileage subscribe(IResultCallback<TraveledTotalMileage> callback) {
                mTraveledTotalMileage.callSubscribeMethod(this, callback);
                return mTraveledTotalMileage;
            }

        }
    }

    /**
     * Text-to-speech ability. It is set-only: getAbilitySign returns a sign for SET alone.
     */
    public static class TtsPlay extends Ability<TtsPlay> {

        public static final String SET_ABILITY_SING = "car_tts_play";


        private static final String TAG = "TtsPlay";

        private String mText;

        private TtsPlay() {}

        public static TtsPlay set(String text, IResultCallback<TtsPlay> callback) {
            return new Operate(new TtsPlay()).set(text, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TtsPlay().setOptions(options));
        }

        private TtsPlay(AbilityOptions options, String sessionId, String text) {
            super(options, sessionId);
            mText = text;
        }


        public static TtsPlay set(String text) {
            return new TtsPlay.Operate(new TtsPlay()).set(text);
        }

        public static Operate withOptions() {
            return new TtsPlay.Operate(new TtsPlay());
        }

        @Override
        public TtsPlay create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            TtsPlay output = new TtsPlay(actualOptions, this.mSessionId, this.mText);
            // The response's "status" string replaces the requested text when present. Otherwise
            // the requested text is kept.
            String text = ability.getDataStringValue("status");
            if (null != text) {
                output.mText = text;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }


        private TtsPlay setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public String getText() {
            return mText;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (null != mText) {
                map.put("text", mText);
            }

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            // GET and any other operation type return null here. Only SET has a sign.
            if (Ability.GET == operateType) {
                return null;
            }
            if (Ability.SET == operateType) {
                return SET_ABILITY_SING;
            }
            return null;
        }



        public static class Operate extends BaseOptions<TtsPlay.Operate> {
            private final TtsPlay mTtsPlay;

            private Operate(TtsPlay ttsPlay) {
                this.mTtsPlay = ttsPlay;
                bindTo(this);
            }

            public TtsPlay set(String text) {
                if (null != text) {
                    // The text is sent under the "status" key. Null is skipped, but an empty
                    // string is still sent because only null is checked.
                    mTtsPlay.addParam("status", text);
                }
                return mTtsPlay.callSetMethodSync(this);
            }

            public TtsPlay set(String text, IResultCallback<TtsPlay> callback) {
                if (null != text) {
                    mTtsPlay.addParam("status", text);
                }
                mTtsPlay.callSetMethod(this, callback);
                return mTtsPlay;
            }

        }
    }

    /**
     * Trip mileage ability, with the same shape and rules as TraveledTotalMileage but a different
     * sign.
     */
    public static class TraveledTripMileage extends Ability<TraveledTripMileage> {

        public static class Mileage {
            private final int mValue;
            private String mSymbol;

            private Mileage(int value) {
                this.mValue = value;
            }

            public static Mileage of(int mileage) {
                return new Mileage(mileage);
            }

            /**
             *  可以填写运算符
             * @param symbol comparison symbol
             * @return self object
             */
            public Mileage withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static final String GET_ABILITY_SING = "car_traveled_trip_mileage";

        public static final String SUBSCRIBE_ABILITY_SING = "car_traveled_trip_mileage";
        private static final String TAG = "TraveledTripMileage";

        private int mMileage;

        private TraveledTripMileage() {}

        public static TraveledTripMileage get(IResultCallback<TraveledTripMileage> callback) {
            return new Operate(new TraveledTripMileage()).get(callback);
        }

        public static TraveledTripMileage subscribe(Mileage mileage, IResultCallback<TraveledTripMileage> callback) {
            return new Operate(new TraveledTripMileage()).subscribe(mileage, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new TraveledTripMileage().setOptions(options));
        }

        private TraveledTripMileage(AbilityOptions options, String sessionId, int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        public static TraveledTripMileage get() {
            return new TraveledTripMileage.Operate(new TraveledTripMileage()).get();
        }

        public static TraveledTripMileage subscribe(IResultCallback<TraveledTripMileage> callback) {
            return new TraveledTripMileage.Operate(new TraveledTripMileage()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new TraveledTripMileage.Operate(new TraveledTripMileage());
        }

        @Override
        public TraveledTripMileage create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            TraveledTripMileage output = new TraveledTripMileage(actualOptions, this.mSessionId, this.mMileage);
            // Read from "status" as well. If it is absent, the request's value is kept, which is 0
            // unless set.
            Integer mileage = ability.getDataIntValue("status");
            if (null != mileage) {
                output.mMileage = mileage;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }


        private TraveledTripMileage setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            // Always included, so an unset mileage prints as 0.
            map.put("mileage", mMileage);

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            if (Ability.GET == operateType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == operateType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<TraveledTripMileage.Operate> {
            private final TraveledTripMileage mTraveledTripMileage;

            private Operate(TraveledTripMileage mileage) {
                this.mTraveledTripMileage = mileage;
                bindTo(this);
            }

            public TraveledTripMileage get() {
                return mTraveledTripMileage.callGetMethodSync(this);
            }

            public TraveledTripMileage get(IResultCallback<TraveledTripMileage> callback) {
                mTraveledTripMileage.callGetMethod(this, callback);
                return mTraveledTripMileage;
            }

            // Subscribe by Async
            public TraveledTripMileage subscribe(Mileage mileage, IResultCallback<TraveledTripMileage> callback) {
                if (null != mileage) {
                    mTraveledTripMileage.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mTraveledTripMileage.callSubscribeMethod(this, callback);
                return mTraveledTripMileage;
            }

            public TraveledTripMileage subscribe(IResultCallback<TraveledTripMileage> callback) {
                mTraveledTripMileage.callSubscribeMethod(this, callback);
                return mTraveledTripMileage;
            }

        }
    }

    public static class UsageMode extends Ability<UsageMode> {

        /**
         * The constants are not declared in numeric order. Mode.of(4) gives Driving, Mode.of(0)
         * gives Abandon, and Mode.of(5) gives null.
         */
        public enum Mode {
            Convenience(0x2,"Convenience"),
            Driving(0x4,"Driving"),
            Active(0x3,"Active"),
            Inactive(0x1,"Inactive"),
            Abandon(0x0,"Abandon");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

        Mode(int value,String description){
            this.mValue = value;
            this.mDescription=description;
        }

            /**
             * Shared across all users of this constant, as with Status.withSymbol. The symbol must
             * not be null.
             */
            public Mode withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * An unknown value returns null. create() then keeps the previous mode.
             */
            public static Mode of(int value) {
                for (Mode mode : Mode.values()) {
                    if (Objects.equals(mode.mValue, value)) {
                        return mode;
                    }
                }
                return null;
            }

            public String getDescription() {
                return mDescription;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static final String GET_ABILITY_SING = "car_usage_mode";

        public static final String SUBSCRIBE_ABILITY_SING = "car_usage_mode";
        private static final String TAG = "UsageMode";

        private Mode mMode;

        private UsageMode() {}

        public static UsageMode get(IResultCallback<UsageMode> callback) {
            return new Operate(new UsageMode()).get(callback);
        }

        public static UsageMode subscribe(Mode mode, IResultCallback<UsageMode> callback) {
            return new Operate(new UsageMode()).subscribe(mode, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new UsageMode().setOptions(options));
        }

        private UsageMode(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            mMode = mode;
        }

        public static UsageMode get() {
            return new UsageMode.Operate(new UsageMode()).get();
        }

        public static UsageMode subscribe(IResultCallback<UsageMode> callback) {
            return new UsageMode.Operate(new UsageMode()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new UsageMode.Operate(new UsageMode());
        }

        @Override
        public UsageMode create(AtomicAbility ability) {
            AbilityOptions actualOptions = mOptions != null ? new AbilityOptions(mOptions) : null;
            UsageMode output = new UsageMode(actualOptions, this.mSessionId, this.mMode);
            // The mode number also arrives under the "status" key.
            Integer mode = ability.getDataIntValue("status");
            if (null != mode) {
                Mode target = Mode.of(mode);
                if (null != target) {
                    output.mMode = target;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, output);
            return output;
        }

        private UsageMode setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public Mode getMode() {
            return mMode;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (null != mMode) {
                map.put("mode", mMode);
            }

            String outJson = Json.toJson(map);
            return (outJson != null) ? outJson : "{}";
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int operateType) {
            if (Ability.GET == operateType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == operateType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<UsageMode.Operate> {
            private final UsageMode mUsageMode;

            private Operate(UsageMode usageMode) {
                this.mUsageMode = usageMode;
                bindTo(this);
            }

            public UsageMode get() {
                return mUsageMode.callGetMethodSync(this);
            }

            public UsageMode get(IResultCallback<UsageMode> callback) {
                mUsageMode.callGetMethod(this, callback);
                return mUsageMode;
            }

            public UsageMode subscribe(IResultCallback<UsageMode> callback) {
                mUsageMode.callSubscribeMethod(this, callback);
                return mUsageMode;
            }

            // Subscribe by Async
            public UsageMode subscribe(Mode mode, IResultCallback<UsageMode> callback) {
                // Sends the mode's number, not its name, together with the optional symbol under
                // "status".
                if (null != mode) {
                    mUsageMode.addParam("status", mode.getValue(), mode.getSymbol());
                }
                mUsageMode.callSubscribeMethod(this, callback);
                return mUsageMode;
            }

        }
    }

    /**
     * 车控SDK
     */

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

    /**
     * Car only groups nested abilities. Each one is both the request and the result type, and each has
     * an Operate builder that carries the call.
     */

    /**
     * Static methods start a request on a fresh instance. create builds the result instance from a
     * response.
     */
    public static class SeatTemperature extends Ability<SeatTemperature> {
        /**
         * Get and set share one sign; only subscribe uses the "_event" sign.
         */
        public static final String GET_ABILITY_SING = "car_seat_temperature";
        public static final String SET_ABILITY_SING = "car_seat_temperature";
        public static final String SUBSCRIBE_ABILITY_SING = "car_seat_temperature_event";

        private static final String TAG = "SeatTemperature";

        /**
         * area
         */
        private Area mArea;
        /**
         * level
         */
        private Level mLevel;

        private SeatTemperature() {
            super();
        }

        private SeatTemperature(AbilityOptions options, String sessionId, Area area, Level level) {
            super(options, sessionId);
            this.mArea = area;
            this.mLevel = level;
        }

        public static SeatTemperature get(Area area, IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).get(area, resultCallback);
        }

        public static SeatTemperature set(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).set(area, level, resultCallback);
        }

        public static SeatTemperature subscribe(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).subscribe(area, level, resultCallback);
        }

        /**
         * The options are set on the instance before Operate wraps it, so every call made through
         * the returned Operate carries them.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new SeatTemperature().setOptions(options));
        }

        public static SeatTemperature get(Area area) {
            return new Operate(new SeatTemperature()).get(area);
        }

        public static SeatTemperature set(Area area, Level level) {
            return new Operate(new SeatTemperature()).set(area, level);
        }

        public static SeatTemperature subscribe(IResultCallback<SeatTemperature> resultCallback) {
            return new Operate(new SeatTemperature()).subscribe(resultCallback);
        }

        public static Operate withOptions() {
            return new Operate(new SeatTemperature());
        }

        /**
         * The result starts with the request's session id, area and level. A response field
         * replaces one of these only when it holds a code the enum recognizes. An unknown code
         * such as 17 keeps the request's value and logs nothing, while a missing field keeps it
         * and only logs at debug level.
         */
        @Override
        public SeatTemperature create(AtomicAbility atomicAbility) {
            // A null options object stays null in the result; otherwise the result gets its own
            // AbilityOptions built from the request's.
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            SeatTemperature seatTemperature = new SeatTemperature(options, mSessionId, mArea, mLevel);
            Integer _area = atomicAbility.getDataIntValue("area");
            if (_area != null) {
                Area area = Area.of(_area);
                if (area != null) {
                    seatTemperature.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer _level = atomicAbility.getDataIntValue("level");
            if (_level != null) {
                Level level = Level.of(_level);
                if (level != null) {
                    seatTemperature.mLevel = level;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"level\" 字段");
            }
            extractResponse(atomicAbility, seatTemperature);
            return seatTemperature;
        }

        private SeatTemperature setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        /**
         * Any value other than GET or SET, not only subscribe, maps to the event sign.
         */
        @Override
        public String getAbilitySign(int ability) {
            if (GET == ability) {
                return GET_ABILITY_SING;
            } else if (SET == ability) {
                return SET_ABILITY_SING;
            } else {
                return SUBSCRIBE_ABILITY_SING;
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
         * TreeMap sorts the keys, so "area" always comes before "level". Null fields are left out,
         * and "{}" is returned when Json.toJson gives null.
         */
        @Override
        public String toString() {
            Map<String, Object> data = new TreeMap<>();
            if (mArea != null) {
                data.put("area", mArea);
            }
            if (mLevel != null) {
                data.put("level", mLevel);
            }
            String json = Json.toJson(data);
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> resultCallback) {
            super.unsubscribe(resultCallback);
        }

        /**
         * Each Operate wraps exactly one instance made by a static factory. Further calls on the
         * same Operate add params to that same instance.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final SeatTemperature mSeatTemperature;

            private Operate(SeatTemperature seatTemperature) {
                this.mSeatTemperature = seatTemperature;
                bindTo(this);
            }

            /**
             * A null area adds no "area" param, so the request goes out without one.
             */
            public SeatTemperature get(Area area, IResultCallback<SeatTemperature> resultCallback) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                // The async form returns the request instance at once; the result comes through
                // the callback.
                mSeatTemperature.callGetMethod(this, resultCallback);
                return mSeatTemperature;
            }

            public SeatTemperature get(Area area) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                // The sync form returns whatever callGetMethodSync returns, which need not be the
                // request instance.
                return mSeatTemperature.callGetMethodSync(this);
            }

            public SeatTemperature set(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                if (level != null) {
                    mSeatTemperature.addParam("level", level.getValue());
                }
                mSeatTemperature.callSetMethod(this, resultCallback);
                return mSeatTemperature;
            }

            public SeatTemperature set(Area area, Level level) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue());
                }
                if (level != null) {
                    mSeatTemperature.addParam("level", level.getValue());
                }
                return mSeatTemperature.callSetMethodSync(this);
            }

            /**
             * Subscribe also sends each enum's symbol. The symbol is null unless withSymbol was
             * called on that constant earlier.
             */
            public SeatTemperature subscribe(Area area, Level level, IResultCallback<SeatTemperature> resultCallback) {
                if (area != null) {
                    mSeatTemperature.addParam("area", area.getValue(), area.getSymbol());
                }
                if (level != null) {
                    mSeatTemperature.addParam("level", level.getValue(), level.getSymbol());
                }
                mSeatTemperature.callSubscribeMethod(this, resultCallback);
                return mSeatTemperature;
            }

            /**
             * This form adds no area or level param at all.
             */
            public SeatTemperature subscribe(IResultCallback<SeatTemperature> resultCallback) {
                mSeatTemperature.callSubscribeMethod(this, resultCallback);
                return mSeatTemperature;
            }
        }

        /**
         * area
         */
        public enum Area {
            // 主驾座椅
            DriverSeat(1, "主驾座椅"),
            // 副驾座椅
            PassengerSeat(4, "副驾座椅"),
            // 前排座椅
            FrontSeats(5, "前排座椅"),
            // 二排左座
            SecondRowLeftSeat(16, "二排左座"),
            // 二排中间
            SecondRowMiddleSeat(32, "二排中间"),
            // 二排右座
            SecondRowRightSeat(64, "二排右座"),
            // 二排座椅
            SecondRowSeats(112, "二排座椅"),
            // 全车座椅
            AllSeats(0, "全车座椅"),
            ;

            /**
             * FrontSeats 5 is DriverSeat 1 plus PassengerSeat 4, and SecondRowSeats 112 is 16 + 32
             * + 64. AllSeats is 0, not the sum of the others. Other sums, such as 17, have no
             * constant.
             */
            private final int mValue;

            private final String mDescription;

            /**
             * mSymbol is not final and lives on the shared enum constant. A symbol set through
             * withSymbol stays on that constant for every later use in the process until it is set
             * again.
             */
            private String mSymbol;

            Area(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * This is a linear scan over values(). It returns null for any code without a
             * constant, so callers must check the result.
             */
            public static Area of(int value) {
                for (Area item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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
             * symbol must not be null, since getValue is called on it directly. The method changes
             * and returns this same constant.
             */
            public Area withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * level
         */
        public enum Level {
            // 关闭
            OFF(0, "关闭"),
            // 低
            LOW(1, "低"),
            // 中
            MIDDLE(2, "中"),
            // 高
            HIGH(3, "高"),
            ;

            /**
             * Level codes run 0 to 3. 0 is OFF, a real level, so a response level of 0 does
             * replace mLevel in create.
             */
            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Level(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * This returns null for codes outside 0 to 3.
             */
            public static Level of(int value) {
                for (Level item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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

            public Level withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This class has the same shape and rules as SeatTemperature, with pref in place of level.
     */
    public static class SeatProfilePreference extends Ability<SeatProfilePreference> {
        /**
         * As in SeatTemperature, get and set share one sign, and only subscribe uses the "_event"
         * sign.
         */
        public static final String GET_ABILITY_SING = "car_seat_profile_preference";
        public static final String SET_ABILITY_SING = "car_seat_profile_preference";
        public static final String SUBSCRIBE_ABILITY_SING = "car_seat_profile_preference_event";

        private static final String TAG = "SeatProfilePreference";

        /**
         * area
         */
        private Area mArea;
        /**
         * pref
         */
        private Pref mPref;

        private SeatProfilePreference() {
            super();
        }

        private SeatProfilePreference(AbilityOptions options, String sessionId, Area area, Pref pref) {
            super(options, sessionId);
            this.mArea = area;
            this.mPref = pref;
        }

        public static SeatProfilePreference get(Area area, IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).get(area, resultCallback);
        }

        public static SeatProfilePreference set(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).set(area, pref, resultCallback);
        }

        public static SeatProfilePreference subscribe(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).subscribe(area, pref, resultCallback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new SeatProfilePreference().setOptions(options));
        }

        public static SeatProfilePreference get(Area area) {
            return new Operate(new SeatProfilePreference()).get(area);
        }

        public static SeatProfilePreference set(Area area, Pref pref) {
            return new Operate(new SeatProfilePreference()).set(area, pref);
        }

        public static SeatProfilePreference subscribe(IResultCallback<SeatProfilePreference> resultCallback) {
            return new Operate(new SeatProfilePreference()).subscribe(resultCallback);
        }

        public static Operate withOptions() {
            return new Operate(new SeatProfilePreference());
        }

        /**
         * The same merge rule as SeatTemperature.create applies: a missing field is logged and
         * keeps the request's value, and an unknown code keeps it silently.
         */
        @Override
        public SeatProfilePreference create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions == null ? null : new AbilityOptions(mOptions);
            SeatProfilePreference seatProfilePreference = new SeatProfilePreference(options, mSessionId, mArea, mPref);
            Integer _area = atomicAbility.getDataIntValue("area");
            if (_area != null) {
                Area area = Area.of(_area);
                if (area != null) {
                    seatProfilePreference.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer _pref = atomicAbility.getDataIntValue("pref");
            if (_pref != null) {
                Pref pref = Pref.of(_pref);
                if (pref != null) {
                    seatProfilePreference.mPref = pref;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"pref\" 字段");
            }
            extractResponse(atomicAbility, seatProfilePreference);
            return seatProfilePreference;
        }

        private SeatProfilePreference setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        /**
         * Any value other than GET or SET maps to the event sign.
         */
        @Override
        public String getAbilitySign(int ability) {
            if (GET == ability) {
                return GET_ABILITY_SING;
            } else if (SET == ability) {
                return SET_ABILITY_SING;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        public Area getArea() {
            return mArea;
        }

        public Pref getPref() {
            return mPref;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * Keys come out sorted, "area" then "pref". Null fields are dropped, and "{}" is returned
         * when Json.toJson gives null.
         */
        @Override
        public String toString() {
            Map<String, Object> data = new TreeMap<>();
            if (mArea != null) {
                data.put("area", mArea);
            }
            if (mPref != null) {
                data.put("pref", mPref);
            }
            String json = Json.toJson(data);
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> resultCallback) {
            super.unsubscribe(resultCallback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final SeatProfilePreference mSeatProfilePreference;

            private Operate(SeatProfilePreference seatProfilePreference) {
                this.mSeatProfilePreference = seatProfilePreference;
                bindTo(this);
            }

            public SeatProfilePreference get(Area area, IResultCallback<SeatProfilePreference> resultCallback) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                mSeatProfilePreference.callGetMethod(this, resultCallback);
                return mSeatProfilePreference;
            }

            public SeatProfilePreference get(Area area) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                return mSeatProfilePreference.callGetMethodSync(this);
            }

            public SeatProfilePreference set(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                if (pref != null) {
                    mSeatProfilePreference.addParam("pref", pref.getValue());
                }
                mSeatProfilePreference.callSetMethod(this, resultCallback);
                return mSeatProfilePreference;
            }

            public SeatProfilePreference set(Area area, Pref pref) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue());
                }
                if (pref != null) {
                    mSeatProfilePreference.addParam("pref", pref.getValue());
                }
                return mSeatProfilePreference.callSetMethodSync(this);
            }

            /**
             * Symbols go along with the values and are null unless withSymbol was set on the
             * constants.
             */
            public SeatProfilePreference subscribe(Area area, Pref pref, IResultCallback<SeatProfilePreference> resultCallback) {
                if (area != null) {
                    mSeatProfilePreference.addParam("area", area.getValue(), area.getSymbol());
                }
                if (pref != null) {
                    mSeatProfilePreference.addParam("pref", pref.getValue(), pref.getSymbol());
                }
                mSeatProfilePreference.callSubscribeMethod(this, resultCallback);
                return mSeatProfilePreference;
            }

            /**
             * This form adds no area or pref param.
             */
            public SeatProfilePreference subscribe(IResultCallback<SeatProfilePreference> resultCallback) {
                mSeatProfilePreference.callSubscribeMethod(this, resultCallback);
                return mSeatProfilePreference;
            }
        }

        /**
         * area
         */
        public enum Area {
            // 主驾座椅
            DriverSeat(1, "主驾座椅"),
            // 副驾座椅
            PassengerSeat(4, "副驾座椅"),
            // 前排座椅
            FrontSeats(5, "前排座椅"),
            // 二排左座
            SecondRowLeftSeat(16, "二排左座"),
            // 二排中间
            SecondRowMiddleSeat(32, "二排中间"),
            // 二排右座
            SecondRowRightSeat(64, "二排右座"),
            // 二排座椅
            SecondRowSeats(112, "二排座椅"),
            // 全车座椅
            AllSeats(0, "全车座椅"),
            ;

            private final int mValue;

            private final String mDescription;

            /**
             * This symbol is shared state on the enum constant, separate from the SeatTemperature
             * Area constants of the same name.
             */
            private String mSymbol;

            Area(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Area of(int value) {
                for (Area item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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
         * pref
         */
        public enum Pref {
            // 偏好 1
            Preference1(1, "偏好 1"),
            // 偏好 2
            Preference2(2, "偏好 2"),
            // 偏好 3
            Preference3(3, "偏好 3"),
            ;

            /**
             * Pref codes run 1 to 3 with no 0. A response pref of 0 or 4 maps to null, and the
             * request's pref is kept.
             */
            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            Pref(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Pref of(int value) {
                for (Pref item : values()) {
                    if (Integer.valueOf(item.mValue).equals(value)) {
                        return item;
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
             * This changes the shared constant itself, and symbol must not be null.
             */
            public Pref withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * Groups the car abilities. Each nested class pairs a result type with an Operate builder that
     * sends get, set or subscribe requests.
     */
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

    /*
     * <car> - 车载能力集合
     */

	/*
	 * <car.seat.belt> 安全带
	 */
	public static class SeatBelt extends Ability<SeatBelt> {
	
	    private static final String TAG = "SeatBelt";
	
	    /**
	     * The get sign differs from the subscribe sign below. getAbilitySign picks one of them by
	     * operation code.
	     */
	    public static final String GET_ABILITY_SING = "car_seat_belt";
	
	    public static final String SUBSCRIBE_ABILITY_SING = "car_seat_belt_event";
	
	    /**
	     * 安全带指定区域枚举
	     */
	    public enum Area {
	    	// 主驾座椅
	        DriverSeat(1, "主驾座椅"),
	
	        // 副驾座椅
	        PassengerSeat(4, "副驾座椅"),
	
	        // 前排座椅
	        FrontSeats(5, "前排座椅"),
	
	        // 二排左座
	        SecondRowLeftSeat(16, "二排左座"),
	
	        // 二排中间
	        SecondRowMiddleSeat(32, "二排中间"),
	
	        // 二排右座
	        SecondRowRightSeat(64, "二排右座"),
	
	        // 二排座椅
	        SecondRowSeats(112, "二排座椅"),
	
	        // 全车座椅
	        AllSeats(0, "全车座椅");
	
	        private final int mValue;
	
	        private final String mDescription;
	
	        private String mSymbol;
	
	        Area(int value, String description) {
	            mValue = value;
	            mDescription = description;
	        }
	
	        public static Area of(int value) {
	            for (Area area: values()) {
	                // Boxes the constant and compares it with the autoboxed argument, a plain int
	                // match. Returns the first constant in declaration order whose code equals
	                // value.
	                if (Integer.valueOf(area.mValue).equals(value)) {
	                    return area;
	                }
	            }
	            // Unknown codes give null. create() treats null as "keep the previous area", so
	            // callers must check it.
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
	         * Enum constants are singletons, so this symbol stays on the shared constant for every
	         * later caller until it is set again. Returns the constant itself for chaining.
	         */
	        public Area withSymbol(Symbol symbol) {
	            this.mSymbol = symbol.getValue();
	            return this;
	        }
	    }
	
	    /**
	     * 安全带指定区域的状态枚举
	     */
	    public enum Status {
	    	// 解开
	        Unfastened(1, "解开"),
	
	        // 系上
	        Fastened(0, "系上");
	
	        private final int mValue;
	
	        private final String mDescription;
	
	        private String mSymbol;
	
	        Status(int value, String description) {
	            mValue = value;
	            mDescription = description;
	        }
	
	        /**
	         * Same lookup as Area.of. Any code other than 0 or 1 gives null, and create() then
	         * keeps the previous status.
	         */
	        public static Status of(int value) {
	            for (Status status: values()) {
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
	         * Stored on the shared constant, like Area.withSymbol. Stays null until called, and
	         * subscribe then passes a null symbol.
	         */
	        public Status withSymbol(Symbol symbol) {
	            this.mSymbol = symbol.getValue();
	            return this;
	        }
	    }
	
	    /**
	     * <car.seat.belt> 操作选项
	     */
	    public static class Operate extends BaseOptions<Operate> {
	
	        private final SeatBelt mSeatBelt;
	
	        /**
	         * 获取指定安全带区域状态
	         * @param area 安全带区域，为 null 时不设置区域字段
	         * @return <pre><code>seatBelt</code></pre>
	         */
	        public SeatBelt get(Area area) {
	            // A null area leaves the request unfiltered rather than failing.
	            if (area != null) {
	                mSeatBelt.addParam("area", area.getValue());
	            }
	            return mSeatBelt.callGetMethodSync(this);
	        }
	
	        /**
	         * 列出指定安全带区域状态
	         * @param area 安全带区域
	         * @param callback 回调
	         * @return <pre><code>seatBelt</code></pre>
	         */
	        public SeatBelt get(Area area, IResultCallback<SeatBelt> callback) {
	            if (area != null) {
	                mSeatBelt.addParam("area", area.getValue());
	            }
	            // Asynchronous. The returned object is the request holder; the result arrives only
	            // through the callback.
	            mSeatBelt.callGetMethod(this, callback);
	            return mSeatBelt;
	        }
	
	        /**
	         * 订阅安全带状态
	         * @param callback 回调
	         * @return <pre><code>seatBelt</code></pre>
	         */
	        public SeatBelt subscribe(IResultCallback<SeatBelt> callback) {
	            mSeatBelt.callSubscribeMethod(this, callback);
	            return mSeatBelt;
	        }
	
	        /**
	         * 订阅安全带指定区域的状态
	         * @param area 安全带区域
	         * @param status 安全带区域状态
	         * @param callback 回调
	         * @return <pre><code>seatBelt</code></pre>
	         */
	        public SeatBelt subscribe(Area area, Status status, IResultCallback<SeatBelt> callback) {
	            if (area != null) {
	                // Passes the area's symbol along with the value. The symbol is whatever
	                // withSymbol last set on the constant, or null.
	                mSeatBelt.addParam("area", area.getValue(), area.getSymbol());
	            }
	            if (status != null) {
	                mSeatBelt.addParam("status", status.getValue(), status.getSymbol());
	            }
	            mSeatBelt.callSubscribeMethod(this, callback);
	            return mSeatBelt;
	        }
	
	        /**
	         * Private, so an Operate exists only through withOptions and always wraps its own
	         * SeatBelt.
	         */
	        private Operate(SeatBelt seatBelt) {
	            mSeatBelt = seatBelt;
	            bindTo(this);
	        }
	    }
	
	    /**
	     * Each static shortcut builds a fresh instance through withOptions(), so parameters from
	     * one call never reach the next.
	     */
	    public static SeatBelt get(Area area, IResultCallback<SeatBelt> callback) {
	        return SeatBelt.withOptions().get(area, callback);
	    }
	
	    public static SeatBelt get(Area area) {
	        return SeatBelt.withOptions().get(area);
	    }
	
	    public static SeatBelt subscribe(Area area, Status status, IResultCallback<SeatBelt> callback) {
	        return SeatBelt.withOptions().subscribe(area, status, callback);
	    }
	
	    public static SeatBelt subscribe(IResultCallback<SeatBelt> callback) {
	        return SeatBelt.withOptions().subscribe(callback);
	    }
	
	    public static Operate withOptions(AbilityOptions options) {
	        // setOptions returns this, so the options are attached before Operate wraps the
	        // instance.
	        return new Operate(new SeatBelt().setOptions(options));
	    }
	
	    public static Operate withOptions() {
	        return new Operate(new SeatBelt());
	    }
	
	    private Area mArea;
	
	    private Status mStatus;
	
	    private SeatBelt() {
	    }
	
	    private SeatBelt(AbilityOptions options, String sessionId, Area area, Status status) {
	        super(options, sessionId);
	        mArea = area;
	        mStatus = status;
	    }
	
	    @Override
	    public String getTag() {
	        return TAG;
	    }
	
	    @Override
	    public String getAbilitySign(int operate) {
	        // Seat belts have no set ability, so SET yields null. Every code other than GET and
	        // SET is treated as subscribe.
	        if (GET == operate) {
	            return GET_ABILITY_SING;
	        } else if (SET == operate) {
	            return null;
	        } else {
	            return SUBSCRIBE_ABILITY_SING;
	        }
	    }
	
	    @Override
	    public SeatBelt create(AtomicAbility ability) {
	        AbilityOptions options = null;
	        if (null != mOptions) {
	            // Copies the options so the result does not share a mutable options object with
	            // this request instance.
	            options = new AbilityOptions(mOptions);
	        }
	
	        // The result starts with this instance's area and status. The response fields below
	        // overwrite them only when present and recognised.
	        final SeatBelt abilityObject = new SeatBelt(options, mSessionId, mArea, mStatus);
	
	        Integer areaIntValue = ability.getDataIntValue("area");
	        if (areaIntValue != null) {
	            Area enumArea = Area.of(areaIntValue);
	            if (enumArea != null) {
	                abilityObject.mArea = enumArea;
	            }
	        } else {
	            // A missing field is logged, not an error; the carried-over area stays.
	            Slog.d(TAG, "出参中没有 \"area\" 字段");
	        }
	
	        Integer statusIntValue = ability.getDataIntValue("status");
	        if (statusIntValue != null) {
	            Status enumStatus = Status.of(statusIntValue);
	            if (enumStatus != null) {
	                abilityObject.mStatus = enumStatus;
	            }
	        } else {
	            Slog.d(TAG, "出参中没有 \"status\" 字段");
	        }
	
	        // Runs after the typed fields are set, so those fields are in place when the shared
	        // response data is copied in.
	        extractResponse(ability, abilityObject);
	
	        return abilityObject;
	    }
	
	    /**
	     * 取消订阅
	     *
	     * @param callback 回调
	     */
	    @Override
	    public void unsubscribe(IResultCallback<Boolean> callback) {
	        super.unsubscribe(callback);
	    }
	
	    private SeatBelt setOptions(AbilityOptions options) {
	        mOptions = options;
	        return this;
	    }
	
	    /**
	     * 获取区域字段
	     * @return 区域字段
	     */
	    public Area getArea() {
	        return mArea;
	    }
	
	    /**
	     * 获取区域状态字段
	     * @return 区域状态字段
	     */
	    public Status getStatus() {
	        return mStatus;
	    }
	
	    /**
	     * 将字段转换成字符串形式
	     * @return JSON 字符串格式的字段值
	     */
	    @Override
	    public String toString() {
	        // TreeMap sorts keys, so the JSON order is stable: "area" before "status". Null fields
	        // are left out.
	        TreeMap<String, Object> map = new TreeMap<>();
	        if (null != mArea) {
	        	map.put("area", mArea);
	        }
	        if (null != mStatus) {
	        	map.put("status", mStatus);
	        }
	        String result = Json.toJson(map);
	        // Falls back to an empty JSON object when serialisation returns null, so toString
	        // never returns null.
	        return null == result ? "{}" : result;
	    }
	}
	
	/*
	 * <car.rsd.brightness>
	 */
	public static class RsdBrightness extends Ability<RsdBrightness> {
	
	    private static final String TAG = "RsdBrightness";
	
	    /**
	     * One sign serves get, set and subscribe; getAbilitySign ignores the operation code.
	     */
	    public static final String GET_ABILITY_SING = "car_rsd_brightness";
	
	    public static final String SET_ABILITY_SING = "car_rsd_brightness";
	
	    public static final String SUBSCRIBE_ABILITY_SING = "car_rsd_brightness";
	
	    /**
	     * RSD屏亮度值
	     */
	    public static class Brightness {
	
	        private final int mValue;
	
	        private String mSymbol;
	
	        private Brightness(int value) {
	            mValue = value;
	        }
	
	        /**
	         * RSD屏亮度值
	         * @param value 整型值
	         * @return RSD屏亮度值
	         */
	        public static Brightness of(int value) {
	            // Accepts any int; no range is checked here. Unlike the seat-belt enums, each call
	            // builds a new object, so the symbol is not shared.
	            return new Brightness(value);
	        }
	
	        public String getSymbol() {
	            return mSymbol;
	        }
	
	        public int getValue() {
	            return mValue;
	        }
	
	        public Brightness withSymbol(Symbol symbol) {
	            this.mSymbol = symbol.getValue();
	            return this;
	        }
	    }
	
	    /**
	     * <car.rsd.brightness> 操作选项
	     */
	    public static class Operate extends BaseOptions<Operate> {
	
	        private final RsdBrightness mRsdBrightness;
	
	        /**
	         * 获取RSD屏亮度
	         * @param callback 回调
	         * @return <pre><code>rsdBrightness</code></pre>
	         */
	        public RsdBrightness get(IResultCallback<RsdBrightness> callback) {
	            mRsdBrightness.callGetMethod(this, callback);
	            return mRsdBrightness;
	        }
	
	        /**
	         * 获取RSD屏亮度
	         * @return <pre><code>rsdBrightness</code></pre>
	         */
	        public RsdBrightness get() {
	            return mRsdBrightness.callGetMethodSync(this);
	        }
	
	        /**
	         * 订阅RSD屏亮度状态
	         * @param callback 回调
	         * @return <pre><code>rsdBrightness</code></pre>
	         */
	        public RsdBrightness subscribe(IResultCallback<RsdBrightness> callback) {
	            mRsdBrightness.callSubscribeMethod(this, callback);
	            return mRsdBrightness;
	        }
	
	        /**
	         * 订阅RSD屏亮度状态
	         * @param brightness RSD屏幕亮度状态
	         * @param callback 回调
	         * @return <pre><code>rsdBrightness</code></pre>
	         */
	        public RsdBrightness subscribe(Brightness brightness, IResultCallback<RsdBrightness> callback) {
	            if (brightness != null) {
	                // Uses the "status" key, the same key set() sends and create() reads back.
	                mRsdBrightness.addParam("status", brightness.getValue(), brightness.getSymbol());
	            }
	            mRsdBrightness.callSubscribeMethod(this, callback);
	            return mRsdBrightness;
	        }
	
	        /**
	         * 设置RSD屏亮度
	         * @param brightness RSD屏亮度
	         * @return <pre><code>rsdBrightness</code></pre>
	         */
	        public RsdBrightness set(int brightness) {
	            // The value is sent without a range check; the device side decides what it
	            // accepts.
	            mRsdBrightness.addParam("status", brightness);
	            return mRsdBrightness.callSetMethodSync(this);
	        }
	
	        /**
	         * 设置RSD屏亮度
	         * @param brightness RSD屏亮度
	         * @param callback 回调
	         * @return <pre><code>rsdBrightness</code></pre>
	         */
	        public RsdBrightness set(int brightness, IResultCallback<RsdBrightness> callback) {
	            mRsdBrightness.addParam("status", brightness);
	            mRsdBrightness.callSetMethod(this, callback);
	            return mRsdBrightness;
	        }
	
	        private Operate(RsdBrightness rsdBrightness) {
	            mRsdBrightness = rsdBrightness;
	            bindTo(this);
	        }
	    }
	
	    public static RsdBrightness get(IResultCallback<RsdBrightness> callback) {
	        return RsdBrightness.withOptions().get(callback);
	    }
	
	    public static RsdBrightness get() {
	        return RsdBrightness.withOptions().get();
	    }
	
	    public static RsdBrightness subscribe(Brightness brightness, IResultCallback<RsdBrightness> callback) {
	        return RsdBrightness.withOptions().subscribe(brightness, callback);
	    }
	
	    public static RsdBrightness subscribe(IResultCallback<RsdBrightness> callback) {
	        return RsdBrightness.withOptions().subscribe(callback);
	    }
	
	    public static RsdBrightness set(int brightness, IResultCallback<RsdBrightness> callback) {
	        return RsdBrightness.withOptions().set(brightness, callback);
	    }
	
	    public static RsdBrightness set(int brightness) {
	        return RsdBrightness.withOptions().set(brightness);
	    }
	
	    public static Operate withOptions(AbilityOptions options) {
	        return new Operate(new RsdBrightness().setOptions(options));
	    }
	
	    public static Operate withOptions() {
	        return new Operate(new RsdBrightness());
	    }
	
	    private int mBrightness;
	
	    private RsdBrightness() {
	    }
	
	    private RsdBrightness(AbilityOptions options, String sessionId, int brightness) {
	        super(options, sessionId);
	        mBrightness = brightness;
	    }
	
	    @Override
	    public String getTag() {
	        return TAG;
	    }
	
	    @Override
	    public String getAbilitySign(int action) {
	        // Returns the same sign for every operation, since all three constants are equal.
	        return SET_ABILITY_SING;
	    }
	
	    @Override
	    public RsdBrightness create(AtomicAbility ability) {
	        AbilityOptions options = null;
	        if (null != mOptions) {
	            options = new AbilityOptions(mOptions);
	        }
	
	        final RsdBrightness abilityObject = new RsdBrightness(options, mSessionId, mBrightness);
	
	        // The response carries brightness under "status". When it is absent, the carried-over
	        // value stays, 0 for a fresh instance.
	        Integer brightnessIntValue = ability.getDataIntValue("status");
	        if (brightnessIntValue != null) {
	            abilityObject.mBrightness = brightnessIntValue;
	        } else {
	            Slog.d(TAG, "出参中没有 \"status\" 字段");
	        }
	
	        extractResponse(ability, abilityObject);
	
	        return abilityObject;
	    }
	
	    /**
	     * 取消订阅
	     *
	     * @param callback 回调
	     */
	    @Override
	    public void unsubscribe(IResultCallback<Boolean> callback) {
	        super.unsubscribe(callback);
	    }
	
	    private RsdBrightness setOptions(AbilityOptions options) {
	        mOptions = options;
	        return this;
	    }
	
	    /**
	     * 获取RSD屏幕亮度
	     * @return RSD屏幕亮度
	     */
	    public int getBrightness() {
	        return mBrightness;
	    }
	
	    /**
	     * 将字段转换成字符串形式
	     * @return JSON 字符串格式的字段值
	     */
	    @Override
	    public String toString() {
	        TreeMap<String, Object> map = new TreeMap<>();
	        // Always written, because an int has no null; an unset brightness shows as 0.
	        map.put("brightness", mBrightness);
	        String result = Json.toJson(map);
	        return null == result ? "{}" : result;
	    }
	}
	
	/*
	 * <car.ring.volume>
	 */
	public static class RingVolume extends Ability<RingVolume> {
	
	    private static final String TAG = "RingVolume";
	
	    public static final String GET_ABILITY_SING = "car_ring_volume";
	
	    public static final String SET_ABILITY_SING = "car_ring_volume";
	
	    public static final String SUBSCRIBE_ABILITY_SING = "car_ring_volume";
	
	    /**
	     * 铃声音量值
	     */
	    public static class Volume {
	
	        private final int mValue;
	
	        private String mSymbol;
	
	        private Volume(int value) {
	            mValue = value;
	        }
	
	        public static Volume of(int value) {
	            return new Volume(value);
	        }
	
	        public String getSymbol() {
	            return mSymbol;
	        }
	
	        public int getValue() {
	            return mValue;
	        }
	
	        public Volume withSymbol(Symbol symbol) {
	            this.mSymbol = symbol.getValue();
	            return this;
	        }
	    }
	
	    /**
	     * <car.ring.volume> 操作选项
	     */
	    public static class Operate extends BaseOptions<Operate> {
	
	        private final RingVolume mRingVolume;
	
	        /**
	         * 获取当前铃声音量
	         * @param callback 回调
	         * @return <pre><code>ringVolume</code></pre>
	         */
	        public RingVolume get(IResultCallback<RingVolume> callback) {
	            mRingVolume.callGetMethod(this, callback);
	            return mRingVolume;
	        }
	
	        /**
	         * 获取当前铃声音量
	         * @return <pre><code>ringVolume</code></pre>
	         */
	        public RingVolume get() {
	            return mRingVolume.callGetMethodSync(this);
	        }
	
	        /**
	         * 发现变化，匹配任意状态
	         * @param callback 回调
	         * @return <pre><code>ringVolume</code></pre>
	         */
	        public RingVolume subscribe(IResultCallback<RingVolume> callback) {
	            mRingVolume.callSubscribeMethod(this, callback);
	            return mRingVolume;
	        }
	
	        /**
	         * 发现指定状态的变化
	         * @param volume 铃声音量
	         * @param callback 回调
	         * @return <pre><code>ringVolume</code></pre>
	         */
	        public RingVolume subscribe(Volume volume, IResultCallback<RingVolume> callback) {
	            if (volume != null) {
	                // The filter is keyed "volume", matching set() and the field create() reads.
	                mRingVolume.addParam("volume", volume.getValue(), volume.getSymbol());
	            }
	            mRingVolume.callSubscribeMethod(this, callback);
	            return mRingVolume;
	        }
	
	        /**
	         * 设置当前的铃声音量
	         * @param volume 铃声音量
	         * @return <pre><code>ringVolume</code></pre>
	         */
	        public RingVolume set(int volume) {
	            mRingVolume.addParam("volume", volume);
	            return mRingVolume.callSetMethodSync(this);
	        }
	
	        /**
	         * 设置当前的铃声音量
	         * @param volume 铃声音量
	         * @param callback 回调
	         * @return <pre><code>ringVolume</code></pre>
	         */
	        public RingVolume set(int volume, IResultCallback<RingVolume> callback) {
	            mRingVolume.addParam("volume", volume);
	            mRingVolume.callSetMethod(this, callback);
	            return mRingVolume;
	        }
	
	        private Operate(RingVolume ringVolume) {
	            mRingVolume = ringVolume;
	            bindTo(this);
	        }
	    }
	
	    public static RingVolume get(IResultCallback<RingVolume> callback) {
	        return RingVolume.withOptions().get(callback);
	    }
	
	    public static RingVolume get() {
	        return RingVolume.withOptions().get();
	    }
	
	    public static RingVolume subscribe(Volume volume, IResultCallback<RingVolume> callback) {
	        return RingVolume.withOptions().subscribe(volume, callback);
	    }
	
	    public static RingVolume subscribe(IResultCallback<RingVolume> callback) {
	        return RingVolume.withOptions().subscribe(callback);
	    }
	
	    public static RingVolume set(int volume, IResultCallback<RingVolume> callback) {
	        return RingVolume.withOptions().set(volume, callback);
	    }
	
	    public static RingVolume set(int volume) {
	        return RingVolume.withOptions().set(volume);
	    }
	
	    public static Operate withOptions(AbilityOptions options) {
	        return new Operate(new RingVolume().setOptions(options));
	    }
	
	    public static Operate withOptions() {
	        return new Operate(new RingVolume());
	    }
	
	    private int mVolume;
	
	    private RingVolume() {
	    }
	
	    private RingVolume(AbilityOptions options, String sessionId, int volume) {
	        super(options, sessionId);
	        mVolume = volume;
	    }
	
	    @Override
	    public String getTag() {
	        return TAG;
	    }
	
	    @Override
	    public String getAbilitySign(int operate) {
	        // All three signs are the same string, so the operation code is ignored.
	        return SET_ABILITY_SING;
	    }
	
	    @Override
	    public RingVolume create(AtomicAbility ability) {
	        AbilityOptions options = null;
	        if (null != mOptions) {
	            options = new AbilityOptions(mOptions);
	        }
	
	        final RingVolume abilityObject = new RingVolume(options, mSessionId, mVolume);
	
	        // When the response has no "volume", the carried-over value stays, 0 for a fresh
	        // instance.
	        Integer volumeIntValue = ability.getDataIntValue("volume");
	        if (volumeIntValue != null) {
	            abilityObject.mVolume = volumeIntValue;
	        } else {
	            Slog.d(TAG, "出参中没有 \"volume\" 字段");
	        }
	
	        extractResponse(ability, abilityObject);
	
	        return abilityObject;
	    }
	
	    /**
	     * 取消订阅
	     *
	     * @param callback 回调
	     */
	    @Override
	    public void unsubscribe(IResultCallback<Boolean> callback) {
	        super.unsubscribe(callback);
	    }
	
	    private RingVolume setOptions(AbilityOptions options) {
	        mOptions = options;
	        return this;
	    }
	
	    /**
	     * 获取当前铃声音量
	     * @return 当前铃声音量
	     */
	    public int getVolume() {
	        return mVolume;
	    }
	
	    /**
	     * 将字段转换成字符串形式
	     * @return JSON 字符串格式的字段值
	     */
	    @Override
	    public String toString() {
	        TreeMap<String, Object> map = new TreeMap<>();
	        // Always present in the output, 0 when never set, since the field is a primitive int.
	        map.put("volume", mVolume);
	        String result = Json.toJson(map);
	        return null == result ? "{}" : result;
	    }
	}

    /**
     * Groups the car abilities. Each nested class is its own ability with its own sign, request keys
     * and response fields.
     */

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

    public static class RemoteSeatheat extends Ability<RemoteSeatheat> {

        public static final String SET_ABILITY_SING = "car_remote_seatheat";

        private static final String TAG = "RemoteSeatheat";

        private Target mTarget;
        private Level mLevel;
        private int mDuration;

        /**
         * Instances are built only through the static factories and create().
         */
        private RemoteSeatheat() {

        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 以一种便捷的方式执行一次设置操作
         */
        public static RemoteSeatheat set(Target target, Level level, int duration, IResultCallback<RemoteSeatheat> callback) {
            // Each call builds a fresh instance with no options, so nothing carries over between
            // calls.
            return new Operate(new RemoteSeatheat()).set(target, level, duration, callback);
        }

        /**
         * 获取一个可执行的设置操作实例
         */
        public static Operate withOptions(AbilityOptions options) {
            // The options are set on the new instance before Operate wraps it, so they already
            // apply when set() sends the request.
            return new Operate(new RemoteSeatheat().setOptions(options));
        }

        private RemoteSeatheat(AbilityOptions options, String sessionId, Target target, Level level, int duration) {
            super(options, sessionId);
            this.mTarget = target;
            this.mLevel = level;
            this.mDuration = duration;
        }

        public static RemoteSeatheat set(Target target, Level level, int duration) {
            return new Operate(new RemoteSeatheat()).set(target, level, duration);
        }

        public static Operate withOptions() {
            return new Operate(new RemoteSeatheat());
        }

        @Override
        public RemoteSeatheat create(AtomicAbility atomicAbility) {
            // A null mOptions stays null; otherwise the result gets its own AbilityOptions built
            // from this one rather than the same reference.
            AbilityOptions options = null;
            if (null != mOptions) {
                options = new AbilityOptions(mOptions);
            }
            // This instance's fields are the fallbacks, and each response field below may override
            // them. Operate.set only adds params and never assigns these fields, so on
            // factory-built instances the fallbacks are null for the enums and 0 for duration.
            RemoteSeatheat instance = new RemoteSeatheat(options, mSessionId, mTarget, mLevel, mDuration);


            // A missing field is only logged. An unknown code, where Target.of returns null, is
            // skipped without a log. In both cases the fallback from the constructor call stays.
            Integer target = atomicAbility.getDataIntValue("target");
            if (null != target) {
                Target targetEnum = Target.of(target);
                if (null != targetEnum) {
                    instance.mTarget = targetEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"target\" 字段");
            }


            Integer level = atomicAbility.getDataIntValue("level");
            if (null != level) {
                Level levelEnum = Level.of(level);
                if (null != levelEnum) {
                    instance.mLevel = levelEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"level\" 字段");
            }


            Integer duration = atomicAbility.getDataIntValue("duration");
            if (null != duration) {
                instance.mDuration = duration;
            } else {
                Slog.d(TAG, "出参中没有 \"duration\" 字段");
            }

            // This runs after the fields are filled in, on the same instance that is returned.
            extractResponse(atomicAbility, instance);

            return instance;
        }

        private RemoteSeatheat setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }


        @Override
        public String getAbilitySign(int mode) {
            // Only SET mode has an ability sign. GET and any other mode give null, so there is no
            // sign to use for a get.
            if (Ability.GET == mode) {
                return null;
            } else if (Ability.SET == mode) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public int getDuration() {
            return mDuration;
        }

        public Level getLevel() {
            return mLevel;
        }

        public Target getTarget() {
            return mTarget;
        }

        /**
         * Each set call adds its params to the single wrapped instance and then sends the request.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final RemoteSeatheat mRemoteSeatheat;

            private Operate(RemoteSeatheat remoteSeatheat) {
                this.mRemoteSeatheat = remoteSeatheat;
                bindTo(this);
            }


            /**
             * 同步设置方法
             */
            public RemoteSeatheat set(Target target, Level level, int duration) {
                // A null target or level is left out of the params rather than sent. Duration is a
                // primitive and is always sent, including 0.
                if (null != target) {
                    mRemoteSeatheat.addParam("target", target.getValue());
                }
                if (null != level) {
                    mRemoteSeatheat.addParam("level", level.getValue());
                }
                mRemoteSeatheat.addParam("duration", duration);
                // This is the blocking variant. The caller gets whatever callSetMethodSync
                // returns.
                return mRemoteSeatheat.callSetMethodSync(this);
            }

            /**
             * 异步设置方法
             */
            public RemoteSeatheat set(Target target, Level level, int duration, IResultCallback<RemoteSeatheat> callback) {
                if (null != target) {
                    mRemoteSeatheat.addParam("target", target.getValue());
                }
                if (null != level) {
                    mRemoteSeatheat.addParam("level", level.getValue());
                }
                mRemoteSeatheat.addParam("duration", duration);
                // This returns the request instance at once. The outcome arrives through callback,
                // not through this return value.
                mRemoteSeatheat.callSetMethod(this, callback);
                return mRemoteSeatheat;
            }
        }

        @Override
        public String toString() {
            // TreeMap sorts the keys, so the output order is fixed: duration, level, target. Null
            // enums are left out and duration always appears. If Json.toJson gives null, "{}" is
            // returned.
            TreeMap<String, Object> data = new TreeMap<>();
            if (null != mTarget) {
                data.put("target", mTarget);
            }
            if (null != mLevel) {
                data.put("level", mLevel);
            }
            data.put("duration", mDuration);
            String json = Json.toJson(data);
            if (null == json) {
                return "{}";
            }
            return json;
        }

        /**
         * Wire codes run from All = 0 to ThirdRowRightSeat = 7. getValue() is what set() sends and
         * what of() matches.
         */
        public enum Target {

            All(0, "全部"),
            DriverSeat(1, "主驾座椅"),
            PassengerSeat(2, "副驾座椅"),
            SecondRowLeftSeat(3, "二排左座"),
            SecondRowMiddleSeat(4, "二排中座"),
            SecondRowRightSeat(5, "二排右座"),
            ThirdRowLeftSeat(6, "三排左座"),
            ThirdRowRightSeat(7, "三排右座"),
            ;

            Target(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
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
             * This is a linear search over the constants. Any code outside 0..7 returns null, and
             * create() keeps its fallback in that case. The int argument is boxed for equals, so
             * the comparison is by value.
             */
            public static Target of(int value) {
                for (Target en : values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                return null;
            }

            /**
             * Enum constants are single shared instances, so the symbol set here is seen by every
             * holder of this constant. The call returns that same constant. A null symbol throws
             * NullPointerException.
             */
            public Target withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            private String mSymbol;

            private final int mValue;
            private final String mDescription;
        }

        /**
         * Codes run from OFF = 0 to HIGH = 3. They are declared highest first, but each code is
         * unique, so of() does not depend on that order.
         */
        public enum Level {

            HIGH(3, "高"),
            MIDDLE(2, "中"),
            LOW(1, "低"),
            OFF(0, "关闭"),
            ;

            Level(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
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
             * Codes outside 0..3 return null.
             */
            public static Level of(int value) {
                for (Level en : values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                return null;
            }

            /**
             * Like Target.withSymbol, this changes the shared constant for every holder.
             */
            public Level withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            private String mSymbol;

            private final int mValue;
            private final String mDescription;
        }

    }

    /**
     * Same request and response pattern as RemoteSeatheat. Here target and pos are plain ints with
     * no enum mapping or range check, so any value is sent and any response value is accepted.
     */
    public static class RemoteCtrwindow extends Ability<RemoteCtrwindow> {

        public static final String SET_ABILITY_SING = "car_remote_ctrwindow";

        private static final String TAG = "RemoteCtrwindow";

        private Status mStatus;
        private int mTarget;
        private int mPos;

        private RemoteCtrwindow() {

        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 以一种便捷的方式执行一次设置操作
         */
        public static RemoteCtrwindow set(Status status, int target, int pos, IResultCallback<RemoteCtrwindow> callback) {
            return new Operate(new RemoteCtrwindow()).set(status, target, pos, callback);
        }

        /**
         * 获取一个可执行的设置操作实例
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new RemoteCtrwindow().setOptions(options));
        }

        private RemoteCtrwindow(AbilityOptions options, String sessionId, Status status, int target, int pos) {
            super(options, sessionId);
            this.mStatus = status;
            this.mTarget = target;
            this.mPos = pos;
        }

        public static RemoteCtrwindow set(Status status, int target, int pos) {
            return new Operate(new RemoteCtrwindow()).set(status, target, pos);
        }

        public static Operate withOptions() {
            return new Operate(new RemoteCtrwindow());
        }

        @Override
        public RemoteCtrwindow create(AtomicAbility atomicAbility) {
            AbilityOptions options = null;
            if (null != mOptions) {
                options = new AbilityOptions(mOptions);
            }
            RemoteCtrwindow instance = new RemoteCtrwindow(options, mSessionId, mStatus, mTarget, mPos);


            // The on/off state travels under the key "start" as the string "start" or "stop". Any
            // other string leaves mStatus at its fallback, and a missing key only logs.
            String start = atomicAbility.getDataStringValue("start");
            if (null != start) {
                Status statusEnum = Status.of(start);
                if (null != statusEnum) {
                    instance.mStatus = statusEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"start\" 字段");
            }


            Integer target = atomicAbility.getDataIntValue("target");
            if (null != target) {
                instance.mTarget = target;
            } else {
                Slog.d(TAG, "出参中没有 \"target\" 字段");
            }


            Integer pos = atomicAbility.getDataIntValue("pos");
            if (null != pos) {
                instance.mPos = pos;
            } else {
                Slog.d(TAG, "出参中没有 \"pos\" 字段");
            }

            extractResponse(atomicAbility, instance);

            return instance;
        }

        private RemoteCtrwindow setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }


        @Override
        public String getAbilitySign(int mode) {
            if (Ability.GET == mode) {
                return null;
            } else if (Ability.SET == mode) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public int getPos() {
            return mPos;
        }

        public Status getStatus() {
            return mStatus;
        }

        public int getTarget() {
            return mTarget;
        }

        public static class Operate extends BaseOptions<Operate> {

            private final RemoteCtrwindow mRemoteCtrwindow;

            private Operate(RemoteCtrwindow remoteCtrwindow) {
                this.mRemoteCtrwindow = remoteCtrwindow;
                bindTo(this);
            }


            /**
             * 同步设置方法
             */
            public RemoteCtrwindow set(Status status, int target, int pos) {
                // The key "start" carries the Status value, so ON sends "start" and OFF sends
                // "stop". A null status omits the key, while target and pos are always sent,
                // including 0.
                if (null != status) {
                    mRemoteCtrwindow.addParam("start", status.getValue());
                }
                mRemoteCtrwindow.addParam("target", target);
                mRemoteCtrwindow.addParam("pos", pos);
                return mRemoteCtrwindow.callSetMethodSync(this);
            }

            /**
             * 异步设置方法
             */
            public RemoteCtrwindow set(Status status, int target, int pos, IResultCallback<RemoteCtrwindow> callback) {
                if (null != status) {
                    mRemoteCtrwindow.addParam("start", status.getValue());
                }
                mRemoteCtrwindow.addParam("target", target);
                mRemoteCtrwindow.addParam("pos", pos);
                // As in RemoteSeatheat, this returns the request instance at once and the result
                // comes through callback.
                mRemoteCtrwindow.callSetMethod(this, callback);
                return mRemoteCtrwindow;
            }
        }

        @Override
        public String toString() {
            // The sorted key order is pos, status, target. The key here is "status", not the wire
            // key "start".
            TreeMap<String, Object> data = new TreeMap<>();
            if (null != mStatus) {
                data.put("status", mStatus);
            }
            data.put("target", mTarget);
            data.put("pos", mPos);
            String json = Json.toJson(data);
            if (null == json) {
                return "{}";
            }
            return json;
        }

        /**
         * of() matches with Objects.equals, so a null or unknown string returns null instead of
         * throwing.
         */
        public enum Status {

            ON("start", "开启"),
            OFF("stop", "关闭"),
            ;

            Status(String value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public String getValue() {
                return mValue;
            }

            public static Status of(String value) {
                for (Status en : values()) {
                    if (Objects.equals(en.mValue, value)) {
                        return en;
                    }
                }
                return null;
            }

            /**
             * Sets the symbol on the shared constant, visible to every holder of it.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            private String mSymbol;

            private final String mValue;
            private final String mDescription;
        }

    }

    /**
     * Same pattern as RemoteSeatheat, with a Status on/off switch in place of Target. All three
     * fields come from the response under the keys "start", "level" and "duration".
     */
    public static class RemoteCtrsteerwheelheatlevel extends Ability<RemoteCtrsteerwheelheatlevel> {

        public static final String SET_ABILITY_SING = "car_remote_ctrsteerwheelheatlevel";

        private static final String TAG = "RemoteCtrsteerwheelheatlevel";

        private Status mStatus;
        private Level mLevel;
        private int mDuration;

        private RemoteCtrsteerwheelheatlevel() {

        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 以一种便捷的方式执行一次设置操作
         */
        public static RemoteCtrsteerwheelheatlevel set(Status status, Level level, int duration, IResultCallback<RemoteCtrsteerwheelheatlevel> callback) {
            return new Operate(new RemoteCtrsteerwheelheatlevel()).set(status, level, duration, callback);
        }

        /**
         * 获取一个可执行的设置操作实例
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new RemoteCtrsteerwheelheatlevel().setOptions(options));
        }

        private RemoteCtrsteerwheelheatlevel(AbilityOptions options, String sessionId, Status status, Level level, int duration) {
            super(options, sessionId);
            this.mStatus = status;
            this.mLevel = level;
            this.mDuration = duration;
        }

        public static RemoteCtrsteerwheelheatlevel set(Status status, Level level, int duration) {
            return new Operate(new RemoteCtrsteerwheelheatlevel()).set(status, level, duration);
        }

        public static Operate withOptions() {
            return new Operate(new RemoteCtrsteerwheelheatlevel());
        }

        @Override
        public RemoteCtrsteerwheelheatlevel create(AtomicAbility atomicAbility) {
            AbilityOptions options = null;
            if (null != mOptions) {
                options = new AbilityOptions(mOptions);
            }
            RemoteCtrsteerwheelheatlevel instance = new RemoteCtrsteerwheelheatlevel(options, mSessionId, mStatus, mLevel, mDuration);


            // Only "start" or "stop" map to a Status. Any other string keeps the fallback.
            String start = atomicAbility.getDataStringValue("start");
            if (null != start) {
                Status statusEnum = Status.of(start);
                if (null != statusEnum) {
                    instance.mStatus = statusEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"start\" 字段");
            }


            // An unknown level code is skipped without a log, while a missing key is logged. In
            // both cases mLevel keeps its fallback.
            Integer level = atomicAbility.getDataIntValue("level");
            if (null != level) {
                Level levelEnum = Level.of(level);
                if (null != levelEnum) {
                    instance.mLevel = levelEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"level\" 字段");
            }


            Integer duration = atomicAbility.getDataIntValue("duration");
            if (null != duration) {
                instance.mDuration = duration;
            } else {
                Slog.d(TAG, "出参中没有 \"duration\" 字段");
            }

            extractResponse(atomicAbility, instance);

            return instance;
        }

        private RemoteCtrsteerwheelheatlevel setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }


        @Override
        public String getAbilitySign(int mode) {
            if (Ability.GET == mode) {
                return null;
            } else if (Ability.SET == mode) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public int getDuration() {
            return mDuration;
        }

        public Level getLevel() {
            return mLevel;
        }

        public Status getStatus() {
            return mStatus;
        }

        public static class Operate extends BaseOptions<Operate> {

            private final RemoteCtrsteerwheelheatlevel mRemoteCtrsteerwheelheatlevel;

            private Operate(RemoteCtrsteerwheelheatlevel remoteCtrsteerwheelheatlevel) {
                this.mRemoteCtrsteerwheelheatlevel = remoteCtrsteerwheelheatlevel;
                bindTo(this);
            }


            /**
             * 同步设置方法
             */
            public RemoteCtrsteerwheelheatlevel set(Status status, Level level, int duration) {
                // A null status or level omits its key. Duration is always sent.
                if (null != status) {
                    mRemoteCtrsteerwheelheatlevel.addParam("start", status.getValue());
                }
                if (null != level) {
                    mRemoteCtrsteerwheelheatlevel.addParam("level", level.getValue());
                }
                mRemoteCtrsteerwheelheatlevel.addParam("duration", duration);
                return mRemoteCtrsteerwheelheatlevel.callSetMethodSync(this);
            }

            /**
             * 异步设置方法
             */
            public RemoteCtrsteerwheelheatlevel set(Status status, Level level, int duration, IResultCallback<RemoteCtrsteerwheelheatlevel> callback) {
                if (null != status) {
                    mRemoteCtrsteerwheelheatlevel.addParam("start", status.getValue());
                }
                if (null != level) {
                    mRemoteCtrsteerwheelheatlevel.addParam("level", level.getValue());
                }
                mRemoteCtrsteerwheelheatlevel.addParam("duration", duration);
                mRemoteCtrsteerwheelheatlevel.callSetMethod(this, callback);
                return mRemoteCtrsteerwheelheatlevel;
            }
        }

        @Override
        public String toString() {
            // The sorted key order is duration, level, status. Null enums are left out.
            TreeMap<String, Object> data = new TreeMap<>();
            if (null != mStatus) {
                data.put("status", mStatus);
            }
            if (null != mLevel) {
                data.put("level", mLevel);
            }
            data.put("duration", mDuration);
            String json = Json.toJson(data);
            if (null == json) {
                return "{}";
            }
            return json;
        }

        public enum Status {

            ON("start", "开启"),
            OFF("stop", "关闭"),
            ;

            Status(String value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public String getValue() {
                return mValue;
            }

            /**
             * Lookup is by string value, so a null argument returns null.
             */
            public static Status of(String value) {
                for (Status en : values()) {
                    if (Objects.equals(en.mValue, value)) {
                        return en;
                    }
                }
                return null;
            }

            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            private String mSymbol;

            private final String mValue;
            private final String mDescription;
        }

        public enum Level {

            HIGH(3, "高"),
            MIDDLE(2, "中"),
            LOW(1, "低"),
            OFF(0, "关闭"),
            ;

            Level(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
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
             * Codes outside 0..3 return null.
             */
            public static Level of(int value) {
                for (Level en : values()) {
                    if (Integer.valueOf(en.mValue).equals(value)) {
                        return en;
                    }
                }
                return null;
            }

            /**
             * Sets the symbol on the shared constant, visible to every holder of it.
             */
            public Level withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            private String mSymbol;

            private final int mValue;
            private final String mDescription;
        }

    }

    /**
     * Groups the car abilities. Each nested class pairs an ability sign with static entry points that
     * build a fresh instance and an Operate to issue the request.
     */

	public static class RemoteCtrac extends Ability<RemoteCtrac> {
		private Status mStatus;
		private float mTemp;
		private int mDuration;

		public enum Status {
			ON("start", "开启"),
			OFF("stop", "关闭");

			private final String mValue;
			private final String mDescription;
			/**
			 * This field is not final and lives on the enum constant, so one value is shared by
			 * every caller in the process and the last withSymbol call wins.
			 */
			private String mSymbol;

			Status(String value, String desc) {
				mValue = value;
				mDescription = desc;
			}

			public String getDescription() {
				return mDescription;
			}

			public String getSymbol() {
				return mSymbol;
			}

			public String getValue() {
				return mValue;
			}

			/**
			 * Matches the wire string: "start" gives ON, "stop" gives OFF, and anything else, null
			 * included, gives null. create treats null as keeping the earlier status.
			 */
			public static Status of(String value) {
				for (Status status : values()) {
					if (Objects.equals(status.mValue, value)) {
						return status;
					}
				}
				return null;
			}

			public Status withSymbol(Symbol symbol) {
				mSymbol = symbol.getValue();
				return this;
			}
		}

		public static class Operate extends BaseOptions<Operate> {
			private final RemoteCtrac mRemoteCtrac;

			public RemoteCtrac set(Status status, float temp, int duration) {
				// Status is sent only when non-null. Temp and duration are primitives and are
				// always sent, so a 0 goes out as a real value.
				if (status != null) {
					// The key is "start" for both ON and OFF, and the value ("start" or "stop")
					// carries the state.
					mRemoteCtrac.addParam("start", status.getValue());
				}
				mRemoteCtrac.addParam("temp", temp);
				mRemoteCtrac.addParam("duration", duration);
				return mRemoteCtrac.callSetMethodSync(this);
			}

			/**
			 * Returns the request instance at once; the parsed result arrives through the
			 * callback.
			 */
			public RemoteCtrac set(Status status, float temp, int duration, IResultCallback<RemoteCtrac> callback) {
				if (status != null) {
					mRemoteCtrac.addParam("start", status.getValue());
				}
				mRemoteCtrac.addParam("temp", temp);
				mRemoteCtrac.addParam("duration", duration);
				mRemoteCtrac.callSetMethod(this, callback);
				return mRemoteCtrac;
			}

			private Operate(RemoteCtrac remoteCtrac) {
				mRemoteCtrac = remoteCtrac;
				bindTo(this);
			}
		}

		public static final String SET_ABILITY_SING = "car_remote_ctrac";
		private static final String TAG = "RemoteCtrac";

		private RemoteCtrac(AbilityOptions options, String sessionId, Status status, float temp, int duration) {
			super(options, sessionId);
			mStatus = status;
			mTemp = temp;
			mDuration = duration;
		}

		private RemoteCtrac() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Only SET has a sign. GET and any other method return null.
			if (GET == method) {
				return null;
			} else if (SET == method) {
				return SET_ABILITY_SING;
			}
			return null;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RemoteCtrac create(AtomicAbility ability) {
			// The result gets its own AbilityOptions object rather than the request's reference.
			// It stays null when no options were given.
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			// The result starts from this request's values, and each response field below
			// overwrites only when present. For example, if temp 22.5 was sent and the response
			// has no "temp", getTemp() returns 22.5.
			RemoteCtrac remoteCtrac = new RemoteCtrac(options, mSessionId, mStatus, mTemp, mDuration);
			String startString = ability.getDataStringValue("start");
			if (startString != null) {
				Status parseStatus = Status.of(startString);
				// An unrecognised value is dropped without a log, unlike a missing field.
				if (parseStatus != null) {
					remoteCtrac.mStatus = parseStatus;
				}
			} else {
				Slog.d(TAG, "出参中没有 \"start\" 字段");
			}
			Float temp = ability.getDataFloatValue("temp");
			if (temp != null) {
				remoteCtrac.mTemp = temp;
			} else {
				Slog.d(TAG, "出参中没有 \"temp\" 字段");
			}
			Integer duration = ability.getDataIntValue("duration");
			if (duration != null) {
				remoteCtrac.mDuration = duration;
			} else {
				Slog.d(TAG, "出参中没有 \"duration\" 字段");
			}
			extractResponse(ability, remoteCtrac);
			return remoteCtrac;
		}

		/**
		 * Each static call builds a new RemoteCtrac, so parameters from one request never reach
		 * another.
		 */
		public static RemoteCtrac set(Status status, float temp, int duration) {
			return new Operate(new RemoteCtrac()).set(status, temp, duration);
		}

		/**
		 * Returns the Operate without calling anything. Every call made through it adds parameters
		 * to the same RemoteCtrac instance.
		 */
		public static Operate withOptions() {
			return new Operate(new RemoteCtrac());
		}

		public static RemoteCtrac set(Status status, float temp, int duration, IResultCallback<RemoteCtrac> callback) {
			return new Operate(new RemoteCtrac()).set(status, temp, duration, callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RemoteCtrac().setOptions(options));
		}

		private RemoteCtrac setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public int getDuration() {
			return mDuration;
		}

		public Status getStatus() {
			return mStatus;
		}

		public float getTemp() {
			return mTemp;
		}

		@Override
		public String toString() {
			// TreeMap keeps the keys sorted, so the output order is always duration, status, temp.
			// The key here is "status", although the request key is "start".
			TreeMap<String, Object> map = new TreeMap<>();
			if (mStatus != null) {
				map.put("status", mStatus);
			}
			map.put("temp", mTemp);
			map.put("duration", mDuration);
			String json = Json.toJson(map);
			// A null from Json.toJson yields "{}", so toString never returns null.
			return json == null ? "{}" : json;
		}
	}

	public static class RemoteCarcombinedata extends Ability<RemoteCarcombinedata> {
		private String mCombineData;

		public static class Operate extends BaseOptions<Operate> {
			private final RemoteCarcombinedata mRemoteCarcombinedata;

			public RemoteCarcombinedata get() {
				return mRemoteCarcombinedata.callGetMethodSync(this);
			}

			public RemoteCarcombinedata get(IResultCallback<RemoteCarcombinedata> callback) {
				mRemoteCarcombinedata.callGetMethod(this, callback);
				return mRemoteCarcombinedata;
			}

			private Operate(RemoteCarcombinedata remoteCarcombinedata) {
				mRemoteCarcombinedata = remoteCarcombinedata;
				bindTo(this);
			}
		}

		public static final String GET_ABILITY_SING = "car_remote_carcombinedata";
		private static final String TAG = "RemoteCarcombinedata";

		private RemoteCarcombinedata(AbilityOptions options, String sessionId, String combineData) {
			super(options, sessionId);
			mCombineData = combineData;
		}

		private RemoteCarcombinedata() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Only GET has a sign; every other method returns null.
			if (GET == method) {
				return GET_ABILITY_SING;
			}
			return null;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RemoteCarcombinedata create(AtomicAbility ability) {
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			RemoteCarcombinedata remoteCarcombinedata = new RemoteCarcombinedata(options, mSessionId, mCombineData);
			String combineData = ability.getDataStringValue("combineData");
			if (combineData != null) {
				remoteCarcombinedata.mCombineData = combineData;
			} else {
				Slog.d(TAG, "出参中没有 \"combineData\" 字段");
			}
			extractResponse(ability, remoteCarcombinedata);
			return remoteCarcombinedata;
		}

		public static RemoteCarcombinedata get() {
			return new Operate(new RemoteCarcombinedata()).get();
		}

		public static Operate withOptions() {
			return new Operate(new RemoteCarcombinedata());
		}

		public static RemoteCarcombinedata get(IResultCallback<RemoteCarcombinedata> callback) {
			return new Operate(new RemoteCarcombinedata()).get(callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RemoteCarcombinedata().setOptions(options));
		}

		private RemoteCarcombinedata setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public String getCombineData() {
			return mCombineData;
		}

		@Override
		public String toString() {
			TreeMap<String, Object> map = new TreeMap<>();
			if (mCombineData != null) {
				map.put("combineData", mCombineData);
			}
			String json = Json.toJson(map);
			return json == null ? "{}" : json;
		}
	}

	public static class RearMirrorHeat extends Ability<RearMirrorHeat> {
		private Status mStatus;

		public enum Status {
			/**
			 * Wire values are ON = 1 and OFF = 0.
			 */
			ON(1, "开启"),
			OFF(0, "关闭");

			private final int mValue;
			private final String mDescription;
			/**
			 * Shared by every use of the constant, as with RemoteCtrac.Status. subscribe sends
			 * whatever was last set here.
			 */
			private String mSymbol;

			Status(int value, String desc) {
				mValue = value;
				mDescription = desc;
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
			 * of(1) gives ON and of(0) gives OFF; any other int gives null, which create ignores.
			 */
			public static Status of(int value) {
				for (Status status : values()) {
					// The argument is boxed and compared with the boxed mValue, which gives the
					// same result as ==.
					if (Integer.valueOf(status.mValue).equals(value)) {
						return status;
					}
				}
				return null;
			}

			public Status withSymbol(Symbol symbol) {
				mSymbol = symbol.getValue();
				return this;
			}
		}

		public static class Operate extends BaseOptions<Operate> {
			private final RearMirrorHeat mRearMirrorHeat;

			public RearMirrorHeat set(Status status) {
				if (status != null) {
					mRearMirrorHeat.addParam("status", status.getValue());
				}
				return mRearMirrorHeat.callSetMethodSync(this);
			}

			public RearMirrorHeat set(Status status, IResultCallback<RearMirrorHeat> callback) {
				if (status != null) {
					mRearMirrorHeat.addParam("status", status.getValue());
				}
				mRearMirrorHeat.callSetMethod(this, callback);
				return mRearMirrorHeat;
			}

			public RearMirrorHeat get() {
				return mRearMirrorHeat.callGetMethodSync(this);
			}

			public RearMirrorHeat get(IResultCallback<RearMirrorHeat> callback) {
				mRearMirrorHeat.callGetMethod(this, callback);
				return mRearMirrorHeat;
			}

			public RearMirrorHeat subscribe(Status status, IResultCallback<RearMirrorHeat> callback) {
				if (status != null) {
					// The value goes out with the constant's symbol. getSymbol returns null until
					// withSymbol has run on that constant.
					mRearMirrorHeat.addParam("status", status.getValue(), status.getSymbol());
				}
				mRearMirrorHeat.callSubscribeMethod(this, callback);
				return mRearMirrorHeat;
			}

			/**
			 * With no status, no "status" parameter is added before subscribing.
			 */
			public RearMirrorHeat subscribe(IResultCallback<RearMirrorHeat> callback) {
				mRearMirrorHeat.callSubscribeMethod(this, callback);
				return mRearMirrorHeat;
			}

			private Operate(RearMirrorHeat rearMirrorHeat) {
				mRearMirrorHeat = rearMirrorHeat;
				bindTo(this);
			}
		}


		public static final String SET_ABILITY_SING = "car_rear_mirror_heat";
		/**
		 * The SET, GET and SUBSCRIBE signs hold the same string. That is why getAbilitySign
		 * returns one constant for every method.
		 */
		public static final String GET_ABILITY_SING = "car_rear_mirror_heat";
		public static final String SUBSCRIBE_ABILITY_SING = "car_rear_mirror_heat";
		private static final String TAG = "RearMirrorHeat";

		private RearMirrorHeat(AbilityOptions options, String sessionId, Status status) {
			super(options, sessionId);
			mStatus = status;
		}

		private RearMirrorHeat() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Correct for GET and SUBSCRIBE too, only because the three sign constants are equal.
			return SET_ABILITY_SING;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RearMirrorHeat create(AtomicAbility ability) {
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			RearMirrorHeat rearMirrorHeat = new RearMirrorHeat(options, mSessionId, mStatus);
			Integer status = ability.getDataIntValue("status");
			if (status != null) {
				Status parseStatus = Status.of(status);
				if (parseStatus != null) {
					rearMirrorHeat.mStatus = parseStatus;
				}
			} else {
				Slog.d(TAG, "出参中没有 \"status\" 字段");
			}
			extractResponse(ability, rearMirrorHeat);
			return rearMirrorHeat;
		}

		public static RearMirrorHeat set(Status status) {
			return new Operate(new RearMirrorHeat()).set(status);
		}

		public static RearMirrorHeat subscribe(Status status, IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).subscribe(status, callback);
		}

		public static Operate withOptions() {
			return new Operate(new RearMirrorHeat());
		}

		public static RearMirrorHeat get() {
			return new Operate(new RearMirrorHeat()).get();
		}

		public static RearMirrorHeat get(IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).get(callback);
		}

		public static RearMirrorHeat set(Status status, IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).set(status, callback);
		}

		public static RearMirrorHeat subscribe(IResultCallback<RearMirrorHeat> callback) {
			return new Operate(new RearMirrorHeat()).subscribe(callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RearMirrorHeat().setOptions(options));
		}

		private RearMirrorHeat setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public Status getStatus() {
			return mStatus;
		}

		@Override
		public String toString() {
			TreeMap<String, Object> map = new TreeMap<>();
			if (mStatus != null) {
				map.put("status", mStatus);
			}
			String json = Json.toJson(map);
			return json == null ? "{}" : json;
		}

		@Override
		public void unsubscribe(IResultCallback<Boolean> callback) {
			// Only delegates to the base class.
			super.unsubscribe(callback);
		}
	}

	public static class RearMirrorFold extends Ability<RearMirrorFold> {
		private Status mStatus;

		public enum Status {
			/**
			 * Collapse = 0 and Expand = 1. The first constant is 0 here, whereas in RearMirrorHeat
			 * the first constant is 1.
			 */
			Collapse(0, "折叠"),
			Expand(1, "展开");

			private final int mValue;
			private final String mDescription;
			private String mSymbol;

			Status(int value, String desc) {
				mValue = value;
				mDescription = desc;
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
			 * of(0) gives Collapse and of(1) gives Expand; any other int gives null, which create
			 * ignores.
			 */
			public static Status of(int value) {
				for (Status status : values()) {
					if (Integer.valueOf(status.mValue).equals(value)) {
						return status;
					}
				}
				return null;
			}

			public Status withSymbol(Symbol symbol) {
				mSymbol = symbol.getValue();
				return this;
			}
		}

		public static class Operate extends BaseOptions<Operate> {
			private final RearMirrorFold mRearMirrorFold;

			public RearMirrorFold set(Status status) {
				if (status != null) {
					mRearMirrorFold.addParam("status", status.getValue());
				}
				return mRearMirrorFold.callSetMethodSync(this);
			}

			public RearMirrorFold set(Status status, IResultCallback<RearMirrorFold> callback) {
				if (status != null) {
					mRearMirrorFold.addParam("status", status.getValue());
				}
				mRearMirrorFold.callSetMethod(this, callback);
				return mRearMirrorFold;
			}

			public RearMirrorFold get() {
				return mRearMirrorFold.callGetMethodSync(this);
			}

			public RearMirrorFold get(IResultCallback<RearMirrorFold> callback) {
				mRearMirrorFold.callGetMethod(this, callback);
				return mRearMirrorFold;
			}

			public RearMirrorFold subscribe(Status status, IResultCallback<RearMirrorFold> callback) {
				if (status != null) {
					// The value goes out with the constant's symbol, which is shared process-wide
					// and is null until withSymbol has run.
					mRearMirrorFold.addParam("status", status.getValue(), status.getSymbol());
				}
				mRearMirrorFold.callSubscribeMethod(this, callback);
				return mRearMirrorFold;
			}

			public RearMirrorFold subscribe(IResultCallback<RearMirrorFold> callback) {
				mRearMirrorFold.callSubscribeMethod(this, callback);
				return mRearMirrorFold;
			}

			private Operate(RearMirrorFold rearMirrorFold) {
				mRearMirrorFold = rearMirrorFold;
				bindTo(this);
			}
		}


		public static final String SET_ABILITY_SING = "car_rear_mirror_fold";
		public static final String GET_ABILITY_SING = "car_rear_mirror_fold";
		public static final String SUBSCRIBE_ABILITY_SING = "car_rear_mirror_fold";
		private static final String TAG = "RearMirrorFold";

		private RearMirrorFold(AbilityOptions options, String sessionId, Status status) {
			super(options, sessionId);
			mStatus = status;
		}

		private RearMirrorFold() {
		}

		@Override
		public String getAbilitySign(int method) {
			// Correct for GET and SUBSCRIBE too, only because the three sign constants are equal.
			return SET_ABILITY_SING;
		}

		@Override
		public String getTag() {
			return TAG;
		}

		@Override
		public RearMirrorFold create(AtomicAbility ability) {
			AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
			RearMirrorFold rearMirrorFold = new RearMirrorFold(options, mSessionId, mStatus);
			Integer status = ability.getDataIntValue("status");
			if (status != null) {
				Status parseStatus = Status.of(status);
				// An unrecognised int leaves the request-side status in place and is not logged.
				if (parseStatus != null) {
					rearMirrorFold.mStatus = parseStatus;
				}
			} else {
				Slog.d(TAG, "出参中没有 \"status\" 字段");
			}
			extractResponse(ability, rearMirrorFold);
			return rearMirrorFold;
		}

		public static RearMirrorFold set(Status status) {
			return new Operate(new RearMirrorFold()).set(status);
		}

		public static RearMirrorFold subscribe(Status status, IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).subscribe(status, callback);
		}

		public static Operate withOptions() {
			return new Operate(new RearMirrorFold());
		}

		public static RearMirrorFold get() {
			return new Operate(new RearMirrorFold()).get();
		}

		public static RearMirrorFold get(IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).get(callback);
		}

		public static RearMirrorFold set(Status status, IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).set(status, callback);
		}

		public static RearMirrorFold subscribe(IResultCallback<RearMirrorFold> callback) {
			return new Operate(new RearMirrorFold()).subscribe(callback);
		}

		public static Operate withOptions(AbilityOptions options) {
			return new Operate(new RearMirrorFold().setOptions(options));
		}

		private RearMirrorFold setOptions(AbilityOptions options) {
			mOptions = options;
			return this;
		}

		public Status getStatus() {
			return mStatus;
		}

		@Override
		public String toString() {
			TreeMap<String, Object> map = new TreeMap<>();
			if (mStatus != null) {
				map.put("status", mStatus);
			}
			String json = Json.toJson(map);
			return json == null ? "{}" : json;
		}

		@Override
		public void unsubscribe(IResultCallback<Boolean> callback) {
			super.unsubscribe(callback);
		}
	}

    /**
     * Groups the car abilities. Each nested class pairs static factories with an Operate builder and
     * rebuilds itself from a response in create().
     */

    /**
     * The reading light can only be set. There is no query or subscribe entry point.
     */
    public static class ReadLight extends Ability<ReadLight> {

        private static final String TAG = "ReadLight";

        public final static String SET_ABILITY_SING = "car_read_light";

        private Status mStatus;

        private ReadLight() {}

        private ReadLight(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 根据type判断，若为GET表示查询，SET表示设置
            if (Ability.GET == type) {
                // ReadLight cannot be queried. GET yields a null sign, like any type other than
                // SET.
                return null;
            }
            if (Ability.SET == type) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public ReadLight create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                // The result gets its own AbilityOptions built from mOptions instead of holding
                // the same reference. When no options were set, the result has null options too.
                options = new AbilityOptions(mOptions);
            }
            // The result starts from this instance's value. A missing field, or a code with no
            // matching constant, leaves that value in place, which is null on factory-built
            // instances.
            ReadLight result = new ReadLight(options, mSessionId, this.mStatus);
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            // If the field is missing, only a debug line is logged and create still returns a
            // result.
            if (calcStatusValue != null) {
                Status appStatus = Status.of(calcStatusValue);
                // A code that matches no constant, for example 5, is dropped silently and the
                // earlier value stays.
                if (appStatus != null) {
                    result.mStatus = appStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            // TreeMap keeps the keys sorted, so the JSON key order is stable. A null status is
            // left out, giving "{}".
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            // Falls back to "{}" when Json.toJson returns null, so toString never returns null.
            return json != null ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {

            private final ReadLight mReadLight;

            /**
             * Each Operate is tied to one ability instance, and its set, get and subscribe calls
             * add parameters to that instance.
             */
            private Operate(ReadLight base) {
                mReadLight = base;
                bindTo(this);
            }

            public ReadLight set(Status status) {
                // With a null status no parameter is added, but the set call is still made.
                if (status != null) {
                    mReadLight.addParam("status", status.getValue());
                }
                // Returns whatever callSetMethodSync gives back. create() above builds a new
                // instance for a response.
                return mReadLight.callSetMethodSync(this);
            }

            public ReadLight set(Status status, IResultCallback<ReadLight> callback) {
                if (status != null) {
                    mReadLight.addParam("status", status.getValue());
                }
                mReadLight.callSetMethod(this, callback);
                // Returns the instance the request was built on, not a result. The response goes
                // to the callback.
                return mReadLight;
            }
        }

        public enum Status {

            AllOn(1, "全开"),
            AllOff(0, "全关")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * A linear scan over values(). It returns null rather than throwing when no constant
             * has this code.
             */
            public static Status of(int value) {
                Status[] e = values();
                for (Status status : e) {
                    // Integer.equals boxes the int argument, so this compares the numeric codes.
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
             * This writes to the shared enum constant, so the symbol stays on that constant for
             * every later use anywhere, until it is set again.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * Each factory builds a new ability instance, so parameters added by an earlier call are
         * not carried into this one.
         */
        public static Operate withOptions() {
            return new Operate(new ReadLight());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new ReadLight().setOptions(options));
        }

        /**
         * One-shot form: a new instance and Operate per call, with no options set.
         */
        public static ReadLight set(Status status) {
            return new Operate(new ReadLight()).set(status);
        }

        public static ReadLight set(Status status, IResultCallback<ReadLight> callback) {
            return new Operate(new ReadLight()).set(status, callback);
        }

        /**
         * Stores the given reference as is. A null argument leaves the instance without options.
         */
        private ReadLight setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class QqmusicOpen extends Ability<QqmusicOpen> {

        private static final String TAG = "QqmusicOpen";

        public final static String SET_ABILITY_SING = "car_qqmusic_open";

        private Type mType;

        private QqmusicOpen() {}

        private QqmusicOpen(AbilityOptions options, String sessionId, Type type) {
            super(options, sessionId);
            mType = type;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 根据type判断，若为GET表示查询，SET表示设置
            if (Ability.GET == type) {
                return null;
            }
            if (Ability.SET == type) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public QqmusicOpen create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            QqmusicOpen result = new QqmusicOpen(options, mSessionId, this.mType);
            final String fieldName_type = "type";
            Integer calcTypeValue = successAtomicAbility.getDataIntValue(fieldName_type);
            if (calcTypeValue != null) {
                Type appType = Type.of(calcTypeValue);
                if (appType != null) {
                    result.mType = appType;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_type + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Type getType() {
            return mType;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mType != null) {
                treeMap.put("type", mType);
            }
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {

            private final QqmusicOpen mQqmusicOpen;

            private Operate(QqmusicOpen base) {
                mQqmusicOpen = base;
                bindTo(this);
            }

            public QqmusicOpen set(Type type) {
                if (type != null) {
                    mQqmusicOpen.addParam("type", type.getValue());
                }
                return mQqmusicOpen.callSetMethodSync(this);
            }

            public QqmusicOpen set(Type type, IResultCallback<QqmusicOpen> callback) {
                if (type != null) {
                    mQqmusicOpen.addParam("type", type.getValue());
                }
                mQqmusicOpen.callSetMethod(this, callback);
                return mQqmusicOpen;
            }
        }

        public enum Type {

            /**
             * Code 0 plays the daily recommendation and 1 plays favorites. No other code maps to a
             * Type.
             */
            PlayDailyRecommend(0, "播放“每日推荐”"),
            PlayMyFavorites(1, "播放“我的收藏”")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Type(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Type of(int value) {
                Type[] e = values();
                for (Type status : e) {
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

            public Type withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new QqmusicOpen());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new QqmusicOpen().setOptions(options));
        }

        public static QqmusicOpen set(Type type) {
            return new Operate(new QqmusicOpen()).set(type);
        }

        public static QqmusicOpen set(Type type, IResultCallback<QqmusicOpen> callback) {
            return new Operate(new QqmusicOpen()).set(type, callback);
        }

        private QqmusicOpen setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class PsdBrightness extends Ability<PsdBrightness> {

        private static final String TAG = "PsdBrightness";

        public final static String GET_ABILITY_SING = "car_psd_brightness";

        public final static String SET_ABILITY_SING = "car_psd_brightness";

        public final static String SUBSCRIBE_ABILITY_SING = "car_psd_brightness";

        /**
         * Defaults to 0 on an instance made by a factory, so a response without the field reports
         * brightness 0.
         */
        private int mBrightness;

        private PsdBrightness() {}

        private PsdBrightness(AbilityOptions options, String sessionId, int brightness) {
            super(options, sessionId);
            mBrightness = brightness;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * Query, set and subscribe all use the same sign. This method returns the literal rather
         * than the three constants above, so editing a constant does not change what is sent.
         */
        @Override
        public String getAbilitySign(int type) {
            // 查询、设置与订阅使用同一个能力标识
            return "car_psd_brightness";
        }

        @Override
        public PsdBrightness create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            PsdBrightness result = new PsdBrightness(options, mSessionId, this.mBrightness);
            // For this ability the response field is named "status" even though it carries the
            // brightness value, and set() sends it under the same key.
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            if (calcStatusValue != null) {
                // Any integer is taken as is, with no range check. A missing field keeps the value
                // copied from this instance.
                result.mBrightness = calcStatusValue;
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public int getBrightness() {
            return mBrightness;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // Always written, even when 0, because the int field has no null state.
            treeMap.put("brightness", mBrightness);
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final PsdBrightness mPsdBrightness;

            private Operate(PsdBrightness base) {
                mPsdBrightness = base;
                bindTo(this);
            }

            public PsdBrightness get() {
                return mPsdBrightness.callGetMethodSync(this);
            }

            public PsdBrightness get(IResultCallback<PsdBrightness> callback) {
                // The callback gets the result. The returned object is the request instance.
                mPsdBrightness.callGetMethod(this, callback);
                return mPsdBrightness;
            }

            /**
             * The brightness is sent under the key "status", which matches the field that create
             * reads.
             */
            public PsdBrightness set(int brightness) {
                mPsdBrightness.addParam("status", brightness);
                return mPsdBrightness.callSetMethodSync(this);
            }

            public PsdBrightness set(int brightness, IResultCallback<PsdBrightness> callback) {
                mPsdBrightness.addParam("status", brightness);
                mPsdBrightness.callSetMethod(this, callback);
                return mPsdBrightness;
            }

            public PsdBrightness subscribe(IResultCallback<PsdBrightness> callback) {
                mPsdBrightness.callSubscribeMethod(this, callback);
                return mPsdBrightness;
            }

            public PsdBrightness subscribe(Brightness brightness,
                    IResultCallback<PsdBrightness> callback) {
                // A null filter subscribes with no condition, like the one-argument overload.
                if (brightness != null) {
                    mPsdBrightness.addParam(
                        "status", brightness.getValue(), brightness.getSymbol());
                }
                mPsdBrightness.callSubscribeMethod(this, callback);
                return mPsdBrightness;
            }
        }

        public static class Brightness {

            private final int mValue;
            private String mSymbol;

            private Brightness(int value) {
                mValue = value;
            }

            /**
             * Any int is accepted. No range is checked here.
             */
            public static Brightness of(int value) {
                return new Brightness(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Unlike the enums, Brightness is a new object per of(), so this symbol stays on this
             * filter only.
             */
            public Brightness withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new PsdBrightness());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new PsdBrightness().setOptions(options));
        }

        public static PsdBrightness get() {
            return new Operate(new PsdBrightness()).get();
        }

        public static PsdBrightness get(IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).get(callback);
        }

        public static PsdBrightness set(int brightness) {
            return new Operate(new PsdBrightness()).set(brightness);
        }

        public static PsdBrightness set(int brightness, IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).set(brightness, callback);
        }

        public static PsdBrightness subscribe(IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).subscribe(callback);
        }

        public static PsdBrightness subscribe(Brightness brightness,
                IResultCallback<PsdBrightness> callback) {
            return new Operate(new PsdBrightness()).subscribe(brightness, callback);
        }

        private PsdBrightness setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class PowerType extends Ability<PowerType> {

        private static final String TAG = "PowerType";

        public final static String GET_ABILITY_SING = "car_power_type";

        private Status mStatus;

        private PowerType() {}

        private PowerType(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 仅支持查询
            if (Ability.GET == type) {
                // Only GET has a sign. SET and subscribe both get null.
                return GET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public PowerType create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            PowerType result = new PowerType(options, mSessionId, this.mStatus);
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            if (calcStatusValue != null) {
                Status appStatus = Status.of(calcStatusValue);
                if (appStatus != null) {
                    result.mStatus = appStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        public static class Operate extends BaseOptions<Operate> {

            private final PowerType mPowerType;

            private Operate(PowerType base) {
                mPowerType = base;
                bindTo(this);
            }

            public PowerType get() {
                return mPowerType.callGetMethodSync(this);
            }

            public PowerType get(IResultCallback<PowerType> callback) {
                mPowerType.callGetMethod(this, callback);
                return mPowerType;
            }
        }

        public enum Status {

            /**
             * Code 0 is a real constant here, so an unknown power type is reported as UNKNOWN, not
             * as null.
             */
            UNKNOWN(0, "UNKNOWN-未知"),
            FUEL(1, "FUEL-纯油"),
            HEV(2, "HEV-油电混合"),
            PHEV(3, "PHEV-插电式混合"),
            /**
             * The codes are not contiguous or in order. 4, 5, 6 and anything above 8 give null
             * from of().
             */
            BEV(8, "BEV-纯电"),
            MHEV(7, "MHEV-48V轻混")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * For example, of(8) is BEV and of(4) is null. create() then keeps the earlier status.
             */
            public static Status of(int value) {
                Status[] e = values();
                for (Status status : e) {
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

            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new PowerType());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new PowerType().setOptions(options));
        }

        public static PowerType get() {
            return new Operate(new PowerType()).get();
        }

        public static PowerType get(IResultCallback<PowerType> callback) {
            return new Operate(new PowerType()).get(callback);
        }

        private PowerType setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static class PowerStatus extends Ability<PowerStatus> {

        private static final String TAG = "PowerStatus";

        public final static String GET_ABILITY_SING = "car_power_status";

        public final static String SUBSCRIBE_ABILITY_SING = "car_power_status";

        private Status mStatus;

        private PowerStatus() {}

        private PowerStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int type) {
            // 根据type判断，若为GET表示查询，SET表示设置，其余表示订阅
            if (Ability.GET == type) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == type) {
                return null;
            }
            // Every type except GET and SET, including values this class never expects, maps to
            // the subscribe sign. Only SET yields null.
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public PowerStatus create(AtomicAbility successAtomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            PowerStatus result = new PowerStatus(options, mSessionId, this.mStatus);
            final String fieldName_status = "status";
            Integer calcStatusValue = successAtomicAbility.getDataIntValue(fieldName_status);
            if (calcStatusValue != null) {
                Status appStatus = Status.of(calcStatusValue);
                if (appStatus != null) {
                    result.mStatus = appStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"" + fieldName_status + "\" 字段");
            }
            extractResponse(successAtomicAbility, result);
            return result;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            return json != null ? json : "{}";
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final PowerStatus mPowerStatus;

            private Operate(PowerStatus base) {
                mPowerStatus = base;
                bindTo(this);
            }

            public PowerStatus get() {
                return mPowerStatus.callGetMethodSync(this);
            }

            public PowerStatus get(IResultCallback<PowerStatus> callback) {
                mPowerStatus.callGetMethod(this, callback);
                return mPowerStatus;
            }

            public PowerStatus subscribe(IResultCallback<PowerStatus> callback) {
                mPowerStatus.callSubscribeMethod(this, callback);
                return mPowerStatus;
            }

            public PowerStatus subscribe(Status status, IResultCallback<PowerStatus> callback) {
                // The symbol is read from the shared enum constant, so it is whatever withSymbol
                // last set on it, or null.
                if (status != null) {
                    mPowerStatus.addParam(
                        "status", status.getValue(), status.getSymbol());
                }
                mPowerStatus.callSubscribeMethod(this, callback);
                return mPowerStatus;
            }
        }

        public enum Status {

            Started(1, "已启动"),
            NotStarted(0, "未启动")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Status of(int value) {
                Status[] e = values();
                for (Status status : e) {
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

            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static Operate withOptions() {
            return new Operate(new PowerStatus());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new PowerStatus().setOptions(options));
        }

        public static PowerStatus get() {
            return new Operate(new PowerStatus()).get();
        }

        public static PowerStatus get(IResultCallback<PowerStatus> callback) {
            return new Operate(new PowerStatus()).get(callback);
        }

        public static PowerStatus subscribe(IResultCallback<PowerStatus> callback) {
            return new Operate(new PowerStatus()).subscribe(callback);
        }

        public static PowerStatus subscribe(Status status, IResultCallback<PowerStatus> callback) {
            return new Operate(new PowerStatus()).subscribe(status, callback);
        }

        private PowerStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }
    }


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
                Status statusEnum = Status.of(status);
                if (statusEnum != null) {
                    naviVolumeMute.mStatus = statusEnum;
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

    /**
     * 车控相关原子能力的集合类
     */

    /**
     * 导航服务信息 get 原子能力
     */
    public static class NaviServiceInfoProp extends Ability<NaviServiceInfoProp> {

        /**
         * get 的原子能力标识
         */
        public static final String GET_ABILITY_SING = "car_navi_service_info_prop";

        /**
         * 用于打印log追踪的标签
         */
        private static final String TAG = "NaviServiceInfoProp";

        /**
         * 距离
         */
        private int mDistance;

        /**
         * 私有化构造方法，防止通过 new 关键字创建对象
         */
        private NaviServiceInfoProp() {
        }

        /**
         * 用于在 create 时创建新的结果实例
         */
        private NaviServiceInfoProp(AbilityOptions options, String sessionId, int distance) {
            super(options, sessionId);
            mDistance = distance;
        }

        /**
         * get 方法可配置的参数选项
         */
        public static class Operate extends BaseOptions<Operate> {

            /**
             * 本次操作绑定的数据模型实例
             */
            private final NaviServiceInfoProp mNaviServiceInfoProp;

            /**
             * 每次操作前都创建一个新的此类的对象，再通过 bindTo 的方式与其关联绑定，
             * 所以不对外提供构造方法
             */
            private Operate(NaviServiceInfoProp naviServiceInfoProp) {
                this.mNaviServiceInfoProp = naviServiceInfoProp;
                // Each Operate is built around a fresh model instance, so parameters added through
                // one Operate never reach another call.
                bindTo(this);
            }

            /**
             * 用户调用 get 时, 必须传入一个回调函数来获取结果
             * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
             *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
             * @return get 原子能力对应的数据模型类实例
             */
            public NaviServiceInfoProp get(IResultCallback<NaviServiceInfoProp> callback) {
                mNaviServiceInfoProp.callGetMethod(this, callback);
                // The returned object is the request instance bound to this Operate. Each response
                // builds a separate instance in create(), so this object's own getters keep
                // request-side values.
                return mNaviServiceInfoProp;
            }

            /**
             * 不需要传入回调函数，直接阻塞式等待返回结果
             */
            public NaviServiceInfoProp get() {
                // Returns whatever callGetMethodSync gives back rather than the bound request
                // instance.
                return mNaviServiceInfoProp.callGetMethodSync(this);
            }
        }

        /**
         * 通过该方法返回的配置参数 builder，需要主动定义 AbilityOptions 对象
         *
         * @param options 详细的能力配置参数选项对象
         * @return 配置选项的 builder
         */
        public static Operate withOptions(AbilityOptions options) {
            // The options are placed on the model before it is bound. Passing null leaves mOptions
            // null, which create() then copies as null.
            return new Operate(new NaviServiceInfoProp().setOptions(options));
        }

        /**
         * 返回未设置 AbilityOptions 的配置参数 builder
         *
         * @return 配置选项的 builder
         */
        public static Operate withOptions() {
            return new Operate(new NaviServiceInfoProp());
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，直接拿到查询结果。如果需要操作一些选项，
         * 应该选择使用 withOptions 方法获取选项配置参数 builder，再进行操作
         *
         * @return 查询结果
         */
        public static NaviServiceInfoProp get() {
            // Every static call builds a new model and a new Operate, so no parameters or options
            // carry over between calls.
            return new Operate(new NaviServiceInfoProp()).get();
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，通过异步回调的方式获取查询结果。
         * 如果需要操作一些选项，应该选择使用 withOptions 方法获取选项配置参数
         * builder，再进行操作
         *
         * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
         *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
         * @return get 原子能力对应的数据模型类实例
         */
        public static NaviServiceInfoProp get(IResultCallback<NaviServiceInfoProp> callback) {
            return new Operate(new NaviServiceInfoProp()).get(callback);
        }

        @Override
        public NaviServiceInfoProp create(AtomicAbility result) {

            // 复制出一份新的选项
            AbilityOptions options = null;
            if (mOptions != null) {
                // The result gets its own copy of the options, so later changes to this request's
                // options do not reach the returned result. With no options set, the result keeps
                // null.
                options = new AbilityOptions(mOptions);
            }

            // 创建响应结果实例
            NaviServiceInfoProp target = new NaviServiceInfoProp(options, mSessionId, mDistance);

            final Integer distance = result.getDataIntValue("distance");
            // The Integer is unboxed only after the null check, which avoids a
            // NullPointerException when the field is absent.
            if (distance != null) {
                target.mDistance = distance;
            } else {
                Slog.d(TAG, "出参中没有 \"distance\" 字段");
            }

            // 提取响应结果
            extractResponse(result, target);

            return target;
        }

        /**
         * 链式调用，设置配置选项
         *
         * @param options 配置选项 Option
         * @return 当前实例，用于链式调用
         */
        private NaviServiceInfoProp setOptions(AbilityOptions options) {
            // This is only used on fresh instances before they are bound. It replaces any options
            // field outright rather than merging.
            mOptions = options;
            return this;
        }

        /**
         * 根据调用的原子能力类型，返回对应的原子能力标识
         *
         * @param abilityType 原子能力类型值
         * @return 原子能力类型对应的标识
         */
        @Override
        public String getAbilitySign(int abilityType) {
            // Only GET has a sign for this ability; SET and every other type return null.
            if (Ability.GET == abilityType) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == abilityType) {
                return null;
            } else {
                return null;
            }
        }

        /**
         * 获取标签
         *
         * @return 当前原子能力对应的数据模型类名
         */
        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 获取 距离
         *
         * @return 距离值
         */
        public int getDistance() {
            return mDistance;
        }

        @Override
        public String toString() {
            // A TreeMap keeps the keys sorted, so the JSON field order does not depend on
            // insertion order.
            Map<String, Object> map = new TreeMap<>();

            map.put("distance", mDistance);

            String json = Json.toJson(map);
            // A null from Json.toJson becomes "{}", so toString never returns null.
            return json != null ? json : "{}";
        }
    }

    /**
     * 导航语音播报类型 set 原子能力
     */
    public static class NaviSpeechTypeProp extends Ability<NaviSpeechTypeProp> {

        /**
         * set 的原子能力标识
         */
        public static final String SET_ABILITY_SING = "car_navi_speech_type_prop";
        /**
         * 用于打印log追踪的标签
         */
        private static final String TAG = "NaviSpeechTypeProp";

        /**
         * 语音播报类型
         */
        private Type mType;

        /**
         * 私有化构造方法，防止通过 new 关键字创建对象
         */
        private NaviSpeechTypeProp() {
        }

        /**
         * 用于在 create 时创建新的结果实例
         */
        private NaviSpeechTypeProp(AbilityOptions options, String sessionId, Type type) {
            super(options, sessionId);
            mType = type;
        }

        /**
         * set 方法可配置的参数选项
         */
        public static class Operate extends BaseOptions<Operate> {

            /**
             * 本次操作绑定的数据模型实例
             */
            private final NaviSpeechTypeProp mNaviSpeechTypeProp;

            /**
             * 每次操作前都创建一个新的此类的对象，再通过 bindTo 的方式与其关联绑定，
             * 所以不对外提供构造方法
             */
            private Operate(NaviSpeechTypeProp naviSpeechTypeProp) {
                this.mNaviSpeechTypeProp = naviSpeechTypeProp;
                bindTo(this);
            }

            /**
             * 用户调用 set 时, 必须传入一个回调函数来获取结果
             * @param type 语音播报类型
             * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
             *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
             * @return set 原子能力对应的数据模型类实例
             */
            public NaviSpeechTypeProp set(Type type, IResultCallback<NaviSpeechTypeProp> callback) {

                // A null type adds no "type" parameter, but the set call is still made.
                if (type != null) {
                    mNaviSpeechTypeProp.addParam("type", Integer.valueOf(type.getValue()));
                }

                mNaviSpeechTypeProp.callSetMethod(this, callback);
                return mNaviSpeechTypeProp;
            }

            /**
             * 不需要传入回调函数，直接阻塞式等待返回结果
             */
            public NaviSpeechTypeProp set(Type type) {

                // As in the callback variant, a null type is left out and the blocking call still
                // goes ahead.
                if (type != null) {
                    mNaviSpeechTypeProp.addParam("type", Integer.valueOf(type.getValue()));
                }

                return mNaviSpeechTypeProp.callSetMethodSync(this);
            }
        }

        /**
         * 通过该方法返回的配置参数 builder，需要主动定义 AbilityOptions 对象
         *
         * @param options 详细的能力配置参数选项对象
         * @return 配置选项的 builder
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new NaviSpeechTypeProp().setOptions(options));
        }

        /**
         * 返回未设置 AbilityOptions 的配置参数 builder
         *
         * @return 配置选项的 builder
         */
        public static Operate withOptions() {
            return new Operate(new NaviSpeechTypeProp());
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，直接拿到结果。如果需要操作一些选项，
         * 应该选择使用 withOptions 方法获取选项配置参数 builder，再进行操作
         *
         * @param type 语音播报类型
         * @return 调用结果
         */
        public static NaviSpeechTypeProp set(Type type) {
            return new Operate(new NaviSpeechTypeProp()).set(type);
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，通过异步回调的方式获取结果。
         * 如果需要操作一些选项，应该选择使用 withOptions 方法获取选项配置参数
         * builder，再进行操作
         *
         * @param type 语音播报类型
         * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
         *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
         * @return set 原子能力对应的数据模型类实例
         */
        public static NaviSpeechTypeProp set(Type type, IResultCallback<NaviSpeechTypeProp> callback) {
            return new Operate(new NaviSpeechTypeProp()).set(type, callback);
        }

        @Override
        public NaviSpeechTypeProp create(AtomicAbility result) {

            // 复制出一份新的选项
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            // 创建响应结果实例
            NaviSpeechTypeProp target = new NaviSpeechTypeProp(options, mSessionId, mType);

            final Integer type = result.getDataIntValue("type");
            if (type != null) {
                // An integer outside 1 to 3 makes of() return null. The request-side type is then
                // kept and, unlike a missing field, nothing is logged.
                NaviSpeechTypeProp.Type typeEnum = Type.of(type);
                if (typeEnum != null) {
                    target.mType = typeEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"type\" 字段");
            }

            // 提取响应结果
            extractResponse(result, target);

            return target;
        }

        /**
         * 链式调用，设置配置选项
         *
         * @param options 配置选项 Option
         * @return 当前实例，用于链式调用
         */
        private NaviSpeechTypeProp setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 根据调用的原子能力类型，返回对应的原子能力标识
         *
         * @param abilityType 原子能力类型值
         * @return 原子能力类型对应的标识
         */
        @Override
        public String getAbilitySign(int abilityType) {
            // Only SET has a sign for this ability; GET and every other type return null.
            if (Ability.GET == abilityType) {
                return null;
            } else if (Ability.SET == abilityType) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        /**
         * 获取标签
         *
         * @return 当前原子能力对应的数据模型类名
         */
        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 获取 语音播报类型
         *
         * @return 语音播报类型值
         */
        public Type getType() {
            return mType;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();

            if (mType != null) {
                // The enum constant itself goes into the map, so how it is rendered in the JSON is
                // decided by Json.toJson.
                map.put("type", mType);
            }


            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public enum Type {
            SmartBroadcast(1, "智能播报"),
            DetailedBroadcast(2, "详细播报"),
            MinimalistBroadcast(3, "极简播报")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Type(int type, String description) {
                mValue = type;
                mDescription = description;
            }

            /**
             * 根据value获取对应的 Type 实例
             * @param value 值
             *
             * @return 对应的 Type 实例
             */
            public static Type of(int value) {
                // This is a linear search where the first matching value wins; values are unique
                // here. equals() compares the boxed numbers, so of(2) gives DetailedBroadcast and
                // of(0) gives null.
                for (Type type: Type.values()) {
                    if (Integer.valueOf(type.mValue).equals(value)) {
                        return type;
                    }
                }
                return null;
            }

            /**
             * 获取描述
             */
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
             * 设置 Type 的符号
             * @param symbol 符号
             * @return Type 实例，用于做链式操作
             */
            public Type withSymbol(Symbol symbol) {
                // Enum constants are single shared instances, so this symbol is stored on the
                // constant itself. Every later use of the same constant sees it until another
                // withSymbol call replaces it. A null symbol throws NullPointerException here.
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * 导航到目的地 set 原子能力
     */
    public static class NaviToDestination extends Ability<NaviToDestination> {

        /**
         * set 的原子能力标识
         */
        public static final String SET_ABILITY_SING = "car_navi_to_destination";
        /**
         * 用于打印log追踪的标签
         */
        private static final String TAG = "NaviToDestination";

         /**
         * 导航目的地类型
         */
        private Type mType;
         /**
         * 地址信息
         */
        private String mLocation;

        /**
         * 私有化构造方法，防止通过 new 关键字创建对象
         */
        private NaviToDestination() {
        }

        /**
         * 用于在 create 时创建新的结果实例
         */
        private NaviToDestination(AbilityOptions options, String sessionId, Type type, String location) {
            super(options, sessionId);
            mType = type;
            mLocation = location;
        }

        /**
         * set 方法可配置的参数选项
         */
        public static class Operate extends BaseOptions<Operate> {

            /**
             * 本次操作绑定的数据模型实例
             */
            private final NaviToDestination mNaviToDestination;

            /**
             * 每次操作前都创建一个新的此类的对象，再通过 bindTo 的方式与其关联绑定，
             * 所以不对外提供构造方法
             */
            private Operate(NaviToDestination naviToDestination) {
                this.mNaviToDestination = naviToDestination;
                bindTo(this);
            }

            /**
             * 用户调用 set 时, 必须传入一个回调函数来获取结果
             * @param type 导航目的地类型
             * @param location 地址信息
             * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
             *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
             * @return set 原子能力对应的数据模型类实例
             */
            public NaviToDestination set(Type type, Address location, IResultCallback<NaviToDestination> callback) {

                // Both arguments are optional. A null one is simply left out of the parameters and
                // the set call still goes ahead.
                if (type != null) {
                    mNaviToDestination.addParam("type", Integer.valueOf(type.getValue()));
                }

                if (location != null) {
                    // The address is sent in the string form produced by
                    // Converter.addressToString, the same form that create() stores and
                    // getLocation() converts back.
                    mNaviToDestination.addParam("location", Converter.addressToString(location));
                }

                mNaviToDestination.callSetMethod(this, callback);
                return mNaviToDestination;
            }

            /**
             * 不需要传入回调函数，直接阻塞式等待返回结果
             */
            public NaviToDestination set(Type type, Address location) {

                if (type != null) {
                    mNaviToDestination.addParam("type", Integer.valueOf(type.getValue()));
                }

                if (location != null) {
                    mNaviToDestination.addParam("location", Converter.addressToString(location));
                }

                return mNaviToDestination.callSetMethodSync(this);
            }
        }

        /**
         * 通过该方法返回的配置参数 builder，需要主动定义 AbilityOptions 对象
         *
         * @param options 详细的能力配置参数选项对象
         * @return 配置选项的 builder
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new NaviToDestination().setOptions(options));
        }

        /**
         * 返回未设置 AbilityOptions 的配置参数 builder
         *
         * @return 配置选项的 builder
         */
        public static Operate withOptions() {
            return new Operate(new NaviToDestination());
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，直接拿到结果。如果需要操作一些选项，
         * 应该选择使用 withOptions 方法获取选项配置参数 builder，再进行操作
         *
         * @param type 导航目的地类型
         * @param location 地址信息
         * @return 调用结果
         */
        public static NaviToDestination set(Type type, Address location) {
            return new Operate(new NaviToDestination()).set(type, location);
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，通过异步回调的方式获取结果。
         * 如果需要操作一些选项，应该选择使用 withOptions 方法获取选项配置参数
         * builder，再进行操作
         *
         * @param type 导航目的地类型
         * @param location 地址信息
         * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
         *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
         * @return set 原子能力对应的数据模型类实例
         */
        public static NaviToDestination set(Type type, Address location, IResultCallback<NaviToDestination> callback) {
            return new Operate(new NaviToDestination()).set(type, location, callback);
        }

        @Override
        public NaviToDestination create(AtomicAbility result) {

            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // The location is kept as a string. A response "location" string replaces the request
            // value unchanged.
            NaviToDestination thiz = new NaviToDestination(options, mSessionId, mType, mLocation);

            final Integer type = result.getDataIntValue("type");
            if (type != null) {
                // An integer outside 0 to 3 makes of() return null, so the request-side type is
                // kept without a log entry.
                NaviToDestination.Type typeEnum = Type.of(type);
                if (typeEnum != null) {
                    thiz.mType = typeEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"type\" 字段");
            }

            final String location = result.getDataStringValue("location");
            if (location != null) {
                thiz.mLocation = location;
            } else {
                Slog.d(TAG, "出参中没有 \"location\" 字段");
            }

            // 提取响应结果
            extractResponse(result, thiz);

            return thiz;
        }

        /**
         * 链式调用, 用于设置配置选项 Option
         *
         * @param options 配置选项 Option
         * @return 当前实例，用于链式调用
         */
        private NaviToDestination setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int abilityType) {
            // Only SET has a sign here; GET and any other type return null.
            if (Ability.GET == abilityType) {
                return null;
            } else if (Ability.SET == abilityType) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 获取 导航目的地类型
         *
         * @return 导航目的地类型值
         */
        public Type getType() {
            return mType;
        }

        /**
         * 获取 地址信息
         *
         * @return 地址信息值
         */
        public Address getLocation() {
            // The stored string is converted on every call; no Address is cached on this instance.
            return Converter.stringToAddress(mLocation);
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();

            if (this.mType != null) {
                map.put("type", this.mType);
            }

            if (this.mLocation != null) {
                map.put("location", this.mLocation);
            }


            String data = Json.toJson(map);
            // As in the other abilities, a null from Json.toJson is replaced by "{}".
            return data != null ? data : "{}";
        }

        public enum Type {
            HomeAddress(0, "家庭地址"),
            CompanyAddress(1, "公司地址"),
            CurrentAddress(2, "当前位置"),
            CustomAddress(3, "自定义")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Type(int type, String description) {
                mValue = type;
                mDescription = description;
            }

            /**
             * 根据value获取对应的 Type 实例
             * @param value 值
             *
             * @return 对应的 Type 实例
             */
            public static Type of(int value) {
                // Here 0 is a valid value, so of(0) gives HomeAddress, while of(4) gives null.
                for (Type type: Type.values()) {
                    if (Integer.valueOf(type.mValue).equals(value)) {
                        return type;
                    }
                }
                return null;
            }

            /**
             * 获取描述
             */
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
             * 与符号一起的参数类型实例
             * @param symbol 参数类型
             * @return 参数实例对象，用于链式调用
             */
            public Type withSymbol(Symbol symbol) {
                // The symbol is written onto the shared enum constant, so every holder of this
                // constant sees it until it is set again. A null symbol throws
                // NullPointerException.
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * 导航隧道信息 get / subscribe 原子能力
     */
    public static class NaviTunnelInfo extends Ability<NaviTunnelInfo> {

        /**
         * get 的原子能力标识
         */
        public static final String GET_ABILITY_SING = "car_navi_tunnel_info";
        /**
         * subscribe的原子能力标识
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_navi_tunnel_info_event";
        /**
         * 用于打印log追踪的标签
         */
        private static final String TAG = "NaviTunnelInfo";

        /**
         * 进入隧道
         */
        private boolean mInTunnel;
        /**
         * 隧道拥堵程度
         */
        private TrafficJamLevel mTrafficJamLevel;
        /**
         * 隧道长度
         */
        private int mTunnelLength;

        /**
         * 私有化构造方法，防止通过 new 关键字创建对象
         */
        private NaviTunnelInfo() {
        }

        /**
         * 用于在 create 时创建新的结果实例
         */
        private NaviTunnelInfo(AbilityOptions options, String sessionId, boolean inTunnel, TrafficJamLevel trafficJamLevel, int tunnelLength) {
            super(options, sessionId);
            mInTunnel = inTunnel;
            mTrafficJamLevel = trafficJamLevel;
            mTunnelLength = tunnelLength;
        }

        /**
         * get / subscribe 方法可配置的参数选项
         */
        public static class Operate extends BaseOptions<Operate> {

            /**
             * 本次操作绑定的数据模型实例
             */
            private final NaviTunnelInfo mNaviTunnelInfo;

            /**
             * 每次操作前都创建一个新的此类的对象，再通过 bindTo 的方式与其关联绑定，
             * 所以不对外提供构造方法
             */
            private Operate(NaviTunnelInfo naviTunnelInfo) {
                this.mNaviTunnelInfo = naviTunnelInfo;
                bindTo(this);
            }

            /**
             * 用户调用 subscribe 时, 必须传入一个回调函数来获取结果
             * @param inTunnel 进入隧道
             * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
             *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
             * @return subscribe 原子能力对应的数据模型类实例
             */
            public NaviTunnelInfo subscribe(InTunnel inTunnel, IResultCallback<NaviTunnelInfo> callback) {

                if (inTunnel != null) {
                    // The symbol is passed exactly as held, which is null when withSymbol was
                    // never called on this InTunnel.
                    mNaviTunnelInfo.addParam("inTunnel", Boolean.valueOf(inTunnel.getValue()), inTunnel.getSymbol());
                }

                mNaviTunnelInfo.callSubscribeMethod(this, callback);
                return mNaviTunnelInfo;
            }

            /**
             * 不带过滤参数的订阅
             * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
             *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
             * @return subscribe 原子能力对应的数据模型类实例
             */
            public NaviTunnelInfo subscribe(IResultCallback<NaviTunnelInfo> callback) {
                mNaviTunnelInfo.callSubscribeMethod(this, callback);
                return mNaviTunnelInfo;
            }

            /**
             * 用户调用 get 时, 必须传入一个回调函数来获取结果
             * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
             *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
             * @return get 原子能力对应的数据模型类实例
             */
            public NaviTunnelInfo get(IResultCallback<NaviTunnelInfo> callback) {
                mNaviTunnelInfo.callGetMethod(this, callback);
                return mNaviTunnelInfo;
            }

            /**
             * 不需要传入回调函数，直接阻塞式等待返回结果
             */
            public NaviTunnelInfo get() {
                return mNaviTunnelInfo.callGetMethodSync(this);
            }
        }

        /**
         * 通过该方法返回的配置参数 builder，需要主动定义 AbilityOptions 对象
         *
         * @param options 详细的能力配置参数选项对象
         * @return 配置选项的 builder
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new NaviTunnelInfo().setOptions(options));
        }

        /**
         * 返回未设置 AbilityOptions 的配置参数 builder
         *
         * @return 配置选项的 builder
         */
        public static Operate withOptions() {
            return new Operate(new NaviTunnelInfo());
        }

        /**
         * 用于快速订阅，不需要操作任何选项参数。如果需要操作一些选项，
         * 应该选择使用 withOptions 方法获取选项配置参数 builder，再进行操作
         *
         * @param inTunnel 进入隧道
         * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
         *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
         * @return subscribe 原子能力对应的数据模型类实例
         */
        public static NaviTunnelInfo subscribe(InTunnel inTunnel, IResultCallback<NaviTunnelInfo> callback) {
            return new Operate(new NaviTunnelInfo()).subscribe(inTunnel, callback);
        }

        /**
         * 用于快速订阅，不带过滤参数
         *
         * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
         *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
         * @return subscribe 原子能力对应的数据模型类实例
         */
        public static NaviTunnelInfo subscribe(IResultCallback<NaviTunnelInfo> callback) {
            return new Operate(new NaviTunnelInfo()).subscribe(callback);
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，通过异步回调的方式获取查询结果。
         * 如果需要操作一些选项，应该选择使用 withOptions 方法获取选项配置参数
         * builder，再进行操作
         *
         * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
         *                 函数接收数据 或者 通过 onFailure() 函数接收异常信息
         * @return get 原子能力对应的数据模型类实例
         */
        public static NaviTunnelInfo get(IResultCallback<NaviTunnelInfo> callback) {
            return new Operate(new NaviTunnelInfo()).get(callback);
        }

        /**
         * 用于快速调用，不需要操作任何选项参数，直接拿到查询结果
         *
         * @return 查询结果
         */
        public static NaviTunnelInfo get() {
            return new Operate(new NaviTunnelInfo()).get();
        }

        @Override
        public NaviTunnelInfo create(AtomicAbility result) {

            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // All three fields start from the request-side values. Each is overwritten only when
            // the response carries it, so a partial response mixes old and new values.
            NaviTunnelInfo thiz = new NaviTunnelInfo(options, mSessionId, mInTunnel, mTrafficJamLevel, mTunnelLength);

            final Boolean inTunnel = result.getDataBooleanValue("inTunnel");
            if (inTunnel != null) {
                // The Boolean is unboxed into the primitive field only after the null check, so an
                // absent field cannot throw.
                thiz.mInTunnel = inTunnel;
            } else {
                Slog.d(TAG, "出参中没有 \"inTunnel\" 字段");
            }

            final Integer trafficJamLevel = result.getDataIntValue("trafficJamLevel");
            if (trafficJamLevel != null) {
                // Integers outside -1 to 5 make of() return null. The previous level is then kept
                // and nothing is logged, unlike a missing field. A value of -1 maps to the Invalid
                // constant, not to a failed lookup.
                NaviTunnelInfo.TrafficJamLevel levelEnum = TrafficJamLevel.of(trafficJamLevel);
                if (levelEnum != null) {
                    thiz.mTrafficJamLevel = levelEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"trafficJamLevel\" 字段");
            }

            final Integer tunnelLength = result.getDataIntValue("tunnelLength");
            if (tunnelLength != null) {
                // The length is copied unchecked, so any integer the response carries, including
                // zero or a negative value, is stored as is.
                thiz.mTunnelLength = tunnelLength;
            } else {
                Slog.d(TAG, "出参中没有 \"tunnelLength\" 字段");
            }

            // 提取响应结果
            extractResponse(result, thiz);

            return thiz;
        }

        /**
         * 链式调用, 用于设置配置选项 Option
         *
         * @param options 配置选项 Option
         * @return 当前实例，用于链式调用
         */
        private NaviTunnelInfo setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int abilityType) {
            if (Ability.GET == abilityType) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == abilityType) {
                return null;
            } else {
                // Any ability type other than GET and SET falls through to the subscribe sign. An
                // unrecognised type value is therefore treated as a subscription, where the other
                // abilities in this file return null.
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        /**
         * @param callback 当数据即将返回时，触发的回调函数实例，通过 onSuccess()
         *                 函数接收数据
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 获取 进入隧道
         *
         * @return 进入隧道值
         */
        public boolean getInTunnel() {
            // For a result, this is the response value when present; otherwise it is the
            // request-side value, false by default.
            return mInTunnel;
        }

        /**
         * 获取 隧道拥堵程度
         *
         * @return 隧道拥堵程度值
         */
        public TrafficJamLevel getTrafficJamLevel() {
            // This is null until a response carries a level that TrafficJamLevel.of recognises.
            return mTrafficJamLevel;
        }

        /**
         * 获取 隧道长度
         *
         * @return 隧道长度值
         */
        public int getTunnelLength() {
            // For a result, this is the response length when present, otherwise the request-side
            // value, 0 by default.
            return mTunnelLength;
        }

        @Override
        public String toString() {
            // Keys come out sorted as "inTunnel", "trafficJamLevel", "tunnelLength". The two
            // primitive fields are always present; the level appears only when non-null.
            Map<String, Object> map = new TreeMap<>();

            // The primitive is always written, so a result that never received "inTunnel" still
            // shows false.
            map.put("inTunnel", mInTunnel);

            if (mTrafficJamLevel != null) {
                map.put("trafficJamLevel", mTrafficJamLevel);
            }

            map.put("tunnelLength", mTunnelLength);

            String data = Json.toJson(map);
            return data != null ? data : "{}";
        }

        public enum TrafficJamLevel {
            Invalid(-1, "无效状态"),
            Unknown(0, "未知状态"),
            Normal(1, "正常通行"),
            Slow(2, "缓行"),
            Congestion(3, "拥堵"),
            ExtremeCongestion(4, "极度拥堵"),
            Smooth(5, "极度流畅")
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            TrafficJamLevel(int type, String description) {
                mValue = type;
                mDescription = description;
            }

            /**
             * 根据value获取对应的 TrafficJamLevel 实例
             * @param value 值
             *
             * @return 对应的 TrafficJamLevel 实例
             */
            public static TrafficJamLevel of(int value) {
                // The search runs in declaration order: of(-1) gives Invalid, of(5) gives Smooth
                // and of(6) gives null.
                for (TrafficJamLevel type: TrafficJamLevel.values()) {
                    if (Integer.valueOf(type.mValue).equals(value)) {
                        return type;
                    }
                }
                return null;
            }

            /**
             * 获取描述
             */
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
             * 与符号一起的参数类型实例
             * @param symbol 参数类型
             * @return 参数实例对象，用于链式调用
             */
            public TrafficJamLevel withSymbol(Symbol symbol) {
                // The symbol lives on the shared enum constant, so it is visible to every use of
                // this level until replaced. A null symbol throws NullPointerException.
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static class InTunnel {
            private final boolean mValue;
            private String mSymbol;

            /**
             * The constructor is private, so instances come only through of(), and the value is
             * fixed once created.
             */
            private InTunnel(boolean value) {
                mValue = value;
            }

            /**
             * 创建参数实例对象的方式，静态方法
             * @param value 参数的值
             * @return 参数实例对象
             */
            public static InTunnel of(boolean value) {
                return new InTunnel(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public boolean getValue() {
                return mValue;
            }

            /**
             * 与符号一起的参数实例
             * @param symbol 参数类型
             * @return 参数实例对象，用于链式调用
             */
            public InTunnel withSymbol(Symbol symbol) {
                // Unlike the enum types, of() creates a new InTunnel on each call, so this symbol
                // belongs to this instance only. A null symbol throws NullPointerException.
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static class TunnelLength {
            private final int mValue;
            private String mSymbol;

            /**
             * The constructor is private, so instances come only through of(), and the value
             * cannot change afterwards.
             */
            private TunnelLength(int value) {
                mValue = value;
            }

            /**
             * 创建参数实例对象的方式，静态方法
             * @param value 参数的值
             * @return 参数实例对象
             */
            public static TunnelLength of(int value) {
                return new TunnelLength(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * 与符号一起的参数实例
             * @param symbol 参数类型
             * @return 参数实例对象，用于链式调用
             */
            public TunnelLength withSymbol(Symbol symbol) {
                // Each of() call makes a new TunnelLength, so the symbol set here stays with this
                // instance. A null symbol throws NullPointerException.
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * Each nested ability class serves as the request object and, through create, builds a new result
     * object from a response.
     */
    /**
     * 导航道路类型
     */
    public static class NaviRoadTypeProp extends Ability<Car.NaviRoadTypeProp> {
        /**
         * get 能力字符标识
         */
        public static final String GET_ABILITY_SING="car_navi_road_type_prop";
        private static final String TAG="NaviRoadTypeProp";
        /**
         * 路况信息
         */
        private String mRoadInfo;

        /**
         * Private, so instances come only from the static get and withOptions entry points or from
         * create.
         */
        private NaviRoadTypeProp(){
            super();
        }
        /**
         * get
         * @param callback
         * @return
         */
        public static Car.NaviRoadTypeProp get(IResultCallback<Car.NaviRoadTypeProp> callback){ return new Operate(new NaviRoadTypeProp()).get(callback); }
        /**
         * get 同步方式
         * @return
         */
        public static Car.NaviRoadTypeProp get(){ return new Operate(new NaviRoadTypeProp()).get();}

        /**
         * withOptions
         * @param options
         * @return
         */
        public static Car.NaviRoadTypeProp.Operate withOptions(AbilityOptions options){
            // setOptions returns this, so the options are attached before Operate wraps the
            // instance.
            return new Operate(new NaviRoadTypeProp().setOptions(options));
        }

        /**
         *  withOptions
         * @return
         */
        public static Car.NaviRoadTypeProp.Operate withOptions(){
            // Without options, mOptions is left as the base constructor set it.
            return new Operate(new NaviRoadTypeProp());
        }

        /**
         * private constructor
         */
        private NaviRoadTypeProp(AbilityOptions options, String sessionId, String roadInfo){
            super(options,sessionId);
            mRoadInfo=roadInfo;
        }

        /**
         *  struct create
         * @param atomicAbility
         * @return
         */
        @Override
        public Car.NaviRoadTypeProp create(AtomicAbility atomicAbility){
            // The options are copied so the returned result does not share the options object with
            // the request instance.
            AbilityOptions options =null;
            if(mOptions!=null){
                options =new AbilityOptions(mOptions);
            }
            // The result starts from this instance's current field values. A field missing from
            // the response therefore keeps its previous value rather than being cleared.
            Car.NaviRoadTypeProp naviRoadTypeProp =new Car.NaviRoadTypeProp(options,mSessionId,mRoadInfo);
            String temp=atomicAbility.getDataStringValue("roadInfo");
            // A null string means the response lacked "roadInfo". It is only logged at debug level
            // and never treated as an error.
            if(temp!=null) naviRoadTypeProp.mRoadInfo =temp;
            else Slog.d(TAG,"出参中没有 \"roadInfo\" 字段");
            // Called last, once every field has been copied into the result.
            extractResponse(atomicAbility, naviRoadTypeProp);
            return naviRoadTypeProp;
        }

        /**
         * set Options
         * @param options
         * @return
         */
        private Car.NaviRoadTypeProp setOptions(AbilityOptions options){
            mOptions =options;
            return this;
        }
        /**
         * 返回标识
         * @param apiTag
         * @return
         */
        @Override
        public String getAbilitySign(int apiTag) {
            // Only GET is supported. Any other api tag yields null, meaning no ability sign.
            if(Ability.GET==apiTag) return GET_ABILITY_SING;
            return null;
        }

        public String getRoadInfo(){ return mRoadInfo; }

        @Override
        public String getTag(){ return "NaviRoadTypeProp"; }

        @Override
        public String toString(){
            // TreeMap keeps the keys sorted, so the JSON key order is stable. Null fields are
            // omitted.
            TreeMap<String,Object> params=new TreeMap<>();
            if(mRoadInfo!=null) params.put("roadInfo", mRoadInfo);
            String ret = Json.toJson(params);
            // Falls back to an empty JSON object when serialization yields null, so toString never
            // returns null.
            if(ret==null) ret="{}";
            return ret;
        }

        /**
         * Operate
         */
        public static class Operate extends BaseOptions<Car.NaviRoadTypeProp.Operate> {

            /**
             * Each Operate wraps exactly one ability instance, and every call on it works on that
             * same instance.
             */
            private final NaviRoadTypeProp mNaviRoadTypeProp;

            private Operate(NaviRoadTypeProp naviRoadTypeProp){
                mNaviRoadTypeProp =naviRoadTypeProp;
                bindTo(this);
            }

            /**
             * bridging get异步
             * @param callback
             * @return
             */
            public NaviRoadTypeProp get(IResultCallback<NaviRoadTypeProp> callback) {
                // Returns the request instance at once, not the response. create builds a separate
                // result object, and that result goes to the callback.
                mNaviRoadTypeProp.callGetMethod(this,callback);
                return mNaviRoadTypeProp;
            }
            /**
             * bridging get 同步
             * @return
             */
            public NaviRoadTypeProp get() {
                // Returns whatever callGetMethodSync yields, which need not be mNaviRoadTypeProp
                // itself.
                return mNaviRoadTypeProp.callGetMethodSync(this);
            }

        }

    }

    /**
     * 导航地址
     */
    public static class NaviLocationInfo extends Ability<Car.NaviLocationInfo> {
        /**
         * get 能力字符标识
         */
        public static final String GET_ABILITY_SING="car_navi_location_info";
        private static final String TAG="NaviLocationInfo";
        /**
         * 地址信息
         */
        private String mLocation;
        /**
         * 家庭地址(0),公司地址(1),当前位置(2),自定义(3)
         */
        private Type mType;

        private NaviLocationInfo(){
            super();
        }
        /**
         * get
         * @param ltype,callback
         * @return
         */
        public static Car.NaviLocationInfo get(Type ltype,IResultCallback<Car.NaviLocationInfo> callback){ return new Operate(new NaviLocationInfo()).get(ltype,callback); }
        /**
         * get 同步方式
         * @param ltype,
         * @return
         */
        public static Car.NaviLocationInfo get(Type ltype){ return new Operate(new NaviLocationInfo()).get(ltype);}

        /**
         * withOptions
         * @param options
         * @return
         */
        public static Car.NaviLocationInfo.Operate withOptions(AbilityOptions options){
            return new Operate(new NaviLocationInfo().setOptions(options));
        }

        /**
         *  withOptions
         * @return
         */
        public static Car.NaviLocationInfo.Operate withOptions(){
            return new Operate(new NaviLocationInfo());
        }

        /**
         * private constructor
         */
        private NaviLocationInfo(AbilityOptions options, String sessionId, String location, Type type){
            super(options,sessionId);
            mLocation=location;
            mType=type;
        }

        /**
         *  struct create
         * @param atomicAbility
         * @return
         */
        @Override
        public Car.NaviLocationInfo create(AtomicAbility atomicAbility){
            AbilityOptions options =null;
            if(mOptions!=null){
                options =new AbilityOptions(mOptions);
            }
            // As in the other create methods, the result is seeded with this instance's fields,
            // including mType.
            Car.NaviLocationInfo naviLocationInfo =new Car.NaviLocationInfo(options,mSessionId,mLocation,mType);
            String location=atomicAbility.getDataStringValue("location");
            if(location!=null)naviLocationInfo.mLocation=location;
            else Slog.d(TAG,"出参中没有 \"location\" 字段");
            // A missing "type" is logged. A type code that is present but unknown, such as 7,
            // makes Type.of return null, and the previous type is then kept without any log.
            Integer type=atomicAbility.getDataIntValue("type");
            if(type!=null){
                Type tType=Type.of(type);
                if(tType!=null)naviLocationInfo.mType=tType;
            }
            else Slog.d(TAG,"出参中没有 \"type\" 字段");
            extractResponse(atomicAbility, naviLocationInfo);
            return naviLocationInfo;
        }

        /**
         * set Options
         * @param options
         * @return
         */
        private Car.NaviLocationInfo setOptions(AbilityOptions options){
            mOptions =options;
            return this;
        }
        /**
         * 返回标识
         * @param apiTag
         * @return
         */
        @Override
        public String getAbilitySign(int apiTag) {
            // Only GET is supported. Other api tags yield null.
            if(Ability.GET==apiTag) return GET_ABILITY_SING;
            return null;
        }

        /**
         * 获取位置信息
         * @return
         */
        public List<Address> getLocation(){
                // Parsed from the raw string on every call. mLocation itself stays in string form,
                // and that string is what toString emits.
                return Converter.stringToAddressList(mLocation);
        }

        @Override
        public String getTag(){ return "NaviLocationInfo"; }

        public Type getType(){ return mType; }

        @Override
        public String toString(){
            TreeMap<String,Object> params=new TreeMap<>();
            if(mLocation!=null) params.put("location", mLocation);
            // mType goes into the map as the enum constant, so its JSON form depends on how
            // Json.toJson renders enums.
            if(mType!=null) params.put("type",mType);
            String ret = Json.toJson(params);
            if(ret==null) ret="{}";
            return ret;
        }

        /**
         * Operate
         */
        public static class Operate extends BaseOptions<Car.NaviLocationInfo.Operate> {

            private final NaviLocationInfo mNaviLocationInfo;

            private Operate(NaviLocationInfo naviLocationInfo){
                mNaviLocationInfo =naviLocationInfo;
                bindTo(this);
            }

            /**
             * bridging get异步
             * @param ltype,callback
             * @return
             */
            public NaviLocationInfo get(Type ltype, IResultCallback<NaviLocationInfo> callback) {
                // A null ltype sends the request without a "type" parameter instead of failing.
                if(ltype!=null) mNaviLocationInfo.addParam("type",ltype.getValue());
                mNaviLocationInfo.callGetMethod(this,callback);
                return mNaviLocationInfo;
            }
            /**
             * bridging get 同步
             * @param ltype
             * @return
             */
            public NaviLocationInfo get(Type ltype) {
                // As with the async variant, a null ltype leaves "type" out of the request.
                if(ltype!=null) mNaviLocationInfo.addParam("type",ltype.getValue());
                return mNaviLocationInfo.callGetMethodSync(this);
            }

        }

        /**
         * These numeric codes are sent as the "type" parameter and read back from the "type"
         * response field. Changing them breaks both directions.
         */
        public enum Type {
            /**
             * 家庭地址
             */
            HomeAddress(0,"家庭地址"),
            /**
             * 公司地址
             */
            CompanyAddress(1,"公司地址"),
            /**
             * 当前位置
             */
            CurrentAddress(2,"当前位置"),
            /**
             * 自定义
             */
            CustomAddress(3,"自定义");

            private final int mValue;

            private final String mDescription;
            /**
             * 符号
             */
            private String mSymbol;

            Type(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public String getDescription() { return mDescription; }

            public String getSymbol() { return mSymbol; }

            public int getValue() { return mValue; }

            /**
             * The symbol is stored on the shared enum constant, so every later use of that
             * constant sees it. A null symbol throws NullPointerException.
             */
            public Type withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Scans the constants linearly. For example, of(2) gives CurrentAddress, and of(4)
             * gives null, which callers must check.
             */
            public static Type of(int value){
                for (Type temp : Type.values()) {
                    // The int argument is autoboxed, so this is a plain numeric comparison.
                    if(Integer.valueOf(temp.mValue).equals(value)){
                        return temp;
                    }
                }
                return null;
            }

        }

    }

    /**
     * 导航信息
     */
    public static class NaviInfo extends Ability<Car.NaviInfo> {
        /**
         * get 能力字符标识
         */
        public static final String GET_ABILITY_SING="car_navi_info";
        /**
         * subscribe 能力字符标识
         */
        public static final String SUBSCRIBE_ABILITY_SING="car_navi_info_event";
        private static final String TAG="NaviInfo";

         /**
         * 目的地
         */
        private String mDestination;
        /**
         * 预计到达时间
         */
        private long mEstimatArrivalTime;
        /**
         * 剩余距离
         */
        private int mRemainDistance;
        /**
         * 剩余里程
         */
        private String mRemainingDistance;
        /**
         * 剩余时间
         */
        private String mRemianingTime;
        /**
         * 起始时间
         */
        private long mStartTime;
        /**
         * 总距离
         */
        private int mTotalDistance;
        /**
         * 拥堵指数
         */
        private int mTrafficJamLevel;
        /**
         * Kept as the raw response string. No parsing into a list is done here.
         */
        private String mTrafficSetInfoList;

        private NaviInfo(){
            super();
        }
        /**
         * get
         * @param callback
         * @return
         */
        public static Car.NaviInfo get(IResultCallback<Car.NaviInfo> callback){ return new Operate(new NaviInfo()).get(callback); }
        /**
         * get 同步方式
         * @return
         */
        public static Car.NaviInfo get(){ return new Operate(new NaviInfo()).get();}
        /**
         * subscribe
         * @param callback
         * @return
         */
        public static Car.NaviInfo subscribe(IResultCallback<Car.NaviInfo> callback){
            return new Operate(new NaviInfo()).subscribe(callback);
        }
        /**
         * withOptions
         * @param options
         * @return
         */
        public static Car.NaviInfo.Operate withOptions(AbilityOptions options){
            return new Operate(new NaviInfo().setOptions(options));
        }

        /**
         *  withOptions
         * @return
         */
        public static Car.NaviInfo.Operate withOptions(){
            return new Operate(new NaviInfo());
        }

        /**
         * private constructor
         */
        private NaviInfo(AbilityOptions options, String sessionId, String destination, long estimatArrivalTime, int remainDistance, String remainingDistance, String remianingTime, long startTime, int totalDistance, int trafficJamLevel, String trafficSetInfoList){
            super(options,sessionId);
            mDestination=destination;
            mEstimatArrivalTime=estimatArrivalTime;
            mRemainDistance=remainDistance;
            mRemainingDistance=remainingDistance;
            mRemianingTime=remianingTime;
            mStartTime=startTime;
            mTotalDistance=totalDistance;
            mTrafficJamLevel=trafficJamLevel;
            mTrafficSetInfoList=trafficSetInfoList;
        }

        /**
         *  struct create
         * @param atomicAbility
         * @return
         */
        @Override
        public Car.NaviInfo create(AtomicAbility atomicAbility){
            AbilityOptions options =null;
            if(mOptions!=null){
                options =new AbilityOptions(mOptions);
            }
            // The result is seeded with every current field, so absent response fields keep prior
            // values. Primitive fields never filled stay at 0.
            Car.NaviInfo naviInfo =new Car.NaviInfo(options,mSessionId,mDestination,mEstimatArrivalTime,mRemainDistance,mRemainingDistance,mRemianingTime,mStartTime,mTotalDistance,mTrafficJamLevel,mTrafficSetInfoList);
            String destination=atomicAbility.getDataStringValue("destination");
            if(destination!=null)naviInfo.mDestination=destination;
            else Slog.d(TAG,"出参中没有 \"destination\" 字段");
             // Response keys must match the incoming field names exactly, including the spellings
             // "estimatArrivalTime" and "remianingTime". Correcting only these key strings would
             // make every response look as if the field were missing.
             Long estimatArrivalTime=atomicAbility.getDataLongValue("estimatArrivalTime");
            if(estimatArrivalTime!=null)naviInfo.mEstimatArrivalTime=estimatArrivalTime;
            else Slog.d(TAG,"出参中没有 \"estimatArrivalTime\" 字段");
             // "remainDistance" (int) and "remainingDistance" (string) are separate response
             // fields and are read independently.
             Integer remainDistance=atomicAbility.getDataIntValue("remainDistance");
            if(remainDistance!=null)naviInfo.mRemainDistance=remainDistance;
            else Slog.d(TAG,"出参中没有 \"remainDistance\" 字段");
            String remainingDistance=atomicAbility.getDataStringValue("remainingDistance");
            if(remainingDistance!=null)naviInfo.mRemainingDistance=remainingDistance;
            else Slog.d(TAG,"出参中没有 \"remainingDistance\" 字段");
            String remianingTime=atomicAbility.getDataStringValue("remianingTime");
            if(remianingTime!=null)naviInfo.mRemianingTime=remianingTime;
            else Slog.d(TAG,"出参中没有 \"remianingTime\" 字段");
             Long startTime=atomicAbility.getDataLongValue("startTime");
            if(startTime!=null)naviInfo.mStartTime=startTime;
            else Slog.d(TAG,"出参中没有 \"startTime\" 字段");
             Integer totalDistance=atomicAbility.getDataIntValue("totalDistance");
            if(totalDistance!=null)naviInfo.mTotalDistance=totalDistance;
            else Slog.d(TAG,"出参中没有 \"totalDistance\" 字段");
             Integer trafficJamLevel=atomicAbility.getDataIntValue("trafficJamLevel");
            if(trafficJamLevel!=null)naviInfo.mTrafficJamLevel=trafficJamLevel;
            else Slog.d(TAG,"出参中没有 \"trafficJamLevel\" 字段");
            String trafficSetInfoList=atomicAbility.getDataStringValue("trafficSetInfoList");
            if(trafficSetInfoList!=null)naviInfo.mTrafficSetInfoList=trafficSetInfoList;
            else Slog.d(TAG,"出参中没有 \"trafficSetInfoList\" 字段");
            extractResponse(atomicAbility, naviInfo);
            return naviInfo;
        }

        /**
         * set Options
         * @param options
         * @return
         */
        private Car.NaviInfo setOptions(AbilityOptions options){
            mOptions =options;
            return this;
        }
        /**
         * 返回标识
         * @param apiTag
         * @return
         */
        @Override
        public String getAbilitySign(int apiTag) {
            if(Ability.GET==apiTag) return GET_ABILITY_SING;
            if(Ability.SET==apiTag) return null;
            // Any tag other than GET or SET, including subscribe, maps to the subscribe sign. SET
            // has no ability sign here.
            return SUBSCRIBE_ABILITY_SING;
        }

        /**
         * 获取目的地
         * @return
         */
        public String getDestination(){
        return mDestination;
        }
        /**
         * 获取预计到达时间
         * @return
         */
        public long getEstimatArrivalTime(){
        return mEstimatArrivalTime;
        }
        /**
         * 获取剩余距离
         * @return
         */
        public int getRemainDistance(){
        return mRemainDistance;
        }
        /**
         * 获取剩余里程
         * @return
         */
        public String getRemainingDistance(){
        return mRemainingDistance;
        }
        /**
         * 获取剩余时间
         * @return
         */
        public String getRemianingTime(){
        return mRemianingTime;
        }
        /**
         * 获取起始时间
         * @return
         */
        public long getStartTime(){
        return mStartTime;
        }
        /**
         * 获取tag
         * @return
         */
        @Override
        public String getTag(){ return "NaviInfo"; }
        /**
         * 获取总距离
         * @return
         */
        public int getTotalDistance(){
        return mTotalDistance;
        }
        /**
         * 获取拥堵指数
         * @return
         */
        public int getTrafficJamLevel(){
        return mTrafficJamLevel;
        }
        /**
         * 获取trafficSetInfoList
         * @return
         */
        public String getTrafficSetInfoList(){
        return mTrafficSetInfoList;
        }

        @Override
        public String toString(){
            TreeMap<String,Object> params=new TreeMap<>();
            if(mDestination!=null) params.put("destination", mDestination);
            // Primitive fields are always written, as 0 when no response ever supplied them. Null
            // string fields are left out.
            params.put("estimatArrivalTime",mEstimatArrivalTime);
            params.put("remainDistance",mRemainDistance);
            if(mRemainingDistance!=null) params.put("remainingDistance", mRemainingDistance);
            if(mRemianingTime!=null) params.put("remianingTime", mRemianingTime);
            params.put("startTime",mStartTime);
            params.put("totalDistance",mTotalDistance);
            params.put("trafficJamLevel",mTrafficJamLevel);
            if(mTrafficSetInfoList!=null) params.put("trafficSetInfoList", mTrafficSetInfoList);
            String ret = Json.toJson(params);
            if(ret==null) ret="{}";
            return ret;
        }
        /**
         * Only delegates to the base class and adds no behaviour.
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * Operate
         */
        public static class Operate extends BaseOptions<Car.NaviInfo.Operate> {

            private final NaviInfo mNaviInfo;

            private Operate(NaviInfo naviInfo){
                mNaviInfo =naviInfo;
                bindTo(this);
            }

            /**
             * bridging get异步
             * @param callback
             * @return
             */
            public NaviInfo get(IResultCallback<NaviInfo> callback) {
                mNaviInfo.callGetMethod(this,callback);
                return mNaviInfo;
            }
            /**
             * bridging get 同步
             * @return
             */
            public NaviInfo get() {
                return mNaviInfo.callGetMethodSync(this);
            }
            /**
             * bridging subscribe
             * @param callback
             * @return
             */
            public NaviInfo subscribe(IResultCallback<NaviInfo> callback){
                // Returns the request instance at once. Results are delivered through the
                // callback.
                mNaviInfo.callSubscribeMethod(this,callback);
                return mNaviInfo;
            }

        }

        /**
         * 目的地字段
         */
        public static class Destination {
            /**
             * 目的地
             */
            private final String mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private Destination(String value) { mValue = value; }

            /**
             * The only way to create one. The value is fixed at creation, while withSymbol changes
             * this same instance and returns it for chaining.
             */
            public static Destination of(String value) {
                return new Destination(value);
            }
            public String getSymbol() { return mSymbol; }

            public String getValue() { return mValue; }

            /**
             * A null symbol throws NullPointerException. Calling it again replaces the earlier
             * symbol.
             */
            public Destination withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * 预计到达字段
         */
        public static class EstimatArrivalTime {
            /**
             * 预计到达时间
             */
            private final long mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private EstimatArrivalTime(long value) { mValue = value; }

            /**
             * Follows the same pattern as Destination: a fixed value with a symbol that can be
             * changed later.
             */
            public static EstimatArrivalTime of(long value) {
                return new EstimatArrivalTime(value);
            }
            public String getSymbol() { return mSymbol; }

            public long getValue() { return mValue; }

            public EstimatArrivalTime withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * 剩余距离字段
         */
        public static class RemainDistance {
            /**
             * 剩余距离
             */
            private final int mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private RemainDistance(int value) { mValue = value; }

            public static RemainDistance of(int value) {
                return new RemainDistance(value);
            }
            public String getSymbol() { return mSymbol; }

            public int getValue() { return mValue; }

            public RemainDistance withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * 剩余里程字段
         */
        public static class RemainingDistance {
            /**
             * 剩余里程
             */
            private final String mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private RemainingDistance(String value) { mValue = value; }

            public static RemainingDistance of(String value) {
                return new RemainingDistance(value);
            }
            public String getSymbol() { return mSymbol; }

            public String getValue() { return mValue; }

            public RemainingDistance withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * 剩余时间字段
         */
        public static class RemianingTime {
            /**
             * 剩余时间
             */
            private final String mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private RemianingTime(String value) { mValue = value; }

            public static RemianingTime of(String value) {
                return new RemianingTime(value);
            }
            public String getSymbol() { return mSymbol; }

            public String getValue() { return mValue; }

            public RemianingTime withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * 起始时间字段
         */
        public static class StartTime {
            /**
             * 起始时间
             */
            private final long mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private StartTime(long value) { mValue = value; }

            public static StartTime of(long value) {
                return new StartTime(value);
            }
            public String getSymbol() { return mSymbol; }

            public long getValue() { return mValue; }

            public StartTime withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * 总距离字段
         */
        public static class TotalDistance {
            /**
             * 总共的距离
             */
            private final int mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private TotalDistance(int value) { mValue = value; }

            public static TotalDistance of(int value) {
                return new TotalDistance(value);
            }
            public String getSymbol() { return mSymbol; }

            public int getValue() { return mValue; }

            public TotalDistance withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * 拥堵指数字段
         */
        public static class TrafficJamLevel {
            /**
             * 拥堵等级
             */
            private final int mValue;
            /**
             * 符号
             */
            private String mSymbol;

            private TrafficJamLevel(int value) { mValue = value; }

            public static TrafficJamLevel of(int value) {
                return new TrafficJamLevel(value);
            }
            public String getSymbol() { return mSymbol; }

            public int getValue() { return mValue; }

            public TrafficJamLevel withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }
        /**
         * trafficSetInfoList 字段
         */
        public static class TrafficSetInfoList {
            private final String mValue;
            /**
             * 符号
             */
            private String mSymbol;

            /**
             * Holds the raw string form, matching how NaviInfo stores trafficSetInfoList.
             */
            private TrafficSetInfoList(String value) { mValue = value; }

            public static TrafficSetInfoList of(String value) {
                return new TrafficSetInfoList(value);
            }
            public String getSymbol() { return mSymbol; }

            public String getValue() { return mValue; }

            public TrafficSetInfoList withSymbol(Symbol symbol){
                mSymbol = symbol.getValue();
                return this;
            }


        }

    }

    public static class NaviGeofence extends Ability<NaviGeofence> {

        private static final String TAG = "NaviGeofence";

        public static final String GET_ABILITY_SING = "car_navi_geofence";
        public static final String SUBSCRIBE_ABILITY_SING = "car_navi_geofence_event";

        /**
         * 围栏半径
         */
        private int mRadius;
        /**
         * 围栏类型
         */
        private Type mType;
        /**
         * 坐标
         */
        private String mLat;
        /**
         * 坐标
         */
        private String mLng;
        /**
         * 位置
         */
        private String mLocation;
        /**
         * 检测类型
         */
        private BreachType mBreachType;
        /**
         * 触发检测类型
         */
        private TriggerBreachType mTriggerBreachType;

        /**
         * 围栏半径
         */
        public int getRadius() {
            return mRadius;
        }

        /**
         * The options are set on the new instance before Operate wraps it, so create later sees
         * them.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new NaviGeofence().setOptions(options));
        }

        /**
         * 围栏类型
         */
        public Type getType() {
            return mType;
        }

        /**
         * 坐标
         */
        public double getLat() {
            return Converter.stringToDouble(mLat);
        }

        /**
         * 坐标
         */
        public double getLng() {
            return Converter.stringToDouble(mLng);
        }

        /**
         * 位置
         */
        public Address getLocation() {
            return Converter.stringToAddress(mLocation);
        }

        /**
         * 检测类型
         */
        public BreachType getBreachType() {
            return mBreachType;
        }

        /**
         * 触发检测类型
         */
        public TriggerBreachType getTriggerBreachType() {
            return mTriggerBreachType;
        }

        /**
         * Used by the static factories. All fields start null and the radius starts at 0.
         */
        private NaviGeofence() {
        }

        /**
         * Used only by create, to seed the response with the request's values.
         */
        private NaviGeofence(AbilityOptions options, String sessionId, String lat, String lng, int radius, Type type, String location, BreachType breachType, TriggerBreachType triggerBreachType) {
            super(options, sessionId);
            mLat = lat;
            mLng = lng;
            mRadius = radius;
            mType = type;
            mLocation = location;
            mBreachType = breachType;
            mTriggerBreachType = triggerBreachType;
        }

        /**
         * Only GET has its own sign. SET returns null. Every other mode, including any unknown
         * value, gets the subscribe sign.
         */
        @Override
        public String getAbilitySign(int mode) {
            if (GET == mode) {
                return GET_ABILITY_SING;
            } else if (SET == mode) {
                return null ;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        /**
         * Builds the response object. It starts from this request's options, session id and
         * fields, then overwrites each field the response carries. A missing field keeps the
         * request value and is logged. A type code that matches no enum constant also keeps the
         * request value, but nothing is logged. Options are wrapped in a new AbilityOptions, or
         * stay null when this request had none.
         */
        @Override
        public NaviGeofence create(AtomicAbility atomicAbility) {
            // 构造本次响应
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            NaviGeofence instance = new NaviGeofence(options,mSessionId, mLat, mLng, mRadius, mType, mLocation, mBreachType, mTriggerBreachType);
            // 提取出参
                    String lat = atomicAbility.getDataStringValue("lat");
            if (lat != null) {
                instance.mLat = lat;
            } else {
                Slog.d(TAG,"出参中没有 \"lat\" 字段");
            }
                    String lng = atomicAbility.getDataStringValue("lng");
            if (lng != null) {
                instance.mLng = lng;
            } else {
                Slog.d(TAG,"出参中没有 \"lng\" 字段");
            }
                    Integer radius = atomicAbility.getDataIntValue("radius");
            if (radius != null) {
                instance.mRadius = radius;
            } else {
                Slog.d(TAG,"出参中没有 \"radius\" 字段");
            }
                    Integer type = atomicAbility.getDataIntValue("type");
            if (type != null) {
                Type newType = Type.of(type);
                if (newType != null) {
                    instance.mType = newType;
                }
            } else {
                Slog.d(TAG,"出参中没有 \"type\" 字段");
            }
                    String location = atomicAbility.getDataStringValue("location");
            if (location != null) {
                instance.mLocation = location;
            } else {
                Slog.d(TAG,"出参中没有 \"location\" 字段");
            }
                    Integer breachType = atomicAbility.getDataIntValue("breachType");
            if (breachType != null) {
                BreachType newBreachType = BreachType.of(breachType);
                if (newBreachType != null) {
                    instance.mBreachType = newBreachType;
                }
            } else {
                Slog.d(TAG,"出参中没有 \"breachType\" 字段");
            }
                    Integer triggerBreachType = atomicAbility.getDataIntValue("triggerBreachType");
            if (triggerBreachType != null) {
                TriggerBreachType newTriggerBreachType = TriggerBreachType.of(triggerBreachType);
                if (newTriggerBreachType != null) {
                    instance.mTriggerBreachType = newTriggerBreachType;
                }
            } else {
                Slog.d(TAG,"出参中没有 \"triggerBreachType\" 字段");
            }

            // Called only after all geofence fields are set on the instance.
            extractResponse(atomicAbility, instance);
            
            return instance;
        }

        private NaviGeofence setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static NaviGeofence get(double lat, double lng, int radius, Type type, Address location,
                IResultCallback<NaviGeofence> callback) {
            return new Operate(new NaviGeofence()).get(lat, lng, radius, type, location, callback);
        }

        public static NaviGeofence subscribe(Lat lat, Lng lng, Radius radius, Type type, BreachType breachType, IResultCallback<NaviGeofence> callback) {
            return new Operate(new NaviGeofence()).subscribe(lat, lng, radius, type, breachType, callback);
        }
        
        public static NaviGeofence get(double lat, double lng, int radius, Type type, Address location) {
            return new Operate(new NaviGeofence()).get(lat, lng, radius, type, location);
        }

        public static NaviGeofence subscribe(IResultCallback<NaviGeofence> callback) {
            return new Operate(new NaviGeofence()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new Operate(new NaviGeofence());
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * TreeMap keeps the keys in alphabetical order, so the output is stable. radius is a
         * primitive and is always present, as 0 when never set. Null fields are left out. Returns
         * "{}" when Json.toJson returns null.
         */
        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if(mLat != null) {
                map.put("lat", mLat);
            }
            if(mLng != null) {
                map.put("lng", mLng);
            }
            map.put("radius", mRadius);
            if(mType != null) {
                map.put("type", mType);
            }
            if(mLocation != null) {
                map.put("location", mLocation);
            }
            if(mBreachType != null) {
                map.put("breachType", mBreachType);
            }
            if(mTriggerBreachType != null) {
                map.put("triggerBreachType", mTriggerBreachType);
            }
            String result = Json.toJson(map);
            return result == null ? "{}" : result;
        }


        /**
         * Collects request parameters on one NaviGeofence and then sends them. Each static entry
         * point creates a new Operate and a new NaviGeofence, so parameters never carry over
         * between calls.
         */
        public static class Operate extends BaseOptions<Operate> {
            private final NaviGeofence mNaviGeofence;

            /**
             * lat, lng and radius are always sent, even a radius of 0. type and location are sent
             * only when non-null. The call is asynchronous: the returned object is the request,
             * and the result arrives through the callback.
             */
            public NaviGeofence get(double lat, double lng, int radius, Type type, Address location, IResultCallback<NaviGeofence> callback) {
                mNaviGeofence.addParam("lat", Converter.doubleToString(lat));
                mNaviGeofence.addParam("lng", Converter.doubleToString(lng));
                mNaviGeofence.addParam("radius", radius);
                if (type != null) {
                    mNaviGeofence.addParam("type", type.getValue());
                }
                if (location != null) {
                    mNaviGeofence.addParam("location", Converter.addressToString(location));
                }
                mNaviGeofence.callGetMethod(this, callback);
    
                return mNaviGeofence;
            }

            /**
             * Every argument is optional, and a null one is left out of the request. Each value is
             * sent with its symbol, which is null unless withSymbol was called. This overload
             * takes no location and no trigger breach type.
             */
            public NaviGeofence subscribe(Lat lat, Lng lng, Radius radius, Type type, BreachType breachType,
                IResultCallback<NaviGeofence> callback) {
                if (lat != null) {
                    mNaviGeofence.addParam("lat", lat.getValue(), lat.getSymbol());
                }
                if (lng != null) {
                    mNaviGeofence.addParam("lng", lng.getValue(), lng.getSymbol());
                }
                if (radius != null) {
                    mNaviGeofence.addParam("radius", radius.getValue(), radius.getSymbol());
                }
                if (type != null) {
                    mNaviGeofence.addParam("type", type.getValue(), type.getSymbol());
                }
                if (breachType != null) {
                    mNaviGeofence.addParam("breachType", breachType.getValue(), breachType.getSymbol());
                }
                mNaviGeofence.callSubscribeMethod(this, callback);
                
                return mNaviGeofence;
            }
            

            /**
             * Takes the same parameters as the callback form, but returns the result of
             * callGetMethodSync instead of the request object.
             */
            public NaviGeofence get(double lat, double lng, int radius, Type type, Address location) {
                mNaviGeofence.addParam("lat", Converter.doubleToString(lat));
                mNaviGeofence.addParam("lng", Converter.doubleToString(lng));
                mNaviGeofence.addParam("radius", radius);
                if (type != null) {
                    mNaviGeofence.addParam("type", type.getValue());
                }
                if (location != null) {
                    mNaviGeofence.addParam("location", Converter.addressToString(location));
                }
                return mNaviGeofence.callGetMethodSync(this);
            }

            /**
             * Subscribes without any filter parameters.
             */
            public NaviGeofence subscribe(IResultCallback<NaviGeofence> callback) {
                mNaviGeofence.callSubscribeMethod(this, callback);
                return mNaviGeofence;
            }

            private Operate(NaviGeofence naviGeofence) {
                mNaviGeofence = naviGeofence;
                bindTo(this);
            }

        }

        /**
         * The codes 0 to 3 are what getValue sends in requests. The descriptions are for display
         * only.
         */
        public enum Type {
            
            HomeAddress(0, "家庭地址"),
            
            CompanyAddress(1, "公司地址"),
            
            CurrentAddress(2, "当前位置"),
            
            CustomAddress(3, "自定义"),
            
            ;
            private final int mValue;

            private final String mDescription;

            /**
             * The symbol lives on the enum constant itself. A symbol set by withSymbol therefore
             * stays on that constant for every later use of it in the process.
             */
            private String mSymbol;

            Type(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public int getValue() {
                return mValue;
            }
            
            public String getDescription() {
                return mDescription;
            }
            
            public String getSymbol() {
                return mSymbol;
            }
            
            /**
             * Passing null throws NullPointerException, because symbol.getValue() is called on it.
             */
            public Type withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            /**
             * Searches the constants in order and returns null for any code outside 0 to 3;
             * callers must handle that.
             */
            public static Type of(int value) {
                for (Type item : values()) {
                    if (item.mValue == value) {
                        return item;
                    }
                }
                return null;
            }
        }
        
        /**
         * Holds the coordinate as the string from Converter.doubleToString, the form sent in
         * requests. getValue parses it back on every call.
         */
        public static class Lat {
            private final String mValue;
            private String mSymbol;
            
            private Lat(String value) {
                mValue = value;
            }
            
            public String getSymbol() {
                return mSymbol;
            }
            
            public Lat withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public static Lat of(double value) {
                return new Lat(Converter.doubleToString(value));
            }
            
            public double getValue() {
                return Converter.stringToDouble(mValue);
            }
        }
        
        public static class Lng {
            private final String mValue;
            private String mSymbol;
            
            private Lng(String value) {
                mValue = value;
            }
            
            public String getSymbol() {
                return mSymbol;
            }
            
            public Lng withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public static Lng of(double value) {
                return new Lng(Converter.doubleToString(value));
            }
            
            public double getValue() {
                return Converter.stringToDouble(mValue);
            }
        }
        
        /**
         * Holds a radius and an optional symbol for subscribe. The value is passed through
         * unchanged, with no range check.
         */
        public static class Radius {
            private final int mValue;
            private String mSymbol;
            
            private Radius(int value) {
                mValue = value;
            }
            
            public String getSymbol() {
                return mSymbol;
            }
            
            public Radius withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public static Radius of(int value) {
                return new Radius(value);
            }
            
            public int getValue() {
                return mValue;
            }
        }
        
        /**
         * The codes are 1, 2 and 4. There is no 0 or 3, so of(0) and of(3) return null.
         */
        public enum BreachType {
            
            Enter(1, "进入"),
            
            Leave(2, "离开"),
            
            EnterOrLeave(4, "进入或离开"),
            
            ;
            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            BreachType(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public int getValue() {
                return mValue;
            }
            
            public String getDescription() {
                return mDescription;
            }
            
            public String getSymbol() {
                return mSymbol;
            }
            
            public BreachType withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            public static BreachType of(int value) {
                for (BreachType item : values()) {
                    if (item.mValue == value) {
                        return item;
                    }
                }
                return null;
            }
        }
        
        /**
         * Uses the same codes as BreachType but is a separate type. create reads it from
         * "triggerBreachType", and no request method in this class sends it.
         */
        public enum TriggerBreachType {
            
            Enter(1, "进入"),
            
            Leave(2, "离开"),
            
            EnterOrLeave(4, "进入或离开"),
            
            ;
            private final int mValue;

            private final String mDescription;

            private String mSymbol;

            TriggerBreachType(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public int getValue() {
                return mValue;
            }
            
            public String getDescription() {
                return mDescription;
            }
            
            public String getSymbol() {
                return mSymbol;
            }
            
            public TriggerBreachType withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            public static TriggerBreachType of(int value) {
                for (TriggerBreachType item : values()) {
                    if (item.mValue == value) {
                        return item;
                    }
                }
                return null;
            }
        }
        /**
         * Wraps an Address in its string form. None of the request methods in this class takes a
         * Location.
         */
        public static class Location {
            private final String mValue;
            private String mSymbol;
            
            private Location(String value) {
                mValue = value;
            }
            
            public String getSymbol() {
                return mSymbol;
            }
            
            public Location withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }

            public static Location of(Address value) {
                return new Location(Converter.addressToString(value));
            }
            
            public Address getValue() {
                return Converter.stringToAddress(mValue);
            }
        }
    }

    /**
     * Groups the car abilities. Each nested class holds its own signs, fields, enums and Operate
     * builder.
     */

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

    /**
     * Groups the vehicle media abilities. Each nested class pairs static entry points and an Operate
     * builder with a create method that decodes the reply into a new instance.
     */

    /**
     * <h1>媒体静音状态</h1>
     * <p><strong>功能说明:</strong></p>
     * <ul>
     * - 查询、设置与订阅当前媒体静音状态<br>
     * </ul>
     * <p><strong>出参说明:</strong></p>
     *
     * <table border="1" cellpadding="0" cellspacing="0">
     * <tr><td valign="top" align="center" width="50%"><strong>参数名</strong></td>
     * <td valign="top" align="center" width="50%"><strong>类型</strong></td></tr>
     * <tr><td valign="top" align="center">status</td>
     * <td valign="top" align="center">{@link Status}</td></tr>
     * </table>
     */
    public static class MediaVolumeMute extends Ability<MediaVolumeMute> {

        private final static String TAG = "MediaVolumeMute";
        public final static String GET_ABILITY_SING;
        public final static String SET_ABILITY_SING;
        public final static String SUBSCRIBE_ABILITY_SING;
        static {
            // All three operations use the same sign, which is why getAbilitySign below can return
            // the get sign for every code.
            String Exchange = "car_media_volume_mute";
            GET_ABILITY_SING = Exchange;
            SET_ABILITY_SING = Exchange;
            SUBSCRIBE_ABILITY_SING = Exchange;
        }

        /**
         * Private, so instances come only from the static entry points and from create.
         */
        private MediaVolumeMute() { }

        /**
         * Used only by create, to build a result that carries over this request's options, session
         * and status.
         */
        private MediaVolumeMute(AbilityOptions options, String sessionId,
                                Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        /**
         * Each static entry point builds a fresh ability and Operate, so params added for one call
         * never carry into another.
         */
        public static MediaVolumeMute get() {
            return new Operate(new MediaVolumeMute()).get();
        }

        /**
         * Returns the request instance at once, not a decoded result; the result arrives through
         * the callback.
         */
        public static MediaVolumeMute get(IResultCallback<MediaVolumeMute> callback) {
            return new Operate(new MediaVolumeMute()).get(callback);
        }

        public static MediaVolumeMute set(Status status) {
            return new Operate(new MediaVolumeMute()).set(status);
        }

        public static MediaVolumeMute set(Status status,
                                          IResultCallback<MediaVolumeMute> callback) {
            return new Operate(new MediaVolumeMute()).set(status, callback);
        }

        public static MediaVolumeMute subscribe(IResultCallback<MediaVolumeMute> callback) {
            return new Operate(new MediaVolumeMute()).subscribe(callback);
        }

        public static MediaVolumeMute subscribe(Status status,
                                                IResultCallback<MediaVolumeMute> callback) {
            return new Operate(new MediaVolumeMute()).subscribe(status, callback);
        }

        /**
         * Returns the builder without sending anything, so BaseOptions settings can be chained
         * before choosing get, set or subscribe.
         */
        public static Operate withOptions() {
            return new Operate(new MediaVolumeMute());
        }

        public static Operate withOptions(AbilityOptions options) {
            // The options reference is stored as given; each result from create gets its own
            // AbilityOptions built from it.
            return new Operate(new MediaVolumeMute().setOptions(options));
        }

        private MediaVolumeMute setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private Status mStatus;

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int signCode) {
            // The get, set and subscribe signs are the same string here, so signCode is ignored.
            return GET_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public MediaVolumeMute create(AtomicAbility atomicAbility) {
            // The result gets a new AbilityOptions instance made from mOptions rather than this
            // object's reference. With no options set, it stays null.
            final AbilityOptions options =
                mOptions != null ? new AbilityOptions(mOptions) : null;

            // Starts from this request's status. A reply without a status field, or with an
            // unknown code such as 2, leaves that value in place; only the missing-field case is
            // logged.
            final MediaVolumeMute ability = new MediaVolumeMute(options, mSessionId, mStatus);
            final Integer status = atomicAbility.getDataIntValue("status");
            if (status != null) {
                final Status parsed = Status.of(status);
                // Unknown codes are dropped silently instead of overwriting the status with null.
                if (parsed != null) {
                    ability.mStatus = parsed;
                }
            } else {
                Slog.d("MediaVolumeMute", "出参中没有 \"status\" 字段");
            }
            // Runs on the new result instance, not on this request.
            extractResponse(atomicAbility, ability);
            return ability;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            // TreeMap orders keys alphabetically, so the JSON field order is stable. A null status
            // is left out rather than written as null.
            final TreeMap<String, Object> tree = new TreeMap<>();
            if (mStatus != null) {
                tree.put("status", mStatus);
            }
            final String json = Json.toJson(tree);
            // Falls back to an empty object when serialisation yields null, so toString never
            // returns null.
            return json != null ? json : "{}";
        }

        @SuppressWarnings("UnusedReturnValue")
        public static class Operate extends BaseOptions<Operate> {

            private final MediaVolumeMute mMediaVolumeMute;

            /**
             * Each Operate owns exactly one ability instance, and every param it adds lands on
             * that instance.
             */
            private Operate(MediaVolumeMute ability) {
                mMediaVolumeMute = ability;
                bindTo(Operate.this);
            }

            public MediaVolumeMute get() {
                return mMediaVolumeMute.callGetMethodSync(this);
            }

            public MediaVolumeMute get(IResultCallback<MediaVolumeMute> callback) {
                mMediaVolumeMute.callGetMethod(this, callback);
                return mMediaVolumeMute;
            }

            public MediaVolumeMute set(Status status) {
                // A null status still sends the set request, just with no status param.
                if (status != null) {
                    mMediaVolumeMute.addParam("status", Integer.valueOf(status.getValue()));
                }
                return mMediaVolumeMute.callSetMethodSync(this);
            }

            public MediaVolumeMute set(Status status,
                                       IResultCallback<MediaVolumeMute> callback) {
                if (status != null) {
                    mMediaVolumeMute.addParam("status", Integer.valueOf(status.getValue()));
                }
                mMediaVolumeMute.callSetMethod(this, callback);
                return mMediaVolumeMute;
            }

            public MediaVolumeMute subscribe(IResultCallback<MediaVolumeMute> callback) {
                mMediaVolumeMute.callSubscribeMethod(this, callback);
                return mMediaVolumeMute;
            }

            public MediaVolumeMute subscribe(Status status,
                                             IResultCallback<MediaVolumeMute> callback) {
                if (status != null) {
                    // The symbol is sent together with the value. It is null unless withSymbol has
                    // been called.
                    mMediaVolumeMute.addParam("status", Integer.valueOf(status.getValue()), status.getSymbol());
                }
                mMediaVolumeMute.callSubscribeMethod(this, callback);
                return mMediaVolumeMute;
            }
        }

        /**
         * <table border="1" cellpadding="0" cellspacing="0">
         * <tr><td valign="middle" align="center" width="30%"><strong>值</strong></td>
         * <td valign="middle" align="center" width="70%"><strong>描述</strong></td></tr>
         * <tr><td valign="middle" align="center">1</td>
         * <td valign="middle" align="center">静音</td></tr>
         * <tr><td valign="middle" align="center">0</td>
         * <td valign="middle" align="center">非静音</td></tr>
         * </table>
         */
        public enum Status {

            /**
             * Only the int goes into params: 1 for Mute, 0 for NonMute.
             */
            Mute(1, "静音"),

            NonMute(0, "非静音");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Linear scan over the constants. Any other code, e.g. 2, returns null, which create
             * treats as "keep the previous status".
             */
            public static Status of(int value) {
                for (final Status status : values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            public int getValue() {
                return mValue;
            }

            @SuppressWarnings({"unused", "RedundantSuppression"})
            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Reads the symbol's value immediately, so a null symbol throws a
             * NullPointerException.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * <h1>媒体音量</h1>
     * <p><strong>功能说明:</strong></p>
     * <ul>
     * - 查询、设置与订阅当前媒体音量<br>
     * </ul>
     * <p><strong>出参说明:</strong></p>
     * <table border="1" cellpadding="0" cellspacing="0">
     * <tr><td valign="middle" align="center" width="50%"><strong>参数名</strong></td>
     * <td valign="middle" align="center" width="50%"><strong>类型</strong></td></tr>
     * <tr><td valign="middle" align="center">volume</td>
     * <td valign="middle" align="center">Integer</td></tr></table>
     */
    public static class MediaVolume extends Ability<MediaVolume> {

        private final static String TAG = "MediaVolume";
        public final static String GET_ABILITY_SING;
        public final static String SET_ABILITY_SING;
        public final static String SUBSCRIBE_ABILITY_SING;
        static {
            // As in MediaVolumeMute, one sign serves all three operations.
            String Exchange = "car_media_volume";
            GET_ABILITY_SING = Exchange;
            SET_ABILITY_SING = Exchange;
            SUBSCRIBE_ABILITY_SING = Exchange;
        }

        private MediaVolume() { }

        private MediaVolume(AbilityOptions options, String sessionId, int volume) {
            super(options, sessionId);
            mVolume = volume;
        }

        public static MediaVolume get() {
            return new Operate(new MediaVolume()).get();
        }

        public static MediaVolume get(IResultCallback<MediaVolume> callback) {
            return new Operate(new MediaVolume()).get(callback);
        }

        public static MediaVolume set(int volume) {
            return new Operate(new MediaVolume()).set(volume);
        }

        public static MediaVolume set(int volume, IResultCallback<MediaVolume> callback) {
            return new Operate(new MediaVolume()).set(volume, callback);
        }

        public static MediaVolume subscribe(IResultCallback<MediaVolume> callback) {
            return new Operate(new MediaVolume()).subscribe(callback);
        }

        public static MediaVolume subscribe(Volume volume,
                                            IResultCallback<MediaVolume> callback) {
            return new Operate(new MediaVolume()).subscribe(volume, callback);
        }

        public static Operate withOptions() {
            return new Operate(new MediaVolume());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new MediaVolume().setOptions(options));
        }

        private MediaVolume setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private int mVolume;

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int signCode) {
            return GET_ABILITY_SING;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public MediaVolume create(AtomicAbility atomicAbility) {
            final AbilityOptions options =
                mOptions != null ? new AbilityOptions(mOptions) : null;

            // A reply without volume keeps this instance's value, which is 0 if none was ever
            // stored. The getter alone cannot tell a real 0 from a missing field.
            final MediaVolume ability = new MediaVolume(options, mSessionId, mVolume);
            final Integer volume = atomicAbility.getDataIntValue("volume");
            if (volume != null) {
                ability.mVolume = volume;
            } else {
                Slog.d("MediaVolume", "出参中没有 \"volume\" 字段");
            }
            extractResponse(atomicAbility, ability);
            return ability;
        }

        public int getVolume() {
            return mVolume;
        }

        @Override
        public String toString() {
            final TreeMap<String, Object> tree = new TreeMap<>();
            // The int is always written, as 0 when no volume was ever received.
            tree.put("volume", mVolume);
            final String json = Json.toJson(tree);
            return json != null ? json : "{}";
        }

        @SuppressWarnings("UnusedReturnValue")
        public static class Operate extends BaseOptions<Operate> {

            private final MediaVolume mMediaVolume;

            private Operate(MediaVolume ability) {
                mMediaVolume = ability;
                bindTo(Operate.this);
            }

            public MediaVolume get() {
                return mMediaVolume.callGetMethodSync(this);
            }

            public MediaVolume get(IResultCallback<MediaVolume> callback) {
                mMediaVolume.callGetMethod(this, callback);
                return mMediaVolume;
            }

            public MediaVolume set(int volume) {
                // No range check here; any int is passed through as the volume.
                mMediaVolume.addParam("volume", Integer.valueOf(volume));
                return mMediaVolume.callSetMethodSync(this);
            }

            public MediaVolume set(int volume, IResultCallback<MediaVolume> callback) {
                mMediaVolume.addParam("volume", Integer.valueOf(volume));
                mMediaVolume.callSetMethod(this, callback);
                return mMediaVolume;
            }

            public MediaVolume subscribe(IResultCallback<MediaVolume> callback) {
                mMediaVolume.callSubscribeMethod(this, callback);
                return mMediaVolume;
            }

            public MediaVolume subscribe(Volume volume,
                                         IResultCallback<MediaVolume> callback) {
                // Without a Volume the subscription carries no volume param.
                if (volume != null) {
                    mMediaVolume.addParam("volume", Integer.valueOf(volume.getValue()), volume.getSymbol());
                }
                mMediaVolume.callSubscribeMethod(this, callback);
                return mMediaVolume;
            }
        }

        /**
         * Wraps a subscription value with an optional symbol. of accepts any int without checks.
         */
        public static class Volume {

            private final int mValue;
            private String mSymbol;

            private Volume(int value) {
                mValue = value;
            }

            public static Volume of(int value) {
                return new Volume(value);
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * The symbol must not be null, since its value is read at once. getSymbol returns null
             * until this is called.
             */
            public Volume withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * <h1>媒体控制</h1>
     * <p><strong>功能说明:</strong></p>
     * <ul>
     * - 媒体控制<br>
     * </ul>
     * <p><strong>入参说明:</strong></p>
     *
     * <table border="1" cellpadding="0" cellspacing="0">
     * <tr><td valign="middle" align="center" width="50%"><strong>参数名</strong></td>
     * <td valign="middle" align="center" width="50%"><strong>类型</strong></td></tr>
     * <tr><td valign="middle" align="center">controlArea</td>
     * <td valign="middle" align="center">{@link ControlArea}</td></tr>
     * <tr><td valign="middle" align="center">controlType</td>
     * <td valign="middle" align="center">{@link ControlType}</td></tr>
     * <tr><td valign="middle" align="center">fastValue</td>
     * <td valign="middle" align="center">Integer</td></tr>
     * <tr><td valign="middle" align="center">seekValue</td>
     * <td valign="middle" align="center">Integer</td></tr>
     * </table>
     *
     * <p><strong>出参说明:</strong></p>
     *
     * <table border="1" cellpadding="0" cellspacing="0">
     * <tr><td valign="middle" align="center" width="50%"><strong>参数名</strong></td>
     * <td valign="middle" align="center" width="50%"><strong>类型</strong></td></tr>
     * <tr><td valign="middle" align="center">controlArea</td>
     * <td valign="middle" align="center">{@link ControlArea}</td></tr>
     * <tr><td valign="middle" align="center">controlType</td>
     * <td valign="middle" align="center">{@link ControlType}</td></tr>
     * <tr><td valign="middle" align="center">fastValue</td>
     * <td valign="middle" align="center">Integer</td></tr>
     * <tr><td valign="middle" align="center">seekValue</td>
     * <td valign="middle" align="center">Integer</td></tr>
     * </table>
     */
    public static class MediaControl extends Ability<MediaControl> {

        private final static String TAG = "MediaControl";
        public final static String GET_ABILITY_SING;
        public final static String SET_ABILITY_SING;
        public final static String SUBSCRIBE_ABILITY_SING;
        static {
            // Get and set share one sign, while subscribe uses a distinct event sign, so
            // getAbilitySign has to branch on the code.
            String Exchange = "car_media_control";
            GET_ABILITY_SING = Exchange;
            SET_ABILITY_SING = Exchange;
            String Event = "car_media_control_event";
            SUBSCRIBE_ABILITY_SING = Event;
        }

        private MediaControl() { }

        private MediaControl(AbilityOptions options, String sessionId,
                             ControlArea controlArea, ControlType controlType, int fastValue,
                             int seekValue) {
            super(options, sessionId);
            mControlArea = controlArea;
            mControlType = controlType;
            mFastValue = fastValue;
            mSeekValue = seekValue;
        }

        public static MediaControl get(ControlArea controlArea) {
            return new Operate(new MediaControl()).get(controlArea);
        }

        public static MediaControl get(ControlArea controlArea,
                                       IResultCallback<MediaControl> callback) {
            return new Operate(new MediaControl()).get(controlArea, callback);
        }

        public static MediaControl set(ControlArea controlArea, ControlType controlType,
                                       int fastValue, int seekValue) {
            return new Operate(new MediaControl()).set(controlArea, controlType, fastValue, seekValue);
        }

        public static MediaControl set(ControlArea controlArea, ControlType controlType,
                                       int fastValue, int seekValue,
                                       IResultCallback<MediaControl> callback) {
            return new Operate(new MediaControl()).set(controlArea, controlType, fastValue, seekValue, callback);
        }

        public static MediaControl subscribe(IResultCallback<MediaControl> callback) {
            return new Operate(new MediaControl()).subscribe(callback);
        }

        public static MediaControl subscribe(ControlArea controlArea, ControlType controlType,
                                             IResultCallback<MediaControl> callback) {
            return new Operate(new MediaControl()).subscribe(controlArea, controlType, callback);
        }

        public static Operate withOptions() {
            return new Operate(new MediaControl());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new MediaControl().setOptions(options));
        }

        private MediaControl setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private ControlArea mControlArea;
        private ControlType mControlType;
        private int mFastValue;
        private int mSeekValue;

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int signCode) {
            // Any code other than GET or SET, including unknown ones, resolves to the subscribe
            // event sign.
            if (Ability.GET == signCode) {
                return GET_ABILITY_SING;
            } else if (Ability.SET == signCode) {
                return SET_ABILITY_SING;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public MediaControl create(AtomicAbility atomicAbility) {
            final AbilityOptions options =
                mOptions != null ? new AbilityOptions(mOptions) : null;

            // Every field is seeded from this request. A missing field is logged and keeps that
            // value; an unrecognised controlArea or controlType keeps it silently. fastValue and
            // seekValue read as 0 when never set.
            final MediaControl ability = new MediaControl(options, mSessionId,
                mControlArea, mControlType, mFastValue, mSeekValue);
            // controlArea arrives as a string and is matched case-sensitively, so "CSD" is not
            // recognised and leaves the field unchanged.
            final String controlArea = atomicAbility.getDataStringValue("controlArea");
            if (controlArea != null) {
                final ControlArea parsed = ControlArea.of(controlArea);
                if (parsed != null) {
                    ability.mControlArea = parsed;
                }
            } else {
                Slog.d("MediaControl", "出参中没有 \"controlArea\" 字段");
            }
            // controlType arrives as an int code, unlike controlArea.
            final Integer controlType = atomicAbility.getDataIntValue("controlType");
            if (controlType != null) {
                final ControlType parsed = ControlType.of(controlType);
                if (parsed != null) {
                    ability.mControlType = parsed;
                }
            } else {
                Slog.d("MediaControl", "出参中没有 \"controlType\" 字段");
            }
            final Integer fastValue = atomicAbility.getDataIntValue("fastValue");
            if (fastValue != null) {
                ability.mFastValue = fastValue;
            } else {
                Slog.d("MediaControl", "出参中没有 \"fastValue\" 字段");
            }
            final Integer seekValue = atomicAbility.getDataIntValue("seekValue");
            if (seekValue != null) {
                ability.mSeekValue = seekValue;
            } else {
                Slog.d("MediaControl", "出参中没有 \"seekValue\" 字段");
            }
            extractResponse(atomicAbility, ability);
            return ability;
        }

        public ControlArea getControlArea() {
            return mControlArea;
        }

        public ControlType getControlType() {
            return mControlType;
        }

        public int getFastValue() {
            return mFastValue;
        }

        public int getSeekValue() {
            return mSeekValue;
        }

        @Override
        public String toString() {
            // Keys come out in alphabetical order: controlArea, controlType, fastValue, seekValue.
            // Null enums are omitted; the two ints are always present.
            final TreeMap<String, Object> tree = new TreeMap<>();
            if (mControlArea != null) {
                tree.put("controlArea", mControlArea);
            }
            if (mControlType != null) {
                tree.put("controlType", mControlType);
            }
            tree.put("fastValue", mFastValue);
            tree.put("seekValue", mSeekValue);
            final String json = Json.toJson(tree);
            return json != null ? json : "{}";
        }

        @SuppressWarnings("UnusedReturnValue")
        public static class Operate extends BaseOptions<Operate> {

            private final MediaControl mMediaControl;

            private Operate(MediaControl ability) {
                mMediaControl = ability;
                bindTo(Operate.this);
            }

            public MediaControl get(ControlArea controlArea) {
                if (controlArea != null) {
                    // ControlArea is sent by its lowercase string code, e.g. "csd". A null area
                    // sends the query without it.
                    mMediaControl.addParam("controlArea", controlArea.getValue());
                }
                return mMediaControl.callGetMethodSync(this);
            }

            public MediaControl get(ControlArea controlArea,
                                    IResultCallback<MediaControl> callback) {
                if (controlArea != null) {
                    mMediaControl.addParam("controlArea", controlArea.getValue());
                }
                mMediaControl.callGetMethod(this, callback);
                return mMediaControl;
            }

            public MediaControl set(ControlArea controlArea, ControlType controlType,
                                    int fastValue, int seekValue) {
                // The area goes as a string and the type as an int. Either may be null and is then
                // simply not sent.
                if (controlArea != null) {
                    mMediaControl.addParam("controlArea", controlArea.getValue());
                }
                if (controlType != null) {
                    mMediaControl.addParam("controlType", Integer.valueOf(controlType.getValue()));
                }
                // fastValue and seekValue are sent on every set, whatever the control type, so
                // Pause or Play requests carry them too.
                mMediaControl.addParam("fastValue", Integer.valueOf(fastValue));
                mMediaControl.addParam("seekValue", Integer.valueOf(seekValue));
                return mMediaControl.callSetMethodSync(this);
            }

            public MediaControl set(ControlArea controlArea, ControlType controlType,
                                    int fastValue, int seekValue,
                                    IResultCallback<MediaControl> callback) {
                if (controlArea != null) {
                    mMediaControl.addParam("controlArea", controlArea.getValue());
                }
                if (controlType != null) {
                    mMediaControl.addParam("controlType", Integer.valueOf(controlType.getValue()));
                }
                mMediaControl.addParam("fastValue", Integer.valueOf(fastValue));
                mMediaControl.addParam("seekValue", Integer.valueOf(seekValue));
                mMediaControl.callSetMethod(this, callback);
                return mMediaControl;
            }

            public MediaControl subscribe(IResultCallback<MediaControl> callback) {
                mMediaControl.callSubscribeMethod(this, callback);
                return mMediaControl;
            }

            /**
             * Only area and type can be given as subscribe params, each with its optional symbol.
             * fastValue and seekValue are not part of the subscription.
             */
            public MediaControl subscribe(ControlArea controlArea, ControlType controlType,
                                          IResultCallback<MediaControl> callback) {
                if (controlArea != null) {
                    mMediaControl.addParam("controlArea", controlArea.getValue(), controlArea.getSymbol());
                }
                if (controlType != null) {
                    mMediaControl.addParam("controlType", Integer.valueOf(controlType.getValue()), controlType.getSymbol());
                }
                mMediaControl.callSubscribeMethod(this, callback);
                return mMediaControl;
            }
        }

        /**
         * <table border="1" cellpadding="0" cellspacing="0">
         * <tr><td valign="middle" align="center" width="30%"><strong>值</strong></td>
         * <td valign="middle" align="center" width="70%"><strong>描述</strong></td></tr>
         * <tr><td valign="middle" align="center">csd</td>
         * <td valign="middle" align="center">中控屏</td></tr>
         * <tr><td valign="middle" align="center">psd</td>
         * <td valign="middle" align="center">副驾屏</td></tr>
         * <tr><td valign="middle" align="center">rsd</td>
         * <td valign="middle" align="center">后排屏</td></tr>
         * </table>
         */
        public enum ControlArea {

            CSD("csd", "中控屏"),

            PSD("psd", "副驾屏"),

            RSD("rsd", "后排屏");

            private final String mValue;
            private final String mDescription;
            private String mSymbol;

            ControlArea(String value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Uses Objects.equals, so a null value or a code in another case, such as "CSD",
             * returns null instead of throwing.
             */
            public static ControlArea of(String value) {
                for (final ControlArea controlArea : values()) {
                    if (Objects.equals(controlArea.mValue, value)) {
                        return controlArea;
                    }
                }
                return null;
            }

            public String getValue() {
                return mValue;
            }

            @SuppressWarnings({"unused", "RedundantSuppression"})
            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Reads the symbol's value immediately, so a null symbol throws a
             * NullPointerException.
             */
            public ControlArea withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * <table border="1" cellpadding="0" cellspacing="0">
         * <tr><td valign="middle" align="center" width="30%"><strong>值</strong></td>
         * <td valign="middle" align="center" width="70%"><strong>描述</strong></td></tr>
         * <tr><td valign="middle" align="center">0</td>
         * <td valign="middle" align="center">暂停</td></tr>
         * <tr><td valign="middle" align="center">1</td>
         * <td valign="middle" align="center">播放</td></tr>
         * <tr><td valign="middle" align="center">4</td>
         * <td valign="middle" align="center">快退</td></tr>
         * <tr><td valign="middle" align="center">5</td>
         * <td valign="middle" align="center">快进</td></tr>
         * <tr><td valign="middle" align="center">9</td>
         * <td valign="middle" align="center">上一曲</td></tr>
         * <tr><td valign="middle" align="center">10</td>
         * <td valign="middle" align="center">下一曲</td></tr>
         * <tr><td valign="middle" align="center">12</td>
         * <td valign="middle" align="center">指定播放进度</td></tr>
         * </table>
         */
        public enum ControlType {

            Pause(0, "暂停"),

            Play(1, "播放"),

            FastRewind(4, "快退"),

            FastForward(5, "快进"),

            Previous(9, "上一曲"),

            Next(10, "下一曲"),

            SeekTo(12, "指定播放进度");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            ControlType(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * The codes are not contiguous (0, 1, 4, 5, 9, 10, 12). Values in the gaps, e.g. 2 or
             * 11, return null.
             */
            public static ControlType of(int value) {
                for (final ControlType controlType : values()) {
                    if (Integer.valueOf(controlType.mValue).equals(value)) {
                        return controlType;
                    }
                }
                return null;
            }

            public int getValue() {
                return mValue;
            }

            @SuppressWarnings({"unused", "RedundantSuppression"})
            public String getDescription() {
                return mDescription;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public ControlType withSymbol(Symbol symbol) {
                // Reads the symbol's value immediately, so a null symbol throws a
                // NullPointerException.
                mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * Holds an int with an optional symbol. of performs no range check.
         */
        public static class FastValue {

            private final int mValue;
            private String mSymbol;

            private FastValue(int value) {
                mValue = value;
            }

            public static FastValue of(int value) {
                return new FastValue(value);
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * The symbol must not be null, since its value is read at once. getSymbol returns null
             * until this is called.
             */
            public FastValue withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * Holds an int with an optional symbol. of performs no range check.
         */
        public static class SeekValue {

            private final int mValue;
            private String mSymbol;

            private SeekValue(int value) {
                mValue = value;
            }

            public static SeekValue of(int value) {
                return new SeekValue(value);
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }

            /**
             * The symbol must not be null, since its value is read at once. getSymbol returns null
             * until this is called.
             */
            public SeekValue withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * 汽车功能
     */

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

    /**
     * Groups the car abilities. Each nested class has static shortcuts, an Operate builder that adds
     * request parameters, and a create method that turns a response into a new instance of the same
     * class.
     */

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

    @SuppressWarnings("unused")

    /**
     * Hood open/closed state, read-only. Only GET has a sign, and no request parameters are sent.
     */
    public static class HoodStatus extends Ability<HoodStatus> {

        public static final String GET_ABILITY_SING = "car_hood_status";

        private static final String TAG = "HoodStatus";

        public enum Status {
            ON(1, "开启"),
            OFF(0, "关闭");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Linear lookup over the constants that returns null for any value without one. For
             * example, of(1) gives ON and of(2) gives null.
             */
            public static Status of(int value) {
                for (Status o : Status.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            /**
             * Null until withSymbol has been called on this constant.
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * Enum constants are process-wide singletons, so the symbol stored here is seen by
             * every holder of this constant. It stays until another withSymbol call replaces it.
             * Returns the same constant for chaining.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HoodStatus mHoodStatus;

            /**
             * Each Operate wraps exactly one ability instance, and every call on it adds its
             * parameters to that instance before the request is made.
             */
            private Operate(HoodStatus HoodStatus) {
                mHoodStatus = HoodStatus;
                bindTo(this);
            }

            public HoodStatus get() {
                return mHoodStatus.callGetMethodSync(this);
            }

            /**
             * The returned object is the request instance, not the response. create() builds a
             * separate object, and that one is what the callback receives, so read results there.
             */
            public HoodStatus get(IResultCallback<HoodStatus> callback) {
                mHoodStatus.callGetMethod(this, callback);
                return mHoodStatus;
            }
        }

        private Status mStatus;

        public static HoodStatus get() {
            return new Operate(new HoodStatus()).get();
        }

        public static HoodStatus get(IResultCallback<HoodStatus> callback) {
            return new Operate(new HoodStatus()).get(callback);
        }

        private HoodStatus() {
        }


        /**
         * Returns an Operate over a fresh instance with no options set.
         */
        public static Operate withOptions() {
            return new Operate(new HoodStatus());
        }

        /**
         * The options are stored on the new instance before the Operate wraps it.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HoodStatus().setOptions(options));
        }

        /**
         * Stores the reference as given; called only from withOptions.
         */
        private HoodStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * Used by create() to seed the result with this object's options, session id and status.
         */
        private HoodStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public HoodStatus create(AtomicAbility ability) {
            // The result gets a new AbilityOptions built from mOptions rather than the same
            // reference. With no options set it stays null.
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            // The result starts from this object's own fields, and then each field the response
            // carries overwrites them.
            final HoodStatus o;
            o = new HoodStatus(options, mSessionId, mStatus);

            // A code that of() does not recognise, such as 2, leaves the status copied from this
            // object. Only a missing field is logged.
            Integer statusValue = ability.getDataIntValue("status");
            if (statusValue != null) {
                Status status = Status.of(statusValue);
                if (status != null) {
                    o.mStatus = status;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            // Only GET is mapped, so any other call type, SET included, yields null.
            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            return null;
        }


        /**
         * 引擎盖开合状态
         */
        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            // TreeMap keeps keys sorted so the JSON text has a stable order. A null status is left
            // out of the map.
            Map<String, Object> map = new TreeMap<>();
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String string = Json.toJson(map);
            // Falls back to "{}" when Json.toJson gives null, so toString never returns null.
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Temperature per area. GET and SET go through the same ability sign, and area is passed as
     * its int code.
     */
    public static class HavTemperature extends Ability<HavTemperature> {

        public static final String GET_ABILITY_SING = "car_hav_temperature";
        public static final String SET_ABILITY_SING = "car_hav_temperature";

        private static final String TAG = "HavTemperature";

        public enum Area {
            Driver(1, "主驾"),
            Passenger(4, "副驾"),
            FrontRow(5, "前排"),
            SecondRow(16, "二排");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Only 1, 4, 5 and 16 map to a constant. For example, of(4) gives Passenger, while
             * of(2) gives null and create() then keeps the old area.
             */
            public static Area of(int value) {
                for (Area o : Area.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public Area withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HavTemperature mHavTemperature;

            /**
             * Holds a single instance, so area and temperature from each call are added to that
             * same object.
             */
            private Operate(HavTemperature HavTemperature) {
                mHavTemperature = HavTemperature;
                bindTo(this);
            }

            public HavTemperature set(Area area, float temperature) {
                // A null area sends no "area" parameter at all, while temperature is always sent.
                // For example, set(Area.Passenger, 22.5f) sends area=4 and temperature=22.5.
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                mHavTemperature.addParam("temperature", temperature);
                return mHavTemperature.callSetMethodSync(this);
            }

            /**
             * Async form: returns the request instance at once. The populated result arrives only
             * through the callback.
             */
            public HavTemperature get(Area area, IResultCallback<HavTemperature> callback) {
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                mHavTemperature.callGetMethod(this, callback);
                return mHavTemperature;
            }

            public HavTemperature set(Area area, float temperature, IResultCallback<HavTemperature> callback) {
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                mHavTemperature.addParam("temperature", temperature);
                mHavTemperature.callSetMethod(this, callback);
                return mHavTemperature;
            }

            public HavTemperature get(Area area) {
                if (area != null) {
                    mHavTemperature.addParam("area", area.getValue());
                }
                return mHavTemperature.callGetMethodSync(this);
            }

        }

        private Area mArea;

        private float mTemperature;

        public static HavTemperature set(Area area, float temperature) {
            return new Operate(new HavTemperature()).set(area, temperature);
        }

        public static HavTemperature set(Area area, float temperature, IResultCallback<HavTemperature> callback) {
            return new Operate(new HavTemperature()).set(area, temperature, callback);
        }

        public static HavTemperature get(Area area, IResultCallback<HavTemperature> callback) {
            return new Operate(new HavTemperature()).get(area, callback);
        }

        public static HavTemperature get(Area area) {
            return new Operate(new HavTemperature()).get(area);
        }

        private HavTemperature() {
        }


        public static Operate withOptions() {
            return new Operate(new HavTemperature());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavTemperature().setOptions(options));
        }

        private HavTemperature setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * Used by create() to seed the result with this object's options, session id and values.
         */
        private HavTemperature(AbilityOptions options, String sessionId, Area area, float temperature) {
            super(options, sessionId);
            mArea = area;
            mTemperature = temperature;
        }

        @Override
        public HavTemperature create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            final HavTemperature o;
            o = new HavTemperature(options, mSessionId, mArea, mTemperature);

            Integer areaValue = ability.getDataIntValue("area");
            if (areaValue != null) {
                Area area = Area.of(areaValue);
                if (area != null) {
                    o.mArea = area;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // When the response has no "temperature", the result keeps this object's value. That
            // is 0.0f for instances made through the static helpers, since they never assign it
            // before the call.
            Float temperatureValue = ability.getDataFloatValue("temperature");
            if (temperatureValue != null) {
                o.mTemperature = temperatureValue;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            // GET and SET use the same sign string; any other call type yields null.
            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            if (SET == callType) {
                return SET_ABILITY_SING;
            }

            return null;
        }


        /**
         * 区域位置，参考：Car.HavTemperature.Area,
         * - 1 ：主驾
         * - 4 :副驾
         * - 5 :前排
         * - 16 :二排
         */
        public Area getArea() {
            return mArea;
        }

        /**
         * 温度
         */
        public float getTemperature() {
            return mTemperature;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            // The temperature is a primitive, so it is always written, showing 0.0 when nothing
            // set it.
            map.put("temperature", mTemperature);
            String string = Json.toJson(map);
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Steering wheel heat level, read and written as a single int "status" code from 0 to 3.
     */
    public static class HavSteeringWheelHeat extends Ability<HavSteeringWheelHeat> {

        public static final String GET_ABILITY_SING = "car_hav_steering_wheel_heat";
        public static final String SET_ABILITY_SING = "car_hav_steering_wheel_heat";

        private static final String TAG = "HavSteeringWheelHeat";

        public enum Status {
            OFF(0, "关闭"),
            LOW(1, "低"),
            MIDDLE(2, "中"),
            HIGH(3, "高");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Values 0 to 3 map to OFF through HIGH; anything else returns null.
             */
            public static Status of(int value) {
                for (Status o : Status.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HavSteeringWheelHeat mHavSteeringWheelHeat;

            private Operate(HavSteeringWheelHeat HavSteeringWheelHeat) {
                mHavSteeringWheelHeat = HavSteeringWheelHeat;
                bindTo(this);
            }

            /**
             * A null status sends no "status" parameter, so the set request carries no level. For
             * example, set(Status.HIGH) sends status=3.
             */
            public HavSteeringWheelHeat set(Status status) {
                if (status != null) {
                    mHavSteeringWheelHeat.addParam("status", status.getValue());
                }
                return mHavSteeringWheelHeat.callSetMethodSync(this);
            }

            public HavSteeringWheelHeat get() {
                return mHavSteeringWheelHeat.callGetMethodSync(this);
            }

            public HavSteeringWheelHeat get(IResultCallback<HavSteeringWheelHeat> callback) {
                mHavSteeringWheelHeat.callGetMethod(this, callback);
                return mHavSteeringWheelHeat;
            }

            public HavSteeringWheelHeat set(Status status, IResultCallback<HavSteeringWheelHeat> callback) {
                if (status != null) {
                    mHavSteeringWheelHeat.addParam("status", status.getValue());
                }
                mHavSteeringWheelHeat.callSetMethod(this, callback);
                return mHavSteeringWheelHeat;
            }

        }

        private Status mStatus;

        public static HavSteeringWheelHeat set(Status status) {
            return new Operate(new HavSteeringWheelHeat()).set(status);
        }

        public static HavSteeringWheelHeat get() {
            return new Operate(new HavSteeringWheelHeat()).get();
        }

        public static HavSteeringWheelHeat set(Status status, IResultCallback<HavSteeringWheelHeat> callback) {
            return new Operate(new HavSteeringWheelHeat()).set(status, callback);
        }

        public static HavSteeringWheelHeat get(IResultCallback<HavSteeringWheelHeat> callback) {
            return new Operate(new HavSteeringWheelHeat()).get(callback);
        }

        private HavSteeringWheelHeat() {
        }


        public static Operate withOptions() {
            return new Operate(new HavSteeringWheelHeat());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavSteeringWheelHeat().setOptions(options));
        }

        private HavSteeringWheelHeat setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private HavSteeringWheelHeat(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        @Override
        public HavSteeringWheelHeat create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            final HavSteeringWheelHeat o;
            o = new HavSteeringWheelHeat(options, mSessionId, mStatus);

            Integer statusValue = ability.getDataIntValue("status");
            if (statusValue != null) {
                Status status = Status.of(statusValue);
                if (status != null) {
                    o.mStatus = status;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            // GET and SET share one sign string; other call types yield null.
            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            if (SET == callType) {
                return SET_ABILITY_SING;
            }

            return null;
        }


        /**
         * - 0：关闭
         * - 1：低
         * - 2：中
         * - 3：高
         */
        public Status getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String string = Json.toJson(map);
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Fan speed per area, sent and received as an int alongside the area code.
     */
    public static class HavSpeedProp extends Ability<HavSpeedProp> {

        public static final String GET_ABILITY_SING = "car_hav_speed_prop";
        public static final String SET_ABILITY_SING = "car_hav_speed_prop";

        private static final String TAG = "HavSpeedProp";

        public enum Area {
            FrontRow(1, "前排"),
            BackRow(4, "后排");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Only 1 and 4 map to a constant. Anything else gives null, which create() treats as
             * no change.
             */
            public static Area of(int value) {
                for (Area o : Area.values()) {
                    if (Integer.valueOf(o.mValue).equals(value)) {
                        return o;
                    }
                }
                return null;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public Area withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public String getDescription() {
                return this.mDescription;
            }

            public int getValue() {
                return this.mValue;
            }
        }

        public static class Operate extends BaseOptions<Operate> {

            private final HavSpeedProp mHavSpeedProp;

            private Operate(HavSpeedProp HavSpeedProp) {
                mHavSpeedProp = HavSpeedProp;
                bindTo(this);
            }

            /**
             * A null area omits "area", while speed is always sent. For example, set(Area.BackRow,
             * 3) sends area=4 and speed=3.
             */
            public HavSpeedProp set(Area area, int speed) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                mHavSpeedProp.addParam("speed", speed);
                return mHavSpeedProp.callSetMethodSync(this);
            }

            public HavSpeedProp get(Area area, IResultCallback<HavSpeedProp> callback) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                mHavSpeedProp.callGetMethod(this, callback);
                return mHavSpeedProp;
            }

            public HavSpeedProp set(Area area, int speed, IResultCallback<HavSpeedProp> callback) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                mHavSpeedProp.addParam("speed", speed);
                mHavSpeedProp.callSetMethod(this, callback);
                return mHavSpeedProp;
            }

            public HavSpeedProp get(Area area) {
                if (area != null) {
                    mHavSpeedProp.addParam("area", area.getValue());
                }
                return mHavSpeedProp.callGetMethodSync(this);
            }

        }

        private Area mArea;

        private int mSpeed;

        public static HavSpeedProp set(Area area, int speed) {
            return new Operate(new HavSpeedProp()).set(area, speed);
        }

        public static HavSpeedProp set(Area area, int speed, IResultCallback<HavSpeedProp> callback) {
            return new Operate(new HavSpeedProp()).set(area, speed, callback);
        }

        public static HavSpeedProp get(Area area, IResultCallback<HavSpeedProp> callback) {
            return new Operate(new HavSpeedProp()).get(area, callback);
        }

        public static HavSpeedProp get(Area area) {
            return new Operate(new HavSpeedProp()).get(area);
        }

        private HavSpeedProp() {
        }


        public static Operate withOptions() {
            return new Operate(new HavSpeedProp());
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavSpeedProp().setOptions(options));
        }

        private HavSpeedProp setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        private HavSpeedProp(AbilityOptions options, String sessionId, Area area, int speed) {
            super(options, sessionId);
            mArea = area;
            mSpeed = speed;
        }

        @Override
        public HavSpeedProp create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }

            final HavSpeedProp o;
            o = new HavSpeedProp(options, mSessionId, mArea, mSpeed);

            Integer areaValue = ability.getDataIntValue("area");
            if (areaValue != null) {
                Area area = Area.of(areaValue);
                if (area != null) {
                    o.mArea = area;
                }

            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // An absent "speed" likewise falls back to this object's mSpeed, which is 0 for
            // helper-built instances.
            Integer speedValue = ability.getDataIntValue("speed");
            if (speedValue != null) {
                o.mSpeed = speedValue;
            } else {
                Slog.d(TAG, "出参中没有 \"speed\" 字段");
            }

            extractResponse(ability, o);
            return o;
        }

        @Override
        public String getAbilitySign(int callType) {

            if (GET == callType) {
                return GET_ABILITY_SING;
            }

            if (SET == callType) {
                return SET_ABILITY_SING;
            }

            return null;
        }


        /**
         * - 1 ：前排
         * - 4 ：后排
         */
        public Area getArea() {
            return mArea;
        }

        /**
         * 速度
         */
        public int getSpeed() {
            return mSpeed;
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            // Speed is a primitive and always written, 0 when nothing set it.
            map.put("speed", mSpeed);
            String string = Json.toJson(map);
            if (string == null) {
                return "{}";
            }
            return string;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }


    /**
     * This ability reads, writes and watches the on/off state of one air-conditioning area.
     * Responses are turned into new instances by create().
     */
    public static class HavPowerOn extends Ability<HavPowerOn> {
        public static final String GET_ABILITY_SING = "car_hav_power_on";
        public static final String SET_ABILITY_SING = "car_hav_power_on";
        public static final String SUBSCRIBE_ABILITY_SING = "car_hav_power_on_event";
        private static final String TAG = "HavPowerOn";
        private Area mArea;
        private Status mStatus;

        /**
         * The private constructor means instances come only from the static entry points or from
         * create().
         */
        private HavPowerOn() {
        }

        /**
         * Each static entry point builds a fresh ability and Operate, so parameters never carry
         * over between calls.
         */
        public static HavPowerOn get(Area area, final IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).get(area, callback);
        }

        public static HavPowerOn set(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).set(area, status, callback);
        }

        public static HavPowerOn subscribe(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).subscribe(area, status, callback);
        }

        /**
         * The options are placed on the ability before Operate binds to it.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavPowerOn().setOptions(options));
        }

        /**
         * This is used only by create() to copy the request's state into a response instance.
         */
        private HavPowerOn(AbilityOptions options, String sessionId, Area area, Status status) {
            super(options, sessionId);
            mArea = area;
            mStatus = status;
        }

        public static HavPowerOn get(Area area) {
            return new Operate(new HavPowerOn()).get(area);
        }

        public static HavPowerOn set(Area area, Status status) {
            return new Operate(new HavPowerOn()).set(area, status);
        }

        public static HavPowerOn subscribe(IResultCallback<HavPowerOn> callback) {
            return new Operate(new HavPowerOn()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new Operate(new HavPowerOn());
        }

        @Override
        public HavPowerOn create(AtomicAbility atomicAbility) {
            // The copy keeps this request's options apart from the returned instance. The new
            // instance starts from the request's own area and status, so a field that is missing
            // or unknown in the response keeps the value that was sent.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavPowerOn instance = new HavPowerOn(options, mSessionId, mArea, mStatus);

            Integer _area = atomicAbility.getDataIntValue("area");
            if (_area != null) {
                // A code with no matching constant returns null, and the request value is kept
                // without a log line. Only a missing field is logged.
                Area area = Area.of(_area);
                if (area != null) {
                    instance.mArea = area;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }

            Integer _status = atomicAbility.getDataIntValue("status");
            if (_status != null) {
                Status status = Status.of(_status);
                if (status != null) {
                    instance.mStatus = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            // This runs after the typed fields are filled, on the new instance rather than on this
            // one.
            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavPowerOn setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // GET and SET send the same sign. Every other method value, not only subscribe, maps
            // to the separate "_event" sign.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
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
            // TreeMap sorts the keys so the JSON has a stable field order. Null fields are left
            // out entirely.
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mArea != null) {
                treeMap.put("area", mArea);
            }
            if (mStatus != null) {
                treeMap.put("status", mStatus);
            }
            String json = Json.toJson(treeMap);
            // Json.toJson may return null, in which case the text falls back to "{}".
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavPowerOn mHavPowerOn;

            /**
             * Every Operate wraps exactly one ability. Its get, set and subscribe methods add
             * parameters to that ability before making the call.
             */
            private Operate(HavPowerOn havPowerOn) {
                mHavPowerOn = havPowerOn;
                bindTo(this);
            }

            /**
             * The async form returns this request instance at once. The result arrives through the
             * callback. A null area sends no area parameter.
             */
            public HavPowerOn get(Area area, final IResultCallback<HavPowerOn> callback) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                mHavPowerOn.callGetMethod(this, callback);
                return mHavPowerOn;
            }

            /**
             * The sync form returns the instance produced by callGetMethodSync, not the request
             * instance.
             */
            public HavPowerOn get(Area area) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                return mHavPowerOn.callGetMethodSync(this);
            }

            public HavPowerOn set(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                if (status != null) {
                    mHavPowerOn.addParam("status", (Object) status.getValue());
                }
                mHavPowerOn.callSetMethod(this, callback);
                return mHavPowerOn;
            }

            public HavPowerOn set(Area area, Status status) {
                if (area != null) {
                    mHavPowerOn.addParam("area", (Object) area.getValue());
                }
                if (status != null) {
                    mHavPowerOn.addParam("status", (Object) status.getValue());
                }
                return mHavPowerOn.callSetMethodSync(this);
            }

            /**
             * Subscribe filters send the value together with its symbol. get and set send the
             * value alone. A null area or status adds no filter for that field.
             */
            public HavPowerOn subscribe(Area area, Status status, final IResultCallback<HavPowerOn> callback) {
                if (area != null) {
                    mHavPowerOn.addParam("area", area.getValue(), area.getSymbol());
                }
                if (status != null) {
                    mHavPowerOn.addParam("status", status.getValue(), status.getSymbol());
                }
                mHavPowerOn.callSubscribeMethod(this, callback);
                return mHavPowerOn;
            }

            /**
             * This subscribes with no filter parameters.
             */
            public HavPowerOn subscribe(final IResultCallback<HavPowerOn> callback) {
                mHavPowerOn.callSubscribeMethod(this, callback);
                return mHavPowerOn;
            }
        }

        public static enum Area {
            AllHav(0, "全车空调"),
            FrontHav(1, "前排空调"),
            SecondRowHav(4, "二排空调");

            private final String mDescription;
            private String mSymbol;
            private final int mValue;

            private Area(int value, String description) {
                mValue = value;
                mDescription = description;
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
             * The lookup goes by the wire value, not by ordinal, because the codes skip numbers.
             * For example, 4 gives SecondRowHav, while 2 or 3 give null.
             */
            public static Area of(int value) {
                for (Area area : values()) {
                    if (Integer.valueOf(area.mValue).equals(value)) {
                        return area;
                    }
                }
                return null;
            }

            /**
             * The symbol is stored on the enum constant itself, which exists once per class
             * loader. It stays on that constant for every later subscribe that uses it, until it
             * is overwritten.
             */
            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static enum Status {
            ON(1, "开启"),
            OFF(0, "关闭");

            private final String mDescription;
            private String mSymbol;
            private final int mValue;

            private Status(int value, String description) {
                mValue = value;
                mDescription = description;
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
             * The declaration order is the reverse of the values (ON is 1, OFF is 0), so the
             * ordinal cannot stand in for the value. Any code other than 0 or 1 gives null.
             */
            public static Status of(int value) {
                for (Status status : values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            /**
             * The symbol is stored on the shared constant, so it carries over to every later use
             * of ON or OFF.
             */
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This ability reads and writes the air recirculation mode. It offers get and set only, with
     * no subscribe.
     */
    public static class HavRecircOn extends Ability<HavRecircOn> {
        public static final String GET_ABILITY_SING = "car_hav_recirc_on";
        public static final String SET_ABILITY_SING = "car_hav_recirc_on";
        private static final String TAG = "HavRecircOn";
        private Mode mMode;

        private HavRecircOn() {
        }

        public static HavRecircOn get(final IResultCallback<HavRecircOn> callback) {
            return new Operate(new HavRecircOn()).get(callback);
        }

        public static HavRecircOn set(Mode mode, final IResultCallback<HavRecircOn> callback) {
            return new Operate(new HavRecircOn()).set(mode, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavRecircOn().setOptions(options));
        }

        private HavRecircOn(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            mMode = mode;
        }

        public static HavRecircOn get() {
            return new Operate(new HavRecircOn()).get();
        }

        public static HavRecircOn set(Mode mode) {
            return new Operate(new HavRecircOn()).set(mode);
        }

        public static Operate withOptions() {
            return new Operate(new HavRecircOn());
        }

        @Override
        public HavRecircOn create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavRecircOn instance = new HavRecircOn(options, mSessionId, mMode);

            Integer _mode = atomicAbility.getDataIntValue("mode");
            if (_mode != null) {
                Mode mode = Mode.of(_mode);
                if (mode != null) {
                    instance.mMode = mode;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"mode\" 字段");
            }

            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavRecircOn setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // This ability has no subscribe sign, so any method other than GET or SET yields null.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        public Mode getMode() {
            return mMode;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (mMode != null) {
                treeMap.put("mode", mMode);
            }
            String json = Json.toJson(treeMap);
            return json == null ? "{}" : json;
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavRecircOn mHavRecircOn;

            private Operate(HavRecircOn havRecircOn) {
                mHavRecircOn = havRecircOn;
                bindTo(this);
            }

            public HavRecircOn get(final IResultCallback<HavRecircOn> callback) {
                mHavRecircOn.callGetMethod(this, callback);
                return mHavRecircOn;
            }

            public HavRecircOn get() {
                return mHavRecircOn.callGetMethodSync(this);
            }

            public HavRecircOn set(Mode mode, final IResultCallback<HavRecircOn> callback) {
                if (mode != null) {
                    mHavRecircOn.addParam("mode", (Object) mode.getValue());
                }
                mHavRecircOn.callSetMethod(this, callback);
                return mHavRecircOn;
            }

            public HavRecircOn set(Mode mode) {
                if (mode != null) {
                    mHavRecircOn.addParam("mode", (Object) mode.getValue());
                }
                return mHavRecircOn.callSetMethodSync(this);
            }
        }

        public static enum Mode {
            AUTO(0, "AUTO 循环"),
            INNER(2, "内循环"),
            OUTER(3, "外循环");

            private final String mDescription;
            private String mSymbol;
            private final int mValue;

            private Mode(int value, String description) {
                mValue = value;
                mDescription = description;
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
             * The codes are 0, 2 and 3, so 1 or any other value gives null.
             */
            public static Mode of(int value) {
                for (Mode mode : values()) {
                    if (Integer.valueOf(mode.mValue).equals(value)) {
                        return mode;
                    }
                }
                return null;
            }

            /**
             * The symbol is stored on the shared constant, so it carries over to every later use
             * of that mode.
             */
            public Mode withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This ability reads or watches the outside temperature. It offers no set.
     */
    public static class HavOutsideTemperature extends Ability<HavOutsideTemperature> {
        public static final String GET_ABILITY_SING = "car_hav_outside_temperature";
        public static final String SUBSCRIBE_ABILITY_SING = "car_hav_outside_temperature";
        private static final String TAG = "HavOutsideTemperature";
        /**
         * This is a primitive, so it reads as 0 until a response carries "temperature".
         */
        private int mTemperature;

        private HavOutsideTemperature() {
        }

        public static HavOutsideTemperature get(final IResultCallback<HavOutsideTemperature> callback) {
            return new Operate(new HavOutsideTemperature()).get(callback);
        }

        public static HavOutsideTemperature subscribe(Temperature temperature, final IResultCallback<HavOutsideTemperature> callback) {
            return new Operate(new HavOutsideTemperature()).subscribe(temperature, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavOutsideTemperature().setOptions(options));
        }

        private HavOutsideTemperature(AbilityOptions options, String sessionId, int temperature) {
            super(options, sessionId);
            mTemperature = temperature;
        }

        public static HavOutsideTemperature get() {
            return new Operate(new HavOutsideTemperature()).get();
        }

        public static HavOutsideTemperature subscribe(IResultCallback<HavOutsideTemperature> callback) {
            return new Operate(new HavOutsideTemperature()).subscribe(callback);
        }

        public static Operate withOptions() {
            return new Operate(new HavOutsideTemperature());
        }

        @Override
        public HavOutsideTemperature create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavOutsideTemperature instance = new HavOutsideTemperature(options, mSessionId, mTemperature);

            // When the field is absent, the value from this request is kept, which is 0 unless it
            // was set earlier.
            Integer _temperature = atomicAbility.getDataIntValue("temperature");
            if (_temperature != null) {
                instance.mTemperature = _temperature;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }

            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavOutsideTemperature setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // This ability has no set sign, so only SET yields null. Every other method value is
            // treated as subscribe.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getTemperature() {
            return mTemperature;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // The key is always present, since an int cannot be null. It shows 0 when no value was
            // ever received.
            treeMap.put("temperature", mTemperature);
            String json = Json.toJson(treeMap);
            return json == null ? "{}" : json;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavOutsideTemperature mHavOutsideTemperature;

            private Operate(HavOutsideTemperature havOutsideTemperature) {
                mHavOutsideTemperature = havOutsideTemperature;
                bindTo(this);
            }

            public HavOutsideTemperature get(final IResultCallback<HavOutsideTemperature> callback) {
                mHavOutsideTemperature.callGetMethod(this, callback);
                return mHavOutsideTemperature;
            }

            public HavOutsideTemperature get() {
                return mHavOutsideTemperature.callGetMethodSync(this);
            }

            /**
             * A null temperature subscribes without a filter. The symbol is whatever was last set
             * through withSymbol, and may be null.
             */
            public HavOutsideTemperature subscribe(Temperature temperature, final IResultCallback<HavOutsideTemperature> callback) {
                if (temperature != null) {
                    mHavOutsideTemperature.addParam("temperature", temperature.getValue(), temperature.getSymbol());
                }
                mHavOutsideTemperature.callSubscribeMethod(this, callback);
                return mHavOutsideTemperature;
            }

            public HavOutsideTemperature subscribe(final IResultCallback<HavOutsideTemperature> callback) {
                mHavOutsideTemperature.callSubscribeMethod(this, callback);
                return mHavOutsideTemperature;
            }
        }

        /**
         * This wraps any int with no range check, unlike the fixed enums used by the other
         * abilities.
         */
        public static class Temperature {
            private String mSymbol;
            private final int mValue;

            private Temperature(int value) {
                mValue = value;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            public static Temperature of(int value) {
                return new Temperature(value);
            }

            /**
             * Unlike the enum symbols, this mutates only the instance returned by of(), because
             * of() always builds a new one.
             */
            public Temperature withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * This ability reads and writes an integer speed value. It offers get and set only.
     */
    public static class HavNatureSpeed extends Ability<HavNatureSpeed> {
        public static final String GET_ABILITY_SING = "car_hav_nature_speed";
        public static final String SET_ABILITY_SING = "car_hav_nature_speed";
        private static final String TAG = "HavNatureSpeed";
        /**
         * This is a primitive, so it reads as 0 until a response carries "speed".
         */
        private int mSpeed;

        private HavNatureSpeed() {
        }

        public static HavNatureSpeed get(final IResultCallback<HavNatureSpeed> callback) {
            return new Operate(new HavNatureSpeed()).get(callback);
        }

        public static HavNatureSpeed set(int speed, final IResultCallback<HavNatureSpeed> callback) {
            return new Operate(new HavNatureSpeed()).set(speed, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavNatureSpeed().setOptions(options));
        }

        private HavNatureSpeed(AbilityOptions options, String sessionId, int speed) {
            super(options, sessionId);
            mSpeed = speed;
        }

        public static HavNatureSpeed get() {
            return new Operate(new HavNatureSpeed()).get();
        }

        public static HavNatureSpeed set(int speed) {
            return new Operate(new HavNatureSpeed()).set(speed);
        }

        public static Operate withOptions() {
            return new Operate(new HavNatureSpeed());
        }

        @Override
        public HavNatureSpeed create(AtomicAbility atomicAbility) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            HavNatureSpeed instance = new HavNatureSpeed(options, mSessionId, mSpeed);

            // When the field is absent, the request's own value is kept.
            Integer _speed = atomicAbility.getDataIntValue("speed");
            if (_speed != null) {
                instance.mSpeed = _speed;
            } else {
                Slog.d(TAG, "出参中没有 \"speed\" 字段");
            }

            extractResponse(atomicAbility, instance);
            return instance;
        }

        private HavNatureSpeed setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int method) {
            // This ability has no subscribe sign, so anything other than GET or SET yields null.
            if (GET == method) {
                return GET_ABILITY_SING;
            } else if (SET == method) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        public int getSpeed() {
            return mSpeed;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // The key is always written, with 0 when nothing was received.
            treeMap.put("speed", mSpeed);
            String json = Json.toJson(treeMap);
            return json == null ? "{}" : json;
        }

        public static class Operate extends BaseOptions<Operate> {
            private final HavNatureSpeed mHavNatureSpeed;

            private Operate(HavNatureSpeed havNatureSpeed) {
                mHavNatureSpeed = havNatureSpeed;
                bindTo(this);
            }

            public HavNatureSpeed get(final IResultCallback<HavNatureSpeed> callback) {
                mHavNatureSpeed.callGetMethod(this, callback);
                return mHavNatureSpeed;
            }

            public HavNatureSpeed get() {
                return mHavNatureSpeed.callGetMethodSync(this);
            }

            /**
             * The speed is always sent, since an int has no null case, and no range check is made
             * here.
             */
            public HavNatureSpeed set(int speed, final IResultCallback<HavNatureSpeed> callback) {
                mHavNatureSpeed.addParam("speed", speed);
                mHavNatureSpeed.callSetMethod(this, callback);
                return mHavNatureSpeed;
            }

            public HavNatureSpeed set(int speed) {
                mHavNatureSpeed.addParam("speed", speed);
                return mHavNatureSpeed.callSetMethodSync(this);
            }
        }
    }


    /**
     * Gets or sets the nature mode. Each response is parsed by create into a new instance; the
     * instance the call was made on is not updated.
     */
    public static class HavNatureMode extends Ability<Car.HavNatureMode> {
        private static final String TAG = "HavNatureMode";
        private Mode mMode;

        @Override
        public String getAbilitySign(int requestType) {
            // Any request type other than GET and SET gets null, since this ability has no
            // subscribe variant.
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (SET == requestType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavNatureMode() {

        }

        private Car.HavNatureMode setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavNatureMode(AbilityOptions options, String sessionId, Mode mMode) {
            super(options, sessionId);
            this.mMode = mMode;
        }

        @Override
        public Car.HavNatureMode create(AtomicAbility ability) {
            // The copy gets its own AbilityOptions built from mOptions rather than the same
            // reference; a null mOptions stays null.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavNatureMode havNatureMode = new Car.HavNatureMode(options, mSessionId, this.mMode);
            // The new instance starts from this.mMode, so a response without "mode", or with a
            // value Mode.of does not know, keeps the old mode. Only the missing case is logged; an
            // unknown value such as 7 is dropped silently.
            Integer mode = ability.getDataIntValue("mode");
            if (mode != null) {
                Mode modeEnum = Mode.of(mode);
                if (modeEnum != null) {
                    havNatureMode.mMode = modeEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"mode\" 字段");
            }
            extractResponse(ability, havNatureMode);
            return havNatureMode;
        }

        public Mode getMode(){
            return this.mMode;
        }

        @Override
        public String toString() {
            // A TreeMap keeps the keys sorted, so the output is stable. A null mode is left out,
            // which gives "{}".
            TreeMap<String, Object> map = new TreeMap<>();
            if (this.mMode != null) {
                map.put("mode", this.mMode);
            }
            String json = Json.toJson(map);
            // Falls back to "{}" when Json.toJson returns null.
            return json != null ? json : "{}";
        }

        public enum Mode {
            /**
             * 经典
             */
            Classic(1, "经典"),
            /**
             * 寒露
             */
            ColdDew(2, "寒露"),
            /**
             * 晨风
             */
            MorningBreeze(3, "晨风"),
            /**
             * 暖阳
             */
            WarmSun(4, "暖阳"),
            /**
             * 壁炉
             */
            Fireplace(5, "壁炉"),
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Mode(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Enum constants are single shared instances, so this overwrites the symbol on the
             * constant for every later reader of getSymbol(), not just for one request. Passing a
             * null symbol throws NullPointerException.
             */
            public Mode withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Get {@link Mode} by value
             */
            public static Mode of(int value) {
                // This is a linear scan over the five constants. Any value outside 1..5, such as
                // 0, yields null, and callers must handle that.
                for (Mode mode : Mode.values()) {
                    // value is boxed to Integer before equals, so this is a plain numeric match of
                    // the two ints.
                    if (Integer.valueOf(mode.mValue).equals(value)) {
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

            public String getSymbol() {
                return mSymbol;
            }
        }

        /**
         * Each static shortcut wraps a fresh instance with no options. Use withOptions(...) first
         * to attach AbilityOptions.
         */
        public static Car.HavNatureMode get(IResultCallback<Car.HavNatureMode> callback) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).get(callback);
        }

        public static Car.HavNatureMode set(Car.HavNatureMode.Mode mode, IResultCallback<Car.HavNatureMode> callback) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).set(mode, callback);
        }

        /**
         * The options are stored on the instance that the returned Operate wraps, so every get or
         * set made through it carries them.
         */
        public static Car.HavNatureMode.Operate withOptions(AbilityOptions options) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode().setOptions(options));
        }

        public static Car.HavNatureMode get() {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).get();
        }

        public static Car.HavNatureMode set(Car.HavNatureMode.Mode mode) {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode()).set(mode);
        }

        public static Car.HavNatureMode.Operate withOptions() {
            return new Car.HavNatureMode.Operate(new Car.HavNatureMode());
        }

        public static class Operate extends BaseOptions<Car.HavNatureMode.Operate> {

            private final Car.HavNatureMode mHavNatureMode;

            private Operate(Car.HavNatureMode havNatureMode) {
                this.mHavNatureMode = havNatureMode;
                super.bindTo(this);
            }

            public Car.HavNatureMode get() {
                return this.mHavNatureMode.callGetMethodSync(this);
            }

            public Car.HavNatureMode get(IResultCallback<Car.HavNatureMode> callback) {
                // The returned object is the request instance itself, not a response built by
                // create(). The result reaches the caller through callback.
                this.mHavNatureMode.callGetMethod(this, callback);
                return this.mHavNatureMode;
            }

            public Car.HavNatureMode set(Car.HavNatureMode.Mode mode) {
                // A null mode still sends the request, just without a "mode" parameter, instead of
                // failing locally.
                if (mode != null) {
                    mHavNatureMode.addParam("mode", mode.getValue());
                }
                return this.mHavNatureMode.callSetMethodSync(this);
            }

            public Car.HavNatureMode set(Car.HavNatureMode.Mode mode, IResultCallback<Car.HavNatureMode> callback) {
                if (mode != null) {
                    mHavNatureMode.addParam("mode", mode.getValue());
                }
                this.mHavNatureMode.callSetMethod(this, callback);
                return this.mHavNatureMode;
            }
        }

        /**
         * Get and set share one sign string, so both request types address the same ability name.
         */
        public static final String SET_ABILITY_SING = "car_hav_nature_mode";
        public static final String GET_ABILITY_SING = "car_hav_nature_mode";
    }

    /**
     * This follows the same get/set layout as HavNatureMode, carrying an ON/OFF status instead of
     * a mode.
     */
    public static class HavMaxHot extends Ability<Car.HavMaxHot> {
        private static final String TAG = "HavMaxHot";
        private Status mStatus;

        @Override
        public String getAbilitySign(int requestType) {
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (SET == requestType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavMaxHot() {

        }

        private Car.HavMaxHot setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavMaxHot(AbilityOptions options, String sessionId, Status mStatus) {
            super(options, sessionId);
            this.mStatus = mStatus;
        }

        @Override
        public Car.HavMaxHot create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavMaxHot havMaxHot = new Car.HavMaxHot(options, mSessionId, this.mStatus);
            // A missing "status" is logged, but an unknown value such as 2 leaves the copied
            // status in place without any log.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                Status statusEnum = Status.of(status);
                if (statusEnum != null) {
                    havMaxHot.mStatus = statusEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, havMaxHot);
            return havMaxHot;
        }

        public Status getStatus(){
            return this.mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (this.mStatus != null) {
                map.put("status", this.mStatus);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        /**
         * OFF is 0 and ON is 1, but ON is declared first, so ordinal() does not match the wire
         * value. Use getValue() and of() instead.
         */
        public enum Status {
            /**
             * 开启
             */
            ON(1, "开启"),
            /**
             * 关闭
             */
            OFF(0, "关闭"),
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Same as Mode.withSymbol: the symbol is stored on the shared constant, so it is seen
             * by every holder of ON or OFF.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Get {@link Status} by value
             */
            public static Status of(int value) {
                // Only 0 and 1 match; any other int returns null.
                for (Status status : Status.values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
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

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static Car.HavMaxHot get(IResultCallback<Car.HavMaxHot> callback) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).get(callback);
        }

        public static Car.HavMaxHot set(Car.HavMaxHot.Status status, IResultCallback<Car.HavMaxHot> callback) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).set(status, callback);
        }

        public static Car.HavMaxHot.Operate withOptions(AbilityOptions options) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot().setOptions(options));
        }

        public static Car.HavMaxHot get() {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).get();
        }

        public static Car.HavMaxHot set(Car.HavMaxHot.Status status) {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot()).set(status);
        }

        public static Car.HavMaxHot.Operate withOptions() {
            return new Car.HavMaxHot.Operate(new Car.HavMaxHot());
        }

        public static class Operate extends BaseOptions<Car.HavMaxHot.Operate> {

            private final Car.HavMaxHot mHavMaxHot;

            private Operate(Car.HavMaxHot havMaxHot) {
                this.mHavMaxHot = havMaxHot;
                super.bindTo(this);
            }

            public Car.HavMaxHot get() {
                return this.mHavMaxHot.callGetMethodSync(this);
            }

            public Car.HavMaxHot get(IResultCallback<Car.HavMaxHot> callback) {
                this.mHavMaxHot.callGetMethod(this, callback);
                return this.mHavMaxHot;
            }

            public Car.HavMaxHot set(Car.HavMaxHot.Status status) {
                // A null status still sends the set request, just without a "status" parameter.
                if (status != null) {
                    mHavMaxHot.addParam("status", status.getValue());
                }
                return this.mHavMaxHot.callSetMethodSync(this);
            }

            public Car.HavMaxHot set(Car.HavMaxHot.Status status, IResultCallback<Car.HavMaxHot> callback) {
                if (status != null) {
                    mHavMaxHot.addParam("status", status.getValue());
                }
                this.mHavMaxHot.callSetMethod(this, callback);
                return this.mHavMaxHot;
            }
        }

        public static final String SET_ABILITY_SING = "car_hav_max_hot";
        public static final String GET_ABILITY_SING = "car_hav_max_hot";
    }

    /**
     * This follows the same get/set layout as HavMaxHot, with its own sign and its own Status
     * enum.
     */
    public static class HavMaxCool extends Ability<Car.HavMaxCool> {
        private static final String TAG = "HavMaxCool";
        private Status mStatus;

        @Override
        public String getAbilitySign(int requestType) {
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (SET == requestType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavMaxCool() {

        }

        private Car.HavMaxCool setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavMaxCool(AbilityOptions options, String sessionId, Status mStatus) {
            super(options, sessionId);
            this.mStatus = mStatus;
        }

        @Override
        public Car.HavMaxCool create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavMaxCool havMaxCool = new Car.HavMaxCool(options, mSessionId, this.mStatus);
            // A missing "status" is logged, but a value other than 0 or 1 leaves the copied status
            // in place without any log.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                Status statusEnum = Status.of(status);
                if (statusEnum != null) {
                    havMaxCool.mStatus = statusEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, havMaxCool);
            return havMaxCool;
        }

        public Status getStatus(){
            return this.mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            if (this.mStatus != null) {
                map.put("status", this.mStatus);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public enum Status {
            /**
             * 开启
             */
            ON(1, "开启"),
            /**
             * 关闭
             */
            OFF(0, "关闭"),
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * The symbol is stored on the shared constant and stays until the next withSymbol
             * call.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            /**
             * Get {@link Status} by value
             */
            public static Status of(int value) {
                for (Status status : Status.values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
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

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static Car.HavMaxCool get(IResultCallback<Car.HavMaxCool> callback) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).get(callback);
        }

        public static Car.HavMaxCool set(Car.HavMaxCool.Status status, IResultCallback<Car.HavMaxCool> callback) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).set(status, callback);
        }

        public static Car.HavMaxCool.Operate withOptions(AbilityOptions options) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool().setOptions(options));
        }

        public static Car.HavMaxCool get() {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).get();
        }

        public static Car.HavMaxCool set(Car.HavMaxCool.Status status) {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool()).set(status);
        }

        public static Car.HavMaxCool.Operate withOptions() {
            return new Car.HavMaxCool.Operate(new Car.HavMaxCool());
        }

        public static class Operate extends BaseOptions<Car.HavMaxCool.Operate> {

            private final Car.HavMaxCool mHavMaxCool;

            private Operate(Car.HavMaxCool havMaxCool) {
                this.mHavMaxCool = havMaxCool;
                super.bindTo(this);
            }

            public Car.HavMaxCool get() {
                return this.mHavMaxCool.callGetMethodSync(this);
            }

            public Car.HavMaxCool get(IResultCallback<Car.HavMaxCool> callback) {
                this.mHavMaxCool.callGetMethod(this, callback);
                return this.mHavMaxCool;
            }

            public Car.HavMaxCool set(Car.HavMaxCool.Status status) {
                if (status != null) {
                    mHavMaxCool.addParam("status", status.getValue());
                }
                return this.mHavMaxCool.callSetMethodSync(this);
            }

            public Car.HavMaxCool set(Car.HavMaxCool.Status status, IResultCallback<Car.HavMaxCool> callback) {
                if (status != null) {
                    mHavMaxCool.addParam("status", status.getValue());
                }
                this.mHavMaxCool.callSetMethod(this, callback);
                return this.mHavMaxCool;
            }
        }

        public static final String SET_ABILITY_SING = "car_hav_max_cool";
        public static final String GET_ABILITY_SING = "car_hav_max_cool";
    }

    /**
     * Get and subscribe only. Requesting a sign for SET yields null.
     */
    public static class HavIndoorTemperature extends Ability<Car.HavIndoorTemperature> {
        private static final String TAG = "HavIndoorTemperature";
        private int mTemperature;

        @Override
        public String getAbilitySign(int requestType) {
            // Only GET has its own sign here. SET returns null because there is no set variant.
            // Every other request type, subscribe included, falls through to
            // SUBSCRIBE_ABILITY_SING.
            if (GET == requestType) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == requestType) {
                return null;
            }
            return SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private HavIndoorTemperature() {

        }

        private Car.HavIndoorTemperature setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        private HavIndoorTemperature(AbilityOptions options, String sessionId, int mTemperature) {
            super(options, sessionId);
            this.mTemperature = mTemperature;
        }

        @Override
        public Car.HavIndoorTemperature create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            Car.HavIndoorTemperature havIndoorTemperature = new Car.HavIndoorTemperature(options, mSessionId, this.mTemperature);
            // mTemperature is a primitive int. When the field is absent, the copy keeps the
            // template's value, which is 0 for a fresh instance, so a caller cannot tell a reading
            // of 0 from a missing one.
            Integer temperature = ability.getDataIntValue("temperature");
            if (temperature != null) {
                havIndoorTemperature.mTemperature = temperature;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }
            extractResponse(ability, havIndoorTemperature);
            return havIndoorTemperature;
        }

        public int getTemperature(){
             return this.mTemperature;
        }

        /**
         * Only delegates to the base class; the behavior is unchanged.
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        @Override
        public String toString() {
            TreeMap<String, Object> map = new TreeMap<>();
            // The temperature is always written, even when no reading arrived. A missing reading
            // and a real zero both give {"temperature":0}.
            map.put("temperature", this.mTemperature);
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }

        public static class Temperature {
            private final int mValue;
            private String mSymbol;

            private Temperature(int value) {
                this.mValue = value;
            }

            /**
             * There is no range check: any int is accepted and sent as is when subscribing.
             */
            public static Temperature of(int value) {
                return new Temperature(value);
            }

            public Temperature withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

            public int getValue() {
                return mValue;
            }

            public String getSymbol() {
                return mSymbol;
            }
        }

        public static Car.HavIndoorTemperature get(IResultCallback<Car.HavIndoorTemperature> callback) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).get(callback);
        }

        public static Car.HavIndoorTemperature subscribe(Car.HavIndoorTemperature.Temperature temperature, IResultCallback<Car.HavIndoorTemperature> callback) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).subscribe(temperature, callback);
        }

        public static Car.HavIndoorTemperature.Operate withOptions(AbilityOptions options) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature().setOptions(options));
        }

        public static Car.HavIndoorTemperature get() {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).get();
        }

        public static Car.HavIndoorTemperature subscribe(IResultCallback<Car.HavIndoorTemperature> callback) {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature()).subscribe(callback);
        }

        public static Car.HavIndoorTemperature.Operate withOptions() {
            return new Car.HavIndoorTemperature.Operate(new Car.HavIndoorTemperature());
        }

        public static class Operate extends BaseOptions<Car.HavIndoorTemperature.Operate> {

            private final Car.HavIndoorTemperature mHavIndoorTemperature;

            private Operate(Car.HavIndoorTemperature havIndoorTemperature) {
                this.mHavIndoorTemperature = havIndoorTemperature;
                super.bindTo(this);
            }

            public Car.HavIndoorTemperature get() {
                return this.mHavIndoorTemperature.callGetMethodSync(this);
            }

            public Car.HavIndoorTemperature get(IResultCallback<Car.HavIndoorTemperature> callback) {
                this.mHavIndoorTemperature.callGetMethod(this, callback);
                return this.mHavIndoorTemperature;
            }

            public Car.HavIndoorTemperature subscribe(Car.HavIndoorTemperature.Temperature temperature, IResultCallback<Car.HavIndoorTemperature> callback) {
                if (temperature != null) {
                    // The symbol is sent along with the value and is null unless withSymbol was
                    // called first.
                    mHavIndoorTemperature.addParam("temperature", temperature.getValue(), temperature.getSymbol());
                }
                this.mHavIndoorTemperature.callSubscribeMethod(this, callback);
                return this.mHavIndoorTemperature;
            }

            /**
             * Subscribes without a "temperature" parameter.
             */
            public Car.HavIndoorTemperature subscribe(IResultCallback<Car.HavIndoorTemperature> callback) {
                this.mHavIndoorTemperature.callSubscribeMethod(this, callback);
                return this.mHavIndoorTemperature;
            }
        }

        public static final String SUBSCRIBE_ABILITY_SING = "car_hav_indoor_temperature";
        public static final String GET_ABILITY_SING = "car_hav_indoor_temperature";
    }


    /**
     * Reads or sets the auto-on status for a seat row through the "car_hav_auto_on" sign. Forms
     * without a callback go through the Sync calls and return the result. Forms with a callback
     * return the request object at once.
     */
    public static class HavAutoOn extends com.alnovia.ability.sdk.Ability<HavAutoOn> {

        private static final String TAG = "HavAutoOn";
        public static final String GET_ABILITY_SING = "car_hav_auto_on";
        public static final String SET_ABILITY_SING = "car_hav_auto_on";
        
        private Area mArea;
        private Status mStatus;

        /**
         * Only the static factories and withOptions create request instances. The private
         * constructor with fields is used only by create.
         */
        private HavAutoOn() {
            // Forbid creating with 'new' keyword.
        }

        public static HavAutoOn get(Area area, IResultCallback<HavAutoOn> callback) {
            return new Operate(new HavAutoOn()).get(area, callback);
        }

        /**
         * A null area or status is left out of the request instead of being sent as a default
         * code.
         */
        public static HavAutoOn set(Area area, Status status,
                IResultCallback<HavAutoOn> callback) {
            return new Operate(new HavAutoOn()).set(area, status, callback);
        }

        /**
         * The options are stored on the request before Operate wraps it, so they apply to
         * whichever get or set follows.
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavAutoOn().setOptions(options));
        }

        /**
         * Used only by create to build the result object. The options may be null here.
         */
        private HavAutoOn(AbilityOptions options, String sessionId,
                Area area, Status status) {
            super(options, sessionId);
            mArea = area;
            mStatus = status;
        }

        public static HavAutoOn get(Area area) {
            return new Operate(new HavAutoOn()).get(area);
        }

        public static HavAutoOn set(Area area, Status status) {
            return new Operate(new HavAutoOn()).set(area, status);
        }

        /**
         * Leaves mOptions unset, so the request carries no options of its own.
         */
        public static Operate withOptions() {
            return new Operate(new HavAutoOn());
        }

        @Override
        public HavAutoOn create(AtomicAbility result) {
            // The result gets a new AbilityOptions built from the request's options, or null when
            // the request had none.
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // Starts from the request's own area and status. If the result lacks a field, or
            // carries a code with no matching constant, the value that was sent stays in place
            // instead of turning null.
            HavAutoOn ability = new HavAutoOn(options, mSessionId, mArea, mStatus);
            Integer area = result.getDataIntValue("area");
            if (area != null) {
                Area valueOfArea = Area.of(area);
                if (valueOfArea != null) {
                    ability.mArea = valueOfArea;
                }
            } else {
                // Logged only when the field is absent; a code that Area.of does not know is
                // ignored without a log line.
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer status = result.getDataIntValue("status");
            if (status != null) {
                Status valueOfStatus = Status.of(status);
                if (valueOfStatus != null) {
                    ability.mStatus = valueOfStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavAutoOn setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            // GET and SET map to the same sign string. Any other request method yields null.
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        /**
         * FrontRow is 0x1 and BackRow is 0x4 for this ability. These are not the same codes as
         * HavFanDirection.Area, even where the names match.
         */
        @SuppressWarnings("unused")
        public enum Area {
            /** 前排 */
            FrontRow(0x1, "前排"),
            /** 后排 */
            BackRow(0x4, "后排");

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Scans every constant and returns null for any code without one, so callers must
             * check the result. For example, of(0x4) is BackRow and of(0x5) is null.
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
            /**
             * An enum constant is a single shared instance, so the symbol stored here is seen
             * through every reference to this constant. getSymbol returns null until this has been
             * called.
             */
            public Area withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            /**
             * This is the only field that is not final, and it has no value until withSymbol runs.
             */
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
        }
        /**
         * ON is 0x1 and OFF is 0x0; any other code makes of() return null.
         */
        public enum Status {
            /** on */
            ON(0x1, "开启"),
            /** off */
            OFF(0x0, "关闭");

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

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
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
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
        
        /**
         * TreeMap keeps the keys sorted, so "area" always comes before "status" in the JSON. Null
         * fields are left out, and a null from Json.toJson becomes "{}".
         */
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
            return json != null ? json : "{}";
        }
        
        /**
         * Wraps exactly one request instance. Each method below adds its parameters to that same
         * instance and then sends it.
         */
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavAutoOn mHavAutoOn;

            private Operate(HavAutoOn havAutoOn) {
                mHavAutoOn = havAutoOn;
                bindTo(this);
            }

            /**
             * A null area adds no "area" parameter at all; no default is sent in its place.
             */
            public HavAutoOn get(Area area) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                return mHavAutoOn.callGetMethodSync(this);
            }
            /**
             * Either argument may be null, and only the non-null ones become parameters. With both
             * null, the set is sent with no parameters.
             */
            public HavAutoOn set(Area area, Status status) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                if (status != null) {
                    mHavAutoOn.addParam("status", status.getValue());
                }
                return mHavAutoOn.callSetMethodSync(this);
            }

            /**
             * Returns the request object right away, not the result. The result only arrives
             * through the callback.
             */
            public HavAutoOn get(Area area, IResultCallback<HavAutoOn> callback) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                mHavAutoOn.callGetMethod(this, callback);
                return mHavAutoOn;
            }

            public HavAutoOn set(Area area, Status status,
                    IResultCallback<HavAutoOn> callback) {
                if (area != null) {
                    mHavAutoOn.addParam("area", area.getValue());
                }
                if (status != null) {
                    mHavAutoOn.addParam("status", status.getValue());
                }
                mHavAutoOn.callSetMethod(this, callback);
                return mHavAutoOn;
            }

        }
    }

    /**
     * Reads or sets the fan blowing mode for an area through the "car_hav_fan_direction" sign.
     * Forms without a callback return the result; callback forms return the request object.
     */
    public static class HavFanDirection extends com.alnovia.ability.sdk.Ability<HavFanDirection> {

        private static final String TAG = "HavFanDirection";
        public static final String GET_ABILITY_SING = "car_hav_fan_direction";
        public static final String SET_ABILITY_SING = "car_hav_fan_direction";
        
        private Area mArea;
        private Mode mMode;

        private HavFanDirection() {
            // Forbid creating with 'new' keyword.
        }

        public static HavFanDirection get(Area area,
                IResultCallback<HavFanDirection> callback) {
            return new Operate(new HavFanDirection()).get(area, callback);
        }

        public static HavFanDirection set(Area area, Mode mode,
                IResultCallback<HavFanDirection> callback) {
            return new Operate(new HavFanDirection()).set(area, mode, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavFanDirection().setOptions(options));
        }

        private HavFanDirection(AbilityOptions options, String sessionId,
                Area area, Mode mode) {
            super(options, sessionId);
            mArea = area;
            mMode = mode;
        }

        public static HavFanDirection get(Area area) {
            return new Operate(new HavFanDirection()).get(area);
        }

        public static HavFanDirection set(Area area, Mode mode) {
            return new Operate(new HavFanDirection()).set(area, mode);
        }

        public static Operate withOptions() {
            return new Operate(new HavFanDirection());
        }

        @Override
        public HavFanDirection create(AtomicAbility result) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // Starts from the request's own area and mode. If the result lacks a field, or carries
            // a code with no matching constant, the value that was sent stays in place instead of
            // turning null.
            HavFanDirection ability = new HavFanDirection(options, mSessionId, mArea, mMode);
            Integer area = result.getDataIntValue("area");
            if (area != null) {
                // A null from Area.of is dropped silently. Only a field that is absent altogether
                // gets logged.
                Area valueOfArea = Area.of(area);
                if (valueOfArea != null) {
                    ability.mArea = valueOfArea;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            Integer mode = result.getDataIntValue("mode");
            if (mode != null) {
                Mode valueOfMode = Mode.of(mode);
                if (valueOfMode != null) {
                    ability.mMode = valueOfMode;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"mode\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavFanDirection setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        /**
         * These codes read as bit flags: FrontRow 0x5 is Driver 0x1 | Passenger 0x4. They belong
         * to this ability only, so 0x1 means the driver here but the front row in HavAutoOn.Area.
         */
        @SuppressWarnings("unused")
        public enum Area {
            /** 主驾 */
            Driver(0x1, "主驾"),
            /** 副驾 */
            Passenger(0x4, "副驾"),
            /** 前排 */
            FrontRow(0x5, "前排"),
            /** 二排 */
            SecondRow(0x10, "二排");

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Matches whole codes only. A combination with no constant of its own, such as 0x11
             * for Driver plus SecondRow, returns null.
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
                mSymbol = symbol.getValue();
                return this;
            }
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
        }
        /**
         * Combined modes are the OR of the single ones: BlowingFaceFeet 0x3 is 0x1 | 0x2, and
         * BlowingFaceFeetWindow 0x7 sets all three bits. The constants are not declared in numeric
         * order, so ordinal() and values() order do not follow the codes.
         */
        public enum Mode {
            /** 吹面 */
            BlowingFace(0x1, "吹面"),
            /** 吹脚 */
            BlowingFeet(0x2, "吹脚"),
            /** 吹窗 */
            BlowingWindow(0x4, "吹窗"),
            /** 吹面 + 吹脚 */
            BlowingFaceFeet(0x3, "吹面 + 吹脚"),
            /** 吹面 + 吹窗 */
            BlowingFaceWindow(0x5, "吹面 + 吹窗"),
            /** 吹脚 + 吹窗 */
            BlowingFeetWindow(0x6, "吹脚 + 吹窗"),
            /** 吹面 + 吹脚 + 吹窗 */
            BlowingFaceFeetWindow(0x7, "吹面 + 吹脚 + 吹窗");

            Mode(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            public static Mode of(int value) {
                for (Mode mode : values()) {
                    if (Integer.valueOf(mode.mValue).equals(value)) {
                        return mode;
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
            public Mode withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
        }
        
        public Area getArea() {
            return mArea;
        }
        public Mode getMode() {
            return mMode;
        }
        
        @Override
        public String getTag() {
            return TAG;
        }
        
        /**
         * Keys are sorted, so "area" comes before "mode". Null fields are omitted, and a null from
         * Json.toJson becomes "{}".
         */
        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mArea != null) {
                map.put("area", mArea);
            }
            if (mMode != null) {
                map.put("mode", mMode);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
        
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavFanDirection mHavFanDirection;

            private Operate(HavFanDirection havFanDirection) {
                mHavFanDirection = havFanDirection;
                bindTo(this);
            }

            public HavFanDirection get(Area area) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                return mHavFanDirection.callGetMethodSync(this);
            }
            public HavFanDirection set(Area area, Mode mode) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                if (mode != null) {
                    mHavFanDirection.addParam("mode", mode.getValue());
                }
                return mHavFanDirection.callSetMethodSync(this);
            }

            public HavFanDirection get(Area area,
                    IResultCallback<HavFanDirection> callback) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                mHavFanDirection.callGetMethod(this, callback);
                return mHavFanDirection;
            }

            public HavFanDirection set(Area area, Mode mode,
                    IResultCallback<HavFanDirection> callback) {
                if (area != null) {
                    mHavFanDirection.addParam("area", area.getValue());
                }
                if (mode != null) {
                    mHavFanDirection.addParam("mode", mode.getValue());
                }
                mHavFanDirection.callSetMethod(this, callback);
                return mHavFanDirection;
            }

        }
    }

    /**
     * Reads or sets the fan temperature as a float, with no area, through the
     * "car_hav_fan_temperature" sign.
     */
    public static class HavFanTemperature extends com.alnovia.ability.sdk.Ability<HavFanTemperature> {

        private static final String TAG = "HavFanTemperature";
        public static final String GET_ABILITY_SING = "car_hav_fan_temperature";
        public static final String SET_ABILITY_SING = "car_hav_fan_temperature";
        
        private float mTemperature;

        private HavFanTemperature() {
            // Forbid creating with 'new' keyword.
        }

        public static HavFanTemperature get(IResultCallback<HavFanTemperature> callback) {
            return new Operate(new HavFanTemperature()).get(callback);
        }

        /**
         * Takes a primitive float, so a temperature is always part of the request; there is no way
         * to leave it out.
         */
        public static HavFanTemperature set(float temperature,
                IResultCallback<HavFanTemperature> callback) {
            return new Operate(new HavFanTemperature()).set(temperature, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavFanTemperature().setOptions(options));
        }

        private HavFanTemperature(AbilityOptions options, String sessionId,
                float temperature) {
            super(options, sessionId);
            mTemperature = temperature;
        }

        public static HavFanTemperature get() {
            return new Operate(new HavFanTemperature()).get();
        }

        public static HavFanTemperature set(float temperature) {
            return new Operate(new HavFanTemperature()).set(temperature);
        }

        public static Operate withOptions() {
            return new Operate(new HavFanTemperature());
        }

        @Override
        public HavFanTemperature create(AtomicAbility result) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // The float starts at the request's temperature, which is 0.0 when no temperature was
            // ever set. If the result has no "temperature" field, that starting value is what the
            // result reports.
            HavFanTemperature ability = new HavFanTemperature(options, mSessionId, mTemperature);
            Float temperature = result.getDataFloatValue("temperature");
            if (temperature != null) {
                ability.mTemperature = temperature;
            } else {
                Slog.d(TAG, "出参中没有 \"temperature\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavFanTemperature setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        
        public float getTemperature() {
            return mTemperature;
        }
        
        @Override
        public String getTag() {
            return TAG;
        }
        
        /**
         * The temperature is a primitive and always written, so a value that was never set shows
         * as 0.0 instead of being omitted.
         */
        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            map.put("temperature", mTemperature);
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
        
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavFanTemperature mHavFanTemperature;

            private Operate(HavFanTemperature havFanTemperature) {
                mHavFanTemperature = havFanTemperature;
                bindTo(this);
            }

            /**
             * Sends no parameters; the ability sign alone selects what is read.
             */
            public HavFanTemperature get() {
                return mHavFanTemperature.callGetMethodSync(this);
            }
            /**
             * The temperature is always sent, since a float cannot be null. No range check is made
             * here.
             */
            public HavFanTemperature set(float temperature) {
                mHavFanTemperature.addParam("temperature", temperature);
                return mHavFanTemperature.callSetMethodSync(this);
            }

            public HavFanTemperature get(IResultCallback<HavFanTemperature> callback) {
                mHavFanTemperature.callGetMethod(this, callback);
                return mHavFanTemperature;
            }

            public HavFanTemperature set(float temperature,
                    IResultCallback<HavFanTemperature> callback) {
                mHavFanTemperature.addParam("temperature", temperature);
                mHavFanTemperature.callSetMethod(this, callback);
                return mHavFanTemperature;
            }

        }
    }

    /**
     * Reads or sets the front defrost on/off status, with no area, through the
     * "car_hav_front_defrost" sign.
     */
    public static class HavFrontDefrost extends com.alnovia.ability.sdk.Ability<HavFrontDefrost> {

        private static final String TAG = "HavFrontDefrost";
        public static final String GET_ABILITY_SING = "car_hav_front_defrost";
        public static final String SET_ABILITY_SING = "car_hav_front_defrost";
        
        private Status mStatus;

        private HavFrontDefrost() {
            // Forbid creating with 'new' keyword.
        }

        public static HavFrontDefrost get(IResultCallback<HavFrontDefrost> callback) {
            return new Operate(new HavFrontDefrost()).get(callback);
        }

        public static HavFrontDefrost set(Status status,
                IResultCallback<HavFrontDefrost> callback) {
            return new Operate(new HavFrontDefrost()).set(status, callback);
        }

        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new HavFrontDefrost().setOptions(options));
        }

        private HavFrontDefrost(AbilityOptions options, String sessionId,
                Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        public static HavFrontDefrost get() {
            return new Operate(new HavFrontDefrost()).get();
        }

        public static HavFrontDefrost set(Status status) {
            return new Operate(new HavFrontDefrost()).set(status);
        }

        public static Operate withOptions() {
            return new Operate(new HavFrontDefrost());
        }

        @Override
        public HavFrontDefrost create(AtomicAbility result) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // Starts from the request's own status, so a missing or unrecognised status code
            // leaves the sent value in place.
            HavFrontDefrost ability = new HavFrontDefrost(options, mSessionId, mStatus);
            Integer status = result.getDataIntValue("status");
            if (status != null) {
                Status valueOfStatus = Status.of(status);
                if (valueOfStatus != null) {
                    ability.mStatus = valueOfStatus;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(result, ability);
            return ability;
        }

        private HavFrontDefrost setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int requestMethod) {
            if (GET == requestMethod) {
                return GET_ABILITY_SING;
            }
            if (SET == requestMethod) {
                return SET_ABILITY_SING;
            }
            return null;
        }
        /**
         * Same codes as HavAutoOn.Status, but a separate type, so constants of one cannot be
         * passed where the other is expected.
         */
        public enum Status {
            /** on */
            ON(0x1, "开启"),
            /** off */
            OFF(0x0, "关闭");

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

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
            public Status withSymbol(Symbol symbol) {
                mSymbol = symbol.getValue();
                return this;
            }
            
            private String mSymbol;
            private final int mValue;
            private final String mDescription;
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
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String json = Json.toJson(map);
            return json != null ? json : "{}";
        }
        
        public static class Operate extends com.alnovia.ability.sdk.BaseOptions<Operate> {
            private final HavFrontDefrost mHavFrontDefrost;

            private Operate(HavFrontDefrost havFrontDefrost) {
                mHavFrontDefrost = havFrontDefrost;
                bindTo(this);
            }

            /**
             * Sends no parameters; the ability sign alone selects the defrost status.
             */
            public HavFrontDefrost get() {
                return mHavFrontDefrost.callGetMethodSync(this);
            }
            /**
             * A null status sends the set with no "status" parameter.
             */
            public HavFrontDefrost set(Status status) {
                if (status != null) {
                    mHavFrontDefrost.addParam("status", status.getValue());
                }
                return mHavFrontDefrost.callSetMethodSync(this);
            }

            public HavFrontDefrost get(IResultCallback<HavFrontDefrost> callback) {
                mHavFrontDefrost.callGetMethod(this, callback);
                return mHavFrontDefrost;
            }

            /**
             * Returns the request object at once. The callback receives the result, and a null
             * status is omitted from the request.
             */
            public HavFrontDefrost set(Status status,
                    IResultCallback<HavFrontDefrost> callback) {
                if (status != null) {
                    mHavFrontDefrost.addParam("status", status.getValue());
                }
                mHavFrontDefrost.callSetMethod(this, callback);
                return mHavFrontDefrost;
            }

        }
    }

    /**
     * Each nested ability class is both the request holder and the result type. The static helpers
     * build a fresh instance through Operate, and create copies a response into a new instance.
     */

    /**
     * Supports get and set only. getAbilitySign has no subscribe sign for this ability.
     */
    public static class HavAfterDefrost extends Ability<HavAfterDefrost> {
        private static final String TAG = "HavAfterDefrost";
        public static final String GET_ABILITY_SING = "car_hav_after_defrost";
        public static final String SET_ABILITY_SING = "car_hav_after_defrost";

        private Status mStatus;

        /**
         * sync get
         */
        public static HavAfterDefrost get() {
            return withOptions().get();
        }

        /**
         * sync set
         */
        public static HavAfterDefrost set(Status status) {
            return withOptions().set(status);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            // Every static call starts from a new instance, so parameters added by an earlier set
            // never carry over into the next request.
            return new Operate(new HavAfterDefrost());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            // The given options are kept by reference on the new instance. create later builds a
            // separate AbilityOptions from them.
            return new Operate(new HavAfterDefrost().setOptions(options));
        }

        /**
         * async get
         */
        public static HavAfterDefrost get(IResultCallback<HavAfterDefrost> callback) {
            // The returned object is the request holder, not the result. The result arrives only
            // through the callback.
            return withOptions().get(callback);
        }

        /**
         * async set
         */
        public static HavAfterDefrost set(Status status, IResultCallback<HavAfterDefrost> callback) {
            return withOptions().set(status, callback);
        }

        private HavAfterDefrost() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            // Any sign other than GET or SET yields null.
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            // TreeMap keeps the keys sorted, so the JSON key order is stable. A null status is
            // left out, which gives "{}".
            Map<String, Object> map = new TreeMap<>();
            if (mStatus != null) {
                map.put("status", mStatus);
            }
            String string = Json.toJson(map);
            // Falls back to "{}" when serialization returns null, so toString never returns null.
            return string == null ? "{}" : string;
        }

        @Override
        public HavAfterDefrost create(AtomicAbility atomic) {
            // The response gets a new AbilityOptions built from the request's options. Null
            // options stay null.
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // The instance starts from this object's current status, so a response without a
            // usable field keeps the earlier value.
            HavAfterDefrost instance = new HavAfterDefrost(options, mSessionId, mStatus);

            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // Status.of returns null for any code other than 1 or 0. Such a code is dropped
                // and the earlier status stays.
                Status status = Status.of(argument);
                if (status != null) {
                    instance.mStatus = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            // Common response data is applied after the ability-specific field has been copied.
            extractResponse(atomic, instance);
            return instance;
        }

        private HavAfterDefrost(AbilityOptions options,
                                String sessionId,
                                Status status) {
            super(options, sessionId);
            mStatus = status;
        }

        private HavAfterDefrost setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public Status getStatus() {
            return mStatus;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final HavAfterDefrost mHavAfterDefrost;

            /**
             * Operate owns exactly one holder, and every call on it goes through that holder.
             */
            private Operate(HavAfterDefrost holder) {
                this.mHavAfterDefrost = holder;
                bindTo(this);
            }

            public HavAfterDefrost get() {
                return mHavAfterDefrost.callGetMethodSync(this);
            }

            public HavAfterDefrost set(Status status) {
                // A null status adds no parameter, so the set request goes out without "status".
                if (status != null) {
                    mHavAfterDefrost.addParam("status", status.getValue());
                }
                return mHavAfterDefrost.callSetMethodSync(this);
            }

            public HavAfterDefrost get(IResultCallback<HavAfterDefrost> callback) {
                mHavAfterDefrost.callGetMethod(this, callback);
                return mHavAfterDefrost;
            }

            public HavAfterDefrost set(Status status,
                                       IResultCallback<HavAfterDefrost> callback) {
                if (status != null) {
                    mHavAfterDefrost.addParam("status", status.getValue());
                }
                mHavAfterDefrost.callSetMethod(this, callback);
                return mHavAfterDefrost;
            }
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 后除雾
         * 1 - 开启
         * 0 - 关闭
         */
        public enum Status {
            /**
             * Wire codes: ON is 1 and OFF is 0. Status.of maps them back.
             */
            ON(1, "开启"),
            OFF(0, "关闭");

            private final int mValue;

            private final String mDescription;
            private String mSymbol;

            /**
             * Linear scan over the constants. It returns null for unknown codes, for example 2, so
             * callers must handle null.
             */
            public static Status of(int value) {
                for (Status type : values()) {
                    if (type.mValue == value) {
                        return type;
                    }
                }
                return null;
            }

            Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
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
             * Stores the symbol's value on this constant and returns the same constant for
             * chaining.
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }


    /**
     * Supports get and subscribe. A SET sign maps to null.
     */
    public static class GearEffective extends Ability<GearEffective> {
        private static final String TAG = "GearEffective";
        public static final String GET_ABILITY_SING = "car_gear_effective";
        public static final String SUBSCRIBE_ABILITY_SING = "car_gear_effective";

        private Gear mGear;

        /**
         * sync get
         */
        public static GearEffective get() {
            return withOptions().get();
        }

        /**
         * async subscribe
         */
        public static GearEffective subscribe(IResultCallback<GearEffective> callback) {
            return withOptions().subscribe(callback);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            return new Operate(new GearEffective());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new GearEffective().setOptions(options));
        }

        /**
         * async get
         */
        public static GearEffective get(IResultCallback<GearEffective> callback) {
            return withOptions().get(callback);
        }

        /**
         * async subscribe
         */
        public static GearEffective subscribe(Gear gear, IResultCallback<GearEffective> callback) {
            return withOptions().subscribe(gear, callback);
        }

        private GearEffective() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            // Any sign other than GET or SET returns the subscribe sign.
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            if (mGear != null) {
                map.put("gear", mGear);
            }
            String string = Json.toJson(map);
            return string == null ? "{}" : string;
        }

        @Override
        public GearEffective create(AtomicAbility atomic) {
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // Starts from the current gear, so a missing or unknown code leaves the earlier gear
            // in place.
            GearEffective instance = new GearEffective(options, mSessionId, mGear);

            // The gear code arrives under the "status" key, not "gear".
            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // Codes are not contiguous: P is 13, D is 12, N is 1 and R is 14. Anything else
                // gives null, and the earlier gear is kept.
                Gear status = Gear.of(argument);
                if (status != null) {
                    instance.mGear = status;
                }
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            extractResponse(atomic, instance);
            return instance;
        }

        private GearEffective(AbilityOptions options,
                              String sessionId,
                              Gear gear) {
            super(options, sessionId);
            mGear = gear;
        }

        private GearEffective setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public Gear getGear() {
            return mGear;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final GearEffective mGearEffective;

            private Operate(GearEffective holder) {
                this.mGearEffective = holder;
                bindTo(this);
            }

            public GearEffective get() {
                return mGearEffective.callGetMethodSync(this);
            }

            public GearEffective subscribe(IResultCallback<GearEffective> callback) {
                mGearEffective.callSubscribeMethod(this, callback);
                return mGearEffective;
            }

            public GearEffective get(IResultCallback<GearEffective> callback) {
                mGearEffective.callGetMethod(this, callback);
                return mGearEffective;
            }

            public GearEffective subscribe(Gear gear,
                                           IResultCallback<GearEffective> callback) {
                if (gear != null) {
                    // Sends the gear code and its symbol under the "status" key. A null gear
                    // subscribes with no parameter.
                    mGearEffective.addParam("status", gear.getValue(), gear.getSymbol());
                }
                mGearEffective.callSubscribeMethod(this, callback);
                return mGearEffective;
            }
        }

        /**
         * Overridden only to delegate, so the behaviour is the base class's.
         */
        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 当前挡位
         * 13 - P 挡
         * 12 - D 挡
         * 1 - N 挡
         * 14 - R 挡
         */
        public enum Gear {
            /**
             * The wire codes must stay unique, because of() returns the first match.
             */
            P(13, "P 挡"),
            D(12, "D 挡"),
            N(1, "N 挡"),
            R(14, "R 挡");

            private final int mValue;

            private final String mDescription;
            private String mSymbol;

            /**
             * Returns null for codes outside 13, 12, 1 and 14; for example, 0 yields null.
             */
            public static Gear of(int value) {
                for (Gear type : values()) {
                    if (type.mValue == value) {
                        return type;
                    }
                }
                return null;
            }

            Gear(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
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

            public Gear withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }


    public static class FluePercentage extends Ability<FluePercentage> {
        private static final String TAG = "FluePercentage";
        public static final String GET_ABILITY_SING = "car_flue_percentage";
        public static final String SUBSCRIBE_ABILITY_SING = "car_flue_percentage";

        /**
         * This is a primitive int, so it reads 0 until a response sets it.
         */
        private int mPercentage;

        /**
         * sync get
         */
        public static FluePercentage get() {
            return withOptions().get();
        }

        /**
         * async subscribe
         */
        public static FluePercentage subscribe(IResultCallback<FluePercentage> callback) {
            return withOptions().subscribe(callback);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            return new Operate(new FluePercentage());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new FluePercentage().setOptions(options));
        }

        /**
         * async get
         */
        public static FluePercentage get(IResultCallback<FluePercentage> callback) {
            return withOptions().get(callback);
        }

        /**
         * async subscribe
         */
        public static FluePercentage subscribe(Percentage percentage, IResultCallback<FluePercentage> callback) {
            return withOptions().subscribe(percentage, callback);
        }

        private FluePercentage() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            // The key is always present, unlike in the enum-based abilities, because an int cannot
            // be null.
            map.put("percentage", mPercentage);
            String string = Json.toJson(map);
            return string == null ? "{}" : string;
        }

        @Override
        public FluePercentage create(AtomicAbility atomic) {
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // Seeds the new instance with the current percentage, so a response without "status"
            // keeps it.
            FluePercentage instance = new FluePercentage(options, mSessionId, mPercentage);

            // The percentage is read from the "status" key.
            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // The value is copied as-is, with no range check. For example, 150 would be stored
                // unchanged.
                instance.mPercentage = argument;
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            extractResponse(atomic, instance);
            return instance;
        }

        private FluePercentage(AbilityOptions options,
                               String sessionId,
                               int percentage) {
            super(options, sessionId);
            mPercentage = percentage;
        }

        private FluePercentage setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public int getPercentage() {
            return mPercentage;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final FluePercentage mFluePercentage;

            private Operate(FluePercentage holder) {
                this.mFluePercentage = holder;
                bindTo(this);
            }

            public FluePercentage get() {
                return mFluePercentage.callGetMethodSync(this);
            }

            public FluePercentage subscribe(IResultCallback<FluePercentage> callback) {
                mFluePercentage.callSubscribeMethod(this, callback);
                return mFluePercentage;
            }

            public FluePercentage get(IResultCallback<FluePercentage> callback) {
                mFluePercentage.callGetMethod(this, callback);
                return mFluePercentage;
            }

            public FluePercentage subscribe(Percentage percentage,
                                            IResultCallback<FluePercentage> callback) {
                if (percentage != null) {
                    // Sends the value and its symbol under "status". A null percentage subscribes
                    // with no parameter.
                    mFluePercentage.addParam("status", percentage.getValue(), percentage.getSymbol());
                }
                mFluePercentage.callSubscribeMethod(this, callback);
                return mFluePercentage;
            }
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 当前油量百分比
         * 单位 %
         */
        public static class Percentage {
            private final int mValue;

            private String mSymbol;

            /**
             * Accepts any int, including negative values or values above 100. Each call returns a
             * new object.
             */
            public static Percentage of(int percentage) {
                return new Percentage(percentage);
            }

            private Percentage(int value) {
                this.mValue = value;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Stores the symbol's value and returns this object for chaining.
             */
            public Percentage withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }


    public static class EnduranceMileageTotal extends Ability<EnduranceMileageTotal> {
        private static final String TAG = "EnduranceMileageTotal";
        public static final String GET_ABILITY_SING = "car_endurance_mileage_total";
        public static final String SUBSCRIBE_ABILITY_SING = "car_endurance_mileage_total";

        /**
         * This is a primitive int, so it reads 0 until a response sets it.
         */
        private int mMileage;

        /**
         * sync get
         */
        public static EnduranceMileageTotal get() {
            return withOptions().get();
        }

        /**
         * async subscribe
         */
        public static EnduranceMileageTotal subscribe(IResultCallback<EnduranceMileageTotal> callback) {
            return withOptions().subscribe(callback);
        }

        /**
         * build options
         */
        public static Operate withOptions() {
            return new Operate(new EnduranceMileageTotal());
        }

        /**
         * build options from the given options
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new EnduranceMileageTotal().setOptions(options));
        }

        /**
         * async get
         */
        public static EnduranceMileageTotal get(IResultCallback<EnduranceMileageTotal> callback) {
            return withOptions().get(callback);
        }

        /**
         * async subscribe
         */
        public static EnduranceMileageTotal subscribe(Mileage mileage,
                                                      IResultCallback<EnduranceMileageTotal> callback) {
            return withOptions().subscribe(mileage, callback);
        }

        private EnduranceMileageTotal() { }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public String getAbilitySign(int sign) {
            if (GET == sign) {
                return GET_ABILITY_SING;
            } else if (SET == sign) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String toString() {
            Map<String, Object> map = new TreeMap<>();
            // The key is always present, because an int field cannot be null.
            map.put("mileage", mMileage);
            String string = Json.toJson(map);
            return string == null ? "{}" : string;
        }

        @Override
        public EnduranceMileageTotal create(AtomicAbility atomic) {
            AbilityOptions options = this.mOptions != null ? new AbilityOptions(this.mOptions) : null;
            // Seeds the new instance with the current mileage, so a response without "status"
            // keeps it.
            EnduranceMileageTotal instance = new EnduranceMileageTotal(options, mSessionId, mMileage);

            // The mileage is read from the "status" key, not "mileage".
            Integer argument = atomic.getDataIntValue("status");
            if (argument != null) { // 出参中的有效数据字段
                // Copied as-is with no range check. The unit is whatever the response carries.
                instance.mMileage = argument;
            } else {
                Slog.d(TAG, "出参中没有 " + "\"status\"" + " 字段");
            }

            extractResponse(atomic, instance);
            return instance;
        }

        private EnduranceMileageTotal(AbilityOptions options,
                                      String sessionId,
                                      int mileage) {
            super(options, sessionId);
            mMileage = mileage;
        }

        private EnduranceMileageTotal setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public int getMileage() {
            return mMileage;
        }

        // ------------------------------------------------------------------------------------
        // 执行方式
        public static class Operate
                extends BaseOptions<Operate> {

            private final EnduranceMileageTotal mEnduranceMileageTotal;

            private Operate(EnduranceMileageTotal holder) {
                this.mEnduranceMileageTotal = holder;
                bindTo(this);
            }

            public EnduranceMileageTotal get() {
                return mEnduranceMileageTotal.callGetMethodSync(this);
            }

            public EnduranceMileageTotal subscribe(IResultCallback<EnduranceMileageTotal> callback) {
                mEnduranceMileageTotal.callSubscribeMethod(this, callback);
                return mEnduranceMileageTotal;
            }

            public EnduranceMileageTotal get(IResultCallback<EnduranceMileageTotal> callback) {
                mEnduranceMileageTotal.callGetMethod(this, callback);
                return mEnduranceMileageTotal;
            }

            public EnduranceMileageTotal subscribe(Mileage mileage,
                                                   IResultCallback<EnduranceMileageTotal> callback) {
                if (mileage != null) {
                    // Sends the value and its symbol under "status". A null mileage subscribes
                    // with no parameter.
                    mEnduranceMileageTotal.addParam("status", mileage.getValue(), mileage.getSymbol());
                }
                mEnduranceMileageTotal.callSubscribeMethod(this, callback);
                return mEnduranceMileageTotal;
            }
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        // ----------------------------------------------------------------------------------------
        // 专属字段值相关能力
        /**
         * 续航里程
         */
        public static class Mileage {
            private final int mValue;

            private String mSymbol;

            /**
             * Accepts any int without a range check. Each call returns a new object.
             */
            public static Mileage of(int value) {
                return new Mileage(value);
            }

            private Mileage(int value) {
                this.mValue = value;
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            public Mileage withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * Car groups the vehicle abilities. Their constructors are private, so every request object comes
     * from a static withOptions() factory. Each factory call builds a new ability instance, so
     * parameters added through addParam belong to that one request only.
     */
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


    /**
     * Door lock state keyed by door area. The same class serves as both the request and the parsed
     * response.
     */
    public static class DoorLock extends Ability<DoorLock> {

        private static final String TAG = "DoorLock";
        public static final String GET_ABILITY_SING = "car_door_lock";
        public static final String SET_ABILITY_SING = "car_door_lock";
        /**
         * Subscribe uses a separate event sign, while get and set share "car_door_lock".
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_door_lock_event";
        private Status mStatus;
        private Area mArea;

        /**
         * Wraps one DoorLock. Every call adds its parameters to that same instance, so reusing an
         * Operate from withOptions() sends parameters from earlier calls along with the new ones.
         */
        public static class Operate extends BaseOptions<Operate> {

            private final DoorLock mDoorLock;

            private Operate(DoorLock doorLock) {
                mDoorLock = doorLock;
                bindTo(this);
            }

            /**
             * A null area sends no "area" parameter at all rather than a default door.
             */
            public DoorLock get(Area area) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                // The sync call returns what callGetMethodSync yields, not necessarily the wrapped
                // request object.
                return mDoorLock.callGetMethodSync(Operate.this);
            }

            /**
             * Returns the wrapped request object at once. The result is delivered only through the
             * callback.
             */
            public DoorLock get(Area area, IResultCallback<DoorLock> callback) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                mDoorLock.callGetMethod(Operate.this, callback);
                return mDoorLock;
            }

            /**
             * Each null argument leaves its parameter out, so set(null, null) sends a request
             * without area or status.
             */
            public DoorLock set(Area area, Status status) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                if (status != null) {
                    mDoorLock.addParam("status", status.getValue());
                }
                return mDoorLock.callSetMethodSync(Operate.this);
            }

            public DoorLock set(Area area, Status status, IResultCallback<DoorLock> callback) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue());
                }
                if (status != null) {
                    mDoorLock.addParam("status", status.getValue());
                }
                mDoorLock.callSetMethod(Operate.this, callback);
                return mDoorLock;
            }

            /**
             * Subscribes without any area or status filter.
             */
            public DoorLock subscribe(IResultCallback<DoorLock> callback) {
                mDoorLock.callSubscribeMethod(Operate.this, callback);
                return mDoorLock;
            }

            /**
             * Unlike get and set, the subscribe call also passes each value's symbol, which is
             * null unless withSymbol was called on that constant.
             */
            public DoorLock subscribe(Area area, Status status, IResultCallback<DoorLock> callback) {
                if (area != null) {
                    mDoorLock.addParam("area", area.getValue(), area.getSymbol());
                }
                if (status != null) {
                    mDoorLock.addParam("status", status.getValue(), status.getSymbol());
                }
                mDoorLock.callSubscribeMethod(Operate.this, callback);
                return mDoorLock;
            }

        }

        private DoorLock() {}

        private DoorLock(AbilityOptions options, final String sessionId, Area area, Status status) {
            super(options, sessionId);
            mArea = area;
            mStatus = status;
        }

        /**
         * Builds the response object from a copy of this request's options and field values.
         * Fields the response carries with a known code replace those values.
         */
        @Override
        public DoorLock create(AtomicAbility ability) {
            // The options are copied rather than shared, so later changes to this request's
            // options do not reach the response object.
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DoorLock doorLock = new DoorLock(options, mSessionId, mArea, mStatus);
            // A missing "area" keeps the request's area and only logs. An unknown code also keeps
            // it, because Area.of returns null, and it is not logged.
            Integer area = ability.getDataIntValue("area");
            if (area != null) {
                Area areaEnum = Area.of(area);
                if (areaEnum != null) {
                    doorLock.mArea = areaEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            // Same rule as area: a missing status is logged, and an unknown status code leaves the
            // request's status in place.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                Status statusEnum = Status.of(status);
                if (statusEnum != null) {
                    doorLock.mStatus = statusEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, doorLock);

            return doorLock;
        }

        /**
         * Each static entry point wraps a fresh DoorLock, so parameters never carry over between
         * calls.
         */
        public static DoorLock get(Area area) {
            return new Operate(new DoorLock()).get(area);
        }

        public static DoorLock get(Area area, IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).get(area, callback);
        }

        public static DoorLock set(Area area, Status status) {
            return new Operate(new DoorLock()).set(area, status);
        }

        public static DoorLock set(Area area, Status status, IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).set(area, status, callback);
        }

        public static DoorLock subscribe(IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).subscribe(callback);
        }

        public static DoorLock subscribe(Area area, Status status, IResultCallback<DoorLock> callback) {
            return new Operate(new DoorLock()).subscribe(area, status, callback);
        }

        private DoorLock setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * Only path that sets options. The plain static calls run with null options.
         */
        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DoorLock().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DoorLock());
        }

        /**
         * Any method other than GET or SET, including subscribe, falls through to the event sign.
         */
        @Override
        public String getAbilitySign(int method) {
            if (Ability.GET == method) {
                return GET_ABILITY_SING;
            }
            if (Ability.SET == method) {
                return SET_ABILITY_SING;
            }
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
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        /**
         * The TreeMap keeps keys sorted, giving a stable key order. Null fields are left out, and
         * if serialization returns null, "{}" is returned instead.
         */
        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            if (mArea != null) dataMap.put("area", mArea);
            if (mStatus != null) dataMap.put("status", mStatus);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

        /**
         * Wire codes do not follow declaration order: AllDoor is 0 and NonDriverDoor is 2. Lookups
         * go by code, so reordering constants is harmless but changing a code is not.
         */
        public enum Area {

            DriverDoor(1, "主驾车门"), //主驾车门
            PassengerDoor(3, "副驾车门"), //副驾车门
            RearLeftDoor(4, "后排左侧车门"), //后排左侧车门
            RearRightDoor(5, "后排右侧车门"), //后排右侧车门
            AllDoor(0, "全车车门"), //全车车门
            NonDriverDoor(2, "非主驾车门") //非主驾车门
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Area(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Linear scan by code, for example of(2) gives NonDriverDoor and of(6) gives null.
             * Callers must handle null for codes outside 0 to 5.
             */
            public static Area of(int value) {
                for (Area e : Area.values()) {
                    if (Integer.valueOf(e.getValue()).equals(value)) {
                        return e;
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
             * The symbol is stored on the shared enum constant, not on a copy, so it stays
             * attached to that constant for every later use until another withSymbol call replaces
             * it. A null symbol throws here.
             */
            public Area withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

        public enum Status {

            Unlocked(0, "解锁"), //解锁
            Locked(1, "落锁") //落锁
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Only 0 and 1 map to a value. Every other code returns null.
             */
            public static Status of(int value) {
                for (Status e : Status.values()) {
                    if (Integer.valueOf(e.getValue()).equals(value)) {
                        return e;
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
             * The symbol is stored on the shared enum constant, so it stays set for every later
             * use of that constant until it is overwritten.
             */
            public Status withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

    }

    /**
     * Get, set and subscribe ability whose only state is an int brightness.
     */
    public static class DimBrightness extends Ability<DimBrightness> {

        private static final String TAG = "DimBrightness";
        public static final String GET_ABILITY_SING = "car_dim_brightness";
        public static final String SET_ABILITY_SING = "car_dim_brightness";
        public static final String SUBSCRIBE_ABILITY_SING = "car_dim_brightness";
        private int mBrightness;

        public static class Operate extends BaseOptions<Operate> {

            private final DimBrightness mDimBrightness;

            private Operate(DimBrightness dimBrightness) {
                mDimBrightness = dimBrightness;
                bindTo(this);
            }

            public DimBrightness get() {
                return mDimBrightness.callGetMethodSync(Operate.this);
            }

            public DimBrightness get(IResultCallback<DimBrightness> callback) {
                mDimBrightness.callGetMethod(Operate.this, callback);
                return mDimBrightness;
            }

            /**
             * Brightness is sent under the key "status", and create() reads it back from "status"
             * too. Only toString() uses the name "brightness".
             */
            public DimBrightness set(int brightness) {
                mDimBrightness.addParam("status", brightness);
                return mDimBrightness.callSetMethodSync(Operate.this);
            }

            public DimBrightness set(int brightness, IResultCallback<DimBrightness> callback) {
                mDimBrightness.addParam("status", brightness);
                mDimBrightness.callSetMethod(Operate.this, callback);
                return mDimBrightness;
            }

            public DimBrightness subscribe(IResultCallback<DimBrightness> callback) {
                mDimBrightness.callSubscribeMethod(Operate.this, callback);
                return mDimBrightness;
            }

            /**
             * A null brightness subscribes without a "status" filter, the same as the
             * callback-only overload.
             */
            public DimBrightness subscribe(Brightness brightness, IResultCallback<DimBrightness> callback) {
                if (brightness != null) {
                    mDimBrightness.addParam("status", brightness.getValue(), brightness.getSymbol());
                }
                mDimBrightness.callSubscribeMethod(Operate.this, callback);
                return mDimBrightness;
            }

        }

        private DimBrightness() {}

        private DimBrightness(AbilityOptions options, final String sessionId, int brightness) {
            super(options, sessionId);
            mBrightness = brightness;
        }

        @Override
        public DimBrightness create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DimBrightness dimBrightness = new DimBrightness(options, mSessionId, mBrightness);
            // When "status" is missing, the response keeps the request's brightness. That is 0
            // when the request came from the no-argument constructor.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                dimBrightness.mBrightness = status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, dimBrightness);

            return dimBrightness;
        }

        public static DimBrightness get() {
            return new Operate(new DimBrightness()).get();
        }

        public static DimBrightness get(IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).get(callback);
        }

        public static DimBrightness set(int brightness) {
            return new Operate(new DimBrightness()).set(brightness);
        }

        public static DimBrightness set(int brightness, IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).set(brightness, callback);
        }

        public static DimBrightness subscribe(IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).subscribe(callback);
        }

        public static DimBrightness subscribe(Brightness brightness, IResultCallback<DimBrightness> callback) {
            return new Operate(new DimBrightness()).subscribe(brightness, callback);
        }

        private DimBrightness setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DimBrightness().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DimBrightness());
        }

        /**
         * All three sign constants are "car_dim_brightness", so get, set and subscribe all use the
         * same sign.
         */
        @Override
        public String getAbilitySign(int method) {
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
            super.unsubscribe(callback);
        }

        /**
         * An int field is always present, so an unset brightness appears as 0, not left out.
         */
        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            dataMap.put("brightness", mBrightness);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

        public static class Brightness {

            private final int mValue;
            private String mSymbol;

            private Brightness(int value) {
                mValue = value;
            }

            /**
             * Any int is accepted, with no range check made here.
             */
            public static Brightness of(int brightness) {
                return new Brightness(brightness);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Brightness is a plain class and of() builds a new instance each time, so the symbol
             * set here belongs to this one value only, unlike the enum constants.
             */
            public Brightness withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

    }

    /**
     * Set-only ability: the response copies "preference" back when the code is known.
     */
    public static class DesktopPreference extends Ability<DesktopPreference> {

        private static final String TAG = "DesktopPreference";
        public static final String SET_ABILITY_SING = "car_desktop_preference";
        private Preference mPreference;

        public static class Operate extends BaseOptions<Operate> {

            private final DesktopPreference mDesktopPreference;

            private Operate(DesktopPreference desktopPreference) {
                mDesktopPreference = desktopPreference;
                bindTo(this);
            }

            public DesktopPreference set(Preference preference) {
                if (preference != null) {
                    mDesktopPreference.addParam("preference", preference.getValue());
                }
                return mDesktopPreference.callSetMethodSync(Operate.this);
            }

            public DesktopPreference set(Preference preference, IResultCallback<DesktopPreference> callback) {
                if (preference != null) {
                    mDesktopPreference.addParam("preference", preference.getValue());
                }
                mDesktopPreference.callSetMethod(Operate.this, callback);
                return mDesktopPreference;
            }

        }

        private DesktopPreference() {}

        private DesktopPreference(AbilityOptions options, final String sessionId, Preference preference) {
            super(options, sessionId);
            mPreference = preference;
        }

        @Override
        public DesktopPreference create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DesktopPreference desktopPreference = new DesktopPreference(options, mSessionId, mPreference);
            // An unknown preference code maps to null and leaves the request's preference
            // unchanged. Only a missing field is logged.
            Integer preference = ability.getDataIntValue("preference");
            if (preference != null) {
                Preference preferenceEnum = Preference.of(preference);
                if (preferenceEnum != null) {
                    desktopPreference.mPreference = preferenceEnum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"preference\" 字段");
            }

            extractResponse(ability, desktopPreference);

            return desktopPreference;
        }

        public static DesktopPreference set(Preference preference) {
            return new Operate(new DesktopPreference()).set(preference);
        }

        public static DesktopPreference set(Preference preference, IResultCallback<DesktopPreference> callback) {
            return new Operate(new DesktopPreference()).set(preference, callback);
        }

        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DesktopPreference().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DesktopPreference());
        }

        /**
         * Only set has a sign. Get and subscribe return null, and this class offers no entry
         * points for them.
         */
        @Override
        public String getAbilitySign(int method) {
            if (Ability.GET == method) {
                return null;
            }
            if (Ability.SET == method) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public Preference getPreference() {
            return mPreference;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        private DesktopPreference setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            if (mPreference != null) dataMap.put("preference", mPreference);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

        /**
         * The constant named Map hides java.util.Map inside this enum only. The toString() methods
         * outside it still use the imported interface.
         */
        public enum Preference {

            Live(1, "实况"), //实况
            Map(2, "地图"), //地图
            Wallpaper(3, "壁纸") //壁纸
            ;

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            Preference(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * Codes 1 to 3 map to a value. 0 and anything else return null.
             */
            public static Preference of(int value) {
                for (Preference e : Preference.values()) {
                    if (Integer.valueOf(e.getValue()).equals(value)) {
                        return e;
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

            public Preference withSymbol(final Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

    }

    /**
     * Set-only ability carrying a single int delay.
     */
    public static class DelayExecute extends Ability<DelayExecute> {

        private static final String TAG = "DelayExecute";
        public static final String SET_ABILITY_SING = "car_delay_execute";
        private int mDelay;

        public static class Operate extends BaseOptions<Operate> {

            private final DelayExecute mDelayExecute;

            private Operate(DelayExecute delayExecute) {
                mDelayExecute = delayExecute;
                bindTo(this);
            }

            /**
             * The delay is sent under the key "status", matching the field create() reads it back
             * from.
             */
            public DelayExecute set(int delay) {
                mDelayExecute.addParam("status", delay);
                return mDelayExecute.callSetMethodSync(Operate.this);
            }

            public DelayExecute set(int delay, IResultCallback<DelayExecute> callback) {
                mDelayExecute.addParam("status", delay);
                mDelayExecute.callSetMethod(Operate.this, callback);
                return mDelayExecute;
            }

        }

        private DelayExecute() {}

        private DelayExecute(AbilityOptions options, final String sessionId, int delay) {
            super(options, sessionId);
            mDelay = delay;
        }

        @Override
        public DelayExecute create(AtomicAbility ability) {
            AbilityOptions options = mOptions != null ? new AbilityOptions(mOptions) : null;
            final DelayExecute delayExecute = new DelayExecute(options, mSessionId, mDelay);
            // When "status" is missing, the response keeps the request's delay. That is 0 when the
            // request came from the no-argument constructor.
            Integer status = ability.getDataIntValue("status");
            if (status != null) {
                delayExecute.mDelay = status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }

            extractResponse(ability, delayExecute);

            return delayExecute;
        }

        public static DelayExecute set(int delay) {
            return new Operate(new DelayExecute()).set(delay);
        }

        public static DelayExecute set(int delay, IResultCallback<DelayExecute> callback) {
            return new Operate(new DelayExecute()).set(delay, callback);
        }

        private DelayExecute setOptions(final AbilityOptions options) {
            mOptions = options;
            return this;
        }

        public static Operate withOptions(final AbilityOptions options) {
            return new Operate(new DelayExecute().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new DelayExecute());
        }

        /**
         * Only set has a sign. Get and subscribe return null, and this class offers no entry
         * points for them.
         */
        @Override
        public String getAbilitySign(int method) {
            if (Ability.GET == method) {
                return null;
            }
            if (Ability.SET == method) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public int getDelay() {
            return mDelay;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * An int field is always present, so an unset delay appears as 0, not left out.
         */
        @Override
        public String toString() {
            Map<String, Object> dataMap = new TreeMap<>();
            dataMap.put("delay", mDelay);
            final String json = Json.toJson(dataMap);
            return json != null ? json : "{}";
        }

    }


    /**
     * 设置当前昼夜模式
     */
    public static class DayNightMode extends Ability<DayNightMode> {

        private static final String TAG = "DayNightMode";

        private DayNightMode() {
        }

        private DayNightMode(AbilityOptions options, String sessionId, Mode mode) {
            super(options, sessionId);
            this.mMode = mode;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // This class defines a sign only for SET. GET and every other call method, subscribe
            // included, return null here.
            if (GET == callMethod) {
                return null;
            } else if (SET == callMethod) {
                return SET_ABILITY_SING;
            } else {
                return null;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return DayNightMode
         */
        @Override
        public DayNightMode create(AtomicAbility abilityOut) {
            // A new AbilityOptions is built from the current one instead of passing the same
            // reference. When no options were set, the new instance also gets null.
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            DayNightMode ability = new DayNightMode(options, this.mSessionId, mMode);
            // 出参解析
            Integer mode = abilityOut.getDataIntValue("status");
            if (null != mode) {
                Mode transform = Mode.of(mode);
                if (null != transform) {
                    ability.mMode = transform;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            // Response extraction runs after the field parsing and always on the new instance. The
            // instance this method is called on keeps its own values.
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return DayNightMode
         */
        private DayNightMode setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            // This is the only path that calls setOptions. Every other entry point leaves mOptions
            // null, so create() then passes null options on.
            return new Operate(new DayNightMode().setOptions(option));
        }

        public static final String SET_ABILITY_SING = "car_day_night_mode";
        // 输出参数
        private Mode mMode;

        /**
         * Null until a response with a known "status" code has been parsed into this instance.
         */
        public DayNightMode.Mode getMode() {
            return mMode;
        }

        @Override
        public String toString() {
            // A TreeMap keeps keys sorted, so the JSON key order is stable. A null mode is left
            // out, giving "{}". If Json.toJson returns null, the output is also "{}".
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            if (null != mMode) {
                out.put("mode", mMode);
            }
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static DayNightMode.Operate withOptions() {
            return new Operate(new DayNightMode());
        }

        /**
         * Each static shortcut builds a fresh ability and Operate, so parameters added in one call
         * never carry into the next.
         */
        public static DayNightMode set(Mode status) {
            return new Operate(new DayNightMode()).set(status);
        }

        public static DayNightMode set(Mode status, IResultCallback<DayNightMode> callback) {
            return new Operate(new DayNightMode()).set(status, callback);
        }

        /**
         * 昼夜模式
         */
        public static enum Mode {
            /**
             * <b> 自动 </b>
             */
            Automatic(3, "自动"),

            /**
             * <b> 黑夜 </b>
             */
            Night(2, "黑夜"),

            /**
             * <b> 白天 </b>
             */
            Day(1, "白天"),;
            /**
             * The wire codes are Day 1, Night 2 and Automatic 3. Declaration order runs the other
             * way, so ordinal() is not the code. Lookups go through mValue, so reordering the
             * constants keeps the codes.
             */
            private final int mValue;

            private final String mDescription;

            private Mode(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            /**
             * Returns null for any value outside 1 to 3, so callers must check the result. The int
             * argument is boxed, so equals compares numbers, e.g. of(2) returns Night.
             */
            public static Mode of(int value) {
                for (Mode mode : values()) {
                    if (Integer.valueOf(mode.mValue).equals(value)) {
                        return mode;
                    }
                }
                return null;
            }

            /**
             * 获取描述
             *
             * @return String
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Mode
             */
            public Mode withSymbol(Symbol symbol) {
                // The symbol is stored as its string value. getSymbol() returns null until this
                // has been called.
                mSymbol = symbol.getValue();
                return this;
            }
        }

        public static class Operate extends BaseOptions<Operate> {
            private final DayNightMode mDayNightMode;

            private Operate(DayNightMode dayNightMode) {
                super();
                this.mDayNightMode = dayNightMode;
                this.bindTo(this);
            }

            public DayNightMode set(Mode modeIn) {
                // A null mode does not fail. The set call is still made, just without a "status"
                // parameter.
                if (null != modeIn) {
                    mDayNightMode.addParam("status", modeIn.getValue());
                }
                // Returns whatever callSetMethodSync returns, which is not necessarily the same
                // object as mDayNightMode.
                return mDayNightMode.callSetMethodSync(this);
            }

            public DayNightMode set(Mode modeIn, IResultCallback<DayNightMode> callback) {
                if (null != modeIn) {
                    mDayNightMode.addParam("status", modeIn.getValue());
                }
                mDayNightMode.callSetMethod(this, callback);
                // Returns the same instance handed to callSetMethod right away. It is not the
                // result of the call.
                return mDayNightMode;
            }
        }
    }

    /**
     * Gets or subscribes to an integer charging value carried in the "area" field. No set is
     * offered.
     */
    public static class ChargingStatus extends Ability<ChargingStatus> {

        private static final String TAG = "ChargingStatus";

        private ChargingStatus() {
        }

        private ChargingStatus(AbilityOptions options, String sessionId, int status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // GET maps to the get sign, SET to null (there is no set for this value), and any
            // other call method to the subscribe sign. Both signs hold the same string.
            if (GET == callMethod) {
                return GET_ABILITY_SING;
            } else if (SET == callMethod) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return ChargingStatus
         */
        @Override
        public ChargingStatus create(AtomicAbility abilityOut) {
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            ChargingStatus ability = new ChargingStatus(options, this.mSessionId, mStatus);
            // 出参解析
            Integer status0 = abilityOut.getDataIntValue("area");
            if (null != status0) {
                // Any integer is taken as it is, with no range check. Before any response, mStatus
                // is the int default 0, so a reported 0 cannot be told apart from no data.
                ability.mStatus = status0;
            } else {
                Slog.d(TAG, "出参中没有 \"area\" 字段");
            }
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return ChargingStatus
         */
        private ChargingStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            return new Operate(new ChargingStatus().setOptions(option));
        }

        public static final String GET_ABILITY_SING = "car_charging_status";

        public static final String SUBSCRIBE_ABILITY_SING = "car_charging_status";
        // 输出参数
        private int mStatus;

        /**
         * Returns 0 when no "area" field has been parsed yet.
         */
        public int getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            // Status is always written, even when it still holds the default 0.
            out.put("status", mStatus);
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static ChargingStatus.Operate withOptions() {
            return new Operate(new ChargingStatus());
        }

        public static ChargingStatus get() {
            return new Operate(new ChargingStatus()).get();
        }

        public static ChargingStatus get(IResultCallback<ChargingStatus> callback) {
            return new Operate(new ChargingStatus()).get(callback);
        }

        public static ChargingStatus subscribe(IResultCallback<ChargingStatus> callback) {
            return new Operate(new ChargingStatus()).subscribe(callback);
        }

        public static ChargingStatus subscribe(Status status, IResultCallback<ChargingStatus> callback) {
            return new Operate(new ChargingStatus()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final ChargingStatus mChargingStatus;

            private Operate(ChargingStatus chargingStatus) {
                super();
                mChargingStatus = chargingStatus;
                this.bindTo(this);
            }

            public ChargingStatus get() {
                return mChargingStatus.callGetMethodSync(this);
            }

            public ChargingStatus get(IResultCallback<ChargingStatus> callback) {
                mChargingStatus.callGetMethod(this, callback);
                return mChargingStatus;
            }

            public ChargingStatus subscribe(IResultCallback<ChargingStatus> callback) {
                mChargingStatus.callSubscribeMethod(this, callback);
                return mChargingStatus;
            }

            public ChargingStatus subscribe(Status statusIn, IResultCallback<ChargingStatus> callback) {
                if (null != statusIn) {
                    // The value and the symbol are sent together. The symbol is null unless
                    // withSymbol was called on this Status before subscribing.
                    mChargingStatus.addParam("area", statusIn.getValue(), statusIn.getSymbol());
                }
                mChargingStatus.callSubscribeMethod(this, callback);
                return mChargingStatus;
            }
        }

        /**
         * 状态
         */
        public static class Status {
            private final int mValue;

            private Status(int value) {
                this.mValue = value;
            }

            /**
             * Builds a new wrapper for any int with no validation, unlike the enum of() lookups,
             * which return null for unknown codes.
             */
            public static Status of(int value) {
                return new Status(value);
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Status
             */
            public Status withSymbol(Symbol symbol) {
                // Stores the symbol's string value and returns this for chaining, e.g.
                // Status.of(1).withSymbol(symbol).
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * Gets or subscribes to a status code decoded into the Status enum (1 to 4). No set is
     * offered.
     */
    public static class ChargingMultiStatus extends Ability<ChargingMultiStatus> {

        private static final String TAG = "ChargingMultiStatus";

        private ChargingMultiStatus() {
        }

        private ChargingMultiStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // GET maps to the get sign, SET to null, and any other call method to the subscribe
            // sign. Both signs hold the same string.
            if (GET == callMethod) {
                return GET_ABILITY_SING;
            } else if (SET == callMethod) {
                return null;
            } else {
                return SUBSCRIBE_ABILITY_SING;
            }
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return ChargingMultiStatus
         */
        @Override
        public ChargingMultiStatus create(AtomicAbility abilityOut) {
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            ChargingMultiStatus ability = new ChargingMultiStatus(options, this.mSessionId, mStatus);
            // 出参解析
            Integer status = abilityOut.getDataIntValue("status");
            if (null != status) {
                Status transform = Status.of(status);
                if (null != transform) {
                    ability.mStatus = transform;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return ChargingMultiStatus
         */
        private ChargingMultiStatus setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            return new Operate(new ChargingMultiStatus().setOptions(option));
        }

        public static final String GET_ABILITY_SING = "car_charging_multi_status";

        public static final String SUBSCRIBE_ABILITY_SING = "car_charging_multi_status";
        // 输出参数
        private Status mStatus;

        /**
         * Null until a response with a known "status" code has been parsed into this instance.
         */
        public Status getStatus() {
            return mStatus;
        }

        /**
         * 状态
         */
        public static enum Status {
            /**
             * <b> 开始充电 </b>
             */
            StartCharging(1, "开始充电"),

            /**
             * <b> 结束充电 </b>
             */
            EndCharging(2, "结束充电"),

            /**
             * <b> 开始放电 </b>
             */
            StartDischarging(3, "开始放电"),

            /**
             * <b> 结束放电 </b>
             */
            EndDischarging(4, "结束放电"),;
            /**
             * The wire code is mValue, which here happens to equal ordinal()+1. of() matches by
             * mValue, so reordering the constants does not change which code maps where.
             */
            private final int mValue;

            private final String mDescription;

            private Status(int value, String description) {
                this.mValue = value;
                this.mDescription = description;
            }

            public static Status of(int value) {
                for (Status status : values()) {
                    if (Integer.valueOf(status.mValue).equals(value)) {
                        return status;
                    }
                }
                return null;
            }

            /**
             * 获取描述
             *
             * @return String
             */
            public String getDescription() {
                return mDescription;
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Status
             */
            public Status withSymbol(Symbol symbol) {
                // The symbol is stored as its string value. getSymbol() returns null until this
                // has been called.
                mSymbol = symbol.getValue();
                return this;
            }
        }

        @Override
        public String toString() {
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            // A null status is left out, so an instance with no parsed status prints "{}".
            if (null != mStatus) {
                out.put("status", mStatus);
            }
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static ChargingMultiStatus.Operate withOptions() {
            return new Operate(new ChargingMultiStatus());
        }

        public static ChargingMultiStatus get() {
            return new Operate(new ChargingMultiStatus()).get();
        }

        public static ChargingMultiStatus get(IResultCallback<ChargingMultiStatus> callback) {
            return new Operate(new ChargingMultiStatus()).get(callback);
        }

        public static ChargingMultiStatus subscribe(IResultCallback<ChargingMultiStatus> callback) {
            return new Operate(new ChargingMultiStatus()).subscribe(callback);
        }

        public static ChargingMultiStatus subscribe(Status status, IResultCallback<ChargingMultiStatus> callback) {
            return new Operate(new ChargingMultiStatus()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final ChargingMultiStatus mChargingMultiStatus;

            private Operate(ChargingMultiStatus chargingMultiStatus) {
                super();
                mChargingMultiStatus = chargingMultiStatus;
                this.bindTo(this);
            }

            public ChargingMultiStatus get() {
                return mChargingMultiStatus.callGetMethodSync(this);
            }

            public ChargingMultiStatus get(IResultCallback<ChargingMultiStatus> callback) {
                mChargingMultiStatus.callGetMethod(this, callback);
                return mChargingMultiStatus;
            }

            public ChargingMultiStatus subscribe(IResultCallback<ChargingMultiStatus> callback) {
                mChargingMultiStatus.callSubscribeMethod(this, callback);
                return mChargingMultiStatus;
            }

            public ChargingMultiStatus subscribe(Status statusIn, IResultCallback<ChargingMultiStatus> callback) {
                if (null != statusIn) {
                    // A null filter subscribes with no "status" parameter. Otherwise the value and
                    // symbol go out together.
                    mChargingMultiStatus.addParam("status", statusIn.getValue(), statusIn.getSymbol());
                }
                mChargingMultiStatus.callSubscribeMethod(this, callback);
                return mChargingMultiStatus;
            }
        }
    }

    /**
     * 获取/设置/订阅 CSD 亮度
     */
    public static class CsdBrightness extends Ability<CsdBrightness> {

        private static final String TAG = "CsdBrightness";

        private CsdBrightness() {
        }

        private CsdBrightness(AbilityOptions options, String sessionId, int brightness) {
            super(options, sessionId);
            this.mBrightness = brightness;
        }

        @Override
        public String getAbilitySign(int callMethod) {
            // Every call method (get, set or subscribe) resolves to GET_ABILITY_SING. This works
            // because the three sign constants below all hold the same string,
            // "car_csd_brightness", so changing SET_ABILITY_SING or SUBSCRIBE_ABILITY_SING alone
            // has no effect on which sign is used.
            return GET_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        /**
         * 根据出参创建新实例
         *
         * @param abilityOut 出参
         * @return CsdBrightness
         */
        @Override
        public CsdBrightness create(AtomicAbility abilityOut) {
            AbilityOptions options = this.mOptions != null ? (new AbilityOptions(this.mOptions)) : null;
            CsdBrightness ability = new CsdBrightness(options, this.mSessionId, mBrightness);
            // 出参解析
            Integer status = abilityOut.getDataIntValue("status");
            if (null != status) {
                ability.mBrightness = status;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(abilityOut, ability);
            return ability;
        }

        /**
         * 设置 option
         *
         * @param options option
         * @return CsdBrightness
         */
        private CsdBrightness setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        /**
         * 获取操作入口
         *
         * @param option option
         * @return Operate
         */
        public static Operate withOptions(AbilityOptions option) {
            return new Operate(new CsdBrightness().setOptions(option));
        }

        public static final String GET_ABILITY_SING = "car_csd_brightness";

        public static final String SET_ABILITY_SING = "car_csd_brightness";

        public static final String SUBSCRIBE_ABILITY_SING = "car_csd_brightness";
        // 输出参数
        private int mBrightness;

        /**
         * Returns 0 when no "status" field has been parsed yet.
         */
        public int getBrightness() {
            return mBrightness;
        }

        @Override
        public String toString() {
            TreeMap<String, Object> out = new TreeMap<String, Object>();
            // Brightness is always written, even when it still holds the default 0.
            out.put("brightness", mBrightness);
            String ret = Json.toJson(out);
            return null != ret ? ret : "{}";
        }

        public static CsdBrightness.Operate withOptions() {
            return new Operate(new CsdBrightness());
        }

        public static CsdBrightness get() {
            return new Operate(new CsdBrightness()).get();
        }

        public static CsdBrightness get(IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).get(callback);
        }

        public static CsdBrightness set(int status) {
            return new Operate(new CsdBrightness()).set(status);
        }

        public static CsdBrightness set(int status, IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).set(status, callback);
        }

        public static CsdBrightness subscribe(IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).subscribe(callback);
        }

        public static CsdBrightness subscribe(Brightness status, IResultCallback<CsdBrightness> callback) {
            return new Operate(new CsdBrightness()).subscribe(status, callback);
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {
            private final CsdBrightness mCsdBrightness;

            private Operate(CsdBrightness csdBrightness) {
                super();
                mCsdBrightness = csdBrightness;
                this.bindTo(this);
            }

            public CsdBrightness get() {
                return mCsdBrightness.callGetMethodSync(this);
            }

            public CsdBrightness set(int statusIn) {
                // No range check is done here. The int is sent as it is under "status", the same
                // key create() reads the brightness from.
                mCsdBrightness.addParam("status", statusIn);
                return mCsdBrightness.callSetMethodSync(this);
            }

            public CsdBrightness get(IResultCallback<CsdBrightness> callback) {
                mCsdBrightness.callGetMethod(this, callback);
                return mCsdBrightness;
            }

            public CsdBrightness subscribe(IResultCallback<CsdBrightness> callback) {
                mCsdBrightness.callSubscribeMethod(this, callback);
                return mCsdBrightness;
            }

            public CsdBrightness set(int statusIn, IResultCallback<CsdBrightness> callback) {
                mCsdBrightness.addParam("status", statusIn);
                mCsdBrightness.callSetMethod(this, callback);
                return mCsdBrightness;
            }

            public CsdBrightness subscribe(Brightness statusIn, IResultCallback<CsdBrightness> callback) {
                if (null != statusIn) {
                    // The filter goes under "status" together with its symbol, which is null
                    // unless withSymbol was called first. A null filter subscribes with no
                    // parameter.
                    mCsdBrightness.addParam("status", statusIn.getValue(), statusIn.getSymbol());
                }
                mCsdBrightness.callSubscribeMethod(this, callback);
                return mCsdBrightness;
            }
        }

        /**
         * 亮度
         */
        public static class Brightness {
            private final int mValue;

            private Brightness(int value) {
                this.mValue = value;
            }

            /**
             * Wraps any int as it is, with no range check. The value is sent later as the
             * subscribe filter.
             */
            public static Brightness of(int value) {
                return new Brightness(value);
            }

            /**
             * 获取符号
             *
             * @return String
             */
            public String getSymbol() {
                return mSymbol;
            }

            /**
             * 获取数值
             *
             * @return int
             */
            public int getValue() {
                return mValue;
            }

            private String mSymbol;

            /**
             * 指定符号
             *
             * @param symbol 符号
             * @return Brightness
             */
            public Brightness withSymbol(Symbol symbol) {
                // The symbol is stored as its string value. getSymbol() returns null until this
                // has been called.
                mSymbol = symbol.getValue();
                return this;
            }
        }
    }

    /**
     * Holder for the car abilities. Each nested class is both the request builder and the result type
     * of its ability, and its Operate runs the calls.
     */

    /**
     * Call volume ability. It supports get, set and subscribe under one sign, and the volume is
     * sent and read as the "volume" field.
     */
    public static class CallVolume extends Ability<CallVolume> {

        private static final String TAG = "CallVolume";

        /**
         * 获取 能力的唯一标识
         */
        public static final String GET_ABILITY_SING = "car_call_volume";
        /**
         * 订阅 能力的唯一标识
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_call_volume";

        /**
         * 修改 能力的唯一标识
         */
        public static final String SET_ABILITY_SING = "car_call_volume";

        /**
         * 出参 - 通话音量
         */
        private int mVolume;

        private CallVolume(AbilityOptions options, String sessionId, int volume) {
            super(options, sessionId);
            this.mVolume = volume;
        }

        private CallVolume() {
            super();
        }

        public int getVolume() {
            return mVolume;
        }

        /**
         * Subscribe parameter holding a volume value and an optional symbol. It has no effect on
         * get or set.
         */
        public static class Volume {
            private final int mValue;
            private String mSymbol;

            private Volume(int value) {
                mValue = value;
            }

            /**
             * No range check is done here. Any int, negative or large, goes out unchanged as the
             * subscribe parameter.
             */
            public static Volume of(int value) {
                return new Volume(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * 设置 成员变量 {@link #mSymbol} 的值
             */
            public Volume withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * 获取模型
         */
        public static Operate withOptions() {
            // Each entry point builds a new CallVolume and a new Operate, so calls share no
            // parameters. Options can only be attached through withOptions(AbilityOptions).
            return new Operate(new CallVolume());
        }

        /**
         * 获取模型
         */
        public static Operate withOptions(AbilityOptions options) {
            // setOptions stores the given reference. create later builds a new AbilityOptions from
            // it for each result.
            return new Operate(new CallVolume().setOptions(options));
        }

        /**
         * 获取通话音量
         */
        public static CallVolume get(IResultCallback<CallVolume> callback) {
            return new Operate(new CallVolume()).get(callback);
        }

        /**
         * 设置通话音量
         */
        public static CallVolume set(int volume, IResultCallback<CallVolume> callback) {
            return new Operate(new CallVolume()).set(volume, callback);

        }

        /**
         * 订阅接口
         */
        public static CallVolume subscribe(IResultCallback<CallVolume> callback) {
            return new Operate(new CallVolume()).subscribe(callback);
        }

        /**
         * 订阅接口
         */
        public static CallVolume subscribe(Volume volume, IResultCallback<CallVolume> callback) {
            return new Operate(new CallVolume()).subscribe(volume, callback);
        }

        /**
         * 获取通话音量
         */
        public static CallVolume get() {
            return new Operate(new CallVolume()).get();
        }

        /**
         * 设置通话音量
         */
        public static CallVolume set(int volume) {
            return new Operate(new CallVolume()).set(volume);
        }

        @Override
        public CallVolume create(AtomicAbility ability) {
            // The copy is rebuilt from the response. It carries a fresh AbilityOptions built from
            // mOptions rather than the same reference, plus the session id and the current volume
            // as a fallback.
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            CallVolume ret = new CallVolume(options, mSessionId, mVolume);
            Integer retValue = ability.getDataIntValue("volume");
            // If the response has no "volume" field, the copy keeps the fallback value and only a
            // debug line is logged. No error reaches the caller.
            if (retValue != null) {
                ret.mVolume = retValue;
            } else {
                Slog.d(TAG, "出参中没有 \"volume\" 字段");
            }
            // This runs after the field is filled, so whatever extractResponse adds to ret sits on
            // top of the parsed volume.
            extractResponse(ability, ret);
            return ret;
        }

        private CallVolume setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public String toString() {
            Map<String, Object> temp = new TreeMap<>();

            temp.put("volume", mVolume);

            // TreeMap keeps keys sorted, so the JSON has a stable key order. If Json.toJson gives
            // null, "{}" is returned instead.
            String retString = Json.toJson(temp);
            if (retString == null) return "{}";

            return retString;
        }

        @Override
        public String getAbilitySign(int type) {
            // All three sign constants hold the same string, so get, set and subscribe ask for one
            // ability whatever the type.
            return CallVolume.SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final CallVolume mCallVolume;

            /**
             * bindTo(this) runs in the constructor, so the Operate is bound before any get, set or
             * subscribe call on it.
             */
            private Operate(CallVolume callVolume) {
                this.mCallVolume = callVolume;
                bindTo(this);
            }

            /**
             * 获取通话音量
             */
            public CallVolume get(IResultCallback<CallVolume> callback) {
                // The call only starts the request. The instance returned here is the request
                // object, and the result reaches the caller through the callback.
                mCallVolume.callGetMethod(Operate.this, callback);
                return mCallVolume;
            }

            /**
             * 获取通话音量
             */
            public CallVolume get() {
                // Unlike the callback form, this returns the result of callGetMethodSync rather
                // than the request object.
                return mCallVolume.callGetMethodSync(Operate.this);
            }

            /**
             * 设置通话音量
             */
            public CallVolume set(int volume, IResultCallback<CallVolume> callback) {
                // The parameter must be added before callSetMethod, or the request goes out
                // without it.
                mCallVolume.addParam("volume", volume);
                mCallVolume.callSetMethod(Operate.this, callback);
                return mCallVolume;
            }

            /**
             * 设置通话音量
             */
            public CallVolume set(int volume) {
                mCallVolume.addParam("volume", volume);
                return mCallVolume.callSetMethodSync(Operate.this);
            }

            /**
             * 订阅接口
             */
            public CallVolume subscribe(IResultCallback<CallVolume> callback) {
                mCallVolume.callSubscribeMethod(Operate.this, callback);
                return mCallVolume;
            }

            /**
             * 订阅接口
             */
            public CallVolume subscribe(Volume volume, IResultCallback<CallVolume> callback) {
                // A null volume adds no parameter, which makes this the same as the one-argument
                // subscribe. A volume without withSymbol sends a null symbol next to its value.
                if (volume != null) {
                    mCallVolume.addParam("volume", volume.getValue(), volume.getSymbol());
                }
                mCallVolume.callSubscribeMethod(Operate.this, callback);
                return mCallVolume;
            }
        }

    }

    /**
     * Calling property ability. It supports only set, with the value sent and read as the "number"
     * field.
     */
    public static class CallCallingProp extends Ability<CallCallingProp> {

        private static final String TAG = "CallCallingProp";

        /**
         * 修改 能力的唯一标识
         */
        public static final String SET_ABILITY_SING = "car_call_calling_prop";

        /**
         * 出参 - 通话属性值
         */
        private int mNumber;

        private CallCallingProp(AbilityOptions options, String sessionId, int number) {
            super(options, sessionId);
            this.mNumber = number;
        }

        private CallCallingProp() {
            super();
        }

        public int getNumber() {
            return mNumber;
        }

        /**
         * 获取模型
         */
        public static Operate withOptions() {
            return new Operate(new CallCallingProp());
        }

        /**
         * 获取模型
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new CallCallingProp().setOptions(options));
        }

        /**
         * 设置通话属性
         */
        public static CallCallingProp set(int number, IResultCallback<CallCallingProp> callback) {
            return new Operate(new CallCallingProp()).set(number, callback);

        }

        /**
         * 设置通话属性
         */
        public static CallCallingProp set(int number) {
            return new Operate(new CallCallingProp()).set(number);
        }

        @Override
        public CallCallingProp create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // The number from the request object is the fallback when the response has no "number"
            // field.
            CallCallingProp ret = new CallCallingProp(options, mSessionId, mNumber);
            Integer retValue = ability.getDataIntValue("number");
            if (retValue != null) {
                ret.mNumber = retValue;
            } else {
                Slog.d(TAG, "出参中没有 \"number\" 字段");
            }
            extractResponse(ability, ret);
            return ret;
        }

        private CallCallingProp setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public String toString() {
            Map<String, Object> temp = new TreeMap<>();

            temp.put("number", mNumber);

            String retString = Json.toJson(temp);
            if (retString == null) return "{}";

            return retString;
        }

        @Override
        public String getAbilitySign(int type) {
            // Only SET has an ability sign here. GET and any other type give null, matching the
            // lack of get and subscribe entry points.
            if (CallCallingProp.GET == type) {
                return null;
            }

            if (CallCallingProp.SET == type) {
                return CallCallingProp.SET_ABILITY_SING;
            }

            return null;

        }

        @Override
        public String getTag() {
            return TAG;
        }

        public static class Operate extends BaseOptions<Operate> {

            private final CallCallingProp mCallCallingProp;

            private Operate(CallCallingProp callCallingProp) {
                this.mCallCallingProp = callCallingProp;
                bindTo(this);
            }

            /**
             * 设置通话属性
             */
            public CallCallingProp set(int number, IResultCallback<CallCallingProp> callback) {
                // The parameter must be added before callSetMethod so the request carries it.
                mCallCallingProp.addParam("number", number);
                mCallCallingProp.callSetMethod(Operate.this, callback);
                return mCallCallingProp;
            }

            /**
             * 设置通话属性
             */
            public CallCallingProp set(int number) {
                mCallCallingProp.addParam("number", number);
                return mCallCallingProp.callSetMethodSync(Operate.this);
            }

        }

    }

    /**
     * Bluetooth status ability. It supports get, set and subscribe under one sign, and the status
     * travels as its integer code in the "status" field.
     */
    public static class BluetoothStatus extends Ability<BluetoothStatus> {

        private static final String TAG = "BluetoothStatus";

        /**
         * 获取 能力的唯一标识
         */
        public static final String GET_ABILITY_SING = "car_bluetooth_status";
        /**
         * 订阅 能力的唯一标识
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_bluetooth_status";

        /**
         * 修改 能力的唯一标识
         */
        public static final String SET_ABILITY_SING = "car_bluetooth_status";

        /**
         * 出参 - 蓝牙状态
         */
        private Status mStatus;

        private BluetoothStatus(AbilityOptions options, String sessionId, Status status) {
            super(options, sessionId);
            this.mStatus = status;
        }

        private BluetoothStatus() {
            super();
        }

        public Status getStatus() {
            return mStatus;
        }

        public enum Status {
            OFF(10, "已关闭"),
            TURNING_ON(11, "正在开启"),
            ON(12, "已开启"),
            TURNING_OFF(13, "正在关闭");

            private final int mValue;
            private final String mDescription;
            private String mSymbol;

            /**
             * Each constant pairs an integer code, which is sent as the "status" parameter, with a
             * readable description.
             */
            Status(int value, String description) {
                mValue = value;
                mDescription = description;
            }

            /**
             * This is a linear search over the four constants. An unknown code returns null, so
             * callers must handle null; create does this by keeping the fallback status.
             */
            public static Status of(int value) {
                for (Status status : Status.values()) {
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
             * 设置 成员变量 {@link #mSymbol} 的值
             */
            public Status withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }

        }

        /**
         * 获取模型
         */
        public static Operate withOptions() {
            return new Operate(new BluetoothStatus());
        }

        /**
         * 获取模型
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new BluetoothStatus().setOptions(options));
        }

        /**
         * 获取蓝牙状态
         */
        public static BluetoothStatus get(IResultCallback<BluetoothStatus> callback) {
            return new Operate(new BluetoothStatus()).get(callback);
        }

        /**
         * 设置蓝牙状态
         */
        public static BluetoothStatus set(Status status, IResultCallback<BluetoothStatus> callback) {
            return new Operate(new BluetoothStatus()).set(status, callback);

        }

        /**
         * 订阅接口
         */
        public static BluetoothStatus subscribe(IResultCallback<BluetoothStatus> callback) {
            return new Operate(new BluetoothStatus()).subscribe(callback);
        }

        /**
         * 订阅接口
         */
        public static BluetoothStatus subscribe(Status status, IResultCallback<BluetoothStatus> callback) {
            return new Operate(new BluetoothStatus()).subscribe(status, callback);
        }

        /**
         * 获取蓝牙状态
         */
        public static BluetoothStatus get() {
            return new Operate(new BluetoothStatus()).get();
        }

        /**
         * 设置蓝牙状态
         */
        public static BluetoothStatus set(Status status) {
            return new Operate(new BluetoothStatus()).set(status);
        }

        @Override
        public BluetoothStatus create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            BluetoothStatus ret = new BluetoothStatus(options, mSessionId, mStatus);
            Integer retValue = ability.getDataIntValue("status");
            if (retValue != null) {
                // A code that Status.of does not know leaves ret with the fallback status, which
                // is null on a fresh request object. Nothing is logged in that case.
                BluetoothStatus.Status retValue_enum = BluetoothStatus.Status.of(retValue);
                if (retValue_enum != null) {
                    ret.mStatus = retValue_enum;
                }
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, ret);
            return ret;
        }

        private BluetoothStatus setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public String toString() {
            Map<String, Object> temp = new TreeMap<>();

            // A null status is left out, so toString gives "{}" rather than a null entry.
            if (mStatus != null) {
                temp.put("status", mStatus);
            }


            String retString = Json.toJson(temp);
            if (retString == null) return "{}";

            return retString;
        }

        @Override
        public String getAbilitySign(int type) {
            // All three sign constants hold the same string, so every operation type maps to one
            // ability.
            return BluetoothStatus.SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final BluetoothStatus mBluetoothStatus;

            private Operate(BluetoothStatus bluetoothStatus) {
                this.mBluetoothStatus = bluetoothStatus;
                bindTo(this);
            }

            /**
             * 获取蓝牙状态
             */
            public BluetoothStatus get(IResultCallback<BluetoothStatus> callback) {
                mBluetoothStatus.callGetMethod(Operate.this, callback);
                return mBluetoothStatus;
            }

            /**
             * 获取蓝牙状态
             */
            public BluetoothStatus get() {
                return mBluetoothStatus.callGetMethodSync(Operate.this);
            }

            /**
             * 设置蓝牙状态
             */
            public BluetoothStatus set(Status status, IResultCallback<BluetoothStatus> callback) {
                // A null status sends the set request with no "status" parameter at all, instead
                // of failing before the call.
                if (status != null) {
                    mBluetoothStatus.addParam("status", status.getValue());
                }
                mBluetoothStatus.callSetMethod(Operate.this, callback);
                return mBluetoothStatus;
            }

            /**
             * 设置蓝牙状态
             */
            public BluetoothStatus set(Status status) {
                if (status != null) {
                    mBluetoothStatus.addParam("status", status.getValue());
                }
                return mBluetoothStatus.callSetMethodSync(Operate.this);
            }

            /**
             * 订阅接口
             */
            public BluetoothStatus subscribe(IResultCallback<BluetoothStatus> callback) {
                mBluetoothStatus.callSubscribeMethod(Operate.this, callback);
                return mBluetoothStatus;
            }

            /**
             * 订阅接口
             */
            public BluetoothStatus subscribe(Status status, IResultCallback<BluetoothStatus> callback) {
                // A null status subscribes with no filter parameter, the same as the one-argument
                // subscribe.
                if (status != null) {
                    mBluetoothStatus.addParam("status", status.getValue(), status.getSymbol());
                }
                mBluetoothStatus.callSubscribeMethod(Operate.this, callback);
                return mBluetoothStatus;
            }
        }

    }

    /**
     * Battery percentage ability. It supports get and subscribe only, and there is no set.
     */
    public static class BatteryPercentage extends Ability<BatteryPercentage> {

        private static final String TAG = "BatteryPercentage";

        /**
         * 获取 能力的唯一标识
         */
        public static final String GET_ABILITY_SING = "car_battery_percentage";
        /**
         * 订阅 能力的唯一标识
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_battery_percentage";

        /**
         * 出参 - 电量百分比
         */
        private int mPercentage;

        private BatteryPercentage(AbilityOptions options, String sessionId, int percentage) {
            super(options, sessionId);
            this.mPercentage = percentage;
        }

        private BatteryPercentage() {
            super();
        }

        public int getPercentage() {
            return mPercentage;
        }

        /**
         * Subscribe parameter holding a percentage value and an optional symbol.
         */
        public static class Percentage {
            private final int mValue;
            private String mSymbol;

            private Percentage(int value) {
                mValue = value;
            }

            /**
             * The value is taken as is with no range check, and the symbol stays null until
             * withSymbol is called.
             */
            public static Percentage of(int value) {
                return new Percentage(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * 设置 成员变量 {@link #mSymbol} 的值
             */
            public Percentage withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * 获取模型
         */
        public static Operate withOptions() {
            return new Operate(new BatteryPercentage());
        }

        /**
         * 获取模型
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new BatteryPercentage().setOptions(options));
        }

        /**
         * 获取电量百分比
         */
        public static BatteryPercentage get(IResultCallback<BatteryPercentage> callback) {
            return new Operate(new BatteryPercentage()).get(callback);
        }

        /**
         * 订阅接口
         */
        public static BatteryPercentage subscribe(IResultCallback<BatteryPercentage> callback) {
            return new Operate(new BatteryPercentage()).subscribe(callback);
        }

        /**
         * 订阅接口
         */
        public static BatteryPercentage subscribe(Percentage percentage, IResultCallback<BatteryPercentage> callback) {
            return new Operate(new BatteryPercentage()).subscribe(percentage, callback);
        }

        /**
         * 获取电量百分比
         */
        public static BatteryPercentage get() {
            return new Operate(new BatteryPercentage()).get();
        }

        @Override
        public BatteryPercentage create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            BatteryPercentage ret = new BatteryPercentage(options, mSessionId, mPercentage);
            Integer retValue = ability.getDataIntValue("status");
            if (retValue != null) {
                ret.mPercentage = retValue;
            } else {
                Slog.d(TAG, "出参中没有 \"status\" 字段");
            }
            extractResponse(ability, ret);
            return ret;
        }

        private BatteryPercentage setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public String toString() {
            Map<String, Object> temp = new TreeMap<>();

            // The map key is "percentage", whatever key the value was read from in create.
            temp.put("percentage", mPercentage);

            String retString = Json.toJson(temp);
            if (retString == null) return "{}";

            return retString;
        }

        @Override
        public String getAbilitySign(int type) {
            // GET and SET are checked first. SET gives null because this class offers no set, and
            // every other type, subscribe included, falls through to the subscribe sign.
            if (BatteryPercentage.GET == type) {
                return BatteryPercentage.GET_ABILITY_SING;
            }

            if (BatteryPercentage.SET == type) {
                return null;
            }

            return BatteryPercentage.SUBSCRIBE_ABILITY_SING;

        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final BatteryPercentage mBatteryPercentage;

            private Operate(BatteryPercentage batteryPercentage) {
                this.mBatteryPercentage = batteryPercentage;
                bindTo(this);
            }

            /**
             * 获取电量百分比
             */
            public BatteryPercentage get(IResultCallback<BatteryPercentage> callback) {
                mBatteryPercentage.callGetMethod(Operate.this, callback);
                return mBatteryPercentage;
            }

            /**
             * 获取电量百分比
             */
            public BatteryPercentage get() {
                return mBatteryPercentage.callGetMethodSync(Operate.this);
            }

            /**
             * 订阅接口
             */
            public BatteryPercentage subscribe(IResultCallback<BatteryPercentage> callback) {
                mBatteryPercentage.callSubscribeMethod(Operate.this, callback);
                return mBatteryPercentage;
            }

            /**
             * 订阅接口
             */
            public BatteryPercentage subscribe(Percentage percentage, IResultCallback<BatteryPercentage> callback) {
                if (percentage != null) {
                    mBatteryPercentage.addParam("status", percentage.getValue(), percentage.getSymbol());
                }
                mBatteryPercentage.callSubscribeMethod(Operate.this, callback);
                return mBatteryPercentage;
            }
        }

    }

    /**
     * Assist volume ability. It supports get, set and subscribe under one sign, and the volume is
     * sent and read as the "volume" field.
     */
    public static class AssistVolume extends Ability<AssistVolume> {

        private static final String TAG = "AssistVolume";

        /**
         * 获取 能力的唯一标识
         */
        public static final String GET_ABILITY_SING = "car_assist_volume";
        /**
         * 订阅 能力的唯一标识
         */
        public static final String SUBSCRIBE_ABILITY_SING = "car_assist_volume";

        /**
         * 修改 能力的唯一标识
         */
        public static final String SET_ABILITY_SING = "car_assist_volume";

        /**
         * 出参 - 辅助驾驶音量
         */
        private int mVolume;

        private AssistVolume(AbilityOptions options, String sessionId, int volume) {
            super(options, sessionId);
            this.mVolume = volume;
        }

        private AssistVolume() {
            super();
        }

        public int getVolume() {
            return mVolume;
        }

        /**
         * Subscribe parameter holding a volume value and an optional symbol.
         */
        public static class Volume {
            private final int mValue;
            private String mSymbol;

            private Volume(int value) {
                mValue = value;
            }

            /**
             * No range check is done here. Any int goes out unchanged as the subscribe parameter.
             */
            public static Volume of(int value) {
                return new Volume(value);
            }

            public String getSymbol() {
                return mSymbol;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * 设置 成员变量 {@link #mSymbol} 的值
             */
            public Volume withSymbol(Symbol symbol) {
                this.mSymbol = symbol.getValue();
                return this;
            }
        }

        /**
         * 获取模型
         */
        public static Operate withOptions() {
            return new Operate(new AssistVolume());
        }

        /**
         * 获取模型
         */
        public static Operate withOptions(AbilityOptions options) {
            return new Operate(new AssistVolume().setOptions(options));
        }

        /**
         * 获取辅助驾驶音量
         */
        public static AssistVolume get(IResultCallback<AssistVolume> callback) {
            return new Operate(new AssistVolume()).get(callback);
        }

        /**
         * 设置辅助驾驶音量
         */
        public static AssistVolume set(int volume, IResultCallback<AssistVolume> callback) {
            return new Operate(new AssistVolume()).set(volume, callback);

        }

        /**
         * 订阅接口
         */
        public static AssistVolume subscribe(IResultCallback<AssistVolume> callback) {
            return new Operate(new AssistVolume()).subscribe(callback);
        }

        /**
         * 订阅接口
         */
        public static AssistVolume subscribe(Volume volume, IResultCallback<AssistVolume> callback) {
            return new Operate(new AssistVolume()).subscribe(volume, callback);
        }

        /**
         * 获取辅助驾驶音量
         */
        public static AssistVolume get() {
            return new Operate(new AssistVolume()).get();
        }

        /**
         * 设置辅助驾驶音量
         */
        public static AssistVolume set(int volume) {
            return new Operate(new AssistVolume()).set(volume);
        }

        @Override
        public AssistVolume create(AtomicAbility ability) {
            AbilityOptions options = null;
            if (mOptions != null) {
                options = new AbilityOptions(mOptions);
            }
            // The volume from the request object is the fallback when the response has no "volume"
            // field.
            AssistVolume ret = new AssistVolume(options, mSessionId, mVolume);
            Integer retValue = ability.getDataIntValue("volume");
            if (retValue != null) {
                ret.mVolume = retValue;
            } else {
                Slog.d(TAG, "出参中没有 \"volume\" 字段");
            }
            extractResponse(ability, ret);
            return ret;
        }

        private AssistVolume setOptions(AbilityOptions options) {
            this.mOptions = options;
            return this;
        }

        public String toString() {
            Map<String, Object> temp = new TreeMap<>();

            temp.put("volume", mVolume);

            String retString = Json.toJson(temp);
            if (retString == null) return "{}";

            return retString;
        }

        @Override
        public String getAbilitySign(int type) {
            // All three sign constants hold the same string, so the type argument does not change
            // the result.
            return AssistVolume.SUBSCRIBE_ABILITY_SING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void unsubscribe(IResultCallback<Boolean> callback) {
            super.unsubscribe(callback);
        }

        public static class Operate extends BaseOptions<Operate> {

            private final AssistVolume mAssistVolume;

            /**
             * bindTo(this) runs before any get, set or subscribe can be called on this Operate.
             */
            private Operate(AssistVolume assistVolume) {
                this.mAssistVolume = assistVolume;
                bindTo(this);
            }

            /**
             * 获取辅助驾驶音量
             */
            public AssistVolume get(IResultCallback<AssistVolume> callback) {
                // This returns the request object at once. The result comes later through the
                // callback.
                mAssistVolume.callGetMethod(Operate.this, callback);
                return mAssistVolume;
            }

            /**
             * 获取辅助驾驶音量
             */
            public AssistVolume get() {
                return mAssistVolume.callGetMethodSync(Operate.this);
            }

            /**
             * 设置辅助驾驶音量
             */
            public AssistVolume set(int volume, IResultCallback<AssistVolume> callback) {
                // The parameter must be added before callSetMethod so the request carries it.
                mAssistVolume.addParam("volume", volume);
                mAssistVolume.callSetMethod(Operate.this, callback);
                return mAssistVolume;
            }

            /**
             * 设置辅助驾驶音量
             */
            public AssistVolume set(int volume) {
                mAssistVolume.addParam("volume", volume);
                return mAssistVolume.callSetMethodSync(Operate.this);
            }

            /**
             * 订阅接口
             */
            public AssistVolume subscribe(IResultCallback<AssistVolume> callback) {
                mAssistVolume.callSubscribeMethod(Operate.this, callback);
                return mAssistVolume;
            }

            /**
             * 订阅接口
             */
            public AssistVolume subscribe(Volume volume, IResultCallback<AssistVolume> callback) {
                // A null volume adds no parameter, which makes this the same as the one-argument
                // subscribe.
                if (volume != null) {
                    mAssistVolume.addParam("volume", volume.getValue(), volume.getSymbol());
                }
                mAssistVolume.callSubscribeMethod(Operate.this, callback);
                return mAssistVolume;
            }
        }

    }

    /**
     * 车辆能力
     */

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
