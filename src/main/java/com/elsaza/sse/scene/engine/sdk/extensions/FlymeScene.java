/*
 * Base for scenes: subclasses implement listen and query, which take a jbId, body and params and
 * report results of type T through the callback; the holder is injected by setter.
 */
package com.elsaza.sse.scene.engine.sdk.extensions;

import com.elsaza.sse.scene.engine.sdk.AppHolder;

import java.util.Map;
import java.util.function.Consumer;

public abstract class FlymeScene<T> {
    private AppHolder appHolder;

    public abstract void destroy();

    public AppHolder getAppHolder() {
        return appHolder;
    }


    public abstract void init();

    /**
     * Defaults to true; subclasses override it to opt out.
     */
    public boolean isOtaSupported() {
        return true;
    }

    /**
     * 监听
     *
     * @param jbId   jbid
     * @param body   操作的身体值
     * @param cb     回调
     */
    public abstract void listen(String jbId, String body, Consumer<T> cb, Map<String, Object> params);

    /**
     * 查询
     */
    public abstract void query(String jbId, String body, Consumer<T> cb, Map<String, Object> params);

    public void setAppHolder(AppHolder appHolder) {
        this.appHolder = appHolder;
    }
}
