/*
 * Feeds values from a cached ability into a Siddhi stream as a source extension. init reads the
 * app name and options, takes a counted reference to the ability from AbilityCachePool, optionally
 * reloads its run data, and registers this object as a response source when a waiting sink id is
 * given. connect registers a value-change callback on trigger abilities, and each value becomes an
 * event led by a runtime-parameter map. onMessage handles an incoming message in one of two ways:
 * it queries the ability, or it forwards the message to the response source of the script's
 * success sink. pause and resume share a lock and condition that callback threads wait on, and
 * destroy unregisters the source and callback and releases the ability reference.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.source;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback;
import com.elsaza.sse.scene.engine.sdk.ability.IAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionEffectiveAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionTriggerAbility;
import com.elsaza.sse.scene.engine.sdk.constant.SceneConstant;
import com.elsaza.sse.scene.engine.sdk.script.ErrorData;
import com.elsaza.sse.scene.engine.sdk.script.ScriptDeviceCachePool;
import com.elsaza.sse.scene.engine.sdk.script.ScriptDeviceInfo;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

@Extension(
        name = "xj-scene",
        namespace = "source",
        description = "将示例公司自定义场景输入到siddhi",
        parameters = {
                @Parameter(name = "ability", type = io.siddhi.annotation.util.DataType.STRING, description = "ability"),
                @Parameter(name = "params", type = io.siddhi.annotation.util.DataType.STRING, description = "params"),
                @Parameter(name = "waiting.sinkId", type = io.siddhi.annotation.util.DataType.STRING, description = "waiting.sinkId"),
                @Parameter(name = "extraConf", type = io.siddhi.annotation.util.DataType.STRING, description = "extraConf"),
        },
        examples = {
                @Example(syntax = "@source(type='xj-scene', @map(type='passThrough'),waiting.sinkId='no-recommend')\ndefine stream StocksStream (symbol string, price float, volume long);",
                        description = "on the topic `Stocks` " +
                                "by the inMemory sinks deployed in the same JVM."),

        },
        parameterOverloads = {
                @ParameterOverload(parameterNames = {"ability"}),
                @ParameterOverload(parameterNames = {"params"}),
                @ParameterOverload(parameterNames = {"waiting.sinkId"})
        }
)
public class SceneSource extends ScopeSource<State> implements ICallResponseSource {

    // Read from the app context attribute "appHolder" in init; it supplies logging, the
    // response-source registry, the scene cache and the script runtime.
    private AppHolder appHolder;
    // The listener now registered on a trigger ability; a registering connect replaces it and
    // destroy unregisters it.
    private AbilityValueChangeCallback callback;
    // Shared ability from AbilityCachePool keyed by abilitySign; when null, connect returns at
    // once and the query task in onMessage does nothing.
    private IAbility mAbility;
    // sceneId and scriptId are the first two underscore parts of the app name and stay null when
    // the name has no underscore or is shorter than three characters.
    private String sceneId;
    private String scriptId;
    private String siddhiAppName;
    private String siddhiAppStr;
    private SourceEventListener sourceEventListener;
    private String streamName;
    private String topic;

    // pauseLock and unPaused let callback threads sleep while paused and be woken together by
    // resume.
    private final Lock pauseLock = new ReentrantLock();
    private final Condition unPaused = pauseLock.newCondition();
    // Set by the first registering connect and cleared by disconnect, so one connect cycle
    // registers at most one callback.
    private final AtomicBoolean listenRegistered = new AtomicBoolean(false);
    private boolean paused = false;
    // The option fields default to empty strings, so later string use does not meet null before
    // init runs.
    private String params = "";
    private String extraConf = "";
    private String waitingSinkId = "";
    private String ability = "";
    private String abilitySign = "";
    private String flowId = "";
    private String deviceId = "";

    // Builds a new map on each call, so callers such as notifyExtraParams can add keys without
    // touching shared state.
    private Map<String, Object> extraParams() {
        final Map<String, Object> map = new HashMap<>();
        map.put("siddhi_app_name", siddhiAppName);
        map.put("from_stream", streamName);
        map.put("topic", topic);
        return map;
    }

    // Device details come from ScriptDeviceCachePool by scriptId and the ability's device type;
    // with no ability or no entry they fall back to -1 and empty strings.
    private AbilityScriptInfo getScriptInfo(final String sessionId, final String packId) {
        ScriptDeviceInfo.DeviceInfo deviceInfo = null;
        if (mAbility != null) {
            deviceInfo = ScriptDeviceCachePool.getInstance().getDeviceInfo(this.scriptId, mAbility.getDeviceTypeId());
        }
        final int deviceTypeId;
        final String channelCode;
        final String crossDevId;
        final String deviceModel;
        final String deviceBrand;
        if (deviceInfo != null) {
            deviceTypeId = deviceInfo.deviceTypeId;
            channelCode = deviceInfo.channelCode;
            crossDevId = deviceInfo.crossDevId;
            deviceModel = deviceInfo.deviceModel;
            deviceBrand = deviceInfo.deviceBrand;
        } else {
            deviceTypeId = -1;
            channelCode = "";
            crossDevId = "";
            deviceModel = "";
            deviceBrand = "";
        }
        final AbilityScriptInfo scriptInfo = new AbilityScriptInfo();
        // Each null check leaves the AbilityScriptInfo default in place rather than writing null
        // into it.
        if (sceneId != null) {
            scriptInfo.sceneId = sceneId;
        }
        if (scriptId != null) {
            scriptInfo.scriptId = scriptId;
        }
        if (crossDevId != null) {
            scriptInfo.crossDevId = crossDevId;
            scriptInfo.deviceId = crossDevId;
        }
        if (deviceModel != null) {
            scriptInfo.deviceModel = deviceModel;
        }
        if (deviceBrand != null) {
            scriptInfo.deviceBrand = deviceBrand;
        }
        if (flowId != null) {
            scriptInfo.flowId = flowId;
        }
        if (sessionId != null) {
            scriptInfo.sessionId = sessionId;
        }
        if (packId != null) {
            scriptInfo.packId = packId;
        }
        // Always written, being a primitive; -1 marks that no device info was found.
        scriptInfo.deviceTypeId = deviceTypeId;
        if (channelCode != null) {
            scriptInfo.channelCode = channelCode;
        }
        return scriptInfo;
    }

    // Same map as extraParams plus the given session id under "session_id".
    private Map<String, Object> notifyExtraParams(final String sessionId) {
        final Map<String, Object> map = extraParams();
        map.put("session_id", sessionId);
        return map;
    }

    // Takes the "dataUrl" entry parsed from abilitySign as the cache key of the ability and
    // reloads that ability's run data from the given data URL.
    private void resetAbilityData(String abilitySign, String dataUrl, AppHolder appHolder) {
        final String abilityUrl = SceneConstant.parseString("dataUrl", abilitySign);
        appHolder.getSceneInstanceCache().getFlymeAbility(abilityUrl).initRunData(dataUrl);
    }

    // Used when a query returns ErrorData, so the whole app is reset rather than emitting an
    // event.
    private void resetScriptState() {
        this.appHolder.xjResetSiddiApp(siddhiAppName);
    }

    // Each call makes a new session id from the app name and the current millis; app "12_34" at
    // 5000 ms gives "12_34_5000".
    private Map<String, Object> runtimeParams() {
        final Map<String, Object> map = new HashMap<>();
        map.put("session_id", siddhiAppName + "_" + System.currentTimeMillis());
        map.put("from_stream", streamName);
        return map;
    }

    @Override
    public void connect(final Source<State>.ConnectionCallback connectionCallback, State state) throws ConnectionUnavailableException {
        // Logs before the null check, so a source with no ability still logs a connect.
        appHolder.LOG.info(String.format("scene topic: %s, ability: %s, connect source start", topic, abilitySign));
        if (mAbility == null) {
            return;
        }

        // Registration runs as a task on the caller created in ScopeSource.init, so init must have
        // run first.
        caller.run(() -> {
            // Only trigger abilities push values; other abilities produce events only through
            // onMessage.
            if (!(mAbility instanceof IPerceptionTriggerAbility)) {
                return;
            }
            // compareAndSet lets only one connect register until disconnect clears the flag.
            if (!listenRegistered.compareAndSet(false, true)) {
                return;
            }
            // Drops the earlier callback so a reconnect does not leave two listeners feeding the
            // same stream.
            if (callback != null) {
                ((IPerceptionTriggerAbility) mAbility).unRegisterCallback(callback);
            }
            // The callback's script info has an empty session id and uses flowId as its pack id.
            callback = new AbilityValueChangeCallback(getScriptInfo("", flowId), params) {
                @Override
                public void onValueChanged(Object value) {
                    // Hold back incoming values while the source is paused
                    if (paused) {
                        // The loop re-checks paused under the lock, so a wakeup that comes before
                        // resume puts the thread back to sleep.
                        pauseLock.lock();
                        try {
                            while (paused) {
                                unPaused.await();
                            }
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag, and the value is then delivered even
                            // though the source may still be paused.
                            Thread.currentThread().interrupt();
                        } finally {
                            pauseLock.unlock();
                        }
                    }
                    // Each pushed value gets its own session id, and the map also carries packId
                    // and the ability sign.
                    final Map<String, Object> map = runtimeParams();
                    final String sessionId = (String) map.get("session_id");
                    map.put("packId", flowId);
                    map.put("ability", mAbility.getAbilitySign());
                    // When the callback holds script info, its session id is set to the new one
                    // for this value.
                    final AbilityScriptInfo abilityScriptInfo = getAbilityScriptInfo();
                    if (abilityScriptInfo != null) {
                        abilityScriptInfo.sessionId = sessionId;
                    }
                    appHolder.LOG.info("----------siddhiId：" + siddhiAppStr + "connect init listen, streamName：" + streamName + ",sessionId:" + sessionId);
                    // The runtime parameters always go first in the event data
                    if (value.getClass().isArray()) {
                        // Array values are spread after the map: value [a, b] gives event [map, a,
                        // b].
                        final List list = Arrays.stream((Object[]) value).collect(Collectors.toList());
                        list.add(0, map);
                        sourceEventListener.onEvent(list.toArray(), new String[0]);
                        return;
                    }
                    // A single value gives the two-field event [map, value].
                    sourceEventListener.onEvent(new Object[]{map, value}, new String[0]);
                }
            };
            ((IPerceptionTriggerAbility) mAbility).registerCallback(callback);
        });
    }

    // super.destroy cancels the caller first; the registration is then removed under the same key
    // sinkId() gave in init, and the ability reference count is decremented.
    @Override
    public void destroy() {
        super.destroy();
        appHolder.getResponseSourceRegistry().removeCallResponseSource(sinkId());
        AbilityCachePool.getInstance().decrementRefAndGetAbility(abilitySign);
        if (mAbility != null && mAbility instanceof IPerceptionTriggerAbility) {
            ((IPerceptionTriggerAbility) mAbility).unRegisterCallback(callback);
        }
    }

    @Override
    public void disconnect() {
        // Only clears the flag; the value callback stays registered until destroy or the next connect replaces it.
        listenRegistered.set(false);
    }

    // Returns null: the source exposes no service.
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
        // Returns an empty array, declaring no output event classes.
        return new Class[0];
    }

    public String getTopic() {
        return this.topic;
    }

    // Order matters: appHolder must be set before it is used below, and super.init comes last
    // because it calls getAppHolder to create the caller.
    @Override
    public StateFactory<State> init(SourceEventListener sourceEventListener, OptionHolder optionHolder, String[] strings, ConfigReader configReader, SiddhiAppContext siddhiAppContext) {
        siddhiAppStr = siddhiAppContext.toString();
        siddhiAppName = siddhiAppContext.getName();
        // App name is expected as "<sceneId>_<scriptId>..."
        if (siddhiAppName != null && siddhiAppName.length() >= 3 && siddhiAppName.contains("_")) {
            final String[] split = siddhiAppName.split("_", -1);
            sceneId = split[0];
            scriptId = split[1];
        }
        this.sourceEventListener = sourceEventListener;
        // Each missing option becomes an empty string.
        topic = optionHolder.validateAndGetStaticValue("topic", "");
        ability = optionHolder.validateAndGetStaticValue("ability", "");
        // abilitySign and flowId are both parsed out of the single ability option.
        abilitySign = SceneConstant.parseString("abilitySign", ability);
        flowId = SceneConstant.parseString("flowId", ability);
        params = optionHolder.validateAndGetStaticValue("params", "");
        extraConf = optionHolder.validateAndGetStaticValue("extraConf", "");
        waitingSinkId = optionHolder.validateAndGetStaticValue("waiting.sinkId", "");

        this.appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");

        // Takes a counted reference that destroy gives back through decrementRefAndGetAbility.
        mAbility = AbilityCachePool.getInstance().incrementRefAndGetAbility(abilitySign);

        // A blank or missing dataUrl in extraConf skips the reload.
        String dataUrl = SceneConstant.parseString("dataUrl", extraConf);
        if(StringUtils.isNotBlank(dataUrl)){
            resetAbilityData(abilitySign, dataUrl, appHolder);
        }
        streamName = sourceEventListener.getStreamDefinition().getId();
        // Registers only when waiting.sinkId is set, under app string plus waiting id, which is
        // the key onMessage of other sources looks up.
        if (!waitingSinkId.isEmpty()) {
            appHolder.LOG.info(String.format("scene registerCallResponseSource sinkId: %s, ability: %s ", sinkId(), abilitySign));
            appHolder.getResponseSourceRegistry().registerCallResponseSource(sinkId(), this);
        }
        appHolder.LOG.info(String.format("streamName:%s , init source completed", streamName));
        super.init(sourceEventListener, optionHolder, strings, configReader, siddhiAppContext);
        // Returns null as the state factory, so this source keeps no snapshot state.
        return null;
    }

    // objectArray[0] must be the event's parameter map; it is changed in place and passed on as
    // the first field.
    @Override
    public void onMessage(final Object[] objectArray) {
        final String streamId = getStreamDefinition().getId();
        // Stream check result from the script runtime; null, or a runtime that is not fulfilled at
        // match type, takes the query path.
        final Boolean aBoolean = (Boolean) appHolder.getScriptRunTime(siddhiAppName).getStreamCheckRetMap().get(streamId);
        final Map<String, Object> eventSourceMap = (Map<String, Object>) objectArray[0];

        // The original from_stream and session id are kept for the logs before from_stream is
        // overwritten with this stream's id.
        String fromStream = (String) eventSourceMap.get("from_stream");
        String sessionId = (String) eventSourceMap.get("session_id");
        String packId = (String) eventSourceMap.get("packId");
        eventSourceMap.put("from_stream", streamName);
        if (aBoolean == null || !appHolder.getScriptRunTime(siddhiAppName).streamFulfilAtMatchType()) {
            caller.run(() -> {
                if (mAbility == null) {
                    return;
                }
                appHolder.LOG.info("stream::" + getStreamDefinition().getId() + ",receive notify cmd"+",fromStream:"+fromStream+",sessionId:"+sessionId);
                // Casts to IPerceptionEffectiveAbility and passes the message's session and pack
                // ids into the script info.
                final Object query = ((IPerceptionEffectiveAbility) mAbility).query(getScriptInfo(sessionId, packId), params);
                appHolder.LOG.info("----------siddhiId：" + siddhiAppStr + "connect init query::, streamName：" + streamName + ",sessionId:" + sessionId);
                // Builds the same event layout as the callback, with the incoming map first.
                if (query.getClass().isArray()) {
                    final List list = Arrays.stream((Object[]) query).collect(Collectors.toList());
                    list.add(0, eventSourceMap);
                    sourceEventListener.onEvent(list.toArray(), new String[0]);
                } else if (query instanceof ErrorData) {
                    resetScriptState();
                    appHolder.LOG.info("init query::  ErrorData::");
                } else {
                    sourceEventListener.onEvent(new Object[]{eventSourceMap, query}, new String[0]);
                }
            });
        } else {
            // Stream already checked: hand the event on to the waiting response source
            final String sucSinkId = appHolder.getScriptRunTime(siddhiAppName).getSucSinkId();
            appHolder.LOG.info(String.format("fromStream:%s,sessionId:%s, trigger again currentStream：%s, goto wait.sinkId:%s", fromStream, sessionId, streamId, sucSinkId));
            // Lookup key is app string plus the success sink id, which matches sinkId() of a
            // source whose waiting.sinkId equals that id.
            final ICallResponseSource source = appHolder.getResponseSourceRegistry().findAndGetResponseSource(siddhiAppStr + sucSinkId);
            if (source != null) {
                // Forwards the message, including its map with from_stream already overwritten.
                source.onMessage(objectArray);
            } else {
                appHolder.LOG.info("findAndGetResponseSource == null::  sinkId:" + siddhiAppStr + sucSinkId);
            }
        }
    }

    // Only sets the flag; callbacks block when their next value arrives.
    @Override
    public void pause() {
        paused = true;
    }

    // The flag is cleared before signalling, so woken threads see it false and leave their wait
    // loop.
    @Override
    public void resume() {
        paused = false;
        try {
            pauseLock.lock();
            unPaused.signalAll();
        } finally {
            pauseLock.unlock();
        }
    }

    // With an empty waiting.sinkId this is just the app context string.
    @Override
    public String sinkId() {
        return siddhiAppStr + waitingSinkId;
    }
}
