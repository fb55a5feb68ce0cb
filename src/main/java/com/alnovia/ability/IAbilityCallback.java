/*
 * Callback contract whose only abstract method receives reply abilities; the default methods build
 * those replies from the incoming source. Each reply comes from source.buildUpon with an "ack" or
 * "callback" type, a code and a message, and its parameters are cleared and then replaced by the
 * supplied data. Success uses code 200, failure uses -2 and unsupported operations use -7.
 */
package com.alnovia.ability;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Keep
public interface IAbilityCallback {

    void onAbilityCallback(AtomicAbility ability);

    // 数据类型为String
    default void notify(AtomicAbility source, int code, String msg) {
        // Passing a null key and null data means the reply carries no data parameter.
        notify(source, code, msg, null, null);
    }

    // 批量数据类型的接口
    default void notify(AtomicAbility source, int code, String msg, Map<String, Object> msgData) {
        AtomicAbility.Builder builder = source.buildUpon("ack")
                .setCode(code)
                .setMsg(msg)
                .clearParam();
        // An empty map is still passed to setDataParams; only a null map is skipped.
        if (msgData != null) {
            builder.setDataParams(msgData);
        }
        onAbilityCallback(builder.build());
    }

    // DataParam数据类型的接口
    default void notify(AtomicAbility source, int code, String msg, String key, Object data) {
        AtomicAbility.Builder builder = source.buildUpon("ack")
                .setCode(code)
                .setMsg(msg)
                .clearParam();
        // The parameter is added only when both key and data are non-null; otherwise the ack has
        // just code and message.
        if (key != null && data != null) {
            builder.setDataParams(new AtomicAbility.AtomicAbilityParam(key, data));
        }
        onAbilityCallback(builder.build());
    }

    default void notify(AtomicAbility source, int code, String msg, List<AtomicAbility.AtomicAbilityParam> dataParams) {
        AtomicAbility.Builder builder = source.buildUpon("ack")
                .setCode(code)
                .setMsg(msg)
                .clearParam();
        if (dataParams != null) {
            builder.setDataParams(dataParams);
        }
        onAbilityCallback(builder.build());
    }

    default void notifyFailure(AtomicAbility source) {
        notify(source, -2, "failed");
    }

    default void notifySuccess(AtomicAbility source) {
        notify(source, 200, "success");
    }

    default void notifyFailure(AtomicAbility source, String msg) {
        notify(source, -2, msg);
    }

    default void notifySuccess(AtomicAbility source, String msg) {
        notify(source, 200, msg);
    }

    default void notifyFailure(AtomicAbility source, String key, Object data) {
        notify(source, -2, "failed", key, data);
    }

    default void notifySuccess(AtomicAbility source, String key, Object data) {
        notify(source, 200, "success", key, data);
    }

    default void notifyFailure(AtomicAbility source, Map<String, Object> msgData) {
        notify(source, -2, "failed", msgData);
    }

    default void notifySuccess(AtomicAbility source, Map<String, Object> msgData) {
        notify(source, 200, "success", msgData);
    }

    default void notifySuccess(AtomicAbility source, List<AtomicAbility.AtomicAbilityParam> dataParams) {
        notify(source, 200, "success", dataParams);
    }

    // 不执行回调直接回复ACK，然后同步执行回调函数
    default void ackAndCallback(AtomicAbility source, Map<String, Object> msgData) {
        // Wraps the single map in a list; a null or empty map yields only the ack.
        ackAndCallbacks(source, Collections.singletonList(msgData));
    }

    // 不执行回调直接回复ACK，然后全部同步执行回调函数
    default void ackAndCallbacks(AtomicAbility source, List<Map<String, Object>> msgDataList) {
        // The ack is always sent first and marked ordered; then each non-empty map becomes its own
        // ordered "callback" reply. For a list of [map, null, empty map], one ack and one callback
        // are sent.
        onAbilityCallback(source.buildUpon("ack").setCode(200).setMsg("success").setOrdered(true).clearParam().build());
        if (msgDataList != null && !msgDataList.isEmpty()) {
            for (Map<String, Object> msgData : msgDataList) {
                if (msgData == null || msgData.isEmpty()) {
                    continue;
                }
                AtomicAbility.Builder builder = source.buildUpon("callback").setCode(200).setMsg("success").setOrdered(true).clearParam();
                builder.setDataParams(msgData);
                onAbilityCallback(builder.build());
            }
        }
    }

    default void notifyConfig(AtomicAbility source, int callbackMode) {
        // Unlike notify, no message is set; the ack carries a Protocol.Config holding the callback
        // mode under "config".
        onAbilityCallback(source.buildUpon("ack").setCode(200).clearParam().addDataParam("config", new Protocol.Config(callbackMode)).build());
    }

    // 回复不支持的操作类型
    default void notifyUnsupportOperation(AtomicAbility source) {
        // Example: an operate type "get" produces the message: The "GET" operation is not
        // supported.
        notify(source, -7, "The \"" + source.getOperateType().toUpperCase() + "\" operation is not supported");
    }
}
