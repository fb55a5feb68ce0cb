/*
 * Returns the current time of day in the system default zone as HH:mm:ss text, through the base
 * class's format helper.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZonedDateTime;

/**
 * time:currentTime(): the time of day as HH:mm:ss.
 */
public class CurrentTimeFunctionExtension extends TimeFunctionExtension {

    public CurrentTimeFunctionExtension() {
        super(0, 0, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        // ZonedDateTime.now() uses the device's default zone, so the hour follows that zone.
        return format(ZonedDateTime.now(), "HH:mm:ss");
    }
}
