/*
 * Package-level log tag. TTSActionAbility logs under it, while a class with its own companion TAG
 * shadows it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

internal const val TAG: String = "TTSActionAbility"
