package com.alnovia.sceneengine.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elsaza.sse.scene.engine.sdk.SceneEngineApplication;
import com.elsaza.sse.scene.engine.sdk.ScriptRuntime;
import com.elsaza.sse.scene.engine.sdk.SdkTestComponents;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo;
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback;
import com.elsaza.sse.scene.engine.sdk.ability.IAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IActionAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionEffectiveAbility;
import com.elsaza.sse.scene.engine.sdk.ability.IPerceptionTriggerAbility;
import com.elsaza.sse.scene.engine.sdk.script.ScriptBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;

/** A scene saved on the stand-in backend runs in the scene engine with the script it was given. */
public class SceneScriptRunTest {

    /** The first condition's valueInfo, as the app's abilities read their params. */
    static int threshold(String params) {
        return JsonParser.parseString(params).getAsJsonArray().get(0).getAsJsonObject().get("valueInfo").getAsInt();
    }

    static class Ability implements IAbility {
        final String sign;

        Ability(String sign) {
            this.sign = sign;
        }

        public String getAbilitySign() {
            return sign;
        }

        public String getDeviceModel() {
            return "";
        }

        public void init() {
        }

        public void setEnable(boolean enable) {
        }

        public int getDeviceTypeId() {
            return 1;
        }

        public boolean isActive() {
            return true;
        }

        public boolean isSupport() {
            return true;
        }

        public void destroy() {
        }
    }

    static class Battery extends Ability implements IPerceptionTriggerAbility {
        AbilityValueChangeCallback callback;

        Battery() {
            super("phone_battery_power_trigger");
        }

        public void registerCallback(AbilityValueChangeCallback callback) {
            this.callback = callback;
        }

        public void unRegisterCallback(AbilityValueChangeCallback callback) {
            this.callback = null;
        }

        void level(int level) {
            callback.onValueChanged((Function<String, Boolean>) params -> level < threshold(params));
        }
    }

    static class Screen extends Ability implements IPerceptionEffectiveAbility {
        Screen() {
            super("phone_screen_on_off_effective");
        }

        public Object query(AbilityScriptInfo scriptInfo, String params) {
            return (Function<String, Boolean>) p -> p.contains("\"valueInfo\":\"on\"");
        }
    }

    static class Notify extends Ability implements IActionAbility {
        final List<String> calls = new ArrayList<>();

        Notify() {
            super("phone_notification_action");
        }

        public void action(AbilityScriptInfo scriptInfo, String params) {
            calls.add(scriptInfo.sceneId + "/" + params);
        }
    }

    @Test
    public void savedLowBatterySceneNotifiesWhenTheBatteryDropsWithTheScreenOn() throws Exception {
        SceneServer server = SceneServer.start(0);
        JsonObject created;
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/api/open/scene/operScene")
                .post(okhttp3.RequestBody.create(SceneServerTest.lowBattery("low").toString(), okhttp3.MediaType.get("application/json")))
                .build()).execute()) {
            created = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        } finally {
            server.stop();
        }
        String sceneId = created.get("id").getAsString();
        JsonObject script = created.getAsJsonArray("scripts").get(0).getAsJsonObject();

        Battery battery = new Battery();
        Notify notify = new Notify();
        SdkTestComponents.reset();
        // the SDK's test resources register a weather ability that loads this at start
        SdkTestComponents.HTTP.put("http://weather.test/now", "{\"temp\":21}");
        AbilityCachePool.getInstance().synchronizeAbility(Arrays.asList(battery, new Screen(), notify));
        SceneEngineApplication engine = SceneEngineApplication.createSceneEngineApplication("1", "com.test.scene", "outer",
                SdkTestComponents.LOADER);
        try {
            ScriptRuntime runtime = engine.createScriptRunTime(ScriptBuilder.buildValidNoFrequencyScript(sceneId,
                    script.get("id").getAsString(), "low", 1, script.get("siddhi").getAsString()));
            runtime.start();
            battery.level(50);
            battery.level(15);
            assertNotNull("no action; log: " + SdkTestComponents.LOG, SdkTestComponents.ACTIONS.poll(20, TimeUnit.SECONDS));
            assertEquals(1, notify.calls.size());
            assertTrue(notify.calls.get(0).startsWith(sceneId + "/[{\"key\":\"action_value\""));
            runtime.shutdown();
        } finally {
            engine.shutdown();
        }
    }
}
