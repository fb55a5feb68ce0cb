/*
 * Result intents for the scene record list: the loaded records, which may be null, or an error
 * message.
 */
package com.alnovia.sceneengine.assistant.domain.intent

import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity

sealed class SceneRecordIntent {
    data class GetSceneRecordList(val records: List<MultiItemEntity>? = null): SceneRecordIntent()
    data class Error(val msg: String? = null): SceneRecordIntent()
}
