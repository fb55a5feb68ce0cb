// Stand-in for the interconnect SDK's unchecked wrapper of a binder RemoteException (com.ixnelia.hub).
package com.ixnelia.hub;

public class HubRemoteException extends RuntimeException {
    public HubRemoteException(Throwable cause) { super(cause); }
}
