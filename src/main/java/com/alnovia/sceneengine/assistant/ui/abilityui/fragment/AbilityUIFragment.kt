package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

/**
 * Same tag as the literal used by AbilityParamSelectedCallback, so both log together.
 */
private const val TAG = "AbilityUIDialog"
