/*
 * Keeps one shared table of abilities keyed by their sign, each wrapped in a reference counter. An
 * ability is initialised when its first user takes it and destroyed when the count falls back to
 * zero. synchronizeAbility registers each sign once, incrementRefAndGetAbility and
 * decrementRefAndGetAbility move the count, and getAbility reads without counting. Every pool
 * method locks the pool instance, so counting and registration do not interleave.
 */
package com.elsaza.sse.scene.engine.sdk.ability;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AbilityCachePool {

    /**
     * Entries are added only by synchronizeAbility and are never removed here, so a destroyed
     * ability stays registered and a later increment initialises it again.
     */
    private final Map<String, ReferenceAbility<IAbility>> mActionAbilityMap = new ConcurrentHashMap<>();

    private AbilityCachePool(){

    }

    public static AbilityCachePool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * An unknown sign is ignored rather than treated as an error.
     */
    public synchronized void decrementRefAndGetAbility(String abilitySign) {
        ReferenceAbility<IAbility> referenceAbility = mActionAbilityMap.get(abilitySign);
        if (referenceAbility != null) {
            referenceAbility.decrementRefAndGet();
        }
    }

    public IAbility getAbility(String abilitySign) {
        synchronized (this) {
            ReferenceAbility<IAbility> referenceAbility = mActionAbilityMap.get(abilitySign);
            if (referenceAbility == null) {
                return null;
            } else {
                return referenceAbility.get();
            }
        }
    }

    public IAbility incrementRefAndGetAbility(String abilitySign) {
        synchronized (this) {
            ReferenceAbility<IAbility> referenceAbility = mActionAbilityMap.get(abilitySign);
            if (referenceAbility == null) {
                return null;
            } else {
                // Returns null for an unregistered sign; otherwise the count rises, for example
                // from 0 to 1, which runs init.
                return referenceAbility.incrementRefAndGet();
            }
        }
    }

    public synchronized void synchronizeAbility(List<IAbility> abilities) {
        if (abilities != null) {
            abilities.forEach(ability -> {
                // A sign already present keeps its wrapper and its current count. If the list
                // repeats a sign, the first ability with that sign wins. A null list does nothing.
                if (!mActionAbilityMap.containsKey(ability.getAbilitySign())) {
                    mActionAbilityMap.put(ability.getAbilitySign(), new ReferenceAbility<>(ability));
                }
            });
        }
    }

    /**
     * The instance is built on the first getInstance call, when this holder class is initialised;
     * the JVM's class-init locking makes that creation happen once.
     */
    public static class SingletonHolder {
        private static final AbilityCachePool INSTANCE = new AbilityCachePool();

        private SingletonHolder() {
        }
    }

    public static class ReferenceAbility<T extends IAbility> {

        private AtomicInteger referenceCount = new AtomicInteger(0);
        private T mAbility;

        public ReferenceAbility(T ability) {
            mAbility = ability;
        }

        /**
         * destroy runs only when the count lands exactly on zero, for example from 1 to 0. The
         * ability is returned even after it has been destroyed.
         */
        public T decrementRefAndGet() {
            referenceCount.decrementAndGet();
            if (referenceCount.get() == 0) {
                mAbility.destroy();
            }
            return mAbility;
        }

        public T get() {
            return mAbility;
        }

        public int getReferenceCount() {
            return referenceCount.get();
        }

        /**
         * init runs only when the count lands exactly on 1, for example from 0 to 1; going from 1
         * to 2 returns the already initialised ability.
         */
        public T incrementRefAndGet() {
            referenceCount.incrementAndGet();
            if (referenceCount.get() == 1) {
                mAbility.init();
            }
            return mAbility;
        }
    }
}
