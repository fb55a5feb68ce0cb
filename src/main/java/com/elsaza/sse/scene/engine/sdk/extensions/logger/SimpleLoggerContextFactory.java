/*
 * Supplies Log4j with one logger context, built once from the given AppHolder. Both getContext
 * overloads ignore their arguments and return that same instance, and removeContext does nothing.
 * Every caller therefore shares one context for the factory's lifetime.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.logger;

import com.elsaza.sse.scene.engine.sdk.AppHolder;

import java.net.URI;

import org.apache.logging.log4j.spi.LoggerContext;
import org.apache.logging.log4j.spi.LoggerContextFactory;

public class SimpleLoggerContextFactory implements LoggerContextFactory {

    private LoggerContext context = null;

    public SimpleLoggerContextFactory(AppHolder appHolder) {
        context = new SimpleLoggerContext(appHolder);
    }

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader classLoader, Object externalContext, boolean currentContext) {
        return context;
    }

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader classLoader, Object externalContext, boolean currentContext, URI configLocation, String name) {
        return context;
    }

    @Override
    public void removeContext(LoggerContext loggerContext) {

    }

    @Override
    public boolean isClassLoaderDependent() {
        // False tells Log4j that class loaders never select a different context.
        return false;
    }
}
