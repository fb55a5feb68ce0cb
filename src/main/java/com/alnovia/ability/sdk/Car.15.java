package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;

import java.util.List;
import java.util.TreeMap;

/**
 * Each nested ability class serves as the request object and, through create, builds a new result
 * object from a response.
 */
public class Car {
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

}
