/*
 * Client-side contract for calling, subscribing to and notifying abilities, plus session queries,
 * timeouts, reset and file fetching. AbsAbilityHandler implements all of it except connecting to
 * the server, and reset defaults to doing nothing.
 */
package com.alnovia.ability.client;

import android.net.Uri;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.IAbilityCallback;

import java.util.List;
import java.util.Map;

public interface IAbilityHandler {

    /**
     * 连接服务端
     */
    void connectToServer();

    /**
     * 通知接口，当数据变化时调用。
     */
    boolean notifyChange(AtomicAbility ability);

    /**
     * 注册能力
     */
    boolean registerAbilities(List<AtomicAbilityInfo> abilitySignList, IAbilityCallback callback);

    /**
     * 按 abilitySign 通知数据变化。
     */
    boolean notifyChange(String abilitySign, List<AtomicAbility.AtomicAbilityParam> data);

    /**
     * Map form of notifyChange. In AbsAbilityHandler the map is turned into params and sent as a
     * success callback.
     */
    boolean notifyChange(String abilitySign, Map<String, Object> data);

    /**
     * 批量调用能力
     */
    List<AtomicAbility> callAbilities(List<AtomicAbility> abilityList, IAbilityCallback callback);

    /**
     * 调用能力
     */
    AtomicAbility callAbility(AtomicAbility ability, IAbilityCallback callback);

    /**
     * 同步调用能力。
     */
    AtomicAbility callAbilitySync(AtomicAbility ability);

    /**
     * 取消请求
     */
    boolean cancelRequest(String sessionId);

    /**
     * 检查本地订阅session是否存在
     */
    boolean isSubscribed(String sessionId);

    /**
     * 查询 session 连接状态
     */
    int getSessionState(String sessionId);

    /**
     * 重置
     */
    default void reset() {
    }

    /**
     * 设置超时
     */
    void setTimeoutMills(long timeout);

    /**
     * 传输文件
     */
    boolean fetchFile(List<Uri> uris, IAbilityCallback callback);
}
