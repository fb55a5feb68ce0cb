/*
 * Channel and id pair sent in the "devices" parameter of subscriptions.
 */
package com.alnovia.sceneengine.home.ability.device

data class SmartSubscribeDevice (val channel: String, val id: String)
