/*
 * Stand-in for the text-moderation service that SensitiveWordFilter calls (POST /text/v4, pointed
 * here by the sensitive.word.url setting). It checks data.text against its word lists: a word to
 * reject gives riskLevel REJECT, one to review REVIEW, none PASS, all with code 1100; a request
 * without data.text gets 1902 (parameter not valid), as SensitiveWordRespCode names them.
 */
package com.alnovia.sceneengine.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SensitiveWords {

    private final Set<String> reject = new LinkedHashSet<>(List.of("赌博", "毒品", "诈骗", "枪支"));
    private final Set<String> review = new LinkedHashSet<>(List.of("代购", "兼职", "加微信"));

    /** Adds a word to the reject list, or to the review list. */
    public synchronized void add(String word, boolean rejectIt) {
        (rejectIt ? reject : review).add(word.toLowerCase(Locale.ROOT));
    }

    synchronized JsonObject check(JsonObject req) {
        JsonObject resp = new JsonObject();
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : null;
        if (data == null || !data.has("text") || data.get("text").isJsonNull()) {
            resp.addProperty("code", 1902);
            resp.addProperty("message", "参数不合法");
            resp.addProperty("riskLevel", "");
            return resp;
        }
        String text = data.get("text").getAsString().toLowerCase(Locale.ROOT);
        String level = "PASS";
        for (String w : review) if (text.contains(w)) level = "REVIEW";
        for (String w : reject) if (text.contains(w)) level = "REJECT";
        resp.addProperty("code", 1100);
        resp.addProperty("message", "成功");
        resp.addProperty("riskLevel", level);
        return resp;
    }
}
