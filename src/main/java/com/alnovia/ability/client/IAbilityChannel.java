/*
 * Transport abstraction that writes a batch of abilities across devices. It also has helpers to
 * query session state and to share the content uris those abilities reference. The default state
 * query answers -1, and the grant helper gathers uris through getUris before granting read access.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.util.Slog;

import java.util.ArrayList;
import java.util.List;

public interface IAbilityChannel {
    /**
     * 查询跨端会话
     */
    default int getSessionState(String sessionId) {
        return -1;
    }

    /**
     * 写入跨端数据
     */
    boolean writeData(List<AtomicAbility> abilityList);

    /**
     * 收集所有能力中的 Uri，没有时返回 null
     */
    static ArrayList<Uri> getUris(List<AtomicAbility> abilityList) {
        // Stays null until some ability contributes a list, so callers can tell "none" from
        // "empty". Each ability's uri list and then its data uri list are appended in order,
        // without removing duplicates: two abilities with one uri each give a list of two.
        ArrayList<Uri> grants = null;
        for (AtomicAbility ability : abilityList) {
            List<Uri> uriList = ability.getUriList();
            List<Uri> dataUriList = ability.getDataUriList();
            if (uriList != null) {
                if (grants == null) {
                    grants = new ArrayList<>();
                }
                grants.addAll(uriList);
            }
            if (dataUriList != null) {
                if (grants == null) {
                    grants = new ArrayList<>();
                }
                grants.addAll(dataUriList);
            }
        }
        return grants;
    }

    /**
     * 跨端授权文件路径。
     */
    default void grantUriPermission(Context context, List<AtomicAbility> abilityList) {
        ArrayList<Uri> grants = getUris(abilityList);
        if (grants != null) {
            for (Uri uri : grants) {
                // Both grants share one try, so if the first throws, the second is skipped for
                // that uri and the loop moves on to the next uri.
                try {
                    // grant to starrynet
                    context.grantUriPermission("com.ixnelia.starrynet", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // grant to self
                    context.grantUriPermission(AtomicAbilityManager.getInstance().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Throwable e) {
                    Slog.w("IAbilityChannel", "grantUriPermission error", e);
                }
            }
        }
    }
}
