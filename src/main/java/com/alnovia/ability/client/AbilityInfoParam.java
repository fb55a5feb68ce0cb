/*
 * Carries a package name and its list of ability descriptions as one request parameter under the
 * key "abilityInfo". It converts to that parameter form for sending, and reads back from it by
 * parsing the stored value as JSON.
 */
package com.alnovia.ability.client;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;

import java.util.List;

@Keep
public class AbilityInfoParam{
    private static final String KEY = "abilityInfo";
    public String packageName;
    public List<AtomicAbilityInfo> abilities;

    public AbilityInfoParam(String packageName, List<AtomicAbilityInfo> abilities) {
        this.packageName = packageName;
        this.abilities = abilities;
    }

    /**
     * Scans the params in order and parses the first one whose key matches and whose value is
     * non-empty. Returns null when no param qualifies, including for an empty list.
     */
    public static AbilityInfoParam fromAtomicAbilityParam(List<AtomicAbility.AtomicAbilityParam> savedParams) {
        for (AtomicAbility.AtomicAbilityParam param : savedParams) {
            String value = param.getValue();
            if (KEY.equals(param.getKey()) && !value.isEmpty()) {
                return Json.fromJson(value, AbilityInfoParam.class);
            }
        }
        return null;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(packageName) && abilities != null && !abilities.isEmpty();
    }

    public AtomicAbility.AtomicAbilityParam toAtomicAbilityParam() {
        return new AtomicAbility.AtomicAbilityParam(KEY, this);
    }
}
