/*
 * Gives each provider helper kind the integer code its UriMatcher route returns.
 */
package com.alnovia.sceneengine.assistant.data.provider

enum class ProviderHelperType(val type: Int) {
    COMMON_SCENE(0),

    VOICE_ASSISTANT(1),

    VOICE_UGC_APP(2),
}
