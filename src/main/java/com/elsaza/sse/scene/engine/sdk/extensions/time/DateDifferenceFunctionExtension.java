package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/**
 * time:dateDiff(date1, date2[, dateFormat1, dateFormat2]): the days from date2 to date1, counted
 * by calendar date (date1 later gives a positive number).
 */
public class DateDifferenceFunctionExtension extends TimeFunctionExtension {

    public DateDifferenceFunctionExtension() {
        super(2, 4, Attribute.Type.INT);
    }

    @Override
    Object apply(Object[] args) {
        ZoneId zone = ZoneId.systemDefault();
        String pattern1 = arg(args, 2, DEFAULT_FORMAT);
        return (int) ChronoUnit.DAYS.between(parse(args[1], arg(args, 3, pattern1), zone).toLocalDate(),
                parse(args[0], pattern1, zone).toLocalDate());
    }
}
