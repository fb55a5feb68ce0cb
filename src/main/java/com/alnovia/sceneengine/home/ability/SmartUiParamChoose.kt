package com.alnovia.sceneengine.home.ability

/**
 * The choice settings of a parameter config; the abilities converted from the engine's model carry
 * none.
 */
class SmartUiParamChoose
