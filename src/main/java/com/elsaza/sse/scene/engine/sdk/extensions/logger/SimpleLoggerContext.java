/*
 * Implements log4j's LoggerContext so that each logger name maps to one cached HolderLogger. Its
 * logMessage turns every record into one text, the logger name plus the formatted message, and
 * passes it to the holder's LOG at the matching ILog level. Loggers are created on first request
 * and kept in a concurrent map, and the message factory of the first request for a name is the one
 * that stays.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.logger;

import com.elsaza.sse.scene.engine.sdk.AppHolder;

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
 * The log4j context of the engine: every logger (Siddhi's and the SDK's) writes through the
 * holder's ILog, at INFO and above.
 */
public class SimpleLoggerContext implements LoggerContext {

    private final AppHolder appHolder;
    /**
     * Keyed by name alone, so the hasLogger overloads that take a message factory ignore it and
     * answer by name.
     */
    private final Map<String, ExtendedLogger> loggers = new ConcurrentHashMap<>();

    public SimpleLoggerContext(AppHolder appHolder) {
        this.appHolder = appHolder;
    }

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
        // computeIfAbsent makes concurrent first requests for one name share a single logger.
        return loggers.computeIfAbsent(name, key -> new HolderLogger(key, messageFactory));
    }

    @Override
    public boolean hasLogger(String name) {
        return loggers.containsKey(name);
    }

    @Override
    public boolean hasLogger(String name, MessageFactory messageFactory) {
        return hasLogger(name);
    }

    @Override
    public boolean hasLogger(String name, Class<? extends MessageFactory> messageFactoryClass) {
        return hasLogger(name);
    }

    private class HolderLogger extends SimpleLogger {

        HolderLogger(String name, MessageFactory messageFactory) {
            super(name, Level.INFO, false, false, false, false, null, messageFactory,
                    PropertiesUtil.getProperties(), System.err);
        }

        @Override
        public void logMessage(String fqcn, Level level, Marker marker, Message msg, Throwable throwable) {
            // For example, a logger named io.siddhi logging "started" produces "io.siddhi
            // started".
            String text = getName() + " " + msg.getFormattedMessage();
            // True for ERROR and FATAL, so both go to error; an attached throwable goes through
            // the Throwable overload, which keeps its stack.
            if (level.isMoreSpecificThan(Level.ERROR)) {
                if (throwable != null) {
                    appHolder.LOG.error(text, throwable);
                } else {
                    appHolder.LOG.error(text);
                }
            } else if (level == Level.WARN) {
                appHolder.LOG.warn(text);
            } else if (level == Level.INFO) {
                appHolder.LOG.info(text);
            } else {
                // Any other level, such as DEBUG, TRACE or a custom one, goes to debug.
                appHolder.LOG.debug(text);
            }
        }
    }
}
