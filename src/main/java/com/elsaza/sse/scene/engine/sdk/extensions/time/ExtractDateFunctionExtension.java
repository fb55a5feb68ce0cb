/*
 * Parses the date with the optional format, or DEFAULT_FORMAT when none is given, in the system
 * zone and writes only its calendar date, dropping the time of day.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZoneId;

/**
 * time:date(date[, dateFormat]): the date part as yyyy-MM-dd.
 */
public class ExtractDateFunctionExtension extends TimeFunctionExtension {

    public ExtractDateFunctionExtension() {
        super(1, 2, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        return format(parse(args[0], arg(args, 1, DEFAULT_FORMAT), ZoneId.systemDefault()), "yyyy-MM-dd");
    }
}
