/*
 * Part of the scene-backend stand-in (see SceneServer): what the LLM endpoints answer, worked out
 * from the request alone. genScriptName gets a naming query (LlmSceneNameQueryData as JSON:
 * conditionList of trigger and effects, action list) and names the scene "<trigger>时<actions>",
 * within the app's name rule (SceneSaveActivity: 3 to 14 characters);
 * genOperatePlan gets a user's request and splits it into numbered steps.
 */
package com.alnovia.sceneengine.server;

import static com.alnovia.sceneengine.server.SceneBackend.arr;
import static com.alnovia.sceneengine.server.SceneBackend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class SceneNamer {

    static final int MIN_NAME = 3;
    static final int MAX_NAME = 14;

    private SceneNamer() {
    }

    /** The show text of an ability, or its name when it has none. */
    private static String text(JsonObject ability) {
        return str(ability, "showText").isEmpty() ? str(ability, "abilityName") : str(ability, "showText");
    }

    static String name(String query) {
        JsonObject q = query.isEmpty() ? new JsonObject() : JsonParser.parseString(query).getAsJsonObject();
        String when = "";
        for (JsonElement c : arr(q, "conditionList")) {
            JsonObject trigger = c.getAsJsonObject().getAsJsonObject("trigger");
            if (trigger != null && !text(trigger).isEmpty()) {
                when = text(trigger);
                break;
            }
        }
        List<String> acts = new ArrayList<>();
        for (JsonElement a : arr(q, "action")) {
            if (!text(a.getAsJsonObject()).isEmpty()) acts.add(text(a.getAsJsonObject()));
        }
        String name = (when.isEmpty() ? "" : when + "时") + String.join("并", acts);
        if (name.isEmpty()) name = "我的场景";
        if (name.length() < MIN_NAME) name += "场景";
        return name.length() > MAX_NAME ? name.substring(0, MAX_NAME) : name;
    }

    static String plan(String query) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String step : query.split("[，,。.;；]|然后|再|并且")) {
            if (step.trim().isEmpty()) continue;
            if (n > 0) sb.append('\n');
            sb.append(++n).append(". ").append(step.trim());
        }
        return sb.toString();
    }
}
