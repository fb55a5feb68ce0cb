/*
 * Base Siddhi source that gives each subclass an ICaller from the app holder's executor, created
 * in init and cancelled and dropped in destroy.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.source;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.common.ICaller;

import io.siddhi.core.config.SiddhiAppContext;
import io.siddhi.core.stream.input.source.Source;
import io.siddhi.core.stream.input.source.SourceEventListener;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.snapshot.state.State;
import io.siddhi.core.util.snapshot.state.StateFactory;
import io.siddhi.core.util.transport.OptionHolder;

public abstract class ScopeSource<S extends State> extends Source<S> {

    /**
     * Null until init runs; subclasses submit their asynchronous work to it.
     */
    protected ICaller caller = null;

    @Override
    public void destroy() {
        // init must have run before destroy, since the caller is cancelled here.
        caller.cancel();
        caller = null;
    }

    public abstract AppHolder getAppHolder();

    @Override
    public StateFactory<S> init(final SourceEventListener sourceEventListener, final OptionHolder optionHolder,
                                final String[] strings, final ConfigReader configReader,
                                final SiddhiAppContext siddhiAppContext) {
        // Calls the subclass's getAppHolder, so its holder must be set before super.init is
        // called.
        caller = getAppHolder().EXECUTOR.createCaller();
        return null;
    }
}
