package com.alnovia.ability;

/**
 * 监听能力服务及相关连接、登录、权限状态的变化
 */
public interface OnStateChangeListener extends OnAbilityServiceStateChangeListener {

    /**
     * 用户登录，或者登出状态
     * @param isLogin
     */
    default void onLoginStateChanged(boolean isLogin) {

    }

    /**
     * 我当前是否已经启动
     *
     * @param enabled
     */
    @Deprecated
    default void onAbilityServiceStateChanged(boolean enabled) {

    }

    /**
     * 我当前是否已经启动
     *
     * @param enabled
     * @param abilityVersionCode
     */
    @Override
    default void onAbilityServiceStateChanged(boolean enabled, int abilityVersionCode) {
        // This forwards to the deprecated one-argument form and drops abilityVersionCode.
        // Listeners that still override only that form keep being called. Override this method to
        // receive the version code.
        onAbilityServiceStateChanged(enabled);
    }

    /**
     * 已经登录的情况下 ，是否成功连接到了服务器
     *
     * @param isConnected
     * @param hasPermTips 当前是否有警告权限提示
     */
    default void onServerConnectStateChanged(boolean isConnected, boolean hasPermTips) {

    }

    /**
     * 有能力的连接断开或者
     * 有能力应用打开
     *
     * @param clientName
     * @param isConnected 是否连接
     */
    default void onClientConnectStateChanged(String clientName, boolean isConnected) {

    }

    /**
     * 该能力的权限发生了变化
     *
     * @param key
     * @param isGranted
     * @param operate
     */
    default void onPermissionStateChanged(String key, boolean isGranted, String operate) {

    }

    /**
     * FlymeLink 客户端状态发生了变化
     * @param clientName
     * @param isEnabled
     */
    default void onFlymeLinkClientStateChanged(String clientName, boolean isEnabled) {

    }
}
