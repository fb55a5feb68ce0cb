package com.elsaza.sse.scene.engine.sdk.common;

/**
 * The app's log; the first argument is the message, the rest its values.
 */
public interface ILog {

    void error(String tag, Object... args);

    void error(String tag, Throwable throwable);

    void debug(String tag, Object... args);

    void info(String tag, Object... args);

    void warn(String tag, Object... args);
}
