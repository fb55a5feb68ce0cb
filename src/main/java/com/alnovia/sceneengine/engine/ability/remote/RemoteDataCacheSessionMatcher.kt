/*
 * Predicate that matches cached remote data entries having the same sessionId as the given cache
 * entry.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.ability.remote.RemoteAbilityDataCacheManager.RemoteDataCache

internal class RemoteDataCacheSessionMatcher(private val remoteDataCache: RemoteDataCache) :
    ((RemoteDataCache) -> Boolean) {
    override fun invoke(data: RemoteDataCache): Boolean {
        return data.sessionId == remoteDataCache.sessionId
    }
}
