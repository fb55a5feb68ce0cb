/*
 * Stand-in for the scene backend that HttpManager's host names (paths /api/open/... and /api/ai/...):
 * scenes created, updated, deleted, synced, ordered and shared per signed-in user (the "token"
 * header), scenes created while signed out, the ability catalogue, recommended and suggested
 * scenes, the user's devices, cross-device orders and messages, and a scene name made from the
 * scene's abilities. Each saved script is turned into the SiddhiQL that the engine runs.
 */
package com.alnovia.sceneengine.server;

import com.alnovia.sceneengine.server.SceneServer.Reply;
import com.alnovia.sceneengine.server.SceneServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class SceneBackend {

    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;
    /** The code that the app's TokenInterceptor reads as a missing or expired token. */
    static final int TOKEN_ERROR = 799999;

    static final int STATUS_DRAFT = 0;
    static final int STATUS_ENABLED = 3;
    static final int STATUS_DISABLED = 4;

    public final AbilityCatalogue catalogue = new AbilityCatalogue();
    private final SiddhiScriptWriter writer = new SiddhiScriptWriter();
    /** Each user's scenes by id, in the user's order. */
    private final Map<String, LinkedHashMap<String, JsonObject>> userScenes = new HashMap<>();
    /** Scenes created while signed out, by id. */
    private final Map<String, JsonObject> logoutScenes = new HashMap<>();
    /** Shared scenes by share code, as they were when shared. */
    private final Map<String, JsonObject> shares = new HashMap<>();
    /** Each user's devices, by device type and id. */
    private final Map<String, LinkedHashMap<String, JsonObject>> userDevices = new HashMap<>();
    /** Cross-device orders and event messages, by the receiving device's id. */
    private final Map<String, List<JsonObject>> inbox = new HashMap<>();
    private final List<JsonObject> recommended = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public SceneBackend() {
        for (JsonObject scene : catalogue.recommendedScenes()) {
            compileScene(scene);
            recommended.add(scene);
        }
    }

    /** An id without '_', since the engine splits its app names "sceneId_scriptId" there. */
    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    synchronized Reply handle(Request r) {
        String p = r.path;
        if (p.startsWith("/api/open/user/") && r.token.isEmpty()) {
            return SceneServer.envelope(TOKEN_ERROR, "not signed in", null);
        }
        switch (p) {
            case "/api/open/user/createScene": return ok(createScenes(r.token, r.json().getAsJsonArray()));
            case "/api/open/scene/operScene": return ok(createLogoutScene(r.json().getAsJsonObject()));
            case "/api/open/user/delScene": return ok(deleteScenes(r.token, r.json().getAsJsonArray()));
            case "/api/open/user/updateScene": return ok(updateScenes(r.token, r.json().getAsJsonArray()));
            case "/api/open/user/updateSceneBasic": return ok(updateSceneBasics(r.token, r.json().getAsJsonArray()));
            case "/api/open/user/syncScene": return ok(sync(r.token, r.json().getAsJsonObject()));
            case "/api/open/user/pullScene": return ok(pullScenes(r.token, r.json().getAsJsonObject()));
            case "/api/open/user/syncSceneOrder": return ok(syncOrder(r.token, r.json().getAsJsonArray()));
            case "/api/open/user/shareScene": return share(r.token, r.json().getAsJsonObject());
            case "/api/open/user/userDevice": return ok(userDeviceList(r.token, r.json().getAsJsonObject()));
            case "/api/open/scene/detail": return sceneDetail(r.token, str(r.json().getAsJsonObject(), "sceneId"));
            case "/api/open/cscript/scriptDetailById": return recommendDetail(r.json().getAsJsonObject());
            case "/api/open/scene/shareScene": return sharedScene(str(r.json().getAsJsonObject(), "shareCode"));
            case "/api/open/scene/pullAll": return ok(catalogue.recommendPage(recommended, arr(r.json().getAsJsonObject(), "devices")));
            case "/api/open/scene/suggestScene": return ok(suggest(r.token));
            case "/api/open/ability/pull": return ok(catalogue.pull(arr(r.json().getAsJsonObject(), "devices")));
            case "/api/open/ability/globalMer": return ok(catalogue.mutualExclusions());
            case "/api/open/cross/order": return ok(deliver(r.json().getAsJsonObject(), "order", "sendSuc"));
            case "/api/open/callback/msg": return ok(deliver(r.json().getAsJsonObject(), "packedMsg", "pushSuc"));
            case "/api/ai/llm/genScriptName": return ok(answer(SceneNamer.name(query(r))));
            case "/api/ai/llm/genOperatePlan": return ok(answer(SceneNamer.plan(query(r))));
            default: return SceneServer.envelope(NOT_FOUND, "no such path: " + p, null);
        }
    }

    private static Reply ok(Object data) {
        return SceneServer.envelope(OK, "success", data);
    }

    // ---- scenes ----

    private LinkedHashMap<String, JsonObject> scenesOf(String token) {
        return userScenes.computeIfAbsent(token, k -> new LinkedHashMap<>());
    }

    /** Compiles every script of the scene and sets the scene's device type from its abilities. */
    private void compileScene(JsonObject scene) {
        if (str(scene, "id").isEmpty()) scene.addProperty("id", newId());
        Set<Integer> types = new HashSet<>();
        for (JsonElement script : arr(scene, "scripts")) {
            writer.write(str(scene, "id"), script.getAsJsonObject());
            types.addAll(SiddhiScriptWriter.deviceTypes(script.getAsJsonObject()));
        }
        types.remove(0);
        // 1: phone abilities only, 2: other devices too (RecommendSceneReqDeviceType)
        scene.addProperty("sceneDeviceType", types.isEmpty() || types.equals(Set.of(1)) ? 1 : 2);
        if (!scene.has("requireInfos") || scene.get("requireInfos").isJsonNull()) scene.add("requireInfos", new JsonArray());
    }

    /** A stored scene made from a CreateSceneData, with its scripts compiled. */
    private JsonObject newScene(JsonObject data, String id) {
        JsonObject scene = new JsonObject();
        scene.addProperty("id", id);
        for (String key : new String[]{"icon", "name", "description"}) scene.add(key, data.get(key));
        scene.addProperty("sceneVer", 1);
        scene.addProperty("userSceneStatus", STATUS_ENABLED);
        scene.add("deviceInfos", data.has("deviceInfos") ? data.get("deviceInfos") : new JsonArray());
        scene.add("scripts", data.has("scripts") && !data.get("scripts").isJsonNull() ? data.get("scripts").deepCopy() : new JsonArray());
        long now = System.currentTimeMillis();
        scene.addProperty("createTimeMillis", now);
        scene.addProperty("updateTimeMillis", now);
        compileScene(scene);
        return scene;
    }

    /** CreateSceneRespData for a stored scene. */
    private static JsonObject created(JsonObject data, JsonObject scene) {
        JsonObject resp = new JsonObject();
        resp.addProperty("tempSceneId", data.has("tempSceneId") && !data.get("tempSceneId").isJsonNull() ? str(data, "tempSceneId") : "");
        resp.addProperty("id", str(scene, "id"));
        resp.add("requireInfos", scene.get("requireInfos"));
        resp.addProperty("sceneVer", scene.get("sceneVer").getAsInt());
        JsonArray scripts = new JsonArray();
        for (JsonElement e : arr(scene, "scripts")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("id", s.get("id"));
            out.add("siddhi", s.get("siddhi"));
            out.add("exeDevType", s.get("exeDevType"));
            out.add("logicPack", s.get("logicPack"));
            scripts.add(out);
        }
        resp.add("scripts", scripts);
        resp.add("deviceInfos", scene.get("deviceInfos"));
        return resp;
    }

    private JsonArray createScenes(String token, JsonArray datas) {
        JsonArray result = new JsonArray();
        for (JsonElement e : datas) {
            JsonObject data = e.getAsJsonObject();
            // a scene made while signed out keeps its id when it is uploaded after sign-in
            String id = str(data, "id");
            String sceneId = logoutScenes.remove(id) != null ? id : newId();
            JsonObject scene = newScene(data, sceneId);
            scenesOf(token).put(sceneId, scene);
            rememberDevices(token, arr(scene, "deviceInfos"));
            result.add(created(data, scene));
        }
        return result;
    }

    private JsonObject createLogoutScene(JsonObject data) {
        String id = str(data, "id");
        JsonObject scene = newScene(data, id.isEmpty() || id.contains("_") ? newId() : id);
        logoutScenes.put(str(scene, "id"), scene);
        return created(data, scene);
    }

    private JsonArray deleteScenes(String token, JsonArray list) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list) {
            String id = str(e.getAsJsonObject(), "id");
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            boolean deleted = scenesOf(token).remove(id) != null;
            r.addProperty("delSuc", deleted);
            r.addProperty("msg", deleted ? "deleted" : "no such scene");
            result.add(r);
        }
        return result;
    }

    /** Replaces each known scene that is not older than the stored one; returns the new versions. */
    private JsonArray updateScenes(String token, JsonArray list) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list) {
            JsonObject sent = e.getAsJsonObject().deepCopy();
            JsonObject stored = scenesOf(token).get(str(sent, "id"));
            if (stored == null || intOf(sent, "sceneVer") < intOf(stored, "sceneVer")) continue;
            sent.addProperty("sceneVer", intOf(stored, "sceneVer") + 1);
            sent.add("createTimeMillis", stored.get("createTimeMillis"));
            sent.addProperty("updateTimeMillis", System.currentTimeMillis());
            if (!sent.has("scripts") || sent.get("scripts").isJsonNull()) sent.add("scripts", new JsonArray());
            compileScene(sent);
            scenesOf(token).put(str(sent, "id"), sent);
            rememberDevices(token, arr(sent, "deviceInfos"));
            result.add(sent);
        }
        return result;
    }

    private JsonArray updateSceneBasics(String token, JsonArray list) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list) {
            JsonObject param = e.getAsJsonObject();
            JsonObject stored = scenesOf(token).get(str(param, "id"));
            JsonObject r = new JsonObject();
            r.addProperty("id", str(param, "id"));
            String fail = stored == null ? "no such scene"
                    : intOf(param, "sceneVer") != intOf(stored, "sceneVer") ? "scene version " + intOf(param, "sceneVer")
                    + " is not the stored " + intOf(stored, "sceneVer") : "";
            if (fail.isEmpty()) {
                for (String key : new String[]{"icon", "name", "description", "userSceneStatus"}) {
                    if (param.has(key) && !param.get(key).isJsonNull()) stored.add(key, param.get(key));
                }
                stored.addProperty("sceneVer", intOf(stored, "sceneVer") + 1);
                stored.addProperty("updateTimeMillis", System.currentTimeMillis());
            }
            r.addProperty("failMsg", fail);
            r.addProperty("operSuc", fail.isEmpty());
            r.addProperty("sceneVer", stored == null ? intOf(param, "sceneVer") : intOf(stored, "sceneVer"));
            result.add(r);
        }
        return result;
    }

    /**
     * One sync round: creates the sent datas, then compares the device's scenes (syncParams) with the
     * stored ones. Scenes the device lacks or holds in an older version come back whole, scenes
     * the server no longer has are to be deleted, enabled ones the user stopped elsewhere are to
     * be stopped, and ones the device holds in a newer version are to be sent again.
     */
    private JsonObject sync(String token, JsonObject req) {
        rememberDevices(token, arr(req, "bindDevInfos"));
        JsonArray datas = createScenes(token, arr(req, "datas"));
        Set<String> justCreated = new HashSet<>();
        for (JsonElement d : datas) justCreated.add(str(d.getAsJsonObject(), "id"));
        Map<String, JsonObject> known = new HashMap<>();
        for (JsonElement e : arr(req, "syncParams")) known.put(str(e.getAsJsonObject(), "sceneId"), e.getAsJsonObject());
        JsonArray update = new JsonArray();
        JsonArray stop = new JsonArray();
        JsonArray reSync = new JsonArray();
        JsonArray del = new JsonArray();
        for (JsonObject scene : scenesOf(token).values()) {
            String id = str(scene, "id");
            JsonObject param = known.get(id);
            if (param == null) {
                if (!justCreated.contains(id)) update.add(scene);
            } else if (intOf(param, "sceneVer") < intOf(scene, "sceneVer")) {
                update.add(scene);
            } else if (intOf(param, "sceneVer") > intOf(scene, "sceneVer")) {
                reSync.add(id);
            } else if (intOf(scene, "userSceneStatus") == STATUS_DISABLED && intOf(param, "userSceneStatus") == STATUS_ENABLED) {
                stop.add(id);
            }
        }
        for (String id : known.keySet()) {
            if (!scenesOf(token).containsKey(id)) del.add(id);
        }
        JsonObject resp = new JsonObject();
        resp.add("updateScenes", update);
        resp.add("stopSceneIds", stop);
        resp.add("delSceneIds", del);
        resp.add("reSyncSceneIds", reSync);
        resp.add("datas", datas);
        return resp;
    }

    /** The user's scenes, in order, that run on the given devices' types (all when none are given). */
    private JsonArray pullScenes(String token, JsonObject req) {
        JsonArray devices = arr(req, "devices");
        rememberDevices(token, devices);
        Set<Integer> types = new HashSet<>();
        for (JsonElement d : devices) types.add(intOf(d.getAsJsonObject(), "deviceTypeId"));
        JsonArray result = new JsonArray();
        for (JsonObject scene : scenesOf(token).values()) {
            Set<Integer> needed = new HashSet<>();
            for (JsonElement s : arr(scene, "scripts")) needed.addAll(SiddhiScriptWriter.deviceTypes(s.getAsJsonObject()));
            needed.remove(0);
            if (types.isEmpty() || types.containsAll(needed)) result.add(scene);
        }
        return result;
    }

    private boolean syncOrder(String token, JsonArray list) {
        LinkedHashMap<String, JsonObject> scenes = scenesOf(token);
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (!scenes.containsKey(str(o, "sceneId"))) return false;
            sorted.add(o);
        }
        sorted.sort((a, b) -> Integer.compare(intOf(a, "orderIndex"), intOf(b, "orderIndex")));
        LinkedHashMap<String, JsonObject> reordered = new LinkedHashMap<>();
        for (JsonObject o : sorted) reordered.put(str(o, "sceneId"), scenes.get(str(o, "sceneId")));
        reordered.putAll(scenes);
        scenes.clear();
        scenes.putAll(reordered);
        return true;
    }

    private JsonObject findScene(String token, String id) {
        if (!token.isEmpty() && scenesOf(token).containsKey(id)) return scenesOf(token).get(id);
        if (logoutScenes.containsKey(id)) return logoutScenes.get(id);
        return recommendedScene(id);
    }

    private JsonObject recommendedScene(String id) {
        for (JsonObject scene : recommended) {
            if (str(scene, "id").equals(id)) return scene;
        }
        return null;
    }

    private Reply sceneDetail(String token, String id) {
        JsonObject scene = findScene(token, id);
        return scene == null ? SceneServer.envelope(NOT_FOUND, "no such scene: " + id, null) : ok(scene);
    }

    private Reply recommendDetail(JsonObject req) {
        String id = str(req, "id").isEmpty() ? str(req, "sceneId") : str(req, "id");
        JsonObject scene = findScene("", id);
        if (scene == null) return SceneServer.envelope(NOT_FOUND, "no such recommended scene: " + id, null);
        JsonObject resp = new JsonObject();
        for (String key : new String[]{"id", "icon", "name", "description", "sceneVer", "sceneDeviceType", "requireInfos", "scripts"}) {
            resp.add(key, scene.get(key));
        }
        Set<Integer> typeSet = new TreeSet<>();
        for (JsonElement s : arr(scene, "scripts")) typeSet.addAll(SiddhiScriptWriter.deviceTypes(s.getAsJsonObject()));
        typeSet.remove(0);
        JsonArray types = new JsonArray();
        typeSet.forEach(types::add);
        resp.add("deviceTypeIds", types);
        return ok(resp);
    }

    // ---- sharing ----

    /** Shares a recommended scene (sceneType 1, SharedSceneType.SYSTEM) or one of the user's (2, CUSTOM). */
    private Reply share(String token, JsonObject req) {
        String id = str(req, "sceneId");
        JsonObject scene = intOf(req, "sceneType") == 1 ? recommendedScene(id) : scenesOf(token).get(id);
        if (scene == null) return SceneServer.envelope(NOT_FOUND, "no such scene: " + id, null);
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            // eight digits, not starting with 0: the app keeps the last code it read as an Int
            sb.append(1 + random.nextInt(9));
            for (int i = 1; i < 8; i++) sb.append(random.nextInt(10));
            code = sb.toString();
        } while (shares.containsKey(code));
        String sharer = "user-" + Integer.toHexString(token.hashCode() & 0xffff);
        String author = scene.has("creatorName") && !scene.get("creatorName").isJsonNull() ? str(scene, "creatorName") : sharer;
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"name", "description", "sceneDeviceType", "deviceInfos", "requireInfos"}) {
            detail.add(key, scene.get(key) == null ? null : scene.get(key).deepCopy());
        }
        detail.add("scripts", arr(scene, "scripts").deepCopy());
        detail.addProperty("maxAbilityVer", 1);
        JsonArray scripts = arr(scene, "scripts");
        detail.addProperty("exeDevType", scripts.size() > 0 ? intOf(scripts.get(0).getAsJsonObject(), "exeDevType") : 1);
        detail.addProperty("creatorName", author);
        shares.put(code, detail);
        JsonObject resp = new JsonObject();
        resp.addProperty("name", str(scene, "name"));
        resp.addProperty("shareCode", code);
        resp.addProperty("sceneAuthor", author);
        resp.addProperty("sharerName", sharer);
        resp.addProperty("desc", str(scene, "description"));
        return ok(resp);
    }

    private Reply sharedScene(String code) {
        JsonObject detail = shares.get(code.trim());
        return detail == null ? SceneServer.envelope(NOT_FOUND, "no scene is shared under " + code, null) : ok(detail.deepCopy());
    }

    // ---- recommendations ----

    /** Recommended scenes whose trigger the user's scenes don't use yet, as draft suggestions. */
    private JsonArray suggest(String token) {
        Set<String> used = new HashSet<>();
        if (!token.isEmpty()) {
            for (JsonObject scene : scenesOf(token).values()) used.addAll(SiddhiScriptWriter.triggerSigns(scene));
        }
        JsonArray result = new JsonArray();
        for (JsonObject scene : recommended) {
            if (used.containsAll(SiddhiScriptWriter.triggerSigns(scene))) continue;
            JsonObject s = scene.deepCopy();
            s.addProperty("adviceScene", true);
            s.addProperty("userSceneStatus", STATUS_DRAFT);
            result.add(s);
        }
        return result;
    }

    // ---- devices ----

    private void rememberDevices(String token, JsonArray devices) {
        if (token.isEmpty()) return;
        LinkedHashMap<String, JsonObject> map = userDevices.computeIfAbsent(token, k -> new LinkedHashMap<>());
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject();
            map.put(intOf(d, "deviceTypeId") + "/" + str(d, "deviceId") + "/" + str(d, "deviceModel"), d.deepCopy());
        }
    }

    /** For each device type asked for, the user's devices of that type that the server has seen. */
    private JsonArray userDeviceList(String token, JsonObject req) {
        JsonArray result = new JsonArray();
        for (JsonElement e : arr(req, "deviceTypeTokens")) {
            JsonObject ask = e.getAsJsonObject();
            int type = intOf(ask, "deviceTypeId");
            JsonArray devices = new JsonArray();
            for (JsonObject d : userDevices.getOrDefault(token, new LinkedHashMap<>()).values()) {
                if (intOf(d, "deviceTypeId") == type) devices.add(d);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("deviceTypeId", type);
            entry.add("channelCode", ask.get("channelCode"));
            entry.add("devices", devices);
            result.add(entry);
        }
        return result;
    }

    // ---- cross-device orders and messages ----

    /** Queues an order or event message for the receiving device; the reply says whether it was. */
    private JsonObject deliver(JsonObject req, String contentKey, String sucKey) {
        JsonObject receiver = req.has("receiverInfo") && req.get("receiverInfo").isJsonObject() ? req.getAsJsonObject("receiverInfo") : null;
        JsonObject content = req.has(contentKey) && req.get(contentKey).isJsonObject() ? req.getAsJsonObject(contentKey) : null;
        String fail = receiver == null || str(receiver, "deviceId").isEmpty() ? "no receiving device"
                : content == null ? "no " + contentKey
                : contentKey.equals("order") && (str(content, "sceneId").isEmpty() || str(content, "scriptId").isEmpty())
                ? "order without sceneId or scriptId" : "";
        JsonObject resp = new JsonObject();
        resp.addProperty(sucKey, fail.isEmpty());
        if (fail.isEmpty()) {
            String id = str(content, "orderId").isEmpty() ? newId() : str(content, "orderId");
            inbox.computeIfAbsent(str(receiver, "deviceId"), k -> new ArrayList<>()).add(req);
            resp.addProperty("thirdId", id);
            resp.addProperty("thirdMsg", "queued for " + str(receiver, "deviceId"));
        } else {
            resp.addProperty("thirdId", "");
            resp.addProperty("thirdMsg", fail);
        }
        return resp;
    }

    /** The orders and messages queued for a device so far. */
    public synchronized List<JsonObject> inbox(String deviceId) {
        return new ArrayList<>(inbox.getOrDefault(deviceId, new ArrayList<>()));
    }

    // ---- LLM stand-ins ----

    private static String query(Request r) {
        JsonObject inputs = r.json().getAsJsonObject().getAsJsonObject("inputs");
        return inputs == null ? "" : str(inputs, "query");
    }

    /** The LLM endpoints answer with a JSON string in data, which the app decodes again. */
    private static String answer(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("answer", text);
        return SceneServer.GSON.toJson(o);
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
