/*
 * Chooses whether a listener counts use per day or per session.
 */
package com.alnovia.sceneengine.abilityimpl.alphame

enum class AppUseType(type: Int) {
    TIME_USER_TODAY(0),//使用时间：今日使用时间（这次是打开应用后的）
    TIME_USER_ONCE(1)//使用时间：每次使用时间
}
