/*
 * Returns today's date in the system default zone as yyyy-MM-dd text, written by the base class's
 * format helper.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZonedDateTime;

/**
 * time:currentDate(): today as yyyy-MM-dd.
 */
public class CurrentDateFunctionExtension extends TimeFunctionExtension {

    public CurrentDateFunctionExtension() {
        super(0, 0, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        // ZonedDateTime.now() reads the system clock in the default zone, so the date follows the
        // device's zone.
        return format(ZonedDateTime.now(), "yyyy-MM-dd");
    }
}
