/*
 * Stand-in for com.mdit.library.proxy.Enhancer (a runtime class-proxy generator on dexmaker, not served by
 * any registry), with the members that WifiApActionAbility calls: it makes an instance of a subclass of
 * the given class, whose methods keep the superclass's behaviour. On this host the subclass is generated
 * by Byte Buddy.
 */
package com.mdit.library.proxy;

import android.content.Context;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;

public class Enhancer {
    private final Context context;
    private Class<?> superclass;

    public Enhancer(Context context) {
        this.context = context;
    }

    public void setSuperclass(Class<?> superclass) {
        this.superclass = superclass;
    }

    /** A new instance of a generated subclass of the superclass, made with its no-argument constructor. */
    public Object create() {
        if (superclass == null) {
            throw new IllegalStateException("no superclass set");
        }
        try {
            Class<?> type = new ByteBuddy()
                    .subclass(superclass)
                    .make()
                    .load(superclass.getClassLoader(), ClassLoadingStrategy.Default.INJECTION)
                    .getLoaded();
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create a " + superclass.getName() + " for " + context.getPackageName(), e);
        }
    }
}
