/*
 * Shared constants for the scene content provider: the log tag, the authority that URIs must
 * carry, and the column names clients read from returned cursors.
 */
package com.alnovia.sceneengine.assistant.data.provider

const val TAG = "sceneProvider"

const val AUTHORITY = "com.alnovia.sceneengine.provider"

const val PROJECTION_SCENE_ID = "sceneId"
const val PROJECTION_SCENE_NAME = "sceneName"
/**
 * This name is not among the columns CommonProviderHelper returns.
 */
const val PROJECTION_SCENE_TYPE = "sceneType"
const val PROJECTION_SCENE_VER = "sceneVer"
const val PROJECTION_ICON = "icon"
const val PROJECTION_DESCRIPTION = "description"
const val PROJECTION_CREATOR_NAME = "creatorName"
/**
 * CommonProviderHelper fills this column from syncDeTypeId.
 */
const val PROJECTION_CREATE_SCENE_DEV = "createSceneType"
const val PROJECTION_SHARE_CODE = "shareCode"
const val PROJECTION_CREATE_TIME = "createTimeMillis"
const val PROJECTION_UPDATE_TIME = "updateTimeMillis"
const val PROJECTION_SCENE_STATUS = "userSceneStatus"
const val PROJECTION_SCRIPT_ID = "scriptId"
//触发与动作能力
const val PROJECTION_TRIGGER_ABILITIES = "trigger_abilities"
const val PROJECTION_ACTION_ABILITIES = "action_abilities"


//场景跨设备
const val PROJECTION_CROSS_SCENE_DEV = "crossDeviceType"


//语音助手相关
const val PROJECTION_VOICE_ASSISTANT_CONTENT = "aicyContent"
