/*
 * Part of the scene-backend stand-in (see SceneServer): turns a saved script's flow (ScriptFlow:
 * trigger groups, action groups) into the SiddhiQL app that the scene engine runs, on the sources,
 * sinks and functions that com.elsaza.sse registers (xj-scene, xj-notify, xj-track, xjBarrier,
 * mzmatcher:match), and into the logic pack that the cross-device code reads.
 *
 * Form of the app "sceneId_scriptId": each trigger group's first ability is an xj-scene source;
 * its event passes xjBarrier('set') when mzmatcher:match(params, matchFunc) holds, then each
 * further (effective) ability of the group is asked in turn through an xj-notify sink and a
 * waiting xj-scene source, checked with xjBarrier('check'). A passing run enters ActionStream.
 * Each action group's actions are xj-scene sinks fed from ActionStream; a group with condition
 * abilities asks them the same way and feeds its true actions when all hold, its false actions
 * as soon as one does not.
 */
package com.alnovia.sceneengine.server;

import static com.alnovia.sceneengine.server.SceneBackend.arr;
import static com.alnovia.sceneengine.server.SceneBackend.intOf;
import static com.alnovia.sceneengine.server.SceneBackend.str;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SiddhiScriptWriter {

    /** Gson's default HTML escaping writes ' as \u0027, so option texts never end a quote early. */
    private static final Gson JSON = new Gson();

    private StringBuilder defs;
    private StringBuilder queries;
    private int actionCount;

    /** Fills the script's id, sceneId, flow ids, siddhi, exeDevType and logicPack. */
    synchronized void write(String sceneId, JsonObject script) {
        if (str(script, "id").isEmpty() || str(script, "id").contains("_")) script.addProperty("id", SceneBackend.newId());
        script.addProperty("sceneId", sceneId);
        JsonObject flow = script.has("scriptFlow") && script.get("scriptFlow").isJsonObject()
                ? script.getAsJsonObject("scriptFlow") : new JsonObject();
        JsonArray triggerGroups = arr(flow, "triggerMatchGroups");
        JsonArray actionGroups = arr(flow, "actPreMatchGroups");
        for (JsonObject ability : abilities(flow)) {
            if (str(ability, "flowId").isEmpty()) ability.addProperty("flowId", SceneBackend.newId());
        }
        defs = new StringBuilder();
        queries = new StringBuilder();
        actionCount = 0;
        defs.append("@app:name('").append(sceneId).append('_').append(str(script, "id")).append("')\n")
                .append("define stream InnerRunStateStream (innerCache object, code int);\n")
                .append("@sink(type='xj-track', track.eventId='scene_run_state')\n")
                .append("define stream TrackStream (code int, props object);\n")
                .append("define stream ActionStream (innerCache object);\n");
        queries.append("from InnerRunStateStream select code, innerCache as props insert into TrackStream;\n");
        for (int g = 0; g < triggerGroups.size(); g++) {
            List<JsonObject> group = list(arr(triggerGroups.get(g).getAsJsonObject(), "abilities"));
            if (group.isEmpty()) continue;
            String trigger = "Trigger" + g + "Stream";
            source(trigger, group.get(0), "");
            String next = group.size() > 1 ? "Trigger" + g + "Cond1Notify" : "ActionStream";
            match(trigger + "#xjBarrier('set')", group.get(0), false, next);
            for (int k = 1; k < group.size(); k++) {
                String sinkId = "t" + g + "c" + k;
                notifySink("Trigger" + g + "Cond" + k + "Notify", sinkId);
                String cond = "Trigger" + g + "Cond" + k + "Stream";
                source(cond, group.get(k), sinkId);
                match(cond + "#xjBarrier('check')", group.get(k), false,
                        k + 1 < group.size() ? "Trigger" + g + "Cond" + (k + 1) + "Notify" : "ActionStream");
            }
        }
        for (int g = 0; g < actionGroups.size(); g++) {
            JsonObject group = actionGroups.get(g).getAsJsonObject();
            List<JsonObject> conditions = list(arr(group, "abilities"));
            if (conditions.isEmpty()) {
                for (JsonObject act : list(arr(group, "trueActs"))) action("ActionStream", act);
                continue;
            }
            String pass = "Group" + g + "True";
            String fail = "Group" + g + "False";
            defs.append("define stream ").append(pass).append(" (innerCache object);\n")
                    .append("define stream ").append(fail).append(" (innerCache object);\n");
            queries.append("from ActionStream select innerCache insert into Group").append(g).append("Cond0Notify;\n");
            for (int k = 0; k < conditions.size(); k++) {
                String sinkId = "g" + g + "c" + k;
                notifySink("Group" + g + "Cond" + k + "Notify", sinkId);
                String cond = "Group" + g + "Cond" + k + "Stream";
                source(cond, conditions.get(k), sinkId);
                match(cond, conditions.get(k), false, k + 1 < conditions.size() ? "Group" + g + "Cond" + (k + 1) + "Notify" : pass);
                match(cond, conditions.get(k), true, fail);
            }
            for (JsonObject act : list(arr(group, "trueActs"))) action(pass, act);
            for (JsonObject act : list(arr(group, "falseActs"))) action(fail, act);
        }
        script.addProperty("siddhi", defs.append('\n').append(queries).toString());
        script.addProperty("exeDevType", exeDevType(flow));
        script.add("logicPack", logicPack(triggerGroups, actionGroups));
    }

    /** A triple-quoted SiddhiQL string; JSON texts start with { or [ and end with } or ], so """ can't close early. */
    private static String lit(String json) {
        return "\"\"\"" + json + "\"\"\"";
    }

    private static String abilityOption(JsonObject ability) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("abilitySign", str(ability, "abilitySign"));
        map.put("flowId", str(ability, "flowId"));
        return lit(JSON.toJson(map));
    }

    private static String params(JsonObject ability) {
        return lit(JSON.toJson(arr(ability, "params")));
    }

    private void source(String stream, JsonObject ability, String waitingSinkId) {
        defs.append("@source(type='xj-scene', ability=").append(abilityOption(ability)).append(", params=").append(params(ability));
        if (!waitingSinkId.isEmpty()) defs.append(", waiting.sinkId='").append(waitingSinkId).append('\'');
        defs.append(")\ndefine stream ").append(stream).append(" (innerCache object, matchFunc object);\n");
    }

    private void notifySink(String stream, String sinkId) {
        defs.append("@sink(type='xj-notify', notify.sinkId='").append(sinkId).append("')\n")
                .append("define stream ").append(stream).append(" (innerCache object);\n");
    }

    private void match(String from, JsonObject ability, boolean negate, String into) {
        queries.append("from ").append(from).append('[').append(negate ? "not " : "")
                .append("mzmatcher:match(").append(params(ability)).append(", matchFunc)]\n")
                .append("select innerCache insert into ").append(into).append(";\n");
    }

    private void action(String from, JsonObject act) {
        String stream = "Action" + actionCount + "Stream";
        defs.append("@sink(type='xj-scene', ability=").append(abilityOption(act))
                .append(", otherParams=").append(lit("{\"orderIndex\":" + actionCount + "}"))
                .append(", params=").append(params(act)).append(")\n")
                .append("define stream ").append(stream).append(" (innerCache object);\n");
        queries.append("from ").append(from).append(" select innerCache insert into ").append(stream).append(";\n");
        actionCount++;
    }

    /** The phone (1) runs the script unless all its abilities belong to one other device type. */
    private static int exeDevType(JsonObject flow) {
        Set<Integer> types = new HashSet<>();
        for (JsonObject a : abilities(flow)) types.add(intOf(a, "deviceTypeId"));
        types.remove(0);
        return types.size() == 1 ? types.iterator().next() : 1;
    }

    private static JsonObject pack(JsonObject ability) {
        JsonObject p = new JsonObject();
        p.addProperty("flowId", str(ability, "flowId"));
        p.addProperty("abilityId", intOf(ability, "iotAbilityId"));
        p.addProperty("abilitySign", str(ability, "abilitySign"));
        p.addProperty("orderIndex", intOf(ability, "orderIndex"));
        p.add("abilityValueParams", arr(ability, "params").deepCopy());
        return p;
    }

    /** Adds the ability to the effective pack of its device type, created on first use. */
    private static void addToPack(Map<Integer, JsonObject> packs, JsonObject ability, String refId) {
        JsonObject pack = packs.computeIfAbsent(intOf(ability, "deviceTypeId"), type -> {
            JsonObject p = new JsonObject();
            p.add("refPackIds", new JsonArray());
            p.addProperty("deviceTypeId", type);
            p.add("abilities", new JsonArray());
            return p;
        });
        if (!refId.isEmpty() && !pack.getAsJsonArray("refPackIds").contains(new com.google.gson.JsonPrimitive(refId))) {
            pack.getAsJsonArray("refPackIds").add(refId);
        }
        pack.getAsJsonArray("abilities").add(pack(ability));
    }

    private static JsonObject logicPack(JsonArray triggerGroups, JsonArray actionGroups) {
        JsonArray triggerPacks = new JsonArray();
        Map<Integer, JsonObject> trigEffe = new LinkedHashMap<>();
        Map<Integer, JsonObject> actPre = new LinkedHashMap<>();
        JsonArray actPacks = new JsonArray();
        for (JsonElement g : triggerGroups) {
            List<JsonObject> group = list(arr(g.getAsJsonObject(), "abilities"));
            if (group.isEmpty()) continue;
            JsonObject trigger = group.get(0);
            JsonObject tp = new JsonObject();
            tp.addProperty("deviceTypeId", intOf(trigger, "deviceTypeId"));
            tp.addProperty("triggerFlowId", str(trigger, "flowId"));
            tp.add("ability", pack(trigger));
            triggerPacks.add(tp);
            for (JsonObject effective : group.subList(1, group.size())) addToPack(trigEffe, effective, str(trigger, "flowId"));
        }
        for (JsonElement g : actionGroups) {
            JsonObject group = g.getAsJsonObject();
            for (JsonObject condition : list(arr(group, "abilities"))) addToPack(actPre, condition, "");
            for (JsonObject act : list(arr(group, "trueActs"))) actPacks.add(pack(act));
            for (JsonObject act : list(arr(group, "falseActs"))) actPacks.add(pack(act));
        }
        JsonObject lp = new JsonObject();
        lp.add("triggerPacks", triggerPacks);
        lp.add("trigEffePacks", toArray(trigEffe));
        lp.add("actPrePacks", toArray(actPre));
        lp.add("actPacks", actPacks);
        return lp;
    }

    private static JsonArray toArray(Map<Integer, JsonObject> packs) {
        JsonArray a = new JsonArray();
        packs.values().forEach(a::add);
        return a;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    /** Every ability of a flow: trigger groups' abilities, action groups' conditions and actions. */
    private static List<JsonObject> abilities(JsonObject flow) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement g : arr(flow, "triggerMatchGroups")) all.addAll(list(arr(g.getAsJsonObject(), "abilities")));
        for (JsonElement g : arr(flow, "actPreMatchGroups")) {
            for (String key : new String[]{"abilities", "trueActs", "falseActs"}) all.addAll(list(arr(g.getAsJsonObject(), key)));
        }
        return all;
    }

    /** The device types that a script's abilities name (0 for none given). */
    static Set<Integer> deviceTypes(JsonObject script) {
        Set<Integer> types = new HashSet<>();
        JsonObject flow = script.has("scriptFlow") && script.get("scriptFlow").isJsonObject() ? script.getAsJsonObject("scriptFlow") : null;
        for (JsonObject a : abilities(flow)) types.add(intOf(a, "deviceTypeId"));
        return types;
    }

    /** The signs of a scene's trigger abilities (each trigger group's first ability). */
    static Set<String> triggerSigns(JsonObject scene) {
        Set<String> signs = new HashSet<>();
        for (JsonElement s : arr(scene, "scripts")) {
            JsonObject flow = s.getAsJsonObject().has("scriptFlow") && s.getAsJsonObject().get("scriptFlow").isJsonObject()
                    ? s.getAsJsonObject().getAsJsonObject("scriptFlow") : null;
            for (JsonElement g : arr(flow, "triggerMatchGroups")) {
                List<JsonObject> group = list(arr(g.getAsJsonObject(), "abilities"));
                if (!group.isEmpty()) signs.add(str(group.get(0), "abilitySign"));
            }
        }
        return signs;
    }
}
