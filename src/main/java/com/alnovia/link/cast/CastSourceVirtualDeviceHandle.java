/*
 * Wraps a CastSourceVirtualDeviceAbility built from the app context so the link can reach it
 * through LinkHandle.getAbility.
 */
package com.alnovia.link.cast;

import android.content.Context;

import com.alnovia.link.foundation.LinkHandle;
import com.ixnelia.starrynetsdk.ability.cast.CastSourceVirtualDeviceAbility;
import com.ixnelia.starrynetsdk.api.Ability;

public class CastSourceVirtualDeviceHandle implements LinkHandle {

    /**
     * Made once per handle and returned as is on each call.
     */
    private final CastSourceVirtualDeviceAbility mAbility;

    public CastSourceVirtualDeviceHandle(Context appContext) {
        mAbility = new CastSourceVirtualDeviceAbility(appContext);
    }

    @Override
    public Ability getAbility() {
        return mAbility;
    }
}
