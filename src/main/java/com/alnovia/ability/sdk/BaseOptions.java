/*
 * Holds optional request settings and extra params for the atomic ability builder. The self type T
 * lets every setter return the bound target for chaining. applyTo writes only the fields that were
 * set, null or false ones are skipped, so several options applied in a row each touch only what
 * they set. Setters that check a range or emptiness ignore bad input silently and keep the earlier
 * value. The context is held weakly and reads as null once it is collected.
 */
package com.alnovia.ability.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.ability.AtomicAbility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class BaseOptions<T> {
    /**
     * Returned by every setter. It stays null until bindTo or copyFrom runs, and the setters then
     * return null.
     */
    private T mOptTarget;
    private WeakReference<Context> mContextRef;
    private Integer mVersion;
    private Device.Type mDeviceType;
    private String mDeviceId;
    private Device.Channel mChannel;
    private String mAppName;
    private String mFuncName;
    private Integer mTimeout; // 超时时间低于 5*1000 或者 大于 30*1000 不进行设置
    private Integer mPriority; // 优先级低于 0 或者 大于 100 不进行设置
    private String mTag;
    private WindowMode mWindowMode;
    private Integer mTaskId;
    private Integer mDisplayId;
    /**
     * The setters can only turn these three flags on, so false means "leave the builder alone"
     * rather than "set false".
     */
    private boolean mOrdered;
    private boolean mVerifySignature;
    private boolean mRequestEnableService;
    private ArrayList<AtomicAbility.AtomicAbilityParam> mExtras;

    public BaseOptions() {}

    public void bindTo(@NonNull T target) {
        mOptTarget = target;
    }

    /**
     * Field-by-field copy that rebinds the setters to target. The extras list is copied, but the
     * param objects in it are shared with other.
     */
    public void copyFrom(T target, @NonNull BaseOptions<T> other) {
        mOptTarget = target;
        mVersion = other.mVersion;
        mDeviceType = other.mDeviceType;
        mDeviceId = other.mDeviceId;
        mChannel = other.mChannel;
        mAppName = other.mAppName;
        mFuncName = other.mFuncName;
        mTimeout = other.mTimeout;
        mPriority = other.mPriority;
        mTag = other.mTag;
        mWindowMode = other.mWindowMode;
        mTaskId = other.mTaskId;
        mDisplayId = other.mDisplayId;
        mOrdered = other.mOrdered;
        mVerifySignature = other.mVerifySignature;
        mRequestEnableService = other.mRequestEnableService;
        // A new weak reference to the same context, or to null if it was already collected, so the
        // two options never share one reference object.
        mContextRef = other.mContextRef != null ? new WeakReference<>(other.mContextRef.get()) : null;
        mExtras = other.mExtras != null ? new ArrayList<>(other.mExtras) : null;
    }

    /**
     * A null builder is ignored. Extras are added first, then each set field. The device type is
     * sent as the string form of its numeric type, and the channel by its name.
     */
    public void applyTo(AtomicAbility.Builder builder) {
        if (builder == null) {
            return;
        }
        if (mExtras != null) {
            builder.addParams(mExtras);
        }
        if (mVersion != null) {
            builder.setVersion(mVersion);
        }
        if (mDeviceType != null) {
            builder.setDeviceType(String.valueOf(mDeviceType.getType()));
        }
        if (mDeviceId != null) {
            builder.setDeviceId(mDeviceId);
        }
        if (mChannel != null) {
            builder.setChannel(mChannel.getName());
        }
        if (mAppName != null) {
            builder.setAppName(mAppName);
        }
        if (mFuncName != null) {
            builder.setFuncName(mFuncName);
        }
        if (mTimeout != null) {
            builder.setTimeout(mTimeout);
        }
        if (mPriority != null) {
            builder.setPriority(mPriority);
        }
        if (mTag != null) {
            builder.setTag(mTag);
        }
        if (mWindowMode != null) {
            builder.setWindowMode(mWindowMode.getMode());
        }
        if (mTaskId != null) {
            builder.setTaskId(mTaskId);
        }
        if (mDisplayId != null) {
            builder.setDisplayId(mDisplayId);
        }
        // Only true is pushed, so a flag set to true by an earlier options object cannot be
        // cleared by a later one.
        if (mOrdered) {
            builder.setOrdered(true);
        }
        if (mVerifySignature) {
            builder.setVerifySignature(true);
        }
        if (mRequestEnableService) {
            builder.setRequestEnableService(true);
        }
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    @Nullable
    public final Context getContext() {
        return mContextRef != null ? mContextRef.get() : null;
    }

    /**
     * 设置App名字
     *
     * @param appName String
     */
    public final T setAppName(@NonNull String appName) {
        mAppName = appName;
        return mOptTarget;
    }

    /**
     * 设置 AbilityOptions 对象的频道类型
     *
     * @param channel Channel 对象
     */
    public final T setChannel(@NonNull Device.Channel channel) {
        // A null channel is ignored and any earlier channel is kept.
        if (channel != null) {
            mChannel = channel;
        }
        return mOptTarget;
    }

    /**
     * 设置 AbilityOptions 对象的上下文
     *
     * @param context Context 对象
     */
    public final T setContext(@NonNull Context context) {
        if (context != null) {
            mContextRef = new WeakReference<>(context);
        }
        return mOptTarget;
    }

    /**
     * 设置设备编号
     *
     * @param deviceId 设备编号
     */
    public final T setDeviceId(@NonNull String deviceId) {
        // A null or empty id is ignored and the previous id stays.
        if (!TextUtils.isEmpty(deviceId)) {
            mDeviceId = deviceId;
        }
        return mOptTarget;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType Device.Type
     */
    public final T setDeviceType(@NonNull Device.Type deviceType) {
        if (deviceType != null) {
            mDeviceType = deviceType;
        }
        return mOptTarget;
    }

    /**
     * 设置显示器ID
     *
     * @param displayId 显示器ID
     */
    public final T setDisplayId(int displayId) {
        mDisplayId = displayId;
        return mOptTarget;
    }

    /**
     * 设置功能名称
     *
     * @param funcName String
     */
    public final T setFuncName(@NonNull String funcName) {
        mFuncName = funcName;
        return mOptTarget;
    }

    /**
     * 设置是否按队列调度的配置项
     *
     * @param ordered boolean
     */
    public final T setOrdered(boolean ordered) {
        // setOrdered(false) does nothing, so once true the flag stays true for this object.
        if (ordered) {
            mOrdered = true;
        }
        return mOptTarget;
    }

    /**
     * 设置优先级，取值区间[0，100]，超出区间不进行设置
     *
     * @param priority int
     */
    public final T setPriority(int priority) {
        // For example, 100 is accepted but 150 or -1 is ignored and the previous priority is kept.
        if (priority >= 0 && priority <= 100) {
            mPriority = priority;
        }
        return mOptTarget;
    }

    /**
     * 设置是否请求启用服务
     *
     * @param request boolean
     */
    public final T setRequestEnableService(boolean request) {
        if (request) {
            mRequestEnableService = true;
        }
        return mOptTarget;
    }

    /**
     * 设置标签，为空时不进行设置
     *
     * @param tag String
     */
    public final T setTag(@NonNull String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mTag = tag;
        }
        return mOptTarget;
    }

    /**
     * 设置任务堆栈ID
     *
     * @param taskId 任务堆栈ID
     * @see #setWindowMode(WindowMode)
     */
    public final T setTaskId(int taskId) {
        mTaskId = taskId;
        return mOptTarget;
    }

    /**
     * 设置超时时长，取值区间[5000，30000]，超出区间不进行设置
     *
     * @param timeout int
     */
    public final T setTimeout(int timeout) {
        // Bounds are inclusive, so 5000 and 30000 are accepted and 3000 is ignored.
        if (timeout >= 5 * 1000 && timeout <= 30 * 1000) {
            mTimeout = timeout;
        }
        return mOptTarget;
    }

    /**
     * 设置是否验签的配置项
     *
     * @param verifySignature boolean
     */
    public final T setVerifySignature(boolean verifySignature) {
        if (verifySignature) {
            mVerifySignature = true;
        }
        return mOptTarget;
    }

    /**
     * 设置版本号
     *
     * @param version 版本号
     */
    public final T setVersion(int version) {
        mVersion = version;
        return mOptTarget;
    }

    /**
     * 设置窗口模式
     *
     * @param windowMode WindowMode
     * @see #setTaskId(int)
     */
    public final T setWindowMode(@NonNull WindowMode windowMode) {
        mWindowMode = windowMode;
        return mOptTarget;
    }

    /**
     * 添加额外的参数
     *
     * @param key   参数名称
     * @param value 参数值
     * @return 返回 Options 对象
     */
    public final T addParam(String key, @NonNull Object value) {
        // An empty key or null value is dropped. The list is created lazily, and a repeated key is
        // appended again rather than replaced.
        if (!TextUtils.isEmpty(key) && value != null) {
            if (mExtras == null) {
                mExtras = new ArrayList<>();
            }
            mExtras.add(new AtomicAbility.AtomicAbilityParam(key, value));
        }
        return mOptTarget;
    }

    /**
     * 添加额外的参数
     *
     * @param key    参数名称
     * @param value  参数值
     * @param symbol 参数符号，为 null 时不带符号
     * @return 返回 Options 对象
     */
    public final T addParam(String key, @NonNull Object value, @NonNull Symbol symbol) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (mExtras == null) {
                mExtras = new ArrayList<>();
            }
            // A null symbol falls back to a plain param without a symbol.
            if (symbol == null) {
                mExtras.add(new AtomicAbility.AtomicAbilityParam(key, value));
            } else {
                mExtras.add(new AtomicAbility.AtomicAbilityParam(key, value, symbol.getValue()));
            }
        }
        return mOptTarget;
    }

}
