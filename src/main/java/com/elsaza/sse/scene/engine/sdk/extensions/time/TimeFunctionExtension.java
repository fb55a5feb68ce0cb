package com.elsaza.sse.scene.engine.sdk.extensions.time;

import io.siddhi.core.config.SiddhiQueryContext;
import io.siddhi.core.exception.SiddhiAppRuntimeException;
import io.siddhi.core.executor.ExpressionExecutor;
import io.siddhi.core.executor.function.FunctionExecutor;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.query.api.definition.Attribute;
import io.siddhi.query.api.exception.SiddhiAppValidationException;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

/**
 * Base of the time:* functions. A date argument is either epoch milliseconds (long) or a text in
 * the given format, by default {@link #DEFAULT_FORMAT}; a text without a time part is read as the
 * start of that day. Times are in the device's zone unless a zone is named.
 */
abstract class TimeFunctionExtension extends FunctionExecutor<State> {

    static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    private final int minArgs;
    private final int maxArgs;
    /**
     * Null for dateAdd and dateSub, whose result has the type of their date argument.
     */
    private Attribute.Type returnType;

    TimeFunctionExtension(int minArgs, int maxArgs, Attribute.Type returnType) {
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
        this.returnType = returnType;
    }

    /**
     * The function's result for its evaluated arguments.
     */
    abstract Object apply(Object[] args);

    @Override
    protected StateFactory<State> init(ExpressionExecutor[] attributeExpressionExecutors, ConfigReader configReader,
                                       SiddhiQueryContext siddhiQueryContext) {
        int count = attributeExpressionExecutors.length;
        if (count < minArgs || count > maxArgs) {
            throw new SiddhiAppValidationException("Invalid no of arguments passed to time:" + functionId
                    + ", required " + minArgs + " to " + maxArgs + ", but found " + count);
        }
        if (returnType == null) {
            returnType = attributeExpressionExecutors[0].getReturnType() == Attribute.Type.LONG
                    ? Attribute.Type.LONG : Attribute.Type.STRING;
        }
        return null;
    }

    @Override
    protected Object execute(Object[] data, State state) {
        return apply(data);
    }

    @Override
    protected Object execute(Object data, State state) {
        return apply(attributeExpressionExecutors.length == 0 ? new Object[0] : new Object[]{data});
    }

    @Override
    public Attribute.Type getReturnType() {
        return returnType;
    }

    static String arg(Object[] args, int index, String defaultValue) {
        return args.length > index && args[index] != null ? args[index].toString() : defaultValue;
    }

    static ZoneId zone(String zoneId) {
        return zoneId == null ? ZoneId.systemDefault() : ZoneId.of(zoneId);
    }

    static String format(ZonedDateTime dateTime, String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).format(dateTime);
    }

    static ZonedDateTime parse(Object value, String pattern, ZoneId zoneId) {
        if (value == null) {
            throw new SiddhiAppRuntimeException("time function: the date argument is null");
        }
        if (value instanceof Number) {
            return Instant.ofEpochMilli(((Number) value).longValue()).atZone(zoneId);
        }
        TemporalAccessor parsed = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).parse(value.toString());
        try {
            return LocalDateTime.from(parsed).atZone(zoneId);
        } catch (RuntimeException noTime) {
            return LocalDate.from(parsed).atStartOfDay(zoneId);
        }
    }

    /**
     * A unit name such as "DAY", "hours", "MONTH" or "MILLISECOND" as a ChronoUnit.
     */
    static ChronoUnit unit(String name) {
        String upper = name.trim().toUpperCase(Locale.ROOT);
        if (upper.startsWith("MILLI")) {
            return ChronoUnit.MILLIS;
        }
        if (!upper.endsWith("S")) {
            upper = upper + "S";
        }
        return ChronoUnit.valueOf(upper);
    }

    /**
     * dateAdd / dateSub: (date, amount, unit[, format]). A millisecond date gives milliseconds
     * back; a text date a text in the same format.
     */
    static Object shift(Object[] args, int sign) {
        String pattern = arg(args, 3, DEFAULT_FORMAT);
        ZonedDateTime dateTime = parse(args[0], pattern, ZoneId.systemDefault());
        long amount = ((Number) args[1]).longValue() * sign;
        ZonedDateTime shifted = dateTime.plus(amount, unit(args[2].toString()));
        if (args[0] instanceof Number) {
            return shifted.toInstant().toEpochMilli();
        }
        return format(shifted, pattern);
    }
}
