/*
 * Gates a Siddhi stream behind a per-app execution lock and session id before events reach the
 * following filter and processors. The mode is fixed in init from the processor's first argument.
 * "set" tries to take the lock through AppHolder, applies the script frequency limit and claims
 * the running session. "check" lets through only events of the running session and records
 * condition outcomes. "reset" releases the lock. Each mode reports progress by sending an
 * [innerCache, code] pair to the app's InnerRunStateStream: 0 when a session starts, 1 on reset,
 * -2 when a check fails and -3 when the frequency limit rejects. When the next processor is a
 * FilterProcessor, its condition is evaluated through XjFilterProcessor so the outcome can update
 * ScriptRuntime maps before events pass on.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.processor;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.ScriptRuntime;
import com.google.common.collect.Lists;

import io.siddhi.core.config.SiddhiQueryContext;
import io.siddhi.core.event.ComplexEventChunk;
import io.siddhi.core.event.stream.MetaStreamEvent;
import io.siddhi.core.event.stream.StreamEvent;
import io.siddhi.core.event.stream.StreamEventCloner;
import io.siddhi.core.event.stream.holder.StreamEventClonerHolder;
import io.siddhi.core.event.stream.populater.ComplexEventPopulater;
import io.siddhi.core.executor.ExpressionExecutor;
import io.siddhi.core.executor.condition.BoolConditionExpressionExecutor;
import io.siddhi.core.executor.condition.compare.CompareConditionExpressionExecutor;
import io.siddhi.core.query.processor.ProcessingMode;
import io.siddhi.core.query.processor.Processor;
import io.siddhi.core.query.processor.filter.FilterProcessor;
import io.siddhi.core.query.processor.stream.StreamProcessor;
import io.siddhi.core.stream.input.InputHandler;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.query.api.SiddhiElement;
import io.siddhi.query.api.definition.AbstractDefinition;
import io.siddhi.query.api.definition.Attribute;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 本地能力满足性前置条件判断处理者
 */

@SuppressWarnings("ALL")
public class XjBarrierStreamProcessor extends StreamProcessor<State> {

    /**
     * Accepted values of the first query argument. A value matching none of them leaves the chunk
     * unprocessed and not forwarded.
     */
    private static final String SET = "set";

    private static final String CHECK = "check";

    private static final String RESET = "reset";

    public static final String END_LOG = " process: ==== end ===";
    /**
     * Fetched from the app context attributes in initProcessor; every handler depends on it.
     */
    private AppHolder appHolder;

    /**
     * Id of the input stream definition. It is the key in the ScriptRuntime condition and
     * check-result maps, so each gated stream records its own outcome.
     */
    private String currentStreamName;
    private String siddhiAppName;
    private String type;
    /**
     * Log prefix holding the class name and app name, filled in init.
     */
    private String TAG = "";

    /**
     * Dispatches on the mode read in init. The app name is read again from the query context on
     * each call and passed to the handler.
     */
    @Override
    public void process(ComplexEventChunk<StreamEvent> complexEventChunk, Processor processor, StreamEventCloner streamEventCloner, ComplexEventPopulater complexEventPopulater, State state) {
        String siddhiAppName = this.siddhiQueryContext.getSiddhiAppContext().getName();
        appHolder.LOG.error("XjBarrierStreamProcessor::type:" + type);
        switch (type) {
            case CHECK:
                handleCheckEvent(complexEventChunk, siddhiAppName);
                break;
            case RESET:
                handleResetEvent(complexEventChunk, siddhiAppName);
                break;
            case SET:
                handleSetEvent(complexEventChunk, siddhiAppName);
                break;

        }
    }

    /**
     * Resolved from the SiddhiManager on every call rather than cached. It targets the
     * InnerRunStateStream of this same app.
     */
    private InputHandler findRunStateInputHandle() {
        return appHolder.getSiddhiManager().getSiddhiAppRuntime(siddhiQueryContext.getSiddhiAppContext().getName())
                .getInputHandler("InnerRunStateStream");
    }

    /**
     * Joins device id and app name with a colon; device d1 and app A give "d1:A".
     */
    private String getGlobalId() {
        return appHolder.getDeviceId() + ":" + siddhiAppName;
    }

    /**
     * 检查是否满足条件
     */
    private void handleCheckEvent(ComplexEventChunk<StreamEvent> complexEventChunk, String siddhiAppName) {
        // Without a following filter there is no condition to evaluate, so the chunk is forwarded
        // untouched.
        if (nextProcessor instanceof FilterProcessor) {
            StreamEvent streamEvent = complexEventChunk.getFirst();
            Map<String, Object> innerCache = null;
            // Only the first event's first output attribute is read; a Map there is treated as the
            // session's shared cache.
            if (streamEvent != null && streamEvent.getOutputData()[0] instanceof Map) {
                innerCache = (Map<String, Object>) streamEvent.getOutputData()[0];
            }

            AtomicReference<String> sessionId = appHolder.getScriptRunTime(siddhiAppName).getSessionId();
            String currentSessionId = innerCache == null ? null : (String) innerCache.get("session_id");

            // Events whose session id differs from the running one are dropped without any state
            // event. For example, with "s1" running, an event carrying "s2" returns here.
            if (sessionId != null && !sessionId.get().equals(currentSessionId)) {
                appHolder.LOG.info(TAG + "currentStreamName:" + currentStreamName + " handleCheckEvent:: return!!, currentSessionId:" + currentSessionId + ", Running SessionId:" + sessionId.get());
                return;
            }
            // An effectively final copy, so the lambda below can capture the cache.
            Map<String, Object> finalInnerCache = innerCache;

            // The callback receives the filter's condition executor and whether any event
            // survived. Returning true lets the surviving events continue to the processor after
            // the filter.
            new XjFilterProcessor((FilterProcessor) nextProcessor, (conditionExecutor, ret) -> {
                if (ret) {
                    if (conditionExecutor != null && conditionExecutor instanceof CompareConditionExpressionExecutor || conditionExecutor instanceof BoolConditionExpressionExecutor) {  // 比较(==)表达式
                        // The condition map records only comparison or boolean conditions, while
                        // the check-result map below records every pass.
                        appHolder.getScriptRunTime(siddhiAppName).getStreamConditionsMap().put(currentStreamName, true);
                    }
                    appHolder.getScriptRunTime(siddhiAppName).getStreamCheckRetMap().put(currentStreamName, true);
                    appHolder.LOG.info(TAG + "currentStreamName:" + currentStreamName + " SET Filter pass streamEvent={}, innerCache={}", streamEvent, finalInnerCache);
                    return true;
                }

                if (conditionExecutor != null && (conditionExecutor instanceof CompareConditionExpressionExecutor || conditionExecutor instanceof BoolConditionExpressionExecutor)) {
                    appHolder.getScriptRunTime(siddhiAppName).getStreamConditionsMap().put(currentStreamName, false);
                }
                // On failure the app is marked as failed, the cache is sent with code -2, and
                // returning false stops the chunk.
                appHolder.xjCheckSiddiAppFalse(siddhiAppName);
                appHolder.LOG.info(TAG + "check" + END_LOG, getGlobalId());
                try {
                    findRunStateInputHandle().send(new Object[]{finalInnerCache, -2});
                } catch (InterruptedException ex) {
                    appHolder.LOG.error("处理异常", ex);
                }
                return false;
            }, appHolder).process(complexEventChunk);
        } else {
            nextProcessor.process(complexEventChunk);
        }
    }

    /**
     * 重置全局锁
     */
    private void handleResetEvent(ComplexEventChunk<StreamEvent> complexEventChunk, String siddhiAppName) {
        // The lock is released before the state event is sent and before the chunk is forwarded.
        // The chunk is forwarded even if sending was interrupted.
        appHolder.xjResetSiddiApp(siddhiAppName);
        try {
            StreamEvent streamEvent = complexEventChunk.getFirst();
            if (streamEvent != null && streamEvent.getOutputData()[0] instanceof Map) {
                // Code 1 carries the first event's cache map, or null when the first event has
                // none.
                findRunStateInputHandle().send(new Object[]{streamEvent.getOutputData()[0], 1});
            } else {
                findRunStateInputHandle().send(new Object[]{null, 1});
            }
        } catch (InterruptedException ex) {
            appHolder.LOG.error("处理异常", ex);
        }

        // 发给后续的processor
        nextProcessor.process(complexEventChunk);

        appHolder.LOG.info(TAG + "reset" + END_LOG, getGlobalId());

    }

    private void handleSetEvent(ComplexEventChunk<StreamEvent> complexEventChunk, String siddhiAppName) {
        // With a filter following, the lock is requested only after the filter condition passed,
        // so failing events never take it. Without a filter, the lock is requested for every
        // chunk.
        if (nextProcessor instanceof FilterProcessor) {
            StreamEvent streamEvent = complexEventChunk.getFirst();

            new XjFilterProcessor((FilterProcessor) nextProcessor, (conditionExecutor, ret) -> {
                if (ret) {
                    try {
                        // 获取执行权限
                        if (!appHolder.xjSetSiddiApp(siddhiAppName)) {
                            appHolder.LOG.debug("XjBarrierStreamProcessor return ::name:" + siddhiAppName);
                            return false;
                        }

                        Map<String, Object> innerCache = null;
                        if (streamEvent != null && streamEvent.getOutputData()[0] instanceof Map) {
                            innerCache = (Map<String, Object>) streamEvent.getOutputData()[0];
                        }

                        // A null cache or ability raises an exception here, which the catch below
                        // handles by marking the condition false and the app failed.
                        String ability = (String) innerCache.get("ability");
                        ScriptRuntime runtime = appHolder.getScriptRunTime(siddhiAppName);

                        // Car and phone manual-trigger abilities bypass the frequency limit; every
                        // other ability is subject to checkFrequency.
                        boolean isCaringTriggerAbility = ability.contentEquals("car_manual_trigger") || ability.contentEquals("phone_manual_trigger");
                        if (!isCaringTriggerAbility && runtime != null && !runtime.checkFrequency()) {
                            // 脚本频次限制
                            appHolder.LOG.error(TAG + "check process: ==== end ===currentStreamName:" + currentStreamName + "handleSetEvent return::(checkFrequency failed) ", getGlobalId());
                            // On rejection, code -3 is sent and the lock just taken is released
                            // again, so it is not left held.
                            findRunStateInputHandle().send(new Object[]{null, -3});
                            appHolder.xjResetSiddiApp(siddhiAppName);
                            return false;
                        }

                        AtomicReference<String> sessionId = appHolder.getScriptRunTime(siddhiAppName).getSessionId();
                        String currentSessionId = (String) innerCache.get("session_id");
                        // compareAndSet claims the session only while the reference still holds
                        // the empty value. A set event arriving while another session runs fails
                        // here, logs, and falls through to return false.
                        if (appHolder.getScriptRunTime(siddhiAppName).getSessionId().compareAndSet("", currentSessionId)) {
                            if (conditionExecutor != null && (conditionExecutor instanceof CompareConditionExpressionExecutor || conditionExecutor instanceof BoolConditionExpressionExecutor)) {
                                appHolder.getScriptRunTime(siddhiAppName).getStreamConditionsMap().put(currentStreamName, true);
                            }
                            appHolder.LOG.info(TAG + "currentStreamName:" + currentStreamName + ",sessionId:" + sessionId.get() + " handleSetEvent:: ==== start ===" + conditionExecutor.getClass());
                            // Code 0 announces the start together with the cache. Returning true
                            // forwards the filtered events.
                            findRunStateInputHandle().send(new Object[]{innerCache, 0});
                            return true;
                        } else {
                            appHolder.LOG.info(TAG + "currentStreamName:" + currentStreamName + " handleSetEvent return::(Running Other SetEvent) ,currentSessionId:" + currentSessionId + ",RunningSessionId:" + sessionId.get());
                        }
                    } catch (Exception e) {
                        appHolder.LOG.error("Exception", e);
                        // Whatever step threw, the stream's condition is recorded as false and the
                        // app is marked as failed.
                        if (conditionExecutor != null && (conditionExecutor instanceof CompareConditionExpressionExecutor || conditionExecutor instanceof BoolConditionExpressionExecutor)) {
                            appHolder.getScriptRunTime(siddhiAppName).getStreamConditionsMap().put(currentStreamName, false);
                        }
                        appHolder.xjCheckSiddiAppFalse(siddhiAppName);
                    }
                } else {
                    // When the condition failed, the lock was never requested, so only the
                    // condition map is updated.
                    appHolder.LOG.error(TAG + "set process: ==== end ===" + "handleSetEvent return::( check condition failed )", getGlobalId());
                    if (conditionExecutor != null && (conditionExecutor instanceof CompareConditionExpressionExecutor || conditionExecutor instanceof BoolConditionExpressionExecutor)) {
                        appHolder.getScriptRunTime(siddhiAppName).getStreamConditionsMap().put(currentStreamName, false);
                    }
                }
                return false;
            }, appHolder).process(complexEventChunk);
        } else {
            try {
                // The same sequence without a condition: take the lock, check frequency, require a
                // cache map, claim the session, send code 0, then forward.
                if (!appHolder.xjSetSiddiApp(siddhiAppName)) {
                    appHolder.LOG.debug("XjBarrierStreamProcessor return ::name:" + siddhiAppName);
                    return;
                }

                ScriptRuntime runtime = appHolder.getScriptRunTime(siddhiAppName);
                // Unlike the filter path, no manual-trigger exemption applies here.
                if (runtime != null && !runtime.checkFrequency()) {
                    // 脚本频次限制
                    appHolder.LOG.error(TAG + "check process: ==== end ===currentStreamName:" + currentStreamName + "频次被限制", getGlobalId());
                    findRunStateInputHandle().send(new Object[]{null, -3});
                    appHolder.xjResetSiddiApp(siddhiAppName);
                    return;
                }

                AtomicReference<String> sessionId = appHolder.getScriptRunTime(siddhiAppName).getSessionId();
                StreamEvent streamEvent = complexEventChunk.getFirst();
                Map<String, Object> innerCache = null;
                if (streamEvent != null && streamEvent.getOutputData()[0] instanceof Map) {
                    innerCache = (Map<String, Object>) streamEvent.getOutputData()[0];
                }
                // Without a cache map there is no session id to claim, so the app is marked as
                // failed and the chunk is dropped while the lock is kept.
                if (innerCache == null) {
                    appHolder.xjCheckSiddiAppFalse(siddhiAppName);
                    return;
                }
                String currentSessionId = (String) innerCache.get("session_id");

                if (appHolder.getScriptRunTime(siddhiAppName).getSessionId().compareAndSet("", currentSessionId)) {
                    appHolder.LOG.info(TAG + "currentStreamName:" + currentStreamName + ",sessionId:" + sessionId.get() + " handleSetEvent:: ==== start ===");

                    if (streamEvent != null && streamEvent.getOutputData()[0] instanceof Map) {
                        InputHandler runStateInputHandle = findRunStateInputHandle();
                        if (runStateInputHandle != null) {
                            runStateInputHandle.send(new Object[]{streamEvent.getOutputData()[0], 0});
                        }
                    }
                    // Forwarding happens only after the session claim succeeds, so other sessions'
                    // chunks stop here.
                    nextProcessor.process(complexEventChunk);
                } else {
                    appHolder.LOG.info(TAG + "currentStreamName:" + currentStreamName + " handleSetEvent return::(Running Other SetEvent),currentSessionId:" + currentSessionId + ",RunningSessionId:" + sessionId.get());
                }
            } catch (InterruptedException ex) {
                // Only interruption of the state sends is caught; nothing in this catch changes
                // the lock or session.
                appHolder.LOG.error("findRunStateInputHandle 异常", ex);
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public ProcessingMode getProcessingMode() {
        // Declared BATCH; the handlers look at only the first event of each chunk for the cache.
        return ProcessingMode.BATCH;
    }

    @Override
    public List<Attribute> getReturnAttributes() {
        // Adds no attributes to the output stream.
        return Lists.newArrayList();
    }

    @Override
    public StateFactory<State> init(MetaStreamEvent metaStreamEvent, AbstractDefinition abstractDefinition, ExpressionExecutor[] expressionExecutors, ConfigReader configReader, StreamEventClonerHolder streamEventClonerHolder, boolean outputExpectsExpiredEvents, boolean findToBeExecuted, SiddhiQueryContext siddhiQueryContext) {
        // The input stream id becomes the map key used by every handler.
        currentStreamName = abstractDefinition.getId();
        TAG = XjBarrierStreamProcessor.class.getSimpleName() + "[" + siddhiQueryContext.getSiddhiAppContext().getName() + "] ";
        // Executed with a null event, so the mode argument must not depend on event data. It reads
        // the attributeExpressionExecutors field rather than the parameter.
        type = (String) attributeExpressionExecutors[0].execute(null);
        siddhiAppName = siddhiQueryContext.getSiddhiAppContext().getName();
        return null;
    }

    @Override
    public void initProcessor(MetaStreamEvent metaStreamEvent, ExpressionExecutor[] expressionExecutors, ConfigReader configReader, boolean outputExpectsExpiredEvents, boolean findToBeExecuted, boolean groupBy, SiddhiElement siddhiElement, SiddhiQueryContext siddhiQueryContext) {
        // The superclass call runs first. After it returns, the shared AppHolder is read from the
        // "appHolder" attribute of the app context.
        super.initProcessor(metaStreamEvent, expressionExecutors, configReader, outputExpectsExpiredEvents, findToBeExecuted, groupBy, siddhiElement, siddhiQueryContext);
        appHolder = (AppHolder) siddhiQueryContext.getSiddhiAppContext().getAttributes().get("appHolder");
    }
}
