/*
 * Provides a navigation action from the records screen to the scene edit screen that carries no
 * arguments.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alnovia.sceneengine.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class SceneRecordsFragmentDirections private constructor() {
  companion object {
    fun actionSceneRecordsFragmentToSceneEditFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sceneRecordsFragment_to_SceneEditFragment)
  }
}
