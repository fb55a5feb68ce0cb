/*
 * Two Siddhi functions that report, for a script app name given as a string, whether its
 * ScriptRuntime passes a frequency check: one uses checkOneTime, the other checkToday. Each reads
 * the AppHolder from the Siddhi app context's attributes under "appHolder" in init and uses it in
 * execute to find the runtime. A non-string input or an unknown app yields false. Neither keeps
 * per-query state, so init returns no StateFactory.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.function;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.ScriptRuntime;

import io.siddhi.core.config.SiddhiQueryContext;
import io.siddhi.core.executor.ExpressionExecutor;
import io.siddhi.core.executor.function.FunctionExecutor;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.query.api.definition.Attribute;
import io.siddhi.query.api.exception.SiddhiAppValidationException;

import java.io.FileNotFoundException;

public class FrequencyExtension {
    public static class FrequencyOneTimeFunctionExtension extends FunctionExecutor<State> {
        private AppHolder appHolder;

        /**
         * Siddhi calls this overload when the function gets more than one argument; it returns
         * null instead of a boolean.
         */
        @Override
        public Object execute(Object[] data, State state) {
            return null;
        }

        @Override
        public Object execute(Object inputObj, State state) {
            if (inputObj instanceof String) {
                String appName = (String) inputObj;
                ScriptRuntime scriptRuntime = appHolder.getScriptRunTime(appName);
                if (scriptRuntime == null) {
                    return Boolean.FALSE;
                }
                return scriptRuntime.checkOneTime();
            }
            return Boolean.FALSE;
        }

        @Override
        public Attribute.Type getReturnType() {
            return Attribute.Type.BOOL;
        }

        @Override
        public StateFactory<State> init(ExpressionExecutor[] expressionExecutors, ConfigReader configReader, SiddhiQueryContext siddhiQueryContext) {
            // No argument check happens here, so a non-string argument is accepted at creation and
            // simply yields false in execute.
            appHolder = (AppHolder) siddhiQueryContext.getSiddhiAppContext().getAttributes().get("appHolder");
            return null;
        }
    }

    public static class FrequencyTodayFunctionExtension extends FunctionExecutor<State> {

        private AppHolder appHolder;

        @Override
        public Object execute(Object[] data, State state) {
            return null;
        }

        @Override
        public Object execute(Object inputObj, State state) {
            if (inputObj instanceof String) {
                String appName = (String) inputObj;
                ScriptRuntime scriptRuntime = appHolder.getScriptRunTime(appName);
                if (scriptRuntime == null) {
                    return Boolean.FALSE;
                }
                try {
                    return scriptRuntime.checkToday();
                } catch (FileNotFoundException e) {
                    // no frequency record yet: the script has not run today
                    return Boolean.FALSE;
                }
            }
            return Boolean.FALSE;
        }

        @Override
        public Attribute.Type getReturnType() {
            return Attribute.Type.BOOL;
        }

        @Override
        public StateFactory<State> init(ExpressionExecutor[] expressionExecutors, ConfigReader configReader, SiddhiQueryContext siddhiQueryContext) {
            // Only the first argument's type is checked, and only when one is given. For example,
            // frequency:checkToday(5) with an INT argument fails in init, while a STRING attribute
            // passes.
            if (expressionExecutors.length > 0) {
                if (expressionExecutors[0].getReturnType() != Attribute.Type.STRING) {
                    throw new SiddhiAppValidationException("Invalid parameter type found for the first argument of "
                            + "frequency:checkToday(jbId) function, required "
                            + Attribute.Type.STRING + " but found " + attributeExpressionExecutors[0].getReturnType().toString());
                }
            }
            // Read after validation, so execute relies on the app context having an appHolder
            // attribute set before this query was created.
            appHolder = (AppHolder) siddhiQueryContext.getSiddhiAppContext().getAttributes().get("appHolder");
            return null;
        }
    }

}
