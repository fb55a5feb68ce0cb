package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

/**
 * time:timezoneConvert(dateTime, targetTimezone[, dateFormat[, sourceTimezone]]): the same
 * instant written in the target zone (the source zone is the device's unless named).
 */
public class TimezoneConvertFunctionExtension extends TimeFunctionExtension {

    public TimezoneConvertFunctionExtension() {
        super(2, 4, Attribute.Type.STRING);
    }

    @Override
    Object apply(Object[] args) {
        String pattern = arg(args, 2, DEFAULT_FORMAT);
        return format(parse(args[0], pattern, zone(arg(args, 3, null)))
                .withZoneSameInstant(zone(args[1].toString())), pattern);
    }
}
