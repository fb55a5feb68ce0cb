package com.ixnelia.runasone.media.api

/**
 * Media 对外提供接口
 */
interface ApiMedia {
    /**
     * Register the media data callback
     *
     * @param pkg Packet name
     * @param callBack Media data callback
     */
    fun registerMediaCallBack(deviceId: String, pkg: String, callBack: MediaCallBack)

    /**
     * De-register the Media Data callback
     *
     * @param pkg Packet name
     */
    fun unRegisterMediaCallBack(deviceId: String,pkg: String)

    /**
     * Command to play
     *
     * @param pkg Packet name
     */
    fun play(deviceId: String,pkg: String): Int

    /**
     * Play a song
     *
     * @param pkg
     * @param mediaId
     */
    fun play(deviceId: String,pkg: String, mediaId: String): Int

    /**
     *  Pause the playback command
     *
     * @param pkg Packet name
     */
    fun pause(deviceId: String,pkg: String): Int

    /**
     * Command to go to next song
     *
     * @param pkg Packet name
     */
    fun next(deviceId: String,pkg: String): Int

    /**
     * Go back to the last command
     *
     * @param pkg Packet name
     */
    fun prev(deviceId: String,pkg: String): Int

    /**
     * Drag the playback progress
     *
     * @param pkg
     * @param position
     */
    fun seekTo(deviceId: String,pkg: String, position: Long): Int

    /**
     * Stop command
     *
     * @param pkg Packet name
     */
    fun stop(deviceId: String,pkg: String): Int

    /**
     * Get music data
     *
     * @param pkg Packet name
     */
    fun getMeteData(deviceId: String,pkg: String): Int

    /**
     * Gets the status of the player
     *
     * @param pkg Packet name
     */
    fun getPlayState(deviceId: String,pkg: String): Int
}
