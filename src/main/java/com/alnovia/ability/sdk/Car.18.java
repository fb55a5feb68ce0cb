package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Groups the vehicle media abilities. Each nested class pairs static entry points and an Operate
 * builder with a create method that decodes the reply into a new instance.
 */
public class Car {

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

}
