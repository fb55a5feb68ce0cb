/*
 * Pairs one parameter key with its value, both held as strings.
 */
package com.alnovia.sceneengine.home.device

data class KeyValue(
    val key: String,//参数键
    val valueInfo: String  //参数值
) {


}
