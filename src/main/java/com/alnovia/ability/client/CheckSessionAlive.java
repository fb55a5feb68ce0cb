/*
 * Answers whether a given session id is alive, replying through the callback with state 1 for
 * alive and 0 otherwise.
 */
package com.alnovia.ability.client;

import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityImpl;
import com.alnovia.ability.IAbilityCallback;
import com.alnovia.ability.IAtomicAbilityImpl;

/**
 * 检查会话是否存活
 */
@AtomicAbilityImpl(abilitySign = "acapi__is_session_alive", isSupportRPC = false)
public class CheckSessionAlive implements IAtomicAbilityImpl {
    private static final String TAG = "CheckSessionAlive";

    @Override
    public void onAbilityCall(AtomicAbility request, IAbilityCallback callback) {
        // With no callback there is nowhere to report a result, so nothing is checked.
        if (callback == null) {
            return;
        }

        // Rejections come back as replies rather than exceptions: -2 for a non-get operate type,
        // and -8 below for a missing sessionId param; only after both checks is the session
        // manager asked.
        if (!"get".equals(request.getOperateType())) {
            callback.onAbilityCallback(request.copy("ack", -2, "operate type must be get"));
            return;
        }

        String sessionId = request.getStringValue("sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            callback.notify(request, -8, "缺少 sessionId 参数");
            return;
        }

        int state = SessionManager.getInstance().isSessionAlive(sessionId) ? 1 : 0;
        callback.notifySuccess(request, "state", state);
    }
}
