package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * 车控相关原子能力的集合类
 */
public class Car {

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
                NaviSpeechTypeProp.Type t = Type.of(type);
                if (t != null) {
                    target.mType = t;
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
                NaviToDestination.Type t = Type.of(type);
                if (t != null) {
                    thiz.mType = t;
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
                NaviTunnelInfo.TrafficJamLevel t = TrafficJamLevel.of(trafficJamLevel);
                if (t != null) {
                    thiz.mTrafficJamLevel = t;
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
}
