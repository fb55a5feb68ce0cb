/*
 * Adds Fragment extensions that pop the Navigation back stack from a coroutine on the fragment's
 * lifecycleScope; they are members of an object, so callers must import them or use
 * with(FragmentExtensionFunc).
 */
package com.alnovia.sceneengine.assistant.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FragmentExtensionFunc {

    fun Fragment.popBackStack() {
        // Dispatchers.Main posts the pop, so it runs after the caller returns and is dropped if
        // the lifecycle is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            findNavController().popBackStack()
        }
    }

    fun Fragment.popBackStack(destinationId: Int, inclusive: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            findNavController().popBackStack(destinationId, inclusive)
        }
    }
}
