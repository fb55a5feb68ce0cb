package com.alnovia.sceneengine.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.siddhi.query.api.SiddhiApp;
import io.siddhi.query.compiler.SiddhiCompiler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in servers, driven over HTTP the way the app's callers send and read. */
public class SceneServerTest {

    static SceneServer server;
    static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        server = SceneServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static Response call(Request.Builder b) throws Exception {
        return HTTP.newCall(b.build()).execute();
    }

    static JsonObject post(String path, Object body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        if (token != null) b.header("token", token);
        try (Response r = call(b)) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    static JsonElement data(String path, Object body, String token) throws Exception {
        JsonObject resp = post(path, body, token);
        assertEquals(resp.toString(), 200, resp.get("code").getAsInt());
        return resp.get("data");
    }

    static JsonObject obj(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    static JsonObject ability(String sign, int logicType, String key, String oper, String value) {
        return obj("{\"abilitySign\":\"" + sign + "\",\"abilityLogicType\":" + logicType + ",\"deviceTypeId\":"
                + (sign.startsWith("car_") ? 2 : 1) + ",\"showText\":\"" + value + "\",\"params\":[{\"key\":\"" + key
                + "\",\"oper\":\"" + oper + "\",\"valueInfo\":\"" + value + "\",\"paramType\":0}]}");
    }

    /** A CreateSceneData: one trigger group (trigger, then conditions) and one group of actions. */
    static JsonObject sceneData(String name, List<JsonObject> triggerGroup, JsonObject... acts) {
        JsonArray abilities = new JsonArray();
        triggerGroup.forEach(abilities::add);
        JsonArray trueActs = new JsonArray();
        for (JsonObject a : acts) trueActs.add(a);
        JsonObject flow = new JsonObject();
        JsonObject tg = new JsonObject();
        tg.add("abilities", abilities);
        JsonArray tgs = new JsonArray();
        tgs.add(tg);
        flow.add("triggerMatchGroups", tgs);
        JsonObject ag = new JsonObject();
        ag.add("trueActs", trueActs);
        JsonArray ags = new JsonArray();
        ags.add(ag);
        flow.add("actPreMatchGroups", ags);
        JsonObject script = new JsonObject();
        script.add("scriptFlow", flow);
        JsonArray scripts = new JsonArray();
        scripts.add(script);
        JsonObject data = obj("{\"tempSceneId\":\"tmp-" + name + "\",\"id\":\"\",\"name\":\"" + name
                + "\",\"deviceInfos\":[{\"deviceTypeId\":1,\"deviceId\":\"d1\",\"deviceModel\":\"M1\"}]}");
        data.add("scripts", scripts);
        return data;
    }

    static JsonObject lowBattery(String name) {
        return sceneData(name, List.of(ability("phone_battery_power_trigger", 2, "trigger_value", "<", "20"),
                        ability("phone_screen_on_off_effective", 1, "effective_value", "=", "on")),
                ability("phone_notification_action", 4, "action_value", "=", "charge"));
    }

    static JsonArray list(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    static List<String> ids(JsonArray scenes) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : scenes) ids.add(e.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    @Test
    public void actionGroupWithConditionsFeedsTrueAndFalseActs() throws Exception {
        JsonObject data = lowBattery("high-level");
        JsonObject group = data.getAsJsonArray("scripts").get(0).getAsJsonObject().getAsJsonObject("scriptFlow")
                .getAsJsonArray("actPreMatchGroups").get(0).getAsJsonObject();
        group.add("abilities", list(ability("phone_zen_mode_effective", 1, "effective_value", "=", "true")));
        group.add("falseActs", list(ability("phone_vibrator_action", 4, "action_value", "=", "1")));
        JsonObject created = data("/api/open/scene/operScene", data, null).getAsJsonObject();
        SiddhiApp app = SiddhiCompiler.parse(created.getAsJsonArray("scripts").get(0).getAsJsonObject().get("siddhi").getAsString());
        assertEquals("g0c0", app.getStreamDefinitionMap().get("Group0Cond0Stream").getAnnotations().get(0).getElement("waiting.sinkId"));
        String siddhi = created.toString();
        assertTrue(siddhi.contains("from Group0Cond0Stream[not mzmatcher:match("));
        assertTrue(siddhi.contains("from Group0True select innerCache insert into Action0Stream"));
        assertTrue(siddhi.contains("from Group0False select innerCache insert into Action1Stream"));
    }

    @Test
    public void syncAnswersWhatTheDeviceLacksDropsAndMustResend() throws Exception {
        String token = "user-sync";
        JsonArray made = data("/api/open/user/createScene", list(lowBattery("a"), lowBattery("b")), token).getAsJsonArray();
        String a = made.get(0).getAsJsonObject().get("id").getAsString();
        String b = made.get(1).getAsJsonObject().get("id").getAsString();
        JsonObject req = obj("{\"syncParams\":[{\"sceneId\":\"" + a + "\",\"sceneVer\":1,\"userSceneStatus\":3},"
                + "{\"sceneId\":\"gone\",\"sceneVer\":1,\"userSceneStatus\":3}],\"bindDevInfos\":[{\"deviceTypeId\":1,\"deviceId\":\"d9\"}]}");
        req.add("datas", list(lowBattery("c")));
        JsonObject resp = data("/api/open/user/syncScene", req, token).getAsJsonObject();
        assertEquals(List.of(b), ids(resp.getAsJsonArray("updateScenes")));
        assertEquals("[\"gone\"]", resp.get("delSceneIds").toString());
        assertEquals(1, resp.getAsJsonArray("datas").size());
        JsonObject again = data("/api/open/user/syncScene", obj("{\"syncParams\":[{\"sceneId\":\"" + a + "\",\"sceneVer\":5}]}"), token)
                .getAsJsonObject();
        assertEquals("[\"" + a + "\"]", again.get("reSyncSceneIds").toString());
        assertEquals(2, again.getAsJsonArray("updateScenes").size());
        data("/api/open/user/updateSceneBasic", list(obj("{\"id\":\"" + a + "\",\"sceneVer\":1,\"userSceneStatus\":4}")), token);
        // the device already holds version 2, still enabled: it is told to stop the scene
        JsonObject stopped = data("/api/open/user/syncScene",
                obj("{\"syncParams\":[{\"sceneId\":\"" + a + "\",\"sceneVer\":2,\"userSceneStatus\":3}]}"), token).getAsJsonObject();
        assertEquals("[\"" + a + "\"]", stopped.get("stopSceneIds").toString());

        String c = resp.getAsJsonArray("datas").get(0).getAsJsonObject().get("id").getAsString();
        assertTrue(data("/api/open/user/syncSceneOrder", "[{\"sceneId\":\"" + c + "\",\"orderIndex\":0},{\"sceneId\":\""
                + a + "\",\"orderIndex\":1}]", token).getAsBoolean());
        assertEquals(List.of(c, a, b), ids(data("/api/open/user/pullScene", obj("{}"), token).getAsJsonArray()));
        JsonArray devices = data("/api/open/user/userDevice", obj("{\"deviceTypeTokens\":[{\"deviceTypeId\":1}]}"), token)
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("devices");
        assertTrue(devices.toString().contains("\"deviceId\":\"d9\""));
    }

    @Test
    public void recommendationsFollowTheDevicesAndSuggestionsSkipUsedTriggers() throws Exception {
        JsonObject phoneOnly = data("/api/open/scene/pullAll", obj("{\"devices\":[{\"deviceTypeId\":1}]}"), null).getAsJsonObject();
        assertEquals(1, phoneOnly.getAsJsonArray("scenes").size());
        assertEquals(1, phoneOnly.getAsJsonArray("scenes").get(0).getAsJsonObject().get("adviceCategoryType").getAsInt());
        assertFalse(phoneOnly.toString().contains("上车提醒"));
        JsonObject both = data("/api/open/scene/pullAll", obj("{\"devices\":[{\"deviceTypeId\":1},{\"deviceTypeId\":2}]}"), null)
                .getAsJsonObject();
        assertTrue(both.toString().contains("\"adviceCategoryType\":3"));
        String recId = phoneOnly.getAsJsonArray("scenes").get(0).getAsJsonObject().getAsJsonArray("adviceCats").get(0)
                .getAsJsonObject().getAsJsonArray("scenes").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject detail = data("/api/open/cscript/scriptDetailById", obj("{\"id\":\"" + recId + "\"}"), null).getAsJsonObject();
        SiddhiCompiler.parse(detail.getAsJsonArray("scripts").get(0).getAsJsonObject().get("siddhi").getAsString());

        data("/api/open/user/createScene", list(lowBattery("mine")), "user-suggest");
        String suggested = data("/api/open/scene/suggestScene", "", "user-suggest").toString();
        assertFalse(suggested.contains("低电量提醒"));
        assertTrue(suggested.contains("一键静音"));
        assertTrue(suggested.contains("\"adviceScene\":true"));
    }

    static String sha256Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

}
