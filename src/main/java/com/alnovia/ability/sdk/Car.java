package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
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
                Area tmp = Area.of(area);
                if (tmp != null) {
                    dst.mArea = tmp;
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

}
