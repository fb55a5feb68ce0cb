/*
 * Stand-in for the data SDK's config server that ConfigHelper calls (config.server.url): GET
 * /resource/brand/config (brand, ts, nonce, sign) hands a brand its access key once the sign,
 * SHA-256 of the sorted "k=v" pairs joined by '&', checks out; GET /resource/config/{brand}/{pkgKey}
 * answers that app's config ({"active", "events": [{"name", "active"}]}) AES-encrypted (ECB,
 * PKCS5) under the SHA-256 of the brand's access key.
 */
package com.alnovia.sceneengine.server;

import com.alnovia.sceneengine.server.SceneServer.Reply;
import com.alnovia.sceneengine.server.SceneServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class RemoteConfig {

    private final Map<String, String> accessKeys = new HashMap<>();
    private final Map<String, JsonObject> configs = new HashMap<>();

    /** Sets an app's config: whether it is active, and the events it turns off. */
    public synchronized void set(String brand, String pkgKey, boolean active, String... inactiveEvents) {
        JsonObject config = new JsonObject();
        config.addProperty("active", active);
        JsonArray events = new JsonArray();
        for (String name : inactiveEvents) {
            JsonObject e = new JsonObject();
            e.addProperty("name", name);
            e.addProperty("active", false);
            events.add(e);
        }
        config.add("events", events);
        configs.put(brand + "/" + pkgKey, config);
    }

    synchronized Reply handle(Request r) {
        if (r.path.equals("/resource/brand/config")) {
            JsonObject resp = new JsonObject();
            Map<String, String> signed = new TreeMap<>(r.query);
            String sign = signed.remove("sign");
            String brand = r.query.getOrDefault("brand", "");
            if (brand.isEmpty() || sign == null || !sign.equals(sha256Hex(join(signed)))) {
                resp.addProperty("code", 401);
                resp.addProperty("msg", "brand or sign not valid");
                return Reply.json(resp);
            }
            JsonObject value = new JsonObject();
            value.addProperty("accessKey", accessKeys.computeIfAbsent(brand, b -> UUID.randomUUID().toString().replace("-", "")));
            resp.addProperty("code", 200);
            resp.add("value", value);
            return Reply.json(resp);
        }
        String[] parts = r.path.split("/");
        // /resource/config/{brand}/{pkgKey}
        if (parts.length != 5 || !parts[2].equals("config") || !accessKeys.containsKey(parts[3])) {
            return Reply.text(404, "no config for " + r.path);
        }
        JsonObject config = configs.get(parts[3] + "/" + parts[4]);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("active", true);
            config.add("events", new JsonArray());
        }
        return Reply.bytes(encrypt(config.toString(), accessKeys.get(parts[3])));
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256Hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(text)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static byte[] encrypt(String text, String accessKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(accessKey), "AES"));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
