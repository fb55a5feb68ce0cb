package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.TreeMap;

/*
 * <car> - 车载能力集合
 */
public class Car {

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
	
}
