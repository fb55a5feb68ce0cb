/*
 * Implements a Siddhi function, time:hhMMRepeatMatch, that answers whether an "HH:mm" trigger time
 * hits a single set time (four arguments) or falls inside a begin–end window (five arguments).
 * Once the time matches, the result is true if the repeat type is blank, "everyday" or "one";
 * otherwise it is whether the date type equals the repeat type. Siddhi calls init once, when the
 * query is built, to check the argument count and that every argument is a STRING, then calls
 * execute for each event with the evaluated arguments. execute returns false for any null argument
 * and otherwise passes the arguments to one of two private matchers, chosen by argument count.
 * Nothing is kept between calls, so init hands back no state.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.time;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import io.siddhi.annotation.Example;
import io.siddhi.annotation.Extension;
import io.siddhi.annotation.Parameter;
import io.siddhi.annotation.ParameterOverload;
import io.siddhi.annotation.ReturnAttribute;
import io.siddhi.annotation.util.DataType;
import io.siddhi.core.config.SiddhiQueryContext;
import io.siddhi.core.executor.ExpressionExecutor;
import io.siddhi.core.executor.function.FunctionExecutor;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.query.api.definition.Attribute;
import io.siddhi.query.api.exception.SiddhiAppValidationException;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;

/**
 * The two parameter overloads match the four- and five-argument paths that init validates and
 * execute dispatches on; the argument count alone picks the path.
 */
@Extension(
        name = "hhMMRepeatMatch",
        namespace = "time",
        description = "判定当前时间是否等于指定重复类型的时间点或者时间范围内",
        parameters = {
                @Parameter(name = "triggerTime",
                        description = "触发时间,格式：09:10",
                        type = {DataType.STRING},
                        dynamic = true),
                @Parameter(name = "dateRepeatType",
                        description = "日期类型,节假日:holiday,工作日:workday,周六日:weekend",
                        type = {DataType.STRING},
                        dynamic = true),
                @Parameter(name = "repeatType",
                        description = "重复类型",
                        type = {DataType.STRING},
                        dynamic = true),
                @Parameter(name = "beginTime",
                        description = "开始时间,格式：09:10",
                        type = {DataType.STRING},
                        dynamic = true),
                @Parameter(name = "endTime",
                        description = "结束时间,格式：09:10",
                        type = {DataType.STRING},
                        dynamic = true),
                @Parameter(name = "setTime",
                        description = "结束时间,格式：09:10",
                        type = {DataType.STRING},
                        dynamic = true), },
        parameterOverloads = {
        		@ParameterOverload(parameterNames = {"triggerTime", "dateRepeatType", "setTime", "repeatType"}),
        		@ParameterOverload(parameterNames = {"triggerTime", "dateRepeatType", "beginTime", "endTime", "repeatType"})
        		},
        returnAttributes = @ReturnAttribute(
                description = "返回判断结果",
                type = {DataType.BOOL}),
        examples = {
                @Example(syntax = "time:hhMMRepeatMatch('07:10','workday','10:20','workday')",
                        description = "返回true or false"),
                @Example(syntax = "time:hhMMRepeatMatch('09:10','workday','21:20','10:20','workday')",
                        description = "返回true or false")
        }
)
public class HourMinuteMatchFunctionExtension extends FunctionExecutor {

    // Instance logger; each event that reaches a matcher writes at least two info lines, one here
    // in execute and one in the matcher.
    Logger logger = LogManager.getLogger(HourMinuteMatchFunctionExtension.class);
    
    // Repeat types that, like a blank repeat type, skip the date-type check; they are matched
    // case-insensitively, so "EveryDay" also counts.
    private static final String EVERYDAY = "everyday";
    private static final String ONE = "one";

    // Single-argument form; it returns null and does no work, and init accepts only four or five
    // arguments.
    @Override
    public Object execute(Object data, State state) {
        return null;
    }

    // Arguments arrive in call order as evaluated values; the result is a Boolean on every path,
    // never null.
    @Override
    public Object execute(Object[] data, State state) {
        logger.info("execute data.size={}", data.length);
        // Any null argument yields false before a matcher runs, which is what lets the matchers
        // call toString on every element without a check.
        if (Arrays.asList(data).contains(null)) {
            return Boolean.valueOf(false);
        }
        // Four arguments means a single set time and five means a begin/end window; any other
        // count answers false, though init already rejects those counts.
        if (data.length == 4) {
        	return timeRepeatMatch(data);         
        } else if (data.length == 5) { 
        	return timePeriodRepeatMatch(data);
        }
        return Boolean.valueOf(false);
    }


	// Checks the five-argument form: the trigger time must fall inside the inclusive window from
	// beginTime to endTime, where a window whose begin is not before its end wraps past midnight.
	// The repeat-type rule is applied only after the time test passes.
	private boolean timePeriodRepeatMatch(Object[] data) {
		String triggerTimeStr;
		String dateRepeatType;
		String beginTime;
		String endTime;
		String repeatType;
		// execute has already answered false for a null argument, so every argument is non-null.
		dateRepeatType = data[1].toString();
		// the trigger time and the date type may arrive in either order
		if (data[0].toString().contains(":")) {
			triggerTimeStr = data[0].toString();
		} else {
			triggerTimeStr = data[1].toString();
			dateRepeatType = data[0].toString();
		}
		// Begin, end and repeat type are read by position and are never swapped, unlike the first
		// two arguments.
		beginTime = data[2].toString();
		endTime = data[3].toString();
		repeatType = data[4].toString();

		logger.info("timePeriodRepeatMatch triggerTimeStr:" + triggerTimeStr + " dateRepeatType:" + dateRepeatType
				+ " beginTime:" + beginTime + " endTime:" + endTime + " repeatType:" + repeatType);
		// All time tests are plain String comparisons, which order correctly only when every time
		// has the same zero-padded "HH:mm" shape; "9:10" sorts after "10:20" because '9' is
		// greater than '1'.
		if (beginTime.compareTo(endTime) < 0) {
			// Both ends are inclusive: with begin "09:10" and end "21:20", triggers "09:10" and
			// "21:20" both pass and "21:21" does not.
			if (triggerTimeStr.compareTo(beginTime) >= 0 && triggerTimeStr.compareTo(endTime) <= 0) {
				// A blank, "everyday" or "one" repeat type accepts any date type; any other value
				// must equal the date type exactly, case included, so date "workday" against
				// repeat "Workday" gives false.
				if (StringUtils.isNotBlank(repeatType)
						&& (!repeatType.equalsIgnoreCase(EVERYDAY) && !repeatType.equalsIgnoreCase(ONE))) {
					logger.info(
							"timePeriodRepeatMatch dateRepeatType.equals(repeatType):" + dateRepeatType.equals(repeatType));
					return dateRepeatType.equals(repeatType);
				} else {
					return true;
				}
			}
		} else if (!(triggerTimeStr.compareTo(beginTime) >= 0 || triggerTimeStr.compareTo(endTime) <= 0)) {
		} else {
			// range crosses midnight
			if (StringUtils.isNotBlank(repeatType)
					&& (!repeatType.equalsIgnoreCase(EVERYDAY) && !repeatType.equalsIgnoreCase(ONE))) {
				// A wrapped window is entered when the trigger is at or after begin or at or
				// before end; when begin equals end, one of those holds for every trigger, so the
				// whole day matches.
				logger.info(
						"timePeriodRepeatMatch2 dateRepeatType.equals(repeatType):" + dateRepeatType.equals(repeatType));
				return dateRepeatType.equals(repeatType);
			} else
				return true;
		}
		// Reached when a normal window misses the trigger, or when a wrapped window's trigger lies
		// strictly between end and begin. For begin "21:20" and end "10:20", trigger "15:00" lands
		// here, while "09:10" is inside the window.
		logger.info("timePeriodRepeatMatch5 return false");
		return false;
	}


	// Checks the four-argument form: the trigger time must equal setTime exactly, and then the
	// same repeat-type rule as the window form decides the result.
	private boolean timeRepeatMatch(Object[] data) {
		String triggerTimeStr;
		String dateRepeatType;
		String setTime;
		String repeatType;
		dateRepeatType = data[1].toString();
		// Same order detection as the window form: a first argument without ':' is taken as the
		// date type and the second as the trigger time, so ('workday','07:10',...) reads trigger
		// "07:10".
		if (data[0].toString().contains(":")) {
			triggerTimeStr = data[0].toString();
		} else {
			triggerTimeStr = data[1].toString();
			dateRepeatType = data[0].toString();
		}
		setTime = data[2].toString();
		repeatType = data[3].toString();
		logger.info("timePeriodRepeatMatch triggerTimeStr:" + triggerTimeStr + " dateRepeatType:" + dateRepeatType
				+ " setTime:" + setTime + " repeatType:" + repeatType);
		// The match is to the minute and character for character, so the trigger must use the same
		// format as setTime; for ('07:10','workday','10:20','workday') the times differ and the
		// result is false.
		if (triggerTimeStr.compareTo(setTime) == 0) {
			if (StringUtils.isNotBlank(repeatType)
					&& (!repeatType.equalsIgnoreCase(EVERYDAY) && !repeatType.equalsIgnoreCase(ONE))) {
				logger.info(
						"timePeriodRepeatMatch2 dateRepeatType.equals(repeatType):" + dateRepeatType.equals(repeatType));
				return dateRepeatType.equals(repeatType);
			} else
				return true;
		}
		logger.info("timePeriodRepeatMatch4 return false");
		return false;
	}

    // Matches the BOOL return attribute declared in the annotation; Siddhi uses it to type the
    // function's output.
    @Override
    public Attribute.Type getReturnType() {
        return Attribute.Type.BOOL;
    }

    // Runs once at query build time with the argument executors, not their values; a failure here
    // stops the Siddhi app from being created, so execute is not reached with a wrong count or a
    // non-STRING argument.
    @Override
    public StateFactory init(ExpressionExecutor[] data, ConfigReader configReader, SiddhiQueryContext siddhiQueryContext) {
        // Each argument's declared type must be STRING; a time given as a number, or an attribute
        // of another type, is rejected here rather than compared as text later.
        if (data.length == 4) {
            if (data[0].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException("Invalid parameter type found for the first argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,setTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[0].getReturnType().toString());
            }
            if (data[1].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException("Invalid parameter type found for the second argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,setTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[1].getReturnType().toString());
            }
            if (data[2].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException("Invalid parameter type found for the third argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,setTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[2].getReturnType().toString());
            }
            if (data[3].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException("Invalid parameter type found for the third argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,setTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[3].getReturnType().toString());
            }
        } else if(data.length == 5) {
            // Same STRING check, applied to all five positions of the window form.
            if(data[0].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException( "Invalid parameter type found for the first argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,beginTime,endTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[0].getReturnType().toString());
            }
            if(data[1].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException( "Invalid parameter type found for the second argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,beginTime,endTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[1].getReturnType().toString());
            }
            if(data[2].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException( "Invalid parameter type found for the second argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,beginTime,endTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[2].getReturnType().toString());
            }
            if(data[3].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException( "Invalid parameter type found for the third argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,beginTime,endTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[3].getReturnType().toString());
            }
            if(data[4].getReturnType() != Attribute.Type.STRING) {
                throw new SiddhiAppValidationException( "Invalid parameter type found for the third argument" +
                        " of time:hhMMRepeatMatch(triggerTime,dateRepeatType,beginTime,endTime,repeatType) function, required " +
                        Attribute.Type.STRING + " but found " + data[4].getReturnType().toString());
            }           
        } else {
            // Any count other than four or five ends here with a validation error.
            throw new SiddhiAppValidationException( "Invalid no of arguments passed to time:hhMMRepeatMatch(triggerTime,dateRepeatType,setTime,repeatType) or "+
            		"time:hhMMRepeatMatch(triggerTime,dateRepeatType,beginTime,endTime,repeatType) function, " +
                    "required 3 or 4, but found " + data.length);
        }
        return null; // null will be passed for State, since this is a stateless function.
    }
}
