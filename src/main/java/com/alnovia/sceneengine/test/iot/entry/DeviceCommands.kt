/*
 * Groups the commands for one device id, with value types star-projected.
 */
package com.alnovia.sceneengine.test.iot.entry

data class DeviceCommands(val deviceId: String, val commands: List<Command<*>>)
