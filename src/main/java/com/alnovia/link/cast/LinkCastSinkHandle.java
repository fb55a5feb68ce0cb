/*
 * Wraps a CastSinkAbility built from the given context and exposes it as this handle's ability. A
 * cast session is started by passing this handle and the zoom size to the LinkApi held by the
 * LinkManager singleton.
 */
package com.alnovia.link.cast;

import app.link.LinkApi;
import app.link.LinkManager;

import android.content.Context;

import com.alnovia.link.foundation.LinkHandle;
import com.ixnelia.starrynetsdk.ability.cast.CastSinkAbility;
import com.ixnelia.starrynetsdk.api.Ability;

public class LinkCastSinkHandle implements LinkHandle, CastHandle {

    private CastSinkAbility mCastSinkAbility;

    public LinkCastSinkHandle(Context appContext) {
        mCastSinkAbility = new CastSinkAbility(appContext);
    }

    @Override
    public Ability getAbility() {
        return mCastSinkAbility;
    }

    @Override
    public int initCastSession(String zoomSize) {
        LinkApi mLinkApi = LinkManager.getInstance().getLink();
        // The link is looked up on every call, not cached; when LinkManager returns none, the
        // method yields -1 without querying.
        if (mLinkApi != null) {
            return mLinkApi.queryStatus(this, zoomSize);
        }
        return -1;
    }
}
