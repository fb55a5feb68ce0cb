package com.elsaza.sse.scene.engine.sdk.common;

import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo;

/**
 * Receives the action groups that the scripts release; onInit runs when the holder is built,
 * onDestroy when it shuts down.
 */
public interface IActionReceiver {

    void onInit();

    void onDestroy();

    void onReceiveAction(ActionGroupInfo actionGroupInfo);
}
