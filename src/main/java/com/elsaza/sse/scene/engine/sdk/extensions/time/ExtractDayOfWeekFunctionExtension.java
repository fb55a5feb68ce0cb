/*
 * Reads a date argument, as epoch milliseconds or as text in the optional format, in the device's
 * zone and returns the full English name of its weekday.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * time:dayOfWeek(date[, dateFormat]): the English name of the weekday, e.g. "Monday".
 */
public class ExtractDayOfWeekFunctionExtension extends TimeFunctionExtension {

    public ExtractDayOfWeekFunctionExtension() {
        // One or two arguments are accepted, and the result is always a string.
        super(1, 2, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        // A millisecond argument ignores the format, and a text without a time part is read as the
        // start of that day.
        return parse(args[0], arg(args, 1, DEFAULT_FORMAT), ZoneId.systemDefault())
                .getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }
}
