/*
 * Defines a Parcelable message used to call an ability and carry its reply. It holds a header of
 * optional boxed fields, a list of request params keyed by name, and an AbilityRespData with a
 * result code, a message and response params. AtomicAbilityParam stores each value as a string
 * with a ValueType tag, and ValueParser or Json turn it back into a typed value. Builder fills one
 * private instance through copyFrom and returns that same instance from build. Calls and change
 * notifications go through AtomicAbilityManager, files are opened through the stream openers, and
 * writeToParcel and readFromParcel must keep the same field order.
 */
package com.alnovia.ability;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alnovia.ability.client.ProviderStreamOpener;
import com.alnovia.ability.client.UriStreamOpener;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.PkgUtil;
import com.alnovia.ability.util.SessionIdGenerator;
import com.alnovia.ability.util.Slog;
import com.alnovia.ability.util.ValueParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 原子化能力封装类
 * 请使用 {@link AtomicAbilityManager} 叫起能力
 */
@Keep
public class AtomicAbility implements Parcelable {
    private static final String TAG = "Ability.AtomicAbility";

    /**
     * Sentinel that getCode returns while no response data exists. toShortString leaves the code
     * out when it sees this value, and Builder.setCode will not create response data for it.
     */
    private static final int ERROR_CODE_DATA_NULL = -10000;

    /**
     * Parcelable factory; the per-field reading is done by readFromParcel through the Parcel
     * constructor.
     */
    public static final Creator<AtomicAbility> CREATOR = new Creator<AtomicAbility>() {
        public AtomicAbility createFromParcel(Parcel in) {
            return new AtomicAbility(in);
        }

        public AtomicAbility[] newArray(int size) {
            return new AtomicAbility[size];
        }
    };

    private String deviceType = null; //设备类型
    private String deviceId = null; //设备id (string)

    private String appId = null; //应用id (string)
    @JsonExcludeFiled
    private String sessionTag = null; //由应用自定义的会话标签
    private Integer version = null; //接口版本

    private Integer priority = null; //优先等级

    private String source = null; //发起方 (string)
    private String target = null; //接收方 (string)
    private Boolean match = null; //是否需要做匹配校验

    @JsonExcludeFiled
    private Object extra = null; //用户自定义内容

    private String tag = null; //标签 (string)
    /**
     * Starts as an empty string rather than null, so getFields always lists it and getSigSid
     * prints an empty sign unless it is set to null.
     */
    private String abilitySign = "";//能力标识
    /**
     * Defaults to "get", so a freshly built instance already answers true to isGet and isRequest.
     */
    private String operateType = "get"; //动作

    /**
     * Reply mode set by setResponseType; getResponseType reports null as
     * Protocol.ResponseType.UNKNOWN. The parcel and copyFrom carry it, but getFields does not list
     * it, so toString never shows it.
     */
    @JsonExcludeFiled
    private Integer responseType = null;
    /**
     * Empty until set directly or generated by Builder.getSessionId.
     */
    private String sessionId = "";//会话id (string)

    private String channel = null; //请求渠道

    private String flkDeviceId = null;//当前要调用的能力所在投屏设备ID,仅服务端可设置
    private String flkDeviceName = null;//当前要调用的能力所在投屏设备名
    private String appName = null;
    private String funcName = null;// 动作执行模块

    private Long timeout = null; //等待超时时长
    private String signature = null; //签名 (string)

    private Boolean verifySignature = null; //对签名结果进行校验(boolean)
    private Boolean ordered = null; //是否按照业务提交顺序执行,true为顺序执行(boolean)

    private Integer winMode = null;//窗口模式
    private Boolean reqEnableSvc = null;//是否请求启用服务
    private Integer taskId = null;//拉起窗口的目标位置
    private Integer displayId = null;//拉起窗口的目标屏幕

    /**
     * Request params, null until the first add. Entries stay unique by key because the add paths
     * remove an equal param first, and AtomicAbilityParam.equals compares keys only.
     */
    private List<AtomicAbilityParam> params = null; //接口参数
    /**
     * Response part; it stays null until a code, message or response param is set, and getCode
     * returns ERROR_CODE_DATA_NULL while it is null.
     */
    private AbilityRespData data = null;

    //订阅匹配参数
    private List<Matcher> matchers = null;

    /**
     * Volatile, so a value written by setAcked on one thread is visible to readers on another.
     * copyFrom does not copy it, but the parcel carries it as the last byte.
     */
    @JsonExcludeFiled
    private volatile boolean isAcked = false;//是否已ack

    /**
     * Restores every field from the parcel in the order writeToParcel wrote them.
     */
    public AtomicAbility(Parcel in) {
        readFromParcel(in);
    }

    public AtomicAbility() {

    }

    /**
     * Null or empty types are rejected before Protocol.isOperateTypeValid is consulted.
     */
    private boolean checkOperateType(String optType) {
        if (TextUtils.isEmpty(optType)) {
            return false;
        }
        return Protocol.isOperateTypeValid(optType);
    }

    /**
     * Linear search that returns the first non-null param with an equal key. param.getKey() turns
     * a null key into "", so searching for a null key finds nothing.
     */
    private AtomicAbilityParam getParam(List<AtomicAbilityParam> params, String key) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        for (AtomicAbilityParam param : params) {
            if (param == null) {
                continue;
            }

            if (TextUtils.equals(param.getKey(), key)) {
                return param;
            }
        }
        return null;
    }

    private String getParamValue(List<AtomicAbilityParam> params, String key) {
        AtomicAbilityParam param = getParam(params, key);
        // Returns the raw string, not the typed value; null covers both a missing key and a param
        // whose value is null.
        return param != null ? param.value : null;
    }

    private String getParamValue(String key) {
        AtomicAbilityParam param = getParam(key);
        return param != null ? param.value : null;
    }

    private AtomicAbilityParam getDataParam(String key) {
        // Searches the response params; when data is null the list is null and the result is null.
        return getParam(getDataParams(), key);
    }

    private String getDataParamValue(String key) {
        AtomicAbilityParam param = getDataParam(key);
        return param != null ? param.value : null;
    }

    /**
     * 按key获取请求参数
     *
     * @param key 参数Key
     * @return AtomicAbilityParam
     */
    public AtomicAbilityParam getParam(String key) {
        // Searches only the request params; response params are read through the getData* methods.
        return getParam(params, key);
    }

    /**
     * Types the value through AtomicAbilityParam.setValue(Object). Since params are equal by key,
     * removing before adding replaces an existing entry and moves it to the end: params [a, b]
     * plus a new a become [b, a].
     */
    public void addParam(String paramKey, Object paramValue) {
        // An empty key or a null value makes this a silent no-op, whereas Builder.addParam removes
        // the key in that case.
        if (TextUtils.isEmpty(paramKey) || paramValue == null) {
            return;
        }

        if (this.params == null) {
            this.params = new ArrayList<AtomicAbilityParam>();
        }

        AtomicAbilityParam param = new AtomicAbilityParam(paramKey, paramValue);
        params.remove(param);
        params.add(param);
    }

    /**
     * Same replace-by-key behavior as the two-argument addParam, but the param also keeps the
     * given comparison symbol.
     */
    public void addParam(String paramKey, Object paramValue, String symbol) {
        if (TextUtils.isEmpty(paramKey) || paramValue == null) {
            return;
        }

        if (this.params == null) {
            this.params = new ArrayList<AtomicAbilityParam>();
        }

        AtomicAbilityParam param = new AtomicAbilityParam(paramKey, paramValue, symbol);
        params.remove(param);
        params.add(param);
    }

    /**
     * 以当前Ability为基础创建Builder
     *
     * @return Builder
     */
    public Builder buildUpon() {
        // The builder works on a separate instance filled by copyFrom, so header changes made
        // through it do not reach this one. The AtomicAbilityParam objects inside the lists are
        // still shared.
        return new Builder(this);
    }

    public Builder buildUpon(String operateType) {
        return buildUpon().setOperateType(operateType);
    }

    public Builder buildUpon(String operateType, int code) {
        // Sets the operate type first and then the code; setCode creates response data for any
        // code other than ERROR_CODE_DATA_NULL.
        return buildUpon().setOperateType(operateType).setCode(code);
    }

    /**
     * 复制当前Ability
     *
     * @return AtomicAbility
     */
    public AtomicAbility copy() {
        // The copy gets new lists that hold the same param objects as this instance, and it does
        // not inherit the ack flag.
        return buildUpon().build();
    }

    public AtomicAbility copy(String operateType) {
        return buildUpon(operateType).build();
    }

    public AtomicAbility copy(String operateType, int code) {
        return buildUpon(operateType).setCode(code).build();
    }

    public AtomicAbility copy(String operateType, int code, String msg) {
        return buildUpon(operateType).setCode(code).setMsg(msg).build();
    }

    /**
     * 叫起Ability
     *
     * @return AtomicAbility
     */
    public AtomicAbility call() {
        // Hands this instance to the singleton manager and returns whatever ability the manager
        // produces.
        return AtomicAbilityManager.getInstance().callAbility(this);
    }

    public AtomicAbility call(IAbilityCallback callback) {
        return AtomicAbilityManager.getInstance().callAbility(this, callback);
    }

    public AtomicAbility call(Context context, IAbilityCallback callback) {
        return AtomicAbilityManager.getInstance().callAbility(context, this, callback);
    }

    /**
     * 对能力状态进行通知更新
     *
     * @return 是否执行成功
     */
    public boolean notifyChange() {
        return AtomicAbilityManager.getInstance().notifyChange(this);
    }

    /**
     * 对能力状态进行通知更新
     *
     * @param sid 自定义sessionId,为空时不修改
     * @return 是否执行成功
     */
    public boolean notifyChange(String sid) {
        // The new session id is written into this instance before the notification is sent, so the
        // instance keeps it afterwards.
        if (!TextUtils.isEmpty(sid)) {
            setSessionId(sid);
        }
        return AtomicAbilityManager.getInstance().notifyChange(this);
    }

    /**
     * 拉取应答参数中的所有文件(来自target)
     *
     * @param listener 接收回调
     */
    public void fetchDataFile(ReceiveListener listener) {
        // Response files are produced by the receiver, so the target package is passed as the
        // owner of every Uri found in the response params.
        fetchFile(getTarget(), getDataUriList(), listener);
    }

    public void fetchDataFile(Uri uri, ReceiveListener listener) {
        fetchFile(getTarget(), Collections.singletonList(uri), listener);
    }

    /**
     * 拉取请求参数中的所有文件(来自source)
     *
     * @param listener 接收回调
     */
    public void fetchFile(ReceiveListener listener) {
        // Request files come from the caller, so the source package is passed as the owner of the
        // Uris in the request params.
        fetchFile(getSource(), getUriList(), listener);
    }

    public void fetchFile(Uri uri, ReceiveListener listener) {
        fetchFile(getSource(), Collections.singletonList(uri), listener);
    }

    private void fetchFile(String pkg, List<Uri> uris, ReceiveListener listener) {
        // Every fetch goes through ProviderStreamOpener with the current device id, which is null
        // while no device is set.
        ProviderStreamOpener.fetchFiles(getFlkDeviceId(), pkg, uris, listener);
    }

    public boolean getDataBooleanValue(String key, boolean defaultValue) {
        // Each getData*Value method reads the raw string of a response param and hands it to the
        // matching ValueParser method. The overloads that take a default pass it to the parser;
        // the boxed overloads return the parser's result directly.
        return ValueParser.parseBoolean(getDataParamValue(key), defaultValue);
    }

    public Boolean getDataBooleanValue(String key) {
        return ValueParser.parseBoolean(getDataParamValue(key));
    }

    public double getDataDoubleValue(String key, double defaultValue) {
        return ValueParser.parseDouble(getDataParamValue(key), defaultValue);
    }

    public Double getDataDoubleValue(String key) {
        return ValueParser.parseDouble(getDataParamValue(key));
    }

    public float getDataFloatValue(String key, float defaultValue) {
        return ValueParser.parseFloat(getDataParamValue(key), defaultValue);
    }

    public Float getDataFloatValue(String key) {
        return ValueParser.parseFloat(getDataParamValue(key));
    }

    public int getDataIntValue(String key, int defaultValue) {
        return ValueParser.parseInt(getDataParamValue(key), defaultValue);
    }

    public Integer getDataIntValue(String key) {
        return ValueParser.parseInteger(getDataParamValue(key));
    }

    public long getDataLongValue(String key, long defaultValue) {
        return ValueParser.parseLong(getDataParamValue(key), defaultValue);
    }

    public Long getDataLongValue(String key) {
        return ValueParser.parseLong(getDataParamValue(key));
    }

    public String getDataStringValue(String key) {
        return getDataParamValue(key);
    }

    public String getDataStringValue(String key, String defaultValue) {
        // A present but empty string is returned as it is; only a missing key or a null value
        // falls back to the default.
        String value = getDataParamValue(key);
        return value != null ? value : defaultValue;
    }

    public <T> T getDataValue(String key, Class<T> cls) {
        return ValueParser.parseValue(getDataParamValue(key), cls);
    }

    /**
     * 读取应答参数值,类型取自默认值,失败时返回默认值
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T getDataValue(String key, T defaultValue) {
        try {
            // The target type is the runtime class of the default, so getDataValue("n", 5) parses
            // the value as an Integer. A null default makes getClass throw, and the catch then
            // returns that null default.
            Class cls = defaultValue.getClass();
            return (T) ValueParser.parseValue(getDataParamValue(key), cls, defaultValue);
        } catch (Throwable e) {
            Slog.w(TAG, "getDataValue failed for key: " + key);
            return defaultValue;
        }
    }

    public String getStringValue(String key) {
        return getStringValue(key, null);
    }

    public String getStringValue(String key, String defaultValue) {
        // As with the response variant, an empty stored string is returned and only a missing
        // value uses the default.
        String value = getParamValue(key);
        return value != null ? value : defaultValue;
    }

    public <T> T getValue(String key, Class<T> cls) {
        return ValueParser.parseValue(getParamValue(key), cls);
    }

    /**
     * 读取请求参数值,类型取自默认值,失败时返回默认值
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T getValue(String key, T defaultValue) {
        try {
            // Same as the response-param version: the runtime class of the default chooses the
            // parse type, and any failure, including a null default, returns the default.
            Class cls = defaultValue.getClass();
            return (T) ValueParser.parseValue(getParamValue(key), cls, defaultValue);
        } catch (Throwable e) {
            Slog.w(TAG, "getValue failed for key: " + key);
            return defaultValue;
        }
    }

    /**
     * 读取请求参数的字符串形式
     *
     * @return String
     */
    public String getParamString() {
        // Prints full values for the request params, whereas getDataParamString abbreviates
        // non-basic values.
        if (this.params == null) {
            return null;
        }
        return getParamString(this.params, false);
    }

    /**
     * 拼接参数列表,brief为true时非基础类型只输出类型与长度
     */
    private String getParamString(List<AtomicAbilityParam> params, boolean brief) {
        if (params == null || params.isEmpty()) {
            return null;
        }

        // Builds comma-separated entries, each made of a key, a separator and a value.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            AtomicAbilityParam param = params.get(i);
            // Entries that are null, have an empty key or have a null value are left out.
            if (param == null || !param.isValid()) {
                continue;
            }
            str.append(param.key);
            // With a valid symbol, the form given by Protocol.ParamSymbol.symbol sits between key
            // and value; otherwise a colon does, as in vol:5.
            if (param.isSymbolValid()) {
                str.append(Protocol.ParamSymbol.symbol(param.symbol));
            } else {
                str.append(":");
            }
            // In brief mode, URI, URI_ARR and OBJECT values are replaced by their type and length,
            // for example OBJECT(length=42), so long JSON is not printed in full.
            if (brief && param.value != null) {
                if (param.isBasicType()) {
                    str.append(param.value);
                } else {
                    str.append(param.valueType)
                            .append("(length=")
                            .append(param.value.length())
                            .append(")");
                }
            } else {
                str.append(param.value);
            }

            if (i != params.size() - 1) {
                str.append(",");
            }
        }
        return str.toString();
    }

    private ArrayList<Field> getFields() {
        // Collects the non-null header fields, followed by params and data, in a fixed order for
        // toString. funcName, responseType, matchers and isAcked are not collected.
        ArrayList<Field> fields = new ArrayList<Field>();

        if (abilitySign != null) {
            fields.add(new Field("abilitySign", abilitySign));
        }

        if (operateType != null) {
            fields.add(new Field("operateType", operateType));
        }

        if (sessionId != null) {
            fields.add(new Field("sessionId", sessionId));
        }

        if (sessionTag != null) {
            fields.add(new Field("sessionTag", sessionTag));
        }

        if (source != null) {
            fields.add(new Field("source", source));
        }

        if (target != null) {
            fields.add(new Field("target", target));
        }

        if (version != null) {
            fields.add(new Field("version", version));
        }

        if (appId != null) {
            fields.add(new Field("appId", appId));
        }

        if (deviceType != null) {
            fields.add(new Field("deviceType", deviceType));
        }

        if (deviceId != null) {
            fields.add(new Field("deviceId", deviceId));
        }

        if (channel != null) {
            fields.add(new Field("channel", channel));
        }

        if (flkDeviceId != null) {
            fields.add(new Field("flkDeviceId", flkDeviceId));
        }

        if (flkDeviceName != null) {
            fields.add(new Field("flkDeviceName", flkDeviceName));
        }

        if (appName != null) {
            fields.add(new Field("appName", appName));
        }

        if (timeout != null) {
            fields.add(new Field("timeout", timeout));
        }

        if (priority != null) {
            fields.add(new Field("priority", priority));
        }

        if (ordered != null) {
            fields.add(new Field("ordered", ordered));
        }

        if (extra != null) {
            fields.add(new Field("extra", extra));
        }

        if (tag != null) {
            fields.add(new Field("tag", tag));
        }

        if (match != null) {
            fields.add(new Field("match", match));
        }

        if (verifySignature != null) {
            fields.add(new Field("verifySignature", verifySignature));
        }

        if (signature != null) {
            fields.add(new Field("signature", signature));
        }

        if (reqEnableSvc != null) {
            fields.add(new Field("reqEnableSvc", reqEnableSvc));
        }

        if (winMode != null) {
            fields.add(new Field("winMode", winMode));
        }

        if (taskId != null) {
            fields.add(new Field("taskId", taskId));
        }

        if (displayId != null) {
            fields.add(new Field("displayId", displayId));
        }

        if (params != null) {
            fields.add(new Field("params", params));
        }

        if (data != null) {
            fields.add(new Field("data", data));
        }

        return fields;
    }

    /**
     * 获取当前Ability的能力配置
     *
     * @return Protocol.Config
     */
    public Protocol.Config getConfig() {
        // The configuration travels as a response param under the key "config" and is parsed into
        // Protocol.Config on every call.
        return getDataValue("config", Protocol.Config.class);
    }

    private List<Uri> getUris(List<AtomicAbilityParam> params) {
        // Gathers Uris from URI and URI_ARR params in list order. It returns null when the list is
        // null or empty or holds no Uri-typed param. It returns an empty list when such params
        // exist but none of them yields a Uri.
        if (params == null || params.isEmpty()) {
            return null;
        }

        List<Uri> uris = null;
        for (AtomicAbilityParam param : params) {
            if (param == null) {
                continue;
            }

            if (param.getValueType() == AtomicAbilityParam.ValueType.URI) {
                if (uris == null) {
                    uris = new ArrayList<Uri>();
                }

                // getTypedValue falls back to the raw string when parsing fails, so the instanceof
                // check keeps non-Uri results out of the list.
                Object obj = param.getTypedValue();
                if (obj instanceof Uri) {
                    uris.add((Uri) obj);
                }
            }

            if (param.getValueType() == AtomicAbilityParam.ValueType.URI_ARR) {
                if (uris == null) {
                    uris = new ArrayList<>();
                }

                // An array param contributes every Uri that ValueParser.toUriList extracts from
                // its parsed list.
                List<Uri> objUris = ValueParser.toUriList(param.getTypedValue());
                uris.addAll(objUris);
            }
        }

        return uris;
    }

    /**
     * 以同步阻塞的方式叫起Ability
     *
     * @param context 应用上下文
     * @return AtomicAbility
     */
    public AtomicAbility callSync(Context context) {
        return AtomicAbilityManager.getInstance().callAbility(context, this);
    }

    /**
     * 清空应答数据参数列表
     */
    public void clearDataParam() {
        // Empties the list in place, so a list obtained earlier from getDataParams becomes empty
        // too. The data object with its code and message stays.
        if ((data == null) || (data.params == null)) {
            return;
        }

        data.params.clear();
    }

    /**
     * 清空请求参数列表
     */
    public void clearParam() {
        // Empties the existing list in place; the list object remains, and a list obtained earlier
        // from getParams sees the change.
        if (this.params != null) {
            this.params.clear();
        }
    }

    /**
     * 请求参数列表中是否包含了指定的key
     *
     * @param key 参数Key
     * @return boolean
     */
    public boolean containsParam(String key) {
        // Same key lookup as getParam, but it only reports presence, so a param with a null value
        // still counts.
        if (this.params != null && !this.params.isEmpty()) {
            for (AtomicAbilityParam param : this.params) {
                if (param == null) {
                    continue;
                }

                if (TextUtils.equals(param.getKey(), key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the fields in the current {@link AtomicAbility} to the same as the ones in the given {@link AtomicAbility}.
     *
     * @param ability the ability used to set the fields.
     */
    public void copyFrom(AtomicAbility ability) {
        // Header fields are copied by reference, and the ack flag is not copied.
        this.deviceType = ability.deviceType;
        this.deviceId = ability.deviceId;
        this.source = ability.source;
        this.target = ability.target;
        this.abilitySign = ability.abilitySign;
        this.operateType = ability.operateType;
        this.responseType = ability.responseType;
        this.sessionId = ability.sessionId;
        this.sessionTag = ability.sessionTag;
        this.channel = ability.channel;
        this.appId = ability.appId;
        this.appName = ability.appName;
        this.funcName = ability.funcName;
        this.flkDeviceId = ability.flkDeviceId;
        this.flkDeviceName = ability.flkDeviceName;
        this.tag = ability.tag;
        this.version = ability.version;
        this.priority = ability.priority;
        this.timeout = ability.timeout;
        this.verifySignature = ability.verifySignature;
        this.signature = ability.signature;
        this.ordered = ability.ordered;
        this.winMode = ability.winMode;
        this.reqEnableSvc = ability.reqEnableSvc;
        this.match = ability.match;
        this.taskId = ability.taskId;
        this.displayId = ability.displayId;
        this.extra = ability.extra;

        // The new list holds the same AtomicAbilityParam objects, so changing a param through one
        // ability also changes it in the other. A null list in the source keeps this instance's
        // own list rather than clearing it.
        if (ability.params != null) {
            this.params = new ArrayList<AtomicAbilityParam>(ability.params);
        }

        // An existing data object is reused and overwritten. When the source has no data, this
        // instance keeps its own.
        if (ability.data != null) {
            if (this.data == null) {
                this.data = new AbilityRespData();
            }

            data.code = ability.data.code;
            data.msg = ability.data.msg;

            if (ability.data.params != null) {
                this.data.params = new ArrayList<AtomicAbilityParam>(ability.data.params);
            }
        }

        // Like params, a null matcher list in the source leaves this instance's matchers
        // untouched.
        if (ability.matchers != null) {
            this.matchers = new ArrayList<Matcher>(ability.matchers);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Derives the type from operateType only: "ack" gives ACK, "callback" gives CALLBACK, and any
     * other value, including request types, gives UNKNOWN. The stored responseType field is not
     * consulted.
     */
    public int extractResponseType() {
        int type = Protocol.ResponseType.UNKNOWN;
        if (TextUtils.equals(getOperateType(), "ack")) {
            type = Protocol.ResponseType.ACK;
        } else if (TextUtils.equals(getOperateType(), "callback")) {
            type = Protocol.ResponseType.CALLBACK;
        }

        return type;
    }

    /**
     * 读取调用对端的能力标识
     *
     * @return 能力标识
     */
    public String getAbilitySign() {
        return abilitySign;
    }

    /**
     * 读取调用方(发起方)所属应用的appId
     *
     * @return appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 读取调用方(发起方)所属应用的appName
     *
     * @return appName
     */
    public String getAppName() {
        return this.appName;
    }

    /**
     * 读取调用对端的能力可用性,无配置时返回-1
     *
     * @return int
     */
    public int getAvailability() {
        // getConfig parses the JSON param again on every call, and a missing config gives
        // Protocol.Config.UNKNOWN.
        final Protocol.Config config = getConfig();
        return config != null ? config.availability : Protocol.Config.UNKNOWN;
    }

    /**
     * 读取一个布尔值,如果没有找到,返回默认值
     *
     * @param key          用于获取对应value值的key
     * @param defaultValue 找不到时提供默认值
     * @return value或提供的defaultValue
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return ValueParser.parseBoolean(getParamValue(key), defaultValue);
    }

    /**
     * 获取请求渠道
     *
     * @return 渠道
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 读取能力调用结果码
     *
     * @return 返回码
     */
    public int getCode() {
        // A data object created implicitly starts at 200, so an instance that only had a message
        // set reports 200.
        return (data == null) ? ERROR_CODE_DATA_NULL : data.getCode();
    }

    /**
     * 获取消息内指定key对应的List<T>泛型值
     *
     * @param paramKey    参数名称
     * @param elementType 列表元素类型
     * @param <T>         泛型类型
     * @return List<T>
     */
    public <T> List<T> getDataListValue(String paramKey, Class<T> elementType) {
        return ValueParser.parseListValue(getDataParamValue(paramKey), elementType);
    }

    /**
     * 读取Ability返回给调用方的结果集
     *
     * @return String
     */
    public String getDataParamString() {
        // Uses the abbreviated form, in which non-basic values show only their type and length.
        return (data != null && data.params != null) ? getParamString(data.params, true) : null;
    }

    /**
     * 获取应答参数列表
     *
     * @return List<AtomicAbilityParam>
     */
    public List<AtomicAbilityParam> getDataParams() {
        // Returns the live list itself, not a copy.
        return (data != null) ? data.getParams() : null;
    }

    /**
     * 获取应答参数内所有的Uri
     *
     * @return List<Uri>
     */
    public List<Uri> getDataUriList() {
        return getUris(getDataParams());
    }

    /**
     * 提取指定key对应的Uri值
     *
     * @param paramKey 要查找的key
     * @return Uri
     */
    public Uri getDataUriValue(String paramKey) {
        return ValueParser.parseUri(getDataParamValue(paramKey));
    }

    /**
     * @return 设备id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return 设备类型
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 读取displayId
     *
     * @return displayId
     */
    public int getDisplayId() {
        // -1 means unset; Builder.setDisplayId refuses to store -1 for the same reason.
        return displayId != null ? displayId : -1;
    }

    /**
     * 读取一个double值,如果没有找到,返回默认值
     *
     * @param key          用于获取对应value值的key
     * @param defaultValue 找不到时提供默认值
     * @return value或提供的defaultValue
     */
    public double getDoubleValue(String key, double defaultValue) {
        return ValueParser.parseDouble(getParamValue(key), defaultValue);
    }

    /**
     * {@link AtomicAbility#extra} 不参与Json序列化
     *
     * @return extra
     */
    public Object getExtra() {
        return extra;
    }

    /**
     * 获取当前要调用的能力所在投屏设备id
     *
     * @return String
     */
    public String getFlkDeviceId() {
        return flkDeviceId;
    }

    /**
     * 获取当前要调用的能力所在投屏设备name
     *
     * @return String
     */
    public String getFlkDeviceName() {
        return flkDeviceName;
    }

    /**
     * 读取一个float值,如果没有找到,返回默认值
     *
     * @param key          用于获取对应value值的key
     * @param defaultValue 找不到时提供默认值
     * @return value或提供的defaultValue
     */
    public float getFloatValue(String key, float defaultValue) {
        return ValueParser.parseFloat(getParamValue(key), defaultValue);
    }

    /**
     * 获取此Ability实际执行的服务函数
     *
     * @return 服务函数
     */
    public String getFuncName() {
        return funcName;
    }

    /**
     * 读取int型数据,如果没有找到,返回默认值
     *
     * @param key          用于获取对应value值的key
     * @param defaultValue 如果key对应的值不存在,则使用该默认值
     * @return int
     */
    public int getIntValue(String key, int defaultValue) {
        return ValueParser.parseInt(getParamValue(key), defaultValue);
    }

    /**
     * 获取消息内指定key对应的List<T>泛型值
     *
     * @param paramKey    参数名称
     * @param elementType 列表元素类型
     * @param <T>         泛型类型
     * @return List<T>
     */
    public <T> List<T> getListValue(String paramKey, Class<T> elementType) {
        return ValueParser.parseListValue(getParamValue(paramKey), elementType);
    }

    /**
     * 读取long型数据,如果没有找到,返回默认值
     *
     * @param key          用于获取对应value值的key
     * @param defaultValue 如果key对应的值不存在,则使用该默认值
     * @return long
     */
    public long getLongValue(String key, long defaultValue) {
        return ValueParser.parseLong(getParamValue(key), defaultValue);
    }

    /**
     * 获取匹配列表(请求订阅时)
     *
     * @return 匹配列表
     */
    public List<IMatcher> getMatcher() {
        // Builds a key-indexed view in which explicit matchers are added first and a request param
        // only when no matcher already has its key, so matchers win on conflicts. Among duplicate
        // matcher keys the last one wins, and the order of the result follows the HashMap, not
        // insertion.
        Map<String, IMatcher> map = new HashMap<>();

        List<Matcher> _matchers = this.matchers;
        if (_matchers != null) {
            for (Matcher matcher : _matchers) {
                map.put(matcher.getKey(), matcher);
            }
        }

        List<AtomicAbilityParam> _params = this.params;
        if (_params != null) {
            for (AtomicAbilityParam param : _params) {
                if (param == null) {
                    continue;
                }

                if (map.containsKey(param.key)) {
                    continue;
                }

                map.put(param.getKey(), param);
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * 读取消息信息
     *
     * @return 消息信息
     */
    public String getMsg() {
        return (data == null) ? null : data.getMsg();
    }

    /**
     * @return 请求动作
     */
    public String getOperateType() {
        return operateType;
    }

    /**
     * 获取请求参数列表
     *
     * @return List<AtomicAbilityParam>
     */
    public List<AtomicAbilityParam> getParams() {
        return params;
    }

    /**
     * @return 响应优先级
     */
    public int getPriority() {
        // An unset priority reads as 0.
        return priority == null ? 0 : priority;
    }

    /**
     * 获取响应方回复的应答方式:10(ack)或20(callback),未设置时为0
     *
     * @return 应答方式
     */
    public int getResponseType() {
        return (responseType != null) ? responseType : Protocol.ResponseType.UNKNOWN;
    }

    /**
     * @return 请求会话ID
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @return 会话Tag
     */
    public String getSessionTag() {
        return this.sessionTag;
    }

    /**
     * 获取能力标识与会话id的组合
     *
     * @return abilitySign:sessionId
     */
    public String getSigSid() {
        // Identifies a call in log lines; for example, sign "wifi" and session "s1" give
        // "wifi:s1", and a null part prints as "null".
        return abilitySign + ":" + sessionId;
    }

    /**
     * 读取用户签名
     *
     * @return 签名内容
     */
    public String getSignature() {
        return signature;
    }

    /**
     * 获取消息发起方
     *
     * @return 应用id
     */
    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    /**
     * 获取能力的接收方
     *
     * @return 应用id
     */
    public String getTarget() {
        return target;
    }

    /**
     * 读取指定窗口的目标位置
     *
     * @return taskId
     */
    public int getTaskId() {
        return taskId != null ? taskId : -1;
    }

    public long getTimeout(long defaultValue) {
        // Unlike the other numeric getters, the value used when the field is unset is supplied by
        // the caller.
        return (timeout != null) ? timeout : defaultValue;
    }

    /**
     * 获取请求参数内所有的Uri列表
     *
     * @return List<Uri>
     */
    public List<Uri> getUriList() {
        return getUris(getParams());
    }

    /**
     * 提取指定key对应的Uri值
     *
     * @param key 要查找的key
     * @return Uri
     */
    public Uri getUriValue(String key) {
        return ValueParser.parseUri(getParamValue(key));
    }

    /**
     * 获取请求协议的版本号,未设置时为1
     *
     * @return 协议版本
     */
    public int getVersion() {
        return version == null ? 1 : version;
    }

    /**
     * 读取指定窗口展示形式,未设置时为-1
     *
     * @return WindowMode
     */
    public int getWindowMode() {
        return winMode != null ? winMode : -1;
    }

    /**
     * @return 是否ACK类请求
     */
    public boolean isAck() {
        // These predicates compare operateType with fixed lowercase strings, so "ACK" or a null
        // type matches none of them.
        return "ack".equals(getOperateType());
    }

    /**
     * 获取ack标记
     *
     * @return 是否已ack
     */
    public boolean isAcked() {
        return this.isAcked;
    }

    /**
     * @return 是否CALLBACK类请求
     */
    public boolean isCallback() {
        return "callback".equals(getOperateType());
    }

    /**
     * @return 是否CONFIG请求
     */
    public boolean isConfig() {
        return "config".equals(getOperateType());
    }

    /**
     * 判断应答参数是否为空
     *
     * @return boolean
     */
    public boolean isDataParamEmpty() {
        return data == null || data.params == null || data.params.isEmpty();
    }

    /**
     * @return 是否GET类请求
     */
    public boolean isGet() {
        return "get".equals(getOperateType());
    }

    /**
     * @return 是否为指定match类型订阅
     */
    public boolean isMatch() {
        // Null and false both read as false.
        return match != null && match;
    }

    /**
     * 校验消息是否符合匹配项
     *
     * @param matchers 匹配列表
     * @return 是否匹配成功
     */
    public boolean isMatchSubscribe(List<? extends IMatcher> matchers) {
        // Without response params there is nothing to compare, so the message matches any
        // subscription.
        if (getDataParams() == null) {
            Slog.d(TAG, "start match(" + getSigSid() + ") but data params is null, return true");
            return true;
        }

        // Each response param is checked against every matchable matcher with the same key, and
        // the first failed check rejects the whole message. Params that no matcher names pass, so
        // an empty matcher list matches everything.
        for (AtomicAbilityParam param : getDataParams()) {
            if (param == null || TextUtils.isEmpty(param.key)) {
                Slog.d(TAG, "data param key is empty");
                continue;
            }

            for (IMatcher matcher : matchers) {
                if (matcher != null && matcher.isMatchable() && TextUtils.equals(param.key, matcher.getKey())) {
                    Slog.d(TAG, "start match(" + getSigSid() + ") for " + param.key);
                    // A matcher that throws is logged and skipped, so an error counts as a pass
                    // rather than a rejection.
                    try {
                        Object realValue = param.getTypedValue();
                        if (!matcher.isMatch(realValue)) {
                            return false;
                        }
                    } catch (Throwable e) {
                        Slog.w(TAG, "isMatchSubscribe(" + getSigSid() + ") error", e);
                    }
                }
            }
        }

        Slog.d(TAG, "subscribe(" + getSigSid() + ") matched");
        return true;
    }

    /**
     * @return 是否顺序运行
     */
    public boolean isOrdered() {
        return ordered != null && ordered;
    }

    /**
     * 判断请求参数是否为空
     *
     * @return boolean
     */
    public boolean isParamEmpty() {
        return this.params == null || this.params.isEmpty();
    }

    /**
     * 判断是否为请求型动作
     *
     * @return boolean
     */
    public boolean isRequest() {
        // get, set, subscribe, config and unsubscribe are requests, and ack and callback are
        // responses; any other type is neither.
        return isGet() || isSet() || isSubscribe() || isConfig() || isUnsubscribe();
    }

    /**
     * 判断是否请求启用服务
     *
     * @return boolean
     */
    public boolean isRequestEnableService() {
        return reqEnableSvc != null && reqEnableSvc;
    }

    /**
     * 判断是否为应答型动作
     *
     * @return boolean
     */
    public boolean isResponse() {
        return isAck() || isCallback();
    }

    /**
     * @return 是否SET类请求
     */
    public boolean isSet() {
        return "set".equals(getOperateType());
    }

    /**
     * @return 是否订阅类请求
     */
    public boolean isSubscribe() {
        return "subscribe".equals(getOperateType());
    }

    /**
     * @return 是否退订类请求
     */
    public boolean isUnsubscribe() {
        return "unsubscribe".equals(getOperateType());
    }

    /**
     * @return 是否需要验证签名
     */
    public boolean isVerifySignature() {
        return verifySignature != null && verifySignature;
    }

    /**
     * 打开应答参数中的文件流(来自target)
     *
     * @param context 应用上下文
     * @param uri     文件uri
     * @return InputStream
     */
    public InputStream openDataFile(Context context, Uri uri) {
        // Without a device id, the Uri is opened locally through UriStreamOpener; with one, it is
        // opened through ProviderStreamOpener for that device. The target is passed as the owning
        // package because response files come from the receiver.
        if (TextUtils.isEmpty(getFlkDeviceId())) {
            return UriStreamOpener.openInputStream(context, uri, getTarget());
        } else {
            return ProviderStreamOpener.openInputStream(context, getFlkDeviceId(), uri, getTarget());
        }
    }

    /**
     * 打开请求参数中的文件流(来自source)
     *
     * @param context 应用上下文
     * @param uri     文件uri
     * @return InputStream
     */
    public InputStream openFile(Context context, Uri uri) {
        // Makes the same choice of opener as openDataFile, but names the source as owner because
        // request files come from the caller.
        if (TextUtils.isEmpty(getFlkDeviceId())) {
            return UriStreamOpener.openInputStream(context, uri, getSource());
        } else {
            return ProviderStreamOpener.openInputStream(context, getFlkDeviceId(), uri, getSource());
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, since the parcel stores no field names.
     * Each nullable number is preceded by a flag byte, where 0 means null.
     */
    public void readFromParcel(Parcel in) {
        deviceType = in.readString();
        deviceId = in.readString();
        appId = in.readString();
        sessionTag = in.readString();

        if (in.readByte() == 0) {
            version = null;
        } else {
            version = in.readInt();
        }

        if (in.readByte() == 0) {
            priority = null;
        } else {
            priority = in.readInt();
        }

        source = in.readString();
        target = in.readString();

        // Tri-state Boolean byte: 0 gives null, 1 gives true, and any other value gives false;
        // writeToParcel writes 2 for false.
        byte tmpMatch = in.readByte();
        match = tmpMatch == 0 ? null : tmpMatch == 1;
        tag = in.readString();
        abilitySign = in.readString();
        operateType = in.readString();

        if (in.readByte() == 0) {
            this.responseType = null;
        } else {
            this.responseType = in.readInt();
        }

        sessionId = in.readString();
        channel = in.readString();
        flkDeviceId = in.readString();
        flkDeviceName = in.readString();
        appName = in.readString();
        funcName = in.readString();

        if (in.readByte() == 0) {
            timeout = null;
        } else {
            timeout = in.readLong();
        }

        signature = in.readString();

        byte tmpVerifySignature = in.readByte();
        verifySignature = tmpVerifySignature == 0 ? null : tmpVerifySignature == 1;

        byte tmpOrdered = in.readByte();
        ordered = tmpOrdered == 0 ? null : tmpOrdered == 1;
        if (in.readByte() == 0) {
            winMode = null;
        } else {
            winMode = in.readInt();
        }

        byte tmpReqEnableSvc = in.readByte();
        reqEnableSvc = tmpReqEnableSvc == 0 ? null : tmpReqEnableSvc == 1;

        if (in.readByte() == 0) {
            taskId = null;
        } else {
            taskId = in.readInt();
        }

        if (in.readByte() == 0) {
            displayId = null;
        } else {
            displayId = in.readInt();
        }

        // The lists and the data are read last, matching the write order. A list written as null
        // comes back null and an empty one comes back empty.
        params = in.createTypedArrayList(AtomicAbilityParam.CREATOR);
        data = in.readParcelable(AbilityRespData.class.getClassLoader());
        matchers = in.createTypedArrayList(Matcher.CREATOR);
        // The ack flag is the last byte, 1 for true and 0 for false.
        isAcked = in.readByte() != 0;
    }

    public boolean removeDataParam(String key) {
        // Returns false when there is no data object.
        return data != null && data.removeParam(key);
    }

    /**
     * Removes the first request param with that key; the add paths keep keys unique, so there is
     * at most one.
     */
    public boolean removeParam(String key) {
        if (this.params == null || key == null) {
            return false;
        }

        for (AtomicAbilityParam param : this.params) {
            if (TextUtils.equals(param.key, key)) {
                // Returning straight after remove keeps the for-each loop from continuing over a
                // list that has just changed, which would throw ConcurrentModificationException.
                return this.params.remove(param);
            }
        }

        return false;
    }

    /**
     * 设置能力标识
     *
     * @param sign 能力标识
     */
    public void setAbilitySign(String sign) {
        this.abilitySign = sign;
    }

    /**
     * 设置ack标记
     *
     * @param ack 是否已ack
     */
    public void setAcked(boolean ack) {
        isAcked = ack;
    }

    /**
     * 设置调用方(发起方)所属应用的appId
     *
     * @param appId 应用id
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置调用方(发起方)所属应用的appName
     *
     * @param appName 应用名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * @param channel 请求渠道
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 设置能力调用结果码
     *
     * @param code 结果码
     */
    public void setCode(int code) {
        // A newly created data object keeps its "success" message, so setting only a code still
        // gives getMsg a non-null value.
        if (data == null) {
            data = new AbilityRespData();
        }

        data.code = code;
    }

    /**
     * 设置设备id
     *
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param deviceType 设备类型
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 设置displayId
     *
     * @param displayId 窗口的目标屏幕
     */
    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    /**
     * {@link AtomicAbility#extra} 不参与Json序列化
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * 设置当前要调用的投屏设备ID,仅服务端可设置
     *
     * @param context  应用上下文
     * @param deviceId String
     */
    public void setFlkDeviceId(Context context, String deviceId) {
        // A null id is ignored, so this method cannot clear an id already set.
        if (deviceId == null) {
            Slog.d(TAG, "deviceId is null");
            return;
        }

        // Only a context that PkgUtil.isServer accepts may set the id; other callers are logged
        // and ignored.
        if (!PkgUtil.isServer(context)) {
            Slog.d(TAG, context.getPackageName() + " can not set flymelink id");
            return;
        }
        this.flkDeviceId = deviceId;
    }

    /**
     * 设置当前要调用的投屏设备name
     *
     * @param deviceName String
     */
    public void setFlkDeviceName(String deviceName) {
        this.flkDeviceName = deviceName;
    }

    /**
     * @param funcName 功能实现模块
     */
    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /**
     * 设置是否需要做匹配校验,只能开启
     *
     * @param match 是否需要匹配校验
     */
    public void setMatch(boolean match) {
        // Passing false leaves the field unchanged, so once turned on it cannot be turned off
        // here.
        if (match) {
            this.match = true;
        }
    }

    /**
     * 设置消息信息
     *
     * @param msg 需要传输的消息
     */
    public void setMsg(String msg) {
        if (data == null) {
            data = new AbilityRespData();
        }

        data.msg = msg;
    }

    /**
     * 设置请求动作
     *
     * @param operateType 动作
     */
    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * 设置请求是否建议按照正常顺序执行
     *
     * @param ordered 是否请求顺序执行
     */
    public void setOrdered(boolean ordered) {
        // false is stored as null, so the field disappears from toString and is written as the
        // null byte in the parcel.
        this.ordered = ordered ? true : null;
    }

    /**
     * 设置响应优先级
     *
     * @param priority 响应优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 是否请求启用服务
     *
     * @param reqEnableSvc boolean
     */
    public void setRequestEnableService(boolean reqEnableSvc) {
        // As with ordered, false is stored as null rather than as Boolean.FALSE.
        this.reqEnableSvc = reqEnableSvc ? true : null;
    }

    /**
     * 设置请求方所期望的应答类型
     *
     * @param responseType 10(ack) 或 20(callback)
     */
    public void setResponseType(int responseType) {
        // Any other value is logged and ignored, and the previous response type stays.
        if (responseType == Protocol.ResponseType.ACK || responseType == Protocol.ResponseType.CALLBACK) {
            this.responseType = responseType;
            return;
        }

        Slog.d(TAG, "unknown ResponseType: " + responseType);
    }

    /**
     * @param sessionId 请求会话ID
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @param sessionTag 指定消息所属的会话组
     */
    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    /**
     * 设置签名内容
     *
     * @param signature 签名内容
     */
    public void setSignature(String signature) {
        // A null signature is still stored; the check only adds a log line.
        if (signature == null) {
            Slog.d(TAG, "signature is null");
        }

        this.signature = signature;
    }

    /**
     * 设置Ability请求发出的应用
     *
     * @param source 应用id
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @param tag 标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置能力调用的接收方
     *
     * @param target 应用id
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * 设置指定窗口的目标位置
     *
     * @param taskId 窗口的目标位置
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * 设置超时时长
     *
     * @param timeout 超时时间
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * 设置AtomicAbility版本号
     *
     * @param version 版本
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 设置窗口展示模式,仅接受1或-2,其余值清除设置
     *
     * @param windowMode 窗口展示模式
     */
    public void setWindowMode(int windowMode) {
        // Only the two accepted modes are kept; for example, setWindowMode(0) clears the setting
        // and getWindowMode then returns -1.
        if (windowMode == 1 ||
                windowMode == -2) {
            this.winMode = windowMode;
        } else {
            this.winMode = null;
        }
    }

    public String toShortString() {
        // Builds a compact log line of the form operateType:abilitySign:sessionId[:sessionTag]
        // followed by optional comma-separated parts. For example, get, sign "wifi", session "s1",
        // source "a" and timeout 3000 give "get:wifi:s1,src:a,timeout:3000".
        StringBuilder str = new StringBuilder();
        str.append(operateType).append(":")
                .append(abilitySign).append(":");
        if (!TextUtils.isEmpty(sessionId)) {
            str.append(sessionId);
        }
        if (!TextUtils.isEmpty(sessionTag)) {
            str.append(":").append(sessionTag);
        }

        if (!TextUtils.isEmpty(source)) {
            str.append(",").append("src:").append(source);
        }
        if (!TextUtils.isEmpty(target)) {
            str.append(",").append("dst:").append(target);
        }
        if (timeout != null) {
            str.append(",").append("timeout:").append(timeout);
        }
        // The window options are printed only when enabling the service is requested.
        if (reqEnableSvc != null && reqEnableSvc) {
            str.append(",").append("reqEnableSvc:").append(reqEnableSvc);
            if (winMode != null) {
                str.append(",").append("winMode:").append(winMode);
            }
            if (taskId != null) {
                str.append(",").append("taskId:").append(taskId);
            }
            if (displayId != null) {
                str.append(",").append("displayId:").append(displayId);
            }
        }
        if (match != null) {
            str.append(",").append("match:").append(match);
        }
        if (params != null && !params.isEmpty()) {
            str.append(",").append("params:");
            for (int i = 0; i < params.size(); i++) {
                AtomicAbilityParam param = params.get(i);
                if (param == null) {
                    continue;
                }
                str.append(param.key);
                if (param.isSymbolValid()) {
                    str.append(Protocol.ParamSymbol.symbol(param.symbol));
                } else {
                    str.append(":");
                }
                // An empty or null value prints as null; non-basic values print only their type
                // and length.
                if (!TextUtils.isEmpty(param.value)) {
                    if (param.isBasicType()) {
                        str.append(param.value);
                    } else {
                        str.append(param.valueType)
                                .append("(length=")
                                .append(param.value.length())
                                .append(")");
                    }
                } else {
                    str.append("null");
                }

                if (i != params.size() - 1) {
                    str.append(",");
                }
            }
        }
        // The code and message appear only when getCode differs from the sentinel, which is the
        // case whenever data exists unless its code was set to that same value.
        if (ERROR_CODE_DATA_NULL != getCode()) {
            str.append(",").append("code:").append(getCode());
            String msg = getMsg();
            if (!TextUtils.isEmpty(msg)) {
                str.append(",").append("msg:").append(msg);
            }
        }
        // Response params use the same abbreviated format as request params.
        if (data != null && data.params != null && !data.params.isEmpty()) {
            str.append(",").append("data:");
            for (int i = 0; i < data.params.size(); i++) {
                AtomicAbilityParam dat = data.params.get(i);
                if (dat == null) {
                    continue;
                }
                str.append(dat.key);
                if (dat.isSymbolValid()) {
                    str.append(Protocol.ParamSymbol.symbol(dat.symbol));
                } else {
                    str.append(":");
                }
                if (!TextUtils.isEmpty(dat.value)) {
                    if (dat.isBasicType()) {
                        str.append(dat.value);
                    } else {
                        str.append(dat.valueType)
                                .append("(length=")
                                .append(dat.value.length())
                                .append(")");
                    }
                } else {
                    str.append("null");
                }

                if (i != data.params.size() - 1) {
                    str.append(",");
                }
            }
        }
        return str.toString();
    }

    @Override
    public String toString() {
        try {
            // Writes a JSON-like object from getFields. String values are quoted without escaping,
            // lists are bracketed and use each element's toString, and other values use their
            // toString. A null list element leaves an empty slot between commas.
            StringBuilder str = new StringBuilder();
            ArrayList<Field> fields = getFields();

            str.append("{");

            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);

                str.append("\"");
                str.append(f.name);
                str.append("\"");
                str.append(":");

                if (f.value instanceof String) {
                    str.append("\"");
                    str.append(f.value);
                    str.append("\"");
                } else if (f.value instanceof List) {
                    List<Object> list = (List<Object>) f.value;
                    str.append("[");
                    for (int j = 0; j < list.size(); j++) {
                        Object value = list.get(j);
                        if (value != null) {
                            str.append(value);
                        }

                        if (j != list.size() - 1) {
                            str.append(",");
                        }
                    }
                    str.append("]");
                } else {
                    str.append(f.value);
                }

                if (i != fields.size() - 1) {
                    str.append(",");
                }
            }

            str.append("}");

            return str.toString();
        } catch (Throwable e) {
            // If building the text throws, the output of Json.toJson is used instead, or "{}" when
            // that output is empty.
            String json = Json.toJson(this);
            return !TextUtils.isEmpty(json) ? json : "{}";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel format that readFromParcel reads, so a new field
        // must go in the same position on both sides.
        dest.writeString(deviceType);
        dest.writeString(deviceId);
        dest.writeString(appId);
        dest.writeString(sessionTag);

        // Each nullable Integer or Long is written as a presence byte: 0 for null, or 1 followed
        // by the value.
        if (version == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(version);
        }

        if (priority == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(priority);
        }

        dest.writeString(source);
        dest.writeString(target);
        // Tri-state Boolean byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (match == null ? 0 : match ? 1 : 2));
        dest.writeString(tag);
        dest.writeString(abilitySign);
        dest.writeString(operateType);

        if (responseType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(responseType);
        }

        dest.writeString(sessionId);
        dest.writeString(channel);
        dest.writeString(flkDeviceId);
        dest.writeString(flkDeviceName);
        dest.writeString(appName);
        dest.writeString(funcName);

        if (timeout == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timeout);
        }

        dest.writeString(signature);
        dest.writeByte((byte) (verifySignature == null ? 0 : verifySignature ? 1 : 2));
        dest.writeByte((byte) (ordered == null ? 0 : ordered ? 1 : 2));

        if (winMode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(winMode);
        }

        dest.writeByte((byte) (reqEnableSvc == null ? 0 : reqEnableSvc ? 1 : 2));
        if (taskId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(taskId);
        }

        if (displayId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(displayId);
        }

        // writeTypedList records a null list as length -1, which createTypedArrayList reads back
        // as null.
        dest.writeTypedList(params);
        dest.writeParcelable(data, flags);
        dest.writeTypedList(matchers);
        dest.writeByte((byte) (isAcked ? 1 : 0));
    }

    /**
     * Response part of an ability: a result code, a message and response params. The defaults
     * describe success (200 and "success"), so data created implicitly for a message or param also
     * marks the call successful unless a code is set.
     */
    public static class AbilityRespData implements Parcelable {
        public static final Creator<AbilityRespData> CREATOR = new Creator<AbilityRespData>() {
            public AbilityRespData createFromParcel(Parcel in) {
                return new AbilityRespData(in);
            }

            public AbilityRespData[] newArray(int size) {
                return new AbilityRespData[size];
            }
        };

        private int code = 200;
        private String msg = "success";
        private List<AtomicAbilityParam> params = null;

        /**
         * 构造默认的成功应答
         */
        public AbilityRespData() {
        }

        /**
         * 深拷贝构造,逐个复制参数
         *
         * @param other 被复制的应答数据
         */
        private AbilityRespData(AbilityRespData other) {
            // Unlike copyFrom, each param is duplicated, so the copy and the original can change
            // independently; an empty list becomes null in the copy.
            this.code = other.code;
            this.msg = other.msg;
            if (other.params != null && !other.params.isEmpty()) {
                this.params = new ArrayList<AtomicAbilityParam>();
                for (AtomicAbilityParam param : other.params) {
                    this.params.add(new AtomicAbilityParam(param));
                }
            }
        }

        /**
         * 构造AbilityRespData
         *
         * @param code 结果码
         * @param msg  异常信息
         */
        public AbilityRespData(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * 构造AbilityRespData
         *
         * @param code   结果码
         * @param msg    异常信息
         * @param params 消息参数
         */
        public AbilityRespData(int code, String msg, List<AtomicAbilityParam> params) {
            this.code = code;
            this.msg = msg;
            // The caller's list object is kept, so later changes to it show here, and it is not
            // filtered for invalid or duplicate params the way addParams filters.
            this.params = params;
        }

        /**
         * 构造AbilityRespData
         *
         * @param in Parcel
         */
        public AbilityRespData(Parcel in) {
            // Reads code, message and params, the order writeToParcel writes them.
            code = in.readInt();
            msg = in.readString();
            params = in.createTypedArrayList(AtomicAbilityParam.CREATOR);
        }

        public void addParam(AtomicAbilityParam param) {
            // Params without a key or value are dropped. An existing param with the same key is
            // replaced, and the new one goes to the end.
            if (param == null || !param.isValid()) {
                return;
            }

            if (params == null) {
                params = new ArrayList<AtomicAbilityParam>();
            }

            params.remove(param);
            params.add(param);
        }

        public void addParams(AtomicAbilityParam... values) {
            // Null or empty input leaves params untouched, but a non-empty array of only invalid
            // entries still creates an empty list.
            if (values == null || values.length == 0) {
                return;
            }

            if (params == null) {
                params = new ArrayList<AtomicAbilityParam>();
            }

            for (AtomicAbilityParam param : values) {
                if (param == null || !param.isValid()) {
                    continue;
                }
                params.remove(param);
                params.add(param);
            }
        }

        public void addParams(List<AtomicAbilityParam> values) {
            // Same replace-by-key rule as the varargs form: invalid entries are skipped and the
            // others replace same-key entries, landing at the end.
            if (values == null || values.isEmpty()) {
                return;
            }

            if (params == null) {
                params = new ArrayList<AtomicAbilityParam>();
            }

            for (AtomicAbilityParam param : values) {
                if (param == null || !param.isValid()) {
                    continue;
                }

                params.remove(param);
                params.add(param);
            }
        }

        /**
         * 从当前应答数据中移除指定的参数
         *
         * @param param AtomicAbilityParam
         * @return boolean
         */
        public boolean removeParam(AtomicAbilityParam param) {
            if (params == null || param == null) {
                return false;
            }

            return params.remove(param);
        }

        /**
         * 从当前应答数据中移除指定的参数
         *
         * @param key 参数Key
         * @return boolean
         */
        public boolean removeParam(String key) {
            // Removes the first entry whose key matches; returning at once stops the loop from
            // running on after the list has changed.
            if (params == null || key == null) {
                return false;
            }

            for (AtomicAbilityParam param : params) {
                if (TextUtils.equals(key, param.key)) {
                    return params.remove(param);
                }
            }

            return false;
        }

        public void setParams(AtomicAbilityParam... values) {
            // Replaces the whole list. Null or empty input sets it to null. Invalid entries are
            // skipped, and no duplicate check is made, so two params with the same key both stay.
            if (values == null || values.length == 0) {
                params = null;
                return;
            }

            params = new ArrayList<AtomicAbilityParam>();
            for (AtomicAbilityParam param : values) {
                if (param == null || !param.isValid()) {
                    continue;
                }
                params.add(param);
            }
        }

        public void setParams(List<AtomicAbilityParam> values) {
            // Unlike the varargs form, null or empty input leaves the current params as they are
            // instead of clearing them.
            if (values == null || values.isEmpty()) {
                return;
            }

            params = new ArrayList<AtomicAbilityParam>();
            for (AtomicAbilityParam param : values) {
                if (param == null || !param.isValid()) {
                    continue;
                }
                params.add(param);
            }
        }

        /**
         * @return code 结果码
         */
        public int getCode() {
            return code;
        }

        /**
         * @return msg 异常信息
         */
        public String getMsg() {
            return msg;
        }

        /**
         * 获取 params 列表
         *
         * @return List<AtomicAbilityParam>
         */
        public List<AtomicAbilityParam> getParams() {
            // Returns the live list, so callers that change it change this data.
            return params;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            try {
                // Produces {"code":...,"msg":"...","params":[...]} using each param's own
                // toString. The message is quoted without escaping, and params is left out when
                // empty.
                StringBuilder str = new StringBuilder();

                str.append("{");

                str.append("\"code\":").append(code);

                if (msg != null) {
                    str.append(",\"msg\":\"").append(msg).append("\"");
                }

                if (params != null && !params.isEmpty()) {
                    str.append(",\"params\":");

                    str.append("[");
                    for (int i = 0; i < params.size(); i++) {
                        AtomicAbilityParam param = params.get(i);
                        if (param != null) {
                            str.append(param);
                        }

                        if (i != params.size() - 1) {
                            str.append(",");
                        }
                    }
                    str.append("]");
                }

                str.append("}");
                return str.toString();
            } catch (Throwable e) {
                String json = Json.toJson(this);
                return !TextUtils.isEmpty(json) ? json : "{}";
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes code, message and params, the order the Parcel constructor reads them.
            dest.writeInt(code);
            dest.writeString(msg);
            dest.writeTypedList(params);
        }
    }

    /**
     * One key with its value stored as a string, a ValueType tag and an optional comparison
     * symbol; the tag lets getTypedValue turn the string back into an Integer, a Uri, a list and
     * so on. Equality and hashCode use only the key, which is what makes remove-then-add replace
     * by key in the enclosing lists. It also acts as an IMatcher through getKey, getSymbol and
     * getValue.
     */
    public static class AtomicAbilityParam implements IMatcher, Parcelable {
        /**
         * ability 参数值类型
         */
        public enum ValueType {
            CHAR,   //字符类型
            BYTE,    //字节类型
            SHORT,    //短整型
            INT,    //整型
            LONG,   //长整型
            FLOAT,  //浮点型
            DOUBLE, //双精度浮点型
            BOOLEAN,//布尔型
            STRING, //字符串
            URI,    //Uri
            URI_ARR,// Uri Array
            OBJECT//其他类型, 对象, 数组
        }

        public static final Creator<AtomicAbilityParam> CREATOR = new Creator<AtomicAbilityParam>() {
            @Override
            public AtomicAbilityParam createFromParcel(Parcel in) {
                return new AtomicAbilityParam(in);
            }

            @Override
            public AtomicAbilityParam[] newArray(int size) {
                return new AtomicAbilityParam[size];
            }
        };

        /**
         * String form of the value: primitives come from String.valueOf, Uris from toString, and
         * other objects from Json.toJson.
         */
        private String value = null;

        /**
         * Null until a setValue runs; getValueType reports null as OBJECT.
         */
        private ValueType valueType = null;

        /**
         * Constructors store the symbol without checking it, while setSymbol turns an invalid
         * symbol into null.
         */
        private String symbol = null;

        private String key;

        /**
         * Field-by-field copy used by the deep-copy paths.
         */
        private AtomicAbilityParam(AtomicAbilityParam other) {
            this.key = other.key;
            this.value = other.value;
            this.symbol = other.symbol;
            this.valueType = other.valueType;
        }

        /**
         * Reads key, value, symbol and the ValueType name in writeToParcel's order; the name must
         * match a constant of this enum on the reading side.
         */
        public AtomicAbilityParam(Parcel in) {
            key = in.readString();
            value = in.readString();
            symbol = in.readString();
            valueType = ValueType.valueOf(in.readString());
        }

        /**
         * 构造
         *
         * @param key key
         */
        public AtomicAbilityParam(String key) {
            // A param with only a key has a null value, so isValid is false, the list helpers skip
            // it, and Builder.addParam(param) treats it as a request to remove that key.
            this.key = key;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value 单字符值 (char)
         */
        public AtomicAbilityParam(String key, char value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value 字节值(byte)
         */
        public AtomicAbilityParam(String key, byte value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value 短整型(short)
         */
        public AtomicAbilityParam(String key, short value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value int型数据
         */
        public AtomicAbilityParam(String key, int value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value long型数据
         */
        public AtomicAbilityParam(String key, long value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value double型数据
         */
        public AtomicAbilityParam(String key, double value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value float型数据
         */
        public AtomicAbilityParam(String key, float value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value boolean型数据
         */
        public AtomicAbilityParam(String key, boolean value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造,以在提供的值为String对象
         *
         * @param key   用于查找该值的key
         * @param value 需要保存的值
         */
        public AtomicAbilityParam(String key, String value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value Uri类型
         */
        public AtomicAbilityParam(String key, Uri value) {
            this.key = key;
            setValue(value);
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value 单字符值 (char)
         */
        public AtomicAbilityParam(String key, char value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value 字节值(byte)
         */
        public AtomicAbilityParam(String key, byte value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value 短整型(short)
         */
        public AtomicAbilityParam(String key, short value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value int型数据
         */
        public AtomicAbilityParam(String key, int value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value long型数据
         */
        public AtomicAbilityParam(String key, long value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value double型数据
         */
        public AtomicAbilityParam(String key, double value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value float型数据
         */
        public AtomicAbilityParam(String key, float value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造
         *
         * @param key   key
         * @param value boolean型数据
         */
        public AtomicAbilityParam(String key, boolean value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }

        /**
         * 构造,以在提供的值为String对象
         *
         * @param key   用于查找该值的key
         * @param value 需要保存的值
         */
        public AtomicAbilityParam(String key, String value, String symbol) {
            this.key = key;
            setValue(value);
            this.symbol = symbol;
        }


        /**
         * 构造,以在提供的值自动转为的类型
         *
         * @param key     用于查找该值的key
         * @param value   值
         * @param symbol  判断符号
         */
        public AtomicAbilityParam(String key, Object value, String symbol) {
            this.key = key;
            // setValue runs before the symbol is stored. For a Uri value, the "eq" that
            // setValue(Uri) assigns is therefore replaced by the given symbol, even when that
            // symbol is null.
            setValue(value);
            this.symbol = symbol;
        }


        /**
         * 构造,以在提供的值为Object对象
         *
         * @param key   用于查找该值的key
         * @param value 需要保存的值,将会转换为String
         */
        public AtomicAbilityParam(String key, Object value) {
            this.key = key;
            // The value is typed by setValue(Object); a null value leaves both value and valueType
            // null.
            setValue(value);
        }

        /**
         * 将Map转换为List
         *
         * @param params Map<String,Object>
         * @return List<AtomicAbilityParam>
         */
        public static List<AtomicAbilityParam> fromMap(Map<String, Object> params) {
            // Converts each entry through setValue(Object), skipping empty keys and null values.
            // It returns null for a null or empty map and an empty list when every entry was
            // skipped. The order follows the map's iteration order.
            if (params == null || params.isEmpty()) {
                return null;
            }

            List<AtomicAbilityParam> _params = new ArrayList<>();
            for (Map.Entry<String, Object> item : params.entrySet()) {
                if (TextUtils.isEmpty(item.getKey())) {
                    continue;
                }

                if (item.getValue() == null) {
                    continue;
                }

                _params.add(new AtomicAbilityParam(item.getKey(), item.getValue()));
            }

            return _params;
        }

        private boolean isUri(String value) {
            try {
                if (TextUtils.isEmpty(value)) {
                    return false;
                }

                if (!value.startsWith("content://")) {
                    return false;
                }

                return Uri.parse(value) != null;
            } catch (Throwable e) {
                return false;
            }
        }

        private boolean isValid() {
            // The list helpers need a non-empty key and a non-null value; an empty value string
            // still counts as valid.
            return !TextUtils.isEmpty(key) && value != null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares only the keys, ignoring value, type and symbol, so two params with the same
            // key and different values are equal; list remove relies on this to replace by key.
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            AtomicAbilityParam param = (AtomicAbilityParam) obj;
            return Objects.equals(key, param.key);
        }

        @Override
        public int hashCode() {
            // Hashes the key alone, to stay consistent with equals.
            return Objects.hashCode(key);
        }

        /**
         * 获取指定类型元素的List<T>泛型值
         *
         * @param elementType 列表元素类型
         * @param <T>         泛型类型
         * @return List<T>
         */
        public final <T> List<T> getAsList(Class<T> elementType) {
            return ValueParser.parseListValue(this.value, elementType);
        }

        /**
         * 读取布尔值,无法解析时返回false
         *
         * @return 布尔值或false
         */
        public final boolean getAsBoolean() {
            return getAsBoolean(false);
        }

        /**
         * 读取布尔值,无法解析时返回指定的默认值
         *
         * @param defaultValue 默认值
         * @return 布尔值或defaultValue
         */
        public final boolean getAsBoolean(boolean defaultValue) {
            return ValueParser.parseBoolean(this.value, defaultValue);
        }

        /**
         * 读取字节值,无法解析时返回0
         *
         * @return 字节值或0
         */
        public final byte getAsByte() {
            return getAsByte((byte) 0);
        }

        /**
         * 读取字节值,无法解析时返回指定的默认值
         *
         * @param defaultValue 默认值
         * @return 字节值或defaultValue
         */
        public final byte getAsByte(byte defaultValue) {
            return ValueParser.parseByte(this.value, defaultValue);
        }

        /**
         * 读取字符值,无法解析时返回空格
         *
         * @return 字符值或空格
         */
        public final char getAsChar() {
            return getAsChar((char) 0x20);
        }

        /**
         * 读取字符值,无法解析时返回指定的默认值
         *
         * @param defaultValue 默认值
         * @return 字符值或defaultValue
         */
        public final char getAsChar(char defaultValue) {
            return ValueParser.parseChar(this.value, defaultValue);
        }

        /**
         * 读取一个double值,无法解析时返回0
         *
         * @return value或0
         */
        public final double getAsDouble() {
            return getAsDouble(0);
        }

        /**
         * 读取一个double值,无法解析时返回默认值
         *
         * @param defaultValue 默认值
         * @return value或提供的defaultValue
         */
        public final double getAsDouble(double defaultValue) {
            return ValueParser.parseDouble(this.value, defaultValue);
        }

        /**
         * 读取一个float值,无法解析时返回0
         *
         * @return value或0
         */
        public final float getAsFloat() {
            return getAsFloat(0);
        }

        /**
         * 读取一个float值,无法解析时返回默认值
         *
         * @param defaultValue 默认值
         * @return value或提供的defaultValue
         */
        public final float getAsFloat(float defaultValue) {
            return ValueParser.parseFloat(this.value, defaultValue);
        }

        /**
         * 读取int型数据,无法解析时返回0
         *
         * @return int型值或0
         */
        public final int getAsInt() {
            return getAsInt(0);
        }

        /**
         * 读取int型数据,无法解析时返回默认值
         *
         * @param defaultValue 默认值
         * @return int型值或defaultValue
         */
        public final int getAsInt(int defaultValue) {
            return ValueParser.parseInt(this.value, defaultValue);
        }

        /**
         * 读取long型数据,无法解析时返回0
         *
         * @return long型值或0
         */
        public final long getAsLong() {
            return getAsLong(0);
        }

        /**
         * 读取long型数据,无法解析时返回默认值
         *
         * @param defaultValue 默认值
         * @return long型值或defaultValue
         */
        public final long getAsLong(long defaultValue) {
            return ValueParser.parseLong(this.value, defaultValue);
        }

        /**
         * 读取short型数据,无法解析时返回0
         *
         * @return short型值或0
         */
        public final short getAsShort() {
            return getAsShort((short) 0);
        }

        /**
         * 读取short型数据,无法解析时返回默认值
         *
         * @param defaultValue 默认值
         * @return short型值或defaultValue
         */
        public final short getAsShort(short defaultValue) {
            return ValueParser.parseShort(this.value, defaultValue);
        }

        /**
         * 读取String值,不存在时返回null
         *
         * @return value或null
         */
        public final String getAsString() {
            return getAsString(null);
        }

        /**
         * 读取String值,不存在时返回默认值
         *
         * @param defaultValue 找不到时提供默认值
         * @return value或提供的defaultValue
         */
        public final String getAsString(String defaultValue) {
            return (value != null) ? value : defaultValue;
        }

        public final Uri getAsUri() {
            return ValueParser.parseUri(this.value);
        }

        /**
         * Parses the stored string as JSON into the given type without checking valueType; a parse
         * failure is logged and gives null.
         */
        public final <T> T getTypedValue(Type type) {
            try {
                return Json.fromJson(value, type);
            } catch (Throwable e) {
                Slog.w(TAG, "getTypedValue error for type: " + type, e);
            }

            return null;
        }

        public final <T> T getTypedValue(TypeToken<T> type) {
            try {
                return Json.fromJson(value, type);
            } catch (Throwable e) {
                Slog.w(TAG, "getTypedValue error for type: " + type.getType(), e);
            }

            return null;
        }

        /**
         * 读取转换为实际类型的值
         *
         * @return 转换为实际类型的值
         */
        public final Object getTypedValue() {
            // The result type follows valueType: an INT param holding "12" gives the Integer 12, a
            // URI param gives a Uri, and OBJECT is parsed without a target class. A parse failure
            // falls back to the raw string.
            return getOriginalTypedValue(null);
        }

        public final <T> T getTypedValue(Class<T> cls) {
            // Returns the typed value only when ValueParser.isInstanceOf accepts it for cls;
            // otherwise it returns null, including when the raw-string fallback came back.
            try {
                Object type = getOriginalTypedValue(cls);
                if (ValueParser.isInstanceOf(type, cls)) {
                    return (T) type;
                }
            } catch (Throwable e) {
                Slog.w(TAG, "getTypedValue error for class: " + cls.getName(), e);
            }

            return null;
        }

        public final Object getTypedValueOrString() {
            // When parsing yields null, which happens when value is null, getValue supplies "", so
            // the result is never null.
            Object typedValue = getOriginalTypedValue(null);
            return typedValue != null ? typedValue : getValue();
        }

        /**
         * @return 属性名称
         */
        @Override
        public final String getKey() {
            // A null key is reported as an empty string, which is also what the lookups compare
            // against.
            return (this.key == null) ? "" : this.key;
        }

        /**
         * @return 属性判断符号
         */
        @Override
        public final String getSymbol() {
            // A missing or invalid symbol is reported as "na".
            return Protocol.ParamSymbol.isSymbolValid(this.symbol) ? this.symbol : "na";
        }

        /**
         * @return 属性值
         */
        @Override
        public final String getValue() {
            return (this.value == null) ? "" : this.value;
        }

        /**
         * 获取的参数值类型
         *
         * @return AtomicAbilityParam.ValueType
         */
        public ValueType getValueType() {
            return valueType == null ? ValueType.OBJECT : valueType;
        }

        /**
         * 是否是基础类型,包括:单字符 字节 短整型 整型 长整型 浮点 双精度 布尔型 字符串
         *
         * @return 是否基础类型
         */
        public boolean isBasicType() {
            // URI, URI_ARR, OBJECT and an unset type are not basic; the log formats abbreviate
            // exactly these.
            return (valueType == ValueType.CHAR)
                    || (valueType == ValueType.BYTE)
                    || (valueType == ValueType.SHORT)
                    || (valueType == ValueType.INT)
                    || (valueType == ValueType.LONG)
                    || (valueType == ValueType.FLOAT)
                    || (valueType == ValueType.DOUBLE)
                    || (valueType == ValueType.BOOLEAN)
                    || (valueType == ValueType.STRING);
        }

        /**
         * 判断给定值是否满足本参数的匹配条件
         *
         * @param value 匹配值
         * @return 是否匹配成功
         */
        public final boolean isMatchSubscribe(Object value) {
            // Delegates to Matcher.isMatchSubscribe, passing this param's key and symbol with its
            // stored value as the expected side.
            return Matcher.isMatchSubscribe(this.key, value, this.symbol, this.value);
        }

        /**
         * 判断比较符号是否有效
         *
         * @return 可用性
         */
        public final boolean isSymbolValid() {
            return Protocol.ParamSymbol.isSymbolValid(this.symbol);
        }

        public void readFromParcel(Parcel in) {
            // Reads the same field order as the Parcel constructor, so both stay in step with
            // writeToParcel.
            key = in.readString();
            value = in.readString();
            symbol = in.readString();
            valueType = ValueType.valueOf(in.readString());
        }

        /**
         * 设置属性名称
         *
         * @param key 属性key
         */
        public final void setKey(String key) {
            this.key = key;
        }

        /**
         * 设置比较符号,无效时置空
         *
         * @param symbol 判断符号
         */
        public final void setSymbol(String symbol) {
            // An invalid symbol becomes null instead of being kept.
            this.symbol = !Protocol.ParamSymbol.isSymbolValid(symbol) ? null : symbol;
        }

        /**
         * 设置char类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(char value) {
            // Each typed setter stores the string form and the matching tag together;
            // setValue(3L), for example, stores "3" with LONG, and getOriginalTypedValue uses the
            // tag to parse it back.
            this.value = String.valueOf(value);
            this.valueType = ValueType.CHAR;
        }

        /**
         * 设置byte类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(byte value) {
            this.value = String.valueOf(value);
            this.valueType = ValueType.BYTE;
        }

        /**
         * 设置short类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(short value) {
            this.value = String.valueOf(value);
            this.valueType = ValueType.SHORT;
        }

        /**
         * 设置int类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(int value) {
            this.value = String.valueOf(value);
            this.valueType = ValueType.INT;
        }

        /**
         * 设置long类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(long value) {
            this.value = String.valueOf(value);
            this.valueType = ValueType.LONG;
        }

        /**
         * 设置float类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(float value) {
            this.value = String.valueOf(value);
            this.valueType = ValueType.FLOAT;
        }

        /**
         * 设置double类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(double value) {
            this.value = String.valueOf(value);
            this.valueType = ValueType.DOUBLE;
        }

        /**
         * 设置boolean类型值
         *
         * @param value 需要保存的值
         **/
        public final void setValue(boolean value) {
            this.value = Boolean.toString(value);
            this.valueType = ValueType.BOOLEAN;
        }


        /**
         * 设置String类型值,content://开头的值按Uri处理
         *
         * @param value 需要保存的值
         **/
        public final void setValue(String value) {
            this.value = value;
            this.valueType = ValueType.STRING;

            if (isUri(value)) {
                this.valueType = ValueType.URI;
                Slog.w(TAG, "Recommend to use the setValue(Uri) to set Uri value");
            }
        }

        /**
         * 设置Uri类型值
         *
         * @param uri 需要保存的值
         **/
        public final void setValue(Uri uri) {
            // Forces the symbol to "eq"; constructors that take a symbol replace it afterwards.
            this.value = uri.toString();
            this.valueType = ValueType.URI;
            this.symbol = "eq";
        }

        /**
         * 按对象的实际类型保存值,其他对象转为Json
         *
         * @param obj 需要保存的对象
         */
        public final void setValue(Object obj) {
            // Boxed primitives, Uri and String go to their typed setters. Any other non-null
            // object becomes URI_ARR, stored as a JSON string array, when
            // ValueParser.toUriStringList accepts it, and OBJECT JSON otherwise. A null object
            // changes nothing.
            if (obj instanceof Character) {
                setValue((char) obj);
            } else if (obj instanceof Byte) {
                setValue((byte) obj);
            } else if (obj instanceof Short) {
                setValue((short) obj);
            } else if (obj instanceof Integer) {
                setValue((int) obj);
            } else if (obj instanceof Long) {
                setValue((long) obj);
            } else if (obj instanceof Float) {
                setValue((float) obj);
            } else if (obj instanceof Double) {
                setValue((double) obj);
            } else if (obj instanceof Boolean) {
                setValue((boolean) obj);
            } else if (obj instanceof Uri) {
                setValue((Uri) obj);
            } else if (obj instanceof String) {
                setValue((String) obj);
            } else if (obj != null) {
                List<String> uriList = ValueParser.toUriStringList(obj);
                if (uriList != null) {
                    this.value = Json.toJson(uriList);
                    this.valueType = ValueType.URI_ARR;
                } else {
                    this.value = Json.toJson(obj);
                    this.valueType = ValueType.OBJECT;
                }
            }
        }

        @Override
        public String toString() {
            try {
                // Values are emitted inside quotes. OBJECT and URI_ARR hold JSON, so backslashes
                // are escaped before quotes, which keeps the escapes just added from being
                // doubled: {"a":1} becomes {\"a\":1}. Other types are emitted unescaped.
                StringBuilder str = new StringBuilder();

                str.append("{");
                if (key != null) {
                    str.append("\"key\":\"").append(key).append("\"");
                }

                if (this.value != null) {
                    String tempVal = this.value;
                    if (ValueType.OBJECT == valueType || ValueType.URI_ARR == valueType) {
                        tempVal = this.value.replace("\\", "\\\\");
                        tempVal = tempVal.replace("\"", "\\\"");
                    }
                    str.append(",\"value\":\"").append(tempVal).append("\"");
                }

                if (valueType != null) {
                    str.append(",\"valueType\":\"").append(valueType).append("\"");
                }

                if (isSymbolValid()) {
                    str.append(",\"symbol\":\"").append(Protocol.ParamSymbol.symbol(symbol)).append("\"");
                }
                str.append("}");

                return str.toString();
            } catch (Throwable e) {
                String json = Json.toJson(this);
                return !TextUtils.isEmpty(json) ? json : "{}";
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The valueType is written by name so that readFromParcel can restore it with valueOf.
            dest.writeString(key);
            dest.writeString(value);
            dest.writeString(symbol);
            dest.writeString(valueType.name());
        }

        private Object getOriginalTypedValue(Class<?> cls) {
            // Parses value by valueType through a fixed chain of checks. Any exception, such as
            // NumberFormatException for an INT holding "abc" or a failure on an empty CHAR value,
            // is logged and the raw string is returned instead. An OBJECT that parses to null and
            // an unset type also end up returning the raw string.
            try {
                if (this.valueType == ValueType.CHAR) {
                    return this.value.charAt(0);
                }

                if (this.valueType == ValueType.BYTE) {
                    return Byte.parseByte(this.value);
                }

                if (this.valueType == ValueType.SHORT) {
                    return Short.parseShort(this.value);
                }

                if (this.valueType == ValueType.BOOLEAN) {
                    return Boolean.parseBoolean(this.value);
                }

                if (this.valueType == ValueType.INT) {
                    return Integer.parseInt(this.value);
                }

                if (this.valueType == ValueType.LONG) {
                    return Long.parseLong(this.value);
                }

                if (this.valueType == ValueType.FLOAT) {
                    return Float.parseFloat(this.value);
                }

                if (this.valueType == ValueType.DOUBLE) {
                    return Double.parseDouble(this.value);
                }

                if (this.valueType == ValueType.URI) {
                    return Uri.parse(this.value);
                }

                if (this.valueType == ValueType.URI_ARR) {
                    // A URI_ARR value is a JSON array, parsed into a list of Uri.
                    return ValueParser.parseListValue(this.value, Uri.class);
                }

                if (this.valueType == ValueType.STRING) {
                    return this.value;
                }

                if (this.valueType == ValueType.OBJECT) {
                    // cls comes from getTypedValue(Class) and is null for the untyped getters.
                    Object obj = ValueParser.parseJson(this.value, cls);
                    if (obj != null) {
                        return obj;
                    }
                }
            } catch (Throwable e) {
                Slog.w(TAG, "getTypedValue error.", e);
            }

            return this.value;
        }
    }

    /**
     * Fluent builder around one AtomicAbility that build returns directly, not as a copy, so
     * builder calls after build still change the returned object. Its param methods differ from
     * AtomicAbility.addParam: an invalid param or a null value removes the key instead of being
     * ignored.
     */
    public static class Builder {
        private final AtomicAbility mAbility = new AtomicAbility();

        public Builder() {
        }

        public Builder(AtomicAbility ability) {
            // The source's fields and lists are copied, but the param objects stay shared with it.
            mAbility.copyFrom(ability);
        }

        /**
         * 在当前Ability中添加一个参数数据
         *
         * @param key   参数key
         * @param value 参数值
         * @return Builder
         */
        public Builder addDataParam(String key, Object value) {
            // Ignored for an empty key or a null value, unlike addParam(key, value), which removes
            // the key in that case.
            if (TextUtils.isEmpty(key) || value == null) {
                return this;
            }

            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            // Data created here keeps its success defaults; the param replaces any response param
            // with the same key and ends up last.
            AtomicAbilityParam param = new AtomicAbilityParam(key, value);
            mAbility.data.removeParam(param);
            mAbility.data.addParam(param);
            return this;
        }

        /**
         * 在当前Ability中添加一个参数数据
         *
         * @param param 参数对象
         * @return Builder
         */
        public Builder addDataParam(AtomicAbilityParam param) {
            // An invalid param is ignored; a valid one replaces any response param with the same
            // key.
            if (param == null || !param.isValid()) {
                return this;
            }

            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            mAbility.data.addParam(param);
            return this;
        }

        /**
         * 在当前Ability中添加多个参数数据
         *
         * @param params 参数对象数组
         * @return Builder
         */
        public Builder addDataParams(AtomicAbilityParam... params) {
            // Data is created for any non-null array, even an empty one, and then keeps its
            // default code and message.
            if (mAbility.data == null && params != null) {
                mAbility.data = new AbilityRespData();
            }

            if (mAbility.data != null) {
                mAbility.data.addParams(params);
            }
            return this;
        }

        /**
         * 在当前Ability中添加多个参数数据
         *
         * @param params Map<String, Object>
         * @return Builder
         */
        public Builder addDataParams(Map<String, Object> params) {
            List<AtomicAbilityParam> data = AtomicAbilityParam.fromMap(params);
            if (data == null || data.isEmpty()) {
                return this;
            }

            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            mAbility.data.addParams(data);
            return this;
        }

        /**
         * 在当前Ability中添加多个参数数据
         *
         * @param params 参数对象列表
         * @return Builder
         */
        public Builder addDataParams(List<AtomicAbilityParam> params) {
            if (params == null || params.isEmpty()) {
                return this;
            }

            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            mAbility.data.addParams(params);
            return this;
        }

        /**
         * 在当前Ability中添加一个参数
         *
         * @param param 参数
         * @return Builder
         */
        public Builder addParam(AtomicAbilityParam param) {
            // Null is ignored. An invalid param, one without key or value, removes the request
            // param with that key instead of being added.
            if (param == null) {
                return this;
            }

            if (mAbility.params == null) {
                mAbility.params = new ArrayList<AtomicAbilityParam>();
            }

            if (param.isValid()) {
                mAbility.params.remove(param);
                mAbility.params.add(param);
            } else {
                mAbility.removeParam(param.key);
            }
            return this;
        }

        /**
         * 在当前Ability中添加多个参数
         *
         * @param params 参数对象数组
         * @return Builder
         */
        public Builder addParams(AtomicAbilityParam... params) {
            if (params == null || params.length == 0) {
                return this;
            }

            if (mAbility.params == null) {
                mAbility.params = new ArrayList<AtomicAbilityParam>();
            }

            // Applies the same rule to each element: valid params replace same-key entries, and
            // invalid ones remove their key.
            for (AtomicAbilityParam param : params) {
                if (param == null) {
                    continue;
                }

                if (param.isValid()) {
                    mAbility.params.remove(param);
                    mAbility.params.add(param);
                } else {
                    mAbility.removeParam(param.key);
                }
            }

            return this;
        }

        /**
         * 在当前Ability中添加多个参数
         *
         * @param params Map<String, Object>
         * @return Builder
         */
        public Builder addParams(Map<String, Object> params) {
            if (params == null || params.isEmpty()) {
                return this;
            }

            // The list is created before the map is converted, so a map whose entries are all
            // skipped still leaves an empty, non-null params list.
            if (mAbility.params == null) {
                mAbility.params = new ArrayList<AtomicAbilityParam>();
            }

            List<AtomicAbilityParam> _params = AtomicAbilityParam.fromMap(params);
            if (_params == null || _params.isEmpty()) {
                return this;
            }

            for (AtomicAbilityParam param : _params) {
                if (param == null) {
                    continue;
                }

                if (param.isValid()) {
                    mAbility.params.remove(param);
                    mAbility.params.add(param);
                } else {
                    mAbility.removeParam(param.key);
                }
            }

            return this;
        }

        /**
         * 在当前Ability中添加多个参数
         *
         * @param params 参数对象列表
         * @return Builder
         */
        public Builder addParams(List<AtomicAbilityParam> params) {
            if (params == null || params.isEmpty()) {
                return this;
            }

            if (mAbility.params == null) {
                mAbility.params = new ArrayList<AtomicAbilityParam>();
            }

            for (AtomicAbilityParam param : params) {
                if (param == null) {
                    continue;
                }

                if (param.isValid()) {
                    mAbility.params.remove(param);
                    mAbility.params.add(param);
                } else {
                    mAbility.removeParam(param.key);
                }
            }

            return this;
        }

        /**
         * 叫起构建的Ability
         *
         * @return 调用结果
         */
        public AtomicAbility call() {
            return mAbility.call();
        }

        /**
         * 设置结果码
         *
         * @param code 结果码
         * @return Builder
         */
        public Builder setCode(int code) {
            // ERROR_CODE_DATA_NULL does not create data, so a builder without data keeps reporting
            // that there is none; when data exists, the value is stored as an ordinary code.
            if (mAbility.data == null && code != ERROR_CODE_DATA_NULL) {
                mAbility.data = new AbilityRespData();
            }

            if (mAbility.data != null) {
                mAbility.data.code = code;
            }

            return this;
        }

        /**
         * 对能力状态进行通知更新
         *
         * @return 是否执行成功
         */
        public boolean notifyChange() {
            return mAbility.notifyChange();
        }

        /**
         * 重置/设置当前Ability中的应答参数
         *
         * @param param 需要保存到应答参数
         * @return Builder
         */
        public Builder setDataParam(AtomicAbilityParam param) {
            // null sets the response params to null but keeps data with its code and message. A
            // non-null param replaces all response params; if it is invalid, the list is left
            // empty.
            if (param == null) {
                if (mAbility.data != null) {
                    mAbility.data.setParams((AtomicAbilityParam[]) null);
                }
            } else {
                if (mAbility.data == null) {
                    mAbility.data = new AbilityRespData();
                }
                mAbility.data.setParams(param);
            }

            return this;
        }

        /**
         * 重置/设置当前Ability中的应答参数
         *
         * @param params 需要保存到应答参数
         * @return Builder
         */
        public Builder setDataParams(List<AtomicAbilityParam> params) {
            // Clearing goes through the varargs setParams with null, because the List overload
            // ignores empty input.
            if (params == null || params.isEmpty()) {
                if (mAbility.data != null) {
                    mAbility.data.setParams((AtomicAbilityParam[]) null);
                }
            } else {
                if (mAbility.data == null) {
                    mAbility.data = new AbilityRespData();
                }
                mAbility.data.setParams(params);
            }

            return this;
        }

        /**
         * 重置/设置当前Ability中的请求参数
         *
         * @param param 需要保存到请求参数
         * @return Builder
         */
        public Builder setParam(AtomicAbilityParam param) {
            // null clears all request params; an invalid param is ignored and the existing list
            // stays as it was.
            if (param == null) {
                mAbility.params = null;
                return this;
            }

            if (param.isValid()) {
                mAbility.params = new ArrayList<AtomicAbilityParam>();
                mAbility.params.add(param);
            }

            return this;
        }

        /**
         * 重置/设置当前Ability中的请求参数
         *
         * @param params 需要保存到请求参数
         * @return Builder
         */
        public Builder setParams(List<AtomicAbilityParam> params) {
            if (params == null || params.isEmpty()) {
                mAbility.params = null;
                return this;
            }

            // Replaces the list with the valid entries; no remove is done, so duplicate keys in
            // the input are all kept.
            mAbility.params = new ArrayList<AtomicAbilityParam>();
            for (AtomicAbilityParam param : params) {
                if (param == null) {
                    continue;
                }

                if (param.isValid()) {
                    mAbility.params.add(param);
                }
            }

            return this;
        }

        /**
         * 叫起构建的Ability(含回调)
         *
         * @param callback 回调
         * @return 调用结果
         */
        public AtomicAbility call(IAbilityCallback callback) {
            return mAbility.call(callback);
        }

        /**
         * 对能力状态进行通知更新
         *
         * @param sid 自定义sessionId
         * @return 是否执行成功
         */
        public boolean notifyChange(String sid) {
            return mAbility.notifyChange(sid);
        }

        /**
         * 重置当前Ability中的应答参数为一个参数
         *
         * @param key   参数key
         * @param value 参数值
         * @return Builder
         */
        public Builder setDataParam(String key, Object value) {
            // Replaces all response params with this single one; ignored for an empty key or a
            // null value.
            if (TextUtils.isEmpty(key) || value == null) {
                return this;
            }

            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            AtomicAbilityParam param = new AtomicAbilityParam(key, value);
            mAbility.data.setParams(param);
            return this;
        }

        /**
         * 在当前Ability中添加一个参数,key为空或值为null时移除该参数
         *
         * @param key   参数key
         * @param value 参数值
         * @return Builder
         */
        public Builder addParam(String key, Object value) {
            // An empty key or a null value removes the key instead; addParam("vol", null), for
            // example, deletes an existing "vol" param.
            if (TextUtils.isEmpty(key) || value == null) {
                mAbility.removeParam(key);
                return this;
            }

            if (mAbility.params == null) {
                mAbility.params = new ArrayList<AtomicAbilityParam>();
            }

            AtomicAbilityParam param = new AtomicAbilityParam(key, value);
            mAbility.params.remove(param);
            mAbility.params.add(param);
            return this;
        }

        /**
         * 叫起构建的Ability(含回调)
         *
         * @param context  应用上下文
         * @param callback 回调
         * @return 调用结果
         */
        public AtomicAbility call(Context context, IAbilityCallback callback) {
            return mAbility.call(context, callback);
        }

        /**
         * 以同步方式叫起构建的Ability
         *
         * @param context 应用上下文
         * @return 调用结果
         */
        public AtomicAbility callSync(Context context) {
            return mAbility.callSync(context);
        }

        /**
         * 清除应答参数
         */
        public Builder clearDataParam() {
            if (mAbility.data != null) {
                // Sets the response params to null, whereas AtomicAbility.clearDataParam empties
                // the existing list in place.
                mAbility.data.params = null;
            }

            return this;
        }

        /**
         * 清除请求参数
         */
        public Builder clearParam() {
            // Sets the request params to null rather than emptying the list, so getParams then
            // returns null.
            mAbility.params = null;
            return this;
        }

        /**
         * 构建者所构建的对象
         *
         * @return AtomicAbility
         */
        public AtomicAbility build() {
            // Returns the builder's own instance, which later builder calls keep changing.
            return mAbility;
        }

        private AbilityRespData copyData(AtomicAbility ability) {
            // Deep copy of the response data through the copying constructor, so the params are
            // duplicated as well.
            if (ability.data != null) {
                return new AbilityRespData(ability.data);
            }
            return null;
        }

        private List<AtomicAbilityParam> copyParams(AtomicAbility ability) {
            // Copies each param individually and skips null entries; returns null for a missing or
            // empty list.
            if (ability.params == null || ability.params.isEmpty()) {
                return null;
            }

            List<AtomicAbilityParam> copies = new ArrayList<AtomicAbilityParam>();
            for (AtomicAbilityParam param : ability.params) {
                if (param != null) {
                    copies.add(new AtomicAbilityParam(param));
                }
            }
            return copies;
        }

        /**
         * 生成新的sessionId并设置到当前Ability
         *
         * @return sessionId
         */
        public String getSessionId() {
            // Generates a new id from the manager's package name and the current session tag and
            // stores it on the ability. The tag is read at this moment, so a tag set later does
            // not reach the generator.
            String sid = SessionIdGenerator.generateSessionId(AtomicAbilityManager.getInstance().getPackageName(),
                    mAbility.getSessionTag());
            mAbility.setSessionId(sid);
            return sid;
        }

        /**
         * 重置/设置当前Ability中的应答参数
         *
         * @param params 需要保存到应答参数
         * @return Builder
         */
        public Builder setDataParams(AtomicAbilityParam... params) {
            // Null or empty input sets the response params to null.
            if (params == null || params.length == 0) {
                if (mAbility.data != null) {
                    mAbility.data.params = null;
                }
                return this;
            }

            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            mAbility.data.setParams(params);
            return this;
        }

        /**
         * 重置/设置当前Ability中的应答参数
         *
         * @param params Map<String,Object>类型数据
         * @return Builder
         */
        public Builder setDataParams(Map<String, Object> params) {
            // Only null clears. An empty or fully skipped map gives null or an empty list from
            // fromMap, and the List form of setParams then leaves the existing params unchanged.
            if (params == null) {
                if (mAbility.data != null) {
                    mAbility.data.params = null;
                }
                return this;
            }

            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            List<AtomicAbilityParam> data = AtomicAbilityParam.fromMap(params);
            mAbility.data.setParams(data);
            return this;
        }

        /**
         * 重置/设置当前Ability中的请求参数
         *
         * @param params 需要保存到请求参数
         * @return Builder
         */
        public Builder setParams(AtomicAbilityParam... params) {
            if (params == null || params.length == 0) {
                mAbility.params = null;
                return this;
            }

            mAbility.params = new ArrayList<AtomicAbilityParam>();

            for (AtomicAbilityParam param : params) {
                if (param == null) {
                    continue;
                }

                if (param.isValid()) {
                    mAbility.params.add(param);
                }
            }

            return this;
        }

        /**
         * 重置/设置当前Ability中的请求参数
         *
         * @param map Map<String,Object>类型数据
         * @return Builder
         */
        public Builder setParams(Map<String, Object> map) {
            List<AtomicAbilityParam> params = AtomicAbilityParam.fromMap(map);
            if (params == null || params.isEmpty()) {
                mAbility.params = null;
                return this;
            }

            // fromMap has already dropped empty keys and null values, so every converted param is
            // taken as it is.
            mAbility.params = new ArrayList<>(params);
            return this;
        }

        /**
         * 设置能力标识
         *
         * @param sign 能力标识
         * @return Builder
         */
        public Builder setAbilitySign(String sign) {
            mAbility.abilitySign = sign;
            return this;
        }

        /**
         * 设置应用名称,为空时忽略
         *
         * @param appName 应用名称
         * @return Builder
         */
        public Builder setAppName(String appName) {
            // An empty name is ignored, so the existing name is kept.
            if (!TextUtils.isEmpty(appName)) {
                mAbility.appName = appName;
            }
            return this;
        }

        /**
         * 设置设备id
         *
         * @param deviceId 设备id
         * @return Builder
         */
        public Builder setDeviceId(String deviceId) {
            mAbility.deviceId = deviceId;
            return this;
        }

        /**
         * 设置设备类型
         *
         * @param deviceType 设备类型
         * @return Builder
         */
        public Builder setDeviceType(String deviceType) {
            mAbility.deviceType = deviceType;
            return this;
        }

        /**
         * 请求动作(set get subscribe unsubscribe)
         *
         * @param operateType 动作
         * @return Builder
         */
        public Builder setOperateType(String operateType) {
            mAbility.operateType = operateType;
            return this;
        }

        /**
         * 设置会话id
         *
         * @param sid 自定义sessionId
         * @return Builder
         */
        public Builder setSessionId(String sid) {
            mAbility.sessionId = sid;
            return this;
        }

        /**
         * 指定消息所属的会话组
         *
         * @param sessionTag 会话Tag
         * @return Builder
         */
        public Builder setSessionTag(String sessionTag) {
            mAbility.setSessionTag(sessionTag);
            return this;
        }

        /**
         * 发出请求的Ability
         *
         * @param from 应用标识
         * @return Builder
         */
        public Builder setSource(String from) {
            mAbility.source = from;
            return this;
        }

        /**
         * 设置此Ability实际执行的服务函数,为空时忽略
         *
         * @return Builder
         */
        public Builder setFuncName(String funcName) {
            // An empty name is ignored, keeping any function name copied from a source ability.
            if (!TextUtils.isEmpty(funcName)) {
                mAbility.funcName = funcName;
            }

            return this;
        }

        /**
         * 设置应答结果的状态
         *
         * @param success 是否成功
         * @return Builder
         */
        public Builder setSuccess(boolean success) {
            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            // Success stores 200 and "success"; failure stores -2 and "failed", overwriting any
            // earlier code and message.
            mAbility.data.code = success ? 200 : -2;
            mAbility.data.msg = success ? "success" : "failed";
            return this;
        }

        /**
         * 在请求的结果集中添加一个"消息信息"
         *
         * @param msg 消息信息
         * @return Builder
         */
        public Builder setMsg(String msg) {
            if (mAbility.data == null) {
                mAbility.data = new AbilityRespData();
            }

            mAbility.data.msg = msg;
            return this;
        }

        /**
         * 设置Ability的标签
         *
         * @param tag 能力Tag
         * @return Builder
         */
        public Builder setTag(String tag) {
            mAbility.tag = tag;
            return this;
        }

        /**
         * 设置能力调用的接收方
         *
         * @param to 接收Ability的应用标识
         * @return Builder
         */
        public Builder setTarget(String to) {
            mAbility.target = to;
            return this;
        }

        /**
         * 设置等待回应的超时时间
         *
         * @param timeout 超时时间
         * @return Builder
         */
        public Builder setTimeout(long timeout) {
            mAbility.timeout = timeout;
            return this;
        }

        /**
         * @param channel 请求渠道
         * @return Builder
         */
        public Builder setChannel(String channel) {
            mAbility.channel = channel;
            return this;
        }

        /**
         * 设置请求的优先级
         *
         * @param priority 响应优先级
         * @return Builder
         */
        public Builder setPriority(int priority) {
            mAbility.priority = priority;
            return this;
        }

        /**
         * 设置请求是否建议按照正常顺序执行
         *
         * @param ordered 是否请求顺序执行
         * @return Builder
         */
        public Builder setOrdered(boolean ordered) {
            // Only turns the flag on; false keeps the current value, including a true copied from
            // another ability.
            if (ordered) {
                mAbility.ordered = true;
            }
            return this;
        }

        /**
         * 是否请求启用服务
         *
         * @param reqEnableSvc Service
         * @return Builder
         */
        public Builder setRequestEnableService(boolean reqEnableSvc) {
            // Like setOrdered, this can only turn the flag on.
            if (reqEnableSvc) {
                mAbility.reqEnableSvc = true;
            }
            return this;
        }

        /**
         * 设置窗口展示模式,仅接受1或-2,其余值清除设置
         *
         * @param windowMode 窗口展示模式
         * @return Builder
         */
        public Builder setWindowMode(int windowMode) {
            if (windowMode == 1 ||
                    windowMode == -2) {
                mAbility.winMode = windowMode;
            } else {
                mAbility.winMode = null;
            }
            return this;
        }

        /**
         * 添加一个matcher,订阅时用于内容匹配
         *
         * @param matchKey  匹配的key
         * @param matchType 匹配的方式
         * @param matchVal  匹配值
         * @return Builder
         */
        public Builder addMatcher(String matchKey, String matchType, Object matchVal) {
            // The list is created even when the key is empty and nothing is added. matchVal passes
            // through String.valueOf, so a null value is stored as the text "null".
            if (mAbility.matchers == null) {
                mAbility.matchers = new ArrayList<>();
            }
            if (TextUtils.isEmpty(matchKey)) {
                return this;
            }
            mAbility.matchers.add(new Matcher(matchKey, matchType, String.valueOf(matchVal)));
            return this;
        }

        /**
         * 设置指定窗口的目标位置
         *
         * @param taskId 窗口的目标位置
         * @return Builder
         */
        public Builder setTaskId(int taskId) {
            // -1 means unset and is also what getTaskId returns for an unset field, so it is
            // ignored rather than stored.
            if (-1 != taskId) {
                mAbility.taskId = taskId;
            }
            return this;
        }

        /**
         * 设置消息的签名校验
         *
         * @param verifySignature 是否校验
         * @return Builder
         */
        public Builder setVerifySignature(boolean verifySignature) {
            // Only turns verification on; false keeps any value already present.
            if (verifySignature) {
                mAbility.verifySignature = true;
            }
            return this;
        }

        /**
         * 设置displayId
         *
         * @param displayId 窗口的目标屏幕
         * @return Builder
         */
        public Builder setDisplayId(int displayId) {
            // -1 is treated as unset and ignored, matching getDisplayId's default.
            if (-1 != displayId) {
                mAbility.displayId = displayId;
            }
            return this;
        }

        /**
         * 设置目标功能的版本号
         *
         * @param version 版本号
         * @return Builder
         */
        public Builder setVersion(int version) {
            mAbility.version = version;
            return this;
        }

        /**
         * 添加带比较符号的参数,key为空或值为null时移除该参数
         *
         * @param key    当前添加的值的key
         * @param value  需要添加的值
         * @param symbol 判断符号
         * @return Builder
         */
        public Builder addParam(String key, Object value, String symbol) {
            // Same remove-or-replace rule as addParam(key, value); the given symbol is stored on
            // the new param.
            if (TextUtils.isEmpty(key) || value == null) {
                mAbility.removeParam(key);
                return this;
            }

            if (mAbility.params == null) {
                mAbility.params = new ArrayList<AtomicAbilityParam>();
            }

            AtomicAbilityParam param = new AtomicAbilityParam(key, value, symbol);
            mAbility.params.remove(param);
            mAbility.params.add(param);
            return this;
        }

        /**
         * 重置请求参数为一个带比较符号的参数,key为空或值为null时移除该参数
         *
         * @param key    当前添加的值的key
         * @param value  需要添加的值
         * @param symbol 判断符号
         * @return Builder
         */
        public Builder setParam(String key, Object value, String symbol) {
            // Replaces all request params with this single param; an empty key or a null value
            // only removes that key and keeps the others.
            if (TextUtils.isEmpty(key) || value == null) {
                mAbility.removeParam(key);
                return this;
            }

            mAbility.params = new ArrayList<AtomicAbilityParam>();
            mAbility.params.add(new AtomicAbilityParam(key, value, symbol));
            return this;
        }

        /**
         * 重置请求参数为一个参数,key为空或值为null时移除该参数
         *
         * @param key   参数key
         * @param value 参数值
         * @return Builder
         */
        public Builder setParam(String key, Object value) {
            // Replaces all request params with this single param; with an empty key or a null
            // value, only that key is removed.
            if (TextUtils.isEmpty(key) || value == null) {
                mAbility.removeParam(key);
                return this;
            }

            mAbility.params = new ArrayList<AtomicAbilityParam>();
            mAbility.params.add(new AtomicAbilityParam(key, value));
            return this;
        }
    }

    /**
     * Name and value pair that getFields collects and toString renders.
     */
    public static class Field {
        public String name;
        public Object value;

        private Field(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
}
