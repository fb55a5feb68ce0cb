package com.elsaza.sse.scene.engine.sdk.common;

/**
 * Hands each source and sink its own {@link ICaller}.
 */
public interface ICallCreator<T, R> {

    ICaller<T, R> createCaller();
}
