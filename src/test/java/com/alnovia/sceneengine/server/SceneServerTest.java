package com.alnovia.sceneengine.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.siddhi.query.api.SiddhiApp;
import io.siddhi.query.api.annotation.Annotation;
import io.siddhi.query.api.definition.StreamDefinition;
import io.siddhi.query.compiler.SiddhiCompiler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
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
    public void abilityCatalogueFollowsTheDevicesAndPairsWatchersWithSetters() throws Exception {
        JsonArray abilities = data("/api/open/ability/pull",
                obj("{\"devices\":[{\"deviceTypeId\":1,\"deviceModel\":\"M1\"},{\"deviceTypeId\":2,\"deviceModel\":\"C1\"}]}"), null)
                .getAsJsonArray();
        assertEquals(2, abilities.size());
        String phone = abilities.get(0).toString();
        assertTrue(phone.contains("\"abilitySign\":\"phone_battery_power_trigger\",\"abilityName\""));
        assertFalse(phone.contains("car_manual_trigger"));
        assertTrue(abilities.get(1).toString().contains("car_manual_trigger"));
        String rules = data("/api/open/ability/globalMer", "", null).toString();
        assertTrue(rules.contains("\"merBaseAbility1\":{\"deviceTypeId\":1,\"abilityId\""));
        assertTrue(rules.contains("\"abilitySign\":\"phone_zen_mode_action\""));
    }

    @Test
    public void createdSceneComesBackWithARunnableScriptAndIsUpdatedPulledAndDeleted() throws Exception {
        String token = "user-crud";
        JsonObject created = data("/api/open/user/createScene", list(lowBattery("low")), token)
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("tmp-low", created.get("tempSceneId").getAsString());
        assertEquals(1, created.get("sceneVer").getAsInt());
        String id = created.get("id").getAsString();
        JsonObject script = created.getAsJsonArray("scripts").get(0).getAsJsonObject();
        SiddhiApp app = SiddhiCompiler.parse(script.get("siddhi").getAsString());
        assertEquals(id + "_" + script.get("id").getAsString(), app.getAnnotations().get(0).getElements().get(0).getValue());
        StreamDefinition trigger = app.getStreamDefinitionMap().get("Trigger0Stream");
        Annotation source = trigger.getAnnotations().get(0);
        assertEquals("xj-scene", source.getElement("type"));
        assertTrue(source.getElement("ability").contains("\"abilitySign\":\"phone_battery_power_trigger\""));
        assertEquals("[{\"key\":\"trigger_value\",\"oper\":\"\\u003c\",\"valueInfo\":\"20\",\"paramType\":0}]",
                source.getElement("params"));
        assertEquals("t0c1", app.getStreamDefinitionMap().get("Trigger0Cond1Stream").getAnnotations().get(0).getElement("waiting.sinkId"));
        assertEquals("t0c1", app.getStreamDefinitionMap().get("Trigger0Cond1Notify").getAnnotations().get(0).getElement("notify.sinkId"));
        Annotation act = app.getStreamDefinitionMap().get("Action0Stream").getAnnotations().get(0);
        assertTrue(act.getElement("ability").contains("phone_notification_action"));
        assertEquals(4, app.getExecutionElementList().size());
        JsonObject pack = script.getAsJsonObject("logicPack");
        assertEquals("phone_battery_power_trigger", pack.getAsJsonArray("triggerPacks").get(0).getAsJsonObject()
                .getAsJsonObject("ability").get("abilitySign").getAsString());
        assertEquals(1, pack.getAsJsonArray("actPacks").size());

        JsonObject scene = data("/api/open/user/pullScene", obj("{\"devices\":[{\"deviceTypeId\":1}]}"), token)
                .getAsJsonArray().get(0).getAsJsonObject();
        JsonObject flow = scene.getAsJsonArray("scripts").get(0).getAsJsonObject().getAsJsonObject("scriptFlow");
        flow.getAsJsonArray("actPreMatchGroups").get(0).getAsJsonObject().getAsJsonArray("trueActs")
                .set(0, ability("phone_vibrator_action", 4, "action_value", "=", "1"));
        JsonObject updated = data("/api/open/user/updateScene", list(scene), token).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, updated.get("sceneVer").getAsInt());
        assertTrue(updated.toString().contains("phone_vibrator_action"));
        assertEquals(0, data("/api/open/user/updateScene", list(scene), token).getAsJsonArray().size());

        JsonObject stale = data("/api/open/user/updateSceneBasic",
                list(obj("{\"id\":\"" + id + "\",\"sceneVer\":1,\"name\":\"x\"}")), token).getAsJsonArray().get(0).getAsJsonObject();
        assertFalse(stale.get("operSuc").getAsBoolean());
        JsonObject renamed = data("/api/open/user/updateSceneBasic",
                list(obj("{\"id\":\"" + id + "\",\"sceneVer\":2,\"name\":\"renamed\"}")), token).getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(renamed.get("operSuc").getAsBoolean());
        assertEquals(3, renamed.get("sceneVer").getAsInt());
        assertEquals(0, data("/api/open/user/pullScene", obj("{\"devices\":[{\"deviceTypeId\":2}]}"), token).getAsJsonArray().size());

        JsonArray del = data("/api/open/user/delScene", list(obj("{\"id\":\"" + id + "\",\"sceneVer\":3}")), token).getAsJsonArray();
        assertTrue(del.get(0).getAsJsonObject().get("delSuc").getAsBoolean());
        assertEquals(0, data("/api/open/user/pullScene", obj("{}"), token).getAsJsonArray().size());
        assertFalse(data("/api/open/user/delScene", list(obj("{\"id\":\"" + id + "\"}")), token)
                .getAsJsonArray().get(0).getAsJsonObject().get("delSuc").getAsBoolean());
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
    public void signedOutScenesWorkAndKeepTheirIdOnUpload() throws Exception {
        assertEquals(799999, post("/api/open/user/pullScene", obj("{}"), null).get("code").getAsInt());
        JsonObject created = data("/api/open/scene/operScene", lowBattery("offline"), null).getAsJsonObject();
        String id = created.get("id").getAsString();
        assertEquals("offline", data("/api/open/scene/detail", obj("{\"sceneId\":\"" + id + "\"}"), null)
                .getAsJsonObject().get("name").getAsString());
        JsonObject upload = lowBattery("offline");
        upload.addProperty("id", id);
        assertEquals(id, data("/api/open/user/createScene", list(upload), "user-late").getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(404, post("/api/open/scene/detail", obj("{\"sceneId\":\"" + id + "\"}"), null).get("code").getAsInt());
    }

    @Test
    public void sharedSceneIsPulledBackByItsCode() throws Exception {
        String id = data("/api/open/user/createScene", list(lowBattery("shared")), "user-share").getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsString();
        JsonObject share = data("/api/open/user/shareScene", obj("{\"sceneType\":2,\"sceneId\":\"" + id + "\"}"), "user-share")
                .getAsJsonObject();
        String code = share.get("shareCode").getAsString();
        assertEquals(8, code.length());
        JsonObject detail = data("/api/open/scene/shareScene", obj("{\"shareCode\":\"" + code + "\"}"), null).getAsJsonObject();
        assertEquals("shared", detail.get("name").getAsString());
        assertEquals(share.get("sceneAuthor").getAsString(), detail.get("creatorName").getAsString());
        assertTrue(detail.getAsJsonArray("scripts").get(0).getAsJsonObject().get("siddhi").getAsString().contains("@app:name"));
        assertEquals(404, post("/api/open/scene/shareScene", obj("{\"shareCode\":\"NOPE0000\"}"), null).get("code").getAsInt());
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

    @Test
    public void crossDeviceOrdersAndMessagesAreQueuedForTheReceiver() throws Exception {
        JsonObject order = obj("{\"createrInfo\":{\"deviceId\":\"p1\"},\"receiverInfo\":{\"deviceId\":\"car1\"},"
                + "\"order\":{\"orderId\":\"o1\",\"sceneId\":\"s\",\"scriptId\":\"p\",\"orderType\":1}}");
        JsonObject sent = data("/api/open/cross/order", order, null).getAsJsonObject();
        assertTrue(sent.get("sendSuc").getAsBoolean());
        assertEquals("o1", sent.get("thirdId").getAsString());
        JsonObject msg = obj("{\"receiverInfo\":{\"deviceId\":\"car1\"},\"packedMsg\":{\"sessionId\":\"x\"},\"code\":2}");
        assertTrue(data("/api/open/callback/msg", msg, null).getAsJsonObject().get("pushSuc").getAsBoolean());
        assertEquals(2, server.backend.inbox("car1").size());
        order.getAsJsonObject("order").remove("scriptId");
        JsonObject refused = data("/api/open/cross/order", order, null).getAsJsonObject();
        assertFalse(refused.get("sendSuc").getAsBoolean());
        assertEquals(2, server.backend.inbox("car1").size());
    }

    @Test
    public void holidaysAreMidnightMillisWithStatus() throws Exception {
        try (Response r = call(new Request.Builder().url(server.url() + SceneServer.HOLIDAY_PATH))) {
            String table = r.body().string();
            int year = LocalDate.now().getYear();
            long nationalDay = LocalDate.of(year, 10, 7).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertTrue(table.contains("{\"date\":" + nationalDay + ",\"status\":1}"));
            LocalDate before = LocalDate.of(year, 9, 30);
            while (before.getDayOfWeek().getValue() < 6) before = before.minusDays(1);
            long workday = before.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertTrue(table.contains("{\"date\":" + workday + ",\"status\":2}"));
        }
    }

    @Test
    public void sensitiveWordCheck() throws Exception {
        assertEquals("REJECT", post("/text/v4", obj("{\"data\":{\"text\":\"网络赌博场景\"}}"), null).get("riskLevel").getAsString());
        JsonObject pass = post("/text/v4", obj("{\"data\":{\"text\":\"回家模式\"}}"), null);
        assertEquals(1100, pass.get("code").getAsInt());
        assertEquals("PASS", pass.get("riskLevel").getAsString());
        assertEquals(1902, post("/text/v4", obj("{\"accessKey\":\"k\"}"), null).get("code").getAsInt());
    }

    @Test
    public void sceneNameIsMadeFromTheAbilities() throws Exception {
        String query = "{\"action\":[{\"abilityName\":\"发送通知\",\"showText\":\"提醒充电\"}],"
                + "\"conditionList\":[{\"effect\":[],\"trigger\":{\"abilityName\":\"电量变化\",\"showText\":\"电量低于20%\"}}]}";
        JsonObject req = new JsonObject();
        JsonObject inputs = new JsonObject();
        inputs.addProperty("query", query);
        req.add("inputs", inputs);
        String answer = data("/api/ai/llm/genScriptName", req, null).getAsString();
        assertEquals("电量低于20%时提醒充电", obj(answer).get("answer").getAsString());
        inputs.addProperty("query", "打开设置，然后关闭蓝牙");
        assertEquals("1. 打开设置\n2. 关闭蓝牙", obj(data("/api/ai/llm/genOperatePlan", req, null).getAsString()).get("answer").getAsString());
    }

    static String sha256Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void gatewayLoginChecksCodeAndSignThenServesDevices() throws Exception {
        String phone = "13800000000";
        try (Response r = call(new Request.Builder().url(server.url() + "/vcm/getSmsCodeV2/" + phone + "?projectId=p"))) {
            assertEquals("0", obj(r.body().string()).get("statusCode").getAsString());
        }
        String code = server.gateway.lastCode(phone);
        assertNotNull(code);
        String ts = "123";
        try (Response wrong = call(new Request.Builder().url(server.url() + "/auth/userLogin").post(new FormBody.Builder()
                .add("loginId", phone).add("password", "000000x").add("loginType", "3").add("ts", ts)
                .add("sign", sha256Hex(phone + "000000x3" + ts + "YOUR_SIGN_SECRET")).build()))) {
            assertEquals(401, wrong.code());
        }
        String token;
        try (Response ok = call(new Request.Builder().url(server.url() + "/auth/userLogin").post(new FormBody.Builder()
                .add("loginId", phone).add("password", code).add("loginType", "3").add("ts", ts)
                .add("sign", sha256Hex(phone + code + "3" + ts + "YOUR_SIGN_SECRET")).build()))) {
            assertEquals(200, ok.code());
            token = obj(ok.body().string()).getAsJsonObject("data").get("accessToken").getAsString();
        }
        try (Response r = call(new Request.Builder().url(server.url() + "/pubOauth/authorizationUrl?oauthProviderId=xiaoai")
                .header("Authorization", "Bearer " + token))) {
            assertTrue(r.body().string().startsWith(server.url() + "/pubOauth/authorize?provider=xiaoai&uid=u" + phone));
        }
        Request.Builder devices = new Request.Builder().url(server.url() + "/iot/vendor/myDevices").header("Authorization", "Bearer " + token);
        try (Response r = call(devices)) {
            assertTrue(r.body().string().contains("\"categoryName\":\"智能灯\""));
        }
        try (Response r = call(new Request.Builder().url(server.url() + "/iot/vendor/commands").header("Authorization", "Bearer " + token)
                .post(RequestBody.create("{\"deviceId\":\"light-1\",\"commands\":[{\"code\":\"switch\",\"value\":true}]}",
                        MediaType.get("application/json"))))) {
            assertEquals("0", obj(r.body().string()).get("statusCode").getAsString());
        }
        try (Response r = call(new Request.Builder().url(server.url() + "/iot/vendor/status?deviceId=light-1")
                .header("Authorization", "Bearer " + token))) {
            assertEquals("[{\"code\":\"switch\",\"value\":true}]", obj(r.body().string()).get("data").toString());
        }
        try (Response r = call(new Request.Builder().url(server.url() + "/iot/vendor/myDevices"))) {
            assertEquals(401, r.code());
        }
    }
}
