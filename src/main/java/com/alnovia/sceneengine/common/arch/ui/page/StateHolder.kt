package com.alnovia.sceneengine.common.arch.ui.page

import androidx.lifecycle.ViewModel as P_2

/**
 * Adds no members of its own; subclasses inherit P_2 through it.
 */
open class StateHolder : P_2()
