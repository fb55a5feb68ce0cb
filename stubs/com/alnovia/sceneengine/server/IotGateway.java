/*
 * Stand-in for the IoT test gateway that BoTaiLoginManager calls (iot.gateway.url). Sign-in is
 * served for real: getSmsCodeV2 issues a six-digit code per phone number (the SMS is not sent;
 * lastCode() reads it), userLogin checks the code and the request's sign, SHA-256 of loginId,
 * password, loginType, ts and the shared secret (property iot.gateway.secret, the app's
 * placeholder by default), and hands out a bearer token. The devices behind it are a plain
 * stand-in: a light and a TV whose state is what the last commands set.
 */
package com.alnovia.sceneengine.server;

import com.alnovia.sceneengine.server.SceneServer.Reply;
import com.alnovia.sceneengine.server.SceneServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class IotGateway {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    /** token -> uid */
    private final Map<String, String> tokens = new HashMap<>();
    /** deviceId -> {category, categoryName, name} */
    private final Map<String, String[]> devices = new LinkedHashMap<>();
    /** deviceId -> code -> value */
    private final Map<String, JsonObject> states = new HashMap<>();

    public IotGateway() {
        devices.put("light-1", new String[]{"dj", "智能灯", "客厅灯"});
        devices.put("tv-1", new String[]{"ds", "智能电视", "客厅电视"});
    }

    /** The code last issued to a phone number, null if none is waiting. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private static JsonObject result(String status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("statusCode", status);
        o.addProperty("statusMessage", message);
        return o;
    }

    synchronized Reply handle(Request r) {
        if (r.path.startsWith("/vcm/getSmsCodeV2/")) {
            String phone = r.path.substring("/vcm/getSmsCodeV2/".length());
            if (!phone.matches("1\\d{10}")) return Reply.json(result("1", "not a phone number", null));
            codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            return Reply.json(result("0", "code sent", null));
        }
        if (r.path.equals("/auth/userLogin")) {
            Map<String, String> f = r.form();
            String phone = f.getOrDefault("loginId", "");
            String expectedSign = RemoteConfig.sha256Hex(phone + f.get("password") + f.get("loginType") + f.get("ts")
                    + System.getProperty("iot.gateway.secret", "YOUR_SIGN_SECRET"));
            String code = codes.get(phone);
            if (code == null || !code.equals(f.get("password")) || !expectedSign.equals(f.get("sign"))) {
                return Reply.text(401, "code or sign not valid");
            }
            codes.remove(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            String uid = "u" + phone;
            tokens.put(token, uid);
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("phone", phone);
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", token);
            data.add("userInfo", user);
            return Reply.json(result("0", "ok", data));
        }
        if (r.path.equals("/pubOauth/authorize")) {
            return Reply.text(200, r.query.getOrDefault("provider", "") + " bound for " + r.query.getOrDefault("uid", ""));
        }
        String token = r.authorization.startsWith("Bearer ") ? r.authorization.substring(7) : "";
        String uid = tokens.get(token);
        if (uid == null) return Reply.text(401, "not signed in");
        switch (r.path) {
            case "/pubOauth/authorizationUrl":
                return Reply.text(200, r.base + "/pubOauth/authorize?provider="
                        + r.query.getOrDefault("oauthProviderId", "") + "&uid=" + uid);
            case "/iot/vendor/myDevices": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String[]> e : devices.entrySet()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("category", e.getValue()[0]);
                    d.addProperty("categoryName", e.getValue()[1]);
                    d.addProperty("deviceId", e.getKey());
                    d.addProperty("deviceName", e.getValue()[2]);
                    d.addProperty("online", 1);
                    d.addProperty("uid", uid);
                    list.add(d);
                }
                return Reply.json(result("0", "ok", list));
            }
            case "/iot/vendor/commands": {
                JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
                String deviceId = SceneBackend.str(body, "deviceId");
                if (!devices.containsKey(deviceId)) return Reply.json(result("1", "no such device", null));
                JsonObject state = states.computeIfAbsent(deviceId, k -> new JsonObject());
                for (JsonElement c : SceneBackend.arr(body, "commands")) {
                    state.add(SceneBackend.str(c.getAsJsonObject(), "code"), c.getAsJsonObject().get("value"));
                }
                return Reply.json(result("0", "ok", null));
            }
            case "/iot/vendor/commandByDevice": {
                String[] device = devices.get(r.query.getOrDefault("deviceId", ""));
                if (device == null) return Reply.json(result("1", "no such device", null));
                JsonArray functions = new JsonArray();
                functions.add(function("switch", "开关", "Boolean", "{}"));
                if (device[0].equals("dj")) {
                    functions.add(function("bright_value", "亮度", "Integer", "{\"min\":10,\"max\":1000}"));
                    functions.add(function("temp_value", "色温", "Integer", "{\"min\":0,\"max\":1000}"));
                }
                JsonObject data = new JsonObject();
                data.addProperty("category", device[0]);
                data.add("functions", functions);
                return Reply.json(result("0", "ok", data));
            }
            case "/iot/vendor/status": {
                String deviceId = r.query.getOrDefault("deviceId", "");
                if (!devices.containsKey(deviceId)) return Reply.json(result("1", "no such device", null));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : states.getOrDefault(deviceId, new JsonObject()).entrySet()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("code", e.getKey());
                    c.add("value", e.getValue());
                    list.add(c);
                }
                return Reply.json(result("0", "ok", list));
            }
            default:
                return Reply.text(404, "no such path: " + r.path);
        }
    }

    private static JsonObject function(String code, String name, String type, String values) {
        JsonObject f = new JsonObject();
        f.addProperty("code", code);
        f.addProperty("name", name);
        f.addProperty("type", type);
        f.addProperty("values", values);
        return f;
    }
}
