package com.alnovia.link.msg;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds futures until dispose cancels those still running, and forgets them all.
 */
public class CompositeDisposable {
    private final List<CompletableFuture<?>> futures = new CopyOnWriteArrayList<>();

    public void add(CompletableFuture<?> future) {
        futures.removeIf(CompletableFuture::isDone);
        futures.add(future);
    }

    public void dispose() {
        for (CompletableFuture<?> future : futures) {
            future.cancel(true);
        }
        futures.clear();
    }
}
