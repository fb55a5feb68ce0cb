/*
 * Abstract base for sinks that hold an executor caller: connect creates it from the subclass's
 * AppHolder, and disconnect cancels and clears it.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.common.ICaller;

import io.siddhi.core.exception.ConnectionUnavailableException;
import io.siddhi.core.stream.output.sink.Sink;
import io.siddhi.core.util.snapshot.state.State;

public abstract class ScopeSink<S extends State> extends Sink<S> {

    public abstract AppHolder getAppHolder();

    protected ICaller ICaller = null;




    @Override
    public void connect() throws ConnectionUnavailableException {
        ICaller = getAppHolder().EXECUTOR.createCaller();
    }

    /**
     * Called to disconnect end-point
     */
    @Override
    public void disconnect() {
        // Assumes connect has run first, since ICaller starts as null.
        ICaller.cancel();
        ICaller = null;
    }
}
