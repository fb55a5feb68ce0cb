/*
 * Passes call responses delivered through the registry straight into the Siddhi stream it is
 * attached to. init reads the required sink.id option, copies the requested transport property
 * names and takes the AppHolder from the app context's attributes. connect registers this object
 * under sinkId() and disconnect removes it, so init must precede both. It extends Source directly
 * and calls the listener itself instead of going through a caller.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.source;

import com.elsaza.sse.scene.engine.sdk.AppHolder;

import io.siddhi.annotation.Example;
import io.siddhi.annotation.Extension;
import io.siddhi.annotation.Parameter;
import io.siddhi.annotation.ParameterOverload;
import io.siddhi.annotation.util.DataType;
import io.siddhi.core.config.SiddhiAppContext;
import io.siddhi.core.exception.ConnectionUnavailableException;
import io.siddhi.core.stream.ServiceDeploymentInfo;
import io.siddhi.core.stream.input.source.Source;
import io.siddhi.core.stream.input.source.SourceEventListener;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.core.util.transport.OptionHolder;

/**
 * Source that receives call responses registered under a sink id and pushes them into the siddhi app.
 */
@Extension(
    name = "xj-httpCallResponse",
    namespace = "source",
    description = "将Acme自定义场景输入到siddhi",
    parameters = {
        @Parameter(name = "sink.id",
            type = DataType.STRING,
            description = "codeId"),
    },
    parameterOverloads = {
        @ParameterOverload(parameterNames = {"sink.id"})
    },
    examples = @Example(
        description = "on the topic `Stocks` by the inMemory sinks deployed in the same JVM."
        ,
        syntax = "@source(type='xj-httpCallResponse', sinkId='no-recommend')\n" +
            "define stream StocksStream (symbol string, price float, volume long);"
    )
)
public class HttpCallResponseSource extends Source<State> implements ICallResponseSource {
    private String siddhiAppStr;
    private SourceEventListener sourceEventListener;
    private String sinkId;
    private String siddhiAppName;
    private AppHolder appHolder;

    // Only the length is used: it sizes the transport-property array passed with each event.
    private String[] requestedTransportPropertyNames;


    @Override
    public void connect(ConnectionCallback connectionCallback, State state) throws ConnectionUnavailableException {
        appHolder.getResponseSourceRegistry().registerCallResponseSource(sinkId(), this);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void disconnect() {
        appHolder.getResponseSourceRegistry().removeCallResponseSource(sinkId());
    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }

    @Override
    public Class<?>[] getOutputEventClasses() {
        return new Class[0];
    }

    @Override
    public StateFactory<State> init(SourceEventListener sourceEventListener, OptionHolder optionHolder, String[] strings, ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        this.siddhiAppStr = siddhiAppContext.toString();
        this.sourceEventListener = sourceEventListener;

        // Cloned so later changes to the engine's array do not alter the stored names.
        this.requestedTransportPropertyNames = strings.clone();
        // No default is given, so validation fails when sink.id is missing.
        this.sinkId = optionHolder.validateAndGetStaticValue("sink.id");

        this.siddhiAppName = siddhiAppContext.getName();

        this.appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
        return null;
    }

    @Override
    public void onMessage(Object[] eventObjects) {
        // Each event gets a transport-property array of the requested length with every entry
        // null; for example, two requested names give {null, null}.
        sourceEventListener.onEvent(eventObjects, new String[this.requestedTransportPropertyNames.length]);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public String sinkId() {
        // The registry key is the context's string form followed by sink.id, the same key connect
        // registers and disconnect removes.
        return siddhiAppStr + sinkId;
    }
}
