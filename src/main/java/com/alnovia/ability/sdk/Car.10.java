package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import java.util.Objects;
import java.util.TreeMap;

public class Car {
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

}
