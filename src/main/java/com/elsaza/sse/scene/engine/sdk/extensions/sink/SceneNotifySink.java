/*
 * Siddhi sink extension of type 'xj-notify' that forwards the attribute data of published events
 * to a response source registered with the AppHolder. init records the app context's string form,
 * the notify.sinkId option and the AppHolder from the context attributes. publish, which must
 * follow init, joins the context string with the sinkId value resolved for the event to find the
 * target source. It then calls that source's onMessage once per event. Events with no matching
 * source are discarded without error, and the lifecycle methods hold no resources.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.extensions.source.ICallResponseSource;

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
import io.siddhi.core.util.transport.Option;
import io.siddhi.core.util.transport.OptionHolder;
import io.siddhi.query.api.definition.StreamDefinition;

@Extension(
        name = "xj-notify",
        namespace = "sink",
        description = "将Acme自定义场景输入到siddhi",
        parameters = {
                @Parameter(name = "notify.sinkId",
                        type = {DataType.STRING},
                        description = "notify.sinkId")
        },
        examples = @Example(
                syntax = "@sink(type='notify.sinkId', notify.sinkI='id')\n" +
                        "define stream StocksStream (symbol string, price float, volume long);",
                description = "on the topic `Stocks` by the inMemory sinks deployed in the same JVM."
        ),
        parameterOverloads = {
                @ParameterOverload(parameterNames = {"notify.sinkId"})
        })
public class SceneNotifySink extends Sink<State> {

    // String form of the app context, used as the start of every registry lookup key, so only keys
    // beginning with this string can match.
    private String siddhiAppStr;
    // Kept as an Option rather than a plain string because notify.sinkId is a dynamic option whose
    // value is resolved for each event in publish.
    private Option notifySinkId;
    private AppHolder appHolder;

    @Override
    public void connect() throws ConnectionUnavailableException {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }

    @Override
    public String[] getSupportedDynamicOptions() {
        // Declaring notify.sinkId dynamic lets its value come from event attributes, so one sink
        // can route different events to different sources.
        return new String[]{"notify.sinkId"};
    }

    @Override
    public Class[] getSupportedInputEventClasses() {
        return new Class[]{Object.class};
    }

    @Override
    public StateFactory init(StreamDefinition streamDefinition,
                             OptionHolder optionHolder,
                             ConfigReader configReader,
                             SiddhiAppContext siddhiAppContext) {
        siddhiAppStr = siddhiAppContext.toString();
        notifySinkId = optionHolder.validateAndGetOption("notify.sinkId");
        // Requires an AppHolder under the 'appHolder' attribute; without it, publish throws
        // NullPointerException on its registry lookup.
        appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
        return null;
    }

    @Override
    public void publish(Object payload, DynamicOptions dynamicOptions, State state) throws ConnectionUnavailableException {
        // Key example: context string S and sinkId 'id' give lookup key S + 'id'; a null result
        // means no source is registered under that key, and the event is silently dropped.
        ICallResponseSource source = appHolder.getResponseSourceRegistry().findAndGetResponseSource(siddhiAppStr + notifySinkId.getValue(dynamicOptions));
        if (source != null) {
            // The cast assumes the event arrives as an Event or an Event array; any other type throws
            // ClassCastException.
            if (payload instanceof Event[]) {
                // Array payloads are forwarded one event at a time in array order, each as its own
                // onMessage call with that event's data array.
                for (Event event : (Event[]) payload) {
                    source.onMessage(event.getData());
                }
            } else {
                source.onMessage(((Event) payload).getData());
            }
        }
    }
}
