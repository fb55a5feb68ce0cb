/*
 * Holds the connected-network constraint shared by both workers and the unique-work names that
 * Sync uses.
 */
@file:JvmName("SyncKt")

package com.alnovia.sceneengine.engine.sync

import androidx.work.Constraints
import androidx.work.NetworkType

fun getSyncConstraints(): Constraints {
    return Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED).build()
}

const val RESTORE_SYNC: String = "RestoreSync"
const val SORT_SYNC: String = "SortSync"
