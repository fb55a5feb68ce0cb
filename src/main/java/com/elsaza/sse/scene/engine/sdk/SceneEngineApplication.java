/*
 * Builds a scene-engine application around one AppHolder. The main factory processes scene
 * annotations into a SceneInstanceCache, installs a log4j context factory bound to the holder, and
 * creates a SiddhiManager with the custom sources, sinks, mappers, stream processor and functions
 * registered. It then stores the manager, the cache and a fresh ResponseSourceRegistry on the
 * holder. createScriptRunTime gives a Script that holder and builds a ScriptRuntime; a Siddhi
 * build failure becomes a tracked load error plus a RuntimeException. shutdown hands off to the
 * holder and drops the reference.
 */
package com.elsaza.sse.scene.engine.sdk;

import com.elsaza.sse.scene.engine.sdk.annotation.SceneAnnotationProcessor;
import com.elsaza.sse.scene.engine.sdk.extensions.ResponseSourceRegistry;
import com.elsaza.sse.scene.engine.sdk.extensions.SceneInstanceCache;
import com.elsaza.sse.scene.engine.sdk.extensions.function.FrequencyExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.logger.SimpleLoggerContextFactory;
import com.elsaza.sse.scene.engine.sdk.extensions.matcher.CommonMatchFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.processor.XjBarrierStreamProcessor;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.ActionCheckSink;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.CacheFileSink;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.HttpCallSink;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.JsonCacheSinkMapper;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.LogSink;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.SceneNotifySink;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.SceneSink;
import com.elsaza.sse.scene.engine.sdk.extensions.sink.TrackSink;
import com.elsaza.sse.scene.engine.sdk.extensions.source.ActionCheckSource;
import com.elsaza.sse.scene.engine.sdk.extensions.source.CacheFileSource;
import com.elsaza.sse.scene.engine.sdk.extensions.source.HttpCallResponseSource;
import com.elsaza.sse.scene.engine.sdk.extensions.source.JsonCacheSourceMapper;
import com.elsaza.sse.scene.engine.sdk.extensions.source.SceneSource;
import com.elsaza.sse.scene.engine.sdk.extensions.time.CurrentDateFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.CurrentTimeFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.CurrentTimestampFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.DateAddFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.DateDifferenceFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.DateFormatFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.DateSubFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.ExtractAttributesFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.ExtractDateFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.ExtractDayOfWeekFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.HourMinuteMatchFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.TimestampInMillisecondsFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.TimezoneConvertFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.extensions.time.UTCTimestampFunctionExtension;
import com.elsaza.sse.scene.engine.sdk.script.Script;
import com.elsaza.sse.scene.engine.sdk.script.TrackErrorType;
import com.google.common.collect.Sets;

import io.siddhi.core.SiddhiManager;
import io.siddhi.core.exception.SiddhiAppCreationException;

import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * 场景引擎应用 <br>
 * {@link SceneEngineApplication} 可创建出多个 {@link ScriptRuntime} 并且独立。
 */
public class SceneEngineApplication {

    /**
     * Holder shared by every ScriptRuntime this instance creates; it is set once by the private
     * constructor and set to null by shutdown.
     */
    private AppHolder appHolder;

    /**
     * Shortest overload: uses AppHolder.DEFAULT_APP_HOLDER_ID and passes a null parent class
     * loader to the four-argument factory.
     */
    public static SceneEngineApplication createSceneEngineApplication(String appId, String sceneName) {
        return createSceneEngineApplication(AppHolder.DEFAULT_APP_HOLDER_ID, appId, sceneName, null);
    }

    public static SceneEngineApplication createSceneEngineApplication(String appId, String sceneName, ClassLoader parent) {
        return createSceneEngineApplication(AppHolder.DEFAULT_APP_HOLDER_ID, appId, sceneName, parent);
    }

    /**
     * Lets the caller pick the holder id while keeping a null parent class loader; all overloads
     * end in the four-argument factory.
     */
    public static SceneEngineApplication createSceneEngineApplication(String holderId, String appId, String sceneName) {
        return createSceneEngineApplication(holderId, appId, sceneName, null);
    }

    /**
     * Steps run in a fixed order: the holder is built first because annotation processing, the
     * logger factory and the Siddhi attribute all take it. LogManager.setFactory is a static log4j
     * setting, so each call to this factory replaces the logger factory for the whole JVM.
     */
    public static SceneEngineApplication createSceneEngineApplication(String holderId, String appId, String sceneName, ClassLoader parent) {
        AppHolder appHolder = new AppHolder(holderId, appId, sceneName, parent);
        SceneInstanceCache sceneInstanceCache = SceneAnnotationProcessor.processScene(appHolder);
        // init LogContext factory
        LogManager.setFactory(new SimpleLoggerContextFactory(appHolder));
        // init SiddhiManager
        SiddhiManager siddhiManager = new SiddhiManager();
        // init siddhi extensions
        initSiddhiExt(siddhiManager);

        // The holder is completed only after the extensions are registered; no script has been
        // built yet, so nothing reads these fields earlier.
        appHolder.setSiddhiManager(siddhiManager);
        appHolder.setSceneInstanceCache(sceneInstanceCache);
        appHolder.setResponseSourceRegistry(new ResponseSourceRegistry());
        // Stores the holder as a SiddhiManager attribute under the key "appHolder", where code
        // holding the manager can look it up by that key.
        siddhiManager.setAttribute("appHolder", appHolder);
        return new SceneEngineApplication(appHolder);
    }

    private SceneEngineApplication(AppHolder appHolder) {
        this.appHolder = appHolder;
    }

    private static void initSiddhiExt(SiddhiManager siddhiManager) {

        // 扩展(Sinks,Source,Processor) 执行层面
        siddhiManager.setExtension("sink:xj-log", LogSink.class);
        siddhiManager.setExtension("source:xj-scene", SceneSource.class);
        siddhiManager.setExtension("sink:xj-scene", SceneSink.class);
        siddhiManager.setExtension("sink:xj-cacheFile", CacheFileSink.class);
        siddhiManager.setExtension("source:xj-cacheFile", CacheFileSource.class);
        siddhiManager.setExtension("sink:xj-notify", SceneNotifySink.class);
        siddhiManager.setExtension("source:xj-actionCheck", ActionCheckSource.class);
        siddhiManager.setExtension("sink:xj-actionCheck", ActionCheckSink.class);
        siddhiManager.setExtension("sink:xj-track", TrackSink.class);
        // Registered with no namespace, so a query calls this stream processor by the bare name
        // xjBarrier.
        siddhiManager.setExtension("xjBarrier", XjBarrierStreamProcessor.class);
        // 时间处理
        siddhiManager.setExtension("time:currentDate", CurrentDateFunctionExtension.class);
        siddhiManager.setExtension("time:currentTime", CurrentTimeFunctionExtension.class);
        siddhiManager.setExtension("time:currentTimestamp", CurrentTimestampFunctionExtension.class);
        siddhiManager.setExtension("time:dateAdd", DateAddFunctionExtension.class);
        siddhiManager.setExtension("time:dateDiff", DateDifferenceFunctionExtension.class);
        siddhiManager.setExtension("time:dateFormat", DateFormatFunctionExtension.class);
        siddhiManager.setExtension("time:dateSub", DateSubFunctionExtension.class);
        siddhiManager.setExtension("time:extract", ExtractAttributesFunctionExtension.class);
        siddhiManager.setExtension("time:date", ExtractDateFunctionExtension.class);
        siddhiManager.setExtension("time:dayOfWeek", ExtractDayOfWeekFunctionExtension.class);
        siddhiManager.setExtension("time:timestampInMilliseconds", TimestampInMillisecondsFunctionExtension.class);
        siddhiManager.setExtension("time:timezoneConvert", TimezoneConvertFunctionExtension.class);
        siddhiManager.setExtension("time:utcTimestamp", UTCTimestampFunctionExtension.class);
        // 时间匹配
        siddhiManager.setExtension("time:hhMMRepeatMatch", HourMinuteMatchFunctionExtension.class);
        // 频度
        siddhiManager.setExtension("frequency:checkToday", FrequencyExtension.FrequencyTodayFunctionExtension.class);
        // The two frequency functions are nested classes of FrequencyExtension, registered under
        // separate names in the same namespace.
        siddhiManager.setExtension("frequency:checkOneTime", FrequencyExtension.FrequencyOneTimeFunctionExtension.class);

        // httpCall
        siddhiManager.setExtension("sink:xj-httpCall", HttpCallSink.class);
        siddhiManager.setExtension("source:xj-httpCallResponse", HttpCallResponseSource.class);

        // The xj-json source and sink mappers share a name but sit under different namespaces, so
        // Siddhi keeps them apart by whether they are used on a source or a sink.
        siddhiManager.setExtension("sourceMapper:xj-json", JsonCacheSourceMapper.class);
        siddhiManager.setExtension("sinkMapper:xj-json", JsonCacheSinkMapper.class);

        // 场景匹配函数
        siddhiManager.setExtension("mzmatcher:match", CommonMatchFunctionExtension.class);
    }

    /**
     * 创建一个脚本运行时
     *
     * @param script 脚本
     */
    public ScriptRuntime createScriptRunTime(Script script) {
        // The holder is attached before the runtime is built, so the script already carries the
        // shared SiddhiManager, cache and registry while Siddhi compiles it.
        script.setAppHolder(this.appHolder);

        ScriptRuntime scriptRunTime = null;
        // 预检查 OTA、API 完整性
        Set<String> apiUndefined = Sets.newHashSet();
        Set<String> oatUndefined = Sets.newHashSet();
        try {
            // Only SiddhiAppCreationException is caught; any other exception from the build
            // reaches the caller without a tracked load error.
            scriptRunTime = ScriptRuntime.createScriptRunTime(script, this.appHolder);
        } catch (SiddhiAppCreationException e) {
            // Siddhi cannot build the script, e.g. it names an extension that is not registered
            apiUndefined.add(e.getMessage());
        }
        // Runs when at least one message was collected. For example, a single creation failure
        // with message "m" leads to trackLoadError(ERR_API, "m"); each set that has entries is
        // reported under its own error type.
        if (apiUndefined.size() + oatUndefined.size() > 0) {
            if (apiUndefined.size() > 0) {
                script.trackLoadError(TrackErrorType.ERR_API, String.join(",", apiUndefined));
            }
            if (oatUndefined.size() > 0) {
                script.trackLoadError(TrackErrorType.ERR_OTA, String.join(",", oatUndefined));
            }
            // The log line names the script id and prints both sets, so the full error text sits
            // here and in the tracked load error.
            this.appHolder.LOG.error("{}  trackLoadError apiUndefine={} , oatUndefined={}", script.getId(), apiUndefined, oatUndefined);
            // The exception message is empty, so callers must read the tracked error or the log
            // for the cause; throwing here means a null runtime is never returned.
            throw new RuntimeException("");
        }
        // Reached only when no error message was collected.
        return scriptRunTime;
    }

    /**
     * 获取对应的 {@link AppHolder}
     */
    public AppHolder getAppHolder() {
        // Returns null once shutdown has run.
        return appHolder;
    }

    public void shutdown() {
        // Cleanup of the holder's resources is left to AppHolder.shutdown.
        this.appHolder.shutdown();
        // Clearing the field ends this instance's use: getAppHolder then returns null, and
        // createScriptRunTime would pass a null holder to the script.
        this.appHolder = null;
    }
}
