// Stand-in for the interconnect SDK's hub binder (com.ixnelia.hub.Hub): one call that carries a request Bundle
// and fills a reply Bundle. Stub is the local (callee) side handed over as a binder.
package com.ixnelia.hub;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface Hub {
    void transfer(Bundle request, Bundle reply) throws RemoteException;

    abstract class Stub extends Binder implements Hub {
    }
}
