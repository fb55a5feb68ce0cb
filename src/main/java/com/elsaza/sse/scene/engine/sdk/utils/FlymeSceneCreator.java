/*
 * Keeps a pool of objects built by a supplier. The constructor fills the pool up front.
 * getFlymeInstance takes an object from the pool, or builds a new one when the pool is empty.
 * returnObj puts an object back only if the constructor made it. shutdown stops any further
 * returns and empties the pool.
 */
package com.elsaza.sse.scene.engine.sdk.utils;

import com.google.common.collect.ImmutableSet;

import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Supplier;

public class FlymeSceneCreator<T> {

    private int poolSize;
    private Supplier<T> supplier;
    private Deque<T> pool;
    /**
     * Holds the objects the constructor made. Extras from newFlymeInstance are never in it, so
     * they are never pooled. It becomes null after shutdown.
     */
    private Set<T> allObjSet;

    public FlymeSceneCreator(int poolSize, Supplier<T> supplier) {
        this.poolSize = poolSize;
        this.supplier = supplier;
        Deque<T> pool = new ConcurrentLinkedDeque<>();
        Set<T> allObjSet = new HashSet<>();
        try {
            for (int i = 0; i < poolSize; i++) {
                T t = supplier.get();
                pool.add(t);
                allObjSet.add(t);
            }
            // ImmutableSet.copyOf rejects null elements, and so does the deque's add. A supplier
            // that returns null therefore ends in the wrapping RuntimeException.
            this.allObjSet = ImmutableSet.copyOf(allObjSet);
            this.pool = pool;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public T getFlymeInstance() {
        // poll returns null on an empty deque. With poolSize 2, a third call with no returns in
        // between builds an object that is not pooled.
        T t = pool.poll();
        if (null != t) {
            return t;
        }
        return newFlymeInstance();
    }

    public T newFlymeInstance() {
        try {
            return supplier.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void returnObj(T t) {
        // The field is read once into a local, so a shutdown that nulls it between the null check
        // and contains cannot throw. Unknown objects, and any return after shutdown, are dropped.
        Set<T> objSet = allObjSet;
        if (objSet != null && objSet.contains(t)) {
            pool.add(t);
        }
    }

    public void shutdown() {
        if (allObjSet != null) {
            allObjSet = null;
        }
        if (pool != null) {
            pool.clear();
        }
    }

}
