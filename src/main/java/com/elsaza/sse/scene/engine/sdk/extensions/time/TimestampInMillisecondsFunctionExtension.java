package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.query.api.definition.Attribute;

import java.time.ZoneId;

/**
 * time:timestampInMilliseconds([date[, dateFormat]]): the epoch milliseconds of the date, or of
 * now without arguments.
 */
public class TimestampInMillisecondsFunctionExtension extends TimeFunctionExtension {

    public TimestampInMillisecondsFunctionExtension() {
        super(0, 2, Attribute.Type.LONG);
    }

    @Override
    Object apply(Object[] args) {
        if (args.length == 0) {
            return System.currentTimeMillis();
        }
        return parse(args[0], arg(args, 1, DEFAULT_FORMAT), ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
