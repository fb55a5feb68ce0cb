/*
 * Base for a property ability. A subclass instance carries the property's id, type flags and an
 * optional data URL, and it keeps a list of consumers. It fetches its run data from that URL
 * through the holder's HTTP manager, so the holder must be set before init or initRunData.
 * Registering the first consumer sets the publish flag and calls startPublishEvent. Emptying the
 * list or shutting down clears the flag and calls stopPublishEvent.
 */
package com.elsaza.sse.scene.engine.sdk.extensions;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

/**
 * runData:属性在当前时刻运行数据
 */
public abstract class FlymeAbility {
    /**
     * 外界委托
     */
    private AppHolder appHolder;
    /**
     * 属性Id
     */
    private String propertyId;
    /**
     * 属性类型
     */
    private int idType;
    /**
     * 属性数值类型
     */
    private int valueType;
    /**
     * 是否枚举类型:true为枚举类型，false为非枚举类型
     */
    private boolean isEnumType;

    /**
     * 数据Url
     */
    private String dataUrl = "";

    /**
     * 属性运行数据
     */
    private Map<String, Object> runData = new LinkedHashMap<>();

    /**
     * 消费者对象列表
     */
    public List<Consumer> consumers = new ArrayList<>();

    /**
     * 发布事件
     */
    private boolean publishEvent = false;

    /**
     * 存储url
     */
    private CopyOnWriteArrayList<String> runDataUrl = new CopyOnWriteArrayList<String>();


    /**
     * 发布事件
     */
    private void resetPublish() {
        // Acts on the flag's current value, so callers set publishEvent first; this method never
        // changes it.
        if (publishEvent == true) {
            startPublishEvent();
        } else {
            stopPublishEvent();
        }
    }

    public AppHolder getAppHolder() {
        return appHolder;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public int getIdType() {
        return idType;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Map<String, Object> getRunData() {
        return runData;
    }

    public int getValueType() {
        return valueType;
    }

    /**
     * 初始化数据
     */
    public void init() {
        // dataUrl defaults to an empty string, so an ability whose URL is blank keeps its initial
        // empty runData.
        if (StringUtils.isNotBlank(this.dataUrl)) {
            initRunData(this.dataUrl);
        }
    }

    /**
     * 运行时初始化数据
     */
    public void initRunData(String url) {
        // addIfAbsent records the URL before the request, so each URL is requested at most once
        // per instance, even from concurrent callers. A URL whose request fails stays recorded and
        // is not requested again here.
        if (runDataUrl.addIfAbsent(url)) {
            appHolder.httpApiManager.invokeGet(url, (response) -> {
                if (response.getHttpCode() != 200) {
                    throw new RuntimeException("接口异常，" + "url:" + url);
                }
                // The parsed body replaces runData as a whole rather than merging into it. A
                // non-200 reply throws before this line and leaves the earlier map in place.
                this.runData = GsonUtil.fromJson(response.getResponseBody(), LinkedHashMap.class);
            });
        }
    }

    public boolean isEnumType() {
        return isEnumType;
    }

    /**
     * 查询事件
     *
     * @return 结果数组
     */
    public abstract Object[] queryEvent(Object param);

    /**
     * 注册
     */
    public synchronized void register(Consumer<?> consumer) {
        consumers.add(consumer);
        // Only the first registration while publishing is off starts publishing; later
        // registrations just add to the list.
        if (publishEvent == false) {
            publishEvent = true;
            resetPublish();
        }
    }

    public void setAppHolder(AppHolder appHolder) {
        this.appHolder = appHolder;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setEnumType(boolean enumType) {
        isEnumType = enumType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setRunData(Map<String, Object> runData) {
        this.runData = runData;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public synchronized void shutdown() {
        // With the list nulled, unregister treats the ability as having no consumers.
        consumers = null;
        publishEvent = false;
        resetPublish();
    }

    /**
     * 开始发出事件(处理属性值改变)
     */
    public abstract void startPublishEvent();

    /**
     * 结束发出事件
     */
    public abstract void stopPublishEvent();

    /**
     * 注销
     */
    public synchronized void unregister(Consumer<?> consumer) {
        if (consumers != null) {
            consumers.remove(consumer);
        }
        // Runs whenever the list is empty after removal. So removing a consumer that was never
        // added from an empty list calls stopPublishEvent again.
        if (consumers == null || consumers.size() == 0) {
            publishEvent = false;
            resetPublish();
        }
    }
}
