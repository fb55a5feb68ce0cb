/*
 * Siddhi sink that forwards event data to the app's tracking service. init keeps the track.eventId
 * option and the AppHolder from the app context. publish unpacks batches, and for each Event whose
 * second attribute is a Map, calls TRACK.track with that map and the event id resolved for that
 * event. All other input is dropped without logging.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.AppHolder;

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

import java.util.Map;

@Extension(
        name = "xj-track",
        namespace = "sink",
        description = "将星纪自定义场景输入到siddhi",
        parameters = {
                @Parameter(name = "track.eventId",
                        description = "track.eventId",
                        type = {DataType.STRING})
        },
        parameterOverloads = {
                @ParameterOverload(parameterNames = {"track.eventId"})
        },
        examples = @Example(
                description = "track",
                syntax = "@sink(type='xj-track', track.eventId='id10000')\n" +
                        "define stream StocksStream (symbol string, price float, volume long);"
        )
)
public class TrackSink extends Sink<State> {

    // Dynamic option, so track.eventId is resolved per event in publish; it is the only name
    // returned by getSupportedDynamicOptions.
    private Option eventId;
    private String name;
    private AppHolder appHolder;

    @Override
    public void connect() throws ConnectionUnavailableException {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public String[] getSupportedDynamicOptions() {
        return new String[]{"track.eventId"};
    }

    @Override
    public Class<?>[] getSupportedInputEventClasses() {
        return new Class<?>[]{Object.class};
    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }

    @Override
    public StateFactory<State> init(StreamDefinition streamDefinition, OptionHolder optionHolder,
                                       ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        eventId = optionHolder.validateAndGetOption("track.eventId");
        name = siddhiAppContext.getName();
        // Read from the context attributes under the key appHolder. publish dereferences it for
        // every tracked event, so it must be set before events arrive.
        appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
        return null;
    }

    @Override
    public void publish(Object event, DynamicOptions dynamicOptions, State state) throws ConnectionUnavailableException {
        if (event instanceof Event[]) {
            for (Event singleEvent : (Event[]) event) {
                publish(singleEvent, dynamicOptions, state);
            }
            return;
        }
        if(event instanceof Event) {
            // Only the second attribute (index 1) is inspected; the first attribute and any others
            // are not sent.
            Object tmp=((Event) event).getData(1);
            // The Map is passed on as it is, with no check of its key or value types.
            if( tmp instanceof Map) {
                appHolder.TRACK.track(eventId.getValue(dynamicOptions), (Map) tmp);
            }
        }

    }

}
