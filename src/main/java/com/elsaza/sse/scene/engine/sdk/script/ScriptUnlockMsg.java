/*
 * Message that a scene's script was unlocked, either because its check failed (1) or because a
 * reset succeeded (2).
 */
package com.elsaza.sse.scene.engine.sdk.script;

import lombok.Data;

/**
 * 脚本解锁消息
 */
@Data
public class ScriptUnlockMsg {
    //检查失败
    public static final int checkFail = 1;
    //重置成功
    public static final int resetSuc = 2;

    //剧本id
    private String sceneId;

    //脚本id
    private String scriptId;

    //脚本解锁类型， 1: 检查失败， 2: 重置成功
    private int scriptUnlockType;

    /**
     * scriptUnlockType is not checked against checkFail or resetSuc; any int is stored as given.
     */
    public ScriptUnlockMsg(String sceneId, String scriptId, int scriptUnlockType) {
        this.sceneId = sceneId;
        this.scriptId = scriptId;
        this.scriptUnlockType = scriptUnlockType;
    }
}
