/*
 * Runs the scene engine SDK end to end under JUnit, against the in-memory components of
 * SdkTestComponents and three fake abilities: a battery trigger that pushes levels, a Wi-Fi query
 * that answers from a flag, and a ring action that records its calls. setUp must run first each
 * time: it clears every shared collection, seeds the weather HTTP answer, puts the abilities into
 * the shared pool and creates the application. The first four tests push a battery level, a raw
 * event or a broken script into a scene script and judge the outcome by what reaches ACTIONS,
 * TRACKS, FILES and the ring log. The rest run small Siddhi apps straight on the holder's manager
 * to test single extensions and the time functions.
 */
package com.elsaza.sse.scene.engine.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback;
import com.elsaza.sse.scene.engine.sdk.ability.IAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IActionAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionEffectiveAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionTriggerAbility;
import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo;
import com.elsaza.sse.scene.engine.sdk.script.Script;
import com.elsaza.sse.scene.engine.sdk.script.ScriptBuilder;
import com.elsaza.sse.scene.engine.sdk.script.TrackErrorType;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The scene engine SDK on Siddhi: one application, one scene script through every xj-* extension.
 */
public class SceneEngineApplicationTest {

    /** A SiddhiQL scene: battery level trigger, Wi-Fi condition, cache, HTTP call, ring action. */
    static final String SCENE = """
            @app:name('s1_p1')
            define stream InnerRunStateStream (innerCache object, code int);
            @sink(type='xj-track', track.eventId='run_state_{{code}}')
            define stream TrackStream (code int, props object);

            @source(type='xj-scene', ability=\"""{"abilitySign":"t_battery","flowId":"f1"}\""", params='20')
            define stream BatteryStream (innerCache object, level int, matchFunc object);
            @sink(type='xj-notify', notify.sinkId='wifi')
            define stream TriggeredStream (innerCache object, level int, day string);
            @sink(type='xj-cacheFile', file.uri='s1/battery.json', @map(type='xj-json'))
            define stream CacheStream (innerCache object, level int, day string);

            @source(type='xj-scene', ability=\"""{"abilitySign":"t_wifi","flowId":"f2"}\""", params='home', waiting.sinkId='wifi')
            define stream WifiStream (innerCache object, connected bool);
            @sink(type='xj-actionCheck', suc.sinkId='suc', fail.sinkId='fail', matchStreams=\"""["WifiStream"]\""", matchType='all')
            define stream ActionPreCheckStream (innerCache object, status int);
            @source(type='xj-actionCheck', waiting.sinkId='suc')
            define stream ReadyStream (innerCache object, status int);

            @sink(type='xj-notify', notify.sinkId='cacheRead')
            define stream CacheNotifyStream (innerCache object);
            @source(type='xj-cacheFile', file.uri='s1/battery.json', error.default='fail', waiting.sinkId='cacheRead', @map(type='xj-json'))
            define stream CacheReadStream (innerCache object, level int, day string);
            @sink(type='xj-httpCall', sink.id='weather', publisher.url='{{url}}', @map(type='xj-json'))
            define stream HttpReqStream (innerCache object, url string);
            @source(type='xj-httpCallResponse', sink.id='weather')
            define stream HttpRespStream (innerCache object, body string);
            @sink(type='xj-scene', ability=\"""{"abilitySign":"t_ring","flowId":"f3"}\""", otherParams=\"""{"orderIndex":1}\""", params='{{params}}')
            define stream RingStream (innerCache object, params string);

            from InnerRunStateStream select code, innerCache as props insert into TrackStream;
            from BatteryStream#xjBarrier('set')[mzmatcher:match('20', matchFunc) and not frequency:checkToday('s1_p1')
                    and not frequency:checkOneTime('s1_p1')]
            select innerCache, level, time:date(time:currentTimestamp()) as day
            insert into TriggeredStream;
            from TriggeredStream select * insert into CacheStream;
            from WifiStream#xjBarrier('check')[connected == true] select innerCache, 1 as status insert into ActionPreCheckStream;
            from ReadyStream select innerCache insert into CacheNotifyStream;
            from CacheReadStream[level <= 20 and day == time:currentDate()
                    and time:dateDiff(time:dateAdd(day, 1, 'DAY', 'yyyy-MM-dd'), day, 'yyyy-MM-dd', 'yyyy-MM-dd') == 1]
            select innerCache, 'http://weather.test/now' as url insert into HttpReqStream;
            from HttpRespStream select innerCache, body as params insert into RingStream;
            """;

    /**
     * Lifecycle log of the fake abilities, one "sign:init" or "sign:destroy" entry per call; it is
     * static because the abilities are static and shared across tests, so setUp clears it.
     */
    static final List<String> EVENTS = new ArrayList<>();

    /**
     * Base fake ability: always active and supported, device type 1, no device model, and
     * setEnable is ignored. Only init and destroy leave a trace, in EVENTS, which is how the tests
     * see a script runtime start and stop the abilities it names.
     */
    static class Ability implements IAbility {
        final String sign;

        Ability(String sign) {
            this.sign = sign;
        }

        @Override
        public String getAbilitySign() {
            return sign;
        }

        @Override
        public String getDeviceModel() {
            return "";
        }

        @Override
        public void init() {
            EVENTS.add(sign + ":init");
        }

        @Override
        public void setEnable(boolean enable) {
        }

        @Override
        public int getDeviceTypeId() {
            return 1;
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public void destroy() {
            EVENTS.add(sign + ":destroy");
        }
    }

    /**
     * Trigger fake: the engine registers a callback on it, and levelChanged fires that callback in
     * place of a real level change.
     */
    static class Battery extends Ability implements IPerceptionTriggerAbility {
        AbilityValueChangeCallback callback;

        Battery() {
            super("t_battery");
        }

        @Override
        public void registerCallback(AbilityValueChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unRegisterCallback(AbilityValueChangeCallback callback) {
            // Clears the callback whichever callback is passed, so levelChanged may only be called
            // while a script that uses t_battery is started; otherwise it throws
            // NullPointerException.
            this.callback = null;
        }

        void levelChanged(int level) {
            // Answers whether this level is at or below a threshold given as text: for level 15,
            // below.apply("20") is true, and for level 25 it would be false. SCENE's filter hands
            // '20' together with this function to mzmatcher:match.
            Function<String, Boolean> below = threshold -> level <= Integer.parseInt(threshold);
            // The event carries the level and the threshold test, matching the level and matchFunc
            // attributes of BatteryStream.
            callback.onValueChanged(new Object[]{level, below});
        }
    }

    /**
     * Query fake for t_wifi; tests turn connected off to make the Wi-Fi condition of SCENE fail.
     */
    static class Wifi extends Ability implements IPerceptionEffectiveAbility {
        boolean connected = true;

        Wifi() {
            super("t_wifi");
        }

        @Override
        public Object query(AbilityScriptInfo scriptInfo, String params) {
            // True only for the params "home", which SCENE passes, and only while connected is
            // set; anything else gives false, which the [connected == true] filter of WifiStream
            // rejects.
            return "home".equals(params) && connected;
        }
    }

    /**
     * Action fake for t_ring that records each call instead of acting.
     */
    static class Ring extends Ability implements IActionAbility {
        final List<String> calls = new ArrayList<>();

        Ring() {
            super("t_ring");
        }

        @Override
        public void action(AbilityScriptInfo scriptInfo, String params) {
            // Records "sceneId/scriptId/params", for example "s1/p1/{"temp":21}" when the HTTP
            // body becomes the params.
            calls.add(scriptInfo.sceneId + "/" + scriptInfo.scriptId + "/" + params);
        }
    }

    // the pool is process-wide and keeps the first ability of a sign, so the tests share these
    static final Battery battery = new Battery();
    static final Wifi wifi = new Wifi();
    static final Ring ring = new Ring();
    /**
     * Created anew in setUp for each test.
     */
    SceneEngineApplication application;

    @Before
    public void setUp() {
        // reset also empties HTTP, so it has to come before the weather answer is put in.
        SdkTestComponents.reset();
        EVENTS.clear();
        ring.calls.clear();
        // Restored because failedConditionReportsRunStateAndReleasesTheScript turns it off.
        wifi.connected = true;
        // Seeded before the application is created, since creating it makes the weather ability
        // fetch this URL; the first test expects temp 21 straight away.
        SdkTestComponents.HTTP.put("http://weather.test/now", "{\"temp\":21}");
        // The abilities have to be in the pool before a script runtime looks them up by sign.
        AbilityCachePool.getInstance().synchronizeAbility(Arrays.asList(battery, wifi, ring));
        // LOADER limits the ServiceLoader to the service files under sse/, through which the
        // holder finds the SdkTestComponents fakes.
        application = SceneEngineApplication.createSceneEngineApplication("1", "com.test.scene", "outer",
                SdkTestComponents.LOADER);
    }

    @After
    public void tearDown() {
        // Shuts down only while an app holder is present; the first test shuts the application
        // down itself.
        if (application.getAppHolder() != null) {
            application.shutdown();
        }
    }

    /**
     * Wraps Siddhi text as scene "s1", script "p1"; the scripts name their app 's1_p1', the name
     * the tests look up and expect at the start of session ids.
     */
    static Script script(String siddhi) {
        return ScriptBuilder.buildValidNoFrequencyScript("s1", "p1", "low battery", 1, siddhi);
    }

    @Test
    public void sceneScriptTakesAbilityEventAndCallsAction() throws Exception {
        AppHolder holder = application.getAppHolder();
        // the annotated FlymeAbility was registered and fetched its data through the HTTP manager
        assertEquals(21.0, holder.getSceneInstanceCache().getFlymeAbility("weather").getRunData().get("temp"));
        // The action receiver is initialized once, when the application is created and before any
        // script runs; the 21.0 above is a Double because the JSON number comes back that way.
        assertEquals(Arrays.asList("init"), SdkTestComponents.RECEIVER_STATES);

        ScriptRuntime runtime = application.createScriptRunTime(script(SCENE));
        runtime.start();
        // Starting the runtime initializes every ability the script names; containsAll leaves
        // their order open.
        assertTrue(EVENTS.containsAll(Arrays.asList("t_battery:init", "t_wifi:init", "t_ring:init")));

        // The path the test expects for level 15: BatteryStream passes the 'set' barrier and the
        // match and frequency filters; TriggeredStream writes the cache file and notifies 'wifi';
        // WifiStream queries t_wifi and passes the 'check' barrier; the action check succeeds into
        // ReadyStream, which notifies 'cacheRead'; CacheReadStream reads the file back and passes
        // 15 <= 20 and today's day; the HTTP call fetches the weather body; and RingStream hands
        // that body to t_ring.
        battery.levelChanged(15);
        // Waits up to 20 seconds for the receiver to queue the action group; null means the chain
        // stopped early, and the log goes into the failure message.
        ActionGroupInfo group = SdkTestComponents.ACTIONS.poll(20, TimeUnit.SECONDS);
        assertNotNull("no action came out; log: " + SdkTestComponents.LOG, group);
        assertEquals(Arrays.asList("s1/p1/{\"temp\":21}"), ring.calls);
        // The trigger key is the sign of the ability whose event started the run.
        assertEquals("t_battery", group.getTriggerKey());

        // the cache file holds the trigger event as JSON, and the run state went out as a track
        Map<?, ?> cached = com.elsaza.sse.scene.engine.sdk.utils.GsonUtil.fromJson(
                SdkTestComponents.FILES.get("s1/battery.json"), Map.class);
        // 15.0 because the level is read back from JSON into a Map as a Double; day is the value
        // time:date gave TriggeredStream, so today's date.
        assertEquals(15.0, cached.get("level"));
        assertEquals(LocalDate.now().toString(), cached.get("day"));
        // The run state goes from InnerRunStateStream to TrackStream, whose event id template
        // run_state_{{code}} turns code 0 into "run_state_0"; its props are the run's innerCache,
        // holding a session id that starts with the app name.
        Object[] track = SdkTestComponents.TRACKS.poll(20, TimeUnit.SECONDS);
        assertEquals("run_state_0", track[0]);
        assertTrue(((Map<?, ?>) track[1]).get("session_id").toString().startsWith("s1_p1_"));

        // Stopping the runtime destroys the abilities it started, and shutting the application
        // down gives the receiver its single destroy.
        runtime.shutdown();
        assertTrue(EVENTS.containsAll(Arrays.asList("t_battery:destroy", "t_wifi:destroy", "t_ring:destroy")));
        application.shutdown();
        assertEquals(Arrays.asList("init", "destroy"), SdkTestComponents.RECEIVER_STATES);
    }

    /**
     * A call to an unknown time function keeps the Siddhi app from building. The test expects an
     * exception from createScriptRunTime, a load-failure track naming the script and the function,
     * and no runtime kept under 's1_p1'.
     */
    @Test
    public void scriptNamingAMissingExtensionIsTrackedAsLoadFailure() {
        String broken = "@app:name('s1_p1') define stream A (v int);"
                + " from A select time:noSuchFunction(v) as w insert into B;";
        try {
            application.createScriptRunTime(script(broken));
            fail("a broken script must not load");
        } catch (RuntimeException expected) {
            // reported below
        }
        // poll without a timeout: the track has to be queued by the time the exception reaches the
        // caller.
        Object[] track = SdkTestComponents.TRACKS.poll();
        assertNotNull(track);
        assertEquals("script_load_failure", track[0]);
        Map<?, ?> params = (Map<?, ?>) track[1];
        assertEquals(TrackErrorType.ERR_API, params.get("err_type"));
        assertEquals("p1", params.get("script_id"));
        assertTrue(params.get("err_info").toString().contains("noSuchFunction"));
        assertFalse(application.getAppHolder().siddhiScriptRunTime.containsKey("s1_p1"));
    }
    @Test
    public void failedConditionReportsRunStateAndReleasesTheScript() throws Exception {
        ScriptRuntime runtime = application.createScriptRunTime(script(SCENE));
        runtime.start();
        // With the flag off, query returns false and WifiStream's [connected == true] filter drops
        // the event, so the action check fails.
        wifi.connected = false;
        // The tracks below are read with no wait, so the whole failed run must finish inside this
        // call.
        battery.levelChanged(10);
        // set (0), then the failed check (-2); the script is unlocked, no action goes out
        assertEquals(Arrays.asList("run_state_0", "run_state_-2"), trackEvents());
        // A false app state and an empty session id mean the barrier lock was released.
        assertFalse(runtime.getSiddhiAppState().get());
        assertEquals("", runtime.getSessionId().get());
        assertTrue(ring.calls.isEmpty());

        // This second trigger goes out only if the failed run released the script; ring.calls then
        // holds one call, since the failed run made none.
        wifi.connected = true;
        battery.levelChanged(12);
        assertNotNull(SdkTestComponents.ACTIONS.poll(20, TimeUnit.SECONDS));
        assertEquals(1, ring.calls.size());
    }

    /**
     * RingStream carries two xj-scene sinks for t_ring, flow f3 with the level as params and flow
     * f4 with 'again'.
     */
    @Test
    public void eventWithoutCacheLeavesTheScriptFreeForTheNextRun() throws Exception {
        String siddhi = "@app:name('s1_p1') define stream InnerRunStateStream (innerCache object, code int);"
                + " define stream LevelStream (innerCache object, level int);"
                + " @sink(type='xj-scene', ability=\"\"\"{\"abilitySign\":\"t_ring\",\"flowId\":\"f3\"}\"\"\", params='{{level}}')"
                + " @sink(type='xj-scene', ability=\"\"\"{\"abilitySign\":\"t_ring\",\"flowId\":\"f4\"}\"\"\", params='again')"
                + " define stream RingStream (innerCache object, level int);"
                + " from LevelStream#xjBarrier('set') select innerCache, level insert into RingStream;";
        ScriptRuntime runtime = application.createScriptRunTime(
                ScriptBuilder.buildValidNoFrequencyScript("s1", "p1", "ring twice", 2, siddhi));
        runtime.start();
        io.siddhi.core.stream.input.InputHandler levels = application.getAppHolder().getSiddhiManager()
                .getSiddhiAppRuntime("s1_p1").getInputHandler("LevelStream");
        // The first event has a null innerCache; per the failure message, the later run must not
        // be refused, so this event must not leave the script locked.
        levels.send(new Object[]{null, 5});
        // The second carries a session id and a trigger sign in a mutable HashMap copy, as Map.of
        // alone is immutable.
        levels.send(new Object[]{new java.util.HashMap<>(Map.of("session_id", "s1_p1_1", "ability", "t_battery")), 6});
        assertNotNull("the second run was refused; log: " + SdkTestComponents.LOG,
                SdkTestComponents.ACTIONS.poll(20, TimeUnit.SECONDS));
        assertEquals(2, ring.calls.size());
    }

    /**
     * A lowercase method='get' on the call sink; the test client ignores the method, so this
     * checks that the sink accepts it and routes the reply to the source with the same sink.id
     * 'w'.
     */
    @Test
    public void httpCallWithLowercaseMethodAnswersItsResponseSource() throws Exception {
        io.siddhi.core.SiddhiAppRuntime runtime = application.getAppHolder().getSiddhiManager().createSiddhiAppRuntime(
                "@app:name('http_get') @sink(type='xj-httpCall', sink.id='w', publisher.url='{{url}}', method='get',"
                        + " @map(type='xj-json')) define stream Req (innerCache object, url string);"
                        + " @source(type='xj-httpCallResponse', sink.id='w') define stream Resp (innerCache object, body string);");
        List<Object> bodies = received(runtime, "Resp");
        runtime.start();
        // The client answers on the calling thread, so the body is expected to be in before
        // shutdown.
        runtime.getInputHandler("Req").send(new Object[]{new java.util.HashMap<>(), "http://weather.test/now"});
        runtime.shutdown();
        assertEquals(Arrays.asList("{\"temp\":21}"), bodies);
    }

    /**
     * lengthBatch(2) holds the first event and emits both as one batch into Notify; the source
     * with sink.id 'batch' must get 1 and 2, not just the first event of the batch.
     */
    @Test
    public void notifyHandsOnEveryEventOfABatch() throws Exception {
        io.siddhi.core.SiddhiAppRuntime runtime = application.getAppHolder().getSiddhiManager().createSiddhiAppRuntime(
                "@app:name('notify_batch') define stream In (innerCache object, v int);"
                        + " @sink(type='xj-notify', notify.sinkId='batch') define stream Notify (innerCache object, v int);"
                        + " @source(type='xj-httpCallResponse', sink.id='batch') define stream Got (innerCache object, v int);"
                        + " from In#window.lengthBatch(2) select innerCache, v insert into Notify;");
        List<Object> got = received(runtime, "Got");
        runtime.start();
        runtime.getInputHandler("In").send(new Object[]{null, 1});
        runtime.getInputHandler("In").send(new Object[]{null, 2});
        runtime.shutdown();
        assertEquals(Arrays.asList(1, 2), got);
    }

    /** The second attribute of each event that reaches the stream. */
    private static List<Object> received(io.siddhi.core.SiddhiAppRuntime runtime, String stream) {
        // A thread-safe list, since the callback adds to it while the test thread reads it
        // afterwards.
        List<Object> values = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Added before start so no event is missed; index 1 skips the attribute at index 0.
        runtime.addCallback(stream, new io.siddhi.core.stream.output.StreamCallback() {
            @Override
            public void receive(io.siddhi.core.event.Event[] events) {
                for (io.siddhi.core.event.Event event : events) {
                    values.add(event.getData(1));
                }
            }
        });
        return values;
    }

    /**
     * Lists event names in queue order without taking them out, since iterating a
     * LinkedBlockingQueue leaves it unchanged.
     */
    private static List<Object> trackEvents() {
        List<Object> events = new ArrayList<>();
        for (Object[] track : SdkTestComponents.TRACKS) {
            events.add(track[0]);
        }
        return events;
    }

    /**
     * One input row checks each time function against a fixed value, and the last three "now"
     * columns against the wall clock.
     */
    @Test
    public void timeFunctionsOfTheEngine() throws Exception {
        io.siddhi.core.SiddhiAppRuntime runtime = application.getAppHolder().getSiddhiManager().createSiddhiAppRuntime(
                "@app:name('time_fns') define stream In (d string, ms long);"
                        + " from In select time:dateFormat(d, 'dd/MM/yyyy HH:mm', 'yyyy-MM-dd HH:mm:ss') as f,"
                        + " time:dateSub(d, 2, 'HOUR', 'yyyy-MM-dd HH:mm:ss') as sub, time:dateAdd(ms, 1, 'DAY') as addMs,"
                        + " time:extract('MONTH', d, 'yyyy-MM-dd HH:mm:ss') as month,"
                        + " time:dayOfWeek(d, 'yyyy-MM-dd HH:mm:ss') as dow,"
                        + " time:timestampInMilliseconds(d, 'yyyy-MM-dd HH:mm:ss') as ts,"
                        + " time:timezoneConvert(d, 'UTC', 'yyyy-MM-dd HH:mm:ss', 'Asia/Shanghai') as utc,"
                        + " time:currentTime() as now, time:utcTimestamp() as utcNow, time:timestampInMilliseconds() as nowMs"
                        + " insert into Out;");
        List<Object[]> out = new ArrayList<>();
        runtime.addCallback("Out", new io.siddhi.core.stream.output.StreamCallback() {
            @Override
            public void receive(io.siddhi.core.event.Event[] events) {
                for (io.siddhi.core.event.Event event : events) {
                    out.add(event.getData());
                }
            }
        });
        runtime.start();
        // Taken after start and before send, so the engine's current time in the row cannot be
        // earlier.
        long before = System.currentTimeMillis();
        runtime.getInputHandler("In").send(new Object[]{"2026-03-04 10:30:00", 0L});
        runtime.shutdown();

        Object[] row = out.get(0);
        assertEquals("04/03/2026 10:30", row[0]);
        // dateSub of 2 HOUR moves 10:30 to 08:30 on the same day.
        assertEquals("2026-03-04 08:30:00", row[1]);
        // dateAdd of one day to epoch millisecond 0 gives 24 × 60 × 60 × 1000 = 86,400,000.
        assertEquals(86_400_000L, row[2]);
        assertEquals(3, row[3]);
        assertEquals("Wednesday", row[4]);
        // The parse uses the system default zone, so the expected millis are built the same way
        // and the check holds in any zone.
        assertEquals(java.time.LocalDateTime.of(2026, 3, 4, 10, 30).atZone(java.time.ZoneId.systemDefault())
                .toInstant().toEpochMilli(), row[5]);
        // The text is read as Asia/Shanghai time, eight hours ahead of UTC, and given in UTC, so
        // 10:30 becomes 02:30.
        assertEquals("2026-03-04 02:30:00", row[6]);
        assertTrue(row[7].toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // utcTimestamp's text is parsed back as a UTC instant to compare it with the clock
        // reading.
        long utcNow = java.time.LocalDateTime.parse(row[8].toString().replace(' ', 'T'))
                .toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
        assertTrue(Math.abs(utcNow - before) < 60_000); // (a wrong zone is off by 30 min or more)
        assertTrue((Long) row[9] >= before);
    }
}
