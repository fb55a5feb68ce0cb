/*
 * Routes each event to one of two registered response sources, depending on a match decision held
 * in the app's script runtime. init reads and validates the two target ids, the match type and a
 * JSON list of stream names. connect then copies the success id, the stream set and the match type
 * into the runtime for the app name, so init must run first. publish asks that runtime whether the
 * match type is fulfilled and forwards the event's data array to the source keyed by the success
 * or failure id. The failure id is never handed to the runtime.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.extensions.source.ICallResponseSource;
import com.elsaza.sse.scene.engine.sdk.utils.GsonUtil;

import io.siddhi.annotation.Example;
import io.siddhi.annotation.Extension;
import io.siddhi.annotation.Parameter;
import io.siddhi.annotation.ParameterOverload;
import io.siddhi.annotation.util.DataType;
import io.siddhi.core.config.SiddhiAppContext;
import io.siddhi.core.event.Event;
import io.siddhi.core.exception.ConnectionUnavailableException;
import io.siddhi.core.stream.ServiceDeploymentInfo;
import io.siddhi.core.stream.output.sink.Sink;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.core.util.transport.DynamicOptions;
import io.siddhi.core.util.transport.OptionHolder;
import io.siddhi.query.api.definition.StreamDefinition;
import io.siddhi.query.api.exception.SiddhiAppValidationException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 定义满足条件的判定流
 */
@Extension(
        name = "xj-actionCheck",
        namespace = "source",
        description = "定义满足条件的判定流",
        parameters = {
                @Parameter(name = "suc.sinkId",
                        description = "满足判定条件时的跳转流id",
                        type = DataType.STRING),
                @Parameter(name = "fail.sinkId",
                        description = "未满足判定条件的跳转流id",
                        type = DataType.STRING),
                @Parameter(name = "matchStreams",
                        description = "需要进行判定的流名称",
                        type = DataType.STRING),
                @Parameter(name = "matchType",
                        description = "判定的方式：all,满足所有;one,满足任一",
                        type = DataType.STRING),

        },
        parameterOverloads = {
                @ParameterOverload(parameterNames = {"suc.sinkId", "fail.sinkId", "matchStreams", "matchType"}),
        },
        examples = {
                @Example(
                        syntax = "@sink(type='xj-actionCheck'" +
                                ",suc.sinkId='action-check-suc-notify'" +
                                ",fail.sinkId='example-stream-notify'" +
                                ",matchStreams=\"\"\"" +
                                "[\"seatPassengerStream3\",\"seatPassengerStream4\",\"HavcWindSpeedStream5\"]" +
                                "\"\"\"" +
                                ",matchType=\"all/one\")\n" +
                                "define stream ActionPreCheckStream (innerCache object,status int);",
                        description = "定义满足条件的判定流"
                )
        }
)
public class ActionCheckSink extends Sink<State> {
    // Taken from the app context attributes under the key "appHolder" in init; every other method
    // reaches the script runtime, the registry and the log through it.
    private AppHolder appHolder;
    private String siddhiAppName;
    private String sucSinkId;
    // Stream names parsed from the JSON array option; because this is a Set, a name repeated in
    // the array becomes a single entry.
    private Set<String> matchStreams = new HashSet<>();
    private String matchType = "";
    private String failSinkId;
    // String form of the app context; a sink id is appended to it directly, with no separator, to
    // build the registry key of a response source.
    private String siddhiAppStr;

    @Override
    public Class[] getSupportedInputEventClasses() {
        // Any object is accepted here, but publish casts the payload to Event; an Event array is
        // published one event at a time.
        return new Class[]{Object.class};
    }

    @Override
    public String[] getSupportedDynamicOptions() {
        return null;
    }

    @Override
    public void connect() throws ConnectionUnavailableException {
        // The runtime for this app name makes the match decision in publish from these values, so
        // publish relies on connect having run.
        appHolder.getScriptRunTime(siddhiAppName).setSucSinkId(sucSinkId);
        appHolder.getScriptRunTime(siddhiAppName).setMatchStreams(matchStreams);
        appHolder.getScriptRunTime(siddhiAppName).setMatchType(matchType);
    }

    @Override
    public void publish(Object payload, DynamicOptions dynamicOptions, State state) throws ConnectionUnavailableException {
        // A batch is split and each event goes through the single-event path below, so routing is
        // decided per event.
        if (payload instanceof Event[]) {
            for (Event event : (Event[]) payload) {
                publish(event, dynamicOptions, state);
            }
            return;
        }
        Object[] obj = ((Event) payload).getData();
        // Used only in the log lines; stays empty when the first attribute is not a Map, and
        // becomes null when the map has no session_id key.
        String session_id = "";
        if (obj[0] instanceof Map) {
            session_id = (String) ((Map) obj[0]).get("session_id");
        }
        ICallResponseSource responseSource;
        // The runtime's answer, based on the values given in connect, decides which id is used for
        // the registry lookup.
        if (appHolder.getScriptRunTime(siddhiAppName).streamFulfilAtMatchType()) {
            appHolder.LOG.info(String.format("ActionPreCheckStream,sessionId:%s,matchType:%s, goto success steam:: wait.sinkId:%s",
                    session_id, matchType, sucSinkId));
            responseSource = appHolder.getResponseSourceRegistry().findAndGetResponseSource(siddhiAppStr + sucSinkId);
        } else {
            appHolder.LOG.info(String.format("ActionPreCheckStream,sessionId:%s,don't matchType:%s, goto failed stream:: wait.sinkId:%s",
                    session_id, matchType, failSinkId));
            responseSource = appHolder.getResponseSourceRegistry().findAndGetResponseSource(siddhiAppStr + failSinkId);
        }
        // With no source registered under the key the event goes nowhere; a found source receives
        // the whole data array unchanged.
        if (responseSource != null) {
            responseSource.onMessage(obj);
        }
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public StateFactory<State> init(StreamDefinition streamDefinition, OptionHolder optionHolder, ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        this.siddhiAppStr = siddhiAppContext.toString();
        this.siddhiAppName = siddhiAppContext.getName();
        this.appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
        // Both ids default to an empty string, so leaving either option out fails the checks below
        // just as an empty value does.
        this.sucSinkId = optionHolder.validateAndGetStaticValue("suc.sinkId", "");
        this.failSinkId = optionHolder.validateAndGetStaticValue("fail.sinkId", "");
        // Because this defaults to "all", the empty check for matchType only fires when the option
        // is given as an empty string.
        this.matchType = optionHolder.validateAndGetStaticValue("matchType", "all");
        String jsonStreamsStr = optionHolder.validateAndGetStaticValue("matchStreams", "");

        if (StringUtils.isEmpty(this.sucSinkId)) {
            throw new SiddhiAppValidationException("满足条件判断流,sucSinkId不能为空");
        }
        if (StringUtils.isEmpty(this.failSinkId)) {
            throw new SiddhiAppValidationException("满足条件判断流,failSinkId不能为空");
        }
        if (StringUtils.isEmpty(this.matchType)) {
            throw new SiddhiAppValidationException("满足条件判断流,matchType不能为空");
        }
        if (StringUtils.isEmpty(jsonStreamsStr)) {
            throw new SiddhiAppValidationException("满足条件判断流,matchStreams不能为空");
        }
        // Parsed only after all four checks pass; for example the value ["s3","s4"] yields a set
        // of those two names.
        this.matchStreams = GsonUtil.fromJson(jsonStreamsStr, Set.class);
        appHolder.LOG.info(String.format("siddhiAppName: %s ActionCheckSink init finish, matchType:%s,matchStreams:%s",
                siddhiAppName, matchType, this.matchStreams));
        return null;
    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }
}
