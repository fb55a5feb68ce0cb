/*
 * Wraps a CastSourceAbility built from the given context and exposes it as this handle's ability.
 * A cast session is started by passing this handle and the zoom size to the LinkApi held by the
 * LinkManager singleton.
 */
package com.alnovia.link.cast;

import app.link.LinkApi;
import app.link.LinkManager;

import android.content.Context;

import com.alnovia.link.foundation.LinkHandle;
import com.ixnelia.starrynetsdk.ability.cast.CastSourceAbility;
import com.ixnelia.starrynetsdk.api.Ability;

public class LinkCastSourceHandle implements LinkHandle, CastHandle {

    private CastSourceAbility mCastSouceAbility;

    public LinkCastSourceHandle(Context appContext) {
        mCastSouceAbility = new CastSourceAbility(appContext);
    }

    @Override
    public Ability getAbility() {
        return mCastSouceAbility;
    }

    @Override
    public int initCastSession(String zoomSize) {
        LinkApi mLinkApi = LinkManager.getInstance().getLink();
        // The link is fetched fresh on each call rather than kept; if LinkManager has none, -1 is
        // returned and nothing is queried.
        if (mLinkApi != null) {
            return mLinkApi.queryStatus(this, zoomSize);
        }
        return -1;
    }
}
