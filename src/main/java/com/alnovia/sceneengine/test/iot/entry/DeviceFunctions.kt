/*
 * Gson model of a device category and its functions. Each function has a code, name, type and
 * values. The values stay a raw string for callers to parse.
 */
package com.alnovia.sceneengine.test.iot.entry

import com.google.gson.annotations.SerializedName

data class DeviceFunctions(
    @SerializedName("category")
    val category: String,
    @SerializedName("functions")
    val functions: List<Function>
) {
    /**
     * The SerializedName keys keep the JSON mapping intact even if the properties are renamed.
     */
    data class Function(
        @SerializedName("code")
        val code: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("values")
        val values: String
    )
}
