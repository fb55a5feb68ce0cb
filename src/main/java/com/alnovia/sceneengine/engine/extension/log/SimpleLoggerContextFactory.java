/*
 * Supplies log4j with one shared SimpleLoggerContext: both getContext overloads ignore all of
 * their arguments and return the same static instance.
 */
package com.alnovia.sceneengine.engine.extension.log;

import java.net.URI;

import org.apache.logging.log4j.spi.LoggerContext;
import org.apache.logging.log4j.spi.LoggerContextFactory;

public class SimpleLoggerContextFactory implements LoggerContextFactory {
    private static LoggerContext context = new SimpleLoggerContext();

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader loader, Object externalContext, boolean currentContext) {
        return context;
    }

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader loader, Object externalContext, boolean currentContext, URI configLocation, String name) {
        return context;
    }

    /**
     * Does nothing, so the single context stays in use after a removal request.
     */
    @Override
    public void removeContext(LoggerContext context) {

    }

    /**
     * Returning false tells log4j that the context does not vary by class loader, which fits
     * handing out one instance.
     */
    @Override
    public boolean isClassLoaderDependent() {
        return false;
    }
}
