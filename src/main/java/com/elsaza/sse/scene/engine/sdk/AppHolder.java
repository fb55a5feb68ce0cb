/*
 * Holds one app's scene-engine state: plug-in components loaded through ServiceLoader, script
 * runtimes keyed by script id, a history of scripts that reached their one-time state, and a
 * Siddhi manager, scene instance cache and response source registry supplied through setters. The
 * constructor creates the ActionProcessor, then loads the components, then calls the action
 * receiver's onInit. Action and scene lookups send callers from another package to the outer topic
 * key instead of the id they asked for. shutdown and shutdownSiddhiApp tear runtimes down and can
 * record which scripts had reached their one-time state.
 */
package com.elsaza.sse.scene.engine.sdk;

import com.elsaza.sse.scene.engine.sdk.action.ActionProcessor;
import com.elsaza.sse.scene.engine.sdk.common.IActionReceiver;
import com.elsaza.sse.scene.engine.sdk.common.ICallCreator;
import com.elsaza.sse.scene.engine.sdk.common.IFile;
import com.elsaza.sse.scene.engine.sdk.common.ILog;
import com.elsaza.sse.scene.engine.sdk.common.ITrack;
import com.elsaza.sse.scene.engine.sdk.common.http.HttpApiManager;
import com.elsaza.sse.scene.engine.sdk.common.http.IHttpAbstractClient;
import com.elsaza.sse.scene.engine.sdk.constant.SceneConstant;
import com.elsaza.sse.scene.engine.sdk.extensions.FlymeAction;
import com.elsaza.sse.scene.engine.sdk.extensions.FlymeScene;
import com.elsaza.sse.scene.engine.sdk.extensions.ResponseSourceRegistry;
import com.elsaza.sse.scene.engine.sdk.extensions.SceneInstanceCache;
import com.elsaza.sse.scene.engine.sdk.script.Script;
import com.elsaza.sse.scene.engine.sdk.script.ScriptUnlockMsg;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.siddhi.core.SiddhiAppRuntime;
import io.siddhi.core.SiddhiManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;

import org.apache.logging.log4j.util.Strings;

/**
 * 维护单个App级别的对象集合
 */
public class AppHolder {

    /**
     * Maps a script id to TRUE when its runtime was removed with saving on while its one-time
     * state was set. These entries outlive the runtime, so the history can still be queried after
     * the script stops.
     */
    public final Map<String, Boolean> historyExecScriptMap = Maps.newConcurrentMap();

    public HttpApiManager httpApiManager;

    /**
     * Concurrent map from script id to its live runtime. The shutdown methods clear it or remove
     * entries from it.
     */
    public final Map<String, ScriptRuntime> siddhiScriptRunTime = Maps.newConcurrentMap();
    public ActionProcessor actionProcessor;
    public ILog LOG;
    public ITrack TRACK;
    public ICallCreator EXECUTOR;
    public IFile FILE;
    public IActionReceiver ACTION_DISPATCHER;
    public static String DEFAULT_APP_HOLDER_ID = "1";
    /**
     * Volatile so that a value set through a setter on one thread is seen by readers on other
     * threads.
     */
    private volatile SceneInstanceCache sceneInstanceCache;
    private volatile SiddhiManager siddhiManager;
    private volatile ResponseSourceRegistry responseSourceRegistry;
    private String deviceId;
    private String outerTopic;
    private String pkgName;
    private ClassLoader appClassLoader;

    public AppHolder(String deviceId, String pkgName, String outerTopic, ClassLoader appClassLoader) {
        this.deviceId = deviceId;
        this.pkgName = pkgName;
        this.outerTopic = outerTopic;
        this.appClassLoader = appClassLoader;
        // The processor is given this holder before the components exist. onInit has to come after
        // processComponent because ACTION_DISPATCHER is still null before then.
        actionProcessor = new ActionProcessor(this);
        processComponent();
        ACTION_DISPATCHER.onInit();

    }

    public void shutdown() {
        shutdown(Boolean.TRUE);
    }

    public void shutdownSiddhiApp(String scriptId) {
        shutdownSiddhiApp(scriptId, Boolean.TRUE);
    }

    /**
     * When saveTimeScript is true, each runtime whose one-time state is set is recorded in the
     * history. When it is false, the whole history is wiped. After that, all runtimes are dropped,
     * the Siddhi manager is shut down if present, and the scene cache, action processor and
     * dispatcher are torn down. The scene instance cache must already be set.
     */
    public void shutdown(Boolean saveTimeScript) {
        if (saveTimeScript) {
            for (ScriptRuntime scriptRunTime : siddhiScriptRunTime.values()) {
                if (scriptRunTime.isScriptOntTimeState()) {
                    historyExecScriptMap.put(scriptRunTime.getScript().getId(), Boolean.TRUE);
                }
            }
        } else {
            historyExecScriptMap.clear();
        }
        siddhiScriptRunTime.clear();
        if (siddhiManager != null) {
            siddhiManager.shutdown();
        }
        getSceneInstanceCache().shutdownFlymeAbility();
        actionProcessor.destroy();
        ACTION_DISPATCHER.onDestroy();
    }

    /**
     * Removes one runtime. With saving on, its id goes into the history if its one-time state is
     * set; with saving off, its history entry is dropped. The Siddhi app of the same id is shut
     * down even when no runtime was registered, which requires the Siddhi manager to be set.
     */
    public void shutdownSiddhiApp(String scriptId, Boolean saveTimeScript) {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.remove(scriptId);
        if (scriptRunTime != null) {
            if (saveTimeScript) {
                if (scriptRunTime.isScriptOntTimeState()) {
                    historyExecScriptMap.put(scriptRunTime.getScript().getId(), Boolean.TRUE);
                }
            } else {
                historyExecScriptMap.remove(scriptRunTime.getScript().getId());
            }
        }
        SiddhiAppRuntime siddhiAppRuntime = getSiddhiManager().getSiddhiAppRuntime(scriptId);
        if (siddhiAppRuntime != null) {
            siddhiAppRuntime.shutdown();
        }
    }

    /**
     * Collects every provider the iterator yields. Zero providers and two providers both throw,
     * with a message saying exactly one object of that type must exist.
     */
    private static <T> T checkOne(Iterator<T> iterator, Class<T> clazz) {
        List<T> i = Lists.newArrayList(iterator);
        if (i.size() != 1) {
            throw new RuntimeException(String.format("必须只存在一个%s对象", clazz.getSimpleName()));
        }
        return i.get(0);
    }

    /**
     * A caller from the same package, or a blank one (null, empty or whitespace), looks up by
     * actionId. Any other package is given the entry under outerTopic, and actionId is ignored.
     */
    public FlymeAction getAction(String actionId, String callerPkg) {
        if (Objects.equals(callerPkg, pkgName) || Strings.isBlank(callerPkg)) {
            return getSceneInstanceCache().getAction(actionId);
        } else {
            return getSceneInstanceCache().getAction(outerTopic);
        }
    }

    public ClassLoader getClassLoader() {
        // Falls back to the current thread's context class loader when no app class loader was
        // supplied.
        return appClassLoader != null ? appClassLoader : Thread.currentThread().getContextClassLoader();
    }

    public String getDeviceId() {
        return deviceId;
    }


    public String getOuterTopic() {
        return outerTopic;
    }

    public String getPkgName() {
        return pkgName;
    }

    public ResponseSourceRegistry getResponseSourceRegistry() {
        return responseSourceRegistry;
    }

    public FlymeScene getScene(String sceneId, String callerPkg) {
        if (Objects.equals(callerPkg, pkgName) || Strings.isBlank(callerPkg)) {
            return getSceneInstanceCache().getScene(sceneId);
        } else {
            return getSceneInstanceCache().getScene(outerTopic);
        }
    }

    public SceneInstanceCache getSceneInstanceCache() {
        return sceneInstanceCache;
    }

    public Script getScript(String scriptId) {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null) {
            return scriptRunTime.getScript();
        }
        return null;
    }

    /**
     * Returns false for an unknown id. Every put shown stores TRUE, so a present entry reads as
     * true.
     */
    public boolean getScriptHistoryOneTimeState(String scriptId) {
        if (historyExecScriptMap.containsKey(scriptId)) {
            return historyExecScriptMap.get(scriptId);
        }
        return false;
    }

    public boolean getScriptOneTimeState(String scriptId) {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null) {
            return scriptRunTime.isScriptOntTimeState();
        }
        return false;
    }

    public ScriptRuntime getScriptRunTime(String id) {
        return siddhiScriptRunTime.get(id);
    }

    public boolean getSiddhiAppState(String scriptId) {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null) {
            // Returns the current value of the runtime's app-state flag, or false when no runtime
            // is registered for the id.
            return scriptRunTime.getSiddhiAppState().get();
        }
        return false;
    }

    public SiddhiManager getSiddhiManager() {
        return siddhiManager;
    }

    /**
     * Builds the action group id from the message's scene and script ids and tells the
     * ActionProcessor that this group is ready, passing an empty string.
     */
    public void notifyScriptUnlock(ScriptUnlockMsg piplineRefresh) {
        actionProcessor.onActionReady(SceneConstant.generateActionGroupId(piplineRefresh.getSceneId(), piplineRefresh.getScriptId()), "");
    }

    /**
     * Each component type must have exactly one provider on the class loader. They load in order:
     * HTTP client, log, track, executor, file, action receiver. Any failure throws and stops the
     * constructor.
     */
    public void processComponent() {
        httpApiManager = new HttpApiManager(checkOne(ServiceLoader.load(IHttpAbstractClient.class, getClassLoader())
                .iterator(), IHttpAbstractClient.class));
        LOG = checkOne(ServiceLoader.load(ILog.class, getClassLoader()).iterator(), ILog.class);
        TRACK = checkOne(ServiceLoader.load(ITrack.class, getClassLoader()).iterator(), ITrack.class);
        EXECUTOR = checkOne(ServiceLoader.load(ICallCreator.class, getClassLoader()).iterator(), ICallCreator.class);
        FILE = checkOne(ServiceLoader.load(IFile.class, getClassLoader()).iterator(), IFile.class);
        ACTION_DISPATCHER = checkOne(ServiceLoader.load(IActionReceiver.class, getClassLoader()).iterator(), IActionReceiver.class);
    }

    public void putScriptRunTime(String scriptId, ScriptRuntime scriptRuntime) {
        siddhiScriptRunTime.put(scriptId, scriptRuntime);
    }

    public void releaseAction(String actionId, String callerPkg, FlymeAction<?> ability) {
        if (Objects.equals(callerPkg, pkgName) || Strings.isBlank(callerPkg)) {
            getSceneInstanceCache().releaseAction(actionId, ability);
        } else {
            getSceneInstanceCache().releaseAction(outerTopic, ability);
        }
    }

    public void releaseScene(String sceneId, String callerPkg, FlymeScene<?> ability) {
        if (Objects.equals(callerPkg, pkgName) || Strings.isBlank(callerPkg)) {
            getSceneInstanceCache().releaseScene(sceneId, ability);
        } else {
            getSceneInstanceCache().releaseScene(outerTopic, ability);
        }
    }

    public void setResponseSourceRegistry(ResponseSourceRegistry responseSourceRegistry) {
        this.responseSourceRegistry = responseSourceRegistry;
    }

    public void setSceneInstanceCache(SceneInstanceCache sceneInstanceCache) {
        this.sceneInstanceCache = sceneInstanceCache;
    }

    /**
     * Passing true tries to lock the script and returns the result of that attempt. Passing false
     * only returns false and does not unlock anything.
     */
    public boolean setSiddhiAppState(String scriptId, boolean state) {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null) {
            if (state) {
                return scriptRunTime.trylockScript();
            } else {
                return false;
            }
        }
        return false;
    }

    public void setSiddhiManager(SiddhiManager siddhiManager) {
        this.siddhiManager = siddhiManager;
    }

    /**
     * Sets the runtime's one-time flag and does nothing for an unknown id. The history map picks
     * the flag up only when the runtime is shut down with saving on.
     */
    public void updateScriptOneTimeState(String scriptId) {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null) {
            scriptRunTime.setScriptOntTimeState(true);
        }
    }

    /**
     * Calls unlockScript with argument 1 on the registered runtime, and does nothing when there is
     * none.
     */
    public void xjCheckSiddiAppFalse(String scriptId)
    {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null) {
            scriptRunTime.unlockScript(1);
        }
    }

    /**
     * Logs the id, then tries to unlock the runtime if one is registered.
     */
    public void xjResetSiddiApp(String scriptId){
        LOG.debug("xjResetSiddiApp::"+scriptId);

        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null) {
            scriptRunTime.tryUnlockScript();
        }
    }

    /**
     * Behaves like setSiddhiAppState(scriptId, true), with a debug log when the runtime is found.
     */
    public boolean xjSetSiddiApp(String scriptId)
    {
        ScriptRuntime scriptRunTime = siddhiScriptRunTime.get(scriptId);
        if (scriptRunTime != null){
            LOG.debug("xjSetSiddiApp != null");
            return scriptRunTime.trylockScript();
        }
        else{
            return false;
        }
    }

}
