/*
 * Reports two ability entries to a collector in two forms: getRegistry returns them as
 * colon-joined strings, and load appends AtomicAbilityImplInfo objects that bind each name to its
 * implementing class.
 */
package com.alnovia.ability.impl;

import androidx.annotation.Keep;

import com.alnovia.ability.AtomicAbilityImplInfo;
import com.alnovia.ability.client.CheckSessionAlive;
import com.alnovia.ability.client.GrantUriPermission;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class AtomicAbilityRegistry implements AtomicAbilityImplInfo.IAtomicAbilityImplInfoCollector {
    @Override
    public Set<String> getRegistry() {
        final Set<String> registry = new HashSet<>();
        // Each string holds the same values that load passes to the AtomicAbilityImplInfo
        // constructor for that name, in a different order, so keep both methods in step when
        // adding or changing an entry.
        registry.add("acapi__is_session_alive:false:0:1:none");
        registry.add("acapi__grant_uri_permission:false:0:1:none");
        return registry;
    }

    @Override
    public void load(List<AtomicAbilityImplInfo> list) {
        Set<AtomicAbilityImplInfo> set = new HashSet<>();
        set.add(new AtomicAbilityImplInfo("acapi__is_session_alive", CheckSessionAlive.class, 0, false, 1, "none"));
        set.add(new AtomicAbilityImplInfo("acapi__grant_uri_permission", GrantUriPermission.class, 0, false, 1, "none"));
        // Entries are appended to the caller's list rather than replacing it; the HashSet drops
        // duplicates only as far as AtomicAbilityImplInfo defines equals, and gives no fixed
        // order.
        list.addAll(set);
    }
}
