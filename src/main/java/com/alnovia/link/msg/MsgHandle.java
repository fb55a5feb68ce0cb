package com.alnovia.link.msg;

import android.content.Context;

import com.alnovia.link.foundation.LinkHandle;
import com.ixnelia.starrynetsdk.ability.relay.RelayAbility;
import com.ixnelia.starrynetsdk.api.Ability;

import java.util.List;

/**
 * Handle on the relay ability. Messages go to the same app on the target device: the unite code is
 * this package's name, with listener id 0; no code list is set.
 */
public class MsgHandle implements LinkHandle {
    private final RelayAbility mRelayAbility;
    private final String mTargetUniteCode;

    public MsgHandle(Context context) {
        mRelayAbility = new RelayAbility(context);
        mTargetUniteCode = context.getPackageName();
    }

    @Override
    public Ability getAbility() {
        return mRelayAbility;
    }

    public String getTargetUniteCode() {
        return mTargetUniteCode;
    }

    public int getListenerId() {
        return 0;
    }

    public List<String> getTargetUniteCodeList() {
        return null;
    }
}
