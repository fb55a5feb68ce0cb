package com.elsaza.sse.scene.engine.sdk.extensions.time;

/**
 * time:dateAdd(date, amount, unit[, dateFormat]): the date moved forward by amount units (DAY,
 * HOUR, MONTH...). Returns a text in the same format (or milliseconds for a millisecond date).
 */
public class DateAddFunctionExtension extends TimeFunctionExtension {

    public DateAddFunctionExtension() {
        super(3, 4, null);
    }

    @Override
    Object apply(Object[] args) {
        return shift(args, 1);
    }
}
