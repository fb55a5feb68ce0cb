/*
 * Receives call responses for a configured waiting sink id and forwards them into the Siddhi
 * stream it is attached to. init reads the option and takes the AppHolder from the app context's
 * attributes. connect registers this object in the holder's response-source registry under
 * sinkId(), and disconnect removes it. Both dereference appHolder, so init must run first.
 * Messages reaching onMessage pass through unchanged via the inherited caller.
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

import java.util.concurrent.atomic.AtomicBoolean;

@Extension(
    name = "xj-actionCheck",
    namespace = "source",
    description = "定义满足条件的承接流",
    parameters = {
        @Parameter(name = "waiting.sinkId",
            type = DataType.STRING,
            description = "waiting.sinkId"),
    },
    parameterOverloads = {
        @ParameterOverload(parameterNames = {"waiting.sinkId"})
    },
    examples = @Example(
        description = "定义满足条件的承接流",
        syntax = "@source(type='xj-actionCheck',waiting.sinkId='action-check-suc-notify'\n" +
            "define stream ActionPreCheckStream (innerCache object,status int);")
)
public class ActionCheckSource extends ScopeSource<State> implements ICallResponseSource {

    private String siddhiAppStr;
    private String siddhiAppName;
    private SourceEventListener sourceEventListener;
    private final AtomicBoolean listenRegistered = new AtomicBoolean(false);
    private AppHolder appHolder;
    // Defaults to empty, in which case sinkId() is just the context's string form.
    private String waitingSinkId = "";

    @Override
    public void connect(Source<State>.ConnectionCallback connectionCallback, State state) throws ConnectionUnavailableException {
        // connect and disconnect both build the key through sinkId(), so the entry registered here
        // is the same one disconnect removes.
        appHolder.getResponseSourceRegistry().registerCallResponseSource(sinkId(), this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void disconnect() {
        listenRegistered.set(false);
        appHolder.getResponseSourceRegistry().removeCallResponseSource(sinkId());
    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }

    @Override
    public AppHolder getAppHolder() {
        return this.appHolder;
    }

    @Override
    public Class<?>[] getOutputEventClasses() {
        return new Class[0];
    }

    @Override
    public StateFactory<State> init(SourceEventListener sourceEventListener, OptionHolder optionHolder, String[] strings, ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        this.siddhiAppStr = siddhiAppContext.toString();
        this.siddhiAppName = siddhiAppContext.getName();
        this.sourceEventListener = sourceEventListener;

        // Optional: when the option is absent, the empty default is kept instead of failing
        // validation.
        waitingSinkId = optionHolder.validateAndGetStaticValue("waiting.sinkId", "");

        // Looked up under the attribute name "appHolder"; the cast, the log line below and every
        // later registry call depend on it having been stored there.
        this.appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");

        appHolder.LOG.info(String.format("siddhiApp: %s 满足条件承接流初始化完毕,waitingSinkId:%s", siddhiAppName, waitingSinkId));
        super.init(sourceEventListener, optionHolder, strings, configReader, siddhiAppContext);
        return null;
    }

    @Override
    public void onMessage(Object[] eventObjects) {
        // Event values go through exactly as received, with no transport properties attached.
        caller.run(() -> sourceEventListener.onEvent(eventObjects, new Object[0]));
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public String sinkId() {
        // Concatenates the context's string form with the configured id, e.g. a context string S
        // and id action-check-suc-notify give S followed by action-check-suc-notify, so the key
        // depends on both.
        return siddhiAppStr + waitingSinkId;
    }
}
