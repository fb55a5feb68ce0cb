/*
 * Parses the date argument with the optional format, or DEFAULT_FORMAT when none is given, in the
 * system default zone, then returns the one field that the unit name selects.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;
import java.util.Locale;

/**
 * time:extract(unit, date[, dateFormat]): one field of the date as a number: YEAR, MONTH (1-12),
 * WEEK (ISO week of year), DAY (of month), DAY_OF_WEEK (1 Monday - 7 Sunday), HOUR (0-23),
 * MINUTE, SECOND or MILLISECOND.
 */
public class ExtractAttributesFunctionExtension extends TimeFunctionExtension {

    public ExtractAttributesFunctionExtension() {
        super(2, 3, Attribute.Type.INT);
    }

    @Override
    Object apply(Object[] args) {
        ZonedDateTime dateTime = parse(args[1], arg(args, 2, DEFAULT_FORMAT), ZoneId.systemDefault());
        // The unit is trimmed and upper-cased with Locale.ROOT, so " day " matches DAY whatever
        // the device locale.
        switch (args[0].toString().trim().toUpperCase(Locale.ROOT)) {
            case "YEAR":
                return dateTime.getYear();
            case "MONTH":
                return dateTime.getMonthValue();
            case "WEEK":
                // ISO weeks start on Monday and week 1 holds the year's first Thursday, so days
                // early in January can fall in week 52 or 53 of the year before.
                return dateTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            case "DAY":
                return dateTime.getDayOfMonth();
            case "DAY_OF_WEEK":
                return dateTime.getDayOfWeek().getValue();
            case "HOUR":
                return dateTime.getHour();
            case "MINUTE":
                return dateTime.getMinute();
            case "SECOND":
                return dateTime.getSecond();
            case "MILLISECOND":
                // The milliseconds within the current second, 0 to 999.
                return dateTime.get(ChronoField.MILLI_OF_SECOND);
            default:
                // Unlike the other cases, an unknown unit yields no number and throws instead.
                throw new IllegalArgumentException("time:extract: unknown unit " + args[0]);
        }
    }
}
