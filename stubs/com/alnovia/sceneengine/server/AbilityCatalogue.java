/*
 * Part of the scene-backend stand-in (see SceneServer): the ability catalogue that the backend
 * hands out per device (the abilities that the app registers in abilityimpl/Constant.kt, each on
 * the device type that its sign names), the mutual-exclusion rules between an ability that
 * watches a state and one that sets it, and the recommended scenes built from those abilities.
 */
package com.alnovia.sceneengine.server;

import static com.alnovia.sceneengine.server.SceneBackend.arr;
import static com.alnovia.sceneengine.server.SceneBackend.intOf;
import static com.alnovia.sceneengine.server.SceneBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AbilityCatalogue {

    static final int EFFECTIVE = 1;
    static final int TRIGGER = 2;
    static final int ACTION = 4;

    private static final String ON_OFF = "4(true:开启/false:关闭)";
    private static final String PERCENT = "1(%,0,100)";
    private static final String TIME_REPEAT = "16;repeat@15";

    /**
     * sign | name | category | params; the logic type follows the sign's ending, the device type its
     * start. Params, as the ability's class reads them: [key@]paramType[(conf)] joined by ';', the
     * key being the logic type's value key when none is given; the conf of a number is
     * unit,min,max, of a choice value:name/value:name (AbilityParamConfig holds the types).
     */
    private static final String[] TABLE = {
            "phone_manual_trigger|手动执行|常用|", "phone_voice_tts_trigger|语音指令|常用|2",
            "phone_delay_execute_action|延时执行|常用|1(秒,1,3600)",
            "phone_time_trigger|特定时间|时间|" + TIME_REPEAT, "phone_period_time_effective|时间段|时间|17;repeat@15",
            "phone_alarm_rct_action|闹钟|时间|" + TIME_REPEAT,
            "phone_battery_power_trigger|电量变化|电池|" + PERCENT, "phone_battery_power_effective|电量范围|电池|" + PERCENT,
            "phone_battery_charging_trigger|充电状态变化|电池|4(2:开始充电/3:停止充电/5:充满电)",
            "phone_screen_on_off_trigger|亮屏或熄屏|屏幕|4(true:亮屏/false:熄屏)",
            "phone_screen_on_off_effective|屏幕状态|屏幕|4(true:亮屏/false:熄屏)",
            "phone_screen_off_action|熄屏|屏幕|", "phone_keyguard_lock_trigger|锁屏或解锁|屏幕|4(true:解锁/false:锁屏)",
            "phone_screen_face_down_effective|屏幕朝下|屏幕|4(true:朝下/false:未朝下)",
            "phone_eye_protect_mode_trigger|护眼模式变化|显示|" + ON_OFF,
            "phone_eye_protect_mode_effective|护眼模式状态|显示|" + ON_OFF,
            "phone_eye_protect_mode_action|护眼模式|显示|" + ON_OFF,
            "phone_display_rotation_trigger|屏幕旋转变化|显示|" + ON_OFF,
            "phone_display_rotation_action|屏幕旋转|显示|" + ON_OFF,
            "phone_auto_brightness_trigger|自动亮度变化|显示|" + ON_OFF,
            "phone_auto_brightness_action|自动亮度|显示|" + ON_OFF,
            "phone_ring_volume_trigger|铃声音量变化|声音|" + PERCENT, "phone_ring_volume_action|铃声音量|声音|" + PERCENT,
            "phone_ring_mode_action|响铃模式|声音|4(0:静音/1:振动/2:响铃)",
            "phone_zen_mode_trigger|勿扰模式变化|声音|" + ON_OFF,
            "phone_zen_mode_effective|勿扰模式状态|声音|" + ON_OFF, "phone_zen_mode_action|勿扰模式|声音|" + ON_OFF,
            "phone_vibrator_action|振动|声音|1(秒,1,10)", "phone_custom_audio|播放音频|声音|14",
            "phone_media_control_action|媒体控制|声音|4(1:播放/2:暂停/3:上一首/4:下一首)",
            "phone_nfc_trigger|NFC变化|连接|" + ON_OFF, "phone_nfc_effective|NFC状态|连接|" + ON_OFF,
            "phone_nfc_action|NFC|连接|" + ON_OFF,
            "phone_wifi_ap_trigger|热点变化|连接|" + ON_OFF, "phone_wifi_ap_effective|热点状态|连接|" + ON_OFF,
            "phone_wifi_ap_action|个人热点|连接|" + ON_OFF,
            "phone_airplane_mode_action|飞行模式|连接|" + ON_OFF,
            "phone_notification_action|发送通知|通知|2", "phone_voice_tts_action|语音播报|通知|2",
            "phone_open_custom_url_action|打开链接|应用|2", "phone_wechat_qrcode_scan_action|扫一扫|应用|",
            "phone_shutdown_action|关机|系统|4(1:关机/2:重启)", "phone_botai_iot_light_action|智能灯|智能家居|" + ON_OFF,
            "phone_botai_tv_action|智能电视|智能家居|" + ON_OFF,
            "car_manual_trigger|车机手动执行|车辆|",
            "phone_taskrobot_customize_app_action|操作应用|应用|2;app_path@2;app_pkg@13;uid@1",
    };

    /**
     * name | category | description | trigger | actions..., each ability as sign:key:oper:value:showText
     * with the keys and values that the app's abilities read (ring mode 0 is silent, charging
     * status 2 is charging started).
     */
    private static final String[] RECOMMENDED = {
            "低电量提醒|电池|电量低于20%时发通知提醒充电|phone_battery_power_trigger:trigger_value:<:20:电量低于20%"
                    + "|phone_notification_action:action_value:=:电量低于20%，请及时充电:提醒充电",
            "一键静音|常用|手动执行，打开勿扰并切到静音|phone_manual_trigger"
                    + "|phone_zen_mode_action:action_value:=:true:打开勿扰|phone_ring_mode_action:action_value:=:0:静音",
            "充电时护眼|电池|开始充电时打开护眼模式|phone_battery_charging_trigger:trigger_value:=:2:开始充电"
                    + "|phone_eye_protect_mode_action:action_value:=:true:打开护眼模式",
            "上车提醒|车辆|在车机上手动执行，手机发通知|car_manual_trigger"
                    + "|phone_notification_action:action_value:=:已上车，注意安全:发送上车提醒",
    };

    static int logicType(String sign) {
        return sign.endsWith("_trigger") ? TRIGGER : sign.endsWith("_effective") ? EFFECTIVE : ACTION;
    }

    static int deviceType(String sign) {
        return sign.startsWith("car_") ? 2 : 1;
    }

    static int abilityId(String sign) {
        for (int i = 0; i < TABLE.length; i++) {
            if (TABLE[i].startsWith(sign + "|")) return 1001 + i;
        }
        return 0;
    }

    private static String valueKey(int logicType) {
        return logicType == TRIGGER ? "trigger_value" : logicType == EFFECTIVE ? "effective_value" : "action_value";
    }

    private static String paramKey(String sign, String spec) {
        return spec.contains("@") ? spec.substring(0, spec.indexOf('@')) : valueKey(logicType(sign));
    }

    private static int paramType(String spec) {
        String t = spec.substring(spec.indexOf('@') + 1);
        return Integer.parseInt(t.contains("(") ? t.substring(0, t.indexOf('(')) : t);
    }

    /** The parameter component (AbilityUIConfig's identity) that edits a param of the type; the ability's page is its first param's. */
    private static JsonObject uiCtrInfo(int paramType) {
        JsonObject ui = new JsonObject();
        ui.addProperty("uiParamIdentity", paramType == 1 ? "StepperPickerComponent" : paramType == 2 ? "TextPickerComponent"
                : paramType == 4 ? "SinglePickerComponent" : paramType == 15 ? "RepeatDatePickerComponent"
                : paramType == 16 ? "TimePickerComponent" : paramType == 17 ? "TimeRangePickerComponent" : "");
        return ui;
    }

    /** The conf of a number (NumberConfParam), a choice (DefChooseConfParam) or a text (StringConfParam: its length); "" for the rest. */
    private static String confInfo(String spec) {
        if (paramType(spec) == 2) return "{\"minLength\":1,\"maxLength\":50}";
        if (!spec.contains("(")) return "";
        String[] c = spec.substring(spec.indexOf('(') + 1, spec.length() - 1).split("[,/]");
        JsonObject conf = new JsonObject();
        if (paramType(spec) == 1) {
            conf.addProperty("unit", c[0]);
            conf.addProperty("min", c[1]);
            conf.addProperty("max", c[2]);
            conf.addProperty("stepValue", "1");
            conf.addProperty("numberType", 1);
            JsonArray opers = new JsonArray();
            opers.add("<");
            opers.add("=");
            opers.add(">");
            conf.add("opers", opers);
        } else {
            JsonArray items = new JsonArray();
            for (String item : c) {
                JsonObject i = new JsonObject();
                i.addProperty("name", item.substring(item.indexOf(':') + 1));
                i.addProperty("value", item.substring(0, item.indexOf(':')));
                items.add(i);
            }
            conf.add("items", items);
        }
        return conf.toString();
    }

    /** The param type that the ability of this sign gives this key; 0 when it has none. */
    static int paramTypeOf(String sign, String key) {
        for (String row : TABLE) {
            String[] f = row.split("\\|", -1);
            if (!f[0].equals(sign)) continue;
            for (String spec : f[3].split(";")) {
                if (!spec.isEmpty() && paramKey(sign, spec).equals(key)) return paramType(spec);
            }
        }
        return 0;
    }

    /** A value in the form that the param type's value class (AbilityParamConfig.valueClaz) reads. */
    static String valueInfo(int paramType, String value) {
        JsonObject v = new JsonObject();
        if (paramType == 16 || paramType == 17) v.addProperty("type", paramType == 16 ? 1 : 2);
        v.addProperty("value", value);
        return v.toString();
    }

    private static JsonObject abilityInfo(int index, String row) {
        String[] f = row.split("\\|");
        int logic = logicType(f[0]);
        JsonObject a = new JsonObject();
        a.addProperty("orderIndex", index);
        a.addProperty("baseAbilityId", String.valueOf(1001 + index));
        a.addProperty("id", 1001 + index);
        a.addProperty("deviceTypeId", deviceType(f[0]));
        a.addProperty("abilityLogicType", logic);
        a.addProperty("abilitySign", f[0]);
        a.addProperty("abilityName", f[1]);
        a.addProperty("descTemplate", f[1]);
        JsonArray params = new JsonArray();
        String[] specs = f.length > 3 ? f[3].split(";") : new String[0];
        for (int k = 0; k < specs.length; k++) {
            JsonObject param = new JsonObject();
            param.addProperty("name", f[1]);
            param.addProperty("key", paramKey(f[0], specs[k]));
            param.addProperty("orderIndex", String.valueOf(k));
            param.addProperty("paramType", paramType(specs[k]));
            param.addProperty("confInfo", confInfo(specs[k]));
            param.add("uiCtrInfo", uiCtrInfo(paramType(specs[k])));
            params.add(param);
        }
        a.add("params", params);
        if (specs.length > 0) a.add("uiCtrInfo", uiCtrInfo(paramType(specs[0])));
        a.addProperty("usageType", 0);
        a.addProperty("exeAskType", 0);
        a.addProperty("categoryName", f[2]);
        return a;
    }

    /** SceneAbility for each device asked for: its type's abilities, by category. */
    JsonArray pull(JsonArray devices) {
        JsonArray result = new JsonArray();
        for (JsonElement e : devices) {
            JsonObject device = e.getAsJsonObject();
            int type = intOf(device, "deviceTypeId");
            Map<String, JsonObject> categories = new LinkedHashMap<>();
            for (int i = 0; i < TABLE.length; i++) {
                String[] f = TABLE[i].split("\\|");
                if (deviceType(f[0]) != type) continue;
                JsonObject cat = categories.computeIfAbsent(f[2], name -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("orderIndex", categories.size());
                    c.addProperty("categoryName", name);
                    c.addProperty("categoryId", Math.abs(name.hashCode() % 10000));
                    c.add("abilities", new JsonArray());
                    return c;
                });
                JsonObject info = abilityInfo(i, TABLE[i]);
                info.addProperty("deviceModel", str(device, "deviceModel"));
                info.addProperty("categoryIndex", intOf(cat, "orderIndex"));
                cat.getAsJsonArray("abilities").add(info);
            }
            if (categories.isEmpty()) continue;
            JsonObject sa = new JsonObject();
            sa.addProperty("id", type + "/" + str(device, "deviceModel"));
            sa.addProperty("brand", str(device, "deviceBrand"));
            sa.addProperty("deviceTypeId", type);
            sa.addProperty("deviceType", type == 2 ? "car" : "phone");
            sa.addProperty("deviceModelId", Math.abs(str(device, "deviceModel").hashCode() % 100000));
            sa.addProperty("deviceModel", str(device, "deviceModel"));
            sa.addProperty("cfgDeviceTypeId", type);
            JsonArray cats = new JsonArray();
            categories.values().forEach(cats::add);
            sa.add("abilities", cats);
            sa.add("rules", new JsonArray());
            result.add(sa);
        }
        return result;
    }

    /** A base-ability rule (type 2) for each state that one ability watches and another sets. */
    JsonArray mutualExclusions() {
        JsonArray rules = new JsonArray();
        for (String row : TABLE) {
            String sign = row.substring(0, row.indexOf('|'));
            if (!sign.endsWith("_trigger")) continue;
            String stem = sign.substring(0, sign.length() - "_trigger".length());
            String action = stem + "_action";
            if (abilityId(action) == 0) continue;
            JsonObject rule = new JsonObject();
            rule.addProperty("ruleName", stem);
            rule.addProperty("ruleType", 2);
            rule.addProperty("scope", 0);
            rule.add("merBaseAbility1", base(sign, TRIGGER));
            rule.add("merBaseAbility2", base(action, ACTION));
            rule.addProperty("ruleDesc", "触发条件与执行动作为同一状态，执行后会再次触发");
            rules.add(rule);
        }
        return rules;
    }

    private static JsonObject base(String sign, int logicType) {
        JsonObject b = new JsonObject();
        b.addProperty("deviceTypeId", deviceType(sign));
        b.addProperty("abilityId", abilityId(sign));
        b.addProperty("abilityLogicType", logicType);
        b.addProperty("abilitySign", sign);
        return b;
    }

    private static JsonObject abilityData(String spec, int order) {
        String[] f = spec.split(":", -1);
        JsonObject a = new JsonObject();
        a.addProperty("orderIndex", order);
        a.addProperty("abilityLogicType", logicType(f[0]));
        a.addProperty("iotAbilityId", abilityId(f[0]));
        a.addProperty("deviceTypeId", deviceType(f[0]));
        a.addProperty("abilitySign", f[0]);
        JsonArray params = new JsonArray();
        if (f.length > 3) {
            JsonObject p = new JsonObject();
            p.addProperty("key", f[1]);
            p.addProperty("oper", f[2]);
            int type = paramTypeOf(f[0], f[1]);
            p.addProperty("valueInfo", valueInfo(type, f[3]));
            p.addProperty("paramType", type);
            params.add(p);
        }
        a.add("params", params);
        a.addProperty("showText", f.length > 4 ? f[4] : "");
        for (String row : TABLE) {
            if (row.startsWith(f[0] + "|")) a.addProperty("abilityName", row.split("\\|")[1]);
        }
        return a;
    }

    /** The recommended scenes as SceneDetailInfo, not yet compiled. */
    List<JsonObject> recommendedScenes() {
        List<JsonObject> scenes = new ArrayList<>();
        for (int i = 0; i < RECOMMENDED.length; i++) {
            String[] f = RECOMMENDED[i].split("\\|");
            JsonObject scene = new JsonObject();
            scene.addProperty("id", "rec" + (i + 1));
            scene.addProperty("icon", "");
            scene.addProperty("name", f[0]);
            scene.addProperty("description", f[2]);
            scene.addProperty("sceneVer", 1);
            scene.addProperty("userSceneStatus", SceneBackend.STATUS_DRAFT);
            scene.addProperty("category", f[1]);
            JsonArray triggers = new JsonArray();
            JsonObject tg = new JsonObject();
            tg.addProperty("orderIndex", 0);
            JsonArray tAbilities = new JsonArray();
            tAbilities.add(abilityData(f[3], 0));
            tg.add("abilities", tAbilities);
            triggers.add(tg);
            JsonObject ag = new JsonObject();
            ag.addProperty("orderIndex", 0);
            JsonArray acts = new JsonArray();
            for (int k = 4; k < f.length; k++) acts.add(abilityData(f[k], k - 4));
            ag.add("trueActs", acts);
            JsonArray actions = new JsonArray();
            actions.add(ag);
            JsonObject flow = new JsonObject();
            flow.add("triggerMatchGroups", triggers);
            flow.add("actPreMatchGroups", actions);
            JsonObject script = new JsonObject();
            script.addProperty("id", "rec" + (i + 1) + "s");
            script.add("scriptFlow", flow);
            JsonArray scripts = new JsonArray();
            scripts.add(script);
            scene.add("scripts", scripts);
            scenes.add(scene);
        }
        return scenes;
    }

    /**
     * RecommendPageDataResp for the given devices: the recommended scenes whose abilities all run
     * on those devices' types, grouped by advice type (1 phone, 2 car, 3 several) and category,
     * and a banner for each category's first scene.
     */
    JsonObject recommendPage(List<JsonObject> recommended, JsonArray devices) {
        Set<Integer> have = new HashSet<>();
        for (JsonElement d : devices) have.add(intOf(d.getAsJsonObject(), "deviceTypeId"));
        Map<Integer, Map<String, JsonArray>> byAdvice = new LinkedHashMap<>();
        JsonArray banners = new JsonArray();
        for (JsonObject scene : recommended) {
            Set<Integer> types = new HashSet<>();
            JsonArray abilityIds = new JsonArray();
            for (JsonElement s : arr(scene, "scripts")) {
                types.addAll(SiddhiScriptWriter.deviceTypes(s.getAsJsonObject()));
                for (JsonElement t : arr(s.getAsJsonObject().getAsJsonObject("logicPack"), "triggerPacks")) {
                    abilityIds.add(intOf(t.getAsJsonObject().getAsJsonObject("ability"), "abilityId"));
                }
                for (JsonElement a : arr(s.getAsJsonObject().getAsJsonObject("logicPack"), "actPacks")) {
                    abilityIds.add(intOf(a.getAsJsonObject(), "abilityId"));
                }
            }
            if (!have.containsAll(types)) continue;
            int advice = types.size() > 1 ? 3 : types.contains(2) ? 2 : 1;
            JsonArray list = byAdvice.computeIfAbsent(advice, k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(scene, "category"), k -> new JsonArray());
            JsonObject info = new JsonObject();
            info.addProperty("id", str(scene, "id"));
            info.addProperty("icon", str(scene, "icon"));
            info.addProperty("name", str(scene, "name"));
            JsonArray typeIds = new JsonArray();
            types.forEach(typeIds::add);
            info.add("deviceTypeIds", typeIds);
            info.addProperty("description", str(scene, "description"));
            info.addProperty("orderIndex", list.size());
            info.addProperty("updateTime", 0);
            info.add("abilities", abilityIds);
            list.add(info);
            if (list.size() == 1) {
                JsonObject banner = new JsonObject();
                banner.addProperty("bannerPicUrl", "");
                banner.addProperty("bannerUrl", "scene://recommend/" + str(scene, "id"));
                banner.addProperty("orderIndex", banners.size());
                banner.add("abilities", abilityIds.deepCopy());
                banners.add(banner);
            }
        }
        JsonArray scenes = new JsonArray();
        for (Map.Entry<Integer, Map<String, JsonArray>> e : byAdvice.entrySet()) {
            JsonObject rs = new JsonObject();
            rs.addProperty("adviceCategoryType", e.getKey());
            rs.addProperty("adviceCategoryTypeStr", e.getKey() == 1 ? "手机" : e.getKey() == 2 ? "车机" : "多设备");
            JsonArray cats = new JsonArray();
            for (Map.Entry<String, JsonArray> c : e.getValue().entrySet()) {
                JsonObject cat = new JsonObject();
                cat.addProperty("catName", c.getKey());
                cat.addProperty("catId", Math.abs(c.getKey().hashCode() % 10000));
                cat.addProperty("catDesc", c.getKey());
                cat.addProperty("orderIndex", cats.size());
                cat.addProperty("conDevModelId", 0);
                cat.add("scenes", c.getValue());
                cats.add(cat);
            }
            rs.add("adviceCats", cats);
            scenes.add(rs);
        }
        JsonObject page = new JsonObject();
        page.add("scenes", scenes);
        page.add("banners", banners);
        return page;
    }
}
