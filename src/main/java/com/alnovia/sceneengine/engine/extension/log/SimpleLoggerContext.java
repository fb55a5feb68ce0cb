/*
 * Routes log4j logging into the app's xlog: getLogger creates or reuses one AppLogger per name in
 * a concurrent map, and each AppLogger replaces SimpleLogger's stream output with a call to Log.e,
 * Log.w or Log.i chosen by the event's level. Loggers are never removed, so the map grows with
 * each new name.
 */
package com.alnovia.sceneengine.engine.extension.log;

import com.tencent.mars.xlog.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.message.MessageFactory;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.spi.LoggerContext;
import org.apache.logging.log4j.util.PropertiesUtil;

/**
 * The log4j context that SimpleLoggerContextFactory hands out: one logger per name, each writing
 * at INFO and above to the app's log under its own name as the tag.
 */
public class SimpleLoggerContext implements LoggerContext {

    private final Map<String, ExtendedLogger> loggers = new ConcurrentHashMap<>();

    @Override
    public Object getExternalContext() {
        return null;
    }

    @Override
    public ExtendedLogger getLogger(String name) {
        return getLogger(name, null);
    }

    @Override
    public ExtendedLogger getLogger(String name, MessageFactory messageFactory) {
        // computeIfAbsent keeps the first logger made for a name, so a later call with another
        // MessageFactory gets the cached logger built with the first caller's factory, or with
        // null when it came through getLogger(name).
        return loggers.computeIfAbsent(name, key -> new AppLogger(key, messageFactory));
    }

    @Override
    public boolean hasLogger(String name) {
        return loggers.containsKey(name);
    }

    @Override
    public boolean hasLogger(String name, MessageFactory messageFactory) {
        // The factory is ignored here and in the overload below, which matches getLogger returning
        // the cached logger whatever factory is asked for.
        return hasLogger(name);
    }

    @Override
    public boolean hasLogger(String name, Class<? extends MessageFactory> messageFactoryClass) {
        return hasLogger(name);
    }

    private static class AppLogger extends SimpleLogger {

        AppLogger(String name, MessageFactory messageFactory) {
            // INFO is the default level; the four false flags turn off the name, short name,
            // date-time and context-map prefixes. The System.err stream is never written, because
            // logMessage below is overridden.
            super(name, Level.INFO, false, false, false, false, null, messageFactory,
                    PropertiesUtil.getProperties(), System.err);
        }

        @Override
        public void logMessage(String fqcn, Level level, Marker marker, Message msg, Throwable throwable) {
            // Appending the throwable uses its toString, so the text gets the exception's class
            // and message but no stack trace.
            String text = msg.getFormattedMessage() + (throwable != null ? " " + throwable : "");
            // isMoreSpecificThan(ERROR) is true for ERROR and FATAL, so both use Log.e; WARN uses
            // Log.w, and any other level that reaches here, such as INFO, uses Log.i.
            if (level.isMoreSpecificThan(Level.ERROR)) {
                Log.e(getName(), text);
            } else if (level == Level.WARN) {
                Log.w(getName(), text);
            } else {
                Log.i(getName(), text);
            }
        }
    }
}
