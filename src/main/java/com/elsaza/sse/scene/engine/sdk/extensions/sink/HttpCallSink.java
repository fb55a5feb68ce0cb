/*
 * Sends an HTTP GET for each event and feeds the response body, together with the event's session
 * information, back into the app through a response source. init reads a sink id, the URL option,
 * and the method option with a GET default. publish passes the payload to sendRequest, which
 * accepts only an Object[] payload, resolves the URL and method, and for GET issues the call
 * through the holder's httpApiManager inside ICaller.run. The source for a successful response is
 * looked up by the app context string plus the sink id.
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
import io.siddhi.core.exception.ConnectionUnavailableException;
import io.siddhi.core.stream.ServiceDeploymentInfo;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.core.util.transport.DynamicOptions;
import io.siddhi.core.util.transport.Option;
import io.siddhi.core.util.transport.OptionHolder;
import io.siddhi.query.api.definition.StreamDefinition;

import java.util.Locale;
import java.util.Map;

/**
 * @Description: http请求的执行云端http的方法
 */
@Extension(
        name = "xj-httpCall"
        , namespace = "sink"
        , description = "将星纪自定义场景输入到siddhi"
        , parameters = {
        @Parameter(
                name = "publisher.url"
                , description = "publisher.url"
                , type = {DataType.STRING}
        ),
        @Parameter(
                name = "method"
                , description = "method"
                , type = {DataType.STRING}
        )
}
        , parameterOverloads = {
        @ParameterOverload(parameterNames = {"publisher.url"}),
        @ParameterOverload(parameterNames = {"method"})
}
        , examples = {
        @Example(
                syntax = "@sink(type='xj-httpCall',publisher.url='https://xxx',method='get')\n" +
                        "define stream StocksStream (symbol string, price float, volume long);",
                description = "http请求"
        )
}
)
public class HttpCallSink extends ScopeSink<State> {
    private Option publisherURLOption;
    private Option httpMethodOption;
    private AppHolder appHolder;
    private SiddhiAppContext siddhiAppContext;
    // Read from the sink.id option without a default; combined with siddhiAppStr it forms the key
    // of the response source that receives results.
    private String sinkId;
    private String siddhiAppStr;

    @Override
    public void connect() throws ConnectionUnavailableException {
        super.connect();
    }

    @Override
    public StateFactory<State> init(StreamDefinition streamDefinition, OptionHolder optionHolder, ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        siddhiAppStr = siddhiAppContext.toString();
        this.siddhiAppContext = siddhiAppContext;
        sinkId = optionHolder.validateAndGetStaticValue("sink.id");
        this.publisherURLOption = optionHolder.validateAndGetOption("publisher.url");
        // Unlike publisher.url, method is optional and falls back to "GET" when absent.
        this.httpMethodOption = optionHolder.getOrCreateOption("method", "GET");
        this.appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
        return null;
    }

    @Override
    public Class<?>[] getSupportedInputEventClasses() {
        return new Class[]{String.class, Map.class};
    }

    @Override
    public String[] getSupportedDynamicOptions() {
        // Both options may be templates, so the URL and method can differ per event.
        return new String[]{"method", "publisher.url"};
    }

    @Override
    public void disconnect() {
        super.disconnect();
    }

    /**
     * @param payload        event to be sent in the sink stream
     * @param dynamicOptions <code>DynamicOptions</code> of the event
     * @param state
     */
    @Override
    public void publish(Object payload, DynamicOptions dynamicOptions, State state)
            throws ConnectionUnavailableException {
        sendRequest(payload, dynamicOptions);
    }

    @Override
    public void destroy() {

    }

    @Override
    public AppHolder getAppHolder() {
        return appHolder;
    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }

    /**
     * 执行云端http的方法
     *
     * @param payload
     * @param dynamicOptions
     */
    private void sendRequest(Object payload, DynamicOptions dynamicOptions) {
        if (payload instanceof Object[]) {
            Object[] payloadObj = (Object[]) payload;
            // An empty array is ignored without logging; index 0 is read below.
            if (payloadObj.length == 0) {
                return;
            }
            // A static option is read directly; otherwise the value is resolved against this
            // event's dynamic options.
            String url = this.publisherURLOption.isStatic() ?
                    this.publisherURLOption.getValue() :
                    this.publisherURLOption.getValue(dynamicOptions);
            // Falls back to GET if the option is missing or resolves to null.
            String httpMethod = this.httpMethodOption == null || this.httpMethodOption.getValue(dynamicOptions) == null
                    ? /* default */ "GET"
                    : this.httpMethodOption.getValue(dynamicOptions);

            // The first attribute must be a Map holding the session info; it is captured for the
            // callback and returned unchanged with the response.
            Map sessionInfoObj = (Map) payloadObj[0];
            // Matching ignores case: only "GET" in any case sends a request. Any other value
            // sends nothing.
            switch (httpMethod.toUpperCase(Locale.ROOT)) {
                case "GET":
                    ICaller.run(() -> {
                        try {
                            this.appHolder.httpApiManager.invokeGet(url, httpResponse -> {
                                // No response, or any response other than HTTP 200, is logged and
                                // turned into a RuntimeException inside the callback, and no
                                // response source is notified.
                                if (httpResponse == null || httpResponse.getHttpCode() != 200) {
                                    this.appHolder.LOG.error("http request error {}", httpResponse);
                                    throw new RuntimeException("http get method req error");
                                }
                                String responseBody = httpResponse.getResponseBody();
                                // The registry lookup happens per response rather than in init, so
                                // the current registration under the key is used.
                                ICallResponseSource responseSource = this.appHolder.getResponseSourceRegistry()
                                        .findAndGetResponseSource(siddhiAppStr + sinkId);
                                if (responseSource != null) {
                                    // The source receives a two-element array of the session map
                                    // and the raw body string; other payload attributes are not
                                    // passed on.
                                    responseSource.onMessage(new Object[]{sessionInfoObj, responseBody});
                                }
                            });
                        } catch (Exception e) {
                            // Exceptions thrown while starting the call are logged here instead of
                            // reaching Siddhi.
                            this.appHolder.LOG.error("HttpCallSink sendReq onFailure = ", e);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // Payloads that are not Object[] send nothing and only log an error.
            this.appHolder.LOG.error("HttpCallSink 参数不能为空");
        }
    }
}
