/*
 * Integer codes for the state an app requirement expects: installed or in the foreground.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

enum class AppStatType(val type: Int, val desc: String) {

    /**
     * 应用安装了
     */
    INSTALL(1, "已安装"),

    /**
     * 应用在前台打开着
     */
    FOREGROUND(2, "在前台"),

    ;
}
