package com.alnovia.sceneengine.appwidget

import com.google.gson.reflect.TypeToken

/**
 * TypeToken<ArrayList<SceneAppWidgetItem>>
 * 用于Gson反序列化SP中保存的列表
 */
class SceneAppWidgetItemListToken : TypeToken<ArrayList<SceneAppWidgetItem>>() {}
