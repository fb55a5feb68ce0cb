/*
 * Parses the date with the optional source format, or DEFAULT_FORMAT when none is given, in the
 * system zone, then writes it in the target format taken from the second argument's text.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZoneId;

/**
 * time:dateFormat(date, targetFormat[, sourceFormat]): the date written in targetFormat.
 */
public class DateFormatFunctionExtension extends TimeFunctionExtension {

    public DateFormatFunctionExtension() {
        super(2, 3, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        return format(parse(args[0], arg(args, 2, DEFAULT_FORMAT), ZoneId.systemDefault()), args[1].toString());
    }
}
