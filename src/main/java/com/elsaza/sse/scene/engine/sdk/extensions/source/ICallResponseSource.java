/*
 * Contract for sources reachable by key: sinkId() names them and onMessage takes their events.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.source;

public interface ICallResponseSource {

    void onMessage(Object[] eventObjects);

    String sinkId();

}
