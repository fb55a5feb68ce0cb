/*
 * Adapts the binder proxy to the AbsAbilityHandler contract by forwarding connection, reset,
 * user-switch and server-injection calls to one AbilityServerProxy built with this handler as its
 * listener.
 */
package com.alnovia.ability.client.binder;

import android.content.Context;

import com.alnovia.ability.IAbilityClient;
import com.alnovia.ability.IAbilityServer;
import com.alnovia.ability.client.AbsAbilityHandler;
import com.alnovia.ability.client.IAbilityChannel;

import java.util.concurrent.Executor;

public class BinderAbilityHandler extends AbsAbilityHandler implements AbilityServerProxy.OnServiceConnectedListener {
    private static final String TAG = "BinderAbilityHandler";

    private final AbilityServerProxy mAbilityServerProxy;

    public BinderAbilityHandler(Context context, Executor executor, String sId) {
        super(context, sId);
        mAbilityServerProxy = new AbilityServerProxy(context, executor, this);
    }

    @Override
    public void connectToServer() {
        mAbilityServerProxy.connectToServer();
    }

    @Override
    public IAbilityChannel getAbilityChannel() {
        // Data writes and session-state queries go through the proxy itself.
        return mAbilityServerProxy;
    }

    public IAbilityClient getAbilityClient() {
        return mAbilityServerProxy.getAbilityClient();
    }

    public void handleUserSwitch() {
        mAbilityServerProxy.handleUserSwitch();
    }

    /**
     * Connection events need no action here, because the proxy already informs
     * AbilityStateRegistry.
     */
    @Override
    public void onServiceConnected() {

    }

    @Override
    public void reset() {
        mAbilityServerProxy.reset();
    }

    public void setAbilityServer(IAbilityServer server) {
        mAbilityServerProxy.setAbilityServer(server);
    }
}
