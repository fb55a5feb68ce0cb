/*
 * Registers a Siddhi function, called as mzmatcher:match(params, matchFunc), that applies a
 * caller-supplied function to a string and returns what it produces. init checks, when the query
 * is built, that exactly two arguments arrive: a STRING first, then an OBJECT. execute then casts
 * them, calls the function, and logs the result at info level when it is a Boolean and at error
 * level otherwise.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.matcher;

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

import java.util.function.Function;

@Extension(
        name = "match",
        namespace = "mzmatcher",
        description = "判定当前参数设定是否与能力读取结果一致",
        parameters = {
                @Parameter(name = "params", description = "能力配置参数情况", type = DataType.STRING, dynamic = true),
                @Parameter(name = "matchFunc", description = "能力匹配函数", type = DataType.OBJECT, dynamic = true)
        },

        parameterOverloads = {
                @ParameterOverload(parameterNames = {"params", "matchFunc"}),
        },

        returnAttributes = {
                @ReturnAttribute(description = "返回判断结果", type = DataType.BOOL),
        },
        examples = {
                @Example(
                        syntax = "mzmatcher:match(params string,matchFunc object)",
                        description = "返回true or false"
                )
        }
)
public class CommonMatchFunctionExtension extends FunctionExecutor {
    Logger logger = LogManager.getLogger(CommonMatchFunctionExtension.class);

    @Override
    public Object execute(Object data, State state) {
        return null;
    }

    // Siddhi calls this overload when the function has several arguments. data[0] and data[1] hold
    // the evaluated params and matchFunc, in the order that init validated.
    @Override
    public Object execute(Object[] data, State state) {
        logger.info("execute data.size={}", data.length);
        String str = (String) data[0];
        // At runtime only the raw Function type is checked; the String and Boolean type arguments
        // are not verified.
        @SuppressWarnings("unchecked")
        Function<String, Boolean> matchFunc = (Function<String, Boolean>) data[1];
        Object result = matchFunc.apply(str);
        // A null or non-Boolean result is logged at error level but is still returned unchanged to
        // the query.
        if (result != null && result instanceof Boolean) {
            logger.info("mzmatcher:match result = " + (boolean) result);
        } else {
            logger.error("mzmatcher:match result = " + result);
        }
        return result;

    }

    @Override
    public Attribute.Type getReturnType() {
        return Attribute.Type.BOOL;
    }

    // Runs once while the query is built. Any mismatch aborts app creation with
    // SiddhiAppValidationException; for example, mzmatcher:match(x) fails with "required 2, but
    // found 1".
    @Override
    public StateFactory init(ExpressionExecutor[] attributeExpressionExecutors, ConfigReader configReader, SiddhiQueryContext siddhiQueryContext) {
        if (attributeExpressionExecutors.length != 2) {
            throw new SiddhiAppValidationException("Invalid no of arguments passed to mzmatcher:match(params,matchFunc) function, " +
                    "required 2, but found " + attributeExpressionExecutors.length);
        }

        // Types come from the declared return types of the argument executors, not from runtime
        // values.
        Attribute.Type attributeType1 = attributeExpressionExecutors[0].getReturnType();
        if (attributeType1 != Attribute.Type.STRING) {
            throw new SiddhiAppValidationException("Invalid parameter type found for the first argument of mzmatcher:match(params,matchFunc) " +
                    "function, required " + Attribute.Type.STRING + " but found " + attributeExpressionExecutors[0].getReturnType().toString());
        }

        Attribute.Type attributeType2 = attributeExpressionExecutors[1].getReturnType();
        if (attributeType2 != Attribute.Type.OBJECT) {
            throw new SiddhiAppValidationException("Invalid parameter type found for the second argument of mzmatcher:match(params,matchFunc) " +
                    "function, required " + Attribute.Type.OBJECT + " but found " + attributeExpressionExecutors[1].getReturnType().toString());
        }
        // The function keeps no per-query state, so no StateFactory is returned.
        return null;
    }
}
