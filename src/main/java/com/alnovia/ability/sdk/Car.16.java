package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

public class Car {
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

}
