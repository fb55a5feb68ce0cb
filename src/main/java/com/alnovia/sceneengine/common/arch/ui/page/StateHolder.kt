package com.alnovia.sceneengine.common.arch.ui.page

import androidx.lifecycle.ViewModel

/**
 * Adds no members of its own; subclasses inherit ViewModel through it.
 */
open class StateHolder : ViewModel()
