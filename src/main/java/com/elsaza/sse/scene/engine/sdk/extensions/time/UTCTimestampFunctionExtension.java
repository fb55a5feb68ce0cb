/*
 * Formats the current moment in UTC with the default pattern, so the device's zone has no effect.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * time:utcTimestamp(): now in UTC as yyyy-MM-dd HH:mm:ss.SSS.
 */
public class UTCTimestampFunctionExtension extends TimeFunctionExtension {

    public UTCTimestampFunctionExtension() {
        // Minimum and maximum are both zero, so init rejects any argument.
        super(0, 0, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        return format(ZonedDateTime.now(ZoneOffset.UTC), DEFAULT_FORMAT);
    }
}
