/*
 * Suspending AppOperationFragment extension whose body holds no statements, so calls return at
 * once.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

suspend fun AppOperationFragment.showTipDialogAction() {
   }
