/*
 * Abstract class declaring no constants or other members at all.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork;

public abstract class MobileNetworkConstants {
}
