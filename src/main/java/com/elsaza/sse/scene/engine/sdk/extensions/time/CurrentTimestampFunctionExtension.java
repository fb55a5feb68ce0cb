package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZonedDateTime;

/**
 * time:currentTimestamp([timezone]): now as yyyy-MM-dd HH:mm:ss.SSS, in the device's zone or the
 * one named.
 */
public class CurrentTimestampFunctionExtension extends TimeFunctionExtension {

    public CurrentTimestampFunctionExtension() {
        super(0, 1, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        return format(ZonedDateTime.now(zone(arg(args, 0, null))), DEFAULT_FORMAT);
    }
}
