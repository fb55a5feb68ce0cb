package com.alnovia.ability;

/**
 * Told when the ability service on the server side is switched on or off.
 */
public interface OnAbilityServiceStateChangeListener {

    void onAbilityServiceStateChanged(boolean enabled, int abilityVersionCode);
}
