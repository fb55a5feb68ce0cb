package com.elsaza.sse.scene.engine.sdk.ability;

/**
 * ability 接口基类
 *
 */
public interface IAbility {
    /**
     *
     * @return ability的标记
     */
    String getAbilitySign();

    /**
     *
     * @return ability的型号
     */
    String getDeviceModel();

    /**
     * 初始化数据
     */
    void init();

    /**
     * 设置能力的可用性
     * @param enable 能力可用：true，禁用：false
     */
    void setEnable(boolean enable);

    /**
     *
     * @return ability的类型id
     */
    int getDeviceTypeId();

    /**
     *
     * @return 能力是否开启
     */
    boolean isActive();

    /**
     *
     * @return 设备是否支持
     */
    boolean isSupport();

    /**
     * 清空数据
     */
    void destroy();
}
