/*
 * Writes each published event as text to a file whose path comes from the file.uri option, which
 * may differ per event. init keeps the option and the app holder. publish resolves the path,
 * creates its parent directory, and hands the text plus a device_id parameter to the holder's file
 * API, all inside ICaller.run. Connecting and disconnecting are delegated to ScopeSink.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.utils.FileUtils;
import com.google.common.collect.Maps;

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

import java.util.Map;

/**
 * CacheFileSink
 *
 *
 * @Annotation: xj-cacheFile
 * @Description: 将星纪自定义场景输入到siddhi
 * @Parameter [name:file.uri type:STRING description:file.uri]
 * @ParameterOverload parameterNames={file.uri}
 * @Example
 * @sink(type='xj-cacheFile',
 *         file.uri='jbId-6332ab792ae4141119f0c27c/batteryCache.txt',
 *         @map(type='json'))
 * define stream StocksStream (symbol string, price float, volume long);
 */

@Extension(
        name = "xj-cacheFile"
        , namespace = "sink"
        , description = "将星纪自定义场景输入到siddhi"
        , parameters = {
        @Parameter(
                name = "file.uri"
                , description = "file.uri"
                , type = {DataType.STRING}
        )
}
        , parameterOverloads = {
        @ParameterOverload(parameterNames = {"file.uri"})
}
        , examples = {
        @Example(
                syntax = "@sink(type='xj-cacheFile',file.uri='jbId-6332ab792ae4141119f0c27c/batteryCache.txt',@map(type='json'))\n" +
                        "define stream StocksStream (symbol string, price float, volume long);",
                description = "文件缓存"
        )
}
)
public class CacheFileSink extends ScopeSink<State> {
    private Option uriOption;
    private AppHolder appHolder;

    // Built fresh on each write; it holds only the holder's device id under "device_id".
    private Map<String, String> extraFileParams() {
        Map<String, String> map = Maps.newHashMap();
        map.put("device_id", this.appHolder.getDeviceId());
        return map;
    }

    @Override
    public void connect() throws ConnectionUnavailableException {
        super.connect();
    }

    @Override
    public StateFactory<State> init(StreamDefinition streamDefinition, OptionHolder optionHolder, ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        // validateAndGetOption makes file.uri required; the Option keeps the value, which may be a
        // template.
        this.uriOption = optionHolder.validateAndGetOption("file.uri");
        this.appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
        return null;
    }

    @Override
    public Class[] getSupportedInputEventClasses() {
        return new Class[]{String.class, byte[].class, Object.class};
    }

    @Override
    public String[] getSupportedDynamicOptions() {
        // Declaring file.uri dynamic lets the path template take attribute values from each event,
        // resolved in publish through getValue(dynamicOptions).
        return new String[]{"file.uri"};
    }

    @Override
    public void disconnect() {
        super.disconnect();
    }

    @Override
    public void publish(Object payload, DynamicOptions dynamicOptions, State state)
            throws ConnectionUnavailableException {

        ICaller.run(() -> {
            try {
                // Resolved inside the task, so each event may land in a different file.
                String uri = this.uriOption.getValue(dynamicOptions);
                String dirUpMount = FileUtils.getParentDir(uri);
                // A null parent from getParentDir skips directory creation, and the write goes
                // straight to uri.
                if (dirUpMount != null) {
                    this.appHolder.FILE.mkdirs(dirUpMount);
                }
                if (payload instanceof byte[]) {
                    // Bytes are decoded with the platform default charset, since the String
                    // constructor is given none; other payloads are written through their
                    // toString.
                    this.appHolder.FILE.writeText(uri, new String((byte[]) payload), extraFileParams());
                } else {
                    this.appHolder.FILE.writeText(uri, payload.toString(), extraFileParams());
                }
            } catch (Exception e) {
                // Failures in resolving the path, creating the directory or writing are logged and
                // swallowed, so nothing propagates out of the task.
                this.appHolder.LOG.error("CacheFileSink publish onFailure: ", e);
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public AppHolder getAppHolder() {
        return this.appHolder;
    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }
}
