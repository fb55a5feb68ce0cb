/*
 * Siddhi sink that turns each output event of a scene stream into an action task for the app's
 * action processor. init takes the scene and script ids from the app name and reads the topic,
 * ability, operate, params and otherParams options. It also takes a reference to the cached
 * ability under abilitySign, which disconnect gives back. publish checks that the app's script
 * runtime is still valid, merges the event's map payload with script details, and queues an
 * ActionInfo carrying the per-event params and the device and session context built by
 * getScriptInfo.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.ScriptRuntime;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo;
import com.elsaza.sse.scene.engine.sdk.ability.IAbility;
import com.elsaza.sse.scene.engine.sdk.action.model.ActionInfo;
import com.elsaza.sse.scene.engine.sdk.constant.SceneConstant;
import com.elsaza.sse.scene.engine.sdk.script.ScriptDeviceCachePool;
import com.elsaza.sse.scene.engine.sdk.script.ScriptDeviceInfo;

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

import java.util.HashMap;
import java.util.Map;

/**
 * 场景 sink
 */
@Extension(
        name = "xj-scene",
        namespace = "sink",
        description = "将星纪自定义场景输入到siddhi",
        parameters = {
                @Parameter(name = "ability",
                        description = "ability",
                        type = {DataType.STRING}),

                @Parameter(name = "params",
                        description = "params",
                        type = {DataType.STRING})
        },
        parameterOverloads = {
                @ParameterOverload(parameterNames = {"ability"}),
                @ParameterOverload(parameterNames = {"operate"}),
                @ParameterOverload(parameterNames = {"params"})
        },
        examples = @Example(
                description = "on the topic `Stocks` by the inMemory sinks deployed in the same JVM.",
                syntax = "@sink(type='xjscene', topic='id10000')\n" +
                        "define stream StocksStream (symbol string, price float, volume long);"
        )
)
public class SceneSink extends Sink<State> {


    private String topic;
    private String operate = "";
    private String ability = "";
    // Dynamic option: its value is resolved against each event's DynamicOptions in publish, which
    // is why params is the only name returned by getSupportedDynamicOptions.
    private Option params;
    // init replaces this with whatever SceneConstant.parseInteger returns for the orderIndex key
    // of otherParams.
    private Integer order = 0;
    // sceneId and scriptId are set only when the app name passes the check in init; otherwise they
    // stay null and getScriptInfo leaves the matching AbilityScriptInfo fields untouched.
    private String sceneId;
    private String scriptId;
    private String streamName;
    private AppHolder appHolder;
    private String otherParams = "";
    private String abilitySign = "";
    private String siddhiAppName;
    private String flowId = "";
    // Ability fetched from AbilityCachePool in init; when it is null, getScriptInfo skips the
    // device lookup and uses the default device values.
    private IAbility realAbility;


    @Override
    public void connect() throws ConnectionUnavailableException {
    }

    // Releases the reference that init took, so both calls must use the same abilitySign string.
    @Override
    public void disconnect() {
        //调用完成后引用数-1
        AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign);
    }

    @Override
    public void destroy() {
    }

    @Override
    public String[] getSupportedDynamicOptions() {
        return new String[]{"params"};
    }

    @Override
    public Class[] getSupportedInputEventClasses() {
        // Any event type is accepted; an Event array is published one event at a time, and for other
        // input that is not an Event, publish sends only the app name and script fields.
        return new Class[]{Object.class};
    }

    @Override
    public ServiceDeploymentInfo exposeServiceDeploymentInfo() {
        return null;
    }

    @Override
    public StateFactory<State> init(StreamDefinition streamDefinition, OptionHolder optionHolder,
                                       ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        siddhiAppName = siddhiAppContext.getName();
        // The underscore check makes split return at least two parts, so result[1] exists. For
        // example, "s1_sc2_v3" gives sceneId "s1" and scriptId "sc2", and later parts are ignored.
        // Because the limit is -1, "ab_" gives scriptId "".
        if (siddhiAppName != null && siddhiAppName.length() >= 3 && siddhiAppName.contains("_")) {
            String[] result = siddhiAppName.split("_", -1);
            sceneId = result[0];
            scriptId = result[1];
        }

        topic = optionHolder.validateAndGetStaticValue("topic", "");
        ability = optionHolder.validateAndGetStaticValue("ability", "");
        operate = optionHolder.validateAndGetStaticValue("operate", "");
        params = optionHolder.validateAndGetOption("params");
        // The app holder comes from the context attributes under the key appHolder. init
        // dereferences it a few lines below, so the attribute has to be set before init runs.
        appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");

        //按照约定格式，解析ability字段下的abilitySign，flowId
        abilitySign = SceneConstant.parseString("abilitySign", ability);
        flowId = SceneConstant.parseString("flowId", ability);
        //按照约定格式，解析otherParams，order
        otherParams = optionHolder.validateAndGetStaticValue("otherParams", "");
        order = SceneConstant.parseInteger("orderIndex", otherParams);

        streamName = streamDefinition.getId();//执行的动作流
        appHolder.LOG.info(String.format("streamName:%s topic: %s, init sink completed", streamName, topic));

        //初始化时引用数+1
        realAbility = AbilityCachePool.getInstance().incrementRefAndGetAbility(abilitySign);
        return null;
    }

    @Override
    public void publish(Object event, DynamicOptions dynamicOptions, State state) throws ConnectionUnavailableException {
        // A batch is unpacked, and each event goes through the single-event path below, so
        // validation and queuing happen once per event.
        if (event instanceof Event[]) {
            for (Event singleEvent : (Event[]) event) {
                publish(singleEvent, dynamicOptions, state);
            }
            return;
        }
        // Without an app name there is no runtime to look up, so the event is dropped.
        if (siddhiAppName == null) return;
        ScriptRuntime runtime = appHolder.getScriptRunTime(siddhiAppName);
        // A missing or invalid runtime shuts down the whole Siddhi app instead of only skipping
        // this event.
        if (runtime == null || !runtime.checkValid()) {
            appHolder.LOG.error("剧本无效, { " + event + " }");
            appHolder.shutdownSiddhiApp(siddhiAppName);
            return;
        }

        Map<String, Object> map = extraParams(event);
        // Script fields are written after the event payload, so they override payload keys with
        // the same names. When there is no script, action_num keeps whatever the payload held,
        // possibly null.
        if (runtime.getScript() != null) {
            map.put("action_num", runtime.getScript().getActionNum());
            map.put("getExecuteType", runtime.getScript().getExecuteType());
            map.put("script_name", runtime.getScript().getName());
            map.put("script_des", runtime.getScript().getDes());
        }

        //添加任务到动作执行池等待执行
        appHolder.LOG.info(String.format("执行动作流:%s,sessionId:%s,scene topic: %s, publish sink",
                streamName, map.get("session_id"), topic));
        String sessionId = (String) map.get("session_id");
        String packId = (String) map.get("packId");
        // This local shadows the ability field: it holds the ability value carried in the event
        // payload, not the sink option. The casts expect String values under these keys.
        String ability = (String) map.get("ability");
        // params.getValue resolves the option against this event's dynamic options, so each queued
        // ActionInfo can carry different params.
        appHolder.actionProcessor.addAction(runtime, sessionId, ability,
                new ActionInfo(abilitySign, params.getValue(dynamicOptions), order, getScriptInfo(sessionId, packId)),
                (Integer) map.get("action_num"));
    }

    // Builds the script, session and device context for an action. Device fields come from the
    // script's cached device info for realAbility's device type, and fall back to deviceTypeId -1
    // and empty strings when there is no ability or no device entry.
    private AbilityScriptInfo getScriptInfo(String sessionId, String packId) {
        ScriptDeviceInfo.DeviceInfo scriptDeviceInfo = null;
        if (realAbility != null) {
            scriptDeviceInfo = ScriptDeviceCachePool.getInstance().getDeviceInfo(scriptId, realAbility.getDeviceTypeId());
        }

        int deviceTypeId = -1;
        String deviceModel = "";
        String crossDevId = "";
        String deviceBrand = "";
        String channelCode = "";
        if (scriptDeviceInfo != null) {
            deviceTypeId = scriptDeviceInfo.deviceTypeId;
            deviceModel = scriptDeviceInfo.deviceModel;
            crossDevId = scriptDeviceInfo.crossDevId;
            deviceBrand = scriptDeviceInfo.deviceBrand;
            channelCode = scriptDeviceInfo.channelCode;
        }

        AbilityScriptInfo scriptInfo = new AbilityScriptInfo();
        if (sceneId != null)
            scriptInfo.sceneId = sceneId;
        if (scriptId != null)
            scriptInfo.scriptId = scriptId;
        // crossDevId fills both crossDevId and deviceId. Null values from the device info leave
        // AbilityScriptInfo's own field values in place.
        if (crossDevId != null) {
            scriptInfo.crossDevId = crossDevId;
            scriptInfo.deviceId = crossDevId;
        }
        if (deviceModel != null)
            scriptInfo.deviceModel = deviceModel;
        if (deviceBrand != null)
            scriptInfo.deviceBrand = deviceBrand;
        if (flowId != null)
            scriptInfo.flowId = flowId;
        if (sessionId != null)
            scriptInfo.sessionId = sessionId;
        if (packId != null)
            scriptInfo.packId = packId;
        scriptInfo.deviceTypeId = deviceTypeId;
        if (channelCode != null)
            scriptInfo.channelCode = channelCode;
        return scriptInfo;
    }

    /**
     * 附加参数
     *
     * @param event
     * @return
     */
    private Map<String, Object> extraParams(Object event) {
        // siddhi_app_name is always present. Only an Event whose first attribute is a HashMap adds
        // its entries, so other Map types and other attribute positions are ignored.
        Map<String, Object> result = new HashMap<>();
        result.put("siddhi_app_name", siddhiAppName);
        if (event == null || !(event instanceof Event)) {
            return result;
        }
        Event realEvent = (Event) event;
        if (realEvent.getData() != null && realEvent.getData().length > 0) {
            if (realEvent.getData()[0] instanceof HashMap) {
                result.putAll((Map<? extends String, ?>) realEvent.getData()[0]);
            }
        }
        return result;
    }

    public String getTopic() {
        return topic;
    }
}
