package com.alnovia.link.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the link SDK: ioExecutor builds and parses Pdus, sendExecutor sends them one at a
 * time in order, executor parses received bytes.
 */
public final class LinkExecutors {
    public static final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    public static final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService executor = ioExecutor;

    private LinkExecutors() {}
}
