package com.elsaza.sse.scene.engine.sdk.common;

/**
 * Runs the work of one source or sink off the Siddhi thread; cancel stops what it still holds.
 */
public interface ICaller<T, R> {

    void run(Runnable task);

    void cancel();
}
