package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Map;
import java.util.TreeMap;

/**
 * Car abilities: the nested WifiStatus and WeatherInfo abilities, with their
 * option builders and the WifiStatus status enum.
 */
public class Car {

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
                    Status Status_IN = Status.of(status);
                    if (Status_IN != null) {
                        wifiStatus.mStatus = Status_IN;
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

}
