package com.alnovia.sceneengine.common.utils

import androidx.datastore.preferences.core.MutablePreferences

/** Removes every stored preference. */
internal fun MutablePreferences.clearAsyncBlock() {
    // Drops every key of every type, not only ones written elsewhere here.
    clear()
}
