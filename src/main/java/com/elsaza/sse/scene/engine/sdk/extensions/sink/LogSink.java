/*
 * Siddhi sink extension, registered as sink type 'xj-log', that turns each published payload into
 * JSON text and writes it to the application's logger at a configured level. init reads the static
 * prefix and priority options and takes the AppHolder from the app context attributes, so publish
 * must only run after init. publish serializes the payload with GsonUtil, puts the prefix in front
 * and hands the text to log. log picks the logger method for the level and, unless the device id
 * is the holder's default, passes a device-and-app id as an extra argument. The connect,
 * disconnect and destroy methods do nothing because no external resource is opened.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.utils.GsonUtil;

import io.siddhi.annotation.Example;
import io.siddhi.annotation.Extension;
import io.siddhi.annotation.Parameter;
import io.siddhi.annotation.ParameterOverload;
import io.siddhi.annotation.util.DataType;
import io.siddhi.core.config.SiddhiAppContext;
import io.siddhi.core.exception.ConnectionUnavailableException;
import io.siddhi.core.stream.ServiceDeploymentInfo;
import io.siddhi.core.stream.output.sink.Sink;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.core.util.transport.DynamicOptions;
import io.siddhi.core.util.transport.OptionHolder;
import io.siddhi.query.api.definition.StreamDefinition;

import java.util.Locale;

@Extension(
        name = "xj-log",
        namespace = "sink",
        description = "将Acme自定义场景输入到siddhi",
        parameters = {
                @Parameter(name = "prefix",
                        type = {DataType.STRING},
                        description = "prefix"),
                @Parameter(name = "priority",
                        type = {DataType.STRING},
                        description = "priority")
        },
        examples = {
                @Example(syntax = "@sink(type='xj-log',prefix='xxx',priority='xxx')\n" +
                        "define stream StocksStream (symbol string, price float, volume long);",
                        description = "log日志"),
        },
        parameterOverloads = {
                @ParameterOverload(parameterNames = {"prefix"}),
                @ParameterOverload(parameterNames = {"priority"})
        })
public class LogSink extends Sink<State> {
    // Placed, followed by one space, in front of every logged message, ahead of the prefix text.
    private static final String TAG = "FlymeLogSink";
    private static final String PREFIX = "prefix";
    private static final String PRIORITY = "priority";

    // Supplies the device id and the logger; it is set once in init and read by every log call.
    private AppHolder appHolder;
    private String logPrefix;
    private LogPriority logPriority;
    private String name;

    // Joins the device id and the Siddhi app name, e.g. device 'd1' and app 'MyApp' give
    // 'd1:MyApp'; only holders with a non-default id use it.
    private String getGlobalId() {
        return appHolder.getDeviceId() + ":" + name;
    }

    // Every case follows the same rule: the default holder id logs the bare message, and any other
    // id adds the global id as a second argument to the same logger method.
    private void log(LogPriority logPriority, String msg) {
        String m = TAG + " " + msg;
        switch (logPriority) {
            case DEBUG:
                if (AppHolder.DEFAULT_APP_HOLDER_ID.equals(appHolder.getDeviceId())) {
                    appHolder.LOG.debug(m);
                } else {
                    appHolder.LOG.debug(m, getGlobalId());
                }
                break;
            case WARN:
                if (AppHolder.DEFAULT_APP_HOLDER_ID.equals(appHolder.getDeviceId())) {
                    appHolder.LOG.warn(m);
                } else {
                    appHolder.LOG.warn(m, getGlobalId());
                }
                break;
            case ERROR:
                if (AppHolder.DEFAULT_APP_HOLDER_ID.equals(appHolder.getDeviceId())) {
                    appHolder.LOG.error(m);
                } else {
                    appHolder.LOG.error(m, getGlobalId());
                }
                break;
            case INFO:
                if (AppHolder.DEFAULT_APP_HOLDER_ID.equals(appHolder.getDeviceId())) {
                    appHolder.LOG.info(m);
                } else {
                    appHolder.LOG.info(m, getGlobalId());
                }
                break;
            default: // do nothing;
        }
    }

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
        // With no dynamic options, prefix and priority are fixed for each sink instance and cannot
        // be filled from event attributes.
        return new String[0];
    }

    @Override
    public Class[] getSupportedInputEventClasses() {
        // Accepting Object lets the sink take any payload type the mapper hands over, whether a
        // single value or an array.
        return new Class[]{Object.class};
    }

    @Override
    public StateFactory<State> init(StreamDefinition streamDefinition,
                                    OptionHolder optionHolder,
                                    ConfigReader configReader,
                                    SiddhiAppContext siddhiAppContext) {
        String id = streamDefinition.getId();
        // The prefix falls back to the stream id, e.g. app 'MyApp' with stream 'StocksStream' and
        // no prefix option gives 'MyApp:StocksStream'.
        logPrefix = siddhiAppContext.getName() + ":" + optionHolder.validateAndGetStaticValue(PREFIX, id);
        String priority = optionHolder.validateAndGetStaticValue(PRIORITY, LogPriority.INFO.name());
        // Priority defaults to INFO; upper-casing with Locale.ROOT maps 'warn' to WARN whatever
        // the default locale is, while a value outside the four constants makes valueOf throw
        // IllegalArgumentException and init fails.
        logPriority = LogPriority.valueOf(priority.toUpperCase(Locale.ROOT));
        // Requires an AppHolder under the 'appHolder' attribute; without it, the first log call
        // throws NullPointerException when it reads the device id.
        appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
        name = siddhiAppContext.getName();
        return null;
    }

    @Override
    public void publish(Object payload, DynamicOptions dynamicOptions, State state) throws ConnectionUnavailableException {
        // Null payloads are dropped without writing anything.
        if (payload == null) {
            return;
        }
        String logMessage;
        if (payload instanceof Object[]) {
            logMessage = logPrefix + ": " + GsonUtil.toJson(payload);
        } else {
            logMessage = logPrefix + ": " + GsonUtil.toJson(payload);
        }
        // Example: prefix 'MyApp:StocksStream' and a payload serialized as ["IBM",75.6,100]
        // produce the TAG value, a space, then 'MyApp:StocksStream: ["IBM",75.6,100]'.
        log(logPriority, logMessage);
    }

    // Accepted values of the priority option, matched case-insensitively in init.
    public enum LogPriority {
        INFO, DEBUG, WARN, ERROR
    }
}
