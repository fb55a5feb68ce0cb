/*
 * Host-side fakes for the scene engine SDK that keep everything in memory: each class reads or
 * writes one of the public static collections, which tests seed and inspect. The caller runs tasks
 * on the calling thread and the HTTP client answers at once from HTTP, so work routed through them
 * is done before the call returns. reset clears all six collections and has to run before a test
 * seeds HTTP.
 */
package com.elsaza.sse.scene.engine.sdk;

import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool;
import com.elsaza.sse.scene.engine.sdk.ability.IActionAbility;
import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo;
import com.elsaza.sse.scene.engine.sdk.action.model.ActionInfo;
import com.elsaza.sse.scene.engine.sdk.annotation.FlymeAbilityAt;
import com.elsaza.sse.scene.engine.sdk.common.IActionReceiver;
import com.elsaza.sse.scene.engine.sdk.common.ICallCreator;
import com.elsaza.sse.scene.engine.sdk.common.ICaller;
import com.elsaza.sse.scene.engine.sdk.common.IFile;
import com.elsaza.sse.scene.engine.sdk.common.ILog;
import com.elsaza.sse.scene.engine.sdk.common.ITrack;
import com.elsaza.sse.scene.engine.sdk.common.http.HttpRequest;
import com.elsaza.sse.scene.engine.sdk.common.http.HttpResponse;
import com.elsaza.sse.scene.engine.sdk.common.http.IHttpAbstractClient;
import com.elsaza.sse.scene.engine.sdk.extensions.FlymeAbility;

import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * Test-side forms of what the app hands the SDK (its engine/extension/impl classes), found by
 * the holder's ServiceLoader through {@link #LOADER}: a log, a track list, a caller that runs
 * at once, files in memory, an action receiver that calls the actions, an HTTP client answering
 * from {@link #HTTP}.
 */
public class SdkTestComponents {

    /** Reads the service files under sse/ only, so the app's own ones stay out. */
    public static final ClassLoader LOADER = new ClassLoader(SdkTestComponents.class.getClassLoader()) {
        @Override
        public Enumeration<URL> getResources(String name) throws java.io.IOException {
            // Every lookup is moved under sse/, so "META-INF/services/X" reads
            // "sse/META-INF/services/X"; only getResources is overridden, so class loading and
            // single getResource lookups go to the parent as usual.
            return getParent().getResources("sse/" + name);
        }
    };

    /**
     * Log lines as "level tag [args]", kept in a thread-safe list like the other collections.
     */
    public static final List<String> LOG = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Each entry is a pair of event id and params.
     */
    public static final BlockingQueue<Object[]> TRACKS = new LinkedBlockingQueue<>();
    /**
     * File path to its whole text.
     */
    public static final Map<String, String> FILES = new ConcurrentHashMap<>();
    /**
     * URL to response body; an absent URL is answered with 404.
     */
    public static final Map<String, String> HTTP = new ConcurrentHashMap<>();
    public static final BlockingQueue<ActionGroupInfo> ACTIONS = new LinkedBlockingQueue<>();
    public static final List<String> RECEIVER_STATES = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * HTTP is cleared too, so seed it afterwards.
     */
    public static void reset() {
        LOG.clear();
        TRACKS.clear();
        FILES.clear();
        HTTP.clear();
        ACTIONS.clear();
        RECEIVER_STATES.clear();
    }

    public static class Log implements ILog {
        private void log(String level, String tag, Object[] args) {
            // error("Tag", "boom") gives "E Tag [boom]"; error lines are also echoed to stderr.
            LOG.add(level + " " + tag + " " + Arrays.toString(args));
            if ("E".equals(level)) {
                System.err.println(LOG.get(LOG.size() - 1));
            }
        }

        @Override
        public void error(String tag, Object... args) {
            log("E", tag, args);
        }

        @Override
        public void error(String tag, Throwable throwable) {
            // Wrapped in a one-element array so the throwable prints through its toString.
            log("E", tag, new Object[]{throwable});
        }

        @Override
        public void debug(String tag, Object... args) {
            log("D", tag, args);
        }

        @Override
        public void info(String tag, Object... args) {
            log("I", tag, args);
        }

        @Override
        public void warn(String tag, Object... args) {
            log("W", tag, args);
        }
    }

    public static class Track implements ITrack {
        @Override
        public void track(String event, Map<String, Object> params) {
            // The params map is stored as passed.
            TRACKS.add(new Object[]{event, params});
        }
    }

    /**
     * Each caller runs its task at once on the calling thread; after cancel it drops later tasks
     * without notice, and it skips a null task.
     */
    public static class CallCreator implements ICallCreator<Object, Object> {
        @Override
        public ICaller<Object, Object> createCaller() {
            return new ICaller<Object, Object>() {
                private volatile boolean cancelled;

                @Override
                public void run(Runnable task) {
                    if (!cancelled && task != null) {
                        task.run();
                    }
                }

                @Override
                public void cancel() {
                    cancelled = true;
                }
            };
        }
    }

    public static class Files implements IFile {
        @Override
        public void appendText(String filePath, String context, Map<String, String> params) {
            // Appends the text plus a newline: "a" then "b" gives "a\nb\n".
            FILES.merge(filePath, context + "\n", String::concat);
        }

        @Override
        public boolean mkdirs(String filePath) {
            // No directories exist here; it always reports success.
            return true;
        }

        @Override
        public byte[] readBytes(String filePath, Map<String, String> params) {
            // Goes through readText, so a missing file throws the same UncheckedIOException.
            return readText(filePath, params).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public List<String> readLines(String filePath, Map<String, String> params) throws FileNotFoundException {
            String text = FILES.get(filePath);
            if (text == null) {
                throw new FileNotFoundException(filePath);
            }
            // String.split drops trailing empty strings, so "a\nb\n" gives [a, b].
            return Arrays.asList(text.split("\n"));
        }

        @Override
        public String readText(String filePath, Map<String, String> params) {
            String text = FILES.get(filePath);
            if (text == null) {
                // Unchecked here, while readLines throws the checked FileNotFoundException for the
                // same case.
                throw new UncheckedIOException(new FileNotFoundException(filePath));
            }
            return text;
        }

        @Override
        public void writeText(String filePath, String context, Map<String, String> params) {
            // Replaces any text already stored, unlike appendText.
            FILES.put(filePath, context);
        }
    }

    public static class ActionReceiver implements IActionReceiver {
        @Override
        public void onInit() {
            RECEIVER_STATES.add("init");
        }

        @Override
        public void onDestroy() {
            RECEIVER_STATES.add("destroy");
        }

        @Override
        public void onReceiveAction(ActionGroupInfo actionGroupInfo) {
            // Each action's ability is looked up by id in the shared pool and must be an
            // IActionAbility, or the cast throws ClassCastException. The group is queued only
            // after all its actions ran, so a test that polls ACTIONS finds the calls already
            // recorded.
            for (ActionInfo info : actionGroupInfo.getActionList()) {
                ((IActionAbility) AbilityCachePool.getInstance().getAbility(info.getAbilityId()))
                        .action(info.getScriptInfo(), info.getParam());
            }
            ACTIONS.add(actionGroupInfo);
        }
    }

    public static class HttpClient implements IHttpAbstractClient {
        @Override
        public void execute(HttpRequest httpRequest, Consumer<HttpResponse> consumer) {
            String body = HTTP.get(httpRequest.getUrl());
            // Answers on the calling thread whatever the method: a known URL gives 200 with the
            // stored body, any other gives 404 with a null body.
            consumer.accept(HttpResponse.builder().httpCode(body == null ? 404 : 200).responseBody(body).build());
        }
    }

    /**
     * Registered under property "weather" with its data URL; the first test reads its run data,
     * temp 21, from the scene instance cache.
     */
    @FlymeAbilityAt(propertyId = "weather", dataUrl = "http://weather.test/now")
    public static class WeatherAbility extends FlymeAbility {
        @Override
        public Object[] queryEvent(Object param) {
            // Returns the fetched run data as the single event value.
            return new Object[]{getRunData()};
        }

        /**
         * The publishing hooks do nothing, so this ability yields data only when queried.
         */
        @Override
        public void startPublishEvent() {
        }

        @Override
        public void stopPublishEvent() {
        }
    }
}
