package com.elsaza.sse.scene.engine.sdk.extensions.time;

/**
 * time:dateSub(date, amount, unit[, dateFormat]): the date moved back by amount units.
 */
public class DateSubFunctionExtension extends TimeFunctionExtension {

    public DateSubFunctionExtension() {
        super(3, 4, null);
    }

    @Override
    Object apply(Object[] args) {
        return shift(args, -1);
    }
}
