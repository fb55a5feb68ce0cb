/*
 * Wraps a CastSinkVirtualDeviceAbility built from the app context so the link can reach it through
 * LinkHandle.getAbility.
 */
package com.alnovia.link.cast;

import android.content.Context;

import com.alnovia.link.foundation.LinkHandle;
import com.ixnelia.starrynetsdk.ability.cast.CastSinkVirtualDeviceAbility;
import com.ixnelia.starrynetsdk.api.Ability;

public class CastSinkVirtualDeviceHandle implements LinkHandle {

    /**
     * Made once per handle and returned as is on each call.
     */
    private final CastSinkVirtualDeviceAbility mAbility;

    public CastSinkVirtualDeviceHandle(Context appContext) {
        mAbility = new CastSinkVirtualDeviceAbility(appContext);
    }

    @Override
    public Ability getAbility() {
        return mAbility;
    }
}
