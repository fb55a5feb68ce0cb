package com.alnovia.sceneengine.common

/** Posted when the device's advertising id (OAID) changed from [oldId] to [newId]. */
data class OAIDChangedEvent(val oldId: String, val newId: String)
