/*
 * Keeps a Context and a CompositeDisposable per instance. Subclasses pass each CompletableFuture
 * they create to autoDispose, which adds it to that CompositeDisposable, and clear calls its
 * dispose once for everything added so far.
 */
package com.alnovia.link.msg;

import com.alnovia.link.msg.CompositeDisposable;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public abstract class AutoDisposeBase {

    CompositeDisposable cleaner;
    private Context context;

    public AutoDisposeBase(Context context) {
        this.context = context;
        cleaner = new CompositeDisposable();
    }

    public void autoDispose(CompletableFuture<?> completableFuture) {
        cleaner.add(completableFuture);
    }

    public void clear() {
        cleaner.dispose();
    }

    public Context getContext() {
        return context;
    }
}
