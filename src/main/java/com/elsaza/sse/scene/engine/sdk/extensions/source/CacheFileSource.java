/*
 * Feeds cached file content, or a relayed response value, into a two-field Siddhi stream. init
 * reads the options and fetches the AppHolder from the app context. When waiting.sinkId is blank,
 * connect reads the file asynchronously through the holder's executor and emits [null, bytes].
 * Otherwise connect registers this source in the response-source registry, and onMessage later
 * emits [first received value, null]. disconnect invalidates any pending read and removes the
 * registry entry.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.source;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.google.common.collect.Maps;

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

import java.util.Map;

import org.apache.logging.log4j.util.Strings;

@Extension(
    name = "xj-cacheFile",
    namespace = "source",
    description = "将Acme自定义场景输入到siddhi",
    parameters = {
        @Parameter(name = "file.uri",
            type = DataType.STRING,
            description = "file.uri"),
        @Parameter(name = "error.default",
            type = DataType.STRING,
            description = "error.default"),
        @Parameter(name = "waiting.sinkId",
            type = DataType.STRING,
            description = "waiting.sinkId")
    },
    parameterOverloads = {
        @ParameterOverload(parameterNames = {"file.uri"}),
        @ParameterOverload(parameterNames = {"error.default"}),
        @ParameterOverload(parameterNames = {"waiting.sinkId"}),
    },
    examples = @Example(
        description = "on the topic `Stocks` by the inMemory sinks deployed in the same JVM."
        ,
        syntax = "@source(type='xj-cacheFile', file.uri='id10000', error.default='fail',waiting.sinkId='no-recommend')\n" +
            "define stream StocksStream (symbol string, price float, volume long);"
    )
)
public class CacheFileSource extends ScopeSource<State> implements ICallResponseSource {

    private String siddhiAppStr;
    private SourceEventListener sourceEventListener;

    private String fileUri = "";
    private String errorDefault = "";
    private String waitingSinkId = "";

    private AppHolder appHolder;

    // Set on each file-read connect and cleared on disconnect; a read only emits while its token is current.
    private volatile Object readToken;

    // Built fresh for each read; holds only the holder's device id, under the key device_id.
    private Map<String, String> extraFileParams() {
        Map<String, String> params = Maps.newHashMap();
        params.put("device_id", appHolder.getDeviceId());
        return params;
    }

    @Override
    public void connect(Source<State>.ConnectionCallback connectionCallback, State state) throws ConnectionUnavailableException {
        // Strings.isBlank treats the empty default and whitespace-only values alike, so both
        // select the file-read branch.
        if (Strings.isBlank(waitingSinkId)) {
            // 未配置等待的 sinkId 时，直接异步读取缓存文件并发送事件
            final Object token = new Object();
            // Publishing a fresh token before the task starts lets the task detect a later
            // disconnect or reconnect. For example, connect sets T1, disconnect clears it to null
            // and a second connect sets T2. When the first read finishes, T1 no longer equals the
            // current token, so its bytes are dropped.
            readToken = token;
            appHolder.EXECUTOR.createCaller()
                .run(() -> {
                    Object[] objs = new Object[2];
                    objs[0] = null;
                    // The file is read inside the task handed to the executor; slot 0 stays null
                    // because this mode has no relayed value.
                    objs[1] = appHolder.FILE.readBytes(fileUri, extraFileParams());
                    // Checked after the read, so a disconnect that happens while the bytes are
                    // being fetched still suppresses the event.
                    if (readToken != token) {
                        return;
                    }
                    sourceEventListener.onEvent(objs, new Object[0]);
                });
        } else {
            // In this mode no file is read; events arrive only through onMessage.
            appHolder.getResponseSourceRegistry().registerCallResponseSource(sinkId(), this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void disconnect() {
        // Nulling the token makes any read still in flight fail its identity check and skip
        // emission.
        readToken = null;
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
    public Class[] getOutputEventClasses() {
        // Matches the two emitted slots: a String first field and the byte[] file content.
        return new Class[]{String.class, byte[].class};
    }

    @Override
    public StateFactory<State> init(SourceEventListener sourceEventListener, OptionHolder optionHolder, String[] strings, ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        this.siddhiAppStr = siddhiAppContext.toString();
        this.sourceEventListener = sourceEventListener;

        // file.uri and error.default are fetched without a default, so validation requires them;
        // only waiting.sinkId may be omitted.
        fileUri = optionHolder.validateAndGetStaticValue("file.uri");
        errorDefault = optionHolder.validateAndGetStaticValue("error.default");
        waitingSinkId = optionHolder.validateAndGetStaticValue("waiting.sinkId", "");

        this.appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");

        super.init(sourceEventListener, optionHolder, strings, configReader, siddhiAppContext);
        return null;
    }

    @Override
    public void onMessage(Object[] eventObjects) {
        // 转发收到的第一个值，文件内容字段置空
        Object[] objs = new Object[2];
        // Only the first incoming value is kept and further elements are ignored; an empty array
        // throws ArrayIndexOutOfBoundsException here.
        objs[0] = eventObjects[0];
        objs[1] = null;
        sourceEventListener.onEvent(objs, new String[0]);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public String sinkId() {
        return siddhiAppStr + waitingSinkId;
    }
}
