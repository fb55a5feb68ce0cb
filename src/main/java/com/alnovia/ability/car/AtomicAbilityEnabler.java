package com.alnovia.ability.car;

import android.content.Context;
import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.util.PkgUtil;
import com.alnovia.ability.util.Slog;

/**
 * Switches the ability server on: enables its package when it is disabled, then asks it to enable
 * the ability service, waiting at most timeout ms for the answer.
 */
public class AtomicAbilityEnabler {
    private static final String TAG = "AtomicAbilityEnabler";
    private static final int DEFAULT_TIMEOUT = 5000;

    public static void enableAtomicAbility(Context context) {
        enableAtomicAbility(context, DEFAULT_TIMEOUT);
    }

    public static void enableAtomicAbility(Context context, int timeout) {
        final String serverPkg = PkgUtil.getServerPackageName(context);
        if (!TextUtils.isEmpty(serverPkg)) {
            PkgUtil.setApplicationEnabled(context, serverPkg);
        }
        final AtomicAbility request = new AtomicAbility.Builder()
                .setAbilitySign("asapi__enable_ability_server")
                .setOperateType("set")
                .setTimeout(timeout)
                .setRequestEnableService(true)
                .build();
        AtomicAbilityManager.getInstance().callAbility(context, request,
                response -> Slog.d(TAG, "enableAtomicAbility: " + response.getCode() + " " + response.getMsg()));
    }

    private AtomicAbilityEnabler() {}
}
