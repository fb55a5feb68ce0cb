package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holder for the car abilities. Each nested class is both the request builder and the result type
 * of its ability, and its Operate runs the calls.
 */
public class Car {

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

}
