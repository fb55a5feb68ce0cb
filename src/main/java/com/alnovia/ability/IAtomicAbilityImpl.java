package com.alnovia.ability;

/**
 * An ability that this app serves itself: RequestHandler creates it from its AtomicAbilityImplInfo
 * and hands it each incoming request; the implementation answers through the callback with a new
 * AtomicAbility.
 */
public interface IAtomicAbilityImpl {

    void onAbilityCall(AtomicAbility request, IAbilityCallback callback);
}
