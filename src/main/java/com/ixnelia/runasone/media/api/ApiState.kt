package com.ixnelia.runasone.media.api

/**
 * Each call is keyed by deviceId plus pkg; unlike ApiMedia, play and pause here return no result
 * code.
 */
interface ApiState {

    /**
     * Get the status of the player
     *
     * @param pkg Packet name
     */
    fun getPlayState(deviceId: String,pkg: String): Int

    /**
     * Turn on media statu
     *
     * @param pkg string
     * @param enable boolean
     */
    fun enableMedia(deviceId: String,pkg: String, enable: Boolean)

    /**
     * Remotely trigger smartphone playback status
     *
     * @param pkg Packet name
     */
    fun play(deviceId: String,pkg: String)

    /**
     * Remote triggering mobile phone suspension
     *
     * @param pkg Packet name
     */
    fun pause(deviceId: String,pkg: String)
}
